/*
 * Marker type for process states, implemented by PresentProcessState; it declares no methods.
 */
package app.credentials;

public interface ProcessState {
}
