/*
 * Runs the main mail screen. It wires the toolbar, the drawer, the compose button and the banner
 * to listener callbacks, and it keeps the chosen folder, filter and account flags in MainViewModel
 * so that a new MailListFragment can read them. Opening a folder, changing the filter or switching
 * account first ends any selection, then updates that state, and only then replaces the list
 * fragment; the order matters because the new fragment reads the state. The list calls back into
 * the public selection, search and reauthorization methods. Removing the current account runs a
 * logout, reads the remaining accounts off the main thread, and then either switches to the first
 * one or restarts at sign-in.
 */
package com.dorrora.quicklogin.emailonline.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.core.adslib.sdk.OneRewardAdsUtils;
import com.core.adslib.sdk.RewardedVideoListener;
import com.core.adslib.sdk.important.BannerAdsManagerWithPlaceholder;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.viewcustom.BannerContainerWithPlaceholder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity;
import com.dorrora.quicklogin.emailonline.ui.base.LogOutHelper;
import com.dorrora.quicklogin.emailonline.ui.compose.ComposeMailActivity;
import com.dorrora.quicklogin.emailonline.ui.dialog.AllAccountDialog;
import com.dorrora.quicklogin.emailonline.ui.iap.activity.NewPremiumWithQonActivity;
import com.dorrora.quicklogin.emailonline.ui.main.common.MainActionModeCallback;
import com.dorrora.quicklogin.emailonline.ui.main.customview.MainNavigationView;
import com.dorrora.quicklogin.emailonline.ui.main.customview.MainToolbar;
import com.dorrora.quicklogin.emailonline.ui.main.viewmodel.MainViewModel;
import com.dorrora.quicklogin.emailonline.ui.setting.SettingActivity;
import com.dorrora.quicklogin.emailonline.ui.signin.FeedbackActivity;
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.ReSignInActivity;
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.SignInActivity;
import com.dorrora.quicklogin.emailonline.utils.DialogHelper;
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference;
import com.dorrora.quicklogin.emailonline.utils.FilterType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Main screen after sign-in: toolbar, drawer of folders and accounts, the mail list of the chosen
 * folder, the compose button and the banner. Folder, filter and account changes put a new list
 * fragment in place, which reads them from MainViewModel.
 */
@SuppressLint("CheckResult")
public class MainMailActivity extends BaseActivity implements ExtendButtonAction,
        MainToolbar.ToolbarListener, MainNavigationView.NavigationListener,
        AllAccountDialog.AccountActionListener {

    /**
     * Tag by which onCreate, onBackPressed and closeSearch find the search fragment that is
     * layered over the list in frm_search.
     */
    private static final String TAG_SEARCH = "SearchFragment";

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and released by unbind in
     * onDestroy, so they are null before binding.
     */
    MainToolbar toolBar;
    DrawerLayout drawerLayout;
    MainNavigationView navigationView;
    ExtendedFloatingActionButton btnCompose;
    View llProgress;
    TextView tvState;
    BannerContainerWithPlaceholder oneBannerContainer;

    private Unbinder unbinder;
    /**
     * Holds the current folder, the filter and the flags shared with the list fragments. It
     * outlives recreation, which is what lets onCreate restore the folder without going back to
     * the inbox.
     */
    private MainViewModel mainViewModel;
    /**
     * actionMode and actionModeCallback are non-null only while a selection runs;
     * setSelectionListener(null) clears both.
     */
    private ActionMode actionMode;
    private MainActionModeCallback actionModeCallback;
    /**
     * Created only for users without entitlement, so onShowReward returns early when it is null.
     */
    private OneRewardAdsUtils rewardAdsUtils;

    /**
     * Registered as a field, before the activity is started, as registerForActivityResult needs.
     */
    private final ActivityResultLauncher<Intent> reSignInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onReSignInResult);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps here run in order: views are bound before listeners are set on them, and the
        // view model exists before openInbox or showFolder write to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mail);
        unbinder = ButterKnife.bind(this);
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);

        toolBar.setListener(this);
        navigationView.setListener(this);
        btnCompose.setOnClickListener(this::onComposeClicked);
        // The drawer's account list follows the account table through LiveData and refreshes on
        // each change while the activity is started.
        RoomDbHelper.getInstance().database.accountDao().getAllAccounts().observe(this, navigationView::setAccounts);

        // Entitled users see no premium button or premium drawer entries and get no reward-ad
        // helper. The banner is set up either way.
        boolean entitled = AdsTestUtils.isEntitled(this);
        toolBar.showPremium(!entitled);
        navigationView.showPremiumEntries(!entitled);
        if (!entitled) {
            rewardAdsUtils = new OneRewardAdsUtils(this, getLifecycle());
        }
        // Only the first banner id of the returned array is used.
        new BannerAdsManagerWithPlaceholder(AdsTestUtils.getAdmobBannerHome(this)[0], this, oneBannerContainer,
                EmailSharedPreference.INSTANCE.isUsingCollapsibleBannerAdmobMain(),
                EmailSharedPreference.INSTANCE.isShowContinuously()).setupContainer();

        // A recreated activity gets its list fragment back and its folder from the view model.
        if (savedInstanceState == null) {
            // A first start begins at the current account's inbox, which also resets the filter to
            // ALL and adds the list fragment.
            openInbox();
        } else {
            // There is no showMailList here. Only the toolbar title, the drawer highlight and the
            // account views are refreshed from the view model's saved folder.
            showFolder(mainViewModel.currentFolderApiName.getValue(), mainViewModel.currentFolderType);
            bindAccount();
            // A restored search fragment needs its container made visible again, as openSearch had
            // done.
            if (getSupportFragmentManager().findFragmentByTag(TAG_SEARCH) != null) {
                findViewById(R.id.frm_search).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view references once the activity is gone.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then closes the search, and only after that leaves the
        // screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().findFragmentByTag(TAG_SEARCH) != null) {
            closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    //region ------------ LIST ---------------

    /**
     * Puts a new list fragment in place; it builds its view model from the folder and filter set
     * in mainViewModel.
     */
    private void showMailList() {
        replaceFragment(R.id.frm_container, new MailListFragment());
    }

    private void showFolder(String folderApiName, int folderType) {
        // currentFolderApiName is LiveData and its setValue must run on the main thread;
        // currentFolderType is a plain field stored next to it.
        mainViewModel.currentFolderApiName.setValue(folderApiName);
        mainViewModel.currentFolderType = folderType;
        toolBar.setTitle(AccountManager.getFolderDisplayName(folderApiName));
        // The drawer highlight is keyed by the folder's api name, the same key onFolderSelected
        // compares against.
        navigationView.setCurrentFolder(folderApiName);
    }

    /**
     * A new folder starts unfiltered.
     */
    private void openFolder(String folderApiName, int folderType) {
        // An open selection belongs to the rows of the old list, so it is ended before the filter
        // and the list change.
        finishSelectionMode();
        mainViewModel.filterType.setValue(FilterType.ALL);
        showFolder(folderApiName, folderType);
        showMailList();
    }

    /**
     * Inbox of the current account, with the drawer rebuilt for that account.
     */
    private void openInbox() {
        // bindAccount runs first so the drawer shows the new account's folders. It still
        // highlights the previous folder until showFolder, inside openFolder, moves the highlight
        // to the inbox.
        bindAccount();
        openFolder(AccountManager.getCurrentAccount().getFolderNameInbox(), AccountManager.FolderType.INBOX);
    }

    private void bindAccount() {
        Account account = AccountManager.getCurrentAccount();
        toolBar.setSubTitle(account.getAccountEmail());
        // The current folder name tells the drawer which of the account's folders to highlight.
        navigationView.setFolders(account.listAnotherFolder, mainViewModel.currentFolderApiName.getValue());
        navigationView.refreshAccounts();
    }

    private void showFilterMenu(View anchor) {
        // Same order as FilterType.
        FilterType[] filterTypes = FilterType.values();
        // titles[i] labels filterTypes[i]. If a FilterType is added without a title here, the loop
        // runs past the end of titles when the menu is built.
        int[] titles = {R.string.filter_all, R.string.filter_unread, R.string.filter_flagged, R.string.filter_with_attachments};
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        for (int i = 0; i < filterTypes.length; i++) {
            // The item id is the FilterType's index: for example, the third item has id 2 and maps
            // back to filterTypes[2] in the click listener. The filter in use is shown checked.
            popupMenu.getMenu().add(Menu.NONE, i, i, titles[i])
                    .setCheckable(true)
                    .setChecked(filterTypes[i] == mainViewModel.filterType.getValue());
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            FilterType filterType = filterTypes[item.getItemId()];
            // Picking the filter already in use leaves the current list and its selection as they
            // are.
            if (filterType != mainViewModel.filterType.getValue()) {
                finishSelectionMode();
                mainViewModel.filterType.setValue(filterType);
                showMailList();
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * Makes the account current; the new list signs it in before its first sync.
     */
    private void switchAccount(Account account) {
        AccountManager.setCurrentAccount(account);
        // The flag is set before openInbox builds the new list fragment, so that fragment sees it.
        mainViewModel.isSwitchingAccount = true;
        openInbox();
    }

    private void showProgress(boolean show) {
        // The waiting text is set on every call, including when the progress is hidden.
        tvState.setText(R.string.status_please_waiting);
        llProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onComposeClicked(View view) {
        startActivity(new Intent(this, ComposeMailActivity.class));
    }

    private void openSignIn() {
        startActivity(new Intent(this, SignInActivity.class));
    }

    private void onReSignInResult(ActivityResult result) {
        // A cancelled re-sign-in leaves the screen as it was. On success the account views and the
        // list are rebuilt, without resetting the folder or the filter.
        if (result.getResultCode() == RESULT_OK) {
            bindAccount();
            showMailList();
        }
    }

    /**
     * Called by the list when the server refused the Google token.
     */
    public void requestReauthorization() {
        // Goes through the launcher registered at construction, so the result reaches
        // onReSignInResult even if the activity was recreated in between.
        reSignInLauncher.launch(new Intent(this, ReSignInActivity.class));
    }
    //endregion

    //region ------------ SELECTION MODE ---------------

    public void startSelectionMode(Email email, MainActionModeCallback.ActionModeListener listener) {
        // A new callback replaces any earlier one. The drawer stays locked and the compose button
        // hidden until setSelectionListener(null) undoes both.
        actionModeCallback = new MainActionModeCallback(email, listener);
        actionMode = startSupportActionMode(actionModeCallback);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btnCompose.hide();
    }

    public void setSelectionTitle(String title) {
        if (actionMode != null) actionMode.setTitle(title);
    }

    public void finishSelectionMode() {
        // Does nothing when no selection is running, so any caller may use it before changing the
        // list.
        if (actionMode != null) actionMode.finish();
    }

    /**
     * The list passes null once the mode has ended, which also ends it here.
     */
    public void setSelectionListener(MainActionModeCallback.ActionModeListener listener) {
        // A non-null listener only swaps the callback's target and keeps the mode running; null
        // clears the local mode state and restores the drawer and the button.
        if (actionModeCallback != null) actionModeCallback.setListener(listener);
        if (listener == null) {
            actionMode = null;
            actionModeCallback = null;
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            btnCompose.show();
        }
    }
    //endregion

    //region ------------ SEARCH ---------------

    private void openSearch() {
        // Search takes over the screen: any selection ends, and the compose button stays hidden
        // until closeSearch shows it again.
        finishSelectionMode();
        btnCompose.hide();
        findViewById(R.id.frm_search).setVisibility(View.VISIBLE);
        // The fragment goes into its own container under TAG_SEARCH, so back handling and
        // recreation can find it while the list stays in frm_container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frm_search, new SearchFragment(), TAG_SEARCH)
                .commit();
    }

    public void closeSearch() {
        Fragment searchFragment = getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
        if (searchFragment != null) {
            // commit runs the removal asynchronously, while the container is hidden at once in
            // either case.
            getSupportFragmentManager().beginTransaction().remove(searchFragment).commit();
        }
        findViewById(R.id.frm_search).setVisibility(View.GONE);
        btnCompose.show();
    }
    //endregion

    //region ------------ ExtendButtonAction ---------------

    @Override
    public void extendButton() {
        // extendButton and shrinkButton only change the compose button's shape, never its
        // visibility.
        btnCompose.extend();
    }

    @Override
    public void shrinkButton() {
        btnCompose.shrink();
    }
    //endregion

    //region ------------ MainToolbar ---------------

    @Override
    public void onMenuClicked() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onTitleClicked(View view) {
        // The title view that was clicked becomes the anchor of the filter menu.
        showFilterMenu(view);
    }

    /**
     * Opens the accounts dialog with every signed-in account.
     */
    @Override
    public void onAccountClicked() {
        // The account table is read on an io thread and the dialog is built on the main thread. A
        // read error is only logged, and then no dialog appears.
        Observable.fromCallable(() -> RoomDbHelper.getInstance().database.accountDao().getAllAccountsNormal())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accounts -> {
                    AllAccountDialog dialog = AllAccountDialog.newInstance(AccountManager.getCurrentAccountEmail());
                    dialog.setAccounts(accounts);
                    // Set before show, and cleared again in onDismiss.
                    mainViewModel.isBottomSheetDialogShowing = true;
                    dialog.show(getSupportFragmentManager(), "AllAccountDialog");
                }, error -> LogUtils.logError("MainMailActivity", "accounts", error));
    }

    @Override
    public void onPremiumClicked() {
        NewPremiumWithQonActivity.Companion.start(this, "main_toolbar");
    }

    @Override
    public void onSearchClicked() {
        openSearch();
    }
    //endregion

    //region ------------ MainNavigationView ---------------

    @Override
    public void onFolderSelected(EmailFolder folder) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Choosing the folder already shown only closes the drawer, and the list, the selection
        // and the filter stay.
        if (folder.apiName.equals(mainViewModel.currentFolderApiName.getValue())) return;
        openFolder(folder.apiName, folder.folderType);
    }

    @Override
    public void onSwitchAccount(Account account) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Accounts are compared by email; picking the current one only closes the drawer.
        if (account.getAccountEmail().equals(AccountManager.getCurrentAccountEmail())) return;
        switchAccount(account);
    }

    /**
     * From the drawer and from the accounts dialog.
     */
    @Override
    public void onAddAccount() {
        openSignIn();
    }

    @Override
    public void onFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @Override
    public void onSetting() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public void onRemoveAds() {
        NewPremiumWithQonActivity.Companion.start(this, "main_remove_ads");
    }

    /**
     * A watched video adds free AI uses.
     */
    @Override
    public void onShowReward() {
        // Without a reward helper, because the user is entitled, the request is ignored.
        if (rewardAdsUtils == null) return;
        showLoadingDialog(getString(R.string.mess_wait_load_ads));
        rewardAdsUtils.showRewardedVideo(new RewardedVideoListener() {
            @Override
            public void onRewarded() {
                // The reward, a failure and a close each hide the loading dialog.
                hideLoadingDialog();
                // Each reward call grants 3 more free AI uses, so two watched videos add 6.
                EmailSharedPreference.INSTANCE.addFreeAiByWatchAds(3);
                DialogHelper.showDialogWatchAdsSuccess(MainMailActivity.this);
            }

            @Override
            public void onAdFailed() {
                hideLoadingDialog();
            }

            @Override
            public void onAdClosed() {
                hideLoadingDialog();
            }
        });
    }
    //endregion

    //region ------------ AllAccountDialog ---------------

    @Override
    public void onDismiss() {
        mainViewModel.isBottomSheetDialogShowing = false;
    }

    /**
     * The dialog has already made the account current and signs it in; the list opens when that
     * sign-in is done, so it neither signs in again nor syncs over the previous account's store.
     */
    @Override
    public void onAccountSelected(Account account) {
    }

    /**
     * The dialog's sign-in is done: the inbox opens with the folders it has just read.
     */
    @Override
    public void onAccountSignedIn(Account account) {
        // Ignores a sign-in that finishes after the activity was destroyed, or after another
        // account became current in the meantime.
        if (isDestroyed() || !account.getAccountEmail().equals(AccountManager.getCurrentAccountEmail())) return;
        // The signed-in account object replaces the stored one before openInbox reads its folders
        // and inbox name.
        AccountManager.setCurrentAccount(account);
        openInbox();
    }

    @Override
    public void onAccountRemoved(Account account, boolean isCurrentAccount) {
        // The progress stays up until onAccountLoggedOut or onNextAccount hides it.
        showProgress(true);
        // The success flag is not read, so the screen moves on whether or not the logout
        // succeeded.
        Function1<Boolean, Unit> onLoggedOut = success -> {
            onAccountLoggedOut(isCurrentAccount);
            return Unit.INSTANCE;
        };
        LogOutHelper.INSTANCE.logOutByType(this, account, isCurrentAccount, onLoggedOut);
    }

    /**
     * After the current account is removed the next signed-in account takes over; with none left
     * the user is sent to sign in.
     */
    private void onAccountLoggedOut(boolean wasCurrentAccount) {
        // Removing an account that is not the current one leaves the list as it is and only hides
        // the progress.
        if (!wasCurrentAccount) {
            showProgress(false);
            return;
        }
        Observable.fromCallable(() -> RoomDbHelper.getInstance().database.accountDao().getAllAccountsNormal())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextAccount, error -> {
                    LogUtils.logError("MainMailActivity", "accounts", error);
                    showProgress(false);
                });
    }

    private void onNextAccount(List<Account> accounts) {
        showProgress(false);
        if (accounts.isEmpty()) {
            // With no account left, the task is cleared so that sign-in becomes its only activity,
            // and this screen finishes.
            Intent intent = new Intent(this, SignInActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // The first remaining account, in the order the table returns it, becomes current by
            // the same path as a drawer switch, including the sign-in flag.
            switchAccount(accounts.get(0));
        }
    }
    //endregion
}
