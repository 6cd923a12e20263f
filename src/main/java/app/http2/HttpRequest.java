/*
 * Holds one HTTP call's settings as public mutable fields that other code fills in before sending:
 * method (GET by default), URL, headers, body streams or file, params, filters, parts and buffer
 * sizes.
 */
package app.http2;

import android.os.Build;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequest {

    public HttpConnection2.Method method = HttpConnection2.Method.GET;
    public HeaderStore headers = new HeaderStore();
    public String url = null;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;
    public File file;
    public String userAgent = null;
    public Map<String, String> params = new HashMap<String, String>();
    public List<KeyValue> filters = new ArrayList<KeyValue>();
    public List<KeyValue> parts = new ArrayList<KeyValue>();
    /**
     * Both sizes default to 8 * 1024 = 8192 bytes.
     */
    public int bufferSize = 8 * 1024;
    public int chunkSize = 8 * 1024;

    public HttpRequest(String url) {

        this.url = url;
        // The default User-Agent names the device manufacturer and model plus the Android release
        // and SDK level.
        userAgent = "HSHttpURLConnection (" + Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + ")";

    }

    public class HeaderStore {
        /**
         * Each header name maps to a list, so one name can carry several values.
         */
        public Map<String, ArrayList<String>> headerMap = new HashMap<String, ArrayList<String>>(0);
        public Map<String, ArrayList<String>> getHeaderMap() {
            return headerMap;
        }
    }

}
