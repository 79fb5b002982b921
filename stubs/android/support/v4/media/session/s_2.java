// Stand-in for androidx.media's PlaybackStateCompat.Api22Impl (not served; R8 merged other
// classes under this name): b = setExtras on the platform PlaybackState builder.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

public final class s_2 {
    public static void b(PlaybackState.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
