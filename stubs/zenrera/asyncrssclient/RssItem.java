// Stand-in for AsyncRssClient's RssItem (zenrera.asyncrssclient is not served on Maven Central):
// one RSS 2.0 item; its pubDate is the feed's RFC 822 text as written.
package zenrera.asyncrssclient;

import android.net.Uri;

public class RssItem {

    private final String title;
    private final String pubDate;
    private final Uri link;

    RssItem(String title, String pubDate, Uri link) {
        this.title = title;
        this.pubDate = pubDate;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    /** The item's link, or null when the item has none. */
    public Uri getLink() {
        return link;
    }
}
