/*
 * A credential command the Dart side sent (clear-all, delete, CareLink login), named by its
 * operation reference.
 */
package app.credentials;

public interface CredentialCommand {
    String getCommandId();
}
