// Stand-in for MSAL's IAccount (no real Microsoft sign-in here): an account the stand-in signed in.
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {

    String getId();

    String getUsername();

    String getAuthority();

    Map<String, ?> getClaims();
}
