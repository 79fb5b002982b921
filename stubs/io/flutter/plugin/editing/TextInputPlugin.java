// Stands in for the Flutter engine's TextInputPlugin, which no registry here serves: b the input
// method manager, j the current input connection.
package io.flutter.plugin.editing;

import android.view.inputmethod.InputMethodManager;

public class TextInputPlugin {
    public InputMethodManager b;
    public InputConnectionAdaptor j;
}
