// Holds the stand-ins for androidx.core's NotificationCompatBuilder API-level helpers, which no
// registry here serves; members as the copied library code in PluginBridge calls them.
package androidx.core.app;

import android.app.Notification;

/**
 * Has only static API-level helpers, each a direct call on a platform builder. androidx's
 * NotificationCompatBuilder is also the object that turns a NotificationCompat.Builder into a
 * platform Notification, which this stub does not do.
 */
public final class NotificationCompatBuilder {
    // Stands in for NotificationCompatBuilder.Api20Impl.
    public static final class Api20Impl {
        public static void addAction(Notification.Builder builder, Notification.Action action) {
            builder.addAction(action);
        }

        public static void addExtras(Notification.Action.Builder builder, android.os.Bundle extras) {
            builder.addExtras(extras);
        }

        public static void addRemoteInput(Notification.Action.Builder builder, android.app.RemoteInput input) {
            builder.addRemoteInput(input);
        }

        public static Notification.Action build(Notification.Action.Builder builder) {
            return builder.build();
        }

        public static void setGroup(Notification.Builder builder, String group) {
            builder.setGroup(group);
        }

        public static void setGroupSummary(Notification.Builder builder, boolean groupSummary) {
            builder.setGroupSummary(groupSummary);
        }

        public static void setLocalOnly(Notification.Builder builder, boolean localOnly) {
            builder.setLocalOnly(localOnly);
        }

        public static void setSortKey(Notification.Builder builder, String sortKey) {
            builder.setSortKey(sortKey);
        }
    }

    // Stands in for NotificationCompatBuilder.Api21Impl.
    public static final class Api21Impl {
        public static void addPerson(Notification.Builder builder, String person) {
            builder.addPerson(person);
        }

        public static void setCategory(Notification.Builder builder, String category) {
            builder.setCategory(category);
        }

        public static void setColor(Notification.Builder builder, int color) {
            builder.setColor(color);
        }

        public static void setPublicVersion(Notification.Builder builder, Notification publicVersion) {
            builder.setPublicVersion(publicVersion);
        }

        public static void setSound(Notification.Builder builder, android.net.Uri sound, Object audioAttributes) {
            builder.setSound(sound, (android.media.AudioAttributes) audioAttributes);
        }

        public static void setVisibility(Notification.Builder builder, int visibility) {
            builder.setVisibility(visibility);
        }
    }

    // Stands in for NotificationCompatBuilder.Api23Impl.
    public static final class Api23Impl {
        public static Notification.Action.Builder createBuilder(android.graphics.drawable.Icon icon, CharSequence title,
                android.app.PendingIntent intent) {
            return new Notification.Action.Builder(icon, title, intent);
        }

        public static void setLargeIcon(Notification.Builder builder, android.graphics.drawable.Icon largeIcon) {
            builder.setLargeIcon(largeIcon);
        }
    }

    // Stands in for NotificationCompatBuilder.Api24Impl.
    public static final class Api24Impl {
        public static void setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allowGeneratedReplies) {
            builder.setAllowGeneratedReplies(allowGeneratedReplies);
        }

        public static void setRemoteInputHistory(Notification.Builder builder, CharSequence[] remoteInputHistory) {
            builder.setRemoteInputHistory(remoteInputHistory);
        }
    }

    // Stands in for NotificationCompatBuilder.Api26Impl.
    public static final class Api26Impl {
        public static Notification.Builder createBuilder(android.content.Context context, String channelId) {
            return new Notification.Builder(context, channelId);
        }

        public static void setBadgeIconType(Notification.Builder builder, int badgeIconType) {
            builder.setBadgeIconType(badgeIconType);
        }

        public static void setColorized(Notification.Builder builder, boolean colorized) {
            builder.setColorized(colorized);
        }

        public static void setGroupAlertBehavior(Notification.Builder builder, int groupAlertBehavior) {
            builder.setGroupAlertBehavior(groupAlertBehavior);
        }

        public static void setSettingsText(Notification.Builder builder, CharSequence settingsText) {
            builder.setSettingsText(settingsText);
        }

        public static void setShortcutId(Notification.Builder builder, String shortcutId) {
            builder.setShortcutId(shortcutId);
        }

        public static void setTimeoutAfter(Notification.Builder builder, long timeout) {
            builder.setTimeoutAfter(timeout);
        }
    }

    // Stands in for NotificationCompatBuilder.Api28Impl.
    public static final class Api28Impl {
        public static void addPerson(Notification.Builder builder, android.app.Person person) {
            builder.addPerson(person);
        }

        public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
            builder.setSemanticAction(semanticAction);
        }
    }

    // Stands in for NotificationCompatBuilder.Api29Impl.
    public static final class Api29Impl {
        public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allow) {
            builder.setAllowSystemGeneratedContextualActions(allow);
        }

        public static void setBubbleMetadata(Notification.Builder builder, Notification.BubbleMetadata bubble) {
            builder.setBubbleMetadata(bubble);
        }

        public static void setContextual(Notification.Action.Builder builder, boolean contextual) {
            builder.setContextual(contextual);
        }
    }

    // Stands in for NotificationCompatBuilder.Api31Impl.
    public static final class Api31Impl {
        public static void setAuthenticationRequired(Notification.Action.Builder builder, boolean authenticationRequired) {
            builder.setAuthenticationRequired(authenticationRequired);
        }
    }
}
