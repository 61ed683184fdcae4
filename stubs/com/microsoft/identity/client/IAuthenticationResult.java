// Stand-in for MSAL's IAuthenticationResult (no real Microsoft sign-in here): the account and its token.
package com.microsoft.identity.client;

public interface IAuthenticationResult {

    String getAccessToken();

    IAccount getAccount();
}
