/*
 * List-backed stack whose pop removes and returns the last element; popping an empty stack throws
 * IndexOutOfBoundsException.
 */
package app.util.stack;

import java.util.ArrayList;

public class ObjectStack<T> {

    public ArrayList<T> items;

    /**
     * capacity only presizes the list, which starts empty and can still grow.
     */
    public ObjectStack(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public T pop() {
        return items.remove(items.size() - 1);
    }
}
