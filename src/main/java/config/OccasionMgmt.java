package config;

/**
 * The occasion-management part of a remote config.
 */
public final class OccasionMgmt {
}
