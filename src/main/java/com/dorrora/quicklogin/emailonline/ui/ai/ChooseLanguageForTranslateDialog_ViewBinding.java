/*
 * Looks up the translate-language dialog's two text input layouts and its button by id under the
 * given root view and stores them in the dialog's fields. unbind nulls those fields again. Binding
 * must come before unbind, and unbind may run only once.
 */
package com.dorrora.quicklogin.emailonline.ui.ai;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ChooseLanguageForTranslateDialog_ViewBinding implements Unbinder {
  private ChooseLanguageForTranslateDialog target;

  @UiThread
  public ChooseLanguageForTranslateDialog_ViewBinding(ChooseLanguageForTranslateDialog target,
      View source) {
    this.target = target;

    target.textFieldInputLanguage = Utils.findRequiredViewAsType(source, 2131363248, "field 'textFieldInputLanguage'", TextInputLayout.class);
    target.textFieldOutLanguage = Utils.findRequiredViewAsType(source, 2131363249, "field 'textFieldOutLanguage'", TextInputLayout.class);
    target.btnTranslate = Utils.findRequiredViewAsType(source, 2131362144, "field 'btnTranslate'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    ChooseLanguageForTranslateDialog target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textFieldInputLanguage = null;
    target.textFieldOutLanguage = null;
    target.btnTranslate = null;
  }
}
