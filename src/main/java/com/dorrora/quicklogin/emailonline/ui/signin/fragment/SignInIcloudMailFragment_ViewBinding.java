/*
 * Extends the password-fragment binding with one more view. The superclass constructor binds its
 * fields and clicks first; then tvGeneratePass is looked up. unbind clears this field before
 * calling super.unbind, which clears the rest.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public final class SignInIcloudMailFragment_ViewBinding extends SignInWithPasswordFragment_ViewBinding {
  /**
   * Kept apart from the superclass's private target so each level makes its own already-cleared
   * check.
   */
  private SignInIcloudMailFragment target2;

  @UiThread
  public SignInIcloudMailFragment_ViewBinding(SignInIcloudMailFragment target2, View source) {
    super(target2, source);

    this.target2 = target2;

    target2.tvGeneratePass = Utils.findRequiredViewAsType(source, 2131363374, "field 'tvGeneratePass'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInIcloudMailFragment target2 = this.target2;
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.tvGeneratePass = null;

    super.unbind();
  }
}
