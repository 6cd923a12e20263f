/*
 * Checked exception for unparseable input, naming the reader's text and its current position.
 */
package math.exception;

import app.math.parser.ExpressionReader;

public class BadFormatException extends MathException {

    public BadFormatException(ExpressionReader reader) {
        super(new StringBuilder("Bad math expression format : ").append(reader.text + ", at index " + reader.position).toString());
    }
}
