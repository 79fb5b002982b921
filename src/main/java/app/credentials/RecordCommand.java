/*
 * A credential command that seals a record (replace, legacy import), named by its record
 * reference.
 */
package app.credentials;

public interface RecordCommand {
    String getRecordRef();
}
