package app.http2;

/** Opens a connection to url with the method, through the proxy host:port when one is given. */
public interface ConnectionOpener {
    void open(String url, HttpConnection2.Method method, String host, int port);
}
