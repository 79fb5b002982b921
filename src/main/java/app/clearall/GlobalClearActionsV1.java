/*
 * Holds the nine tasks that make up a global clear as one immutable value: settings tasks, store
 * deletions, a CareLink clearer, an alias deleter and a storage-empty check. It only stores and
 * compares them; running them, and in what order, is left to whoever receives this object.
 * Equality and hash cover all nine fields, and unlike the command and metadata types its toString
 * prints every field.
 */
package app.clearall;

import alias.AliasDeleter;
import app.maintenance.ClearSettingsTask;
import app.maintenance.DeleteStoreTask;
import app.maintenance.StorageEmptyCheck;
import carelink.CareLinkClearer;

public final class GlobalClearActionsV1 {

    /**
     * The first of the three ClearSettingsTask slots; stopConsumers, clearExternalRefs and
     * clearLegacy share a type, so their constructor positions must not be swapped.
     */
    public final ClearSettingsTask stopConsumers;
    public final ClearSettingsTask clearExternalRefs;
    /**
     * clearCredentialTransactions, clearRecords and clearRegistry are all DeleteStoreTask values,
     * so these constructor arguments can also be swapped without a compile error.
     */
    public final DeleteStoreTask clearCredentialTransactions;
    public final DeleteStoreTask clearRecords;
    public final DeleteStoreTask clearRegistry;
    public final CareLinkClearer clearCareLink;
    public final ClearSettingsTask clearLegacy;
    public final AliasDeleter deleteAlias;
    /**
     * The check against storage is held like the other tasks; nothing here calls it.
     */
    public final StorageEmptyCheck verifyPostRestartAbsence;


    public GlobalClearActionsV1(ClearSettingsTask stopConsumers, ClearSettingsTask clearExternalRefs, DeleteStoreTask clearCredentialTransactions, DeleteStoreTask clearRecords, DeleteStoreTask clearRegistry, CareLinkClearer clearCareLink, ClearSettingsTask clearLegacy, AliasDeleter deleteAlias, StorageEmptyCheck verifyPostRestartAbsence) {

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
    public boolean equals(Object other) {
        boolean result = false;

        if (this == other) {
            result = true;
        } else if (other instanceof GlobalClearActionsV1) {
            GlobalClearActionsV1 a = (GlobalClearActionsV1) other;
            // Every field is compared with equals, so none of the nine may be null when equality
            // is checked.
            if (stopConsumers.equals(a.stopConsumers) && clearExternalRefs.equals(a.clearExternalRefs) && clearCredentialTransactions.equals(a.clearCredentialTransactions) && clearRecords.equals(a.clearRecords) && clearRegistry.equals(a.clearRegistry) && clearCareLink.equals(a.clearCareLink) && clearLegacy.equals(a.clearLegacy) && deleteAlias.equals(a.deleteAlias) && verifyPostRestartAbsence.equals(a.verifyPostRestartAbsence)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the nine hashes in field order with multiplier 31, the same order equals uses.
        int result = stopConsumers.hashCode();
        result = 31 * result + clearExternalRefs.hashCode();
        result = 31 * result + clearCredentialTransactions.hashCode();
        result = 31 * result + clearRecords.hashCode();
        result = 31 * result + clearRegistry.hashCode();
        result = 31 * result + clearCareLink.hashCode();
        result = 31 * result + clearLegacy.hashCode();
        result = 31 * result + deleteAlias.hashCode();
        result = 31 * result + verifyPostRestartAbsence.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Each task's own toString is included, so this string reveals whatever those objects
        // print.
        return "GlobalClearActionsV1(stopConsumers=" + stopConsumers + ", clearExternalRefs=" + clearExternalRefs + ", clearCredentialTransactions=" + clearCredentialTransactions + ", clearRecords=" + clearRecords + ", clearRegistry=" + clearRegistry + ", clearCareLink=" + clearCareLink + ", clearLegacy=" + clearLegacy + ", deleteAlias=" + deleteAlias + ", verifyPostRestartAbsence=" + verifyPostRestartAbsence + ")";
    }
}
