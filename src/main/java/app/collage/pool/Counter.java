/*
 * Holds one static, mutable id counter and a singleton instance with no other state.
 */
package app.collage.pool;

public final class Counter {
    public static long nextId;
    public static final Counter INSTANCE = new Counter();
}
