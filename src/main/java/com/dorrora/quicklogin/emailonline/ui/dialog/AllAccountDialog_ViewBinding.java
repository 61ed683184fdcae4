package com.dorrora.quicklogin.emailonline.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b1.b_2;
import b1.c_2;

import butterknife.Unbinder;

import com.dorrora.quicklogin.emailonline.R;

/**
 * Binds rv_accounts to rvAllAccounts and routes clicks on lnl_add_account to the dialog's onClick.
 * unbind undoes both.
 */
public class AllAccountDialog_ViewBinding implements Unbinder {
    private AllAccountDialog target;
    private View clickView;

    public AllAccountDialog_ViewBinding(final AllAccountDialog allAccountDialog, View view) {
        target = allAccountDialog;
        allAccountDialog.rvAllAccounts = (RecyclerView) c_2.e(view, R.id.rv_accounts, "field 'rvAllAccounts'", RecyclerView.class);
        clickView = c_2.d(view, R.id.lnl_add_account, "method 'onClick'");
        clickView.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                allAccountDialog.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AllAccountDialog allAccountDialog = target;
        // target is the marker for a live binding. A second unbind finds it null and throws rather
        // than silently passing.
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
