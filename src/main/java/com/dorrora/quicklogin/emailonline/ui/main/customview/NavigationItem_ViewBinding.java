/*
 * Connects NavigationItem to its layout. The constructor finds the icon, the text and the parent
 * layout in the source view and assigns them, throwing if any is missing or has another type.
 * unbind sets them back to null and throws if called a second time.
 */
package com.dorrora.quicklogin.emailonline.ui.main.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavigationItem_ViewBinding implements Unbinder {
  private NavigationItem target;

  @UiThread
  public NavigationItem_ViewBinding(NavigationItem target, View source) {
    this.target = target;

    target.navIcon = Utils.findRequiredViewAsType(source, 2131362909, "field 'navIcon'", ImageView.class);
    target.navText = Utils.findRequiredViewAsType(source, 2131362912, "field 'navText'", TextView.class);
    target.navParent = Utils.findRequiredViewAsType(source, 2131362911, "field 'navParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NavigationItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the null check above.
    this.target = null;

    target.navIcon = null;
    target.navText = null;
    target.navParent = null;
  }
}
