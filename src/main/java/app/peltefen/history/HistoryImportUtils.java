/*
 * Shared constants and helpers for importing glucose history exports: the expected header row, the
 * columns that get dropped, identifier and number patterns, a strict timestamp format, the allowed
 * JSON field names, a strict UTF-8 decoder and a builder for the common metadata map. The static
 * initializer fills the patterns and column lists, so anything that reads a static field first
 * triggers class setup.
 */
package app.peltefen.history;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import collections.CollectionUtils2;
import collections.ListHelpers;
import collections.ListUtils;
import collections.MapUtils;
import core.JsonEntry;
import text.ImportIdPattern;

public abstract class HistoryImportUtils {
    public static final List HEADER_COLUMNS;
    public static final ArrayList IGNORED_HEADER_COLUMNS;
    public static final ImportIdPattern IMPORT_ID_PATTERN;
    public static final ImportIdPattern NUMBER_PATTERN;
    /**
     * STRICT resolution rejects impossible dates such as 31-02-2024 instead of clamping them to
     * the last valid day. The pattern uses uuuu rather than yyyy because strict mode with yyyy
     * also requires an era. Example input: 05-03-2024 14:07.
     */
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd-MM-uuuu HH:mm").withResolverStyle(ResolverStyle.STRICT);
    /**
     * Field names allowed on each stored reading.
     */
    public static final Set OBSERVATION_FIELDS = CollectionUtils2.setOf("observedAtUtc", "glucoseMgDl");
    /**
     * Field names allowed at the top level of a stored import document, with records holding the
     * readings.
     */
    public static final Set SCHEMA_FIELDS = CollectionUtils2.setOf("schemaId", "schemaVersion", "contractId", "classification", "contractBaselineSha256", "headerSha256", "evidenceFixtureSha256", "importId", "sourceDeviceModel", "sourceTimezone", "importedAtUtc", "accepted", "duplicatesExcluded", "invalidRowsExcluded", "missingHistoricGlucoseExcluded", "startUtc", "endUtc", "unit", "records");

    static {
        // The regex allows an optional leading minus and one or more digits, so -12 fits but 1.5
        // and +3 do not.
        ImportIdPattern numberPattern = new ImportIdPattern("-?[0-9]+");
        NUMBER_PATTERN = numberPattern;
        // The exact expected header, in column order.
        List headerColumns = ListHelpers.listOf("Device", "Serial Number", "Device Timestamp", "Record Type", "Historic Glucose mg/dL", "Scan Glucose mg/dL", "Non-numeric Rapid-Acting Insulin", "Rapid-Acting Insulin (units)", "Non-numeric Food", "Carbohydrates (grams)", "Carbohydrates (servings)", "Non-numeric Long-Acting Insulin", "Long-Acting Insulin Value (units)", "Notes", "Strip Glucose mg/dL", "Ketone mmol/L", "Meal Insulin (units)", "Correction Insulin (units)", "User Change Insulin (units)");
        HEADER_COLUMNS = headerColumns;
        // Dropped columns: a metadata row name and Serial Number, plus the part of the header that
        // ListUtils.slice selects with 5. Serial Number therefore appears in both lists.
        IGNORED_HEADER_COLUMNS = ListUtils.concat(ListHelpers.listOf("Metadata row", "Serial Number"), ListUtils.slice(5, headerColumns));
        // The regex requires the fixed prefix followed by exactly 32 lowercase hex characters.
        // Uppercase hex or any other length does not fit.
        IMPORT_ID_PATTERN = new ImportIdPattern("history_import_v1_[0-9a-f]{32}");
    }

    /**
     * Decodes strictly: REPORT on malformed and unmappable input makes bad byte sequences throw
     * CharacterCodingException rather than being replaced with U+FFFD.
     */
    public static final String decodeUtf8(byte[] bytes) throws CharacterCodingException {
        CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
        String decoded = decoder.onMalformedInput(codingErrorAction).onUnmappableCharacter(codingErrorAction).decode(ByteBuffer.wrap(bytes)).toString();
        decoded.getClass();
        return decoded;
    }

    /**
     * Builds the 14-entry metadata shared by previews and summaries. unit and classification are
     * always fixed values, and ok is always true. startUtc and endUtc are written with
     * Instant.toString, for example 2024-03-05T14:07:00Z, so a null instant throws. idKey should
     * not reuse one of the fixed keys, because mapOf then decides which value survives.
     */
    public static final Map buildMetadata(String kind, String idKey, String idValue, int accepted, int duplicatesExcluded, int invalidRowsExcluded, int missingHistoricGlucoseExcluded, Instant startUtc, Instant endUtc, String sourceDeviceModel, String sourceTimezone, List excludedFieldNames) {
        JsonEntry[] entries = new JsonEntry[14];
        entries[0] = new JsonEntry("ok", Boolean.TRUE);
        entries[1] = new JsonEntry("kind", kind);
        entries[2] = new JsonEntry(idKey, idValue);
        entries[3] = new JsonEntry("accepted", Integer.valueOf(accepted));
        entries[4] = new JsonEntry("duplicatesExcluded", Integer.valueOf(duplicatesExcluded));
        entries[5] = new JsonEntry("invalidRowsExcluded", Integer.valueOf(invalidRowsExcluded));
        entries[6] = new JsonEntry("missingHistoricGlucoseExcluded", Integer.valueOf(missingHistoricGlucoseExcluded));
        entries[7] = new JsonEntry("startUtc", startUtc.toString());
        entries[8] = new JsonEntry("endUtc", endUtc.toString());
        entries[9] = new JsonEntry("unit", "mg/dL");
        entries[10] = new JsonEntry("sourceDeviceModel", sourceDeviceModel);
        entries[11] = new JsonEntry("sourceTimezone", sourceTimezone);
        entries[12] = new JsonEntry("classification", "COMMUNITY_OBSERVED_NOT_ABBOTT_APPROVED");
        entries[13] = new JsonEntry("excludedFieldNames", excludedFieldNames);
        return MapUtils.mapOf(entries);
    }
}
