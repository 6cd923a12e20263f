/*
 * The single check an alert must pass before it may be shown.
 */
package app.alert;

public interface AlertCondition {

    boolean isSatisfied();

}
