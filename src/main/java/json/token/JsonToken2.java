/*
 * Base of the JSON tokens: structural tokens for brackets, braces, comma, colon and end of
 * document, plus ValueToken for literal values. equals, hashCode and toString are shared by every
 * kind.
 */
package json.token;

import app.helpers.AppHelpers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public abstract class JsonToken2 {
    // The marker argument is unused; subclasses pass null.
    public JsonToken2(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    public JsonToken2() {
    }

    /**
     * Non-value tokens compare by identity, so a BeginArrayToken built with its public constructor
     * does not equal BeginArrayToken.instance. ValueToken("a") does equal another ValueToken("a").
     */
    public boolean equals(@Nullable Object o) {
        boolean result;
        // Equal if it is the same object, or if both are ValueTokens and Intrinsics.areEqual accepts their two
        // values.
        if (!(super.equals(o)) && (!(this instanceof ValueToken) || !(o instanceof ValueToken) || !Intrinsics.areEqual(((ValueToken)this).value, ((ValueToken)o).value))) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public int hashCode() {
        // All tokens of one class share this hash, for example every ValueToken whatever its
        // value.
        return this.getClass().hashCode();
    }

    // Every value token maps to the shared placeholder.
    @NotNull
    public final JsonToken2 normalize() {
       return (this instanceof ValueToken) ? json.token.ValuePlaceholderToken.instance : this;
    }

    @NotNull
    public String toString() {
        String result;
        // The placeholder is itself a ValueToken, so it is left out here and handled by the next
        // branch.
        if (this instanceof ValueToken && !(this instanceof ValuePlaceholderToken)) {
            Object value = ((ValueToken)this).value;
            // A String value is put between '"' characters. Other values, such as 42 or null, go
            // through String.valueOf and print as 42 or null.
            if (value instanceof String) {
                StringBuilder builder = AppHelpers.newBuilderChar('"');
                builder.append(((ValueToken)this).value);
                builder.append('"');
                value = builder.toString();
            }

            result = String.valueOf(value);
        } else if (this instanceof ValuePlaceholderToken) {
            result = "a value";
        } else if (this instanceof json.token.BeginObjectToken) {
            result = "{";
        } else if (this instanceof json.token.EndObjectToken) {
            result = "}";
        } else if (this instanceof json.token.BeginArrayToken) {
            result = "[";
        } else if (this instanceof json.token.EndArrayToken) {
            result = "]";
        } else if (this instanceof json.token.CommaToken) {
            result = ",";
        } else if (this instanceof ColonToken) {
            result = ":";
        } else {
            // A subclass outside the listed kinds ends up here and throws
            // NoWhenBranchMatchedException.
            if (!(this instanceof json.token.EndDocumentToken)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            result = "EOF";
        }
        return result;
    }
}
