/*
 * Tests executeV1 on the transport_v1 method channel against a NightscoutServer started in setUp,
 * using credentials sealed through importLegacyV1 on the legacy_import_v1 channel. setUp starts
 * the app as a new device, seeds six flat readings five minutes apart, and makes the server's
 * certificate the JVM's default HTTPS trust; tearDown restores the earlier factory and closes the
 * server. Tests check the readings returned by latest and history, how a refused credential, a
 * closed server, a clear-all marker and an extra argument are reported, and whether any request
 * reached the server.
 */
package com.zenvadex.app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.credentials.ClearPhase;
import app.credentials.PluginBridge;

import com.zenvadex.app.AppStart;
import com.zenvadex.app.MainActivity;

import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import nightscout.NightscoutServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** executeV1 on the transport channel, against the Nightscout stand-in, with a credential sealed by importLegacyV1. */
@RunWith(RobolectricTestRunner.class)
public class NightscoutTransportTest {
    private static final String TRANSPORT = "com.zenvadex.app/transport_v1";
    private static final String SECRET = "ns-api-secret-0123456789";
    private static final String SUBJECT = "migration_subject_v1_abcdEFGH12345678";
    /**
     * Fixed once per class, so the seeded readings and the expected timestamps share one time
     * base.
     */
    private static final long NOW = System.currentTimeMillis();
    private NightscoutServer server;
    private SSLSocketFactory systemTrust;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppStart.newDevice();
        server = new NightscoutServer(SECRET);
        for (int i = 0; i < 6; i++) {
            // Values 100 to 105 with ages 25, 20, 15, 10, 5 and 0 minutes; the newest, 105, is
            // dated exactly NOW.
            server.addEntry(NOW - (5 - i) * 300_000L, 100 + i, "Flat");
        }
        // The device trusts the server's own certificate, as one with it installed would.
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with nulls creates an empty keystore to add the single certificate to.
        trusted.load(null, null);
        trusted.setCertificateEntry("nightscout", server.certificate());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        // The default factory is JVM-wide, so it is saved here and restored in tearDown to keep it
        // from leaking into other tests.
        systemTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        activity = AppStart.launch().get();
    }

    @After
    public void tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(systemTrust);
        server.close();
    }

    @Test
    public void latestReturnsTheNewestReadingsAndHistoryThoseInTheWindow() {
        String credentialRef = importCredential(SECRET);

        Map<String, Object> latest = request(credentialRef, "latest");
        // count 2 returns the two newest, 105 then 104.
        latest.put("count", 2);
        Map<?, ?> reply = execute(latest);
        assertEquals("success", reply.get("status"));
        assertEquals(200, reply.get("httpStatus"));
        assertEquals(List.of(105, 104), values(reply));
        Map<?, ?> newest = (Map<?, ?>) ((List<?>) reply.get("readings")).get(0);
        assertEquals("flat", newest.get("trend"));
        // The newest entry was added at NOW, so its time matches exactly.
        assertEquals(Instant.ofEpochMilli(NOW).toString(), newest.get("measuredAtUtc"));

        Map<String, Object> history = request(credentialRef, "history");
        // The window runs from 20 minutes old inclusive to 5 minutes old exclusive: 101, 102 and
        // 103 are in, 104 is excluded, returned newest first; the limit of 10 cuts nothing.
        history.put("startInclusiveUtc", Instant.ofEpochMilli(NOW - 20 * 60_000L).toString());
        history.put("endExclusiveUtc", Instant.ofEpochMilli(NOW - 5 * 60_000L).toString());
        history.put("limit", 10);
        reply = execute(history);
        assertEquals("success", reply.get("status"));
        assertEquals(List.of(103, 102, 101), values(reply));
        // One server request per executeV1 call; the imports made none.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void secretTheServerRefusesIsAnHttpFailure() {
        // The credential is sealed with a different secret, which the server refuses with 401,
        // reported as not retryable.
        Map<String, Object> latest = request(importCredential("another-secret-0123"), "latest");
        latest.put("count", 1);
        Map<?, ?> reply = execute(latest);
        assertEquals("httpFailure", reply.get("status"));
        assertEquals(401, reply.get("httpStatus"));
        assertEquals("authenticationRejected", reply.get("category"));
        assertEquals(false, reply.get("retryable"));
    }

    @Test
    public void serverNotListeningIsARetryableTransportFailure() {
        Map<String, Object> latest = request(importCredential(SECRET), "latest");
        latest.put("count", 1);
        // Closed after the import but before the request, so the connection fails and the failure
        // is marked retryable.
        server.close();
        Map<?, ?> reply = execute(latest);
        assertEquals("failure", reply.get("status"));
        assertEquals("transportUnavailable", reply.get("code"));
        assertEquals(true, reply.get("retryable"));
    }

    @Test
    public void clearAllMarkerStopsTheRequestBeforeItIsSent() {
        Map<String, Object> latest = request(importCredential(SECRET), "latest");
        latest.put("count", 1);
        // A REQUESTED clear marker written with the running process token makes the credential
        // inaccessible, and the empty request list shows the check runs before anything is sent.
        new PluginBridge(activity.getNoBackupFilesDir(), 1).writeMarker("operation_v1_clear0123456789abcd",
                MainActivity.PROCESS_TOKEN, ClearPhase.REQUESTED);
        Map<?, ?> reply = execute(latest);
        assertEquals("failure", reply.get("status"));
        assertEquals("credentialInaccessible", reply.get("code"));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void requestWithAWrongKeySetIsRejected() {
        Map<String, Object> latest = request(importCredential(SECRET), "latest");
        latest.put("count", 1);
        // latest carrying both count and limit is an invalid key set, and it is refused at the
        // channel level with an error reply instead of a failure map.
        latest.put("limit", 10);
        // Calls AppStart directly because execute asserts a success reply.
        AppStart.Reply reply = AppStart.call(activity, TRANSPORT, "executeV1", latest);
        assertEquals("error", reply.kind);
        assertEquals("invalid_schema", reply.errorCode);
        assertTrue(server.requests.isEmpty());
    }

    /** Seals a Nightscout credential for the stand-in's URL through importLegacyV1; returns its reference. */
    private String importCredential(String secret) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("variant", "endpoint");
        payload.put("canonicalEndpoint", server.baseUrl());
        payload.put("credential", Map.of("accessToken", secret));
        Map<String, Object> call = new HashMap<>();
        call.put("schemaVersion", 1);
        call.put("operationRef", "operation_v1_import0123456789ab");
        call.put("subjectRef", SUBJECT);
        call.put("sourceKind", "nightscoutV1");
        call.put("payload", payload);
        AppStart.Reply reply = AppStart.call(activity, "com.zenvadex.app/legacy_import_v1", "importLegacyV1", call);
        // The returned subjectRef is the reference later requests pass as credentialRef.
        assertEquals("ok", ((Map<?, ?>) reply.value).get("status"));
        return (String) ((Map<?, ?>) reply.value).get("subjectRef");
    }

    private static Map<String, Object> request(String credentialRef, String operation) {
        Map<String, Object> call = new HashMap<>();
        call.put("schemaVersion", 1);
        call.put("requestId", "transport_request_v1_0123456789abcdef");
        call.put("credentialRef", credentialRef);
        call.put("subjectRef", SUBJECT);
        call.put("expectedSourceKind", "nightscoutV1");
        call.put("operation", operation);
        return call;
    }

    private Map<?, ?> execute(Map<String, Object> arguments) {
        AppStart.Reply reply = AppStart.call(activity, TRANSPORT, "executeV1", arguments);
        // A success reply only means the channel call returned a map; the operation's own outcome
        // is in its status entry.
        assertEquals("success", reply.kind);
        return (Map<?, ?>) reply.value;
    }

    private static List<Object> values(Map<?, ?> reply) {
        List<Object> values = new ArrayList<>();
        for (Object reading : (List<?>) reply.get("readings")) {
            // Collects the mg/dL value of each reading in reply order, which tests compare newest
            // first.
            values.add(((Map<?, ?>) reading).get("valueMgDl"));
        }
        return values;
    }
}
