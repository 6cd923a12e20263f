package userproperty;

/**
 * The property view that UserPropertyModule returns.
 */
public interface UserProperties {
    boolean isNewInitialUser(boolean isInteractiveRequest);
}
