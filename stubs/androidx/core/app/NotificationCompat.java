// Stands in for androidx.core's NotificationCompat; its nested classes stand in for the ones of
// the same names.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import b0.d_2;
import b0.s0_2;
import b0.u_2;
import b0.v_2;
import b0.w_2;
import b0.x_2;

public class NotificationCompat {
    // Stands in for NotificationCompat.Builder(context, channelId), handing on to the platform
    // Notification.Builder. Its fields keep androidx.core's names; mNotification is the
    // notification whose icon, when, delete intent and flags are set directly. m, the colorized
    // flag, keeps its R8 name: whether it is mColorized or mColorizedSet is not certain.
    // limitCharSequenceLength(text) limits a text, setFlag(flag, on) sets a flag, setStyle(style)
    // sets the style, build() builds.
    public static final class Builder {
        private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

        public final Context mContext;
        public final String channelId;
        public final ArrayList<d_2> mActions = new ArrayList<>();
        public final ArrayList mPersonList = new ArrayList();
        public final ArrayList mInvisibleActions = new ArrayList();
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public PendingIntent mContentIntent;
        public PendingIntent mFullScreenIntent;
        public int mPriority;
        public boolean mShowWhen = true;
        public Style mStyle;
        public boolean mLocalOnly;
        public boolean m;
        public String mCategory;
        public Bundle mExtras;
        public int mColor;
        public int mVisibility;
        public String mChannelId;
        public boolean mAllowSystemGeneratedContextualActions;
        public final Notification mNotification = new Notification();
        public ArrayList mPeople;

        public Builder(Context context, String channelId) {
            this.mContext = context;
            this.channelId = channelId;
            this.mChannelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        public static CharSequence limitCharSequenceLength(CharSequence text) {
            if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
                return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
            }
            return text;
        }

        public void setFlag(int flag, boolean on) {
            if (on) {
                mNotification.flags |= flag;
            } else {
                mNotification.flags &= ~flag;
            }
        }

        public void setStyle(Style style) {
            mStyle = style;
        }

        public Notification build() {
            Notification.Builder builder = new Notification.Builder(mContext, channelId)
                    .setWhen(mNotification.when)
                    .setShowWhen(mShowWhen)
                    .setSmallIcon(mNotification.icon)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setContentIntent(mContentIntent)
                    .setDeleteIntent(mNotification.deleteIntent)
                    .setFullScreenIntent(mFullScreenIntent, (mNotification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                    .setOnlyAlertOnce((mNotification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                    .setAutoCancel((mNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setOngoing((mNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setPriority(mPriority)
                    .setLocalOnly(mLocalOnly)
                    .setColorized(m)
                    .setCategory(mCategory)
                    .setColor(mColor)
                    .setVisibility(mVisibility);
            for (d_2 action : mActions) {
                Notification.Action.Builder actionBuilder = v_2.a(
                        action.a() == null ? null : f0.b_2.g(action.a(), mContext), action.i, action.j);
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
            if (mExtras != null) {
                builder.addExtras(mExtras);
            }
            if (mStyle != null) {
                mStyle.apply(builder);
            }
            return builder.build();
        }
    }

    // Stands in for NotificationCompat.Style, the base of the styles the app sets: puts the style
    // on the platform builder.
    public abstract static class Style {
        public abstract void apply(Notification.Builder builder);
    }

    // Stands in for NotificationCompat.BigTextStyle: mBigText is the big text.
    public static final class BigTextStyle extends Style {
        public CharSequence mBigText;

        @Override
        public void apply(Notification.Builder builder) {
            builder.setStyle(new Notification.BigTextStyle().bigText(mBigText));
        }
    }

    // Stands in for NotificationCompat.MessagingStyle(user): mMessages, mConversationTitle,
    // mIsGroupConversation.
    public static final class MessagingStyle extends Style {
        public final Person user;
        public final List<Message> mMessages = new ArrayList<>();
        public CharSequence mConversationTitle;
        public Boolean mIsGroupConversation;

        public MessagingStyle(Person user) {
            this.user = user;
        }

        @Override
        public void apply(Notification.Builder builder) {
            Notification.MessagingStyle style = new Notification.MessagingStyle(user.toAndroidPerson());
            style.setConversationTitle(mConversationTitle);
            if (mIsGroupConversation != null) {
                style.setGroupConversation(mIsGroupConversation);
            }
            for (Message message : mMessages) {
                style.addMessage(new Notification.MessagingStyle.Message(message.text, message.timestamp,
                        message.person == null ? null : message.person.toAndroidPerson()));
            }
            builder.setStyle(style);
        }

        // Stands in for NotificationCompat.MessagingStyle.Message(text, time, person).
        public static final class Message {
            public final CharSequence text;
            public final long timestamp;
            public final Person person;

            public Message(CharSequence text, long timestamp, Person person) {
                this.text = text;
                this.timestamp = timestamp;
                this.person = person;
            }
        }
    }
}
