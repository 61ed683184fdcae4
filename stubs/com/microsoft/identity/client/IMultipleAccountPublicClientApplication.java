// Stand-in for MSAL's IMultipleAccountPublicClientApplication (no real Microsoft sign-in here): the signed-in accounts.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IMultipleAccountPublicClientApplication extends IPublicClientApplication {

    void getAccounts(IPublicClientApplication.LoadAccountsCallback callback);

    void getAccount(String identifier, GetAccountCallback callback);

    void removeAccount(IAccount account, RemoveAccountCallback callback);

    interface GetAccountCallback {
        void onTaskCompleted(IAccount account);

        void onError(MsalException exception);
    }

    interface RemoveAccountCallback {
        void onRemoved();

        void onError(MsalException exception);
    }
}
