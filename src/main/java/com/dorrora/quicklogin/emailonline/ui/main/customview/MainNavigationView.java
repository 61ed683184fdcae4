/*
 * Builds the drawer's folder and account lists and forwards every tap to a NavigationListener.
 * setFolders rebuilds one NavigationItem per folder, tags it with its EmailFolder, and splits the
 * items between the main list and the collapsible "More" list; setCurrentFolder then marks the
 * item whose server name matches. Accounts go through a diffing adapter whose row clicks carry the
 * Account on the view's tag. The listener is optional: with none set, taps are dropped, and it can
 * be set or replaced at any time because each handler reads the field when it runs.
 */
package com.dorrora.quicklogin.emailonline.ui.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder;
import com.dorrora.quicklogin.emailonline.ui.main.adapter.ListAccountAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer of the main screen: the account's folders (the standard ones, then its own folders under
 * "More"), the signed-in accounts, and the add account, feedback, settings, remove ads and reward
 * entries. Taps go to the listener (the main screen).
 */
public class MainNavigationView extends FrameLayout {

    public interface NavigationListener {
        void onFolderSelected(EmailFolder folder);

        void onSwitchAccount(Account account);

        void onAddAccount();

        void onFeedback();

        void onSetting();

        void onRemoveAds();

        void onShowReward();
    }

    View btnRemoveAds;
    LinearLayout llFolder;
    LinearLayout llFolderMore;
    ImageView ivShowMoreFolder;
    TextView tvMore;
    RelativeLayout rlBannerReward;
    RecyclerView rvAccounts;

    /**
     * Created once in the constructor; setAccounts and refreshAccounts only feed or redraw it.
     */
    private final ListAccountAdapter accountAdapter;
    /**
     * Every folder item from the last setFolders call, in both containers, kept so
     * setCurrentFolder can restyle them without walking the layouts.
     */
    private final List<NavigationItem> folderItems = new ArrayList<>();
    private NavigationListener listener;

    public MainNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_main_navigation, this);
        ButterKnife.bind(this);
        // Rows are matched by account email, so one account keeps its row across lists; a matched
        // row is redrawn only when its display info changed.
        accountAdapter = new ListAccountAdapter(context, new DiffUtil.ItemCallback<Account>() {
            @Override
            public boolean areItemsTheSame(@NonNull Account oldItem, @NonNull Account newItem) {
                return oldItem.getAccountEmail().equals(newItem.getAccountEmail());
            }

            @Override
            public boolean areContentsTheSame(@NonNull Account oldItem, @NonNull Account newItem) {
                return oldItem.getDisplayInfo().equals(newItem.getDisplayInfo());
            }
        });
        // The row puts its account on the clicked view's tag.
        accountAdapter.setClickListener(v -> {
            if (listener != null) listener.onSwitchAccount((Account) v.getTag());
        });
        rvAccounts.setLayoutManager(new LinearLayoutManager(context));
        rvAccounts.setAdapter(accountAdapter);
    }

    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    /**
     * Folders of type 1 to 6 go in the main list, custom folders (type 7) under "More".
     */
    public void setFolders(List<EmailFolder> folders, String currentFolderApiName) {
        // Both containers and the item list are emptied first, so calling this again replaces the
        // folders instead of adding a second copy.
        llFolder.removeAllViews();
        llFolderMore.removeAllViews();
        folderItems.clear();
        // A null list leaves the drawer with no folders and skips the selection pass.
        if (folders == null) return;
        for (EmailFolder folder : folders) {
            NavigationItem item = new NavigationItem(getContext());
            item.setTitle(folder.displayName);
            item.setNavIcon(getFolderIcon(folder.folderType));
            // The tag carries the folder to the click handler and to setCurrentFolder, which reads
            // it back by cast.
            item.setTag(folder);
            item.setOnClickListener(v -> {
                if (listener != null) listener.onFolderSelected((EmailFolder) v.getTag());
            });
            folderItems.add(item);
            if (folder.folderType == 7) {
                llFolderMore.addView(item);
            } else {
                llFolder.addView(item);
            }
        }
        // Applied after all items exist, so the matching item in either container gets marked.
        setCurrentFolder(currentFolderApiName);
    }

    public void setCurrentFolder(String folderApiName) {
        for (NavigationItem item : folderItems) {
            // Each item is set, not just the match, so the item selected before loses its mark;
            // two folders with the same server name would both be marked.
            item.setSelected(((EmailFolder) item.getTag()).apiName.equals(folderApiName));
        }
    }

    public void setAccounts(List<Account> accounts) {
        accountAdapter.submitList(accounts);
    }

    /**
     * Redraws the account rows, e.g. after the current account changed.
     */
    public void refreshAccounts() {
        // Redraws every row without diffing, so it also shows changes the item callback ignores,
        // since that compares only display info.
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * Remove ads and the reward banner are for users without a subscription.
     */
    public void showPremiumEntries(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        btnRemoveAds.setVisibility(visibility);
        rlBannerReward.setVisibility(visibility);
    }

    private static int getFolderIcon(int folderType) {
        switch (folderType) {
            case 1:
                return R.drawable.ic_folder_inbox;
            case 2:
                return R.drawable.ic_folder_sent;
            case 3:
                return R.drawable.ic_folder_spam;
            case 4:
                return R.drawable.ic_folder_draft;
            case 5:
                // Same icon as the folder picker gives the trash.
                return R.drawable.ic_star;
            default:
                // Type 6, custom folders and any other type share the default icon.
                return R.drawable.ic_folder_default;
        }
    }

    /**
     * The handlers below take the clicked view, ignore it, and pass the tap on only when a
     * listener is set.
     */
    void onRemoveAds(View view) {
        if (listener != null) listener.onRemoveAds();
    }

    void onClickShowReward(View view) {
        if (listener != null) listener.onShowReward();
    }

    void addAddAccount(View view) {
        if (listener != null) listener.onAddAccount();
    }

    void onFeedback(View view) {
        if (listener != null) listener.onFeedback();
    }

    void gotoSetting(View view) {
        if (listener != null) listener.onSetting();
    }

    /**
     * Shows or hides the account's own folders.
     */
    void gotoMoreFolder(View view) {
        // Anything not VISIBLE, GONE or INVISIBLE, counts as hidden, so the first toggle from
        // either shows the list. The arrow and label follow the same flag: shown gives the up
        // arrow and "less", hidden the down arrow and "more".
        boolean show = llFolderMore.getVisibility() != View.VISIBLE;
        llFolderMore.setVisibility(show ? View.VISIBLE : View.GONE);
        ivShowMoreFolder.setImageResource(show ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        tvMore.setText(show ? R.string.lbl_less : R.string.lbl_more);
    }
}
