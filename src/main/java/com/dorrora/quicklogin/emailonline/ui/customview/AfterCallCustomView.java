package com.dorrora.quicklogin.emailonline.ui.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.MailUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.ui.splash.SplashAppActivity;

/**
 * Card the Calldorado after-call screen shows below the caller: the newest inbox mail of the
 * current account as stored on the device, and a button that opens the app.
 */
public class AfterCallCustomView extends BaseCustomView {

    /**
     * No initializers here: bindContent runs inside the base constructor, and an initializer would
     * run after it and overwrite the bound view.
     */
    TextView tvFrom;
    TextView tvSubject;

    public AfterCallCustomView(Context context) {
        super(context);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
    }

    @Override
    protected void bindContent() {
        tvFrom = findViewById(R.id.tvFrom);
        tvSubject = findViewById(R.id.tvSubject);
        findViewById(R.id.btnOpenMail).setOnClickListener(v -> openApp());

        // The mail lines stay hidden without an account or a stored inbox mail.
        Account account = AccountManager.getCurrentAccount();
        if (AccountManager.isInValidAccount(account)) {
            return;
        }
        // Arguments go as MainModel passes them: folder, then account.
        RoomDbHelper.getInstance().getListEmailsWithoutBody(account.getFolderNameInbox(), account.getAccountEmail(), emails -> {
            if (!emails.isEmpty()) {
                // Only the first mail of the result is shown; an empty result keeps the lines
                // hidden.
                showEmail(emails.get(0));
            }
        });
    }

    private void showEmail(Email email) {
        tvFrom.setText(MailUtils.toDisplayContact(email).getDisplayInfo());
        // A null or empty subject shows the no_subject text.
        tvSubject.setText(MyTextUtils.isNullOrEmpty(email.subject) ? getContext().getString(R.string.no_subject) : email.subject);
        tvFrom.setVisibility(View.VISIBLE);
        tvSubject.setVisibility(View.VISIBLE);
    }

    // Through the splash, which opens the mail list or sign-in as on a normal start.
    private void openApp() {
        Intent intent = new Intent(getContext(), SplashAppActivity.class);
        // Needed because this context need not be an activity. setFlags replaces any other flags
        // on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_after_call_custom;
    }
}
