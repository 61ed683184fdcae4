/*
 * Specializes SearchFragment so the search is preset to the From field with the host activity's
 * stored address, and results are shown through SearchMailsOfAccountAdapter.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.contact.search;

import com.dorrora.quicklogin.emailonline.ui.main.adapter.MailAdapter;
import com.dorrora.quicklogin.emailonline.ui.main.search.SearchBy;
import com.dorrora.quicklogin.emailonline.ui.main.SearchFragment;

public class SearchMailsOfAccountFragment extends SearchFragment {
    @Override
    protected void setupSearchParams() {
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        String fromEmail = ((SearchMailOfAccountActivity) getActivity()).searchEmail;
        searchView.setSearchBy(SearchBy.FROM);
        searchView.setText(fromEmail);
    }

    @Override
    protected MailAdapter createAdapter() {
        return new SearchMailsOfAccountAdapter(requireActivity());
    }
}
