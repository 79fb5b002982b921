/*
 * Connects a platform method channel to Health Connect for the main activity. The constructor
 * generates a random 32-byte nonce and registers a message handler on a fixed channel name.
 * resolveClient picks a Health Connect client that suits the device's API level and provider
 * availability. Status replies are built as small maps holding a schema version and a status
 * string. The two flags are volatile, so a write on one thread is seen by reads on the others.
 */
package app.glucose2;

import android.app.Activity;
import android.content.Context;
import android.health.connect.HealthConnectManager;
import android.os.Build;

import androidx.health.connect.client.HealthConnectClient;

import checkers.Checker;

import app.credentials.Checks;

import com.zenvadex.app.MainActivity;

import core.JsonEntry;
import core.LazyValue;

import dispatch.JournalExecutor;
import dispatch.JournalStatus;
import dispatch.JournalStep;

import flows.PackageHealthClient;

import app.bridge.PluginMessageHandler;

import app.health.HealthConnectChecker;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import maps.MapUtils;

import messaging.Messenger;

import methods.MethodChannelHost;

import app.bridge2.CredentialOperation;

import channel.MethodResult;

public final class HealthConnectBridge {
    public final Activity activity;
    public final LinkedHashSet listeners;
    public final byte[] nonce;
    public volatile boolean permissionRequested;
    public volatile boolean closed;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public MethodResult channel;
    public final LazyValue scope = new LazyValue(new Checker(4));

    public HealthConnectBridge(MainActivity mainActivity, Messenger messenger) {
        mainActivity.getClass();
        messenger.getClass();
        this.activity = mainActivity;
        this.listeners = new LinkedHashSet();
        byte[] bArr = new byte[32];
        // SecureRandom fills the 32 bytes once per bridge, and the final field keeps this same
        // array for the instance's whole lifetime.
        new SecureRandom().nextBytes(bArr);
        this.nonce = bArr;
        new MethodChannelHost(messenger, "com.zenvadex.app/health_connect_v1").setHandler(new PluginMessageHandler(4, this));
    }

    public static Map statusMap(String str) {
        // For any status s, the map holds exactly two entries: schemaVersion 1 and status s.
        return MapUtils.mapOf(new JsonEntry[]{new JsonEntry("schemaVersion", 1), new JsonEntry("status", str)});
    }

    public final HealthConnectClient resolveClient() {
        int availabilityStatus;
        int sdkInt = Build.VERSION.SDK_INT;
        // Returns null below API 28, when the provider reports status 1, or for any status other
        // than 3, so only status 3 goes on. For example, status 2 returns null here before the
        // second check runs.
        if (sdkInt < 28 || (availabilityStatus = HealthConnectChecker.getAvailabilityStatus(this.activity, "com.google.android.apps.healthdata")) == 1 || availabilityStatus != 3) {
            return null;
        }
        Context applicationContext = this.activity.getApplicationContext();
        applicationContext.getClass();
        // Availability is checked again against the application context, because that context is
        // the one used to build the client below.
        int availabilityStatus2 = HealthConnectChecker.getAvailabilityStatus(applicationContext, "com.google.android.apps.healthdata");
        if (availabilityStatus2 == 1) {
            throw new UnsupportedOperationException("SDK version too low or running in a profile");
        }
        // Status 2 calls the failure helper and, if that helper returns, yields null instead of
        // throwing.
        if (availabilityStatus2 == 2) {
            Checks.failStateMessage("Service not available");
            return null;
        }
        // API levels 28 to 33 get a package-based client; API 34 and above go on to use the
        // platform HealthConnectManager.
        if (sdkInt < 34) {
            return new PackageHealthClient(applicationContext, "com.google.android.apps.healthdata");
        }
        CredentialOperation operation = new CredentialOperation(1, applicationContext, Context.class, "revokeSelfPermissionsOnKill", "revokeSelfPermissionsOnKill(Ljava/util/Collection;)V", 0, 0, 4);
        MethodChannelHost host = new MethodChannelHost();
        JournalStatus current = JournalStep.current;
        // Use the current dispatcher's executor when it has one, else wrap the dispatcher itself.
        Executor executor;
        if (current == null || (executor = current.getExecutor()) == null) {
            executor = new JournalExecutor(current);
        }
        host.executor = executor;
        host.context = applicationContext;
        Object systemService = applicationContext.getSystemService("healthconnect");
        // getClass makes a missing healthconnect system service fail with a NullPointerException
        // before the cast.
        systemService.getClass();
        host.manager = (HealthConnectManager) systemService;
        host.operation = operation;
        return host;
    }
}
