package app.rx.subject;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * One object is both an Observable and an Observer to its callers.
 */
abstract public class SubjectBase<T> extends Observable<T> implements Observer<T> {


    public SubjectBase() {

    }


}
