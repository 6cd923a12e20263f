/*
 * Multiplies a subexpression's value by a factor fixed at construction; a factor of 0.5 on an
 * operand that evaluates to 7 gives 3.5.
 */
package math.expression;

import androidx.annotation.NonNull;

import java.util.Map;

import math.exception.DivideByZeroException;
import math.exception.MissingVariableException;
import net.vallara.autopilot.math.expression.MathExpression;

public class ScaledExpression extends MathExpression {

    public final double factor;
    public final MathExpression operand;

    public ScaledExpression(double factor, MathExpression operand) {
        this.factor = factor;
        this.operand = operand;
    }

    @Override
    public double evaluate(@NonNull Map<String, Double> variableValueMap) throws DivideByZeroException, MissingVariableException {
        // The operand is re-evaluated on every call, so a changed variable map changes the result,
        // and its exceptions propagate unchanged.
        return factor * operand.evaluate(variableValueMap);
    }
}
