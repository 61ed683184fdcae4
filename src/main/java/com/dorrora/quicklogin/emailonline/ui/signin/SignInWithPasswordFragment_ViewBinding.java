/*
 * Binds the email-and-password sign-in layout to its fragment: text inputs, the failure and
 * other-mail labels, and an optional splash view. It also binds three clickable views, manual
 * config, close and sign in, whose debounced clicks all reach target.onClick. Manual config and
 * close also fill fields, while sign in is only a click target. unbind nulls the fields first and
 * then detaches the three listeners, and throws if called twice.
 */
package com.dorrora.quicklogin.emailonline.ui.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView;

public final class SignInWithPasswordFragment_ViewBinding implements Unbinder {
  private SignInWithPasswordFragment target;

  private View btnManualConfigView;

  private View btnCloseView;

  private View btnSignInView;

  public SignInWithPasswordFragment_ViewBinding(final SignInWithPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", TextInputEditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", TextInputEditText.class);
    target.tvLoginFailed = Utils.findRequiredViewAsType(source, R.id.tv_login_failed, "field 'tvLoginFailed'", TextView.class);
    target.btnOtherMail = Utils.findRequiredViewAsType(source, R.id.tv_other_mail, "field 'btnOtherMail'", TextView.class);
    // One lookup serves both the field and the listener; castView throws if the view at
    // btn_manual_config is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_manual_config, "field 'tvManualConfig' and method 'onClick'");
    target.tvManualConfig = Utils.castView(view, R.id.btn_manual_config, "field 'tvManualConfig'", TextView.class);
    btnManualConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Optional: splashScreenView is null when the layout lacks splash_screen_view.
    target.splashScreenView = Utils.findOptionalViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    // castView requires btn_close to be an ImageView.
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The sign-in view gets a listener but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onClick'");
    btnSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignInWithPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.edtPassword = null;
    target.tvLoginFailed = null;
    target.btnOtherMail = null;
    target.tvManualConfig = null;
    target.splashScreenView = null;
    target.btnClose = null;

    // Each view kept in a field above is what lets its listener be detached here, after the
    // target's fields are cleared.
    btnManualConfigView.setOnClickListener(null);
    btnManualConfigView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
  }
}
