/*
 * Builds and posts notifications for newly arrived mail, plus a separate sign-in prompt.
 * notifyNewMail filters the list for new emails and builds a notification for the first one.
 * Tapping it opens the detail screen for the whole list, and its Reply, Read and Spam actions
 * target element 0 of the list. The method then records the emails as notified, saves the
 * notification ID, and posts the notification unless new-mail notifications are off in
 * preferences. The pending intents of one notification share its ID as request code, and the login
 * notification uses its own channel and a fixed ID.
 */
package com.dorrora.quicklogin.emailonline.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.helpers.MailUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.Utils;
import com.dorrora.quicklogin.emailonline.ui.detail.MailDetailActivity;
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEvent;
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.SignInActivity;
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NewMailNotificationBuilder {
    /**
     * Requires a non-empty list, since the folder comes from element 0; the joined IDs of every
     * email are passed with position 0, so the detail screen opens on the first one and can page
     * through the rest.
     */
    private static Intent createMailDetailIntent(List emails, Context context) {
        String emailIds = Utils.joinEmailIds(emails); // Email ID List
        Intent newIntent = new Intent(context, MailDetailActivity.class);
        newIntent.putExtra("BUNDLE_KEY_LIST_EMAIL_IDS_TO_SHOW_DETAIL", emailIds);
        newIntent.putExtra("BUNDLE_KEY_POSITION_OF_EMAIL_TO_SHOW_DETAIL", 0);
        newIntent.putExtra("BUNDLE_KEY_FOLDER_API_NAME", ((Email) emails.get(0)).folderName);
        newIntent.putExtra("BUNDLE_KEY_FOLDER_TYPE", 1);
        newIntent.putExtra("EX_START_FROM_NOTI", true);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return newIntent;
    }

    /**
     * Only READ and SPAM are handled, so callers must pass one of them for newIntent to be set.
     */
    private static PendingIntent createActionPendingIntent(Context context, ActionEvent actionEvent, Email email, int notificationId) {
        Intent newIntent = null;
        switch (actionEvent) {
            case READ:
                newIntent = new Intent(context, NotificationActionReadActivity.class);
                break;
            case SPAM:
                newIntent = new Intent(context, NotificationActionReportSpamActivity.class);
                break;
        }
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        newIntent.putExtra("BUNDLE_KEY_EMAIL", email);
        newIntent.putExtra("EXTRA_KEY_ACTION_EVENT", actionEvent);
        newIntent.putExtra("EXTRA_KEY_NOTIFICATION_ID", notificationId);

        // PendingIntent identity compares the request code and the intent's component but not its
        // extras. Read and Spam therefore stay distinct despite sharing notificationId, and
        // FLAG_UPDATE_CURRENT refreshes extras of an existing match.
        return PendingIntent.getActivity(context, notificationId /* Request code */, newIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    private static PendingIntent createReplyPendingIntent(Context context, Email email, int notificationId) {
        Intent newIntent = new Intent(context, NotificationActionReplyActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The email is sent whole and also as separate folder name and ID extras.
        newIntent.putExtra("PASS_EMAIL_ID_IN_REALM", email);
        newIntent.putExtra("pass_email_folder_name", email.folderName);
        newIntent.putExtra("pass_email_id", email.emailId);

        newIntent.putExtra("EXTRA_KEY_NOTIFICATION_ID", notificationId);
        newIntent.putExtra("EXTRA_COMPOSE_FROM", "noti_reply_mail");

        return PendingIntent.getActivity(context, notificationId /* Request code */, newIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    private static PendingIntent createSignInPendingIntent(Context context) {
        Intent newIntent = new Intent(context, SignInActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and a fixed component mean every call yields the same PendingIntent, with
        // FLAG_UPDATE_CURRENT refreshing it.
        return PendingIntent.getActivity(context, 0, newIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Both login views wire btnSignIn to the same sign-in pending intent as the notification body.
     */
    public static RemoteViews buildCollapsedView(Context context) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_collapsed_noti_login);
        remoteViews.setOnClickPendingIntent(R.id.btnSignIn, createSignInPendingIntent(context));

        return remoteViews;
    }

    public static RemoteViews buildExpandedView(Context context) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_expanded_noti_login);
        remoteViews.setOnClickPendingIntent(R.id.btnSignIn, createSignInPendingIntent(context));
        return remoteViews;
    }

    public static Notification buildNotification(List emails, Context context, String emailAddress, Email firstEmail, int notificationId) {
        // Falls back to the localized no-subject text when the first new email's subject is null
        // or empty.
        String subject = context.getString(R.string.no_subject);
        if (!MyTextUtils.isNullOrEmpty(firstEmail.subject)) {
            subject = firstEmail.subject;
        }
        String displayInfo = "E";
        try {
            // Takes the first letter of the contact's display info, upper-cased: "bob" gives "B".
            // An empty string or any failed lookup throws, so the "E" default is kept.
            displayInfo = MailUtils.toDisplayContact(firstEmail).getDisplayInfo().substring(0, 1).toUpperCase();
        } catch (Exception e) {}
        Bitmap bitmap = MailUtils.createLetterBitmap(context, displayInfo, 17);

        // The channel ID must match the one showNotification creates on Android O and later, or
        // the notification is not shown there.
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context, "channel-01");
        // Request code notificationId keeps each notification's content intent apart from those of
        // earlier notifications.
        notiBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, NewMailNotificationBuilder.createMailDetailIntent(emails, context), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notiBuilder.setSmallIcon(R.drawable.logo_quick);
        notiBuilder.setSubText(emailAddress);
        notiBuilder.setContentText(subject);
        notiBuilder.setLargeIcon(bitmap);
        notiBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        notiBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(subject + "\n" + firstEmail.snippet)).setAutoCancel(true);

        // This is element 0 of the unfiltered list, which need not be the same email as
        // firstEmail.
        Email newEmail = (Email) emails.get(0);

        notiBuilder.addAction(0, Utils.getResString(R.string.reply),
                NewMailNotificationBuilder.createReplyPendingIntent(context, newEmail, notificationId));
        notiBuilder.addAction(0, Utils.getResString(R.string.read),
                NewMailNotificationBuilder.createActionPendingIntent(context, ActionEvent.READ, newEmail, notificationId));
        notiBuilder.addAction(0, Utils.getResString(R.string.spam),
                NewMailNotificationBuilder.createActionPendingIntent(context, ActionEvent.SPAM, newEmail, notificationId));

        notiBuilder.setPriority(4);
        notiBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        // -1 is DEFAULT_ALL, turning on the default sound, vibration and lights.
        notiBuilder.setDefaults(-1);
        return notiBuilder.build();
    }

    /**
     * When the preference is off, nothing is posted and the badge is left unchanged, though
     * callers have already marked the emails notified.
     */
    private static void showNotification(Context context, int notificationId, Notification noti, int size) {
        boolean enable = EmailSharedPreference.INSTANCE.getEnableNotifyNewMail();
        if (!enable) {
            LogUtils.logDebug("NewMailNotificationBuilder showNotification disabled");
            return;
        }
        // The badge shows the size of the whole list passed in, not just the new emails.
        ShortcutBadger.applyCount(context, size);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is harmless, so this runs on every post to
            // guarantee the channel exists before notify.
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId /* ID of notification */, noti);
    }

    public static void notifyNewMail(Context context, String emailAddress, List emails) {
        final NewMailUtils newMailUtils = NewMailUtils.INSTANCE;
        // The null check covers a null first element only; the filtered list must hold at least
        // one email, or get(0) throws.
        Email firstEmail = (Email) newMailUtils.filterNewEmails(emails).get(0);
        if (firstEmail == null) {
            return;
        }
        // The cast keeps the low 32 bits of the clock, so the ID can be negative. It differs
        // between calls unless two fall in the same millisecond.
        int notificationId = (int) System.currentTimeMillis();
        // The notification is built before the emails are marked, so it reflects their state at
        // arrival.
        Notification noti = NewMailNotificationBuilder.buildNotification(emails, context, emailAddress, firstEmail, notificationId);

        // Marking and saving happen before showNotification, so they take effect even when
        // notifications are disabled.
        newMailUtils.markEmailsNotified(emails);
        // Saves the notification ID under the first new email's ID.
        newMailUtils.saveNotificationId(firstEmail.emailId, notificationId);

        NewMailNotificationBuilder.showNotification(context, notificationId, noti, emails.size());
    }

    public static void showLoginNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-login", "Channel Login", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        PendingIntent intentSignin = createSignInPendingIntent(context);
        Notification noti = new NotificationCompat.Builder(context, "channel-login")
                .setSmallIcon(R.drawable.logo_quick)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(buildExpandedView(context))
                .setCustomBigContentView(buildCollapsedView(context))
                .setPriority(1)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(intentSignin)
                .build();

        // A fixed ID means each call replaces the previous login notification instead of adding
        // another.
        notificationManager.notify(2023 /* ID of notification */, noti);
    }
}
