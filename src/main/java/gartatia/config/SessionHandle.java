/*
 * Marker interface with no members; GartaTiaSession implements it.
 */
package gartatia.config;

public interface SessionHandle {
}
