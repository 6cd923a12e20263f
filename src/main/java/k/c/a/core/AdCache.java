package k.c.a.core;

import java.util.HashMap;
import java.util.Map;

public class AdCache {

    public Map<String, AdEntry> bannerCache ;

    public Map<String, AdEntry> interstitialCache ;

    public Map<String, AdEntry> splashCacheMap ;

    public Map<String, AdEntry> splashCache ;

    public Map<String, AdEntry> videoCache ;

    public final Object bannerLock ;

    public final Object interstitialLock ;

    public final Object splashLock ;

    public final Object videoLock ;

    public final Object nativeLock ;

    public static AdCache instance ;

    public AdCache() {
        bannerCache = new HashMap<>();
        interstitialCache = new HashMap<>();
        splashCacheMap = new HashMap<>();
        splashCache = new HashMap<>();
        videoCache = new HashMap<>();


        bannerLock = new Object();
        interstitialLock = new Object();
        splashLock = new Object();
        videoLock = new Object();
        nativeLock = new Object();
    }

    public static AdCache getInstance(){
        try {
            if (instance == null) {
                synchronized (AdCache.class) {
                    if (instance == null) {
                        instance = new AdCache();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return instance;
    }



    /**********************
     *  videoCache methods   *
     **********************/
    public void putVideoAd(String placementid, AdEntry entry) {
        synchronized (nativeLock) {
            videoCache.put(placementid, entry);
        }
    }

    /**********************
     *  splash ad methods   *
     **********************/
    public void putSplashAd(String placementid, AdEntry entry) {
        synchronized (videoLock) {
            splashCache.put(placementid, entry);
        }
    }

}
