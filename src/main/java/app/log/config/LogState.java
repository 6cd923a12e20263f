/*
 * Process-wide static state: an atomic initialization flag and the app key.
 */
package app.log.config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 埋点程序的状态类
 */
public final class LogState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static String appKey = "";

}
