/*
 * I/O helpers: closing a resource after a block (Kotlin's Closeable.use epilogue) and splitting
 * CSV text into rows of cells for the local history import.
 */
package io;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import kotlin.io.CloseableKt;

public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Closes the resource; with a pending failure a close error is added to it as suppressed
     * instead of replacing it.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /**
     * Comma-separated cells, one row per line (LF, CRLF or CR). A cell may be quoted with double
     * quotes, inside which commas and line breaks are kept and "" stands for one quote. Empty cells
     * come back as "". A line break at the very end closes the last row without adding an empty
     * one. A stray quote inside an unquoted cell, text after a closing quote, or an unclosed quote
     * throws IllegalArgumentException.
     */
    public static List<List<String>> parseCsv(String text) {
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        int length = text.length();
        int index = 0;
        boolean quoted = false;
        boolean afterQuote = false;
        while (index < length) {
            char c = text.charAt(index++);
            if (quoted) {
                if (c != '"') {
                    cell.append(c);
                } else if (index < length && text.charAt(index) == '"') {
                    cell.append('"');
                    index++;
                } else {
                    quoted = false;
                    afterQuote = true;
                }
            } else if (c == ',') {
                row.add(cell.toString());
                cell.setLength(0);
                afterQuote = false;
            } else if (c == '\n' || c == '\r') {
                if (c == '\r' && index < length && text.charAt(index) == '\n') {
                    index++;
                }
                row.add(cell.toString());
                cell.setLength(0);
                afterQuote = false;
                rows.add(row);
                row = new ArrayList<>();
            } else if (afterQuote) {
                throw new IllegalArgumentException("Text after a closing quote at " + index);
            } else if (c == '"') {
                if (cell.length() != 0) {
                    throw new IllegalArgumentException("Quote inside an unquoted cell at " + index);
                }
                quoted = true;
            } else {
                cell.append(c);
            }
        }
        if (quoted) {
            throw new IllegalArgumentException("Unclosed quote");
        }
        if (afterQuote || cell.length() != 0 || !row.isEmpty()) {
            row.add(cell.toString());
            rows.add(row);
        }
        return rows;
    }
}
