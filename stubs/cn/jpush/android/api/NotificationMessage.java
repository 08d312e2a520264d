// Stand-in for the JPush push SDK (not served): a notification as the SDK hands it to the app's receiver.
package cn.jpush.android.api;

/**
 * Only the extras are carried here. The SDK's class also has fields such as the title and content.
 */
public class NotificationMessage {
    /** The extras the push server sent with the notification, as JSON. */
    public String notificationExtras;
}
