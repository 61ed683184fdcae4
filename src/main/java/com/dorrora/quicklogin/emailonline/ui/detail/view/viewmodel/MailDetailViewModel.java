/*
 * Exposes one stored email as observable data for a detail screen. The constructor asks the Room
 * helper for a LiveData of the email matching an id and account, then registers it as a source of
 * a MediatorLiveData that copies each emitted value through unchanged. The nested factory carries
 * both ids into the constructor, because the default provider can only build view models with no
 * extra arguments.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.view.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;

public class MailDetailViewModel extends AndroidViewModel {
    private LiveData<Email> emailLiveData;
    public final MediatorLiveData<Email> emailMediator = new MediatorLiveData<>();

    public MailDetailViewModel(Application application, String emailId, String accountId) {
        super(application);
        // loadEmail must run before addSource, since it is what assigns emailLiveData; in the
        // other order the mediator would be handed a null source.
        loadEmail(emailId, accountId);

        LiveData<Email> liveDataEmail = emailLiveData;
        emailMediator.addSource(liveDataEmail, emailMediator::setValue);
    }

    public void loadEmail(String emailId, String accountId) {
        emailLiveData = RoomDbHelper.getInstance().getLiveEmailById(emailId, accountId);
    }

    public static class MailDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private Application application;
        private String emailId;
        private String accountId;

        public MailDetailViewModelFactory(Application application, String emailId, String accountId) {
            this.application = application;
            this.emailId = emailId;
            this.accountId = accountId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MailDetailViewModel(application, emailId, accountId);
        }
    }
}
