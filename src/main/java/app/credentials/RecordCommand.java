/*
 * A credential command that seals a record (replace, legacy import), named by its record
 * reference, which is the operation reference the Dart side sent.
 */
package app.credentials;

public interface RecordCommand extends CredentialCommand {
    String getRecordRef();

    @Override
    default String getCommandId() {
        return getRecordRef();
    }
}
