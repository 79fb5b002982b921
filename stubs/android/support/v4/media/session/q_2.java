/*
 * Stand-in for Flutter's MethodCall under its shrunk name, which no registry here serves: e is the
 * method name, f the arguments, y(key) one argument. The shrunk program also uses the class as a
 * plain holder of two values (the three-argument constructor), and as androidx.media's
 * MediaSessionCompat: q_2(Context) opens a platform session through l_2 (e), f = the
 * active-listener list.
 */
package android.support.v4.media.session;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class q_2 {
    public final Object e;
    public final Object f;

    public q_2(String method, Object arguments) {
        this.e = method;
        this.f = arguments;
    }

    public q_2(Object first, int kind, Object second) {
        this.e = first;
        this.f = second;
    }

    public q_2(Context context) {
        this.e = new l_2(context, "ZenvaDex");
        this.f = new ArrayList<>();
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
