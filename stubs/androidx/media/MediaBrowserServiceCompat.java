// Stand-in for androidx.media's MediaBrowserServiceCompat (not served): hands on to the platform
// MediaBrowserService that android-all has. mImpl = the service impl, mHandler = its handler,
// mSession = the session token; onLoadChildren(String, Result) is the compat one, b() =
// notifyChildrenChanged on the root (no parentId, unlike the real notifyChildrenChanged(String)).
package androidx.media;

import android.media.browse.MediaBrowser;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaBrowserCompat;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.media.session.MediaSessionCompat;
import app.cache.SessionSink;
import app.common.SessionHolder;

public abstract class MediaBrowserServiceCompat extends MediaBrowserService implements SessionSink {
    public final SessionHolder mImpl = new SessionHolder();
    public final ServiceHandler mHandler = new ServiceHandler();
    public MediaSessionCompat.Token mSession;

    public MediaBrowserServiceCompat() {
        mImpl.d = this;
        mImpl.sink = this;
    }

    public abstract void onLoadChildren(String parentId, Result result);

    @Override
    public void onLoadChildren(String parentId, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result) {
        onLoadChildren(parentId, new Result(result));
    }

    // Tells subscribed browsers that the root's children changed, so they load them again.
    public final void b() {
        BrowserRoot root = onGetRoot(getPackageName(), Process.myUid(), null);
        if (root != null) {
            notifyChildrenChanged(root.getRootId());
        }
    }

    public static final class ServiceHandler extends Handler {
        ServiceHandler() {
            super(Looper.getMainLooper());
        }

        // Runs at once on the main thread, else posts to it.
        public void postOrRun(Runnable runnable) {
            if (Looper.myLooper() == getLooper()) {
                runnable.run();
            } else {
                post(runnable);
            }
        }
    }

    // MediaBrowserServiceCompat.Result: sendResult hands the items on to the platform
    // MediaBrowserService.Result.
    public static final class Result {
        private final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result;

        public Result(MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result) {
            this.result = result;
        }

        public void sendResult(List items) {
            List<MediaBrowser.MediaItem> platformItems = new ArrayList<>();
            for (Object item : items) {
                platformItems.add(((MediaBrowserCompat.MediaItem) item).item);
            }
            result.sendResult(platformItems);
        }
    }
}
