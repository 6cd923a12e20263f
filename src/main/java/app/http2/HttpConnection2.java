package app.http2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * One HTTP exchange over HttpURLConnection, opened for one Method through its open variant;
 * filters are added to the URL as query parameters. Form parts are sent url-encoded.
 */
public class HttpConnection2 {

    public enum Method {
        GET, POST, PUT, DELETE, HEAD
    }

    public final HttpURLConnection connection;
    private OutputStream requestBody;
    private boolean hasFormPart;

    private HttpConnection2(HttpURLConnection connection) {
        this.connection = connection;
    }

    public static URL toUrl(String url) throws MalformedURLException {
        return new URL(url);
    }

    public static void validateUrl(String url) throws MalformedURLException {
        String protocol = toUrl(url).getProtocol();
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            throw new MalformedURLException("unsupported protocol: " + protocol);
        }
    }

    public static HttpConnection2 openGet(String url, List<KeyValue> filters, boolean useCaches) throws IOException {
        return open(url, filters, useCaches, Method.GET);
    }

    public static HttpConnection2 openPost(String url, List<KeyValue> filters, boolean useCaches) throws IOException {
        return open(url, filters, useCaches, Method.POST);
    }

    public static HttpConnection2 openPut(String url, List<KeyValue> filters, boolean useCaches) throws IOException {
        return open(url, filters, useCaches, Method.PUT);
    }

    public static HttpConnection2 openDelete(String url, List<KeyValue> filters, boolean useCaches) throws IOException {
        return open(url, filters, useCaches, Method.DELETE);
    }

    public static HttpConnection2 openHead(String url, List<KeyValue> filters, boolean useCaches) throws IOException {
        return open(url, filters, useCaches, Method.HEAD);
    }

    private static HttpConnection2 open(String url, List<KeyValue> filters, boolean useCaches, Method method) throws IOException {
        StringBuilder full = new StringBuilder(url);
        if (filters != null) {
            for (KeyValue filter : filters) {
                full.append(full.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode(filter.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(filter.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) toUrl(full.toString()).openConnection();
        connection.setRequestMethod(method.name());
        connection.setUseCaches(useCaches);
        if (method == Method.POST || method == Method.PUT) {
            connection.setDoOutput(true);
        }
        return new HttpConnection2(connection);
    }

    public void setDoInput(boolean doInput) {
        connection.setDoInput(doInput);
    }

    public void setConnectTimeout(int millis) {
        connection.setConnectTimeout(millis);
    }

    public void setReadTimeout(int millis) {
        connection.setReadTimeout(millis);
    }

    public void setFollowRedirects(boolean follow) {
        connection.setInstanceFollowRedirects(follow);
    }

    public void setUserAgent(String userAgent) {
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
    }

    public void addRequestHeader(String name, String value) {
        connection.addRequestProperty(name, value);
    }

    public void beginRequestBody() throws IOException {
        requestBody = new DataOutputStream(connection.getOutputStream());
    }

    public OutputStream getRequestBody() {
        return requestBody;
    }

    public void addFormPart(String key, String value) throws IOException {
        if (requestBody == null) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            beginRequestBody();
        }
        String part = (hasFormPart ? "&" : "") + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
        requestBody.write(part.getBytes("UTF-8"));
        hasFormPart = true;
    }

    public int getResponseCode() throws IOException {
        if (requestBody != null) {
            requestBody.close();
            requestBody = null;
        }
        return connection.getResponseCode();
    }

    public String getResponseMessage() throws IOException {
        return connection.getResponseMessage();
    }

    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
    }

    public void disconnect() {
        connection.disconnect();
    }
}
