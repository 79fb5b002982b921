/*
 * Reconciles a CredentialStore's journal, registry and sealed record files in one pass, and
 * reports CLEAN or FAIL_CLOSED. It first replays each journal entry from the store's repository
 * according to its operation. It then reloads the registry and requires every registered record to
 * match its .sealed file in the records directory. Last, it deletes the regular files in that
 * directory that no registry entry refers to. A throw at any step, from a store call or from an
 * explicit check, ends the pass with FAIL_CLOSED, and nothing already done is rolled back.
 */
package app.clearall;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class CredentialReconciler extends z3.f_2 implements y3.a_2 {
    /**
     * Passes all seven arguments straight to the superclass; this class adds no fields of its own.
     */
    public CredentialReconciler(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
    }

    @Override
    public final Object b() {
        CredentialStore store = (CredentialStore) this.e;
        File recordsDir = store.recordsDir;
        try {
            // This first snapshot serves only the replay lookups. A subject with no registry entry
            // yields null from Map.get, and that null is what the store call receives.
            Map registry = store.loadRegistry();
            // replay pending journal entries against the registry
            for (Object item : store.repository.entries()) {
                CredentialJournalEntry entry = (CredentialJournalEntry) item;
                MutationType operation = entry.operation;
                String subjectRef = entry.subjectRef;
                // Dispatch follows MutationType's declaration order: the first constant reconciles
                // and the second deletes. Any other ordinal throws, and the catch turns that into
                // FAIL_CLOSED. Reordering the enum constants would change which action runs.
                switch (operation.ordinal()) {
                    case 0:
                        store.reconcileCredential(entry, (CredentialRegistryEntry) registry.get(subjectRef));
                        break;
                    case 1:
                        store.deleteRecord(entry, (CredentialRegistryEntry) registry.get(subjectRef));
                        break;
                    default:
                        throw new androidx.car.app.u_2();
                }
            }
            // The registry is read again after the replay, rather than reusing the first snapshot,
            // so the checks below see the registry as the replay left it.
            Map persistence = store.loadRegistry();
            // every registered record must match its sealed file
            for (Map.Entry entryPair : (Set<Map.Entry>) persistence.entrySet()) {
                CredentialRegistryEntry registryEntry = (CredentialRegistryEntry) entryPair.getValue();
                // The file checked is recordRef plus ".sealed" in the records directory, so ref
                // "r1" maps to recordsDir/r1.sealed. A single mismatch aborts the whole pass.
                if (CredentialStore.matchesCredential(store, new File(recordsDir, registryEntry.recordRef + ".sealed"), registryEntry.recordRef, null, registryEntry.sourceWireName, 4) == false) {
                    throw new IllegalStateException("Check failed.".toString());
                }
            }
            Collection values = persistence.values();
            ArrayList<String> registeredRefs = new ArrayList<>(m3.k_2.S(values));
            Iterator valueIterator = values.iterator();
            while (valueIterator.hasNext()) {
                registeredRefs.add(((CredentialRegistryEntry) valueIterator.next()).recordRef);
            }
            // Holds the record refs that are still registered; a sealed file survives the loop
            // below only if its stripped name is in this set.
            Set referencedRefs = m3.i_2.g0(registeredRefs);
            // listFiles returns null when the directory is missing or unreadable. Treating that as
            // empty means no files are examined, and the pass can still end CLEAN.
            File[] files = recordsDir.listFiles();
            if (files == null) {
                files = new File[0];
            }
            ArrayList regularFiles = new ArrayList<>();
            for (File file : files) {
                // Directories and other non-regular entries are skipped, so they are neither
                // checked nor deleted.
                if (file.isFile()) {
                    regularFiles.add(file);
                }
            }
            // hidden files fail the run; sealed files no registry entry refers to are deleted
            Iterator fileIterator = regularFiles.iterator();
            while (fileIterator.hasNext()) {
                File candidate = (File) fileIterator.next();
                String name = candidate.getName();
                name.getClass();
                if ((name.length() > 0 && h2.a_2.h(name.charAt(0), '.', false)) == false) {
                    String fileName = candidate.getName();
                    fileName.getClass();
                    String stripped = g4.f_2.P(fileName);
                    // The name must equal the stripped value plus ".sealed". Any other regular
                    // file in the directory fails the pass instead of being deleted.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.getName(), stripped + ".sealed") == false) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    // Deletion happens only after every registered record has been verified, so a
                    // registry mismatch stops the pass before any file is removed.
                    if (referencedRefs.contains(stripped) == false) {
                        CredentialStore.deleteIfExists(candidate);
                    }
                } else {
                    throw new IllegalStateException("Credential reconciliation failed");
                }
            }
            return ReconcileOutcome.CLEAN;
        } catch (Throwable unused) {
            return ReconcileOutcome.FAIL_CLOSED;
        }
    }
}
