/*
 * Exercises the settings store channel of MainActivity. Each call sends a map with schemaVersion
 * 1, a key and, for setters, a value. Accepted calls answer with a status map, while a key outside
 * the allow list or a method outside that key's policy fails with the invalid_schema error code.
 * Stored values outlive a destroyed activity and are read back by the next launch.
 */
package com.zenvadex.app.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvadex.app.AppStart;
import com.zenvadex.app.MainActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreChannelTest {
    private static final String CHANNEL = MainActivity.SETTINGS_STORE_CHANNEL;

    @Before
    public void newDevice() {
        // Starts each test on a new device so no value from an earlier test is still stored.
        AppStart.newDevice();
    }

    /**
     * withValue decides whether the value key is present at all, so a getter's request carries no
     * value key rather than a null one.
     */
    private static Map<String, Object> request(String key, Object value, boolean withValue) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("schemaVersion", 1);
        arguments.put("key", key);
        if (withValue) {
            arguments.put("value", value);
        }
        return arguments;
    }

    private static ChannelCall call(MainActivity activity, String method, Map<String, Object> arguments) throws Exception {
        return ChannelCall.send(activity, CHANNEL, method, arguments).await();
    }

    @Test
    public void aStringSetThroughTheChannelIsReadBackAndSurvivesANewStart() throws Exception {
        ActivityController<MainActivity> first = AppStart.launch();
        ChannelCall set = call(first.get(), "setString", request("zenvadex_settings_v1_active", "{\"v\":1}", true));
        assertEquals(Map.of("schemaVersion", 1, "status", "ok"), set.value);
        Map<?, ?> read = (Map<?, ?>) call(first.get(), "getString", request("zenvadex_settings_v1_active", null, false)).value;
        assertEquals("{\"v\":1}", read.get("value"));
        // Destroying the first activity and launching a second checks that the string comes back
        // from storage on a new start.
        first.pause().stop().destroy();

        MainActivity second = AppStart.launch().get();
        read = (Map<?, ?>) call(second, "getString", request("zenvadex_settings_v1_active", null, false)).value;
        assertEquals("ok", read.get("status"));
        assertEquals("{\"v\":1}", read.get("value"));
    }

    @Test
    public void keysOutsideTheAllowListAndMethodsOutsideAKeysPolicyAreRejected() throws Exception {
        MainActivity activity = AppStart.launch().get();
        // flutter.other is outside the allow list, so the call fails with an error code instead of
        // answering a status map.
        assertEquals("invalid_schema", call(activity, "setString", request("flutter.other", "x", true)).errorCode);
        // The settings keys hold strings: reading one as an int is outside its policy.
        assertEquals("invalid_schema", call(activity, "getInt", request("zenvadex_settings_v1_active", null, false)).errorCode);
        assertEquals("invalid_schema", call(activity, "setBool", request("zenvadex_settings_v1_active", true, true)).errorCode);
    }

    @Test
    public void aStringListRoundTripsAndRemoveDeletesTheKey() throws Exception {
        MainActivity activity = AppStart.launch().get();
        String key = "zenvadex_migration_v1_subjects";
        // The element b,c holds a comma, and the read must return it as one element, so the list
        // does not come back split on commas.
        call(activity, "setStringList", request(key, Arrays.asList("a", "b,c"), true));
        Map<?, ?> list = (Map<?, ?>) call(activity, "getStringList", request(key, null, false)).value;
        assertEquals(Arrays.asList("a", "b,c"), list.get("value"));

        assertEquals(Map.of("schemaVersion", 1, "status", "ok"), call(activity, "remove", request(key, null, false)).value);
        // After remove, a getString of the same key answers with no value.
        assertNull(((Map<?, ?>) call(activity, "getString", request(key, null, false)).value).get("value"));
    }
}
