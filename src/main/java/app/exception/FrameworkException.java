/*
 * Unchecked base exception for framework errors, carrying only a message.
 */
package app.exception;

public class FrameworkException extends RuntimeException{
    public FrameworkException(String message) {
        super(message);
    }
}
