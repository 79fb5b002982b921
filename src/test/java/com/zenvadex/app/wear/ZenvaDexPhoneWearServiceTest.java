/*
 * Tests what the phone-side wear service puts for the watch after a message arrives. Each test
 * seeds the shared settings with an active profile "kid". It binds the service with the
 * message-received intent and pushes a message into the returned ListenerBinder. It then drains
 * the service's handler looper and reads what DataClient.items holds under GLUCOSE_DATA_PATH. The
 * seeded global cache (sgv 99) and the profile cache (sgv 142) differ, so the first test shows
 * which cache the service reads.
 */
package com.zenvadex.app.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.parcel.DataClient;
import app.parcel.DataRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;

import wearable.ListenerBinder;
import wearable.PutDataRequest;

@RunWith(RobolectricTestRunner.class)
public class ZenvaDexPhoneWearServiceTest {
    /**
     * Fixed so the dateMillis assertion is exact; the second cached reading is 300000 ms (five
     * minutes) older, and the test expects the newer one.
     */
    private static final long READING_TIME = 1_700_000_000_000L;

    private ServiceController<ZenvaDexPhoneWearService> controller;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // DataClient.items is static and outlives a test, so without clearing it a put from an
        // earlier test could satisfy a later one, above all the null expected for other paths.
        DataClient.items.clear();
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are in place before the service is created
        // and reads them.
        prefs.edit()
                .putInt("sensitive_surface_gates_version", 1)
                .putString("active_profile_id", "kid")
                .putString("profile_name", "Sara")
                .putInt("low_threshold", 80)
                .putString("cached_readings_json", "[{\"sgv\":99,\"dateMillis\":1,\"direction\":\"Flat\"}]")
                .putString("cached_readings_profile_kid", "[{\"sgv\":142,\"dateMillis\":" + READING_TIME
                        + ",\"direction\":\"FortyFiveUp\"},{\"sgv\":130,\"dateMillis\":" + (READING_TIME - 300_000L)
                        + ",\"direction\":\"Flat\"}]")
                .commit();
    }

    @After
    public void tearDown() {
        // Destroys the service each test built, so a service does not carry over into the next
        // test.
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Play services binds the service and delivers a watch message to the binder it got. */
    private Map<String, Object> sendWatchMessage(String path) {
        // The action mirrors how Play services binds a listener; setClass pins it to this service.
        Intent bind = new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED")
                .setClass(RuntimeEnvironment.getApplication(), ZenvaDexPhoneWearService.class);
        controller = Robolectric.buildService(ZenvaDexPhoneWearService.class, bind).create();
        ZenvaDexPhoneWearService service = controller.get();
        // onBind's result must be a ListenerBinder or this cast throws; the message then goes
        // through the binder itself.
        ListenerBinder binder = (ListenerBinder) service.onBind(bind);
        binder.onMessageReceived(new DataRecord(path));
        // The message is handled on the service handler's own looper, which Robolectric does not
        // run by itself; without idling it, the put would not yet be in DataClient.items.
        shadowOf(service.serviceHandler.getLooper()).idle();
        PutDataRequest item = DataClient.items.get(ZenvaDexPhoneWearService.GLUCOSE_DATA_PATH);
        // A missing item gives null rather than an empty map, which the unknown-path test asserts.
        return item == null ? null : item.entries;
    }

    @Test
    public void requestGlucosePutsTheCachedReadingOfTheActiveProfile() {
        prefs.edit().putBoolean("watch_notifications_enabled", true).commit();

        Map<String, Object> item = sendWatchMessage("/zenvadex/request_glucose");

        assertNotNull(item);
        assertEquals(142, item.get("sgv"));
        assertEquals("FortyFiveUp", item.get("direction"));
        assertEquals(READING_TIME, item.get("dateMillis"));
        assertEquals("kid", item.get("profileId"));
        assertEquals("Sara", item.get("profileName"));
        assertEquals(80, item.get("lowThreshold"));
        // Only the low threshold is seeded, so 180 is the service's default high threshold; "full"
        // below is likewise the default privacy mode.
        assertEquals(180, item.get("highThreshold"));
        assertEquals("full", item.get("watchPrivacyMode"));
        assertEquals(0L, DataClient.items.get(ZenvaDexPhoneWearService.GLUCOSE_DATA_PATH).syncDeadline);
    }

    @Test
    public void watchOptInOffPutsOnlyTheClearedMarker() {
        prefs.edit().putBoolean("watch_notifications_enabled", false).commit();

        Map<String, Object> item = sendWatchMessage("/zenvadex/request_glucose");

        assertNotNull(item);
        // With the opt-in off the service still answers, but with a cleared marker and a timestamp
        // instead of any reading fields.
        assertEquals(Boolean.TRUE, item.get("cleared"));
        assertNotNull(item.get("clearedAt"));
        assertFalse(item.containsKey("sgv"));
    }

    @Test
    public void otherMessagePathsPutNothing() {
        prefs.edit().putBoolean("watch_notifications_enabled", true).commit();

        assertEquals(null, sendWatchMessage("/zenvadex/other"));
    }
}
