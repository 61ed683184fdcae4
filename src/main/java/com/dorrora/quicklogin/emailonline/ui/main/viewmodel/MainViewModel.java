package com.dorrora.quicklogin.emailonline.ui.main.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.utils.FilterType;

import java.util.HashMap;

/**
 * State of the main screen shared by MainMailActivity and its list fragments (scoped to the
 * activity). The activity sets the folder and the filter before it adds a list fragment, which
 * reads them once when its own view model is built.
 */
public class MainViewModel extends ViewModel {
    public MutableLiveData<FilterType> filterType = new MutableLiveData<>(FilterType.ALL);
    /**
     * Empty until the activity sets a folder. A list fragment built before that gets a null folder
     * and no list.
     */
    public MutableLiveData<String> currentFolderApiName = new MutableLiveData<>();
    public int currentFolderType = 1;
    /**
     * Emails picked in selection mode, keyed by emailId.
     */
    public MutableLiveData<HashMap<String, Email>> selectedEmails = new MutableLiveData<>(new HashMap<>());
    /**
     * True while the accounts dialog is open; list updates wait until it closes.
     */
    public boolean isBottomSheetDialogShowing = false;
    /**
     * Set when the current account changed, so the next sync signs the new account in first.
     */
    public boolean isSwitchingAccount = false;
}
