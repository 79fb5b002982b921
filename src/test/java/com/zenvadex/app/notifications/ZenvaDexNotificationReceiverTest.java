/*
 * Tests ZenvaDexNotificationReceiver by sending it the broadcasts its alarm, notification actions
 * and boot deliver, then reading the notifications and alarms Robolectric's shadows hold. setUp
 * grants notification permission, stores a profile, an xdripBroadcast source, car notifications on
 * and a 7-minute refresh, and caches two readings; tests then change settings or readings before
 * broadcasting. settle runs the main looper, waits on GlucoseNotificationHelper's executor and
 * runs the looper again, so work passed in either direction ends before the assertions. Tests
 * cover the status notification with its actions and watch pages, the urgent-low alarm and when it
 * repeats, family text under a privacy mode, clearing, boot and switching features off.
 */
package com.zenvadex.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcelable;

import app.notify.GlucoseNotificationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ZenvaDexNotificationReceiverTest {
    /**
     * Notification ids the receiver posts under; posted looks them up.
     */
    private static final int STATUS_ID = 4201;
    private static final int ALARM_ID = 4202;

    private Application app;
    private SharedPreferences prefs;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this grant, posting would be refused on SDK levels that require
        // POST_NOTIFICATIONS.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        notifications = app.getSystemService(NotificationManager.class);
        prefs = app.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("sensitive_surface_gates_version", 1)
                .putString("source_kind", "xdripBroadcast")
                .putString("profile_name", "Sara")
                .putBoolean("car_notifications_enabled", true)
                .putInt("refresh_minutes", 7)
                .commit();
        cacheReadings(142, "FortyFiveUp");
    }

    private void cacheReadings(int latest, String direction) {
        long now = System.currentTimeMillis();
        // Newest first: the given reading 90 seconds old, shown as "1 min ago", then a flat 130
        // six minutes old.
        prefs.edit().putString("cached_readings_json", "[{\"sgv\":" + latest + ",\"dateMillis\":" + (now - 90_000L)
                + ",\"direction\":\"" + direction + "\"},{\"sgv\":130,\"dateMillis\":" + (now - 360_000L)
                + ",\"direction\":\"Flat\"}]").commit();
    }

    /** Sends an action to the receiver as the alarm or a notification action does, and waits for its work. */
    private void broadcast(String action) throws Exception {
        app.sendBroadcast(new Intent(action).setClass(app, ZenvaDexNotificationReceiver.class));
        settle();
    }

    private void settle() throws Exception {
        // The first idle delivers the broadcast, the executor wait lets background work queued by
        // then finish, and the second idle runs anything it posted back.
        shadowOf(Looper.getMainLooper()).idle();
        // The timeout makes a stuck executor fail the test instead of hanging it.
        GlucoseNotificationHelper.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification posted(int id) {
        // Null when the id was never posted or has been cancelled.
        return shadowOf(notifications).getNotification(id);
    }

    @Test
    public void refreshPostsTheStatusNotificationFromCachedReadingsAndSchedulesTheNext() throws Exception {
        // Watch notifications with the sport face add the wearable pages checked below.
        prefs.edit().putBoolean("watch_notifications_enabled", true).putString("watch_face_style", "sport").commit();
        long before = System.currentTimeMillis();
        broadcast("com.zenvadex.app.notification.REFRESH");

        Notification status = posted(STATUS_ID);
        assertNotNull(status);
        assertEquals("zenvadex_glucose_status", status.getChannelId());
        assertEquals("Sara", status.extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE).toString());
        assertEquals("142 \u2197 mg/dL - In range - 1 min ago",
                status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, status.actions.length);
        assertEquals("Done", status.actions[0].title.toString());
        assertEquals("zenvadex_reply", status.actions[1].getRemoteInputs()[0].getResultKey());
        // 142 mg/dL is in range, so no alarm is raised.
        assertNull(posted(ALARM_ID));
        Parcelable[] pages = status.extras.getBundle("android.wearable.EXTENSIONS").getParcelableArray("pages");
        assertEquals(4, pages.length);
        assertEquals("Sport", ((Notification) pages[0]).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        ShadowAlarmManager.ScheduledAlarm next = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertNotNull(next);
        // Seven minutes from refresh_minutes, measured from a time taken before the broadcast, so
        // the bound holds despite delays.
        assertTrue(next.triggerAtTime >= before + 7 * 60_000L);
        assertEquals("com.zenvadex.app.notification.REFRESH", shadowOf(next.operation).getSavedIntent().getAction());
    }

    @Test
    public void lowReadingRaisesTheUrgentLowAlarmOnceWithinTheRepeatWindow() throws Exception {
        prefs.edit().putBoolean("smart_alerts_enabled", true).putBoolean("urgent_low_alerts_enabled", true).commit();
        // 50 mg/dL falling is the urgent low that smart alerts with urgent lows enabled react to.
        cacheReadings(50, "SingleDown");

        broadcast("com.zenvadex.app.notification.REFRESH");
        Notification alarm = posted(ALARM_ID);
        assertNotNull(alarm);
        assertEquals("zenvadex_smart_alarms", alarm.getChannelId());
        assertEquals("Sara: urgent low", alarm.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Dismissing the alarm and refreshing again with the same low shows it is not reposted
        // within the repeat window.
        notifications.cancel(ALARM_ID);
        broadcast("com.zenvadex.app.notification.REFRESH");
        assertNull(posted(ALARM_ID));
    }

    @Test
    public void aLowThatClearsAndReturnsWithinTheRepeatWindowRaisesTheAlarmAgain() throws Exception {
        prefs.edit().putBoolean("smart_alerts_enabled", true).putBoolean("urgent_low_alerts_enabled", true).commit();
        cacheReadings(50, "SingleDown");
        broadcast("com.zenvadex.app.notification.REFRESH");
        assertNotNull(posted(ALARM_ID));

        // An in-range reading between two lows clears the alarm, and the next low raises it again
        // despite the repeat window.
        cacheReadings(142, "Flat");
        broadcast("com.zenvadex.app.notification.REFRESH");
        assertNull(posted(ALARM_ID));

        cacheReadings(50, "SingleDown");
        broadcast("com.zenvadex.app.notification.REFRESH");
        assertNotNull(posted(ALARM_ID));
    }

    @Test
    public void familyCarTextKeepsTheWatchPrivacyMode() throws Exception {
        long now = System.currentTimeMillis();
        // statusOnly privacy and two family members ranked 1 and 2; the expected text names the
        // top-ranked member and leaves out the value.
        prefs.edit().putString("watch_privacy_mode", "statusOnly").putString("cached_family_json", "["
                + "{\"id\":\"a\",\"name\":\"Ali\",\"priorityRank\":1,\"latest\":{\"sgv\":142,\"dateMillis\":" + (now - 90_000L) + "}},"
                + "{\"id\":\"b\",\"name\":\"Mona\",\"priorityRank\":2,\"latest\":{\"sgv\":120,\"dateMillis\":" + (now - 90_000L) + "}}]").commit();
        broadcast("com.zenvadex.app.notification.REFRESH");

        assertEquals("Ali: In range - 1 min ago",
                posted(STATUS_ID).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void markReadClearsBothNotifications() throws Exception {
        prefs.edit().putBoolean("smart_alerts_enabled", true).putBoolean("urgent_low_alerts_enabled", true).commit();
        cacheReadings(50, "SingleDown");
        broadcast("com.zenvadex.app.notification.REFRESH");
        assertNotNull(posted(STATUS_ID));
        assertNotNull(posted(ALARM_ID));

        // MARK_READ needs no readings change; both ids must be cancelled.
        broadcast("com.zenvadex.app.notification.MARK_READ");

        assertNull(posted(STATUS_ID));
        assertNull(posted(ALARM_ID));
    }

    @Test
    public void bootPostsTheStatusAndFinishesTheBroadcast() throws Exception {
        AtomicBoolean finished = new AtomicBoolean();
        BroadcastReceiver last = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.set(true);
            }
        };
        // The result receiver of an ordered broadcast runs only after every receiver has finished,
        // so finished being true shows the boot handling completed its broadcast.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED), null, last, null, 0, null, null);
        settle();

        assertTrue(finished.get());
        assertNotNull(posted(STATUS_ID));
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void smartAlertsSwitchedOffRemoveTheAlarmAndKeepTheStatus() throws Exception {
        prefs.edit().putBoolean("smart_alerts_enabled", true).putBoolean("urgent_low_alerts_enabled", true).commit();
        cacheReadings(50, "SingleDown");
        broadcast("com.zenvadex.app.notification.REFRESH");
        assertNotNull(posted(ALARM_ID));

        // Only smart alerts are switched off; car notifications stay on, so the status
        // notification remains.
        prefs.edit().putBoolean("smart_alerts_enabled", false).commit();
        broadcast("com.zenvadex.app.notification.REFRESH");

        assertNull(posted(ALARM_ID));
        assertNotNull(posted(STATUS_ID));
    }

    @Test
    public void everyNotificationSwitchedOffClearsAllAndSchedulesNothing() throws Exception {
        broadcast("com.zenvadex.app.notification.REFRESH");
        assertNotNull(posted(STATUS_ID));
        // takes the alarm this refresh set, which would fire once more and find everything off
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();

        // Watch notifications are never enabled in this test, so turning car notifications off
        // leaves every notification off.
        prefs.edit().putBoolean("car_notifications_enabled", false).commit();
        broadcast("com.zenvadex.app.notification.REFRESH");

        assertNull(posted(STATUS_ID));
        // peek leaves the alarm in place; the earlier get removed the previous one, so anything
        // found here would be newly scheduled.
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }
}
