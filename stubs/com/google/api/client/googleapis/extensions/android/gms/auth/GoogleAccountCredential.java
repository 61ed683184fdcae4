// Stand-in for the Google API client's GoogleAccountCredential (service SDK, replaced so that no run reaches Google): the OAuth token of the selected Google account, made from the account ("token-" + address); no network.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.util.ExponentialBackOff;

import java.util.Collection;

public class GoogleAccountCredential {
    /** The scopes asked for, as "oauth2: scope1 scope2". */
    private final String scope;
    /**
     * Kept but never used here; the real credential uses it to retry failed token requests.
     */
    private ExponentialBackOff backOff;
    private Account selectedAccount;

    private GoogleAccountCredential(String scope) {
        this.scope = scope;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        if (scopes == null || scopes.isEmpty()) {
            throw new IllegalArgumentException("scopes must not be empty");
        }
        return new GoogleAccountCredential("oauth2: " + String.join(" ", scopes));
    }

    public GoogleAccountCredential setBackOff(ExponentialBackOff backOff) {
        this.backOff = backOff;
        return this;
    }

    public GoogleAccountCredential setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
        return this;
    }

    /** The token for the selected account; throws when no account is selected. */
    public String getToken() {
        if (selectedAccount == null || selectedAccount.name == null || selectedAccount.name.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return "token-" + selectedAccount.name;
    }
}
