// Stand-in for Play services' UserRecoverableAuthException (service SDK, replaced so that no run reaches Google): a token request the user must approve through the carried intent.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends Exception {
    private final Intent intent;

    public UserRecoverableAuthException(String msg, Intent intent) {
        super(msg);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
