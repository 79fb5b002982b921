/*
 * Stand-in for Flutter's MethodChannel.MethodCallHandler, which no registry here serves: receives
 * each method call sent to the channel it is registered on.
 */
package plugin;

import android.support.v4.media.session.q_2;

import channel.MethodResult;

public interface MethodCallHandler {
    void onMethodCall(q_2 call, MethodResult result);
}
