package data;

import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.helpers.ApiCallback;
import com.dorrora.quicklogin.emailonline.helpers.ApiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Server search of the search screen, run by JavaMailHelper in the folder the search view names.
 */
public class MailRepository {

    /**
     * searchType follows SearchBy: 0 subject, from and to together, 1 subject, 2 from, 3 to. The
     * advanced options only pick the folder, which arrives as folderApiName. With isExactSearch
     * only mails whose searched field equals the text, ignoring case, are kept.
     */
    public static void searchMails(String text, int searchType, boolean advanceSearch, boolean isExactSearch, String folderApiName, ApiCallback<List> callback) {
        // searchType 2 sets only from; a value outside 0 to 3 leaves all three fields off.
        boolean subject = searchType == 0 || searchType == 1;
        boolean from = searchType == 0 || searchType == 2;
        boolean to = searchType == 0 || searchType == 3;
        Account account = AccountManager.getCurrentAccount();
        JavaMailHelper.getInstance().searchEmails(folderApiName, text, from, to, subject, false, false, false, account, new ApiListener() {
            @Override
            public void onSuccess(Object result) {
                // The listener delivers the found mails as a List of Email.
                List<Email> mails = (List<Email>) result;
                if (isExactSearch) {
                    List<Email> exactMails = new ArrayList<>();
                    for (Email mail : mails) {
                        // Whole-field match, e.g. "invoice" keeps subject "Invoice" but not
                        // "Invoice 12"; a null field never matches.
                        if ((subject && text.equalsIgnoreCase(mail.subject))
                                || (from && (text.equalsIgnoreCase(mail.fromAddress) || text.equalsIgnoreCase(mail.fromName)))
                                || (to && (hasContact(mail.toAddress, text) || hasContact(mail.ccAddress, text)))) {
                            exactMails.add(mail);
                        }
                    }
                    mails = exactMails;
                }
                callback.onSuccess(mails);
            }

            @Override
            public void onError(String message) {
                // Only the message is passed on to the caller.
                callback.onFailure(message);
            }
        });
    }

    private static boolean hasContact(List<Contact> contacts, String text) {
        // A mail without that recipient list counts as no match.
        if (contacts == null) return false;
        for (Contact contact : contacts) {
            if (text.equalsIgnoreCase(contact.email) || text.equalsIgnoreCase(contact.name)) {
                return true;
            }
        }
        return false;
    }
}
