// Stand-in for androidx.media's PlaybackStateCompat (not served): its fields, which r_2 copies
// into a platform PlaybackState; o caches that platform object.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.ArrayList;

public final class PlaybackStateCompat {
    public final int d;
    public final long e;
    public final long f;
    public final float g;
    public final long h;
    public final CharSequence j;
    public final long k;
    public final ArrayList l;
    public final long m;
    public final Bundle n;
    public PlaybackState o;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions,
            int errorCode, CharSequence errorMessage, long updateTime, ArrayList customActions, long activeItemId,
            Bundle extras) {
        this.d = state;
        this.e = position;
        this.f = bufferedPosition;
        this.g = speed;
        this.h = actions;
        this.j = errorMessage;
        this.k = updateTime;
        this.l = customActions;
        this.m = activeItemId;
        this.n = extras;
    }

    public static final class CustomAction {
        public String d;
        public CharSequence e;
        public int f;
        public Bundle g;
    }
}
