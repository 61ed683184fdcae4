package com.dorrora.quicklogin.emailonline.data.javamail;

import com.core.adslib.sdk.openbeta.AppContext;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.javamail.microsoft.MicrosoftMailHelper;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

public class JavaMailHelper extends JavaMailApi {
    private static JavaMailHelper instance;
    /**
     * Lazily created shared instance.
     */
    public static JavaMailHelper getInstance() {
        if (instance == null) {
            LogUtils.debug("JavaMailHelper create new Instance");
            instance = new JavaMailHelper();
        }
        return instance;
    }

    //Show sign-in result to debug
    private static void logObject(Object object) {
        LogUtils.warn(object);
    }

    private ObservableSource authenticateWithYandexToken(Account account, String token){
        account.setYandexAuthToken(token);
        return signInByToken(account).doOnError(JavaMailHelper::logObject);
    }
    /**
     * Fetches a token silently and passes it to authenticateWithYandexToken. The token is stored
     * on the account before signInByToken runs.
     */
    public Observable acquireToken(Account account){
        return Observable.create(this::acquireMicrosoftToken)
                .flatMap(token -> authenticateWithYandexToken(account, (String) token));
    }

    private void acquireMicrosoftToken(ObservableEmitter emitter){
        MicrosoftMailHelper outlookMailHelper = MicrosoftMailHelper.Companion.getInstance(AppContext.getInstance().getContext());
        outlookMailHelper.acquireTokenSilentAsync(new MicrosoftMailHelper.CallBack() {
            @Override
            public void onError2(String error) {
                LogUtils.debug("acquireTokenSilentAsync", "onFailed", error);
                Exception exception = new Exception(error);
                // RxJava ignores the onComplete that follows onError, so subscribers see only the
                // error.
                emitter.onError(exception);
                emitter.onComplete();
            }
            @Override
            public void onSuccess(String result) {
                LogUtils.debug("acquireTokenSilentAsync", "token", "IAuthenticationResult");
                // On success, exactly one token is emitted and then the stream completes.
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    // Calls the base implementation directly
    public Observable loadEmails(String folderName, int start, int count, Account account) {
        return super.fetchEmailPage(folderName, start, count, account);
    }

    /**
     * Password sign-in of the sign-in screens: type 10 connects with the typed IMAP/SMTP settings,
     * every other type with the provider list.
     */
    public Observable<Account> signIn(Account account) {
        if (account.getAccountType() == AccountManager.AccountType.IMAP) {
            return signInWithAccount(account);
        }
        return signInWithProvider(account);
    }

    /**
     * Signs in over IMAP with the OAuth token the account carries (type 1 Google, else Outlook)
     * and emits the account with its folders; the caller stores it as the current account.
     */
    public Observable<Account> saveAccount(Account account) {
        return signInByToken(account);
    }

    /**
     * One tick that starts a sync. The page fetch chained on it is tracked with the other server
     * work, so stopSync stops it.
     */
    public Observable<Long> getSyncTimer() {
        return Observable.just(0L);
    }

    // Drops the server work in flight, the sync included
    public void stopSync() {
        disposables.clear();
    }

}
