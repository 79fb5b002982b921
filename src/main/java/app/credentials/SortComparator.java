/*
 * Supplies one ordering per instance, chosen by variant, over readings, events, journal entries,
 * JSON objects, map entries and the sortKey records of the ordering package. Each branch casts
 * both arguments to its type, extracts a timestamp or sortKey, and hands the pair to
 * ComparisonsKt.compareValues. Branches that pass the second argument's key first give the
 * reverse of branches that pass the first argument's key first, so the same record type is
 * sortable in both directions under different variants. The caller must choose the variant that
 * matches the element type, because a mismatch ends in ClassCastException.
 */
package app.credentials;

import java.time.Instant;
import java.util.Comparator;
import java.util.Map;

import glucose.GlucoseEvent;
import glucose.GlucoseReading;
import journal.JournalEntry;
import kotlin.comparisons.ComparisonsKt;
import ordering.IndexedItem;
import ordering.KeyedItem;
import ordering.NumberedItem;
import ordering.OrderedEntry;
import ordering.PositionedItem;
import ordering.PriorityItem;
import ordering.RankedItem;
import ordering.SequencedItem;
import ordering.SortableRecord;
import org.json.JSONObject;

public final class SortComparator implements Comparator {
    /**
     * Chooses the branch in compare; any value outside 0 to 25 falls to the default GlucoseReading
     * branch, which compares first then second.
     */
    public final int variant;

    public SortComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object t_first_raw, Object t_second_raw) {
        switch (this.variant) {
            case 0:
                NightscoutReading _nightscoutreading = (NightscoutReading) t_second_raw;
                // measuredAt is parsed twice on every comparison, and text that Instant.parse
                // cannot read throws DateTimeParseException in the middle of a sort.
                Instant t_second = Instant.parse(_nightscoutreading.measuredAt);
                NightscoutReading _nightscoutreading_2 = (NightscoutReading) t_first_raw;
                Instant t_first = Instant.parse(_nightscoutreading_2.measuredAt);
                // Second before first: the reversed direction.
                return ComparisonsKt.compareValues(t_second, t_first);
            case 1:
                // optLong yields 0 when dateMillis is missing or not numeric, so such objects sort
                // as if stamped at the epoch, next to any real value of 0.
                long second = ((JSONObject) t_second_raw).optLong("dateMillis", 0L);
                long first = ((JSONObject) t_first_raw).optLong("dateMillis", 0L);
                return ComparisonsKt.compareValues(second, first);
            case 2:
                // Cases 2 to 9 and 13 each compare the sortKey field of one ordering type, first
                // then second; the keys' own compareTo decides the order, so both keys must be
                // comparable with each other.
                Comparable t_first_2 = ((RankedItem) t_first_raw).sortKey;
                Comparable t_second_2 = ((RankedItem) t_second_raw).sortKey;
                return ComparisonsKt.compareValues(t_first_2, t_second_2);
            case 3:
                Comparable t_first_3 = ((IndexedItem) t_first_raw).sortKey;
                Comparable t_second_3 = ((IndexedItem) t_second_raw).sortKey;
                return ComparisonsKt.compareValues(t_first_3, t_second_3);
            case 4:
                Comparable t_first_4 = ((PositionedItem) t_first_raw).sortKey;
                Comparable t_second_4 = ((PositionedItem) t_second_raw).sortKey;
                return ComparisonsKt.compareValues(t_first_4, t_second_4);
            case 5:
                Comparable t_first_5 = ((KeyedItem) t_first_raw).sortKey;
                Comparable t_second_5 = ((KeyedItem) t_second_raw).sortKey;
                return ComparisonsKt.compareValues(t_first_5, t_second_5);
            case 6:
                Comparable t_first_6 = ((SequencedItem) t_first_raw).sortKey;
                Comparable t_second_6 = ((SequencedItem) t_second_raw).sortKey;
                return ComparisonsKt.compareValues(t_first_6, t_second_6);
            case 7:
                Comparable t_first_7 = ((PriorityItem) t_first_raw).sortKey;
                Comparable t_second_7 = ((PriorityItem) t_second_raw).sortKey;
                return ComparisonsKt.compareValues(t_first_7, t_second_7);
            case 8:
                Comparable t_first_8 = ((OrderedEntry) t_first_raw).sortKey;
                Comparable t_second_8 = ((OrderedEntry) t_second_raw).sortKey;
                return ComparisonsKt.compareValues(t_first_8, t_second_8);
            case 9:
                Comparable t_first_9 = ((NumberedItem) t_first_raw).sortKey;
                Comparable t_second_9 = ((NumberedItem) t_second_raw).sortKey;
                return ComparisonsKt.compareValues(t_first_9, t_second_9);
            case 10:
                // Cases 10, 11, 14, 17, 19, 22 and the default compare timestamps first then
                // second.
                Instant t_first_10 = ((GlucoseReading) t_first_raw).timestamp;
                Instant t_second_10 = ((GlucoseReading) t_second_raw).timestamp;
                return ComparisonsKt.compareValues(t_first_10, t_second_10);
            case 11:
                Instant t_first_11 = ((GlucoseEvent) t_first_raw).timestamp;
                Instant t_second_11 = ((GlucoseEvent) t_second_raw).timestamp;
                return ComparisonsKt.compareValues(t_first_11, t_second_11);
            case 12:
                // Cases 12, 15, 16, 18, 20, 21 and 23 to 25 pass second then first, which gives
                // the opposite direction to case 10 or case 14 for the same data.
                Instant t_second_12 = ((GlucoseReading) t_second_raw).timestamp;
                Instant t_first_12 = ((GlucoseReading) t_first_raw).timestamp;
                return ComparisonsKt.compareValues(t_second_12, t_first_12);
            case 13:
                Comparable t_first_13 = ((SortableRecord) t_first_raw).sortKey;
                Comparable t_second_13 = ((SortableRecord) t_second_raw).sortKey;
                return ComparisonsKt.compareValues(t_first_13, t_second_13);
            case 14:
                Instant t_first_14 = ((JournalEntry) t_first_raw).timestamp;
                Instant t_second_14 = ((JournalEntry) t_second_raw).timestamp;
                return ComparisonsKt.compareValues(t_first_14, t_second_14);
            case 15:
                // Because only the argument order is swapped, case 15 returns for (a, b) exactly
                // what case 14 returns for (b, a).
                Instant t_second_15 = ((JournalEntry) t_second_raw).timestamp;
                Instant t_first_15 = ((JournalEntry) t_first_raw).timestamp;
                return ComparisonsKt.compareValues(t_second_15, t_first_15);
            case 16:
                Instant t_second_16 = ((JournalEntry) t_second_raw).timestamp;
                Instant t_first_16 = ((JournalEntry) t_first_raw).timestamp;
                return ComparisonsKt.compareValues(t_second_16, t_first_16);
            case 17:
                Instant t_first_17 = ((JournalEntry) t_first_raw).timestamp;
                Instant t_second_17 = ((JournalEntry) t_second_raw).timestamp;
                return ComparisonsKt.compareValues(t_first_17, t_second_17);
            case 18:
                Instant t_second_18 = ((JournalEntry) t_second_raw).timestamp;
                Instant t_first_18 = ((JournalEntry) t_first_raw).timestamp;
                return ComparisonsKt.compareValues(t_second_18, t_first_18);
            case 19:
                // Orders Map.Entry objects by their keys, which must be Instant; any other key
                // type throws ClassCastException.
                Instant t_first_19 = (Instant) ((Map.Entry) t_first_raw).getKey();
                Instant t_second_19 = (Instant) ((Map.Entry) t_second_raw).getKey();
                return ComparisonsKt.compareValues(t_first_19, t_second_19);
            case 20:
                Instant t_second_20 = ((GlucoseReading) t_second_raw).timestamp;
                Instant t_first_20 = ((GlucoseReading) t_first_raw).timestamp;
                return ComparisonsKt.compareValues(t_second_20, t_first_20);
            case 21:
                Instant t_second_21 = ((GlucoseReading) t_second_raw).timestamp;
                Instant t_first_21 = ((GlucoseReading) t_first_raw).timestamp;
                return ComparisonsKt.compareValues(t_second_21, t_first_21);
            case 22:
                Instant t_first_22 = ((GlucoseReading) t_first_raw).timestamp;
                Instant t_second_22 = ((GlucoseReading) t_second_raw).timestamp;
                return ComparisonsKt.compareValues(t_first_22, t_second_22);
            case 23:
                Instant t_second_23 = ((GlucoseReading) t_second_raw).timestamp;
                Instant t_first_23 = ((GlucoseReading) t_first_raw).timestamp;
                return ComparisonsKt.compareValues(t_second_23, t_first_23);
            case 24:
                Instant t_second_24 = ((GlucoseReading) t_second_raw).timestamp;
                Instant t_first_24 = ((GlucoseReading) t_first_raw).timestamp;
                return ComparisonsKt.compareValues(t_second_24, t_first_24);
            case 25:
                Instant t_second_25 = ((GlucoseReading) t_second_raw).timestamp;
                Instant t_first_25 = ((GlucoseReading) t_first_raw).timestamp;
                return ComparisonsKt.compareValues(t_second_25, t_first_25);
            default:
                // Identical in effect to case 10 and case 22.
                Instant t_first_26 = ((GlucoseReading) t_first_raw).timestamp;
                Instant t_second_26 = ((GlucoseReading) t_second_raw).timestamp;
                return ComparisonsKt.compareValues(t_first_26, t_second_26);
        }
    }
}
