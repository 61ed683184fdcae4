/*
 * Runs one recipient field of the compose screen, with the recipients list as the model and the
 * llRecipients rows as its mirror. Typed text becomes a recipient through commitInput when the
 * user presses next or done, types a comma, semicolon or space, or leaves the input. Picking a
 * suggestion, picking from the all-contacts dialog, or a caller using the add and set methods also
 * adds recipients, and all of these go through addRecipient, which skips addresses already
 * present. Tapping a row opens RemoveInputMailDialog, and its confirmation removes both the entry
 * and its row. The contacts list, loaded once from the database, feeds suggestions, name lookup
 * and the full list.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.ui.compose.adapter.AllSuggestAccountAdapter;
import com.dorrora.quicklogin.emailonline.ui.compose.adapter.SuggestAccountAdapter;
import com.dorrora.quicklogin.emailonline.utils.EmailUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One recipient field of the compose screen: the chosen contacts as ItemInputMailView rows, an
 * input with suggestions from the Contact table, and a button that lists all contacts. Tapping a
 * contact asks to remove it.
 */
public class InputMoreMailsView extends LinearLayout implements ItemInputMailView.ItfInputMailViewListener,
        RemoveInputMailDialog.ItfRemoveInputMailListener, AllSuggestAccountAdapter.ItfAllSuggestAccountListener {

    /**
     * Each entry here has exactly one row in llRecipients tagged with that same Contact object,
     * and every add, clear and remove updates both together.
     */
    private final List<Contact> recipients = new ArrayList<>();
    /**
     * Empty until the database callback replaces it, so until then findName gives null and the
     * all-contacts list shows nothing.
     */
    private List<Contact> contacts = new ArrayList<>();

    private LinearLayout llRecipients;
    private AutoCompleteTextView edtInputMail;
    private ImageButton btnAllContacts;

    private Dialog allContactsDialog;
    private AllSuggestAccountAdapter allSuggestAccountAdapter;

    public InputMoreMailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_input_more_mails, this, true);
        llRecipients = findViewById(R.id.ll_recipients);
        edtInputMail = findViewById(R.id.edt_input_mail);
        btnAllContacts = findViewById(R.id.btn_all_contacts);

        // A typed address becomes a contact on next/done, on a separator, or when the field is left.
        edtInputMail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning true consumes the action, so the keyboard stays on this field after a
                // commit; invalid text returns false and the default action runs.
                return commitInput();
            }
            return false;
        });
        edtInputMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // commitInput clears the text, which runs this watcher again with an empty string
                // that ends with no separator, so there is no loop; invalid text keeps its
                // separator.
                if (text.endsWith(",") || text.endsWith(";") || text.endsWith(" ")) {
                    commitInput();
                }
            }
        });
        edtInputMail.setOnFocusChangeListener((v, hasFocus) -> {
            // Stops a valid address typed last from being lost when the user moves to another
            // field.
            if (!hasFocus) commitInput();
        });
        edtInputMail.setOnItemClickListener((parent, view, position, id) -> {
            Contact contact = (Contact) parent.getItemAtPosition(position);
            // The widget has already written the chosen item's text into the input, so it is
            // cleared before the contact is added.
            edtInputMail.setText("");
            addRecipient(contact.email, contact.name);
        });
        btnAllContacts.setOnClickListener(v -> showAllContacts());

        // The layout preview has no database to read.
        if (!isInEditMode()) {
            loadContacts();
        }
    }

    private void loadContacts() {
        RoomDbHelper.getInstance().getContacts(list -> {
            // Copied so that sorting does not touch the list the callback handed over.
            contacts = new ArrayList<>(list);
            // Sorted by display text, as the letter headers of the full list need
            Collections.sort(contacts, (a, b) -> a.getDisplayInfo().compareToIgnoreCase(b.getDisplayInfo()));
            // Suggestions exist only after the load finishes; the adapter gets the sorted list.
            edtInputMail.setAdapter(new SuggestAccountAdapter(getContext(), contacts, true));
        });
    }

    /**
     * Turns the typed text into a contact when it is an address. Returns true when it did.
     */
    private boolean commitInput() {
        String text = edtInputMail.getText().toString().replace(",", "").replace(";", "").trim();
        if (TextUtils.isEmpty(text) || !EmailUtils.isValidEmail(text)) {
            return false;
        }
        edtInputMail.setText("");
        // The name comes from the loaded contacts when an address matches, else null.
        addRecipient(text, findName(text));
        return true;
    }

    private String findName(String email) {
        // Matching ignores case, and the first match wins.
        for (Contact contact : contacts) {
            if (contact.email.equalsIgnoreCase(email)) return contact.name;
        }
        return null;
    }

    private boolean contains(List<Contact> list, String email) {
        // A null list counts as empty, and contacts without an address never match.
        if (list == null) return false;
        for (Contact contact : list) {
            if (contact.email != null && contact.email.equalsIgnoreCase(email)) return true;
        }
        return false;
    }

    /**
     * Text left in the input that is not an address.
     */
    public boolean hasInvalidInput() {
        commitInput();
        return !TextUtils.isEmpty(edtInputMail.getText().toString().trim());
    }

    /**
     * The chosen contacts, with an address still in the input.
     */
    public List<Contact> getRecipients() {
        // As a side effect, a valid address still in the input is moved into the list. The
        // returned list is a new one, so callers cannot change the field's list, but its Contact
        // objects are shared.
        commitInput();
        return new ArrayList<>(recipients);
    }

    // An address already in the field is not added twice
    public void addRecipient(String email, String name) {
        if (TextUtils.isEmpty(email) || contains(recipients, email)) return;
        Contact contact = new Contact(email, name);
        recipients.add(contact);
        ItemInputMailView itemView = new ItemInputMailView(getContext(), null);
        itemView.setText(contact);
        itemView.setItfInputMailViewListener(this);
        // The tag lets onContactClicked and onContactRemoveConfirmed find this row again through
        // findViewWithTag.
        itemView.setTag(contact);
        llRecipients.addView(itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Appends to the current recipients without clearing them; excluded is matched by address,
     * ignoring case.
     */
    public void addRecipients(List<Contact> list, Contact excluded) {
        for (Contact contact : list) {
            if (excluded != null && contact.email.equalsIgnoreCase(excluded.email)) continue;
            addRecipient(contact.email, contact.name);
        }
    }

    public void setRecipients(List<Contact> list) {
        clearRecipients();
        // A null list leaves the field empty.
        if (list == null) return;
        for (Contact contact : list) {
            addRecipient(contact.email, contact.name);
        }
    }

    /**
     * Replaces the field with list minus the addresses in excluded.
     */
    public void setCcRecipients(List<Contact> list, List<Contact> excluded) {
        // Here list must not be null, while excluded may be, since contains treats null as empty.
        clearRecipients();
        for (Contact contact : list) {
            if (contains(excluded, contact.email)) continue;
            addRecipient(contact.email, contact.name);
        }
    }

    private void clearRecipients() {
        recipients.clear();
        llRecipients.removeAllViews();
    }

    @Override
    public void onContactClicked(Contact contact) {
        // Without a FragmentActivity the dialog has no fragment manager, so the tap does nothing.
        FragmentActivity activity = findActivity();
        if (activity == null || contact == null) return;
        View itemView = llRecipients.findViewWithTag(contact);
        int[] location = new int[2];
        (itemView != null ? itemView : this).getLocationOnScreen(location);
        RemoveInputMailDialog dialog = RemoveInputMailDialog.newInstance(contact, location[1]);
        dialog.setRemoveListener(this);
        dialog.show(activity.getSupportFragmentManager(), "RemoveInputMailDialog");
    }

    /**
     * The dialog gets a copy of the contact, so the row is found by address.
     */
    @Override
    public void onContactRemoveConfirmed(Contact contact) {
        // Only the first match is removed, and addRecipient keeps addresses unique, so there is at
        // most one.
        for (int i = 0; i < recipients.size(); i++) {
            Contact recipient = recipients.get(i);
            if (recipient.email.equalsIgnoreCase(contact.email)) {
                recipients.remove(i);
                // Looks up the row by the stored entry, since that object is what addRecipient set
                // as the tag.
                View itemView = llRecipients.findViewWithTag(recipient);
                if (itemView != null) llRecipients.removeView(itemView);
                break;
            }
        }
    }

    //region ------------ ALL CONTACTS ---------------
    /**
     * All contacts with a search bar; picking one adds it and closes the list.
     */
    private void showAllContacts() {
        // A new dialog and adapter are built on each open and replace the fields, which
        // onAccountSelected and the search listener use.
        allContactsDialog = new Dialog(getContext(), R.style.AppTheme);
        allContactsDialog.setContentView(R.layout.dialog_all_suggest_account);
        SearchViewCustom searchView = allContactsDialog.findViewById(R.id.search_view_contacts);
        RecyclerView rvContacts = allContactsDialog.findViewById(R.id.rv_all_contacts);
        allSuggestAccountAdapter = new AllSuggestAccountAdapter(contacts);
        allSuggestAccountAdapter.setListener(this);
        rvContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContacts.setAdapter(allSuggestAccountAdapter);
        searchView.setItfMySearchViewListener(new SearchViewCustom.ItfMySearchViewListener() {
            @Override
            public void onSearchAction(int position) {
            }

            @Override
            public void onQueryChanged(String content) {
                // Each query change replaces the rows with a fresh filter of all contacts.
                allSuggestAccountAdapter.setItems(filterContacts(content));
            }

            @Override
            public void onCloseRequested(boolean isClose) {
                allContactsDialog.dismiss();
            }
        });
        allContactsDialog.show();
    }

    private List<Contact> filterContacts(String query) {
        // A blank query returns the contacts list itself rather than a copy.
        String search = MyTextUtils.normalizeForSearch(query.trim().toLowerCase());
        if (search.isEmpty()) return contacts;
        List<Contact> result = new ArrayList<>();
        for (Contact contact : contacts) {
            // Matches display text and address, so a query that is part of the domain also finds
            // the contact.
            String text = MyTextUtils.normalizeForSearch((contact.getDisplayInfo() + " " + contact.email).toLowerCase());
            if (text.contains(search)) result.add(contact);
        }
        return result;
    }

    @Override
    public void onAccountSelected(Contact contact) {
        addRecipient(contact.email, contact.name);
        // The dialog closes even when addRecipient skipped a duplicate.
        if (allContactsDialog != null) allContactsDialog.dismiss();
    }
    //endregion

    private FragmentActivity findActivity() {
        Context context = getContext();
        // Walks through any wrappers, such as a themed context, down to the activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
