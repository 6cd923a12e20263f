package ad.tracking.common;

/**
 * A numeric code of the ad framework; DefaultCode's is 0.
 */
public class Code {
    public final int code;

    public Code(int code) {
        this.code = code;
    }
}
