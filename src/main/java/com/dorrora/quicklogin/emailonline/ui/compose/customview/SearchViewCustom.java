/*
 * Search bar that inflates its layout into itself and forwards typing, submission and close
 * requests to one listener. Every text change reaches onQueryChanged through the TextWatcher,
 * including the clears done by the buttons, resetText, setHint and setVisibility. The IME search
 * key and the search button both end in onSearchSubmitted. The back button clears a non-empty
 * query, then asks to close when MyTextUtils.d accepts the text it read before clearing.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.adslib.R;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;

public class SearchViewCustom extends RelativeLayout implements View.OnClickListener {


    /**
     * Calling setText("") also fires the TextWatcher, so on the back and clear paths the listener
     * receives the empty query from the watcher and from the explicit call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.splash_action_back:
                // The text is read before clearing, so the close check below tests the old query,
                // not the emptied field.
                String s = searchEdit.getText().toString();
                if (!s.isEmpty()) {
                    searchEdit.setText("");
                    if (listener != null) {
                        listener.onQueryChanged("");
                    }
                }
                if(MyTextUtils.d(s)) {
                    if(listener != null) {
                        MyViewUtils.c(context, searchEdit);
                        listener.onCloseRequested(true);
                    }
                }
                break;
            case R.id.splash_action_search:
                // When MyViewUtils.d() returns true, the click is ignored and no search is
                // submitted.
                if (MyViewUtils.d())
                    return;
                onSearchSubmitted();
                break;
            case R.id.splash_action_clear:
                if (!searchEdit.getText().toString().isEmpty()) {
                    searchEdit.setText("");
                    if (listener != null) {
                        listener.onQueryChanged("");
                    }
                }
                break;
        }
    }

    public interface ItfMySearchViewListener {
        void onSearchAction(int position);

        void onQueryChanged(String content);

        void onCloseRequested(boolean isClose);
    }

    private final LayoutInflater inflater;
    private final Context context;

    private EditText searchEdit;
    private ImageButton backButton, searchButton, clearButton;

    private View rootView;

    private ItfMySearchViewListener listener;

    public SearchViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initViews();

    }

    public void initViews() {
        rootView = inflater.inflate(R.layout.layout_search_view, this, true);
        searchEdit = rootView.findViewById(R.id.search_text);
        backButton = rootView.findViewById(R.id.splash_action_back);
        searchButton = rootView.findViewById(R.id.splash_action_search);
        clearButton = rootView.findViewById(R.id.splash_action_clear);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // rootView is this view, so a tap on the bar itself also reaches onClick; its id matches
        // no case and nothing happens.
        rootView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The visibility test trims the text, so whitespace-only input hides the clear
                // button. The listener still receives the untrimmed text.
                if (searchEdit.getText().toString().trim().isEmpty()) {
                    clearButton.setVisibility(INVISIBLE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
                if (listener != null) {
                    listener.onQueryChanged(s.toString());
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Clears only when MyTextUtils.d rejects the current text. Clearing fires the watcher, so the
     * listener sees an empty query.
     */
    public void resetText() {
        if (!MyTextUtils.d(searchEdit.getText().toString())) {
            searchEdit.setText("");
        }
    }

    /**
     * Without a listener nothing happens, and the keyboard is not hidden either. The position
     * argument is always 1.
     */
    public void onSearchSubmitted() {
        if (listener != null) {
            hideKeyboard();
            listener.onSearchAction(1);
        }
    }

    /**
     * True requests focus before passing the field to the helper. False calls a different helper
     * that takes only the context.
     */
    public void setSearchFocus(boolean shouldFocus) {
        if (shouldFocus) {
            searchEdit.requestFocus();
            MyViewUtils.p(context, searchEdit);
        } else
            MyViewUtils.b(context);
    }

    /**
     * Clearing first fires onQueryChanged(""); the hint is set and focus requested afterwards.
     */
    public void setHint(String hint) {
        searchEdit.setText("");
        searchEdit.setHint(hint);
        searchEdit.requestFocus();
    }

    /**
     * Every visibility change, including to VISIBLE, goes through resetText, so a shown or hidden
     * bar does not keep its old query.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        resetText();
    }

    /**
     * Only the IME search action is consumed. Returning false for other actions leaves them to the
     * default editor handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onSearchSubmitted();
            return true;
        }

        return false;
    }

    public void hideKeyboard() {
        MyViewUtils.c(context, searchEdit);
    }

    /**
     * Edits made through the returned field still pass through the TextWatcher and reach the
     * listener.
     */
    public EditText getSearchView() {
        return searchEdit;
    }


    public void setItfMySearchViewListener(ItfMySearchViewListener listener) {
        this.listener = listener;
    }

}
