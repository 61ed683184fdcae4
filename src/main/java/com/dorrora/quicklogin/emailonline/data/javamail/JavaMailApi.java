package com.dorrora.quicklogin.emailonline.data.javamail;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrora.quicklogin.emailonline.MyApplicationMulti;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.Account;
import com.dorrora.quicklogin.emailonline.data.entity.ActionEmailEnum;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAction;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile;
import com.dorrora.quicklogin.emailonline.data.entity.EmailDelete;
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder;
import com.dorrora.quicklogin.emailonline.data.entity.EmailProvidersWrapper;
import com.dorrora.quicklogin.emailonline.data.local.AccountManager;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.ApiListener;
import com.dorrora.quicklogin.emailonline.helpers.FileUtils;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.dorrora.quicklogin.emailonline.utils.EmailUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil;
import com.dorrora.quicklogin.emailonline.helpers.TimeUtils;
import com.dorrora.quicklogin.emailonline.helpers.Utils;
import com.dorrora.quicklogin.emailonline.ui.base.COMPOSE_FROM;
import com.dorrora.quicklogin.emailonline.ui.base.EmailSend;
import com.dorrora.quicklogin.emailonline.ui.detail.attachment.DownloadFileListener;
import com.dorrora.quicklogin.emailonline.ui.main.MailModel;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.FolderClosedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.search.AndTerm;
import javax.mail.search.FlagTerm;
import javax.mail.search.FromStringTerm;
import javax.mail.search.MessageIDTerm;
import javax.mail.search.OrTerm;
import javax.mail.search.RecipientStringTerm;
import javax.mail.search.SearchTerm;
import javax.mail.search.SubjectTerm;

import org.greenrobot.eventbus.EventBus;

/**
 * CheckResult is silenced because most public methods call subscribe and drop the returned
 * Disposable. Only the chains that add doOnSubscribe(addDisposable), and searchEmails through its
 * own observer, put their subscription into disposables, so only those are cancelled when
 * resetDisposable clears the set.
 */
@SuppressLint("CheckResult")
class JavaMailApi {
    /**
     * Holds the subscriptions that a new closeAllFoldersObservable subscription disposes through
     * resetDisposable. Because clear() disposes every member, a sign-in cancels page fetches, flag
     * updates, queued deletes and searches still running against the old store.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The IMAP store the worker methods use. Each connect method replaces it. emitErrorAndClose
     * starts closing whatever store is in the field at that moment, so after a failed worker the
     * store goes down shortly afterwards and a new sign-in is needed.
     */
    public Store store;
    /**
     * Maps a Message-ID header value to the IMAPMessage fetched for it.
     * fetchFlaggedEmailsOnServer, getEmailsFromServer and searchEmailsOnServer add to it, and
     * closeAllFolders empties it. A message without a Message-ID goes under the null key, and a
     * later message with the same ID replaces the earlier entry.
     */
    public Map messageCache = new HashMap();
    /**
     * Holds open IMAP folders keyed by full folder name and is shared by the worker methods. A
     * worker reuses an entry only while isOpen() is true; otherwise it opens the folder READ_WRITE
     * and overwrites the entry, so a folder the server closed is reopened on its next use.
     * closeAllFolders closes and clears it, and each connect method clears it after listing
     * folders.
     */
    private final Map folderCache = new HashMap();
    /**
     * The Sent folder, kept open across sends by sendEmailOnServer and sendOutboxEmails. It is
     * looked up again, by folderType 2 in the account's folder list, only when it is null or
     * closed.
     */
    private Folder sentFolder;
    private IMAPFolder lastImapFolder;
    private Folder currentFolder;

    /**
     * Both sessions are set by the connect methods. imapSession backs the store. smtpSession
     * carries the SMTP host, port, TLS settings and an Authenticator, and every MimeMessage built
     * here is created on it, so Transport.send(msg) and smtpSession.getTransport() use those
     * settings.
     */
    private Session imapSession;
    private Session smtpSession;
    /**
     * These fields are static, so cancelDownloadTask and cancelDownloadsTask reach the last task
     * started by any instance. Starting a new download replaces the reference without cancelling
     * the task that was there before.
     */
    private static AsyncTask downloadAttachmentTask;
    private static AsyncTask downloadAttachmentsTask;

    protected JavaMailApi() {
    }

    /**
     * Null-safe connection check used by emitConnectionState. A store that emitErrorAndClose has
     * closed reports false here.
     */
    public boolean isStoreConnected() {
        return store != null && store.isConnected();
    }

    /**
     * Picks the OAuth connect path for signInByToken: account type 1 goes to gmailSignInObservable
     * and every other type to outlookSignInObservable. The Long is the trigger from
     * closeAllFolders and is ignored. The connection runs on the IO scheduler, and the Account is
     * delivered on the Android main thread.
     */
    private ObservableSource signInByTokenSource(Account account, Long aLong) {
        LogUtils.debug("JavaMailApi", "getSignInByTokenObservable: concat");
        if (account.getAccountType() == 1) {
            return gmailSignInObservable(account).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            return outlookSignInObservable(account).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The MIME handlers are installed when the Observable is built, before anyone subscribes, so
     * they are in place when connectGmailOAuth runs. An exception thrown by the connect call
     * reaches the subscriber as onError, because Observable.create catches what its lambda throws.
     */
    private Observable gmailSignInObservable(Account account) {
        CommandMap.setDefaultCommandMap(registerMailcapHandlers());
        return Observable.create(emitter -> JavaMailApi.this.connectGmailOAuth(account, emitter));
    }

    private Observable outlookSignInObservable(Account account) {
        CommandMap.setDefaultCommandMap(registerMailcapHandlers());
        return Observable.create(emitter -> JavaMailApi.this.connectOutlookOAuth(account, emitter));
    }

    /**
     * Clears the previous session's state before a sign-in. It closes every cached folder, the
     * sent folder and the two other folder fields with close(false), which does not expunge, and
     * it empties both caches. Each close has its own catch, so one failing folder does not keep
     * the others open. The finally block emits 0L and completes whatever happened, so the
     * concatMap in the sign-in methods goes on to connect even when closing fails.
     */
    private void closeAllFolders(ObservableEmitter observableEmitter) {
        try {
            initBodyHelper();
            try {
                for (String key : (Set<String>) folderCache.keySet()) {
                    IMAPFolder fol = (IMAPFolder) folderCache.get(key);
                    try {
                        if (fol != null) fol.close(false);
                    } catch (Exception e) {
                        LogUtils.warn("JavaMailApi cancelAllProcessed1 error", e.getMessage());
                    }
                }
                folderCache.clear();
            } catch (Exception e) {
                LogUtils.warn("JavaMailApi cancelAllProcessed2 error", e.getMessage());
                e.printStackTrace();
            }
            messageCache.clear();

            try {
                if (sentFolder != null) sentFolder.close(false);
            } catch (Exception e) {
                LogUtils.warn("JavaMailApi cancelAllProcessed3 error", e.getMessage());
            }
            sentFolder = null;

            try {
                if (lastImapFolder != null) lastImapFolder.close(false);
            } catch (Exception e) {
                LogUtils.warn("JavaMailApi cancelAllProcessed4 error", e.getMessage());
            }
            lastImapFolder = null;

            try {
                if (currentFolder != null) currentFolder.close(false);
            } catch (Exception e) {
                LogUtils.warn("JavaMailApi cancelAllProcessed5 error", e.getMessage());
            }
            currentFolder = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtils.debug("JavaMailApi cancelAllProcessed6 end");
            observableEmitter.onNext(0L);
            observableEmitter.onComplete();
        }
    }

    /**
     * Writes one draft to its IMAP folder (email.folderName) and replaces the server copy whose
     * Message-ID equals email.emailServerId. On success it stores the new Message-ID and
     * syncWithServerState 2 in Room. On any failure it stores syncWithServerState 1 and ends with
     * an error through emitErrorAndClose.
     */
    private void saveDraftToServer(Email email, ObservableEmitter observableEmitter) {
        try {
            IMAPFolder draftFolder;
            // This cache lookup repeats throughout the class. The cached folder is reused only
            // while it is still open; otherwise the folder is opened READ_WRITE, which flags,
            // expunge and append need, and cached under the same name.
            if (folderCache.get(email.folderName) != null && ((IMAPFolder) folderCache.get(email.folderName)).isOpen()) {
                draftFolder = (IMAPFolder) folderCache.get(email.folderName);
            } else {
                draftFolder = (IMAPFolder) store.getFolder(email.folderName);
                draftFolder.open(Folder.READ_WRITE);
                folderCache.put(email.folderName, draftFolder);
            }
            MimeMessage msg = new MimeMessage(smtpSession);
            msg.setFrom(email.accountEmail);

            // Each recipient list becomes one header, and a null or empty list leaves that header
            // out. A Contact with a null name gives an address with no personal part.
            if (email.toAddress != null && !email.toAddress.isEmpty()) {
                List<Address> toAddresses = new ArrayList<>();
                for (Contact contact : email.toAddress) {
                    InternetAddress internetAddress = new InternetAddress();
                    internetAddress.setAddress(contact.email);
                    internetAddress.setPersonal(contact.name);
                    toAddresses.add(internetAddress);
                }
                msg.setRecipients(Message.RecipientType.TO, toAddresses.toArray(new InternetAddress[0]));
            }

            if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                List<Address> ccAddresses = new ArrayList<>();
                for (Contact contact : email.ccAddress) {
                    InternetAddress internetAddress = new InternetAddress();
                    internetAddress.setAddress(contact.email);
                    internetAddress.setPersonal(contact.name);
                    ccAddresses.add(internetAddress);
                }
                msg.setRecipients(Message.RecipientType.CC, ccAddresses.toArray(new InternetAddress[ccAddresses.size()]));
            }
            if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                List<Address> bccAddresses = new ArrayList<>();
                for (Contact contact : email.bccAddress) {
                    InternetAddress internetAddress = new InternetAddress();
                    internetAddress.setAddress(contact.email);
                    internetAddress.setPersonal(contact.name);
                    bccAddresses.add(internetAddress);
                }
                msg.setRecipients(Message.RecipientType.BCC, bccAddresses.toArray(new InternetAddress[bccAddresses.size()]));
            }
            msg.setSubject(email.subject);

            MimeBodyPart textBodyPart = new MimeBodyPart();
            // The body becomes a single HTML part at the head of a multipart, with attachments
            // added after it. email.body is used as given, with UTF-8 declared as its charset.
            textBodyPart.setContent(email.body,  "text/html; charset=utf-8");
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(textBodyPart);

            // Attachments that have a local path (pathDownloaded) are attached straight from disk,
            // under their display name when one is set. Those without a path are set aside, and
            // the block below fetches them from the existing server copy before they can be
            // attached.
            if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                List<EmailAttachmentFile> emailAttachmentFiles = new ArrayList<>();
                for (EmailAttachmentFile attachmentFile : email.attachFiles) {
                    if (!TextUtils.isEmpty(attachmentFile.getPathDownloaded())) {
                        MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                        if (TextUtils.isEmpty(attachmentFile.getName())) {
                            attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                        } else {
                            attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                            attachmentBodyPart.setFileName(attachmentFile.getName());
                        }
                        multipart.addBodyPart(attachmentBodyPart);
                    } else {
                        emailAttachmentFiles.add(attachmentFile);
                    }
                }
                // The missing files are read from the message in the same folder whose Message-ID
                // is email.emailServerId. That is the server copy this draft is about to replace,
                // so the files must be downloaded before the delete and expunge further down.
                if (!emailAttachmentFiles.isEmpty()) {
                    IMAPFolder inboxFolderDir;
                    if (folderCache.get(email.folderName) != null && ((IMAPFolder) folderCache.get(email.folderName)).isOpen()) {
                        inboxFolderDir = (IMAPFolder) folderCache.get(email.folderName);
                    } else {
                        inboxFolderDir = (IMAPFolder) store.getFolder(email.folderName);
                        inboxFolderDir.open(Folder.READ_WRITE);
                        folderCache.put(email.folderName, inboxFolderDir);
                    }
                    if (inboxFolderDir.getMessageCount() > 0) {
                        Message[] messages = inboxFolderDir.search(new AndTerm(new SearchTerm[]{new MessageIDTerm(email.emailServerId)}));
                        Message message = null;
                        if (messages != null && messages.length > 0) {
                            message = messages[0];
                        }
                        if (message != null) {
                            for (EmailAttachmentFile attachmentFile : emailAttachmentFiles) {
                                downloadAttachment(message, attachmentFile);
                            }
                            for (EmailAttachmentFile attachmentFile : emailAttachmentFiles) {
                                if (!TextUtils.isEmpty(attachmentFile.getPathDownloaded())) {
                                    MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                                    if (TextUtils.isEmpty(attachmentFile.getName())) {
                                        attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                                    } else {
                                        attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                                        attachmentBodyPart.setFileName(attachmentFile.getName());
                                    }
                                    multipart.addBodyPart(attachmentBodyPart);
                                }
                            }
                        }
                    }
                }
            }

            msg.setContent(multipart);

            msg.setSentDate(new Date());
            // Flags set on the MimeMessage go with the append, so the server stores the new copy
            // as a draft that is already read.
            msg.setFlag(Flags.Flag.DRAFT, true);
            msg.setFlag(Flags.Flag.SEEN,true );
            MimeMessage[] draftMessages = {msg};

            // The old server copy is found by the emailServerId still held in the entity, which is
            // why this search runs before the new ID is written back. Only the first match is
            // flagged deleted and expunged.
            Message[] messages = draftFolder.search(new MessageIDTerm(email.emailServerId));
            if (messages != null && messages.length > 0) {
                Message message = messages[0];
                message.setFlag(Flags.Flag.DELETED, true);
                draftFolder.expunge(new Message[]{message});
            }
            // Appending writes the message out, and writing an unsaved MimeMessage first updates
            // its headers, which creates the Message-ID read next. If no ID comes back, the Room
            // row is left as it was, but the emitter still reports true.
            draftFolder.appendMessages(draftMessages);
            if (!MyTextUtils.isEmpty(msg.getMessageID())) {
                email.emailServerId = msg.getMessageID();
                email.syncWithServerState = 2;
                RoomDbHelper.getInstance().database.emailDao().updateEmail(email);
            }
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
        }
         catch (MessagingException e) {
            email.syncWithServerState = 1;
            RoomDbHelper.getInstance().database.emailDao().updateEmail(email);
            emitErrorAndClose(observableEmitter, "Save draft error :" + e);
        } catch (Exception e) {
            email.syncWithServerState = 1;
            RoomDbHelper.getInstance().database.emailDao().updateEmail(email);
            emitErrorAndClose(observableEmitter, "Save draft error :" + e);
        }
    }

    /**
     * Replays the EmailDelete rows that queueDeleteAction and queueDeleteActions stored for the
     * current account. With no rows it succeeds at once, even offline; otherwise it needs a
     * network connection. For each row it opens apiFolder, flags the first message whose
     * Message-ID is emailId as deleted, expunges it and then removes the row. A row is removed
     * even when the folder is empty or nothing matches. The first exception stops the loop, and
     * the rows not yet reached stay queued.
     */
    private void deleteQueuedEmailsOnServer(ObservableEmitter observableEmitter) {
        List<EmailDelete> queue = RoomDbHelper.getInstance().database.emailDeleteDao().getEmailDelete(AccountManager.getCurrentAccount().getAccountEmail());
        if (queue == null || queue.isEmpty()) {
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
            return;
        }
        try {
            if (!NetworkUtil.isConnected()) {
                emitErrorAndClose(observableEmitter, "Store was not connected !");
                return;
            }
            for (EmailDelete queued : queue) {
                String folderName = queued.apiFolder;
                IMAPFolder nextFolder;
                if (folderCache.get(folderName) != null && ((IMAPFolder) folderCache.get(folderName)).isOpen()) {
                    nextFolder = (IMAPFolder) folderCache.get(folderName);
                } else {
                    nextFolder = (IMAPFolder) this.store.getFolder(folderName);
                    nextFolder.open(Folder.READ_WRITE);
                    folderCache.put(folderName, nextFolder);
                }
                // A row with an empty emailId cannot be searched for, so it is only logged, and it
                // is then removed like the others.
                if (!TextUtils.isEmpty(queued.emailId)) {
                    if (nextFolder.getMessageCount() > 0) {
                        Message[] searched = nextFolder.search(new MessageIDTerm(queued.emailId));
                        if (searched != null && searched.length > 0) {
                            Message msg = searched[0];
                            msg.setFlag(Flags.Flag.DELETED, true);
                            nextFolder.expunge(new Message[]{msg});
                        }
                    }
                } else LogUtils.warn("JavaMailApi deleteEmails emailId is empty");
                RoomDbHelper.getInstance().database.emailDeleteDao().deleteEmail(queued);
            }
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
        } catch (MessagingException e) {
            emitErrorAndClose(observableEmitter, "MessagingException :" + e);
        } catch (Exception e) {
            emitErrorAndClose(observableEmitter, "Exception :" + e);
        }
    }

    /**
     * Re-uploads the local drafts that getListDraftEmailForUpdate returns for the folder named by
     * getFolderNeed(4). Every server copy whose Message-ID matches one of their emailServerId
     * values is deleted and expunged in one batch, and then the rebuilt drafts are appended
     * together. The declared IOException and MessagingException are thrown into Observable.create,
     * which delivers them as onError, and no Room row is changed on that path.
     */
    private void updateDraftsOnServer(ObservableEmitter observableEmitter) throws IOException, MessagingException {
        Account currentAccount = AccountManager.getCurrentAccount();
        String folderName = currentAccount.getFolderNeed(4).apiName;
        List<Email> drafts = RoomDbHelper.getInstance().database.emailDao().getListDraftEmailForUpdate(currentAccount.getAccountEmail(), folderName);
        if (drafts == null || drafts.isEmpty()) {
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
            return;
        }
        if (!NetworkUtil.isConnected()) {
            emitErrorAndClose(observableEmitter, "Store was not connected !");
            return;
        }
        IMAPFolder imapFolder;
        if (folderCache.get(folderName) != null && ((IMAPFolder) folderCache.get(folderName)).isOpen()) {
            imapFolder = (IMAPFolder) folderCache.get(folderName);
        } else {
            imapFolder = (IMAPFolder) store.getFolder(folderName);
            imapFolder.open(Folder.READ_WRITE);
            folderCache.put(folderName, imapFolder);
        }
        // messages and messageIDTerms are filled in the same loop as drafts, so index i of
        // draftMessages belongs to drafts.get(i). The write-back loop below relies on that order.
        List messages = new ArrayList<MimeMessage>();
        List messageIDTerms = new ArrayList<MessageIDTerm>();
        for (Email email : drafts) {
            MimeMessage msg = new MimeMessage(smtpSession);
            msg.setFrom(email.accountEmail);
            if (email.toAddress != null && !email.toAddress.isEmpty()) {
                List toAddresses = new ArrayList();
                for (Contact contact : email.toAddress) {
                    InternetAddress internetAddress = new InternetAddress();
                    internetAddress.setAddress(contact.email);
                    internetAddress.setPersonal(contact.name);
                    toAddresses.add(internetAddress);
                }
                msg.setRecipients(Message.RecipientType.TO, (Address[]) toAddresses.toArray(new InternetAddress[toAddresses.size()]));
            }
            if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                List ccAddresses = new ArrayList();
                for (Contact contact : email.ccAddress) {
                    InternetAddress internetAddress = new InternetAddress();
                    internetAddress.setAddress(contact.email);
                    internetAddress.setPersonal(contact.name);
                    ccAddresses.add(internetAddress);
                }
                msg.setRecipients(Message.RecipientType.CC, (Address[]) ccAddresses.toArray(new InternetAddress[ccAddresses.size()]));
            }
            if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                List bccAddresses = new ArrayList();
                for (Contact contact : email.bccAddress) {
                    InternetAddress internetAddress = new InternetAddress();
                    internetAddress.setAddress(contact.email);
                    internetAddress.setPersonal(contact.name);
                    bccAddresses.add(internetAddress);
                }
                msg.setRecipients(Message.RecipientType.BCC, (Address[]) bccAddresses.toArray(new InternetAddress[bccAddresses.size()]));
            }
            msg.setSubject(email.subject);
            MimeBodyPart textBodyPart = new MimeBodyPart();
            textBodyPart.setContent(email.body, "text/html; charset=utf-8");
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(textBodyPart);
            if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                for (EmailAttachmentFile attachmentFile : email.attachFiles) {
                    MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                    // Attachments here are read from attachmentFile.path with no display name set,
                    // so attachFile gives the part the local file name. Nothing is fetched from
                    // the server in this method.
                    attachmentBodyPart.attachFile(attachmentFile.path);
                    multipart.addBodyPart(attachmentBodyPart);
                }
            }
            msg.setContent(multipart);
            msg.setSentDate(new Date());

            msg.setFlag(Flags.Flag.DRAFT, true);
            msg.setFlag(Flags.Flag.SEEN, true);
            messages.add(msg);
            messageIDTerms.add(new MessageIDTerm(email.emailServerId));
        }
        MimeMessage[] draftMessages = (MimeMessage[]) messages.toArray(new MimeMessage[messages.size()]);
        // One OR search finds all the old copies at once. Example: drafts with emailServerId A and
        // B give OrTerm(MessageIDTerm A, MessageIDTerm B); both server messages are flagged
        // deleted and expunged in one call before the append.
        Message[] serverMessages = imapFolder.search(new OrTerm((SearchTerm[]) messageIDTerms.toArray(new SearchTerm[messageIDTerms.size()])));
        if (serverMessages != null && serverMessages.length > 0) {
            for (Message message : serverMessages) {
                message.setFlag(Flags.Flag.DELETED, true);
            }
            imapFolder.expunge(serverMessages);
        }
        imapFolder.appendMessages(draftMessages);
        // Example: with three drafts where only draftMessages[1] got a Message-ID, only
        // drafts.get(1) gets state 2 and a new emailServerId, yet all three rows are written back
        // by updateEmails.
        for (int i1 = 0; i1 < draftMessages.length; i1 += 1) {
            if (!MyTextUtils.isEmpty(draftMessages[i1].getMessageID())) {
                drafts.get(i1).emailServerId = draftMessages[i1].getMessageID();
                drafts.get(i1).syncWithServerState = 2;
            }
        }
        RoomDbHelper.getInstance().database.emailDao().updateEmails(drafts);
        observableEmitter.onNext(true);
        observableEmitter.onComplete();
    }

    /**
     * Deletes a batch of messages from the folder named by getFolderNeed(5), whatever folder the
     * emails came from. Messages are matched on emailId as Message-ID in one OR search, then
     * flagged deleted and expunged together. If the search or expunge fails, a delete row is
     * queued for every email and the emitter still reports true. A failure earlier, while opening
     * or counting the folder, queues the rows and ends in error. The queued rows carry each
     * email's own folderName, so the replay looks in that folder.
     */
    private void markEmailsDeletedOnServer(List emailsToMarkDeleted, ObservableEmitter observableEmitter) {
        try {
            if (!NetworkUtil.isConnected()) {
                emitErrorAndClose(observableEmitter, "Store was not connected !");
                return;
            }
            String folderName = AccountManager.getCurrentAccount().getFolderNeed(5).apiName;
            IMAPFolder imapFolder;
            if (folderCache.get(folderName) != null && ((IMAPFolder) folderCache.get(folderName)).isOpen()) {
                imapFolder = (IMAPFolder) folderCache.get(folderName);
            } else {
                imapFolder = (IMAPFolder) store.getFolder(folderName);
                imapFolder.open(Folder.READ_WRITE);
                folderCache.put(folderName, imapFolder);
            }
            // An empty folder ends in error without queuing anything. The onNext and onComplete
            // after it are dropped, because the emitter has already terminated.
            if (imapFolder.getMessageCount() <= 0) {
                emitErrorAndClose(observableEmitter, "No message in this folder !");
            } else {
                try {
                    List messageIDTerms = new ArrayList<MessageIDTerm>();
                    for (Email email : (List<Email>) emailsToMarkDeleted) {
                        messageIDTerms.add(new MessageIDTerm(email.emailId));
                    }
                    Message[] serverMessages = imapFolder.search(new OrTerm((SearchTerm[]) messageIDTerms.toArray(new SearchTerm[0])));
                    if (serverMessages != null && serverMessages.length > 0) {
                        for (Message message : serverMessages) {
                            message.setFlag(Flags.Flag.DELETED, true);
                        }
                        imapFolder.expunge(serverMessages);
                    }
                } catch (Exception e) {
                    queueDeleteActions(emailsToMarkDeleted);
                }
            }
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
        } catch (MessagingException e) {
            queueDeleteActions(emailsToMarkDeleted);
            emitErrorAndClose(observableEmitter, "MessagingException :" + e);
        } catch (Exception e) {
            queueDeleteActions(emailsToMarkDeleted);
            emitErrorAndClose(observableEmitter, "Exception :" + e);
        }
    }

    /**
     * Deletes one message, matched by Message-ID, from apiFolder. Success emits true. An empty
     * folder or no match ends in error without queuing. An exception queues the delete for
     * deleteQueuedEmailsOnServer and then ends in error.
     */
    private void deleteEmailOnServer(String apiFolder, String emailId, ObservableEmitter observableEmitter) {
        try {
            if (!NetworkUtil.isConnected()) {
                emitErrorAndClose(observableEmitter, "Store was not connected !");
                return;
            }
            String folderName = apiFolder;
            IMAPFolder imapFolder;
            if (folderCache.get(folderName) != null && ((IMAPFolder) folderCache.get(folderName)).isOpen()) {
                imapFolder = (IMAPFolder) folderCache.get(folderName);
            } else {
                imapFolder = (IMAPFolder) store.getFolder(folderName);
                imapFolder.open(Folder.READ_WRITE);
                folderCache.put(folderName, imapFolder);
            }
            if (imapFolder.getMessageCount() <= 0) {
                emitErrorAndClose(observableEmitter, "No message in this folder !");
            } else {
                Message[] messages = imapFolder.search(new MessageIDTerm(emailId));
                if (messages != null && messages.length > 0) {
                    Message msg = messages[0];
                    msg.setFlag(Flags.Flag.DELETED, true);
                    imapFolder.expunge(new Message[]{msg});
                    observableEmitter.onNext(true);
                } else {
                    emitErrorAndClose(observableEmitter, "No message was found!");
                }
            }
            // This is reached after an error as well; the emitter ignores completion once it has
            // terminated.
            observableEmitter.onComplete();
        } catch (MessagingException e) {
            queueDeleteAction(apiFolder, emailId);
            emitErrorAndClose(observableEmitter, "MessagingException :" + e);
        } catch (Exception e) {
            queueDeleteAction(apiFolder, emailId);
            emitErrorAndClose(observableEmitter, "Exception :" + e);
        }
    }

    /**
     * Shared failure path. It starts closing the current store on a background thread, then ends
     * the emitter with a plain Throwable that carries the message. tryOnError does nothing once
     * the subscriber has gone, instead of sending the error to the global RxJava handler. The
     * retryWhen handlers on several public Observables receive this error.
     */
    private void emitErrorAndClose(ObservableEmitter observableEmitter, String message) {
        try {
            closeStoreAsync();
            if (observableEmitter != null && !observableEmitter.isDisposed()) {
                observableEmitter.tryOnError(new Throwable(message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.error(LogUtils.TAG, message);
    }

    /**
     * Replays the queued EmailAction rows for the current account, in the order getEmailActions
     * returns them. It checks the IMAP store rather than the network, both before the loop and
     * before opening any folder that is not cached. For a MASK row the first matching message gets
     * SEEN and FLAGGED set to the stored values; for any other row every match is moved to
     * toFolder and the source folder is expunged. Each row is deleted only after its step, so an
     * exception leaves that row and the later ones for the next run.
     */
    private void processPendingActionsOnServer(ObservableEmitter observableEmitter) {
        List<EmailAction> actions = RoomDbHelper.getInstance().database.emailActionDao().getEmailActions(AccountManager.getCurrentAccount().getAccountEmail());
        if (actions == null || actions.isEmpty()) {
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
            return;
        }
        try {
            if (this.store == null || !this.store.isConnected()) {
                emitErrorAndClose(observableEmitter, "Store was not connected !");
                return;
            }
            for (EmailAction action : actions) {
                String folderName = action.fromFolder;
                IMAPFolder imapFolder;
                if (folderCache.get(folderName) != null && ((IMAPFolder) folderCache.get(folderName)).isOpen()) {
                    imapFolder = (IMAPFolder) folderCache.get(folderName);
                } else {
                    if (this.store == null || !this.store.isConnected()) {
                        emitErrorAndClose(observableEmitter, "Store was not connected !");
                        return;
                    }
                    imapFolder = (IMAPFolder) this.store.getFolder(folderName);
                    imapFolder.open(Folder.READ_WRITE);
                    folderCache.put(folderName, imapFolder);
                }
                if (imapFolder.getMessageCount() > 0) {
                    Message[] serverMessages = imapFolder.search(new MessageIDTerm(action.emailId));
                    if (serverMessages != null && serverMessages.length > 0) {
                        if (action.action == ActionEmailEnum.MASK.getAction()) {
                            Message serverMessage = serverMessages[0];
                            serverMessage.setFlag(Flags.Flag.SEEN, action.isRead);
                            serverMessage.setFlag(Flags.Flag.FLAGGED, action.isFlagged);
                        } else {
                            IMAPFolder imapFolder2;
                            if (folderCache.get(action.toFolder) != null && ((IMAPFolder) folderCache.get(action.toFolder)).isOpen()) {
                                imapFolder2 = (IMAPFolder) folderCache.get(action.toFolder);
                            } else {
                                if (this.store == null || !this.store.isConnected()) {
                                    emitErrorAndClose(observableEmitter, "Store was not connected !");
                                    return;
                                }
                                imapFolder2 = (IMAPFolder) this.store.getFolder(action.toFolder);
                                imapFolder2.open(Folder.READ_WRITE);
                                folderCache.put(action.toFolder, imapFolder2);
                            }
                            imapFolder.moveMessages(serverMessages, imapFolder2);
                            // IMAPFolder.moveMessages copies the messages and flags the originals
                            // deleted when the server has no MOVE command. expunge() on the whole
                            // source folder removes those leftovers, along with any other message
                            // already flagged deleted there.
                            imapFolder.expunge();
                        }
                    }
                }
                // The row is removed even when the folder was empty or nothing matched, so an
                // action for a message that is gone is dropped.
                RoomDbHelper.getInstance().database.emailActionDao().deleteEmail(action.emailActionID);
            }
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
        } catch (IllegalStateException e) {
            emitErrorAndClose(observableEmitter, "IllegalStateException :" + e);
        } catch (FolderClosedException e) {
            emitErrorAndClose(observableEmitter, "FolderClosedException :" + e);
        } catch (Exception e) {
            emitErrorAndClose(observableEmitter, "Exception :" + e);
        }
    }

    /**
     * Records one failed delete for deleteQueuedEmailsOnServer to replay later, under the current
     * account and stamped with the time it was queued.
     */
    private void queueDeleteAction(String folderName, String emailId) {
        EmailDelete emailDelete = new EmailDelete();
        emailDelete.emailId = emailId;

        emailDelete.accountEmail = AccountManager.getCurrentAccount().getAccountEmail();
        emailDelete.deleteTime = System.currentTimeMillis();
        emailDelete.apiFolder = folderName;
        RoomDbHelper.getInstance().database.emailDeleteDao().insertOne(emailDelete);
    }

    /**
     * List form of queueDeleteAction, written with one insertAll. Each row takes the email's own
     * accountEmail and folderName.
     */
    private void queueDeleteActions(List emailsToDelete) {
        List emailDeletes = new ArrayList();
        for (Email email : (List<Email>) emailsToDelete) {
            EmailDelete emailDelete = new EmailDelete();
            emailDelete.emailId = email.emailId;
            emailDelete.accountEmail = email.accountEmail;
            emailDelete.deleteTime = System.currentTimeMillis();
            emailDelete.apiFolder = email.folderName;
            emailDeletes.add(emailDelete);
        }
        RoomDbHelper.getInstance().database.emailDeleteDao().insertAll(emailDeletes);
    }

    /**
     * Emits the FLAGGED messages of one folder as Email entities, newest first. Envelope, content
     * info, flags and the X-mailer header are prefetched in one batch, so reading those fields
     * later does not go to the server once per message. Each message is also cached in
     * messageCache by its Message-ID. An empty folder emits an empty list, and errors go through
     * emitErrorAndClose.
     */
    private void fetchFlaggedEmailsOnServer(String folderName, Account account, ObservableEmitter observableEmitter) {
        try {
            IMAPFolder imapFolder;
            if (this.folderCache.get(folderName) != null && ((IMAPFolder) this.folderCache.get(folderName)).isOpen()) {
                imapFolder = (IMAPFolder) this.folderCache.get(folderName);
            } else {
                imapFolder = (IMAPFolder) this.store.getFolder(folderName);
                imapFolder.open(Folder.READ_WRITE);
                this.folderCache.put(folderName, imapFolder);
            }
            if (imapFolder.getMessageCount() <= 0) {
                observableEmitter.onNext(new ArrayList<>());
            } else {
                FetchProfile profile = new FetchProfile();
                profile.add(FetchProfile.Item.ENVELOPE);
                profile.add(FetchProfile.Item.CONTENT_INFO);
                profile.add(FetchProfile.Item.FLAGS);
                profile.add("X-mailer");
                Message[] flaggedMessages = imapFolder.search(new FlagTerm(new Flags(Flags.Flag.FLAGGED), true));
                imapFolder.fetch(flaggedMessages, profile);
                for (Message message : flaggedMessages) {
                    IMAPMessage imapMsg = (IMAPMessage) message;
                    this.messageCache.put(imapMsg.getMessageID(), imapMsg);
                }
                // newest first
                Comparator<Email> comparator = (a, b) -> {
                    long aT = (a).dateLong;
                    long bT = (b).dateLong;
                    if (aT > bT) {
                        return -1;
                    } else if (aT < bT) {
                        return 1;
                    }
                    return 0;
                };
                // The last argument, 3, is passed to JavaMailConverter unchanged; the page fetch
                // passes 1 and the search passes 2.
                List<Email> flaggedEmails = JavaMailConverter.convertMessages(Arrays.asList(flaggedMessages), folderName, account, 3);
                Collections.sort(flaggedEmails, comparator);
                observableEmitter.onNext(flaggedEmails);
            }
            observableEmitter.onComplete();
        } catch (MessagingException e) {
            emitErrorAndClose(observableEmitter, "MessagingException :" + e);
        } catch (Exception e) {
            emitErrorAndClose(observableEmitter, "Exception :" + e);
        }
    }

    /**
     * Stores one pending flag change or move for processPendingActionsOnServer. A MOVE row keeps
     * the source and destination folders; any other action keeps the source folder together with
     * the read and flagged states to apply.
     */
    private void queueEmailAction(ActionEmailEnum action, String emailId, String accountEmail, boolean isRead, boolean isFlagged, String fromFolder, String toFolder) {
        EmailAction emailAction = new EmailAction();
        emailAction.action = action.getAction();
        emailAction.emailId = emailId;
        emailAction.accountEmail = accountEmail;
        emailAction.createTime = System.currentTimeMillis();
        if (action.equals(ActionEmailEnum.MOVE)) {
            emailAction.fromFolder = fromFolder;
            emailAction.toFolder = toFolder;
        } else {
            emailAction.fromFolder = fromFolder;
            emailAction.isRead = isRead;
            emailAction.isFlagged = isFlagged;
        }
        RoomDbHelper.getInstance().database.emailActionDao().insertOne(emailAction);
    }

    /**
     * List form of queueEmailAction. For non-MOVE actions every row takes the folder of the first
     * email rather than fromFolder, and the read and flagged states come from each email, with
     * isRead the inverse of isUnRead. The list must not be empty, because its first element is
     * read before the loop.
     */
    private void queueEmailActions(ActionEmailEnum action, List emailList, String accountEmail, String fromFolder, String toFolder) {
        String folderName = ((Email) emailList.get(0)).folderName;
        List emailActions = new ArrayList();
        for (Email email : (List<Email>) emailList) {
            EmailAction emailAction = new EmailAction();
            emailAction.action = action.getAction();
            emailAction.emailId = email.emailId;
            emailAction.accountEmail = accountEmail;
            emailAction.createTime = System.currentTimeMillis();
            if (action.equals(ActionEmailEnum.MOVE)) {
                emailAction.fromFolder = fromFolder;
                emailAction.toFolder = toFolder;
            } else {
                emailAction.fromFolder = folderName;
                emailAction.isRead = !email.isUnRead;
                emailAction.isFlagged = email.isFlagged;
            }
            emailActions.add(emailAction);
        }
        RoomDbHelper.getInstance().database.emailActionDao().insertAll(emailActions);
    }

    /**
     * Loads one page of message headers from a folder and emits it as Email entities, newest
     * first, caching each IMAPMessage by Message-ID. firstID and lastID count back from the newest
     * message: the page covers sequence numbers max(total - lastID, 1) through total - firstID. A
     * firstID at or beyond the message count emits an empty list. Errors, including no network, go
     * through emitErrorAndClose.
     */
    private void getEmailsFromServer(String folderName, int firstID, int lastID, Account currentAccount, ObservableEmitter observableEmitter) {
        String TAG = "MailFragmentLoadMore";
        LogUtils.debug("JavaMailApi", "getEmailsFromServer: start subscribe");
        try {
            if (!NetworkUtil.isConnected()) {
                LogUtils.debug("JavaMailApi", "getEmailsFromServer: not connected");
                emitErrorAndClose(observableEmitter, "Store was not connected !");
                return;
            }
            LogUtils.debug("JavaMailApi", "getEmailsFromServer: start get data");
            IMAPFolder imapFolder = (IMAPFolder) this.folderCache.get(folderName);
            if (imapFolder == null || !imapFolder.isOpen()) {
                imapFolder = (IMAPFolder) this.store.getFolder(folderName);
                imapFolder.open(Folder.READ_WRITE);
                folderCache.put(folderName, imapFolder);
            }
            List newEmails;
            int totalMail = imapFolder.getMessageCount();
            LogUtils.debug("MailFragmentLoadMore11", "totalMail: " + totalMail);
            if (totalMail <= 0) {
                newEmails = new ArrayList();
                observableEmitter.onNext(newEmails);
            } else {
                FetchProfile profile = new FetchProfile();
                profile.add(FetchProfile.Item.ENVELOPE);
                profile.add(FetchProfile.Item.CONTENT_INFO);
                profile.add(FetchProfile.Item.FLAGS);
                profile.add("X-mailer");
                newEmails = new ArrayList();
                // Example: with 120 messages, firstID 0 and lastID 50 give getMessages(70, 120),
                // which is 51 messages; firstID 50 and lastID 100 give 20 to 70; firstID 100 and
                // lastID 150 give 1 to 20, because the start is clamped to 1.
                if (firstID < totalMail) {
                    Message[] messages = imapFolder.getMessages(Math.max(totalMail - lastID, 1), totalMail - firstID);
                    LogUtils.debug("MailFragmentLoadMore11", "Message: ", "start:" + Math.max(totalMail - lastID, 1), "end:" + (totalMail - firstID));
                    imapFolder.fetch(messages, profile);
                    for (Message message : messages) {
                        IMAPMessage uidMessage = (IMAPMessage) message;
                        this.messageCache.put(uidMessage.getMessageID(), uidMessage);
                    }
                    java.util.Comparator comparator = (a, b) -> {
                        long aT = ((Email) a).dateLong;
                        long bT = ((Email) b).dateLong;
                        if (aT > bT) {
                            return -1;
                        } else if (aT < bT) {
                            return 1;
                        }
                        return 0;
                    };
                    newEmails = JavaMailConverter.convertMessages(Arrays.asList(messages), folderName, currentAccount, 1);
                    newEmails.sort(comparator);
                }
                if (!newEmails.isEmpty()) {
                    LogUtils.debug(TAG, "getEmailsFromServer", newEmails.size(), ((Email) newEmails.get(0)).emailId);
                }
                observableEmitter.onNext(newEmails);
            }
            observableEmitter.onComplete();
        } catch (MessagingException e) {
            emitErrorAndClose(observableEmitter, "MessagingException :" + e);
        } catch (Exception e) {
            emitErrorAndClose(observableEmitter, "Exception :" + e);
        }
    }

    /**
     * Results from the spam folder pass through unchanged. Results from any other folder go
     * through MailModel.createSpamFilterSource before they reach the fetchEmailPage subscriber.
     */
    private static ObservableSource<List<Email>> wrapEmailsForFolder(String folderName, Account account, List emails) {
        if (folderName.equals(account.getFolderNameSpam())) {
            return Observable.just(emails);
        } else {
            return MailModel.createSpamFilterSource(emails);
        }
    }

    /**
     * Fetches the newest range of a folder the same way as getEmailsFromServer, but converts with
     * type 3 and does not fill messageCache. lastID comes before firstID in the parameter list,
     * and fetchLatestEmails passes them in that order. Example: with 40 messages, firstID 0 and
     * lastID 20 fetch sequence numbers 20 to 40.
     */
    private void getNewEmailsFromServer(String folderName, int lastID, int firstID, Account currentAccount, ObservableEmitter observableEmitter) {
        try {
            if (!NetworkUtil.isConnected()) {
                emitErrorAndClose(observableEmitter, Utils.getString(R.string.error_not_connect));
                return;
            }
            initBodyHelper();
            IMAPFolder imapFolder;
            if (folderCache.get(folderName) != null && ((IMAPFolder) folderCache.get(folderName)).isOpen()) {
                imapFolder = (IMAPFolder) folderCache.get(folderName);
            } else {
                imapFolder = (IMAPFolder) store.getFolder(folderName);
                imapFolder.open(Folder.READ_WRITE);
                folderCache.put(folderName, imapFolder);
            }
            List newEmails;
            int messageCount = imapFolder.getMessageCount();
            if (messageCount <= 0) {
                newEmails = new ArrayList();
                observableEmitter.onNext(newEmails);
            } else {
                FetchProfile fetchProfile = new FetchProfile();
                fetchProfile.add(FetchProfile.Item.ENVELOPE);
                fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
                fetchProfile.add(FetchProfile.Item.FLAGS);
                fetchProfile.add("X-mailer");

                int msgStart = Math.max(messageCount - lastID, 1);
                int msgEnd = messageCount - firstID;
                Message[] messages = imapFolder.getMessages(msgStart, msgEnd);
                imapFolder.fetch(messages, fetchProfile);
                java.util.Comparator c = (a, b) -> {
                    long aT = ((Email) a).dateLong;
                    long bT = ((Email) b).dateLong;
                    if (aT > bT) {
                        return -1;
                    } else if (aT < bT) {
                        return 1;
                    }
                    return 0;
                };
                newEmails = JavaMailConverter.convertMessages(Arrays.asList(messages), folderName, currentAccount, 3);
                newEmails.sort(c);
                observableEmitter.onNext(newEmails);
            }
            observableEmitter.onComplete();
        } catch (MessagingException e) {
            emitErrorAndClose(observableEmitter, "MessagingException :" + e);
        } catch (Exception e) {
            emitErrorAndClose(observableEmitter, "Exception :" + e);
        }
    }

    /**
     * Without a provider entry, the hosts are built from the address's domain, with SMTP port 465
     * and type 1 (SSL from the start). For an address at example.org they become imap.example.org
     * and smtp.example.org.
     * IMAP always uses port 993 here.
     */
    private void connectWithProvider(Account account, ObservableEmitter observableEmitter) throws MessagingException {
        // The MIME handlers are registered first, so content set or read through these sessions
        // finds a handler.
        CommandMap.setDefaultCommandMap(registerMailcapHandlers());
        Properties props = new Properties();
        String receivingServer = "";
        String sendingServer = "";
        int sendingPort = -1;
        int sendingType = -1;
        props.put("mail.store.protocol", "imaps");
        EmailProvidersWrapper.Provider provider = account.getProvider();
        if (provider != null) {
            receivingServer = provider.getImapHostName();
            sendingServer = provider.getSMTPHostName();
            sendingPort = provider.getSMTPPort();
            sendingType = provider.getSMTPConnectionType();
        } else {
            String serverPrefix = EmailUtils.getDomain(account.getAccountEmail());
            receivingServer = "imap." + serverPrefix;
            sendingServer = "smtp." + serverPrefix;
            sendingPort = 465;
            sendingType = 1;
        }
        props.put("mail.imap.host", receivingServer);
        props.put("mail.imap.port", "993");
        props.put("mail.imap.connectiontimeout", "30000");
        props.put("mail.smtp.connectiontimeout", "30000");
        props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        props.setProperty("mail.imap.socketFactory.fallback", "false");
        props.setProperty("mail.imap.socketFactory.port", "993");
        // With partialfetch false the library reads each body part in one request, so the
        // fetchsize values only take effect where partial fetch is on.
        props.put("mail.imap.partialfetch", "false");
        props.put("mail.imap.fetchsize", "2000000");
        props.put("mail.imaps.partialfetch", "false");
        props.put("mail.imaps.fetchsize", "2000000");

        // Session.getDefaultInstance returns the process-wide default session. Once that session
        // exists, later calls get the same one and the properties passed here are not applied
        // again. The store connect below passes host, port and user explicitly.
        this.imapSession = Session.getDefaultInstance(props);

        Properties props2 = new Properties();
        props2.setProperty("mail.transport.protocol", "smtp");
        props2.setProperty("mail.smtp.host", sendingServer);
        props2.put("mail.smtp.auth", "true");
        props2.put("mail.smtp.port", sendingPort + "");

        // Provider connection type 2 selects STARTTLS on the plain port and records isStartTls 1.
        // Any other type, including the fallback 1, wraps the socket in SSL from the start and
        // records 0.
        if (sendingType == 2) {
            props2.put("mail.smtp.starttls.enable", "true");
            account.isStartTls = 1;
        } else {
            account.isStartTls = 0;
            props2.put("mail.smtp.socketFactory.port", sendingPort + "");
            props2.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        }

        // The Authenticator reads the address and password from the account when SMTP
        // authentication happens, not when the session is built.
        this.smtpSession = Session.getInstance(props2, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(account.getAccountEmail(), account.getPassword());
            }
        });

        this.store = this.imapSession.getStore("imaps");
        this.store.connect(receivingServer, 993, account.getAccountEmail(), account.getPassword());
        // list("*") on the default folder returns folders at every level, and loadFolderList turns
        // them into account.listAnotherFolder and the special-folder names. The Account is emitted
        // only after folders are listed and signedInTime is set. An exception anywhere above
        // reaches the subscriber as onError through Observable.create.
        loadFolderList(this.store.getDefaultFolder().list("*"), account);
        account.signedInTime = System.currentTimeMillis();
        clearFolderCache();
        observableEmitter.onNext(account);
        observableEmitter.onComplete();
    }

    /**
     * Builds account.listAnotherFolder from the IMAP folder list. Each folder starts as type 7
     * with its own name. Its attributes can turn it into spam 3, sent 2, drafts 4, trash 5 or
     * inbox 1, which also sets the matching folder name on the account and replaces the display
     * name with a localized label. A folder with apiName Outbox is hidden, a local outbox of type
     * 6 is added, and the list is sorted with compareFolders. An empty array leaves the account's
     * list untouched.
     */
    private void loadFolderList(Folder[] folders, Account account) throws MessagingException {
        if (folders.length > 0) {
            boolean isHasInbox;
            boolean isVisible;
            account.listAnotherFolder = new ArrayList();
            for (Folder folder : folders) {
                IMAPFolder folderObject = (IMAPFolder) folder;
                isHasInbox = false;
                isVisible = true;
                EmailFolder emailFolder = new EmailFolder();
                emailFolder.displayName = folderObject.getName();
                // A nested folder is shown with its top-level ancestor. Example: C inside A/B
                // walks up to B and then to A, depth 2, and becomes A / C. D inside A/B/C has
                // depth 3 and becomes A / ... / D. A parent with an empty name, the root, ends the
                // walk.
                if (folderObject.getParent() != null && !TextUtils.isEmpty(folderObject.getParent().getName())) {
                    IMAPFolder parentFolder = (IMAPFolder) folderObject.getParent();
                    int parentDepth = 1;
                    while (parentFolder.getParent() != null && !TextUtils.isEmpty(parentFolder.getParent().getName())) {
                        parentFolder = (IMAPFolder) parentFolder.getParent();
                        parentDepth++;
                    }
                    if (parentDepth > 2) {
                        emailFolder.displayName = parentFolder.getName() + " / ... / " + emailFolder.displayName;
                    } else {
                        emailFolder.displayName = parentFolder.getName() + " / " + emailFolder.displayName;
                    }
                }
                emailFolder.parentName = folderObject.getParent().getName();
                emailFolder.attrs = folderObject.getAttributes();
                emailFolder.urlName = folderObject.getURLName();
                emailFolder.folderType = 7;
                emailFolder.apiName = folderObject.getFullName();
                // Attributes are matched as substrings, in order. When several match, the last
                // matching attribute decides the type and the label. Trash also matches any
                // attribute that contains deleted or bin.
                if (folderObject.getAttributes().length > 0) {
                    for (int j = 0; j < folderObject.getAttributes().length; j++) {
                        String attr = folderObject.getAttributes()[j];
                        if (attr.contains("\\Spam") || attr.contains("\\Junk")) {
                            emailFolder.folderType = 3;
                            account.setFolderNameSpam(folderObject.getFullName());
                            emailFolder.displayName = MyApplicationMulti.Companion.getContext().getString(R.string.action_spam);
                        } else if (attr.contains("\\Sent")) {
                            emailFolder.folderType = 2;
                            account.setFolderNameSent(folderObject.getFullName());
                            emailFolder.displayName = MyApplicationMulti.Companion.getContext().getString(R.string.sent);
                        } else if (attr.contains("\\Drafts")) {
                            emailFolder.folderType = 4;
                            account.setFolderNameDraft(folderObject.getFullName());
                            emailFolder.displayName = MyApplicationMulti.Companion.getContext().getString(R.string.drafts);
                        } else if (attr.contains("\\Trash") || attr.contains("deleted") || attr.contains("bin")) {
                            emailFolder.folderType = 5;
                            account.setFolderNameTrash(folderObject.getFullName());
                            emailFolder.displayName = MyApplicationMulti.Companion.getContext().getString(R.string.trash);
                        } else if (attr.contains("\\Inbox")) {
                            isHasInbox = true;
                            emailFolder.folderType = 1;
                            account.setFolderNameInbox(folderObject.getFullName().toUpperCase());
                            emailFolder.displayName = MyApplicationMulti.Companion.getContext().getString(R.string.inbox);
                            emailFolder.apiName = emailFolder.apiName.toUpperCase();
                        }
                    }
                }
                // a top-level folder named INBOX without the \Inbox attribute is still the inbox
                if (emailFolder.displayName.equalsIgnoreCase("INBOX") && !isHasInbox && (folderObject.getParent() == null || TextUtils.isEmpty(folderObject.getParent().getName()))) {
                    emailFolder.folderType = 1;
                    account.setFolderNameInbox(folderObject.getFullName().toUpperCase());
                    emailFolder.displayName = MyApplicationMulti.Companion.getContext().getString(R.string.inbox);
                    emailFolder.apiName = emailFolder.apiName.toUpperCase();
                }
                // The server's own Outbox is dropped by exact, case-sensitive name, so only the
                // local outbox entry added below appears in the list.
                if (emailFolder.apiName != null && emailFolder.apiName.equals("Outbox")) {
                    isVisible = false;
                }
                if (isVisible) {
                    account.listAnotherFolder.add(emailFolder);
                }
            }
            // The local outbox has no IMAP counterpart. Its apiName, outbox, is the same
            // folderName that sendEmailOnServer gives to unsent mail.
            EmailFolder outboxFolder = new EmailFolder();
            outboxFolder.displayName = MyApplicationMulti.Companion.getContext().getString(R.string.outbox);
            outboxFolder.folderType = 6;
            outboxFolder.apiName = "outbox";
            account.listAnotherFolder.add(outboxFolder);
            // Example order after sorting: Inbox (1), Sent (2), Spam (3), Drafts (4), Trash (5),
            // Outbox (6), and then the other folders (7) by display name.
            Comparator<EmailFolder> comparator = (a, b) -> compareFolders(a, b);
            account.listAnotherFolder.sort(comparator);
        }
    }

    /**
     * Connects with server settings typed into the account: separate IMAP and SMTP hosts, ports,
     * user names and passwords. An IMAP SSL value of 2 turns on the SSL socket factory. An SMTP
     * SSL value of 2 means STARTTLS, and any other value means SSL from the start. Like
     * connectWithProvider, it uses the default session, lists folders, stamps signedInTime, clears
     * the folder cache and emits the Account.
     */
    private void connectWithAccountSettings(Account account, ObservableEmitter observableEmitter) throws MessagingException {
        CommandMap.setDefaultCommandMap(registerMailcapHandlers());
        Properties props = new Properties();
        props.put("mail.store.protocol", "imaps");
        props.put("mail.imap.host", account.getImapService());
        props.put("mail.imap.port", account.getImapPort());
        props.setProperty("mail.imap.socketFactory.port", String.valueOf(account.getImapPort()));
        if (account.getImapSSL() == 2) {
            props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            props.setProperty("mail.imap.socketFactory.fallback", "false");
        }
        props.put("mail.imap.partialfetch", "false");
        props.put("mail.imap.fetchsize", "2000000");
        props.put("mail.imaps.partialfetch", "false");
        props.put("mail.imaps.fetchsize", "2000000");

        this.imapSession = Session.getDefaultInstance(props);

        Properties props2 = new Properties();
        props2.setProperty("mail.transport.protocol", "smtp");
        props2.setProperty("mail.smtp.host", account.getSmtpService());
        props2.put("mail.smtp.auth", "true");
        props2.put("mail.smtp.port", String.valueOf(account.getSmtpPort()));

        if (account.getSmtpSSL() == 2) {
            props2.put("mail.smtp.starttls.enable", "true");
        } else {
            props2.put("mail.smtp.socketFactory.port", String.valueOf(account.getSmtpPort()));
            props2.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        }

        this.smtpSession = Session.getInstance(props2, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(account.getSmtpUserName(), account.getSmtpPassword());
            }
        });

        this.store = this.imapSession.getStore("imaps");
        this.store.connect(account.getImapService(), account.getImapPort(), account.getImapUserName(), account.getImapPassword());
        loadFolderList(this.store.getDefaultFolder().list("*"), account);
        account.signedInTime = System.currentTimeMillis();
        clearFolderCache();
        observableEmitter.onNext(account);
        observableEmitter.onComplete();
    }

    /**
     * Signs in with an OAuth access token. XOAUTH2 is the only IMAP mechanism offered, and the
     * token is passed as the password, both to store.connect and to the SMTP Authenticator. A new
     * Session is created on each call instead of using the default one. SMTP uses port 587 with
     * STARTTLS.
     */
    private void connectGmailOAuth(Account account, ObservableEmitter observableEmitter) throws MessagingException {
        Properties props = new Properties();
        props.put("mail.imap.ssl.enable", "true");
        props.put("mail.imap.auth.mechanisms", "XOAUTH2");
        props.put("mail.imap.partialfetch", "false");
        props.put("mail.imap.fetchsize", "2000000");
        props.put("mail.imaps.partialfetch", "false");
        props.put("mail.imaps.fetchsize", "2000000");

        imapSession = Session.getInstance(props);

        Properties props2 = new Properties();
        props2.setProperty("mail.transport.protocol", "smtp");
        props2.setProperty("mail.smtp.host", "smtp.gmail.com");
        props2.put("mail.smtp.auth", "true");
        props2.put("mail.smtp.port", "587");

        props2.put("mail.smtp.starttls.enable", "true");
        props2.put("mail.imap.ssl.enable", "true");
        props2.put("mail.smtp.auth.mechanisms", "XOAUTH2");

        smtpSession = Session.getInstance(props2, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(account.getAccountEmail(), account.getYandexAuthToken());
            }
        });

        // The plain imap protocol with mail.imap.ssl.enable gives an SSL connection on the default
        // SSL port, since no port is passed to connect.
        this.store = imapSession.getStore("imap");
        this.store.connect("imap.gmail.com", account.getAccountEmail(), account.getYandexAuthToken());
        // The connection state is only logged. A failed connect throws from connect itself, so the
        // folder listing is reached only after a successful connect.
        if (store.isConnected()) {
            LogUtils.debug("JavaMailApi store.isConnected() = true");
        } else {
            LogUtils.debug("JavaMailApi store.isConnected() = false");
        }
        loadFolderList(this.store.getDefaultFolder().list("*"), account);
        account.signedInTime = System.currentTimeMillis();
        clearFolderCache();
        observableEmitter.onNext(account);
        observableEmitter.onComplete();
    }

    /**
     * Signs in with an OAuth token. LOGIN and PLAIN are disabled, so only XOAUTH2 is tried; IMAP
     * runs over SSL on 993, and SMTP on 587 with STARTTLS. Unlike the other connect paths, partial
     * fetch is on here, so large parts are read in fetchsize chunks. mail.debug makes the session
     * print protocol traffic, and mail.debug.auth false keeps the authentication exchange out of
     * it.
     */
    private void connectOutlookOAuth(Account account, ObservableEmitter observableEmitter) throws MessagingException {
        Properties props = new Properties();
        props.put("mail.imap.ssl.enable", "true");
        props.put("mail.imap.auth.mechanisms", "XOAUTH2");
        props.put("mail.imap.auth.login.disable", "true");
        props.put("mail.imap.auth.plain.disable", "true");
        props.put("mail.debug", "true");
        props.put("mail.debug.auth", "false");
        props.put("mail.imap.partialfetch", "true");
        props.put("mail.imap.fetchsize", "2000000");
        props.put("mail.imaps.partialfetch", "true");
        props.put("mail.imaps.fetchsize", "2000000");
        props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        props.setProperty("mail.imap.socketFactory.fallback", "false");
        props.setProperty("mail.imap.socketFactory.port", "993");
        props.setProperty("mail.imaps.port", "993");
        props.put("mail.imaps.host", "outlook.office365.com");
        this.imapSession = Session.getInstance(props);
        Properties props2 = new Properties();
        props2.setProperty("mail.transport.protocol", "smtp");
        props2.setProperty("mail.smtp.host", "smtp.office365.com");
        props2.put("mail.smtp.auth", "true");
        props2.put("mail.smtp.port", "587");
        props2.put("mail.smtp.starttls.enable", "true");
        props2.put("mail.imap.ssl.enable", "true");
        props2.put("mail.smtp.auth.mechanisms", "XOAUTH2");

        smtpSession = Session.getInstance(props2, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(account.getAccountEmail(), account.getYandexAuthToken());
            }
        });

        this.store = imapSession.getStore("imap");
        this.store.connect("outlook.office365.com", 993, account.getAccountEmail(), account.getYandexAuthToken());
        loadFolderList(this.store.getDefaultFolder().list("*"), account);
        account.signedInTime = System.currentTimeMillis();
        clearFolderCache();
        observableEmitter.onNext(account);
        observableEmitter.onComplete();
    }

    /**
     * Pushes the read and flagged states of several emails from one folder to the server. The
     * folder comes from the first email, so the list must be non-empty and all its emails must be
     * in that folder. If the folder cannot be opened, MASK actions are queued for the whole list
     * and an empty list is emitted instead of an error; an empty folder, by contrast, ends in
     * error. On success the input list is emitted.
     */
    private void applyListFlags(List list, ObservableEmitter observableEmitter) {
        IMAPFolder f;
        try {
            String folderName = ((Email) list.get(0)).folderName;
            if (this.folderCache.get(folderName) != null && ((IMAPFolder) this.folderCache.get(folderName)).isOpen()) {
                f = (IMAPFolder) this.folderCache.get(folderName);
            } else {
                f = (IMAPFolder) this.store.getFolder(folderName);
                f.open(Folder.READ_WRITE);
                this.folderCache.put(folderName, f);
            }
            if (f.getMessageCount() <= 0) {
                emitErrorAndClose(observableEmitter, "No message in this folder !");
                return;
            }
        } catch (Exception e) {
            queueEmailActions(ActionEmailEnum.MASK, list, AccountManager.getCurrentAccount().getAccountEmail(), null, null);
            observableEmitter.onNext(Collections.emptyList());
            observableEmitter.onComplete();
            return;
        }
        try {
            List messageIDTerms = new ArrayList<MessageIDTerm>();
            // emailsMap pairs server messages back to their emails by Message-ID; with duplicate
            // emailIds, the last email wins.
            Map emailsMap = new HashMap();
            for (Email email : (List<Email>) list) {
                messageIDTerms.add(new MessageIDTerm(email.emailId));
                emailsMap.put(email.emailId, email);
            }
            Message[] messages = f.search(new OrTerm((SearchTerm[]) messageIDTerms.toArray(new SearchTerm[0])));
            if (messages == null) {
                observableEmitter.onNext(Collections.emptyList());
                observableEmitter.onComplete();
                return;
            }
            for (Message message : messages) {
                Email curEmail = null;
                try {
                    IMAPMessage imapMsg = (IMAPMessage) message;
                    curEmail = (Email) emailsMap.get(imapMsg.getMessageID());
                    if (curEmail != null) {
                        imapMsg.setFlag(Flags.Flag.SEEN, !curEmail.isUnRead);
                        imapMsg.setFlag(Flags.Flag.FLAGGED, curEmail.isFlagged);
                    }
                } catch (Exception e) {
                    if (curEmail != null)
                        queueEmailAction(ActionEmailEnum.MASK, curEmail.emailId, AccountManager.getCurrentAccount().getAccountEmail(), !curEmail.isUnRead, curEmail.isFlagged, curEmail.folderName, null);
                }
            }
            observableEmitter.onNext(list);
            observableEmitter.onComplete();
        } catch (Exception e) {
            // A failure of the search itself queues MASK actions for every email and emits an
            // empty list, so subscribers see success with no emails rather than an error.
            queueEmailActions(ActionEmailEnum.MASK, list, AccountManager.getCurrentAccount().getAccountEmail(), null, null);
            observableEmitter.onNext(Collections.emptyList());
            observableEmitter.onComplete();
        }
    }

    /**
     * Pushes one email's read and flagged state to the server. The message must match both the
     * Message-ID and a From header that contains fromAddress. When offline or on an exception, the
     * change is first queued as a MASK action. An empty folder or no match ends in error without
     * queuing.
     */
    private void applyEmailFlags(Email email, ObservableEmitter observableEmitter) {
        try {
            if (!NetworkUtil.isConnected()) {
                queueEmailAction(ActionEmailEnum.MASK, email.emailId, AccountManager.getCurrentAccount().getAccountEmail(), !email.isUnRead, email.isFlagged, email.folderName, null);
                emitErrorAndClose(observableEmitter, "Store was not connected !");
                return;
            }
            String folderName = email.folderName;
            IMAPFolder imapFolder;
            if (folderCache.get(folderName) != null && ((IMAPFolder) folderCache.get(folderName)).isOpen()) {
                imapFolder = (IMAPFolder) folderCache.get(folderName);
            } else {
                imapFolder = (IMAPFolder) this.store.getFolder(folderName);
                imapFolder.open(Folder.READ_WRITE);
                folderCache.put(folderName, imapFolder);
            }
            if (imapFolder.getMessageCount() <= 0) {
                emitErrorAndClose(observableEmitter, "No message in this folder !");
            } else {
                Message[] searched = imapFolder.search(new AndTerm(new SearchTerm[]{new MessageIDTerm(email.emailId), new FromStringTerm(email.fromAddress)}));
                if (searched != null && searched.length > 0) {
                    Message msg = searched[0];
                    msg.setFlag(Flags.Flag.SEEN, !email.isUnRead);
                    msg.setFlag(Flags.Flag.FLAGGED, email.isFlagged);
                    observableEmitter.onNext(true);
                } else {
                    emitErrorAndClose(observableEmitter, "No message was found!");
                }
            }
            observableEmitter.onComplete();
        } catch (MessagingException e) {
            queueEmailAction(ActionEmailEnum.MASK, email.emailId, AccountManager.getCurrentAccount().getAccountEmail(), !email.isUnRead, email.isFlagged, email.folderName, null);
            emitErrorAndClose(observableEmitter, "MessagingException :" + e);
        } catch (Exception e) {
            queueEmailAction(ActionEmailEnum.MASK, email.emailId, AccountManager.getCurrentAccount().getAccountEmail(), !email.isUnRead, email.isFlagged, email.folderName, null);
            emitErrorAndClose(observableEmitter, "Exception :" + e);
        }
    }

    /**
     * Moves one message, matched by Message-ID and From, from fromFolder to toFolder and expunges
     * the source. When offline or on an exception, the move is queued for
     * processPendingActionsOnServer. An empty source folder or no match ends in error without
     * queuing. Both folders are opened before the count check, so a destination that cannot be
     * opened also takes the exception path.
     */
    private void moveEmailOnServer(Email email, String fromFolder, String toFolder, ObservableEmitter observableEmitter) {
        try {
            if (!NetworkUtil.isConnected()) {
                queueEmailAction(ActionEmailEnum.MOVE, email.emailId, AccountManager.getCurrentAccount().getAccountEmail(), false, false, fromFolder, toFolder);
                emitErrorAndClose(observableEmitter, "Store was not connected !");
                return;
            }
            IMAPFolder imapFolder;
            if (folderCache.get(fromFolder) != null && ((IMAPFolder) folderCache.get(fromFolder)).isOpen()) {
                imapFolder = (IMAPFolder) folderCache.get(fromFolder);
            } else {
                imapFolder = (IMAPFolder) store.getFolder(fromFolder);
                imapFolder.open(Folder.READ_WRITE);
                folderCache.put(fromFolder, imapFolder);
            }
            IMAPFolder imapFolder2;
            if (folderCache.get(toFolder) != null && ((IMAPFolder) folderCache.get(toFolder)).isOpen()) {
                imapFolder2 = (IMAPFolder) folderCache.get(toFolder);
            } else {
                imapFolder2 = (IMAPFolder) store.getFolder(toFolder);
                imapFolder2.open(Folder.READ_WRITE);
                folderCache.put(toFolder, imapFolder2);
            }
            if (imapFolder.getMessageCount() <= 0) {
                emitErrorAndClose(observableEmitter, "No message in folder !");
            } else {
                Message[] searched = imapFolder.search(new AndTerm(new SearchTerm[]{new MessageIDTerm(email.emailId), new FromStringTerm(email.fromAddress)}));
                if (searched != null && searched.length > 0) {
                    imapFolder.moveMessages(searched, imapFolder2);
                    imapFolder.expunge();
                    observableEmitter.onNext(true);
                } else {
                    emitErrorAndClose(observableEmitter, "No message was found!");
                }
            }
            observableEmitter.onComplete();
        } catch (MessagingException e) {
            queueEmailAction(ActionEmailEnum.MOVE, email.emailId, AccountManager.getCurrentAccount().getAccountEmail(), false, false, fromFolder, toFolder);
            emitErrorAndClose(observableEmitter, "MessagingException :" + e);
        } catch (Exception e) {
            queueEmailAction(ActionEmailEnum.MOVE, email.emailId, AccountManager.getCurrentAccount().getAccountEmail(), false, false, fromFolder, toFolder);
            emitErrorAndClose(observableEmitter, "Exception :" + e);
        }
    }

    /**
     * Moves a batch of messages, found by one OR search on Message-ID. Success emits the input
     * list, and no match emits an empty list. Any exception, including a null store, queues MOVE
     * actions for every email and emits an empty list instead of an error. An empty source folder
     * ends in error.
     */
    private void moveEmailsOnServer(String fromFolder, String toFolder, List list, ObservableEmitter observableEmitter) {
        try {
            IMAPFolder source;
            if (folderCache.get(fromFolder) != null && ((IMAPFolder) folderCache.get(fromFolder)).isOpen()) {
                source = (IMAPFolder) folderCache.get(fromFolder);
            } else {
                source = (IMAPFolder) store.getFolder(fromFolder);
                source.open(Folder.READ_WRITE);
                folderCache.put(fromFolder, source);
            }
            IMAPFolder dest;
            if (folderCache.get(toFolder) != null && ((IMAPFolder) folderCache.get(toFolder)).isOpen()) {
                dest = (IMAPFolder) folderCache.get(toFolder);
            } else {
                dest = (IMAPFolder) store.getFolder(toFolder);
                dest.open(Folder.READ_WRITE);
                folderCache.put(toFolder, dest);
            }
            if (source.getMessageCount() <= 0) {
                emitErrorAndClose(observableEmitter, "No message in folder");
            } else {
                List searchTerms = new ArrayList<MessageIDTerm>();
                for (Email email : (List<Email>) list) {
                    searchTerms.add(new MessageIDTerm(email.emailId));
                }
                Message[] messages = source.search(new OrTerm((SearchTerm[]) searchTerms.toArray(new SearchTerm[0])));
                if (messages != null && messages.length > 0) {
                    source.moveMessages(messages, dest);
                    source.expunge();
                    observableEmitter.onNext(list);
                } else {
                    observableEmitter.onNext(Collections.emptyList());
                }
            }
            observableEmitter.onComplete();
        } catch (Exception e) {
            queueEmailActions(ActionEmailEnum.MOVE, list, AccountManager.getCurrentAccount().getAccountEmail(), fromFolder, toFolder);
            observableEmitter.onNext(Collections.emptyList());
            observableEmitter.onComplete();
        }
    }

    /**
     * Appends a new draft without touching older server copies, and attaches every attachment from
     * its pathDownloaded. The entity is written with insertOne both on success, with state 2 and
     * the new Message-ID, and on failure, with state 1. If the append works but no Message-ID
     * comes back, nothing is written.
     */
    private void appendDraftToServer(Email email, ObservableEmitter observableEmitter) {
        try {
            IMAPFolder folder;
            if (folderCache.get(email.folderName) != null && ((IMAPFolder) folderCache.get(email.folderName)).isOpen()) {
                folder = (IMAPFolder) folderCache.get(email.folderName);
            } else {
                folder = (IMAPFolder) store.getFolder(email.folderName);
                folder.open(Folder.READ_WRITE);
                folderCache.put(email.folderName, folder);
            }
            MimeMessage msg = new MimeMessage(smtpSession);
            msg.setFrom(email.accountEmail);
            if (email.toAddress != null && !email.toAddress.isEmpty()) {
                List toAddresses = new ArrayList();
                for (Contact c : email.toAddress) {
                    InternetAddress to = new InternetAddress();
                    to.setAddress(c.email);
                    to.setPersonal(c.name);
                    toAddresses.add(to);
                }
                msg.setRecipients(Message.RecipientType.TO, (Address[]) toAddresses.toArray(new InternetAddress[0]));
            }
            if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                List ccAddresses = new ArrayList();
                for (Contact c : email.ccAddress) {
                    InternetAddress to = new InternetAddress();
                    to.setAddress(c.email);
                    to.setPersonal(c.name);
                    ccAddresses.add(to);
                }
                msg.setRecipients(Message.RecipientType.CC, (Address[]) ccAddresses.toArray(new InternetAddress[0]));
            }
            if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                List bccAddresses = new ArrayList();
                for (Contact c : email.bccAddress) {
                    InternetAddress to = new InternetAddress();
                    to.setAddress(c.email);
                    to.setPersonal(c.name);
                    bccAddresses.add(to);
                }
                msg.setRecipients(Message.RecipientType.BCC, (Address[]) bccAddresses.toArray(new InternetAddress[0]));
            }
            msg.setSubject(email.subject);
            MimeBodyPart textBodyPart = new MimeBodyPart();
            textBodyPart.setContent(email.body, "text/html; charset=utf-8");
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(textBodyPart);
            if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                for (EmailAttachmentFile attachmentFile : email.attachFiles) {
                    MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                    if (TextUtils.isEmpty(attachmentFile.getName())) {
                        attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                    } else {
                        attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                        attachmentBodyPart.setFileName(attachmentFile.getName());
                    }
                    multipart.addBodyPart(attachmentBodyPart);
                }
            }
            msg.setContent(multipart);
            msg.setSentDate(new Date());
            msg.setFlag(Flags.Flag.DRAFT, true);
            msg.setFlag(Flags.Flag.SEEN, true);
            folder.appendMessages(new MimeMessage[]{msg});
            if (!MyTextUtils.isEmpty(msg.getMessageID())) {
                email.emailServerId = msg.getMessageID();
                email.syncWithServerState = 2;
                RoomDbHelper.getInstance().database.emailDao().insertOne(email);
            }

            observableEmitter.onNext(true);
            observableEmitter.onComplete();
        } catch (SendFailedException e) {
            email.syncWithServerState = 1;
            RoomDbHelper.getInstance().database.emailDao().insertOne(email);
            emitErrorAndClose(observableEmitter, "Save draft error :" + e);
        } catch (MessagingException e) {
            email.syncWithServerState = 1;
            RoomDbHelper.getInstance().database.emailDao().insertOne(email);
            emitErrorAndClose(observableEmitter, "Save draft error :" + e);
        } catch (Exception e) {
            email.syncWithServerState = 1;
            RoomDbHelper.getInstance().database.emailDao().insertOne(email);
            emitErrorAndClose(observableEmitter, "Save draft error :" + e);
        }
    }

    /**
     * Uploads the local drafts that getListDraftEmailForSave returns for the folder named by
     * getFolderNeed(4), in one appendMessages call and without deleting older copies. It then
     * writes state 2 and the new Message-ID into each draft that received one; index i of
     * draftMessages matches drafts.get(i), because both follow the same loop. Thrown exceptions
     * reach the subscriber as onError through Observable.create.
     */
    private void saveDraftsToServer(ObservableEmitter observableEmitter) throws IOException, MessagingException {
        Account currentAccount = AccountManager.getCurrentAccount();
        String folderName = currentAccount.getFolderNeed(4).apiName;
        List<Email> drafts = RoomDbHelper.getInstance().database.emailDao().getListDraftEmailForSave(currentAccount.getAccountEmail(), folderName);
        if (drafts == null || drafts.isEmpty()) {
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
            return;
        }
        if (!NetworkUtil.isConnected()) {
            emitErrorAndClose(observableEmitter, "Store was not connected !");
            return;
        }
        IMAPFolder folder;
        if (folderCache.get(folderName) != null && ((IMAPFolder) folderCache.get(folderName)).isOpen()) {
            folder = (IMAPFolder) folderCache.get(folderName);
        } else {
            folder = (IMAPFolder) store.getFolder(folderName);
            folder.open(Folder.READ_WRITE);
            folderCache.put(folderName, folder);
        }
        List messages = new ArrayList<MimeMessage>();
        for (Email email : drafts) {
            MimeMessage msg = new MimeMessage(smtpSession);
            msg.setFrom(email.accountEmail);
            if (email.toAddress != null && !email.toAddress.isEmpty()) {
                List toAddresses = new ArrayList();
                for (Contact contact : email.toAddress) {
                    InternetAddress internetAddress = new InternetAddress();
                    internetAddress.setAddress(contact.email);
                    internetAddress.setPersonal(contact.name);
                    toAddresses.add(internetAddress);
                }
                msg.setRecipients(Message.RecipientType.TO, (Address[]) toAddresses.toArray(new InternetAddress[0]));
            }
            if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                List ccAddresses = new ArrayList();
                for (Contact contact : email.ccAddress) {
                    InternetAddress internetAddress = new InternetAddress();
                    internetAddress.setAddress(contact.email);
                    internetAddress.setPersonal(contact.name);
                    ccAddresses.add(internetAddress);
                }
                msg.setRecipients(Message.RecipientType.CC, (Address[]) ccAddresses.toArray(new InternetAddress[0]));
            }
            if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                List bccAddresses = new ArrayList();
                for (Contact contact : email.bccAddress) {
                    InternetAddress internetAddress = new InternetAddress();
                    internetAddress.setAddress(contact.email);
                    internetAddress.setPersonal(contact.name);
                    bccAddresses.add(internetAddress);
                }
                msg.setRecipients(Message.RecipientType.BCC, (Address[]) bccAddresses.toArray(new InternetAddress[0]));
            }
            msg.setSubject(email.subject);
            MimeBodyPart textBodyPart = new MimeBodyPart();
            textBodyPart.setContent(email.body, "text/html; charset=utf-8");
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(textBodyPart);
            if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                for (EmailAttachmentFile attachmentFile : email.attachFiles) {
                    MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                    attachmentBodyPart.attachFile(attachmentFile.path);
                    multipart.addBodyPart(attachmentBodyPart);
                }
            }
            msg.setContent(multipart);
            msg.setSentDate(new Date());
            msg.setFlag(Flags.Flag.DRAFT, true);
            msg.setFlag(Flags.Flag.SEEN, true);
            messages.add(msg);
        }
        MimeMessage[] draftMessages = (MimeMessage[]) messages.toArray(new MimeMessage[messages.size()]);
        folder.appendMessages(draftMessages);
        for (int i = 0; i < draftMessages.length; i += 1) {
            if (!MyTextUtils.isEmpty(draftMessages[i].getMessageID())) {
                drafts.get(i).syncWithServerState = 2;
                drafts.get(i).emailServerId = draftMessages[i].getMessageID();
            }
        }
        RoomDbHelper.getInstance().database.emailDao().updateEmails(drafts);
        observableEmitter.onNext(true);
        observableEmitter.onComplete();
    }

    /**
     * Searches one folder on the server and emits the matches as Email entities, newest first. The
     * chosen criteria are joined with OR, so a message that matches any one of them is returned.
     * Example: searchFrom and searchSubject with the term ann give From contains ann OR Subject
     * contains ann; adding searchUnread also returns every unread message, whatever its sender or
     * subject. searchTo covers both To and Cc.
     */
    private void searchEmailsOnServer(String folderName, boolean searchFrom, String term, boolean searchTo, boolean searchSubject, boolean searchUnread, boolean searchFlagged, Account account, ObservableEmitter observableEmitter) {
        try {
            if (!NetworkUtil.isConnected()) {
                emitErrorAndClose(observableEmitter, "Store was not connected !");
                return;
            }
            IMAPFolder sourceFolder;
            if (this.folderCache.get(folderName) != null && ((IMAPFolder) this.folderCache.get(folderName)).isOpen()) {
                sourceFolder = (IMAPFolder) this.folderCache.get(folderName);
            } else {
                sourceFolder = (IMAPFolder) this.store.getFolder(folderName);
                sourceFolder.open(Folder.READ_WRITE);
                this.folderCache.put(folderName, sourceFolder);
            }
            if (sourceFolder.getMessageCount() <= 0) {
                observableEmitter.onNext(new ArrayList<>());
            } else {
                FetchProfile profile = new FetchProfile();
                profile.add(FetchProfile.Item.ENVELOPE);
                profile.add(FetchProfile.Item.CONTENT_INFO);
                profile.add(FetchProfile.Item.FLAGS);
                profile.add("X-mailer");
                List SearchTerms = new ArrayList();
                if (searchFrom) {
                    SearchTerms.add(new FromStringTerm(term));
                }
                if (searchTo) {
                    SearchTerms.add(new RecipientStringTerm(Message.RecipientType.TO, term));
                    SearchTerms.add(new RecipientStringTerm(Message.RecipientType.CC, term));
                }
                if (searchSubject) {
                    SearchTerms.add(new SubjectTerm(term));
                }
                if (searchUnread) {
                    SearchTerms.add(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
                }
                if (searchFlagged) {
                    SearchTerms.add(new FlagTerm(new Flags(Flags.Flag.FLAGGED), true));
                }
                Message[] messages = sourceFolder.search(new OrTerm((SearchTerm[]) SearchTerms.toArray(new SearchTerm[0])));
                // Headers and flags are prefetched for all results before conversion, and each
                // result is cached in messageCache by its Message-ID.
                sourceFolder.fetch(messages, profile);
                for (Message message : messages) {
                    IMAPMessage uidMessage = (IMAPMessage) message;
                    this.messageCache.put(uidMessage.getMessageID(), uidMessage);
                }
                Comparator comparator = (a, b) -> {
                    long aT = ((Email) a).dateLong;
                    long bT = ((Email) b).dateLong;
                    if (aT > bT) {
                        return -1;
                    } else if (aT < bT) {
                        return 1;
                    }
                    return 0;
                };
                List emails = JavaMailConverter.convertMessages(Arrays.asList(messages), folderName, account, 2);
                emails.sort(comparator);
                observableEmitter.onNext(emails);
            }
            observableEmitter.onComplete();
        } catch (MessagingException e) {
            emitErrorAndClose(observableEmitter, "MessagingException :" + e);
        } catch (Exception e) {
            emitErrorAndClose(observableEmitter, "Exception :" + e);
        }
    }

    /**
     * Downloads one named attachment of a server message into the download folder and sets its
     * pathDownloaded. Only the direct parts of a top-level multipart are checked. A part counts
     * when its disposition is attachment and its decoded file name equals the attachment name,
     * ignoring case. No match, or a message that is not multipart, leaves pathDownloaded unchanged
     * with no error. Read and write errors are thrown to the caller.
     */
    private void downloadAttachment(Message message, EmailAttachmentFile attachmenFile) throws IOException, MessagingException {
        IMAPMessage imapMessage = (IMAPMessage) message;
        if (imapMessage.getContentType().contains("multipart")) {
            Multipart multiPart = (Multipart) imapMessage.getContent();
            int numberOfParts = multiPart.getCount();
            for (int partCount = 0; partCount < numberOfParts; partCount += 1) {
                MimeBodyPart part = (MimeBodyPart) multiPart.getBodyPart(partCount);
                if ("attachment".equalsIgnoreCase(part.getDisposition())) {
                    if (Utils.decodeFileName(part.getFileName()).equalsIgnoreCase(attachmenFile.getName())) {
                        Log.d("FastMail", " All Start getInputStream file");
                        InputStream stream = part.getInputStream();
                        Log.d("FastMail", "All InputStream file size : " + stream.available());
                        // An existing file at that path is overwritten, because FileOutputStream
                        // truncates it.
                        File file = new File(FileUtils.joinPath(FileUtils.getDownloadFolder(), FileUtils.getFileName(attachmenFile)));
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream writer = new FileOutputStream(file);
                        int byteBufferSize = 8192;
                        // The buffer size is the stream's available() estimate when that is
                        // positive, otherwise 8192 bytes. Example: available() 0 gives 8192 bytes,
                        // and 50000 gives a 50000-byte buffer.
                        if (stream.available() > 0) byteBufferSize = stream.available();
                        byte[] buf = new byte[byteBufferSize];
                        int bytesRead = 0;
                        long total = 0;
                        while ((bytesRead = stream.read(buf)) != -1) {
                            total += bytesRead;
                            Log.d("FastMail", "All Downloaded file total : " + total);
                            writer.write(buf, 0, bytesRead);
                        }
                        writer.flush();
                        writer.close();
                        attachmenFile.setPathDownloaded(FileUtils.joinPath(FileUtils.getDownloadFolder(), FileUtils.getFileName(attachmenFile)));
                        Log.d("FastMail", "All Download file success");
                    }
                }
            }
        }
    }

    /**
     * Sends one email over SMTP. The date comes from the draft being sent when it has one,
     * otherwise from the current time. Attachments without a local path are first downloaded from
     * the server message whose Message-ID is email.emailId in email.folderName. After a successful
     * send, any outbox row is removed, a Sent copy may be stored, and the draft is deleted locally
     * and on the server. If building or sending fails, the email is saved locally in the outbox
     * folder and the emitter ends in error.
     */
    private void sendEmailOnServer(Email getEmailDraft, Email email, ObservableEmitter observableEmitter) {
        try {
            if (getEmailDraft != null && getEmailDraft.dateLong > 0) {
                email.dateLong = getEmailDraft.dateLong;
                email.date = getEmailDraft.date;
            } else {
                email.dateLong = System.currentTimeMillis();
                email.date = Utils.formatDate(MyApplicationMulti.Companion.getContext(), email.dateLong);
            }
            MimeMessage msg = new MimeMessage(smtpSession);
            msg.setFrom(email.accountEmail);
            if (email.toAddress != null && !email.toAddress.isEmpty()) {

                List toAddresses = new ArrayList();
                for (Contact c : email.toAddress) {
                    InternetAddress to = new InternetAddress();
                    to.setAddress(c.email);
                    to.setPersonal(c.name);
                    toAddresses.add(to);
                }
                msg.setRecipients(Message.RecipientType.TO, (Address[]) toAddresses.toArray(new InternetAddress[0]));
            }
            if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                List ccAddresses = new ArrayList();
                for (Contact c : email.ccAddress) {
                    InternetAddress to = new InternetAddress();
                    to.setAddress(c.email);
                    to.setPersonal(c.name);
                    ccAddresses.add(to);
                }
                msg.setRecipients(Message.RecipientType.CC, (Address[]) ccAddresses.toArray(new InternetAddress[0]));
            }
            if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                List bccAddresses = new ArrayList();
                for (Contact c : email.bccAddress) {
                    InternetAddress to = new InternetAddress();
                    to.setAddress(c.email);
                    to.setPersonal(c.name);
                    bccAddresses.add(to);
                }
                msg.setRecipients(Message.RecipientType.BCC, (Address[]) bccAddresses.toArray(new InternetAddress[0]));
            }
            msg.setSubject(email.subject);
            MimeBodyPart textBodyPart = new MimeBodyPart();
            textBodyPart.setContent(email.body,  "text/html; charset=utf-8");
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(textBodyPart);

            if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                List<EmailAttachmentFile> isDownloaded = new ArrayList<>();
                for (EmailAttachmentFile attachmentFile : email.attachFiles) {
                    if (!TextUtils.isEmpty(attachmentFile.getPathDownloaded())) {
                        MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                        if (!TextUtils.isEmpty(attachmentFile.getName())) {
                            attachmentBodyPart.setFileName(attachmentFile.getName());
                        }
                        attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                        multipart.addBodyPart(attachmentBodyPart);
                    } else {
                        isDownloaded.add(attachmentFile);
                    }
                }
                // Attachments still without a path get the same two-pass download and attach as in
                // saveDraftToServer, read from the message whose Message-ID is email.emailId.
                if (!isDownloaded.isEmpty()) {
                    IMAPFolder inboxFolderDir;
                    if (folderCache.get(email.folderName) != null && ((IMAPFolder) folderCache.get(email.folderName)).isOpen()) {
                        inboxFolderDir = (IMAPFolder) folderCache.get(email.folderName);
                    } else {
                        inboxFolderDir = (IMAPFolder) store.getFolder(email.folderName);
                        inboxFolderDir.open(Folder.READ_WRITE);
                        folderCache.put(email.folderName, inboxFolderDir);
                    }
                    if (inboxFolderDir.getMessageCount() > 0) {
                        Message[] messages = inboxFolderDir.search(new AndTerm(new SearchTerm[]{new MessageIDTerm(email.emailId)}));
                        Message message = null;
                        if (messages != null && messages.length > 0) {
                            message = messages[0];
                        }
                        if (message != null) {
                            for (EmailAttachmentFile attachmentFile : isDownloaded) {
                                downloadAttachment(message, attachmentFile);
                            }
                            for (EmailAttachmentFile attachmentFile : isDownloaded) {
                                if (!TextUtils.isEmpty(attachmentFile.getPathDownloaded())) {
                                    MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                                    if (TextUtils.isEmpty(attachmentFile.getName())) {
                                        attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                                    } else {
                                        attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                                        attachmentBodyPart.setFileName(attachmentFile.getName());
                                    }
                                    multipart.addBodyPart(attachmentBodyPart);
                                }
                            }
                        }
                    }
                }
            }
            msg.setContent(multipart);
            msg.setSentDate(new Date());
            Account currentAccount = AccountManager.getCurrentAccount();
            // Account type 10 sends with the SMTP user name and password passed to Transport.send.
            // Other accounts open a transport from smtpSession, which authenticates through the
            // session's Authenticator.
            if (currentAccount.getAccountType() == 10) {
                Transport.send(msg, msg.getAllRecipients(), currentAccount.getSmtpUserName(), currentAccount.getSmtpPassword());
            } else {
                Transport transport = smtpSession.getTransport();
                transport.connect();
                transport.sendMessage(msg, msg.getAllRecipients());
            }
            // An outbox row stored by an earlier failed attempt of this send is no longer needed.
            if ("outbox".equals(email.folderName)) {
                RoomDbHelper.getInstance().database.emailDao().deleteEmail(email.emailId);
            }
            // A copy goes to the Sent folder only when getSmtpSSL() is 2. The folder is created if
            // it does not exist and stays open in sentFolder for later sends. A failure to open,
            // create or append to it is only printed and does not fail the send.
            try {
            if (currentAccount.getSmtpSSL() == 2) {
                if (this.sentFolder == null || !this.sentFolder.isOpen()) {
                    for (EmailFolder sentfolder : currentAccount.listAnotherFolder) {
                        if (sentfolder.folderType == 2) {
                            this.sentFolder = this.store.getFolder(sentfolder.apiName);
                            if (!this.sentFolder.exists()) {
                                this.sentFolder.create(Folder.HOLDS_MESSAGES);
                            }
                            this.sentFolder.open(Folder.READ_WRITE);
                            break;
                        }
                    }
                }
                if (this.sentFolder != null && this.sentFolder.isOpen()) {
                    try {
                        msg.setFlag(Flags.Flag.SEEN, true);
                        this.sentFolder.appendMessages(new Message[]{msg});
                    } catch (Exception e) {
                        System.out.println("error processing message " + e.getMessage());
                    }
                }
            }
            } catch (Exception e) {
                System.out.println("error processing message " + e.getMessage());
            }
            // The draft is removed only after a successful send. The local row goes first, then
            // deleteEmail starts the server delete on its own Observable, so that result does not
            // affect this emitter.
            if (getEmailDraft != null) {
                try {
                    RoomDbHelper.getInstance().database.emailDao().deleteEmail(getEmailDraft.emailId);
                    deleteEmail(getEmailDraft.folderName, getEmailDraft.emailServerId);
                } catch (Exception e) {
                    emitErrorAndClose(observableEmitter, "SendFailedException :" + e);
                }
            }
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
        } catch (Exception e) {
            email.fromAddress = AccountManager.getCurrentAccountEmail();
            email.snippet = Html.fromHtml(email.body).toString();
            email.folderName = "outbox";
            email.type = 1;
            if (TextUtils.isEmpty(email.emailId)) {
                email.emailId = String.valueOf(System.currentTimeMillis());
            }
            RoomDbHelper.getInstance().database.emailDao().insertOne(email);
            if (getEmailDraft != null) {
                try {
                    RoomDbHelper.getInstance().database.emailDao().deleteEmail(getEmailDraft.emailId);
                    deleteEmail(getEmailDraft.folderName, getEmailDraft.emailServerId);
                } catch (Exception deleteError) {
                    emitErrorAndClose(observableEmitter, "SendFailedException :" + e);
                }
            }
            emitErrorAndClose(observableEmitter, "SendFailedException :" + e);
        }
    }

    /**
     * Adds handler classes for HTML, XML, plain text, multipart and rfc822 message types to the
     * default MailcapCommandMap and returns that map. The activation framework then uses these
     * classes to turn those MIME types into content objects and back. The cast assumes the default
     * map is a MailcapCommandMap.
     */
    private static MailcapCommandMap registerMailcapHandlers() {
        MailcapCommandMap mailCap = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
        mailCap.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
        mailCap.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
        mailCap.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        mailCap.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
        mailCap.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
        return mailCap;
    }

    /**
     * Example: Inbox (1) sorts before Drafts (4) whatever their names, and two type-7 folders,
     * Archive and Work, are ordered by displayName, so Archive comes first. String.compareTo is
     * case-sensitive, so upper-case names sort before lower-case ones.
     */
    private static int compareFolders(EmailFolder emailFolder, EmailFolder t1) {
        int typeCompare;
        if ((emailFolder).folderType < (t1).folderType) {
            typeCompare = -1;
        } else {
            if ((emailFolder).folderType > (t1).folderType) {
                typeCompare = 1;
            } else {
                // если folderType равны, сравниваем по displayName
                typeCompare = ((emailFolder).displayName.compareTo((t1).displayName));
            }
        }
        return typeCompare;
    }

    /**
     * No scheduler is set, so applyListFlags runs on the subscribing thread unless the caller adds
     * subscribeOn. Errors pass through retryWhen to RxRetryAfterReSigningIn; each time the
     * Observable it returns emits, applyListFlags runs again.
     */
    public Observable applyListFlagsObservable(List list) {
        return Observable.create(emitter -> applyListFlags(list, emitter))
                .retryWhen(new RxRetryAfterReSigningIn());
    }

    /**
     * Fire-and-forget flag update. The subscription is kept in disposables so a sign-in cancels
     * it; success is ignored, and errors are recorded to Crashlytics.
     */
    public void updateEmailFlags(Email email) {
        Observable.<Boolean>create(emitter -> applyEmailFlags(email, emitter)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnSubscribe(this::addDisposable)
                .subscribe(result -> onUpdateFlagsResult(result),
                        throwable -> onUpdateFlagsError(throwable));
    }

    private static void onUpdateFlagsResult(Boolean result) {
    }

    private static void onUpdateFlagsError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Watch the argument order: newFolder is the destination and oriFolder the source when they
     * are passed to moveEmailOnServer. The result is ignored, and errors are recorded to
     * Crashlytics.
     */
    public void moveEmail(Email email, String newFolder, String oriFolder) {
        Observable.<Boolean>create(emitter -> moveEmailOnServer(email, oriFolder, newFolder, emitter))
                .doOnSubscribe(this::addDisposable)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(result -> onMoveEmailResult(result),
                        throwable -> onMoveEmailError(throwable));
    }

    private static void onMoveEmailResult(Boolean result) {
    }

    private static void onMoveEmailError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Batch move for callers that subscribe themselves and choose the schedulers. The worker turns
     * most failures into queued actions and an empty list rather than an error.
     */
    public Observable moveEmailsObservable(List list, String newFolder, String oriFolder) {
        return Observable.create(emitter -> moveEmailsOnServer(oriFolder, newFolder, list, emitter))
                .retryWhen(new RxRetryAfterReSigningIn());
    }

    /**
     * Appends a new draft in the background; success is ignored, and errors are recorded to
     * Crashlytics.
     */
    public void saveNewDraft(Email email, ApiListener apiListener, ApiListener apiListener2) {
        Observable.<Boolean>create(emitter -> appendDraftToServer(email, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(result -> onSaveNewDraftResult(result),
                        throwable -> onSaveNewDraftError(throwable));
    }

    private static void onSaveNewDraftResult(Boolean result) {
    }

    private static void onSaveNewDraftError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Errors are recorded to Crashlytics, including the exceptions saveDraftsToServer throws,
     * which Observable.create turns into onError.
     */
    public void saveDrafts() {
        Observable.<Boolean>create(emitter -> saveDraftsToServer(emitter)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(result -> onSaveDraftsResult(result),
                        throwable -> onSaveDraftsError(throwable));

    }

    private static void onSaveDraftsResult(Boolean result) {
    }

    private static void onSaveDraftsError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Results and errors are delivered on the Android main thread to apiListener, which may be
     * null. The subscription is added to disposables, so a sign-in cancels a search that is still
     * running.
     */
    public void searchEmails(String folderName, String term, boolean search_from, boolean search_to, boolean search_subj, boolean search_unread, boolean search_flagged, boolean ignoredFlag, Account account,
                             ApiListener apiListener) {
        initBodyHelper();
        Observable.<List<Email>>create(emitter -> searchEmailsOnServer(folderName, search_from, term, search_to, search_subj, search_unread, search_flagged, account, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Email>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List list) {
                        if (apiListener != null)
                            apiListener.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (apiListener != null)
                            apiListener.onError("Error when search email : " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends on the IO scheduler. Errors first go to RxRetryAfterReSigningIn, and each
     * resubscription runs sendEmailOnServer again from the start. The outcome reaches the caller
     * through postSendSuccess or postSendFailure.
     */
    public void sendEmail(Email email, Email getEmailDraft, int composeFrom, ApiListener clientListener) {
        Observable.<Boolean>create(emitter -> sendEmailOnServer(getEmailDraft, email, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RxRetryAfterReSigningIn())
                .subscribe(result -> postSendSuccess(composeFrom, clientListener, result),
                        throwable -> postSendFailure(composeFrom, clientListener, throwable));
    }

    /**
     * Posts an EmailSend event with success true on the EventBus, then calls onSuccess(true). The
     * event source is FROM_MAIL_DETAIL only when composeFrom equals the MAIL_DETAIL type.
     * apiListener must not be null here.
     */
    private static void postSendSuccess(int composeFrom, ApiListener apiListener, Boolean result) {
        EmailSend emailSend = new EmailSend();
        if (composeFrom == COMPOSE_FROM.MAIL_DETAIL.getType()) {
            emailSend.source = TimeUtils.FROM_MAIL_DETAIL;
        } else {
            emailSend.source = TimeUtils.FROM_OTHER;
        }
        emailSend.success = true;
        EventBus.getDefault().post(emailSend);
        apiListener.onSuccess(true);
    }

    /**
     * Failure is reported through onSuccess(false), not onError, after an EmailSend event with
     * success false is posted, so listeners must check the Boolean.
     */
    private static void postSendFailure(int composeFrom, ApiListener apiListener, Throwable throwable) {
        EmailSend emailSend = new EmailSend();
        if (composeFrom == COMPOSE_FROM.MAIL_DETAIL.getType()) {
            emailSend.source = TimeUtils.FROM_MAIL_DETAIL;
        } else {
            emailSend.source = TimeUtils.FROM_OTHER;
        }
        emailSend.success = false;
        EventBus.getDefault().post(emailSend);
        apiListener.onSuccess(false);
    }

    /**
     * Replays the local outbox in the background; the result is ignored, and errors are recorded
     * to Crashlytics.
     */
    public void sendOutbox() {
        Observable.<Boolean>create(emitter -> sendOutboxEmails(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> onSendOutboxResult(result),
                        throwable -> onSendOutboxError(throwable));
    }

    private static void onSendOutboxResult(Boolean result) {
    }

    private static void onSendOutboxError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Sends each local email in the folder named by getFolderNeed(6) for the current account, one
     * at a time, and deletes each row from Room after its send. A failing email ends the emitter
     * in error and closes the store, and the loop moves on to the next email. The messages that
     * were sent are then appended to the Sent folder in one call, except for account type 1. An
     * empty outbox succeeds at once, even offline.
     */
    private void sendOutboxEmails(ObservableEmitter observableEmitter) {
        Account currentAccount = AccountManager.getCurrentAccount();
        String outboxFolderName = currentAccount.getFolderNeed(6).apiName;
        List<Email> listEmail = RoomDbHelper.getInstance().database.emailDao().getListEmailsNormal(currentAccount.getAccountEmail(), outboxFolderName);
        if (listEmail == null || listEmail.isEmpty()) {
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
            return;
        }
        if (!NetworkUtil.isConnected()) {
            emitErrorAndClose(observableEmitter, "Store was not connected !");
            return;
        }
        List sentMailDraft = new ArrayList();
        for (Email outBox : listEmail) {
            try {
                MimeMessage msg = new MimeMessage(smtpSession);
                msg.setFrom(outBox.accountEmail);
                if (outBox.toAddress != null && !outBox.toAddress.isEmpty()) {
                    List toAddresses = new ArrayList();
                    for (Contact contact : outBox.toAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(contact.email);
                        internetAddress.setPersonal(contact.name);
                        toAddresses.add(internetAddress);
                    }
                    msg.setRecipients(Message.RecipientType.TO, (Address[]) toAddresses.toArray(new InternetAddress[toAddresses.size()]));
                }
                if (outBox.ccAddress != null && !outBox.ccAddress.isEmpty()) {
                    List ccAddresses = new ArrayList();
                    for (Contact contact : outBox.ccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(contact.email);
                        internetAddress.setPersonal(contact.name);
                        ccAddresses.add(internetAddress);
                    }
                    msg.setRecipients(Message.RecipientType.CC, (Address[]) ccAddresses.toArray(new InternetAddress[ccAddresses.size()]));
                }
                if (outBox.bccAddress != null && !outBox.bccAddress.isEmpty()) {
                    List bccAddresses = new ArrayList();
                    for (Contact contact : outBox.bccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(contact.email);
                        internetAddress.setPersonal(contact.name);
                        bccAddresses.add(internetAddress);
                    }
                    msg.setRecipients(Message.RecipientType.BCC, (Address[]) bccAddresses.toArray(new InternetAddress[bccAddresses.size()]));
                }
                msg.setSubject(outBox.subject);
                MimeBodyPart textBodyPart = new MimeBodyPart();
                textBodyPart.setContent(outBox.body, "text/html; charset=utf-8");
                Multipart multipart = new MimeMultipart();
                multipart.addBodyPart(textBodyPart);
                if (outBox.attachFiles != null && !outBox.attachFiles.isEmpty()) {
                    List<EmailAttachmentFile> emailAttachmentFiles = new ArrayList<>();
                    for (EmailAttachmentFile attachmentFile : outBox.attachFiles) {
                        if (!TextUtils.isEmpty(attachmentFile.getPathDownloaded())) {
                            MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                            if (TextUtils.isEmpty(attachmentFile.getName())) {
                                attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                            } else {
                                attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                                attachmentBodyPart.setFileName(attachmentFile.getName());
                            }
                            multipart.addBodyPart(attachmentBodyPart);
                        } else {
                            emailAttachmentFiles.add(attachmentFile);
                        }
                    }
                    if (!emailAttachmentFiles.isEmpty()) {
                        IMAPFolder inboxFolderDir;
                        if (folderCache.get(outBox.folderName) != null && ((IMAPFolder) folderCache.get(outBox.folderName)).isOpen()) {
                            inboxFolderDir = (IMAPFolder) folderCache.get(outBox.folderName);
                        } else {
                            inboxFolderDir = (IMAPFolder) store.getFolder(outBox.folderName);
                            inboxFolderDir.open(Folder.READ_WRITE);
                            folderCache.put(outBox.folderName, inboxFolderDir);
                        }
                        if (inboxFolderDir.getMessageCount() > 0) {
                            Message[] messages = inboxFolderDir.search(new AndTerm(new SearchTerm[]{new MessageIDTerm(outBox.emailId)}));
                            Message message = null;
                            if (messages != null && messages.length > 0) {
                                message = messages[0];
                            }
                            if (message != null) {
                                for (EmailAttachmentFile attachmentFile : emailAttachmentFiles) {
                                    downloadAttachment(message, attachmentFile);
                                }
                                for (EmailAttachmentFile attachmentFile : emailAttachmentFiles) {
                                    if (!TextUtils.isEmpty(attachmentFile.getPathDownloaded())) {
                                        MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                                        if (TextUtils.isEmpty(attachmentFile.getName())) {
                                            attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                                        } else {
                                            attachmentBodyPart.attachFile(attachmentFile.getPathDownloaded());
                                            attachmentBodyPart.setFileName(attachmentFile.getName());
                                        }
                                        multipart.addBodyPart(attachmentBodyPart);
                                    }
                                }
                            }
                        }
                    }
                }

                msg.setContent(multipart);

                msg.setSentDate(new Date());


                // Type 10 passes the SMTP user name and password to Transport.send. Otherwise
                // Transport.send(msg) uses the message's own session, smtpSession, and its
                // Authenticator.
                if (currentAccount.getAccountType() == 10)
                    Transport.send(msg, msg.getAllRecipients(), currentAccount.getSmtpUserName(), currentAccount.getSmtpPassword());
                else Transport.send(msg);
                // SEEN is set only on the local copy kept for the Sent folder below. The Room row
                // is deleted only after a send that did not throw.
                msg.setFlag(Flags.Flag.SEEN, true);
                sentMailDraft.add(msg);
                RoomDbHelper.getInstance().database.emailDao().deleteEmail(outBox.emailId);
            } catch (SendFailedException sendFailedException) {
                emitErrorAndClose(observableEmitter, "SendFailedException :" + sendFailedException);
            } catch (MessagingException e) {
                emitErrorAndClose(observableEmitter, "MessagingException :" + e);
            } catch (Exception e) {
                emitErrorAndClose(observableEmitter, "Exception :" + e);
            }
        }
        try {
            // Sent copies are appended for every account type except 1, and only for the messages
            // sent in this run. A failure to find, create, open or append to the folder is only
            // printed, and the emitter still completes with true.
            if (AccountManager.getCurrentAccount().getAccountType() != 1) {
                if (this.sentFolder == null || !this.sentFolder.isOpen()) {
                    for (EmailFolder sentfolder : AccountManager.getCurrentAccount().listAnotherFolder) {
                        if (sentfolder.folderType == 2) {
                            this.sentFolder = this.store.getFolder(sentfolder.apiName);
                            if (!this.sentFolder.exists()) {
                                this.sentFolder.create(Folder.HOLDS_MESSAGES);
                            }
                            this.sentFolder.open(Folder.READ_WRITE);
                            break;
                        }
                    }
                }
                if (this.sentFolder != null && this.sentFolder.isOpen()) {
                    try {
                        Message[] sendList = (Message[]) sentMailDraft.toArray(new MimeMessage[0]);
                        this.sentFolder.appendMessages(sendList);
                    } catch (Exception e) {
                        System.out.println("error processing message " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("error processing message " + e.getMessage());
        }
        observableEmitter.onNext(true);
        observableEmitter.onComplete();

    }

    /**
     * Closes the previous session's folders, then runs the OAuth sign-in for the account type once
     * closeAllFolders emits. The close step has its own 10-second timeout; no overall timeout is
     * added here, unlike signInWithAccount and signInWithProvider.
     */
    public Observable signInByToken(Account account) {
        LogUtils.debug("JavaMailApi signInByToken");
        return closeAllFoldersObservable()
                .concatMap(trigger -> signInByTokenSource(account, trigger));
    }

    /**
     * Sign-in with manually entered server settings: old folders are closed first, then
     * connectWithAccountSettings runs. Errors are logged, and the chain fails with a
     * TimeoutException if the Account does not arrive within 60 seconds.
     */
    public Observable signInWithAccount(Account account) {
        return closeAllFoldersObservable()
                .concatMap(ignoredEmit -> accountSignInSource(account, ignoredEmit))
                .doOnError(JavaMailApi::logImapSignInError)
                .timeout(60L, TimeUnit.SECONDS);
    }

    /**
     * Same as signInWithAccount, except that host names and SMTP settings come from the account's
     * provider entry, or from its domain, through connectWithProvider.
     */
    public Observable signInWithProvider(Account account) {
        return closeAllFoldersObservable()
                .concatMap(ignoredEmit -> providerSignInSource(account, ignoredEmit))
                .doOnError(JavaMailApi::logProviderSignInError)
                .timeout(60L, TimeUnit.SECONDS);
    }

    /**
     * The Long is the trigger from closeAllFolders and is ignored.
     */
    private ObservableSource<Account> accountSignInSource(Account account, Long trigger) {
        return accountConnectObservable(account);
    }

    private static void logImapSignInError(Throwable throwable) {
        LogUtils.debug("JavaMailApi", "getSignInByTokenObservable: error", throwable.getMessage());
    }

    private ObservableSource<Account> providerSignInSource(Account account, Long trigger) {
        return providerConnectObservable(account);
    }

    private static void logProviderSignInError(Throwable throwable) {
        LogUtils.debug("JavaMailApi", "getSignInByTokenObservable: error", throwable.getMessage());
    }

    /**
     * Writes one draft and replaces its server copy in the background. The callbacks run on the
     * main thread, where errors are recorded to Crashlytics and success is ignored.
     */
    public void saveDraft(Email email, ApiListener apiListener, ApiListener apiListener2) {
        Observable.<Boolean>create(emitter -> saveDraftToServer(email, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSaveDraftResult(result),
                        throwable -> onSaveDraftError(throwable));
    }

    private static void onSaveDraftResult(Boolean result) {
    }

    private static void onSaveDraftError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Re-uploads changed drafts in the background. Errors, including those updateDraftsOnServer
     * throws, are recorded to Crashlytics.
     */
    public void updateDrafts() {
        Observable.<Boolean>create(emitter -> updateDraftsOnServer(emitter)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(result -> onUpdateDraftsResult(result),
                        throwable -> onUpdateDraftsError(throwable));
    }


    private void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    private static void onUpdateDraftsResult(Boolean result) {
    }

    private static void onUpdateDraftsError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * First step of every sign-in: this subscription replaces everything in disposables, then
     * closeAllFolders emits 0L. If closing takes more than 10 seconds, the chain fails with a
     * TimeoutException and no connect runs.
     */
    public Observable<Long> closeAllFoldersObservable() {
        LogUtils.debug("JavaMailApi cancelAllProcessed start");
        return Observable.<Long>create(emitter -> closeAllFolders(emitter))
                .doOnSubscribe(disposable -> resetDisposable(disposable))
                .timeout(10L, TimeUnit.SECONDS);
    }

    /**
     * clear() disposes every stored subscription before this one is added, which is how a new
     * sign-in cancels work on the old store. Unlike dispose(), clear() leaves the
     * CompositeDisposable usable afterwards.
     */
    private void resetDisposable(Disposable disposable) {
        disposables.clear();
        disposables.add(disposable);
    }

    /**
     * Cancels the last single-attachment download, with interruption, and keeps the reference. A
     * cancelled AsyncTask calls onCancelled instead of onPostExecute, so the listener gets no
     * final callback.
     */
    public void cancelDownloadTask() {
        if (downloadAttachmentTask != null) {
            downloadAttachmentTask.cancel(true);
        }
    }

    /**
     * Same for the multi-file download, and the static reference is cleared as well.
     */
    public void cancelDownloadsTask() {
        if (downloadAttachmentsTask != null) {
            downloadAttachmentsTask.cancel(true);
            downloadAttachmentsTask = null;
        }
    }

    /**
     * Emits Store.isConnected for the current store, then completes, with a 60-second timeout; no
     * sign-in is attempted.
     */
    public Observable<Boolean> checkConnectionObservable() {
        return Observable.<Boolean>create(emitter -> emitConnectionState(emitter))
                .timeout(60L, TimeUnit.SECONDS);
    }

    private void emitConnectionState(ObservableEmitter observableEmitter) {
        observableEmitter.onNext(isStoreConnected());
        observableEmitter.onComplete();
    }

    public void closeStoreAsync() {
        // The store that failed: a sign-in before the thread runs has put a new one in the field
        final Store failed = this.store;
        // Closing runs on a new thread, so emitErrorAndClose does not wait for the network. A
        // close failure is only printed.
        new Thread(new Runnable() {
            public void run() {
                if (failed != null) {
                    try {
                        failed.close();
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Replays queued deletes in the background. The subscription is tracked in disposables, so a
     * sign-in cancels it, and errors are recorded to Crashlytics.
     */
    public void deleteQueuedEmails() {
        Observable.<Boolean>create(emitter -> deleteQueuedEmailsOnServer(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> onDeleteQueuedResult(result),
                        throwable -> onDeleteQueuedError(throwable));
    }

    private static void onDeleteQueuedResult(Boolean result) {
    }

    private static void onDeleteQueuedError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Batch delete for callers that subscribe themselves and choose the schedulers. Errors pass
     * through retryWhen to RxRetryAfterReSigningIn.
     */
    public Observable markEmailsDeleted(List list) {
        return Observable.create(emitter -> markEmailsDeletedOnServer(list, emitter))
                .retryWhen(new RxRetryAfterReSigningIn());
    }

    /**
     * Deletes one message in the background with no callback to the caller. sendEmailOnServer uses
     * it to remove a sent draft from the server.
     */
    public void deleteEmail(String folderName, String emailId) {
        Observable.<Boolean>create(emitter -> deleteEmailOnServer(folderName, emailId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> onDeleteEmailResult(result),
                        throwable -> onDeleteEmailError(throwable));

    }

    private static void onDeleteEmailResult(Boolean result) {
    }

    private static void onDeleteEmailError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Replays queued flag changes and moves in the background; the result is ignored, and errors
     * are recorded to Crashlytics.
     */
    public void processPendingActions() {
        Observable.<Boolean>create(emitter -> processPendingActionsOnServer(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> onProcessPendingResult(result),
                        throwable -> onProcessPendingError(throwable));

    }

    private static void onProcessPendingResult(Boolean result) {
    }

    private static void onProcessPendingError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Downloads one attachment of an email on an AsyncTask. doInBackground returns an empty string
     * on success and a message otherwise. onPreExecute, onProgressUpdate and onPostExecute run on
     * the main thread and call the listener, which may be null. The message is found in
     * email.folderName by the Message-ID emailId together with a From header that contains
     * fromAddress.
     */
    public void downloadAttachmentAsync(Email email, EmailAttachmentFile attachmentFile, DownloadFileListener clientListener) {
        downloadAttachmentTask = new AsyncTask<Void, Integer, String>() {
            protected String doInBackground(Void... params) {
                try {
                    Log.d("FastMail", "Start download file");
                    if (JavaMailApi.this.store != null && JavaMailApi.this.store.isConnected()) {
                        String folderName = email.folderName;
                        IMAPFolder inboxFolderDir;
                        if (folderCache.get(folderName) != null && ((IMAPFolder) JavaMailApi.this.folderCache.get(folderName)).isOpen()) {
                            inboxFolderDir = (IMAPFolder) JavaMailApi.this.folderCache.get(folderName);
                        } else {
                            inboxFolderDir = (IMAPFolder) JavaMailApi.this.store.getFolder(folderName);
                            inboxFolderDir.open(Folder.READ_WRITE);
                            JavaMailApi.this.folderCache.put(folderName, inboxFolderDir);
                        }
                        FetchProfile attachProfile = new FetchProfile();
                        attachProfile.add(FetchProfile.Item.ENVELOPE);
                        attachProfile.add(FetchProfile.Item.CONTENT_INFO);
                        if (inboxFolderDir.getMessageCount() <= 0)
                            return "No message in this folder !";
                        Message[] messages = inboxFolderDir.search(new AndTerm(new SearchTerm[]{new MessageIDTerm(email.emailId), new FromStringTerm(email.fromAddress)}));
                        if (messages == null || messages.length <= 0)
                            return "No message was found!";
                        Message discDbMsg = messages[0];
                        // Envelope and content info are fetched for the search results before the
                        // content of the first match is read.
                        inboxFolderDir.fetch(messages, attachProfile);
                        IMAPMessage imapMsg = (IMAPMessage) discDbMsg;
                        if (imapMsg.getContentType().contains("multipart")) {
                            Multipart multiPart = (Multipart) imapMsg.getContent();
                            int numberOfParts = multiPart.getCount();
                            int partCount = 0;
                            while (true) {
                                if (partCount >= numberOfParts) break;
                                MimeBodyPart part = (MimeBodyPart) multiPart.getBodyPart(partCount);
                                if ("attachment".equalsIgnoreCase(part.getDisposition())) {
                                    // The first direct part whose disposition is attachment and
                                    // whose decoded name equals the wanted name, ignoring case, is
                                    // written out, and the method returns; nested multiparts are
                                    // not searched. If no part matches, the loop ends and an empty
                                    // string is returned, so onPostExecute reports success with
                                    // pathDownloaded unchanged.
                                    if (Utils.decodeFileName(part.getFileName()).equalsIgnoreCase(attachmentFile.getName())) {
                                        InputStream stream = part.getInputStream();
                                        File file = new File(FileUtils.joinPath(FileUtils.getDownloadFolder(), FileUtils.getFileName(attachmentFile)));
                                        if (!file.exists()) {
                                            file.createNewFile();
                                        }
                                        FileOutputStream writer = new FileOutputStream(file);
                                        int byteBufferSize = 8192;
                                        if (stream.available() > 0) byteBufferSize = stream.available();
                                        byte[] buf = new byte[byteBufferSize];
                                        int bytesRead = 0;
                                        long total = 0;
                                        while ((bytesRead = stream.read(buf)) != -1) {
                                            // Checked once per chunk. On cancel the partial file
                                            // is deleted and the writer closed; the returned
                                            // Cancel string goes to onCancelled, not
                                            // onPostExecute.
                                            if (isCancelled()) {
                                                file.delete();
                                                writer.close();
                                                return "Cancel";
                                            }
                                            total += bytesRead;
                                            // Progress is the byte count so far, cast to int, and
                                            // is published only when the attachment has a known
                                            // positive size. Example: after chunks of 8192 and
                                            // 4000 bytes the listener sees 8192 and then 12192.
                                            if (attachmentFile.size > 0) {
                                                publishProgress((int) total);
                                            }
                                            writer.write(buf, 0, bytesRead);
                                        }
                                        writer.flush();
                                        writer.close();
                                        attachmentFile.setPathDownloaded(FileUtils.joinPath(FileUtils.getDownloadFolder(), FileUtils.getFileName(attachmentFile)));
                                        return "";
                                    }
                                }
                                partCount += 1;
                            }
                            return "";
                        } else {
                            return "No attachment!";
                        }
                    } else {
                        return "Store was not connected !";
                    }
                } catch (MessagingException e) {
                    return "MessagingException : " + e;
                } catch (Exception e) {
                    return "Exception : " + e;
                }
            }


            // An empty string means success and hands the attachment, now carrying pathDownloaded,
            // to onSuccess. Any other string goes to onError with a prefix added.
            protected void onPostExecute(String tempMsg) {
                if (TextUtils.isEmpty(tempMsg)) {
                    if (clientListener != null)
                        clientListener.onSuccess(attachmentFile);
                } else {
                    Log.d("FastMail", "onError: " + tempMsg);
                    if (clientListener != null)
                        clientListener.onError("Error when mask message :" + tempMsg);
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (clientListener != null) clientListener.onProgress(values[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (clientListener != null) clientListener.onStart();
            }
        };
        // A Void[]: through the raw field a bare execute() passes an Object[], which doInBackground(Void...) rejects.
        downloadAttachmentTask.execute(new Void[0]);
    }

    /**
     * Downloads several attachments of one message on an AsyncTask. For each requested file, every
     * direct part of the multipart is checked; a part whose decoded name matches, ignoring case,
     * is written to the download folder and sets that file's pathDownloaded. doInBackground
     * returns the same list on every path, so onSuccess receives it whether all, some or none of
     * the files were downloaded, and callers tell them apart by pathDownloaded.
     */
    public void downloadAttachmentsAsync(String messageId, String folderName, List attachmentFiles, DownloadFileListener clientListener) {
        downloadAttachmentsTask = new AsyncTask<Void, Integer, List<EmailAttachmentFile>>() {
            protected List doInBackground(Void... params) {
                try {
                    Log.d("FastMail", "Start download file");
                    if (JavaMailApi.this.store != null && JavaMailApi.this.store.isConnected()) {
                        IMAPFolder inboxFolderDir;
                        if (JavaMailApi.this.folderCache.get(folderName) != null && ((IMAPFolder) JavaMailApi.this.folderCache.get(folderName)).isOpen()) {
                            inboxFolderDir = (IMAPFolder) JavaMailApi.this.folderCache.get(folderName);
                        } else {
                            inboxFolderDir = (IMAPFolder) JavaMailApi.this.store.getFolder(folderName);
                            inboxFolderDir.open(Folder.READ_WRITE);
                            JavaMailApi.this.folderCache.put(folderName, inboxFolderDir);
                        }
                        FetchProfile attachProfile = new FetchProfile();
                        attachProfile.add(FetchProfile.Item.ENVELOPE);
                        attachProfile.add(FetchProfile.Item.CONTENT_INFO);
                        if (inboxFolderDir.getMessageCount() <= 0) return attachmentFiles;
                        Log.d("FastMail", "Start search file");
                        Message[] messages = inboxFolderDir.search(new MessageIDTerm(messageId));
                        Log.d("FastMail", "Start search done ----");
                        if (messages != null && messages.length > 0) {
                            Message discDbMsg = messages[0];
                            inboxFolderDir.fetch(messages, attachProfile);
                            IMAPMessage imapMsg = (IMAPMessage) discDbMsg;
                            if (imapMsg.getContentType().contains("multipart")) {
                                Multipart multiPart = (Multipart) imapMsg.getContent();
                                int countParts = multiPart.getCount();
                                Iterator isDownloaded = attachmentFiles.iterator();
                                // The outer while runs only once: when the iterator is exhausted,
                                // the list is returned.
                                while (true) {
                                    while (isDownloaded.hasNext()) {
                                        EmailAttachmentFile attachmentFile = (EmailAttachmentFile) isDownloaded.next();
                                        for (int i = 0; i < countParts; ++i) {
                                            MimeBodyPart part = (MimeBodyPart) multiPart.getBodyPart(i);
                                            if ("attachment".equalsIgnoreCase(part.getDisposition())) {
                                                if (Utils.decodeFileName(part.getFileName()).equalsIgnoreCase(attachmentFile.getName())) {
                                                    Log.d("FastMail", "Start getInputStream file");
                                                    InputStream stream = part.getInputStream();
                                                    Log.d("FastMail", "InputStream file size : " + stream.available());
                                                    File file = new File(FileUtils.joinPath(FileUtils.getDownloadFolder(), FileUtils.getFileName(attachmentFile)));
                                                    if (!file.exists()) {
                                                        file.createNewFile();
                                                    }

                                                    FileOutputStream writer = new FileOutputStream(file);
                                                    int byteBufferSize = 8192;
                                                    if (stream.available() > 0) byteBufferSize = stream.available();
                                                    byte[] buf = new byte[byteBufferSize];
                                                    int bytesRead = 0;
                                                    long total = 0;
                                                    while ((bytesRead = stream.read(buf)) != -1) {
                                                        // A cancel deletes the file being written and
                                                        // returns the list; files finished earlier keep
                                                        // their paths.
                                                        if (isCancelled()) {
                                                            file.delete();
                                                            writer.close();
                                                            return attachmentFiles;
                                                        }
                                                        total += bytesRead;
                                                        Log.d("FastMail", "Downloaded file total : " + total);
                                                        if (attachmentFile.size > 0) {
                                                            publishProgress((int) total);
                                                        }
                                                        writer.write(buf, 0, bytesRead);
                                                    }
                                                    writer.flush();
                                                    writer.close();
                                                    attachmentFile.setPathDownloaded(FileUtils.joinPath(FileUtils.getDownloadFolder(), FileUtils.getFileName(attachmentFile)));
                                                    Log.d("FastMail", "Download file success");
                                                }
                                            }
                                        }
                                    }
                                    return attachmentFiles;
                                }
                            } else {
                                return attachmentFiles;
                            }
                        } else {
                            return attachmentFiles;
                        }
                    } else {
                        return attachmentFiles;
                    }
                } catch (Exception e) {
                    return attachmentFiles;
                }
            }

            protected void onPreExecute() {
                super.onPreExecute();
                if (clientListener != null) clientListener.onStart();
            }

            // unreadInbox is the attachment list that doInBackground returned.
            protected void onPostExecute(List unreadInbox) {
                if (clientListener != null) clientListener.onSuccess(unreadInbox);
            }
        };
        downloadAttachmentsTask.execute(new Void[0]);
    }

    /**
     * Fetches the flagged messages of a folder on the IO scheduler. initBodyHelper runs when the
     * Observable is built, not when it is subscribed. Errors pass to RxRetryAfterReSigningIn, and
     * the subscription is tracked in disposables so a sign-in cancels it.
     */
    public Observable<List<Email>> fetchFlaggedEmails(String folderName, Account account) {
        initBodyHelper();
        return Observable.<List<Email>>create(emitter -> fetchFlaggedEmailsOnServer(folderName, account, emitter))
                .retryWhen(new RxRetryAfterReSigningIn())
                .doOnSubscribe(this::addDisposable)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Fetches one page of a folder and runs it through the spam filter source unless the folder is
     * the account's spam folder. The 60-second timeout covers the whole chain, including the
     * filter, and both timeouts and errors then pass to RxRetryAfterReSigningIn. No observeOn is
     * set, so items arrive on the thread that emits them.
     */
    public Observable<List<Email>> fetchEmailPage(String folderName, int firstID, int lastID, Account account) {
        return Observable.<List<Email>>create(emitter -> getEmailsFromServer(folderName, firstID, lastID, account, emitter))
                .concatMap(emails -> wrapEmailsForFolder(folderName, account, emails))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::addDisposable)
                .timeout(60L, TimeUnit.SECONDS)
                .retryWhen(new RxRetryAfterReSigningIn());

    }

    /**
     * Fetches the latest messages of a folder without the spam filter step. The 60-second timeout
     * and the retry work as in fetchEmailPage, and results are delivered on the IO scheduler.
     */
    public Observable<List<Email>> fetchLatestEmails(String folderName, int firstID, int lastID, Account account) {
        return Observable.<List<Email>>create(emitter -> getNewEmailsFromServer(folderName, lastID, firstID, account, emitter))
                .doOnSubscribe(this::addDisposable)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .timeout(60L, TimeUnit.SECONDS)
                .retryWhen(new RxRetryAfterReSigningIn());

    }

    /**
     * Connecting happens only on subscription, inside the concatMap of signInWithProvider, after
     * closeAllFolders has emitted.
     */
    private Observable providerConnectObservable(Account account) {
        return Observable.create(emitter -> connectWithProvider(account, emitter));
    }

    private Observable accountConnectObservable(Account account) {
        return Observable.create(emitter -> connectWithAccountSettings(account, emitter));
    }

    private void clearFolderCache() {
        folderCache.clear();
    }

    /**
     * Calls GetBodyHelper.clearInstance. It runs in closeAllFolders, when searchEmails and
     * fetchFlaggedEmails build their Observables, and at the start of getNewEmailsFromServer.
     */
    public void initBodyHelper() {
        GetBodyHelper.clearInstance();
    }

}
