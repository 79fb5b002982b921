// Stands in for the Flutter engine's InputConnectionAdaptor, which no registry here serves: d the
// editable text, e the editor info; d and e move the selection horizontally and vertically.
package io.flutter.plugin.editing;

import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public class InputConnectionAdaptor extends BaseInputConnection {
    public final SpannableStringBuilder d;
    public final EditorInfo e;

    public InputConnectionAdaptor(View view, SpannableStringBuilder editable, EditorInfo info) {
        super(view, true);
        this.d = editable;
        this.e = info;
    }

    /** Moves the cursor one character left or right; false when it cannot move. */
    public boolean d(boolean left, boolean extend) {
        int end = Selection.getSelectionEnd(d);
        int next = left ? end - 1 : end + 1;
        if (next < 0 || next > d.length()) {
            return false;
        }
        if (extend) {
            Selection.extendSelection(d, next);
        } else {
            Selection.setSelection(d, next);
        }
        return true;
    }

    /** Vertical moves are left to the framework here. */
    public boolean e(boolean up, boolean extend) {
        return false;
    }
}
