// Stand-in for androidx.media's MediaBrowserServiceCompat.Result (not served): b(List) =
// sendResult, handing the items on to the platform MediaBrowserService.Result.
package a2;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaBrowserCompat$MediaItem;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    private final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result;

    public j_2(MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result) {
        this.result = result;
    }

    public void b(List items) {
        List<MediaBrowser.MediaItem> platformItems = new ArrayList<>();
        for (Object item : items) {
            platformItems.add(((MediaBrowserCompat$MediaItem) item).item);
        }
        result.sendResult(platformItems);
    }
}
