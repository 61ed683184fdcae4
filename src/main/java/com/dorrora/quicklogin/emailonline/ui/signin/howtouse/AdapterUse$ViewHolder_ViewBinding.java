/*
 * ButterKnife-style binding for AdapterUse.ViewHolder. The constructor finds each view in the row
 * by id, checks its type and stores it in the matching holder field. unbind clears those fields
 * and drops the holder, so the binding can be released only once.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.R;

/**
 * Binds the six views of an item_use row; every one is required.
 */
public class AdapterUse$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null.
   */
  private AdapterUse.ViewHolder target;

  @UiThread
  public AdapterUse$ViewHolder_ViewBinding(AdapterUse.ViewHolder target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing or the
    // view has another type.
    target.tvNumberStep = Utils.findRequiredViewAsType(source, R.id.tvNumberStep, "field 'tvNumberStep'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tvGuide, "field 'tvGuide'", TextView.class);
    target.tvGuide2 = Utils.findRequiredViewAsType(source, R.id.tvGuide2, "field 'tvGuide2'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.guide2 = Utils.findRequiredViewAsType(source, R.id.guide2, "field 'guide2'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AdapterUse.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the null check above.
    this.target = null;

    // Nulling the fields stops the holder from keeping the row's views reachable.
    target.tvNumberStep = null;
    target.tvStep = null;
    target.tvGuide = null;
    target.tvGuide2 = null;
    target.image = null;
    target.guide2 = null;
  }
}
