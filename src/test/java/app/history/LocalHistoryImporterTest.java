/*
 * Calls LocalHistoryImporter.importCsv directly on in-memory exports and checks which
 * ImportFailureReason each bad input yields. A valid export is a title line, the nineteen-column
 * header and rows built by row(). Most tests alter one part of that shape. The last test shows
 * that a failed import also clears the candidate left by an earlier successful one.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.media.a_2;

import app.peltefen.history.ImportFailureReason;
import app.peltefen.history.ResultFailure;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The export checks of importCsv that the channel tests don't reach. */
public class LocalHistoryImporterTest {
    static final String HEADER = "Device,Serial Number,Device Timestamp,Record Type,Historic Glucose mg/dL,"
            + "Scan Glucose mg/dL,Non-numeric Rapid-Acting Insulin,Rapid-Acting Insulin (units),Non-numeric Food,"
            + "Carbohydrates (grams),Carbohydrates (servings),Non-numeric Long-Acting Insulin,"
            + "Long-Acting Insulin Value (units),Notes,Strip Glucose mg/dL,Ketone mmol/L,Meal Insulin (units),"
            + "Correction Insulin (units),User Change Insulin (units)";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static String row(String device, String time, String recordType, String glucose) {
        // Fills the five leading columns and leaves fourteen empty ones after them, giving the
        // nineteen fields that the header names.
        return device + ",SN-1," + time + "," + recordType + "," + glucose + ",,,,,,,,,,,,,,\n";
    }

    private ImportFailureReason failureOf(LocalHistoryImporter importer, byte[] bytes) {
        // Every caller expects a failure, so the cast to ResultFailure throws ClassCastException
        // if an import succeeds instead.
        a_2 outcome = importer.importCsv(new ByteArrayInputStream(bytes), "Europe/Berlin");
        return ((ResultFailure) outcome).failure;
    }

    private ImportFailureReason failureOf(String csv) {
        return failureOf(new LocalHistoryImporter(new File(folder.getRoot(), "history")),
                csv.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void textThatIsNotStrictUtf8IsRefused() {
        LocalHistoryImporter importer = new LocalHistoryImporter(new File(folder.getRoot(), "history"));
        byte[] good = ("Glucose Data\n" + HEADER + "\n" + row("Libre", "01-03-2024 10:00", "0", "100"))
                .getBytes(StandardCharsets.UTF_8);
        // A UTF-8 byte order mark in front of otherwise valid text is refused. So is a lone 0xC3
        // lead byte followed by plain ASCII instead of a continuation byte, and so is a NUL
        // character.
        byte[] bom = new byte[good.length + 3];
        bom[0] = (byte) 0xEF;
        bom[1] = (byte) 0xBB;
        bom[2] = (byte) 0xBF;
        System.arraycopy(good, 0, bom, 3, good.length);
        byte[] malformed = good.clone();
        malformed[2] = (byte) 0xC3;
        byte[] nul = good.clone();
        nul[2] = 0;

        assertEquals(ImportFailureReason.INVALID_UTF8, failureOf(importer, bom));
        assertEquals(ImportFailureReason.INVALID_UTF8, failureOf(importer, malformed));
        assertEquals(ImportFailureReason.INVALID_UTF8, failureOf(importer, nul));
    }

    @Test
    public void aHeaderThatDiffersOnlyInTheGlucoseUnitIsAnInvalidUnit() {
        // Only the unit in the historic glucose column differs from the expected header, and that
        // yields INVALID_UNIT rather than INVALID_HEADER.
        String mmol = HEADER.replace("Historic Glucose mg/dL", "Historic Glucose mmol/L");

        assertEquals(ImportFailureReason.INVALID_UNIT,
                failureOf("Glucose Data\n" + mmol + "\n" + row("Libre", "01-03-2024 10:00", "0", "6")));
    }

    @Test
    public void eachRowMustBeAHistoricReadingOfTheSameDeviceAtAValidTime() {
        String start = "Glucose Data\n" + HEADER + "\n" + row("Libre", "01-03-2024 10:00", "0", "100");

        // A second row from another device counts as a header mismatch. Record type 1 is not
        // accepted, 31 February does not exist and 1.5 is refused as a glucose value. An export
        // whose only row has no glucose fails outright.
        assertEquals(ImportFailureReason.INVALID_HEADER, failureOf(start + row("Other", "01-03-2024 10:15", "0", "110")));
        assertEquals(ImportFailureReason.INVALID_RECORD_TYPE, failureOf(start + row("Libre", "01-03-2024 10:15", "1", "110")));
        assertEquals(ImportFailureReason.INVALID_TIME, failureOf(start + row("Libre", "31-02-2024 10:15", "0", "110")));
        assertEquals(ImportFailureReason.INVALID_HISTORIC_GLUCOSE, failureOf(start + row("Libre", "01-03-2024 10:15", "0", "1.5")));
        assertEquals(ImportFailureReason.INVALID_HISTORIC_GLUCOSE,
                failureOf("Glucose Data\n" + HEADER + "\n" + row("Libre", "01-03-2024 10:00", "0", "")));
    }

    @Test
    public void aFailedImportDropsTheEarlierCandidate() {
        LocalHistoryImporter importer = new LocalHistoryImporter(new File(folder.getRoot(), "history"));
        byte[] good = ("Glucose Data\n" + HEADER + "\n" + row("Libre", "01-03-2024 10:00", "0", "100"))
                .getBytes(StandardCharsets.UTF_8);
        // The first import leaves a candidate, and the second one, with the same bytes but an
        // unknown zone name, fails and leaves none.
        importer.importCsv(new ByteArrayInputStream(good), "Europe/Berlin");
        assertNotNull(importer.candidate);

        assertEquals(ImportFailureReason.INVALID_TIMEZONE, ((ResultFailure) importer.importCsv(
                new ByteArrayInputStream(good), "Mars/Olympus")).failure);
        assertNull(importer.candidate);
    }
}
