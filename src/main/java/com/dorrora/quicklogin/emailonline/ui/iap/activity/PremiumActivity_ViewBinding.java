/*
 * Wires the premium purchase screen's views and resources into a PremiumActivity. The constructor
 * looks up each view in the given root by id and stores it in a field of the activity, then reads
 * three colors and two strings from the root's context. Required lookups throw if an id is missing
 * or the view has the wrong type, while the three optional ones leave their field null. unbind
 * gives the views back by nulling them, and each binding can be unbound only once.
 */
package com.dorrora.quicklogin.emailonline.ui.iap.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.dorrora.quicklogin.emailonline.R;

public final class PremiumActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared.
   */
  private PremiumActivity target;

  @UiThread
  public PremiumActivity_ViewBinding(PremiumActivity target, View source) {
    this.target = target;

    // Each required lookup passes a description such as field 'tvBasicPlan', which appears in the
    // exception if the id is absent from the layout or the view is not a TextView.
    target.tvBasicPlan = Utils.findRequiredViewAsType(source, R.id.tvBasicPlan, "field 'tvBasicPlan'", TextView.class);
    target.tvProPlan = Utils.findRequiredViewAsType(source, R.id.tvProPlan, "field 'tvProPlan'", TextView.class);
    target.cvBuyMonth = Utils.findRequiredViewAsType(source, R.id.cvBuyMonth, "field 'cvBuyMonth'", MaterialCardView.class);
    target.cvBuyYear = Utils.findRequiredViewAsType(source, R.id.cvBuyYear, "field 'cvBuyYear'", MaterialCardView.class);
    target.rbMonthly = Utils.findRequiredViewAsType(source, R.id.rbMonthly, "field 'rbMonthly'", CheckBox.class);
    target.rbYearly = Utils.findRequiredViewAsType(source, R.id.rbYearly, "field 'rbYearly'", CheckBox.class);
    target.ivKing = Utils.findRequiredViewAsType(source, R.id.ivKing, "field 'ivKing'", ImageView.class);
    // rootView is filled from the btnSub id and must be a RelativeLayout, so that element is what
    // the activity sees as rootView.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.btnSub, "field 'rootView'", RelativeLayout.class);
    target.tvUpgrade = Utils.findRequiredViewAsType(source, R.id.tvUpgrade, "field 'tvUpgrade'", TextView.class);
    // ivRemoveAds, ctlOptionRemoveAds and tvSave are optional lookups that stay null when the
    // layout lacks them, so activity code using them has to check for null.
    target.ivRemoveAds = Utils.findOptionalViewAsType(source, R.id.ivRemoveAds, "field 'ivRemoveAds'", ImageView.class);
    target.ctlOptionRemoveAds = Utils.findOptionalViewAsType(source, R.id.ctlOptionRemoveAds, "field 'ctlOptionRemoveAds'", ConstraintLayout.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
    target.tvTermCondition = Utils.findRequiredViewAsType(source, R.id.tvTermCondition, "field 'tvTermCondition'", TextView.class);
    target.rbLifetime = Utils.findRequiredViewAsType(source, R.id.rbLifetime, "field 'rbLifetime'", CheckBox.class);
    target.cvBuyLifetime = Utils.findRequiredViewAsType(source, R.id.cvBuyLifetime, "field 'cvBuyLifetime'", MaterialCardView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'btnBuy'", MaterialCardView.class);
    target.tvPriceMonthly = Utils.findRequiredViewAsType(source, R.id.tvPriceMonthly, "field 'tvPriceMonthly'", TextView.class);
    target.tvPriceYearly = Utils.findRequiredViewAsType(source, R.id.tvPriceYearly, "field 'tvPriceYearly'", TextView.class);
    // The layout id is tvPriceLifeTime with a capital T, unlike the field name tvPriceLifetime.
    target.tvPriceLifetime = Utils.findRequiredViewAsType(source, R.id.tvPriceLifeTime, "field 'tvPriceLifetime'", TextView.class);
    target.tvFreeMonthTrial = Utils.findRequiredViewAsType(source, R.id.tvFreeMonthTrial, "field 'tvFreeMonthTrial'", TextView.class);
    target.tvFreeYearTrial = Utils.findRequiredViewAsType(source, R.id.tvFreeYearTrial, "field 'tvFreeYearTrial'", TextView.class);
    target.tvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tvMoreInfo, "field 'tvMoreInfo'", TextView.class);
    target.tvSave = Utils.findOptionalViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.btnRestore = Utils.findRequiredViewAsType(source, R.id.btnRestore, "field 'btnRestore'", TextView.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", TextView.class);
    // cvOption gathers the month, year and lifetime cards in that order. Every lookup here is
    // required, so none is null and the filtered array always has three entries, the same card
    // objects as cvBuyMonth, cvBuyYear and cvBuyLifetime.
    target.cvOption = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.cvBuyMonth, "field 'cvOption'", MaterialCardView.class), Utils.findRequiredViewAsType(source, R.id.cvBuyYear, "field 'cvOption'", MaterialCardView.class), Utils.findRequiredViewAsType(source, R.id.cvBuyLifetime, "field 'cvOption'", MaterialCardView.class));
    // cbOption is ordered yearly, monthly, lifetime, so index 0 is the yearly box while cvOption
    // index 0 is the month card; code that pairs the two arrays by index must allow for this.
    target.cbOption = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.rbYearly, "field 'cbOption'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.rbMonthly, "field 'cbOption'", CheckBox.class), Utils.findRequiredViewAsType(source, R.id.rbLifetime, "field 'cbOption'", CheckBox.class));
    Context context = source.getContext();
    Resources res = context.getResources();
    // Stroke colors for selected and unselected buy cards, plus a card background, are resolved
    // through ContextCompat against the source view's context.
    target.colorBuyCardStrokeSelected = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorBuyCardStrokeUnSelected = ContextCompat.getColor(context, R.color.primary_stroke);
    target.colorCardBackground = ContextCompat.getColor(context, R.color.color_select_card_background);
    target.txtInfoMonth = res.getString(R.string.txt_info_month);
    target.txtInfoYear = res.getString(R.string.txt_info_month);
  }

  @Override
  public void unbind() {
    PremiumActivity target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled; the colors and strings set in the constructor stay on the
    // activity.
    target.tvBasicPlan = null;
    target.tvProPlan = null;
    target.cvBuyMonth = null;
    target.cvBuyYear = null;
    target.rbMonthly = null;
    target.rbYearly = null;
    target.ivKing = null;
    target.rootView = null;
    target.tvUpgrade = null;
    target.ivRemoveAds = null;
    target.ctlOptionRemoveAds = null;
    target.tvPrivacy = null;
    target.tvTermCondition = null;
    target.rbLifetime = null;
    target.cvBuyLifetime = null;
    target.btnBuy = null;
    target.tvPriceMonthly = null;
    target.tvPriceYearly = null;
    target.tvPriceLifetime = null;
    target.tvFreeMonthTrial = null;
    target.tvFreeYearTrial = null;
    target.tvMoreInfo = null;
    target.tvSave = null;
    target.btnRestore = null;
    target.btnSkip = null;
    target.cvOption = null;
    target.cbOption = null;
  }
}
