package app.net.download2;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.connection.HttpConnection;

/**
 * What a DownloadConnection sends and where the body goes: a file when file is set, memory
 * otherwise. timeout is both the connect timeout and the time after which the whole request fails.
 */
public class DownloadOptions {
    public String url;
    public HttpConnection.HttpMethod method = HttpConnection.HttpMethod.GET;
    public HeaderMap headers = new HeaderMap();
    public Map<String, String> params;
    public int timeout = 60 * 1000;
    public int readTimeout = 60 * 1000;
    public boolean hasResponseBody = true;
    public boolean hasRequestBody = true;
    public byte[] body;
    public List<Placeholder> parts = new ArrayList<>();
    public File file;
    public OutputStream outputStream;
    public int bufferSize = 8 * 1024;

    public DownloadOptions(String url) {
        this.url = url;
    }

    public static class HeaderMap {
        public final Map<String, ArrayList<String>> values = new HashMap<>();

        public Map<String, ArrayList<String>> getAll() {
            return values;
        }
    }
}
