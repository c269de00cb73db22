// Stand-in for AsyncRssClient's AsyncRssResponseHandler (zenrera.asyncrssclient is not served on
// Maven Central; only its empty R class is in the tree): the outcome of AsyncRssClient.read, given
// on the main thread.
package zenrera.asyncrssclient;

import org.apache.http.Header;

public abstract class AsyncRssResponseHandler {

    public abstract void onSuccess(RssFeed rssFeed);

    /**
     * statusCode, headers and responseBody come from the server when it answered with an error
     * status; they are 0 and null when no answer could be had or read.
     */
    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
