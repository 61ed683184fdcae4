/*
 * Static helpers around the signed-in account, which is kept in EmailSharedPreference and mirrored
 * into the Room database through RoomDbHelper. They read and store the current account and its
 * signature, and map between folder API names, display names and FolderType codes using that
 * account's stored folder names. signIn chooses a sign-in Observable by account type.
 * signInWithCurrentAccount feeds each emitted account back into setCurrentAccount, so refreshed
 * tokens are persisted. The signature is stored in preferences and in the signature table, keyed
 * by account email or by a fixed key when there is no email.
 */
package com.dorrora.quicklogin.emailonline.data.local;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.MyApplicationMulti;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder;
import com.dorrora.quicklogin.emailonline.data.entity.Signature;
import com.dorrora.quicklogin.emailonline.data.javamail.GmailHelper;
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AccountManager {

    //region -------- CONSTAN FIELD ----------
    public interface AccountType {
        /**
         * Stored account type codes that signIn branches on. The values are not contiguous (11, 9
         * and 10 follow 4), so code must never rely on their order or range.
         */
        int GOOGLE = 1;
        int OUTLOOK = 2;
        int YANDEX = 3;
        int OTHER = 4;
        int GMX = 11;
        int ICLOUD = 9;
        int IMAP = 10;
    }

    public interface FolderType {
        /**
         * Codes returned by getFolderType and read by getApiFolderName. CUSTOM is the fallback for
         * names that match none of the account's special folders.
         */
        int INBOX = 1;
        int SENT = 2;
        int SPAM = 3;
        int DRAFTS = 4;
        int TRASH = 5;
        int OUTBOX = 6;
        int CUSTOM = 7;
    }

    public interface EmailType {
        int GET = 1;
        int SEARCH = 2;
        int FILTER = 3;
    }
    //endregion

    //region -------- SETTER TOOL ---------
    public static Account getCurrentAccount() {
        // On any exception while reading preferences, this returns a fresh Account instead of
        // throwing. Callers use isInvalidCurrentAccount to detect an unusable result.
        try {
            return EmailSharedPreference.INSTANCE.getCurrentAccount();
        } catch (Exception e) {
            e.printStackTrace();
            return new Account();
        }
    }

    public static boolean isInvalidCurrentAccount() {
        return isInValidAccount(getCurrentAccount());
    }

    public static String getCurrentAccountEmail() {
        return EmailSharedPreference.INSTANCE.getCurrentAccountEmail();
    }

    public static boolean isInValidAccount(Account account) {
        // TextUtils.isEmpty treats both null and "" as empty, so a null account, a null email or a
        // blank email all count as invalid. An error is logged on every invalid check.
        boolean isError = (account == null || TextUtils.isEmpty(account.getAccountEmail()));
        if (isError) {
            LogUtils.logError("AccountManager", "Error isInValidAccount: ");
        }
        return isError;
    }
    //endregion

    //region ------------ GET AND SET TOOL ---------
    public static void setCurrentAccount(Account account) {

        // Only a null email is rejected here, so an account with an empty-string email is still
        // stored.
        if (account != null && account.getAccountEmail() != null) {
            EmailSharedPreference.INSTANCE.setCurrentAccountEmail(account.getAccountEmail());
            EmailSharedPreference.INSTANCE.setCurrentAccount(account);
        }

        if (account != null && account.getAccountEmail() != null) {
            // The upsert runs on the io scheduler and the caller does not wait for it. Errors are
            // only reported to Crashlytics.
            RoomDbHelper.getInstance()
                    .insertOne(account)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnError(throwable -> FirebaseCrashlytics.getInstance().recordException(throwable))
                    .subscribe();
        }
    }

    public static void setCurrentSignature(String signature) {
        // The signature is set on the account object returned by getCurrentAccount. It is
        // persisted through preferences and the signature table below.
        Account account = getCurrentAccount();
        account.setSignature(signature);

        Signature s = new Signature();
        if (TextUtils.isEmpty(account.getAccountEmail())) {
            // With no account email, both the preference and the table row use a fixed key, so all
            // accounts without an email share one signature.
            s.accountEmail = "CURRENT_SIGNATURE";
            EmailSharedPreference.INSTANCE.setCurrentSignature(signature);
        } else {
            s.accountEmail = account.getAccountEmail();
            EmailSharedPreference.INSTANCE.setValueForKey(account.getAccountEmail(), signature);
        }
        s.signature = signature;

        // The table write runs on AsyncTask's background executor, off the calling thread. The
        // insert result is logged.
        AsyncTask.execute(() -> LogUtils.logValue("AccountManager change signature", RoomDbHelper.getInstance().database.signatureDao().insertOne(s)));
    }

    public static String getSignature() {
        Account account = getCurrentAccount();
        String signature;
        // Uses the same key choice as setCurrentSignature, so a signature is read back under the
        // key it was stored with.
        if (TextUtils.isEmpty(account.getAccountEmail())) {
            signature = EmailSharedPreference.INSTANCE.getCurrentSignature();
        } else {
            signature = EmailSharedPreference.INSTANCE.getValueForKey(account.getAccountEmail());
        }

        // A null or empty stored value falls back to the default signature.
        if (signature == null || signature.isEmpty()) {
            signature = getSignatureDefault();
        }
        return signature;
    }

    public static String getSignatureDefault() {
        // The default is built from a prefix resource, a fixed label and a suffix resource, joined
        // by MyTextUtils.concat.
        String[] parts = new String[3];
        MyApplicationMulti.Companion companion = MyApplicationMulti.Companion;
        parts[0] = companion.getAppContext().getString(R.string.signature_default_prefix);
        parts[1] = "AI Email";
        parts[2] = companion.getAppContext().getString(R.string.signature_default_suffix);
        return MyTextUtils.concat(parts);
    }
    //endregion

    //region ------------ FOLDER TOOL ---------------
    public static String getFolderDisplayName(String folderApiName) {
        // Does a linear scan of the current account's extra folders and returns the display name
        // of the first one whose apiName matches. If there is no match, or any exception occurs
        // during the scan, the API name itself is returned.
        Account account = AccountManager.getCurrentAccount();
        try {
            for (EmailFolder folder : account.listAnotherFolder) {
                if (folderApiName.equals(folder.apiName)) {
                    return folder.displayName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderApiName;
    }

    public static String getApiFolderName(Account account, int folderType, String displayName) {
        // Starts from displayName, so OUTBOX, CUSTOM and unknown types pass it through unchanged.
        // The five standard types replace it with the account's stored name; for example, SENT
        // returns getFolderNameSent() and ignores displayName.
        String apiName = displayName;
        switch (folderType) {
            case FolderType.INBOX:
                apiName = account.getFolderNameInbox();
                break;
            case FolderType.DRAFTS:
                apiName = account.getFolderNameDraft();
                break;
            case FolderType.TRASH:
                apiName = account.getFolderNameTrash();
                break;
            case FolderType.SENT:
                apiName = account.getFolderNameSent();
                break;
            case FolderType.SPAM:
                apiName = account.getFolderNameSpam();
                break;
            default:
                break;
        }
        return apiName;
    }

    public static int getFolderType(String folderApiName) {
        int folderType;

        Account account = AccountManager.getCurrentAccount();
        // Checks run in order, so if two stored folder names are equal the earlier type wins. A
        // null folderApiName throws here, because nothing catches it.
        if (folderApiName.equals(account.getFolderNameInbox())) {
            folderType = FolderType.INBOX;
        } else if (folderApiName.equals(account.getFolderNameSent())) {
            folderType = FolderType.SENT;
        } else if (folderApiName.equals(account.getFolderNameSpam())) {
            folderType = FolderType.SPAM;
        } else if (folderApiName.equals(account.getFolderNameDraft())) {
            folderType = FolderType.DRAFTS;
        } else if (folderApiName.equals(account.getFolderNameTrash())) {
            folderType = FolderType.TRASH;
        } else if (folderApiName.equals(account.getFolderNameOutbox())) {
            folderType = FolderType.OUTBOX;
        } else {
            folderType = FolderType.CUSTOM;
        }
        return folderType;
    }
    //endregion

    //region ----------- LOGIN TOOL --------------

    public static Observable<Account> signInWithCurrentAccount() {
        // Each emitted account passes through setCurrentAccount, which writes the refreshed token
        // to preferences and the database.
        return signIn(MyApplicationMulti.Companion.getAppContext(), getCurrentAccount())
                .doOnNext(AccountManager::setCurrentAccount);
    }

    public static Observable<Account> retrySignInWithCurrentAccountObservable() {
        // Runs the same chain as signInWithCurrentAccount.
        return signIn(MyApplicationMulti.Companion.getAppContext(), getCurrentAccount())
                .doOnNext(AccountManager::setCurrentAccount);

    }

    public static Observable<Account> signIn(final Context context, Account account) {
        if (account.getAccountType() == AccountManager.AccountType.GOOGLE) {
            // Google accounts keep their OAuth token in the yandex auth token field. A new token
            // is fetched when that field is null or empty, or when GmailHelper reports its cache
            // expired.
            if (account.getYandexAuthToken() == null || account.getYandexAuthToken().isEmpty() || ((GmailHelper) GmailHelper.Companion.getInstance()).isCacheExpired()) {
                EmailSharedPreference.INSTANCE.setLastTimeGmailSignIn(System.currentTimeMillis());
                // The refresh records its time, signs in silently, builds a credential, and only
                // then signs in by token. concatMap keeps these steps strictly in sequence.
                return ((GmailHelper) GmailHelper.Companion.getInstance())
                        .silentSignIn2(account.getAccountEmail(), context)
                        .concatMap(account1 -> ((GmailHelper) GmailHelper.Companion.getInstance()).createCredentialObservable(context, account1))
                        .concatMap(s -> {
                            // Storing the token on the passed account lets a later
                            // setCurrentAccount persist it.
                            account.setYandexAuthToken(s);
                            return JavaMailHelper.getInstance().signInByToken(account);
                        });
            } else {
                return JavaMailHelper.getInstance().signInByToken(account);
            }
        } else if (account.getAccountType() == AccountManager.AccountType.OUTLOOK) {
            // doOnError only logs, so the error still reaches the subscriber.
            return JavaMailHelper.getInstance().acquireToken(account).doOnError(LogUtils::log);
        } else if (account.getAccountType() == AccountManager.AccountType.IMAP) {
            return JavaMailHelper.getInstance().signInWithAccount(account);

        } else if (account.getAccountType() == AccountManager.AccountType.ICLOUD || account.getAccountType() == AccountManager.AccountType.GMX) {
            // Every type not handled above, including YANDEX, OTHER and unknown codes, ends up in
            // signInWithProvider.
            return JavaMailHelper.getInstance().signInWithProvider(account);

        } else if (account.getAccountType() == AccountManager.AccountType.OTHER || account.getAccountType() == AccountManager.AccountType.ICLOUD) {
            return JavaMailHelper.getInstance().signInWithProvider(account);
        } else {
            return JavaMailHelper.getInstance().signInWithProvider(account);
        }
    }
    //endregion
}
