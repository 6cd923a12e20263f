/*
 * Keeps waterfall strategies per support id in a static in-memory map and as JSON files under the
 * app's files directory. load checks memory first. On a miss it reads and parses the support id's
 * file into a WaterfallStrategy and caches the result in memory if it passes validation. save
 * writes a strategy in the same key layout that load reads. putMemory and save both refuse a
 * strategy whose id is 0 or that is neither valid nor server-bidding, so only strategies passing
 * that rule are stored. Map gets and puts by key run under cacheLock.
 */
package app.ad.strategy;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.tracking.event.ResourceFileUtils;
import app.common.CommonUtils;

public class StrategyCache {
	public static String appId = "";
	/**
	 * Sent as the goldeneyeid form field by WaterfallConfigRequest; starts empty.
	 */
	public static String gartaTiaId = "";
	public static String sdkVersion = "";
	
	/**
	 * Stays false until the cache directory is found or created, so cacheFile keeps checking on
	 * each call until then.
	 */
	public static boolean cacheDirReady = false;
	public static final Object cacheLock = new Object();
	
	/**
	 * Keyed by supportId; holds only strategies accepted by putMemory, and nothing here removes
	 * entries.
	 */
	public static Map<String, WaterfallStrategy> memoryCache = new HashMap<>();
	
	/* push strategy to memory */
	public static void putMemory(String supportId, WaterfallStrategy st) {
		// st is dereferenced before supportId is checked, so st must be non-null; a null or empty
		// supportId is ignored.
		if (st.strategyId == 0 || (!st.isValid() && !st.isServerBidding) ||
			supportId == null || supportId.length() <= 0) {
			return ;
		}
		
		synchronized (cacheLock) {
			memoryCache.put(supportId, st);
		} /// end synchronized
	}

	/** load strategy[param: supportId] from memory cache or local file */
	public static WaterfallStrategy load(Context context, String supportId) {
		if (supportId == null || supportId.length() == 0) {
			return null;
		}
		/* check memory exist valid merged strategy */
		if (null != memoryCache && memoryCache.size() > 0) {
			WaterfallStrategy aStrategy = null;
			if (supportId.length() > 0) {
				synchronized (cacheLock) {
					aStrategy = memoryCache.get(supportId);
				}
			}
			if (null != aStrategy) {
				return aStrategy;
			}
		}
		
		/* read from local file */
		File file = cacheFile(context, supportId);
		byte[] dataBytes;
		String content = null;
		
		// A missing file or a failed read leaves content null, so load returns null.
		if (file.isFile() && file.exists() && 
				(dataBytes = ResourceFileUtils.readFileBytes(file, false)) != null) {
			content = new String(dataBytes);
		}
		if (content == null)
			return null;
		
		/* parse waterfall and create WaterfallStrategy instance */
		try {
			JSONObject json = new JSONObject(content);
			// Keys mirror those written by save; absent timestamps and id read as 0 and absent
			// arrays as null.
			long detailedTs = json.optLong("detailedwaterfall_ts", 0);
			long strategyTs = json.optLong("strategy_ts");
			int strategyId = json.optInt("strategy_id", 0);
			
			JSONArray rawWaterfall = json.optJSONArray("concise_waterfall"); 
			JSONArray detailedWaterfall = json.optJSONArray("detailed_waterfall");
			JSONArray cachedContent = json.optJSONArray("content");
			boolean isServerBiddingStrategy = json.optBoolean("strategy_serverbidding_flag");
			// The constructor runs merge, so a cached non-empty "content" array marks the strategy
			// merged at once.
			WaterfallStrategy aStrategy = new WaterfallStrategy(strategyId, strategyTs, rawWaterfall, detailedTs, detailedWaterfall, cachedContent);
			aStrategy.isServerBidding = isServerBiddingStrategy;
			/* check strategy validation */
			if (!aStrategy.isValid() && !isServerBiddingStrategy) {
				/* invalid strategy, reset */
				aStrategy.detailedTs = 0;
				// This branch falls through to return null, so a strategy that fails validation is
				// neither cached nor returned.
				aStrategy.strategyId = 0;
				aStrategy.strategyTs = 0;
				aStrategy.content = null;
				aStrategy.conciseWaterfall = null;
				aStrategy.detailedWaterfall = null;
				aStrategy.tiers = null;
				aStrategy.state = WaterfallStrategy.STATE_INIT;
			} else {
				// Caching here lets later loads for the same supportId skip the file read.
				putMemory(supportId, aStrategy); /* put strategy to memory */
				return aStrategy;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			return null;
	}
	
	/* persist Strategy to local file */
	public static void save(Context context, String supportId, WaterfallStrategy aStrategy) {
		// Same acceptance rule as putMemory.
		if (aStrategy.strategyId == 0 || (!aStrategy.isValid() && !aStrategy.isServerBidding)) { /// strategy check failed!
			return;
		}
		
		JSONObject json = new JSONObject();
		try {
			json.put("strategy_id", aStrategy.strategyId);
			json.put("strategy_ts", aStrategy.strategyTs);
			JSONArray array = aStrategy.conciseWaterfall;
			// Empty or null arrays are omitted; load then reads them back as null.
			if (array != null && array.length() > 0) {
				json.put("concise_waterfall", array);
			}
			json.put("detailedwaterfall_ts", aStrategy.detailedTs);
			array = aStrategy.detailedWaterfall;
			if (array != null && array.length() > 0) {
				json.put("detailed_waterfall", array);
			}
			json.put("strategy_serverbidding_flag", aStrategy.isServerBidding);
			// isMerged may run merge; content is persisted only when the strategy reached
			// STATE_MERGED.
			array = (aStrategy.isMerged() ? aStrategy.content : null);
			if (array != null && array.length() > 0) {
				json.put("content", array);
			}
			
			// Overwrites any earlier file for this supportId.
			ResourceFileUtils.writeStringToFile(cacheFile(context, supportId), json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* get strategy[param: supportId]'s responding persisted local cache file path */
	public static File cacheFile(Context context, String supportId) {
		String filePath = context.getFilesDir().getPath();
		filePath += "/adserverstrategy/";
		// Collapses repeated slashes; a files path ending in "/" would otherwise yield
		// ".../files//adserverstrategy/".
		filePath = filePath.replaceAll("/+", "/");
		if (!cacheDirReady) {
			File fileDir = new File(filePath);
			if (!fileDir.exists()) {
				// mkdir creates only the last directory level; if it returns false, cacheDirReady
				// stays false and the next call tries again.
				cacheDirReady = fileDir.mkdir(); /// not thread safe
			} else {
				cacheDirReady = true;
			}
		}
		// The name comes from CommonUtils.md5Hex, so the directory holds one file per supportId.
		String fileName = CommonUtils.md5Hex(supportId);
		
		return new File(filePath, fileName);
	}
}
