package com.zenvadex.app.widgets;

import app.widget.BaseWidgetProvider;
import app.widget.WidgetKind;

/**
 * Widget provider for the wide widget kind.
 */
public final class ZenvaDexWideWidgetProvider
    extends BaseWidgetProvider {
    /**
     * WIDE is also the configure activity's fallback when the class name matches neither "Compact"
     * nor "Detailed".
     */
    public ZenvaDexWideWidgetProvider() {
        super(WidgetKind.WIDE);
    }
}
