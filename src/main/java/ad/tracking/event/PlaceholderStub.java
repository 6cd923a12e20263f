/*
 * Empty class with no fields or methods, so it carries no behavior.
 */
package ad.tracking.event;

public class PlaceholderStub {

}
