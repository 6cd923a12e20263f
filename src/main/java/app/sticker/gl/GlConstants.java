/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.sticker.gl;

public final class GlConstants {
}
