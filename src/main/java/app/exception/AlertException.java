/*
 * Runtime exception for alert failures, a subtype of FrameworkException.
 */
package app.exception;

public class AlertException extends FrameworkException {

    public AlertException(String message) {
        super(message);
    }
}
