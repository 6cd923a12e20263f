/*
 * A final class with no members beyond the implicit constructor.
 */
package app.data.types;

public final class EmptyHolder {
}
