/*
 * Wraps one subexpression and rounds its value down with Math.floor, toward negative infinity, so
 * 2.7 becomes 2.0 and -2.5 becomes -3.0. Errors from the operand pass through unchanged.
 */
package math.expression;

import androidx.annotation.NonNull;

import java.util.Map;

import math.exception.DivideByZeroException;
import math.exception.MissingVariableException;
import net.vallara.autopilot.math.expression.MathExpression;

public class FloorExpression extends MathExpression {

    public final MathExpression operand;

    public FloorExpression(MathExpression operand) {
        this.operand = operand;
    }

    @Override
    public double evaluate(@NonNull Map<String, Double> variableValueMap) throws DivideByZeroException, MissingVariableException {
        return Math.floor(operand.evaluate(variableValueMap));
    }
}
