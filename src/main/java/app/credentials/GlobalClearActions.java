/*
 * Groups the injected side effects that ClearOperationCoordinator runs during a clear-all, one
 * action per phase step. The coordinator runs each action in ClearPhase order and writes
 * the next phase only after that action returns. A failing action therefore leaves the marker at
 * its phase, ready to be retried.
 */
package app.credentials;

import app.bridge.DeferredTask;
import app.checks.Checker;
import app.bridge2.EmptyStateCheck;
import app.bridge2.FileCleanupTask;
import app.bridge2.SettingsResetTask;

/** Injectable cleanup side effects for the clear-all phases. */
public final class GlobalClearActions {

    /**
     * Runs while the marker is at REQUESTED, from both beginCleanup and runCleanup. Success moves
     * the marker to CONSUMERS_STOPPED.
     */
    public final SettingsResetTask stopConsumers;

    /**
     * Runs at CONSUMERS_STOPPED; success leads to EXTERNAL_REFS_CLEARED.
     */
    public final SettingsResetTask clearExternalRefs;

    /**
     * Runs at EXTERNAL_REFS_CLEARED; success leads to CREDENTIAL_TRANSACTIONS_CLEARED.
     */
    public final FileCleanupTask clearCredentialTransactions;

    /**
     * Runs at CREDENTIAL_TRANSACTIONS_CLEARED; success leads to RECORDS_CLEARED.
     */
    public final FileCleanupTask clearRecords;

    /**
     * Runs at RECORDS_CLEARED; success leads to REGISTRY_CLEARED.
     */
    public final FileCleanupTask clearRegistry;

    /**
     * Runs at REGISTRY_CLEARED; success leads to CARELINK_CLEARED.
     */
    public final DeferredTask clearCareLink;

    /**
     * Runs at CARELINK_CLEARED; success leads to LEGACY_CLEARED.
     */
    public final SettingsResetTask clearLegacy;

    /**
     * The last action run before a restart: it runs at LEGACY_CLEARED and leads to ALIAS_DELETED.
     */
    public final Checker deleteAlias;

    public final EmptyStateCheck verifyPostRestartAbsence;

    public GlobalClearActions(
            SettingsResetTask stopConsumers,
            SettingsResetTask clearExternalRefs,
            FileCleanupTask clearCredentialTransactions,
            FileCleanupTask clearRecords,
            FileCleanupTask clearRegistry,
            DeferredTask clearCareLink,
            SettingsResetTask clearLegacy,
            Checker deleteAlias,
            EmptyStateCheck verifyPostRestartAbsence
    ) {
        this.stopConsumers = stopConsumers;
        this.clearExternalRefs = clearExternalRefs;
        this.clearCredentialTransactions = clearCredentialTransactions;
        this.clearRecords = clearRecords;
        this.clearRegistry = clearRegistry;
        this.clearCareLink = clearCareLink;
        this.clearLegacy = clearLegacy;
        this.deleteAlias = deleteAlias;
        this.verifyPostRestartAbsence = verifyPostRestartAbsence;
    }

    @Override
    public final String toString() {
        // Unlike the credential value types, toString shows every action through that action's own
        // toString.
        return "GlobalClearActionsV1(stopConsumers=" + stopConsumers + ", clearExternalRefs=" + clearExternalRefs + ", clearCredentialTransactions=" + clearCredentialTransactions + ", clearRecords=" + clearRecords + ", clearRegistry=" + clearRegistry + ", clearCareLink=" + clearCareLink + ", clearLegacy=" + clearLegacy + ", deleteAlias=" + deleteAlias + ", verifyPostRestartAbsence=" + verifyPostRestartAbsence + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof GlobalClearActions)) {
            return false;
        }
        GlobalClearActions globalClearActions = (GlobalClearActions) other;

        // equals and hashCode dereference every action, so all nine must be non-null for them to
        // work.
        if (!stopConsumers.equals(globalClearActions.stopConsumers)) {
            return false;
        }

        if (!clearExternalRefs.equals(globalClearActions.clearExternalRefs)) {
            return false;
        }

        if (!clearCredentialTransactions.equals(globalClearActions.clearCredentialTransactions)) {
            return false;
        }

        if (!clearRecords.equals(globalClearActions.clearRecords)) {
            return false;
        }

        if (!clearRegistry.equals(globalClearActions.clearRegistry)) {
            return false;
        }

        if (!clearCareLink.equals(globalClearActions.clearCareLink)) {
            return false;
        }

        if (!clearLegacy.equals(globalClearActions.clearLegacy)) {
            return false;
        }

        if (!deleteAlias.equals(globalClearActions.deleteAlias)) {
            return false;
        }

        return verifyPostRestartAbsence.equals(globalClearActions.verifyPostRestartAbsence);
    }

    @Override
    public final int hashCode() {
        int result = stopConsumers.hashCode();
        result = (31 * result) + clearExternalRefs.hashCode();
        result = (31 * result) + clearCredentialTransactions.hashCode();
        result = (31 * result) + clearRecords.hashCode();
        result = (31 * result) + clearRegistry.hashCode();
        result = (31 * result) + clearCareLink.hashCode();
        result = (31 * result) + clearLegacy.hashCode();
        result = (31 * result) + deleteAlias.hashCode();
        return (31 * result) + verifyPostRestartAbsence.hashCode();
    }
}
