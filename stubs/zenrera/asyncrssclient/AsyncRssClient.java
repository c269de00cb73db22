// Stand-in for AsyncRssClient's AsyncRssClient (zenrera.asyncrssclient is not served on Maven
// Central; only its empty R class is in the tree): fetches a feed over HTTP(S) on a background
// thread, parses its RSS 2.0 channel and items, and answers the handler on the main thread. An
// error status gives onFailure with the status, headers and body; a failed connection or an
// unparsable feed gives onFailure with status 0.
package zenrera.asyncrssclient;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class AsyncRssClient {

    private static final int TIMEOUT_MS = 15_000;

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public void read(String url, AsyncRssResponseHandler handler) {
        new Thread(() -> fetch(url, handler), "AsyncRssClient").start();
    }

    private void fetch(String url, AsyncRssResponseHandler handler) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                Header[] headers = headersOf(connection);
                byte[] body = readAll(connection.getErrorStream());
                IOException error = new IOException("HTTP " + status + " from " + url);
                mainThread.post(() -> handler.onFailure(status, headers, body, error));
                return;
            }
            RssFeed feed = parse(readAll(connection.getInputStream()));
            mainThread.post(() -> handler.onSuccess(feed));
        } catch (Exception e) {
            mainThread.post(() -> handler.onFailure(0, null, null, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Header[] headersOf(HttpURLConnection connection) {
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() == null) {
                continue; // the status line
            }
            for (String value : field.getValue()) {
                headers.add(new BasicHeader(field.getKey(), value));
            }
        }
        return headers.toArray(new Header[0]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static RssFeed parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        Element channel = child(document.getDocumentElement(), "channel");
        if (channel == null) {
            throw new IOException("Not an RSS 2.0 feed: no channel element");
        }
        List<RssItem> items = new ArrayList<>();
        for (Node node = channel.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && "item".equals(node.getNodeName())) {
                Element item = (Element) node;
                String link = text(item, "link");
                items.add(new RssItem(text(item, "title"), text(item, "pubDate"),
                        link != null ? Uri.parse(link) : null));
            }
        }
        return new RssFeed(text(channel, "title"), text(channel, "description"), items);
    }

    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element element = child(parent, name);
        return element != null ? element.getTextContent().trim() : null;
    }
}
