/*
 * Holds the settings for one request, filled in through HttpTask and read by performRequest: URL,
 * method, timeouts, headers, form fields, upload stream or parts, buffer sizes and user agent.
 */
package app.http;

import android.os.Build;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helpers.AppHelpers;
import app.http.connection.HttpConnection.HttpMethod;

public class RequestConfig {
	public String url;
	
	public int connectTimeout = 60 * 1000;// millisecond
	
	public int readTimeout = 60 * 1000; // millisecond

	public InputStream inputStream;
	
	public HttpMethod method = HttpMethod.GET;
	
	public Headers headers = new Headers();
	
	/**
	 * Built per config from the device manufacturer, model, Android release and SDK level;
	 * performRequest sends it and skips any User-Agent in headers.
	 */
	public String userAgent = AppHelpers.appendIntAndReturn(AppHelpers.newBuilderString("HSHttpURLConnection (")
				.append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("; Android ").append(Build.VERSION.RELEASE).append("/"), Build.VERSION.SDK_INT, ")");
	
	public Map<String,String> formFields=new HashMap<String,String>();
	
	public List<MultiPart> multiParts = new ArrayList<MultiPart>();

	public int downloadBufferSize = 8*1024;
	
	public int uploadBufferSize = 8*1024;
	
	public RequestConfig(String url){
		this.url = url;
	}
	
	/**
	 * Maps each header name to a list of values; setHeaders stores one value per name, and
	 * performRequest joins several with semicolons.
	 */
	public class Headers{
        public Map<String,ArrayList<String>> headers = new HashMap<String,ArrayList<String>>(0);
        public Map<String,ArrayList<String>> getHeaders(){
        	return this.headers;
        }
		
	}
}
