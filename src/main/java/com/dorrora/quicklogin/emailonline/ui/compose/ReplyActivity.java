/*
 * Prepares a reply to an existing email on the shared compose screen. handleIntent reads the
 * email, a reply type that defaults to 1, and an optional AI-written body. populateViews fills the
 * recipients based on the type and on whether the email sits in the account's first type-2 folder,
 * then prefixes the subject. buildReplyHeader produces a "date, from sender:" line, and
 * buildMailContent joins the typed text, signature, header and quoted original into fullContent.
 * The original appears in the WebView only after the show-detail button is clicked, which rebuilds
 * the header first.
 */
package com.dorrora.quicklogin.emailonline.ui.compose;

import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.View;

import butterknife.OnClick;

import com.dorrora.quicklogin.emailonline.MyApplicationMulti;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.MyAnimationUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.helpers.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReplyActivity extends ComposeMailActivity {

    /**
     * Stays null until buildReplyHeader runs; buildMailContent leaves it out while it is null.
     */
    private String replyHeader;

    /**
     * Values 1 and 4 reply to one side and 2 replies to all; any other value leaves the To and Cc
     * fields untouched.
     */
    private int replyType;
    private String aiBody = "";

    private void buildReplyHeader() {
        // Joins the formatted date, the lowercased "from" title and the sender address through
        // MyTextUtils.format, then appends a colon.
        replyHeader = "\n" + MyTextUtils.format(Utils.formatDate(MyApplicationMulti.instance.getContext(), currentEmail.dateLong)
                ,titleFromReply.toLowerCase()
                , currentEmail.fromAddress) + ":";
    }

    private String buildQuotedBody() {
        return "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n" + currentEmail.body + "</div>";
    }

    private void configureWebView() {
        wvDetailReplyMail.getSettings().setLoadWithOverviewMode(true);
        wvDetailReplyMail.getSettings().setUseWideViewPort(true);
        wvDetailReplyMail.getSettings().setJavaScriptEnabled(false);
        wvDetailReplyMail.getSettings().setBuiltInZoomControls(true);
        wvDetailReplyMail.getSettings().setDisplayZoomControls(false);
    }

    /**
     * Only the first folder with folderType 2 is compared by apiName; later ones are never
     * checked, and an account without one gives false.
     */
    private boolean isInSentFolder() {
        for (EmailFolder folder : AccountManager.getCurrentAccount().listAnotherFolder) {
            if (folder.folderType == 2) {
                return currentEmail.folderName.equals(folder.apiName);
            }
        }
        return false;
    }

    private void showEmail(Email email) {
        currentEmail = email;
        populateViews();
        buildReplyHeader();
    }

    /**
     * Uses the same numbering rules as ForwardActivity, with the reply titles. A short prefix
     * repeated n times becomes prefix[n+1]:, a single-digit prefix[n]: is bumped by one, and any
     * other subject gets the short prefix.
     */
    private void setSubjectWithPrefix(String subject, String prefix, String prefixShort) {
        int count = 0;
        while (subject.startsWith(prefixShort)) {
            subject = subject.substring(prefixShort.length()).trim();
            count++;
        }

        String s;

        if (count > 0) {
            s = prefix + "[" + (count + 1) + "]:";
            edtSubject.setText(MyTextUtils.format(s, subject));
        } else if (subject.startsWith(prefix + "[") && subject.contains("]:")) {
            try {
                s = "" + (Integer.parseInt("" + subject.charAt((prefix + "[").length())) + 1);
                edtSubject.setText(subject.substring(0, (prefix + "[").length()) + s
                        + subject.substring((prefix + "[").length() + 1));
            } catch (Exception e) {
                edtSubject.setText(subject);
            }

        } else {
            s = prefixShort;
            edtSubject.setText(MyTextUtils.format(s, subject));
        }
    }

    @Override
    public void buildMailContent() {
        composedBody = edtComposeMail.getEditableText().toString();
        Spannable sContent = new SpannableString(composedBody);
//        Recognized URLs, phone numbers etc. are replaced by an html link.
        Linkify.addLinks(sContent, Linkify.ALL);
        composedBody = Html.toHtml(sContent);
        String sig = edtMySignature.getText().toString();
        // The default signature is mapped to the AI marker and then to the ":AI Email:" token so
        // the marker passes through Linkify and toHtml untouched; it is restored afterward.
        String sigDefault = AccountManager.getSignatureDefault();
        String sigAIDefault = getAiMarker();
        if (sig.contains(sigDefault)) {
            sig = sig.replace(sigDefault, sigAIDefault);
        }
        String tag = ":AI Email:";
        if (sig.contains(sigAIDefault)) {
            sig = sig.replace(sigAIDefault, tag);
        }

        Spannable sigNature = new SpannableString(sig);
        Linkify.addLinks(sigNature, Linkify.ALL);
        sig = Html.toHtml(sigNature);
        if (sig.contains(tag)) {
            sig = sig.replace(tag, sigAIDefault);
        }

        // The parts go in this order: body, signature, a break, the reply header if built, another
        // break, and the quoted original if an email is loaded.
        fullContent = composedBody + sig + "<br/>"
                + (replyHeader == null ? "" : replyHeader)
                + "<br/>"
                + (currentEmail == null ? "" : buildQuotedBody());
    }

    @Override
    public void handleIntent(Intent intent) {
        currentEmail = (Email) intent.getParcelableExtra("PASS_EMAIL_ID_IN_REALM");
        // A missing extra gives type 1, a reply to the sender only.
        replyType = intent.getIntExtra("type_repty_mail", 1);
        aiBody = intent.getStringExtra("EXTRA_BODY_MAIL_AI");
        if (currentEmail == null) {
            String emailId = intent.getStringExtra("pass_email_id");
            String folderName = intent.getStringExtra("pass_email_folder_name");
            RoomDbHelper.getInstance().getEmailById(emailId, folderName, email -> showEmail(email));
            // On the lookup path, a non-empty AI body is applied at once through applyAiBody with
            // an empty first argument; the parcelable path does not apply it in this method.
            if (aiBody != null && !aiBody.isEmpty()) {
                applyAiBody("", aiBody);
            }
        } else {
            populateViews();
            buildReplyHeader();
        }
    }

    /**
     * Copies Cc addresses other than the current account's own email into new Contacts that keep
     * their names. The match uses exact String.equals, and ccAddress must not be null.
     */
    public List<Contact> getCcContacts() {
        List<Contact> mails = new ArrayList<>();
        Account currAcc = AccountManager.getCurrentAccount();
        String currentEmail = currAcc.getAccountEmail();
        for (int i = 0; i < this.currentEmail.ccAddress.size(); i++) {
            if (!this.currentEmail.ccAddress.get(i).email.equals(currentEmail)) {
                Contact contact1 = new Contact(this.currentEmail.ccAddress.get(i).email);
                contact1.name = this.currentEmail.ccAddress.get(i).name;
                mails.add(contact1);
            }
        }
        return mails;
    }

    /**
     * Copies To addresses other than the account's own email into new Contacts, using the same
     * exact comparison; toAddress must not be null.
     */
    public List<Contact> getToContacts() {
        List<Contact> mails = new ArrayList<>();
        Account currAcc = AccountManager.getCurrentAccount();
        String currentEmail = currAcc.getAccountEmail();

        for (int i = 0; i < this.currentEmail.toAddress.size(); i++) {
            if (!this.currentEmail.toAddress.get(i).email.equals(currentEmail)) {
                Contact contact1 = new Contact(this.currentEmail.toAddress.get(i).email);
                contact1.name = this.currentEmail.toAddress.get(i).name;
                mails.add(contact1);
            }
        }
        return mails;
    }

    public void populateViews() {
        replyPopulated = true;
        MyViewUtils.setViewsVisible(View.VISIBLE, btnShowDetailMail);
        // 1: reply to sender (and 4, the AI-written reply), 2: reply all
        if (1 == replyType || 4 == replyType) {
            // For a message in that folder, the To field gets the original recipients; otherwise
            // it gets the original sender.
            if (isInSentFolder()) {
                inputToMailsView.setRecipients(currentEmail.toAddress);
            } else {
                inputToMailsView.addRecipient(currentEmail.fromAddress, currentEmail.fromName);
            }
        } else if (2 == replyType) {
            // For reply-all from that folder, To gets the original recipients minus the account,
            // or the account itself when none remain. Cc gets the original Cc minus the account,
            // with the raw toAddress passed alongside.
            if (isInSentFolder()) {
//                list chi co toAddress
                if (!getToContacts().isEmpty()) {
                    inputToMailsView.setRecipients(getToContacts());
                } else {
                    inputToMailsView.addRecipient(AccountManager.getCurrentAccount().getAccountEmail(), AccountManager.getCurrentAccount().getFullName());
                }


//                list cc
                inputCcMailsView.setCcRecipients(getCcContacts(), this.currentEmail.toAddress);
            } else {
                // Otherwise the sender goes to To, and the original To and Cc, minus the account,
                // go to Cc, with the sender passed along as a Contact each time.
                inputToMailsView.addRecipient(currentEmail.fromAddress, currentEmail.fromName);
                Contact defaultMail = new Contact(currentEmail.fromAddress);
                defaultMail.name = currentEmail.fromName;
                inputCcMailsView.addRecipients(getToContacts(), defaultMail);
                inputCcMailsView.addRecipients(getCcContacts(), defaultMail);
            }
            inputCcMailsView.requestFocus();
        }
        // A null subject becomes empty so the prefix checks do not fail.
        if (currentEmail.subject == null) currentEmail.subject = "";
        applySubject(currentEmail.subject);
        // Puts focus and the cursor at the start of the body field.
        edtComposeMail.requestFocus();
        edtComposeMail.setSelection(0);
        updateAttachmentSize();
    }

    public void loadHtmlBody(String bodyHtml) {
        String customAppend = "<style>body {word-break: break-all; word-break: break-word} img{display: inline;height: auto;max-width: 100%;}</style> <meta name=\"viewport\" content=\"width=device-width, \"user-scalable=yes\"/>" + bodyHtml;

        wvDetailReplyMail.loadDataWithBaseURL(null, customAppend, "text/html", "UTF-8", null);
    }

    @OnClick
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.clickAnimation);
        if (view.getId() == R.id.btn_show_detail) {
            MyViewUtils.setViewsVisible(View.VISIBLE, lnlDetailMail);
            // The header is rebuilt from the current email before loading, and the WebView is
            // configured before the page loads.
            buildReplyHeader();
            btnShowDetailMail.setVisibility(View.GONE);
            configureWebView();
            loadHtmlBody(replyHeader + buildQuotedBody());
            wvDetailReplyMail.setWebViewClient(webViewClient);
        }
    }

    /**
     * Applies the subject numbering with the reply titles.
     */
    private void applySubject(String mSubject) {
        setSubjectWithPrefix(mSubject, titleReply0, titleReply);
    }
}
