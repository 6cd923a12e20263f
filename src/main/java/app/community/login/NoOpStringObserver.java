/*
 * Observer that casts each value to String and otherwise ignores it; one shared instance is
 * created when the class loads.
 */
package app.community.login;

import androidx.lifecycle.Observer;

public final class NoOpStringObserver<T> implements Observer {

    @Override
    public void onChanged(Object value) {
        String text = (String) value;
    }

    public static final NoOpStringObserver instance;

    static {
        NoOpStringObserver observer = new NoOpStringObserver<>();
        instance = observer;
    }
}
