/*
 * Tree node that combines two subexpressions. Both are evaluated against the same variable map,
 * and the two results go to ConstantExpression.apply, which does the arithmetic. A missing
 * variable on either side, or a zero divisor, propagates as a checked exception.
 */
package math.expression;

import androidx.annotation.NonNull;

import java.util.Map;

import math.exception.DivideByZeroException;
import math.exception.MissingVariableException;
import net.vallara.autopilot.math.expression.MathExpression;

public class BinaryExpression extends MathExpression {

    public final MathExpression left;
    public final BinaryOperator operator;
    public final MathExpression right;

    public BinaryExpression(MathExpression left, BinaryOperator operator, MathExpression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    @Override
    public double evaluate(@NonNull Map<String, Double> variableValueMap) throws DivideByZeroException, MissingVariableException {
        // Java evaluates arguments left to right, so the left subtree runs first, and a failure
        // there means the right subtree is never evaluated.
        return ConstantExpression.apply(left.evaluate(variableValueMap), operator, right.evaluate(variableValueMap));
    }
}
