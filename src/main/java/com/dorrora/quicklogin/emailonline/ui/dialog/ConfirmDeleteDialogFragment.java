/*
 * Confirm dialog for deletion: after the base OK handling, it stores a preference to skip future
 * delete confirmations when the checkbox is ticked.
 */
package com.dorrora.quicklogin.emailonline.ui.dialog;

import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference;

public class ConfirmDeleteDialogFragment extends ConfirmDialogFragment {

    @Override
    public void onTvOkClicked() {
        super.onTvOkClicked();
        if (cbConfirm.isChecked()) {
            EmailSharedPreference.INSTANCE.setDontAskConfirmDelete(true);
        }
    }
}
