// Stands in for androidx.media's MediaBrowserServiceCompat impl (MediaBrowserServiceImplApi21):
// d is the service, pendingBundles the root extras waiting for the session binder, sink the
// platform MediaBrowserService that receives the session token.
package app.common;

import java.util.ArrayList;

public final class SessionHolder {
    public Object d;
    public final Object pendingBundles = new ArrayList<>();
    public Object sink;
}
