/*
 * Confirm dialog for marking spam: after the base OK handling, it stores a preference to skip
 * future spam confirmations when the checkbox is ticked.
 */
package com.dorrora.quicklogin.emailonline.ui.dialog;

import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference;

public class ConfirmMarkSpamDialogFragment extends ConfirmDialogFragment {

    @Override
    public void onTvOkClicked() {
        super.onTvOkClicked();
        if (cbConfirm.isChecked()) {
            EmailSharedPreference.INSTANCE.setDontAskConfirmSpam(true);
        }
    }
}
