/*
 * Connects MainNavigationView's fields and click handlers to the views of an inflated layout, and
 * removes them again. The constructor stores the views it finds on the target and attaches
 * debouncing click listeners that forward to methods of the target. Every view with a listener is
 * also kept in a private field, so unbind can clear its listener after nulling the target's
 * fields. unbind may be called only once.
 */
package com.dorrora.quicklogin.emailonline.ui.main.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MainNavigationView_ViewBinding implements Unbinder {
  private MainNavigationView target;

  /**
   * Views with click handlers are held here, apart from the target's fields, because four of them
   * (add account, feedback, setting, more folder) have no field on the target, and unbind still
   * has to remove their listeners.
   */
  private View btnRemoveAdsView;

  private View rlBannerRewardView;

  private View addAccountView;

  private View feedbackView;

  private View settingView;

  private View moreFolderView;

  @UiThread
  public MainNavigationView_ViewBinding(MainNavigationView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is absent. The description string names the field and
    // the method that need the view, for use in that error.
    view = Utils.findRequiredView(source, 2131362123, "field 'btnRemoveAds' and method 'onRemoveAds'");
    target.btnRemoveAds = view;
    btnRemoveAdsView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid repeat taps call onRemoveAds only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onRemoveAds(clickView);
      }
    });
    target.llFolder = Utils.findRequiredViewAsType(source, 2131362759, "field 'llFolder'", LinearLayout.class);
    target.llFolderMore = Utils.findRequiredViewAsType(source, 2131362760, "field 'llFolderMore'", LinearLayout.class);
    target.ivShowMoreFolder = Utils.findRequiredViewAsType(source, 2131362631, "field 'ivShowMoreFolder'", ImageView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, 2131363395, "field 'tvMore'", TextView.class);
    view = Utils.findRequiredView(source, 2131363075, "field 'rlBannerReward' and method 'onClickShowReward'");
    // castView checks that the view already found is a RelativeLayout, so one lookup serves both
    // the field and the listener.
    target.rlBannerReward = Utils.castView(view, 2131363075, "field 'rlBannerReward'", RelativeLayout.class);
    rlBannerRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClickShowReward(clickView);
      }
    });
    target.rvAccounts = Utils.findRequiredViewAsType(source, 2131363103, "field 'rvAccounts'", RecyclerView.class);
    // This view has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, 2131362061, "method 'addAddAccount'");
    addAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.addAddAccount(clickView);
      }
    });
    view = Utils.findRequiredView(source, 2131362087, "method 'onFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onFeedback(clickView);
      }
    });
    view = Utils.findRequiredView(source, 2131362131, "method 'gotoSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.gotoSetting(clickView);
      }
    });
    view = Utils.findRequiredView(source, 2131363081, "method 'gotoMoreFolder'");
    moreFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.gotoMoreFolder(clickView);
      }
    });
  }

  @Override
  public void unbind() {
    MainNavigationView target = this.target;
    // The target is cleared on the first call, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFolder = null;
    target.llFolderMore = null;
    target.ivShowMoreFolder = null;
    target.tvMore = null;
    target.rlBannerReward = null;
    target.rvAccounts = null;
    target.btnRemoveAds = null;

    // Listeners are removed after the fields are nulled, through the private copies, so the views
    // no longer reach the target through the anonymous listeners.
    btnRemoveAdsView.setOnClickListener(null);
    btnRemoveAdsView = null;
    rlBannerRewardView.setOnClickListener(null);
    rlBannerRewardView = null;
    addAccountView.setOnClickListener(null);
    addAccountView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    moreFolderView.setOnClickListener(null);
    moreFolderView = null;
  }
}
