package k.c.a.click;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.customtabs.WebviewActivity;

import java.util.Locale;

import ad.tracking.event.Logger;
import app.helpers.AppHelpers;
import k.c.a.core.HttpClientHolder;
import k.c.a.core.TrackReporter;
import k.c.a.core.TrackUtils;

import okhttp3.Request;

public class ClickHandler {

    public Context context;

    public TrackReporter tracker;

    public Handler handler;

    public int clickCount;

    public interface OnBuyerTypeThreeClickListener {
        void onBuyerTypeThreeClick();
    }

    public boolean handleWebViewClick(Ad ad, String url, boolean isFirstTime) {
        if (ad == null) {
            return false;
        }
        Logger.printLog(Log.INFO, "AdCaffe", "dealWebViewClick = " + url + "isFirst =" + isFirstTime);
        boolean success = false;
        if (ad.ctatype == 2 && (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            if (isFirstTime) {
                Logger.printLog(Log.INFO, "AdCaffe", " track click ");
                reportClickTracks(ad);
            }
            String[] arr = url.toLowerCase(Locale.ENGLISH).split("\\?");
            if (arr[0].endsWith(".apk")) {
                AppHelpers.appendAndLog(AppHelpers.newBuilderString("url:"), ad.ctaurl, "DownloadTest");
                ApkDownloader.downloadApk(context, url, ad.description, ad.appname);
                success = true;
                return success;
            }
            return success;
        }
        if (ad.deeplink != null && ad.deeplink.length() > 1) {
            openDeeplink(ad, url);
            success = true;
        } else {
            openWebUrl(ad, url);
            success = true;
        }
        return success;
    }

    public void handleClick(Ad ad, OnBuyerTypeThreeClickListener listener) {
        if (ad == null) {
            return;
        }
        
        Logger.printLog(Log.INFO, "AdCaffe", AppHelpers.newBuilderString("dealImageViewDownLoadClick ctatype =").append(ad.ctatype).append("; buyertype").append(ad.buyertype).append("; buyerid").append(ad.buyerid).toString());
        if (ad.ctatype == 2 && (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            Logger.printLog(Log.INFO, "AdCaffe", "dealCtaTypeTwoDownload  ");
            if (!TextUtils.isEmpty(ad.deeplink)) {
                try {
                    Logger.printLog(Log.INFO, "AdCaffe", "handle deep link.");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.deeplink));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    reportClickTracks(ad);
                    tracker.reportDeeplinkSuccess(ad);
                    return;
                } catch (Exception e) {
                    tracker.reportDeeplinkFailure(ad);
                    Logger.printLog(Log.INFO, "AdCaffe", "No app can handle deep link.");
                    e.printStackTrace();
                }
            }
            checkApkUrl(ad);
            return;
        }
        if (ad.buyertype == 3 && ad.buyerid == 1) {
            if (ad.ctaurl != null && ad.ctaurl.length() > 0) {
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra.url", Uri.parse(ad.ctaurl).toString());
                context.startActivity(intent);
                reportClickTracks(ad);
            }
        } else if (ad.buyertype == 3) {
            // for other SSP
            if ((ad.ctaurl != null && URLUtil.isHttpUrl(ad.ctaurl)) || URLUtil.isHttpsUrl(ad.ctaurl)) {
                listener.onBuyerTypeThreeClick();
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra.url", Uri.parse(ad.ctaurl).toString());
                context.startActivity(intent);
                reportClickTracks(ad);
            }
        } else if (ad.buyertype == 1) {
            if (ad.deeplink != null && ad.deeplink.length() > 1) {
                openDeeplink(ad, "");
            } else {
                openLandingPage(ad);
            }
        } else if (ad.buyertype == 2) {
            if (ad.deeplink != null && ad.deeplink.length() > 1) {
                openDeeplink(ad, "");
            } else {
                openLandingPage(ad);
            }
        }
    }

    public ClickHandler(Context context, TrackReporter tracker) {
        this.clickCount = 0;
        this.context = context;
        this.tracker = tracker;
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * 检查Apk download url; 针对 appdownload 类广告处理
     */
    public final void checkApkUrl(Ad ad) {
        reportClickTracks(ad);
        HttpClientHolder httpClient = HttpClientHolder.SingletonHolder.instance;
        ApkUrlCallback callback = new ApkUrlCallback(this, ad);
        if (ad.ctaurl == null || !(URLUtil.isHttpUrl(ad.ctaurl) || URLUtil.isHttpsUrl(ad.ctaurl))) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(ad.ctaurl).head().build();
        } catch (IllegalArgumentException e) {
            Logger.printLog(Log.INFO, "AdCaffe", "invalid apk url.");
            return;
        }
        httpClient.client.newCall(request).enqueue(callback);
    }

    public final void openLandingPage(Ad ad) {
        Logger.printLog(Log.INFO, "AdCaffe", "landByUrl  ");
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra.url", Uri.parse(ad.ctaurl).toString());
        context.startActivity(intent);
        reportClickTracks(ad);
    }

    public final void openDeeplink(Ad ad, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.deeplink));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            reportClickTracks(ad);
            tracker.reportDeeplinkSuccess(ad);
        } catch (Exception e) {
            tracker.reportDeeplinkFailure(ad);
            Log.e("AdCaffe", "No app can handle deep link.");
            e.printStackTrace();
            if (TextUtils.isEmpty(url)) {
                openLandingPage(ad);
            } else {
                openWebUrl(ad, url);
            }
        }
    }

    public final void openWebUrl(Ad ad, String url) {
        Logger.printLog(Log.INFO, "AdCaffe", "landWebUrl = " + url);
        if (clickCount == 0) {
            reportClickTracks(ad);
            clickCount++;
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra.url", url);
        context.startActivity(intent);
    }

    public final void reportClickTracks(Ad ad) {
        for (String url : TrackUtils.getClickUrls(ad)) {
            tracker.reportClickUrl(url, ad.redirect);
        }
    }

}
