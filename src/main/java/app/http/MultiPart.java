/*
 * Empty type held in RequestConfig's multipart list; it has no fields.
 */
package app.http;

public class MultiPart {
}
