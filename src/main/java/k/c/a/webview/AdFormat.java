package k.c.a.webview;

public enum AdFormat {
    BANNER, INTERSTITIAL , SPLASH, REWARDEDVIDEO
}
