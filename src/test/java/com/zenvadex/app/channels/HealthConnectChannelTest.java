/*
 * Drives the Health Connect method channel of a launched MainActivity the way the Dart side would.
 * Setup clears PackageHealthClient, starts a new device and launches the app. It then installs the
 * provider package with a service that answers the bind action, and only after that sets SDK_INT
 * to 33; restoreSdk puts the level back after each test. Tests seed records and grants into
 * PackageHealthClient, send readLatestV1 or a permission method through ChannelCall, and compare
 * the reply map's schemaVersion, status and reading.
 */
package com.zenvadex.app.channels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.health.connect.client.records.BloodGlucoseRecord;
import androidx.health.connect.client.records.metadata.DataOrigin;
import androidx.health.connect.client.records.metadata.Metadata;
import androidx.health.connect.client.units.BloodGlucose;

import app.result.PermissionContract;

import com.zenvadex.app.AppStart;
import com.zenvadex.app.MainActivity;

import flows.PackageHealthClient;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Health Connect channel on a device below API 34, where the client binds to the Health
 * Connect app: the app is installed here, and its stand-in holds the records and grants.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthConnectChannelTest {
    private static final String CHANNEL = "com.zenvadex.app/health_connect_v1";
    private static final String PROVIDER = "com.google.android.apps.healthdata";
    private static final String READ_GLUCOSE = "android.permission.health.READ_BLOOD_GLUCOSE";
    /**
     * Read when the test instance is built, before setup changes SDK_INT, so it keeps the runner's
     * own level for restoreSdk and for the API 34 test.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private ActivityController<MainActivity> app;

    @Before
    public void startWithHealthConnectInstalled() {
        // Records and grants held by PackageHealthClient are cleared so each test starts with none
        // left from an earlier one.
        PackageHealthClient.clearAll();
        AppStart.newDevice();
        app = AppStart.launch();
        PackageInfo provider = new PackageInfo();
        provider.packageName = PROVIDER;
        provider.setLongVersionCode(68623);
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = PROVIDER;
        provider.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(provider);
        ComponentName service = new ComponentName(PROVIDER, PROVIDER + ".HealthDataService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        // The intent filter gives a bind with this action a service to resolve to; the installed
        // package alone has none.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter("androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE"));
        // Set after launch, so the activity itself starts at the runner's level and only the later
        // channel calls run at 33.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static BloodGlucoseRecord record(String id, Instant time, double mmolPerLiter) {
        return new BloodGlucoseRecord(time, ZoneOffset.UTC, new Metadata(1, id, new DataOrigin("com.example.meter")),
                new BloodGlucose(mmolPerLiter), 1);
    }

    /**
     * staleMinutes is an Object so a test can pass any value, such as the out-of-range 121; await
     * pumps the main looper until the reply arrives and value holds the reply map.
     */
    private Map<?, ?> readLatest(Object staleMinutes) throws Exception {
        return (Map<?, ?>) ChannelCall.send(app.get(), CHANNEL, "readLatestV1",
                Map.of("schemaVersion", 1, "staleMinutes", staleMinutes)).await().value;
    }

    @Test
    public void readLatestAnswersTheNewestReadingInMgPerDl() throws Exception {
        // Truncated to whole seconds so the expected observedAtUtc strings carry no fractional
        // part.
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        // Inserted out of time order: the reply must pick the 3-minute-old 6.0 record, not the
        // first one inserted nor the two-day-old 9.0 one.
        PackageHealthClient.insertRecords(PROVIDER, Arrays.asList(
                record("older", now.minus(40, ChronoUnit.MINUTES), 5.0),
                record("newest", now.minus(3, ChronoUnit.MINUTES), 6.0),
                record("old", now.minus(2, ChronoUnit.DAYS), 9.0)));
        PackageHealthClient.grantPermissions(PROVIDER, List.of(READ_GLUCOSE));

        Map<?, ?> reply = readLatest(15);
        assertEquals(1, reply.get("schemaVersion"));
        assertEquals("fresh", reply.get("status"));
        Map<?, ?> reading = (Map<?, ?>) reply.get("reading");
        // 6.0 mmol/L comes back as 108.0 mg/dL, a factor of 18.
        assertEquals(108.0, (Double) reading.get("valueMgDl"), 1e-9);
        assertEquals("mg/dL", reading.get("unit"));
        assertEquals(now.minus(3, ChronoUnit.MINUTES).toString(), reading.get("observedAtUtc"));
        assertEquals("healthConnectBloodGlucoseV1", reading.get("sourceKind"));
    }

    @Test
    public void aReadingOlderThanStaleMinutesIsStale() throws Exception {
        PackageHealthClient.insertRecords(PROVIDER, List.of(record("r", Instant.now().minus(20, ChronoUnit.MINUTES), 5.5)));
        PackageHealthClient.grantPermissions(PROVIDER, List.of(READ_GLUCOSE));
        // 20 minutes exceeds the 15-minute limit, so the status is stale, yet the reading is still
        // sent.
        Map<?, ?> reply = readLatest(15);
        assertEquals("stale", reply.get("status"));
        // 5.5 divided by 0.0555... gives 99.0 mg/dL, the same factor of 18 as in the fresh case.
        assertEquals(5.5 / 0.05555555555555555, (Double) ((Map<?, ?>) reply.get("reading")).get("valueMgDl"), 1e-9);
    }

    @Test
    public void withoutTheGrantTheReadIsDenied() throws Exception {
        PackageHealthClient.insertRecords(PROVIDER, List.of(record("r", Instant.now().minusSeconds(60), 5.5)));
        Map<?, ?> reply = readLatest(15);
        // No grant is given in this test, so the reply holds only schemaVersion and the denied
        // status, with no reading key at all.
        assertEquals(Map.of("schemaVersion", 1, "status", "permissionDeniedOrRevoked"), reply);
    }

    @Test
    public void staleMinutesOutOfRangeIsASchemaMismatch() throws Exception {
        // 121 is refused as a schema mismatch before any read, while 15 passes in every other
        // test.
        assertEquals("schemaMismatch", readLatest(121).get("status"));
    }

    @Test
    public void onApi34WithoutThePlatformServiceHealthConnectIsUnavailable() throws Exception {
        // Puts back the runner's level with no platform Health Connect service registered, so both
        // a read and a permission request answer platformUnavailable.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        assertEquals("platformUnavailable", readLatest(15).get("status"));
        assertEquals(Map.of("schemaVersion", 1, "status", "platformUnavailable"),
                ChannelCall.send(app.get(), CHANNEL, "requestPermissionV1", null).await().value);
    }

    @Test
    public void aPausedActivityAnswersForegroundRequired() throws Exception {
        // Pausing alone, with no stop, is enough for a read to answer foregroundRequired.
        app.pause();
        assertEquals("foregroundRequired", readLatest(15).get("status"));
    }

    @Test
    public void requestThenRevokeThePermission() throws Exception {
        PackageHealthClient.insertRecords(PROVIDER, List.of(record("r", Instant.now().minusSeconds(60), 5.5)));
        ChannelCall request = ChannelCall.send(app.get(), CHANNEL, "requestPermissionV1", null);
        // requestPermissionV1 does not answer at once: it starts the provider's permission
        // activity for a result, with request code 9341 and the read permission in the extras.
        ShadowActivity.IntentForResult started = shadowOf(app.get()).getNextStartedActivityForResult();
        assertEquals(9341, started.requestCode);
        assertEquals(PROVIDER, started.intent.getPackage());
        assertArrayEquals(new String[]{READ_GLUCOSE}, started.intent.getStringArrayExtra(PermissionContract.EXTRA_PERMISSIONS));
        // The Health Connect app grants the permission and answers with the granted set.
        PackageHealthClient.grantPermissions(PROVIDER, List.of(READ_GLUCOSE));
        // The channel reply comes only after this result is delivered, which is why request.await
        // follows it.
        shadowOf(app.get()).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(PermissionContract.EXTRA_PERMISSIONS, new String[]{READ_GLUCOSE}));
        assertEquals(Map.of("schemaVersion", 1, "status", "granted"), request.await().value);
        assertEquals("fresh", readLatest(15).get("status"));

        // After revokePermissionV1, later reads are denied and carry no reading.
        Map<?, ?> revoked = (Map<?, ?>) ChannelCall.send(app.get(), CHANNEL, "revokePermissionV1", null).await().value;
        assertEquals(Map.of("schemaVersion", 1, "status", "permissionDeniedOrRevoked"), revoked);
        assertEquals("permissionDeniedOrRevoked", readLatest(15).get("status"));
        assertNull(readLatest(15).get("reading"));
    }
}
