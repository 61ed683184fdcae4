// Stand-in for MSAL's AcquireTokenParameters (no real Microsoft sign-in here): what an interactive sign-in asks for.
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AcquireTokenParameters {

    final Activity activity;
    final List<String> scopes;
    final AuthenticationCallback callback;

    AcquireTokenParameters(Builder builder) {
        this.activity = builder.activity;
        this.scopes = builder.scopes;
        this.callback = builder.callback;
    }

    public static class Builder {
        private Activity activity;
        private List<String> scopes = new ArrayList<>();
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            this.activity = activity;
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

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
