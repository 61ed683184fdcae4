// Stand-in for Google Sign-In's GoogleSignInAccount (service SDK, replaced so that no run reaches Google): the signed-in Google user; a test or a try makes one from an email.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

public class GoogleSignInAccount {
    private final String email;
    private final String givenName;
    private final String familyName;

    private GoogleSignInAccount(String email, String givenName, String familyName) {
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    /**
     * Test- and try-only: the Google account of the given address and names, to hand to
     * GoogleSignIn.setSignedInAccountForTesting. No app code calls it.
     */
    public static GoogleSignInAccount createForTesting(String email, String givenName, String familyName) {
        if (email == null || email.trim().isEmpty()) {
            throw new IllegalArgumentException("email must not be empty");
        }
        return new GoogleSignInAccount(email.trim(), givenName, familyName);
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    /** The given and family names joined, or null when neither is known. */
    public String getDisplayName() {
        StringBuilder name = new StringBuilder();
        if (givenName != null && !givenName.isEmpty()) {
            name.append(givenName);
        }
        if (familyName != null && !familyName.isEmpty()) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(familyName);
        }
        return name.length() > 0 ? name.toString() : null;
    }

    /** No profile photo is known here. */
    public Uri getPhotoUrl() {
        return null;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
