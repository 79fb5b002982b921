// Stands in for androidx.media's MediaBrowserServiceCompat implementation as DispatchTask's
// session-token branch calls it.
package app.cache;

import android.media.session.MediaSession;

public interface SessionSink {
    void setSessionToken(MediaSession.Token token);
}
