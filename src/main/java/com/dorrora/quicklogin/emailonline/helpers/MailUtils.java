package com.dorrora.quicklogin.emailonline.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper;

/**
 * Mail helpers for the notification, the drafts list and the splash screen.
 */
public class MailUtils {

    // The sender as a contact, so its display info can be shown.
    public static Contact toDisplayContact(Email email) {
        return new Contact(email.fromAddress, email.fromName);
    }

    /**
     * Round letter avatar for the notification's large icon: the letter in white, textSizeSp
     * high, on the avatar colour of that letter.
     */
    public static Bitmap createLetterBitmap(Context context, String letter, int textSizeSp) {
        // Sized to the system's large icon width, so the notification shows it at its own size.
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(ColorGenerator.c.getColor(letter));
        // The circle fills the square; the corners stay transparent because a new ARGB_8888 bitmap
        // starts fully transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, circlePaint);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        // ascent is negative, so this moves the baseline down by half the glyph height and centres
        // the letter vertically, not just its baseline.
        float baseline = size / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(letter, size / 2f, baseline, textPaint);
        return bitmap;
    }

    // The To recipients by name (or address when there is none), separated by commas.
    public static String formatRecipients(Email mail) {
        StringBuilder recipients = new StringBuilder();
        // Without a To list the result is an empty string.
        if (mail.toAddress != null) {
            for (Contact contact : mail.toAddress) {
                if (recipients.length() > 0) {
                    recipients.append(", ");
                }
                recipients.append(contact.getDisplayInfo());
            }
        }
        return recipients.toString();
    }

    /**
     * Runs the work queued while offline now that the connection is back: pending flag and move
     * actions, queued deletes, the outbox, and drafts not yet on the server.
     */
    public static void refreshMail() {
        JavaMailHelper mailHelper = JavaMailHelper.getInstance();
        mailHelper.processPendingActions();
        mailHelper.deleteQueuedEmails();
        mailHelper.sendOutbox();
        mailHelper.saveDrafts();
        mailHelper.updateDrafts();
    }
}
