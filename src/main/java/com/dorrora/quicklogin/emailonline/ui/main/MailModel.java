/*
 * Static helpers that sit between the mail screens and the mail, database and account layers.
 * Filtering works on in-memory lists. Spam filtering runs lazily as an Observable that moves
 * blocked senders' mail to the spam folder on the server and in the database, and emits the rest.
 * Reading an email clears its unread flag and pushes the flags to the server, then updates the
 * stored row on the io scheduler after refilling an empty body from the database. Attachment,
 * connection and body-loading calls hand off to JavaMailHelper or GetBodyHelper.
 */
package com.dorrora.quicklogin.emailonline.ui.main;

import android.text.TextUtils;

import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.BlackContact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile;
import com.dorrora.quicklogin.emailonline.data.javamail.GetBodyHelper;
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.helpers.Utils;
import com.dorrora.quicklogin.emailonline.ui.detail.attachment.DownloadFileListener;
import com.dorrora.quicklogin.emailonline.utils.FilterType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MailModel {

    /**
     * Returns a new list of the matching emails in input order. An empty input gives an empty
     * list, and the input list is left unchanged.
     */
    public static List<Email> filterEmails(List<Email> inputList, FilterType filterType) {
        List<Email> result = new ArrayList<>();
        for (Email email : inputList) {
            if (matchesFilter(email, filterType)) {
                result.add(email);
            }
        }
        return result;
    }

    private static boolean matchesFilter(Email email, FilterType filterType) {
        // Enum constants without a case here log an error and are excluded, so a newly added
        // FilterType filters everything out until it is handled.
        switch (filterType) {
            case UN_READ:
                return email.isUnRead;
            case WITH_ATTACHMENTS:
                return email.isContainAttachment;
            case FLAGGED:
                return email.isFlagged;
            case ALL:
                return true;
            default:
                LogUtils.logE("MailModel", "isMatchFilter: Error occured");
                return false;
        }
    }

    public static void disconnectMail() {
        JavaMailHelper.getInstance().cancelDownloadTask();
    }

    public static void reconnectMail() {
        JavaMailHelper.getInstance().cancelDownloadsTask();
    }

    /**
     * Nothing runs until subscription, and each subscription repeats the whole filter, including
     * the server moves. The source emits one list and then completes.
     */
    public static ObservableSource createSpamFilterSource(List<Email> emails) {
        return Observable.create(emitter -> {
            filterSpamEmails(emails,emitter);
        });
    }

    // Moves emails from blocked senders to the spam folder and emits the remaining ones.
    private static void filterSpamEmails(List<Email> emails, ObservableEmitter emitter) {
        LogUtils.logD("MailModel", "doFilterSpamObservable: ");
        if (emails == null || emails.isEmpty()) {
            emitter.onNext(emails);
            emitter.onComplete();
            return;
        }
        // The blocklist comes from the first email's accountEmail, so the whole list is taken to
        // belong to one account.
        List<BlackContact> blackContacts = RoomDbHelper.getInstance().database.blackContactDao().getBlackContacts(emails.get(0).accountEmail);
        Account currentAccount = AccountManager.getCurrentAccount();
        List<Email> emailsNotSpam = new ArrayList<>();
        List<Email> emailsSpam = new ArrayList<>();
        for (Email email : emails) {
            if (Utils.isBlockedSender(email, blackContacts)) {
                // The move uses the old folderName as its source, so folderName is reassigned only
                // after the call.
                JavaMailHelper.getInstance().moveEmail(email, currentAccount.getFolderNameSpam(), email.folderName);
                email.folderName = currentAccount.getFolderNameSpam();
                emailsSpam.add(email);
            } else {
                emailsNotSpam.add(email);
            }
        }
        // Only the moved emails are saved here, carrying their new folder; the others are emitted
        // without being stored.
        RoomDbHelper.getInstance().saveEmail(emailsSpam);
        emitter.onNext(emailsNotSpam);
        emitter.onComplete();
    }


    public static void downloadAttachment(Email email,EmailAttachmentFile file, DownloadFileListener listener){
        JavaMailHelper.getInstance().downloadAttachmentAsync(email,file,listener);
    }

    public  static void downloadAttachments(String userName, String mailPassword, List<EmailAttachmentFile> mEmailAttachmentFiles, DownloadFileListener mListener){
        JavaMailHelper.getInstance().downloadAttachmentsAsync(userName,mailPassword,mEmailAttachmentFiles,mListener);
    }


    public static void loadBodyForDetail(String rootPath, Email emailForDetail) {
        if (emailForDetail == null) return;
        LogUtils.logD("MailModel", "getBodyForDetailMailIfNeed: ", emailForDetail.subject, TextUtils.isEmpty(emailForDetail.body));
        // If a body is already present there is nothing to load. Otherwise the snippet is blanked
        // and the helper instance is cleared before getInstance(rootPath) enqueues this one email.
        if (!TextUtils.isEmpty(emailForDetail.body)) return;
        emailForDetail.snippet = "";
        GetBodyHelper.clearInstance();
        GetBodyHelper.getInstance(rootPath).enqueueEmails(Collections.singletonList(emailForDetail));
    }

    private static void markReadAndMask(Email emailForDetail) {
        // The flag is set before maskEmail, so both the server update and the stored row see the
        // email as read.
        emailForDetail.isUnRead = false;
        maskEmail(emailForDetail);
    }

    public static void markReadIfUnread(Email emailForDetail) {
        if (emailForDetail == null) return;
        if (emailForDetail.isUnRead) {
            markReadAndMask(emailForDetail);
        }
    }

    public static void maskEmail(Email email) {
        // The server flag update runs on the calling thread. Only the database write goes to the
        // io scheduler, and its result is ignored except that errors are logged.
        JavaMailHelper.getInstance().updateEmailFlags(email);
        Single.create(emitter -> maskEmailInDb(email,emitter))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                        result -> { },
                        throwable -> LogUtils.logE("MailModel", "maskEmail: " + throwable.getMessage()));
    }

    private static void maskEmailInDb(Email email, SingleEmitter emitter) {
        // An empty body is refilled from the stored copy before updateEmail, so the email written
        // back carries it. If zero rows are updated, that is reported as an error.
        fillBodyFromDb(email);
        if (RoomDbHelper.getInstance().database.emailDao().updateEmail(email) > 0) {
            emitter.onSuccess(true);
        } else {
            emitter.onError(new Throwable("Not found email to mask on DB"));
        }
    }

    private static void fillBodyFromDb(Email email) {
        if (!TextUtils.isEmpty(email.body)) return;
        // The lookup is by emailId within folderName; if no row matches, body stays empty.
        Email emailDt = RoomDbHelper.getInstance().database.emailDao().getEmailById(email.emailId, email.folderName);
        if (emailDt != null) {
            email.body = emailDt.body;
        }
    }
}
