/*
 * ButterKnife binding for an attachment row holder. The constructor writes the thumbnail, name and
 * size views into the holder and routes delete-button clicks to the holder's onClick, and unbind
 * undoes both so the holder no longer holds the row's views.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.R;

public class AttachFilesReceiveAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AttachFilesReceiveAdapter.MyViewHolder target;

    private View onClickView;

    @UiThread
    public AttachFilesReceiveAdapter$MyViewHolder_ViewBinding(final AttachFilesReceiveAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imvThumbnail, "field 'imvThumbnail'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
        // The source parameter is reused to hold the delete button, which is kept in onClickView
        // so unbind can detach its listener later.
        source = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
        onClickView = source;
        // ButterKnife's debouncing listener drops clicks that arrive before the previous one has
        // been handled, so a quick double tap reaches onClick once.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AttachFilesReceiveAdapter.MyViewHolder target = this.target;
        // A second call to unbind throws here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvThumbnail = null;
        target.tvFileName = null;
        target.tvFileSize = null;

        onClickView.setOnClickListener(null);
        onClickView = null;
    }
}
