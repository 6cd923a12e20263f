/*
 * Seven priority levels, S through E, plus a lazy level.
 */
package app.config;

public enum PriorityLevel {
    LEVEL_S,
    LEVEL_A,
    LEVEL_B,
    LEVEL_C,
    LEVEL_D,
    LEVEL_E,

    /**
     * 就是惰性的
     */
    LEVEL_LAZY;
}
