/*
 * Backs the app's Android activity with native work: rendering a PDF report from a text body and
 * an optional JSON summary, saving it to Downloads, pushing the newest glucose reading or a
 * cleared marker to a wearable data layer, sealing credentials through a journaled commit, and
 * routing picker and permission results to waiting callbacks. onCreate builds the importer,
 * credential vault, record store and clear coordinator. It lets the activity start only once any
 * pending clear-all is finalized and reconciliation reports a sealed-inactive state. Picker
 * callbacks sit in static slots shared by all instances, and the lifecycle callbacks read the
 * Health Connect bridge field.
 */
package com.zenvadex.app;

import app.bridge.DeferredTask;
import app.bridge2.EmptyStateCheck;
import app.bridge2.FileCleanupTask;
import app.bridge2.SettingsResetTask;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import apiconfig.ApiConstants;

import base.Failure;
import core.JsonEntry;

import builders.ResultMap;

import callbacks.PendingCallback;

import channel.MethodResult;
import channel.PrefKeys;

import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.CollectionUtils2;
import collections.IterableUtils;
import collections.ListUtils;
import collections.MapUtils;

import contract.ResultContract;

import app.parcel.DataClient;

import android.support.v4.media.session.s_2;

import wearable.DataMapRequestBuilder;
import wearable.PutDataRequest;

import delimiters.DelimitedRanges;

import embedding.HostActivity;

import messaging.Messenger;

import methods.MethodChannelHost;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;

import app.bridge.PluginMessageHandler;
import app.bridge.PrefsAccess;
import app.bridge2.NativeBridgeHandler;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import app.function.FileCleaner;

import app.glucose2.HealthConnectBridge;

import app.history.LocalHistoryImporter;

import app.peltefen.history.ImportFailureReason;
import app.peltefen.history.PendingImportSlot;
import app.peltefen.history.ResultFailure;
import app.peltefen.history.ResultSuccess;

import io.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import lang.Holder;
import lang.RuntimeChecks;

import math.MathUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import ranges.IntRange;

import app.credentials.BlobDecoder;
import app.credentials.Checks;
import app.credentials.CleanupOutcome;
import app.credentials.ClearOperationCoordinator;
import app.credentials.ClearPhase;
import app.credentials.CredentialCodec;
import app.credentials.CredentialKeyStore;
import app.credentials.CredentialJournalEntry;
import app.credentials.CredentialRecordBinding;
import app.credentials.CredentialRegistryEntry;
import app.credentials.CredentialState;
import app.credentials.CredentialVault;
import app.credentials.EndpointSourceMetadata;
import app.credentials.FailedResult;
import app.credentials.GlobalClearActions;
import security.InvalidMarker;
import security.InvalidReceipt;
import security.JournalOperation;
import security.MarkerAbsent;
import security.NoReceipt;
import app.credentials.PluginBridge;
import app.credentials.PresentNativeAbsent;
import app.credentials.PresentProcessState;
import app.credentials.ProcessIncarnation;
import app.credentials.ProcessState;
import app.credentials.ReadingsClient;
import security.ReceiptState;
import app.credentials.ReconcileOutcome;
import app.credentials.ReconcileTask;
import app.credentials.SavedItem;
import app.credentials.SecureRecordPayload;
import security.SettingsStore;
import security.SourceKind;
import app.credentials.SourceProvider;
import app.credentials.SyncStatus;
import app.credentials.TokenUtils;
import app.credentials.WidgetHelper;
import app.credentials.WireField;
import app.credentials.WireObjectList;
import app.credentials.WriteStep;

import sequences.SequenceIterable;

import tasks.IndexedTask;

import text.DelimiterMatcher;
import text.RangeIterator;
import text.StringReplace;
import text.Strings;
import text.ImportIdPattern;

/**
 * Instance members assume onCreate has run: storeCredential and the import result path read fields
 * that onCreate assigns, and call RuntimeChecks.uninitialized when those fields are still null.
 */
public final class MainActivity extends HostActivity {
    /**
     * Created once when the class loads, so each process gets a fresh value; onCreate passes it to
     * the clear coordinator and compares it with an operation's stored incarnation to tell whether
     * the process has restarted since the operation reached RESTART_REQUIRED.
     */
    public static final ProcessIncarnation PROCESS_TOKEN;
    /**
     * Holds the callback waiting for the history-import picker (request code 9321); being static,
     * it outlives a recreated activity, which is why onCreate answers it when a saved state bundle
     * is present.
     */
    public static final PendingImportSlot pendingImportCallback;
    /**
     * Holds the callback waiting for the raw file picker (request code 9322); onActivityResult
     * answers it with the file bytes or a failure map, and onCreate cancels it after recreation.
     */
    public static final PendingImportSlot pendingFileCallback;
    public static final ImportIdPattern idPattern;
    public static final Set allowedQueryKeys;
    public HealthConnectBridge healthPermissions;
    /**
     * Assigned in onCreate before the startup gate runs, so it exists even when startup is then
     * refused; storeCredential writes sealed records through it.
     */
    public CredentialVault credentialStore;
    /**
     * Built over the same store directory and key store instance as credentialStore, so both reach
     * the same sealed records.
     */
    public ReadingsClient credentialRecordStore;
    /**
     * Assigned in onCreate to the coordinator that drives a pending clear-all through its phases
     * against the gate files in the no-backup directory.
     */
    public ClearOperationCoordinator lifecycleController;
    /**
     * Parses files picked for history import; its working directory lives under the no-backup
     * files directory.
     */
    public LocalHistoryImporter historyImporter;

    static {
        // Random per-process token: "process_v1_" followed by 32 hex digits.
        byte[] randomBytes = new byte[16];
        // SecureRandom supplies the 16 bytes, giving 128 bits of randomness per process.
        new SecureRandom().nextBytes(randomBytes);
        String token = "process_v1_".concat(ArrayUtils.joinToString(randomBytes, "", new BlobDecoder(4), 30));
        Pattern pattern = Pattern.compile("^process_v1_[a-f0-9]{32}$");
        // The encoded token is checked against the expected shape before use; if the encoding
        // produced anything else, Checks.failRequirement is called before the field is set.
        if (!pattern.matcher(token).matches()) {
            Checks.failArgument("Failed requirement.");
        }
        PROCESS_TOKEN = new ProcessIncarnation(token);
        pendingImportCallback = new PendingImportSlot();
        pendingFileCallback = new PendingImportSlot();
        idPattern = new ImportIdPattern("^[A-Za-z0-9_-]{1,64}$");
        allowedQueryKeys = CollectionUtils2.setOf(new String[]{"sgv", "direction", "dateMillis"});
    }

    /**
     * Every page is 595 by 842 units, and the layout constants used elsewhere follow from it: 42
     * is the side margin, 553 is 595 minus 42, and 511 is the text width between the two margins.
     */
    public static PdfDocument.Page startPage(PdfDocument document, int pageNumber) {
        return document.startPage(new PdfDocument.PageInfo.Builder(595, 842, pageNumber).create());
    }

    /**
     * Converts a map into WireField entries, recursing into nested maps; values of any other type,
     * lists included, pass through unchanged. Returns null for a non-map or for any non-string
     * key, so a nested map with an integer key becomes a null field value instead of failing the
     * whole conversion: {a: {1: x}} yields one field a whose value is null.
     */
    public static WireObjectList toWireObject(Object value) {
        Map map;
        if (value instanceof Map) {
            map = (Map) value;
        } else {
            map = null;
        }
        if (map == null) {
            return null;
        }
        // Only maps with string keys can be converted.
        for (Object key : map.keySet()) {
            if (!(key instanceof String)) {
                return null;
            }
        }
        Set entries = map.entrySet();
        ArrayList fields = new ArrayList<>(CollectionUtils.sizeOrDefault(entries));
        for (Object item : entries) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            Object entryValue = entry.getValue();
            // Nested maps go through the same conversion; the entry's key becomes the field name,
            // and field order follows the map's iteration order.
            if (entryValue instanceof Map) {
                entryValue = toWireObject(entryValue);
            }
            fields.add(new WireField(entryValue, key));
        }
        return new WireObjectList(fields);
    }

    /**
     * Every text draw and every pagination measurement goes through this one layout, so drawn and
     * measured heights agree. ANYRTL_LTR makes a paragraph right-to-left if it holds any strong
     * right-to-left character and left-to-right otherwise. setLineSpacing adds 2 units between
     * lines, and turning off font padding keeps the height tight, which matters because callers
     * stack blocks by adding that height to y.
     */
    public static StaticLayout buildLayout(String text, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setTextDirection(TextDirectionHeuristics.ANYRTL_LTR)
                .setLineSpacing(2.0F, 1.0F).setIncludePad(false).build();
    }

    /**
     * Accepts a clear request only when its key set is exactly schemaVersion and operationRef,
     * with nothing missing or extra, schemaVersion equals 1, and operationRef is operation_v1_
     * followed by at least 16 letters, digits, underscores or hyphens. The prefix plus
     * abcdEFGH12345678 (16 characters) passes; the same prefix with 15 characters, or a map
     * carrying a third key, yields null.
     */
    public static String parseOperationRef(Map request) {
        if (RuntimeChecks.equal(request != null ? request.keySet() : null,
                CollectionUtils2.setOf(new String[]{"schemaVersion", "operationRef"}))
                && RuntimeChecks.equal(request.get("schemaVersion"), 1)) {
            Object value = request.get("operationRef");
            String operationRef;
            if (value instanceof String) {
                operationRef = (String) value;
            } else {
                operationRef = null;
            }
            if (operationRef != null) {
                Pattern pattern = Pattern.compile("^operation_v1_[A-Za-z0-9_-]{16,}$");
                if (pattern.matcher(operationRef).matches()) {
                    return operationRef;
                }
            }
        }
        return null;
    }

    /**
     * True only when gate is set and flags maps key to Boolean.TRUE; a null map, a missing key or
     * a value such as the string true all give false.
     */
    public static final boolean isFlagEnabled(boolean gate, Map flags, String key) {
        return gate && (flags != null ? RuntimeChecks.equal(flags.get(key), Boolean.TRUE) : false);
    }

    /**
     * Paints the whole page with the background paint, then draws the accent rule between the
     * margins at y 34 and the ZenvaDex footer at y 812. Because the background covers the full
     * page, this must run right after a page starts and before any content, or the content would
     * be painted over. The canvas comes through a Holder so the caller can swap in each new page's
     * canvas.
     */
    public static final void drawPageChrome(Holder canvasHolder, Paint backgroundPaint, Paint accentPaint,
            MainActivity activity, TextPaint footerPaint) {
        ((Canvas) canvasHolder.value).drawRect(0.0F, 0.0F, 595, 842, backgroundPaint);
        ((Canvas) canvasHolder.value).drawLine(42, 34.0F, 553, 34.0F, accentPaint);
        Canvas canvas = (Canvas) canvasHolder.value;
        drawText(canvas, "ZenvaDex", footerPaint, 511, 42, 812);
    }

    /**
     * Builds the response map for a credential write: schema version 1, the status code, the
     * operation reference and, only when non-null, subjectRef.
     */
    public static ResultMap buildResult(String operationRef, String subjectRef, SyncStatus status) {
        ResultMap result = new ResultMap();
        result.put("schemaVersion", 1);
        result.put("status", status.code);
        result.put("operationRef", operationRef);
        if (subjectRef != null) {
            result.put("subjectRef", subjectRef);
        }
        return result.build();
    }

    /**
     * Empties a directory depth first, deleting files and emptied subdirectories but leaving the
     * directory itself. A null listing, as for a missing path or a plain file, counts as empty.
     * The exists check lets already-removed children pass; the first child that cannot be deleted
     * triggers Checks.fail and stops the walk, and earlier deletions stay done.
     */
    public static void deleteContents(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            children = new File[0];
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            if (child.exists() && !child.delete()) {
                Checks.failStateMessage("Check failed.");
                return;
            }
        }
    }

    /**
     * Draws a rounded card with the given fill and a thin grey border, then the title inset 8
     * units from the left and top; the text width shrinks by 16 so the title stays inside both
     * side insets. For a 250.5-wide panel the title wraps at 234 units.
     */
    public static void drawPanel(Canvas canvas, RectF bounds, String title, Paint fillPaint, TextPaint titlePaint) {
        Paint borderPaint = new Paint(1);
        borderPaint.setColor(Color.rgb(218, 220, 224));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.0F);
        canvas.drawRoundRect(bounds, 10.0F, 10.0F, fillPaint);
        canvas.drawRoundRect(bounds, 10.0F, 10.0F, borderPaint);
        int width = (int) (bounds.width() - 16);
        float left = bounds.left;
        float inset = 8;
        drawText(canvas, title, titlePaint, width, (int) (left + inset), (int) (bounds.top + inset));
    }

    // Maps a glucose value (clamped to 40..300) to a y coordinate inside the plot.
    public static final float glucoseToY(RectF plot, double glucose) {
        double clamped = MathUtils.clamp(glucose, 40.0, 300.0);
        // For the 78-unit-tall report plots, 180 lies 140/260 of the way up, 42 units above the
        // bottom, and 70 lies 9 units above it; values below 40 or above 300 pin to the bottom or
        // top edge.
        return (float) (plot.bottom - (clamped - 40.0) / 260.0 * plot.height());
    }

    /**
     * Draws a wrapped block with its top-left corner at x, y and returns its height, so callers
     * stack blocks as y plus the returned height plus a gap. save and restore undo the translation
     * so later draws use page coordinates again.
     */
    public static int drawText(Canvas canvas, String text, TextPaint paint, int width, int x, int y) {
        Layout layout = buildLayout(text, paint, width);
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        return layout.getHeight();
    }

    /**
     * Locale.US forces a dot as the decimal separator on any device, so 12.345 becomes 12.3 and 7
     * becomes 7.0 regardless of locale.
     */
    public static String formatOneDecimal(double value) {
        return String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }

    /**
     * Replies on the method channel to a clear request. A request that fails parseOperationRef
     * gets an invalid_schema error and clearOperation is never invoked; otherwise the reply waits
     * for clearOperation to return and carries its CleanupOutcome status with schema version 1 and
     * the same operation reference.
     */
    public static void handleClearRequest(Map request, MethodResult result, FileCleaner clearOperation) {
        String operationRef = parseOperationRef(request);
        if (operationRef == null) {
            result.error("invalid_schema", "Clear request rejected", null);
            return;
        }
        JsonEntry[] entries = new JsonEntry[3];
        CleanupOutcome outcome = (CleanupOutcome) clearOperation.apply(operationRef);
        entries[0] = new JsonEntry("schemaVersion", 1);
        entries[1] = new JsonEntry("status", outcome.wireName);
        entries[2] = new JsonEntry("operationRef", operationRef);
        result.success(MapUtils.mapOf(entries));
    }

    /**
     * The failure is sent as the enum constant's name, so renaming an ImportFailureReason constant
     * changes what the receiver sees.
     */
    public static Map failureResult(ImportFailureReason failure) {
        JsonEntry[] entries = new JsonEntry[2];
        entries[0] = new JsonEntry("ok", Boolean.FALSE);
        entries[1] = new JsonEntry("failure", failure.name());
        return MapUtils.mapOf(entries);
    }

    /**
     * Turns an import outcome into a reply map. A failure becomes ok false plus the reason name. A
     * success becomes ok true followed by the entries toWire produces from the value; because
     * putAll runs after the ok entry, a payload key named ok would overwrite it. Any other outcome
     * type throws.
     */
    public static Map importResult(android.support.v4.media.a_2 result, BlobDecoder toWire) {
        if (result instanceof ResultFailure) {
            return failureResult(((ResultFailure) result).failure);
        }
        if (!(result instanceof ResultSuccess)) {
            throw new androidx.car.app.u_2();
        }
        Map okEntry = Collections.singletonMap("ok", Boolean.TRUE);
        Map payload = (Map) toWire.apply(((ResultSuccess) result).value);
        AbstractMap merged = new LinkedHashMap<>(okEntry);
        merged.putAll(payload);
        return merged;
    }

    /**
     * Removes both keys for the profile in one edit and uses commit, which writes synchronously
     * and reports success; a false result goes to Checks.fail.
     */
    public static final void removeProfilePreferences(SharedPreferences preferences, String profileId) {
        if (preferences.edit().remove(PrefKeys.readingsKey(profileId)).remove(PrefKeys.fetchMillisKey(profileId)).commit()) {
            return;
        }
        Checks.failStateMessage("Check failed.");
    }

    /**
     * Writes bytes to a user-visible Downloads location and returns where they went: a content URI
     * string on API 29 and newer, an absolute file path before that.
     */
    public final String saveToDownloads(String requestedName, String fileName, String mimeType, byte[] bytes)
            throws IOException {
        // Every character outside letters, digits, dot, underscore and hyphen becomes an
        // underscore, so a requested name like my report?.pdf turns into my_report_.pdf. Only a
        // blank result falls back to fileName; three question marks become three underscores and
        // are still used as the name.
        Pattern pattern = Pattern.compile("[^A-Za-z0-9._-]");
        String safeName = pattern.matcher(requestedName).replaceAll("_");
        if (!Strings.isBlank(safeName)) {
            fileName = safeName;
        }
        // From API 29 the file goes through MediaStore; is_pending 1 keeps the new entry hidden
        // from other apps until the bytes are written and the flag is reset to 0 further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", mimeType);
            values.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
            values.put("is_pending", Integer.valueOf(1));
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            // insert returns null when the entry cannot be created; that case and a null output
            // stream both end in Checks.fail.
            Uri uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream stream = contentResolver.openOutputStream(uri);
                if (stream != null) {
                    try {
                        stream.write(bytes);
                    } catch (Throwable error) {
                        // On a write error the stream is closed with the original error kept as
                        // primary, then the error is rethrown to the caller.
                        IoUtils.closeFinally(stream, error);
                        throw error;
                    }
                    stream.close();
                    // values is cleared so the update changes only is_pending and does not resend
                    // name, type or path.
                    values.clear();
                    values.put("is_pending", Integer.valueOf(0));
                    contentResolver.update(uri, values, null, null);
                    return uri.toString();
                }
                Checks.failStateMessage("Could not open report file");
                return null;
            }
            Checks.failStateMessage("Could not create report file");
            return null;
        }
        // Before API 29 the file goes to the app's own external Downloads directory, or to
        // internal files storage when external storage is unavailable; an existing file of that
        // name is overwritten.
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File directory = externalFilesDir == null ? getFilesDir() : externalFilesDir;
        File file = new File(directory, fileName);
        FileOutputStream stream = new FileOutputStream(file);
        try {
            stream.write(bytes);
        } catch (Throwable error) {
            IoUtils.closeFinally(stream, error);
            throw error;
        }
        stream.close();
        return file.getAbsolutePath();
    }

    /**
     * Renders a report to PDF and saves it through saveToDownloads as ZenvaDex-report.pdf unless
     * requestedName sanitizes to a usable name. Page 1 carries the title; when summaryJson parses
     * as a JSON object, page 1 is filled with a dashboard and the body starts on page 2, otherwise
     * the body follows the title on page 1. Body lines flow onto further pages as needed, and the
     * URI or path from saveToDownloads is returned.
     */
    public final String writePdfReport(String requestedName, String title, String body, String summaryJson)
            throws IOException {
        PdfDocument document = new PdfDocument();
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(-1);
        new Paint().setColor(Color.rgb(18, 18, 18));
        Paint accentPaint = new Paint(1);
        accentPaint.setColor(Color.rgb(48, 209, 88));
        accentPaint.setStrokeWidth(4.0F);
        TextPaint bodyPaint = new TextPaint(1);
        bodyPaint.setColor(Color.rgb(28, 28, 30));
        bodyPaint.setTextSize(11.5F);
        TextPaint titlePaint = new TextPaint(1);
        titlePaint.setColor(Color.rgb(18, 18, 18));
        titlePaint.setTextSize(22.0F);
        titlePaint.setFakeBoldText(true);
        TextPaint captionPaint = new TextPaint(1);
        captionPaint.setColor(Color.rgb(94, 94, 99));
        captionPaint.setTextSize(10.5F);
        PdfDocument.Page page = startPage(document, 1);
        // The current canvas lives in this holder so pagination can swap pages while
        // drawPageChrome and every drawText call keep reading from one place.
        Holder canvasHolder = new Holder();
        canvasHolder.value = page.getCanvas();
        drawPageChrome(canvasHolder, backgroundPaint, accentPaint, this, captionPaint);
        // y becomes the title height plus 60, which puts the first content row 18 units below the
        // title block's bottom, since the title starts at y 42.
        int y = drawText((Canvas) canvasHolder.value, title, titlePaint, 511, 42, 42) + 60;
        JSONObject summary;
        // A blank or unparsable summary quietly becomes null, which skips the dashboard instead of
        // failing the report.
        if (!Strings.isBlank(summaryJson)) {
            try {
                summary = new JSONObject(summaryJson);
            } catch (Throwable error) {
                summary = null;
            }
        } else {
            summary = null;
        }
        int pageNumber;
        if (summary != null) {
            Canvas canvas = (Canvas) canvasHolder.value;
            Paint cardFillPaint = new Paint(1);
            cardFillPaint.setColor(Color.rgb(248, 249, 250));
            Paint.Style fill = Paint.Style.FILL;
            cardFillPaint.setStyle(fill);
            Paint cardStrokePaint = new Paint(1);
            cardStrokePaint.setColor(Color.rgb(218, 220, 224));
            Paint.Style stroke = Paint.Style.STROKE;
            cardStrokePaint.setStyle(stroke);
            cardStrokePaint.setStrokeWidth(1.2F);
            Paint trackPaint = new Paint(1);
            trackPaint.setColor(Color.rgb(238, 241, 244));
            trackPaint.setStyle(fill);
            Paint profileLinePaint = new Paint(1);
            profileLinePaint.setColor(Color.rgb(48, 209, 88));
            profileLinePaint.setStyle(stroke);
            profileLinePaint.setStrokeWidth(2.2F);
            Paint barPaint = new Paint(1);
            barPaint.setStyle(fill);
            TextPaint headingPaint = new TextPaint(bodyPaint);
            headingPaint.setColor(Color.rgb(18, 18, 18));
            headingPaint.setTextSize(13.0F);
            headingPaint.setFakeBoldText(true);
            TextPaint labelPaint = new TextPaint(captionPaint);
            labelPaint.setColor(Color.rgb(95, 99, 104));
            labelPaint.setTextSize(9.5F);
            labelPaint.setFakeBoldText(true);
            TextPaint valuePaint = new TextPaint(bodyPaint);
            valuePaint.setColor(Color.rgb(18, 18, 18));
            valuePaint.setTextSize(17.0F);
            valuePaint.setFakeBoldText(true);
            TextPaint smallPaint = new TextPaint(captionPaint);
            smallPaint.setTextSize(9.5F);
            // optString returns an empty string for missing keys, so absent fields are treated as
            // blank here and below.
            String period = summary.optString("period");
            String band = summary.optString("band");
            // The caption joins whichever of period and band are non-blank with a spaced bar, so a
            // lone period prints without a separator; when both are blank the line is skipped and
            // y does not move.
            if (!Strings.isBlank(period) || !Strings.isBlank(band)) {
                Iterable parts = ListUtils.listOf(new String[]{period, band});
                ArrayList nonBlankParts = new ArrayList<>();
                for (Object part : parts) {
                    if (!Strings.isBlank((String) part)) {
                        nonBlankParts.add(part);
                    }
                }
                y = drawText(canvas, IterableUtils.joinToString(nonBlankParts, "  |  ", null, null, null, 62),
                        captionPaint, 511, 42, y) + 12 + y;
            }
            JSONArray metrics = summary.optJSONArray("metrics");
            if (metrics == null) {
                metrics = new JSONArray();
            }
            float contentWidth = 511;
            // Two metric cards share the 511-unit row with a 10-unit gap, so each is (511 minus
            // 10) / 2 = 250.5 wide; the two lower panels reuse this width.
            float cardWidth = (contentWidth - 10.0F) / 2.0F;
            // At most eight metrics are drawn, two per row in four rows spaced 68 apart (a 58-unit
            // card plus a 10 gap). Index 5 lands in column 1, row 2: left 250.5 + 10 + 42 = 302.5,
            // top y + 136. A null entry leaves its slot empty without shifting the rest.
            int metricCount = Math.min(metrics.length(), 8);
            for (int index = 0; index < metricCount; index++) {
                JSONObject metric = metrics.optJSONObject(index);
                if (metric != null) {
                    int column = index % 2;
                    int row = index / 2;
                    float cardLeft = (cardWidth + 10.0F) * column + 42;
                    float cardTop = row * 68.0F + y;
                    RectF card = new RectF(cardLeft, cardTop, cardLeft + cardWidth, cardTop + 58.0F);
                    canvas.drawRoundRect(card, 10.0F, 10.0F, cardFillPaint);
                    canvas.drawRoundRect(card, 10.0F, 10.0F, cardStrokePaint);
                    String colorText = metric.optString("color");
                    int color = Color.rgb(48, 209, 88);
                    // A missing or unparsable color keeps the default green; the exception
                    // parseColor throws for a bad string is swallowed.
                    if (colorText != null && !Strings.isBlank(colorText)) {
                        try {
                            color = Color.parseColor(colorText);
                        } catch (Throwable ignored) {
                        }
                    }
                    Paint swatchPaint = new Paint(1);
                    swatchPaint.setStyle(Paint.Style.FILL);
                    swatchPaint.setColor(color);
                    float left = card.left;
                    // The color swatch is a 5-unit-wide strip inset 10 from the card's left, top
                    // and bottom; label and value start 24 units in and wrap 34 short of the card
                    // width.
                    canvas.drawRoundRect(new RectF(left + 10.0F, card.top + 10.0F, left + 15.0F,
                            card.bottom - 10.0F), 4.0F, 4.0F, swatchPaint);
                    String label = metric.optString("label");
                    float width = card.width();
                    float textInset = 34;
                    float textLeft = card.left;
                    float textOffset = 24;
                    drawText(canvas, label, labelPaint, (int) (width - textInset), (int) (textLeft + textOffset),
                            (int) (card.top + 10));
                    String suffix = metric.optString("suffix");
                    double value = metric.optDouble("value", 0.0);
                    String valueText;
                    // A percent suffix attaches without a space and a blank suffix shows the bare
                    // number; value falls back to 0 when missing or non-numeric, so such a card
                    // reads 0.0.
                    if (RuntimeChecks.equal(suffix, "%")) {
                        valueText = formatOneDecimal(value).concat("%");
                    } else {
                        valueText = !Strings.isBlank(suffix)
                                ? android.support.v4.media.d_2.s(formatOneDecimal(value), " ", suffix)
                                : formatOneDecimal(value);
                    }
                    drawText(canvas, valueText, valuePaint, (int) (card.width() - textInset),
                            (int) (card.left + textOffset), (int) (card.top + 28));
                }
            }
            // The distribution heading always sits below four full metric rows, 4 x 68 + 12 = 284
            // units under y, even with fewer metrics, so the rest of the page keeps a fixed
            // layout.
            float metricRows = 4;
            int distributionHeadingTop = (int) (metricRows * 68.0F) + 12 + y;
            int distributionTop = drawText(canvas, "Time distribution", headingPaint, 511, 42, distributionHeadingTop)
                    + 8 + distributionHeadingTop;
            JSONArray ranges = summary.optJSONArray("ranges");
            if (ranges == null) {
                ranges = new JSONArray();
            }
            float chartLeft = 42;
            float barTop = distributionTop;
            float chartRight = 553;
            // The grey track spans the full content width and is 16 units tall; range segments are
            // drawn over it from left to right.
            RectF rangeBar = new RectF(chartLeft, barTop, chartRight, barTop + 16.0F);
            canvas.drawRoundRect(rangeBar, 8.0F, 8.0F, trackPaint);
            float segmentStart = rangeBar.left;
            int rangeCount = ranges.length();
            for (int index = 0; index < rangeCount; index++) {
                JSONObject range = ranges.optJSONObject(index);
                if (range != null) {
                    // Each range value is clamped to 0..100 and becomes a segment of that share of
                    // the 511-unit track, starting where the previous one ended. With values 60
                    // and 30 the first segment runs from 42 to 348.6 and the second to 501.9. An
                    // end past the track's right edge is cut there, so totals above 100 are
                    // truncated and later ranges get no width.
                    double percent = MathUtils.clamp(range.optDouble("value", 0.0), 0.0, 100.0);
                    float segmentEnd = (float) (rangeBar.width() * percent / 100.0 + segmentStart);
                    float right = rangeBar.right;
                    if (!(segmentEnd > right)) {
                        right = segmentEnd;
                    }
                    // Zero-width segments are not drawn, and segmentStart then moves to their end,
                    // which equals where it already was.
                    if (right > segmentStart) {
                        String colorText = range.optString("color");
                        int color = Color.rgb(48, 209, 88);
                        if (colorText != null && !Strings.isBlank(colorText)) {
                            try {
                                color = Color.parseColor(colorText);
                            } catch (Throwable ignored) {
                            }
                        }
                        barPaint.setColor(color);
                        canvas.drawRect(segmentStart, rangeBar.top, right, rangeBar.bottom, barPaint);
                    }
                    segmentStart = right;
                }
            }
            // The legend starts 24 units below the track top, 8 below its bottom, and lists each
            // non-null range as its label and one-decimal percent.
            int legendTop = distributionTop + 24;
            ArrayList legend = new ArrayList<>();
            int legendCount = ranges.length();
            for (int index = 0; index < legendCount; index++) {
                JSONObject range = ranges.optJSONObject(index);
                if (range != null) {
                    legend.add(range.optString("label") + " " + formatOneDecimal(range.optDouble("value", 0.0)) + "%");
                }
            }
            // distributionTop cancels out of this expression, leaving legendTop plus the legend
            // height plus a 16-unit gap.
            int nextTop = legendTop + drawText(canvas, IterableUtils.joinToString(legend, "  |  ", null, null, null, 62),
                    smallPaint, 511, 42, legendTop) - distributionTop + 16 + distributionTop;
            JSONArray comparison = summary.optJSONArray("comparison");
            if (comparison == null) {
                comparison = new JSONArray();
            }
            // The comparison block is skipped entirely when the array is empty, leaving nextTop
            // under the legend.
            if (comparison.length() > 0) {
                int comparisonTop = drawText(canvas, "Previous-period comparison", headingPaint, 511, 42, nextTop) + 8
                        + nextTop;
                // At most four comparison rows are drawn, 24 units apart; null entries are skipped
                // without using up a row.
                int comparisonCount = Math.min(comparison.length(), 4);
                int rowTop = comparisonTop;
                for (int index = 0; index < comparisonCount; index++) {
                    JSONObject item = comparison.optJSONObject(index);
                    if (item != null) {
                        // delta falls back to 0 when absent, and a zero delta counts as an
                        // improvement for every label, because both color tests include equality.
                        double delta = item.optDouble("delta", 0.0);
                        String label = item.optString("label");
                        // For GRI and CV a decrease is the improvement.
                        barPaint.setColor((!RuntimeChecks.equal(label, "GRI") && !RuntimeChecks.equal(label, "CV")
                                ? delta >= 0.0 : delta <= 0.0) ? Color.rgb(48, 209, 88) : Color.rgb(255, 69, 58));
                        float rowTopF = rowTop;
                        RectF rowRect = new RectF(chartLeft, rowTopF, chartRight, 18.0F + rowTopF);
                        canvas.drawRoundRect(rowRect, 6.0F, 6.0F, trackPaint);
                        // Bar length grows with the absolute delta, capped at 30, up to 0.36 x 511
                        // ≈ 184 units, and the zero axis sits at 42 + 0.68 x 511 ≈ 389.5. A delta
                        // of -15 draws a 92-unit bar left of the axis, and +45 draws the full 184
                        // units to its right. The 4 held in metricRows also serves as the bar's
                        // vertical inset inside its 18-unit row.
                        float barLength = (float) (511 * 0.36 * (Math.min(Math.abs(delta), 30.0) / 30.0));
                        float axis = 0.68F * contentWidth + chartLeft;
                        if (delta >= 0.0) {
                            canvas.drawRoundRect(new RectF(axis, rowRect.top + metricRows, barLength + axis,
                                    rowRect.bottom - metricRows), 4.0F, 4.0F, barPaint);
                        } else {
                            canvas.drawRoundRect(new RectF(axis - barLength, rowRect.top + metricRows, axis,
                                    rowRect.bottom - metricRows), 4.0F, 4.0F, barPaint);
                        }
                        // The row text sits at x 50, left of the axis, with an explicit plus sign
                        // for non-negative deltas.
                        drawText(canvas, label + " " + (delta >= 0.0 ? "+" : "") + formatOneDecimal(delta), smallPaint,
                                511, 50, rowTop + 4);
                        rowTop += 24;
                    }
                }
                // Equivalent to rowTop plus 16: the block ends 16 units below the last drawn row.
                nextTop = rowTop - comparisonTop + 16 + comparisonTop;
            }
            JSONArray daily = summary.optJSONArray("daily");
            if (daily == null) {
                daily = new JSONArray();
            }
            // Two side-by-side panels, each one metric card wide and 122 units tall, share the row
            // at nextTop.
            float panelTop = nextTop;
            float panelRight = chartLeft + cardWidth;
            float panelBottom = panelTop + 122.0F;
            RectF dailyPanel = new RectF(chartLeft, panelTop, panelRight, panelBottom);
            // The daily panel keeps its title even when the daily array is empty; only the bars
            // are skipped.
            drawPanel(canvas, dailyPanel, "Daily RQwTIR", trackPaint, smallPaint);
            if (daily.length() != 0) {
                float inset = 8;
                RectF plot = new RectF(dailyPanel.left + inset, dailyPanel.top + 28, dailyPanel.right - inset,
                        dailyPanel.bottom - 16);
                // The plot is the panel minus 8 on each side, 28 on top for the title and 16 at
                // the bottom. Each day gets an equal slot with a centred bar 58 percent of the
                // slot wide but at least 2 units; with 14 days the 234.5-unit plot gives slots of
                // about 16.75 and bars of about 9.7.
                int dayCount = Math.max(1, daily.length());
                float slotWidth = plot.width() / dayCount;
                float barWidth = Math.max(2.0F, 0.58F * slotWidth);
                for (int index = 0; index < dayCount; index++) {
                    JSONObject day = daily.optJSONObject(index);
                    if (day != null) {
                        // Bar height is the rqwtir value clamped to 0..100 as a share of plot
                        // height, so a missing value gives a zero-height bar.
                        double share = MathUtils.clamp(day.optDouble("rqwtir", 0.0), 0.0, 100.0);
                        int color;
                        // Color bands: 70 and above green, 40 up to 70 amber, below 40 red.
                        if (share >= 70.0) {
                            color = Color.rgb(48, 209, 88);
                        } else {
                            color = share >= 40.0 ? Color.rgb(255, 159, 10) : Color.rgb(255, 69, 58);
                        }
                        barPaint.setColor(color);
                        float barLeft = (slotWidth - barWidth) / 2.0F + (index * slotWidth + plot.left);
                        float barTopY = plot.bottom - (float) (plot.height() * share / 100.0);
                        canvas.drawRoundRect(new RectF(barLeft, barTopY, barLeft + barWidth, plot.bottom), 3.0F, 3.0F,
                                barPaint);
                    }
                }
            }
            JSONArray hourly = summary.optJSONArray("hourly");
            if (hourly == null) {
                hourly = new JSONArray();
            }
            float profileLeft = panelRight + 10.0F;
            RectF profilePanel = new RectF(profileLeft, panelTop, profileLeft + cardWidth, panelBottom);
            drawPanel(canvas, profilePanel, "AGP median profile", trackPaint, smallPaint);
            float plotInset = 8;
            RectF profilePlot = new RectF(profilePanel.left + plotInset, profilePanel.top + 28,
                    profilePanel.right - plotInset, profilePanel.bottom - 16);
            // A faint band (alpha 32 of 255) shades glucose 70 to 180 behind the median line;
            // glucoseToY gives the larger y for 70, so it is passed as the rectangle's bottom.
            barPaint.setColor(Color.argb(32, 48, 209, 88));
            canvas.drawRect(profilePlot.left, glucoseToY(profilePlot, 180.0), profilePlot.right,
                    glucoseToY(profilePlot, 70.0), barPaint);
            Path path = new Path();
            int hourCount = hourly.length();
            boolean pathStarted = false;
            for (int index = 0; index < hourCount; index++) {
                JSONObject hour = hourly.optJSONObject(index);
                if (hour != null) {
                    double median = hour.optDouble("median", 0.0);
                    // Hours with a median of zero or less, including missing ones, are skipped,
                    // but x still comes from the entry's index, so a gap is bridged by a straight
                    // line instead of shifting later points. With 24 entries points sit 234.5 / 23
                    // ≈ 10.2 units apart; a single entry uses a divisor of 1 and sits at the left
                    // edge.
                    if (!(median <= 0.0)) {
                        float plotLeft = profilePlot.left;
                        float pointX = profilePlot.width() * index / Math.max(1, hourly.length() - 1) + plotLeft;
                        float pointY = glucoseToY(profilePlot, median);
                        if (!pathStarted) {
                            path.moveTo(pointX, pointY);
                            pathStarted = true;
                        } else {
                            path.lineTo(pointX, pointY);
                        }
                    }
                }
            }
            // The path is stroked only if at least one hour contributed a point.
            if (pathStarted) {
                canvas.drawPath(path, profileLinePaint);
            }
            // Text below the panels starts 140 units under nextTop: the 122-unit panel height plus
            // an 18-unit gap.
            int textTop = (int) 122.0F + 18 + nextTop;
            JSONObject data = summary.optJSONObject("data");
            // Missing counts read as 0 through optInt and the optDouble fallbacks, so a sparse
            // data object still prints a full line.
            if (data != null) {
                textTop = drawText(canvas,
                        "Readings " + data.optInt("used") + "/" + data.optInt("expected") + "  |  Coverage "
                        + formatOneDecimal(data.optDouble("coverage", 0.0)) + "%  |  Reliability "
                        + formatOneDecimal(data.optDouble("reliability", 0.0)) + "%  |  Longest gap "
                        + data.optInt("longestGapMinutes") + "m", captionPaint, 511, 42, textTop) + 8 + textTop;
            }
            JSONArray notes = summary.optJSONArray("notes");
            if (notes == null) {
                notes = new JSONArray();
            }
            // Notes and questions are each limited to three items and start only while the running
            // top is below 740; each further item is drawn only while the running top is at most
            // 790, with the footer at 812.
            if (notes.length() > 0 && textTop < 740) {
                textTop = drawText(canvas, "Smart notes", headingPaint, 511, 42, textTop) + 8 + textTop;
                int noteCount = Math.min(notes.length(), 3);
                for (int index = 0; index < noteCount && textTop <= 790; index++) {
                    textTop = drawText(canvas, "\u2022 " + notes.optString(index), bodyPaint, 511, 42, textTop) + 6
                            + textTop;
                }
            }
            JSONArray questions = summary.optJSONArray("questions");
            if (questions == null) {
                questions = new JSONArray();
            }
            // Questions keep their own running top, and nothing drawn on this page after them
            // depends on how far they extend.
            if (questions.length() > 0 && textTop < 740) {
                int questionTop = drawText(canvas, "Review questions", headingPaint, 511, 42, textTop) + 8 + textTop;
                int questionCount = Math.min(questions.length(), 3);
                for (int index = 0; index < questionCount && questionTop <= 790; index++) {
                    questionTop += drawText(canvas, "- " + questions.optString(index), bodyPaint, 511, 42, questionTop)
                            + 6;
                }
            }
            // With a summary, page 1 is closed here and the body always begins at the top of page
            // 2, at y 42 under fresh chrome.
            document.finishPage(page);
            pageNumber = 2;
            page = startPage(document, 2);
            canvasHolder.value = page.getCanvas();
            drawPageChrome(canvasHolder, backgroundPaint, accentPaint, this, captionPaint);
            y = 42;
        } else {
            pageNumber = 1;
        }
        // Windows and old Mac line endings are turned into plain newlines first, so splitting on a
        // newline yields one entry per visible line.
        String normalized = StringReplace.replaceAll(StringReplace.replaceAll(body, "\r\n", "\n"), "\r", "\n");
        String[] delimiters = {"\n"};
        String delimiter = delimiters[0];
        List lines;
        if (delimiter.length() == 0) {
            List delimiterList = Arrays.asList(delimiters);
            DelimitedRanges delimitedRanges = new DelimitedRanges(normalized, new DelimiterMatcher(1, delimiterList));
            SequenceIterable rangeSequence = new SequenceIterable(delimitedRanges);
            ArrayList parts = new ArrayList<>(CollectionUtils.sizeOrDefault(rangeSequence));
            lines = parts;
            Iterator iterator = rangeSequence.iterator();
            while (true) {
                RangeIterator rangeIterator = (RangeIterator) iterator;
                if (!rangeIterator.hasNext()) {
                    break;
                }
                IntRange range = (IntRange) rangeIterator.next();
                parts.add(normalized.subSequence(range.first, range.last + 1).toString());
            }
        } else {
            lines = Strings.split(normalized, delimiter);
        }
        for (String line : (List<String>) lines) {
            String text;
            // A blank line is drawn as a single space so it still takes one line of height, and it
            // is followed by a 7-unit gap instead of 5.
            if (Strings.isBlank(line)) {
                text = " ";
            } else {
                text = line;
            }
            TextPaint linePaint;
            // Lines ending in a colon, or starting with ZenvaDex or with the fixed non-Latin
            // prefix, are treated as headings and drawn bold at 13 units in near-black.
            if (!text.endsWith(":") && !text.startsWith("ZenvaDex") && !text.startsWith("\u062a\u0642\u0631\u064a\u0631")) {
                linePaint = bodyPaint;
            } else {
                linePaint = new TextPaint(bodyPaint);
                linePaint.setFakeBoldText(true);
                linePaint.setTextSize(13.0F);
                linePaint.setColor(Color.rgb(18, 18, 18));
            }
            // Each line is measured with the same layout drawText will build; if its bottom would
            // pass 784, the page is closed and the line goes at y 42 of a new page with fresh
            // chrome. A line taller than a whole page is still drawn there in one piece, since
            // only one page break is tried per line.
            if (buildLayout(text, linePaint, 511).getHeight() + y > 784) {
                document.finishPage(page);
                pageNumber++;
                page = startPage(document, pageNumber);
                canvasHolder.value = page.getCanvas();
                drawPageChrome(canvasHolder, backgroundPaint, accentPaint, this, captionPaint);
                y = 42;
            }
            y = y + drawText((Canvas) canvasHolder.value, text, linePaint, 511, 42, y) + (Strings.isBlank(line) ? 7 : 5);
        }
        // The last page must be finished before writeTo; the document is closed once its bytes are
        // in memory, so any failure in saveToDownloads happens after the PDF is fully built.
        document.finishPage(page);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        document.writeTo(output);
        document.close();
        byte[] bytes = output.toByteArray();
        return saveToDownloads(requestedName, "ZenvaDex-report.pdf", "application/pdf", bytes);
    }

    /**
     * Publishes a cleared flag and the current time to the wearable data layer; the changing
     * timestamp makes each call's data differ from the previous call's. Any error while building
     * the client or sending is swallowed, so callers never see a failure from this method.
     */
    public final void emptyWatchEvent() {
        s_2 request = s_2.B();
        DataMapRequestBuilder dataMap = (DataMapRequestBuilder) request.f;
        dataMap.entries.put("cleared", Boolean.TRUE);
        dataMap.putLong("clearedAt", System.currentTimeMillis());
        try {
            DataClient client = new DataClient(this, ApiConstants.API);
            PutDataRequest putRequest = request.A();
            putRequest.syncDeadline = 0L;
            client.putDataItem(putRequest);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends the first reading in entries to the watch along with display settings from the native
     * preferences. Unless the surface gates are at version 1 and watch notifications are on, a
     * cleared event goes out instead. A missing first entry, or one without a numeric sgv or
     * dateMillis, returns without sending anything, not even a cleared event.
     */
    public final void storeWatchSettings(String profileId, List entries) {
        SharedPreferences nativePreferences = getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
        boolean gatesV1Opted = nativePreferences.getInt("sensitive_surface_gates_version", 0) == 1
                && nativePreferences.getBoolean("watch_notifications_enabled", false);
        if (!gatesV1Opted) {
            emptyWatchEvent();
            return;
        }
        Map firstEntry = (Map) IterableUtils.firstOrNull(entries);
        if (firstEntry == null) {
            return;
        }
        Object sgvValue = firstEntry.get("sgv");
        Number sgvNumber = sgvValue instanceof Number ? (Number) sgvValue : null;
        if (sgvNumber == null) {
            return;
        }
        // intValue truncates, so an sgv of 123.7 is sent as 123.
        int sgv = sgvNumber.intValue();
        Object dateMillisValue = firstEntry.get("dateMillis");
        Number dateMillisNumber = dateMillisValue instanceof Number ? (Number) dateMillisValue : null;
        if (dateMillisNumber == null) {
            return;
        }
        long dateMillis = dateMillisNumber.longValue();
        Object directionValue = firstEntry.get("direction");
        // A missing or non-string direction is sent as Flat.
        String direction = directionValue instanceof String ? (String) directionValue : null;
        if (direction == null) {
            direction = "Flat";
        }
        s_2 request = s_2.B();
        DataMapRequestBuilder payload = (DataMapRequestBuilder) request.f;
        // This helper takes the value first and the key second for ints, unlike putString and
        // putLong.
        payload.putInt(sgv, "sgv");
        payload.putString("direction", direction);
        payload.putLong("dateMillis", dateMillis);
        payload.putLong("syncedAt", System.currentTimeMillis());
        // A blank profileId falls back to the stored active profile id, or to active when none is
        // stored.
        if (Strings.isBlank(profileId)) {
            String fallbackProfile = nativePreferences.getString("active_profile_id", "active");
            profileId = fallbackProfile == null ? "" : fallbackProfile;
        }
        payload.putString("profileId", profileId);
        // Each string setting below falls back to its default both when the preference is absent
        // and when it is stored blank, so the watch never receives an empty name, language, face
        // style or privacy mode.
        String profileName = nativePreferences.getString("profile_name", "ZenvaDex");
        if (profileName == null) {
            profileName = "";
        }
        if (Strings.isBlank(profileName)) {
            profileName = "ZenvaDex";
        }
        payload.putString("profileName", profileName);
        // Color and thresholds fall back to green, 70 and 180 when never stored.
        payload.putInt(nativePreferences.getInt("profile_color_value", Color.rgb(48, 209, 88)), "profileColorValue");
        payload.putInt(nativePreferences.getInt("low_threshold", 70), "lowThreshold");
        payload.putInt(nativePreferences.getInt("high_threshold", 180), "highThreshold");
        String language = nativePreferences.getString("language", "en");
        if (language == null) {
            language = "";
        }
        if (Strings.isBlank(language)) {
            language = "en";
        }
        payload.putString("language", language);
        String watchFaceStyle = nativePreferences.getString("watch_face_style", "official");
        if (watchFaceStyle == null) {
            watchFaceStyle = "";
        }
        if (Strings.isBlank(watchFaceStyle)) {
            watchFaceStyle = "official";
        }
        payload.putString("watchFaceStyle", watchFaceStyle);
        String watchPrivacyMode = nativePreferences.getString("watch_privacy_mode", "full");
        if (watchPrivacyMode == null) {
            watchPrivacyMode = "";
        }
        if (Strings.isBlank(watchPrivacyMode)) {
            watchPrivacyMode = "full";
        }
        payload.putString("watchPrivacyMode", watchPrivacyMode);
        // Unlike emptyWatchEvent, this send is not wrapped in a try, so a failure here propagates
        // to the caller.
        DataClient client = new DataClient(this, ApiConstants.API);
        PutDataRequest putRequest = request.A();
        putRequest.syncDeadline = 0L;
        client.putDataItem(putRequest);
    }

    /**
     * Seals one credential record for subjectRef and reports the outcome as a result map; on
     * success the subjectRef slot carries the record id instead. Every rejection before the write
     * returns INVALID_SCHEMA except an unsupported source kind, which returns NEEDS_USER_REENTRY;
     * any exception during the write returns RETRYABLE_IO.
     */
    public final ResultMap storeCredential(String operationRef, String subjectRef, SecureRecordPayload payload) {
        SourceProvider sourceProvider = payload.metadata;
        EndpointSourceMetadata metadata = sourceProvider instanceof EndpointSourceMetadata
                ? (EndpointSourceMetadata) sourceProvider : null;
        SyncStatus failure = SyncStatus.INVALID_SCHEMA;
        if (metadata == null) {
            return buildResult(operationRef, subjectRef, failure);
        }
        SourceKind sourceKind = metadata.source;
        // Only these three source kinds can be stored; any other kind asks for the user to enter
        // the source again.
        if (!CollectionUtils2.setOf(new SourceKind[]{SourceKind.NIGHTSCOUT_V1, SourceKind.NIGHTSCOUT_SGV,
                SourceKind.GLUROO_NIGHTSCOUT}).contains(sourceKind)) {
            return buildResult(operationRef, subjectRef, SyncStatus.NEEDS_USER_REENTRY);
        }
        String endpoint = metadata.endpoint;
        Object originResult;
        try {
            // Only plain https origins are accepted: no user info, query or fragment.
            URI uri = new URI(endpoint);
            String host;
            // The endpoint is reduced to an origin: the scheme must be https with a non-blank
            // host, the host is lowercased, a missing port or port 443 is dropped, any other port
            // is kept, and the path is discarded. A mixed-case host on port 443 with a path yields
            // just https plus the lowercase host, while port 8443 stays in the origin.
            if (!RuntimeChecks.equal(uri.getScheme(), "https") || (host = uri.getHost()) == null
                    || Strings.isBlank(host)) {
                throw new IllegalStateException("Check failed.");
            }
            if (uri.getUserInfo() != null || uri.getQuery() != null || uri.getFragment() != null) {
                throw new IllegalStateException("Check failed.");
            }
            String port = uri.getPort() != -1 && uri.getPort() != 443 ? ":" + uri.getPort() : "";
            String normalizedHost = uri.getHost().toLowerCase(Locale.ROOT);
            originResult = "https://" + normalizedHost + port;
        } catch (Throwable error) {
            originResult = new Failure(error);
        }
        // URI syntax errors and the checks above both end up as a Failure, which maps to
        // INVALID_SCHEMA.
        String origin = (String) (originResult instanceof Failure ? null : originResult);
        if (origin == null) {
            return buildResult(operationRef, subjectRef, failure);
        }
        Object credentialsResult;
        // Serialization failures are treated as a malformed request, not as I/O trouble.
        try {
            credentialsResult = CredentialCodec.serialize(payload);
        } catch (Throwable error) {
            credentialsResult = new Failure(error);
        }
        byte[] credentials = (byte[]) (credentialsResult instanceof Failure ? null : credentialsResult);
        if (credentials == null) {
            return buildResult(operationRef, subjectRef, failure);
        }
        // onCreate must have created the vault; otherwise RuntimeChecks.uninitialized is called.
        CredentialVault store = credentialStore;
        if (store == null) {
            RuntimeChecks.uninitialized("credentialStore");
            throw null;
        }
        File recordsDir = store.recordsDir;
        PluginBridge journal = store.stateStore;
        Checks checker = store.checker;
        String sourceCode = sourceKind.code;
        ImportIdPattern safeIdPattern = CredentialVault.SAFE_ID_PATTERN;
        Object saveResult;
        // Both references must match the vault's safe id pattern and the origin and credential
        // bytes must be non-empty; otherwise nothing is written and the result is INVALID_SCHEMA.
        if (safeIdPattern.matches(operationRef) && safeIdPattern.matches(subjectRef) && origin.length() != 0
                && credentials.length != 0) {
            try {
                try {
                    // Replacing a subject reuses its registered record id, so the new sealed file
                    // takes the old one's name; a new subject gets a fresh cred_v1_ id. Every
                    // attempt gets its own transaction id.
                    CredentialRegistryEntry existing = (CredentialRegistryEntry) store.loadRegistry().get(subjectRef);
                    String recordId = existing != null ? existing.recordRef : TokenUtils.appendRandomSuffix("cred_v1_");
                    String transactionId = TokenUtils.appendRandomSuffix("txn_v1_");
                    CredentialJournalEntry reserved = new CredentialJournalEntry(transactionId, recordId, subjectRef,
                            JournalOperation.WRITE_OR_REPLACE, sourceCode, origin, SettingsStore.RESERVED);
                    // The journal records the transaction as RESERVED before any file is touched,
                    // then advances through ENVELOPE_WRITTEN, ENVELOPE_VERIFIED and
                    // REGISTRY_COMMITTED as each step completes, so the last recorded state shows
                    // how far an interrupted write got.
                    journal.writeRecord(reserved);
                    if (!sourceCode.equals(sourceCode)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    if (WidgetHelper.findAuthByName(sourceCode) == null) {
                        throw new IllegalStateException("Check failed.");
                    }
                    // The committed record is recordId.sealed; the pending and previous files are
                    // dot-prefixed and carry the transaction id, so files from different attempts
                    // never share names.
                    File sealedFile = new File(recordsDir, recordId.concat(".sealed"));
                    File pendingFile = new File(recordsDir, "." + recordId + "." + transactionId + ".pending");
                    File previousFile = new File(recordsDir, "." + recordId + "." + transactionId + ".previous");
                    byte[] envelope = CredentialVault.encodeEnvelope(sourceCode, origin, credentials);
                    try {
                        // The envelope of source code, origin and credentials is encrypted with
                        // the store's key and a record identity built from recordId, then written
                        // to the pending file; the checker is told about each step as it is
                        // reached.
                        byte[] sealed = CredentialCodec.encrypt(store.keyProvider.getOrCreateKey(),
                                CredentialCodec.encodeCredentials("credentialRecord", recordId), envelope);
                        checker.onStep(WriteStep.BYTES);
                        CredentialCodec.writeAtomically(pendingFile, sealed);
                        checker.onStep(WriteStep.FINISH);
                        CredentialJournalEntry written = journal.updateStatus(reserved, SettingsStore.ENVELOPE_WRITTEN);
                        checker.onStep(WriteStep.REOPEN);
                        // The pending file is read back and checked against the journaled source
                        // and origin before it replaces anything; a mismatch throws and the old
                        // sealed file stays untouched.
                        if (!CredentialVault.verifyRecord(store, pendingFile, recordId,
                                new CredentialRecordBinding(written.sourceWireName, written.canonicalOrigin), null, 8)) {
                            throw new IllegalStateException("Check failed.");
                        }
                        CredentialJournalEntry verified = journal.updateStatus(written, SettingsStore.ENVELOPE_VERIFIED);
                        // An existing sealed file is moved aside to the previous file instead of
                        // being overwritten, and is deleted only after the registry and journal
                        // commit; a failure in between leaves it on disk.
                        if (sealedFile.exists()) {
                            CredentialCodec.moveAtomically(sealedFile, previousFile);
                        }
                        CredentialCodec.moveAtomically(pendingFile, sealedFile);
                        checker.onStep(WriteStep.REGISTRY);
                        String committedTransaction = verified.transactionRef;
                        String committedSource = verified.sourceWireName;
                        if (WidgetHelper.findAuthByName(committedSource) == null) {
                            throw new IllegalStateException("Check failed.");
                        }
                        // The registry is reloaded and copied just before the update, and the
                        // subject's entry is replaced with the record id, this transaction id and
                        // the source code.
                        Map registry = store.loadRegistry();
                        LinkedHashMap updatedRegistry = new LinkedHashMap<>(registry);
                        updatedRegistry.put(subjectRef,
                                new CredentialRegistryEntry(recordId, committedTransaction, committedSource));
                        store.saveRegistry(updatedRegistry);
                        checker.onStep(WriteStep.AFTER_REGISTRY_PERSIST);
                        journal.updateStatus(verified, SettingsStore.REGISTRY_COMMITTED);
                        CredentialVault.deleteFile(previousFile);
                        saveResult = new SavedItem(recordId);
                    } finally {
                        // The plaintext envelope is zeroed whether the write succeeded or threw.
                        Arrays.fill(envelope, 0, envelope.length, (byte) 0);
                    }
                } catch (Throwable error) {
                    // Any exception during the write, including a failed verification or journal
                    // step, maps to RETRYABLE_IO; the journal keeps whatever state it last
                    // reached.
                    saveResult = new FailedResult(SyncStatus.RETRYABLE_IO);
                }
            } finally {
                // The serialized credentials are zeroed after the attempt, on success and on
                // failure alike.
                Arrays.fill(credentials, 0, credentials.length, (byte) 0);
            }
        } else {
            saveResult = new FailedResult(failure);
        }
        ResultMap result;
        if (saveResult instanceof SavedItem) {
            result = buildResult(operationRef, ((SavedItem) saveResult).value, SyncStatus.OK);
        } else {
            if (!(saveResult instanceof FailedResult)) {
                throw new androidx.car.app.u_2();
            }
            result = buildResult(operationRef, subjectRef, ((FailedResult) saveResult).status);
        }
        return result;
    }

    /**
     * Routes results by request code: 9341 answers a pending Health Connect permission request,
     * 9322 returns the raw bytes of a picked file, and 9321 runs a picked file through the history
     * importer. When no callback is waiting, nothing is sent.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        HealthConnectBridge bridge = healthPermissions;
        // A 9341 result arriving while no bridge exists matches none of the branches and is
        // dropped.
        if (bridge != null && requestCode == 9341) {
            MethodResult pending = bridge.channel;
            if (pending != null) {
                // The single pending slot is cleared before answering so a later result for the
                // same request cannot answer it again.
                bridge.channel = null;
                Object granted;
                try {
                    // Permission counts as granted only if the set the contract returns contains
                    // READ_BLOOD_GLUCOSE; a parse failure counts as not granted.
                    granted = ((Set) ((ResultContract) bridge.scope.getValue()).parseResult(resultCode, intent))
                            .contains("android.permission.health.READ_BLOOD_GLUCOSE");
                } catch (Throwable error) {
                    granted = new Failure(error);
                }
                boolean isGranted = (Boolean) (granted instanceof Failure ? Boolean.FALSE : granted);
                // A reply is sent only if the result is still in pendingResults, so a request
                // onDestroy has already answered with readFailed is not answered again.
                if (bridge.listeners.remove(pending)) {
                    pending.success(HealthConnectBridge.statusMap(isGranted ? "granted" : "permissionDeniedOrRevoked"));
                }
            }
        } else if (requestCode == 9322) {
            PendingCallback callback = pendingFileCallback.take();
            if (callback != null) {
                // -1 is RESULT_OK; any other code, or a result without a data URI, is reported as
                // USER_CANCELLED.
                if (resultCode == -1 && (intent != null ? intent.getData() : null) != null) {
                    try {
                        ContentResolver contentResolver = getContentResolver();
                        Uri source = intent.getData();
                        if (source == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        InputStream stream = contentResolver.openInputStream(source);
                        byte[] bytes;
                        try {
                            if (stream == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            // Reads at most 8 MiB.
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            while (true) {
                                int read = stream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                // The limit is checked before each chunk is added: with 8,388,000
                                // bytes buffered, a further 8,192-byte read exceeds 8,388,608 and
                                // aborts the read.
                                if (output.size() + read > 8388608) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                output.write(buffer, 0, read);
                            }
                            bytes = output.toByteArray();
                        } catch (Throwable error) {
                            IoUtils.closeFinally(stream, error);
                            throw error;
                        }
                        stream.close();
                        // On success the whole file is handed over as a byte array under the bytes
                        // key.
                        callback.complete(MapUtils.mapOf(new JsonEntry("ok", Boolean.TRUE), new JsonEntry("bytes", bytes)));
                        return;
                    } catch (Throwable ignored) {
                    }
                    // Any failure opening or reading the file, including passing the size limit,
                    // ends here as SOURCE_READ_FAILED.
                    JsonEntry[] entries = new JsonEntry[2];
                    entries[0] = new JsonEntry("ok", Boolean.FALSE);
                    entries[1] = new JsonEntry("failure", "SOURCE_READ_FAILED");
                    callback.complete(MapUtils.mapOf(entries));
                    return;
                }
                JsonEntry[] entries = new JsonEntry[2];
                entries[0] = new JsonEntry("ok", Boolean.FALSE);
                entries[1] = new JsonEntry("failure", "USER_CANCELLED");
                callback.complete(MapUtils.mapOf(entries));
            }
        } else if (requestCode == 9321) {
            PendingCallback callback = pendingImportCallback.take();
            if (callback != null) {
                if (resultCode == -1 && (intent != null ? intent.getData() : null) != null) {
                    InputStream stream;
                    try {
                        ContentResolver contentResolver = getContentResolver();
                        Uri source = intent.getData();
                        if (source == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        // Failure to open the stream is reported as SOURCE_READ_FAILED without
                        // reaching the importer.
                        stream = contentResolver.openInputStream(source);
                    } catch (Throwable error) {
                        callback.complete(failureResult(ImportFailureReason.SOURCE_READ_FAILED));
                        return;
                    }
                    android.support.v4.media.a_2 importOutcome;
                    try {
                        if (stream == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                        LocalHistoryImporter importer = historyImporter;
                        if (importer == null) {
                            RuntimeChecks.uninitialized("historyImport");
                            throw null;
                        }
                        // The callback's argument is passed to the importer as a String. An
                        // exception from the importer closes the stream and is reported as
                        // SOURCE_READ_FAILED, while failures the importer returns as ResultFailure
                        // keep their own reason.
                        importOutcome = importer.importCsv(stream, callback.argument);
                    } catch (Throwable error) {
                        try {
                            IoUtils.closeFinally(stream, error);
                        } catch (Throwable ignored) {
                        }
                        callback.complete(failureResult(ImportFailureReason.SOURCE_READ_FAILED));
                        return;
                    }
                    try {
                        stream.close();
                        // The stream is closed before the outcome is converted; an error while
                        // closing or converting turns the reply into SOURCE_READ_FAILED.
                        callback.complete(importResult(importOutcome, new BlobDecoder(5)));
                        return;
                    } catch (Throwable ignored) {
                    }
                    callback.complete(failureResult(ImportFailureReason.SOURCE_READ_FAILED));
                    return;
                }
                callback.complete(failureResult(ImportFailureReason.USER_CANCELLED));
            }
        }
    }

    /**
     * Builds the native components, settles any pending clear-all, and only then lets the
     * framework create the activity. super.onCreate runs only when the clear gate reports complete
     * and credential reconciliation reports SEALED_INACTIVE; every other outcome ends in
     * Checks.fail with a message naming which gate blocked startup.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        CredentialState sealedInactive = CredentialState.SEALED_INACTIVE;
        CredentialState credentialState = CredentialState.FAIL_CLOSED;
        InvalidMarker invalidMarker = InvalidMarker.INSTANCE;
        MarkerAbsent markerAbsent = MarkerAbsent.INSTANCE;
        // A saved bundle means this instance replaces an earlier one whose picker callbacks still
        // sit in the static slots, so each waiting callback is answered with USER_CANCELLED;
        // errors while doing so are ignored.
        if (bundle != null) {
            // Picker results from a previous instance can no longer be delivered.
            try {
                PendingImportSlot importSlot = pendingImportCallback;
                Map importCancelled = failureResult(ImportFailureReason.USER_CANCELLED);
                PendingCallback importCallback = importSlot.take();
                if (importCallback != null) {
                    importCallback.complete(importCancelled);
                }
                PendingImportSlot fileSlot = pendingFileCallback;
                JsonEntry[] entries = new JsonEntry[2];
                entries[0] = new JsonEntry("ok", Boolean.FALSE);
                entries[1] = new JsonEntry("failure", "USER_CANCELLED");
                Map fileCancelled = MapUtils.mapOf(entries);
                PendingCallback fileCallback = fileSlot.take();
                if (fileCallback != null) {
                    fileCallback.complete(fileCancelled);
                }
            } catch (Throwable ignored) {
            }
        }
        // All native state lives under the no-backup files directory, which Android leaves out of
        // backups.
        historyImporter = new LocalHistoryImporter(new File(getNoBackupFilesDir(), "zenvadex-history-import-v1"));
        File runtimeDir = new File(getNoBackupFilesDir(), "credential-runtime-v1");
        CredentialKeyStore keyStore = new CredentialKeyStore();
        credentialStore = new CredentialVault(new File(runtimeDir, "store"), keyStore,
                new PluginBridge(new File(runtimeDir, "journal"), 0));
        // The record store shares the vault's directory and key store instance, so both see the
        // same sealed files and key.
        credentialRecordStore = new ReadingsClient(new File(runtimeDir, "store"), keyStore);
        android.support.v4.media.session.q_2 session = new android.support.v4.media.session.q_2(new IndexedTask(2), 1,
                new IndexedTask(3));
        // gateStore keeps the clear marker and receipt at the no-backup root, apart from the
        // credential journal under the runtime directory.
        PluginBridge gateStore = new PluginBridge(Objects.requireNonNull(getNoBackupFilesDir()), 1);
        EmptyStateCheck restartCheck;
        // The coordinator gets the clear actions in a fixed order together with this process's
        // token; restartCheck is also kept for the startup gate below, where it must pass before a
        // RESTART_REQUIRED operation can advance.
        ClearOperationCoordinator coordinator = new ClearOperationCoordinator(gateStore,
                new GlobalClearActions(new SettingsResetTask(this, 1), new SettingsResetTask(this, 2),
                new FileCleanupTask(this, runtimeDir, 0), new FileCleanupTask(this, runtimeDir, 1),
                new FileCleanupTask(this, runtimeDir, 2), new DeferredTask(2, session), new SettingsResetTask(this, 0),
                new IndexedTask(1), restartCheck = new EmptyStateCheck(runtimeDir, this)), PROCESS_TOKEN);
        lifecycleController = coordinator;
        // Startup is only allowed once a pending clear-all has been finalized.
        boolean clearComplete = false;
        try {
            ProcessState processState = gateStore.readMarker();
            // With no marker, startup is allowed unless the receipt is invalid; an invalid marker
            // leaves clearComplete false.
            if (processState.equals(markerAbsent)) {
                clearComplete = !gateStore.readReceipt().equals(InvalidReceipt.INSTANCE);
            } else if (!processState.equals(invalidMarker)) {
                if (!(processState instanceof PresentProcessState)) {
                    throw new androidx.car.app.u_2();
                }
                String operationRef = ((PresentProcessState) processState).operationRef;
                ReceiptState receiptState = gateStore.readReceipt();
                // Marker present but no receipt yet: the clear is carried forward here.
                if (receiptState.equals(NoReceipt.INSTANCE)) {
                    // Earlier phases still need the clear steps to run.
                    if (coordinator.markerFor(operationRef).phase.ordinal() < 9) {
                        coordinator.runCleanup(operationRef);
                    }
                    // The phase is reread after runClear, since that call may have advanced it.
                    ClearPhase phase = coordinator.markerFor(operationRef).phase;
                    if (phase == ClearPhase.RESTART_REQUIRED
                            && RuntimeChecks.equal(coordinator.markerFor(operationRef).processIncarnation, PROCESS_TOKEN)) {
                        // Still the same process: the required restart has not happened yet.
                        clearComplete = false;
                    } else {
                        // In a later process restartCheck must return true before the phase moves
                        // to POST_RESTART_ABSENCE_VERIFIED and then FINALIZED; each step rereads
                        // the stored phase, so an operation already past a step is not advanced
                        // twice.
                        if (phase == ClearPhase.RESTART_REQUIRED) {
                            if (!(Boolean) restartCheck.get()) {
                                throw new IllegalStateException("Check failed.");
                            }
                            coordinator.advancePhase(operationRef, ClearPhase.POST_RESTART_ABSENCE_VERIFIED);
                        }
                        if (coordinator.markerFor(operationRef).phase == ClearPhase.POST_RESTART_ABSENCE_VERIFIED) {
                            coordinator.advancePhase(operationRef, ClearPhase.FINALIZED);
                        }
                        if (coordinator.markerFor(operationRef).phase != ClearPhase.FINALIZED) {
                            throw new IllegalStateException("Check failed.");
                        }
                        // The receipt is written before the marker is cleared, so a stop between
                        // the two leaves a marker plus a matching receipt, which the next branch
                        // completes on a later start. Startup counts as complete only if rereading
                        // shows no marker and a receipt for this operation.
                        gateStore.writeReceipt(operationRef);
                        gateStore.removeMarker(operationRef);
                        clearComplete = gateStore.readMarker().equals(markerAbsent)
                                && gateStore.readReceipt().equals(new PresentNativeAbsent(operationRef));
                    }
                } else if (receiptState instanceof PresentNativeAbsent) {
                    // Marker and receipt both present: the receipt must name this operation and
                    // the operation must be FINALIZED, after which only the marker remains to
                    // clear.
                    if (!RuntimeChecks.equal(((PresentNativeAbsent) receiptState).operationRef, operationRef)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    if (coordinator.markerFor(operationRef).phase != ClearPhase.FINALIZED) {
                        throw new IllegalStateException("Check failed.");
                    }
                    gateStore.removeMarker(operationRef);
                    clearComplete = true;
                } else if (!receiptState.equals(InvalidReceipt.INSTANCE)) {
                    // Any other receipt type throws; an invalid receipt leaves clearComplete false
                    // without throwing.
                    throw new androidx.car.app.u_2();
                }
            }
        } catch (Throwable error) {
            // Any exception while reading or advancing the gate refuses startup.
            clearComplete = false;
        }
        if (clearComplete) {
            File noBackupFilesDir = getNoBackupFilesDir();
            // Fresh gate, journal and vault instances are built for the reconcile check, separate
            // from the ones assigned to the fields.
            PluginBridge startupGate = new PluginBridge(noBackupFilesDir, 1);
            File runtimeRoot = new File(noBackupFilesDir, "credential-runtime-v1");
            PluginBridge journal = new PluginBridge(new File(runtimeRoot, "journal"), 0);
            CredentialVault vault = new CredentialVault(new File(runtimeRoot, "store"), new CredentialKeyStore(), journal);
            ReconcileTask reconcileTask = new ReconcileTask(0, vault, CredentialVault.class, "reconcile",
                    "reconcile()Lcom/zenvadex/app/security/CredentialReconciliationStatusV1;", 0, 0);
            try {
                ProcessState processState = startupGate.readMarker();
                // With no marker, reconcile ordinal 0 moves the state to SEALED_INACTIVE, ordinal
                // 1 keeps FAIL_CLOSED and any other ordinal throws. A marker that has reappeared
                // sets CLEAR_PENDING, an invalid marker keeps FAIL_CLOSED, and exceptions are
                // swallowed, which also keeps FAIL_CLOSED.
                if (processState.equals(markerAbsent)) {
                    int ordinal = ((ReconcileOutcome) reconcileTask.invoke()).ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new androidx.car.app.u_2();
                        }
                    } else {
                        credentialState = sealedInactive;
                    }
                } else if (processState instanceof PresentProcessState) {
                    credentialState = CredentialState.CLEAR_PENDING;
                } else if (!processState.equals(invalidMarker)) {
                    throw new androidx.car.app.u_2();
                }
            } catch (Throwable ignored) {
            }
            // Only SEALED_INACTIVE lets the activity start.
            if (credentialState == sealedInactive) {
                super.onCreate(bundle);
                return;
            }
            Checks.failStateMessage("Credential runtime startup is sealed");
            return;
        }
        // Reached when the clear gate did not report complete.
        Checks.failStateMessage("Credential clear-all is incomplete");
    }

    /** The channel of the settings store (PluginMessageHandler kind 0). */
    public static final String SETTINGS_STORE_CHANNEL = "com.zenvadex.app/settings_store_v1";

    /** The channels of NativeBridgeHandler's groups, indexed by the handler's kind. */
    public static final String[] HANDLER_CHANNELS = {"com.zenvadex.app/settings_v1",
            "com.zenvadex.app/reports_v1", "com.zenvadex.app/legacy_import_v1", "com.zenvadex.app/credentials_v1",
            "com.zenvadex.app/transport_v1", "com.zenvadex.app/security_v1", "com.zenvadex.app/history_import_v1"};

    /** The process's one DataStore for each file: AndroidX allows no second active store for a file. */
    private static final Map<File, DataStore<Preferences>> SETTINGS_STORES = new ConcurrentHashMap<>();

    /**
     * Called by the engine once the startup gate has let super.onCreate run. The Health Connect
     * bridge registers its own channel; the settings store is served over the DataStore file that
     * DeferredTask kind 0 names, created by the first start and reused by each later one; each
     * NativeBridgeHandler group gets its channel.
     */
    @Override
    public void configureFlutterEngine(Messenger messenger) {
        healthPermissions = new HealthConnectBridge(this, messenger);
        PrefsAccess prefsAccess = new PrefsAccess(
                SETTINGS_STORES.computeIfAbsent((File) new DeferredTask(0, this).compute(),
                        file -> PreferenceDataStoreFactory.INSTANCE.create(() -> file)),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
        new MethodChannelHost(messenger, SETTINGS_STORE_CHANNEL).setHandler(new PluginMessageHandler(0, prefsAccess));
        for (int kind = 0; kind < HANDLER_CHANNELS.length; kind++) {
            new MethodChannelHost(messenger, HANDLER_CHANNELS[kind]).setHandler(new NativeBridgeHandler(this, kind));
        }
    }

    /**
     * Marks the bridge destroyed, answers every outstanding request with readFailed, shuts down
     * its executor and zeroes its key material before dropping the reference.
     */
    @Override
    public final void onDestroy() {
        HealthConnectBridge bridge = healthPermissions;
        if (bridge != null) {
            bridge.closed = true;
            bridge.permissionRequested = false;
            bridge.channel = null;
            // Replies are sent while iterating a copy of the set, not the set itself; the set is
            // cleared afterwards, and with pendingResult already null a late activity result finds
            // nothing to answer.
            Iterator iterator = IterableUtils.toList(bridge.listeners).iterator();
            while (iterator.hasNext()) {
                ((MethodResult) iterator.next()).success(HealthConnectBridge.statusMap("readFailed"));
            }
            bridge.listeners.clear();
            bridge.executor.shutdownNow();
            byte[] keyMaterial = bridge.nonce;
            Arrays.fill(keyMaterial, 0, keyMaterial.length, (byte) 0);
        }
        healthPermissions = null;
        super.onDestroy();
    }

    /**
     * Only clears the bridge's resumed flag; pending requests stay open across a pause.
     */
    @Override
    public final void onPause() {
        HealthConnectBridge bridge = healthPermissions;
        if (bridge != null) {
            bridge.permissionRequested = false;
        }
        super.onPause();
    }

    /**
     * Handles the runtime-permission route for request 9341, answering the same pending result as
     * the activity-result route; whichever arrives first clears pendingResult, so the other finds
     * nothing to answer.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HealthConnectBridge bridge = healthPermissions;
        if (bridge != null && requestCode == 9341) {
            MethodResult pending = bridge.channel;
            if (pending != null) {
                Integer grantResult = null;
                bridge.channel = null;
                // Granted only when the permission appears in permissions and the matching
                // grantResults entry exists and is 0, PERMISSION_GRANTED; a missing name or a
                // short grantResults array both count as denied.
                int index = ArrayUtils.indexOf(permissions, "android.permission.health.READ_BLOOD_GLUCOSE");
                boolean granted;
                if (index >= 0) {
                    if (index < grantResults.length) {
                        grantResult = grantResults[index];
                    }
                    granted = grantResult != null && grantResult.intValue() == 0;
                } else {
                    granted = false;
                }
                if (bridge.listeners.remove(pending)) {
                    pending.success(HealthConnectBridge.statusMap(granted ? "granted" : "permissionDeniedOrRevoked"));
                }
            }
        }
    }

    /**
     * The flag is set after super.onResume while onPause clears it before super.onPause, so the
     * bridge sees resumed only between those two framework calls.
     */
    @Override
    public final void onResume() {
        super.onResume();
        HealthConnectBridge bridge = healthPermissions;
        if (bridge != null) {
            bridge.permissionRequested = true;
        }
    }
}
