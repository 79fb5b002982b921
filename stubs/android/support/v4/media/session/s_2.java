// Stands in for android.support.v4.media.session.s_2, an R8-merged class of several libraries'
// small holders (two fields e and f chosen by a kind). Its Play services Wearable part is
// PutDataMapRequest: B() creates the request for the app's glucose data item (the path is the
// app's, ZenvaDexPhoneWearService.GLUCOSE_DATA_PATH), f is its DataMap and A() makes the
// PutDataRequest from it. Its androidx.media part is PlaybackStateCompat.Api22Impl: b = setExtras
// on the platform PlaybackState builder.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import com.zenvadex.app.wear.ZenvaDexPhoneWearService;

import wearable.DataMapRequestBuilder;
import wearable.PutDataRequest;

public final class s_2 {
    public final int kind;
    public final Object e;
    public final Object f;

    public s_2(Object f, int kind, Object e) {
        this.f = f;
        this.kind = kind;
        this.e = e;
    }

    public static s_2 B() {
        return new s_2(new DataMapRequestBuilder(), 0, ZenvaDexPhoneWearService.GLUCOSE_DATA_PATH);
    }

    public PutDataRequest A() {
        return new PutDataRequest((String) e, ((DataMapRequestBuilder) f).entries);
    }

    public static void b(PlaybackState.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
