/*
 * Filter behind the suggestion dropdown. performFiltering matches the query against each contact's
 * search text and collects the matching contacts. publishResults then replaces the adapter's
 * contents with them. It reads and writes the adapter's lists directly, so filterAccounts and
 * allAccounts must stay index-aligned.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.adapter;

import android.widget.Filter;

import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;

import java.util.ArrayList;

class SuggestAccountAdapter$1 extends Filter {

    /**
     * Set by the adapter right after construction; every method uses it.
     */
    SuggestAccountAdapter adapter;

    SuggestAccountAdapter$1() {
    }

    @Override
    public CharSequence convertResultToString(Object object) {
        // A chosen suggestion is entered as the contact's email address.
        return ((Contact) object).email; }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        if (constraint != null) {
            // The result list is the adapter's own filteredAccounts, cleared and refilled on each
            // query.
            adapter.filteredAccounts.clear();
            String search = MyTextUtils.normalizeForSearch(constraint.toString().toLowerCase());
            for (int i = 0; i < adapter.filterAccounts.size(); i ++) {
                SuggestAccountAdapter.FilterAccount filterRecipient = (SuggestAccountAdapter.FilterAccount) adapter.filterAccounts.get(i);
                if (filterRecipient.getText().contains(search) || filterRecipient.getText().contains(search)) {
                    // Uses the same index into allAccounts, because the search text at index i was
                    // built from the contact at index i. For example, the query "Ann" becomes
                    // "ann" after lowercasing and normalization, and matches a search text that
                    // starts with "ann lee".
                    adapter.filteredAccounts.add((Contact) adapter.allAccounts.get(i));
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = adapter.filteredAccounts;
            filterResults.count = adapter.filteredAccounts.size();
            return filterResults;
        }
        else {
            // A null query gives empty results, and publishResults then leaves the dropdown
            // cleared.
            return new FilterResults();
        }
    }

    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
        // Clears first, so a query with no matches empties the list.
        adapter.clear();
        if (results != null && results.count > 0) {
            adapter.addAll((ArrayList)results.values);
        }
        adapter.notifyDataSetChanged();
    }
}
