/*
 * An abstract fragment that shows one mail folder as a list, syncs it in the background and
 * handles multi-select actions and opening a message. Views are bound in onCreateView;
 * onViewCreated builds the view models, the ad, the list and the listeners, then starts the first
 * sync. Sync and load-more results go through MainModel, and the list is redrawn from
 * MailListViewModel's LiveData in onListMailsChanged. The syncing flag and the selectedEmails map
 * are shared by the callbacks: while emails are selected or a bottom sheet shows, isBusy makes
 * incoming results get dropped. Every Rx subscription is held in one CompositeDisposable, which
 * selection mode, a long click and onDestroyView clear.
 */
package com.dorrora.quicklogin.emailonline.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.core.adslib.sdk.important.InterstitialAdsManager;
import com.core.adslib.sdk.important.OnAdsClose;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.javamail.GetBodyHelper;
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.helpers.CollectionUtils;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil;
import com.dorrora.quicklogin.emailonline.helpers.Utils;
import com.dorrora.quicklogin.emailonline.ui.base.BaseFragment;
import com.dorrora.quicklogin.emailonline.ui.customview.CustomRecyclerView;
import com.dorrora.quicklogin.emailonline.ui.customview.HorizontalRefreshLayout;
import com.dorrora.quicklogin.emailonline.ui.detail.MailDetailActivity;
import com.dorrora.quicklogin.emailonline.ui.main.adapter.MailAdapter;
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEmailHelper;
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEvent;
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionListener;
import com.dorrora.quicklogin.emailonline.ui.main.common.MainActionModeCallback;
import com.dorrora.quicklogin.emailonline.ui.main.viewmodel.MailListViewModel;
import com.dorrora.quicklogin.emailonline.ui.main.viewmodel.MainViewModel;
import com.dorrora.quicklogin.emailonline.utils.EndlessRecyclerViewScrollListener;
import com.dorrora.quicklogin.emailonline.utils.FilterType;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.mail.AuthenticationFailedException;

public abstract class MailFragment extends BaseFragment
        implements MailAdapter.OnActionListener, MainActionModeCallback.ActionModeListener {

    /**
     * Bound by ButterKnife in onCreateView; the adapter, layout manager and scroll listener are
     * attached later in onViewCreated.
     */
    @BindView(com.google.android.adslib.R.id.recycler_view)
    public CustomRecyclerView recyclerView;

    @BindView(com.dorrora.quicklogin.emailonline.R.id.container)
    protected SwipeRefreshLayout mSwipeRefresh;

    protected MailAdapter mailAdapter;

    /**
     * Thin progress bar shown during background syncs; the swipe spinner is stopped at once and
     * this bar is shown in its place.
     */
    @BindView(com.dorrora.quicklogin.emailonline.R.id.horizontal_refresh_view)
    HorizontalRefreshLayout horizontalRefreshView;
    /**
     * Stays null when the user is entitled, and openMailDetail then opens the detail screen with
     * no ad.
     */
    private InterstitialAdsManager adsManager;
    /**
     * Scoped to the activity, so the folder, filter, account-switch flag and bottom sheet state
     * are shared with the host.
     */
    public MainViewModel mainViewModel;
    /**
     * Selected emails keyed by emailId. Being non-empty is what makes isBusy true and makes list
     * updates get skipped.
     */
    private HashMap<String, Email> selectedEmails;
    /**
     * Scoped to this fragment and built for the folder and filter in effect when initViewModels
     * ran.
     */
    private MailListViewModel listViewModel;
    /**
     * True from the start of checkAndSyncEmails until doFinally runs, and also cleared by the sync
     * observer's onNext and onError. While true, load-more is refused and an empty list update is
     * ignored.
     */
    public boolean syncing = false;
    // SearchFragment's resetViews clears it.
    protected boolean isLoaded;
    Unbinder unbinder;

    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Holds the sync, load-more and delayed-open subscriptions, so clearing it disposes all of
     * them at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ExtendButtonAction extendButtonAction;


    /**
     * Loads an interstitial only for users who are not entitled, using the first id in the array
     * that AdsTestUtils returns.
     */
    private void setupInterstitialAds() {
        if (!AdsTestUtils.isEntitled(requireActivity())) {
            adsManager = new InterstitialAdsManager(requireActivity(),
                    AdsTestUtils.getAdmobPopupInapp(requireActivity())[0]);
            adsManager.initAds();
        }
    }

    /**
     * A full sync. When the shared account-switch flag is set, it is consumed once and the current
     * account is signed in before the folder is loaded; otherwise the folder is loaded directly.
     */
    public void checkAndSyncEmails() {
        LogUtils.debug("MailFragment", "checkAndSyncEmails: ");
        showHorizontalRefreshView();
        syncing = true;
        Observable<List<Email>> observable;
        if (mainViewModel.isSwitchingAccount) {
            mainViewModel.isSwitchingAccount = false;
            // concatMap waits for sign-in to emit before loading. loadEmailsForAccount ignores its
            // argument and reads the current account again through loadEmailsObservable.
            observable = AccountManager.signInWithCurrentAccount()
                    .concatMap(this::loadEmailsForAccount);
        } else {
            observable = loadEmailsObservable();
        }

        // Work runs on the io scheduler and results are delivered on the main thread. doFinally
        // resets syncing on completion, on error and also on dispose, so clearing disposables does
        // not leave the flag stuck.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::markSyncDone)
                .subscribe(createSyncEmailObserver());
    }

    /**
     * With no filter it asks for a sync of the folder and passes the current row count, so the
     * amount fetched follows what is already shown. Any other filter fetches that filter's emails
     * for the folder.
     */
    public Observable<List<Email>> loadEmailsObservable() {
        if (mainViewModel.filterType.getValue() == FilterType.ALL)
            return MainModel.getSyncEmails(getFolderApiName(), mailAdapter.getItemCount(), AccountManager.getCurrentAccount());
        return MainModel.getFilteredEmails(mainViewModel.filterType.getValue(), getFolderApiName());
    }

    /**
     * Null-checked because ButterKnife sets bound fields to null on unbind, and async callbacks
     * can run after onDestroyView.
     */
    public void hideHorizontalRefreshView() {
        if (horizontalRefreshView != null) {
            horizontalRefreshView.setVisibility(View.GONE);
            horizontalRefreshView.setRefreshing(false);
        }
    }

    public void hideRefreshing() {
        if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
        hideHorizontalRefreshView();
    }

    /**
     * Starts a new empty selection map before syncing, so onActionEvent and onItemSelected can use
     * it even when there is no network.
     */
    protected void checkNetworkAndSync() {
        selectedEmails = new HashMap<>();
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(getActivity(), R.string.lbl_no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            checkAndSyncEmails();
        }
    }

    /**
     * Must run after setupRecyclerView, because it casts the layout manager that setupRecyclerView
     * sets.
     */
    public void setupListeners() {
        mSwipeRefresh.setOnRefreshListener(this::onRefreshAction);
        scrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {

            // Lets extendButton be called once per upward scroll run instead of on every scroll
            // event.
            boolean canShowExtend = true;

            @Override
            public void onLoadMore(int page, int totalItemsCount, final RecyclerView view) {
                // Load-more is refused for filtered views, during a sync, and when fewer than 12
                // rows are shown.
                if (mainViewModel.filterType.getValue() != FilterType.ALL)
                    return;
                if (syncing) return;
                if (totalItemsCount < 12) return;//mail ko nhieu qua thi ko dc load more
                LogUtils.debug("MailFragmentLoadMore11", "onLoadMore1: ", totalItemsCount);
                mailAdapter.showLoadingMore();
                int offset;
                // Page size is 15 and indexes start at 0. A count that is an exact multiple of 15
                // starts at the next index; otherwise the partial last page is fetched again from
                // its start. For example, 30 items give offset 30 and 37 items give offset 30.
                int tmp = totalItemsCount - totalItemsCount % 15;
                offset = tmp;

                // No subscribeOn here, so the work runs on whatever scheduler loadMoreEmails sets
                // up; results are observed on the main thread.
                MainModel.loadMoreEmails(getFolderApiName(), offset, AccountManager.getCurrentAccount())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createLoadMoreObserver());
            }

            @Override
            public void onScrolled(int dx, int dy) {
                // A positive dy means a downward scroll, which shrinks the host's button and
                // re-arms extending. The first upward event extends it and disarms until the next
                // downward scroll.
                if (dy > 0) {
                    if (extendButtonAction != null) {
                        canShowExtend = true;
                        extendButtonAction.shrinkButton();
                    }
                } else {
                    if (extendButtonAction != null && canShowExtend) {
                        canShowExtend = false;
                        extendButtonAction.extendButton();
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    protected void initListeners() {
        setupListeners();
    }

    /**
     * Starts the first sync, then observes the folder's list; a subclass that shows another list
     * observes its own.
     */
    protected void initViewModel() {
        // Sync runs before observing, so syncing is already true when the LiveData first delivers,
        // and an empty first value does not clear the loading state.
        checkNetworkAndSync();
        observeListEmails();
    }

    /**
     * Runs last, once the list is wired; the folder's list needs nothing more.
     */
    protected void onViewsReady() {
    }

    /**
     * Clears what the screen shows. The folder's list has
     * nothing to clear.
     */
    protected void resetViews() {
    }

    /**
     * Empties the list before another result fills it.
     */
    protected void resetList() {
        // Resetting the scroll listener as well lets onLoadMore fire again for the new list's
        // pages.
        mailAdapter.reset();
        if (scrollListener != null) scrollListener.resetState();
    }

    /**
     * Takes the selection shared through MainViewModel and redraws the rows.
     */
    protected void updateSelectedEmails(HashMap<String, Email> selectedEmails) {
        this.selectedEmails = selectedEmails;
        mailAdapter.notifyDataSetChanged();
    }

    public void setupRecyclerView() {
        // createAdapter is a hook, so a subclass can supply its own adapter; this fragment is its
        // action listener in every case.
        mailAdapter = createAdapter();
        mailAdapter.setOnActionListener(this);
        recyclerView.setAdapter(mailAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts in its loading state until data or an error arrives.
        showLoadingState();
        mSwipeRefresh.setColorSchemeResources(R.color.swipe_refresh_color_1, R.color.swipe_refresh_color_2,
                R.color.swipe_refresh_color_3, R.color.swipe_refresh_color_4);
        horizontalRefreshView.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * Must run before anything that calls getFolderApiName, because that method reads
     * mainViewModel. getActivity is assumed non-null, which holds while the view is being created.
     */
    public void initViewModels() {
        FragmentActivity fa = getActivity();
        mainViewModel = new ViewModelProvider(fa).get(MainViewModel.class);
        // Folder and filter values are read once here; a later filter change does not rebuild this
        // view model.
        MailListViewModel.MailListViewModelFactory factory = new MailListViewModel.MailListViewModelFactory(
                fa.getApplication(), getFolderApiName(), getFolderType(), mainViewModel.filterType.getValue());
        listViewModel = new ViewModelProvider(this, factory).get(MailListViewModel.class);

    }

    protected MailAdapter createAdapter() {
        return new MailAdapter(requireActivity());
    }

    public String getFolderApiName() {
        return mainViewModel.currentFolderApiName.getValue();
    }

    public int getFolderType() {
        return mainViewModel.currentFolderType;
    }

    protected int getLayoutResId() {
        return R.layout.fragment_mail;
    }

    /**
     * The layout inflated for this screen; a subclass with its own layout overrides this.
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    public void showLoadingState() {
        recyclerView.setState(CustomRecyclerView.State.LOADING);
    }

    /**
     * True while the bottom sheet shows or any email is selected. Sync results, list updates and
     * manual refreshes are dropped during that time, so the selection is not disturbed.
     */
    public boolean isBusy() {
        return (mainViewModel != null && mainViewModel.isBottomSheetDialogShowing) || !CollectionUtils.isMapEmpty(selectedEmails);
    }

    @Override
    public void onActionEvent(final ActionEvent event) {
        hideHorizontalRefreshView();
        List<Email> emails = new ArrayList<>(selectedEmails.values());
        if (emails.isEmpty())
            ((MainMailActivity) getActivity()).finishSelectionMode();
        else
            ActionEmailHelper.performAction(requireActivity(), event, emails, new ActionListener() {
                @Override
                public void onFailure() {
                    ((MainMailActivity) getActivity()).finishSelectionMode();
                }

                @Override
                public void onSuccess() {
                    ((MainMailActivity) getActivity()).finishSelectionMode();
                }
            });
    }

    @Override
    public void onItemSelected(final int position) {
        if (mailAdapter.getEmails().isEmpty()) return;
        Email email = mailAdapter.getEmails().get(position);

        MainMailActivity activity = (MainMailActivity) getActivity();
        if (!email.isSelected) {
            email.isSelected = true;
            selectedEmails.put(email.emailId, email);
            if (selectedEmails.size() == 1) {
                activity.startSelectionMode(email, this);
            } else {
                mailAdapter.notifyItemChanged(position);
            }
            activity.setSelectionTitle(String.valueOf(selectedEmails.size()));
            // Swiped-open rows are closed so that none stays open while selection is active.
            mailAdapter.closeAllItems();
        } else {
            email.isSelected = false;
            selectedEmails.remove(email.emailId);
            if (CollectionUtils.isMapEmpty(selectedEmails)) {
                activity.finishSelectionMode();
            } else {
                mailAdapter.notifyItemChanged(position);
                activity.setSelectionTitle(String.valueOf(selectedEmails.size()));
            }
        }
    }

    @Override
    public void onModePrepared() {
        LogUtils.debug("MailFragment", "onPrepareActionMode: ");

        if (syncing) {
            JavaMailHelper.getInstance().closeAllFoldersObservable()
                    .subscribe(Utils.emptyObserver());
            hideRefreshing();
        }
        // Disposing here also runs the sync chain's doFinally, so syncing returns to false.
        disposables.clear();
        mailAdapter.closeAllItems();
        mailAdapter.setSwipeEnabled(false);
        mailAdapter.setLoadMoreEnabled(false);
        mailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModeDestroyed() {
        LogUtils.info("MailFragment", "onDestroyActionMode: ");
        if (selectedEmails != null) {
            for (Map.Entry<String, Email> stringEmailEntry : selectedEmails.entrySet()) {
                stringEmailEntry.getValue().isSelected = false;
            }
            selectedEmails.clear();
        }
        if (mailAdapter != null) {
            mailAdapter.setSwipeEnabled(true);
            mailAdapter.notifyDataSetChanged();
        }
        MainMailActivity activity = (MainMailActivity) getActivity();
        if (activity != null) activity.setSelectionListener(null);
    }

    /**
     * LiveData callback. Updates are ignored while busy, and an empty list is ignored during a
     * sync, so the loading state is not replaced by an empty list before the server answers.
     */
    public void onListMailsChanged(List<Email> emails) {
        LogUtils.debug("MailFragment", "onListMailsChanged:size:" + emails.size());
        if (isBusy()) {
            return;
        }

        LogUtils.debug("MailFragment", "onListMailsChanged", emails.size());
        if (CollectionUtils.isEmpty(emails) && syncing) {
            LogUtils.debug("MailFragment", "onListMailsChanged empty, synchronizing emails");
            return;
        }
        try {
            // Bodies are queued for background fetching before the rows are shown. Any exception
            // from this step or from the adapter is only logged, and the list stays as it was.
            GetBodyHelper.getInstance(getFolderApiName()).enqueueEmails(emails);
            LogUtils.debug("MailFragmentLoadMore", "onListMailsChanged:size:" + emails.size());
            mailAdapter.setEmails(emails);
            // A new list can be shorter than before, so the scroll listener's page state is reset
            // for load-more to work again.
            if (scrollListener != null) scrollListener.resetState();
        } catch (Exception ex) {
            LogUtils.debug("GetBodyHelper", ex.getMessage());
        }
    }

    @Override
    public void onEmailAction(ActionEvent event, Email email) {
        hideHorizontalRefreshView();
        // Acts on a copy of the swiped email and passes no listener, so no selection mode is
        // involved.
        ActionEmailHelper.performAction(getContext(), event, Collections.singletonList(new Email(email)), null);
    }

    /**
     * The swipe spinner is stopped at once and the horizontal bar shows the progress. Nothing is
     * fetched while busy. In the unfiltered view, searched emails are cleared before the folder is
     * synced again.
     */
    public void onRefreshAction() {
        mSwipeRefresh.setRefreshing(false);
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(getActivity(), R.string.lbl_no_internet_connection, Toast.LENGTH_SHORT).show();
        } else if (!isBusy()) {
            showHorizontalRefreshView();
            if (mainViewModel.filterType.getValue() == FilterType.ALL)
                MainModel.clearSearchedEmails();
            // Unlike checkAndSyncEmails, this path does not set syncing, so load-more remains
            // possible during a manual refresh.
            loadEmailsObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createSyncEmailObserver());
        }
    }

    /**
     * The detail screen gets the ids of the whole list joined into one string, plus the tapped
     * position, folder name and folder type.
     */
    protected void openMailDetail(List<Email> emails, int position) {
        String ids = Utils.joinEmailIds(emails);
        Intent intent = new Intent(getActivity(), MailDetailActivity.class);
        intent.putExtra("BUNDLE_KEY_LIST_EMAIL_IDS_TO_SHOW_DETAIL", ids);
        intent.putExtra("BUNDLE_KEY_POSITION_OF_EMAIL_TO_SHOW_DETAIL", position);
        intent.putExtra("BUNDLE_KEY_FOLDER_API_NAME", getFolderApiName());
        intent.putExtra("BUNDLE_KEY_FOLDER_TYPE", getFolderType());

        // An ad is shown first only when the host is MainMailActivity, the user is not entitled
        // and an ad manager exists. The detail opens when the ad closes, whether or not it was
        // shown successfully.
        if (requireActivity() instanceof MainMailActivity) {
            if (!AdsTestUtils.isEntitled(requireActivity())) {
                if (adsManager != null) {

                    adsManager.showAdsDetail();
                    adsManager.setCloseListener(new OnAdsClose() {
                        @Override
                        public void onAdsClose(boolean success) {
                            startDetailIntent(intent);
                        }

                        @Override
                        public void onAdsShow() {
                        }
                    });
                } else {
                    startDetailIntent(intent);
                }
            } else {
                startDetailIntent(intent);
            }
        } else {
            startDetailIntent(intent);
        }
    }

    /**
     * Started from the activity, so the result goes to the activity under request code 2025 and
     * not to this fragment.
     */
    private void startDetailActivity(Intent intent) {
        requireActivity().startActivityForResult(intent, 2025);
    }

    protected void observeListEmails() {
        // The LiveData may not be set up, in which case nothing is observed and the list only
        // changes through direct adapter calls.
        if (listViewModel.listEmailsLiveData == null) return;//chua dc khoi tao
        // The LiveData is bound to the fragment view's lifecycle.
        listViewModel.listEmailsLiveData.observe(getViewLifecycleOwner(), this::onListMailsChanged);
    }

    public void showHorizontalRefreshView() {
        LogUtils.debug("MailFragment showHorizontalRefreshView", horizontalRefreshView);
        if (horizontalRefreshView != null) {
            horizontalRefreshView.setVisibility(View.VISIBLE);
            horizontalRefreshView.setRefreshing(true);
        }
    }

    /**
     * Handles full-sync and refresh results. onNext clears syncing, and results that arrive while
     * busy are dropped.
     */
    public Observer<List<Email>> createSyncEmailObserver() {
        LogUtils.debug("MailFragment", "syncEmailObserver");
        return new Observer<List<Email>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<Email> emails) {
                LogUtils.debug("MailFragment", "syncEmailObserver onNext: ", emails.size());
                syncing = false;
                if (isBusy()) return;
                // Unfiltered results go to MainModel with true as the last argument, and the
                // indicator hides at once.
                if (mainViewModel.filterType.getValue() == FilterType.ALL) {
                    hideRefreshing();
                    MainModel.saveSenderContacts(getFolderApiName(), emails, true);
                } else {
                    // Filtered results are capped at 50; for example, 80 matches keep indexes 0 to
                    // 49. The indicator then hides after a two-second delay.
                    List<Email> filtered = MailModel.filterEmails(emails, mainViewModel.filterType.getValue());
                    if (filtered.size() > 50) filtered = filtered.subList(0, 50);
                    emails = filtered;
                    MainModel.saveSenderContacts(getFolderApiName(), filtered, false);
                    Completable.complete().delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(this::finishRefresh).subscribe();
                }

                // Only an empty result is pushed straight to the adapter, so an empty folder still
                // leaves the loading state.
                if (CollectionUtils.isEmpty(emails)) {
                    if (mailAdapter != null) {
                        mailAdapter.setEmails(emails);
                    }
                }
            }

            private void finishRefresh() {
                hideRefreshing();
            }

            @Override
            public void onError(Throwable e) {
                // Any sync failure clears syncing and shows the list's error state. Only an
                // authentication failure on an account of type 1 also asks the host activity to
                // re-authorize.
                syncing = false;
                hideRefreshing();
                if (recyclerView != null) recyclerView.showErrorState();
                if ((e instanceof AuthenticationFailedException ||
                        e instanceof UserRecoverableAuthException)
                        && AccountManager.getCurrentAccount().getAccountType() == 1) {
                    if (requireActivity() instanceof MainMailActivity) {
                        ((MainMailActivity) requireActivity()).requestReauthorization();
                    }
                }
            }

            @Override
            public void onComplete() {
                LogUtils.debug("MailFragment", "onComplete: ");

                hideRefreshing();
            }
        };
    }

    /**
     * Handles one load-more page. If 15 or fewer emails come back (for example 9), the footer is
     * hidden. Non-empty pages are saved with false as the last argument.
     */
    private Observer<List<Email>> createLoadMoreObserver() {
        return new Observer<List<Email>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<Email> emails) {
                if (isBusy()) return;
                if (emails.size() <= 15) {
                    mailAdapter.hideLoadingMore();
                }
                if (!CollectionUtils.isEmpty(emails)) {
                    LogUtils.debug("MailFragmentLoadMore", "syncEmailsAndUpdateContactsInDB", emails.size(),
                            emails.get(0).emailId);
                    MainModel.saveSenderContacts(getFolderApiName(), emails, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed page shows the error message and removes the footer, so the user can
                // scroll to try again.
                Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                mailAdapter.hideLoadingMore();
            }

            @Override
            public void onComplete() {
            }
        };
    }

    @Override
    public void onItemLongClick(final Email email, int position) {
        disposables.clear();
        Disposable disposable = Completable.complete().delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> openDetailAt(position))
                .subscribe();
        disposables.add(disposable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host's expandable button is only driven when the activity implements
        // ExtendButtonAction; otherwise the scroll handler leaves it alone.
        if (context instanceof ExtendButtonAction) {
            extendButtonAction = (ExtendButtonAction) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getLayoutId is a hook, so a subclass can inflate its own layout; ButterKnife then binds
        // the fields from that view.
        View v = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbinding stops pending results from reaching views that are being
        // released.
        if (disposables != null) disposables.clear();
        unbinder.unbind();
    }

    private ObservableSource<List<Email>> loadEmailsForAccount(Account account) {
        return loadEmailsObservable();
    }

    private void markSyncDone() {
        syncing = false;
    }

    private void openDetailAt(int position) {
        openMailDetail(mailAdapter.getEmails(), position);
    }

    public void startDetailIntent(Intent intent) {
        try {
            // The detail opens only while the fragment is attached and the activity is alive. Any
            // exception, such as requireActivity failing after detach, is recorded instead of
            // thrown.
            if (!requireActivity().isDestroyed() && isAdded()) {
                // Posted to the UI thread, so the ad-close callback and the main thread can both
                // call this method.
                requireActivity().runOnUiThread(() -> startDetailActivity(intent));
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    public void onPause() {
        // Indicators are hidden on pause, so a spinner does not stay on screen for a sync whose
        // result may be dropped.
        super.onPause();
        hideRefreshing();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the view models must exist before the list and listeners read
        // mainViewModel, and the adapter must exist before any sync result arrives.
        initViewModels();
        setupInterstitialAds();
        setupRecyclerView();
        // The last three are hooks a subclass may replace: here they set the listeners, then
        // start the sync and observe the folder's list.
        initListeners();
        initViewModel();
        onViewsReady();
    }
}
