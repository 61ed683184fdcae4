/*
 * Connects a ListAccountViewHolder to the views of its account row. The constructor looks up each
 * view by id inside the source view and stores it in the holder's fields, and unbind sets those
 * fields back to null. The binding keeps its target only until unbind, so a second unbind is
 * refused.
 */
package com.dorrora.quicklogin.emailonline.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of a list_item_account row; the click is set by the holder itself.
 */
public class ListAccountAdapter$ListAccountViewHolder_ViewBinding implements Unbinder {
  private ListAccountAdapter.ListAccountViewHolder target;

  @UiThread
  public ListAccountAdapter$ListAccountViewHolder_ViewBinding(ListAccountAdapter.ListAccountViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at once, naming the field, when the id is missing from the row
    // or the view has another type.
    target.tvAccountEmail = Utils.findRequiredViewAsType(source, R.id.tv_account_email, "field 'tvAccountEmail'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.imgProfileLetter = Utils.findRequiredViewAsType(source, R.id.img_profile_letter, "field 'imgProfileLetter'", ImageView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ListAccountAdapter.ListAccountViewHolder target = this.target;
    // After the first unbind the target is null, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountEmail = null;
    target.ivSelected = null;
    target.imgProfileLetter = null;
    target.imgProfile = null;
    target.rlContent = null;
  }
}
