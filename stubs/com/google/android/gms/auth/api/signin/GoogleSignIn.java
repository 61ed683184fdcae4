// Stand-in for Google Sign-In's GoogleSignIn (service SDK, replaced so that no run reaches Google): the sign-in flow hands back the account a test or a try gave it; with none given it reports cancellation (status 12501).
package com.google.android.gms.auth.api.signin;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Status codes of the real SDK. */
    static final int SIGN_IN_REQUIRED = 4;
    static final int INTERNAL_ERROR = 8;
    static final int SIGN_IN_CANCELLED = 12501;

    /** The application whose process the state below belongs to. */
    private static Application owner;
    /** The account the user picks in the sign-in flow; null when the user backs out. */
    private static GoogleSignInAccount chosenAccount;
    /** The account signed in to the app, until sign-out. */
    private static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    /** A new application (a new process, or a new Robolectric test) starts with nobody signed in. */
    private static void forgetOtherProcess() {
        Application current = ActivityThread.currentApplication();
        if (current != owner) {
            owner = current;
            chosenAccount = null;
            signedInAccount = null;
        }
    }

    /**
     * Test- and try-only: the account the user picks in the sign-in flow, also taken as signed in
     * (getLastSignedInAccount and silent sign-in see it until sign-out). Null: no Google account,
     * the flow is cancelled. No app code calls it.
     */
    public static synchronized void setSignedInAccountForTesting(GoogleSignInAccount account) {
        forgetOtherProcess();
        chosenAccount = account;
        signedInAccount = account;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        forgetOtherProcess();
        return signedInAccount;
    }

    /** Reads the outcome of the sign-in flow started with GoogleSignInClient.getSignInIntent(). */
    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        forgetOtherProcess();
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(INTERNAL_ERROR, "No sign-in result")));
        }
        // The intent's contents are ignored; unlike the real SDK, only the account set for testing
        // decides the outcome.
        if (chosenAccount == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        signedInAccount = chosenAccount;
        return Tasks.forResult(chosenAccount);
    }

    /** The signed-in account if it is the one the options name (or they name none). */
    static synchronized GoogleSignInAccount signedInFor(GoogleSignInOptions options) {
        forgetOtherProcess();
        if (signedInAccount == null) {
            return null;
        }
        String wanted = options.accountName();
        return wanted == null || wanted.equalsIgnoreCase(signedInAccount.getEmail()) ? signedInAccount : null;
    }

    static synchronized void signOut() {
        forgetOtherProcess();
        signedInAccount = null;
    }
}
