/*
 * Token printed as "{"; a single shared instance is built in the static initializer.
 */
package json.token;

public final class BeginObjectToken extends JsonToken2 {
    public static final BeginObjectToken instance;

    public BeginObjectToken() {
        super(null);
    }

    static {
        BeginObjectToken token = new BeginObjectToken();
        instance = token;
    }
}
