/*
 * Binds the list field and the add-account click of AllAccountDialog to a view hierarchy, and
 * undoes both on unbind. The dialog creates it through ButterKnife.bind and releases it in
 * onDestroyView.
 */
package com.dorrora.quicklogin.emailonline.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dorrora.quicklogin.emailonline.R;

public class AllAccountDialog_ViewBinding implements Unbinder {
    private AllAccountDialog target;
    private View clickView;

    public AllAccountDialog_ViewBinding(final AllAccountDialog allAccountDialog, View view) {
        target = allAccountDialog;
        allAccountDialog.rvAllAccounts = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rv_accounts, "field 'rvAllAccounts'", RecyclerView.class);
        clickView = Utils.findRequiredView(view, R.id.lnl_add_account, "method 'onClick'");
        // The debouncing listener drops taps that follow too closely on the previous one before
        // forwarding them to onClick.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allAccountDialog.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AllAccountDialog allAccountDialog = target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (allAccountDialog != null) {
            target = null;
            allAccountDialog.rvAllAccounts = null;
            clickView.setOnClickListener(null);
            clickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
