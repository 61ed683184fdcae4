package com.dorrora.quicklogin.emailonline.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Horizontal sync bar across the top of the mail list, shown instead of the swipe spinner. It
 * takes the same colour and refreshing calls as SwipeRefreshLayout; the colours cycle along the
 * indeterminate bar.
 */
public class HorizontalRefreshLayout extends FrameLayout {

    private final LinearProgressIndicator progressIndicator;

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressIndicator = new LinearProgressIndicator(context);
        progressIndicator.setIndeterminate(true);
        // INVISIBLE keeps the bar's height, so the list below does not shift when refreshing
        // starts or stops.
        progressIndicator.setVisibility(INVISIBLE);
        addView(progressIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setColorSchemeResources(@ColorRes int... colorResIds) {
        // The indicator takes colour values, not resource ids, so each id is resolved first.
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        progressIndicator.setIndicatorColor(colors);
    }

    public void setRefreshing(boolean refreshing) {
        // The bar runs only while refreshing; the caller shows or hides this view itself.
        progressIndicator.setVisibility(refreshing ? VISIBLE : INVISIBLE);
    }
}
