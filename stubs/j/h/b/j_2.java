/*
 * Stand-in for the Baidu ads SDK's test-server switch (an SDK-internal class under the short name the
 * mediation SDK's Baidu init sets; the Baidu SDK here is the stand-in in com/baidu).
 */
package j.h.b;

public final class j_2 {
    public static boolean a;
}
