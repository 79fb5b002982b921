// Stand-in for the platform side of androidx.media's MediaBrowserServiceCompat (not served): what
// receives the session token; the platform MediaBrowserService's own setSessionToken fills it.
package app.cache;

import android.media.session.MediaSession;

public interface SessionSink {
    void setSessionToken(MediaSession.Token token);
}
