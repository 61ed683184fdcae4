/*
 * Runs the home screen against a GreenMail server started fresh for each test, with no saved
 * accounts or mails left from earlier tests. Each test first writes mails straight into the
 * server's mailboxes with deliver, then signs in through the app's own sign-in and opens
 * MainMailActivity. Loading happens off the main thread, so checks go through await. await keeps
 * running the main looper until the adapter's subjects, or a mailbox's contents read back from the
 * server, match what the test expects. Selection actions are started by long-clicking rows and
 * then calling the fragment's onActionEvent directly.
 */
package com.dorrora.quicklogin.emailonline.ui.main

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper
import com.dorrora.quicklogin.emailonline.testing.TestMailServer
import com.dorrora.quicklogin.emailonline.ui.main.adapter.MailAdapter
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEvent
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.SignInActivity
import com.icegreen.greenmail.util.GreenMailUtil
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.mail.Flags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/**
 * The home screen against GreenMail, with an account stored as the sign-in screens store it: the
 * inbox list, refresh and next page, the drawer's folders and accounts, the filter, the selection
 * actions (through the list's action-mode listener), search and log out. GreenMail lists no
 * special-use attributes, so where a server would mark its Trash the test names it on the account.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MainMailActivityTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so every test gets its own server
     * object and user.
     */
    private val server = TestMailServer()
    /**
     * The host manager reads and creates mailboxes directly on the server, so tests can set up and
     * inspect mail without going through SMTP or the app.
     */
    private val imap get() = server.greenMail.managers.imapHostManager

    /**
     * The server is started before anything can sign in.
     */
    @Before fun setUp() {
        server.start()
        // Room does not allow clearAllTables on the main thread, so it runs on a worker. join()
        // makes sure the tables are empty before the activity reads accounts or cached mails.
        Thread { RoomDbHelper.getInstance().database.clearAllTables() }.apply { start(); join() }
    }

    /**
     * Stopping the server after each test frees its ports for the next test's fresh server.
     */
    @After fun tearDown() { server.stop() }

    //region helpers
    private fun folder(name: String, user: String = server.user) = server.greenMail.userManager.getUser(user).let {
        // Returns the mailbox, creating it if the server lacks it. Calling folder("Trash") with
        // nothing else is how a test makes a folder exist before sign-in.
        if (name == "INBOX") imap.getInbox(it) else imap.getFolder(it, name) ?: imap.createMailbox(it, name)
    }

    /**
     * Appends a text mail directly to [to] of [user]. Its sent date is set in the past, so list
     * order follows minutesAgo. For example, "Older" at 10 and "Newer" at 5 are listed Newer,
     * Older.
     */
    private fun deliver(subject: String, minutesAgo: Int, from: String = "alice@example.com",
                        to: String = "INBOX", seen: Boolean = false, user: String = server.user) {
        val message = GreenMailUtil.createTextEmail(user, from, subject, "about $subject", server.greenMail.smtps.serverSetup)
        // The Long literal keeps the product from overflowing Int. For example, 10 minutes becomes
        // 600_000 ms before it is subtracted.
        message.sentDate = Date(System.currentTimeMillis() - minutesAgo * 60_000L)
        message.saveChanges()
        // Unseen mails get an empty flag set. The server's internal date is set to the sent date
        // too.
        folder(to, user).appendMessage(message, if (seen) Flags(Flags.Flag.SEEN) else Flags(), message.sentDate)
    }

    /**
     * Subjects are sorted alphabetically, so comparisons ignore server order. A mailbox holding
     * Keep, Drop 2 and Drop 1 reads ["Drop 1", "Drop 2", "Keep"].
     */
    private fun onServer(name: String) = folder(name).messages.map { it.mimeMessage.subject }.sorted()

    private fun signIn(account: Account = server.account(), trash: String? = null) {
        // blockingFirst throws if sign-in fails or takes longer than 30 s, which fails the test
        // right away. The account it returns, with what sign-in filled in, is the one saved.
        val signedIn = JavaMailHelper.getInstance().signIn(account).timeout(30, TimeUnit.SECONDS).blockingFirst()
        // This is set after sign-in, so it replaces whatever sign-in found. It stays null unless a
        // test passes a name.
        signedIn.folderNameTrash = trash
        AccountManager.setCurrentAccount(signedIn)
    }

    /**
     * setup() takes the activity through create, start and resume, so the first page load begins
     * here.
     */
    private fun open(): MainMailActivity = Robolectric.buildActivity(MainMailActivity::class.java).setup().get()

    /**
     * The fragment is looked up fresh on each call, so a check inside await sees whatever fragment
     * the container holds at that moment. The cast fails if it is not a MailFragment.
     */
    private fun list(a: MainMailActivity) = a.supportFragmentManager.findFragmentById(R.id.frm_container) as MailFragment

    /**
     * Subjects come out in adapter order, which is the order on screen.
     */
    private fun shown(f: MailFragment) = (f.recyclerView.adapter as MailAdapter).emails.map { it.subject }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Polls (main looper idled) until [actual] gives [expected], then asserts it. */
    private fun <T> await(expected: T, actual: () -> T) {
        val end = System.currentTimeMillis() + 20_000
        // Sleeping 50 ms lets worker threads make progress between looper runs. After 20 s the
        // loop gives up and the assertEquals below reports the last value.
        while (actual() != expected && System.currentTimeMillis() < end) { idle(); Thread.sleep(50) }
        assertEquals(expected, actual())
    }

    /**
     * Lazy depth-first walk of the view and all its descendants, so first {} stops at the earliest
     * match.
     */
    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    private fun row(f: MailFragment, subject: String) {
        // indexOf gives -1 for a subject that is not shown, which makes the lookup below fail.
        val position = shown(f).indexOf(subject)
        // RecyclerView only binds holders near the viewport, so it scrolls first. Without that,
        // findViewHolderForAdapterPosition returns null and !! throws.
        f.recyclerView.scrollToPosition(position); idle()
        // A long-click on a row's content starts or extends the selection. The tests that select
        // call this once per mail.
        f.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.layoutContent).performLongClick()
        idle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
    }
    //endregion

    @Test
    fun theInboxListsTheServersMailsNewestFirstAndRefreshBringsANewOne() {
        deliver("Older", 10); deliver("Newer", 5)
        signIn()
        val a = open()
        await(listOf("Newer", "Older")) { shown(list(a)) }
        deliver("Newest", 1)
        Thread.sleep(1100) // JavaMail asks an open folder for new mail at most once a second
        list(a).onRefreshAction()
        await(listOf("Newest", "Newer", "Older")) { shown(list(a)) }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // Mail 01 is dated 99 minutes ago and Mail 20 80 minutes ago, so Mail 20 is newest and
        // listed first.
        for (i in 1..20) deliver("Mail %02d".format(i), 100 - i)
        signIn()
        val a = open()
        // The test expects a first page of 15 of the 20 mails.
        await(15) { shown(list(a)).size }
        // Scrolling to the last loaded row, index 14, is what brings in the remaining five.
        list(a).recyclerView.scrollToPosition(14)
        await((20 downTo 1).map { "Mail %02d".format(it) }) { shown(list(a)) }
    }

    @Test
    fun choosingAFolderInTheDrawerListsItsMails() {
        deliver("In inbox", 5); deliver("Sent report", 3, to = "Sent")
        signIn()
        val a = open()
        await(listOf("In inbox")) { shown(list(a)) }
        // Drawer entries carry their EmailFolder as the view tag, so the Sent entry is found by
        // apiName rather than by label.
        a.navigationView.all().first { (it.tag as? EmailFolder)?.apiName == "Sent" }.performClick()
        await(listOf("Sent report")) { shown(list(a)) }
    }

    @Test
    fun theUnreadFilterShowsOnlyUnreadMails() {
        // The unread mail is newer by one minute, so it heads the unfiltered list.
        deliver("Read one", 5, seen = true); deliver("Unread one", 4)
        signIn()
        val a = open()
        await(listOf("Unread one", "Read one")) { shown(list(a)) }
        a.toolBar.findViewById<View>(R.id.tv_title).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener directly with the second item, which this test treats as the
        // unread filter.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(1))
        await(listOf("Unread one")) { shown(list(a)) }
    }

    @Test
    fun deletingTwoSelectedMailsAsksFirstThenMovesThemToTheServersTrash() {
        // The Trash mailbox must exist on the server before sign-in.
        folder("Trash")
        deliver("Keep", 3); deliver("Drop 1", 2); deliver("Drop 2", 1)
        signIn(trash = "Trash")
        val a = open()
        await(listOf("Drop 2", "Drop 1", "Keep")) { shown(list(a)) }
        row(list(a), "Drop 1"); row(list(a), "Drop 2")
        // Two rows are selected at this point.
        list(a).onActionEvent(ActionEvent.DELETE)
        idle()
        // Nothing has moved yet: delete waits for the confirmation dialog.
        assertEquals(listOf("Drop 1", "Drop 2", "Keep"), onServer("INBOX"))
        confirm()
        await(listOf("Keep")) { onServer("INBOX") }
        await(listOf("Drop 1", "Drop 2")) { onServer("Trash") }
        await(listOf("Keep")) { shown(list(a)) }
    }

    @Test
    fun movingASelectedMailPutsItInTheChosenFolder() {
        folder("Work")
        deliver("Stay", 2); deliver("To work", 1)
        signIn()
        val a = open()
        // Only the count is awaited, because row() below finds the mail by subject whatever the
        // order.
        await(2) { shown(list(a)).size }
        row(list(a), "To work")
        list(a).onActionEvent(ActionEvent.MOVE)
        idle()
        val picker = a.supportFragmentManager.findFragmentByTag("FolderSelectorDialog") as DialogFragment
        // The folder picker, like the drawer, tags each entry with its EmailFolder.
        picker.dialog!!.window!!.decorView.all().first { (it.tag as? EmailFolder)?.apiName == "Work" }.performClick()
        await(listOf("To work")) { onServer("Work") }
        await(listOf("Stay")) { onServer("INBOX") }
    }

    @Test
    fun markingASelectedMailReadSetsSeenOnTheServer() {
        deliver("Unread", 1)
        signIn()
        val a = open()
        await(listOf("Unread")) { shown(list(a)) }
        row(list(a), "Unread")
        list(a).onActionEvent(ActionEvent.READ)
        // single() also fails if the inbox holds anything other than this one mail.
        await(true) { folder("INBOX").messages.single().isSet(Flags.Flag.SEEN) }
        // The adapter's own item must be marked read too, not only the server's flag.
        assertEquals(false, (list(a).recyclerView.adapter as MailAdapter).emails.single().isUnRead)
    }

    @Test
    fun searchingBySenderFindsTheSendersMailsOnTheServerAndAnEmptySearchChangesNothing() {
        deliver("From Bob", 5, from = "bob@example.com")
        signIn()
        val a = open()
        await(listOf("From Bob")) { shown(list(a)) }
        // arrives after the inbox was read, so only the server search can find it
        deliver("From Alice", 1, from = "alice@example.com")
        a.toolBar.findViewById<View>(R.id.tvSearchEmail).performClick()
        idle()
        val search = a.supportFragmentManager.findFragmentByTag("SearchFragment") as SearchFragment
        // Pressing go with an empty query only shows a toast and lists nothing.
        search.searchView.findViewById<View>(R.id.btnSearchGo).performClick()
        idle()
        assertEquals(a.getString(R.string.lbl_plz_input_text_to_search), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), shown(search))
        // This switches the search to match senders before the query is typed.
        search.searchView.findViewById<View>(R.id.rbSearchFrom).performClick()
        search.searchView.setText("alice@example.com")
        search.searchView.findViewById<View>(R.id.btnSearchGo).performClick()
        await(listOf("From Alice")) { shown(search) }
    }

    @Test
    fun aSearchInAnotherChosenFolderListsThatFoldersMatches() {
        deliver("Budget in inbox", 5)
        deliver("Budget at work", 5, to = "Work")
        signIn()
        val a = open()
        await(listOf("Budget in inbox")) { shown(list(a)) }
        a.toolBar.findViewById<View>(R.id.tvSearchEmail).performClick()
        idle()
        val search = a.supportFragmentManager.findFragmentByTag("SearchFragment") as SearchFragment
        search.searchView.findViewById<View>(R.id.btnSearchOptions).performClick()
        // The folder choice sits behind the options toggle, so both taps are needed before the
        // picker fragment exists.
        search.searchView.findViewById<View>(R.id.tvSearchFolder).performClick()
        val picker = a.supportFragmentManager.findFragmentByTag("SearchFolderSelector") as DialogFragment
        // The picker shows folder names as TextView text, so Work is found by its label.
        picker.requireView().all().first { it is TextView && it.text == "Work" }.performClick()
        idle()
        search.searchView.setText("Budget")
        search.searchView.findViewById<View>(R.id.btnSearchGo).performClick()
        await(listOf("Budget at work")) { shown(search) }
    }

    /** A home screen on the tester's inbox, with a second account of the same server signed in before. */
    private fun homeWithASecondAccount(second: String): MainMailActivity {
        // Creates the second user with the tester's password, so both sign in with the same
        // credentials.
        server.greenMail.setUser(second, second, server.password)
        deliver("For second", 1, user = second)
        deliver("For tester", 1)
        // The second account signs in first and the tester last, so the tester is the current
        // account when the home screen opens.
        signIn(server.account().apply { accountEmail = second; imapUserName = second; smtpUserName = second })
        signIn()
        val a = open()
        await(listOf("For tester")) { shown(list(a)) }
        return a
    }

    @Test
    fun switchingToASecondAccountInTheDrawerListsItsInbox() {
        val second = "second@localhost"
        val a = homeWithASecondAccount(second)
        // The first RecyclerView inside the drawer is the list of accounts.
        val accounts = a.navigationView.all().filterIsInstance<RecyclerView>().first()
        await(2) { accounts.adapter!!.itemCount }
        idle()
        // children holds only bound rows. Two accounts fit, so both are present after the await.
        accounts.children.first { it.findViewById<TextView>(R.id.tv_account_email).text == second }.performClick()
        await(listOf("For second")) { shown(list(a)) }
        assertEquals(second, AccountManager.getCurrentAccountEmail())
    }

    private fun MainMailActivity.pickInTheAccountsDialog(account: String) {
        toolBar.findViewById<View>(R.id.btnToolbarAction).performClick()
        // The dialog is added asynchronously, so its fragment is polled for.
        await(true) { supportFragmentManager.findFragmentByTag("AllAccountDialog") != null }
        val dialog = supportFragmentManager.findFragmentByTag("AllAccountDialog") as DialogFragment
        // Waits for both account cards before choosing one by the email shown inside it.
        await(2) { dialog.requireView().all().count { it.id == R.id.cvContainer } }
        dialog.requireView().all().first { it.id == R.id.cvContainer && it.all().any { t -> t is TextView && t.text == account } }.performClick()
    }

    @Test
    fun switchingInTheAccountsDialogListsTheSecondInboxWithOneSignInAndNoCrash() {
        val second = "second@localhost"
        val a = homeWithASecondAccount(second)
        a.pickInTheAccountsDialog(second)
        await(listOf("For second")) { shown(list(a)) }
        // a sign-in cut short by a second one fails after its 10 s close timeout, unhandled
        val end = System.currentTimeMillis() + 12_000
        // Keeps the looper running past the 10 s timeout mentioned above, so a failure that
        // arrives late still has time to show.
        while (System.currentTimeMillis() < end) { idle(); Thread.sleep(100) }
        // The test takes a crash_log.txt in the files directory as the sign that the app crashed.
        assertFalse(File(a.filesDir, "crash_log.txt").exists())
        assertEquals(listOf("For second"), shown(list(a)))
    }

    @Test
    fun anAccountWhoseSignInFailsInTheAccountsDialogStillOpensWithoutACrash() {
        val second = "second@localhost"
        val a = homeWithASecondAccount(second)
        // Changing the password on the server makes the second account's sign-in fail.
        server.greenMail.managers.userManager.getUserByEmail(second).password = "changed"
        a.pickInTheAccountsDialog(second)
        // The toolbar must still switch to the chosen email even though its sign-in failed.
        await(true) { a.toolBar.all().any { it is TextView && it.text == second } }
        assertFalse(File(a.filesDir, "crash_log.txt").exists())
    }

    @Test
    fun removingTheOnlyAccountLogsOutToSignIn() {
        signIn()
        val a = open()
        a.toolBar.findViewById<View>(R.id.btnToolbarAction).performClick()
        await(true) { a.supportFragmentManager.findFragmentByTag("AllAccountDialog") != null }
        val dialog = a.supportFragmentManager.findFragmentByTag("AllAccountDialog") as DialogFragment
        // The first remove button found is for the only account.
        dialog.dialog!!.window!!.decorView.all().first { it.id == R.id.btnRemove }.performClick()
        idle()
        confirm()
        // peek leaves the intent queued, so await can read it on every poll.
        await(SignInActivity::class.java.name) { shadowOf(a).peekNextStartedActivity()?.component?.className }
        // After the last account is removed, the current email is empty.
        assertEquals("", AccountManager.getCurrentAccountEmail())
    }
}
