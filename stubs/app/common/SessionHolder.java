// Stand-in for androidx.media's MediaBrowserServiceCompat.MediaBrowserServiceImplApi21 (not
// served): d = the service; pendingBundles = root extras waiting for the session binder; sink =
// the platform MediaBrowserService that receives the session token.
package app.common;

import java.util.ArrayList;

import app.cache.SessionSink;

public final class SessionHolder {
    public final Object d;
    public final Object pendingBundles = new ArrayList<>();
    public final Object sink;

    public SessionHolder(SessionSink service) {
        this.d = service;
        this.sink = service;
    }
}
