/*
 * Drives the credential, legacy-import and security channels of MainActivity through AppStart.call
 * and checks both the replies and the files left under the no-backup directory. Imports and
 * replaces seal each credential into records as a .sealed file, which opened decrypts with the
 * vault's key and the record identity as associated data. Other tests write journal entries,
 * pending or previous envelopes and stray files by hand through the vault's state store and
 * CredentialCodec, then launch again to see the next start roll them back or finish them.
 * Clear-all walks a phase marker that PluginBridge reads and writes.
 */
package com.zenvadex.app.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.credentials.ClearPhase;
import app.credentials.CredentialCodec;
import app.credentials.CredentialJournalEntry;
import app.credentials.CredentialKeyStore;
import app.credentials.CredentialVault;
import app.credentials.PluginBridge;
import app.credentials.PresentProcessState;
import app.credentials.ProcessIncarnation;

import com.zenvadex.app.AppStart;
import com.zenvadex.app.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import security.JournalOperation;
import security.SettingsStore;

/** Credentials and clear-all through their channels (NativeBridgeHandler groups 2, 3 and 5). */
@RunWith(RobolectricTestRunner.class)
public class CredentialChannelTest {
    private static final String LEGACY = MainActivity.HANDLER_CHANNELS[2];
    private static final String CREDENTIALS = MainActivity.HANDLER_CHANNELS[3];
    private static final String SECURITY = MainActivity.HANDLER_CHANNELS[5];
    /**
     * Each operationRef is operation_v1_ followed by sixteen characters.
     */
    private static final String IMPORT_OP = "operation_v1_import0000000001";
    private static final String REPLACE_OP = "operation_v1_replace000000001";
    private static final String CLEAR_OP = "operation_v1_clear00000000001";
    private File noBackup;
    private File records;

    @Before
    public void setUp() {
        AppStart.newDevice();
        noBackup = RuntimeEnvironment.getApplication().getNoBackupFilesDir();
        // Each sealed credential lives here as its credentialRef plus .sealed, next to the hidden
        // .pending and .previous files of unfinished writes.
        records = new File(noBackup, "credential-runtime-v1/store/records");
    }

    @Test
    public void importThenReplaceSealsTheNewCredentialUnderTheSameRecord() throws Exception {
        MainActivity activity = AppStart.launch().get();
        Map imported = ok(AppStart.call(activity, LEGACY, "importLegacyV1",
                request(IMPORT_OP, "subject_a", "https://ns.example.org", "token-one")));
        assertEquals(IMPORT_OP, imported.get("operationRef"));
        String credentialRef = (String) imported.get("subjectRef");
        // The returned subjectRef is a credential reference, cred_v1_ plus 32 hex digits, not the
        // subject_a that was sent.
        assertTrue(credentialRef.matches("cred_v1_[0-9a-f]{32}"));
        assertTrue(opened(credentialRef).contains("token-one"));
        // Each successful write is acknowledged with acknowledgeExternalCommitV1, which answers ok
        // here.
        assertEquals("ok", acknowledgeCommit(activity));

        Map replaced = ok(AppStart.call(activity, CREDENTIALS, "replaceV1",
                request(REPLACE_OP, "subject_a", "https://NS.Example.org:443/api", "token-two")));
        // Replacing the same subject keeps its credential reference, and the single file counted
        // below shows no second record was added.
        assertEquals(credentialRef, replaced.get("subjectRef"));
        String opened = opened(credentialRef);
        assertTrue(opened.contains("token-two") && opened.contains("https://ns.example.org"));
        assertFalse(opened.contains("token-one"));
        // Reading the raw file as ISO_8859_1 maps every byte to one character, so a token stored
        // in plain text would show up in this check; it must not.
        assertFalse(new String(Files.readAllBytes(new File(records, credentialRef + ".sealed").toPath()),
                StandardCharsets.ISO_8859_1).contains("token-two"));
        assertEquals(1, records.list().length);
        assertEquals("ok", acknowledgeCommit(activity));

        // The next process finds what this one sealed.
        MainActivity next = AppStart.launch().get();
        // A second launch still finds the reference through verifyReferenceV1, so the record
        // outlives the first activity.
        assertEquals(Boolean.TRUE, verified(next, credentialRef));
    }

    @Test
    public void deleteRemovesTheSubjectsCredential() throws Exception {
        MainActivity activity = AppStart.launch().get();
        String credentialRef = (String) ok(AppStart.call(activity, LEGACY, "importLegacyV1",
                request(IMPORT_OP, "subject_a", "https://ns.example.org", "token-one"))).get("subjectRef");
        assertEquals("ok", acknowledgeCommit(activity));
        // Delete names the subject, not the credential reference, and reuses REPLACE_OP as its
        // operationRef.
        Map delete = Map.of("schemaVersion", 1, "operationRef", REPLACE_OP, "subjectRef", "subject_a");

        assertEquals("ok", ok(AppStart.call(activity, CREDENTIALS, "deleteV1", delete)).get("status"));
        assertFalse(new File(records, credentialRef + ".sealed").exists());
        assertEquals(Boolean.FALSE, verified(activity, credentialRef));
        assertEquals(0, activity.credentialStore.stateStore.readRecords().size());
        // A second delete of the now-absent subject answers recordInaccessible, still as a success
        // reply.
        assertEquals("recordInaccessible", ok(AppStart.call(activity, CREDENTIALS, "deleteV1", delete)).get("status"));
    }

    @Test
    public void deleteOfADamagedSealedRecordIsInaccessibleAndKeepsIt() throws Exception {
        MainActivity activity = AppStart.launch().get();
        String credentialRef = (String) ok(AppStart.call(activity, LEGACY, "importLegacyV1",
                request(IMPORT_OP, "subject_a", "https://ns.example.org", "token-one"))).get("subjectRef");
        assertEquals("ok", acknowledgeCommit(activity));
        File sealed = new File(records, credentialRef + ".sealed");
        // The file now holds bytes that cannot be opened, so delete answers recordInaccessible and
        // leaves the file in place.
        Files.write(sealed.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));

        assertEquals("recordInaccessible", ok(AppStart.call(activity, CREDENTIALS, "deleteV1",
                Map.of("schemaVersion", 1, "operationRef", REPLACE_OP, "subjectRef", "subject_a"))).get("status"));
        assertTrue(sealed.exists());
    }

    @Test
    public void clearAllContinuedToRestartIsFinishedByTheNextProcess() throws Exception {
        MainActivity activity = AppStart.launch().get();
        String credentialRef = (String) ok(AppStart.call(activity, LEGACY, "importLegacyV1",
                request(IMPORT_OP, "subject_a", "https://ns.example.org", "token-one"))).get("subjectRef");
        // Puts a value into the native settings preferences so the clear has something there to
        // remove; the check after finalizing expects them empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("zenvadex_native_settings", 0).edit()
                .putString("credential_ref", credentialRef).commit();

        // Clear-all runs in steps: begin stops at CONSUMERS_STOPPED, and continue moves to
        // RESTART_REQUIRED, which is not terminal yet has already removed the sealed records; only
        // the next process reaches FINALIZED.
        assertEquals("cleanupIncomplete", clearCall(activity, "beginClearAllV1").get("status"));
        assertEquals("CONSUMERS_STOPPED", clearCall(activity, "readClearAllStatusV1").get("phase"));
        assertEquals("cleanupIncomplete", clearCall(activity, "continueClearAllV1").get("status"));
        Map waiting = clearCall(activity, "readClearAllStatusV1");
        assertEquals("RESTART_REQUIRED", waiting.get("phase"));
        assertEquals(Boolean.FALSE, waiting.get("terminal"));
        assertFalse(records.exists() && records.list().length > 0);

        // Relaunching through launchAsNewProcess lets the next start finish the clear.
        MainActivity next = launchAsNewProcess();
        Map finished = clearCall(next, "readClearAllStatusV1");
        assertEquals("FINALIZED", finished.get("phase"));
        assertEquals(Boolean.TRUE, finished.get("nativeAbsenceVerified"));
        assertEquals("ok", clearCall(next, "acknowledgeClearAllFinalizedV1").get("status"));
        // Once acknowledged, the finalized clear is no longer known: reading its status again
        // fails with the operationConflict error code.
        assertEquals("operationConflict", AppStart.call(next, SECURITY, "readClearAllStatusV1",
                Map.of("schemaVersion", 1, "operationRef", CLEAR_OP)).errorCode);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("zenvadex_native_settings", 0)
                .getAll().isEmpty());
        assertEquals(Boolean.FALSE, verified(next, credentialRef));
    }

    @Test
    public void clearAllRunsToRestartAndAnotherOperationIsAConflict() {
        MainActivity activity = AppStart.launch().get();
        // clearAllV1 on the credentials channel goes through every step up to RESTART_REQUIRED in
        // one call and answers cleanupIncomplete.
        Map cleared = ok(AppStart.call(activity, CREDENTIALS, "clearAllV1",
                Map.of("schemaVersion", 1, "operationRef", CLEAR_OP)));
        assertEquals("cleanupIncomplete", cleared.get("status"));
        assertEquals(ClearPhase.RESTART_REQUIRED, ((PresentProcessState) new PluginBridge(noBackup, 1).readMarker()).phase);

        Map other = Map.of("schemaVersion", 1, "operationRef", "operation_v1_another000000001");
        // A second operationRef while the marker holds CLEAR_OP is refused on both channels,
        // spelled operationConflict on the security channel and conflict on the credentials
        // channel, and the marker keeps CLEAR_OP.
        assertEquals("operationConflict", ok(AppStart.call(activity, SECURITY, "beginClearAllV1", other)).get("status"));
        assertEquals("conflict", ok(AppStart.call(activity, CREDENTIALS, "clearAllV1", other)).get("status"));
        assertEquals(CLEAR_OP, ((PresentProcessState) new PluginBridge(noBackup, 1).readMarker()).operationRef);
        // Acknowledging before the clear is finalized is refused too.
        assertEquals("operationConflict", clearCall(activity, "acknowledgeClearAllFinalizedV1").get("status"));
    }

    @Test
    public void rejectedPayloadsSealNothing() {
        MainActivity activity = AppStart.launch().get();
        Map http = ok(AppStart.call(activity, LEGACY, "importLegacyV1",
                request(IMPORT_OP, "subject_a", "http://ns.example.org", "token-one")));
        // A plain http endpoint is refused as a success reply with status invalidSchema, echoing
        // the subjectRef, while a map with an extra or missing key fails with the invalid_schema
        // error code.
        assertEquals("invalidSchema", http.get("status"));
        assertEquals("subject_a", http.get("subjectRef"));

        Map<String, Object> extraKey = request(IMPORT_OP, "subject_a", "https://ns.example.org", "token-one");
        extraKey.put("note", "x");
        assertEquals("invalid_schema", AppStart.call(activity, LEGACY, "importLegacyV1", extraKey).errorCode);
        Map<String, Object> missingKey = request(IMPORT_OP, "subject_a", "https://ns.example.org", "token-one");
        missingKey.remove("sourceKind");
        assertEquals("invalid_schema", AppStart.call(activity, CREDENTIALS, "replaceV1", missingKey).errorCode);

        // The CareLink login is parsed and accepted, and answered as written: no branch runs it.
        Map<String, Object> careLink = request(IMPORT_OP, "subject_b", "https://carelink.example.org", "x");
        careLink.put("sourceKind", "medtronicCareLink");
        careLink.put("payload", Map.of("variant", "careLink", "canonicalEndpoint", "https://carelink.example.org",
                "credential", Map.of("sessionToken", "session-one")));
        assertEquals("invalidSchema", ok(AppStart.call(activity, CREDENTIALS, "careLinkLoginV1", careLink)).get("status"));

        // The records directory may not exist at all here, so the check allows either an absent or
        // an empty one.
        assertFalse(records.exists() && records.list().length > 0);
    }

    @Test
    public void writesInterruptedBeforeTheRegistryAreRolledBackByTheNextStart() throws Exception {
        MainActivity activity = AppStart.launch().get();
        String credentialRef = (String) ok(AppStart.call(activity, LEGACY, "importLegacyV1",
                request(IMPORT_OP, "subject_a", "https://ns.example.org", "token-one"))).get("subjectRef");
        String movedRef = (String) ok(AppStart.call(activity, LEGACY, "importLegacyV1",
                request(IMPORT_OP, "subject_b", "https://ns.example.org", "token-b-one"))).get("subjectRef");
        assertEquals("ok", acknowledgeCommit(activity));
        // A replace of subject_a that stopped once its envelope was written: the journal at
        // ENVELOPE_WRITTEN and the new envelope in its pending file, as storeCredential leaves them.
        CredentialVault vault = activity.credentialStore;
        // The transaction id has the shape txn_v1_ plus 32 hex digits and is also part of the
        // pending file's name.
        String transaction = "txn_v1_0123456789abcdef0123456789abcdef";
        CredentialJournalEntry reserved = new CredentialJournalEntry(transaction, credentialRef, "subject_a",
                JournalOperation.WRITE_OR_REPLACE, "nightscoutV1", "https://ns.example.org", SettingsStore.RESERVED);
        vault.stateStore.writeRecord(reserved);
        // Hidden file name: a dot, the credential reference, a dot, the transaction id and
        // .pending.
        File pending = new File(records, "." + credentialRef + "." + transaction + ".pending");
        CredentialCodec.writeAtomically(pending, sealed(vault, credentialRef, "token-two"));
        vault.stateStore.updateStatus(reserved, SettingsStore.ENVELOPE_WRITTEN);
        // A replace of subject_b that stopped after its new envelope took the sealed file's place,
        // the old one moved aside, before the registry named it.
        String movedTransaction = "txn_v1_fedcba9876543210fedcba9876543210";
        vault.stateStore.writeRecord(new CredentialJournalEntry(movedTransaction, movedRef, "subject_b",
                JournalOperation.WRITE_OR_REPLACE, "nightscoutV1", "https://ns.example.org", SettingsStore.ENVELOPE_VERIFIED));
        File previous = new File(records, "." + movedRef + "." + movedTransaction + ".previous");
        // The old envelope goes to .previous first and the new one is then written as .sealed,
        // with the journal entry at ENVELOPE_VERIFIED.
        CredentialCodec.moveAtomically(new File(records, movedRef + ".sealed"), previous);
        CredentialCodec.writeAtomically(new File(records, movedRef + ".sealed"), sealed(vault, movedRef, "token-b-two"));
        // A sealed record the registry does not name.
        File stray = new File(records, "cred_v1_ffffffffffffffffffffffffffffffff.sealed");
        Files.copy(new File(records, credentialRef + ".sealed").toPath(), stray.toPath());
        // With these journal entries still open, acknowledgeExternalCommitV1 fails with the
        // operationConflict error code.
        assertEquals("operationConflict", AppStart.call(activity, SECURITY, "acknowledgeExternalCommitV1",
                Map.of("schemaVersion", 1)).errorCode);

        // The next launch removes the pending, previous and stray files, empties the journal and
        // leaves both subjects on their first tokens: subject_a never had its pending envelope
        // applied, and subject_b gets its .previous envelope back.
        MainActivity next = AppStart.launch().get();

        assertFalse(pending.exists() || previous.exists() || stray.exists());
        assertEquals(0, next.credentialStore.stateStore.readRecords().size());
        assertTrue(opened(credentialRef).contains("token-one"));
        assertTrue(opened(movedRef).contains("token-b-one"));
        assertEquals(Boolean.TRUE, verified(next, credentialRef));
    }

    @Test
    public void deleteInterruptedAfterTheRegistryIsFinishedByTheNextStart() throws Exception {
        MainActivity activity = AppStart.launch().get();
        String credentialRef = (String) ok(AppStart.call(activity, LEGACY, "importLegacyV1",
                request(IMPORT_OP, "subject_a", "https://ns.example.org", "token-one"))).get("subjectRef");
        assertEquals("ok", acknowledgeCommit(activity));
        // A delete that stopped after the registry dropped the subject, its envelope still there.
        CredentialVault vault = activity.credentialStore;
        // The DELETE entry carries an empty source kind and endpoint, and the registry is saved
        // empty, as a delete that already removed the subject would leave it.
        vault.stateStore.writeRecord(new CredentialJournalEntry("txn_v1_0123456789abcdef0123456789abcdef",
                credentialRef, "subject_a", JournalOperation.DELETE, "", "", SettingsStore.DELETE_REGISTRY_REMOVED));
        vault.saveRegistry(new LinkedHashMap());

        // The next start deletes the sealed file the registry no longer names and empties the
        // journal.
        MainActivity next = AppStart.launch().get();

        assertFalse(new File(records, credentialRef + ".sealed").exists());
        assertEquals(0, next.credentialStore.stateStore.readRecords().size());
    }

    /**
     * LinkedHashMap keeps the maps mutable, unlike Map.of, so tests can add a key or remove
     * sourceKind before sending.
     */
    static Map<String, Object> request(String operationRef, String subjectRef, String origin, String token) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("variant", "endpoint");
        payload.put("canonicalEndpoint", origin);
        payload.put("credential", Map.of("accessToken", token));
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("schemaVersion", 1);
        request.put("operationRef", operationRef);
        request.put("subjectRef", subjectRef);
        request.put("sourceKind", "nightscoutV1");
        request.put("payload", payload);
        return request;
    }

    /**
     * Every reply passed through here must be a success whose value carries schemaVersion 1;
     * refusals checked this way come back as statuses inside that map.
     */
    private static Map ok(AppStart.Reply reply) {
        assertEquals("success", reply.kind);
        Map value = (Map) reply.value;
        assertEquals(1, value.get("schemaVersion"));
        return value;
    }

    /**
     * Every clear-all call uses CLEAR_OP and must have it echoed in the reply.
     */
    private static Map clearCall(MainActivity activity, String method) {
        Map value = ok(AppStart.call(activity, SECURITY, method, Map.of("schemaVersion", 1, "operationRef", CLEAR_OP)));
        assertEquals(CLEAR_OP, value.get("operationRef"));
        return value;
    }

    private static String acknowledgeCommit(MainActivity activity) {
        return (String) ok(AppStart.call(activity, SECURITY, "acknowledgeExternalCommitV1", Map.of("schemaVersion", 1)))
                .get("status");
    }

    private static Object verified(MainActivity activity, String credentialRef) {
        return ok(AppStart.call(activity, SECURITY, "verifyReferenceV1",
                Map.of("schemaVersion", 1, "credentialRef", credentialRef))).get("verified");
    }

    /**
     * Seals a token as the vault would: the vault's key, the record identity from
     * encodeCredentials as associated data, and an envelope of source kind, endpoint and token
     * bytes.
     */
    private static byte[] sealed(CredentialVault vault, String credentialRef, String token) {
        return CredentialCodec.encrypt(vault.keyProvider.getOrCreateKey(),
                CredentialCodec.encodeCredentials("credentialRecord", credentialRef),
                CredentialVault.encodeEnvelope("nightscoutV1", "https://ns.example.org", token.getBytes()));
    }

    /** The sealed record opened with the vault's key and its record identity as associated data. */
    private String opened(String credentialRef) throws Exception {
        byte[] sealed = Files.readAllBytes(new File(records, credentialRef + ".sealed").toPath());
        // Decoding as ISO_8859_1 turns every byte into one character, so the contains checks work
        // whatever the envelope's layout.
        return new String(CredentialCodec.decrypt(new CredentialKeyStore().getOrCreateKey(),
                CredentialCodec.encodeCredentials("credentialRecord", credentialRef), sealed), StandardCharsets.ISO_8859_1);
    }

    /**
     * Starts the app as a new process would. A new process draws a new MainActivity.PROCESS_TOKEN,
     * which the startup gate compares with the token in the clear marker; here the marker takes
     * another process's token instead, as if this one had written it before it ended.
     */
    private MainActivity launchAsNewProcess() {
        PluginBridge gate = new PluginBridge(noBackup, 1);
        PresentProcessState marker = (PresentProcessState) gate.readMarker();
        ProcessIncarnation earlier = new ProcessIncarnation("process_v1_0123456789abcdef0123456789abcdef");
        // The token must differ from this process's own, or the gate would see the marker as
        // written by the running process.
        assertNotEquals(MainActivity.PROCESS_TOKEN, earlier);
        // Only the process token is swapped; the operationRef and phase stay as the clear left
        // them.
        gate.writeMarker(marker.operationRef, earlier, marker.phase);
        return AppStart.launch().get();
    }
}
