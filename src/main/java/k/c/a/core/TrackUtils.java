package k.c.a.core;

import java.util.ArrayList;
import java.util.Hashtable;

import com.ad.adcaffe.Model.Ad;

/**
 * Tracker URL helpers of the house-ad SDK: the impression id each shown ad got (TrackReporter
 * puts it when the impression is reported) and the click tracker URLs with their macros filled.
 */
public class TrackUtils {
    /** Extra values sent with bid requests. */
    public static final Hashtable<String, String> params = new Hashtable<>();
    /** Ad id -> impression id ({impid}) of its last impression. */
    public static final Hashtable<String, String> impressionIds = new Hashtable<>();

    /** Lower-case hex of the bytes, two digits each. */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /** The ad's click trackers with {impid} (its impression id) and {clicktime} (now, ms) filled. */
    public static ArrayList<String> getClickUrls(Ad ad) {
        ArrayList<String> urls = new ArrayList<>();
        if (ad == null || ad.clicktracers == null) {
            return urls;
        }
        String impressionId = impressionIds.get(ad.adid);
        String clickTime = String.valueOf(System.currentTimeMillis());
        for (String url : ad.clicktracers) {
            urls.add(url.replace("{impid}", impressionId == null ? "" : impressionId).replace("{clicktime}", clickTime));
        }
        return urls;
    }
}
