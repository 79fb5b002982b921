/*
 * Exercises the history import channel through MainActivity. pickAndPreviewV1 opens the document
 * picker and replies only once the picker result arrives. confirmV1 turns the previewed candidate
 * into the active import, loadSummaryV1 and loadReadingsV1 read it back, and deleteV1 removes it.
 * Refusals come back as success replies whose map has ok false and a failure name.
 */
package com.zenvadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The history import group, called as the Dart side calls it, with the document picker answered
 * as the system answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryImportChannelTest {
    private static final String CHANNEL = "com.zenvadex.app/history_import_v1";
    /**
     * Header and rows end in CRLF, so these tests feed the importer CRLF line endings.
     */
    private static final String HEADER = "Device,Serial Number,Device Timestamp,Record Type,Historic Glucose mg/dL,"
            + "Scan Glucose mg/dL,Non-numeric Rapid-Acting Insulin,Rapid-Acting Insulin (units),Non-numeric Food,"
            + "Carbohydrates (grams),Carbohydrates (servings),Non-numeric Long-Acting Insulin,"
            + "Long-Acting Insulin Value (units),Notes,Strip Glucose mg/dL,Ketone mmol/L,Meal Insulin (units),"
            + "Correction Insulin (units),User Change Insulin (units)\r\n";

    private MainActivity activity;

    @Before
    public void setUp() {
        AppStart.newDevice();
        activity = AppStart.launch().get();
    }

    private static String row(String time, String glucose, String notes) {
        // Record type is 0 and notes fill the fourteenth column; a note containing a comma has to
        // be quoted to stay one field.
        return "FreeStyle LibreLink,ABC-123," + time + ",0," + glucose + ",,,,,,,,," + notes + ",,,,,\r\n";
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private Map call(String method, Object arguments) {
        AppStart.Reply reply = AppStart.call(activity, CHANNEL, method, arguments);
        assertEquals("success", reply.kind);
        return (Map) reply.value;
    }

    /** pickAndPreviewV1, then the document picker returns with resultCode and the picked file. */
    private Map pick(String csv, int resultCode) {
        AppStart.Reply reply = AppStart.call(activity, CHANNEL, "pickAndPreviewV1", args("sourceTimezone", " Europe/Berlin "));
        // kind is still null because the channel holds its reply until the picker returns.
        assertNull(reply.kind);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9321, started.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        // A null csv leaves data null, which is how the cancelled picker is answered below.
        Intent data = null;
        if (csv != null) {
            Uri uri = Uri.parse("content://com.example.documents/export.csv");
            shadowOf(activity.getContentResolver()).registerInputStream(uri,
                    new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)));
            data = new Intent().setData(uri);
        }
        // Answers the very intent that was started, so the result reaches the channel under the
        // same request code.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        assertEquals("success", reply.kind);
        return (Map) reply.value;
    }

    private Map pick(String csv) {
        return pick(csv, Activity.RESULT_OK);
    }

    @Test
    public void pickedExportIsPreviewedConfirmedReadAndDeleted() {
        String csv = "Glucose Data\r\n" + HEADER
                + row("01-03-2024 10:00", "100", "")
                + row("01-03-2024 10:15", "110", "")
                + row("01-03-2024 10:15", "110", "")
                + row("01-03-2024 10:30", "", "")
                + row("01-03-2024 10:45", "125", "\"after lunch, walk\"");

        // Of five rows, the second 10:15 row repeats the first exactly and is dropped, and the
        // 10:30 row has no glucose, leaving three. Berlin is UTC+1 in early March, so 10:00 and
        // 10:45 local become 09:00Z and 09:45Z. The padded zone argument comes back trimmed.
        Map preview = pick(csv);
        assertEquals(Boolean.TRUE, preview.get("ok"));
        assertEquals("preview", preview.get("kind"));
        assertEquals(3, preview.get("accepted"));
        assertEquals(1, preview.get("duplicatesExcluded"));
        assertEquals(1, preview.get("missingHistoricGlucoseExcluded"));
        assertEquals("2024-03-01T09:00:00Z", preview.get("startUtc"));
        assertEquals("2024-03-01T09:45:00Z", preview.get("endUtc"));
        assertEquals("FreeStyle LibreLink", preview.get("sourceDeviceModel"));
        assertEquals("Europe/Berlin", preview.get("sourceTimezone"));

        Map summary = call("confirmV1", args("candidateId", preview.get("candidateId")));
        assertEquals(Boolean.TRUE, summary.get("ok"));
        assertEquals("summary", summary.get("kind"));
        // The import id is the fixed prefix plus 32 lowercase hex digits; after confirm,
        // active.json is a file and no temporary file is left beside it.
        assertTrue(((String) summary.get("importId")).matches("history_import_v1_[0-9a-f]{32}"));
        assertEquals(3, summary.get("accepted"));
        File directory = new File(RuntimeEnvironment.getApplication().getNoBackupFilesDir(), "zenvadex-history-import-v1");
        assertTrue(new File(directory, "active.json").isFile());
        assertFalse(new File(directory, "active.json.tmp").exists());
        assertEquals(summary.get("importId"), call("loadSummaryV1", null).get("importId"));

        // The window runs from 09:10Z to 09:45Z and returns only the 09:15Z reading of 110. The
        // 09:00Z reading lies before it and the 09:45Z one is left out, so the end bound is
        // exclusive.
        Map window = call("loadReadingsV1", args("startUtc", "2024-03-01T09:10:00Z", "endUtc", "2024-03-01T09:45:00Z", "limit", 10));
        assertEquals(Boolean.TRUE, window.get("ok"));
        assertEquals("Europe/Berlin", window.get("sourceTimezone"));
        assertEquals(Boolean.FALSE, window.get("sourceLimitReached"));
        List records = (List) window.get("records");
        assertEquals(1, records.size());
        assertEquals(110, ((Map) records.get(0)).get("glucoseMgDl"));
        assertEquals("2024-03-01T09:15:00Z", ((Map) records.get(0)).get("observedAtUtc"));

        assertEquals(Boolean.TRUE, call("deleteV1", null).get("ok"));
        // Deleting removes the whole import directory, after which the summary reads as absent.
        assertFalse(directory.exists());
        assertEquals("absent", call("loadSummaryV1", null).get("kind"));
    }

    @Test
    public void anExportWithAnotherHeaderIsRefused() {
        Map reply = pick("Glucose Data\r\n" + HEADER.replace("Device Timestamp", "Timestamp")
                + row("01-03-2024 10:00", "100", ""));
        assertEquals(Boolean.FALSE, reply.get("ok"));
        assertEquals("INVALID_HEADER", reply.get("failure"));
    }

    @Test
    public void aTimeThatTheZoneSkipsIsRefused() {
        // Berlin's clocks went from 02:00 to 03:00 on 31 March 2024.
        Map reply = pick("Glucose Data\r\n" + HEADER + row("31-03-2024 01:45", "100", "") + row("31-03-2024 02:30", "105", ""));
        // A local time that the zone skips is reported under the name AMBIGUOUS_TIME.
        assertEquals("AMBIGUOUS_TIME", reply.get("failure"));
    }

    @Test
    public void oneTimeWithTwoValuesIsRefused() {
        Map reply = pick("Glucose Data\r\n" + HEADER + row("01-03-2024 10:00", "100", "") + row("01-03-2024 10:00", "101", ""));
        // An exact repeat is dropped, but the same time with a different value fails the whole
        // import.
        assertEquals("CONFLICTING_DUPLICATE", reply.get("failure"));
    }

    @Test
    public void aCancelledPickerAnswersUserCancelled() {
        // The picker is cancelled with no data, yet the channel still replies success, with ok
        // false.
        Map reply = pick(null, Activity.RESULT_CANCELED);
        assertEquals(Boolean.FALSE, reply.get("ok"));
        assertEquals("USER_CANCELLED", reply.get("failure"));
    }
}
