/*
 * Runs one reconciliation pass over a CredentialVault and reports CLEAN or FAIL_CLOSED. It replays
 * the vault's journal against the registry, reloads the registry, verifies each listed record's
 * sealed file, and deletes sealed files that no registry entry names. Any throw anywhere in the
 * pass becomes FAIL_CLOSED, so callers always get an outcome rather than an exception.
 */
package app.credentials;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ReconcileTask extends j5.g_2 implements kotlin.jvm.functions.Function0 {
    public ReconcileTask(int arity, Object receiver, Class owner, String name, String signature,
                         int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }

    @Override
    public final Object invoke() {
        // The vault comes from the inherited field e. If that field is not a CredentialVault, the
        // cast fails and the catch returns FAIL_CLOSED.
        CredentialVault vault = (CredentialVault) this.e;

        File recordsDir = vault.recordsDir;

        try {
            Map registry = vault.loadRegistry();
            ArrayList iterable = vault.stateStore.readRecords();
            Iterator iterator = iterable.iterator();

            // Replay every pending journal entry against the current registry.
            while (iterator.hasNext()) {
                CredentialJournalEntry entry = (CredentialJournalEntry) iterator.next();
                // The registry is keyed by subject ref. With no matching entry, get returns
                // null, and the replay method receives that null.
                CredentialRegistryEntry registryEntry =
                        (CredentialRegistryEntry) registry.get(entry.subjectRef);

                // Operation ordinal 0 goes to cleanUpDeletion and ordinal 1 to reconcile. Any other
                // ordinal throws, which the catch turns into FAIL_CLOSED.
                switch (entry.operation.ordinal()) {
                    case 0:
                        vault.cleanUpDeletion(entry, registryEntry);
                        break;

                    case 1:
                        vault.reconcile(entry, registryEntry);
                        break;

                    default:
                        throw new androidx.car.app.u_2();
                }
            }

            // The registry is read again so the checks below see it as it stands after replay, not
            // the copy used for dispatch.
            Map finalRegistry = vault.loadRegistry();

            for (Map.Entry finalEntry : (Iterable<Map.Entry>) finalRegistry.entrySet()) {
                CredentialRegistryEntry entryValue = (CredentialRegistryEntry) finalEntry.getValue();
                File file = new File(recordsDir, entryValue.recordRef + ".sealed");

                // Each surviving entry must verify against the file recordRef + ".sealed" in
                // recordsDir, and a single failure aborts the whole pass as FAIL_CLOSED.
                if (!CredentialVault.verifyRecord(vault, file, entryValue.recordRef, null,
                        entryValue.sourceWireName, 4)) {
                    throw new IllegalStateException("Check failed.");
                }
            }

            Iterable registryValues = finalRegistry.values();
            ArrayList recordRefs = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(registryValues, 10));
            Iterator registryValueIterator = registryValues.iterator();

            while (registryValueIterator.hasNext()) {
                recordRefs.add(((CredentialRegistryEntry) registryValueIterator.next()).recordRef);
            }

            Set allowedRecordRefs = kotlin.collections.CollectionsKt.toSet(recordRefs);
            // listFiles gives null when the directory cannot be listed. Treating that as empty
            // means this step removes nothing.
            File[] listedFiles = recordsDir.listFiles();

            if (listedFiles == null) {
                listedFiles = new File[0];
            }

            ArrayList regularFiles = new ArrayList();

            for (File listedFile : listedFiles) {
                // Only regular files are considered, so subdirectories are neither checked nor
                // deleted.
                if (listedFile.isFile()) {
                    regularFiles.add(listedFile);
                }
            }

            Iterable regularFilesIterable = regularFiles;
            Iterator regularFileIterator = regularFilesIterable.iterator();

            // Delete sealed files no registry entry refers to; hidden files abort reconciliation.
            while (regularFileIterator.hasNext()) {
                File residualFile = (File) regularFileIterator.next();
                String name = residualFile.getName();
                name.getClass();

                if (name.length() > 0 && kotlin.text.CharsKt.equals(name.charAt(0), '.', false)) {
                    throw new IllegalStateException("Credential reconciliation failed");
                }

                String fileName = residualFile.getName();
                fileName.getClass();
                String withoutSealedSuffix = kotlin.text.StringsKt.substringBeforeLast(fileName, '.', fileName);

                // Any name built this way ends in ".sealed", so a regular file whose name lacks
                // that ending, such as notes.txt, fails the pass instead of being deleted.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(residualFile.getName(), withoutSealedSuffix + ".sealed")) {
                    throw new IllegalStateException("Check failed.");
                }

                // Once the check above passes, withoutSealedSuffix is exactly the name minus
                // ".sealed". For example, with registry refs {r1}, r1.sealed stays and r2.sealed
                // is deleted.
                if (!allowedRecordRefs.contains(withoutSealedSuffix)) {
                    CredentialVault.deleteFile(residualFile);
                }
            }

            // Reached only when replay, verification and cleanup all complete without a throw.
            return ReconcileOutcome.CLEAN;
        } catch (Throwable th) {
            // Catching Throwable covers errors as well as exceptions. Some replay or deletion work
            // may already be done when FAIL_CLOSED is returned.
            return ReconcileOutcome.FAIL_CLOSED;
        }
    }
}
