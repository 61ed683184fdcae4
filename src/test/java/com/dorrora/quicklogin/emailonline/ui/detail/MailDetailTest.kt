/*
 * Exercises the mail detail pager through Robolectric against a local GreenMail server, and checks
 * each action by GreenMail's folders and flags, not only by the app's views. setUp starts the
 * server and creates Trash, Junk and Work mailboxes. signInAndSync then signs in, points the
 * account at those folders and syncs one folder into Room, and openDetail builds the pager from
 * the synced mails. pageShowing waits until a page's web view has loaded the expected body before
 * a test acts on it. Every pager built is kept in screens and destroyed in tearDown before the
 * server stops.
 */
package com.dorrora.quicklogin.emailonline.ui.detail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper
import com.dorrora.quicklogin.emailonline.helpers.FileUtils
import com.dorrora.quicklogin.emailonline.helpers.Utils
import com.dorrora.quicklogin.emailonline.ui.compose.ForwardActivity
import com.dorrora.quicklogin.emailonline.ui.detail.attachment.DownloadAttachmentActivity
import com.dorrora.quicklogin.emailonline.ui.detail.contact.DetailContactActivity
import com.dorrora.quicklogin.emailonline.ui.detail.contact.search.SearchMailOfAccountActivity
import com.dorrora.quicklogin.emailonline.ui.detail.view.fragment.MailDetailFragment
import com.dorrora.quicklogin.emailonline.ui.main.MainModel
import com.dorrora.quicklogin.emailonline.ui.main.adapter.MailAdapter
import com.dorrora.quicklogin.emailonline.testing.TestMailServer
import com.dorrora.quicklogin.emailonline.testing.waitFor
import com.icegreen.greenmail.util.GreenMailUtil
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.activation.DataHandler
import javax.mail.Flags
import javax.mail.Message
import javax.mail.Multipart
import javax.mail.Part
import javax.mail.Session
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import javax.mail.util.ByteArrayDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * Reading a mail against GreenMail: the detail pager opened as the mail list opens it, its
 * toolbar and menu actions as they land on the server, an attachment download, and the sender
 * card with its search.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MailDetailTest {
    /**
     * One server per test instance, started in setUp and stopped in tearDown.
     */
    private val server = TestMailServer()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so it resolves the account's GreenMail user only after setUp has started the
     * server.
     */
    private val gmUser get() = server.greenMail.userManager.getUser(server.user)

    @Before fun setUp() {
        server.start()
        // Trash and Junk serve the delete and spam tests, and Work serves the move test.
        listOf("Trash", "Junk", "Work").forEach { server.greenMail.managers.imapHostManager.createMailbox(gmUser, it) }
    }

    /** The detail screens a test opened; closed after it, so their pages stop watching the shared database. */
    private val screens = mutableListOf<ActivityController<MailDetailActivity>>()

    @After fun tearDown() {
        // The pagers are destroyed before the server stops.
        screens.forEach { it.destroy() }
        server.stop()
    }

    private fun serverMails(folder: String) =
        server.greenMail.managers.imapHostManager.getFolder(gmUser, folder).messages

    /**
     * Signs in and stores the account as the sign-in screen does, then syncs [folder] into the
     * app's database as the mail list does. GreenMail 1.6 lists folders without SPECIAL-USE
     * attributes, so the account gets the trash and spam folders a server sending \Trash and \Junk
     * would give it.
     */
    private fun signInAndSync(folder: String = "INBOX"): List<Email> {
        val account = JavaMailHelper.getInstance().signIn(server.account()).timeout(30, TimeUnit.SECONDS).blockingFirst()
        account.folderNameTrash = "Trash"
        account.folderNameSpam = "Junk"
        // first() throws if the mailbox created in setUp was not listed at sign-in; the types are
        // set on the folder entries as well as on the account's fields.
        account.listAnotherFolder.first { it.apiName == "Trash" }.folderType = 5
        account.listAnotherFolder.first { it.apiName == "Junk" }.folderType = 3
        AccountManager.setCurrentAccount(account)
        // Syncs the first page (offset 0) of the folder, blocking for up to 30 s.
        val emails = MainModel.getSyncEmails(folder, 0, account).timeout(30, TimeUnit.SECONDS).blockingFirst()
        MainModel.saveSenderContacts(folder, emails, true)
        // Sender contacts are saved along with the mails; the wait ends only when every synced
        // mail is stored in Room under that folder.
        waitFor("mails in the database") { emails.all { isStored(it.emailId, folder) } }
        return emails
    }

    // Room refuses queries on the main thread, where the test runs
    private fun isStored(emailId: String, folder: String): Boolean = Single.fromCallable {
        // Blocks the test thread on a query run on the io scheduler, and gives whether the row
        // exists.
        RoomDbHelper.getInstance().database.emailDao().getEmailById(emailId, folder) != null
    }.subscribeOn(Schedulers.io()).blockingGet()

    /** Opens the detail pager with the extras MailFragment.openMailDetail gives it. */
    private fun openDetail(emails: List<Email>, position: Int, folder: String = "INBOX"): MailDetailActivity {
        // The position picks the page shown first; the folder type is read from AccountManager,
        // which signInAndSync has just set up.
        val intent = Intent(context, MailDetailActivity::class.java)
            .putExtra("BUNDLE_KEY_LIST_EMAIL_IDS_TO_SHOW_DETAIL", Utils.joinEmailIds(emails))
            .putExtra("BUNDLE_KEY_POSITION_OF_EMAIL_TO_SHOW_DETAIL", position)
            .putExtra("BUNDLE_KEY_FOLDER_API_NAME", folder)
            .putExtra("BUNDLE_KEY_FOLDER_TYPE", AccountManager.getFolderType(folder))
        // Added to screens before setup, so the controller is destroyed even if setup or the test
        // fails later.
        return Robolectric.buildActivity(MailDetailActivity::class.java, intent).also { screens += it }.setup().get()
    }

    /** The page at [position] once it shows a body containing [body]. */
    private fun MailDetailActivity.pageShowing(position: Int, body: String): MailDetailFragment {
        var page: MailDetailFragment? = null
        // Finds the page again each round, since the pager may create or replace it; a page counts
        // only once the last data its web view loaded contains the body.
        waitFor("page $position shows \"$body\"") {
            page = supportFragmentManager.fragments.filterIsInstance<MailDetailFragment>()
                .firstOrNull { it.requireArguments().getInt("BUNDLE_KEY_POSITION") == position }
            page?.wvContentMail?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains(body) } == true
        }
        return page!!
    }

    /**
     * Reads the server side, so it proves the \Seen flag reached GreenMail and not only the local
     * row.
     */
    private fun isSeen(folder: String, subject: String) =
        serverMails(folder).any { it.mimeMessage.subject == subject && it.flags.contains(Flags.Flag.SEEN) }

    /**
     * Depth-first search of the view tree, checking the node itself first; returns the first
     * match, or null when nothing matches.
     */
    private fun View.find(predicate: (View) -> Boolean): View? = when {
        predicate(this) -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(predicate) }.firstOrNull()
        else -> null
    }

    /** Taps "more" and the item [itemId] in the popup list it opens (an appcompat PopupMenu). */
    private fun MailDetailActivity.chooseFromMore(itemId: Int) {
        findViewById<View>(R.id.ivMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The popup is a window of its own, outside the activity's views, so the windows are read
        // from WindowManagerGlobal's private list and the last one is taken as the popup.
        val windows: List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")
        val list = windows.last().find { it is ListView } as ListView
        // The row is found by each adapter item's menu id, so the menu's order does not matter; a
        // null view is passed for the click.
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == itemId }, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun confirm() {
        // Idles first so the confirm dialog has been shown, then presses its positive button.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Pops the most recent started intent; it throws if nothing was started.
     */
    private fun Activity.nextStarted(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun openingAMailShowsItsSenderSubjectAndBodyFromTheServerAndMarksItRead() {
        server.deliver("alice@example.com", "Lunch", "See you at noon")
        // The only mail is synced and opened at position 0.
        val page = openDetail(signInAndSync(), 0).pageShowing(0, "See you at noon")
        assertEquals("Lunch", page.tvSubject.text.toString())
        assertTrue(page.tvFromMail.text.contains("alice@example.com"))
        // Opening the mail by itself must set \Seen on the server, with no tap.
        waitFor("\\Seen on the server") { isSeen("INBOX", "Lunch") }
    }

    @Test
    fun swipingShowsTheNextMailAndMarksItRead() {
        val bodies = mapOf("First" to "one body", "Second" to "two body")
        bodies.forEach { (subject, body) -> server.deliver("alice@example.com", subject, body) }
        val emails = signInAndSync()
        val detail = openDetail(emails, 0)
        // Sync order is not assumed, so each page's expected body is looked up by its subject.
        detail.pageShowing(0, bodies.getValue(emails[0].subject))
        // Moving the pager's current item plays the swipe.
        detail.viewPager.currentItem = 1
        val next = emails[1]
        assertEquals(next.subject, detail.pageShowing(1, bodies.getValue(next.subject)).tvSubject.text.toString())
        waitFor("next mail \\Seen") { isSeen("INBOX", next.subject) }
    }

    @Test
    fun deleteMovesTheMailToTheServersTrash() {
        server.deliver("alice@example.com", "Old news", "bin me")
        val detail = openDetail(signInAndSync(), 0)
        detail.pageShowing(0, "bin me")
        detail.findViewById<View>(R.id.ivDelete).performClick()
        confirm()
        // A move is checked on both sides: one mail in Trash and none left in the inbox.
        waitFor("mail in Trash") { serverMails("Trash").size == 1 && serverMails("INBOX").isEmpty() }
        // the page lets go of the moved row: no "could not open" message closes the screen
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertNotEquals(context.getString(R.string.have_error_when_open_email), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteInTheTrashRemovesTheMailFromTheServer() {
        // Stored straight into Trash, so the mail never passes through the inbox.
        server.greenMail.managers.imapHostManager.getFolder(gmUser, "Trash")
            .store(GreenMailUtil.createTextEmail(server.user, "alice@example.com", "Binned", "gone for good", server.greenMail.smtps.serverSetup))
        // The trash itself is synced and opened, so a delete there has to remove the mail from the
        // server.
        val detail = openDetail(signInAndSync("Trash"), 0, "Trash")
        detail.pageShowing(0, "gone for good")
        detail.findViewById<View>(R.id.ivDelete).performClick()
        confirm()
        waitFor("Trash emptied") { serverMails("Trash").isEmpty() }
    }

    @Test
    fun moveToAFolderMovesTheMailOnTheServer() {
        server.deliver("alice@example.com", "Project", "file me")
        val detail = openDetail(signInAndSync(), 0)
        detail.pageShowing(0, "file me")
        detail.chooseFromMore(R.id.ivMove)
        // The picker shows folders as buttons labelled with their names, and Work is chosen by its
        // label.
        val picker = detail.supportFragmentManager.findFragmentByTag("FolderSelectorDialog") as DialogFragment
        picker.requireView().find { it is Button && it.text == "Work" }!!.performClick()
        waitFor("mail in Work") { serverMails("Work").size == 1 && serverMails("INBOX").isEmpty() }
    }

    @Test
    fun spamMovesTheMailToJunkAndNotSpamBringsItBackToTheInbox() {
        server.deliver("spammer@example.com", "Win big", "click here")
        val emails = signInAndSync()
        val detail = openDetail(emails, 0)
        detail.pageShowing(0, "click here")
        detail.chooseFromMore(R.id.ivSpam)
        // In the inbox, spam asks for confirmation first.
        confirm()
        waitFor("mail in Junk") { serverMails("Junk").size == 1 && serverMails("INBOX").isEmpty() }

        // The Junk pager is opened with the list synced from the inbox.
        val fromSpam = openDetail(emails, 0, "Junk")
        fromSpam.pageShowing(0, "click here")
        fromSpam.chooseFromMore(R.id.ivSpam)
        // From Junk, the same item moves the mail back; no confirmation is pressed here.
        waitFor("mail back in INBOX") { serverMails("INBOX").size == 1 && serverMails("Junk").isEmpty() }
    }

    @Test
    fun forwardOpensItsDeclaredScreenAndSendsFwdWithTheOriginalAttachment() {
        deliverWithAttachment("plan.txt", "file body".toByteArray())
        val detail = openDetail(signInAndSync(), 0)
        detail.pageShowing(0, "see attached")
        // Makes starting any screen the manifest does not declare fail, so the forward screen must
        // be declared.
        shadowOf(context).checkActivities(true)
        detail.findViewById<View>(R.id.fab_forward).performClick()
        val forward = Robolectric.buildActivity(ForwardActivity::class.java, detail.nextStarted()).setup().get()
        // The forward screen loads the original mail in the background; the subject gaining its
        // Fwd prefix marks it loaded.
        waitFor("the mail in the forward") { forward.findViewById<EditText>(R.id.edt_subject_mail).text.startsWith("Fwd") }
        forward.findViewById<View>(R.id.input_to_mails).findViewById<EditText>(R.id.edt_input_mail).setText("bob@example.com,")
        shadowOf(forward).clickMenuItem(R.id.action_send)
        // GreenMail keeps every message it received, so the forward is picked out by its subject.
        val sent = { server.greenMail.receivedMessages.firstOrNull { it.subject == "Fwd: Report" } }
        waitFor("the forward at bob") { sent() != null }
        val parts = sent()!!.content as Multipart
        // The original attachment must reach the recipient with its name and bytes.
        assertEquals("file body", (0 until parts.count).map { parts.getBodyPart(it) }.single { it.fileName == "plan.txt" }.content)
    }

    @Test
    fun theFlagIconFlagsTheMailOnTheServer() {
        server.deliver("alice@example.com", "Important", "flag me")
        val page = openDetail(signInAndSync(), 0).pageShowing(0, "flag me")
        page.imgFlagged.performClick()
        waitFor("\\Flagged on the server") { serverMails("INBOX").single().flags.contains(Flags.Flag.FLAGGED) }
        // The page's own mail must show as flagged before the second tap, so that tap clears the
        // flag.
        waitFor("the page's mail flagged") { page.detailViewModel.emailMediator.value?.isFlagged == true }
        page.imgFlagged.performClick()
        waitFor("\\Flagged off the server") { !serverMails("INBOX").single().flags.contains(Flags.Flag.FLAGGED) }
    }

    /** A mail from carol with one attachment [name] holding [bytes], delivered to the inbox. */
    private fun deliverWithAttachment(name: String, bytes: ByteArray) = gmUser.deliver(MimeMessage(null as Session?).apply {
        // The null session is enough for a message built in memory; the content is a text part
        // followed by the attachment.
        setFrom("carol@example.com")
        setRecipients(Message.RecipientType.TO, server.user)
        subject = "Report"
        setContent(MimeMultipart().apply {
            addBodyPart(MimeBodyPart().apply { setText("see attached") })
            addBodyPart(MimeBodyPart().apply {
                // The bytes are wrapped as an octet-stream data source, with attachment
                // disposition and the given file name.
                dataHandler = DataHandler(ByteArrayDataSource(bytes, "application/octet-stream"))
                fileName = name
                disposition = Part.ATTACHMENT
            })
        })
        saveChanges()
    })

    /** Taps the first attachment chip of the shown mail and opens the screen it starts. */
    private fun MailDetailActivity.openFirstAttachment(): DownloadAttachmentActivity {
        val chips = pageShowing(0, "see attached").rvAttachFiles
        // Chip views only exist after layout, so the first holder is waited for.
        waitFor("attachment chip") { chips.findViewHolderForAdapterPosition(0) != null }
        // The chip's click target has the id btnDelete; clicking it starts the download screen.
        chips.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDelete).performClick()
        return Robolectric.buildActivity(DownloadAttachmentActivity::class.java, nextStarted()).setup().get()
    }

    @Test
    fun anAttachmentIsDownloadedToTheAppsStorageWithItsNameAndBytes() {
        val bytes = "quarterly numbers 1,2,3".toByteArray()
        deliverWithAttachment("report.txt", bytes)
        openDetail(signInAndSync(), 0).openFirstAttachment()
        // Files are matched by the end of their name, since the saved name has a prefix before an
        // underscore.
        val saved = { File(FileUtils.getDownloadFolder()).listFiles()!!.singleOrNull { it.name.endsWith("_report.txt") } }
        // Matching sizes mark the download as finished, not just begun.
        waitFor("file downloaded") { saved()?.length() == bytes.size.toLong() }
        assertEquals(String(bytes), saved()!!.readText())
    }

    @Test
    fun anAttachmentGoneFromTheServerEndsInAFailureWithRetry() {
        deliverWithAttachment("gone.txt", "x".toByteArray())
        val detail = openDetail(signInAndSync(), 0)
        detail.pageShowing(0, "see attached")
        // Deleted on the server after the page has loaded, so the download finds no message.
        server.greenMail.managers.imapHostManager.getFolder(gmUser, "INBOX").deleteAllMessages()
        val download = detail.openFirstAttachment()
        waitFor("retry offered") { download.findViewById<View>(R.id.btnRetry).visibility == View.VISIBLE }
        assertEquals(download.getString(R.string.lbl_download_attachment_failed),
            download.findViewById<TextView>(R.id.tvStatus).text.toString())
    }

    @Test
    fun theSenderCardShowsTheAddressAndItsSearchListsTheSendersMails() {
        server.deliver("alice@example.com", "From Alice 1", "a1")
        server.deliver("bob@example.com", "From Bob", "b1")
        server.deliver("alice@example.com", "From Alice 2", "a2")
        val emails = signInAndSync()
        // The position is looked up because sync order is not assumed.
        val detail = openDetail(emails, emails.indexOfFirst { it.subject == "From Alice 1" })
        detail.pageShowing(emails.indexOfFirst { it.subject == "From Alice 1" }, "a1").tvFromMail.performClick()

        val card = Robolectric.buildActivity(DetailContactActivity::class.java, detail.nextStarted()).setup().get()
        assertEquals("alice@example.com", card.findViewById<TextView>(R.id.tvAddressMail).text.toString())
        // The card's search starts the search screen, built next from that intent.
        card.findViewById<View>(R.id.tvSearchEmail).performClick()

        val search = Robolectric.buildActivity(SearchMailOfAccountActivity::class.java, card.nextStarted()).setup().get()
        search.findViewById<View>(R.id.btnSearchGo).performClick()
        // The list is found anywhere in the window by its adapter type.
        val list = search.window.decorView.find { it is RecyclerView && it.adapter is MailAdapter } as RecyclerView
        // Only the sender's two mails may be listed, not the other sender's.
        waitFor("sender's mails listed") {
            (list.adapter as MailAdapter).emails.map { it.subject }.toSet() == setOf("From Alice 1", "From Alice 2")
        }
    }
}
