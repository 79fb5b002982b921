// Stands in for Play services base's ConnectionErrorMessages as the update dialog calls it.
package app.common;

import android.content.Context;

public final class ErrorStrings {
    private ErrorStrings() {
    }

    public static String getErrorString(Context context, int code) {
        return "Google Play services error " + code;
    }
}
