package com.dorrora.quicklogin.emailonline.ui.main.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.EmailDao;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.utils.FilterType;

import java.util.List;

/**
 * The mails of one folder of the current account, read from Room (newest first, without body)
 * and kept up to date by Room: whatever a sync saves shows up here.
 */
public class MailListViewModel extends AndroidViewModel {
    /**
     * Null when there is no folder to show yet (nobody signed in).
     */
    public LiveData<List<Email>> listEmailsLiveData;

    /**
     * Loads once, here: the folder, the filter and the account are fixed for the life of this
     * model. Another folder or filter needs a new ViewModel instance.
     */
    public MailListViewModel(Application application, String folderApiName, int folderType, FilterType filterType) {
        super(application);
        loadEmails(folderApiName, filterType);
    }

    /**
     * The unfiltered list holds only the folder's own rows (type 1); a filter also takes the rows
     * its own server query saved.
     */
    private void loadEmails(String folderApiName, FilterType filterType) {
        // A null folder leaves listEmailsLiveData null, so an observer has to check for null
        // first.
        if (folderApiName == null) return;
        // Read at build time only, so a later account switch does not reach a list that is already
        // loaded.
        String accountEmail = AccountManager.getCurrentAccountEmail();
        EmailDao emailDao = RoomDbHelper.getInstance().database.emailDao();
        // A null filterType throws NullPointerException here, because Java cannot switch on a null
        // enum.
        switch (filterType) {
            case UN_READ:
                listEmailsLiveData = emailDao.filterUnreadEmailsWithoutBody(accountEmail, folderApiName);
                break;
            case FLAGGED:
                listEmailsLiveData = emailDao.filerFlaggedEmailsWithoutBody(accountEmail, folderApiName);
                break;
            case WITH_ATTACHMENTS:
                listEmailsLiveData = emailDao.filterAttachmentEmailsWithoutBody(accountEmail, folderApiName);
                break;
            // ALL, and any filter without its own case, shows the folder's full list.
            default:
                listEmailsLiveData = emailDao.getListEmailsWithoutBody(accountEmail, folderApiName);
        }
    }

    /**
     * Needed because the ViewModel takes the folder and the filter, which the default factory
     * cannot supply.
     */
    public static class MailListViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private Application application;
        private String folderApiName;
        private int folderType;
        private FilterType filterType;

        public MailListViewModelFactory(Application application, String folderApiName, int folderType, FilterType filterType) {
            this.application = application;
            this.folderApiName = folderApiName;
            this.folderType = folderType;
            this.filterType = filterType;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Unchecked cast: a MailListViewModel comes back whatever modelClass asks for.
            return (T) new MailListViewModel(application, folderApiName, folderType, filterType);
        }
    }
}
