/*
 * Binds the manual server setup form to its fragment: a toolbar, email and display name inputs,
 * host, port, user name and password inputs for IMAP and SMTP, two SSL layouts and an optional
 * splash view. The login button is the only view given a listener, and a debounced click calls
 * target.login() with no view argument. unbind nulls every bound field and detaches that listener,
 * and throws if called twice.
 */
package com.dorrora.quicklogin.emailonline.ui.signin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.splash.SplashScreenView;

public final class SignInManualFragment_ViewBinding implements Unbinder {
  private SignInManualFragment target;

  /**
   * Kept only so unbind can remove the login listener.
   */
  private View btnLoginView;

  public SignInManualFragment_ViewBinding(final SignInManualFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MaterialToolbar.class);
    target.edtYourEmail = Utils.findRequiredViewAsType(source, R.id.et_your_email, "field 'edtYourEmail'", TextInputEditText.class);
    target.edtDisplayName = Utils.findRequiredViewAsType(source, R.id.et_your_display_name, "field 'edtDisplayName'", TextInputEditText.class);
    target.etImapService = Utils.findRequiredViewAsType(source, R.id.et_imap_service, "field 'etImapService'", TextInputEditText.class);
    // Ports are bound as text inputs like the hosts; this binding does no number parsing.
    target.etImapPort = Utils.findRequiredViewAsType(source, R.id.et_imap_port, "field 'etImapPort'", TextInputEditText.class);
    target.etImapUsername = Utils.findRequiredViewAsType(source, R.id.et_imap_name, "field 'etImapUsername'", TextInputEditText.class);
    target.etImapPass = Utils.findRequiredViewAsType(source, R.id.et_imap_pass, "field 'etImapPass'", TextInputEditText.class);
    target.etSmtpService = Utils.findRequiredViewAsType(source, R.id.et_smtp_service, "field 'etSmtpService'", TextInputEditText.class);
    target.etSmtpPort = Utils.findRequiredViewAsType(source, R.id.et_smtp_port, "field 'etSmtpPort'", TextInputEditText.class);
    target.etSmtpUsername = Utils.findRequiredViewAsType(source, R.id.et_smtp_name, "field 'etSmtpUsername'", TextInputEditText.class);
    target.etSmtpPass = Utils.findRequiredViewAsType(source, R.id.et_smtp_pass, "field 'etSmtpPass'", TextInputEditText.class);
    // The SSL entries are bound as TextInputLayout wrappers, not as edit texts.
    target.imapSsl = Utils.findRequiredViewAsType(source, R.id.imap_ssl, "field 'imapSsl'", TextInputLayout.class);
    target.smtpSsl = Utils.findRequiredViewAsType(source, R.id.smtp_ssl, "field 'smtpSsl'", TextInputLayout.class);
    // Optional: splashScreenView stays null when the layout has no splash_screen_view, so the
    // fragment must check it.
    target.splashScreenView = Utils.findOptionalViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
    // Required: binding throws if btn_login is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    SignInManualFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Detaching the listener drops its reference to the fragment after unbind.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
