/*
 * Marker interface with no methods; Task casts its callback to ResourceDownloadListener.
 */
package app.task;

public interface TaskCallback {
}
