/*
 * Checked base type that the other math exceptions extend, holding just a message.
 */
package math.exception;

public class MathException extends Exception {

    public MathException(String message) {
        super(message);
    }
}
