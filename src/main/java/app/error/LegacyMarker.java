package app.error;

/**
 * Empty and deprecated; it declares no members or behaviour.
 */
@Deprecated
public class LegacyMarker {
}
