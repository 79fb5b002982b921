/*
 * Checks that both intents Health Connect uses to ask for a permissions rationale resolve, within
 * this app's package, to exactly one activity that is or aliases HealthConnectRationaleActivityV1.
 * It then launches that activity and checks that it shows the rationale string.
 */
package com.zenvadex.app.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvadex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealthConnectRationaleActivityV1Test {
    /** Below Android 14 the Health Connect app opens it; from 14 the platform, through the alias. */
    @Test
    public void rationaleIntentsShowTheRationaleText() {
        showsRationale(new Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE"));
        showsRationale(new Intent("android.intent.action.VIEW_PERMISSION_USAGE")
                .addCategory("android.intent.category.HEALTH_PERMISSIONS"));
    }

    private static void showsRationale(Intent intent) {
        // Limiting the query to this package keeps other installed handlers out of the match
        // count.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> matches = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        assertEquals(1, matches.size());
        ActivityInfo info = matches.get(0).activityInfo;
        // An activity-alias resolves with targetActivity set to the real class, while a plain
        // activity leaves it null, so the name is used instead.
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        assertEquals(HealthConnectRationaleActivityV1.class.getName(), target);

        // Launching by the resolved name, alias included, mirrors how the system starts it.
        intent.setClassName(RuntimeEnvironment.getApplication(), info.name);
        Activity activity = Robolectric.buildActivity(HealthConnectRationaleActivityV1.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The casts expect a ScrollView as the content's first child, holding the TextView first;
        // any other view tree fails with ClassCastException.
        ScrollView scroll = (ScrollView) content.getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        String expected = activity.getString(R.string.health_connect_rationale_v1);
        // An empty resource would let the equality check below pass against an empty TextView.
        assertTrue(expected.length() > 0);
        assertEquals(expected, text.getText().toString());
    }
}
