/*
 * Fetches the waterfall tier list for one strategy id over HTTP GET and reports it through a
 * Listener. fetch cancels any request this object still holds and builds a new HttpTask with
 * optional timeouts and the strategyid and goldeneyeid form fields, then executes it. The
 * completion callback parses the body as JSON when the task has not already done so. It then
 * passes either the "waterfall" array or an ErrorInfo with code -1.
 */
package app.ad.strategy;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import app.http.HttpTask;
import app.http.RequestConfig;
import app.http.connection.HttpConnection;

public class WaterfallConfigRequest {
	public int strategyId;
	public HttpTask request;
	public Listener listener;
	
	public WaterfallConfigRequest(String supportId, int strategyId, Listener listener) {
		this.listener = listener;
		this.strategyId = strategyId;
	}
	
	public void fetch(int timeoutMsec) {
		// Without a listener no request is made, since the result would have nowhere to go.
		if (listener == null) {
			Logger.printLog(Log.INFO, "WaterfallConfigRequest", "you should set listener in construction");
			return;
		}
		// Only the latest request stays referenced and can be cancelled by a later fetch.
		if (request != null) {
			request.cancel();
		}
		String requestUrl = "https://strategy.example/adsconfig/v1/waterfall";
		
		request = new HttpTask(requestUrl, HttpConnection.HttpMethod.GET);
		// Zero or negative timeoutMsec leaves the RequestConfig defaults; a positive value sets
		// both connect and read timeouts.
		if (timeoutMsec > 0) {
			RequestConfig config = request.request;
			if (timeoutMsec > 0) {
				config.connectTimeout = timeoutMsec;
			}
			if (timeoutMsec >= 0) {
				config.readTimeout = timeoutMsec;
			}
		}
		
		/* assemble request parameter */
		Map<String, String> params = new HashMap<>();
		boolean pfail = false;
		try {
			// strategyId is sent as its decimal string, e.g. 42 becomes "42".
			params.put("strategyid", (new StringBuilder()).append(strategyId).toString());
			params.put("goldeneyeid", StrategyCache.gartaTiaId);
		} catch (Exception e) {
			e.printStackTrace();
			pfail = true;
		}
		if (pfail) {
			// Parameter failure is reported synchronously, before any request is sent.
			listener.onResult(new ErrorInfo(-1, "error parameter"), null);
			return;
		}
		
		request.request.formFields = params;
		request.listener = new HttpTask.CompletionListener() {
			
			@Override
			public void onSuccess(HttpTask httpTask) {
				if (httpTask.isSuccessful()) {
					// An unparsable body leaves json null, which ends in the "invalid response"
					// error below.
					if (httpTask.json == null && httpTask.responseBody != null) {
						JSONObject tempObj = null;
						try {
							tempObj = new JSONObject(new String(httpTask.responseBody));
						} catch (JSONException e) {
							if (Logger.isDebuggable())
								Logger.logDebug(e.toString());
						}
						httpTask.json = tempObj;
					}
					
					JSONObject remoteJson = httpTask.json;
					Logger.printLog(Log.INFO, "WaterfallConfigRequest",
							"fetch waterfall tiers config - remoteJson: " + remoteJson);
					
					JSONArray tiers = null;
					if (remoteJson != null) {
						tiers = remoteJson.optJSONArray("waterfall");
					}
					
					if (tiers != null) {
						listener.onResult(null, tiers);
					} else {
						listener.onResult(new ErrorInfo(-1, "invalid response"), null);
					}
				} else {
					// An unsuccessful task reports its responseMessage as the error text.
					listener.onResult(new ErrorInfo(-1, httpTask.responseMessage), null);
				}
			}
			
			@Override
			public void onFailure(HttpTask httpTask, ErrorInfo error) {
				listener.onResult(error, null);
			}
		};
		request.execute();
	}
	
	/**
	 * From onSuccess, each call has exactly one non-null argument: error on failure,
	 * remoteWaterfall on success.
	 */
	public interface Listener {
		void onResult(ErrorInfo error, JSONArray remoteWaterfall);
	}
}
