/*
 * Prepares a forward of an existing email on the shared compose screen. handleIntent takes the
 * email either from a parcelable extra or by id and folder through a RoomDbHelper callback. Both
 * paths then run populateViews and buildForwardHeader, which prefix the subject, copy the original
 * attachments and show the button that reveals the original. buildMailContent turns the typed text
 * and signature into HTML and appends the forward header and the quoted original body into
 * fullContent. The original body is rendered in the WebView only when the show-detail button is
 * clicked.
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
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.MyAnimationUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.helpers.Utils;
import com.dorrora.quicklogin.emailonline.ui.detail.attachment.DownloadAttachmentActivity;

public class ForwardActivity extends ComposeMailActivity {
    /**
     * Text header built from the original's sender, first recipient, date and subject. It stays
     * null until buildForwardHeader runs, and buildMailContent then leaves it out.
     */
    private String forwardHeader;

    private void buildForwardHeader() {
        String toName;
        // Only the first To address is used; with a null or empty list, the undisclosed-recipients
        // string in angle brackets stands in.
        toName = currentEmail.toAddress != null && !currentEmail.toAddress.isEmpty() ?
                currentEmail.toAddress.get(0).email : "<" + getString(R.string.undisclosed_recipients) + ">";
        forwardHeader = "\n" + MyTextUtils.format(titleForwardFirst + getString(R.string.forwarded_message),
                currentEmail.fromAddress, titleFwdTo, toName,
                titelDateFwd, Utils.formatDate(MyApplicationMulti.instance.getContext(), currentEmail.dateLong),
                titleSubjectFwd, currentEmail.subject);
    }

    /**
     * Wraps the original HTML body in a div with a blue left border and padding so it reads as a
     * quoted block; currentEmail must already be set.
     */
    private String buildQuotedBody() {
        return "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n" + currentEmail.body + "</div>";
    }

    /**
     * Fits wide mail content to the screen, allows pinch zoom without on-screen zoom buttons, and
     * keeps JavaScript off for the mailed HTML.
     */
    private void configureWebView() {
        wvDetailReplyMail.getSettings().setLoadWithOverviewMode(true);
        wvDetailReplyMail.getSettings().setUseWideViewPort(true);
        wvDetailReplyMail.getSettings().setJavaScriptEnabled(false);
        wvDetailReplyMail.getSettings().setBuiltInZoomControls(true);
        wvDetailReplyMail.getSettings().setDisplayZoomControls(false);
    }

    /**
     * Callback for the database lookup: it stores the loaded email and then runs the same two
     * steps as the parcelable path.
     */
    private void showEmail(Email email) {
        currentEmail = email;
        populateViews();
        buildForwardHeader();
    }

    /**
     * Strips and counts each leading short prefix, trimming after each one. For example, if the
     * short prefix were "Fwd:", the subject "Fwd: Fwd: Hi" loops twice, leaving "Hi" with a count
     * of 2.
     */
    private void setSubjectWithPrefix(String subject, String prefix, String prefixShort) {
        int count = 0;
        while (subject.startsWith(prefixShort)) {
            subject = subject.substring(prefixShort.length()).trim();
            count++;
        }

        String s;

        // A count of 2 gives the numbered prefix prefix + "[3]:", which is passed with the
        // stripped subject to MyTextUtils.format.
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
            // A subject without any prefix gets the short prefix once.
            s = prefixShort;
            edtSubject.setText(MyTextUtils.format(s, subject));
        }
    }

    @Override
    public void buildMailContent() {
        composedBody = edtComposeMail.getEditableText().toString();
        // Linkify marks URLs, phone numbers, addresses and the like as link spans, so Html.toHtml
        // emits them as anchors in the HTML body.
        Spannable sContent = new SpannableString(composedBody);
//        Recognized URLs, phone numbers etc. are replaced by an html link.
        Linkify.addLinks(sContent, Linkify.ALL);
        composedBody = Html.toHtml(sContent);
        String sig = edtMySignature.getText().toString();
        // The default signature is swapped for the AI marker. The marker is then swapped for the
        // plain token ":AI Email:", which passes through Linkify and toHtml, and the marker is put
        // back after conversion.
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

        // The parts go in this order: body HTML, signature, a break, the forward header if built,
        // another break, and the quoted original if an email is loaded.
        fullContent = composedBody + sig + "<br/>"
                + (forwardHeader == null ? "" : forwardHeader)
                + "<br/>"
                + (currentEmail == null ? "" : buildQuotedBody());
    }

    @Override
    public void handleIntent(Intent intent) {
        // The parcelable email is used first; without it, the email is fetched by id and folder
        // and the views are filled when the callback delivers it.
        currentEmail = (Email) intent.getParcelableExtra("PASS_EMAIL_ID_IN_REALM");
        if (currentEmail == null) {
            String emailId = intent.getStringExtra("pass_email_id");
            String folderName = intent.getStringExtra("pass_email_folder_name");
            RoomDbHelper.getInstance().getEmailById(emailId, folderName, email -> showEmail(email));
        } else {
            populateViews();
            buildForwardHeader();
        }
    }

    public void populateViews() {
        forwardPopulated = true;
        MyViewUtils.setViewsVisible(View.VISIBLE, btnShowDetailMail);
        // A null subject becomes empty so the prefix checks, which call startsWith on it, do not
        // fail.
        if (currentEmail.subject == null) currentEmail.subject = "";
        applySubject(currentEmail.subject);
        inputToMailsView.requestFocus();
//        Load attachments
        if (currentEmail.attachFiles != null && !currentEmail.attachFiles.isEmpty()) {
            for (int j = 0; j < currentEmail.attachFiles.size(); j++) {
                addAttachment(currentEmail.attachFiles.get(j));
            }
            refreshAttachments();
        }
        updateAttachmentSize();
    }

    public void loadHtmlBody(String bodyHtml) {
        // Prepends CSS that wraps long words and scales images to the view width, plus a viewport
        // meta tag. The page is then loaded as UTF-8 HTML with no base URL.
        String customAppend = "<style>body {word-break: break-all; word-break: break-word} img{display: inline;height: auto;max-width: 100%;}</style> <meta name=\"viewport\" content=\"width=device-width, \"user-scalable=yes\"/>" + bodyHtml;
        wvDetailReplyMail.loadDataWithBaseURL(null, customAppend, "text/html", "UTF-8", null);
    }

    @Override
    public void openAttachment(EmailAttachmentFile file) {
        Intent intent = new Intent(this, DownloadAttachmentActivity.class);
        intent.putExtra("SELECTED_EMAIL", currentEmail);
        intent.putExtra("CURR_ATTACH_FILE", file);
        startActivity(intent);
    }

    @OnClick
    void onClick(View view) {
        view.startAnimation(MyAnimationUtils.clickAnimation);
        if (view.getId() == R.id.btn_show_detail) {
            MyViewUtils.setViewsVisible(View.VISIBLE, lnlDetailMail);
            btnShowDetailMail.setVisibility(View.GONE);
            loadHtmlBody(forwardHeader + buildQuotedBody());
            configureWebView();
            wvDetailReplyMail.setWebViewClient(webViewClient);
        }
    }

    private void applySubject(String mSubject) {
        setSubjectWithPrefix(mSubject, titleFwd0, titleFwd);
    }

    @Override
    protected String getFolderName() {
        return currentEmail.folderName;
    }

    @Override
    protected String getEmailId() {
        return currentEmail.emailId;
    }
}
