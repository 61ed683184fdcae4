/*
 * Shows a contact whose name and email come from intent extras, with a thumbnail built from the
 * display text. Tapping the thumbnail or the address opens a compose screen addressed to that
 * contact, and the search entry opens a mail search for that address. onCreate must set the layout
 * before setupToolbar binds the views, and showContact stores the account that the click handler
 * reads later.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity;
import com.dorrora.quicklogin.emailonline.ui.compose.ComposeMailActivity;
import com.dorrora.quicklogin.emailonline.ui.detail.contact.search.SearchMailOfAccountActivity;

public class DetailContactActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.imvThumbnail)
    ImageView imvThumbnail;

    @BindView(R.id.tvDisplayName)
    TextView tvDisplayName;

    @BindView(R.id.tvAddressMail)
    TextView tvAddressMail;

    private Account account;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_contact);
        setupToolbar();
        loadContactFromIntent(getIntent());
    }

    private void setupToolbar() {
        // Binding here, after setContentView and before mToolbar is used, fills the @BindView
        // fields, which are null until this call.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // Hides the action bar title text and leaves only the back icon.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Builds a temporary Account from the "display_contacts" and "email_contacts" extras; a null
     * intent leaves the views and the account field unset.
     */
    public void loadContactFromIntent(Intent intent){
        if(intent != null){
            String displayContact = intent.getStringExtra("display_contacts");
            String emailContact = intent.getStringExtra("email_contacts");
            Account account = new Account();
            account.setFullName(displayContact);
            account.setAccountEmail(emailContact);
            showContact(account);
        }
    }

    public void showContact(Account account){
        this.account = account;
        // getDisplayInfo feeds both the name text and the thumbnail, so the two always match.
        tvDisplayName.setText(account.getDisplayInfo());
        MyViewUtils.loadThumbnail(imvThumbnail, account.getDisplayInfo());
        tvAddressMail.setText(account.getAccountEmail());
    }

    @OnClick({R.id.imvThumbnail, R.id.tvSearchEmail, R.id.tvAddressMail})
    void onClick(View v){
        // The thumbnail and the address fall through to the same compose action; the search item
        // passes the address under "EX_EMAIL_SEARCH_MAILS_OF_ACC".
        switch (v.getId()){
            case R.id.tvAddressMail:
            case R.id.imvThumbnail:
                ComposeMailActivity.startWithContact(this, new Contact(account.getAccountEmail(), account.getDisplayInfo()));
                break;
            case R.id.tvSearchEmail:
                Intent intent = new Intent(this, SearchMailOfAccountActivity.class);
                intent.putExtra("EX_EMAIL_SEARCH_MAILS_OF_ACC", account.getAccountEmail());
                startActivity(intent);
                break;
        }
    }
}
