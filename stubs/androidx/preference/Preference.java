// Stands in for androidx.preference.Preference (not served here): d = its context.
package androidx.preference;

import android.content.Context;

public class Preference {
    public Context d;
}
