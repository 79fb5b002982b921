// Stand-in for androidx.media's MediaDescriptionCompat (not served): builds the platform
// MediaDescription from the same fields.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;

public final class MediaDescriptionCompat {
    public final MediaDescription description;

    public MediaDescriptionCompat(String mediaId, CharSequence title, CharSequence subtitle, CharSequence text,
            Bitmap icon, Uri iconUri, Bundle extras, Uri mediaUri) {
        // Builds the platform description at once; androidx keeps the fields and builds it only
        // when getMediaDescription is called.
        this.description = new MediaDescription.Builder().setMediaId(mediaId).setTitle(title).setSubtitle(subtitle)
                .setDescription(text).setIconBitmap(icon).setIconUri(iconUri).setExtras(extras).setMediaUri(mediaUri)
                .build();
    }
}
