/*
 * Keeps the email search filters (text, search type, unread, flagged and folder) as LiveData and
 * reruns a database search whenever any of them changes. The constructor must call init first so
 * every holder exists before getSearchEmailLiveData registers them as sources of queryParams. The
 * switchMap result is then relayed into emailsObservable, which the UI observes. Because
 * searchString gets no initial value, the validity check fails and no query is attached until text
 * is set.
 */
package com.dorrora.quicklogin.emailonline.ui.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.NullCheckUtils;

public class SearchViewModel extends AndroidViewModel {
   public MutableLiveData searchString;
    public MutableLiveData searchType;
    public MutableLiveData isUnread, isFlagged, folder;
    private MediatorLiveData queryParams;
    public MediatorLiveData emailsObservable;
    private LiveData emailLiveData;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        init();
        emailLiveData = getSearchEmailLiveData();
        emailsObservable.addSource(emailLiveData, emailsObservable::setValue);
    }


    @NonNull
    private LiveData getSearchEmailLiveData() {
        // Each filter change only pushes true into queryParams; the value is just a trigger, and
        // the switchMap reads the current filter values itself.
        queryParams.addSource(searchType, arg -> queryParams.setValue(true));
        queryParams.addSource(isUnread, arg -> queryParams.setValue(true));
        queryParams.addSource(isFlagged, arg -> queryParams.setValue(true));
        queryParams.addSource(folder, arg -> queryParams.setValue(true));
        queryParams.addSource(searchString, arg -> queryParams.setValue(true));

        return Transformations.switchMap(queryParams, trigger -> {
            Account currentAccount = AccountManager.getCurrentAccount();
            // The check must run before the casts below, since unboxing a null searchType would
            // throw; returning null attaches no database source for this trigger.
            if (!isValidQueryParams())
                return null;
            Integer type = (Integer) searchType.getValue();
            boolean subject, from, to;
            subject = from = to = false;
            // Type 0 searches subject, sender and recipient, while 1, 2 and 3 pick only subject,
            // from or to. For example, type 2 gives from true and the other two false, and any
            // other number searches none.
            if (type == 0 || type == 1) subject = true;
            if (type == 0 || type == 2) from = true;
            if (type == 0 || type == 3) to = true;
            return RoomDbHelper.getInstance().searchEmails(currentAccount.getAccountEmail(),
                    (String) folder.getValue(), (String) searchString.getValue(),
                    from, to, subject, (Boolean) isUnread.getValue(), (Boolean) isFlagged.getValue(), false, -1, -1);
        });
    }

    private void init() {
        searchType = new MutableLiveData();
        isUnread = new MutableLiveData();
        isFlagged = new MutableLiveData();
        folder = new MutableLiveData();
        emailLiveData = new MutableLiveData();
        searchString = new MutableLiveData();
        emailsObservable = new MediatorLiveData();
        queryParams = new MediatorLiveData<>();

        searchType.setValue(0);
        isUnread.setValue(false);
        isFlagged.setValue(false);
        folder.setValue("");
    }

    /**
     * Requires both the holders and their current values to be non-null.
     */
    private boolean isValidQueryParams() {
        return NullCheckUtils.areAllNotNull(searchString, searchType, isUnread, folder, isFlagged) &&
                NullCheckUtils.areAllNotNull(searchString.getValue(), searchType.getValue(), isUnread.getValue(), folder.getValue(), isFlagged.getValue());
    }
}
