// Stand-in for androidx.media's PlaybackStateCompat (not served): its fields, which the app copies
// into a platform PlaybackState through Api21Impl (static calls on the platform PlaybackState
// builders); o caches that platform object.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Only copies the constructor's values into public fields, with no getters, builder or Parcelable
 * code such as androidx's PlaybackStateCompat has.
 */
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
    /**
     * Nothing here fills o; androidx's getPlaybackState builds the platform state on its first
     * call and caches it in this way.
     */
    public PlaybackState o;

    /**
     * errorCode is dropped here, while androidx keeps it in mErrorCode.
     */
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

    public static final class Api21Impl {
        private Api21Impl() {
        }

        public static PlaybackState.Builder createPlaybackStateBuilder() {
            return new PlaybackState.Builder();
        }

        public static void setState(PlaybackState.Builder builder, int state, long position, float speed, long updateTime) {
            builder.setState(state, position, speed, updateTime);
        }

        public static void setBufferedPosition(PlaybackState.Builder builder, long bufferedPosition) {
            builder.setBufferedPosition(bufferedPosition);
        }

        public static void setActions(PlaybackState.Builder builder, long actions) {
            builder.setActions(actions);
        }

        public static void setErrorMessage(PlaybackState.Builder builder, CharSequence error) {
            builder.setErrorMessage(error);
        }

        public static PlaybackState.CustomAction.Builder createCustomActionBuilder(String action, CharSequence name, int icon) {
            return new PlaybackState.CustomAction.Builder(action, name, icon);
        }

        public static void setExtras(PlaybackState.CustomAction.Builder builder, Bundle extras) {
            builder.setExtras(extras);
        }

        public static void addCustomAction(PlaybackState.Builder builder, PlaybackState.CustomAction action) {
            builder.addCustomAction(action);
        }

        public static PlaybackState.CustomAction build(PlaybackState.CustomAction.Builder builder) {
            return builder.build();
        }

        public static void setActiveQueueItemId(PlaybackState.Builder builder, long activeItemId) {
            builder.setActiveQueueItemId(activeItemId);
        }

        public static PlaybackState build(PlaybackState.Builder builder) {
            return builder.build();
        }
    }
}
