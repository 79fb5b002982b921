/*
 * Holds two anchored regular expressions for request and subject identifiers.
 */
package app.clearall;

public abstract class RequestPatterns {

    public static final g4.e_2 transportRequestPattern = new g4.e_2("^transport_request_v1_[A-Za-z0-9_-]{16,}$");

    public static final g4.e_2 migrationSubjectPattern = new g4.e_2("^migration_subject_v1_[A-Za-z0-9_-]{16,}$");
}
