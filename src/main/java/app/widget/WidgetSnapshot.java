/*
 * Pairs the resolved WidgetSettings with the readings list and the optional message that
 * WidgetRepository.buildSnapshot produces, as an immutable value compared field by field.
 */
package app.widget;

import java.util.List;

import z3.ObjectUtils;

public final class WidgetSnapshot {
    public final WidgetSettings settings;
    public final List readings;
    /**
     * Null when built through loadSnapshot; otherwise it holds the localized text.
     */
    public final String message;

    public WidgetSnapshot(WidgetSettings widgetSettings, List list, String str) {
        this.settings = widgetSettings;
        this.readings = list;
        this.message = str;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof WidgetSnapshot) {
                WidgetSnapshot other = (WidgetSnapshot) o;
                if (settings.equals(other.settings) && readings.equals(other.readings) && ObjectUtils.areEqual(message, other.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 fold, and a null message contributes 0.
        int hashCode = (this.readings.hashCode() + (this.settings.hashCode() * 31)) * 31;
        String str = this.message;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "WidgetSnapshot(settings=" + this.settings + ", readings=" + this.readings + ", message=" + this.message + ")";
    }
}
