package com.dorrora.quicklogin.emailonline.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity;

public class SignatureActivity extends BaseActivity {

    @BindView(2131363293)
    Toolbar mToolbar;

    @BindView(2131363469)
    TextView tvYourMail;

    @BindView(2131363470)
    TextView tvYourSignature;

    private String signature;

    /**
     * The current signature is handed to the dialog so it opens with the existing text to edit.
     */
    private void showChangeSignatureDialog() {
        ChangeSignatureDialog dialog = ChangeSignatureDialog.newInstance(signature);
        // The listener saves the new text and redraws, so the screen shows what was stored instead
        // of what was typed.
        dialog.setOnSignatureChangeListener(s -> saveSignature(s));
        MyViewUtils.showDialogFragment(this, dialog, "ChangeSignatureDialog");
    }

    private void saveSignature(String s) {
        AccountManager.setCurrentSignature(s);
        refreshViews();
    }

    /**
     * Both labels are rebuilt from AccountManager each time, so the cached signature field always
     * matches storage after a save.
     */
    private void refreshViews() {
        tvYourMail.setText(AccountManager.getCurrentAccount().getAccountEmail());

        signature = AccountManager.getSignature();
        // An empty signature shows a placeholder string; a null one would throw here, so
        // getSignature is expected to return non-null.
        if (!signature.isEmpty()) {
            tvYourSignature.setText(signature);
        } else {
            tvYourSignature.setText(getString(2132017502));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must follow setContentView, because the bound views only exist once the
        // layout is inflated.
        setContentView(2131558451);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(2131231414);
        mToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        // Tạo tiêu đề cho Toolbar.
        getSupportActionBar().setTitle(getString(2132017700));

        // Called last, after binding, since it writes into the bound TextViews.
        refreshViews();
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @OnClick(2131362781)
    void onClick(View view) {
        showChangeSignatureDialog();
    }
}
