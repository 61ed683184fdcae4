/*
 * Shows the current account's email and signature and lets the user change the signature through a
 * dialog. onCreate binds the views, sets up the toolbar and calls refreshViews. Tapping the change
 * row opens ChangeSignatureDialog, starting from the cached signature. Its listener passes the new
 * text to saveSignature, which stores it through AccountManager and redraws both labels.
 */
package com.dorrora.quicklogin.emailonline.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity;

public class SignatureActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvYourMail)
    TextView tvYourMail;

    @BindView(R.id.tvYourSignature)
    TextView tvYourSignature;

    /**
     * Last value read by refreshViews, handed to the dialog as its starting text.
     */
    private String signature;

    private void showChangeSignatureDialog() {
        ChangeSignatureDialog dialog = ChangeSignatureDialog.newInstance(signature);
        dialog.setOnSignatureChangeListener(s -> saveSignature(s));
        MyViewUtils.showDialogFragment(this, dialog, "ChangeSignatureDialog");
    }

    private void saveSignature(String s) {
        AccountManager.setCurrentSignature(s);
        // Redraws from AccountManager rather than from s, so the labels and the cached field show
        // whatever getSignature now returns.
        refreshViews();
    }

    private void refreshViews() {
        tvYourMail.setText(AccountManager.getCurrentAccount().getAccountEmail());

        signature = AccountManager.getSignature();
        // An empty signature shows the no-signature label instead of a blank line.
        if (!signature.isEmpty()) {
            tvYourSignature.setText(signature);
        } else {
            tvYourSignature.setText(getString(R.string.lbl_no_signature));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signature);
        // Must come after setContentView, because the bound views exist only once the layout is
        // inflated, and before setSupportActionBar, which uses mToolbar.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        // Tạo tiêu đề cho Toolbar.
        getSupportActionBar().setTitle(getString(R.string.lbl_signature));

        refreshViews();
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.lnlChangeSignature)
    void onClick(View view) {
        showChangeSignatureDialog();
    }
}
