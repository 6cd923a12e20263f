/*
 * Runs one strategy fetch at a time for a placement and turns the reply into a waterfall pool plus
 * an optional server-bidding ad. fetchStrategy posts a JSON request built from the cached strategy
 * record and channel preferences. The response handler stores any returned ad in its format cache
 * and branches on the strategy flag. A branch may replace or update the persisted record, rebuild
 * the pool through buildWaterfallResult, start a detailed-waterfall request whose callback reports
 * later, or load the bidding ad through startLocalLoad. Results reach the listener only through
 * dispatchResult, which reports while the state is RUNNING and resets it to IDLE; cancel returns
 * to IDLE without reporting.
 */
package app.ad.strategy;

import android.content.Context;
import android.util.Log;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.Model.AdRequest;
import com.ad.adcaffe.Model.AdResponse;
import com.ad.adcaffe.Model.AdServerStrategyResponse;
import com.ad.adcaffe.Model.ResponseImp;
import com.ad.adcaffe.Model.StrategyWaterfall;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.CommonUtils;
import app.http.HttpTask;
import app.http.RequestConfig;
import app.http.connection.HttpConnection;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import app.ad.config.AdLoadParams;
import ad.core.AdAdapter;
import ad.core.AdEventListener;
import ad.core.BaseAd;
import ad.core.VendorConfig;
import ad.placement.PlacementConfig;
import ads.load.strategy.AdStrategy;
import app.cache.sync.DensityUtils;
import k.c.a.core.AdCache;
import k.c.a.core.AdEntry;

/**
 * Fetches the waterfall strategy from the strategy server and loads the
 * server-bidding ad when the server returns one.
 */
public class AdStrategyManager {

    /**
     * Strategy endpoint, read each time fetchStrategy creates its HTTP task.
     */
    public static String BASE_URL = "https://ad-strategy.example/sapi";

    /**
     * Current placement config. setConfig replaces it, and fetchStrategy copies it into
     * requestConfig so response handling keeps using the config the request was built from.
     */
    public PlacementConfig config;
    // config used for the running request
    public PlacementConfig requestConfig;
    /**
     * Receives results from dispatchResult; when null, results are dropped.
     */
    public ResultCallback listener;
    /**
     * Set once a nonnegative server timeout has been applied, so a later config with a negative
     * value restores the 10 s default instead of keeping the old one.
     */
    public boolean hasFixedTimeout;
    public JSONObject requestJson;
    // adapter loading the server-bidding ad
    public AdAdapter loader;
    /**
     * Cleared at each fetch, set from the built request, and given a random UUID by dispatchResult
     * if it is still null when a result is reported.
     */
    public String bidId;
    // request for the detailed waterfall
    public WaterfallConfigRequest refreshTask;
    /**
     * Set right after the request is queued; the detailed-waterfall refresh takes its remaining
     * time budget from this moment.
     */
    public long lastFetchTime;
    /**
     * Pool handed to callers: either config.waterfall itself (ready false) or a pool built from
     * the strategy record (ready true), or a separate pool from startLocalLoad.
     */
    public PlacementConfig.WaterfallPool waterfallResult;
    public boolean hasResult;
    /**
     * Vendor config built from the server's ad response; reset at each parsed reply, so a reply
     * without an ad response leaves it null.
     */
    public VendorConfig biddingAd;
    /**
     * Flag from the last reply; dispatchResult adds biddingAd to the pool only when this is
     * nonzero.
     */
    public int strategyFlag;
    // timeout for fetching the waterfall configuration
    public int timeoutMs = 10_000;
    /**
     * Strategy id reported for the load; zero means not yet set.
     */
    public int loadCount = 0;
    public Context context;
    public AdStrategy.State state;
    public HttpTask httpRequest;
    /**
     * Cached strategy, loaded from StrategyCache by placement name; may be null when nothing is
     * cached.
     */
    public WaterfallStrategy strategyRecord;

    /**
     * Requires a non-null config, since its placement name is read to load the cached record.
     */
    public AdStrategyManager(
            Context context,
            PlacementConfig config
    ) {
        this.context = context;
        this.state = AdStrategy.State.IDLE;
        this.httpRequest = null;

        // waterfallResult is still null here, so setConfig only applies the timeout and builds no
        // pool.
        setConfig(config);
        if (strategyRecord == null) {
            strategyRecord = StrategyCache.load(this.context, this.config.placementName);
        }
    }

    /**
     * Chooses the pool: a valid record yields a new ready pool built from its content, while a
     * missing or invalid record, or any exception while building, falls back to config.waterfall
     * marked not ready. A null config gives a null pool. hasResult reflects whether a pool existed
     * before this rebuild.
     */
    public final void buildWaterfallResult() {
        hasResult = waterfallResult != null;
        Context context = this.context;
        PlacementConfig config = this.config;
        WaterfallStrategy record = this.strategyRecord;
        PlacementConfig.WaterfallPool result = null;
        if (config != null) {
            PlacementConfig.WaterfallPool defaultPool = config.waterfall;
            // The config's own pool must be non-null; flagging it not ready tells dispatchResult
            // that the record's strategy id does not apply to it.
            defaultPool.ready = false;
            if (record == null) {
                // A record loaded here is used for this build only and is not stored into
                // strategyRecord.
                record = StrategyCache.load(context, config.placementName);
            }
            if (record != null && record.isValid()) {
                JSONObject object = new JSONObject();
                try {
                    Object waterfall = null;
                    if (record.isValid()) {
                        waterfall = record.content;
                    }
                    // The record content is wrapped under the key "waterfall" and converted to a
                    // map for the pool constructor.
                    object.put("waterfall", waterfall);
                    Map<String, Object> map = CommonUtils.jsonToMap(object.toString());
                    result = new PlacementConfig.WaterfallPool(map, config.placementName, config.vendor);
                    result.ready = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = defaultPool;
                }
            } else {
                result = defaultPool;
            }
        }
        this.waterfallResult = result;
    }

    public interface ResultCallback {
        /**
         * hasResult says whether the pool holds record or bidding content; error and ads come from
         * the bidding adapter when one was loaded, otherwise both are null.
         */
        void onResult(boolean hasResult, ErrorInfo error, List<BaseAd> ads);
    }

    /**
     * Moving to IDLE before any other step makes a second call for the same fetch return at once;
     * pending records that the listener is still owed its one call if a later step throws.
     */
    public final void dispatchResult(ErrorInfo error, List<BaseAd> ads) {
        boolean pending = false;
        try {
            if (this.state != AdStrategy.State.RUNNING) {
                return;
            }

            this.state = AdStrategy.State.IDLE;
            pending = true;

            if (bidId == null) {
                bidId = UUID.randomUUID().toString();
            }

            // waterfallResult must be non-null here. Any throw in this block is caught below, and
            // the listener is then called from there.
            if (this.biddingAd != null && strategyFlag != 0) {
                // Otherwise the pool's removal call decides: a true return marks hasResult.
                this.waterfallResult.addAd(this.biddingAd);
                this.hasResult = true;
            } else if (this.waterfallResult.removeAdCaffeAd()) {
                this.hasResult = true;
            }

            WaterfallStrategy record = this.strategyRecord;
            // The record's strategy id is used only when it is nonzero and the pool came from that
            // record or the record is server-bidding. Otherwise config.strategyId is parsed, and a
            // non-numeric value throws before loadCount is set.
            if (null != record && record.strategyId != 0 && (waterfallResult.ready || record.isServerBidding)) {
                this.loadCount = record.strategyId;
            } else {
                // For example a config strategyId of "7" gives loadCount 7.
                this.loadCount = Integer.parseInt(config.strategyId);
            }
            if (listener != null) {
                pending = false;
                this.listener.onResult(hasResult, error, ads);
            }
        } catch (Throwable t) {
            // a failure while dispatching still reports the result once
            if (pending && listener != null) {
                this.listener.onResult(hasResult, error, ads);
            }
        }
    }

    /**
     * Zero means not yet set, so the configured strategy id is parsed on first read; a
     * non-numeric one gives zero.
     */
    public int getLoadCount() {
        // A config strategyId of "0" also leaves it zero, so it is parsed again on each read.
        if (loadCount == 0) {
            try {
                loadCount = Integer.parseInt(config.strategyId);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return loadCount;
    }

    /**
     * Loads only the server-bidding ad into an emptied pool. The strategy record must be non-null,
     * as it is dereferenced first; marking it server-bidding lets dispatchResult take the record's
     * strategy id. The adapter's callbacks end in dispatchResult, and the RUNNING guard there
     * drops any calls after the first.
     */
    public final void startLocalLoad() {
        strategyRecord.isServerBidding = true;

        this.hasResult = true;
        // config.waterfall is never cleared: a fresh pool replaces it first, then the working pool
        // is emptied so it holds only the bidding ad.
        if (waterfallResult == null || waterfallResult == config.waterfall) {
            waterfallResult = new PlacementConfig.WaterfallPool(
                    null,
                    config.placementName,
                    config.vendor
            );
        }
        waterfallResult.items.clear();

        // no bidding ad to load
        if (this.biddingAd == null) {
            // Reports with hasResult true and an empty pool.
            dispatchResult(null, null);
            return;
        }

        if (this.loader != null) {
            // The previous adapter is cancelled and dropped before a new one is created, so only
            // one adapter loads at a time.
            this.loader.cancel();
            this.loader = null;
        }

        this.loader = AdAdapter.createAdapter(this.context, this.biddingAd);
        if (this.loader == null) {
            // No adapter for this vendor config; report the empty pool.
            dispatchResult(null, null);
            return;
        }

        this.loader.listener = new AdAdapter.AdListener() {
            @Override
            public void onAdResult(
                    AdAdapter loader,
                    List<BaseAd> ads,
                    ErrorInfo error
            ) {
                dispatchResult(error, ads);
            }
        };

        // A bidding adapter starts with startLoad, and its revenue callback then calls requestAd;
        // an event callback reports its error with no ads. A non-bidding adapter is asked for the
        // ad directly.
        if (this.loader.config.bidding) {
            this.loader.reporter = new AdEventListener() {
                @Override
                public void onRevenue(double revenue) {
                    AdStrategyManager.this.loader.requestAd();
                }

                @Override
                public void onAdEvent(ErrorInfo error) {
                    dispatchResult(error, null);
                }
            };

            this.loader.startLoad();

        } else {
            this.loader.requestAd();
        }
    }

    /**
     * Timeout rules, for example: adServerTimeoutMillis 3000 sets 3000 and marks it fixed; a later
     * config with -1 restores 10000; 0 makes fetchStrategy report at once without a request; a
     * negative value with no fixed timeout keeps the current one.
     */
    public void setConfig(PlacementConfig config) {
        this.config = config;
        if (config == null) {
            return;
        }

        int timeoutConfig = config.adServerTimeoutMillis;
        if (timeoutConfig >= 0) {
            this.timeoutMs = timeoutConfig;
            this.hasFixedTimeout = true;

        } else if (hasFixedTimeout) {
            this.timeoutMs = 10_000;
        }
        // A pool already built came from the previous config: rebuild it from this one.
        if (waterfallResult != null) {
            // A pool that was never built is left to getWaterfallResult to build on demand.
            buildWaterfallResult();
        }
    }

    public void fetchStrategy() {
        // A fetch already in flight is not restarted and the caller gets no extra callback.
        if (this.state == AdStrategy.State.RUNNING) {
            return;
        }

        this.hasResult = false;
        // hasResult and bidId describe one fetch only, so both are cleared here.
        this.bidId = null;
        // Do a simple validation check.
        PlacementConfig config = this.config;
        if (config == null ||
                config.tagId == null ||
                config.tagId.length() == 0) {
            // The state is still IDLE at this point, so dispatchResult returns without calling the
            // listener.
            dispatchResult(null, null);
            return;
        }

        // Must be set before any later dispatchResult, which reports only while RUNNING.
        this.state = AdStrategy.State.RUNNING;

        HttpTask task = this.httpRequest;
        if (task != null) {
            task.cancel();
            this.httpRequest = null;
        }

        // a zero timeout disables the request
        if (this.timeoutMs == 0) {

            // A zero timeout reports the current pool without any request.
            dispatchResult(null, null);
            return;
        }

        try {
            requestConfig = this.config;

            WaterfallStrategy record = this.strategyRecord;
            // With no cached record, zeros are sent for the detailed timestamp, strategy id and
            // strategy timestamp.
            long detailTs = record != null ? record.detailedTs : 0;
            int strategyId = record != null ? record.strategyId : 0;
            long strategyTs = record != null ? record.strategyTs : 0;

            int localTestValue = DensityUtils.getConfigInt(this.context, "adconfig", "gartatia.test_percentage", 0);
            String mediaSource;
            try {
                // Each channel value is read separately from the same preferences file; if reading
                // fails, for example with no global context, the value becomes null rather than
                // the "" default.
                mediaSource = GlobalState.context.getSharedPreferences("channel_sp_file_name", Context.MODE_PRIVATE).getString("channel_media", "");
            } catch (Exception e) {
                mediaSource = null;
            }
            String subChannelId;
            try {
                subChannelId = GlobalState.context.getSharedPreferences("channel_sp_file_name", Context.MODE_PRIVATE).getString("channel_sub_channel", "");
            } catch (Exception e) {
                subChannelId = null;
            }
            String storeName;
            try {
                storeName = GlobalState.context.getSharedPreferences("channel_sp_file_name", Context.MODE_PRIVATE).getString("channel_store", "");
            } catch (Exception e) {
                storeName = null;
            }
            String campaignId;
            try {
                campaignId = GlobalState.context.getSharedPreferences("channel_sp_file_name", Context.MODE_PRIVATE).getString("channel_compaign_id", "");
            } catch (Exception e) {
                campaignId = null;
            }
            String adSetId;
            try {
                adSetId = GlobalState.context.getSharedPreferences("channel_sp_file_name", Context.MODE_PRIVATE).getString("channel_ad_set_id", "");
            } catch (Exception e) {
                adSetId = null;
            }

            AdLoadParams adLoadParams = new AdLoadParams(context, detailTs, strategyId, strategyTs, localTestValue, mediaSource, subChannelId, storeName, campaignId, adSetId, requestConfig);
            AdRequest adRequest = CommonUtils.buildAdRequest(this.context, adLoadParams);
            // save server bid id
            bidId = adRequest.bid;
            String json = new Gson().toJson(adRequest, AdRequest.class);
            requestJson = new JSONObject(json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // no request body, nothing to send
        if (requestJson == null) {
            dispatchResult(null, null);
            return;
        }

        this.httpRequest = new HttpTask(BASE_URL, HttpConnection.HttpMethod.POST);

        // Set body
        String body = this.requestJson.toString();
        RequestConfig requestBody = this.httpRequest.request;
        // Encodes with the platform default charset.
        byte[] bytes = body.getBytes();
        if (bytes != null) {
            requestBody.inputStream = new ByteArrayInputStream(bytes);
        }

        // Set headers
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        if (!headers.isEmpty()) {
            this.httpRequest.setHeaders(headers);
        }

        task = this.httpRequest;
        // The same value bounds connect and read separately, so the whole request can take longer
        // than timeoutMs.
        task.setConnectTimeout(timeoutMs);
        task.setReadTimeout(timeoutMs);
        // Runs on the worker handler; every branch below either reports through dispatchResult,
        // hands over to startLocalLoad, or starts a refresh whose callback reports.
        task.listener = new HttpTask.CompletionListener() {
            @Override
            public void onSuccess(HttpTask task) {
                // check the response
                if (task.isSuccessful() == !true) {
                    dispatchResult(null, null);
                    Logger.logAd("ge-strategy cube connection failed");
                    return;
                }

                // Not-modified means the cached strategy stands, so the current pool is reported.
                if (httpRequest.responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    dispatchResult(null, null);
                    return;
                }

                Gson gson = new Gson();
                AdServerStrategyResponse remoteConfig;

                try {
                    remoteConfig = gson.fromJson(task.getResponseText(), AdServerStrategyResponse.class);
                } catch (Exception e) {
                    dispatchResult(null, null);
                    return;
                }

                // A reply without strategy data reports the current pool, and biddingAd keeps its
                // value from the previous fetch.
                if (remoteConfig == null || remoteConfig.getStrategy() == null) {
                    dispatchResult(null, null);
                    return;
                }

                AdStrategyManager.this.biddingAd = null;
                AdResponse adResponse = remoteConfig.getAdResp();
                if (adResponse != null) {
                    // Only the first impression and its first ad are used; both lists must be
                    // non-empty.
                    ResponseImp responseImpModel = adResponse.getImp().get(0);
                    String placementId = responseImpModel.getPlacementid();

                    Ad adModel = responseImpModel.getAds().get(0);

                    String requestId = adResponse.getId();
                    // keep the returned ad in the cache of its format
                    synchronized (CommonUtils.class) {
                        // Formats 1 to 5 each go to their own cache keyed by placement id; any
                        // other value is not cached. Formats 1 to 3 are stored under that cache's
                        // own lock, inside the class-level lock.
                        int adformat = adModel.adformat;
                        if (adformat == 1) {
                            AdCache cache = AdCache.getInstance();
                            AdEntry entry = new AdEntry(adModel, requestId);
                            synchronized (cache.bannerLock) {
                                cache.bannerCache.put(placementId, entry);
                            }
                        } else if (adformat == 2) {
                            AdCache cache = AdCache.getInstance();
                            AdEntry entry = new AdEntry(adModel, requestId);
                            synchronized (cache.interstitialLock) {
                                cache.interstitialCache.put(placementId, entry);
                            }
                        } else if (adformat == 3) {
                            AdCache cache = AdCache.getInstance();
                            AdEntry entry = new AdEntry(adModel, requestId);
                            synchronized (cache.splashLock) {
                                cache.splashCacheMap.put(placementId, entry);
                            }
                        } else if (adformat == 4) {
                            AdCache.getInstance().putVideoAd(placementId, new AdEntry(adModel, requestId));
                        } else if (adformat == 5) {
                            AdCache.getInstance().putSplashAd(placementId, new AdEntry(adModel, requestId));
                        }
                    }

                    // The request's vendor adType picks the vendor string; an adType outside the
                    // five listed gives an empty string.
                    String networkName = AdStrategyManager.this.requestConfig.vendor.adType;
                    String ourVendorString;

                    // match adcaffe vendor name
                    if (networkName.equals("SPLASH")) {
                        ourVendorString = "adcaffepandasplash";
                    } else if (networkName.equals("INTERSTITIAL")) {
                        ourVendorString = "adcaffepandainterstitial";
                    } else if (networkName.equals("REWARDEDVIDEO")) {
                        ourVendorString = "adcaffepandarewardedvideo";
                    } else if (networkName.equals("NATIVE")) {
                        ourVendorString = "adcaffepandanative";
                    } else if (networkName.equals("EXPRESS")) {
                        ourVendorString = "adcaffepandabanner";
                    } else {
                        ourVendorString = "";
                    }
                    String placementName = AdStrategyManager.this.requestConfig.placementName;

                    // The first ad's price, as a float, becomes both cpm and ecpm of the built
                    // vendor config.
                    float price = (float) responseImpModel.getAds().get(0).getPrice();
                    PlacementConfig.VendorCommonConfig baseInfo = AdStrategyManager.this.requestConfig.vendor;
                    String adPlacementId = responseImpModel.getPlacementid();

                    // convert to a vendor config
                    Map<String, Object> vendorMap = new HashMap<>();
                    vendorMap.put("adType", ourVendorString);
                    vendorMap.put("bidding", "bidding");
                    vendorMap.put("id_constrain", "adcaffepanda_000");
                    List<String> adPlacementIdArray = new ArrayList<String>();
                    adPlacementIdArray.add(adPlacementId);
                    vendorMap.put("id", adPlacementIdArray);
                    VendorConfig configResult = VendorConfig.fromMap(vendorMap, placementName, baseInfo);
                    // A null result leaves biddingAd null, so a later startLocalLoad reports
                    // without loading an ad.
                    if (configResult != null) {
                        configResult.cpm = price;
                        configResult.ecpm = price;
                    }

                    AdStrategyManager.this.biddingAd = configResult;
                }

                // handle strategy info
                AdServerStrategyResponse.StrategyBean strategyModel = remoteConfig.getStrategy();
                if (strategyModel == null) {
                    dispatchResult(null, null);
                    return;
                }

                // Flag 0 means bidding ad only, 1 keeps the cached waterfall and may refresh its
                // details, and 2 delivers a new concise waterfall. Any other flag reports the
                // current pool as it is.
                int strategy_flag = strategyModel.getFlag();
                AdStrategyManager.this.strategyFlag = strategy_flag;
                int cache_strategyId;
                long cache_taggedTs;
                String cache_wf;
                long net_taggedTs;

                int net_isSupportRefresh;
                cache_strategyId = strategyModel.getStrategy_id();
                cache_taggedTs = strategyModel.getStrategy_ts();
                cache_wf = strategyModel.getWaterfall();
                net_taggedTs = remoteConfig.getWaterfall_ts();
                net_isSupportRefresh = remoteConfig.getRefresh_config();
                switch (AdStrategyManager.this.strategyFlag) {
                    case 0:
                        // Flag 0 creates a server-bidding record from the reply's ids and
                        // timestamps only when none exists, persists it to disk and memory and
                        // rebuilds the pool; an existing record is kept, and startLocalLoad marks
                        // it server-bidding.
                        if (AdStrategyManager.this.strategyRecord == null) {
                            WaterfallStrategy ads = new WaterfallStrategy(
                                    cache_strategyId,
                                    cache_taggedTs,
                                    null,
                                    net_taggedTs,
                                    null,
                                    null
                            );
                            ads.isServerBidding = true;
                            AdStrategyManager.this.strategyRecord = ads;

                            StrategyCache.save(
                                    AdStrategyManager.this.context,
                                    AdStrategyManager.this.requestConfig.placementName,
                                    ads
                            );
                            StrategyCache.putMemory(
                                    AdStrategyManager.this.requestConfig.placementName,
                                    ads
                            );
                            buildWaterfallResult();
                        }

                        startLocalLoad();
                        return;

                    case 1:
                        WaterfallStrategy currentRecord = AdStrategyManager.this.strategyRecord;
                        if (currentRecord != null) {
                            // A stale record is not refreshed; only the bidding ad is loaded.
                            if (currentRecord.isStale()) {
                                startLocalLoad();
                                return;
                            }

                            // The record is used as a waterfall again, no longer as bidding only.
                            AdStrategyManager.this.strategyRecord.isServerBidding = false;
                            if (1 == remoteConfig.getRefresh_config()) {
                                // fetch the detailed waterfall within the remaining timeout
                                AdStrategyManager.this.refreshTask = new WaterfallConfigRequest(
                                        AdStrategyManager.this.requestConfig.placementName,
                                        AdStrategyManager.this.strategyRecord.strategyId,
                                        new RefreshCallback(AdStrategyManager.this, net_taggedTs)
                                );
                                int tm = AdStrategyManager.this.timeoutMs;
                                long currentTimeoutMs = -1L;
                                if (tm > 0) {
                                    // Example: timeoutMs 10000 with 4000 ms since lastFetchTime
                                    // leaves 6000 ms for the refresh. When timeoutMs is not
                                    // positive, -1 is passed.
                                    currentTimeoutMs = tm - (System.currentTimeMillis() - AdStrategyManager.this.lastFetchTime);
                                    if (currentTimeoutMs <= 0L) {
                                        // make sure the load result is not empty
                                        PlacementConfig.WaterfallPool result = AdStrategyManager.this.waterfallResult;
                                        if (result == null ||
                                                result.items.isEmpty()) {
                                            buildWaterfallResult();
                                        }
                                        dispatchResult(null, null);
                                        Logger.logAd("ge-strategy-service time out");
                                        return;
                                    }
                                }
                                AdStrategyManager.this.refreshTask.fetch((int) currentTimeoutMs);
                                return;
                            }
                            // make sure the load result is not empty
                            PlacementConfig.WaterfallPool result = AdStrategyManager.this.waterfallResult;
                            if (result == null ||
                                    result.items.isEmpty()) {
                                buildWaterfallResult();
                            }
                        }
                        // Reached with no record, or after the record was kept without refresh;
                        // reports the current pool.
                        dispatchResult(null, null);
                        return;

                    case 2:
                        JSONArray content;
                        try {
                            // The same string is parsed twice: as a JSONArray to store in the
                            // record, and as typed tiers to inspect; either parse may fail and
                            // leave its result null.
                            content = new JSONArray(cache_wf);
                        } catch (Exception e) {
                            e.printStackTrace();
                            content = null;
                        }

                        gson = new Gson();
                        StrategyWaterfall[] conciseWaterfall = null;
                        try {
                            conciseWaterfall = gson.fromJson(cache_wf, StrategyWaterfall[].class);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        // does any waterfall tier contain vendors
                        boolean hasConcise = false;
                        // Every tier's vendor id list must be non-null; one non-empty list is
                        // enough.
                        if (conciseWaterfall != null && conciseWaterfall.length > 0) {
                            for (StrategyWaterfall item : conciseWaterfall) {
                                if (!item.getVendorIds().isEmpty()) {
                                    hasConcise = true;
                                    break;
                                }
                            }
                        }

                        // With no tier listing vendors the reply is treated as bidding only: a new
                        // server-bidding record with a zero waterfall timestamp replaces the old
                        // one, is persisted to disk and memory, and the bidding ad is loaded.
                        if (!hasConcise) {
                            WaterfallStrategy biddingRecord = new WaterfallStrategy(
                                    cache_strategyId,
                                    cache_taggedTs,
                                    content,
                                    0,
                                    null,
                                    null
                            );
                            biddingRecord.isServerBidding = true;
                            AdStrategyManager.this.strategyRecord = biddingRecord;

                            biddingRecord.isServerBidding = true;
                            StrategyCache.save(
                                    AdStrategyManager.this.context,
                                    AdStrategyManager.this.requestConfig.placementName,
                                    biddingRecord
                            );
                            StrategyCache.putMemory(
                                    AdStrategyManager.this.requestConfig.placementName,
                                    biddingRecord
                            );
                            buildWaterfallResult();
                            startLocalLoad();
                            return;
                        }

                        // A refresh needs both the server's support flag and a nonzero strategy
                        // id. WaterfallCallback later builds a new record from the values captured
                        // here and the returned array.
                        if (net_isSupportRefresh == 1 && cache_strategyId != 0) {
                            // fetch the detailed waterfall within the remaining timeout
                            AdStrategyManager.this.refreshTask = new WaterfallConfigRequest(
                                    AdStrategyManager.this.requestConfig.placementName,
                                    cache_strategyId,
                                    new WaterfallCallback(AdStrategyManager.this, cache_taggedTs, cache_strategyId, content, net_taggedTs)
                            );
                            int tm = AdStrategyManager.this.timeoutMs;
                            long remainingMs = -1L;
                            if (tm > 0) {
                                remainingMs = tm - (System.currentTimeMillis() - AdStrategyManager.this.lastFetchTime);
                                // Unlike flag 1, the pool is not rebuilt before the timeout is
                                // reported.
                                if (remainingMs <= 0L) {
                                    dispatchResult(null, null);
                                    Logger.logAd("ge-strategy-service time out");
                                    return;
                                }
                            }
                            AdStrategyManager.this.refreshTask.fetch((int) remainingMs);
                            return;
                        }

                        // strategyRecord is created when missing, since it is updated in place.
                        WaterfallStrategy record = AdStrategyManager.this.strategyRecord;
                        if (record == null) {
                            record = new WaterfallStrategy(cache_strategyId, cache_taggedTs, null, 0, null, null);
                            AdStrategyManager.this.strategyRecord = record;
                        }
                        record.isServerBidding = false;
                        record.strategyId = cache_strategyId;
                        // This compares references; a freshly parsed array differs from the stored
                        // one unless both are null, so each such reply re-merges the record.
                        if (content != record.conciseWaterfall) {
                            record.conciseWaterfall = content;
                            // State, tiers and content are reset so merge recomputes them from the
                            // new concise waterfall.
                            record.state = WaterfallStrategy.STATE_INIT;
                            record.tiers = null;
                            record.content = null;
                            record.merge();
                        }
                        StrategyCache.save(
                                AdStrategyManager.this.context,
                                AdStrategyManager.this.requestConfig.placementName,
                                AdStrategyManager.this.strategyRecord
                        );
                        StrategyCache.putMemory(
                                AdStrategyManager.this.requestConfig.placementName,
                                AdStrategyManager.this.strategyRecord
                        );
                        buildWaterfallResult();
                        dispatchResult(null, null);
                        return;

                    default:
                        // An unknown flag reports the pool unchanged.
                        dispatchResult(null, null);
                        return;
                }
            }

            @Override
            public void onFailure(HttpTask task, ErrorInfo error) {
                Logger.printLog(Log.INFO, "AdServerStrategy", "fetch remote config error : " + error.message);
                // A transport failure reports the current pool with no error passed on.
                dispatchResult(null, null);
                Logger.logAd("ge-strategy cube connection failed");
            }
        };

        // Actual run
        task.executeWithHandler(ThreadHelper.Holder.instance.workHandler);

        // Set after queueing, so the refresh budget is measured from this moment.
        this.lastFetchTime = System.currentTimeMillis();
    }

    /**
     * Stops the HTTP task, the bidding adapter and any refresh request, then returns to IDLE. The
     * listener is not called, and late callbacks from stopped work find the state IDLE and are
     * dropped by dispatchResult.
     */
    public void cancel() {
        HttpTask task = this.httpRequest;
        if (task != null) {
            task.cancel();
            this.httpRequest = null;
        }

        AdAdapter loader = this.loader;
        if (loader != null) {
            loader.cancel();
            this.loader = null;
        }

        WaterfallConfigRequest refresh = this.refreshTask;
        if (refresh != null) {
            HttpTask request = refresh.request;
            if (request != null) {
                request.cancel();
                refresh.request = null;
            }
            this.refreshTask = null;
        }

        this.state = AdStrategy.State.IDLE;
    }

    public PlacementConfig.WaterfallPool getWaterfallResult() {
        // Builds on first read, from the record if valid or else from the config's pool.
        if (waterfallResult == null) {
            buildWaterfallResult();
        }

        return this.waterfallResult;
    }

    public boolean isRunning() {
        return this.state == AdStrategy.State.RUNNING;
    }
}
