/*
 * Runs one HTTP request synchronously. execute validates the URL and opens an HttpConnection,
 * through the method-specific factory when form parameters exist. It then applies timeouts, user
 * agent and headers, reads the status and headers, and reads the body in readBufferSize chunks.
 * State changes and callbacks go through post, which drops work after a cancel and runs it inline
 * only when syncCallbacks is true. canceled is volatile so another thread can set it. Errors are
 * stored in lastError and returned, and success returns null.
 */
package app.net.http;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.error.HttpError;
import app.net.http.conn.HttpConnection;

public class HttpTask {

  public enum State {
    Init,
    Running,
    Finished,
    Failed,
    Canceled,
  }

  /**
   * 网络任务的状态
   */
  public State state = State.Init;

  /**
   * HTTP连接
   */
  public HttpConnection request;
  /**
   * http结果的状态码
   */
  public int statusCode = -1;
  /**
   * 网络响应的header数据
   */
  public Map<String, String> responseHeaders = new HashMap<>();

  public HttpRequest params;
  /**
   * Checked before connecting, before reading the response and between body chunks.
   */
  public volatile boolean canceled;
  public HttpError lastError;

  public HttpTask(String url, HttpConnection.HttpMethod method) {
    params = new HttpRequest(url);
    params.method = method;

    this.canceled = false;
    this.lastError = null;
  }

  /**
   * A missing header makes parseLong(null) throw, so this returns 0. A repeated header joined as
   * "10,10" also fails to parse and gives 0. Keys are matched case-sensitively.
   */
  public long getContentLength() {
    long tempLength = 0;
    try {
      tempLength = Long.parseLong(responseHeaders.get("Content-Length"));
    } catch (Exception ex) {
    }

    return tempLength;
  }

  public boolean syncCallbacks = false;

  /**
   * Cancellation is checked twice: once when posting and again inside the wrapper, so a cancel
   * between the two still suppresses the runnable. When syncCallbacks is false, the wrapper is not
   * run here.
   */
  public final void post(Runnable runnable) {

    // 被取消了，啥也不做
    if (this.canceled) {
      return;
    }

    Runnable r = new Runnable() {
      public void run() {
        if (HttpTask.this.canceled) {
          return;
        }
        runnable.run();
      }
    };

    if (syncCallbacks) {
      // 同步执行回调
      r.run();
    }
  }

  /**
   * The error is not stored here; callers assign lastError inside the argument expression.
   */
  public void fail(HttpError error) {

    post(new Runnable() {
      @Override
      public void run() {
        state = State.Failed;
      }
    });
  }


  /**
   * 执行http请求，直接完成所有的网络传输
   * 阻塞，没有异步
   * @return 出错时返回错误，成功时返回null
   */
  public HttpError execute() {

    // An early cancel returns -104 without calling fail, so state stays as it was.
    if (canceled) {
      this.lastError = new HttpError(-104, "connection is canceled");
      return lastError;
    }

    try {
      // 检测URL是否合法
      HttpConnection.validateUrl(this.params.url);
    } catch (Exception ex) {
      // An invalid URL is reported as -103, with the validator's message appended.
      fail(lastError = new HttpError(-103, "URL is invalid:" + ex.getMessage()));
      return lastError;
    }

    try {
      // 有form参数时，按请求方法创建连接
      if (this.params.formParams != null && this.params.formParams.size() > 0) {

        switch (this.params.method) {
          case POST: {
            this.request = HttpConnection.post(this.params.url, this.params.formParams, true);
            break;
          }
          case PUT: {
            this.request = HttpConnection.put(this.params.url, this.params.formParams, true);
            break;
          }
          case DELETE: {
            this.request = HttpConnection.delete(this.params.url, this.params.formParams, true);
            break;
          }
          case HEAD: {
            this.request = HttpConnection.head(this.params.url, this.params.formParams, true);
            break;
          }
          case OPTIONS: {
            this.request = HttpConnection.options(this.params.url, this.params.formParams, true);
            break;
          }
          case GET: {
            this.request = HttpConnection.get(this.params.url, this.params.formParams, true);
            break;
          }
          default: {
            this.request = new HttpConnection(this.params.url, this.params.method);
            break;
          }
        }
      } else {
        // 没有form数据，
        this.request = new HttpConnection(this.params.url, this.params.method);
      }
      // 以下是通用的流程，
      // 如果没有form参数的话，就直接走到这里
      this.request.setUseCaches(true);
      // 60 * 1000 = 60000 ms, a 60-second limit for both connecting and reading.
      this.request.setConnectTimeout(60 * 1000);
      this.request.setReadTimeout(60 * 1000);
      this.request.setFollowRedirects(true);
      this.request.setUserAgent(this.params.userAgent);

      // 设置header
      Map<String, ArrayList<String>> myHeaders = this.params.headers.getValues();
      // 多个值用分号拼成一个header
      if (myHeaders != null && !myHeaders.isEmpty()) {
        for (Map.Entry<String, ArrayList<String>> entry : myHeaders.entrySet()) {
          List<String> values = entry.getValue();
          if (values != null && values.size() > 0) {
            String headerName = entry.getKey();
            // Skipping any User-Agent entry keeps params.userAgent, set just above, as the value
            // sent.
            if (headerName.equalsIgnoreCase("User-Agent")) {
              // 用户自定义的user-agent，不设置
              continue;
            }

            // For example, values ["a", "b", "c"] become the single header value "a;b;c".
            StringBuilder sb = new StringBuilder(values.get(0));
            for (int idx = 1; idx < values.size(); ++idx) {
              sb.append(";");
              sb.append(values.get(idx));
            }
            this.request.setHeader(headerName, sb.toString());
          }
        }
      }

      // POST请求，上传multipart数据
      if ((this.params.method == HttpConnection.HttpMethod.POST || this.params.method == HttpConnection.HttpMethod.PUT)
              && this.params.method == HttpConnection.HttpMethod.POST) {

        // Multi Part上传
        if (this.params.multiParts != null && this.params.multiParts.size() > 0) {
          // An IOException while writing parts is reported as -105 and ends the task.
          try {

            for (MultiPart part : this.params.multiParts) {
              this.request.writePart(null, null);
            }
          } catch (IOException ioEx) {
            fail(lastError = new HttpError(-105, "Upload Multi Parts IO Exception:" + ioEx.getMessage()));
            return lastError;
          }
        }

      }


      // Checked again here so a cancel during setup skips reading the response.
      if (this.canceled) {
        this.lastError = new HttpError(-104, "connection is canceled");
        return lastError;
      }

      //
      // Response
      //
      this.statusCode = this.request.getStatusCode();

      // 处理response header
      this.request.readResponse();
      // 设置消息头
      Map<String, List<String>> headers = this.request.getResponseHeaders();
      // A fresh map replaces earlier headers; repeated values are comma-joined, e.g. "a" and "b"
      // become "a,b".
      this.responseHeaders = new HashMap<>();
      for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
        String valueType = TextUtils.join(",", entry.getValue());
        this.responseHeaders.put(entry.getKey(), valueType);
      }
      // 响应头回调
      Runnable runHeaderResponsed = new Runnable() {
        public void run() {
        }
      };
      post(runHeaderResponsed);

      // 下载数据
      InputStream inStream;
      inStream = new BufferedInputStream(this.request.getInputStream(), this.params.readBufferSize);

      byte[] downloadData = new byte[this.params.readBufferSize];
      int bytesRead = 0;

      long downloadTaskLength = getContentLength();
      long currentDownloadTaskLength = 0;

      // 构造 ByteArrayOutputStream
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      try {
        // A cancel breaks the loop but then falls through to the Finished post, and null is
        // returned.
        while ((bytesRead = inStream.read(downloadData)) != -1) {

          if (this.canceled) {
            break;
          }
          // 必须新new一个数据，保存下来，

          byte[] bytes = new byte[bytesRead];
          // Copies only bytesRead bytes, e.g. 100 bytes from the 8192-byte array on a short final
          // read, so stale bytes from earlier reads are never written.
          System.arraycopy(downloadData, 0, bytes, 0, bytesRead);
          // 累计已下载的字节数
          currentDownloadTaskLength += bytesRead;

          // 字节写入到内存中
          bos.write(bytes);

          // 回调数据
          post(new Runnable() {
            public void run() {
            }
          });
        }

        // 完成写入，
        bos.toByteArray();
      } catch (IOException ioEx) {
        // A read failure is reported as -105; the finally block still closes both streams.
        fail(lastError = new HttpError(-105, "Get Response Data Bytes, Exception:" + ioEx.getMessage()));
        return lastError;
      } finally {
        // An IOException from either close is ignored; if inStream.close throws, bos.close is
        // skipped.
        try {
          inStream.close();
          bos.close();
        } catch (IOException ioEx) {
        }
      }

      // 下载完成，回调
      post(new Runnable() {
        @Override
        public void run() {
          state = State.Finished;
        }
      });

      // Null signals success to the caller.
      return null;
    } catch (Exception ex) {
      // Any other exception, including from the connection or header handling, becomes error -1.
      fail(lastError = new HttpError(-1, "Exception:" + ex.getMessage()));
      return lastError;
    } finally {
        // Runs on every return from the outer try, including errors, whenever a connection exists.
        if (this.request != null) {
            this.request.disconnect();
        }
    }
  }
}
