/*
 * Two kinds of tracked item: a config item or an event.
 */
package app.config;

public enum TrackType {
    /**
     * 配置项
     */
    Config,
    /**
     * 事件
     */
    Event
}
