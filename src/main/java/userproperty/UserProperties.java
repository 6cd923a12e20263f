package userproperty;

/**
 * Marker type for the property view that UserPropertyModule returns; it declares no members.
 */
public interface UserProperties {
}
