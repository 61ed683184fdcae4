/*
 * Supplies contact suggestions to a dropdown, showing each as a row with display text, address and
 * a letter avatar in a compact or full layout. It keeps three lists: every contact, a search text
 * for each at the same index, and the current matches. Its filter uses them to rewrite the
 * displayed items on each query.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SuggestAccountAdapter extends ArrayAdapter<Contact> {

    /**
     * Copy of the contacts taken at construction; index i here matches index i in filterAccounts.
     */
    List allAccounts;
    List filteredAccounts;
    /**
     * One search text per contact, in the same order as allAccounts.
     */
    ArrayList filterAccounts;
    Filter filter;
    private boolean compact;

    protected SuggestAccountAdapter() {
        super( null, 0);
    }

    /**
     * The dropdown starts empty and is filled by the filter; each contact's search text is its
     * display text and address, normalized the way the filter normalizes the query.
     */
    public SuggestAccountAdapter(Context context, List<Contact> contacts, boolean compact) {
        // The list given to super is the one that clear and addAll change; no contacts are put in
        // it here.
        super(context, 0, new ArrayList<Contact>());
        this.compact = compact;
        allAccounts = new ArrayList<>(contacts);
        filteredAccounts = new ArrayList<>();
        filterAccounts = new ArrayList<>();
        for (Contact contact : contacts) {
            FilterAccount filterAccount = new FilterAccount();
            // For example, display text "Ann Lee" becomes "ann lee " followed by the lowercased
            // address, then normalized, so a query can match either part.
            filterAccount.text = MyTextUtils.normalizeForSearch((contact.getDisplayInfo() + " " + contact.email).toLowerCase());
            filterAccounts.add(filterAccount);
        }
        // The filter gets this adapter through a field rather than its constructor, so the field
        // is set before the filter is stored.
        SuggestAccountAdapter$1 accountFilter = new SuggestAccountAdapter$1();
        accountFilter.adapter = this;
        filter = accountFilter;
    }

    @Override
    public View getView(int position, View frontItem, ViewGroup parent) {
        Contact contact = getItem(position);
        // Reuses a recycled row when one is given. compact is fixed at construction, so every row
        // of one adapter uses the same layout.
        if (frontItem == null)
            frontItem = LayoutInflater.from(getContext()).inflate(compact ? R.layout.item_suggest_account_compact : R.layout.item_suggest_account, parent, false);
        TextView tvFullName = frontItem.findViewById(R.id.tvFileName);
        TextView tvAddress = frontItem.findViewById(R.id.tvAddressMail);
        MyViewUtils.styleTextViews(tvFullName, tvAddress);
        ImageView imvThumbnailLetter = frontItem.findViewById(R.id.imvThumbnailLetter);
        tvFullName.setText(contact.getDisplayInfo());
        tvAddress.setText(contact.email);
        MyViewUtils.setLetterAvatar(imvThumbnailLetter, contact.getDisplayInfo());
        return frontItem;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    class FilterAccount {
        String text;

        public String getText() {
            return text;
        }
    }

}
