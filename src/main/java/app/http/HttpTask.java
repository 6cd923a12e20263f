/*
 * Runs one HTTP request on a small shared thread pool and reports back through an Android Handler.
 * executeWithHandler checks that the task is fresh, starts a connect-timeout timer on the handler,
 * and queues startTask, which calls performRequest on a pool thread. performRequest builds the
 * connection from request, writes any upload body, then reads the status, headers and body, and
 * posts progress, success or failure runnables through postIfActive. The canceled flag is shared
 * between threads: cancel sets it, and posted callbacks and the read loops check it, so callbacks
 * stop reaching the listener after cancel.
 */
package app.http;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import app.helpers.AppHelpers;
import app.http.connection.HttpConnection;
import app.http.connection.HttpConnection.HttpMethod;
import app.net.download.RequestWrapper;
import app.progress.Task;
import app.progress.TaskGroup;

public class HttpTask {

	public HttpConnection connection;

	public RequestConfig request;

	
	/**
	 * Init until executeWithHandler runs, then Running; Finished is set on the handler thread when
	 * success is delivered, Failed by FailureNotifier, and Canceled by cancel.
	 */
	public static enum State {Init, Running, Finished, Failed, Canceled};

	public State state=State.Init;

	
	public static interface CompletionListener{

		public void onSuccess(HttpTask task);
		
		public void onFailure(HttpTask task, ErrorInfo error);
	}

	public static interface ProgressCallback{

	}

	/**
	 * Whether has been canceled or not.
	 */
	public volatile boolean canceled;
	
	public CompletionListener listener;
	
	public ProgressCallback progressListener;
	
	/**
	 * Timer posted with a delay of connectTimeout; it is removed once the connection answers, when
	 * startTask ends, or on cancel.
	 */
	public Runnable timeoutTask;
	
	/**
	 * Thread that receives the callbacks; it stays null until executeWithHandler, and while it is
	 * null postIfActive drops everything.
	 */
	public Handler handler;
	
	
	public HttpTask(String url, HttpMethod method) {
		this.canceled=false;
		this.request = new RequestConfig(url);
		this.request.method = method;
	}

	

	/**
	 * A request already running keeps going until its next canceled check, and its remaining
	 * callbacks are dropped.
	 */
	public void cancel() {
		Logger.printLog(Log.DEBUG, "SharpLog", "cancel has been invoked");
		state=State.Canceled;
		this.cleanListeners();
	}
	
	/**
	 * The flag is set first so that runnables already posted see it. The handler is only used when
	 * a timer exists, and a timer is only created after executeWithHandler has set the handler.
	 */
	public final void cleanListeners() {
		this.canceled = true;
		Logger.printLog(Log.DEBUG, "SharpLog", "cleanListener");
		this.listener = null;
		this.progressListener = null;
		if(this.timeoutTask!=null){
			this.handler.removeCallbacks(this.timeoutTask);
		}
	}
	
	/**
	 * Returns 0 when the header is absent or not a number, e.g. "2048" gives 2048 but "abc" gives
	 * 0; the lookup matches the key exactly as the response stored it.
	 */
	public long getContentLength(){
		long len = 0;
		try{
			String val = responseHeaders.get("Content-Length");
			if(val!=null){
				len = Long.parseLong(val);
			}
		}catch(Exception ex){}
		return len;
	}
	
	/**
	 * Timeout interval for connecting server, in milliseconds.
	 */
	public HttpTask setConnectTimeout(int connectTimeout) {
		// Zero or negative values are ignored and the previous timeout, 60000 ms by default,
		// stays.
		if(connectTimeout>0) {
			this.request.connectTimeout = connectTimeout;
		}
		return this;
	}

	

	/**
	 * Set http headers; a value replaces any earlier one for the same key.
	 */
	public HttpTask setHeaders(Map<String,String> headers) {
		// Entries with an empty name or null value, and any Content-Length, are skipped; each kept
		// value becomes a one-element list that overwrites earlier values for that exact key.
		if(headers.isEmpty()){
			return this;
		}
		for (Map.Entry<String,String> entry : headers.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if(TextUtils.isEmpty(key) || value==null){
				continue;
			}
			if(key.equalsIgnoreCase("Content-Length")){
				continue;
			}
			ArrayList<String> values = new ArrayList<String>(1);
			values.add(value);
			this.request.headers.headers.put(key, values);
		}
		
		return this;
	}

	

	
	public HttpTask setReadTimeout(int readTimeout) {
		// Unlike the connect timeout, 0 is accepted here; only negative values are ignored.
		if(readTimeout>=0) {
			request.readTimeout = readTimeout;
		}
		return this;
	}

	
	public void executeWithHandler(Handler handler){
		this.handler = handler;
		this.result = null;
		// A task runs at most once: any state other than Init, including Canceled, yields error
		// -101, which postIfActive then drops if the task was canceled.
		if(this.state!=State.Init){
			result = new ErrorInfo(-101, "Connection has run!");
			postIfActive(new FailureNotifier(this, result));
			return ;
		}
		this.state=State.Running;
		// The timer starts before the work is queued, so time spent waiting in the pool counts
		// toward connectTimeout.
		timeoutTask = new ConnectTimeoutTask(this);
		this.handler.postDelayed(timeoutTask, request.connectTimeout);
		
		// The pool is created lazily and shared by all tasks; locking on the class keeps two first
		// calls from creating two pools.
		synchronized (HttpTask.class) {
			if(executor==null){
				// One core thread, up to four threads and four queued starts; when all threads are
				// busy and the queue is full, the oldest queued start is discarded without
				// running.
				ThreadPoolExecutor tpe = new ThreadPoolExecutor(1, 4, 1, TimeUnit.SECONDS,
											new ArrayBlockingQueue<Runnable>(4),new ThreadPoolExecutor.DiscardOldestPolicy());
				executor=tpe;
			}
		}
		executor.execute(this.startTask);
		
	}
	
	public final void postIfActive(final Runnable task){
		// canceled is checked when posting and again on the handler thread, because cancel may
		// happen between the two.
		if(this.canceled){
			return;
		}
		Runnable r = new Runnable(){
			public void run(){
				if(canceled){
					return;
				}
				task.run();
			}
		};
		if(this.handler!=null){
			this.handler.post(r);
		}
	}
	
	/**
	 * Built per instance; it reads handler and timeoutTask only when it runs, after
	 * executeWithHandler has set both.
	 */
	public Runnable startTask = new Runnable() {
		public void run(){
			performRequest();
			// The timer is removed once connected, and again here for paths that end before
			// connecting.
			handler.removeCallbacks(timeoutTask);
		}
	};
	
	/**
	 * Failure goes through postIfActive, so a canceled task does not deliver it.
	 */
	public void fail(ErrorInfo err){
		this.postIfActive(new FailureNotifier(this, err));
	}
	
	public static ThreadPoolExecutor executor;
	
	/**
	 * Replaced by a fresh map once the response arrives; each name maps to its values joined with
	 * commas.
	 */
	public Map<String, String> responseHeaders = new HashMap<String, String>();

    public int responseCode = -1;
    
    public String responseMessage="";
	/**
	 * Response data, always not null.
	 */
	public byte[] responseBody = new byte[0];
	
	public JSONObject json = null;

	/**
	 * Null until a failure is recorded; executeWithHandler resets it, and performRequest stores
	 * the same ErrorInfo it returns.
	 */
	public ErrorInfo result = null;

	public String getResponseText() {
		// Decodes with the platform default charset.
		return new String(this.responseBody);
	}

	public boolean isSuccessful() {
		// state becomes Finished only when the success runnable has run on the handler, so this
		// stays false until then. Codes 200 to 399 count, e.g. 304 passes and 404 fails.
		return (this.state==State.Finished)&(this.result == null) & (this.responseCode>=200 && this.responseCode<400);
	}
	

	public void execute()  {
		// new Handler() binds to the calling thread's Looper, so execute must be called from a
		// thread that has one, such as the main thread.
		this.executeWithHandler(new Handler());
	}
	
	/**
	 * Runs the request on the calling thread; callbacks are posted to the handler.
	 */
	public ErrorInfo performRequest() {
		// Returns null once the response is read, otherwise the error: -104 canceled, -103 bad
		// URL, -105 upload or body read failure, -1 anything else. The -104 returns post nothing;
		// the others also post a FailureNotifier.
		if (this.canceled) {
			result = new ErrorInfo(-104, "connection is canceled");
			return result;
		}
		try{
			HttpConnection.checkUrl(request.url);
		}catch(Exception ex){
			result = new ErrorInfo(-103, AppHelpers.appendExceptionMessage(ex, AppHelpers.newBuilderString("URL is invalid:")));
			fail(result);
			return result;
		}
		
		try {
			// With form fields, a method-specific factory builds the connection; otherwise a plain
			// connection is opened.
			if (request.formFields != null && request.formFields.size() > 0) {
		        switch (request.method) {
	             case GET:
		             connection = HttpConnection.openGet(request.url, request.formFields, true);
		             break;
	             case POST:
		             connection = HttpConnection.openPost(request.url, request.formFields, true);
		             break;
	             case PUT:
		             connection = HttpConnection.openPut(request.url, request.formFields, true);
		             break;
	             case DELETE:
		             connection = HttpConnection.openDelete(request.url, request.formFields, true);
		             break;
	             case PATCH:
		             connection = HttpConnection.openPatch(request.url, request.formFields, true);
		             break;
		         }
			}else{
			    connection = new HttpConnection(request.url, request.method);
			}

			connection.setDoInput(true);
			connection.setConnectTimeout(request.connectTimeout);
			connection.setReadTimeout(request.readTimeout);
			connection.setDoOutput(true);
			connection.setUserAgent(request.userAgent);

			Map<String,ArrayList<String>> headers = 
					request.headers.getHeaders();
			// Several values for one name are sent as one header joined with semicolons, e.g. [a,
			// b] becomes "a;b"; names with empty lists are skipped.
			if(headers!=null && !headers.isEmpty()){
				for (Map.Entry<String, ArrayList<String>> entry : headers.entrySet()) {
					List<String> values = entry.getValue();
					if(values==null || values.size() <= 0){
						continue;
					}
					String k = entry.getKey();
					if(k.equalsIgnoreCase("User-Agent")){
						//already set by connection.setUserAgent
						continue;
					}
					StringBuilder v = new StringBuilder( values.get(0) );
					for(int i=1;i<values.size();i++){
						v.append(";").append( values.get(i) );
					}
					connection.setRequestHeader(k, v.toString());
				}
			}

			// Only POST and PUT send a body; an input stream takes priority over multipart parts,
			// which are only used for POST.
			if ((request.method == HttpMethod.POST  
					|| request.method==HttpMethod.PUT ) ) {
				
				if(request.inputStream!=null){// upload stream file
					
					BufferedInputStream ins = new BufferedInputStream(request.inputStream, request.uploadBufferSize);
					try{
						
						// Connecting explicitly lets the timer be removed before the upload
						// starts, so upload time is not counted against connectTimeout.
						connection.connect();
						if (handler != null) handler.removeCallbacks(timeoutTask);

	                    BufferedOutputStream os = connection.getOutputStream();

	                    byte[] buff = new byte[request.uploadBufferSize];
	                    int len;
	                    // Copies in chunks of uploadBufferSize; a cancel stops the copy between
	                    // chunks, and the cancel check below then returns -104.
	                    while( ( len = ins.read(buff) )!=-1){
	                    	if(this.canceled){
	    						break;
	    					}
	                    	os.write(buff, 0, len);
	                    	this.postIfActive(new Runnable(){
	                    		public void run() {
	    							
	    						}
	                    	});
	                    	
	                    }

					}catch(IOException ex){
						result = new ErrorInfo(-105, "Upload File Exception:" + ex.getMessage());
						fail(result);
						return result;
					}finally{
					    // Both the buffered wrapper and the caller's stream are closed, so the
					    // request takes over inputStream once executed.
					    try{ ins.close();}catch(IOException ex){}
					    try{ request.inputStream.close();}catch(IOException ex){}
					}
				}else if(request.method==HttpMethod.POST && request.multiParts!=null
						&& request.multiParts.size()>0){
					try{
						for (MultiPart p : this.request.multiParts) {
							connection.writeMultiPart(null, null);
						}
					}catch(IOException ex){
						result = new ErrorInfo(-105, "Upload Multi Parts IO Exception:" + ex.getMessage());
						fail(result);
						return result;
					}
				}
				
			}

			// Checked again so that a cancel during upload skips reading the response.
			if (this.canceled) {
				result = new ErrorInfo(-104, "connection is canceled");
				return result;
			}

			this.responseCode = connection.getResponseCode();
			// A direct performRequest call has no handler and no timer.
			if (handler != null) handler.removeCallbacks(timeoutTask);
			this.responseMessage = this.connection.getResponseMessage();
			Map<String, List<String>> responseHeaders = connection
					.getHeaderFields();
			this.responseHeaders = new HashMap<String, String>();
			for (Map.Entry<String, List<String>> en : responseHeaders.entrySet()) {
				// multiple values are joined with commas
				String value = TextUtils.join(",", en.getValue());
				// The null key holds the status line and is dropped.
				if (en.getKey() != null)
					this.responseHeaders.put(en.getKey(), value);
			}
			

			this.postIfActive(new Runnable(){
				public void run(){
				}
			});

			// Read before the loop; it is 0 when unknown, which keeps progress at 0.
			final long contentLength = getContentLength();
            InputStream inputStream = new BufferedInputStream(connection.getInputStream(), request.downloadBufferSize);
            byte[] buffer = new byte[request.downloadBufferSize];
            int readSize;
            long totalReadCount = 0;
            ByteArrayOutputStream bufferStream =  new ByteArrayOutputStream();
            
			try{
	            // The read happens before the cancel check, so one more chunk may be read after a
	            // cancel; the loop then exits and the success that is posted gets dropped.
	            while ((readSize = inputStream.read(buffer))!= -1 &&  !this.canceled) {
	            	
	            	// total is fixed per chunk so each posted runnable reports its own count.
	            	final long total = totalReadCount + readSize;
	                byte[] step = new byte[readSize];
	                System.arraycopy(buffer, 0, step, 0, readSize);
	                totalReadCount += readSize;
	
	                bufferStream.write(step);
	                
	                this.postIfActive(new Runnable(){
						public void run() {
							if(progressListener!=null){
								// The progress listener is used as a RequestWrapper, and every
								// task in its group gets the same fraction, e.g. 250 of 1000 bytes
								// gives 0.25 and 1200 of 1000 gives 1.0.
								RequestWrapper wrapper = (RequestWrapper) progressListener;
								// fraction of the expected length, 0 when the length is unknown
								float progress = contentLength <= 0 ? 0.0F
										: total >= contentLength ? 1.0F : (float) total / contentLength;
								TaskGroup group = wrapper.request;
								// The list is copied so setProgress can change group.tasks.
								for (Task item : new ArrayList<Task>(group.tasks)) {
									item.setProgress(progress);
								}
	    					}
						}
					});
	            }
	            // On a cancel this holds only the chunks read so far.
	            this.responseBody = bufferStream.toByteArray();
	            
            }catch(IOException ex){
				result = new ErrorInfo(-105, "Get Response Data Bytes, Exception:"+ex.getMessage());
				fail(result);
				return result;
            }finally{
                try{ inputStream.close();}catch(IOException ex){}
				try{ bufferStream.close();}catch(IOException ex){}
            }
            
            // The listener runs on the handler thread after state is set to Finished, while
            // performRequest itself returns null.
            this.postIfActive(new Runnable(){
				public void run() {
					state=State.Finished;
					//fire success
					if(listener!=null){
						listener.onSuccess(HttpTask.this);
					}
				}
			});
            
		} catch (Exception ex) {
			// Catches everything else, including failures opening the connection or reading the
			// status.
			result = new ErrorInfo(-1, "Exception:" + ex.getMessage());
			fail(result);
			return result;
		}finally {
			try{
				// Runs on every exit from the try, including the -105 returns, so any opened
				// connection is disconnected.
				if(this.connection!=null){
					this.connection.disconnect();
				}
			}catch(Exception ex){}
		}
		return null;
	}

	
}
