package com.dorrora.quicklogin.emailonline.helpers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Send-result sources carried by EmailSend, and the fade used for the sending progress bar.
 */
public class TimeUtils {
    public static final int FROM_OTHER = 0;
    public static final int FROM_MAIL_DETAIL = 1;
    // MailDetailActivity shows the result only for mails sent from the detail screen.
    public static final int SEND_MAIL_TYPE = FROM_MAIL_DETAIL;

    /**
     * Both fades last 300 ms.
     */
    private static final long ANIMATION_DURATION = 300L;

    public static void showViewWithAnimation(View view) {
        // Made visible before the fade starts, or the fade-in could not be seen.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(ANIMATION_DURATION);
        view.startAnimation(fadeIn);
    }

    // The view stays visible; the listener decides what happens when the fade ends.
    public static void hideViewWithAnimation(View view, Animation.AnimationListener listener) {
        // Without fillAfter the view is drawn at full alpha again once the fade ends.
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(ANIMATION_DURATION);
        fadeOut.setAnimationListener(listener);
        view.startAnimation(fadeOut);
    }
}
