package com.dorrora.quicklogin.emailonline.ui.ai.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.R;

/**
 * Binds the four views of an item_change_language row; the row click is set by the holder itself.
 */
public class ChangeOutputLanguageAdapter$ChangeLanguageViewHolder_ViewBinding implements Unbinder {
  private ChangeOutputLanguageAdapter.ChangeLanguageViewHolder target;

  @UiThread
  public ChangeOutputLanguageAdapter$ChangeLanguageViewHolder_ViewBinding(
      ChangeOutputLanguageAdapter.ChangeLanguageViewHolder target, View source) {
    this.target = target;

    target.cbCountry = Utils.findRequiredViewAsType(source, R.id.cbCountry, "field 'cbCountry'", CheckBox.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    target.llItemChangeLanguage = Utils.findRequiredViewAsType(source, R.id.llItemChangeLanguage, "field 'llItemChangeLanguage'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeOutputLanguageAdapter.ChangeLanguageViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCountry = null;
    target.ivFlag = null;
    target.llItemChangeLanguage = null;
    target.tvCountry = null;
  }
}
