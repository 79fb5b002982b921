/*
 * Media browser service that shows current glucose status to car hosts, both as one browsable item
 * under "zenvadex_drive_root" and as media session metadata with a chart bitmap. onCreate must
 * run first: it creates the repository and session, publishes the session token, seeds
 * cachedSnapshot, pushes playback and starts a refresh. buildStatus turns a Snapshot into a
 * DriveStatus with headline, subtitle, forecast-or-range line and chart, and both the item builder
 * onLoadChildren and updatePlayback use it. refreshData replaces cachedSnapshot from the repository and queues
 * further work on the single-thread executor; when the cache is null, readers load a snapshot
 * themselves.
 */
package com.zenvadex.app.media;

import androidx.media.MediaBrowserServiceCompat;

import app.credentials.Checks;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.q_2;
import android.util.Log;

import androidx.lifecycle.y_2;

import app.apicall.DispatchTask;
import app.apicall.SignInCoordinator;
import app.common.SessionHolder;
import app.support.SharedUtils;
import app.widget.WidgetReading;
import app.widget.WidgetRepository;
import app.widget.WidgetSettings;
import app.widget.WidgetSnapshot;

import kotlin.jvm.internal.Intrinsics;

import p1.BaseProfileComparator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import drive.DriveStatus;
import drive.EdgeTrend;
import drive.SessionCallback;

public final class ZenvaDexMediaBrowserService extends MediaBrowserServiceCompat {

    /**
     * Set only in onCreate; while it is still null, every reader calls
     * Intrinsics.throwUninitializedPropertyAccessException and then reaches throw null.
     */
    public q_2 mediaSession;
    /**
     * One worker thread, so refresh tasks run one at a time in the order refreshData queues them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public WidgetRepository repository;
    /**
     * Last snapshot whose range was valid; refreshData resets it to null on an invalid range, and
     * onLoadChildren and updatePlayback then load a snapshot directly.
     */
    public WidgetSnapshot cachedSnapshot;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Created before the session so every later loadSnapshot call finds it set.
        this.repository = new WidgetRepository(Objects.requireNonNull(getApplicationContext()));
        q_2 session = new q_2(this);
        SessionCallback callback = new SessionCallback(this);
        MediaSessionCompat.MediaSessionImplApi21 impl = (MediaSessionCompat.MediaSessionImplApi21) session.e;
        // new Handler() binds callback delivery to the looper of the thread running onCreate.
        impl.setCallback(callback, new Handler());
        impl.mSessionFwk.setActive(true);
        Iterator listeners = ((ArrayList) session.f).iterator();
        // Setup continues only while session.f is empty; otherwise the first element's getClass()
        // and Checks.unreachable() end onCreate.
        if (!listeners.hasNext()) {
            this.mediaSession = session;
            MediaSessionCompat.Token token = impl.mToken;
            if (token != null) {
                // The token may be assigned only once: a second assignment goes to
                // failStateMessage, and a null token goes to failArgument.
                if (this.mSession == null) {
                    this.mSession = token;
                    SessionHolder serviceImpl = this.mImpl;
                    ((MediaBrowserServiceCompat) serviceImpl.d).mHandler.postOrRun(new DispatchTask(token, serviceImpl, 13, false));
                    WidgetRepository repository = this.repository;
                    if (repository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repository");
                        throw null;
                    }
                    // The cache is seeded before updatePlayback so the first published metadata
                    // already reflects stored data.
                    this.cachedSnapshot = WidgetRepository.loadSnapshot(repository, null, 3);
                    this.updatePlayback(3);
                    // refreshData may replace this first snapshot, or clear it if its range is
                    // invalid.
                    this.refreshData();
                    return;
                }
                Checks.failStateMessage("The session token has already been set");
                return;
            }
            Checks.failArgument("Session token may not be null");
            return;
        }
        listeners.next().getClass();
        Checks.unreachable();
    }

    /**
     * Three outcomes: an unconfigured range gives a fixed not-configured status; a configured
     * range with no reading gives title and message; otherwise a full status with value, age,
     * optional delta, optional edge forecast and chart.
     */
    public static DriveStatus buildStatus(WidgetSnapshot snapshot) {
        WidgetSettings range = snapshot.settings;
        String language = range.languageCode;
        String title = range.profileName;
        SignInCoordinator texts = new SignInCoordinator(language);
        List readings = snapshot.readings;
        WidgetReading latest = (WidgetReading) CollectionsKt.firstOrNull(readings);
        // Checked before latest, so an unconfigured range shows notConfiguredText even when
        // readings exist.
        if (!range.isSourceConfigured()) {
            String notConfigured = (String) texts.fallback;
            return new DriveStatus("ZenvaDex", notConfigured, "Nightscout", null);
        }
        if (latest == null) {
            String name = StringsKt.isBlank(title) ? "ZenvaDex" : title;
            String message = snapshot.message;
            // A snapshot message takes precedence over the generic noDataText.
            String subtitle = message == null ? (String) texts.owner : message;
            return new DriveStatus(name, subtitle, "Nightscout", null);
        }
        int value = latest.sgv;
        // E.g. value 120 gives "120 " + a_2.s(direction) + " mg/dL".
        String headline = value + " " + SharedUtils.trendArrow(latest.direction) + " mg/dL";
        if (StringsKt.isBlank(title)) {
            title = "ZenvaDex";
        }
        String valueText = SharedUtils.labelForValue(value, range, texts);
        String ageText = SharedUtils.formatRelativeTime(latest.dateMillis, texts);
        boolean showDelta = range.showDelta;
        int index = 0;
        String deltaText = "";
        // The delta needs the showDelta flag and at least two readings.
        if (showDelta && readings.size() >= 2) {
            List sorted = CollectionsKt.sortedWith(readings, new BaseProfileComparator(20));
            WidgetReading newest = (WidgetReading) sorted.get(0);
            Iterator iterator = sorted.iterator();
            Object found;
            WidgetReading candidate;
            // First reading that is older than the newest one
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
                candidate = (WidgetReading) found;
            } while (newest.dateMillis <= candidate.dateMillis);
            // found stays null when no reading is strictly earlier than element 0, e.g. when all
            // share its timestamp, and then no delta is shown.
            WidgetReading previous = (WidgetReading) found;
            if (previous != null) {
                // The delta is scaled to 5 minutes: 130 now and 120 ten minutes earlier give 10 /
                // 10 * 5 = 5, shown as "+5 / 5m"; the int cast truncates, so -7 over 10 minutes
                // gives -3.
                double minutes = (newest.dateMillis - previous.dateMillis) / 60000.0;
                if (!(minutes <= 0.0)) {
                    int delta = (int) ((newest.sgv - previous.sgv) / minutes * 5.0);
                    // Only positive deltas get "+"; negatives carry their own minus and zero shows
                    // as "0".
                    if (delta > 0) {
                        deltaText = "+";
                    }
                    if (language.equals("ar")) {
                        deltaText = deltaText + delta + " / 5 \u062f";
                    } else {
                        deltaText = deltaText + delta + " / 5m";
                    }
                }
            }
        }
        // Parts keep the order title, value, age, delta, and those that StringsKt.isBlank flags are dropped
        // before the join with " - ".
        Iterable parts = ArraysKt.asIterable(new String[]{title, valueText, ageText, deltaText});
        ArrayList nonBlank = new ArrayList<>();
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                nonBlank.add(part);
            }
        }
        String subtitle = CollectionsKt.joinToString(nonBlank, " - ", "", "", -1, "...", null);
        String forecast;
        // A forecast needs the showEdgeForecast flag and two readings; the fit itself needs at
        // least three.
        if (range.showPrediction && readings.size() >= 2) {
            List sortedReadings = CollectionsKt.sortedWith(readings, new BaseProfileComparator(21));
            WidgetReading newest = (WidgetReading) sortedReadings.get(0);
            EdgeTrend trend;
            // Linear fit over recent readings; kept only if steep, well correlated and mostly one-directional
            if (sortedReadings.size() >= 3) {
                WidgetReading first = (WidgetReading) CollectionsKt.first(sortedReadings);
                ArrayList recent = new ArrayList<>();
                Iterator iterator = sortedReadings.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    WidgetReading reading = (WidgetReading) next;
                    long firstTime = first.dateMillis;
                    long readingTime = reading.dateMillis;
                    // Keeps readings at or before the reference reading first() and at most 2,100,000
                    // ms (35 minutes) earlier.
                    if (firstTime >= readingTime && firstTime - readingTime <= 2100000L) {
                        recent.add(next);
                    }
                }
                // Only the first reading per timestamp is kept, so repeated timestamps cannot
                // weight the fit.
                HashSet seenTimes = new HashSet<>();
                ArrayList distinct = new ArrayList<>();
                int recentSize = recent.size();
                int position = 0;
                while (position < recentSize) {
                    Object item = recent.get(position);
                    position++;
                    if (seenTimes.add(((WidgetReading) item).dateMillis)) {
                        distinct.add(item);
                    }
                }
                List samples = CollectionsKt.sortedWith(CollectionsKt.take(distinct, 6), new BaseProfileComparator(22));
                if (samples.size() >= 3) {
                    // The span between last() and first() of the samples must be 8 to 45 minutes: three
                    // readings five minutes apart give 10 and pass, while readings two minutes
                    // apart give 4 and fail.
                    double span = (((WidgetReading) CollectionsKt.last(samples)).dateMillis
                            - ((WidgetReading) CollectionsKt.first(samples)).dateMillis) / 60000.0;
                    if (!(span < 8.0) && !(span > 45.0)) {
                        long startTime = ((WidgetReading) CollectionsKt.first(samples)).dateMillis;
                        int timesCapacity = CollectionsKt.collectionSizeOrDefault(samples, 10);
                        ArrayList times = new ArrayList<>(timesCapacity);
                        Iterator timeIterator = samples.iterator();
                        while (timeIterator.hasNext()) {
                            // Times become minutes since startTime, e.g. 0, 5 and 10.
                            times.add(Double.valueOf((((WidgetReading) timeIterator.next()).dateMillis - startTime) / 60000.0));
                        }
                        int valuesCapacity = CollectionsKt.collectionSizeOrDefault(samples, 10);
                        ArrayList values = new ArrayList<>(valuesCapacity);
                        Iterator valueIterator = samples.iterator();
                        while (valueIterator.hasNext()) {
                            values.add(Double.valueOf(((WidgetReading) valueIterator.next()).sgv));
                        }
                        double meanTime = CollectionsKt.averageOfDouble(times);
                        double meanValue = CollectionsKt.averageOfDouble(values);
                        // Least squares: offsets from the two centres from averageOfDouble are summed into
                        // sumTimeSquares, sumValueSquares and sumProducts. With times 0, 5, 10 and
                        // values 100, 110, 120 centred on 5 and 110, this gives 50, 200 and 100.
                        int count = times.size();
                        double sumTimeSquares = 0.0;
                        double sumValueSquares = 0.0;
                        double sumProducts = 0.0;
                        // index is still 0 here, because the delta block declares it but never
                        // changes it.
                        for (; index < count; index++) {
                            double timeOffset = ((Number) times.get(index)).doubleValue() - meanTime;
                            double valueOffset = ((Number) values.get(index)).doubleValue() - meanValue;
                            sumTimeSquares = timeOffset * timeOffset + sumTimeSquares;
                            sumValueSquares = valueOffset * valueOffset + sumValueSquares;
                            sumProducts = timeOffset * valueOffset + sumProducts;
                        }
                        // Constant times or constant values give a zero sum; such data yields no
                        // trend, which also keeps both divisions below defined.
                        if (!(sumTimeSquares <= 0.0) && !(sumValueSquares <= 0.0)) {
                            double slope = sumProducts / sumTimeSquares;
                            // For the example, slope = 100 / 50 = 2 per minute, and the ratio 100²
                            // / (50 × 200) = 1 is passed through RangesKt.coerceIn with bounds 0 and 1.
                            double rSquared = RangesKt.coerceIn(sumProducts * sumProducts / (sumTimeSquares * sumValueSquares), 0.0, 1.0);
                            // A trend needs a slope magnitude of at least 0.4 per minute and a
                            // ratio of at least 0.5.
                            if (!(Math.abs(slope) < 0.4) && !(rSquared < 0.5)) {
                                int sampleCount = samples.size();
                                int agreeing = 0;
                                int moving = 0;
                                // Each consecutive pair with a positive gap and a rate magnitude
                                // of at least 0.15 counts as moving, and also as agreeing when its
                                // rate has the slope's sign.
                                for (int step = 1; step < sampleCount; step++) {
                                    long stepTime = ((WidgetReading) samples.get(step)).dateMillis;
                                    int previousStep = step - 1;
                                    double stepMinutes = (stepTime - ((WidgetReading) samples.get(previousStep)).dateMillis) / 60000.0;
                                    if (!(stepMinutes <= 0.0)) {
                                        double rate = (((WidgetReading) samples.get(step)).sgv
                                                - ((WidgetReading) samples.get(previousStep)).sgv) / stepMinutes;
                                        if (!(Math.abs(rate) < 0.15)) {
                                            moving++;
                                            if (rate * slope > 0.0) {
                                                agreeing++;
                                            }
                                        }
                                    }
                                }
                                // At least 66% of moving steps must agree: 2 of 3 (0.667) passes
                                // and 1 of 2 fails; with no moving step there is no trend.
                                if (moving != 0 && !((double) agreeing / moving < 0.66)) {
                                    trend = new EdgeTrend(slope);
                                } else {
                                    trend = null;
                                }
                            } else {
                                trend = null;
                            }
                        } else {
                            trend = null;
                        }
                    } else {
                        trend = null;
                    }
                } else {
                    trend = null;
                }
            } else {
                trend = null;
            }
            if (trend != null) {
                // The low edge is tested first; the high edge is tried only when no low crossing
                // falls within range.predictionHorizonMinutes.
                Integer lowMinutes = minutesUntilEdge(newest.sgv, range.lowThreshold, trend.slope, false, range.predictionHorizonMinutes);
                if (lowMinutes != null) {
                    if (language.equals("ar")) {
                        forecast = "\u0627\u062a\u062c\u0627\u0647 \u0644\u0644\u0627\u0646\u062e\u0641\u0627\u0636 \u062e\u0644\u0627\u0644 "
                                + lowMinutes + " \u062f";
                    } else {
                        forecast = "Low edge in " + lowMinutes + " min";
                    }
                } else {
                    Integer highMinutes = minutesUntilEdge(newest.sgv, range.highThreshold, trend.slope, true, range.predictionHorizonMinutes);
                    if (highMinutes != null) {
                        if (language.equals("ar")) {
                            forecast = "\u0627\u062a\u062c\u0627\u0647 \u0644\u0644\u0627\u0631\u062a\u0641\u0627\u0639 \u062e\u0644\u0627\u0644 "
                                    + highMinutes + " \u062f";
                        } else {
                            forecast = "High edge in " + highMinutes + " min";
                        }
                    } else {
                        forecast = null;
                    }
                }
            } else {
                forecast = null;
            }
        } else {
            forecast = null;
        }
        // Without a forecast the description shows the target range, e.g. low 70 and high 180 give
        // "70-180 mg/dL".
        String description = forecast == null ? range.lowThreshold + "-" + range.highThreshold + " mg/dL" : forecast;
        // A chart is drawn only when there are at least two readings.
        Bitmap chart = readings.size() > 1 ? SharedUtils.renderTrendChart(readings, range) : null;
        return new DriveStatus(headline, subtitle, description, chart);
    }

    // Minutes until the value reaches the edge at the given slope, or null if it does not within the horizon
    public static Integer minutesUntilEdge(int value, int edge, double slope, boolean rising, int maxMinutes) {
        // Rising needs a slope above 0.4 and a value below the edge; falling needs a slope below
        // -0.4 and a value above the edge. E.g. 150 rising to 180 at 2 per minute gives 30 / 2 =
        // 15.
        if ((!rising || !(slope <= 0.4)) && (rising || !(slope >= -0.4)) && (!rising || value < edge)
                && (rising || value > edge)) {
            double minutes = (rising ? edge - value : value - edge) / Math.abs(slope);
            // The abs test rejects infinity and NaN. The result is rounded up (7.2 becomes 8) and
            // is at least 1, while anything over maxMinutes gives null, e.g. 60 minutes against a
            // 45-minute horizon.
            if (Math.abs(minutes) <= Double.MAX_VALUE && !(minutes <= 0.0) && !(minutes > maxMinutes)) {
                return Math.max(1, (int) Math.ceil(minutes));
            }
        }
        return null;
    }

    // Every browser gets the one root; what it holds is decided when its children are loaded.
    @Override
    public final BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot("zenvadex_drive_root", null);
    }

    @Override
    public final void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result result) {
        // A null parentId throws a NullPointerException here.
        parentId.getClass();
        // Only the root id has children; any other id gets an empty list.
        if (!parentId.equals("zenvadex_drive_root")) {
            result.sendResult(new ArrayList<>());
            return;
        }
        WidgetRepository repository = this.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        // Validity comes from a fresh load rather than the cache, so the item disappears as soon
        // as the stored range turns invalid.
        if (!WidgetRepository.loadSnapshot(repository, null, 3).settings.carNotificationsEnabled) {
            result.sendResult(new ArrayList<>());
            return;
        }
        WidgetSnapshot snapshot = this.cachedSnapshot;
        if (snapshot == null) {
            WidgetRepository currentRepository = this.repository;
            if (currentRepository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            snapshot = WidgetRepository.loadSnapshot(currentRepository, null, 3);
        }
        // Exactly one item, with the fixed id "zenvadex_drive_status", carrying the status texts
        // and the chart as its icon.
        MediaBrowserCompat.MediaItem[] items = new MediaBrowserCompat.MediaItem[1];
        DriveStatus status = buildStatus(snapshot);
        MediaDescriptionCompat description = new MediaDescriptionCompat("zenvadex_drive_status", status.title,
                status.subtitle, status.description, status.icon, null, null, null);
        items[0] = new MediaBrowserCompat.MediaItem(description);
        result.sendResult(CollectionsKt.arrayListOf(items));
        // The refresh runs after the result is sent, so this reply uses the cached data and later
        // calls can see newer data.
        this.refreshData();
    }

    public final void refreshData() {
        WidgetRepository repository = this.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        WidgetSnapshot snapshot = WidgetRepository.loadSnapshot(repository, null, 3);
        WidgetSettings range = snapshot.settings;
        // Invalid range: the cache is cleared, b() is called, and no playback update or background
        // task follows.
        if (!range.carNotificationsEnabled) {
            this.cachedSnapshot = null;
            this.b();
            return;
        }
        WidgetSnapshot previous = this.cachedSnapshot;
        this.cachedSnapshot = snapshot;
        // Playback is pushed with state 3 even for an unconfigured range, before that case
        // returns.
        this.updatePlayback(3);
        // Browsers are told only of a change: the reload they then make comes back here.
        if (!snapshot.equals(previous)) {
            this.b();
        }
        if (!range.isSourceConfigured()) {
            return;
        }
        // Only a valid, configured range queues the y_2 task on the single executor.
        y_2 task = new y_2(8, this);
        this.executor.execute(task);
    }

    public final void updatePlayback(int state) {
        // Falls back to a fresh load when the cache is null, so metadata is always published.
        WidgetSnapshot snapshot = this.cachedSnapshot;
        if (snapshot == null) {
            WidgetRepository repository = this.repository;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            snapshot = WidgetRepository.loadSnapshot(repository, null, 3);
        }
        DriveStatus status = buildStatus(snapshot);
        q_2 session = this.mediaSession;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
            throw null;
        }

        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        // Title maps to TITLE, subtitle to ARTIST and description to ALBUM, and the chart bitmap
        // serves as both ALBUM_ART and DISPLAY_ICON.
        metadataBuilder.putText("android.media.metadata.TITLE", status.title);
        metadataBuilder.putText("android.media.metadata.ARTIST", status.subtitle);
        metadataBuilder.putText("android.media.metadata.ALBUM", status.description);
        metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", status.icon);
        metadataBuilder.putBitmap("android.media.metadata.DISPLAY_ICON", status.icon);
        MediaMetadataCompat metadata = new MediaMetadataCompat(metadataBuilder.mBundle);
        MediaSessionCompat.MediaSessionImplApi21 impl = (MediaSessionCompat.MediaSessionImplApi21) session.e;
        impl.mMetadata = metadata;
        MediaSession platformSession = impl.mSessionFwk;
        MediaMetadata platformMetadata = metadata.e;
        int actionIndex = 0;
        // The framework MediaMetadata is built once, by writing the compat object to a Parcel and
        // reading it back, then cached in metadata.e.
        if (platformMetadata == null) {
            Parcel parcel = Parcel.obtain();
            metadata.writeToParcel(parcel, 0);
            // Rewinds so that createFromParcel reads from the start of what was written.
            parcel.setDataPosition(0);
            metadata.e = MediaMetadata.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        platformSession.setMetadata(metadata.e);
        session = this.mediaSession;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
            throw null;
        }

        ArrayList customActions = new ArrayList<>();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The state comes from the caller, with position 0 and speed 1.0, timestamped with
        // elapsedRealtime, and an empty custom action list.
        PlaybackStateCompat playbackState = new PlaybackStateCompat(state, 0L, 0L, 1.0F, 566L, 0, null,
                elapsedRealtime, customActions, -1L, null);
        MediaSessionCompat.MediaSessionImplApi21 stateImpl = (MediaSessionCompat.MediaSessionImplApi21) session.e;
        stateImpl.mPlaybackState = playbackState;
        // Under the stateImpl.mLock lock each registered callback gets the new state, last to first. A
        // RemoteException from one callback is swallowed so the others still receive the state,
        // and finishBroadcast closes the beginBroadcast.
        synchronized (stateImpl.mLock) {
            RemoteCallbackList callbacks = stateImpl.mExtraControllerCallbacks;
            for (int index = callbacks.beginBroadcast() - 1; index >= 0; index--) {
                android.support.v4.media.session.IMediaControllerCallback callback =
                        (android.support.v4.media.session.IMediaControllerCallback) callbacks.getBroadcastItem(index);
                try {
                    // keeps the checked catch valid when the callback declares no exception
                    if (false) {
                        throw (RemoteException) null;
                    }
                    callback.onPlaybackStateChanged(playbackState);
                } catch (RemoteException e) {
                }
            }
            callbacks.finishBroadcast();
        }

        MediaSession stateSession = stateImpl.mSessionFwk;
        // The framework PlaybackState is built once from the compat fields and cached in
        // playbackState.o.
        if (playbackState.o == null) {
            PlaybackState.Builder builder = PlaybackStateCompat.Api21Impl.createPlaybackStateBuilder();
            PlaybackStateCompat.Api21Impl.setState(builder, playbackState.d, playbackState.e, playbackState.g, playbackState.k);
            PlaybackStateCompat.Api21Impl.setBufferedPosition(builder, playbackState.f);
            PlaybackStateCompat.Api21Impl.setActions(builder, playbackState.h);
            PlaybackStateCompat.Api21Impl.setErrorMessage(builder, playbackState.j);
            ArrayList actions = playbackState.l;
            int size = actions.size();
            while (actionIndex < size) {
                Object item = actions.get(actionIndex);
                actionIndex++;
                PlaybackStateCompat.CustomAction action = (PlaybackStateCompat.CustomAction) item;
                PlaybackState.CustomAction.Builder actionBuilder = PlaybackStateCompat.Api21Impl.createCustomActionBuilder(action.d,
                        action.e, action.f);
                PlaybackStateCompat.Api21Impl.setExtras(actionBuilder, action.g);
                PlaybackStateCompat.Api21Impl.addCustomAction(builder, PlaybackStateCompat.Api21Impl.build(actionBuilder));
            }
            PlaybackStateCompat.Api21Impl.setActiveQueueItemId(builder, playbackState.m);
            android.support.v4.media.session.s_2.b(builder, playbackState.n);
            playbackState.o = PlaybackStateCompat.Api21Impl.build(builder);
        }

        stateSession.setPlaybackState(playbackState.o);
    }

    @Override
    public final void onDestroy() {
        q_2 session = this.mediaSession;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
            throw null;
        }

        // Teardown order: kill the callback list, clear the framework callback, clear impl.mExtraSession.mMediaSessionImplRef,
        // release the session, shut down the executor, then call super.onDestroy.
        MediaSessionCompat.MediaSessionImplApi21 impl = (MediaSessionCompat.MediaSessionImplApi21) session.e;
        MediaSession mediaSession = impl.mSessionFwk;
        impl.mExtraControllerCallbacks.kill();
        // Only on SDK 27, pending messages on the framework's internal mCallback handler are
        // removed, reached by reflection; any failure is logged and teardown continues.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            try {
                Field callbackField = mediaSession.getClass().getDeclaredField("mCallback");
                callbackField.setAccessible(true);
                Handler mCallback = (Handler) callbackField.get(mediaSession);
                if (mCallback != null) {
                    mCallback.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
                Log.w("MediaSessionCompat", "Exception happened while accessing MediaSession.mCallback.", e);
            }
        }

        mediaSession.setCallback(null);
        impl.mExtraSession.mMediaSessionImplRef.set(null);
        mediaSession.release();
        this.executor.shutdown();
        super.onDestroy();
    }

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }
}
