/*
 * Marker type shared by SuccessResult, FailureResult and HttpFailureResult; it declares no
 * methods.
 */
package app.credentials;

public interface OperationResult {
}
