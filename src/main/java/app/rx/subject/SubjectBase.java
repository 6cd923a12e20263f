package app.rx.subject;

import q0.a.e;
import q0.a.j;

/**
 * One object is both an e and a j to its callers.
 */
abstract public class SubjectBase<T> extends e<T> implements j<T> {


    public SubjectBase() {

    }


}
