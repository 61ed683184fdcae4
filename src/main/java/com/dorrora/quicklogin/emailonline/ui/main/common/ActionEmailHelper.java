package com.dorrora.quicklogin.emailonline.ui.main.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.BlackContact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.EmailDao;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.ui.main.customview.FolderSelectorDialog;
import com.dorrora.quicklogin.emailonline.utils.DialogHelper;
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Carries out an ActionEvent on emails of one folder. Room is changed first and the listener is
 * told on the main thread; the server follows in the background, and JavaMailApi queues what it
 * can't do (offline, store closed) for a later sync.
 */
@SuppressLint("CheckResult")
public class ActionEmailHelper {

    /**
     * The list must not be empty, because every action but READ and FLAGGED reads emails.get(0) up
     * front. The first email stands for the whole list, so all emails are expected to share its
     * folder. MOVE casts context to FragmentActivity. An event with no case here does nothing and
     * never calls the listener.
     */
    public static void performAction(Context context, ActionEvent event, List<Email> emails, ActionListener listener) {
        switch (event) {
            case READ:
                markRead(emails, listener);
                break;
            case FLAGGED:
                markFlagged(emails, listener);
                break;
            case MOVE:
                chooseFolderAndMove(context, emails, listener);
                break;
            case SPAM:
                // Only reporting asks first; taking mails out of spam does not.
                if (emails.get(0).isSpam() || EmailSharedPreference.INSTANCE.isDontAskConfirmSpam()) {
                    reportSpam(emails, listener);
                } else {
                    DialogHelper.INSTANCE.showDialogConfirm(context, event, context.getString(R.string.lbl_confirm_spam_emails), () -> {
                        reportSpam(emails, listener);
                        return Unit.INSTANCE;
                    });
                }
                break;
            case DELETE:
                if (EmailSharedPreference.INSTANCE.isDontAskConfirmDelete()) {
                    deleteEmails(emails, listener);
                } else {
                    DialogHelper.INSTANCE.showDialogConfirm(context, event, context.getString(R.string.lbl_confirm_delete_emails), () -> {
                        deleteEmails(emails, listener);
                        return Unit.INSTANCE;
                    });
                }
                break;
        }
    }

    /**
     * All become read; when all are read already, all become unread again.
     */
    private static void markRead(List<Email> emails, ActionListener listener) {
        // True when any email is unread. For example, [unread, read] becomes all read, and [read,
        // read] becomes all unread.
        boolean read = false;
        for (Email email : emails) {
            if (email.isUnRead) {
                read = true;
                break;
            }
        }
        for (Email email : emails) {
            // The emails are changed in place, and these same objects then go to Room and to the
            // server.
            email.isUnRead = !read;
        }
        saveFlags(emails, listener);
    }

    /**
     * All get the flag; when all have it already, it is taken off all of them.
     */
    private static void markFlagged(List<Email> emails, ActionListener listener) {
        // True when any email lacks the flag. For example, [flagged, not] becomes all flagged, and
        // [flagged, flagged] becomes all unflagged.
        boolean flag = false;
        for (Email email : emails) {
            if (!email.isFlagged) {
                flag = true;
                break;
            }
        }
        for (Email email : emails) {
            email.isFlagged = flag;
        }
        saveFlags(emails, listener);
    }

    private static void saveFlags(List<Email> emails, ActionListener listener) {
        Observable.fromCallable(() -> saveFlagsInDb(emails))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Success is reported once Room is written. A server failure is only logged
                    // and never reaches the listener.
                    notifySuccess(listener);
                    // The outbox is local only, it has no copy on the server.
                    if (!emails.get(0).isOutbox()) {
                        // Whether this is the outbox is judged by the first email only.
                        JavaMailHelper.getInstance().applyListFlagsObservable(emails)
                                .subscribeOn(Schedulers.io())
                                .subscribe(o -> LogUtils.log("ActionEmailHelper", "flags saved on server"),
                                        error -> LogUtils.logError("ActionEmailHelper", "flags", error));
                    }
                }, error -> notifyFailure(listener, error));
    }

    /**
     * Rows are read back before the update, so columns the list loads without (body, cc,
     * attachments) are written back as they are.
     */
    private static boolean saveFlagsInDb(List<Email> emails) {
        EmailDao emailDao = RoomDbHelper.getInstance().database.emailDao();
        for (Email email : emails) {
            // Rows are looked up by id and folder. An email with no stored row is skipped without
            // error.
            Email stored = emailDao.getEmailById(email.emailId, email.folderName);
            if (stored != null) {
                stored.isUnRead = email.isUnRead;
                stored.isFlagged = email.isFlagged;
                emailDao.updateEmail(stored);
            }
        }
        // This always returns true, so a failure reaches notifyFailure only as an exception.
        return true;
    }

    /**
     * The picker starts from the emails' folder, which it shows disabled.
     */
    private static void chooseFolderAndMove(Context context, List<Email> emails, ActionListener listener) {
        FolderSelectorDialog dialog = new FolderSelectorDialog();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_FOLDER_NAME", emails.get(0).folderName);
        dialog.setArguments(args);
        // This runs only when a folder is picked. Dismissing the dialog leaves the listener
        // uncalled.
        dialog.setListener(folderName -> moveEmails(emails, folderName, listener));
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "FolderSelectorDialog");
    }

    /**
     * Reporting moves the mails to spam and blocks their senders, so later mails from them go to
     * spam on sync (MailModel); taking mails out of spam moves them to the inbox and unblocks.
     */
    private static void reportSpam(List<Email> emails, ActionListener listener) {
        // The target folders come from the current account, not from each email's accountEmail.
        Account account = AccountManager.getCurrentAccount();
        boolean isSpam = emails.get(0).isSpam();
        List<BlackContact> blackContacts = new ArrayList<>();
        for (Email email : emails) {
            // There is one entry per email, so a sender with several selected mails gets several
            // entries.
            blackContacts.add(new BlackContact(email.fromAddress, email.accountEmail, System.currentTimeMillis()));
        }
        if (isSpam) {
            RoomDbHelper.getInstance().removeBlackContacts(blackContacts);
            moveEmails(emails, account.getFolderNameInbox(), listener);
        } else {
            RoomDbHelper.getInstance().saveBlackContact(blackContacts);
            moveEmails(emails, account.getFolderNameSpam(), listener);
        }
    }

    /**
     * Outside the trash a delete moves the mails to the trash; in the trash it removes them for
     * good. Outbox mails are only on the device.
     */
    private static void deleteEmails(List<Email> emails, ActionListener listener) {
        Email first = emails.get(0);
        if (first.isOutbox()) {
            removeFromDb(emails, listener, false);
        } else if (AccountManager.getFolderType(first.folderName) == AccountManager.FolderType.TRASH) {
            // In the trash the row is removed locally first, and then the mails are marked deleted
            // on the server.
            removeFromDb(emails, listener, true);
        } else {
            moveEmails(emails, AccountManager.getCurrentAccount().getFolderNameTrash(), listener);
        }
    }

    private static void removeFromDb(List<Email> emails, ActionListener listener, boolean onServer) {
        RoomDbHelper.getInstance().deleteEmailsObservable(emails)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    notifySuccess(listener);
                    if (onServer) {
                        // This runs only after the local delete has succeeded. A server error is
                        // only logged.
                        JavaMailHelper.getInstance().markEmailsDeleted(emails)
                                .subscribeOn(Schedulers.io())
                                .subscribe(o -> LogUtils.log("ActionEmailHelper", "deleted on server"),
                                        error -> LogUtils.logError("ActionEmailHelper", "delete", error));
                    }
                }, error -> notifyFailure(listener, error));
    }

    private static void moveEmails(List<Email> emails, String toFolder, ActionListener listener) {
        // Read before the Room update, which sets the new folder on the emails.
        String fromFolder = emails.get(0).folderName;
        RoomDbHelper.getInstance().updateListEmailWithFolder(emails, fromFolder, toFolder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moved -> {
                    notifySuccess(listener);
                    // The argument order here is target folder first, then source folder.
                    JavaMailHelper.getInstance().moveEmailsObservable(emails, toFolder, fromFolder)
                            .subscribeOn(Schedulers.io())
                            .subscribe(o -> LogUtils.log("ActionEmailHelper", "moved on server", toFolder),
                                    error -> LogUtils.logError("ActionEmailHelper", "move", error));
                }, error -> notifyFailure(listener, error));
    }

    /**
     * A null listener is allowed, and every result is then dropped.
     */
    private static void notifySuccess(ActionListener listener) {
        if (listener != null) listener.onSuccess();
    }

    private static void notifyFailure(ActionListener listener, Throwable error) {
        LogUtils.logError("ActionEmailHelper", error);
        if (listener != null) listener.onFailure();
    }
}
