// Stand-in for androidx.media's MediaMetadataCompat.Builder (not served): a = the bundle being
// built, b(key, text) = putText, a(key, bitmap) = putBitmap.
package a2;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class c_2 {
    public final Bundle a = new Bundle();

    public void b(String key, CharSequence value) {
        a.putCharSequence(key, value);
    }

    public void a(String key, Bitmap value) {
        a.putParcelable(key, value);
    }
}
