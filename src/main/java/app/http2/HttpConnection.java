/*
 * Opens an HttpURLConnection for a URL, either directly or through an HTTP proxy, then sets its
 * method and one-minute connect and read timeouts, leaving the result in the public connection
 * field.
 */
package app.http2;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class HttpConnection implements ConnectionOpener {

    public HttpURLConnection connection;

    @Override
    public void open(String url, HttpConnection2.Method method, String host, int port) {

        try {
            URL urlObj = HttpConnection2.toUrl(url);
            // A blank host or a port of zero or less means no proxy, so a host with port 0 still
            // connects directly.
            if (TextUtils.isEmpty(host) || port <= 0) {
                connection = (HttpURLConnection) urlObj.openConnection();
            } else {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
                connection = (HttpURLConnection) urlObj.openConnection(proxy);
            }
            connection.setRequestMethod(method.toString());
            // Both timeouts are 60000 ms, which is 60 seconds.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
        } catch (Exception e) {
            // Errors are passed on to the caller.
            connection = null;
            throw new RuntimeException(e);
        }
    }
}
