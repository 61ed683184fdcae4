package com.dorrora.quicklogin.emailonline.ui.ai.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.dorrora.quicklogin.emailonline.R;

/**
 * Binds the three views of layout_item_ai_option; every one is required.
 */
public class OptionAIView_ViewBinding implements Unbinder {
  private OptionAIView target;

  @UiThread
  public OptionAIView_ViewBinding(OptionAIView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.itemOption = Utils.findRequiredViewAsType(source, R.id.itemOption, "field 'itemOption'", MaterialCardView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    OptionAIView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.itemOption = null;
    target.img = null;
  }
}
