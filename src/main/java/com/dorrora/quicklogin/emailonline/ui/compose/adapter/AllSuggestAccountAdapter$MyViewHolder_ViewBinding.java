/*
 * Connects a suggestion row's holder to its views. The constructor looks up each required child of
 * the row view and stores it in the holder's fields. It then wires one clickable child to the
 * holder's onClick through a debouncing listener. unbind reverses this by clearing every field and
 * the listener, and it may run only once per binding.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllSuggestAccountAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private AllSuggestAccountAdapter.MyViewHolder target;

    /**
     * Kept so that unbind can remove the click listener installed here.
     */
    private View onClickView;

    @UiThread
    public AllSuggestAccountAdapter$MyViewHolder_ViewBinding(final AllSuggestAccountAdapter.MyViewHolder target,
            View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception that names the field when the row has no view
        // with that id. A layout without one of these views therefore fails when the holder is
        // created, not later.
        target.divTop = Utils.findRequiredView(source, 2131362399, "field 'divTop'");
        target.tvAlphabet = Utils.findRequiredViewAsType(source, 2131363345, "field 'tvAlphabet'", TextView.class);
        target.imvThumbnail = Utils.findRequiredViewAsType(source, 2131362622, "field 'imvThumbnail'", CircleImageView.class);
        target.imvThumbnailLetter = Utils.findRequiredViewAsType(source, 2131362633, "field 'imvThumbnailLetter'", ImageView.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, 2131363397, "field 'tvFullName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, 2131363342, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, 2131362340, "method 'onClick'");
        onClickView = view;
        // The debouncing listener drops rapid repeat clicks and forwards the rest to the holder's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AllSuggestAccountAdapter.MyViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.divTop = null;
        target.tvAlphabet = null;
        target.imvThumbnail = null;
        target.imvThumbnailLetter = null;
        target.tvFullName = null;
        target.tvAddress = null;

        // Removing the listener drops its reference to the holder.
        onClickView.setOnClickListener(null);
        onClickView = null;
    }
}
