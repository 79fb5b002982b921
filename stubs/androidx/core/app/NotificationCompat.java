// Stands in for androidx.core's NotificationCompat; its nested classes stand in for the ones of
// the same names.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Each nested class has only the members the app uses, as public fields, and builds platform
 * notification objects directly, while androidx's Builder.build() goes through
 * NotificationCompatBuilder.
 */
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
        public final ArrayList<Action> mActions = new ArrayList<>();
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

        /**
         * Reads channelId rather than mChannelId, and never uses mPersonList, mPeople,
         * mInvisibleActions or mAllowSystemGeneratedContextualActions. androidx's build takes the
         * channel from mChannelId and applies the persons, invisible actions and that flag.
         */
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
            // Each action is converted here without setContextual, so mIsContextual has no effect,
            // whereas androidx sets it on API 29 and up.
            for (Action action : mActions) {
                Notification.Action.Builder actionBuilder = WearableExtender.Api23Impl.createBuilder(
                        action.getIconCompat() == null ? null : f0.b_2.g(action.getIconCompat(), mContext), action.title, action.actionIntent);
                if (action.mRemoteInputs != null) {
                    for (RemoteInput input : action.mRemoteInputs) {
                        WearableExtender.Api20Impl.addRemoteInput(actionBuilder, RemoteInput.fromCompat(input));
                    }
                }
                Bundle extras = new Bundle(action.mExtras);
                extras.putBoolean("android.support.allowGeneratedReplies", action.mAllowGeneratedReplies);
                extras.putInt("android.support.action.semanticAction", action.mSemanticAction);
                extras.putBoolean("android.support.action.showsUserInterface", action.mShowsUserInterface);
                WearableExtender.Api20Impl.addExtras(actionBuilder, extras);
                WearableExtender.Api24Impl.setAllowGeneratedReplies(actionBuilder, action.mAllowGeneratedReplies);
                actionBuilder.setSemanticAction(action.mSemanticAction);
                WearableExtender.Api31Impl.setAuthenticationRequired(actionBuilder, action.mAuthenticationRequired);
                builder.addAction(WearableExtender.Api20Impl.build(actionBuilder));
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

        /**
         * Accepts any user, where androidx throws IllegalArgumentException when the user's name is
         * empty.
         */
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

    // Stands in for NotificationCompat.Action: mExtras, mIcon, mRemoteInputs,
    // mAllowGeneratedReplies, mShowsUserInterface, mSemanticAction, mIsContextual, title,
    // actionIntent, mAuthenticationRequired; getIconCompat() is its icon.
    public static final class Action {
        public final Bundle mExtras;
        public final IconCompat mIcon;
        public final RemoteInput[] mRemoteInputs;
        public final boolean mAllowGeneratedReplies;
        public final boolean mShowsUserInterface;
        public final int mSemanticAction;
        public boolean mIsContextual;
        public final CharSequence title;
        public final PendingIntent actionIntent;
        public final boolean mAuthenticationRequired;

        public Action(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, RemoteInput[] remoteInputs,
                boolean allowGeneratedReplies, int semanticAction, boolean showsUserInterface,
                boolean authenticationRequired) {
            this.mIcon = icon;
            this.title = NotificationCompat.Builder.limitCharSequenceLength(title);
            this.actionIntent = intent;
            this.mExtras = extras != null ? extras : new Bundle();
            this.mRemoteInputs = remoteInputs;
            this.mAllowGeneratedReplies = allowGeneratedReplies;
            this.mSemanticAction = semanticAction;
            this.mShowsUserInterface = showsUserInterface;
            this.mAuthenticationRequired = authenticationRequired;
        }

        public IconCompat getIconCompat() {
            return mIcon;
        }

        // Stands in for NotificationCompat.Action.Builder(title, intent): mRemoteInputs,
        // mSemanticAction, mShowsUserInterface; build() builds the action.
        public static final class Builder {
            public final CharSequence title;
            public final PendingIntent intent;
            public ArrayList<RemoteInput> mRemoteInputs;
            public int mSemanticAction;
            public boolean mShowsUserInterface = true;

            public Builder(CharSequence title, PendingIntent intent) {
                this.title = title;
                this.intent = intent;
            }

            /**
             * Always gives a null icon, allows generated replies, sets no authentication
             * requirement and keeps all remote inputs together. androidx's Action.Builder.build()
             * sets data-only remote inputs apart.
             */
            public Action build() {
                RemoteInput[] inputs = mRemoteInputs == null ? null : mRemoteInputs.toArray(new RemoteInput[0]);
                return new Action(null, title, intent, new Bundle(), inputs, true, mSemanticAction, mShowsUserInterface, false);
            }
        }
    }

    // Holds the stand-ins for NotificationCompat.WearableExtender's API-level helpers, with which
    // it turns an action into a platform action.
    public static final class WearableExtender {
        // Stands in for WearableExtender.Api20Impl: addExtras, addRemoteInput, build.
        public static final class Api20Impl {
            private Api20Impl() {
            }

            public static void addExtras(Notification.Action.Builder builder, Bundle extras) {
                builder.addExtras(extras);
            }

            public static void addRemoteInput(Notification.Action.Builder builder, android.app.RemoteInput remoteInput) {
                builder.addRemoteInput(remoteInput);
            }

            public static Notification.Action build(Notification.Action.Builder builder) {
                return builder.build();
            }
        }

        // Stands in for WearableExtender.Api23Impl: createBuilder makes the action builder.
        public static final class Api23Impl {
            private Api23Impl() {
            }

            public static Notification.Action.Builder createBuilder(Icon icon, CharSequence title, PendingIntent intent) {
                return new Notification.Action.Builder(icon, title, intent);
            }
        }

        // Stands in for WearableExtender.Api24Impl: generated replies.
        public static final class Api24Impl {
            private Api24Impl() {
            }

            public static void setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allowGeneratedReplies) {
                builder.setAllowGeneratedReplies(allowGeneratedReplies);
            }
        }

        // Stands in for WearableExtender.Api31Impl: authentication required.
        public static final class Api31Impl {
            private Api31Impl() {
            }

            public static void setAuthenticationRequired(Notification.Action.Builder builder, boolean authenticationRequired) {
                builder.setAuthenticationRequired(authenticationRequired);
            }
        }
    }
}
