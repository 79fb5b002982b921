// Stand-in for androidx.media's MediaMetadataCompat (not served): a bundle of metadata, written to
// a parcel in the form the platform MediaMetadata.CREATOR reads; e caches that platform object.
// Builder: mBundle = the bundle being built, putText and putBitmap put into it (returning
// nothing, where the real ones return the Builder).
package android.support.v4.media;

import android.graphics.Bitmap;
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

    public static final class Builder {
        public final Bundle mBundle = new Bundle();

        public void putText(String key, CharSequence value) {
            mBundle.putCharSequence(key, value);
        }

        public void putBitmap(String key, Bitmap value) {
            mBundle.putParcelable(key, value);
        }
    }
}
