/*
 * Stand-in for the Huawei task framework's cancelable task (its own type, under the package the code
 * imports; the SDK is not in the tree): a task that can be told to stop.
 */
package lib.sdk.task.cancel;

public interface Cancelable<T> {
    void cancel();
}
