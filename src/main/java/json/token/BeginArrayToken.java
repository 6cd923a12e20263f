/*
 * Token printed as "["; instance is the shared copy created when the class loads.
 */
package json.token;

public final class BeginArrayToken extends JsonToken2 {
    public static final BeginArrayToken instance;

    public BeginArrayToken() {
        super(null);
    }

    static {
        BeginArrayToken token = new BeginArrayToken();
        instance = token;
    }
}
