/*
 * Token carrying one value of any type; equality compares the values.
 */
package json.token;

public class ValueToken<T> extends JsonToken2 {
public final T value;

    public ValueToken(T value) {
        super(null);
        this.value = value;
    }

}
