// Stands in for AndroidX's ComponentActivity, whose reportFullyDrawn DeferredTask calls; the
// platform Activity does the work.
package app.activity;

import android.app.Activity;

public abstract class ReportingActivity extends Activity {
}
