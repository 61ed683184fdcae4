/*
 * Assigns seven views of the iCloud sign-in layout to the fragment's fields and nulls them again
 * on unbind. Every lookup is required and typed, so a missing id or a wrong view class throws
 * during binding. No click listeners are set here, so the fragment attaches any it needs itself.
 */
package com.dorrora.quicklogin.emailonline.ui.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.signin.customview.MaskedEditText;
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView;

public final class SignInIcloudMailFragment_ViewBinding implements Unbinder {
  private SignInIcloudMailFragment target;

  public SignInIcloudMailFragment_ViewBinding(SignInIcloudMailFragment target, View source) {
    this.target = target;

    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", TextInputEditText.class);
    // The password field is typed as MaskedEditText, so the view at edt_password must be that
    // custom class or binding throws.
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", MaskedEditText.class);
    target.splashScreenView = Utils.findRequiredViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
    target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'btnSignIn'", MaterialButton.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvGeneratePass = Utils.findRequiredViewAsType(source, R.id.tv_generate_pass, "field 'tvGeneratePass'", TextView.class);
    // The id btn_input_email is cast to TextInputLayout and stored as textInputLayout.
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.btn_input_email, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    SignInIcloudMailFragment target = this.target;
    // Throws when bindings were already cleared, since the next line nulls target after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.edtPassword = null;
    target.splashScreenView = null;
    target.btnSignIn = null;
    target.btnBack = null;
    target.tvGeneratePass = null;
    target.textInputLayout = null;
  }
}
