// Stand-in for androidx.media's MediaSessionCompat.MediaSessionImplApi21 (not served): a = the
// platform MediaSession, b = its extra binder (c = reference back to this impl), c = the token,
// d = the lock over e, the controller callbacks; f = last playback state, g = last metadata.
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

public final class l_2 {
    public final MediaSession a;
    public final ExtraBinder b = new ExtraBinder(this);
    public final MediaSessionCompat.Token c;
    public final Object d = new Object();
    public final RemoteCallbackList e = new RemoteCallbackList();
    public PlaybackStateCompat f;
    public MediaMetadataCompat g;

    public l_2(Context context, String tag) {
        this.a = new MediaSession(context, tag);
        this.c = new MediaSessionCompat.Token(a.getSessionToken());
        c.extraBinder = b;
    }

    // setCallback: the callback's calls arrive on the handler's thread.
    public void c(MediaSessionCompat.Callback callback, Handler handler) {
        a.setCallback(callback, handler);
    }

    public static final class ExtraBinder extends Binder implements IInterface {
        public final AtomicReference c;

        ExtraBinder(l_2 impl) {
            this.c = new AtomicReference<>(impl);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
