/*
 * Thrown by VariableExpression when the map yields no value for its name.
 */
package math.exception;

public class MissingVariableException extends MathException {

    public MissingVariableException(String variableName) {
        super("Miss variable(" + variableName + " in variableValueMap");
    }
}
