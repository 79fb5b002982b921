/*
 * Stand-in for Flutter's MethodCall under its shrunk name, which no registry here serves: e is the
 * method name, f the arguments, y(key) one argument. The shrunk program also uses the class as a
 * plain holder of two values (the three-argument constructor), and as androidx.media's
 * MediaSessionCompat: q_2(Context) opens a platform session through
 * MediaSessionCompat.MediaSessionImplApi21 (e), f = the active-listener list. q_2(int, boolean) is
 * a holder filled later (e, f), and q_2(a2.p_2) the Flutter KeyboardManager's text-input
 * responder, which leaves every key event unhandled.
 */
package android.support.v4.media.session;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class q_2 implements e4.a0_2 {
    public Object e;
    public Object f;

    public q_2(String method, Object arguments) {
        this.e = method;
        this.f = arguments;
    }

    public q_2(Object first, int kind, Object second) {
        this.e = first;
        this.f = second;
    }

    public q_2(Context context) {
        this.e = new MediaSessionCompat.MediaSessionImplApi21(context, "ZenvaDex");
        this.f = new ArrayList<>();
    }

    public q_2(int kind, boolean flag) {
    }

    public q_2(a2.p_2 channel) {
        this.e = channel;
    }

    @Override
    public void g(android.view.KeyEvent event, e4.y_2 callback) {
        callback.a(false);
    }

    /** The argument under key: null without arguments, else the Map or JSONObject entry. */
    public Object y(String key) {
        if (f == null) {
            return null;
        }
        if (f instanceof Map) {
            return ((Map) f).get(key);
        }
        if (f instanceof JSONObject) {
            return ((JSONObject) f).opt(key);
        }
        throw new ClassCastException();
    }
}
