// Stand-in for Google Sign-In's GoogleSignInOptions (service SDK, replaced so that no run reaches Google): what a sign-in asks for (scopes, e-mail, a preselected account).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps only the scopes, a preselected account name and the e-mail flag, unlike Google Sign-In's
 * real options, which can also request an ID token or a server auth code.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(new LinkedHashSet<>(Arrays.asList(new Scope("profile"))), null, false);

    private final Set<Scope> scopes;
    private final String accountName;
    private final boolean emailRequested;

    private GoogleSignInOptions(Set<Scope> scopes, String accountName, boolean emailRequested) {
        this.scopes = scopes;
        this.accountName = accountName;
        this.emailRequested = emailRequested;
    }

    String accountName() {
        return accountName;
    }

    boolean emailRequested() {
        return emailRequested;
    }

    ArrayList<String> scopeUris() {
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : scopes) {
            uris.add(scope.toString());
        }
        return uris;
    }

    public static final class Builder {
        private final Set<Scope> scopes;
        private String accountName;
        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            scopes = new LinkedHashSet<>(options.scopes);
            accountName = options.accountName;
            emailRequested = options.emailRequested;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public Builder setAccountName(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("Given String is empty or null");
            }
            accountName = name;
            return this;
        }

        public Builder requestEmail() {
            scopes.add(new Scope("email"));
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new LinkedHashSet<>(scopes), accountName, emailRequested);
        }
    }
}
