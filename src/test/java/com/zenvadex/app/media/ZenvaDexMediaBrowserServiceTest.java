/*
 * Drives ZenvaDexMediaBrowserService through its raw binder interface and inspects the item lists
 * and media session it produces. store writes settings and readings into the app's preferences
 * before each connect, so every test controls what the service reads. connectAndSubscribe binds
 * and connects, and browse resubscribes to the root; every list the service sends is appended to
 * Browser.loads. idle drains the service executor and the main looper in bounded rounds, so tests
 * can count reloads exactly. Tests cover the status item and icon, session metadata and playback
 * state, forecasts, missing readings, stale data, an unsupported source and the car display turned
 * off.
 */
package com.zenvadex.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.service.media.IMediaBrowserService;
import android.service.media.IMediaBrowserServiceCallbacks;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Drives the service as a car's media browser does: bind, connect, subscribe to the root. */
@RunWith(RobolectricTestRunner.class)
public class ZenvaDexMediaBrowserServiceTest {
    /**
     * Ages passed to store are in minutes and become milliseconds through this.
     */
    static final long MINUTE = 60_000L;

    /** Stores the settings the app writes, with the car display on, and cached readings. */
    public static void store(boolean carEnabled, String language, long... sgvAndAge) throws Exception {
        JSONArray readings = new JSONArray();
        long now = System.currentTimeMillis();
        // sgvAndAge alternates a value and its age in minutes, newest first: store(true, "en",
        // 130, 1, 120, 11) caches 130 from one minute ago and 120 from eleven minutes ago. An odd
        // count throws on the missing age.
        for (int i = 0; i < sgvAndAge.length; i += 2) {
            // Every reading rises as SingleUp, which is why the titles below show the up arrow.
            readings.put(new JSONObject().put("sgv", sgvAndAge[i]).put("direction", "SingleUp")
                    .put("dateMillis", now - sgvAndAge[i + 1] * MINUTE));
        }
        // commit writes synchronously, so the values are in place before the service is created
        // and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE)
                .edit().putInt("sensitive_surface_gates_version", 1).putBoolean("car_notifications_enabled", carEnabled)
                .putString("source_kind", "xdripBroadcast").putString("profile_name", "Alex")
                .putString("language", language).putString("cached_readings_json", readings.toString()).commit();
    }

    /** A connected car browser: what the service sent it. */
    static final class Browser extends IMediaBrowserServiceCallbacks.Stub {
        /**
         * Null until onConnect runs; browse passes it as the subscription id, so it needs a
         * completed connect first.
         */
        String root;
        MediaSession.Token token;
        /**
         * One entry per onLoadChildren call, in arrival order, so tests can index a particular
         * load and count reloads.
         */
        final List<List<MediaBrowser.MediaItem>> loads = new ArrayList<>();

        @Override
        public void onConnect(String root, MediaSession.Token session, Bundle extras) {
            this.root = root;
            this.token = session;
        }

        @Override
        public void onConnectFailed() {
        }

        @Override
        public void onLoadChildren(String mediaId, ParceledListSlice list, Bundle options) {
            loads.add(list.getList());
        }

        @Override
        public void onDisconnect() {
        }
    }

    ZenvaDexMediaBrowserService service;
    IMediaBrowserService binder;
    final Browser browser = new Browser();
    /**
     * The same Binder token identifies the subscription across browse calls, letting
     * removeSubscription undo the previous addSubscription.
     */
    final Binder subscription = new Binder();

    Browser connectAndSubscribe() throws Exception {
        service = Robolectric.buildService(ZenvaDexMediaBrowserService.class).create().get();
        // onBind with the MediaBrowserService action returns the browser binder; asInterface on an
        // in-process binder calls the service directly.
        binder = IMediaBrowserService.Stub.asInterface(service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        // The connect answer comes back through browser.onConnect, so root and token are only set
        // after idle.
        binder.connect(RuntimeEnvironment.getApplication().getPackageName(), null, browser);
        idle();
        return browse();
    }

    /** Subscribes to the root anew, as a car does each time it shows the list; the list is loaded. */
    Browser browse() throws Exception {
        // On the first browse there is no subscription yet to remove; later calls drop the old one
        // so the add is treated as a fresh subscription.
        binder.removeSubscription(browser.root, subscription, browser);
        binder.addSubscription(browser.root, subscription, null, browser);
        idle();
        return browser;
    }

    /**
     * Lets the refreshes settle: each posts back to the main thread at most once, and a reload it
     * causes starts one more. Bounded, so that a reload loop shows as extra loads.
     */
    void idle() throws Exception {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // Three rounds cover a refresh, the post it makes to the main thread, and one reload that
        // starts another refresh.
        for (int round = 0; round < 3; round++) {
            // get returns once this empty task has run, which waits out any service work queued
            // ahead of it.
            service.executor.submit(() -> { }).get();
            // The cap of 20 tasks keeps a self-reposting runnable from hanging the test.
            for (int task = 0; task < 20 && !main.isIdle(); task++) {
                main.runOneTask();
            }
        }
    }

    static List<MediaBrowser.MediaItem> last(Browser browser) {
        // Throws IndexOutOfBoundsException when nothing has been loaded.
        return browser.loads.get(browser.loads.size() - 1);
    }

    static MediaDescription onlyItem(List<MediaBrowser.MediaItem> items) {
        assertEquals(1, items.size());
        assertEquals("zenvadex_drive_status", items.get(0).getMediaId());
        return items.get(0).getDescription();
    }

    @Test
    public void rootHoldsTheStatusItem() throws Exception {
        // 130 one minute ago and 120 eleven minutes ago are a rise of 10 mg/dL over 10 minutes,
        // matching the "+5 / 5m" in the subtitle.
        store(true, "en", 130, 1, 120, 11);
        Browser browser = connectAndSubscribe();

        assertEquals("zenvadex_drive_root", browser.root);
        assertNotNull(browser.token);
        MediaDescription status = onlyItem(browser.loads.get(0));
        assertEquals("130 \u2191 mg/dL", status.getTitle().toString());
        assertEquals("Alex - In range - 1 min ago - +5 / 5m", status.getSubtitle().toString());
        assertEquals("70-180 mg/dL", status.getDescription().toString());
        assertEquals(720, status.getIconBitmap().getWidth());
    }

    @Test
    public void sessionCarriesTheStatusAndPlays() throws Exception {
        store(true, "en", 130, 1, 120, 11);
        connectAndSubscribe();

        MediaSessionCompat.MediaSessionImplApi21 session = (MediaSessionCompat.MediaSessionImplApi21) service.mediaSession.e;
        MediaMetadata metadata = (MediaMetadata) session.mMetadata.e;
        assertEquals("130 \u2191 mg/dL", metadata.getText(MediaMetadata.METADATA_KEY_TITLE).toString());
        assertEquals("Alex - In range - 1 min ago - +5 / 5m", metadata.getText(MediaMetadata.METADATA_KEY_ARTIST).toString());
        assertEquals("70-180 mg/dL", metadata.getText(MediaMetadata.METADATA_KEY_ALBUM).toString());
        assertEquals(220, metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART).getHeight());
        assertNotNull(metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON));
        PlaybackState state = (PlaybackState) session.mPlaybackState.o;
        assertEquals(PlaybackState.STATE_PLAYING, state.getState());
        assertEquals(566L, state.getActions());
    }

    @Test
    public void withoutReadingsTheItemSaysSo() throws Exception {
        // With no readings the title falls back to the profile name and no icon is drawn.
        store(true, "en");
        MediaDescription status = onlyItem(connectAndSubscribe().loads.get(0));

        assertEquals("Alex", status.getTitle().toString());
        assertEquals("No readings", status.getSubtitle().toString());
        assertNull(status.getIconBitmap());
    }

    @Test
    public void staleDataShowsItsAgeUntilNewReadingsAreLoaded() throws Exception {
        // A single reading 125 minutes old is shown as "2 hr ago".
        store(true, "en", 150, 125);
        Browser browser = connectAndSubscribe();
        assertEquals("Alex - In range - 2 hr ago", onlyItem(last(browser)).getSubtitle().toString());

        // New readings arrive. The next browse is answered from the cache; the refresh it starts
        // puts them in the session and tells the browser once, whose reload then lists them.
        store(true, "en", 90, 2);
        // Index of the load the next browse will add; the reload caused by its refresh lands at
        // loads + 1.
        int loads = browser.loads.size();
        assertEquals("150 \u2191 mg/dL", onlyItem(browse().loads.get(loads)).getTitle().toString());
        MediaMetadata metadata = (MediaMetadata) ((MediaSessionCompat.MediaSessionImplApi21) service.mediaSession.e).mMetadata.e;
        assertEquals("90 \u2191 mg/dL", metadata.getText(MediaMetadata.METADATA_KEY_TITLE).toString());
        // Exactly two new loads, the browse answer and one reload; a reload loop would add more.
        assertEquals(loads + 2, browser.loads.size());
        assertEquals("90 \u2191 mg/dL", onlyItem(last(browser)).getTitle().toString());
    }

    @Test
    public void fallingReadingsForecastTheLowEdge() throws Exception {
        // Falling 10 mg/dL every 5 minutes from 80, with the 70-180 range other tests show,
        // reaches 70 in about 5 minutes.
        store(true, "en", 80, 1, 90, 6, 100, 11);
        RuntimeEnvironment.getApplication().getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE)
                .edit().putBoolean("show_prediction", true).commit();
        assertEquals("Low edge in 5 min", onlyItem(connectAndSubscribe().loads.get(0)).getDescription().toString());
    }

    @Test
    public void theForecastIsFittedOnTheNewestReadings() throws Exception {
        // Eight readings, flat at 120 from 35 to 10 minutes old, then rising to 140 and 165; the
        // expected 13-minute forecast depends on which of them the fit uses.
        store(true, "en", 165, 0, 140, 5, 120, 10, 120, 15, 120, 20, 120, 25, 120, 30, 120, 35);
        RuntimeEnvironment.getApplication().getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE)
                .edit().putBoolean("show_prediction", true).putInt("low_threshold", 72).putInt("high_threshold", 185).commit();
        assertEquals("High edge in 13 min", onlyItem(connectAndSubscribe().loads.get(0)).getDescription().toString());
    }

    @Test
    public void withoutASourceTheItemAsksToOpenTheAppOnce() throws Exception {
        store(true, "en", 130, 1);
        // nightscoutV1 as the source kind makes the item ask to open the app, and the load count
        // of one shows no reload follows.
        RuntimeEnvironment.getApplication().getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE)
                .edit().putString("source_kind", "nightscoutV1").commit();
        Browser browser = connectAndSubscribe();

        assertEquals(1, browser.loads.size());
        assertEquals("Open ZenvaDex", onlyItem(browser.loads.get(0)).getSubtitle().toString());
    }

    @Test
    public void withTheCarDisplayOffTheRootIsEmpty() throws Exception {
        // With car notifications off the root is answered with an empty list rather than an error.
        store(false, "en", 130, 1);
        assertTrue(connectAndSubscribe().loads.get(0).isEmpty());
    }
}
