package com.dorrora.quicklogin.emailonline.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MyAnimationUtils {

    /**
     * Short fade to half opacity and back, played on a tapped view.
     */
    public static final Animation clickAnimation = new AlphaAnimation(1f, 0.5f);

    static {
        // One instance is shared by every view that starts it.
        clickAnimation.setDuration(100);
        // One repeat in REVERSE mode fades back to full opacity, so a play lasts 200 ms.
        clickAnimation.setRepeatCount(1);
        clickAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Shows the view and grows it from nothing to its wrap_content height (about 1 ms per dp);
     * without animate it just appears at full height.
     */
    public static void expand(final View view, boolean animate) {
        // Needs an attached, laid-out parent: its width decides how the content wraps and so the
        // target height.
        View parent = (View) view.getParent();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the view report its full content height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        final int targetHeight = view.getMeasuredHeight();

        if (!animate) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
            return;
        }

        // Starts at 1 px, since a height of 0 would make some parents skip the view
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the height goes back to WRAP_CONTENT, so later content changes still
                // resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that the view's bounds change while the animation runs.
                return true;
            }
        };
        // Duration in ms equals the target height in dp, e.g. 300 px at density 2 gives 150 ms.
        animation.setDuration((long) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }
}
