/*
 * Binds the output-language dialog's list and search view from its root view into the dialog's
 * fields. unbind nulls them again so the dialog no longer references those views, and it throws if
 * called a second time.
 */
package com.dorrora.quicklogin.emailonline.ui.ai;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.ui.ai.view.MaterialSearchView;

public final class OutputLanguageDialog_ViewBinding implements Unbinder {
  private OutputLanguageDialog target;

  @UiThread
  public OutputLanguageDialog_ViewBinding(OutputLanguageDialog target, View source) {
    this.target = target;

    // Throws if either view is absent or of another type.
    target.rvLanguage = Utils.findRequiredViewAsType(source, 2131363106, "field 'rvLanguage'", RecyclerView.class);
    target.materialSearchView = Utils.findRequiredViewAsType(source, 2131363138, "field 'materialSearchView'", MaterialSearchView.class);
  }

  @Override
  public void unbind() {
    OutputLanguageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLanguage = null;
    target.materialSearchView = null;
  }
}
