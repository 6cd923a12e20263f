package app.net.download2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.connection.HttpConnection;

/**
 * A DownloadConnection's request: url, method, form params, body, headers and timeouts (ms), and
 * where the response goes (file, or memory when file is null).
 */
public class DownloadOptions {
    public String url;
    public HttpConnection.HttpMethod method = HttpConnection.HttpMethod.GET;
    public Map<String, String> params = new HashMap<>();
    public List<Placeholder> parts = new ArrayList<>();
    public byte[] body;
    public boolean hasRequestBody;
    public boolean hasResponseBody = true;
    public HeaderMap headers = new HeaderMap();
    public int timeout = 60 * 1000;
    public int readTimeout = 60 * 1000;
    public int bufferSize = 8 * 1024;
    public File file;
    public BufferedOutputStream outputStream;

    public DownloadOptions(String url) {
        this.url = url;
    }

    public static class HeaderMap {
        public Map<String, ArrayList<String>> values = new HashMap<>();

        public Map<String, ArrayList<String>> getAll() {
            return values;
        }
    }
}
