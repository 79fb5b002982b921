/*
 * Holds two anchored patterns, each a fixed versioned prefix followed by at least sixteen letters,
 * digits, underscores or hyphens.
 */
package app.credentials;

public abstract class TransportMigrationPatterns {
    public static final kotlin.text.Regex transportRequestPattern =
            new kotlin.text.Regex("^transport_request_v1_[A-Za-z0-9_-]{16,}$");
    public static final kotlin.text.Regex migrationSubjectPattern =
            new kotlin.text.Regex("^migration_subject_v1_[A-Za-z0-9_-]{16,}$");
}
