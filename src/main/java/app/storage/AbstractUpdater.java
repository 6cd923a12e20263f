/*
 * Declares an empty abstract base class with no members and no behavior.
 */
package app.storage;

public abstract class AbstractUpdater {
}
