/*
 * Extends the compose binding with one debounced click listener on the show-detail button, which
 * calls ReplyActivity.onClick. The base constructor binds all shared views first. unbind removes
 * this class's listener and then runs the base unbind, and a second call throws.
 */
package com.dorrora.quicklogin.emailonline.ui.compose;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.R;

public class ReplyActivity_ViewBinding extends ComposeMailActivity_ViewBinding {
    private ReplyActivity target;
    private View onClickView;

    @UiThread
    public ReplyActivity_ViewBinding(ReplyActivity target, View source) {
        super(target, source);
        this.target = target;

        View btnShowDetailMail = Utils.findRequiredView(source, R.id.btn_show_detail, "method 'onClick'");
        onClickView = btnShowDetailMail;
        btnShowDetailMail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // This class keeps its own target, so this check catches a repeated unbind before the base
        // class runs its own check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        onClickView.setOnClickListener(null);
        onClickView = null;

        super.unbind();
    }
}
