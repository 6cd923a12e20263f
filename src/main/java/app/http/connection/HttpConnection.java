package app.http.connection;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request over HttpURLConnection for HttpTask: the method, form fields (in the query for
 * GET and DELETE, as a url-encoded body otherwise), headers, body and response.
 */
public class HttpConnection {

    public enum HttpMethod {
        GET, POST, PUT, DELETE, PATCH, HEAD
    }

    public final HttpURLConnection connection;
    public final HttpMethod method;
    private byte[] formBody;
    private BufferedOutputStream outputStream;

    public HttpConnection(String url, HttpMethod method) throws IOException {
        this.method = method;
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        // HttpURLConnection knows no PATCH; it is sent as POST with the usual override header.
        if (method == HttpMethod.PATCH) {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
        } else {
            connection.setRequestMethod(method.name());
        }
    }

    /** Throws when the url is not a well-formed http(s) url. */
    public static void checkUrl(String url) throws MalformedURLException {
        URL parsed = new URL(url);
        if (!"http".equals(parsed.getProtocol()) && !"https".equals(parsed.getProtocol())) {
            throw new MalformedURLException("not http(s): " + url);
        }
    }

    public static HttpConnection openGet(String url, Map<String, String> fields, boolean encode) throws IOException {
        return new HttpConnection(withQuery(url, fields, encode), HttpMethod.GET);
    }

    public static HttpConnection openDelete(String url, Map<String, String> fields, boolean encode) throws IOException {
        return new HttpConnection(withQuery(url, fields, encode), HttpMethod.DELETE);
    }

    public static HttpConnection openPost(String url, Map<String, String> fields, boolean encode) throws IOException {
        return withForm(new HttpConnection(url, HttpMethod.POST), fields, encode);
    }

    public static HttpConnection openPut(String url, Map<String, String> fields, boolean encode) throws IOException {
        return withForm(new HttpConnection(url, HttpMethod.PUT), fields, encode);
    }

    public static HttpConnection openPatch(String url, Map<String, String> fields, boolean encode) throws IOException {
        return withForm(new HttpConnection(url, HttpMethod.PATCH), fields, encode);
    }

    private static String withQuery(String url, Map<String, String> fields, boolean encode) throws UnsupportedEncodingException {
        String query = formString(fields, encode);
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static HttpConnection withForm(HttpConnection connection, Map<String, String> fields, boolean encode) throws UnsupportedEncodingException {
        connection.formBody = formString(fields, encode).getBytes("UTF-8");
        connection.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
        return connection;
    }

    private static String formString(Map<String, String> fields, boolean encode) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                String value = field.getValue() == null ? "" : field.getValue();
                builder.append(encode ? URLEncoder.encode(field.getKey(), "UTF-8") : field.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            }
        }
        return builder.toString();
    }

    public void setDoInput(boolean doInput) {
        connection.setDoInput(doInput);
    }

    /** Output is only opened for methods that carry a body. */
    public void setDoOutput(boolean doOutput) {
        if (method != HttpMethod.GET && method != HttpMethod.HEAD && method != HttpMethod.DELETE) {
            connection.setDoOutput(doOutput);
        }
    }

    public void setConnectTimeout(int millis) {
        connection.setConnectTimeout(millis);
    }

    public void setReadTimeout(int millis) {
        connection.setReadTimeout(millis);
    }

    public void setUserAgent(String userAgent) {
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
    }

    public void setRequestHeader(String name, String value) {
        connection.setRequestProperty(name, value);
    }

    public void connect() throws IOException {
        connection.connect();
    }

    /** The request body; form fields given at open are written first. */
    public BufferedOutputStream getOutputStream() throws IOException {
        if (outputStream == null) {
            outputStream = new BufferedOutputStream(connection.getOutputStream());
            if (formBody != null) {
                outputStream.write(formBody);
            }
        }
        return outputStream;
    }

    /** A request body to send in place of the form fields; null keeps them. */
    public void setBody(byte[] body) {
        if (body != null) {
            formBody = body;
        }
    }

    /** Writes one multipart part; a null part writes nothing. */
    public void writeMultiPart(String name, byte[] data) throws IOException {
        if (name != null && data != null) {
            getOutputStream().write(data);
        }
    }

    public int getResponseCode() throws IOException {
        if (formBody != null && outputStream == null && connection.getDoOutput()) {
            getOutputStream();
        }
        // A body written through getOutputStream is still in its buffer until flushed.
        if (outputStream != null) {
            outputStream.flush();
        }
        return connection.getResponseCode();
    }

    public String getResponseMessage() throws IOException {
        return connection.getResponseMessage();
    }

    public Map<String, java.util.List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    public void disconnect() {
        connection.disconnect();
    }
}
