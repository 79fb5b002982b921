// Stand-in for androidx.media's MediaSessionCompat (not served): only its Token and Callback,
// which hand on to the platform MediaSession.Token and MediaSession.Callback.
package android.support.v4.media.session;

import android.media.session.MediaSession;
import android.os.IInterface;

public final class MediaSessionCompat {
    private MediaSessionCompat() {
    }

    /** The session token: e is the platform token, a() the extra session binder. */
    public static final class Token {
        public final Object e;
        public IInterface extraBinder;

        public Token(Object e) {
            this.e = e;
        }

        public IInterface a() {
            return extraBinder;
        }
    }

    public abstract static class Callback extends MediaSession.Callback {
    }
}
