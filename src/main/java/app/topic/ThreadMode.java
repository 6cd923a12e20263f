/*
 * Thread targets for TaskExecutor.forMode, which maps them by declaration order.
 */
package app.topic;

public enum ThreadMode {
    MAIN,
    SERIAL,
    CONCURRENT
}
