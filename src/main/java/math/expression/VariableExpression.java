/*
 * Leaf node that looks up its name in the supplied map each time it is evaluated.
 */
package math.expression;

import androidx.annotation.NonNull;

import java.util.Map;

import math.exception.MissingVariableException;
import net.vallara.autopilot.math.expression.MathExpression;

public class VariableExpression extends MathExpression {

    public String name;

    public VariableExpression(String name) {
        this.name = name;
    }

    @Override
    public double evaluate(@NonNull Map<String, Double> variableValueMap) throws MissingVariableException {
        Double value = variableValueMap.get(name);
        // An absent name and a name mapped to null both land here, because Map.get returns null in
        // either case; otherwise the Double is unboxed.
        if (value == null) {
            throw new MissingVariableException(name);
        }
        return value;
    }
}
