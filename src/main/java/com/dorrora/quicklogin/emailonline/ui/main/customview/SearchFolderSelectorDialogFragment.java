/*
 * A variant of FolderSelectorDialog that replaces initViews. It builds the same list of folder
 * buttons from the current account, but with its own text size and icon set, and it leaves every
 * button enabled. It closes the dialog before notifying the listener. newInstance creates it with
 * the source folder name in the arguments that the base onCreate reads. Window sizing, listener
 * wiring and cleanup come from the base class.
 */
package com.dorrora.quicklogin.emailonline.ui.main.customview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;

import java.util.List;

public class SearchFolderSelectorDialogFragment extends FolderSelectorDialog {
    /**
     * Stores folderName under the key the base onCreate reads. Arguments survive when the fragment
     * is recreated, which constructor parameters would not.
     */
    public static SearchFolderSelectorDialogFragment newInstance(String folderName) {
        SearchFolderSelectorDialogFragment f = new SearchFolderSelectorDialogFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_FOLDER_NAME", folderName);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initViews(View view) {
        // Bind first: tvTitle, btnCloseDialog and linearLayout stay null until ButterKnife.bind
        // assigns them, and the base onDestroyView needs unbinder to be set.
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText(getString(R.string.lbl_move_to_folder));

        // The method reference to dismissDialog fits dismiss() to the click listener's signature.
        btnCloseDialog.setOnClickListener(this::dismissDialog);

        List<EmailFolder> emailFolders = AccountManager.getCurrentAccount().listAnotherFolder;
        if (emailFolders != null) {
            for (EmailFolder emailFolder : emailFolders) {
                // Folders of type 6 get no row, as in the base class.
                if(emailFolder.folderType != 6){
                    Button b = new Button(getContext());
                    b.setBackgroundResource(R.drawable.bg_edittext);
                    b.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    b.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    b.setText(emailFolder.displayName);
                    // getDimensionPixelSize converts text_size_search_folder to pixels, so the
                    // size is applied as COMPLEX_UNIT_PX.
                    b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_search_folder));
                    b.setAllCaps(false);
                    int padding = getContext().getResources().getDimensionPixelSize(R.dimen._8sdp);
                    b.setPadding(padding, padding, padding, padding);
                    b.setCompoundDrawablePadding(padding);
                    // Gravity.START, unlike the LEFT used in the base class, follows right-to-left
                    // layouts.
                    b.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

                    Drawable icon;
                    // Type 5 uses ic_folder_starred here. Type 7, and any type not listed, uses
                    // ic_folder_default.
                    switch (emailFolder.folderType){
                        case 1:
                            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_inbox);
                            break;
                        case 2:
                            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_sent);
                            break;
                        case 3:
                            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_spam);
                            break;
                        case 4:
                            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_draft);
                            break;
                        case 5:
                            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_starred);
                            break;
                        case 7:
                            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_default);
                            break;
                        default:
                            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_default);
                    }
                    // There are no enable checks and no color filter, so every row stays tappable,
                    // including the source folder's.
                    b.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                    b.setTag(emailFolder);

                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EmailFolder folder = (EmailFolder) v.getTag();
                            // The dialog is closed before the listener gets the apiName, the
                            // opposite order from the base class.
                            SearchFolderSelectorDialogFragment.this.dismiss();
                            if (listener != null)
                                listener.onFolderSelected(folder.apiName);

                        }
                    });
                    linearLayout.addView(b);
                    View view1 = new View(getContext());
                    view1.setBackgroundResource(R.color.color_divider);
                    // The divider is a raw 2 pixels high, not a density-scaled value.
                    view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    linearLayout.addView(view1);
                }
            }
        }
    }

    /**
     * Matches the View.OnClickListener signature for the method reference above; the view argument
     * is not used.
     */
    private void dismissDialog(View view) {
        dismiss();
    }
}
