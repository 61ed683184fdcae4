/*
 * Binds PremiumActivityNew's views with ButterKnife. The constructor looks up each id in source
 * and stores the plan cards, price labels and check boxes into the activity's fields. Clicks on
 * the two cards and the close, restore and continue buttons all go to target.onClickView, with the
 * clicked view as its argument. Every view given a listener is also kept in this object's own
 * fields so that unbind can detach it. Bindings are made once in the constructor, and unbind may
 * run only once after that.
 */
package com.dorrora.quicklogin.emailonline.ui.iap;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.dorrora.quicklogin.emailonline.R;

public final class PremiumActivityNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is how a repeated unbind is detected.
   */
  private PremiumActivityNew target;

  private View cvBuyMonthView;

  private View cvBuyYearView;

  private View closeButton;

  private View restorePurchaseButton;

  private View continueButton;

  public PremiumActivityNew_ViewBinding(PremiumActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the given field and method when the id
    // is absent from source, so a layout lacking any of these ids fails at bind time rather than
    // on first use.
    view = Utils.findRequiredView(source, R.id.cv_buy_month, "field 'cvBuyMonth' and method 'onClickView'");
    target.cvBuyMonth = Utils.castView(view, R.id.cv_buy_month, "field 'cvBuyMonth'", MaterialCardView.class);
    cvBuyMonthView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap reaches onClickView once.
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
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvPriceYear = Utils.findRequiredViewAsType(source, R.id.tv_price_yearly, "field 'tvPriceYear'", TextView.class);
    target.tvPriceMonth = Utils.findRequiredViewAsType(source, R.id.tv_price_monthly, "field 'tvPriceMonth'", TextView.class);
    target.tvPriceMonthNormal = Utils.findRequiredViewAsType(source, R.id.tv_price_month_normal, "field 'tvPriceMonthNormal'", TextView.class);
    // The two check boxes are only bound to fields; no listener is attached to them here, so their
    // changes never reach onClickView through this class.
    target.rbYearly = Utils.findRequiredViewAsType(source, R.id.rb_yearly, "field 'rbYearly'", CheckBox.class);
    target.rbMonthly = Utils.findRequiredViewAsType(source, R.id.rb_monthly, "field 'rbMonthly'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickView'");
    closeButton = view;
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
    PremiumActivityNew target = this.target;
    // Clearing target before anything else makes a second unbind throw here instead of touching
    // the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvBuyMonth = null;
    target.cvBuyYear = null;
    target.tvSave = null;
    target.tvPriceYear = null;
    target.tvPriceMonth = null;
    target.tvPriceMonthNormal = null;
    target.rbYearly = null;
    target.rbMonthly = null;

    // Each anonymous listener holds the activity, so removing them keeps a view that outlives the
    // activity from keeping it reachable.
    cvBuyMonthView.setOnClickListener(null);
    cvBuyMonthView = null;
    cvBuyYearView.setOnClickListener(null);
    cvBuyYearView = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    restorePurchaseButton.setOnClickListener(null);
    restorePurchaseButton = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
