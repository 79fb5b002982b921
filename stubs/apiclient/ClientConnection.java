// Stands in for Play services' Api.Client; compile only.
package apiclient;

public interface ClientConnection {
}
