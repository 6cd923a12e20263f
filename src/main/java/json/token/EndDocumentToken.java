/*
 * Token printed as "EOF"; instance is its shared copy, built when the class loads.
 */
package json.token;

public final class EndDocumentToken extends JsonToken2 {
    public static final EndDocumentToken instance;

    public EndDocumentToken() {
        super(null);
    }

    static {
        EndDocumentToken token = new EndDocumentToken();
        instance = token;
    }
}
