/*
 * Shows a bottom dialog that lists the current account's folders as buttons, so the user can pick
 * a folder to move to. onCreate reads the starting folder name from the fragment arguments.
 * onCreateView inflates the layout and hands it to initViews, which binds the views and fills the
 * list. onResume sizes the window to half the display height. A tap on an enabled button sends
 * that folder's apiName to the listener, which comes either from the host in onAttach or from
 * setListener, and then closes the dialog; onDestroyView removes the added rows and releases the
 * bindings.
 */
package com.dorrora.quicklogin.emailonline.ui.main.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.adslib.R;
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;

import java.util.List;

public class FolderSelectorDialog extends AppCompatDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.lnMove)
    LinearLayout linearLayout;

    @BindView(R.id.btnCloseDialog)
    ImageView btnCloseDialog;

    /**
     * Name of the folder the dialog was opened from, read in onCreate. initViews compares it
     * case-insensitively with each folder's apiName and passes it to AccountManager.getFolderType.
     */
    protected String folderName;

    /**
     * Receives the chosen apiName. onAttach sets it only when the host context implements the
     * interface, setListener can set it directly, and onDetach clears it.
     */
    protected FolderSelectListener listener;

    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroyView, so initViews must
     * have run before the view is destroyed.
     */
    protected Unbinder unbinder;

    /**
     * Builds one button and one divider for each listed folder, skips folders of type 6, and
     * disables the buttons the user may not move to. The view fields must be bound before use,
     * which the first line does, and folderName must already be set from the arguments.
     */
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText(getString(R.string.lbl_move_to_folder));

        btnCloseDialog.setOnClickListener(view1 -> dismiss());
        // The folder list comes from the shared current account, not from the arguments. A null
        // list leaves the dialog with only its title and close button.
        List<EmailFolder> emailFolders = AccountManager.getCurrentAccount().listAnotherFolder;
        if (emailFolders != null) {
            for (EmailFolder emailFolder : emailFolders) {
                if(emailFolder.folderType != 6){
                    Button b = new Button(getContext());
                    b.setBackgroundResource(R.drawable.bg_edittext);
                    b.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    b.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    b.setText(emailFolder.displayName);
                    // getDimensionPixelSize has already converted the dimension to pixels, so the
                    // size is applied as COMPLEX_UNIT_PX and is not scaled a second time.
                    b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen._14sdp));
                    b.setAllCaps(false);
                    int padding = getContext().getResources().getDimensionPixelSize(R.dimen._8sdp);
                    b.setPadding(padding, padding, padding, padding);
                    b.setCompoundDrawablePadding(padding);
                    b.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    Drawable icon;
                    // The icon depends on the type: 1 gets the inbox icon, 2 sent, 3 spam, 4 draft
                    // and 5 star; any other type gets the default folder icon.
                    switch (emailFolder.folderType) {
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
                            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_star);
                            break;
                        default:
                            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_folder_default);
                    }
                    // A row is disabled when it is the source folder itself, or when it is of type
                    // 4 or type 2. The checks run in that order and only the first match applies,
                    // but every match gives the same greyed look.
                    if (folderName.equalsIgnoreCase(emailFolder.apiName)) {
                        b.setEnabled(false);
                        b.setTextColor(ContextCompat.getColor(getContext(), R.color.color_btn_disabled));
                        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_btn_disabled), PorterDuff.Mode.MULTIPLY);
                    } else if (emailFolder.folderType == 4) {
                        b.setEnabled(false);
                        b.setTextColor(ContextCompat.getColor(getContext(), R.color.color_btn_disabled));
                        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_btn_disabled), PorterDuff.Mode.MULTIPLY);
                    } else if (emailFolder.folderType == 2) {
                        b.setEnabled(false);
                        b.setTextColor(ContextCompat.getColor(getContext(), R.color.color_btn_disabled));
                        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_btn_disabled), PorterDuff.Mode.MULTIPLY);
                    } else {
                        // In every other case the result depends on the source folder: when the
                        // source has type 2, 4 or 6, a target of type 3 is disabled as well.
                        // Example: opened from a type 4 folder, the type 3 row is greyed and
                        // ignores taps.
                        int currentFolderType = AccountManager.getFolderType(folderName);
                        if ((currentFolderType == 2 || currentFolderType == 4 || currentFolderType == 6) && emailFolder.folderType == 3) {
                            b.setEnabled(false);
                            b.setTextColor(ContextCompat.getColor(getContext(), R.color.color_btn_disabled));
                            icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_btn_disabled), PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_btn_disabled), PorterDuff.Mode.MULTIPLY);
                    // Relative placement puts the icon at the start edge, so it follows the layout
                    // direction.
                    b.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                    // The folder is stored as the tag so the click handler can recover which
                    // folder was tapped.
                    b.setTag(emailFolder);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EmailFolder folder = (EmailFolder) v.getTag();
                            // The listener gets the apiName before the dialog closes. If the host
                            // does not implement the interface and setListener was never called,
                            // the listener is null and the tap only closes the dialog.
                            if (listener != null)
                                listener.onFolderSelected(folder.apiName);
                            FolderSelectorDialog.this.dismiss();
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements FolderSelectListener is connected automatically; any other
        // caller must use setListener.
        if (context instanceof FolderSelectListener)
            listener = (FolderSelectListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is created, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.FolderSelectorDialogTheme);
        // Without arguments, folderName stays null.
        if (getArguments() != null)
            folderName = getArguments().getString("BUNDLE_KEY_FOLDER_NAME");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the content is inflated, because a window
        // accepts requestFeature only before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_folder_selector, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated rows are removed before unbinding, because unbind nulls linearLayout and
        // the next onCreateView adds fresh rows through initViews.
        linearLayout.removeAllViews();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops the dialog from holding on to a host it is no longer
        // attached to.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is resized on every resume to full width and half the display height; a
        // 1920-pixel display gives 960. A NullPointerException from a missing activity or dialog
        // is caught and logged, and the window keeps its default size.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels / 2);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } catch (NullPointerException e) {
            Log.d("SearchFolderSelector", "onResume NullPointerException");
        }

    }

    /**
     * If this is called before the dialog is attached, onAttach replaces the value when the host
     * implements the interface.
     */
    public void setListener(FolderSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Callback that receives the apiName of the chosen folder.
     */
    public interface FolderSelectListener {
        void onFolderSelected(String folderName);
    }
}
