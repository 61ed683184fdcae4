/*
 * Binds the email and password sign-in form of SignInWithPasswordFragment;
 * SignInIcloudMailFragment_ViewBinding builds on it. Two views, sign-in and back, both send clicks
 * to the single onClick, which gets the tapped view to tell them apart. unbind clears the fields,
 * detaches both listeners and throws on a second call.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView;

public class SignInWithPasswordFragment_ViewBinding implements Unbinder {
  private SignInWithPasswordFragment target;

  /**
   * Both click views are kept so unbind can detach their listeners.
   */
  private View viewSignIn;

  private View viewBack;

  @UiThread
  public SignInWithPasswordFragment_ViewBinding(final SignInWithPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.edtEmail = Utils.findRequiredViewAsType(source, 2131362432, "field 'edtEmail'", TextInputEditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, 2131362434, "field 'edtPassword'", TextInputEditText.class);
    target.btnOtherMail = Utils.findRequiredViewAsType(source, 2131363403, "field 'btnOtherMail'", TextView.class);
    // tvManualConfig and splashScreenView are optional lookups; each stays null when the layout
    // lacks it.
    target.tvManualConfig = Utils.findOptionalViewAsType(source, 2131362104, "field 'tvManualConfig'", TextView.class);
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, 2131362095, "field 'inputLayoutEmail'", TextInputLayout.class);
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, 2131362096, "field 'inputLayoutPassword'", TextInputLayout.class);
    target.splashScreenView = Utils.findOptionalViewAsType(source, 2131363184, "field 'splashScreenView'", SplashScreenView.class);
    // rootLayout is kept as a plain View, so no type cast is checked.
    target.rootLayout = Utils.findRequiredView(source, 2131363095, "field 'rootLayout'");
    view = Utils.findRequiredView(source, 2131362134, "method 'onClick'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same handler as the sign-in view, so onClick must branch on the view it receives.
    view = Utils.findRequiredView(source, 2131362071, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInWithPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A subclass binding runs its own check first and then calls this, so each level clears its
    // fields once.
    this.target = null;

    target.edtEmail = null;
    target.edtPassword = null;
    target.btnOtherMail = null;
    target.tvManualConfig = null;
    target.inputLayoutEmail = null;
    target.inputLayoutPassword = null;
    target.splashScreenView = null;
    target.rootLayout = null;

    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
