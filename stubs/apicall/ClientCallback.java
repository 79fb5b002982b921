// Stands in for Play services' internal client callbacks (connection and failure listener in one),
// as SharedUtils' merged client builder passes them on; compile only.
package apicall;

public interface ClientCallback {
}
