package app.permission;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableEmpty;

import java.util.Iterator;
import java.util.List;

/**
 * Maps a batch of permission results to whether every permission in it was granted.
 */
public final class AllGrantedFunction<T, R> implements Function {
    public static final AllGrantedFunction INSTANCE = new AllGrantedFunction<>();

    /**
     * Every element must be a Permission, or the cast throws ClassCastException.
     */
    @Override
    public Object apply(Object permissions) {
        List list = (List) permissions;
        if (!list.isEmpty()) {
            Boolean allGranted = Boolean.TRUE;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                // The scan stops at the first denied permission.
                if (!((Permission) iterator.next()).granted) {
                    allGranted = Boolean.FALSE;
                    break;
                }
            }
            // A non-empty batch yields exactly one Boolean.
            return Observable.just(allGranted);
        }
        // an empty batch emits nothing
        return ObservableEmpty.INSTANCE;
    }
}
