/*
 * Click handler that closes the configuration activity it was given; it writes no settings and
 * sets no result of its own before finish().
 */
package app.widget;

import android.view.View;

import com.zenvadex.app.widgets.ZenvaDexWidgetConfigureActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final ZenvaDexWidgetConfigureActivity activity;

    public CloseClickListener(ZenvaDexWidgetConfigureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

}
