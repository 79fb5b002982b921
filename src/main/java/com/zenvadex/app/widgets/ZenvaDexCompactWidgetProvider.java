package com.zenvadex.app.widgets;

import app.widget.BaseWidgetProvider;
import app.widget.WidgetKind;

/**
 * Widget provider for the compact widget kind.
 */
public final class ZenvaDexCompactWidgetProvider
    extends BaseWidgetProvider {

    /**
     * The configure activity also maps "Compact" in this class name to COMPACT.
     */
    public ZenvaDexCompactWidgetProvider() {
        super(WidgetKind.COMPACT);
    }
}
