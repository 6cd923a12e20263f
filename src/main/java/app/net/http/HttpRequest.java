/*
 * Holds the parameters of one HTTP call: URL, method (GET by default), headers, user agent, form
 * fields, multipart parts and buffer sizes. The constructor builds a default user agent from
 * device build data and creates empty form and multipart collections, so these start non-null.
 */
package app.net.http;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.http.conn.HttpConnection;

/**
 * HTTP任务的参数
 */
public class HttpRequest {

  /**
   * HTTP请求的header
   */
  public class Headers {
    /**
     * 默认的，传空值
     */
    public Map<String, ArrayList<String>> values = new HashMap<String, ArrayList<String>>(0);

    /**
     * 得到header数据
     */
    public Map<String, ArrayList<String>> getValues() {
      // Returns the live map, so a caller's edits change the headers sent.
      return values;
    }

  }

  public String url;

  public HttpConnection.HttpMethod method = HttpConnection.HttpMethod.GET;

  public Headers headers = new Headers();

  public String userAgent;

  // 普通文本参数
  public Map<String, String> formParams;
  // 文件参数, multipart
  public List<MultiPart> multiParts;

  /**
   * Sizes are in bytes; HttpTask uses readBufferSize for both the BufferedInputStream and its
   * chunk array.
   */
  public int readBufferSize = 8192;
  public int writeBufferSize = 8192;

  public HttpRequest(String url) {

    // Gives a value such as "HSHttpURLConnection (<manufacturer> <model>; Android <release>/<sdk
    // level>)".
    String hsUserAgent = "HSHttpURLConnection (" +
            Build.MANUFACTURER + " " +
            Build.MODEL + "; Android " +
            Build.VERSION.RELEASE + "/" +
            Build.VERSION.SDK_INT + ")";
    userAgent = hsUserAgent;

    this.formParams = new HashMap<>();
    this.multiParts = new ArrayList<>();
    this.url = url;
  }
}
