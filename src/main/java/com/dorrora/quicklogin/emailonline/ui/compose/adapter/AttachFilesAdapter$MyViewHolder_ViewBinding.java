/*
 * Connects an attachment row's holder to its views. The constructor stores the thumbnail, name and
 * size views in the holder. It routes clicks on two separate child views to the same holder
 * onClick through debouncing listeners, and the holder tells them apart by view id. unbind clears
 * the fields and both listeners, and throws if called a second time.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttachFilesAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private AttachFilesAdapter.MyViewHolder target;

    private View onClickView;
    /**
     * The second click target, kept so that unbind can detach its listener.
     */
    private View onDeleteView;

    @UiThread
    public AttachFilesAdapter$MyViewHolder_ViewBinding(final AttachFilesAdapter.MyViewHolder target,
            View source) {
        this.target = target;

        View view;
        target.imvThumbnail = Utils.findRequiredViewAsType(source, 2131362640, "field 'imvThumbnail'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, 2131363397, "field 'tvFileName'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, 2131363432, "field 'tvFileSize'", TextView.class);
        view = Utils.findRequiredView(source, 2131362340, "method 'onClick'");
        onClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both listeners forward to one method, so the view passed in is the only thing that
        // separates the two actions.
        view = Utils.findRequiredView(source, 2131362083, "method 'onClick'");
        onDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AttachFilesAdapter.MyViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvThumbnail = null;
        target.tvFileName = null;
        target.tvFileSize = null;

        onClickView.setOnClickListener(null);
        onClickView = null;

        onDeleteView.setOnClickListener(null);
        onDeleteView = null;
    }
}
