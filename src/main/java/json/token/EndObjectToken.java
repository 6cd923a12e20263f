/*
 * Token printed as "}"; a single shared instance is built in the static initializer.
 */
package json.token;

public final class EndObjectToken extends JsonToken2 {
    public static final EndObjectToken instance;

    public EndObjectToken() {
        super(null);
    }

    static {
        EndObjectToken token = new EndObjectToken();
        instance = token;
    }
}
