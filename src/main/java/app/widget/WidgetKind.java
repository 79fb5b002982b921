package app.widget;

import enums.EntryList;

/**
 * The three single-profile widget kinds. The order matters: the ordinal picks the provider, the
 * layout, the text size and the request-code block of each widget.
 */
public enum WidgetKind {
    COMPACT,
    WIDE,
    DETAILED;

    public static final EntryList entries = new EntryList(values());
}
