// Stand-in for MSAL's PublicClientApplication (no real Microsoft sign-in here): reads the app's raw JSON config and
// keeps signed-in accounts in SharedPreferences. An interactive sign-in hands back the account a try or a test gave
// (setInteractiveAccountForTesting) with the token "token-" + username; with none given it reports onCancel().
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PublicClientApplication implements IMultipleAccountPublicClientApplication {

    private static final String LOGIN_HOST = "https://login.microsoftonline.com/";
    private static final String PREFS = "msal_stand_in_accounts";
    private static final String CLAIM_USERNAME = "preferred_username";

    /** Claims of the account the next interactive sign-in hands back; null means the user cancels. */
    private static Map<String, Object> nextInteractiveClaims;

    private final SharedPreferences accounts;
    private final String authority;

    private PublicClientApplication(Context context, String authority) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.accounts = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.authority = authority;
    }

    /**
     * Test/try entry point: the next interactive sign-in (acquireToken) hands back an account with this username
     * (claims: preferred_username = username). Used once; null clears it, so the sign-in reports onCancel().
     */
    public static void setInteractiveAccountForTesting(String username) {
        setInteractiveAccountForTesting(username, null);
    }

    /**
     * Test/try entry point: as {@link #setInteractiveAccountForTesting(String)}, with more id-token claims
     * (e.g. email, name, given_name, family_name). preferred_username is set to the username unless given.
     */
    public static synchronized void setInteractiveAccountForTesting(String username, Map<String, ?> claims) {
        if (username == null) {
            nextInteractiveClaims = null;
            return;
        }
        Map<String, Object> all = new LinkedHashMap<>();
        if (claims != null) all.putAll(claims);
        if (all.get(CLAIM_USERNAME) == null) all.put(CLAIM_USERNAME, username);
        nextInteractiveClaims = all;
    }

    private static synchronized Map<String, Object> takeInteractiveClaims() {
        Map<String, Object> claims = nextInteractiveClaims;
        nextInteractiveClaims = null;
        return claims;
    }

    public static void createMultipleAccountPublicClientApplication(
            Context context,
            int configFileResourceId,
            IPublicClientApplication.IMultipleAccountApplicationCreatedListener listener) {
        try {
            IMultipleAccountPublicClientApplication application =
                    createMultipleAccountPublicClientApplication(context, configFileResourceId);
            post(() -> listener.onCreated(application));
        } catch (MsalException e) {
            post(() -> listener.onError(e));
        }
    }

    public static IMultipleAccountPublicClientApplication createMultipleAccountPublicClientApplication(
            Context context, int configFileResourceId) throws MsalException {
        return new PublicClientApplication(context, readAuthority(context, configFileResourceId));
    }

    /** Reads the raw JSON config; the first entry of "authorities" names the authority, "common" if none. */
    private static String readAuthority(Context context, int configFileResourceId) throws MsalException {
        // Only the authority is taken from the config. A config without client_id or redirect_uri
        // is accepted here, while MSAL refuses to create the application from it.
        JSONObject config;
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Resources.NotFoundException | IOException | JSONException e) {
            throw new MsalException("Invalid configuration file: " + e.getMessage());
        }
        JSONArray authorities = config.optJSONArray("authorities");
        JSONObject first = authorities != null ? authorities.optJSONObject(0) : null;
        if (first == null) return LOGIN_HOST + "common";
        String url = first.optString("authority_url", "");
        if (!url.isEmpty()) return url;
        JSONObject audience = first.optJSONObject("audience");
        if (audience == null) return LOGIN_HOST + "common";
        String tenant = audience.optString("tenant_id", "");
        if (!tenant.isEmpty()) return LOGIN_HOST + tenant;
        switch (audience.optString("type", "")) {
            case "AzureADMultipleOrgs":
                return LOGIN_HOST + "organizations";
            case "PersonalMicrosoftAccount":
                return LOGIN_HOST + "consumers";
            default:
                return LOGIN_HOST + "common";
        }
    }

    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        AuthenticationCallback callback = requireCallback(parameters.callback);
        Activity activity = parameters.activity;
        if (activity == null) {
            post(() -> callback.onError(new MsalException("No activity to start the authorization from")));
            return;
        }
        if (parameters.scopes.isEmpty()) {
            post(() -> callback.onError(new MsalException("No scopes requested")));
            return;
        }
        Map<String, Object> claims = takeInteractiveClaims();
        if (claims == null) {
            post(callback::onCancel);
            return;
        }
        IAccount account = save(String.valueOf(claims.get(CLAIM_USERNAME)), claims);
        post(() -> callback.onSuccess(new Result(account)));
    }

    @Override
    public void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters) {
        AuthenticationCallback callback = requireCallback(parameters.callback);
        // The request's authority is not read here, and the stored account is returned for any
        // non-empty scopes. A silent request therefore never fails for lack of user interaction,
        // whereas MSAL can report that interaction is required.
        IAccount stored = parameters.account == null ? null : load(parameters.account.getId());
        if (stored == null) {
            post(() -> callback.onError(new MsalException("No account found in the cache")));
            return;
        }
        if (parameters.scopes.isEmpty()) {
            post(() -> callback.onError(new MsalException("No scopes requested")));
            return;
        }
        post(() -> callback.onSuccess(new Result(stored)));
    }

    @Override
    public void getAccounts(IPublicClientApplication.LoadAccountsCallback callback) {
        List<IAccount> list = new ArrayList<>();
        for (String id : accounts.getAll().keySet()) {
            IAccount account = load(id);
            if (account != null) list.add(account);
        }
        List<IAccount> result = Collections.unmodifiableList(list);
        post(() -> callback.onTaskCompleted(result));
    }

    @Override
    public void getAccount(String identifier, GetAccountCallback callback) {
        // Only an exact stored id matches here. MSAL also accepts a username or home account id as
        // the identifier.
        IAccount account = identifier == null ? null : load(identifier);
        post(() -> callback.onTaskCompleted(account));
    }

    @Override
    public void removeAccount(IAccount account, RemoveAccountCallback callback) {
        if (account == null) {
            post(() -> callback.onError(new MsalException("The account to remove is null")));
            return;
        }
        accounts.edit().remove(account.getId()).commit();
        post(callback::onRemoved);
    }

    private static AuthenticationCallback requireCallback(AuthenticationCallback callback) {
        if (callback == null) throw new IllegalArgumentException("callback is null");
        return callback;
    }

    private IAccount save(String username, Map<String, Object> claims) {
        // The id is a name-based UUID of the lower-cased username, so one username in any letter
        // case maps to a single stored entry that a later sign-in overwrites. MSAL takes the
        // account id from the token's claims instead.
        String id = UUID.nameUUIDFromBytes(username.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))
                .toString();
        JSONObject entry = new JSONObject();
        try {
            entry.put("authority", authority);
            entry.put("claims", new JSONObject(claims));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        accounts.edit().putString(id, entry.toString()).commit();
        return new Account(id, username, authority, claims);
    }

    private IAccount load(String id) {
        String stored = accounts.getString(id, null);
        if (stored == null) return null;
        try {
            JSONObject entry = new JSONObject(stored);
            JSONObject json = entry.getJSONObject("claims");
            Map<String, Object> claims = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                claims.put(key, value == JSONObject.NULL ? null : value);
            }
            return new Account(id, String.valueOf(claims.get(CLAIM_USERNAME)), entry.getString("authority"), claims);
        } catch (JSONException e) {
            return null;
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class Account implements IAccount {
        private final String id;
        private final String username;
        private final String authority;
        private final Map<String, ?> claims;

        Account(String id, String username, String authority, Map<String, ?> claims) {
            this.id = id;
            this.username = username;
            this.authority = authority;
            this.claims = Collections.unmodifiableMap(new HashMap<>(claims));
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getUsername() {
            return username;
        }

        @Override
        public String getAuthority() {
            return authority;
        }

        @Override
        public Map<String, ?> getClaims() {
            return claims;
        }
    }

    private static final class Result implements IAuthenticationResult {
        private final IAccount account;

        Result(IAccount account) {
            this.account = account;
        }

        @Override
        public String getAccessToken() {
            return "token-" + account.getUsername();
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
