/*
 * Immutable value for one pending journal step on a credential record: its record and transaction
 * refs, the source wire name used to find the registry entry, the phase that decides how replay
 * treats it, the origin, a process ref and a SettingsStore. ReconcileTask reads these from the
 * vault's journal and dispatches on phase.
 */
package app.credentials;

import security.JournalOperation;

import security.SettingsStore;

public final class CredentialJournalEntry {
    public final String recordRef;
    public final String transactionRef;
    public final String sourceWireName;
    public final JournalOperation phase;
    public final String canonicalOrigin;
    public final String processRef;
    public final SettingsStore state;

    public CredentialJournalEntry(String recordRef, String transactionRef, String sourceWireName,
                                  JournalOperation phase, String canonicalOrigin, String processRef,
                                  SettingsStore state) {
        // Only phase and state are checked here, and a null for either throws
        // NullPointerException. The five strings are not checked, but equals and hashCode call
        // methods on them, so they must be non-null.
        phase.getClass();
        state.getClass();
        this.recordRef = recordRef;
        this.transactionRef = transactionRef;
        this.sourceWireName = sourceWireName;
        this.phase = phase;
        this.canonicalOrigin = canonicalOrigin;
        this.processRef = processRef;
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
            return recordRef.equals(other.recordRef) && transactionRef.equals(other.transactionRef)
                    && sourceWireName.equals(other.sourceWireName) && phase == other.phase
                    && canonicalOrigin.equals(other.canonicalOrigin)
                    && processRef.equals(other.processRef) && state == other.state;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = recordRef.hashCode();
        result = 31 * result + transactionRef.hashCode();
        result = 31 * result + sourceWireName.hashCode();
        result = 31 * result + phase.hashCode();
        result = 31 * result + canonicalOrigin.hashCode();
        result = 31 * result + processRef.hashCode();
        result = 31 * result + state.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        // Prints no field values, so refs and origin never reach logs through toString.
        return "CredentialJournalEntryV1(<redacted>)";
    }
}
