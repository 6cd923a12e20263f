/*
 * Token printed as ":", shared through the static instance field.
 */
package json.token;

public final class ColonToken extends JsonToken2 {
    public static final ColonToken instance;

    public ColonToken() {
        super(null);
    }

    static {
        ColonToken token = new ColonToken();
        instance = token;
    }
}
