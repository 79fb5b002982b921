/*
 * Keeps credential records and a registry of them as encrypted files under one directory, and
 * moves journalled create and delete transactions forward after an interruption. The registry is a
 * map keyed by transaction id, sealed in a single file with a fixed associated pair; each record
 * is sealed in its own file bound to its record reference. reconcileCredential and deleteRecord
 * read a journal entry and the registry entry for it, verify or restore the files on disk, and
 * then call repository.complete to close the transaction. Any violated check goes through
 * Logger2.fail, and checked I/O errors are rethrown unchecked via sneakyThrow.
 */
package app.clearall;

import android.support.v4.media.a_2;
import collect.EmptyMaps;
import collect.MapWriter;
import collect.SetUtils;
import files.FileBytes;
import journal.ClearAllStore;
import keys.KeyProvider;
import lang.ObjectUtils;
import sources.SourceLookup;
import support.Logger2;
import text.PatternMatcher;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CredentialStore {

    /**
     * Registry keys must be 1 to 128 characters from letters, digits, underscore and hyphen;
     * saveRegistry enforces this on every key.
     */
    public static final PatternMatcher ID_PATTERN = new PatternMatcher("^[A-Za-z0-9_-]{1,128}$");
    // Journal stages handled by reconcileCredential
    public static final Set COMMITTED_STATES;
    // Journal stages handled by deleteRecord
    public static final Set DELETE_STATES;

    static {
        // Phases of a create transaction that reconcileCredential accepts; any other phase is
        // rejected at its start.
        COMMITTED_STATES = SetUtils.setOf(new JournalStage[]{JournalStage.RESERVED, JournalStage.ENVELOPE_WRITTEN, JournalStage.ENVELOPE_VERIFIED, JournalStage.REGISTRY_COMMITTED});
        // Phases of a delete transaction that deleteRecord accepts.
        DELETE_STATES = SetUtils.setOf(new JournalStage[]{JournalStage.DELETE_RESERVED, JournalStage.DELETE_REGISTRY_REMOVED, JournalStage.DELETE_ENVELOPE_REMOVED});
    }


    public final File recordsDir;
    public final File registryFile;
    public final KeyProvider keyProvider;
    public final ClearAllStore repository;
    public final Logger2 checker;


    /**
     * Records live in the records subdirectory as <recordRef>.sealed, and the registry is
     * registry.v1.sealed beside it.
     */
    public CredentialStore(File directory, KeyProvider keyProvider, ClearAllStore repository) {

        Logger2 checker = new Logger2(18);

        this.keyProvider = keyProvider;
        this.repository = repository;
        this.checker = checker;
        this.recordsDir = new File(directory, "records");
        this.registryFile = new File(directory, "registry.v1.sealed");

        // The repository remembers the first key provider given to a store; building another store
        // on it with a different provider fails the check, while reusing the same provider passes.
        KeyProvider bound = (KeyProvider) this.repository.boundKeyProvider;
        if (bound != null && bound != keyProvider) {
            Logger2.fail("Check failed.");
        }
        this.repository.boundKeyProvider = keyProvider;
    }


    /**
     * An absent file is fine; only a file that exists and cannot be deleted fails the check.
     */
    public static void deleteIfExists(File file) {
        if (file.exists() && !file.delete()) {
            Logger2.fail("Check failed.");
        }
    }

    /**
     * Builds a byte layout of header int, version 1, the purpose and reference strings, then the
     * payload as a length-prefixed block.
     */
    public static byte[] encodeEnvelope(String purpose, String reference, byte[] payload) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] encoded;
            try {
                DataOutputStream output = new DataOutputStream(stream);
                try {
                    // Header: magic number and format version
                    output.writeInt(1095975762);
                    output.writeInt(1);
                    CredentialCodecKt.writeString(output, purpose);
                    CredentialCodecKt.writeString(output, reference);
                    output.writeInt(payload.length);
                    output.write(payload);
                } catch (Throwable t) {
                    a_2.h(output, t);
                    throw t;
                }
                output.close();
                encoded = stream.toByteArray();
            } catch (Throwable t) {
                a_2.h(stream, t);
                throw t;
            }
            stream.close();
            return encoded;
        } catch (Throwable t) {
            // Rethrows the original exception unchecked so the method can keep a signature without
            // throws.
            throw sneakyThrow(t);
        }
    }

    /**
     * Finishes a journalled delete; expected is the registry entry for the record, or null when
     * the registry no longer lists it.
     */
    public final void deleteRecord(CredentialJournalEntry entry, CredentialRegistryEntry expected) {

        if (!DELETE_STATES.contains(entry.phase)) {
            Logger2.fail("Check failed.");
        }
        String recordRef = entry.recordRef;
        File committed = new File(recordsDir, recordRef + ".sealed");

        // With no registry entry, the delete is advanced through the remaining phases, so a retry
        // from any delete phase ends at DELETE_ENVELOPE_REMOVED with the file gone.
        if (expected == null) {

            // Only DELETE_RESERVED needs this step; an entry already at a later phase skips it, so
            // a repeated call does not transition twice.
            if (entry.phase == JournalStage.DELETE_RESERVED) {
                entry = repository.transition(entry, JournalStage.DELETE_REGISTRY_REMOVED);
            }
            deleteIfExists(committed);

            if (entry.phase != JournalStage.DELETE_ENVELOPE_REMOVED) {
                entry = repository.transition(entry, JournalStage.DELETE_ENVELOPE_REMOVED);
            }
//            (If the file still exists then oops)
            if (committed.exists()) {
                Logger2.fail("Check failed.");
            }
            repository.complete(entry.transactionRef);
            return;
        }
        // When the registry still lists the record, only a DELETE_RESERVED entry for the same
        // record reference is accepted.
        if (entry.phase != JournalStage.DELETE_RESERVED || !expected.recordRef.equals(recordRef)) {
            Logger2.fail("Check failed.");
        }
        // Mask 4 drops the binding, so only the decrypted record's source wire name is compared
        // with the registry's; the transaction is then completed and the file is left in place.
        if (!matchesCredential(this, committed, recordRef, null, expected.sourceWireName, 4)) {
            Logger2.fail("Check failed.");
        }
        repository.complete(entry.transactionRef);
    }

    /**
     * Returns the decrypted registry map, or an empty map when no registry file has been written
     * yet.
     */
    public final Map loadRegistry() {
        try {
            if (!registryFile.exists()) {
                return EmptyMaps.EMPTY;
            }

            // The associated pair here matches the one saveRegistry encrypts with; a different
            // pair would make decryption fail.
            byte[] payload = CredentialCodecKt.decrypt(keyProvider.key(), CredentialCodecKt.encodeCredentialPair("registry", "registry_v1_00000000000000000000000000000000"), FileBytes.readAll(registryFile));

            try {
                RecordDecoder decoder = new RecordDecoder(1);
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(payload));
                Object decoded;
                try {
                    decoded = decoder.decode(input);
                } catch (Throwable t) {
                    a_2.h(input, t);
                    throw t;
                }
                input.close();
                return (Map) decoded;
            } finally {
                // Zeroes the decrypted bytes whether decoding succeeds or throws.
                Arrays.fill(payload, 0, payload.length, (byte) 0);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Validates every entry before anything is written, so a bad entry leaves the old registry
     * file untouched.
     */
    public final void saveRegistry(LinkedHashMap<String, CredentialRegistryEntry> entries) {
        try {
            // More than 1024 entries is rejected outright.
            if (entries.size() > 1024) {
                Logger2.fail("Check failed.");
            }
            Set<String> recordTokens = new LinkedHashSet<>();
            Set<String> transactionTokens = new LinkedHashSet<>();

            for (Map.Entry<String, CredentialRegistryEntry> entry : entries.entrySet()) {
                String transactionRef = entry.getKey();
                CredentialRegistryEntry registryEntry = entry.getValue();
                if (!ID_PATTERN.matches(transactionRef)) {
                    Logger2.fail("Check failed.");
                }
                // Record and transaction references must pass the sealed-suffix check for their
                // prefixes, and the source wire name must resolve to a known source.
                if (!TokenUtils.isSealedSuffixValid(registryEntry.recordRef, "cred_v1_") || !TokenUtils.isSealedSuffixValid(registryEntry.transactionRef, "txn_v1_") || SourceLookup.fromWireName(registryEntry.sourceWireName) == null) {
                    Logger2.fail("Check failed.");
                }
                // Two entries sharing a record or transaction reference are rejected: for keys a
                // and b both pointing at the same record reference, the second add returns false
                // and the check fails.
                if (!recordTokens.add(registryEntry.recordRef) || !transactionTokens.add(registryEntry.transactionRef)) {
                    Logger2.fail("Check failed.");
                }
            }

            MapWriter writer = new MapWriter(1, entries);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] payload;
            try {
                DataOutputStream output = new DataOutputStream(stream);
                try {
                    writer.write(output);
                } catch (Throwable t) {
                    a_2.h(output, t);
                    throw t;
                }
                output.close();
                payload = stream.toByteArray();
            } catch (Throwable t) {
                a_2.h(stream, t);
                throw t;
            }
            stream.close();

            try {
                // Encrypts with the same fixed pair loadRegistry decrypts with, then replaces the
                // file in one atomic write so readers never see a half-written registry.
                byte[] sealed = CredentialCodecKt.encrypt(keyProvider.key(), CredentialCodecKt.encodeCredentialPair("registry", "registry_v1_00000000000000000000000000000000"), payload);
                CredentialCodecKt.writeFileAtomically(registryFile, sealed);
            } finally {
                Arrays.fill(payload, 0, payload.length, (byte) 0);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Settles a create transaction from its journal entry and the registry entry for the record
     * (null when none), using the committed file, a hidden pending file and a hidden previous file
     * named after the record and transaction.
     */
    public final void reconcileCredential(CredentialJournalEntry entry, CredentialRegistryEntry expected) throws IOException {
        if (!COMMITTED_STATES.contains(entry.phase)) {
            Logger2.fail("Check failed.");
        }
        String recordRef = entry.recordRef;
        String sha256 = entry.payloadDigest;
        String transactionRef = entry.transactionRef;
        File committed = new File(recordsDir, recordRef + ".sealed");
        String pendingName = "." + recordRef + "." + transactionRef + ".pending";
        File pending = new File(recordsDir, pendingName);
        String previousName = "." + recordRef + "." + transactionRef + ".previous";
        File previous = new File(recordsDir, previousName);
        String expectedRecordRef = expected == null ? null : expected.recordRef;
        // Case one: the registry entry names this record and this transaction and its source wire
        // name equals the journal's payload digest.
        if (ObjectUtils.areEqual(expectedRecordRef, recordRef) && expected.transactionRef.equals(transactionRef) && expected.sourceWireName.equals(sha256)) {
            // Mask 8 drops the source wire name, so the committed file must decode to exactly the
            // binding of digest and creation time.
            if (!matchesCredential(this, committed, recordRef, new CredentialRecordBinding(sha256, entry.createdAtUtc), null, 8)) {
                Logger2.fail("Check failed.");
            }

            deleteIfExists(pending);
            deleteIfExists(previous);
            repository.complete(transactionRef);
        } else {
            boolean sameTransaction = false;
            String currentRecordRef = expected == null ? null : expected.recordRef;
            if (ObjectUtils.areEqual(currentRecordRef, recordRef) && expected.transactionRef.equals(transactionRef)) {
                sameTransaction = true;
            }

            // The registry names this record and transaction but the other value differs, so
            // neither the committed nor the previous copy can be trusted and reconciliation stops.
            if (sameTransaction) {
                Logger2.fail("Credential reconciliation failed");
            } else {
                String registeredRecordRef = expected == null ? null : expected.recordRef;
                // The registry still points the record at another transaction, so this one is
                // rolled back to the copy the registry describes.
                if (ObjectUtils.areEqual(registeredRecordRef, recordRef)) {

                    // A previous copy means the committed file may already hold this transaction's
                    // data; the previous copy must verify before it replaces the committed file.
                    if (previous.exists()) {

                        if (!matchesCredential(this, previous, recordRef, null, expected.sourceWireName, 4)) {
                            Logger2.fail("Check failed.");
                        }
                        deleteIfExists(committed);
                        File parentFile = committed.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }

                        // The atomic replace makes the committed name switch straight from the new
                        // record to the restored one; the check after it requires the committed
                        // file to exist and the previous file to be gone.
                        Files.move(previous.toPath(), committed.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
                        if (!committed.isFile() || previous.exists()) {
                            Logger2.fail("Check failed.");
                        }
                    } else {
                        // Without a previous copy, the committed file must already be the one the
                        // registry describes.
                        if (!matchesCredential(this, committed, recordRef, null, expected.sourceWireName, 4)) {
                            Logger2.fail("Check failed.");
                        }
                    }
                    deleteIfExists(pending);
                    repository.complete(transactionRef);
                } else {
                    // With no registry entry at all, the record was never committed, so all three
                    // files are removed before completing.
                    if (expected == null) {
                        deleteIfExists(pending);
                        deleteIfExists(previous);
                        deleteIfExists(committed);
                        repository.complete(transactionRef);
                    } else {
                        Logger2.fail("Credential reconciliation failed");
                    }
                }
            }
        }
    }

    /**
     * Decrypts a record file and checks it against an expected binding and/or source wire name; a
     * null expectation is not checked. Bit 4 of the mask clears the binding and bit 8 clears the
     * wire name, so mask 4 with binding B and name N checks only N.
     */
    public static boolean matchesCredential(CredentialStore store, File file, String recordRef, CredentialRecordBinding binding, String sourceWireName, int defaultMask) {
        if ((defaultMask & 4) != 0) {
            binding = null;
        }
        if ((defaultMask & 8) != 0) {
            sourceWireName = null;
        }
        if (!file.isFile()) {
            return false;
        }

        // Any decryption or decoding failure counts as a mismatch
        try {
            // The record reference is part of the associated pair, so a file copied under another
            // record's name fails to decrypt and reads as a mismatch.
            byte[] payload = CredentialCodecKt.decrypt(store.keyProvider.key(), CredentialCodecKt.encodeCredentialPair("credentialRecord", recordRef), FileBytes.readAll(file));

            try {
                RecordDecoder decoder = new RecordDecoder(0);
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(payload));
                Object decoded;
                try {
                    decoded = decoder.decode(input);
                } catch (Throwable t) {
                    a_2.h(input, t);
                    throw t;
                }
                input.close();
                CredentialRecordBinding record = (CredentialRecordBinding) decoded;
                // binding is compared with the decoded record's equals, and sourceWireName with
                // its string value.
                return (binding == null || record.equals(binding)) && (sourceWireName == null || record.sourceWireName.equals(sourceWireName));
            } finally {
                Arrays.fill(payload, 0, payload.length, (byte) 0);
            }
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * The generic cast is unchecked, so the compiler lets a checked exception escape as is; the
     * RuntimeException return type only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
