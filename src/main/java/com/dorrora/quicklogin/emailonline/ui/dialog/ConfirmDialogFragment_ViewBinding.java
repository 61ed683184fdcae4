/*
 * Connects a ConfirmDialogFragment to its inflated layout. The constructor looks up the title
 * text, the checkbox and two buttons by resource id, stores the first two in the fragment's
 * fields, and wires the buttons to the OK and Cancel handlers through debounced click listeners.
 * unbind reverses this and may run only once.
 */
package com.dorrora.quicklogin.emailonline.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmDialogFragment_ViewBinding implements Unbinder {
    private ConfirmDialogFragment target;

    private View viewOk;

    private View viewCancel;

    @UiThread
    public ConfirmDialogFragment_ViewBinding(ConfirmDialogFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if a view is missing or has the wrong type, so a layout that
        // lacks any of these ids fails at bind time.
        target.tvTitleConfirm = Utils.findRequiredViewAsType(source, 2131363453, "field 'tvTitleConfirm'", TextView.class);
        target.cbConfirm = Utils.findRequiredViewAsType(source, 2131362183, "field 'cbConfirm'", CheckBox.class);
        view = Utils.findRequiredView(source, 2131363402, "method 'onTvOkClicked'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvOkClicked();
            }
        });
        view = Utils.findRequiredView(source, 2131363351, "method 'onTvCancelClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleConfirm = null;
        target.cbConfirm = null;

        // Detaching the listeners drops the anonymous classes' reference to the fragment, which
        // they captured through target.
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
