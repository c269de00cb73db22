// Stand-in for AsyncRssClient's RssFeed (zenrera.asyncrssclient is not served on Maven Central):
// an RSS 2.0 channel's title, description and items in document order.
package zenrera.asyncrssclient;

import java.util.List;

public class RssFeed {

    private final String title;
    private final String description;
    private final List<RssItem> rssItems;

    RssFeed(String title, String description, List<RssItem> rssItems) {
        this.title = title;
        this.description = description;
        this.rssItems = rssItems;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<RssItem> getRssItems() {
        return rssItems;
    }
}
