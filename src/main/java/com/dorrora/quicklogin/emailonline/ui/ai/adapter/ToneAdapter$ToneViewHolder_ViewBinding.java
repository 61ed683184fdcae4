package com.dorrora.quicklogin.emailonline.ui.ai.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.ai.view.OptionAIView;

/**
 * Binds the one option view of an item_tone row; the click is set by the holder itself.
 */
public class ToneAdapter$ToneViewHolder_ViewBinding implements Unbinder {
  private ToneAdapter.ToneViewHolder target;

  @UiThread
  public ToneAdapter$ToneViewHolder_ViewBinding(ToneAdapter.ToneViewHolder target, View source) {
    this.target = target;

    target.optionTone = Utils.findRequiredViewAsType(source, R.id.optionTone, "field 'optionTone'", OptionAIView.class);
  }

  @Override
  public void unbind() {
    ToneAdapter.ToneViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionTone = null;
  }
}
