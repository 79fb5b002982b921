// Stands in for Play services' GoogleApiClient.ConnectionCallbacks; compile only.
package apiclient;

public interface ConnectionCallbacks {
}
