package net.vallara.autopilot;

/**
 * Autopilot event kinds that the ad framework reports; AdType names the kind of ad a click was on.
 */
public final class AutopilotEvent {

    public enum AdType {
        InterstitialAds, RewardedVideoAds, BannerAds
    }

    private AutopilotEvent() {
    }
}
