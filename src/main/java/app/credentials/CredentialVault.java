/*
 * Keeps encrypted credential records in a "records" directory with a sealed registry map beside
 * it, and restores agreement between them and journal entries after an interrupted write or
 * delete. Records and the registry are encrypted with the key from keyProvider and fixed
 * associated data, decoded with BlobDecoder, and their plaintext buffers are zeroed after use.
 * reconcile handles the journal states of a write, and cleanUpDeletion handles those of a delete.
 * Both check the registry entry against the sealed file, move or delete files, and record state
 * changes through stateStore. Each finally hands the journal ref to stateStore.deleteSealedRecord.
 * The constructor attaches the key store to the shared PluginBridge, and every vault on that
 * bridge must use the same key store.
 */
package app.credentials;

import security.SourceKind;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.SecretKey;

import collections.CollectionUtils2;
import security.SettingsStore;
import files.FileUtils;
import io.IoUtils;
import lang.ObjectUtils;
import text.ImportIdPattern;

public final class CredentialVault {
    /**
     * Registry keys must match in full: 1 to 128 letters, digits, underscores or hyphens.
     */
    public static final ImportIdPattern SAFE_ID_PATTERN = new ImportIdPattern("^[A-Za-z0-9_-]{1,128}$");

    /**
     * Journal states accepted by reconcile, spanning a write from reservation to registry commit.
     */
    public static final Set ENVELOPE_STATES = CollectionUtils2.toSet(new SettingsStore[]{SettingsStore.RESERVED, SettingsStore.ENVELOPE_WRITTEN, SettingsStore.ENVELOPE_VERIFIED, SettingsStore.REGISTRY_COMMITTED});

    /**
     * Journal states accepted by cleanUpDeletion, one per step of a delete.
     */
    public static final Set DELETE_STATES = CollectionUtils2.toSet(new SettingsStore[]{SettingsStore.DELETE_RESERVED, SettingsStore.DELETE_REGISTRY_REMOVED, SettingsStore.DELETE_ENVELOPE_REMOVED});

    public final File recordsDir;

    public final CredentialKeyStore keyProvider;

    public final PluginBridge stateStore;

    /**
     * Sealed registry file, a sibling of recordsDir; ReadingsClient reads the same path.
     */
    public final File registryFile;

    public final Checks checker;

    /**
     * The first vault stores its key store in pluginBridge.tertiary. A later vault with a
     * different key store never finishes construction, because throw null raises a
     * NullPointerException even if failStateMessage returns. Passing the same instance again is
     * allowed.
     */
    public CredentialVault(File file, CredentialKeyStore credentialKeyStore, PluginBridge pluginBridge) {
        Checks logger = new Checks(0);
        this.keyProvider = credentialKeyStore;
        this.stateStore = pluginBridge;
        this.checker = logger;
        this.recordsDir = new File(file, "records");
        this.registryFile = new File(file, "registry.v1.sealed");
        CredentialKeyStore existing = (CredentialKeyStore) pluginBridge.tertiary;
        if (existing != null) {
            if (existing != credentialKeyStore) {
                Checks.failStateMessage("Check failed.");
                throw null;
            }
        }
        pluginBridge.tertiary = credentialKeyStore;
    }

    /**
     * An absent file counts as deleted; only a failed delete of an existing file is reported.
     */
    public static void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            Checks.failStateMessage("Check failed.");
        }
    }

    /**
     * Serialises an envelope in big-endian DataOutputStream form: a fixed int tag, a version int
     * of 1, str and str2 through CredentialCodec.writeString, then the payload length and bytes.
     * Example: a 3-byte bArr ends the output with the int 3 followed by those 3 bytes. Closing
     * goes through closeSuppressed, so a close error never hides a write error.
     */
    public static byte[] encodeEnvelope(String str, String str2, byte[] bArr) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] byteArray;
            try {
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                try {
                    dataOutputStream.writeInt(1095975762);
                    dataOutputStream.writeInt(1);
                    CredentialCodec.writeString(dataOutputStream, str);
                    CredentialCodec.writeString(dataOutputStream, str2);
                    dataOutputStream.writeInt(bArr.length);
                    dataOutputStream.write(bArr);
                } catch (Throwable throwable) {
                    IoUtils.closeFinally(dataOutputStream, throwable);
                    throw throwable;
                }
                dataOutputStream.close();
                byteArray = byteArrayOutputStream.toByteArray();
            } catch (Throwable throwable) {
                IoUtils.closeFinally(byteArrayOutputStream, throwable);
                throw throwable;
            }
            byteArrayOutputStream.close();
            byteArray.getClass();
            return byteArray;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Bit 4 of the mask drops the binding check, bit 8 the source check; any failure yields false.
    public static boolean verifyRecord(CredentialVault credentialVault, File file, String str, CredentialRecordBinding credentialRecordBinding, String str2, int i) {
        if ((i & 4) != 0) {
            credentialRecordBinding = null;
        }
        if ((i & 8) != 0) {
            str2 = null;
        }

        // A missing or non-regular file returns false without touching the key store.
        if (!file.isFile()) {
            return false;
        }
        try {
            CredentialKeyStore keyStore = credentialVault.keyProvider;
            SecretKey secretKey = keyStore.getOrCreateKey();
            // Decrypts with the ("credentialRecord", str) associated data used for all credential
            // records, then decodes the plaintext as a CredentialRecordBinding.
            byte[] associatedData = CredentialCodec.encodeCredentials("credentialRecord", str);
            byte[] encrypted = FileUtils.readBytes(file);
            byte[] decrypted = CredentialCodec.decrypt(secretKey, associatedData, encrypted);
            try {
                BlobDecoder decoder = new BlobDecoder(0);
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(decrypted));
                Object obj;
                try {
                    obj = decoder.apply(dataInputStream);
                } catch (Throwable throwable) {
                    IoUtils.closeFinally(dataInputStream, throwable);
                    throw throwable;
                }
                dataInputStream.close();
                CredentialRecordBinding binding = (CredentialRecordBinding) obj;
                // A null expectation always matches, so with both checks masked off any record
                // that decrypts and decodes counts as valid.
                boolean matchesBindingOrNull = credentialRecordBinding == null || binding.equals(credentialRecordBinding);
                String boundSource = binding.sourceWireName;
                boolean matchesOrNull = str2 == null || boundSource.equals(str2);
                boolean isValid = matchesBindingOrNull && matchesOrNull;

                Arrays.fill(decrypted, 0, decrypted.length, (byte) 0);
                return isValid;
            } catch (Throwable throwable) {
                Arrays.fill(decrypted, 0, decrypted.length, (byte) 0);
                throw throwable;
            }
        } catch (Throwable throwable) {
            // Key, read, decrypt and decode errors all end here, so callers cannot tell a corrupt
            // record from one that simply does not match.
            return false;
        }
    }

    /**
     * Validates every entry before writing anything. The map may hold at most 1024 entries, and
     * each key must match SAFE_ID_PATTERN. Each credentialId must pass the "cred_v1_" token check
     * and each transactionId the "txn_v1_" check. Each source must name an auth known to
     * WidgetHelper.findAuthByName, and no credentialId or transactionId may repeat. The first
     * violation reaches failStateMessage and returns, leaving the registry file untouched.
     */
    public final void saveRegistry(LinkedHashMap linkedHashMap) {
        try {
            if (linkedHashMap.size() > 1024) {
                Checks.failStateMessage("Check failed.");
                return;
            }

            Set recordRefs = new LinkedHashSet();
            Set transactionIds = new LinkedHashSet();

            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                String key = (String) entry.getKey();
                CredentialRegistryEntry value = (CredentialRegistryEntry) entry.getValue();

                if (!SAFE_ID_PATTERN.matches(key)) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }

                String credentialId = value.recordRef;
                String transactionId = value.transactionRef;

                if (!TokenUtils.matchesWithSuffix(credentialId, "cred_v1_")) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }
                if (!TokenUtils.matchesWithSuffix(transactionId, "txn_v1_")) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }

                String authName = value.sourceWireName;

                SourceKind match = WidgetHelper.findAuthByName(authName);
                if (match == null) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }

                // Duplicates are tracked across all entries, so two keys pointing at the same
                // credentialId are rejected.
                if (!recordRefs.add(value.recordRef)) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }
                if (!transactionIds.add(transactionId)) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }
            }
            MapWriter writer = new MapWriter(0, linkedHashMap);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] byteArray;
            try {
                Closeable dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                try {
                    writer.apply(dataOutputStream);
                } catch (Throwable throwable) {
                    IoUtils.closeFinally(dataOutputStream, throwable);
                    throw throwable;
                }
                dataOutputStream.close();
                byteArray = byteArrayOutputStream.toByteArray();
            } catch (Throwable throwable) {
                IoUtils.closeFinally(byteArrayOutputStream, throwable);
                throw throwable;
            }
            byteArrayOutputStream.close();
            byteArray.getClass();

            try {
                SecretKey key = this.keyProvider.getOrCreateKey();
                // This associated data is fixed and must match loadRegistry here and in
                // ReadingsClient.
                byte[] associatedData = CredentialCodec.encodeCredentials("registry", "registry_v1_00000000000000000000000000000000");
                byte[] encryptedPayload = CredentialCodec.encrypt(key, associatedData, byteArray);
                // writeAtomically receives only ciphertext; the plaintext buffer is zeroed in
                // finally even when key lookup, encryption or writing throws.
                CredentialCodec.writeAtomically(this.registryFile, encryptedPayload);
            } finally {
                Arrays.fill(byteArray, 0, byteArray.length, (byte) 0);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Inverse of saveRegistry: a missing file gives SettingsStore.EMPTY_MAP; otherwise the file is
     * decrypted with the same associated data and decoded by BlobDecoder(1) into a Map. The
     * plaintext is zeroed on both the success path and the failure path.
     */
    public final Map loadRegistry() {
        try {
            File file = this.registryFile;
            if (!file.exists()) {
                return collections.SettingsStore.EMPTY_MAP;
            }
            CredentialKeyStore keyStore = this.keyProvider;

            SecretKey secretKey = keyStore.getOrCreateKey();
            byte[] associatedData = CredentialCodec.encodeCredentials("registry", "registry_v1_00000000000000000000000000000000");

            byte[] encrypted = FileUtils.readBytes(file);
            byte[] decrypted = CredentialCodec.decrypt(secretKey, associatedData, encrypted);

            try {
                BlobDecoder decoder;

                int decoderId = 1;
                decoder = new BlobDecoder(decoderId);
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(decrypted));
                Object obj;
                try {
                    obj = decoder.apply(dataInputStream);
                } catch (Throwable throwable) {
                    IoUtils.closeFinally(dataInputStream, throwable);
                    throw throwable;
                }
                dataInputStream.close();
                Map map = (Map) obj;

                Arrays.fill(decrypted, 0, decrypted.length, (byte) 0);
                return map;
            } catch (Throwable throwable) {
                Arrays.fill(decrypted, 0, decrypted.length, (byte) 0);
                throw throwable;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Finishes a delete for a journal entry in DELETE_STATES; any other state only reaches
     * failStateMessage. The record file is records/<recordRef>.sealed. If a registry entry is
     * still present, only DELETE_RESERVED is accepted. In that case the entry must point at this
     * recordRef, and the record must decrypt with an origin equal to the entry's source; then
     * the ref is handed on and the file is kept. Without a registry entry, the file is deleted.
     */
    public final void cleanUpDeletion(CredentialJournalEntry entry, CredentialRegistryEntry registryEntry) {
        SettingsStore status = entry.state;
        String recordRef = entry.recordRef;

        if (DELETE_STATES.contains(status)) {
            String sealedFileName = recordRef.concat(".sealed");
            File sealedFile = new File(this.recordsDir, sealedFileName);

            SettingsStore deleteReservedState = SettingsStore.DELETE_RESERVED;

            if (registryEntry != null) {
                if (status == deleteReservedState) {
                    boolean matches = registryEntry.recordRef.equals(recordRef);

                    if (!matches) {
                        Checks.failStateMessage("Check failed.");
                        return;
                    }
                    matches = verifyRecord(this, sealedFile, recordRef, null, registryEntry.sourceWireName, 4);


                    if (!matches) {
                        Checks.failStateMessage("Check failed.");
                        return;
                    }

                    this.stateStore.deleteRecord(entry.transactionRef);
                } else {
                    Checks.failStateMessage("Check failed.");
                }
            } else {
                // The state is advanced through DELETE_REGISTRY_REMOVED and then
                // DELETE_ENVELOPE_REMOVED, each recorded by copyWithStatus; an entry already past
                // a step skips it. Example: an entry in DELETE_REGISTRY_REMOVED skips the first
                // update, deletes the file, then records DELETE_ENVELOPE_REMOVED.
                if (status == deleteReservedState) {
                    entry = stateStore.updateStatus(entry, SettingsStore.DELETE_REGISTRY_REMOVED);
                }

                deleteFile(sealedFile);

                SettingsStore nextState;
                if (entry.state != SettingsStore.DELETE_ENVELOPE_REMOVED) {
                    nextState = SettingsStore.DELETE_ENVELOPE_REMOVED;
                    entry = this.stateStore.updateStatus(entry, nextState);
                }

                boolean fileExists = sealedFile.exists();
                // After the inversion, true means the file is gone; the transaction ref is handed
                // on only once the file no longer exists.
                fileExists = !fileExists;
                if (!fileExists) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }

                this.stateStore.deleteRecord(entry.transactionRef);
            }


            return;
        }

        Checks.failStateMessage("Check failed.");
        return;

    }

    /**
     * Settles a write whose journal entry is in ENVELOPE_STATES by comparing the registry entry
     * with the journal. It checks credentialId against recordRef, transactionId against
     * transactionRef, and source against sourceWireName. Depending on how much matches, the new
     * record is committed, an older record is restored, everything is discarded, or the mismatch
     * is reported.
     */
    public final void reconcile(CredentialJournalEntry entry, CredentialRegistryEntry registryEntry) throws IOException {
        String sourceWireName = entry.sourceWireName;
        String transactionId = entry.transactionRef;
        String recordRef = entry.recordRef;

        SettingsStore status = entry.state;

        if (!ENVELOPE_STATES.contains(status)) {
            Checks.failStateMessage("Check failed.");
            return;
        }

        String sealedFileName = recordRef + ".sealed";
        File sealedFile = new File(this.recordsDir, sealedFileName);

        // Side files start with a dot and carry both refs; e.g. recordRef "r1" and transactionRef
        // "t1" give ".r1.t1.pending" and ".r1.t1.previous".
        String pendingFileName = "." + recordRef + "." + transactionId + ".pending";
        File pendingFile = new File(this.recordsDir, pendingFileName);

        String previousFileName = "." + recordRef + "." + transactionId + ".previous";
        File previousFile = new File(this.recordsDir, previousFileName);

        // Full match: the registry already names this write. The sealed record is checked against
        // a binding of sourceWireName and canonicalOrigin (mask 8 drops the source argument),
        // leftovers are removed, and the journal moves to REGISTRY_COMMITTED.
        if (ObjectUtils.equal(registryEntry != null ? registryEntry.recordRef : null, recordRef) && registryEntry.transactionRef.equals(transactionId) && registryEntry.sourceWireName.equals(sourceWireName)) {
            boolean matches = verifyRecord(this,
                    sealedFile, recordRef,
                    new CredentialRecordBinding(sourceWireName, entry.canonicalOrigin),
                    null, 8);

            if (!matches) {
                Checks.failStateMessage("Check failed.");
                return;
            }

            deleteFile(pendingFile);
            deleteFile(previousFile);

            SettingsStore status2 = entry.state;
            SettingsStore target = SettingsStore.REGISTRY_COMMITTED;

            if (status2 != target) {
                entry = stateStore.updateStatus(entry, target);
            }
            return;
        }


        // Same credential and transaction but a different source is reported rather than repaired.
        if (ObjectUtils.equal(registryEntry != null ? registryEntry.recordRef : null, recordRef) && registryEntry.transactionRef.equals(transactionId)) {
            Checks.failStateMessage("Credential reconciliation failed");
            return;
        }

        // The registry names this credential but a different transaction, so the registry's
        // version wins. A saved previous file is verified against the registry source and moved
        // back over the sealed file. Without one, the sealed file itself must verify against that
        // source.
        if (ObjectUtils.equal(registryEntry != null ? registryEntry.recordRef : null, recordRef)) {
            if (!previousFile.exists()) {
                boolean finalCheck = verifyRecord(this,
                        sealedFile, recordRef,
                        null, registryEntry.sourceWireName,
                        4);

                if (!finalCheck) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }
            } else {
                boolean initialCheck = verifyRecord(this,
                        previousFile, recordRef,
                        null, registryEntry.sourceWireName,
                        4);

                if (!initialCheck) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }

                // The sealed file is deleted and its directory ensured first. ATOMIC_MOVE with
                // REPLACE_EXISTING then either completes or throws, e.g.
                // AtomicMoveNotSupportedException where atomic renames are unavailable.
                deleteFile(sealedFile);
                File parentDir = sealedFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }

                Path source = previousFile.toPath();
                Path target = sealedFile.toPath();

                Files.move(source, target, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);


                // Success requires that the sealed file exists and that previous is gone.
                boolean verified = sealedFile.isFile() && !previousFile.exists();

                if (!verified) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }
            }

            deleteFile(pendingFile);
            stateStore.deleteRecord(transactionId);
            return;
        }

        // No registry entry means the write never committed, so all three files and the journal
        // entry are discarded.
        if (registryEntry == null) {
            deleteFile(pendingFile);
            deleteFile(previousFile);
            deleteFile(sealedFile);
            stateStore.deleteRecord(transactionId);
            return;
        }

        // The registry entry belongs to a different credential; no file or state is changed.
        Checks.failStateMessage("Credential reconciliation failed");
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
