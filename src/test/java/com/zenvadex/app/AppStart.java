package com.zenvadex.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import channel.MethodResult;
import keystore.AndroidKeyStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Starts the app as the launcher does and sends method calls to its channels, as the Dart side. */
public final class AppStart {
    private AppStart() {
    }

    /** The device's key store, empty; the host installs it before the app runs. */
    public static void newDevice() {
        AndroidKeyStoreProvider.install();
    }

    /** Resolves the launcher intent and starts the activity it names up to resumed. */
    public static ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> matches = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        assertEquals(1, matches.size());
        assertEquals(MainActivity.class.getName(), matches.get(0).activityInfo.name);
        intent.setClassName(RuntimeEnvironment.getApplication(), matches.get(0).activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Sends one method call to a channel of the started activity and returns its reply. */
    public static Reply call(MainActivity activity, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        activity.getMessenger().invokeMethod(channel, method, arguments, reply);
        return reply;
    }

    /** What a channel answered: kind is success, error or notImplemented. */
    public static final class Reply implements MethodResult {
        public String kind;
        public Object value;
        public String errorCode;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            this.errorCode = errorCode;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }
    }
}
