/*
 * One-method callback interface whose onDone takes no arguments and returns nothing.
 */
package k.a.a.f.b.post.listener;

public interface EvaluationDoneListener {
    void onDone();
}
