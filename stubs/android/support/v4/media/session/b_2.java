// Stand-in for androidx.media's IMediaControllerCallback (not served): d = onPlaybackStateChanged.
package android.support.v4.media.session;

import android.os.IInterface;
import android.os.RemoteException;

public interface b_2 extends IInterface {
    void d(PlaybackStateCompat state) throws RemoteException;
}
