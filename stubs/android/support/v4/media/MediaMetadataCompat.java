// Stand-in for androidx.media's MediaMetadataCompat (not served): a bundle of metadata, written to
// a parcel in the form the platform MediaMetadata.CREATOR reads; e caches that platform object.
package android.support.v4.media;

import android.media.MediaMetadata;
import android.os.Bundle;
import android.os.Parcel;

public final class MediaMetadataCompat {
    public final Bundle bundle;
    public MediaMetadata e;

    public MediaMetadataCompat(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }
}
