/*
 * Hosts a search screen that lists inbox mails sent from one address. It points the shared
 * MainViewModel folder at the current account's inbox, adds the search fragment, and keeps the
 * address taken from the launching Intent in a public field.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.contact.search;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity;
import com.dorrora.quicklogin.emailonline.ui.main.viewmodel.MainViewModel;

public class SearchMailOfAccountActivity extends BaseActivity {

    public String searchEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_mails_of_contact);

        // The list reads its folder from MainViewModel, as under MainMailActivity: the sender's
        // mails are searched in the inbox.
        new ViewModelProvider(this).get(MainViewModel.class).currentFolderApiName
                .setValue(AccountManager.getCurrentAccount().getFolderNameInbox());
        addFragment(R.id.fragment_container_view, new SearchMailsOfAccountFragment());
        // The value is null if the Intent lacks this extra. The fragment reads this field through
        // its host, so it must be set before the fragment's search setup runs.
        searchEmail = getIntent().getStringExtra("EX_EMAIL_SEARCH_MAILS_OF_ACC");
    }
}
