// Stands in for androidx.media's MediaBrowserServiceCompat impl state that DispatchTask's
// session-token branch reads: the bundles waiting for the session binder, and the sink.
package app.common;

import java.util.ArrayList;

public final class SessionHolder {
    public final Object pendingBundles = new ArrayList<>();
    public Object sink;
}
