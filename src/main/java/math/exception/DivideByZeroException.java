/*
 * Thrown by ConstantExpression.apply when a division's right operand is zero.
 */
package math.exception;

public class DivideByZeroException extends MathException {

    public DivideByZeroException() {
        super("Divide 0 or power(0, negative)");
    }
}
