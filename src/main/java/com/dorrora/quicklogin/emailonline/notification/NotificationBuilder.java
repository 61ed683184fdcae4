package com.dorrora.quicklogin.emailonline.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * One per process. Building it makes sure the app's notification channels exist, new mail
 * ("channel-01") and the sign-in reminder ("channel-login"), before anything is posted to them.
 */
public class NotificationBuilder {

    /**
     * Keeps no context, so the single instance holds no screen.
     */
    private static NotificationBuilder instance;

    private NotificationBuilder(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and creating one that already exists does not replace
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH lets a notification pop up on screen. Once a channel exists the
            // user's settings for it win, so changing the importance here does not reach existing
            // installs.
            notificationManager.createNotificationChannel(new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH));
            notificationManager.createNotificationChannel(new NotificationChannel("channel-login", "Channel Login", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * synchronized, so two threads cannot both build it.
     */
    public static synchronized NotificationBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationBuilder(context.getApplicationContext());
        }
        return instance;
    }
}
