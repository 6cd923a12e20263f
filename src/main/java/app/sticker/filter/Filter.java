/*
 * Marker interface with no members, implemented by the lookup and glitch filter classes.
 */
package app.sticker.filter;

public interface Filter {

}
