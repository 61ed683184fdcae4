/*
 * Sets the fragment's RecyclerView field from a given view tree when constructed, then clears it
 * in unbind, which succeeds only once per binding.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHowUse_ViewBinding implements Unbinder {
  private FragmentHowUse target;

  @UiThread
  public FragmentHowUse_ViewBinding(FragmentHowUse target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes this lookup throw, so construction never leaves rvUse
    // unset.
    target.rvUse = Utils.findRequiredViewAsType(source, 2131363108, "field 'rvUse'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentHowUse target = this.target;
    // A nulled target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUse = null;
  }
}
