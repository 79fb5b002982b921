// Stands in for Play services base's Api.ApiOptions.
package app.api;

public interface ApiOptions {
}
