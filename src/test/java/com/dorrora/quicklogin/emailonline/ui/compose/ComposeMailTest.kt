/*
 * Drives the compose, reply and draft flows through Robolectric against a local GreenMail server,
 * and judges each one by what GreenMail received or stored. setUp starts the server, signs in
 * through JavaMailHelper and makes that account current. Every screen is then built from an intent
 * carrying the extras the app's own screens pass. Tests fill fields and click the send menu item,
 * then poll until the mail reaches a recipient's inbox, the Drafts folder or the Room outbox. Room
 * is read through offMain because the test runs on the main thread. The server field is a var so
 * the offline test can swap in a restarted server on the same ports.
 */
package com.dorrora.quicklogin.emailonline.ui.compose

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper
import com.dorrora.quicklogin.emailonline.services.EmailWork
import com.dorrora.quicklogin.emailonline.ui.base.COMPOSE_FROM
import com.dorrora.quicklogin.emailonline.ui.main.MailModel
import com.dorrora.quicklogin.emailonline.testing.TestMailServer
import com.dorrora.quicklogin.emailonline.testing.offMain
import com.dorrora.quicklogin.emailonline.testing.waitFor
import java.io.File
import java.util.Properties
import java.util.concurrent.TimeUnit
import javax.mail.Message.RecipientType
import javax.mail.Multipart
import javax.mail.Session
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast

/**
 * Writing mail against GreenMail: the compose and reply screens opened as the home and detail
 * screens open them (forward: MailDetailTest), send and draft through the mail engine, and the
 * outbox replayed by the sync worker.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ComposeMailTest {
    /**
     * The offline test replaces this with the restarted instance, so tearDown stops whichever
     * server runs last.
     */
    private var server = TestMailServer()
    /**
     * Set in setUp from the sign-in result; the draft test changes its folders and makes it
     * current again.
     */
    private lateinit var account: Account
    /**
     * A getter, not a stored value, so each use reads the current application; the DAO below is
     * fetched the same way.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val dao get() = RoomDbHelper.getInstance().database.emailDao()

    @Before fun setUp() {
        server.start()
        // Blocks for up to 30 s on the first account the sign-in emits; a timeout fails setUp.
        account = JavaMailHelper.getInstance().signIn(server.account()).timeout(30, TimeUnit.SECONDS).blockingFirst()
        AccountManager.setCurrentAccount(account)
    }

    @After fun tearDown() { server.stop() }

    /**
     * setClass targets the given screen and keeps any extras the caller put on the intent.
     */
    private fun <T : ComposeMailActivity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(context, cls)).setup().get()

    /** Types each address into the field followed by a comma, as the chips take it. */
    private fun ComposeMailActivity.typeTo(fieldId: Int, vararg addresses: String) {
        // Each address field is a compound view, and the text box inside it has its own id, so the
        // box is looked up within the field.
        val input = findViewById<android.view.View>(fieldId).findViewById<EditText>(R.id.edt_input_mail)
        // Each setText replaces the text rather than appending to it, so each address needs its
        // trailing comma to be taken before the next one overwrites the box.
        addresses.forEach { input.setText("$it,") }
    }

    private fun ComposeMailActivity.write(subject: String?, body: String) {
        // A null subject leaves the field as the screen filled it, which is how replies keep their
        // generated subject.
        subject?.let { findViewById<EditText>(R.id.edt_subject_mail).setText(it) }
        findViewById<EditText>(R.id.edt_compose_mail).setText(body)
    }

    /**
     * Sends through the toolbar's menu item, as a tap on it would.
     */
    private fun ComposeMailActivity.send() = shadowOf(this).clickMenuItem(R.id.action_send)

    private fun inboxOf(address: String): List<MimeMessage> {
        // An address GreenMail has no user for has received nothing yet, so it yields an empty
        // list instead of failing.
        val user = server.greenMail.userManager.getUserByEmail(address) ?: return emptyList()
        return server.greenMail.managers.imapHostManager.getInbox(user).messages.map { it.mimeMessage }
    }

    private fun received(address: String): MimeMessage {
        waitFor("a mail to $address") { inboxOf(address).isNotEmpty() }
        // single() also fails when more than one mail arrived, which catches a duplicate send.
        return inboxOf(address).single()
    }

    /**
     * Casts the content to Multipart, so it works only on multipart messages, and lists their
     * top-level parts.
     */
    private fun MimeMessage.parts() = (content as Multipart).let { mp -> (0 until mp.count).map { mp.getBodyPart(it) } }
    /**
     * Takes the first top-level text/html part, where the tests look for the body text and the
     * signature.
     */
    private fun MimeMessage.html() = parts().first { it.isMimeType("text/html") }.content as String
    /**
     * A message with no recipients of that type gives an empty set.
     */
    private fun MimeMessage.addresses(type: RecipientType) =
        getRecipients(type).orEmpty().map { (it as InternetAddress).address }.toSet()

    /** A mail from alice in the account's inbox, fetched and its body loaded as the list and detail screens do. */
    private fun inboxMail(subject: String, to: String = server.user, cc: String? = null): Email {
        // Delivered straight to the account's GreenMail user, bypassing SMTP, then pulled back
        // through the app's own loader.
        val msg = MimeMessage(Session.getInstance(Properties()))
        msg.setFrom("alice@localhost"); msg.setRecipients(RecipientType.TO, to)
        cc?.let { msg.setRecipients(RecipientType.CC, it) }
        msg.subject = subject
        msg.setContent(MimeMultipart().apply {
            addBodyPart(MimeBodyPart().apply { setText("See you at noon") })
        })
        msg.saveChanges()
        server.greenMail.userManager.getUser(server.user).deliver(msg)
        @Suppress("UNCHECKED_CAST")
        val page = JavaMailHelper.getInstance().loadEmails(account.folderNameInbox, 0, 20, account)
            .timeout(30, TimeUnit.SECONDS).blockingFirst() as List<Email>
        // Picked by subject, so subjects must be unique within the page.
        val mail = page.first { it.subject == subject }
        // The page is stored on a worker thread before the body is loaded, and the wait below
        // reads the row back until its body is filled.
        offMain { dao.insertAll(page) }
        MailModel.loadBodyForDetail(mail.folderName, mail)
        waitFor("the body of $subject") { !offMain { dao.getEmailById(mail.emailId, mail.folderName) }?.body.isNullOrEmpty() }
        return mail
    }

    /** The extras MailDetailActivity.openReply gives: 1 reply, 2 reply all, 3 forward, 4 the AI reply. */
    private fun <T : ComposeMailActivity> answer(cls: Class<T>, mail: Email, type: Int, bodyByAI: String = ""): T {
        val screen = open(cls, Intent().putExtra("pass_email_id", mail.emailId)
            .putExtra("pass_email_folder_name", mail.folderName).putExtra("type_repty_mail", type)
            .putExtra("TYPE_FROM", COMPOSE_FROM.MAIL_DETAIL.getType()).putExtra("EXTRA_BODY_MAIL_AI", bodyByAI))
        // The wait holds until the screen has read the mail by id and folder.
        waitFor("the mail loaded") { screen.currentEmail != null }
        return screen
    }

    @Test
    fun aNewMailReachesBothRecipientsWithItsAttachmentAndTheSignature() {
        val screen = open(ComposeMailActivity::class.java)
        screen.typeTo(R.id.input_to_mails, "ann@example.com", "bob@example.com")
        screen.write("Hi", "Two of you")
        // Written to the app's cache so a file URI can be returned as if the user had picked it.
        val file = File(context.cacheDir, "notes.txt").apply { writeText("hello file") }
        shadowOf(screen).clickMenuItem(R.id.action_attach)
        // The attach item starts a pick activity for a result; its intent is captured and answered
        // by hand with the file's URI.
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Waiting for the row makes sure the attachment was added before the send.
        waitFor("the attachment row") { screen.findViewById<android.view.View>(R.id.lnl_show_attach_files).isShown }
        screen.send()

        for (address in listOf("ann@example.com", "bob@example.com")) {
            val mail = received(address)
            assertEquals("Hi", mail.subject)
            assertEquals(setOf("ann@example.com", "bob@example.com"), mail.addresses(RecipientType.TO))
            // Both the typed body and the signature's link text must appear in the HTML part.
            assertTrue(mail.html(), mail.html().contains("Two of you") && mail.html().contains("AI Email</a>"))
            // The attachment is found by its file name, and its content is read back as a string.
            assertEquals("hello file", mail.parts().single { it.fileName == "notes.txt" }.content)
        }
        // The toast can come after delivery, so it is polled.
        waitFor("the sent toast") { ShadowToast.getTextOfLatestToast() == context.getString(R.string.mess_sent_success) }
    }

    @Test
    fun aSendWithoutRecipientOrWithAnInvalidAddressIsRefusedWithTheScreensMessage() {
        val screen = open(ComposeMailActivity::class.java)
        screen.write("Hi", "Nobody")
        screen.send()
        // With no address at all the screen shows the no-recipient message; text in the box that
        // is not an address gives the invalid-address message.
        assertEquals(context.getString(R.string.mess_no_recipient), ShadowToast.getTextOfLatestToast())

        screen.findViewById<android.view.View>(R.id.input_to_mails).findViewById<EditText>(R.id.edt_input_mail).setText("not-an-address")
        screen.send()
        assertEquals(context.getString(R.string.mess_invalid_email), ShadowToast.getTextOfLatestToast())
        // The screen set no result and GreenMail received nothing, so neither send went out.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(0, server.greenMail.receivedMessages.size)
    }

    @Test
    fun aReplyGoesToTheSenderWithReSubjectAndTheOriginalQuoted() {
        // Type 1 is a plain reply; the mail comes through the app's list and body load, so the
        // quote has content.
        val screen = answer(ReplyActivity::class.java, inboxMail("Lunch"), 1)
        screen.write(null, "Sounds good")
        screen.send()

        val reply = received("alice@localhost")
        assertEquals("Re: Lunch", reply.subject)
        assertEquals(setOf("alice@localhost"), reply.addresses(RecipientType.TO))
        // Both the new text and the quoted original body must be in the HTML.
        assertTrue(reply.html(), reply.html().contains("Sounds good") && reply.html().contains("See you at noon"))
    }

    @Test
    fun anAiWrittenReplyGoesToTheSenderWithTheAiText() {
        // Type 4 with the AI text in its extra; nothing is typed, so the body can only come from
        // that extra.
        answer(ReplyActivity::class.java, inboxMail("Lunch"), 4, "Noon works for me.").send()

        val reply = received("alice@localhost")
        assertEquals(setOf("alice@localhost"), reply.addresses(RecipientType.TO))
        assertTrue(reply.html(), reply.html().contains("Noon works for me."))
    }

    @Test
    fun repeatedReplyPrefixesBecomeACountedMarker() {
        // Each pair is an incoming subject and the reply subject the screen must show: two plain
        // prefixes plus the new one give 3, and a counted 3 becomes 4.
        for ((subject, expected) in listOf("Re: Re: Plan" to "Re[3]: Plan", "Re[3]: Plan" to "Re[4]: Plan")) {
            // The mail is passed whole in an extra, so neither server nor database is needed; its
            // id is wrapped in angle brackets like a message id.
            val mail = Email("<$subject@localhost>").apply { this.subject = subject; fromAddress = "alice@localhost"; folderName = "INBOX" }
            val screen = open(ReplyActivity::class.java, Intent().putExtra("PASS_EMAIL_ID_IN_REALM", mail))
            assertEquals(expected, screen.findViewById<EditText>(R.id.edt_subject_mail).text.toString())
        }
    }

    @Test
    fun replyAllPutsTheOtherRecipientsInCcWithoutTheAccountItself() {
        // The account's own address is among the To recipients, so reply all has to drop it.
        val mail = inboxMail("Plans", to = "${server.user}, carol@localhost", cc = "dave@localhost")
        answer(ReplyActivity::class.java, mail, 2).send()

        val reply = received("alice@localhost")
        assertEquals(setOf("alice@localhost"), reply.addresses(RecipientType.TO))
        assertEquals(setOf("carol@localhost", "dave@localhost"), reply.addresses(RecipientType.CC))
        // The account's inbox holds only the original mail, so the reply was not copied to the
        // account itself.
        assertEquals(1, inboxOf(server.user).size)
    }

    @Test
    fun leavingAFilledNewMailSavesItAsADraftOnTheServer() {
        // GreenMail marks no folder \Drafts, so the account is given the one a server would mark
        server.greenMail.managers.imapHostManager.createMailbox(server.greenMail.userManager.getUser(server.user), "Drafts")
        account.folderNameDraft = "Drafts"
        account.listAnotherFolder.add(EmailFolder().apply { apiName = "Drafts"; displayName = "Drafts"; folderType = 4 })
        // Made current again so screens built afterwards read the added folder.
        AccountManager.setCurrentAccount(account)

        val screen = open(ComposeMailActivity::class.java)
        screen.typeTo(R.id.input_to_mails, "ann@example.com")
        screen.write("Later", "Half written")
        // Leaving by back with a recipient, subject and body filled in is the step expected to
        // save the draft.
        screen.onBackPressed()

        val drafts = server.greenMail.managers.imapHostManager.getFolder(server.greenMail.userManager.getUser(server.user), "Drafts")
        waitFor("a draft on the server") { drafts.messageCount > 0 }
        assertEquals("Later", drafts.messages.single().mimeMessage.subject)
        // The draft must not also have been sent.
        assertTrue(inboxOf("ann@example.com").isEmpty())
    }

    @Test
    fun aMailSentWhileTheServerIsUnreachableWaitsInTheOutboxAndGoesOnTheNextSync() {
        // A server on the same ports is prepared before this one stops, so the account's stored
        // settings still point to it after the restart.
        val restarted = server.onSamePorts()
        server.stop()
        val screen = open(ComposeMailActivity::class.java)
        screen.typeTo(R.id.input_to_mails, "ann@example.com")
        screen.write("Offline", "Queued")
        screen.send()
        // The send first leaves the mail as a row in the account's outbox.
        waitFor("the outbox row") { offMain { dao.getListEmailsNormal(account.accountEmail, "outbox") }.isNotEmpty() }
        // the send gives up (its one re-sign-in fails too) before the server is back
        waitFor("the failed toast") { ShadowToast.getTextOfLatestToast() == context.getString(R.string.mess_sent_fail) }

        // start() returns the running server, which replaces the field so tearDown stops it.
        server = restarted.start()
        // The sync worker is enqueued once by hand, and its run is what sends the queued mail.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(EmailWork::class.java))

        assertEquals("Offline", received("ann@example.com").subject)
        // After the send, the outbox row has to be removed as well.
        waitFor("the outbox emptied") { offMain { dao.getListEmailsNormal(account.accountEmail, "outbox") }.isEmpty() }
    }
}
