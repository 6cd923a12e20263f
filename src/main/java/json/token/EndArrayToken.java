/*
 * Token printed as "]"; instance holds the one copy made when the class loads.
 */
package json.token;

public final class EndArrayToken extends JsonToken2 {
    public static final EndArrayToken instance;

    public EndArrayToken() {
        super(null);
    }

    static {
        EndArrayToken token = new EndArrayToken();
        instance = token;
    }
}
