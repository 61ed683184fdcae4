/*
 * Searches mail on the server from a SearchView and shows the matches in the list inherited from
 * MailFragment. The keyboard action, the search action and pull-to-refresh all lead to
 * searchEmails. It checks the text and the network, shows the progress bar, records the folder,
 * then calls MailRepository.searchMails; on success it saves sender contacts. The displayed mail
 * comes from the view model's emailsObservable, while text and type changes only update the view
 * model.
 */
package com.dorrora.quicklogin.emailonline.ui.main;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.helpers.ApiCallback;
import com.dorrora.quicklogin.emailonline.helpers.KeyboardUtils;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil;
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils;
import com.dorrora.quicklogin.emailonline.ui.main.customview.SearchView;
import com.dorrora.quicklogin.emailonline.ui.main.viewmodel.SearchViewModel;

import data.MailRepository;

import java.util.HashMap;
import java.util.List;

/**
 * Màn tìm kiếm email trong Folder.
 *
 */
public class SearchFragment extends MailFragment implements SearchView.SearchListener {

    @BindView(R.id.search_view)
    public SearchView searchView;

    private SearchViewModel viewModel;
    // The folder chosen in the search view for the last search; the list's folder until then.
    private String searchFolderApiName;

    @Override
    protected void resetViews() {
        isLoaded = false;
        searchView.setText("");
    }

    @Override
    protected void initListeners() {
        searchView.setListener(this);
        // Pull-to-refresh repeats the search with the text and type now in the search view, in the
        // folder returned by getFolderApiName.
        mSwipeRefresh.setOnRefreshListener(this::searchAgain);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        setupSearchParams();
        searchView.activate();
    }

    private void searchAgain() {
        // The list is emptied and the spinner stopped before the network check, so an offline
        // refresh leaves an empty list and a toast.
        mailAdapter.reset();
        mSwipeRefresh.setRefreshing(false);
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(R.string.lbl_download_file_failured);
            return;
        }

        // advanceSearch and isExactSearch are passed as false here, so a refresh runs a plain
        // search even if the previous search used those options.
        searchEmails(searchView.getSearchString(),
                searchView.getSearchType(), false, false, getFolderApiName());
    }

    /**
     * Kiểm tra k phải rỗng.
     * Kiểm tra có online ko.
     * Load từ server.
     * Đóng keyboard.
     */
    private void searchEmails(String text, int searchType, boolean advanceSearch, boolean isExactSearch, String folderApiName) {
        // TextUtils.isEmpty also treats null as empty; either way only a prompt is shown and no
        // progress bar starts.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showText(getString(R.string.lbl_plz_input_text_to_search));
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(R.string.lbl_download_file_failured);
            return;
        }

        // Every path after showHorizontalRefreshView reaches hideRefreshing only through the
        // callback; onSuccess skips it while the fragment is not visible.
        showHorizontalRefreshView();
        // Set before the request so that the callbacks and any later refresh read this folder from
        // getFolderApiName. For example, searching folder B from a list of folder A makes every
        // later getFolderApiName call return B.
        searchFolderApiName = folderApiName;
        viewModel.folder.setValue(folderApiName);
        MailRepository.searchMails(text, searchType, advanceSearch, isExactSearch, folderApiName, new ApiCallback<List>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                LogUtils.log("MailFragment getListMails onFailure", getFolderApiName(), message);
                // Unlike onSuccess, failure hides the progress bar whether or not the fragment is
                // visible.
                hideRefreshing();
            }

            @Override
            public void onSuccess(List mails) {
                // Results that arrive after the fragment is hidden are dropped, so nothing is
                // saved and the folder is not read on a detached fragment.
                if (isVisible()) {
                    LogUtils.log("MailFragment getListMails onSuccess ", mails.size(), getFolderApiName());
                    MainModel.saveSenderContacts(getFolderApiName(), mails, false);
                    hideRefreshing();
                }
            }
        });

        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected void initViewModel() {
        // The view model is scoped to this fragment. Before any search, its folder is the list's
        // own folder, since searchFolderApiName is still null.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.folder.setValue(getFolderApiName());

        viewModel.emailsObservable.observe(this, undeletedEmails -> onListMailsChanged((List) undeletedEmails));

        mainViewModel.selectedEmails.observe(this, selectedEmails -> updateSelectedEmails(selectedEmails));
    }

    /**
     * What the search starts with; nothing here. SearchMailsOfAccountFragment searches by the
     * sender it was given.
     */
    protected void setupSearchParams() {
    }

    @Override
    public void onSearchTypeChanged(int newType) {
        // Changing the type empties the list and stores the new type but starts no search, so
        // results appear only after the next search.
        resetList();

        viewModel.searchType.setValue(newType);
    }

    @Override
    public void onSearchFromKeyboard(String text, int searchType, boolean advanceSearch, boolean isExactSearch, String folderApiName) {
        LogUtils.log("SearchFragment onClickSearchIconFromKeyboard searchEmailsFromServer");
        searchEmails(text, searchType, advanceSearch, isExactSearch, folderApiName);
    }

    @Override
    public String getFolderApiName() {
        return searchFolderApiName != null ? searchFolderApiName : super.getFolderApiName();
    }

    @Override
    public int getFolderType() {
        return super.getFolderType();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onSearchTextChanged(String text, int searchType, boolean advanceSearch, boolean isExactSearch, String folderApiName) {
        // Only records the text in the view model; typing sends no request.
        viewModel.searchString.setValue(text);
    }

    @Override
    public void onSearch(String text, int searchType, boolean advanceSearch, boolean isExactSearch, String folderApiName) {
        searchEmails(text, searchType, advanceSearch, isExactSearch, folderApiName);
    }

    @Override
    public void onBackClicked() {
        getActivity().onBackPressed();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Requires the host to be a MainMailActivity, otherwise the cast throws ClassCastException;
     * the search is closed through that activity and false is returned.
     */
    public boolean handleBackPress() {
        ((MainMailActivity) getActivity()).closeSearch();

        return false;
    }
}
