package k.c.a.core;

import android.content.Context;
import android.util.Log;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.utils.AdUtils;
import com.ad.adcaffe.network.AdCaffeManager;

import java.util.List;

import app.helpers.AppHelpers;

public class AdPool{

    public Context appContext ;

    public static volatile AdPool instance = null;

    public AppContextHolder contextHolder;

    public List<Ad> bannerAds;

    public List<Ad> interstitialAds;

    public List<Ad> splashAds;

    public List<Ad> videoAds ;

    public static AdPool getInstance(Context context) {
        if(!AdUtils.getProcessName().equals(context.getPackageName())) {
            Log.i("AdCaffe", "not main process. wont create ad pool");
            return null;
        }
        try {
            if (instance == null) {
                synchronized (AdPool.class) {
                    if (instance == null) {
                        instance = new AdPool(context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public AdPool(Context context) {
        appContext = context.getApplicationContext();

        contextHolder = new AppContextHolder(AdCaffeManager.getInstance(appContext).getContext());
        bannerAds = AppHelpers.newSynchronizedList();
        interstitialAds = AppHelpers.newSynchronizedList();
        splashAds = AppHelpers.newSynchronizedList();
        videoAds = AppHelpers.newSynchronizedList();
        appContext.getContentResolver();
    }


    public Ad pollVideoAd() {
        Ad ad = null;
        try {
            synchronized (this) {
                if (videoAds != null) {
                    if (videoAds.size() > 0) {
                        ad = videoAds.get(0);
                        videoAds.remove(0);//取完移除
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    public Ad pollInterstitialAd() {
        Ad ad = null;
        try {
            synchronized (this) {
                if (interstitialAds != null) {
                    if (interstitialAds.size() > 0) {
                        ad = interstitialAds.get(0);
                        interstitialAds.remove(0);//取完移除
                    } else {
                        Log.i("AdCaffe", "fetchInterstitial");
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }


}
