/*
 * A mutable key and value pair; HttpTask sends each one as a form part.
 */
package app.http2;

public class KeyValue {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
