/*
 * Holds the state a mail detail pager screen shares across its pages: observable values for the
 * selected position, the current email and an action event, plus plain fields for the list of mail
 * ids, one mail id and two integer indexes.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.view.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEvent;

import java.util.ArrayList;
import java.util.List;

public class DetailMailContainerViewModel extends AndroidViewModel {
    public MutableLiveData<Integer> selectedPosition = new MutableLiveData<>();
    public MutableLiveData<Email> emailsLiveData = new MutableLiveData<>();
    public MutableLiveData<ActionEvent> selectedEmailLiveData = new MutableLiveData<>();
    // Ids of the mails the pager shows, one page each, in list order.
    public List<String> emails = new ArrayList<>();
    public String emailId;
    public int position;
    public int pageIndex = 0;

    public DetailMailContainerViewModel(@NonNull Application application) {
        super(application);
        // Starts at -1, which lies outside every valid list index, so it cannot be confused with a
        // real page.
        selectedPosition.setValue(-1);
    }
}
