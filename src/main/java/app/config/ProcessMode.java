/*
 * Selects between the shared and the isolated mode; holds no data.
 */
package app.config;

/**
 * 运行模式，共享模式，还是隔离模式
 */
public enum ProcessMode {
    SHARED,

    ISOLATED;
}
