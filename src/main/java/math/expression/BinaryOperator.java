/*
 * Operators for BinaryExpression; precedence ranks MULTIPLY and DIVIDE (2) above PLUS and MINUS
 * (1).
 */
package math.expression;

public enum BinaryOperator {
    PLUS(1, 1),
    MINUS(1, 1),
    MULTIPLY(2, 1),
    DIVIDE(2, 1);

    public final int precedence;
    public final int arity;

    BinaryOperator(int precedence, int arity) {
        this.precedence = precedence;
        this.arity = arity;
    }
}
