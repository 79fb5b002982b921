// Stand-in for androidx.media's MediaSessionCompat (not served): only its Token and Callback,
// which hand on to the platform MediaSession.Token and MediaSession.Callback, and its
// MediaSessionImplApi21: mSessionFwk = the platform MediaSession, mExtraSession = its extra binder
// (mMediaSessionImplRef = reference back to this impl), mToken = the token, mLock = the lock over
// mExtraControllerCallbacks, the controller callbacks; mPlaybackState = last playback state,
// mMetadata = last metadata.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteCallbackList;

import java.util.concurrent.atomic.AtomicReference;

import android.support.v4.media.MediaMetadataCompat;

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

    public static final class MediaSessionImplApi21 {
        public final MediaSession mSessionFwk;
        public final ExtraSession mExtraSession = new ExtraSession(this);
        public final MediaSessionCompat.Token mToken;
        public final Object mLock = new Object();
        public final RemoteCallbackList mExtraControllerCallbacks = new RemoteCallbackList();
        public PlaybackStateCompat mPlaybackState;
        public MediaMetadataCompat mMetadata;

        public MediaSessionImplApi21(Context context, String tag) {
            this.mSessionFwk = new MediaSession(context, tag);
            this.mToken = new MediaSessionCompat.Token(mSessionFwk.getSessionToken());
            mToken.extraBinder = mExtraSession;
        }

        // The callback's calls arrive on the handler's thread.
        public void setCallback(MediaSessionCompat.Callback callback, Handler handler) {
            mSessionFwk.setCallback(callback, handler);
        }

        public static final class ExtraSession extends Binder implements IInterface {
            public final AtomicReference mMediaSessionImplRef;

            ExtraSession(MediaSessionImplApi21 impl) {
                this.mMediaSessionImplRef = new AtomicReference<>(impl);
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        }
    }
}
