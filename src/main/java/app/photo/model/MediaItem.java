/*
 * Empty common supertype, extended by PhotoEntry and TimeEntry.
 */
package app.photo.model;

public class MediaItem {
}
