// Stands in for androidx.core's NotificationCompat.Builder(context, channelId), handing on to the
// platform Notification.Builder: b actions, e title, f text, g content intent, h full-screen
// intent, i priority, j show when, k style, l local only, m colorized, n category, o extras,
// p colour, q visibility, c persons, d invisible actions, r channel id, s system contextual
// actions allowed, u people, t the notification whose icon, when, delete intent and flags are set
// directly; b(text) limits a text, c(flag, on) sets a flag, d(style) sets the style, a() builds.
package b0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class l_2 {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context a;
    public final String channelId;
    public final ArrayList<d_2> b = new ArrayList<>();
    public final ArrayList c = new ArrayList();
    public final ArrayList d = new ArrayList();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public PendingIntent h;
    public int i;
    public boolean j = true;
    public NotificationStyle k;
    public boolean l;
    public boolean m;
    public String n;
    public Bundle o;
    public int p;
    public int q;
    public String r;
    public boolean s;
    public final Notification t = new Notification();
    public ArrayList u;

    public l_2(Context context, String channelId) {
        this.a = context;
        this.channelId = channelId;
        this.r = channelId;
        t.when = System.currentTimeMillis();
    }

    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public void c(int flag, boolean on) {
        if (on) {
            t.flags |= flag;
        } else {
            t.flags &= ~flag;
        }
    }

    public void d(NotificationStyle style) {
        k = style;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(a, channelId)
                .setWhen(t.when)
                .setShowWhen(j)
                .setSmallIcon(t.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setDeleteIntent(t.deleteIntent)
                .setFullScreenIntent(h, (t.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setOnlyAlertOnce((t.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((t.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOngoing((t.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setPriority(i)
                .setLocalOnly(l)
                .setColorized(m)
                .setCategory(n)
                .setColor(p)
                .setVisibility(q);
        for (d_2 action : b) {
            Notification.Action.Builder actionBuilder = v_2.a(
                    action.a() == null ? null : f0.b_2.g(action.a(), a), action.i, action.j);
            if (action.c != null) {
                for (s0_2 input : action.c) {
                    u_2.b(actionBuilder, s0_2.a(input));
                }
            }
            Bundle extras = new Bundle(action.a);
            extras.putBoolean("android.support.allowGeneratedReplies", action.d);
            extras.putInt("android.support.action.semanticAction", action.f);
            extras.putBoolean("android.support.action.showsUserInterface", action.e);
            u_2.a(actionBuilder, extras);
            w_2.a(actionBuilder, action.d);
            actionBuilder.setSemanticAction(action.f);
            x_2.a(actionBuilder, action.k);
            builder.addAction(u_2.c(actionBuilder));
        }
        if (o != null) {
            builder.addExtras(o);
        }
        if (k != null) {
            k.apply(builder);
        }
        return builder.build();
    }
}
