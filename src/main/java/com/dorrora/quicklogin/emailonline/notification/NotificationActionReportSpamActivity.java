package com.dorrora.quicklogin.emailonline.notification;

/**
 * SPAM button of the new-mail notification. A class of its own so its PendingIntent (request code
 * 1) does not replace the READ one.
 */
public class NotificationActionReportSpamActivity extends NotificationActionHandlerActivity {
}
