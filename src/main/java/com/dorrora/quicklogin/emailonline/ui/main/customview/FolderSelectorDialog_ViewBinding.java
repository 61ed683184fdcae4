/*
 * Connects FolderSelectorDialog to its layout: the constructor finds the title, the list container
 * and the close button in the inflated view and stores them on the dialog, and unbind sets them
 * back to null.
 */
package com.dorrora.quicklogin.emailonline.ui.main.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FolderSelectorDialog_ViewBinding implements Unbinder {
  private FolderSelectorDialog target;

  @UiThread
  public FolderSelectorDialog_ViewBinding(FolderSelectorDialog target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so the layout must contain
    // all three views.
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131363449, "field 'tvTitle'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, 2131362757, "field 'linearLayout'", LinearLayout.class);
    target.btnCloseDialog = Utils.findRequiredViewAsType(source, 2131362624, "field 'btnCloseDialog'", ImageView.class);
  }

  @Override
  public void unbind() {
    FolderSelectorDialog target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.linearLayout = null;
    target.btnCloseDialog = null;
  }
}
