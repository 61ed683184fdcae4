/*
 * Wires the six paywall views of DialogPremiumForAIFeature from the inflated layout and releases
 * them again. The constructor stores the dialog and fills its fields. Unbind nulls the stored
 * dialog and all six fields, so they stay null afterwards, and a second call to unbind throws.
 */
package com.dorrora.quicklogin.emailonline.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.dorrora.quicklogin.emailonline.R;

/**
 * Binds the paywall sheet's views; the clicks are set by the dialog itself.
 */
public class DialogPremiumForAIFeature_ViewBinding implements Unbinder {
    private DialogPremiumForAIFeature target;

    @UiThread
    public DialogPremiumForAIFeature_ViewBinding(DialogPremiumForAIFeature target, View source) {
        this.target = target;

        // Each lookup is required, so a layout without one of these ids fails here, and so does a
        // view of another type; the quoted field name appears in the error message.
        target.btnSubscribeNow = Utils.findRequiredViewAsType(source, R.id.btn_subscribe_now, "field 'btnSubscribeNow'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvInfoBasic = Utils.findRequiredViewAsType(source, R.id.tv_info_basic, "field 'tvInfoBasic'", TextView.class);
        // The watch-ads button is a card view, not a TextView, so its field must accept a
        // MaterialCardView.
        target.btnWatchAds = Utils.findRequiredViewAsType(source, R.id.btn_watch_ads, "field 'btnWatchAds'", MaterialCardView.class);
        target.btnYearly = Utils.findRequiredViewAsType(source, R.id.btn_yearly, "field 'btnYearly'", TextView.class);
        target.btnMonthly = Utils.findRequiredViewAsType(source, R.id.btn_monthly, "field 'btnMonthly'", TextView.class);
    }

    @Override
    public void unbind() {
        DialogPremiumForAIFeature target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSubscribeNow = null;
        target.tvPrice = null;
        target.tvInfoBasic = null;
        target.btnWatchAds = null;
        target.btnYearly = null;
        target.btnMonthly = null;
    }
}
