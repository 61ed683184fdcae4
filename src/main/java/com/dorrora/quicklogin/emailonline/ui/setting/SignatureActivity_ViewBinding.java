/*
 * Connects SignatureActivity to its layout. The constructor looks up the toolbar and two text
 * views by id and writes them into the activity's fields. It also wires the change row, through a
 * debouncing listener, to the activity's onClick. unbind undoes all of this once.
 */
package com.dorrora.quicklogin.emailonline.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  /**
   * Held only so unbind can detach the listener it was given.
   */
  private View viewSignature;

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, 2131363293, "field 'mToolbar'", Toolbar.class);
    target.tvYourMail = Utils.findRequiredViewAsType(source, 2131363469, "field 'tvYourMail'", TextView.class);
    target.tvYourSignature = Utils.findRequiredViewAsType(source, 2131363470, "field 'tvYourSignature'", TextView.class);
    // A required lookup fails at once if the id is absent from the layout, rather than leaving a
    // null field.
    view = Utils.findRequiredView(source, 2131362781, "method 'onClick'");
    viewSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    // Clearing target below makes a second unbind throw here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvYourMail = null;
    target.tvYourSignature = null;

    viewSignature.setOnClickListener(null);
    viewSignature = null;
  }
}
