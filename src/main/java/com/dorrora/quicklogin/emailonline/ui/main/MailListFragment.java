package com.dorrora.quicklogin.emailonline.ui.main;

import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.ui.main.adapter.DraftMailAdapter;
import com.dorrora.quicklogin.emailonline.ui.main.adapter.MailAdapter;

/**
 * The main screen's list: the mails of the folder and filter chosen in MainMailActivity. Drafts
 * show their recipients instead of the sender.
 */
public class MailListFragment extends MailFragment {

    @Override
    protected MailAdapter createAdapter() {
        // Only the drafts folder gets DraftMailAdapter. Every other folder type uses
        // MailFragment's default adapter.
        if (getFolderType() == AccountManager.FolderType.DRAFTS) {
            return new DraftMailAdapter(requireActivity());
        }
        return super.createAdapter();
    }
}
