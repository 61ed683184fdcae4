/*
 * A settings screen whose onCreate wires every row. The account list follows a Room LiveData, each
 * switch writes its own EmailSharedPreference value, and language and rating open dialogs. Log-out
 * goes through LogOutHelper. When the current account was logged out, the remaining accounts are
 * loaded on an IO thread, the first becomes current and the task restarts at MainMailActivity, or
 * at SignInActivity when none are left. The progress view shows while this runs and is hidden
 * again on each path after the log-out callback. Rx work is held in one CompositeDisposable, which
 * is cleared in onDestroy.
 */
package com.dorrora.quicklogin.emailonline.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.ui.ai.model.CountryUtils;
import com.dorrora.quicklogin.emailonline.ui.ai.model.Language;
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity;
import com.dorrora.quicklogin.emailonline.ui.base.LogOutHelper;
import com.dorrora.quicklogin.emailonline.ui.main.MainMailActivity;
import com.dorrora.quicklogin.emailonline.ui.signin.FeedbackActivity;
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.SignInActivity;
import com.dorrora.quicklogin.emailonline.utils.DialogHelper;
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Settings opened from the drawer: accounts (log out), signature, language, the new-mail
 * notification switch, the two "don't ask to confirm" switches, rate and feedback.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Holds the account-reload subscription, so clearing it in onDestroy stops a late result from
     * reaching a finished screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Filled only by the LiveData observer in setupAccounts, through submitList.
     */
    private ListAccountSettingAdapter accountAdapter;

    private TextView tvLanguage;

    /**
     * Covers the screen from the start of a log-out until the next step is known.
     */
    private View llProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // setSupportActionBar was called just above, so the action bar is present here.
        getSupportActionBar().setTitle(getString(R.string.lbl_setting));

        llProgress = findViewById(R.id.llSettingProgress);

        setupAccounts();

        findViewById(R.id.lnlSettingSignature).setOnClickListener(view ->
                startActivity(new Intent(this, SignatureActivity.class)));

        tvLanguage = findViewById(R.id.tvSettingLanguage);
        // Shows the name at the saved position, or an empty string when that position is past the
        // list.
        tvLanguage.setText(currentLanguageName());
        findViewById(R.id.lnlSettingLanguage).setOnClickListener(view -> showLanguageDialog());

        SwitchCompat swNotify = findViewById(R.id.swNotifyNewMail);
        // Each switch gets its saved value before its listener is attached, so restoring the value
        // does not write it back again.
        swNotify.setChecked(EmailSharedPreference.INSTANCE.getEnableNotifyNewMail());
        swNotify.setOnCheckedChangeListener((button, checked) ->
                EmailSharedPreference.INSTANCE.setEnableNotifyNewMail(checked));

        SwitchCompat swDontAskDelete = findViewById(R.id.swDontAskConfirmDelete);
        swDontAskDelete.setChecked(EmailSharedPreference.INSTANCE.isDontAskConfirmDelete());
        swDontAskDelete.setOnCheckedChangeListener((button, checked) ->
                EmailSharedPreference.INSTANCE.setDontAskConfirmDelete(checked));

        SwitchCompat swDontAskSpam = findViewById(R.id.swDontAskConfirmSpam);
        swDontAskSpam.setChecked(EmailSharedPreference.INSTANCE.isDontAskConfirmSpam());
        swDontAskSpam.setOnCheckedChangeListener((button, checked) ->
                EmailSharedPreference.INSTANCE.setDontAskConfirmSpam(checked));

        findViewById(R.id.lnlSettingRate).setOnClickListener(view -> showRateApp());

        findViewById(R.id.lnlSettingFeedback).setOnClickListener(view ->
                startActivity(new Intent(this, FeedbackActivity.class)));
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so a pending account lookup does not deliver into a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    //region accounts
    private void setupAccounts() {
        // Rows are matched by email and redrawn when the display info differs. An account whose
        // email changes counts as a different row.
        accountAdapter = new ListAccountSettingAdapter(this, new DiffUtil.ItemCallback<Account>() {
            @Override
            public boolean areItemsTheSame(@NonNull Account oldItem, @NonNull Account newItem) {
                return oldItem.getAccountEmail().equals(newItem.getAccountEmail());
            }

            @Override
            public boolean areContentsTheSame(@NonNull Account oldItem, @NonNull Account newItem) {
                return oldItem.getDisplayInfo().equals(newItem.getDisplayInfo());
            }
        });
        // The "more" view carries its account in the tag.
        accountAdapter.setItemClickListener(v -> showAccountMenu(v, (Account) v.getTag()));
        RecyclerView rvAccounts = findViewById(R.id.rvAccounts);
        rvAccounts.setLayoutManager(new LinearLayoutManager(this));
        rvAccounts.setAdapter(accountAdapter);
        // The list follows the table, so a removed account drops out by itself.
        RoomDbHelper.getInstance().database.accountDao().getAllAccounts()
                .observe(this, accounts -> accountAdapter.submitList(accounts));
    }

    /**
     * The menu has a single entry, so any click on it logs the account out.
     */
    private void showAccountMenu(View anchor, Account account) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenu().add(R.string.lbl_log_out);
        popupMenu.setOnMenuItemClickListener(item -> {
            logOut(account);
            return true;
        });
        popupMenu.show();
    }

    private void logOut(Account account) {
        // Compared before the log-out starts and captured by the callback, so the later branch
        // reflects the current account at the time of the request.
        boolean isCurrentAccount = account.getAccountEmail().equals(AccountManager.getCurrentAccountEmail());
        showProgress(true);
        // Returns Unit.INSTANCE because a Kotlin function type called from Java must return a Unit
        // value.
        Function1<Boolean, Unit> onLoggedOut = success -> {
            onAccountLoggedOut(isCurrentAccount);
            return Unit.INSTANCE;
        };
        LogOutHelper.INSTANCE.logOutByType(this, account, isCurrentAccount, onLoggedOut);
    }

    /**
     * When the current account goes, the next signed-in account takes over and the mail list
     * starts again with it; with none left the user is sent to sign in.
     */
    private void onAccountLoggedOut(boolean wasCurrentAccount) {
        // Another account was removed: the observed list drops it by itself, so only the progress
        // view needs hiding.
        if (!wasCurrentAccount) {
            showProgress(false);
            return;
        }
        // The query returns its list directly, so it runs on the IO scheduler, and the result
        // comes back on the main thread, where views and startActivity are used.
        disposables.add(Observable.fromCallable(() -> RoomDbHelper.getInstance().database.accountDao().getAllAccountsNormal())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextAccount, error -> {
                    LogUtils.logError("SettingActivity", "accounts", error);
                    showProgress(false);
                }));
    }

    private void onNextAccount(List<Account> accounts) {
        showProgress(false);
        Intent intent;
        // With no accounts left the user goes to sign in. Otherwise the account at index 0 becomes
        // current, e.g. with two accounts left, the first one the query returned.
        if (accounts.isEmpty()) {
            intent = new Intent(this, SignInActivity.class);
        } else {
            AccountManager.setCurrentAccount(accounts.get(0));
            intent = new Intent(this, MainMailActivity.class);
        }
        // NEW_TASK with CLEAR_TASK removes the whole task, including this screen and the earlier
        // mail screen, so the mail list starts fresh for the new account.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showProgress(boolean show) {
        llProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    //endregion

    //region language
    private String currentLanguageName() {
        List<Language> languages = CountryUtils.INSTANCE.getListCountries(this);
        int position = EmailSharedPreference.INSTANCE.getSelectedLanguagePosition();
        // A saved position past the end, e.g. 5 with only 3 languages, gives an empty name rather
        // than an exception.
        return position < languages.size() ? languages.get(position).getCountry() : "";
    }

    /**
     * The list starts with the device language ("Default"); the choice is saved as its position
     * and its tag, and the screens are recreated so attachBaseContext applies it.
     */
    private void showLanguageDialog() {
        List<Language> languages = CountryUtils.INSTANCE.getListCountries(this);
        List<String> names = new ArrayList<>();
        // The names are built in the same order as languages, so a position picked in the dialog
        // indexes both lists.
        for (Language language : languages) names.add(language.getCountry());

        // Rows are plain language names, so both checks are string equality.
        AdapterChangeLanguage adapter = new AdapterChangeLanguage(this, new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                return oldItem.equals(newItem);
            }
        });
        // The inflated layout's root is the RecyclerView itself, hence the cast and the null
        // parent.
        RecyclerView rvLanguage = (RecyclerView) LayoutInflater.from(this)
                .inflate(R.layout.dialog_change_language, null, false);
        rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        rvLanguage.setAdapter(adapter);
        adapter.submitList(names);

        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.lbl_setting_language)
                .setView(rvLanguage)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    int position = adapter.getCurrentPosition();
                    // Picking the language already saved changes nothing and restarts nothing.
                    if (position == EmailSharedPreference.INSTANCE.getSelectedLanguagePosition()) return;
                    EmailSharedPreference.INSTANCE.setSelectedLanguagePosition(position);
                    // Both the position, for this screen's label, and the language code are saved
                    // before the restart that applies them.
                    EmailSharedPreference.INSTANCE.setLanguageSelected(languages.get(position).getCode());
                    // Every screen in the task is started again so all of them take the language.
                    Intent intent = new Intent(this, MainMailActivity.class);
                    // The task restarts at MainMailActivity, not at this screen, so after a
                    // language change the user lands on the mail list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
    //endregion

    /**
     * "Rate now" opens the star rating; "Rate on Google Play" goes to the store from the dialog.
     */
    private void showRateApp() {
        // Only the "Rate now" button is handled here; any other view id from the dialog does
        // nothing in this callback.
        DialogHelper.INSTANCE.showRateAppDialog(this, view -> {
            if (view.getId() == R.id.btnRateNow) {
                MyViewUtils.showDialogFragment(this, new ConfirmRatingDialog(), "ConfirmRatingDialog");
            }
        });
    }
}
