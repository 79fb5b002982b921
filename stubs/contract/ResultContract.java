/*
 * Stand-in for AndroidX's ActivityResultContract, which no registry here serves: the intent that
 * starts an activity for a result, and the parsing of that result.
 */
package contract;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent intent);
}
