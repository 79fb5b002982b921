// Stands in for androidx.appcompat's TextView font helper (AppCompatTextHelper) state that the
// font callback sets.
package app.widget;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TextViewHolder {
    public boolean requested;
    public TextView textView;
    public Typeface typeface;
}
