/*
 * Unchecked exception with only the default constructor, so it carries no message or cause.
 */
package app.credentials;

public final class SyncFailure extends RuntimeException {}
