/*
 * Binds PremiumActivity's views with ButterKnife. Each id is looked up in source, and the two plan
 * cards and the save, info and price labels are written into the activity's fields. Clicks on the
 * cards, the close button, the privacy text, and the restore and continue buttons all go to
 * target.onClickView, with the clicked view as its argument. The clickable views are kept here so
 * that unbind can remove their listeners after clearing the activity's fields. unbind may run only
 * once.
 */
package com.dorrora.quicklogin.emailonline.ui.iap;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.dorrora.quicklogin.emailonline.R;

public final class PremiumActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings are already gone.
   */
  private PremiumActivity target;

  private View cvBuyMonthView;

  private View cvBuyYearView;

  private View closeButton;

  /**
   * tv_privacy has no field on the activity, so this reference is the only way unbind can reach it
   * to clear its listener.
   */
  private View privacyView;

  private View restorePurchaseButton;

  private View continueButton;

  public PremiumActivity_ViewBinding(PremiumActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException whose message names the field and method, and
    // castView throws likewise when the view is not a MaterialCardView.
    view = Utils.findRequiredView(source, R.id.cv_buy_month, "field 'cvBuyMonth' and method 'onClickView'");
    target.cvBuyMonth = Utils.castView(view, R.id.cv_buy_month, "field 'cvBuyMonth'", MaterialCardView.class);
    cvBuyMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_buy_year, "field 'cvBuyYear' and method 'onClickView'");
    target.cvBuyYear = Utils.castView(view, R.id.cv_buy_year, "field 'cvBuyYear'", MaterialCardView.class);
    cvBuyYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Plain labels are bound with findRequiredViewAsType and get no listener, so unbind only nulls
    // their fields.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvInfoYearly = Utils.findRequiredViewAsType(source, R.id.tv_info_yearly, "field 'tvInfoYearly'", TextView.class);
    target.tvInfoMonth = Utils.findRequiredViewAsType(source, R.id.tv_info_month, "field 'tvInfoMonth'", TextView.class);
    target.tvPriceYear = Utils.findRequiredViewAsType(source, R.id.tv_price_yearly, "field 'tvPriceYear'", TextView.class);
    target.tvPriceMonth = Utils.findRequiredViewAsType(source, R.id.tv_price_month, "field 'tvPriceMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickView'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClickView'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_restore_purchase, "method 'onClickView'");
    restorePurchaseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClickView'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PremiumActivity target = this.target;
    // A second call to unbind throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvBuyMonth = null;
    target.cvBuyYear = null;
    target.tvSave = null;
    target.tvInfoYearly = null;
    target.tvInfoMonth = null;
    target.tvPriceYear = null;
    target.tvPriceMonth = null;

    // Each listener captures the activity, so detaching them stops the views from holding it after
    // unbind.
    cvBuyMonthView.setOnClickListener(null);
    cvBuyMonthView = null;
    cvBuyYearView.setOnClickListener(null);
    cvBuyYearView = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    restorePurchaseButton.setOnClickListener(null);
    restorePurchaseButton = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
