package com.dorrora.quicklogin.emailonline.notification;

/**
 * READ button of the new-mail notification. A class of its own so its PendingIntent (request code
 * 1) does not replace the SPAM one.
 */
public class NotificationActionReadActivity extends NotificationActionHandlerActivity {
}
