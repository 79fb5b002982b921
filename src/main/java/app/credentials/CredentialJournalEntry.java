/*
 * Immutable value for one pending journal step on a credential record: its transaction and record
 * refs, the subject ref used to find the registry entry, the operation that decides how replay
 * treats it, the source wire name, the origin and a SettingsStore. ReconcileTask reads these from
 * the vault's journal and dispatches on operation.
 */
package app.credentials;

import security.JournalOperation;

import security.SettingsStore;

public final class CredentialJournalEntry {
    public final String transactionRef;
    public final String recordRef;
    public final String subjectRef;
    public final JournalOperation operation;
    public final String sourceWireName;
    public final String canonicalOrigin;
    public final SettingsStore state;

    public CredentialJournalEntry(String transactionRef, String recordRef, String subjectRef,
                                  JournalOperation operation, String sourceWireName,
                                  String canonicalOrigin, SettingsStore state) {
        // Only operation and state are checked here, and a null for either throws
        // NullPointerException. The five strings are not checked, but equals and hashCode call
        // methods on them, so they must be non-null.
        operation.getClass();
        state.getClass();
        this.transactionRef = transactionRef;
        this.recordRef = recordRef;
        this.subjectRef = subjectRef;
        this.operation = operation;
        this.sourceWireName = sourceWireName;
        this.canonicalOrigin = canonicalOrigin;
        this.state = state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof CredentialJournalEntry) {
            CredentialJournalEntry other = (CredentialJournalEntry) obj;

            // state is compared by reference, so two entries holding distinct but equal
            // SettingsStore objects are unequal.
            return transactionRef.equals(other.transactionRef) && recordRef.equals(other.recordRef)
                    && subjectRef.equals(other.subjectRef) && operation == other.operation
                    && sourceWireName.equals(other.sourceWireName)
                    && canonicalOrigin.equals(other.canonicalOrigin) && state == other.state;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = transactionRef.hashCode();
        result = 31 * result + recordRef.hashCode();
        result = 31 * result + subjectRef.hashCode();
        result = 31 * result + operation.hashCode();
        result = 31 * result + sourceWireName.hashCode();
        result = 31 * result + canonicalOrigin.hashCode();
        result = 31 * result + state.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        // Prints no field values, so refs and origin never reach logs through toString.
        return "CredentialJournalEntryV1(<redacted>)";
    }
}
