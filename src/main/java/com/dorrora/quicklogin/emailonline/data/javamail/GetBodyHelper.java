/*
 * Downloads message bodies on demand for one IMAP folder and writes each body, with a short
 * plain-text snippet, to the Room database. enqueueEmails queues the ids of emails that still lack
 * a snippet and, when no chain is running, starts processQueue. Each step takes the first id,
 * fetches that message from the JavaMail cache or by a Message-ID search, writes the row, and its
 * emission starts the next step, so ids are handled one at a time although the pool has several
 * threads. When the queue runs dry the search folder is closed and clearAll shuts the pool down
 * and drops the singleton; clearInstance calls clearAll directly.
 */
package com.dorrora.quicklogin.emailonline.data.javamail;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrora.quicklogin.emailonline.data.entity.Email;
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper;
import com.dorrora.quicklogin.emailonline.helpers.LogUtils;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.search.MessageIDTerm;
import javax.mail.search.SearchTerm;

import org.jsoup.Jsoup;

public class GetBodyHelper {

    private static GetBodyHelper instance;

    private final String folderName;

    private final CompositeDisposable disposables;

    //Use queue to download mail on demand
    private final LinkedBlockingDeque<String> pendingEmailIds ;

    /**
     * True while a chain of steps is in flight, and enqueueEmails starts a new chain only when it
     * is false. The error handler sets it back to false with the remaining ids still queued, so
     * the next enqueueEmails call restarts from them.
     */
    private boolean running;

    private final Scheduler scheduler;

    /**
     * Kept open between steps so consecutive Message-ID searches reuse the open folder.
     * fetchFolder is whichever folder the current message is fetched through: the cached message's
     * own folder or this one.
     */
    private IMAPFolder searchFolder;
    private IMAPFolder fetchFolder;
    private final ExecutorService executor;

    private final FetchProfile fetchProfile;

    private GetBodyHelper(String folderName) {
        long start = System.currentTimeMillis();
        this.folderName = folderName;
        disposables = new CompositeDisposable();
        pendingEmailIds = new LinkedBlockingDeque<>();

        fetchProfile = new FetchProfile();
        fetchProfile.add(FetchProfile.Item.ENVELOPE);
        fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
        fetchProfile.add(FetchProfile.Item.FLAGS);
        fetchProfile.add("X-mailer");
        LogUtils.info("GetBodyHelper", "GetBodyHelper init FetchProfile time : ", (System.currentTimeMillis() - start));
        // Once clearAll has shut the pool down, a step that was still running hands its result
        // to a pool that drops it.
        int threads = Runtime.getRuntime().availableProcessors();
        // Fixed pool with one thread per available processor, so four cores give four threads, and
        // an unbounded task queue.
        executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardPolicy());

        scheduler = Schedulers.from(executor);
    }

    public static void clearInstance() {
        if (currentInstance() != null) {
            currentInstance().clearAll();
        }
    }

    /**
     * Pending ids are dropped, subscriptions are disposed and the pool is shut down, so this
     * instance cannot process again. The identity check keeps a newer instance, made by
     * getInstance for another folder, from being unset; once instance is null, getInstance builds
     * a fresh one.
     */
    private void clearAll() {
        LogUtils.warn("GetBodyHelper", "processToGetBodyForMail", "clearAll");
        running = false;
        pendingEmailIds.clear();
        disposables.clear();
        scheduler.shutdown();
        executor.shutdown();
        if (instance == this) {
            instance = null;
        }
    }

    private void closeSearchFolder() {
        if (searchFolder != null && searchFolder.isOpen()) {
            try {
                searchFolder.close(false);
            } catch (MessagingException e) {
                LogUtils.warn("GetBodyHelper", "closeSearchFolder", e.getMessage());
            }
        }
    }
    /**
     * A message found in the JavaMail cache is fetched through its own folder. Otherwise it is
     * looked up by Message-ID in searchFolder, which is reopened when it is null, closed, or open
     * on a different folder name.
     */
    private void fetchBodyFromServer(String emailServerId) throws IOException, MessagingException {
        Message[] messages = null;
        IMAPMessage cachedMessage = (IMAPMessage) JavaMailHelper.getInstance().messageCache.get(emailServerId);
        if(cachedMessage != null){
            messages = new Message[]{cachedMessage};
            LogUtils.info("getBodyFromServer run","get folder time 1");
            fetchFolder = (IMAPFolder) cachedMessage.getFolder();
            LogUtils.info("getBodyFromServer run","get folder time 2");
        }else {
            LogUtils.info("getBodyFromServer run","search message");
            if(searchFolder == null || !searchFolder.isOpen() || !folderName.equals(searchFolder.getFullName())){
                searchFolder = (IMAPFolder)  JavaMailHelper.getInstance().store.getFolder(folderName);
                searchFolder.open(Folder.READ_WRITE);
            }
            fetchFolder = searchFolder;
            SearchTerm st = new MessageIDTerm(emailServerId);
            messages = fetchFolder.search(st);
        }
        LogUtils.info("getBodyFromServer run"," before fetching");


        // An empty search result writes nothing, so the row keeps its empty snippet even though
        // its id has already left the queue.
        if (messages != null && messages.length > 0) {

            try {
                fetchFolder.fetch(messages, fetchProfile);
            } catch (Exception e) {
                // A failed fetch is retried once on a freshly opened searchFolder with a new
                // Message-ID search. An error on this second try propagates to processQueue's
                // error handler, which stops the chain.
                LogUtils.warn("TAG", "getBodyFromServer run: ",e.getMessage());
                closeSearchFolder();
                searchFolder = (IMAPFolder)  JavaMailHelper.getInstance().store.getFolder(folderName);
                searchFolder.open(Folder.READ_WRITE);
                SearchTerm st = new MessageIDTerm(emailServerId);
                messages = searchFolder.search(st);
                searchFolder.fetch(messages, fetchProfile);
            }

            for (Message message : messages) {
                String textBody;

                IMAPMessage imapMessage = (IMAPMessage) message;
                LogUtils.info("getBodyFromServer run", "before converting body");
                textBody = JavaMailConverter.getTextBody(imapMessage);
                if (textBody == null) {
                    // Messages without a text part have no body to show
                    textBody = "";
                }
                LogUtils.info("getBodyFromServer run", "before parsing body");
                // The snippet is the HTML-free text, cut to 100 characters only when it is longer
                // than 101: 101 characters stay as they are, while 150 become 100. No-break spaces
                // are then removed and the ends are trimmed again.
                String snippet = Jsoup.parse(textBody).text();
                snippet = snippet.trim();
                if (snippet.length() > 101) {
                    snippet = snippet.substring(0, 100);
                }
                snippet = snippet.replaceAll("\u00a0", "");
                snippet = snippet.trim();

                //solution cho loi: Row too big to fit into CursorWindow
                try {
                    // Bodies up to 180000 characters are kept, and above 1000000 characters only
                    // the first 180000 are kept. In between, a body whose default-charset encoding
                    // exceeds 1048576 bytes becomes a single space: 500000 ASCII characters
                    // (500000 bytes) are kept, while 400000 three-byte characters (1200000 bytes)
                    // are replaced.
                    int bodyLength = textBody.length();
                    if (bodyLength > 180000) {
                        if (bodyLength > 1000000) {
                            textBody = textBody.substring(0, 180000);
                        } else if (textBody.getBytes().length > 1048576) {
                            textBody = " ";
                        }
                    }
                } catch (Exception e){
                    textBody = " ";
                }
                // An empty body or snippet stores a single space in both, so the snippet is never
                // empty after a step and an Email read back with it is skipped by enqueueEmails.
                if(TextUtils.isEmpty(textBody) || TextUtils.isEmpty(snippet)){
                    textBody = " ";
                    snippet = " ";
                }
                RoomDbHelper.getInstance().updateBodyEmail(emailServerId, folderName, textBody, snippet);
            }
        }
    }

    /**
     * Reuses the instance when its folder name is null or equal to the one asked for. Otherwise a
     * new instance replaces it without clearing the old one, whose chain, if any, goes on on its
     * own pool.
     */
    public static GetBodyHelper getInstance(String folderName) {
        if (instance != null && (instance.folderName == null || folderName.equals(instance.folderName))) {
            return instance;
        }
        instance = new GetBodyHelper(folderName);
        return instance;
    }

    /**
     * One step: takeFirst blocks while the queue is empty, although processQueue only subscribes
     * after seeing it non-empty. The emission after the row is written drives onStepDone, which
     * calls processQueue for the next id.
     */
    private void fetchNextBody(ObservableEmitter emitter) throws IOException, InterruptedException, MessagingException {
        String nextDownloadEmailId = pendingEmailIds.takeFirst();
        fetchBodyFromServer(nextDownloadEmailId);
        emitter.onNext(true);
    }

    private void processQueue(){
        if (pendingEmailIds.isEmpty()) {
            closeSearchFolder();
            clearAll();
        } else {
            Observable.<Boolean>create(this::fetchNextBody)
                    .doOnSubscribe(this::addDisposable)
                    .doOnNext(this::onStepDone)
                    .subscribeOn(scheduler)
                    .observeOn(scheduler)
                    .subscribe(GetBodyHelper::onSuccess, throwable -> {
                        running = false;
                        logError(throwable);
                    });
        }
    }

    /**
     * Put list emails to queue then get its bodies
     */
    public void enqueueEmails(List list){
        // Queues only emails with an empty snippet whose id is not already queued: from a list of
        // three where one has a snippet, two ids are added. While a chain is running, the new ids
        // are picked up by it instead of starting another.
        for (int i = 0; i < list.size(); i++) {
            Email email = (Email) list.get(i);
            if (TextUtils.isEmpty(email.snippet) && !pendingEmailIds.contains(email.emailId)) {
                pendingEmailIds.addLast(email.emailId);
            }
        }
        if (!running) {
            running = true;
            processQueue();
        }
    }

    private static GetBodyHelper currentInstance(){
        return instance;
    }

    //Disposable handlers applied to all Observable above
    private void addDisposable(Disposable d) {
        disposables.add(d);
    }
    private void onStepDone(Boolean isDone){
        processQueue();
    }
    private static void onSuccess(Boolean isDone) {
    }
    private static void logError(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

}
