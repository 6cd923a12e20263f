/*
 * Stand-in for the Baidu ads SDK's app-id setting (an SDK-internal class under the short name the
 * mediation SDK's Baidu init calls; the Baidu SDK here is the stand-in in com/baidu): keeps the app id.
 */
package j.h.b;

public final class c {
    public static String appId;

    public static void a(String appId) {
        c.appId = appId;
    }
}
