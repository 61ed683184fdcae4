// Stand-in for the Google API client's UserRecoverableAuthIOException (service SDK, replaced so that no run reaches Google): an I/O failure that the user can fix by approving access.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {

    public UserRecoverableAuthIOException(UserRecoverableAuthException wrapped) {
        super(wrapped);
    }
}
