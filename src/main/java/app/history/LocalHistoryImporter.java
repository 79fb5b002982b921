/*
 * Validates, stores and reads back a local glucose history. It also serves two unrelated roles,
 * chosen by constructor and recorded in kind: a kind 0 instance holds three strings and a
 * certificate list that toString prints, and a kind 1 instance keeps the class registration maps
 * that register fills. For kind 2, importCsv reads and checks an exported CSV, keeps the accepted
 * readings as the pending candidate and returns a preview. load and loadWindow read the stored
 * active.json back through parseImport, and writeAtomically replaces files through a synced
 * temporary file. The five fields hold different types per kind, so each method casts them and
 * works only on the matching kind.
 */
package app.history;

import app.credentials.BlobDecoder;
import app.credentials.Checks;
import app.credentials.SortComparator;
import app.peltefen.history.DirectorySyncFunction;
import app.peltefen.history.FileWriteStage;
import app.peltefen.history.HistoryImportUtils;
import app.peltefen.history.HistoryPreview;
import app.peltefen.history.HistoryRecord;
import app.peltefen.history.HistorySummary;
import app.peltefen.history.ImportCandidate;
import app.peltefen.history.ImportFailureReason;
import app.peltefen.history.ParsedHistory;
import app.peltefen.history.ResultFailure;
import app.peltefen.history.ResultSuccess;

import android.support.v4.media.a_2;

import android.util.Base64;

import functions.FileCleaner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.CharacterCodingException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fileio.FileUtils;
import io.IoUtils;
import numbers.RadixChecks;
import runtime.ObjectUtils;
import ranges.IntRange;
import ranges.IntRangeIterator;
import registry.Factory;
import sequences.JsonKeys;
import text.ImportIdPattern;
import text.StringUtils;
import core.JsonEntry;
import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.ListUtils;
import collections.MapUtils;

public final class LocalHistoryImporter {

    /**
     * Kind 2 keeps the history directory here, kind 0 the first string and kind 1 a HashMap; the
     * loose field types let every constructor share the same slots.
     */
    public final Serializable dir;
    public final Object clock;
    public final Serializable random;
    public final Object retention;
    /**
     * Non-final because importCsv replaces it: it becomes null after a failed import and an
     * ImportCandidate after a successful one. Kind 0 keeps the certificate list here and kind 1 a
     * class-to-metadata map.
     */
    public Object candidate;
    // 0: font request, 1: class registry, 2: local history store
    public final int kind;

    /**
     * Kind 0 constructor. A null certificates list throws NullPointerException through
     * requireNonNull, and retention gets the three strings joined by hyphens, so "a", "b", "c"
     * gives "a-b-c".
     */
    public LocalHistoryImporter(String name, String metadata, String sig, List certificates) {
        this.kind = 0;
        this.dir = name;
        this.clock = metadata;
        this.random = sig;
        Objects.requireNonNull(certificates);
        this.candidate = certificates;
        this.retention = name + "-" + metadata + "-" + sig;
    }

    /**
     * Works only on kind 1 instances, because it casts three fields to Map. The factory is always
     * stored by class, and a non-null metadata is mapped both ways so lookup works from either
     * side. Registering the same class or metadata again overwrites the earlier entries.
     */
    public void register(Class cls, String metadata, Factory factory) {
        Map map = (Map) this.random;
        Map map2 = (Map) this.retention;
        Map map3 = (Map) this.candidate;
        map.put(cls, factory);
        if (metadata != null) {
            map2.put(metadata, cls);
            map3.put(cls, metadata);
        }
    }

    /**
     * Kind 1 constructor; every field starts as an empty HashMap for register to fill.
     */
    public LocalHistoryImporter() {
        this.kind = 1;
        this.dir = new HashMap();
        this.clock = new HashMap();
        this.random = new HashMap();
        this.retention = new HashMap();
        this.candidate = new HashMap();
    }

    /**
     * Kind 2 constructor: binds the directory, a UTC system clock, a SecureRandom used for
     * candidate ids, and the directory sync function, which writeAtomically later casts to
     * FileCleaner and runs over the directory.
     */
    public LocalHistoryImporter(File file) {
        this.kind = 2;
        Clock utcClock = Clock.systemUTC();
        SecureRandom secureRandom = new SecureRandom();
        DirectorySyncFunction directorySyncFunction = DirectorySyncFunction.SYNC_DIRECTORY;
        this.dir = file;
        this.clock = utcClock;
        this.random = secureRandom;
        this.retention = directorySyncFunction;
    }

    /**
     * Buffers the whole stream, checks it, and returns a ResultFailure carrying the first reason
     * found or a ResultSuccess holding a HistoryPreview; the stream is not closed here. The
     * outcome also resets or replaces candidate.
     */
    public a_2 importCsv(InputStream inputStream, String timezoneId) {
        ImportFailureReason tooLarge = ImportFailureReason.SOURCE_TOO_LARGE;
        ImportFailureReason invalidHeader = ImportFailureReason.INVALID_HEADER;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length = 0;
        byte[] content;
        try {
            while (true) {
                // Reads in 8 KiB chunks and stops as soon as the running total passes 8388608
                // bytes (8 MiB), so oversized input is never fully buffered; a source of exactly
                // 8388608 bytes is still accepted.
                int read = inputStream.read(buffer);
                if (read < 0) {
                    content = byteArrayOutputStream.toByteArray();
                    break;
                }
                length += read;
                if (length > 8388608) {
                    content = null;
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A read IOException propagates unchecked instead of becoming a ResultFailure.
            throw sneakyThrow(e);
        }
        if (content == null) {
            return new ResultFailure(tooLarge);
        }
        if (8388608 < content.length) {
            return new ResultFailure(tooLarge);
        }
        a_2 result;
        parsing:
        {
            if (8388608 < content.length) {
                result = new ResultFailure(tooLarge);
                break parsing;
            }
            ImportFailureReason invalidUtf8 = ImportFailureReason.INVALID_UTF8;
            // A leading UTF-8 byte order mark (bytes EF BB BF) is rejected as INVALID_UTF8 rather
            // than stripped.
            if (content.length >= 3 && content[0] == -17 && content[1] == -69 && content[2] == -65) {
                result = new ResultFailure(invalidUtf8);
                break parsing;
            }
            String decodeUtf8;
            try {
                decodeUtf8 = HistoryImportUtils.decodeUtf8(content);
            } catch (Throwable unused) {
                result = new ResultFailure(invalidUtf8);
                break parsing;
            }
            // A NUL character anywhere in the decoded text also counts as invalid text.
            if (decodeUtf8.indexOf(0, 0) >= 0) {
                result = new ResultFailure(invalidUtf8);
                break parsing;
            }
            List rows;
            try {
                rows = IoUtils.parseCsv(decodeUtf8);
            } catch (Throwable unused) {
                result = new ResultFailure(invalidHeader);
                break parsing;
            }
            // The expected layout is a single non-blank title cell in row 0, the header in row 1,
            // and at least one data row from row 2 onward.
            if (rows.size() < 3 || ((List) rows.get(0)).size() != 1 || StringUtils.isBlank((CharSequence) ((List) rows.get(0)).get(0))) {
                result = new ResultFailure(invalidHeader);
                break parsing;
            }
            List headerRow = (List) rows.get(1);
            // When the header has the expected width and every column but index 4 matches, only
            // the unit column differs, so the more specific INVALID_UNIT is reported; any other
            // mismatch falls through to INVALID_HEADER below.
            if (headerRow.size() == HistoryImportUtils.HEADER_COLUMNS.size()) {
                IntRange intRange = new IntRange(0, headerRow.size() - 1, 1);
                // Only the unit column differs from the expected header
                boolean otherColumnsMatch = true;
                if (!((Object) intRange instanceof Collection) || !((Collection) (Object) intRange).isEmpty()) {
                    IntRangeIterator rangeIterator = (IntRangeIterator) intRange.iterator();
                    while (rangeIterator.hasNext) {
                        int index = rangeIterator.nextInt();
                        // Index 4 is skipped here because the next check compares it on its own.
                        if (index != 4 && !ObjectUtils.areEqual(headerRow.get(index), HistoryImportUtils.HEADER_COLUMNS.get(index))) {
                            otherColumnsMatch = false;
                            break;
                        }
                    }
                }
                if (otherColumnsMatch && !ObjectUtils.areEqual(headerRow.get(4), HistoryImportUtils.HEADER_COLUMNS.get(4))) {
                    result = new ResultFailure(ImportFailureReason.INVALID_UNIT);
                    break parsing;
                }
            }
            // The whole header row must equal HEADER_COLUMNS; this also catches rows of a
            // different width, which skipped the block above.
            if (!ObjectUtils.areEqual(rows.get(1), HistoryImportUtils.HEADER_COLUMNS)) {
                result = new ResultFailure(invalidHeader);
                break parsing;
            }
            // At most 250000 rows may follow the two leading rows; rows with an empty glucose cell
            // count toward this cap too.
            if (rows.size() - 2 > 250000) {
                result = new ResultFailure(tooLarge);
                break parsing;
            }
            ZoneId zoneId;
            try {
                // The zone is checked only after the header, so a bad header is reported ahead of
                // a bad zone id.
                zoneId = ZoneId.of(timezoneId);
            } catch (Throwable unused) {
                result = new ResultFailure(ImportFailureReason.INVALID_TIMEZONE);
                break parsing;
            }
            // Keyed by the reading's instant, so rows that resolve to the same moment are found as
            // duplicates even if their local text differs.
            LinkedHashMap readings = new LinkedHashMap();
            Iterator iterator = ListUtils.drop(2, rows).iterator();
            int duplicates = 0;
            int invalidRows = 0;
            int missingGlucose = 0;
            String sourceDevice = null;
            while (true) {
                boolean hasNext = iterator.hasNext();
                ImportFailureReason invalidGlucose = ImportFailureReason.INVALID_HISTORIC_GLUCOSE;
                if (!hasNext) {
                    // The input is exhausted. Success needs at least one stored reading;
                    // sourceDevice is set in the same pass that stores the first reading, so input
                    // whose rows all had empty glucose ends with INVALID_HISTORIC_GLUCOSE.
                    if (!readings.isEmpty() && sourceDevice != null) {
                        Set entrySet = readings.entrySet();
                        // Entries are ordered by SortComparator(19) before becoming
                        // HistoryRecords; the preview later takes its first and last times from
                        // the two ends of this list.
                        Iterable sortedEntries = ListUtils.sortedWith(entrySet, new SortComparator(19));
                        ArrayList records = new ArrayList(CollectionUtils.sizeOrDefault(sortedEntries));
                        for (Map.Entry entry : (Iterable<Map.Entry>) sortedEntries) {
                            Instant observedAt = (Instant) entry.getKey();
                            Object value = entry.getValue();
                            records.add(new HistoryRecord(observedAt, ((Number) value).intValue()));
                        }
                        // duplicates counts dropped rows with a repeated instant and the same
                        // value; invalidRows and missingGlucose both count rows with an empty
                        // glucose cell.
                        ParsedHistory parsedHistory = new ParsedHistory(sourceDevice, records, duplicates, invalidRows, missingGlucose);
                        result = new ResultSuccess(parsedHistory);
                        break;
                    }
                    result = new ResultFailure(invalidGlucose);
                    break;
                }
                List row = (List) iterator.next();
                // Every data row must have exactly the header's width; one short or long row fails
                // the whole import as INVALID_HEADER.
                if (row.size() != HistoryImportUtils.HEADER_COLUMNS.size()) {
                    result = new ResultFailure(invalidHeader);
                    break;
                }
                // Column 3 must be exactly "0". Any other value, "1" or " 0" included, aborts the
                // import instead of skipping the row.
                if (!ObjectUtils.areEqual(row.get(3), "0")) {
                    result = new ResultFailure(ImportFailureReason.INVALID_RECORD_TYPE);
                    break;
                }
                String glucoseText = (String) row.get(4);
                // An empty glucose cell is the only per-row problem that is skipped rather than
                // fatal.
                if (glucoseText.length() == 0) {
                    invalidRows++;
                    missingGlucose++;
                    continue;
                }
                if (!HistoryImportUtils.NUMBER_PATTERN.matches(glucoseText)) {
                    result = new ResultFailure(invalidGlucose);
                    break;
                }
                RadixChecks.checkRadix(10);
                // Decimal parse that yields null on malformed input or overflow
                int textLength = glucoseText.length();
                Integer glucose = null;
                parse:
                if (textLength != 0) {
                    char firstChar = glucoseText.charAt(0);
                    int limit = -Integer.MAX_VALUE;
                    int start;
                    boolean negative;
                    // A leading character below '0' is accepted only as a sign followed by at
                    // least one digit, so "+" or "-" alone leaves glucose null.
                    if (firstChar < '0') {
                        if (textLength == 1) {
                            break parse;
                        }
                        if (firstChar == '+') {
                            start = 1;
                            negative = false;
                        } else if (firstChar == '-') {
                            limit = Integer.MIN_VALUE;
                            start = 1;
                            negative = true;
                        } else {
                            break parse;
                        }
                    } else {
                        start = 0;
                        negative = false;
                    }
                    // -Integer.MAX_VALUE / 36, the multiplication limit for the largest radix
                    int limitBeforeMul = -59652323;
                    int accumulated = 0;
                    for (int pos = start; pos < textLength; pos++) {
                        int digit = Character.digit((int) glucoseText.charAt(pos), 10);
                        if (digit < 0) {
                            break parse;
                        }
                        // Passing the coarse bound tightens it once to limit / 10 (-214748364 for
                        // unsigned input). Still being below it, or passing the tightened bound
                        // later, means the next multiplication would overflow.
                        if (accumulated < limitBeforeMul) {
                            if (limitBeforeMul != -59652323) {
                                break parse;
                            }
                            limitBeforeMul = limit / 10;
                            if (accumulated < limitBeforeMul) {
                                break parse;
                            }
                        }
                        accumulated *= 10;
                        // Makes sure that subtracting the digit stays at or above limit. For
                        // "2147483648" the last step has accumulated -2147483640 against limit + 8
                        // = -2147483639, so parsing stops and glucose stays null.
                        if (accumulated < limit + digit) {
                            break parse;
                        }
                        accumulated -= digit;
                    }
                    glucose = negative ? accumulated : -accumulated;
                }
                // Null here means the text matched NUMBER_PATTERN but did not parse as an int,
                // reported as INVALID_HISTORIC_GLUCOSE.
                if (glucose == null) {
                    result = new ResultFailure(invalidGlucose);
                    break;
                }
                int glucoseValue = glucose.intValue();
                LocalDateTime localTime;
                try {
                    // Column 2 holds the local timestamp in DATE_FORMAT; any parse error is
                    // INVALID_TIME.
                    localTime = LocalDateTime.parse((CharSequence) row.get(2), HistoryImportUtils.DATE_FORMAT);
                } catch (Throwable unused) {
                    result = new ResultFailure(ImportFailureReason.INVALID_TIME);
                    break;
                }
                // A local time inside a daylight-saving gap has no valid offset, and one inside an
                // overlap has two. Both are rejected rather than guessed, so each reading maps to
                // exactly one instant.
                List<ZoneOffset> validOffsets = zoneId.getRules().getValidOffsets(localTime);
                if (validOffsets.size() != 1) {
                    result = new ResultFailure(ImportFailureReason.AMBIGUOUS_TIME);
                    break;
                }
                Instant instant = localTime.toInstant((ZoneOffset) ListUtils.single(validOffsets));
                String deviceModel = (String) row.get(0);
                // Column 0 must be non-blank and the same in every data row; the first accepted
                // row fixes the expected model.
                if (StringUtils.isBlank(deviceModel)) {
                    result = new ResultFailure(invalidHeader);
                    break;
                }
                if (sourceDevice == null) {
                    sourceDevice = deviceModel;
                }
                if (!sourceDevice.equals(deviceModel)) {
                    result = new ResultFailure(invalidHeader);
                    break;
                }
                // For a repeated instant, an equal value is counted and dropped, while a different
                // value aborts with CONFLICTING_DUPLICATE.
                Integer existing = (Integer) readings.get(instant);
                if (existing == null) {
                    readings.put(instant, glucose);
                } else {
                    if (existing.intValue() != glucoseValue) {
                        result = new ResultFailure(ImportFailureReason.CONFLICTING_DUPLICATE);
                        break;
                    }
                    duplicates++;
                }
            }
        }
        if (result instanceof ResultFailure) {
            // A failure drops any candidate from an earlier import, so the instance never keeps
            // stale readings after a failed attempt.
            this.candidate = null;
        } else {
            ParsedHistory parsedHistory = (ParsedHistory) ((ResultSuccess) result).value;
            SecureRandom secureRandom = (SecureRandom) this.random;
            // The candidate id is 16 bytes from the SecureRandom, each formatted by
            // BlobDecoder(7), joined with no separator and prefixed with "candidate_v1_".
            byte[] idBytes = new byte[16];
            secureRandom.nextBytes(idBytes);
            String candidateId = "candidate_v1_".concat(ArrayUtils.joinToString(idBytes, "", new BlobDecoder(7), 30));
            ArrayList records = parsedHistory.records;
            int size = records.size();
            int duplicatesExcluded = parsedHistory.duplicatesExcluded;
            int invalidRowsExcluded = parsedHistory.invalidRowsExcluded;
            int missingHistoricGlucoseExcluded = parsedHistory.missingHistoricGlucoseExcluded;
            // first and last cannot fail here, because success needs at least one reading.
            Instant firstObserved = ((HistoryRecord) ListUtils.first(records)).observedAtUtc;
            Instant lastObserved = ((HistoryRecord) ListUtils.last(records)).observedAtUtc;
            String sourceDeviceModel = parsedHistory.sourceDeviceModel;
            ArrayList ignoredColumns = HistoryImportUtils.IGNORED_HEADER_COLUMNS;
            HistoryPreview preview = new HistoryPreview(candidateId, size, duplicatesExcluded, invalidRowsExcluded,
                    missingHistoricGlucoseExcluded, firstObserved, lastObserved, sourceDeviceModel, timezoneId, ignoredColumns);
            // The pending candidate pairs the preview with the full record list, but only the
            // preview goes back to the caller.
            this.candidate = new ImportCandidate(preview, records);
            result = new ResultSuccess(preview);
        }
        return result;
    }

    /**
     * Has three outcomes. With no directory at all it returns ResultSuccess(null), meaning nothing
     * has been imported. If the directory exists but active.json does not, it returns
     * CORRUPT_BLOCKED. If the file exists, it returns the parsed summary, or CORRUPT_BLOCKED if
     * anything is thrown while reading or validating.
     */
    public a_2 load() {
        DateTimeFormatter dateTimeFormatter = HistoryImportUtils.DATE_FORMAT;
        File file = new File((File) this.dir, "active.json");
        ImportFailureReason importFailureReason = ImportFailureReason.CORRUPT_BLOCKED;
        if (!file.exists()) {
            if (((File) this.dir).exists()) {
                return new ResultFailure(importFailureReason);
            }
            return new ResultSuccess(null);
        }
        try {
            return new ResultSuccess(LocalHistoryImporter.parseImport(FileUtils.readBytes(file)));
        } catch (Throwable unused) {
            return new ResultFailure(importFailureReason);
        }
    }

    public a_2 loadWindow(Instant start, Instant end, int maxRecords) {
        DateTimeFormatter dateTimeFormatter = HistoryImportUtils.DATE_FORMAT;
        ImportFailureReason importFailureReason = ImportFailureReason.SOURCE_READ_FAILED;
        // end must be strictly after start, the span at most 366 days and maxRecords from 1 to
        // 12000; a violation gives SOURCE_READ_FAILED before any file access.
        if (end.isAfter(start) && Duration.between(start, end).compareTo(Duration.ofDays(366L)) <= 0 && 1 <= maxRecords && maxRecords < 12001) {
            try {
                File file = new File((File) this.dir, "active.json");
                if (!file.exists()) {
                    return new ResultFailure(ImportFailureReason.CANDIDATE_MISSING);
                }
                // Files over 67108864 bytes (64 MiB) are refused before reading; the exception is
                // caught below and becomes CORRUPT_BLOCKED.
                if (file.length() > 67108864) {
                    throw new IllegalStateException("Check failed.");
                }
                byte[] bytes = FileUtils.readBytes(file);
                // parseImport checks the whole document first and supplies sourceTimezone; the
                // same bytes are then decoded again to read the record values.
                HistorySummary historySummary = LocalHistoryImporter.parseImport(bytes);
                JSONArray records = new JSONObject(HistoryImportUtils.decodeUtf8(bytes)).getJSONArray("records");
                ArrayList arrayList = new ArrayList();
                int matched = 0;
                for (int index = 0; index < records.length(); index++) {
                    JSONObject record = records.getJSONObject(index);
                    Instant observedAt = Instant.parse(record.getString("observedAtUtc"));
                    Object glucose = record.get("glucoseMgDl");
                    // Each glucose must be a positive Integer JSON value, and one bad record
                    // blocks the whole window read.
                    if (!(glucose instanceof Integer) || ((Number) glucose).intValue() <= 0) {
                        throw new IllegalStateException("Check failed.");
                    }
                    // The window is half-open: a record exactly at start is included and one
                    // exactly at end is left out.
                    if (!observedAt.isBefore(start) && observedAt.isBefore(end)) {
                        matched++;
                        // matched counts every record in the window while the list stops at
                        // maxRecords. sourceLimitReached compares the count with the cap, so
                        // maxRecords 3 with exactly 3 matches reports true although nothing was
                        // dropped.
                        if (arrayList.size() < maxRecords) {
                            arrayList.add(MapUtils.mapOf(new JsonEntry("glucoseMgDl", glucose), new JsonEntry("observedAtUtc", observedAt.toString())));
                        }
                    }
                }
                return new ResultSuccess(MapUtils.mapOf(new JsonEntry("unit", "mg/dL"), new JsonEntry("sourceTimezone", historySummary.sourceTimezone), new JsonEntry("classification", "COMMUNITY_OBSERVED_NOT_ABBOTT_APPROVED"), new JsonEntry("sourceKind", "peltefen_csv_observed_mgdl_dmy24_v1"), new JsonEntry("sourceLimitReached", Boolean.valueOf(matched >= maxRecords)), new JsonEntry("records", arrayList)));
            } catch (Throwable unused) {
                return new ResultFailure(ImportFailureReason.CORRUPT_BLOCKED);
            }
        } else {
            return new ResultFailure(importFailureReason);
        }
    }

    /**
     * Checks a stored import document strictly and builds its HistorySummary; every failed rule
     * goes through Checks.failStateMessage. Malformed JSON, unparsable instants and unknown zone
     * ids throw from the library calls, which load and loadWindow turn into CORRUPT_BLOCKED.
     */
    public static HistorySummary parseImport(byte[] bytes) throws CharacterCodingException, JSONException {
        String decodeUtf8 = HistoryImportUtils.decodeUtf8(bytes);
        JSONObject jsonObject = new JSONObject(decodeUtf8);
        Iterator<String> keys = jsonObject.keys();
        // The top-level key set must equal SCHEMA_FIELDS exactly, so missing and extra keys are
        // both rejected.
        if (!JsonKeys.toSet(JsonKeys.asSequence(keys)).equals(HistoryImportUtils.SCHEMA_FIELDS)) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        // The identifying strings and the three digest fields must match fixed constants exactly;
        // the comparison is case-sensitive.
        if (!ObjectUtils.areEqual(jsonObject.getString("schemaId"), "zenvadex.local-history-import")) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        if (jsonObject.getInt("schemaVersion") != 1) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        if (!ObjectUtils.areEqual(jsonObject.getString("contractId"), "peltefen_csv_observed_mgdl_dmy24_v1")) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        if (!ObjectUtils.areEqual(jsonObject.getString("classification"), "COMMUNITY_OBSERVED_NOT_ABBOTT_APPROVED")) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        if (!ObjectUtils.areEqual(jsonObject.getString("contractBaselineSha256"), "928019C896860893E044B734833B68439EF1CE870186C0D6565E705D32D7F2C4")) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        if (!ObjectUtils.areEqual(jsonObject.getString("headerSha256"), "96EA0FC50490F2C3419696258EEE6F422D00B6629D9889E7FCD5203634CBB734")) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        if (!ObjectUtils.areEqual(jsonObject.getString("evidenceFixtureSha256"), "764D9AED994602CC69C6EEB7E9B80AB1F82ACE2786F51808D68C7F29C5D85738")) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        if (!ObjectUtils.areEqual(jsonObject.getString("unit"), "mg/dL")) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        JSONArray records = jsonObject.getJSONArray("records");
        // The stored accepted count must equal the number of records.
        if (records.length() != jsonObject.getInt("accepted")) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        int length = records.length();
        Instant previous = null;
        int index = 0;
        while (index < length) {
            JSONObject record = records.getJSONObject(index);
            Iterator<String> recordKeys = record.keys();
            // Each record's key set must equal OBSERVATION_FIELDS, with no extra keys.
            if (!JsonKeys.toSet(JsonKeys.asSequence(recordKeys)).equals(HistoryImportUtils.OBSERVATION_FIELDS)) {
                Checks.failStateMessage("Check failed.");
                return null;
            }
            Instant observedAt = Instant.parse(record.getString("observedAtUtc"));
            // Timestamps must never decrease; equal neighbours pass.
            if (previous != null && observedAt.isBefore(previous)) {
                Checks.failStateMessage("Check failed.");
                return null;
            }
            // Called only so that a glucose value not readable as an int throws; the value is not
            // kept here.
            record.getInt("glucoseMgDl");
            index++;
            previous = observedAt;
        }
        // An empty record array is rejected here, and accepted must also be positive below.
        if (records.length() <= 0) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        String importId = jsonObject.getString("importId");
        ImportIdPattern importIdPattern = HistoryImportUtils.IMPORT_ID_PATTERN;
        if (!importIdPattern.matches(importId)) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        int accepted = jsonObject.getInt("accepted");
        if (accepted <= 0) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        int duplicatesExcluded = jsonObject.getInt("duplicatesExcluded");
        if (duplicatesExcluded < 0) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        int invalidRowsExcluded = jsonObject.getInt("invalidRowsExcluded");
        if (invalidRowsExcluded < 0) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        int missingHistoricGlucoseExcluded = jsonObject.getInt("missingHistoricGlucoseExcluded");
        if (missingHistoricGlucoseExcluded < 0) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        Instant startUtc = Instant.parse(jsonObject.getString("startUtc"));
        Instant endUtc = Instant.parse(jsonObject.getString("endUtc"));
        String sourceDeviceModel = jsonObject.getString("sourceDeviceModel");
        if (StringUtils.isBlank(sourceDeviceModel)) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        String sourceTimezone = jsonObject.getString("sourceTimezone");
        // Called only so that an invalid zone id throws.
        ZoneId.of(sourceTimezone);
        ArrayList arrayList = HistoryImportUtils.IGNORED_HEADER_COLUMNS;
        Instant importedAtUtc = Instant.parse(jsonObject.getString("importedAtUtc"));
        HistorySummary historySummary = new HistorySummary(importId, accepted, duplicatesExcluded, invalidRowsExcluded, missingHistoricGlucoseExcluded, startUtc, endUtc, sourceDeviceModel, sourceTimezone, arrayList, importedAtUtc);
        // startUtc and endUtc must equal the first and last record timestamps, which ties the
        // summary to the stored records.
        if (!startUtc.equals(Instant.parse(records.getJSONObject(0).getString("observedAtUtc")))) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        if (!endUtc.equals(Instant.parse(records.getJSONObject(records.length() - 1).getString("observedAtUtc")))) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        return historySummary;
    }

    /**
     * Writes to a temporary file in the history directory, syncs it, then renames it over the
     * target. ATOMIC_MOVE throws if the rename cannot be done atomically, for example across file
     * systems, so the target should live on the same file system as the directory.
     */
    public void writeAtomically(File file, byte[] bytes) throws IOException {
        File directory = (File) this.dir;
        if (!directory.exists() && !directory.mkdirs()) {
            Checks.failStateMessage("Check failed.");
            return;
        }
        File tempFile = new File(directory, "active.json.tmp.restore");
        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
        try {
            fileOutputStream.write(bytes);
            // Syncing before the rename puts the new bytes on storage before they become visible
            // under the target name.
            fileOutputStream.getFD().sync();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // On a write or sync error the stream is closed with the original throwable passed
                // to closeFinally, and that throwable is then rethrown.
                IoUtils.closeFinally(fileOutputStream, th);
            }
        }
        fileOutputStream.close();
        // REPLACE_EXISTING lets the rename overwrite an existing file, and ATOMIC_MOVE makes
        // readers see either the old or the new contents, never a mix.
        Files.move(tempFile.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        ((FileCleaner) this.retention).apply(directory);
        // The target is read back and compared byte for byte; a mismatch goes to
        // Checks.failStateMessage.
        if (Arrays.equals(FileUtils.readBytes(file), bytes)) {
            return;
        }
        Checks.failStateMessage("Check failed.");
    }

    /**
     * Calls Checks.failStateMessage with "Injected write failure" only when both stages are the
     * same reference; otherwise it does nothing.
     */
    public static void failIfInjected(FileWriteStage fileWriteStage, FileWriteStage fileWriteStage2) {
        if (fileWriteStage != fileWriteStage2) {
            return;
        }
        Checks.failStateMessage("Injected write failure");
    }

    public boolean isAbsent() {
        File file = (File) this.dir;
        // True only when neither active.json nor active.json.tmp exists and the directory itself
        // is absent.
        return !new File(file, "active.json").exists() && !new File(file, "active.json.tmp").exists() && !file.exists();
    }

    @Override
    public String toString() {
        // Only kind 0 gets custom text; the other kinds fall back to Object.toString.
        switch (this.kind) {
            case 0:
                // For kind 0, candidate holds groups of certificates, each group a list of byte
                // arrays.
                List<List> list = (List) this.candidate;
                StringBuilder sb = new StringBuilder();
                sb.append("FontRequest {mProviderAuthority: " + ((String) this.dir) + ", mProviderPackage: " + ((String) this.clock) + ", mQuery: " + ((String) this.random) + ", mCertificates:");
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    sb.append(" [");
                    List<byte[]> certificates = list.get(i);
                    int certificateCount = certificates.size();
                    for (int j = 0; j < certificateCount; j++) {
                        sb.append(" \"");
                        byte[] certificate = certificates.get(j);
                        // Flag 0 is Android's Base64.DEFAULT, which breaks long output into lines
                        // and ends with a newline, so each quoted certificate can span several
                        // lines.
                        sb.append(Base64.encodeToString(certificate, 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                sb.append("mCertificatesArray: 0");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
