package app.common;

/**
 * Empty placeholder class.
 */
public final class Stub {}
