// Stands in for androidx.core's ResourcesCompat.FontCallback.
package app.font;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}
