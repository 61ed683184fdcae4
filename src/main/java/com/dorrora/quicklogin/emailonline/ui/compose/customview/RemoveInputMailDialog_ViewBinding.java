/*
 * Butter Knife binding for RemoveInputMailDialog. The constructor finds the four display views and
 * the remove button in the inflated view, assigns the views to the dialog's fields, and routes
 * button clicks to the dialog's onClick. unbind clears those fields and the button's listener, and
 * may run only once.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.adslib.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RemoveInputMailDialog_ViewBinding implements Unbinder {
  private RemoveInputMailDialog target;

  private View removeView;

  @UiThread
  public RemoveInputMailDialog_ViewBinding(RemoveInputMailDialog target, View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.imvLetter = Utils.findRequiredViewAsType(source, R.id.imv_letter, "field 'imvLetter'", ImageView.class);
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
    target.tvEmailAdress = Utils.findRequiredViewAsType(source, R.id.tv_email_adress, "field 'tvEmailAdress'", TextView.class);
    // findRequiredView throws if the id is absent. The button is kept in a field so that unbind
    // can remove its listener.
    View view = Utils.findRequiredView(source, R.id.btn_remove, "method 'onClick'");
    removeView = view;
    // The debouncing listener drops clicks that come right after another, so a fast double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoveInputMailDialog target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws rather than running on
    // null fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgAvatar = null;
    target.imvLetter = null;
    target.tvDisplayName = null;
    target.tvEmailAdress = null;

    removeView.setOnClickListener(null);
    removeView = null;
  }
}
