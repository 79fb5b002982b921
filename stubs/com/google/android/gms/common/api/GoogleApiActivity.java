// Stands in for Play services base's GoogleApiActivity, which launches a resolution.
package com.google.android.gms.common.api;

import android.app.Activity;

public class GoogleApiActivity extends Activity {
    public static int b;
}
