// Stands in for Flutter's MethodChannel.MethodCallHandler as AppUtils implements it.
package app.channel;

import android.support.v4.media.session.s_2;

import app.core.ReplyCallback;

public interface MethodHandler {
    void onChannelRequest(s_2 call, ReplyCallback result);
}
