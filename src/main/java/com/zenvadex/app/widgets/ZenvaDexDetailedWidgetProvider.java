package com.zenvadex.app.widgets;

import app.widget.BaseWidgetProvider;
import app.widget.WidgetKind;

/**
 * Widget provider for the detailed widget kind.
 */
public final class ZenvaDexDetailedWidgetProvider
    extends BaseWidgetProvider {
    /**
     * The configure activity also maps "Detailed" in this class name to DETAILED.
     */
    public ZenvaDexDetailedWidgetProvider() {
        super(WidgetKind.DETAILED);
    }
}
