package androidx.lifecycle;

import app.widget.WidgetRepository;
import app.widget.WidgetSnapshot;

import com.zenvadex.app.media.ZenvaDexMediaBrowserService;

/**
 * The app's runnables that the shrinker merged under this name, chosen by kind. Kind 8 is the
 * media browser's background refresh: it reads the stored snapshot on the service's worker
 * thread; when that differs from the one the session shows, it publishes it on the main thread
 * and tells browsers that the root's children changed.
 */
public final class y_2 implements Runnable {
    public final int kind;
    public final Object target;

    public y_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ZenvaDexMediaBrowserService service = (ZenvaDexMediaBrowserService) target;
        WidgetSnapshot snapshot = WidgetRepository.loadSnapshot(service.repository, null, 3);
        service.mHandler.postOrRun(() -> {
            // Unchanged data ends here, so the browsers' reloads don't start another round.
            if (snapshot.settings.carNotificationsEnabled && !snapshot.equals(service.cachedSnapshot)) {
                service.cachedSnapshot = snapshot;
                service.updatePlayback(3);
                service.b();
            }
        });
    }
}
