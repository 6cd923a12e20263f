package lib.data.json;

/**
 * A JSON value, the result type of json.codec.JsonConverter (its only user). The JSON library it
 * belongs to is not in the tree beside its tokens (json.token); nothing here builds one.
 */
public abstract class JsonElement2 {
}
