/*
 * Turns any throwable into a MathException that carries over only its message.
 */
package math.exception;

public class WrappedMathException extends MathException {

    public WrappedMathException(Throwable cause) {
        super(cause.getMessage());
    }
}
