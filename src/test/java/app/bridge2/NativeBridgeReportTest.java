/*
 * Saves an eighty-line report through MainActivity.HANDLER_CHANNELS[1] and reads the returned
 * content URI back with PDFBox. The test checks that the report runs onto a second page and that
 * the title, the summary's period and its average reach the text layer. Robolectric has no native
 * PDF engine, so the text read here is what ShadowPdfDocument wrote.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvadex.app.AppStart;
import com.zenvadex.app.MainActivity;

import java.io.InputStream;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeReportTest {
    @Test
    public void reportPdfIsSavedWithItsPages() throws Exception {
        AppStart.newDevice();
        MainActivity activity = AppStart.launch().get();
        StringBuilder body = new StringBuilder();
        // Eighty lines are enough that the test expects the report to run past its first page.
        for (int i = 1; i <= 80; i++) {
            body.append("Observation line ").append(i).append('\n');
        }
        String summary = "{\"period\":\"Last 14 days\",\"band\":\"70-180\",\"metrics\":[{\"label\":\"Average\",\"value\":142.26,\"suffix\":\"mg/dL\"}],"
                + "\"ranges\":[{\"label\":\"In range\",\"value\":71}],\"notes\":[\"Fewer lows at night\"]}";
        AppStart.Reply reply = AppStart.call(activity, MainActivity.HANDLER_CHANNELS[1], "saveReportPdf",
                Map.of("fileName", "week.pdf", "title", "Weekly report", "content", body.toString(), "visualPayload", summary));

        try (InputStream in = activity.getContentResolver().openInputStream(android.net.Uri.parse((String) reply.value));
                PDDocument pdf = Loader.loadPDF(in.readAllBytes())) {
            assertTrue(pdf.getNumberOfPages() >= 2);
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text.contains("Weekly report"));
            assertTrue(text.contains("Last 14 days"));
            // The summary average 142.26 is expected back as 142.3, so metric values are printed
            // to one decimal.
            assertTrue(text.contains("142.3"));
            assertTrue(text.contains("Observation line 80"));
        }
    }
}
