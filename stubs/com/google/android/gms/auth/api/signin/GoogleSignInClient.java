// Stand-in for Google Sign-In's GoogleSignInClient (service SDK, replaced so that no run reaches Google): sign-in intent, silent sign-in and sign-out against the stand-in's signed-in account; no network.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Starts the sign-in screen; its result goes to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setClassName(context, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        intent.putStringArrayListExtra("scopes", options.scopeUris());
        intent.putExtra("emailRequested", options.emailRequested());
        if (options.accountName() != null) {
            intent.putExtra("accountName", options.accountName());
        }
        return intent;
    }

    /** Succeeds with the signed-in account matching the options, else fails with SIGN_IN_REQUIRED. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.signedInFor(options);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(GoogleSignIn.SIGN_IN_REQUIRED, "Sign in required")));
        }
        return Tasks.forResult(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut();
        return Tasks.forResult(null);
    }

    /** Withdraws the granted access, which also signs the user out. */
    public Task<Void> revokeAccess() {
        // Only signs out locally; the real client also revokes the granted access at Google.
        GoogleSignIn.signOut();
        return Tasks.forResult(null);
    }
}
