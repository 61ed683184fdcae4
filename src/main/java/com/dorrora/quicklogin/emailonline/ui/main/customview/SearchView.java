/*
 * Inflates the search bar and reports its state to a SearchListener. Every report carries the same
 * five values: trimmed text, search type, whether the options panel is open, the exact-match box,
 * and a folder. That folder is the one picked in the folder dialog, else the current folder of the
 * activity's MainViewModel, read at the moment of the report. The search type is the index of the
 * checked radio button in SEARCH_TYPE_IDS, so setSearchBy and SearchBy must keep that order. The
 * host must be a FragmentActivity, since the folder lookup and the dialog both cast the context to
 * one.
 */
package com.dorrora.quicklogin.emailonline.ui.main.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.ui.main.search.SearchBy;
import com.dorrora.quicklogin.emailonline.ui.main.viewmodel.MainViewModel;

/**
 * Search bar over the mail list: the text and what it is matched against (all, subject, from,
 * to). The options button opens the advanced part: the folder searched on the server and an
 * exact-match switch. Each change of the text is reported; the keyboard's search key and the
 * search button ask for a server search.
 */
public class SearchView extends LinearLayout {

    public interface SearchListener {
        void onSearchTypeChanged(int newType);

        void onSearchFromKeyboard(String text, int searchType, boolean advanceSearch, boolean isExactSearch, String folderApiName);

        void onSearchTextChanged(String text, int searchType, boolean advanceSearch, boolean isExactSearch, String folderApiName);

        void onSearch(String text, int searchType, boolean advanceSearch, boolean isExactSearch, String folderApiName);

        void onBackClicked();
    }

    // Radio buttons in SearchBy order, so a button's index is the search type.
    private static final int[] SEARCH_TYPE_IDS = {R.id.rbSearchAll, R.id.rbSearchSubject, R.id.rbSearchFrom, R.id.rbSearchTo};

    /**
     * Looked up once here with findViewById; every handler below works on these same views.
     */
    private final EditText edtSearch;
    private final View btnClear;
    private final View layoutOptions;
    private final RadioGroup rgSearchType;
    private final TextView tvFolder;
    private final CheckBox cbExactSearch;

    private SearchListener listener;
    /**
     * Starts at ALL; changed only by the radio listener, so setSearchBy updates it through that
     * path.
     */
    private int searchType = SearchBy.ALL.ordinal();
    // Null until a folder is picked: the search then runs on the folder the list shows.
    private String folderApiName;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_main_search, this);
        edtSearch = findViewById(R.id.edtSearch);
        btnClear = findViewById(R.id.btnClearSearch);
        layoutOptions = findViewById(R.id.layoutSearchOptions);
        rgSearchType = findViewById(R.id.rgSearchType);
        tvFolder = findViewById(R.id.tvSearchFolder);
        cbExactSearch = findViewById(R.id.cbExactSearch);

        // The back, go and options buttons, the clear button and the folder label are wired here;
        // go and the keyboard's search key send identical arguments.
        findViewById(R.id.btnSearchBack).setOnClickListener(v -> {
            if (listener != null) listener.onBackClicked();
        });
        findViewById(R.id.btnSearchGo).setOnClickListener(v -> {
            if (listener != null)
                listener.onSearch(getSearchString(), searchType, isAdvanceSearch(), cbExactSearch.isChecked(), getFolderApiName());
        });
        findViewById(R.id.btnSearchOptions).setOnClickListener(v -> toggleOptions());
        btnClear.setOnClickListener(v -> setText(""));
        tvFolder.setOnClickListener(v -> selectFolder());

        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the field handles them itself.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            if (listener != null)
                listener.onSearchFromKeyboard(getSearchString(), searchType, isAdvanceSearch(), cbExactSearch.isChecked(), getFolderApiName());
            return true;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button follows the raw length while the report uses trimmed text, so "  "
                // shows the clear button but reports an empty string.
                btnClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (listener != null)
                    listener.onSearchTextChanged(getSearchString(), searchType, isAdvanceSearch(), cbExactSearch.isChecked(), getFolderApiName());
            }
        });
        // Checked before the change listener is set, so the starting type is not reported.
        rgSearchType.check(SEARCH_TYPE_IDS[searchType]);
        rgSearchType.setOnCheckedChangeListener((group, checkedId) -> {
            for (int type = 0; type < SEARCH_TYPE_IDS.length; type++) {
                // The type != searchType test keeps a recheck of the current button from reporting
                // again.
                if (SEARCH_TYPE_IDS[type] == checkedId && type != searchType) {
                    searchType = type;
                    if (listener != null) listener.onSearchTypeChanged(type);
                }
            }
        });
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        // Fires afterTextChanged, so setText("") from the clear button also reports empty text to
        // the listener.
        edtSearch.setText(text);
        edtSearch.setSelection(edtSearch.length());
    }

    public void setSearchBy(SearchBy searchBy) {
        rgSearchType.check(SEARCH_TYPE_IDS[searchBy.ordinal()]);
    }

    /**
     * Puts the cursor in the search field with the keyboard up.
     */
    public void activate() {
        // Refreshed here since the list's folder may have changed while the bar was closed.
        tvFolder.setText(getFolderDisplayName(getFolderApiName()));
        edtSearch.requestFocus();
        MyViewUtils.p(getContext(), edtSearch);
    }

    public String getSearchString() {
        return edtSearch.getText().toString().trim();
    }

    public int getSearchType() {
        return searchType;
    }

    private boolean isAdvanceSearch() {
        // Advanced means only that the options panel is open; a picked folder and the exact box
        // are still sent when it is closed.
        return layoutOptions.getVisibility() == VISIBLE;
    }

    private void toggleOptions() {
        layoutOptions.setVisibility(isAdvanceSearch() ? GONE : VISIBLE);
        // Refreshed on both open and close, so the label shows the folder in effect.
        tvFolder.setText(getFolderDisplayName(getFolderApiName()));
    }

    private String getFolderApiName() {
        if (folderApiName != null) return folderApiName;
        // A new ViewModelProvider on the activity returns the activity's existing MainViewModel
        // instance, so this reads the same folder as the list.
        return new ViewModelProvider((FragmentActivity) getContext()).get(MainViewModel.class).currentFolderApiName.getValue();
    }

    private void selectFolder() {
        // The dialog opens on the folder now in effect.
        SearchFolderSelectorDialogFragment dialog = SearchFolderSelectorDialogFragment.newInstance(getFolderApiName());
        // Shown first: a host activity that listens for folders would otherwise take the
        // listener when the dialog attaches.
        dialog.showNow(((FragmentActivity) getContext()).getSupportFragmentManager(), "SearchFolderSelector");
        dialog.setListener(this::onFolderSelected);
    }

    private void onFolderSelected(String folderName) {
        // Stays in use until the next pick; nothing in this class resets it to follow the list
        // again.
        folderApiName = folderName;
        tvFolder.setText(getFolderDisplayName(folderName));
    }

    /**
     * The name the account's folder list gives the folder, else its server name.
     */
    private String getFolderDisplayName(String apiName) {
        Account account = AccountManager.getCurrentAccount();
        // Only listAnotherFolder is searched; a folder not found there, or a null name, comes back
        // unchanged as the label.
        if (account.listAnotherFolder != null) {
            for (EmailFolder folder : account.listAnotherFolder) {
                if (folder.apiName != null && folder.apiName.equals(apiName)) return folder.displayName;
            }
        }
        return apiName;
    }
}
