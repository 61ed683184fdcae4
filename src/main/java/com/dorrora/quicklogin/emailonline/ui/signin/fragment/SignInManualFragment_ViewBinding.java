/*
 * Binds SignInManualFragment's manual account form and wires a login view whose debounced click
 * calls login. The form has a toolbar, email and display-name inputs, and IMAP and SMTP server,
 * port, username and password inputs. It also has two input layouts named for SSL. unbind nulls
 * every field, detaches the login listener and throws if called twice.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView;

public final class SignInManualFragment_ViewBinding implements Unbinder {
  private SignInManualFragment target;

  private View viewLogin;

  @UiThread
  public SignInManualFragment_ViewBinding(final SignInManualFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, 2131363293, "field 'toolBar'", MaterialToolbar.class);
    // Each required lookup fails at once when its id is missing, so every layout this binding is
    // used with must contain all these inputs.
    target.edtYourEmail = Utils.findRequiredViewAsType(source, 2131362465, "field 'edtYourEmail'", TextInputEditText.class);
    target.edtDisplayName = Utils.findRequiredViewAsType(source, 2131362464, "field 'edtDisplayName'", TextInputEditText.class);
    target.etImapService = Utils.findRequiredViewAsType(source, 2131362455, "field 'etImapService'", TextInputEditText.class);
    target.etImapPort = Utils.findRequiredViewAsType(source, 2131362454, "field 'etImapPort'", TextInputEditText.class);
    target.etImapUsername = Utils.findRequiredViewAsType(source, 2131362452, "field 'etImapUsername'", TextInputEditText.class);
    target.etImapPass = Utils.findRequiredViewAsType(source, 2131362453, "field 'etImapPass'", TextInputEditText.class);
    target.etSmtpService = Utils.findRequiredViewAsType(source, 2131362460, "field 'etSmtpService'", TextInputEditText.class);
    target.etSmtpPort = Utils.findRequiredViewAsType(source, 2131362459, "field 'etSmtpPort'", TextInputEditText.class);
    target.etSmtpUsername = Utils.findRequiredViewAsType(source, 2131362457, "field 'etSmtpUsername'", TextInputEditText.class);
    target.etSmtpPass = Utils.findRequiredViewAsType(source, 2131362458, "field 'etSmtpPass'", TextInputEditText.class);
    // Typed as TextInputLayout, not as an edit text, unlike the other server fields.
    target.imapSsl = Utils.findRequiredViewAsType(source, 2131362620, "field 'imapSsl'", TextInputLayout.class);
    target.smtpSsl = Utils.findRequiredViewAsType(source, 2131363169, "field 'smtpSsl'", TextInputLayout.class);
    // The only optional lookup here: the field stays null when the layout lacks the view, so code
    // using splashScreenView has to allow null.
    target.splashScreenView = Utils.findOptionalViewAsType(source, 2131363184, "field 'splashScreenView'", SplashScreenView.class);
    view = Utils.findRequiredView(source, 2131362099, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // login takes no arguments, so the clicked view is not passed on.
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    SignInManualFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat call fail the check above.
    this.target = null;

    target.toolBar = null;
    target.edtYourEmail = null;
    target.edtDisplayName = null;
    target.etImapService = null;
    target.etImapPort = null;
    target.etImapUsername = null;
    target.etImapPass = null;
    target.etSmtpService = null;
    target.etSmtpPort = null;
    target.etSmtpUsername = null;
    target.etSmtpPass = null;
    target.imapSsl = null;
    target.smtpSsl = null;
    target.splashScreenView = null;

    // The listener is removed so a late tap cannot reach the fragment after its fields are null.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
