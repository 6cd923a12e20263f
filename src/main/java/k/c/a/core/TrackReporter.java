package k.c.a.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.network.AdCaffeManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import ad.tracking.event.Logger;
import app.helpers.AppHelpers;

/**
 * 展示、点击、视频相关上报
 */
public class TrackReporter {

    public Context appContext;

    public void reportImpression(Ad ad, String placementid) {
        appContext.getApplicationContext();
        ArrayList<String> imp_urls = new ArrayList<>();

        for (String url : ad.imptracers) {
            String gaid = AdCaffeManager.mGaid;
            long impTime = System.currentTimeMillis();
            String srcStr = gaid + ad.adid + "" + "1" + impTime;
            byte[] encodedStr = new byte[0];
            try {
                encodedStr = srcStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            byte[] bytes = messageDigest.digest(encodedStr);
            String md5Code = "";
            if (bytes != null) {
                md5Code = TrackUtils.toHex(bytes);
            }
            url = url.replace("{impid}", md5Code).replace("{imptime}", impTime + "").replace("{placementid}", placementid);
            TrackUtils.impressionIds.put(ad.adid, md5Code);
            imp_urls.add(url);
        }

        for (String url : imp_urls) {
            sendTrack(url);
        }
    }

    public void reportClickUrl(String url, boolean needRedirect) {
        Logger.printLog(Log.INFO, "AdCaffe", "click_track_url: " + url + "; needRedirect=" + needRedirect);
        if (url.length() < 1) {
            return;
        }
        sendTrack(url);
    }

    public TrackReporter(Context context) {
        appContext = context.getApplicationContext();

    }

    public void reportVideoEnd(Ad ad) {
        if (ad != null && ad.videotracers != null && ad.videotracers.endtracer != null && !ad.videotracers.endtracer.isEmpty()) {
            sendTrackers(ad.videotracers.endtracer);
        }
    }

    public final void sendTrackers(ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            sendTrack(url);
        }
    }

    public final void sendTrack(String url) {
        HttpClientHolder httpClient = HttpClientHolder.SingletonHolder.instance;
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Logger.printLog(Log.INFO, "AdCaffe", AppHelpers.newBuilderString("okhttp report failed,url: ").append(url).append("; e").append(e.toString()).toString());
                trackStart(url);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                Logger.printLog(Log.INFO, "AdCaffe", AppHelpers.newBuilderString("okhttp report success,url: ").append(url).toString());
                response.close();
            }
        };
        Request request = new Request.Builder().url(url).build();
        httpClient.client.newCall(request).enqueue(callback);
    }

    public void reportVideoBreak(Ad ad) {
        if (ad == null || ad.videotracers == null || ad.videotracers.breaktracer == null || ad.videotracers.breaktracer.isEmpty()) {
            return;
        }
        long time = System.currentTimeMillis();
        ArrayList<String> urls = ad.videotracers.breaktracer;
        for (String url : urls) {
            if (url.length() > 19) {
                url = url.replace("${CLIENT_TIMESTAMP}", time + "");
            }
            sendTrack(url);
        }
    }

    public void reportDeeplinkSuccess(final Ad ad) {
        if (ad == null || ad.deeplinktracers == null) {
            return;
        }
        ArrayList<String> open_url_app = ad.deeplinktracers.open_url_app;
        if (open_url_app == null || open_url_app.isEmpty()) {
            return;
        }
        sendTrackers(ad.deeplinktracers.open_url_app);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdCaffeManager.getInstance(appContext).isAppBackground()) {
                    sendTrackers(ad.deeplinktracers.dpl_success);
                } else {
                    sendTrackers(ad.deeplinktracers.dpl_failed);
                }
            }
        }, 5000);
    }

    public void reportDeeplinkFailure(Ad ad) {
        if (ad == null || ad.deeplinktracers == null) {
            return;
        }
        ArrayList<String> urls = ad.deeplinktracers.open_fallback_url;
        if (urls == null || urls.isEmpty()) {
            return;
        }
        sendTrackers(ad.deeplinktracers.open_fallback_url);
    }

    public void reportNurls(Ad ad) {
        if (ad == null) {
            return;
        }

        if (ad.buyertype == 2) {
            ArrayList<String> nurls = ad.nurls;
            if (nurls == null) {
                return;
            }
            for (String url : nurls) {
                sendTrack(url);
            }


        }
    }

    // Stores a failed track url for a later retry; clears the store once it holds more than 19 entries
    private void trackStart(final String track) {
        Logger.printLog(Log.INFO, "AdCaffe", "track delay:" + track);
        TrackStorage.init(TrackReporter.this.appContext);
        if (TrackStorage.getInstance(TrackReporter.this.appContext).preferences.getAll().size() > 19) {
            TrackStorage.getInstance(TrackReporter.this.appContext).editor.clear().commit();
        }
        TrackStorage.getInstance(TrackReporter.this.appContext).editor.putString(System.currentTimeMillis() + "", track).apply();
    }

}
