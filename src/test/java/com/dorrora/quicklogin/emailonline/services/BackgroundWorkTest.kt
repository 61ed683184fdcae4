/*
 * Runs the app's background paths end to end under Robolectric against a TestMailServer that is
 * started before each test and stopped after it. These paths are the EmailWork sync, the
 * notifications it posts and the activities their buttons open, ReminderWorker, the boot and
 * phone-state receivers, and the crash log that FeedbackActivity attaches. Workers are built
 * through WorkManager's default factory with hand-made WorkerParameters, and every wait goes
 * through waitFor, which idles the main looper between checks. Most mail tests start from
 * newMailNotification, whose notification intents then drive the activities under test.
 */
package com.dorrora.quicklogin.emailonline.services

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.calldorado.Calldorado
import com.core.adslib.sdk.important.SharedPreference
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper
import com.dorrora.quicklogin.emailonline.notification.NotificationActionReadActivity
import com.dorrora.quicklogin.emailonline.notification.NotificationActionReplyActivity
import com.dorrora.quicklogin.emailonline.notification.NotificationActionReportSpamActivity
import com.dorrora.quicklogin.emailonline.notification.ReminderWorker
import com.dorrora.quicklogin.emailonline.testing.TestMailServer
import com.dorrora.quicklogin.emailonline.testing.offMain
import com.dorrora.quicklogin.emailonline.ui.compose.customview.InputMoreMailsView
import com.dorrora.quicklogin.emailonline.ui.customview.AfterCallCustomView
import com.dorrora.quicklogin.emailonline.ui.signin.FeedbackActivity
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.mail.Flags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog

/**
 * Background work against GreenMail: the sync worker run as WorkManager runs it, the new-mail
 * notification and its Read / Spam / Reply buttons, the sign-in reminder, the boot and after-call
 * receivers, and the crash log the feedback screen sends.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BackgroundWorkTest {
    private val server = TestMailServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read returns the notifications posted up to that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before fun setUp() {
        // preferences and Room outlive the Application between the tests of one run
        SharedPreference.getPreferences().edit().clear().commit()
        // Room's clearAllTables refuses to run on the main thread, hence offMain.
        offMain { RoomDbHelper.getInstance().database.clearAllTables() }
        // A fresh GreenMail holds only the user set in start, so each test's mailbox begins empty.
        server.start()
    }
    @After fun tearDown() { server.stop() }

    /**
     * Polls up to 300 times, 50 ms apart, about 15 s plus looper time, idling the main looper
     * before each check so that posted work runs. Both null and false mean "not yet", and any
     * other value, true included, ends the wait and is returned. Running out of tries throws an
     * AssertionError naming what was awaited.
     */
    private fun <T> waitFor(what: String, value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { if (it != false) return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Signs [TestMailServer.user] in and stores the account, as SignInSuccessHandler does. */
    private fun signIn(spamFolder: String? = null) {
        // blockingFirst waits on this thread for the sign-in result, and the 30-second timeout
        // turns a hung connection into an error instead of a stuck test.
        val account = JavaMailHelper.getInstance().signIn(server.account()).timeout(30, TimeUnit.SECONDS).blockingFirst()
        // GreenMail marks no folder \Junk, so the test names the one a server would have marked.
        spamFolder?.let { account.folderNameSpam = it }
        // Stored as the current account, so the workers and activities act for this user.
        AccountManager.setCurrentAccount(account)
    }

    /** Creates the worker by class name and starts it, as WorkManager's WorkerWrapper does. */
    private fun runWorker(worker: Class<out ListenableWorker>): ListenableWorker.Result {
        // This one thread serves both as the worker's background executor and inside its task
        // executor.
        val executor = Executors.newSingleThreadExecutor()
        val factory = WorkerFactory.getDefaultWorkerFactory()
        // The worker gets run attempt 1 and generation 0. The progress and foreground updaters
        // hand back futures that are left unset.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            1, 0, executor, WorkManagerTaskExecutor(executor), factory,
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
        // The worker is built by class name through the default factory, and startWork returns a
        // future that the next line polls.
        val future = factory.createWorkerWithDefaultFallback(app, worker.name, params)!!.startWork()
        // A null while the future is pending keeps waitFor polling, and the Result is returned
        // once the future is done.
        return waitFor("${worker.simpleName} to finish") { if (future.isDone) future.get() else null }
    }

    private fun storedInbox(): List<Email> = offMain {
        // Reads Room off the main thread and returns the test user's stored INBOX mails.
        RoomDbHelper.getInstance().database.emailDao().getListEmailsNormal(server.user, "INBOX") }

    /** A mail delivered, one sync run: the notification it posts. */
    private fun newMailNotification(): Notification {
        server.deliver("alice@example.com", "Hello", "Lunch at noon?")
        signIn(spamFolder = "Spam")
        // The sync must report success before the notification is awaited.
        assertEquals(ListenableWorker.Result.success(), runWorker(EmailWork::class.java))
        // singleOrNull stays null both while nothing is posted and while more than one
        // notification exists.
        return waitFor("the new-mail notification") { notifications.singleOrNull() }
    }

    private fun actionIntent(notification: Notification, title: Int): Intent =
        shadowOf(notification.actions.single { it.title == app.getString(title) }.actionIntent).savedIntent

    /**
     * The test user's inbox read straight from GreenMail, for checks on the server side.
     */
    private fun serverInbox() = server.greenMail.managers.imapHostManager.getInbox(server.greenMail.userManager.getUser(server.user))

    @Test
    fun oneSyncRunStoresANewMailAndNotifiesItWithReplyReadAndSpam() {
        val notification = newMailNotification()
        // Expected: channel "channel-01", the subject as text, the account address as sub-text,
        // and the actions in the order Reply, Read, Spam.
        assertEquals("channel-01", notification.channelId)
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT))
        assertEquals(server.user, notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT))
        assertEquals(listOf(R.string.reply, R.string.read, R.string.spam).map { app.getString(it) },
            notification.actions.map { it.title.toString() })
        // The same run must also store the mail in Room, and waitFor covers a write that lands
        // after the notification.
        val stored = waitFor("the mail in Room") { storedInbox().singleOrNull() }
        assertEquals("alice@example.com" to "Hello", stored.fromAddress to stored.subject)
    }

    @Test
    fun readMarksTheMailSeenOnTheServerAndTakesTheNotificationDown() {
        val read = actionIntent(newMailNotification(), R.string.read)
        // The server copy is unread before the tap, so the later check shows the Read activity set
        // \Seen.
        assertFalse(serverInbox().messages.single().isSet(Flags.Flag.SEEN))
        Robolectric.buildActivity(NotificationActionReadActivity::class.java, read).setup()
        // The flag is set asynchronously, so the server copy is re-read until it shows. The
        // notification must be gone by then.
        waitFor("\\Seen on the server") { serverInbox().messages.single().isSet(Flags.Flag.SEEN) }
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun spamAfterTheConfirmationMovesTheMailToTheSpamFolder() {
        // The Spam folder must exist on GreenMail before the move, because newMailNotification
        // names it as the account's spam folder.
        server.greenMail.managers.imapHostManager.createMailbox(server.greenMail.userManager.getUser(server.user), "Spam")
        val spam = actionIntent(newMailNotification(), R.string.spam)
        Robolectric.buildActivity(NotificationActionReportSpamActivity::class.java, spam).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The move happens after the dialog's confirm click. It is awaited through the folder's
        // message count, and the inbox must then be empty.
        val folder = server.greenMail.managers.imapHostManager.getFolder(server.greenMail.userManager.getUser(server.user), "Spam")
        waitFor("the mail in Spam") { folder.messageCount == 1 }
        assertEquals(0, serverInbox().messageCount)
    }

    @Test
    fun replyOpensTheReplyToThatMail() {
        val reply = actionIntent(newMailNotification(), R.string.reply)
        val screen = Robolectric.buildActivity(NotificationActionReplyActivity::class.java, reply).setup().get()
        // The reply screen comes prefilled: the subject gets "Re: " before the original, and To
        // holds only the original sender.
        assertEquals("Re: Hello", screen.findViewById<EditText>(R.id.edt_subject_mail).text.toString())
        assertEquals(listOf("alice@example.com"), screen.findViewById<InputMoreMailsView>(R.id.input_to_mails).recipients.map { it.email })
    }

    @Test
    fun anEarlierNotificationKeepsItsOwnMailAfterALaterOne() {
        val first = newMailNotification()
        server.deliver("bob@example.com", "Later", "Dinner?")
        Thread.sleep(1_100) // the open inbox asks the server for new mail at most once a second
        // Its result goes unchecked, since only the second notification matters here.
        runWorker(EmailWork::class.java)
        waitFor("the second notification") { notifications.size.takeIf { it == 2 } }
        // Both actions of the first notification must still carry the first mail after the second
        // one is posted, so the later notification did not overwrite the earlier one's extras.
        val mails = listOf(actionIntent(first, R.string.reply).getParcelableExtra<Email>("PASS_EMAIL_ID_IN_REALM"),
            actionIntent(first, R.string.read).getParcelableExtra<Email>("BUNDLE_KEY_EMAIL"))
        assertEquals(listOf("Hello", "Hello"), mails.map { it!!.subject })
        // The content intent names the same mail id as the mail in the Reply action.
        assertEquals(mails[0]!!.emailId, shadowOf(first.contentIntent).savedIntent.getStringExtra("BUNDLE_KEY_LIST_EMAIL_IDS_TO_SHOW_DETAIL"))
    }

    @Test
    fun withNotificationsOffNoneIsPostedAndTheMailCountsAsNotified() {
        EmailSharedPreference.enableNotifyNewMail = false
        server.deliver("alice@example.com", "Hello", "Lunch at noon?")
        signIn()
        runWorker(EmailWork::class.java)
        assertTrue(notifications.isEmpty())
        // switched on again, the same mail is not notified late
        EmailSharedPreference.enableNotifyNewMail = true
        runWorker(EmailWork::class.java)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun theReminderShowsTheSignInNotificationOnlyWithoutAnAccount() {
        // The notification permission is granted first. Without an account, the reminder posts one
        // notification on "channel-login".
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runWorker(ReminderWorker::class.java)
        assertEquals("channel-login", notifications.single().channelId)
        // cancelAll clears that notification, so the empty list after the second run shows nothing
        // was posted once an account exists.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        signIn()
        runWorker(ReminderWorker::class.java)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun theBootBroadcastStartsTheMailService() {
        // Idling the looper delivers ACTION_BOOT_COMPLETED to the manifest's receivers. The next
        // started service must then be EmailService.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(EmailService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test
    fun theAfterCallBroadcastHandsTheMailCardToCalldorado() {
        // The library's test hook is reset, so the view checked below can only come from this
        // broadcast.
        Calldorado.resetForTesting()
        app.sendBroadcast(Intent("android.intent.action.PHONE_STATE"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Calldorado.getAftercallCustomViewForTesting() is AfterCallCustomView)
    }

    @Test
    fun anUncaughtExceptionLeavesTheCrashLogTheFeedbackScreenSends() {
        // The exception is thrown on its own thread, and join waits until it has ended, so
        // uncaught-exception handling is over before the feedback screen opens.
        Thread { throw IllegalStateException("boom in the background") }.apply { start(); join() }
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The box is ticked and the looper idled before submit, so the sent intent carries the
        // log.
        screen.findViewById<CheckBox>(R.id.cbTroubleshooting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<android.view.View>(R.id.btn_submit).performClick()
        // Submit starts a chooser whose EXTRA_INTENT is the send intent. That intent's
        // EXTRA_STREAM Uri is read back through the ContentResolver.
        val send = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val log = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val text = app.contentResolver.openInputStream(log)!!.bufferedReader().readText()
        // The log must begin with the exception's class and message, as Throwable.toString prints
        // them.
        assertTrue(text, text.startsWith("java.lang.IllegalStateException: boom in the background"))
    }
}
