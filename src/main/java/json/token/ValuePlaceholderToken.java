/*
 * Shared value token with a null value, printed as "a value" and returned by normalize for every
 * ValueToken.
 */
package json.token;

public final class ValuePlaceholderToken extends ValueToken {
    public static final ValuePlaceholderToken instance;

    public ValuePlaceholderToken() {
        super(null);
    }

    static {
        ValuePlaceholderToken token = new ValuePlaceholderToken();
        instance = token;
    }
}
