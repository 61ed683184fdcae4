/*
 * Fills the account row's view-holder fields by ID when constructed and clears them on unbind.
 * Each lookup fails immediately if the view is missing or, for typed lookups, of another class.
 */
package com.dorrora.quicklogin.emailonline.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.dorrora.quicklogin.emailonline.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountMailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AccountMailAdapter.MyViewHolder target;

  @UiThread
  public AccountMailAdapter$MyViewHolder_ViewBinding(AccountMailAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // rltContainer is found as a plain View, so no type check applies to it.
    target.rltContainer = Utils.findRequiredView(source, R.id.rltContainer, "field 'rltContainer'");
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tvEmailAddress, "field 'tvEmailAddress'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.imvAvatarLetter = Utils.findRequiredViewAsType(source, R.id.imvAvatarLetter, "field 'imvAvatarLetter'", ImageView.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btnRemove, "field 'btnRemove'", ImageButton.class);
    target.cvContainer = Utils.findRequiredViewAsType(source, R.id.cvContainer, "field 'cvContainer'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    AccountMailAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the back reference first makes any later unbind throw instead of nulling fields
    // twice.
    this.target = null;

    // Every field set in the constructor must be cleared here too, so adding a bound field means
    // editing both places and the holder's annotations.
    target.rltContainer = null;
    target.tvFullName = null;
    target.tvEmailAddress = null;
    target.imgAvatar = null;
    target.imvAvatarLetter = null;
    target.btnRemove = null;
    target.cvContainer = null;
  }
}
