/*
 * Holds a lazily created value with double-checked locking. The first get passes its args to
 * create, and volatile publishes the instance to other threads. A null result is not cached.
 */
package app.log.config;

/**
 * 懒加载对象
 */
public abstract class Lazy<T> {
    public volatile T value;

    public abstract T create(Object... args);

    public final T get(Object... args) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    T instance = create(args);
                    value = instance;
                }
            }
        }
        return value;
    }
}
