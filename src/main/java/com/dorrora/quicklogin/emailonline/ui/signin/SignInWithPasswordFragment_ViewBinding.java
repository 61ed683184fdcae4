package com.dorrora.quicklogin.emailonline.ui.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.DebouncedClickListener;
import binding.ViewLookup;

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
    target.edtEmail = ViewLookup.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", TextInputEditText.class);
    target.edtPassword = ViewLookup.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", TextInputEditText.class);
    target.tvLoginFailed = ViewLookup.findRequiredViewAsType(source, R.id.tv_login_failed, "field 'tvLoginFailed'", TextView.class);
    target.btnOtherMail = ViewLookup.findRequiredViewAsType(source, R.id.tv_other_mail, "field 'btnOtherMail'", TextView.class);
    // The same view fills the tvManualConfig field and receives the click, so it must exist and be
    // a TextView.
    view = ViewLookup.findRequiredView(source, R.id.btn_manual_config, "field 'tvManualConfig' and method 'onClick'");
    target.tvManualConfig = ViewLookup.castView(view, R.id.btn_manual_config, "field 'tvManualConfig'", TextView.class);
    btnManualConfigView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Optional: splashScreenView stays null in layouts that don't include it.
    target.splashScreenView = ViewLookup.findOptionalViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
    view = ViewLookup.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = ViewLookup.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The sign-in button is bound only for clicks; all three clickable views go through
    // target.onClick, which must tell them apart by id.
    view = ViewLookup.findRequiredView(source, R.id.btn_sign_in, "method 'onClick'");
    btnSignInView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignInWithPasswordFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.edtPassword = null;
    target.tvLoginFailed = null;
    target.btnOtherMail = null;
    target.tvManualConfig = null;
    target.splashScreenView = null;
    target.btnClose = null;

    // Listeners are removed so the views no longer hold the fragment once it is unbound.
    btnManualConfigView.setOnClickListener(null);
    btnManualConfigView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
  }
}
