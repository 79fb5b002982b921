// Stand-in for androidx.media's MediaBrowserServiceCompat (not served): hands on to the platform
// MediaBrowserService that android-all has. a = the service impl, e = its handler, f = the
// session token; c(String, j_2) = onLoadChildren, b() = notifyChildrenChanged on the root.
package a2;

import android.media.browse.MediaBrowser;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.service.media.MediaBrowserService;

import java.util.List;

import android.support.v4.media.session.MediaSessionCompat;
import app.cache.SessionSink;
import app.common.SessionHolder;

public abstract class r_2 extends MediaBrowserService implements SessionSink {
    public final SessionHolder a = new SessionHolder();
    public final Poster e = new Poster();
    public MediaSessionCompat.Token f;

    public r_2() {
        a.d = this;
        a.sink = this;
    }

    public abstract void c(String parentId, j_2 result);

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        c(parentId, new j_2(result));
    }

    // Tells subscribed browsers that the root's children changed, so they load them again.
    public final void b() {
        BrowserRoot root = onGetRoot(getPackageName(), Process.myUid(), null);
        if (root != null) {
            notifyChildrenChanged(root.getRootId());
        }
    }

    public static final class Poster extends Handler {
        Poster() {
            super(Looper.getMainLooper());
        }

        // Runs at once on the main thread, else posts to it.
        public void a(Runnable runnable) {
            if (Looper.myLooper() == getLooper()) {
                runnable.run();
            } else {
                post(runnable);
            }
        }
    }
}
