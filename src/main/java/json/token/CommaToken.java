/*
 * Token printed as ",", shared through the static instance field.
 */
package json.token;

public final class CommaToken extends JsonToken2 {
    public static final CommaToken instance;

    public CommaToken() {
        super(null);
    }

    static {
        CommaToken token = new CommaToken();
        instance = token;
    }
}
