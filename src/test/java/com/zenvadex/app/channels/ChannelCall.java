package com.zenvadex.app.channels;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import channel.MethodResult;

import embedding.HostActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** One method call sent on a channel of a started activity, as the Dart side sends it, and its reply. */
final class ChannelCall implements MethodResult {
    private final CountDownLatch answered = new CountDownLatch(1);
    Object value;
    String errorCode;

    static ChannelCall send(HostActivity activity, String channel, String method, Object arguments) {
        ChannelCall call = new ChannelCall();
        activity.getMessenger().invokeMethod(channel, method, arguments, call);
        return call;
    }

    /** Runs the main looper until the reply has come, for replies made on other threads. */
    ChannelCall await() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!answered.await(5, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply", answered.getCount() == 0);
        return this;
    }

    @Override
    public void success(Object result) {
        value = result;
        answered.countDown();
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        this.errorCode = errorCode;
        answered.countDown();
    }

    @Override
    public void notImplemented() {
        answered.countDown();
    }
}
