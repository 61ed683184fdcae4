/*
 * Binds SignInGemailActivity's splash screen view and wires the back view's click, through a
 * debouncing listener, to onBackClick. unbind clears the field and the listener, and throws if run
 * a second time.
 */
package com.dorrora.quicklogin.emailonline.ui.signin;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView;

public class SignInGemailActivity_ViewBinding implements Unbinder {
  private SignInGemailActivity target;

  private View viewBack;

  @UiThread
  public SignInGemailActivity_ViewBinding(final SignInGemailActivity target, View source) {
    this.target = target;

    View view;
    target.splashScreenView = Utils.findRequiredViewAsType(source, 2131363184, "field 'splashScreenView'", SplashScreenView.class);
    // Looked up only for its click; the activity gets no field for this view.
    view = Utils.findRequiredView(source, 2131362071, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onBackClick takes no argument.
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignInGemailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashScreenView = null;

    // Detaching the listener keeps the view from calling back into the activity after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
