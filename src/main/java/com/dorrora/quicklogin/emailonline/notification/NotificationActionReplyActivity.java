package com.dorrora.quicklogin.emailonline.notification;

import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.dorrora.quicklogin.emailonline.ui.compose.ReplyActivity;

/**
 * REPLY button of the new-mail notification: the reply screen for the email it carries. Opening
 * it takes the notification down.
 */
public class NotificationActionReplyActivity extends ReplyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, also after a configuration change; with no id extra, id 0 is
        // cancelled.
        NotificationManagerCompat.from(this).cancel(getIntent().getIntExtra("EXTRA_KEY_NOTIFICATION_ID", 0));
    }
}
