// Stands in for the native-library loader's logger that AppUtils.findNativeLibrary reports to.
package app.core;

import android.util.Log;

public class Logger {
    public void debug(String format, Object[] args) {
        Log.d("NativeLibrary", String.format(format, args));
    }
}
