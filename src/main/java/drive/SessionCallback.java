package drive;

import android.support.v4.media.session.MediaSessionCompat;

import com.zenvadex.app.media.ZenvaDexMediaBrowserService;

/**
 * The car's transport buttons (the actions the playback state offers) on the status session: each
 * one reloads the status.
 */
public final class SessionCallback extends MediaSessionCompat.Callback {
    public final ZenvaDexMediaBrowserService service;

    public SessionCallback(ZenvaDexMediaBrowserService service) {
        this.service = service;
    }

    @Override
    public void onPlay() {
        service.refreshData();
    }

    @Override
    public void onPause() {
        service.refreshData();
    }

    @Override
    public void onSkipToNext() {
        service.refreshData();
    }

    @Override
    public void onSkipToPrevious() {
        service.refreshData();
    }
}
