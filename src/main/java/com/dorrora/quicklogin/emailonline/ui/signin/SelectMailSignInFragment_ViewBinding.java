/*
 * Wires the sign-in provider picker layout to its fragment: the native ad container is required
 * and the loading view optional. Seven views, the back button and six provider cards, all send
 * debounced clicks to the same target.onClick, which must tell them apart by view id. Each clicked
 * view is kept in a field here only so unbind can detach its listener later.
 */
package com.dorrora.quicklogin.emailonline.ui.signin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.core.adslib.sdk.viewcustom.OneNativeSmallContainer;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView;

public final class SelectMailSignInFragment_ViewBinding implements Unbinder {
  private SelectMailSignInFragment target;

  private View btnBackView;

  private View cvGmailView;

  private View cvOtherView;

  private View cvOutlookView;

  private View cvHotmailView;

  private View cvOffice365View;

  private View cvIcloudView;

  public SelectMailSignInFragment_ViewBinding(final SelectMailSignInFragment target, View source) {
    this.target = target;

    View view;
    target.nativeSmallContainer = Utils.findRequiredViewAsType(source, R.id.native_ads, "field 'nativeSmallContainer'", OneNativeSmallContainer.class);
    // Optional lookup: viewLoading is left null when the layout has no view_loading, so the
    // fragment must check it before use.
    target.viewLoading = Utils.findOptionalViewAsType(source, R.id.view_loading, "field 'viewLoading'", SplashScreenView.class);
    // A required lookup throws if the id is absent, and the quoted text names the member in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been dispatched, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_gmail, "method 'onClick'");
    cvGmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_other, "method 'onClick'");
    cvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_outlook, "method 'onClick'");
    cvOutlookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_hotmail, "method 'onClick'");
    cvHotmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_office_365, "method 'onClick'");
    cvOffice365View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_icloud, "method 'onClick'");
    cvIcloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMailSignInFragment target = this.target;
    // unbind is single-use: the target reference is cleared below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeSmallContainer = null;
    target.viewLoading = null;

    // Removing each listener drops the anonymous classes' reference to the fragment, so the views
    // no longer keep it reachable after unbind.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    cvGmailView.setOnClickListener(null);
    cvGmailView = null;
    cvOtherView.setOnClickListener(null);
    cvOtherView = null;
    cvOutlookView.setOnClickListener(null);
    cvOutlookView = null;
    cvHotmailView.setOnClickListener(null);
    cvHotmailView = null;
    cvOffice365View.setOnClickListener(null);
    cvOffice365View = null;
    cvIcloudView.setOnClickListener(null);
    cvIcloudView = null;
  }
}
