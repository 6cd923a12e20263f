package app.math.parser;

import androidx.annotation.Nullable;

import math.exception.BadFormatException;
import math.exception.DivideByZeroException;
import math.exception.MissingVariableException;
import math.exception.WrappedMathException;
import app.common.CommonUtils;
import net.vallara.autopilot.math.expression.MathExpression;

public class ParenthesisParser {

    // Trying to parse (...). If finding one, cursor will be set to
    // the position after that ")". If finding no one, only leading whitespace is skipped.
    public static @Nullable MathExpression parseParenthesized(ExpressionReader reader)
            throws BadFormatException, WrappedMathException, DivideByZeroException, MissingVariableException {

        reader.skipWhitespace();
        Character currentChar = reader.peek();
        // A missing "(" is not an error. Null lets the caller try other forms, and only whitespace
        // has been consumed.
        if (currentChar != null && currentChar == '(') {
            reader.advance();
        } else {
            return null;
        }

        // Counts the "(" not yet closed, including the one just consumed. The ")" that brings it
        // to zero closes this group.
        int stackSize = 1;  // when calling parseParenthesized(), we already have a "("
        StringBuilder subExp = new StringBuilder();
        for (currentChar = reader.peek(); currentChar != null; currentChar = reader.peek()) {
            reader.advance();  // deal with currentChar, advance the reader immediately
            if (currentChar == '(') {
                // find a sub-parenthesis, which is not what we're looking for here
                // so just append it to the caller sub-expression, do not try to go deeper
                subExp.append(currentChar);
                stackSize++;
            } else if (currentChar == ')') {
                // find an ")", end of caller sub-expression when the stack is empty
                stackSize--;
                if (stackSize == 0) {
                    // The text between the outer pair is parsed by a fresh reader, with nested
                    // pairs kept. For example, "(a*(b+c))" yields "a*(b+c)".
                    return CommonUtils.parseExpression(new ExpressionReader(subExp.toString()));
                }
                subExp.append(currentChar);
            } else {
                subExp.append(currentChar);
            }
        }
        // The text ran out before the count reached zero, as in "(a+(b)".
        throw new BadFormatException(reader);
    }
}
