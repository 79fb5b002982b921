/*
 * An unchecked exception type with no fields, no message and no extra constructors.
 */
package app.clearall;

public final class StateException extends RuntimeException {
}
