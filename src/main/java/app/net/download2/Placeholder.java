/*
 * Empty class; execute iterates config.parts as instances of it.
 */
package app.net.download2;

public class Placeholder {
}
