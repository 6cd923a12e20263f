package app.collage.pool;

import java.util.LinkedList;
import java.util.Queue;

public abstract class ObjectPool<T> {

    public final int maxSize;

    public final Queue<T> pool;

    /**
     * Creates a new instance when the pool is empty.
     */
    public abstract T create();

    /**
     * Clears a pooled instance before it is handed out again.
     */
    public abstract T reset(T obj);

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
        this.pool = new LinkedList<>();
    }

    /**
     * Reuses the head of the queue if there is one; a new object is created only when the queue is
     * empty.
     */
    public final T acquire() {
        if (this.pool.size() == 0) {
            return create();
        }
        return reset(this.pool.poll());
    }
}
