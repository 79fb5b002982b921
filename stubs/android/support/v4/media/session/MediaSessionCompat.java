// Stand-in for androidx.media's MediaSessionCompat (not served): only its Token and Callback,
// which hand on to the platform MediaSession.Token and MediaSession.Callback.
package android.support.v4.media.session;

import android.media.session.MediaSession;
import android.os.IInterface;

public final class MediaSessionCompat {
    private MediaSessionCompat() {
    }

    public static final class Token {
        // e = the platform token; extraBinder = the session's extra binder, when it has one.
        public final Object e;
        private final IInterface extraBinder;

        public Token(MediaSession.Token token, IInterface extraBinder) {
            this.e = token;
            this.extraBinder = extraBinder;
        }

        public IInterface a() {
            return extraBinder;
        }
    }

    public abstract static class Callback extends MediaSession.Callback {
    }
}
