package com.dorrora.quicklogin.emailonline.data.javamail;

import com.dorrora.quicklogin.emailonline.data.entity.Account;

import io.reactivex.Observable;

/**
 * Sign-in calls of the first sign-in screens. Each one fills the account from what the screen
 * has and signs in through JavaMailHelper, which emits the signed-in account with its folders.
 */
public class AccountService {
    private static AccountService instance;

    /**
     * The service holds no state of its own.
     */
    public static AccountService getInstance() {
        if (instance == null) {
            instance = new AccountService();
        }
        return instance;
    }

    /**
     * Email and password, looked up in the provider list (4 other mail, 9 iCloud).
     */
    public Observable<Account> signIn(String email, String password, int type) {
        // A fresh account on each call, so nothing from an earlier attempt carries over.
        Account account = new Account();
        account.setAccountEmail(email);
        account.setPassword(password);
        account.setAccountType(type);
        return JavaMailHelper.getInstance().signIn(account);
    }

    /**
     * OAuth sign-in: the access token is kept where every token sign-in reads it, the account's
     * yandexAuthToken.
     */
    public Observable<Account> signInWithToken(String email, String accessToken, int type, Account account) {
        // Fills in and returns the caller's own account object. It goes to saveAccount, not
        // signIn, so no password is checked here.
        account.setAccountEmail(email);
        account.setAccountType(type);
        account.setYandexAuthToken(accessToken);
        return JavaMailHelper.getInstance().saveAccount(account);
    }
}
