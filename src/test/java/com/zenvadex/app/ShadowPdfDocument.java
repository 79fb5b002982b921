/*
 * Lets report code produce real PDF bytes in JVM tests so they can be parsed back with PDFBox.
 * startPage appends a PageCanvas and its PageInfo to two parallel lists, and writeTo walks both by
 * index, so output page i takes the size of the i-th PageInfo and the runs of the i-th canvas.
 * finishPage and close do nothing, so the recorded runs stay available for writeTo.
 */
package com.zenvadex.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the device's native PDF engine behind android.graphics.pdf.PdfDocument, which
 * Robolectric lacks: each page is a canvas that keeps the text runs drawn on it with their
 * position, and writeTo hands them to PDFBox, which writes the PDF. Shapes and colours are not
 * kept. Installed for every run through robolectric.properties.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * Same length and order as canvases; entry i describes canvas i.
     */
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<PageCanvas> canvases = new ArrayList<>();

    /** A page canvas that keeps each text run, placed through the translations in force. */
    static final class PageCanvas extends Canvas {
        final List<Object[]> runs = new ArrayList<>();
        /**
         * Each save pushes the current offset and each restore pops one; a restore without a
         * matching save makes pop throw NoSuchElementException.
         */
        private final ArrayDeque<float[]> saved = new ArrayDeque<>();
        /**
         * Running total of translate calls, restored along with save/restore and added to every
         * kept run.
         */
        private float dx;
        private float dy;

        PageCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public int save() {
            saved.push(new float[]{dx, dy});
            return super.save();
        }

        @Override
        public void restore() {
            float[] offset = saved.pop();
            dx = offset[0];
            dy = offset[1];
            super.restore();
        }

        @Override
        public void translate(float x, float y) {
            dx += x;
            dy += y;
            super.translate(x, y);
        }

        private void keep(CharSequence text, float x, float y) {
            // The offset is added before storing; for example, translate(20, 30) and then drawText
            // at (5, 10) keeps the run at (25, 40), boxed as Floats.
            runs.add(new Object[]{text.toString(), x + dx, y + dy});
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Nothing is painted onto the bitmap; the text is only recorded.
            keep(text, x, y);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            keep(text.subSequence(start, end), x, y);
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            keep(new String(text, index, count), x, y);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            keep(text.substring(start, end), x, y);
        }

        @Override
        public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x,
                float y, boolean isRtl, Paint paint) {
            keep(new String(text, index, count), x, y);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x,
                float y, boolean isRtl, Paint paint) {
            keep(text.subSequence(start, end), x, y);
        }
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // The bitmap has the page's size, so the canvas reports the page's width and height. Page
        // has no public constructor, so it is built by reflection around this canvas.
        PageCanvas canvas = new PageCanvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
        infos.add(info);
        canvases.add(canvas);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        // Returns a copy, so callers cannot change the recorded pages.
        return new ArrayList<>(infos);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            for (int i = 0; i < infos.size(); i++) {
                PdfDocument.PageInfo info = infos.get(i);
                PDPage page = new PDPage(new PDRectangle(info.getPageWidth(), info.getPageHeight()));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    for (Object[] run : canvases.get(i).runs) {
                        content.beginText();
                        // Every run uses Helvetica at size 10 whatever the Paint held, so
                        // positions are kept but text sizes and styles are not.
                        content.setFont(font, 10);
                        // Canvas y grows downward from the top while PDF y grows upward from the
                        // bottom, so y is flipped: on an 800-high page, a run at y 100 lands at
                        // 700.
                        content.newLineAtOffset((Float) run[1], info.getPageHeight() - (Float) run[2]);
                        content.showText(latin1((String) run[0]));
                        content.endText();
                    }
                }
            }
            document.save(out);
        }
    }

    @Implementation
    protected void close() {
    }

    /** The standard font has no glyphs beyond Latin-1; other characters are written as '?'. */
    private static String latin1(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Keeps characters from space up to 255 except DEL; line breaks and other control
            // characters also become '?', so "a\nb" is written as "a?b".
            out.append(c >= 32 && c < 256 && c != 127 ? c : '?');
        }
        return out.toString();
    }
}
