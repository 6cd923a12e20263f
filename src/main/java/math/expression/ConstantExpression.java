/*
 * Leaf node holding a fixed number. It also holds the static apply routine that BinaryExpression
 * uses for all four operators; evaluate ignores the variable map.
 */
package math.expression;

import androidx.annotation.NonNull;

import java.util.Map;

import math.exception.DivideByZeroException;
import net.vallara.autopilot.math.expression.MathExpression;

public class ConstantExpression extends MathExpression {

    /**
     * Not final, so reassigning it changes what later evaluate calls return.
     */
    public double value;

    public ConstantExpression(double value) {
        this.value = value;
    }

    public static double apply(double left, BinaryOperator operator, double right) throws DivideByZeroException {
        switch (operator) {
            case PLUS:
                return left + right;
            case MINUS:
                return left - right;
            case MULTIPLY:
                return left * right;
            case DIVIDE: {
                // Only a zero divisor is rejected, and the check also matches -0.0; for example,
                // apply(7, DIVIDE, 2) gives 3.5.
                if (right == 0) {
                    throw new DivideByZeroException();
                } else {
                    return left / right;
                }
            }
            // Reached only by an enum constant that has no case here; a null operator fails at the
            // switch itself with a NullPointerException.
            default:
                throw new AssertionError("Unexpected math binary operator : " + operator);
        }
    }

    @Override
    public double evaluate(@NonNull Map<String, Double> variableValueMap) {
        return value;
    }
}
