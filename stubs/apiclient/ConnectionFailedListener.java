// Stands in for Play services' GoogleApiClient.OnConnectionFailedListener; compile only.
package apiclient;

public interface ConnectionFailedListener {
}
