// Stand-in for androidx.media's MediaBrowserCompat (not served): only its MediaItem. The app's only
// item is one that plays (the status shown in the session), so the flag, a constant at its one
// call, is FLAG_PLAYABLE.
package android.support.v4.media;

import android.media.browse.MediaBrowser;

public final class MediaBrowserCompat {
    private MediaBrowserCompat() {
    }

    public static final class MediaItem {
        public final MediaBrowser.MediaItem item;

        public MediaItem(MediaDescriptionCompat description) {
            this.item = new MediaBrowser.MediaItem(description.description, MediaBrowser.MediaItem.FLAG_PLAYABLE);
        }
    }
}
