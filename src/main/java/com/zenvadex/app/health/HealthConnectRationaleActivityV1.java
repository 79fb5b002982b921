/*
 * Shows a single rationale text in a scrollable view built in code, with no layout resource.
 */
package com.zenvadex.app.health;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvadex.app.R;

public final class HealthConnectRationaleActivityV1 extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.health_connect_rationale_v1));
        textView.setTextSize(18f);
        // 24 dp of padding converted to pixels, e.g. density 2.0 gives 48 px on each side; the int
        // cast drops any fraction.
        int padding = (int) (24 * textView.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
