/*
 * Binds the confirm button from the dialog's view into the dialog's btnConfirm field and clears it
 * again on unbind, throwing if that view is missing; since unbind nulls its target reference
 * first, a second unbind throws IllegalStateException.
 */
package com.dorrora.quicklogin.emailonline.ui.setting;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dorrora.quicklogin.emailonline.R;

public class ConfirmRatingDialog_ViewBinding implements Unbinder {
    private ConfirmRatingDialog target;

    public ConfirmRatingDialog_ViewBinding(ConfirmRatingDialog target, View source) {
        this.target = target;

        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        ConfirmRatingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnConfirm = null;
    }
}
