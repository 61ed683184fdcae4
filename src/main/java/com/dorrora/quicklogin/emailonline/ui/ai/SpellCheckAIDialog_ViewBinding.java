/*
 * Looks up the spell-check dialog's views by id under the given root and stores each one, cast to
 * its expected type, in the dialog's fields; unbind nulls them all. No click listeners are
 * attached here, so any tap handling for these views lies outside this binding. unbind works once
 * and throws afterwards.
 */
package com.dorrora.quicklogin.emailonline.ui.ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

public final class SpellCheckAIDialog_ViewBinding implements Unbinder {
  private SpellCheckAIDialog target;

  @UiThread
  public SpellCheckAIDialog_ViewBinding(SpellCheckAIDialog target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws an
    // IllegalStateException that names the field.
    target.btnDone = Utils.findRequiredViewAsType(source, 2131362085, "field 'btnDone'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, 2131363021, "field 'progress'", ProgressBar.class);
    target.tvError1 = Utils.findRequiredViewAsType(source, 2131363368, "field 'tvError1'", TextView.class);
    target.tvError2 = Utils.findRequiredViewAsType(source, 2131363369, "field 'tvError2'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, 2131363424, "field 'tvResult'", TextView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, 2131362121, "field 'btnReload'", ImageView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, 2131362069, "field 'btnApply'", MaterialButton.class);
    target.error = Utils.findRequiredViewAsType(source, 2131362449, "field 'error'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpellCheckAIDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind fails at the check above.
    this.target = null;

    target.btnDone = null;
    target.progress = null;
    target.tvError1 = null;
    target.tvError2 = null;
    target.tvResult = null;
    target.btnReload = null;
    target.btnApply = null;
    target.error = null;
  }
}
