/*
 * Pushes glucose readings, together with display settings, from the phone to the watch, and
 * accepts binds from the wearable framework. onCreate builds the component name, a background
 * looper, the ServiceHandler on that looper, the bind intent and the ListenerBinder. onBind hands
 * that binder out only for wearable listener actions, and onDestroy stops the looper and the
 * handler while holding lock. The four listener callbacks are empty, so incoming events have no
 * effect. sendGlucoseData uses none of the fields set in onCreate: it reads SharedPreferences and
 * puts one data item through a new DataClient.
 */
package com.zenvadex.app.wear;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.s_2;
import android.util.Log;

import apiconfig.ApiConstants;

import factories.LazyInitializer;

import text.StringUtils;

import wearable.DataMapRequestBuilder;
import wearable.ListenerBinder;
import wearable.PutDataRequest;
import wearable.ServiceHandler;
import wearable.WearableListener;

import app.parcel.DataClient;
import wearclient.LazyValue;
import app.parcel.Transport;

public final class ZenvaDexPhoneWearService
    extends Service
    implements WearableListener {

    /**
     * Path of the glucose data item the phone puts for the watch (reading, display settings or
     * the cleared marker); every put of that item uses it.
     */
    public static final String GLUCOSE_DATA_PATH = "/zenvadex/glucose";

    /**
     * Monitor that onDestroy holds while it sets destroyed and shuts down the handler.
     */
    public final Object lock =
        new Object();

    /**
     * Created on first use; the initializer is given this service.
     */
    public final LazyValue client =
        new LazyValue(new LazyInitializer(14, this));

    /**
     * componentName, serviceHandler, binder and bindIntent stay null until onCreate runs, and
     * onDestroy throws if serviceHandler was never set.
     */
    public ComponentName componentName;
    public ServiceHandler serviceHandler;
    public ListenerBinder binder;
    public Intent bindIntent;
    /**
     * Set to true under lock in onDestroy and never reset.
     */
    public boolean destroyed;
    /**
     * Looper of the handler thread. onCreate starts a new thread only while this is still null,
     * and onDestroy quits it.
     */
    public Looper mLooper;
    /** Read by DispatchTask's library dispatch (mode 9); nothing here sets it. */
    public Object delegate;

    /**
     * This callback and the three below do nothing, so data, message, capability and channel
     * events delivered through the binder are dropped.
     */
    @Override
    public void onDataChanged(Transport event) {
    }

    @Override
    public void onMessageReceived(Transport event) {
    }

    @Override
    public void onCapabilityChanged(Transport event) {
    }

    @Override
    public void onChannelEvent(Transport event) {
    }

    /**
     * Sends the reading and the stored display settings to the watch.
     * A blank profileId falls back to the stored active profile id, then "active".
     */
    public void sendGlucoseData(String profileId, int value, String trend, long timestamp) {
        // Every key below has a fallback, so a fresh install with empty preferences still writes
        // each key.
        SharedPreferences prefs = getSharedPreferences(
            "zenvadex_native_settings",
            MODE_PRIVATE
        );

        s_2 request = s_2.B();

        // Keys are collected in the request's map. putInt takes the value first and the key
        // second, while putString and putLong take the key first.
        DataMapRequestBuilder map = (DataMapRequestBuilder) request.f;

        map.putInt(value, "sgv");
        map.putString("direction", trend);
        map.putLong("dateMillis", timestamp);

        // Records when this send happened, separate from dateMillis, which is the reading's own
        // time.
        map.putLong("syncedAt", System.currentTimeMillis());

        String resolvedProfileId = profileId;

        // Fallback example: a blank profileId with no stored id gives "active", and a stored id
        // that is null or "" also ends up as "active".
        if (StringUtils.isBlank(resolvedProfileId)) {
            resolvedProfileId = prefs.getString("active_profile_id", "active");
            if (resolvedProfileId == null) {
                resolvedProfileId = "";
            }
            if (StringUtils.isBlank(resolvedProfileId)) {
                resolvedProfileId = "active";
            }
        }

        map.putString(
            "profileId",
            resolvedProfileId
        );

        // Each string setting follows the same rule: a null read becomes "" so isBlank covers both
        // cases, and a stored "" is replaced by the same default used when the key is missing, so
        // profileName "" becomes "ZenvaDex".
        String profileName = prefs.getString("profile_name", "ZenvaDex");
        if (profileName == null) {
            profileName = "";
        }

        map.putString(
            "profileName",
            !StringUtils.isBlank(profileName) ? profileName : "ZenvaDex"
        );

        // The default color is the same green that the widget configuration headers use, and the
        // thresholds default to 70 and 180.
        map.putInt(
            prefs.getInt("profile_color_value", Color.rgb(48, 209, 88)),
            "profileColorValue"
        );

        map.putInt(prefs.getInt("low_threshold", 70), "lowThreshold");
        map.putInt(prefs.getInt("high_threshold", 180), "highThreshold");

        String language = prefs.getString("language", "en");
        if (language == null) {
            language = "";
        }

        map.putString(
            "language",
            !StringUtils.isBlank(language) ? language : "en"
        );

        String watchFaceStyle = prefs.getString("watch_face_style", "official");
        if (watchFaceStyle == null) {
            watchFaceStyle = "";
        }

        map.putString(
            "watchFaceStyle",
            !StringUtils.isBlank(watchFaceStyle) ? watchFaceStyle : "official"
        );

        String privacyMode = prefs.getString("watch_privacy_mode", "full");
        if (privacyMode == null) {
            privacyMode = "";
        }

        map.putString(
            "watchPrivacyMode",
            !StringUtils.isBlank(privacyMode) ? privacyMode : "full"
        );

        // Only client creation and the put are guarded. Any Throwable there is swallowed, so the
        // caller gets no sign of a failed send, while an exception thrown while building the map
        // above still reaches the caller.
        try {
            DataClient client =
                new DataClient(this, ApiConstants.API);

            PutDataRequest dataRequest = request.A();
            dataRequest.syncDeadline = 0L;

            client.putDataItem(dataRequest);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Only intents whose action is one of the wearable listener actions get the binder. A null
        // intent, a null action or any other action gets null, and only the last case is logged,
        // at debug level.
        if (intent != null) {
            final String mComponentName = intent.getAction();

            if (mComponentName != null) {
                switch (mComponentName) {
                    case "com.google.android.gms.wearable.BIND_LISTENER":
                    case "com.google.android.gms.wearable.CHANNEL_EVENT":
                    case "com.google.android.gms.wearable.DATA_CHANGED":
                    case "com.google.android.gms.wearable.NODE_MIGRATED":
                    case "com.google.android.gms.wearable.MESSAGE_RECEIVED":
                    case "com.google.android.gms.wearable.REQUEST_RECEIVED":
                    case "com.google.android.gms.wearable.CAPABILITY_CHANGED": {
                        return binder;
                    }
                }

                if (Log.isLoggable(
                    "WearableLS",
                    Log.DEBUG
                )
                ) {
                    Log.d(
                        "WearableLS",
                        "onBind: Provided bind intent ("
                            + intent.toString()
                            + ") is not allowed"
                    );
                }
            }
        }

        // Invalid intent; ignore this binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final String thisClassName = getClass().getName();

        // Built first because both the debug log and bindIntent below use it.
        componentName = new ComponentName(this, thisClassName);

        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            Log.d(
                "WearableLS",
                "onCreate: " + componentName
            );
        }

        // Reuses a looper that is already set; otherwise it starts a dedicated thread so the
        // handler's work runs off the main thread.
        if (mLooper == null) {
            final String threadName = "WearableListenerService";
            final HandlerThread handlerThread =
                new HandlerThread(threadName);

            handlerThread.start();
            mLooper = handlerThread.getLooper();
        }

        // The handler needs the looper, so it must be created after the block above.
        serviceHandler = new ServiceHandler(
            this,
            mLooper
        );

        bindIntent = new Intent(
            "com.google.android.gms.wearable.BIND_LISTENER"
        );

        bindIntent.setComponent(componentName);
        binder = new ListenerBinder(this);
    }

    @Override
    public void onDestroy() {
        if (Log.isLoggable("WearableLS", Log.DEBUG)) {
            Log.d(
                "WearableLS",
                "onDestroy: " + componentName
            );
        }

        // destroyed is set before the null check, so the flag is set even when this method then
        // throws.
        synchronized (lock) {
            destroyed = true;

            // Null here means onCreate never completed; the exception message names the component.
            if (serviceHandler == null) {
                String exceptionMessage = "onDestroy: "
                    + "mServiceHandler not set, did you override "
                    + "onCreate() but forget to call "
                    + "super.onCreate()? component="
                    + componentName;

                throw new IllegalStateException(exceptionMessage);
            }

            // The looper is quit before the handler's shutdown, and both happen before
            // super.onDestroy.
            Looper handlerLooper = serviceHandler.getLooper();

            handlerLooper.quit();
            serviceHandler.shutdown("quit");
        }

        super.onDestroy();
    }
}
