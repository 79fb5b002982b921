/*
 * Builds and posts two notifications from a snapshot of glucose readings and settings. The first
 * is a high-importance alarm for stale data, urgent lows or highs, and predicted threshold
 * crossings. The second is a quieter status notification styled as a message conversation, with
 * extra pages for watches. refreshNotifications loads a snapshot and passes it to
 * postNotifications, and scheduleRefresh sets a single wake-up alarm that broadcasts
 * ACTION_REFRESH to the notification receiver. postNotifications decides the alarm first and the
 * status notification second; both use computeTrend and minutesToEdge for predictions, and
 * pickText, formatStatusText and privateSummary to follow the watch privacy mode. The alarm's last
 * key and time are kept in shared preferences, so the same alarm repeats only after the repeat
 * window has passed.
 */
package app.notify;

import app.apicall.SignInCoordinator;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.WearableExtender;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;


import com.zenvadex.app.MainActivity;
import com.zenvadex.app.R;
import com.zenvadex.app.notifications.ZenvaDexNotificationReceiver;

import p1.BaseProfileComparator;
import app.support.SharedUtils;
import app.widget.WidgetFamilyProfile;
import app.widget.WidgetReading;
import app.widget.WidgetRepository;
import app.widget.WidgetSettings;
import app.widget.WidgetSnapshot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * All members are static and the class keeps no instance state, so every call works only from its
 * arguments, the constants below and shared preferences.
 */
public abstract class GlucoseNotificationHelper {
    /**
     * Fixed ID of the status notification; reposting under the same ID replaces the previous one
     * rather than stacking, and cancelNotifications relies on it.
     */
    private static final int CAR_NOTIFICATION_ID = 4201;
    /**
     * Fixed ID of the alarm notification, kept apart from the status ID so each can be cancelled
     * without touching the other.
     */
    private static final int SMART_NOTIFICATION_ID = 4202;
    /**
     * Default-importance channel shared by the status notification and every watch page built for
     * it.
     */
    private static final String CAR_CHANNEL_ID = "zenvadex_glucose_status";
    /**
     * High-importance channel used only for the alarm notification, so sound and heads-up
     * behaviour can be set apart from the status channel.
     */
    private static final String SMART_ALARM_CHANNEL_ID = "zenvadex_smart_alarms";
    /**
     * Broadcast action carried by the scheduled alarm that wakes the receiver for the next
     * refresh.
     */
    private static final String ACTION_REFRESH = "com.zenvadex.app.notification.REFRESH";
    /**
     * Broadcast action sent by both Done buttons and by swiping the status notification away.
     */
    private static final String ACTION_MARK_READ = "com.zenvadex.app.notification.MARK_READ";
    /**
     * Broadcast action of the reply button; the typed text arrives under REPLY_KEY.
     */
    private static final String ACTION_REPLY = "com.zenvadex.app.notification.REPLY";
    private static final String REPLY_KEY = "zenvadex_reply";
    /**
     * 2,100,000 ms is 35 minutes: computeTrend keeps only readings at most this far behind the
     * newest one.
     */
    private static final long TREND_WINDOW_MS = 2100000L;
    /**
     * Minimum slope magnitude in mg/dL per minute; a fit flatter than this counts as no trend, so
     * 0.3 is rejected and -0.5 is kept.
     */
    private static final double PERSISTENCE_MIN_ABS_SLOPE = 0.4;
    /**
     * At least this share of the counted step-to-step changes must move in the slope's direction,
     * so two out of three (0.667) passes.
     */
    private static final double PERSISTENCE_MIN_RATIO = 0.66;

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Shared-preference keys in the "zenvadex_native_settings" file; together they record which
     * alarm key was last posted and when, so repeats can be limited.
     */
    private static final String LOCAL_PREF_SMART_ALARM_KEY    = "last_smart_alarm_key";
    private static final String LOCAL_PREF_SMART_ALARM_AT     = "last_smart_alarm_at";

    /**
     * Entry point for a refresh: it loads the current snapshot and posts from it, so every setting
     * and reading comes from that one snapshot.
     */
    public static void refreshNotifications(Context context) {
        WidgetRepository repository = new WidgetRepository(
            Objects.requireNonNull(context.getApplicationContext()));
        // The application context is used so the notification calls do not hold on to a
        // short-lived caller such as a receiver.
        Context app = context.getApplicationContext();
        WidgetSnapshot snapshot = WidgetRepository.loadSnapshot(repository, null, 3);
        postNotifications(app, snapshot);
    }

    /**
     * Schedules the next refresh broadcast, or clears all notifications when every
     * notification feature is switched off.
     */
    public static void scheduleRefresh(Context context, WidgetSettings providedSettings) {
        // A null settings argument makes this method load its own snapshot, so callers that
        // already hold settings avoid a second load.
        Context app = context.getApplicationContext();
        WidgetSettings settings = providedSettings;
        if (settings == null) {
            WidgetRepository repository = new WidgetRepository(
                Objects.requireNonNull(app));
            WidgetSnapshot snapshot = WidgetRepository.loadSnapshot(repository, null, 3);
            settings = snapshot.settings;
        }
        // When the car, watch and smart-alert features are all off, nothing is scheduled and both
        // notifications are removed, so no stale notification stays behind.
        if (!settings.carNotificationsEnabled && !settings.watchNotificationsEnabled && !settings.smartAlertsEnabled) {
            cancelNotifications(app);
            return;
        }
        // Without a configured source no alarm is set, which stops the refresh cycle until
        // scheduleRefresh is called again.
        if (!settings.isSourceConfigured()) {
            return;
        }
        // The interval is clamped to 1–60 minutes before it is turned into milliseconds: 0 becomes
        // 60,000 ms, and 90 becomes 3,600,000 ms.
        long refreshMs = RangesKt.coerceIn(settings.refreshMinutes, 1, 60) * 60_000L;
        long delay     = refreshMs;

        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        Intent intent = new Intent(app, ZenvaDexNotificationReceiver.class)
            .setAction(ACTION_REFRESH);
        // Request code 6101 with FLAG_UPDATE_CURRENT means each call reuses the same
        // PendingIntent, so setting the alarm again replaces the earlier one instead of adding a
        // second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        app,
                        6101,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP with setAndAllowWhileIdle lets the broadcast fire in device idle mode, at the
        // wall-clock time of now plus the delay.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            delay + System.currentTimeMillis(),
            pendingIntent
        );
    }


    /**
     * Runs in two phases: first the alarm notification is posted, kept or cancelled, then the
     * status and watch notification is built and posted. The early returns in the second phase
     * never affect the first.
     */
    public static void postNotifications(Context context, WidgetSnapshot snapshot) {
        WidgetSettings settings = snapshot.settings;
        List<WidgetReading> readings = snapshot.readings;
        String watchPlatform      = settings.watchPlatform;
        boolean watchNotifEnabled = settings.watchNotificationsEnabled;
        String profileName        = settings.profileName;
        String privacyMode        = settings.watchPrivacyMode;
        String languageCode       = settings.languageCode;
        boolean smartEnabled      = settings.smartAlertsEnabled;
        boolean showLockScreen    = settings.lockScreenAlertsEnabled;
        // The lock-screen setting decides whether the alarm channel and the alarm notification may
        // show their content on a locked screen.
        int lockVis = showLockScreen ? Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_PRIVATE;

        if (smartEnabled && settings.isSourceConfigured()) {
            SignInCoordinator coordinator = new SignInCoordinator(settings.languageCode);
            // The first element of readings is treated as the current reading; an empty list gives
            // null and so no alarm.
            WidgetReading latest = (WidgetReading) CollectionsKt.firstOrNull(readings);
            AlertContent alert;
            if (latest != null) {
                long    readingTime = latest.dateMillis;
                int     sgv         = latest.sgv;
                // Only the exact code "ar" picks the Arabic texts; every other language code gets
                // English.
                boolean ar          = languageCode.equals("ar");
                String  level       = SharedUtils.labelForValue(sgv, settings, coordinator);
                String  ago         = SharedUtils.formatRelativeTime(readingTime, coordinator);
                String  arrow       = SharedUtils.trendArrow(latest.direction);
                String  name        = StringsKt.isBlank(profileName) ? "ZenvaDex" : profileName;
                // Clamped to 5–120 minutes, so a setting of 2 gives 300,000 ms and a setting of
                // 500 gives 7,200,000 ms.
                long staleMs = RangesKt.coerceIn(settings.staleMinutes, 5, 120) * 60_000L;

                // Priority: stale → urgent-low → urgent-high → predicted-low → predicted-high → null
                if (settings.staleDataAlertsEnabled && System.currentTimeMillis() - readingTime > staleMs) {
                    // Stale data is checked before any value rule because the newest value is out
                    // of date. It does not go through pickText, so even the hidden privacy mode
                    // still shows this title and body.
                    String title = name.concat(ar ? ": البيانات متأخرة" : ": stale data");
                    String body  = ar ? "آخر قراءة قبل " + ago + ". افتح ZenvaDex أو تحقق من مصدر البيانات."
                                      : "Last reading was " + ago + ". Open ZenvaDex or check the data source.";
                    alert = new AlertContent("stale", title, body, Color.rgb(255, 179, 64), false);

                } else if (settings.urgentLowAlertsEnabled && sgv <= settings.urgentLowThreshold) {
                    String title = name.concat(ar ? ": انخفاض عاجل" : ": urgent low");
                    // pickText receives the level label as the safe detail, so the statusOnly mode
                    // shows only the level, without value, arrow or time.
                    String body  = pickText(settings,
                                 ar ? level + ": " + sgv + " " + arrow + " mg/dL - " + ago
                                    : level + ": " + sgv + " " + arrow + " mg/dL - " + ago,
                                 level);
                    // The last argument marks the alarm as urgent; only urgent alarms can get the
                    // full-screen intent further down.
                    alert = new AlertContent("urgent_low", title, body, Color.rgb(255, 69, 58), true);

                } else if (settings.urgentHighAlertsEnabled && sgv >= settings.urgentHighThreshold) {
                    String title = name.concat(ar ? ": ارتفاع عاجل" : ": urgent high");
                    String body  = pickText(settings,
                                 ar ? level + ": " + sgv + " " + arrow + " mg/dL - " + ago
                                    : level + ": " + sgv + " " + arrow + " mg/dL - " + ago,
                                 level);
                    // Urgent high is reached only when urgent low did not match, and it is checked
                    // on the same latest value.
                    alert = new AlertContent("urgent_high", title, body, Color.rgb(255, 179, 64), true);

                } else if (settings.predictiveAlertsEnabled && readings.size() >= 3) {
                    // Predictions need at least three readings; computeTrend treats the first
                    // element of its input as the newest reading and returns null when the data
                    // fails its quality checks.
                    TrendResult trend = computeTrend(CollectionsKt.sortedWith(readings, new BaseProfileComparator(10)));
                    if (trend != null) {
                        // The low edge is checked first, so a falling trend wins over the high
                        // edge. For a rising trend the low check gives null and the high check
                        // runs instead.
                        Integer lowMin = minutesToEdge(latest.sgv, settings.lowThreshold, trend.slope,
                                false, settings.predictionHorizonMinutes);
                        if (lowMin != null) {
                            String title = name.concat(ar ? ": اقتراب انخفاض" : ": low trend");
                            String body  = pickText(settings,
                                    ar ? "قد يقترب من الحد المنخفض خلال " + lowMin
                                         + " د. القراءة الآن " + sgv + " " + arrow + " mg/dL."
                                       : "May approach the low edge in " + lowMin
                                         + " min. Current reading " + sgv + " " + arrow + " mg/dL.",
                                    level);
                            alert = new AlertContent("predicted_low", title, body, Color.rgb(255, 179, 64), false);
                        } else {
                            Integer highMin = minutesToEdge(latest.sgv, settings.highThreshold, trend.slope,
                                    true, settings.predictionHorizonMinutes);
                            if (highMin != null) {
                                String title = name.concat(ar ? ": اقتراب ارتفاع" : ": high trend");
                                String body  = pickText(settings,
                                        ar ? "قد يقترب من الحد المرتفع خلال " + highMin
                                             + " د. القراءة الآن " + sgv + " " + arrow + " mg/dL."
                                           : "May approach the high edge in " + highMin
                                             + " min. Current reading " + sgv + " " + arrow + " mg/dL.",
                                        level);
                                alert = new AlertContent("predicted_high", title, body, Color.rgb(255, 179, 64), false);
                            } else {
                                alert = null;
                            }
                        }
                    } else {
                        alert = null;
                    }
                } else {
                    alert = null;
                }
            } else {
                alert = null;
            }

            // With no alarm due, the alarm is cancelled and its saved key and time are cleared, so
            // the next alarm of any kind posts at once instead of waiting out a repeat window.
            if (alert == null) {
                new NotificationManagerCompat(context).mNotificationManager.cancel(null, SMART_NOTIFICATION_ID);
                context.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit()
                        .remove(LOCAL_PREF_SMART_ALARM_KEY)
                        .remove(LOCAL_PREF_SMART_ALARM_AT)
                        .apply();
            } else {
                String body = alert.body;
                String key  = alert.key;
                // Before Android 13 (TIRAMISU) notifications need no runtime permission.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        || android.support.v4.media.a_2.checkPermissionCompat(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    // The saved key and time hold back repeats: an alarm is posted when its key
                    // differs from the last posted key or when the repeat window has passed.
                    SharedPreferences prefs = context.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
                    String lastKey   = prefs.getString(LOCAL_PREF_SMART_ALARM_KEY, "");
                    long   lastAt    = prefs.getLong(LOCAL_PREF_SMART_ALARM_AT, 0L);
                    // Example with a repeat setting of 15 minutes: the same "urgent_low" key
                    // posted 10 minutes ago is skipped, while a change from "predicted_low" to
                    // "urgent_low" posts at once.
                    long repeatMs = RangesKt.coerceIn(settings.alertRepeatMinutes, 5, 120) * 60_000L;
                    if (!Intrinsics.areEqual(lastKey, key) || System.currentTimeMillis() - lastAt >= repeatMs) {
                        String alarmChannelName = pickLocalized(settings, "إنذارات ZenvaDex", "ZenvaDex alarms");
                        // The channel is created on every post; creating it again under an
                        // existing ID only updates its name and description, so a language change
                        // is picked up while the user's sound and importance choices stay.
                        NotificationChannel channel = new NotificationChannel(SMART_ALARM_CHANNEL_ID, alarmChannelName, NotificationManager.IMPORTANCE_HIGH);
                        channel.setDescription(pickLocalized(settings,
                                "إنذارات الجوال للانخفاض والارتفاع والاتجاهات المهمة.",
                                "Phone alarms for urgent lows, highs, and important trends."));
                        channel.setLockscreenVisibility(lockVis);
                        channel.enableVibration(true);
                        channel.setShowBadge(true);
                        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);

                        // ---- Build smart alert notification ----
                        int finalVisibility = lockVis == Notification.VISIBILITY_PUBLIC
                            ? (settings.watchPrivacyMode.equals("hidden")
                                ? Notification.VISIBILITY_PRIVATE
                                : Notification.VISIBILITY_PUBLIC)
                            : Notification.VISIBILITY_PRIVATE;

                        NotificationCompat.Builder alertBuilder = new NotificationCompat.Builder(context, SMART_ALARM_CHANNEL_ID);
                        Notification alertNotif = alertBuilder.mNotification;
                        alertNotif.icon = R.drawable.ic_zenvadex_notification;
                        // limitCharSequenceLength shortens very long text to the builder's limit
                        // before it is stored directly in the builder fields.
                        alertBuilder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(alert.title);
                        alertBuilder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(body);
                        NotificationCompat.BigTextStyle alertStyle = new NotificationCompat.BigTextStyle();
                        // The big-text style repeats the body so the expanded view shows all of it
                        // instead of one cut-off line.
                        alertStyle.mBigText = NotificationCompat.Builder.limitCharSequenceLength(body);
                        alertBuilder.setStyle(alertStyle);
                        alertBuilder.mCategory     = "alarm";
                        // Priority 1 is the high priority used on platform versions that read
                        // notification priority instead of channel importance.
                        alertBuilder.mPriority        = 1;
                        alertBuilder.mColor         = alert.color;
                        alertBuilder.m     = true;
                        alertBuilder.mVisibility         = finalVisibility;
                        // ONLY_ALERT_ONCE is turned off so each repost of the alarm plays its
                        // sound and vibration again, unlike the status notification.
                        alertBuilder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, false);
                        alertBuilder.mShowWhen   = true;
                        alertNotif.when    = System.currentTimeMillis();
                        alertBuilder.mContentIntent   = openAppIntent(context);

                        String doneLabel = pickLocalized(settings, "تم", "Done");
                        Intent markReadIntent = new Intent(context, ZenvaDexNotificationReceiver.class)
                                .setAction(ACTION_MARK_READ);
                        // Request code 6102 with the MARK_READ action is the same intent the
                        // status notification uses, so every Done button and the swipe-away share
                        // one PendingIntent.
                        PendingIntent markReadBroadcast = PendingIntent.getBroadcast(context, 6102, markReadIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationCompat.Action.Builder markReadAction = new NotificationCompat.Action.Builder(doneLabel, markReadBroadcast);
                        // Semantic action 2 is mark-as-read and no UI is shown, so systems that
                        // read semantic actions can run it in the background.
                        markReadAction.mSemanticAction = 2;
                        markReadAction.mShowsUserInterface = false;
                        alertBuilder.mActions.add(markReadAction.build());
                        // A full-screen intent is added only for urgent alarms when lock-screen
                        // content is allowed, so the app can be raised over the lock screen for
                        // urgent lows and highs.
                        if (lockVis == Notification.VISIBILITY_PUBLIC && alert.urgent) {
                            alertBuilder.mFullScreenIntent  = openAppIntent(context);
                            alertBuilder.setFlag(Notification.FLAG_HIGH_PRIORITY, true);
                        }

                        try {
                            // The key and time are saved only after notify succeeds; if it throws
                            // SecurityException nothing is saved, and the next refresh tries
                            // again.
                            new NotificationManagerCompat(context).notify(SMART_NOTIFICATION_ID, alertBuilder.build());

                            prefs.edit()
                                 .putString(LOCAL_PREF_SMART_ALARM_KEY, key)
                                 .putLong(LOCAL_PREF_SMART_ALARM_AT, System.currentTimeMillis())
                                 .apply();
                        } catch (SecurityException ignored) {
                        }
                    }
                }
            }
        } else {
            // Smart alerts are off or there is no source, so any alarm still showing is removed;
            // the saved key and time are left as they are.
            new NotificationManagerCompat(context).mNotificationManager.cancel(null, SMART_NOTIFICATION_ID);
        }


        // Grouped as (car off and watch off) or no source: either case removes the status
        // notification and ends the method.
        if (!settings.carNotificationsEnabled && !watchNotifEnabled
                || !settings.isSourceConfigured()) {
            new NotificationManagerCompat(context.getApplicationContext()).mNotificationManager.cancel(null, CAR_NOTIFICATION_ID);
            return;
        }

        // Without the post-notifications permission on Android 13 and later the method returns
        // without cancelling, so a status notification posted earlier stays as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && android.support.v4.media.a_2.checkPermissionCompat(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // ---- Ensure car notification channel ----
        {
            // Channel names and descriptions follow the current language each time, because
            // creating the channel again updates them.
            String chName = pickLocalized(settings, "ZenvaDex للسيارة والساعة", "ZenvaDex car and watch status");
            String chDesc = pickLocalized(settings,
                    "يعرض قراءة السكر الحالية في Android Auto والساعات المتصلة.",
                    "Shows the current glucose reading in Android Auto and connected watches.");
            NotificationChannel channel = new NotificationChannel(CAR_CHANNEL_ID, chName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(chDesc);
            channel.setShowBadge(true);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        // ---- Build car/watch notification ----
        WidgetRepository repository = new WidgetRepository(context);
        // Family profiles are loaded fresh from the repository here rather than taken from the
        // snapshot.
        List<WidgetFamilyProfile> familyProfiles = repository.loadFamily();

        // Family mode needs car priority mode and more than one profile; with one profile or none,
        // the status uses the snapshot's own readings.
        boolean useFamily = settings.carPriorityMode && familyProfiles.size() > 1;
        WidgetFamilyProfile firstProfile = (WidgetFamilyProfile) CollectionsKt.firstOrNull(familyProfiles);
        WidgetReading mainReading;
        if (useFamily) {
            // In family mode the headline reading is the first profile's latest reading, which may
            // be null.
            mainReading = firstProfile != null ? firstProfile.latest : null;
        } else {
            mainReading = (WidgetReading) CollectionsKt.firstOrNull(readings);
        }
        SignInCoordinator signInCoordinator = new SignInCoordinator(languageCode);
        String title;

        if (useFamily) {
            title = pickLocalized(settings, "ZenvaDex العائلة", "ZenvaDex Family");
        } else if (StringsKt.isBlank(profileName)) {
            title = "ZenvaDex";
        } else {
            title = profileName;
        }

        String text;
        int color;

        if (mainReading != null) {
            color = SharedUtils.colorForValue(mainReading.sgv, settings);
        } else {
            // A fixed green is used when there is no reading to colour by value.
            color = Color.rgb(48, 209, 88);
        }

        if (useFamily) {
            // In family mode the text describes only the first profile, with its name, through
            // privateSummary.
            text = privateSummary(firstProfile, settings, signInCoordinator, true);
        } else if (mainReading == null) {
            String msg = snapshot.message;
            // With no reading, the snapshot message is shown; if that is null, the coordinator's
            // backCallback text is shown instead.
            if (msg == null) msg = (String) signInCoordinator.backCallback;
            text = msg;
        } else {
            int     sgv       = mainReading.sgv;
            String  arrow     = SharedUtils.trendArrow(mainReading.direction);
            String  levelText = SharedUtils.labelForValue(sgv, settings, signInCoordinator);
            String  timeText  = SharedUtils.formatRelativeTime(mainReading.dateMillis, signInCoordinator);

            String extra = "";
            if (settings.carNotificationDetails) {
                List<String> extras = new ArrayList<>();
                String deltaEntry = null;

                if (settings.showDelta && readings.size() >= 2) {
                    // The delta uses the first element of the sorted list as the latest reading
                    // and the first later element with an earlier timestamp as the previous one,
                    // so readings that share the latest timestamp are skipped.
                    List<WidgetReading> sorted = CollectionsKt.sortedWith(readings, new BaseProfileComparator(8));
                    WidgetReading latest = sorted.get(0);
                    WidgetReading prev = null;
                    for (WidgetReading r : sorted) {
                        if (latest.dateMillis > r.dateMillis) {
                            prev = r;
                            break;
                        }
                    }

                    if (prev != null) {
                        // Readings 10 minutes apart going from 110 to 120 give diffMin 10 and a
                        // delta of 10 / 10 × 5 = 5, shown as "+5 / 5m". The int cast truncates
                        // toward zero, so -2.5 becomes -2.
                        double diffMin = (latest.dateMillis - prev.dateMillis) / 60000.0;
                        if (diffMin > 0) {
                            int delta = (int) ((latest.sgv - prev.sgv) / diffMin * 5.0);
                            String sign = delta > 0 ? "+" : "";
                            // A negative delta already carries its minus sign, so the "+" is added
                            // only to positive values; zero is shown as "0".
                            deltaEntry = languageCode.equals("ar")
                                    ? sign + delta + " / 5 د"
                                    : sign + delta + " / 5m";
                        }
                    }
                }
                if (deltaEntry != null) extras.add(deltaEntry);

                String predEntry = null;
                // This needs only two readings, but computeTrend returns null below three, so two
                // readings never give a prediction.
                if (settings.showPrediction && readings.size() >= 2) {
                    List<WidgetReading> sorted = CollectionsKt.sortedWith(readings, new BaseProfileComparator(9));
                    WidgetReading latest = sorted.get(0);
                    TrendResult regression = computeTrend(sorted);

                    if (regression != null) {
                        // As in the alarm branch, the low edge is checked before the high edge; at
                        // most one prediction text is added.
                        Integer lowMin = minutesToEdge(latest.sgv, settings.lowThreshold, regression.slope, false, settings.predictionHorizonMinutes);
                        if (lowMin != null) {
                            predEntry = languageCode.equals("ar")
                                    ? "اتجاه للانخفاض خلال " + lowMin + " د"
                                    : "Low edge in " + lowMin + " min";
                        } else {
                            Integer highMin = minutesToEdge(latest.sgv, settings.highThreshold, regression.slope, true, settings.predictionHorizonMinutes);
                            if (highMin != null) {
                                predEntry = languageCode.equals("ar")
                                        ? "اتجاه للارتفاع خلال " + highMin + " د"
                                        : "High edge in " + highMin + " min";
                            }
                        }
                    }
                }
                if (predEntry != null) extras.add(predEntry);

                // With a limit of -1 the join never shortens, so every extra is kept, separated by
                // " - ".
                extra = CollectionsKt.joinToString(extras, " - ", "", "", -1, "...", null);
            }

            // Blank parts are dropped before joining, so with no extras the text is just the
            // status line and the relative time, and no trailing separator is left.
            String statusLine = formatStatusText(sgv, arrow, levelText, settings);
            List<String> parts = CollectionsKt.listOf(new String[]{statusLine, timeText, extra});
            List<String> nonBlank = new ArrayList<>();
            for (String s : parts) { if (!StringsKt.isBlank(s)) nonBlank.add(s); }
            text = CollectionsKt.joinToString(nonBlank, " - ", "", "", -1, "...", null);
        }

        // The message comes from an author person, and the conversation belongs to a separate
        // driver person; the driver is the style's user, so the reading shows as an incoming
        // message.
        Person author = new Person();
        author.mName = "ZenvaDex";
        author.mIcon = null;
        author.mUri = null;
        author.mKey = null;
        author.mIsBot = false;
        author.mIsImportant = false;
        String driverName = pickLocalized(settings, "السائق", "Driver");
        Person driver = new Person();
        driver.mName = driverName;
        driver.mIcon = null;
        driver.mUri = null;
        driver.mKey = null;
        driver.mIsBot = false;
        driver.mIsImportant = false;
        NotificationCompat.MessagingStyle.Message carMessage = new NotificationCompat.MessagingStyle.Message(text, System.currentTimeMillis(), author);
        NotificationCompat.MessagingStyle carMsgStyle = new NotificationCompat.MessagingStyle(driver);
        // The conversation title uses the same title as the notification, and marking it as not a
        // group keeps it a one-to-one conversation.
        carMsgStyle.mConversationTitle = title;
        carMsgStyle.mIsGroupConversation = Boolean.FALSE;
        List<NotificationCompat.MessagingStyle.Message> msgs = carMsgStyle.mMessages;
        msgs.add(carMessage);
        if (msgs.size() > 25) msgs.remove(0);

        // ---- Build wear (watch) notifications ----
        List<NotificationCompat.Action> wearActions = new ArrayList<>();
        List<Notification> wearNotifs = CollectionsKt.emptyList();
        // Watch pages are built only when watch notifications are on and the platform is not one
        // of the two excluded values; otherwise the status notification goes out without pages.
        boolean shouldSendWear = watchNotifEnabled
                && !watchPlatform.equals("huawei")
                && !watchPlatform.equals("generic");
        if (shouldSendWear) {
            if (useFamily) {
                List<Notification> built = new ArrayList<>();
                wearNotifs = built;
                // At most four family profiles become pages, each coloured by its own latest value
                // or, without a reading, by the profile's stored colour.
                for (WidgetFamilyProfile profile : (List<WidgetFamilyProfile>) CollectionsKt.take(familyProfiles, 4)) {
                    WidgetReading latest = profile.latest;
                    int chipColor = latest != null ? SharedUtils.colorForValue(latest.sgv, settings) : profile.colorValue;

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CAR_CHANNEL_ID);
                    Notification notif = builder.mNotification;
                    notif.icon = R.drawable.ic_zenvadex_notification;
                    builder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(profile.name);
                    builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(
                        privateSummary(profile, settings, signInCoordinator, false)
                    );
                    builder.mColor            = chipColor;
                    // Each page is private in the "hidden" privacy mode and public otherwise,
                    // matching the main status notification.
                    builder.mVisibility            = !privacyMode.equals("hidden")
                            ? Notification.VISIBILITY_PUBLIC
                            : Notification.VISIBILITY_PRIVATE;

                    built.add(builder.build());
                }
            } else if (CollectionsKt.firstOrNull(readings) != null) {
                WidgetReading reading  = (WidgetReading) CollectionsKt.firstOrNull(readings);
                int    sgv       = reading.sgv;
                String arrow     = SharedUtils.trendArrow(reading.direction);
                int    chipColor = SharedUtils.colorForValue(sgv, settings);
                String levelText = SharedUtils.labelForValue(sgv, settings, signInCoordinator);
                String timeText  = SharedUtils.formatRelativeTime(reading.dateMillis, signInCoordinator);
                boolean ar       = languageCode.equals("ar");
                String  style    = settings.watchFaceStyle;
                // A blank face style falls back to "official", which the switch below handles in
                // its default branch.
                if (StringsKt.isBlank(style)) style = "official";

                // Four face pages are built in a fixed order (Official, Simple, Sport, Kids), each
                // body already reduced to what the privacy mode allows.
                List<kotlin.Pair> candidates = CollectionsKt.listOf(new kotlin.Pair[]{
                    new kotlin.Pair<>(ar ? "رسمي" : "Official",
                            formatStatusText(sgv, arrow, levelText, settings)),
                    new kotlin.Pair<>(ar ? "بسيط" : "Simple", privacyMode.equals("hidden")
                            ? timeText
                            : privacyMode.equals("statusOnly")
                                ? levelText + " - " + timeText
                                : sgv + " " + arrow + " - " + timeText),
                    new kotlin.Pair<>(ar ? "رياضي" : "Sport", privacyMode.equals("hidden")
                            ? timeText
                            : privacyMode.equals("statusOnly")
                                ? levelText + " - " + timeText
                                : pickLocalized(settings, "اتجاه " + arrow + " - " + timeText, "Trend " + arrow + " - " + timeText)),
                    new kotlin.Pair<>(ar ? "أطفال" : "Kids", privacyMode.equals("hidden")
                            ? pickLocalized(settings, "ZenvaDex", "ZenvaDex")
                            : privacyMode.equals("statusOnly")
                                ? levelText + " - " + timeText
                                : (sgv < settings.lowThreshold
                                    ? (ar ? "انتبه بهدوء - " : "Check calmly - ").concat(timeText)
                                    : sgv > settings.highThreshold
                                        ? (ar ? "نحتاج متابعة - " : "Needs a check - ").concat(timeText)
                                        : (ar ? "مستقر - " : "Steady - ").concat(timeText)))
                });

                // The chosen face style is moved to the first page.
                List<kotlin.Pair> faceCandidates;
                // The chosen style moves to the first page and the rest keep their order: "sport"
                // gives Sport, Official, Simple, Kids. Unknown styles and "official" keep the
                // original order.
                switch (style) {
                    case "simple":
                        kotlin.Pair simple = (kotlin.Pair) CollectionsKt.getOrNull(candidates, 1);
                        List<kotlin.Pair> faceList = simple != null
                            ? android.support.v4.media.a_2.listOf(simple)
                            : CollectionsKt.emptyList();
                        List<kotlin.Pair> rest = new ArrayList<>();
                        int idx = 0;
                        for (kotlin.Pair kv : candidates) {
                            if (idx++ != 1) rest.add(kv);
                        }
                        faceCandidates = CollectionsKt.plus(faceList, rest);
                        break;
                    case "sport":
                        kotlin.Pair sport = (kotlin.Pair) CollectionsKt.getOrNull(candidates, 2);
                        faceList = sport != null
                            ? android.support.v4.media.a_2.listOf(sport)
                            : CollectionsKt.emptyList();
                        rest = new ArrayList<>();
                        idx = 0;
                        for (kotlin.Pair kv : candidates) {
                            if (idx++ != 2) rest.add(kv);
                        }
                        faceCandidates = CollectionsKt.plus(faceList, rest);
                        break;
                    case "kids":
                        kotlin.Pair kids = (kotlin.Pair) CollectionsKt.getOrNull(candidates, 3);
                        faceList = kids != null
                            ? android.support.v4.media.a_2.listOf(kids)
                            : CollectionsKt.emptyList();
                        rest = new ArrayList<>();
                        idx = 0;
                        for (kotlin.Pair kv : candidates) {
                            if (idx++ != 3) rest.add(kv);
                        }
                        faceCandidates = CollectionsKt.plus(faceList, rest);
                        break;
                    // Caregiver adds a fifth page in front instead of moving one, and its
                    // full-detail body includes the profile name.
                    case "caregiver":
                        String careTitle = ar ? "مرافق" : "Caregiver";
                        String careBody  = privacyMode.equals("hidden")
                                ? pickLocalized(settings, "متابعة نشطة", "Care view active")
                                : privacyMode.equals("statusOnly")
                                    ? levelText + " - " + timeText
                                    : profileName + ": " + sgv + " " + arrow + " mg/dL - " + levelText + " - " + timeText;
                        faceCandidates = CollectionsKt.plus(
                            android.support.v4.media.a_2.listOf(new kotlin.Pair<>(careTitle, careBody)),
                            candidates);
                        break;
                    default:
                        faceCandidates = candidates;
                        break;
                }

                List<Notification> built = new ArrayList<>();
                wearNotifs = built;
                // Each face becomes a separate notification on the status channel; these
                // notifications are never posted themselves and are only attached as wearable
                // pages.
                for (kotlin.Pair face : faceCandidates) {
                    String faceTitle = (String) face.getFirst();
                    String faceBody  = (String) face.getSecond();
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CAR_CHANNEL_ID);
                    Notification notif = builder.mNotification;
                    notif.icon = R.drawable.ic_zenvadex_notification;
                    builder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(faceTitle);
                    builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(faceBody);
                    builder.mColor            = chipColor;
                    builder.mVisibility            = !privacyMode.equals("hidden")
                            ? Notification.VISIBILITY_PUBLIC
                            : Notification.VISIBILITY_PRIVATE;

                    built.add(builder.build());
                }
            }
        }

        // ---- Assemble final car notification ----
        NotificationCompat.Builder carBuilder = new NotificationCompat.Builder(context, CAR_CHANNEL_ID);
        Notification carNotif = carBuilder.mNotification;
        carNotif.icon = R.drawable.ic_zenvadex_notification;
        carBuilder.mContentTitle  = NotificationCompat.Builder.limitCharSequenceLength(title);
        carBuilder.mContentText  = NotificationCompat.Builder.limitCharSequenceLength(text);
        carBuilder.setStyle(carMsgStyle);
        carBuilder.mCategory = "msg";
        // Priority 0 is the default, and ONLY_ALERT_ONCE below keeps each refresh from playing
        // sound again while the status notification is showing.
        carBuilder.mPriority            = 0;
        carBuilder.mColor            = color;
        carBuilder.m        = true;
        // mLocalOnly false lets the status notification be bridged to connected devices such as
        // watches.
        carBuilder.mLocalOnly      = false;
        carBuilder.mVisibility            = !privacyMode.equals("hidden")
                ? Notification.VISIBILITY_PUBLIC
                : Notification.VISIBILITY_PRIVATE;
        carBuilder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        carBuilder.mShowWhen      = true;
        carNotif.when       = System.currentTimeMillis();
        carBuilder.mContentIntent      = openAppIntent(context);

        // Swiping the status notification away sends the same MARK_READ broadcast as the Done
        // button, through the shared request code 6102 PendingIntent.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(
                        context,
                        6102,
                        new Intent(context, ZenvaDexNotificationReceiver.class)
                                .setAction(ACTION_MARK_READ),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        carNotif.deleteIntent = deleteIntent;

        String doneLabel = pickLocalized(settings, "تم", "Done");
        PendingIntent markReadBroadcast = PendingIntent.getBroadcast(context, 6102,
                        new Intent(context, ZenvaDexNotificationReceiver.class)
                                .setAction(ACTION_MARK_READ),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action.Builder markReadAction = new NotificationCompat.Action.Builder(doneLabel, markReadBroadcast);
        // Semantic action 2 marks this as a mark-as-read action that runs without opening any
        // screen.
        markReadAction.mSemanticAction = 2;
        markReadAction.mShowsUserInterface = false;
        carBuilder.mActions.add(markReadAction.build());

        Set<String> allowedDataTypes = new HashSet<>();
        Bundle replyExtras = new Bundle();
        String noteLabel = pickLocalized(settings, "ملاحظة", "Note");
        // The remote input accepts free-form text under REPLY_KEY, has no preset choices and adds
        // no extras or data types.
        androidx.core.app.RemoteInput replyInput = new androidx.core.app.RemoteInput(REPLY_KEY, noteLabel, null, true, 0, replyExtras, allowedDataTypes);
        String replyLabel = pickLocalized(settings, "رد", "Reply");
        // Request code 6103 keeps the reply PendingIntent apart from the mark-read one. It must be
        // mutable on Android 12 and later so the system can add the typed text to the intent.
        PendingIntent replyBroadcast = PendingIntent.getBroadcast(context, 6103,
                        new Intent(context, ZenvaDexNotificationReceiver.class)
                                .setAction(ACTION_REPLY),
                        ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                           ? PendingIntent.FLAG_MUTABLE : 0)
                        | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Action.Builder replyAction = new NotificationCompat.Action.Builder(replyLabel, replyBroadcast);
        (replyAction.mRemoteInputs = new ArrayList<>()).add(replyInput);
        // Semantic action 1 marks this as a reply action, so the reply can be answered from a
        // watch or other surface without opening the app.
        replyAction.mSemanticAction = 1;
        replyAction.mShowsUserInterface = false;
        carBuilder.mActions.add(replyAction.build());

        // ---- Attach wear extender ----
        Bundle wearExtras = new Bundle();
        if (!wearActions.isEmpty()) {
            ArrayList<Notification.Action> androidWearActions = new ArrayList<>(wearActions.size());
            for (NotificationCompat.Action action : wearActions) {
                IconCompat icon = action.getIconCompat();
                boolean allowGeneratedReplies = action.mAllowGeneratedReplies;
                Bundle actionExtras = action.mExtras;
                Notification.Action.Builder actionBuilder = WearableExtender.Api23Impl.createBuilder(icon == null ? null : f0.b_2.g(icon, null), action.title,
                        action.actionIntent);
                Bundle extrasCopy;
                if (actionExtras != null) {
                    extrasCopy = new Bundle(actionExtras);
                } else {
                    extrasCopy = new Bundle();
                }
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
                WearableExtender.Api24Impl.setAllowGeneratedReplies(actionBuilder, allowGeneratedReplies);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    WearableExtender.Api31Impl.setAuthenticationRequired(actionBuilder, action.mAuthenticationRequired);
                }
                WearableExtender.Api20Impl.addExtras(actionBuilder, extrasCopy);
                androidx.core.app.RemoteInput[] remoteInputs = action.mRemoteInputs;
                if (remoteInputs != null) {
                    RemoteInput[] inputs = new RemoteInput[remoteInputs.length];
                    for (int i = 0; i < remoteInputs.length; i++) {
                        inputs[i] = androidx.core.app.RemoteInput.fromCompat(remoteInputs[i]);
                    }
                    for (RemoteInput input : inputs) {
                        WearableExtender.Api20Impl.addRemoteInput(actionBuilder, input);
                    }
                }
                androidWearActions.add(WearableExtender.Api20Impl.build(actionBuilder));
            }
            wearExtras.putParcelableArrayList("actions", androidWearActions);
        }
        // The built face or family notifications become the wearable "pages" array shown after the
        // main card.
        if (!wearNotifs.isEmpty()) {
            List<Notification> builtPages = wearNotifs;
            Notification[] pageArray = new Notification[builtPages.size()];
            builtPages.toArray(pageArray);
            wearExtras.putParcelableArray("pages", pageArray);
        }
        // The dismissal ID lets a dismissal on one device dismiss the notification on the others,
        // and the bridge tag labels it for bridging.
        wearExtras.putString("dismissalId", "zenvadex_glucose_status");
        wearExtras.putString("bridgeTag", "zenvadex_glucose");

        if (carBuilder.mExtras == null) {
            carBuilder.mExtras = new Bundle();
        }
        Notification finishedNotif;
        // "android.wearable.EXTENSIONS" is the extras key where wearable settings are read from,
        // so the bundle must be in place before build() is called.
        carBuilder.mExtras.putBundle("android.wearable.EXTENSIONS", wearExtras);
        finishedNotif = carBuilder.build();

        // ---- Post the notification ----
        try {
            // A SecurityException from notify is swallowed, so a post refused by the system leaves
            // the previous status notification as it was.
            new NotificationManagerCompat(context).notify(CAR_NOTIFICATION_ID, finishedNotif);
        } catch (SecurityException ignored) {}
    }

    /**
     * Builds the one-line summary of a family profile: value, level, time and up to two trend notes.
     */
    public static String buildSummary(WidgetFamilyProfile profile, WidgetSettings settings, SignInCoordinator signInCoordinator, boolean includeName) {
        // A null profile gives the coordinator's backCallback text, the same fallback the status
        // notification uses when there is no message.
        if (profile == null) return (String) signInCoordinator.backCallback;
        WidgetReading reading = profile.latest;
        String namePrefix = includeName ? profile.name.concat(": ") : "";
        if (reading == null) {
            String msg = profile.errorMessage;
            // A profile with no reading shows its error message, or the coordinator's owner text,
            // after the optional name prefix.
            return namePrefix + (msg == null ? (String) signInCoordinator.owner : msg);
        }
        int sgv = reading.sgv;
        String arrow = SharedUtils.trendArrow(reading.direction);
        String levelText = SharedUtils.labelForValue(sgv, settings, signInCoordinator);
        String lang = settings.languageCode;
        String time = SharedUtils.formatRelativeTime(reading.dateMillis, signInCoordinator);

        List<String> extras = new ArrayList<>();
        Number delta = profile.deltaPer5;
        if (delta != null) {
            // intValue truncates, so a stored delta of -3.6 is shown as "-3 / 5m".
            int d = delta.intValue();
            String sign = d > 0 ? "+" : "";
            String suffix;
            if (lang.equals("ar")) suffix = sign + d + " / 5 د";
            else suffix = sign + d + " / 5m";
            extras.add(suffix);
        }

        Number toLow = profile.minutesToLow;
        if (toLow != null) {
            int t = toLow.intValue();
            String entry;
            if (lang.equals("ar")) entry = "قريب من الانخفاض " + t + " د";
            else entry = "low edge " + t + " min";
            extras.add(entry);
        }

        Number toHigh = profile.minutesToHigh;
        if (toHigh != null) {
            int t = toHigh.intValue();
            String entry;
            if (lang.equals("ar")) entry = "قريب من الارتفاع " + t + " د";
            else entry = "high edge " + t + " min";
            extras.add(entry);
        }

        Number stability = profile.stabilityScore;
        // A stability score under 55 adds the "variable" label; a score of 55 or more, or none,
        // adds nothing.
        if (stability != null && stability.intValue() < 55) {
            String label;
            if (lang.equals("ar")) label = "متذبذب";
            else label = "variable";
            extras.add(label);
        }

        // Only the first two extras are kept, in the order delta, low edge, high edge, variable,
        // so a profile with all four shows only the delta and the low edge.
        String extra = CollectionsKt.joinToString(CollectionsKt.take(extras, 2), " - ", "", "", -1, "...", null);
        List<String> textParts = CollectionsKt.listOf(new String[]{
            namePrefix + sgv + " " + arrow + " mg/dL",
            levelText,
            time,
            extra
        });
        // Blank parts, such as an empty extra, are dropped before joining so the summary never
        // ends in a dangling separator.
        List<String> nonBlankParts = new ArrayList<>();
        for (String s : textParts) {
            if (!StringsKt.isBlank(s)) nonBlankParts.add(s);
        }
        return CollectionsKt.joinToString(nonBlankParts, " - ", "", "", -1, "...", null);
    }

    /**
     * Reduces a profile summary for the privacy mode: "hidden" gives only the name prefix and
     * time, and "statusOnly" gives the level and time. Any other mode, or a missing profile or
     * reading, gets the full buildSummary.
     */
    private static String privateSummary(WidgetFamilyProfile profile, WidgetSettings settings, SignInCoordinator signInCoordinator, boolean includeName) {
        String mode = settings.watchPrivacyMode;
        if (profile == null || profile.latest == null || (!mode.equals("hidden") && !mode.equals("statusOnly"))) {
            return buildSummary(profile, settings, signInCoordinator, includeName);
        }
        String namePrefix = includeName ? profile.name.concat(": ") : "";
        String time = SharedUtils.formatRelativeTime(profile.latest.dateMillis, signInCoordinator);
        if (mode.equals("hidden")) return namePrefix + time;
        return namePrefix + SharedUtils.labelForValue(profile.latest.sgv, settings, signInCoordinator) + " - " + time;
    }

    /**
     * Formats a short status line for the watch or car head-up display, honouring the privacy mode.
     */
    public static String formatStatusText(int sgv, String arrow, String levelText, WidgetSettings settings) {
        // In "hidden" mode both languages get the same fixed label; "statusOnly" drops the number
        // and arrow and keeps only the level.
        String mode = settings.watchPrivacyMode;
        if (mode.equals("hidden")) {
            return pickLocalized(settings, "ZenvaDex", "ZenvaDex");
        }
        if (mode.equals("statusOnly")) {
            return levelText;
        }
        return sgv + " " + arrow + " mg/dL - " + levelText;
    }

    /**
     * Least-squares trend over the newest readings of the last 35 minutes.
     * Returns the slope (mg/dL per minute) or null if data quality fails.
     */
    public static TrendResult computeTrend(List<WidgetReading> sorted) {
        // Fewer than three readings can never pass the later checks, so this returns null early.
        if (sorted.size() < 3) return null;
        WidgetReading latest = (WidgetReading) CollectionsKt.first(sorted);
        List<WidgetReading> window = new ArrayList<>();
        for (WidgetReading r : sorted) {
            // Only readings no newer than the first element and at most 35 minutes older are kept;
            // a reading dated after the first one is dropped.
            if (latest.dateMillis >= r.dateMillis && latest.dateMillis - r.dateMillis <= TREND_WINDOW_MS) {
                window.add(r);
            }
        }
        // Readings with the same timestamp keep only the first one seen, so duplicate uploads do
        // not weigh twice in the fit.
        Set<Long> seenTimes = new HashSet<>();
        List<WidgetReading> dedup = new ArrayList<>();
        for (WidgetReading r : window) {
            if (seenTimes.add(r.dateMillis)) dedup.add(r);
        }
        // The first six kept readings are sorted again, and the checks below take the span as last
        // minus first in that order.
        List<WidgetReading> trimmed = CollectionsKt.sortedWith(CollectionsKt.take(dedup, 6), new BaseProfileComparator(11));
        if (trimmed.size() < 3) return null;
        double spanMinutes = (((WidgetReading) CollectionsKt.last(trimmed)).dateMillis - ((WidgetReading) CollectionsKt.first(trimmed)).dateMillis)
                / 60_000.0;
        // A span under 8 or over 45 minutes is too short or too spread to trust, so no trend is
        // returned.
        if (spanMinutes < 8.0 || spanMinutes > 45.0) return null;

        long refTime = ((WidgetReading) CollectionsKt.first(trimmed)).dateMillis;
        List<Double> timesMin = new ArrayList<>();
        for (WidgetReading r : trimmed) {
            // Times are minutes since the first reading of the trimmed list; the slope sign
            // follows the real timestamps, whatever order the list is in.
            timesMin.add((r.dateMillis - refTime) / 60_000.0);
        }
        List<Double> values = new ArrayList<>();
        for (WidgetReading r : trimmed) {
            values.add((double) r.sgv);
        }

        double timeMean  = CollectionsKt.averageOfDouble(timesMin);
        double valueMean = CollectionsKt.averageOfDouble(values);

        int    n   = timesMin.size();
        double ssTt = 0.0;
        double ssYy = 0.0;
        double ssTy = 0.0;
        // Least-squares sums: slope = ssTy / ssTt and r² = ssTy² / (ssTt · ssYy). Readings 100,
        // 96, 92, 88 at 0, 5, 10 and 15 minutes give ssTt 125, ssTy -100 and ssYy 80, so the slope
        // is -0.8 and r² is 1.
        for (int i = 0; i < n; i++) {
            double dt = timesMin.get(i) - timeMean;
            double dy = values.get(i) - valueMean;
            ssTt += dt * dt;
            ssYy += dy * dy;
            ssTy += dt * dy;
        }
        // All equal times or all equal values would divide by zero, so a flat series gives no
        // trend.
        if (ssTt <= 0.0 || ssYy <= 0.0) return null;
        double slope = ssTy / ssTt;
        double r2  = RangesKt.coerceIn(ssTy * ssTy / (ssTt * ssYy), 0.0, 1.0);
        // The fit must be steep enough (at least 0.4 mg/dL per minute either way) and must explain
        // at least half of the variance.
        if (Math.abs(slope) < PERSISTENCE_MIN_ABS_SLOPE || r2 < 0.5) return null;
        int total = 0;
        int agreement = 0;
        for (int i = 1; i < trimmed.size(); i++) {
            double gap = (trimmed.get(i).dateMillis - trimmed.get(i - 1).dateMillis)
                    / 60_000.0;
            if (gap <= 0.0) continue;
            double d = (trimmed.get(i).sgv - trimmed.get(i - 1).sgv) / gap;
            // Steps slower than 0.15 mg/dL per minute are not counted, so small noise neither
            // supports nor weakens the trend.
            if (Math.abs(d) < 0.15) continue;
            total++;
            if (d * slope > 0.0) agreement++;
        }
        // Without any counted steps, or with less than 66% agreeing in sign, the trend is
        // rejected; in the example above all three steps of -0.8 agree.
        if (total == 0 || (double) agreement / total < PERSISTENCE_MIN_RATIO) return null;
        return new TrendResult(slope);
    }

    /**
     * Returns minutes until the projected glucose value crosses the
     * threshold, given the current slope. Returns null if the slope is too small,
     * the value is already past the threshold, or the projected time exceeds the prediction horizon.
     *
     * @param currentSgv       current glucose (mg/dL)
     * @param threshold        target threshold (mg/dL)
     * @param slope            mg/dL per minute (negative = falling)
     * @param approachingHigh  true when checking upper edge, false for lower edge
     * @param horizonMinutes   maximum prediction window
     * @return rounded minutes, or null if no crossing expected
     */
    public static Integer minutesToEdge(
            int currentSgv,
            int threshold,
            double slope,
            boolean approachingHigh,
            int horizonMinutes
    ) {
        // A slope within ±0.4 mg/dL per minute, the same limit computeTrend uses, gives no
        // prediction. A slope pointing away from the edge being checked gives none either.
        if (approachingHigh && slope <= 0.4) return null;
        if (!approachingHigh && slope >= -0.4) return null;

        // Being on or past the edge already gives null, so urgent and level checks elsewhere cover
        // that case rather than a countdown.
        if (approachingHigh && currentSgv >= threshold) return null;
        if (!approachingHigh && currentSgv <= threshold) return null;

        double minutes;
        if (approachingHigh) {
            // Example: a value of 100 with a low threshold of 70 and a slope of -1.5 gives 30 /
            // 1.5 = 20 minutes; with a 15-minute horizon the same case gives null.
            minutes = (threshold - currentSgv) / Math.abs(slope);
        } else {
            minutes = (currentSgv - threshold) / Math.abs(slope);
        }

        if (!Double.isFinite(minutes) || minutes <= 0 || minutes > horizonMinutes) return null;
        // Minutes are rounded up and never shown as zero, so 0.3 becomes 1 and 12.1 becomes 13.
        return Math.max(1, (int) Math.ceil(minutes));
    }

    /**
     * The mode picks one of three levels of detail: "hidden" gives a fixed generic text,
     * "statusOnly" gives the safe detail, and any other mode gives the full detail.
     */
    public static String pickText(WidgetSettings settings, String fullDetail, String safeDetail) {
        String mode = settings.watchPrivacyMode;
        if (mode.equals("hidden")) {
            return pickLocalized(settings, "ZenvaDex يحتاج انتباه", "ZenvaDex needs attention");
        }
        if (mode.equals("statusOnly")) {
            return safeDetail;
        }
        return fullDetail;
    }

    public static String pickLocalized(WidgetSettings settings, String arabic, String english) {
        // The language check is an exact match on "ar"; null would throw here, and any other code
        // gets English.
        if (settings.languageCode.equals("ar")) {
            return arabic;
        }
        return english;
    }

    /**
     * MARK_READ: the Done action of either notification, or the status notification swiped away.
     * The reading is acknowledged, so both are removed until a refresh posts them again (the
     * alarm only once its repeat window has passed).
     */
    public static void markNotificationsRead(Context context) {
        cancelNotifications(context);
    }

    /**
     * Both are cancelled with a null tag, matching notify(id, …) calls that post without a tag.
     * Without that match the cancels would miss the posted notifications.
     */
    public static void cancelNotifications(Context context) {
        new NotificationManagerCompat(context.getApplicationContext()).mNotificationManager.cancel(null, CAR_NOTIFICATION_ID);
        new NotificationManagerCompat(context.getApplicationContext()).mNotificationManager.cancel(null, SMART_NOTIFICATION_ID);
    }

    public static PendingIntent openAppIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity to the front instead of
        // stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 6100 keeps this activity PendingIntent apart from the broadcast ones
        // (6101–6103); the alarm's content and full-screen intents share it.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                        context,
                        6100,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

}
