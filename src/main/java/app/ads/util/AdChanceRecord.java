/*
 * Pairs an ad chance key and value with the wall-clock millisecond time at which the record is
 * created.
 */
package app.ads.util;

public class AdChanceRecord {
    public String key;
    public String value;
    public long timestamp;

    public AdChanceRecord(String key, String value) {
        this.key = key;
        this.value = value;
        timestamp = System.currentTimeMillis();
    }
}
