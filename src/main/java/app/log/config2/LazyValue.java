/*
 * Computes a value once, on the first get, through create, using double-checked locking on the
 * volatile field.
 */
package app.log.config2;

public abstract class LazyValue<T> {
    public volatile T value;

    public final T get(Object... params) {
        // A null from create is not kept, so create runs again on the next get.
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    value = create(params);
                }
            }
        }
        return value;
    }

    public abstract T create(Object... params);
}
