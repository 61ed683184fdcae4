// Stand-in for MSAL's AcquireTokenSilentParameters (no real Microsoft sign-in here): what a silent token request asks for.
package com.microsoft.identity.client;

import java.util.ArrayList;
import java.util.List;

public class AcquireTokenSilentParameters {

    final IAccount account;
    final String authority;
    final List<String> scopes;
    final AuthenticationCallback callback;

    AcquireTokenSilentParameters(Builder builder) {
        this.account = builder.account;
        this.authority = builder.authority;
        this.scopes = builder.scopes;
        this.callback = builder.callback;
    }

    public static class Builder {
        private IAccount account;
        private String authority;
        private List<String> scopes = new ArrayList<>();
        private AuthenticationCallback callback;

        public Builder forAccount(IAccount account) {
            this.account = account;
            return this;
        }

        /**
         * This stub accepts a missing authority and never checks it, while MSAL rejects a silent
         * request that does not name one.
         */
        public Builder fromAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes == null ? new ArrayList<>() : new ArrayList<>(scopes);
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenSilentParameters build() {
            return new AcquireTokenSilentParameters(this);
        }
    }
}
