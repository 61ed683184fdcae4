/*
 * Binds the activity's required view_loading view into viewLoading and nulls it on unbind; because
 * unbind clears target first, a second call throws IllegalStateException.
 */
package com.dorrora.quicklogin.emailonline.ui.signin;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView;

public final class SignInMicrosoftMailActivity_ViewBinding implements Unbinder {
  private SignInMicrosoftMailActivity target;

  public SignInMicrosoftMailActivity_ViewBinding(SignInMicrosoftMailActivity target,
      View source) {
    this.target = target;

    // Throws during binding if view_loading is absent or is not a SplashScreenView.
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", SplashScreenView.class);
  }

  @Override
  public void unbind() {
    SignInMicrosoftMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLoading = null;
  }
}
