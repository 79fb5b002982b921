/*
 * Launches MainActivity and checks how startup handles a credential clear-all marker in the
 * no-backup directory. A marker in REQUESTED phase is finished at startup: settings and the
 * credential key are wiped and the marker is replaced by a receipt. A marker for this process that
 * needs a restart, or one that does not parse, makes creation fail with the same message.
 */
package com.zenvadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.credentials.ClearPhase;
import app.credentials.PluginBridge;
import app.credentials.PresentNativeAbsent;
import app.credentials.ProcessIncarnation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import security.MarkerAbsent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    private static final String OPERATION = "operation_v1_abcdEFGH12345678";
    private File noBackup;

    @Before
    public void setUp() {
        AppStart.newDevice();
        noBackup = RuntimeEnvironment.getApplication().getNoBackupFilesDir();
    }

    @Test
    public void launcherStartsTheAppAndItsChannelsAnswer() {
        MainActivity activity = AppStart.launch().get();
        AppStart.Reply reply = AppStart.call(activity, "com.zenvadex.app/health_connect_v1", "noSuchMethodV1", null);
        // An unknown method still gets a notImplemented reply, so the channel is registered and
        // answering.
        assertEquals("notImplemented", reply.kind);
    }

    @Test
    public void clearFromAnEarlierProcessIsFinishedAndTheAppStarts() throws Exception {
        // What the earlier process left: settings, a credential key, and a clear-all just begun.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("zenvadex_native_settings", 0).edit().putString("profile_name", "A").commit();
        new app.credentials.CredentialKeyStore().getOrCreateKey();
        // Written in REQUESTED phase with a fixed incarnation string, whereas the restart test
        // below writes MainActivity.PROCESS_TOKEN.
        new PluginBridge(noBackup, 1).writeMarker(OPERATION,
                new ProcessIncarnation("process_v1_0123456789abcdef0123456789abcdef"), ClearPhase.REQUESTED);

        MainActivity activity = AppStart.launch().get();

        assertNotNull(activity.getMessenger());
        PluginBridge gate = new PluginBridge(noBackup, 1);
        // The marker is gone, and the receipt carries the same operation id.
        assertEquals(MarkerAbsent.INSTANCE, gate.readMarker());
        assertEquals(new PresentNativeAbsent(OPERATION), gate.readReceipt());
        assertTrue(app.getSharedPreferences("zenvadex_native_settings", 0).getAll().isEmpty());
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        assertFalse(keyStore.containsAlias("zenvadex_credential_store_v1"));
    }

    @Test
    public void clearWaitingForRestartInThisProcessRefusesToStart() {
        // RESTART_REQUIRED for this process makes creation fail, and the marker stays in place
        // rather than being consumed.
        new PluginBridge(noBackup, 1).writeMarker(OPERATION, MainActivity.PROCESS_TOKEN, ClearPhase.RESTART_REQUIRED);
        assertRefused("Credential clear-all is incomplete");
        assertTrue(new PluginBridge(noBackup, 1).readMarker() instanceof app.credentials.PresentProcessState);
    }

    @Test
    public void corruptMarkerRefusesToStart() throws Exception {
        // The file holds a marker that does not parse, and startup refuses it the same way as an
        // unfinished clear.
        Files.write(new File(noBackup, "acmeapp_global_clear_v1.marker").toPath(),
                "|3|operation_v1_abcdEFGH12345678|x|REQUESTED|00000000".getBytes(StandardCharsets.UTF_8));
        assertRefused("Credential clear-all is incomplete");
    }

    private void assertRefused(String message) {
        try {
            // Built without the launcher intent and only created, since creation alone reaches the
            // refusal.
            Robolectric.buildActivity(MainActivity.class).create();
            fail("started");
        } catch (RuntimeException e) {
            // The exception from creation may arrive wrapped, so the loop walks the cause chain
            // until a throwable carries the expected message or the chain ends.
            Throwable cause = e;
            while (cause.getCause() != null && !message.equals(cause.getMessage())) {
                cause = cause.getCause();
            }
            assertEquals(message, cause.getMessage());
        }
    }
}
