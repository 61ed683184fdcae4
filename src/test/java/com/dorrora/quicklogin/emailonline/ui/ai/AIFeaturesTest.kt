/*
 * Drives the AI features through Robolectric screens and dialogs against a local completions
 * server, and checks what each screen shows, stores and sends. The app finds the server through a
 * system property, which setUp sets before any screen is built. setUp also zeroes the four
 * free-use counters, and tearDown stops every server and clears the property, so no test inherits
 * another's endpoint or quota. Each test builds the screen the app would start, clicks through a
 * helper that idles the main looper, then polls until the background reply reaches the views. The
 * failing endpoint counts the requests it receives, so a test can prove that none, or exactly one,
 * went out.
 */
package com.dorrora.quicklogin.emailonline.ui.ai

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper
import com.dorrora.quicklogin.emailonline.helpers.Utils
import com.dorrora.quicklogin.emailonline.ui.ai.model.CountryUtils
import com.dorrora.quicklogin.emailonline.ui.ai.service.MailCompletionsServer
import com.dorrora.quicklogin.emailonline.ui.ai.service.RetrofitProvider
import com.dorrora.quicklogin.emailonline.ui.compose.ComposeMailActivity
import com.dorrora.quicklogin.emailonline.ui.compose.ReplyActivity
import com.dorrora.quicklogin.emailonline.ui.detail.MailDetailActivity
import com.dorrora.quicklogin.emailonline.ui.detail.view.fragment.MailDetailFragment
import com.dorrora.quicklogin.emailonline.ui.iap.activity.NewPremiumWithQonActivity
import com.dorrora.quicklogin.emailonline.utils.DialogPremiumForAIFeature
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The AI features against the endpoint stand-in, from the screens that start them: write and spell
 * check from compose, reply, summarize and translate from the mail detail; as an unpaid user
 * within the free quota (one use per feature), past it the premium sheet; and the error paths.
 */
@RunWith(RobolectricTestRunner::class)
class AIFeaturesTest {
    /**
     * Started when the test instance is built, which is before setUp reads its base URL; JUnit
     * builds one instance per test method, so each test has its own server, stopped in tearDown.
     */
    private val server = MailCompletionsServer.start(0)
    /**
     * Null unless a test calls failingEndpoint; tearDown stops it, with no delay, only when it was
     * set.
     */
    private var failing: HttpServer? = null
    /**
     * Incremented on the failing server's handler thread and read on the test thread, hence
     * atomic.
     */
    private val requests = AtomicInteger()

    /**
     * The mail the detail-screen tests open; its subject and body are the text the assertions look
     * for in the replies. openMail stores it with Room, and one test sets its summary before
     * storing it.
     */
    private val mail = Email("m1").apply {
        folderName = "INBOX"; accountEmail = "tester@localhost"
        fromAddress = "alice@example.com"; fromName = "Alice"
        subject = "Lunch on Friday"; body = "Shall we meet at noon?"
    }

    @Before fun setUp() {
        // Must be set before any screen is built; failingEndpoint later overwrites the same
        // property to redirect the calls.
        System.setProperty(RetrofitProvider.BASE_URL_PROPERTY, server.getBaseUrl())
        // the preferences object is process-wide and outlives a test: each starts with no free use spent
        EmailSharedPreference.run { countFreeSpellCheck = 0; countFreeSummarize = 0; countFreeTranslate = 0; countFreeWriteEmail = 0 }
    }

    @After fun tearDown() {
        // The property is cleared last, so no later test reads this test's URL.
        server.stop()
        failing?.stop(0)
        System.clearProperty(RetrofitProvider.BASE_URL_PROPERTY)
    }

    /** Points the app at an endpoint that counts what it gets and answers each with a 500. */
    private fun failingEndpoint() {
        // Bound to loopback on port 0, so the OS picks a free port; a backlog of 0 means the
        // system default.
        failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Every path answers 500 with length -1, meaning no body, and closes the exchange; the
            // count rises before the reply, so a wait on it ends as soon as the call lands.
            createContext("/") { requests.incrementAndGet(); it.sendResponseHeaders(500, -1); it.close() }
            start()
        }
        // The port is read back from the bound address because it was only chosen at bind time;
        // the trailing slash is there because Retrofit requires base URLs to end in one.
        System.setProperty(RetrofitProvider.BASE_URL_PROPERTY, "http://127.0.0.1:${failing!!.address.port}/")
    }

    /**
     * A local poll with a 10 s deadline and no label: each round idles the main looper so posted
     * UI updates run, then sleeps 20 ms so background threads can progress; on timeout, check
     * throws IllegalStateException.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    // ButterKnife's click debounce is lifted by a post on the main looper, so each click idles it.
    private fun click(view: View) {
        // performClick runs the listener at once, but the debounce lift and any follow-up posts
        // only run when the looper is idled.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds a compose screen through its full lifecycle, then fills the body; the default empty
     * body is what the write-by-AI test starts from.
     */
    private fun compose(body: String = "") = Robolectric.buildActivity(ComposeMailActivity::class.java).setup().get()
        .also { it.findViewById<EditText>(R.id.edt_compose_mail).setText(body) }

    /**
     * A null intent builds the screen with no extras, as the empty-prompt and server-error tests
     * do; the intent a compose or detail screen started carries its extras over.
     */
    private fun aiScreen(intent: Intent? = null) =
        Robolectric.buildActivity(ComposeEmailByAIActivity::class.java, intent).setup().get()

    /** The detail screen on [mail] (then [others], a swipe away), stored as the mail list stores them. */
    private fun openMail(vararg others: Email): Pair<MailDetailActivity, MailDetailFragment> {
        // The inserts run on a separate thread because Room rejects main-thread queries; join
        // makes the rows exist before the detail screen queries them.
        thread { (listOf(mail) + others).forEach { RoomDbHelper.getInstance().database.emailDao().insertOne(it) } }.join()
        // The ids go as one joined string, and no position extra is given; the test then takes
        // page 0, which holds the first mail.
        val intent = Intent(RuntimeEnvironment.getApplication(), MailDetailActivity::class.java)
            .putExtra("BUNDLE_KEY_LIST_EMAIL_IDS_TO_SHOW_DETAIL", Utils.joinEmailIds(listOf(mail) + others))
            .putExtra("BUNDLE_KEY_FOLDER_API_NAME", mail.folderName)
        val detail = Robolectric.buildActivity(MailDetailActivity::class.java, intent).setup().visible().get()
        // The translate menu turning visible is the sign used here that the screen has loaded the
        // mail.
        waitFor { detail.mMenuTranslate.visibility == View.VISIBLE }
        return detail to detail.page(0)!!
    }

    /**
     * Finds a page by the position argument each fragment carries, not by pager index; it returns
     * null while the pager has not yet created that page, so callers wait or use !!.
     */
    private fun MailDetailActivity.page(position: Int) = supportFragmentManager.fragments.filterIsInstance<MailDetailFragment>()
        .firstOrNull { it.requireArguments().getInt("BUNDLE_KEY_POSITION") == position }

    private fun storedMail(): Email {
        var stored: Email? = null
        // Read on a worker thread for the same Room reason; the !! fails the test if the row is
        // missing.
        thread { stored = RoomDbHelper.getInstance().database.emailDao().getEmailById(mail.emailId, mail.folderName) }.join()
        return stored!!
    }

    @Test
    fun aPromptWritesSubjectAndBodyAndUseFillsTheComposeScreen() {
        val compose = compose()
        click(compose.findViewById(R.id.btn_compose_by_ai))
        // The started intent is taken from the shadow, not launched, and used to build the AI
        // screen so that screen gets the same extras.
        val started = shadowOf(compose).nextStartedActivity
        val ai = aiScreen(started)
        ai.edtPrompt.setText("ask boss for Friday off")
        click(ai.btnSubmit)
        waitFor { ai.layoutResult.visibility == View.VISIBLE }
        // the stand-in echoes what it was asked: the subject request and the body request
        val subject = ai.tvSubject.text.toString()
        val body = ai.tvBodyMail.text.toString()
        // Subject and body come from two separate requests, and each reply ends with the prompt,
        // so both are checked.
        assertTrue(subject, subject.startsWith("user: Write an email subject") && subject.endsWith("ask boss for Friday off"))
        assertTrue(body, body.contains("write an email") && body.endsWith("user: ask boss for Friday off"))

        click(ai.findViewById(R.id.btnActionAi))
        // Robolectric does not deliver results by itself, so the AI screen's result intent is fed
        // back to the compose screen by hand.
        shadowOf(compose).receiveResult(started, Activity.RESULT_OK, shadowOf(ai).resultIntent)
        assertEquals(subject, compose.findViewById<EditText>(R.id.edt_subject_mail).text.toString())
        assertEquals(body, compose.findViewById<EditText>(R.id.edt_compose_mail).text.toString())
    }

    @Test
    fun replyByAiOpensTheReplyScreenWithTheAiTextThenThePremiumScreen() {
        val (detail, page) = openMail()
        click(page.btnReplyByAi)
        val started = shadowOf(detail).nextStartedActivity
        val ai = aiScreen(started)
        click(ai.btnSubmit) // a reply may go without a prompt
        waitFor { ai.layoutResult.visibility == View.VISIBLE }
        val body = ai.tvBodyMail.text.toString()
        // The reply request carries the opened mail's subject and body as two user lines joined by
        // a newline.
        assertTrue(body, body.contains("reply to that email") && body.contains("user: Lunch on Friday\nuser: Shall we meet at noon?"))

        click(ai.findViewById(R.id.btnActionAi))
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(ai).resultIntent)
        // the latest first: the premium screen follows the reply screen
        assertEquals(NewPremiumWithQonActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
        val reply = shadowOf(detail).nextStartedActivity
        assertEquals(ReplyActivity::class.java.name, reply.component?.className)
        // The AI text reaches the reply screen through the EXTRA_BODY_MAIL_AI extra.
        assertEquals(body, reply.getStringExtra("EXTRA_BODY_MAIL_AI"))
    }

    @Test
    fun theSummaryStripShowsTheSummaryAndStoresItWithTheMail() {
        val (_, page) = openMail()
        // The tap starts the summary request; the free counter zeroed in setUp lets it go through.
        click(page.layoutSum)
        waitFor { page.tvSummarize.text.contains("summarizing texts") }
        assertTrue(page.tvSummarize.text.endsWith("Shall we meet at noon?"))
        // Storing can finish after the text is shown, so the stored row is polled as well, not
        // read once.
        waitFor { storedMail().summarize == page.tvSummarize.text.toString() }
    }

    @Test
    fun aSummaryStaysWithTheMailItWasAskedFor() {
        val other = Email("m2").apply {
            folderName = "INBOX"; accountEmail = mail.accountEmail; fromAddress = "bob@example.com"
            subject = "Budget"; body = "The numbers are in."
        }
        // Two mails are stored: the first at position 0 and the other at position 1, a swipe away.
        val (detail, first) = openMail(other)
        click(first.layoutSum)
        waitFor { first.tvSummarize.text.endsWith("Shall we meet at noon?") }
        detail.viewPager.currentItem = 1
        // The second page is waited for until its strip holds a click listener, the sign used here
        // that it can take a tap.
        waitFor { detail.page(1)?.layoutSum?.hasOnClickListeners() == true }
        val second = detail.page(1)!!
        EmailSharedPreference.countFreeSummarize = 0 // the free use went on the first mail
        click(second.layoutSum)
        waitFor { second.tvSummarize.text.endsWith("The numbers are in.") }
        // Both the first page's text and the stored row of the first mail must still end with the
        // first body, so a reply for the second mail has landed on neither.
        assertTrue(first.tvSummarize.text.endsWith("Shall we meet at noon?"))
        assertTrue(storedMail().summarize.endsWith("Shall we meet at noon?"))
    }

    @Test
    fun aStoredSummaryIsShownWithoutARequest() {
        failingEndpoint()
        // Set before openMail stores the mail, so the row already carries a summary; any call that
        // went out would show on the failing endpoint's count.
        mail.summarize = "Alice asks about lunch."
        val (_, page) = openMail()
        assertEquals("Alice asks about lunch.", page.tvSummarize.text.toString())
        // The test expects the strip to be disabled once a summary exists, and no request to have
        // been made.
        assertTrue(!page.layoutSum.isEnabled)
        assertEquals(0, requests.get())
    }

    @Test
    fun translateShowsTheMailInTheChosenLanguage() {
        val (detail, _) = openMail()
        click(detail.mMenuTranslate)
        // The dialog is found by its fragment tag, and its language field is set with filtering
        // off (second argument false), so no dropdown opens.
        val dialog = detail.supportFragmentManager.findFragmentByTag("ChooseLanguageForTranslateDialog") as ChooseLanguageForTranslateDialog
        // The display name of the language code serves both as the choice typed in and as the text
        // the result is checked for.
        val french = CountryUtils.getLanguageDisplayByCode("fr")
        (dialog.textFieldOutLanguage.editText as AutoCompleteTextView).setText(french, false)
        click(dialog.btnTranslate)
        // The result comes as an AlertDialog, so the wait ends once the latest dialog is one.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        // The title uses appcompat's id because the dialog is appcompat's AlertDialog; the message
        // uses the framework id.
        val title = shown.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
        val message = shown.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(title, title.contains("to $french:\"Lunch on Friday\""))
        assertTrue(message, message.contains("translate it into $french.") && message.endsWith("Shall we meet at noon?"))
    }

    @Test
    fun spellCheckFromComposeReplacesTheBodyWithTheCorrectedText() {
        val compose = compose("I recieve teh mail")
        click(compose.findViewById(R.id.tv_spell_check_by_ai))
        val dialog = compose.supportFragmentManager.findFragmentByTag("SpellCheckAIDialog") as SpellCheckAIDialog
        waitFor { dialog.tvResult.visibility == View.VISIBLE }
        val corrected = dialog.tvResult.text.toString()
        // The reply must quote the spelling instruction and end with the misspelt body exactly as
        // it was sent.
        assertTrue(corrected, corrected.contains("correct the spelling") && corrected.endsWith("I recieve teh mail"))
        click(dialog.btnApply)
        // Apply must copy the dialog's text verbatim into the body field.
        assertEquals(corrected, compose.findViewById<EditText>(R.id.edt_compose_mail).text.toString())
    }

    @Test
    fun anEmptyPromptShowsTheScreensMessageAndSendsNothing() {
        failingEndpoint()
        val ai = aiScreen()
        click(ai.btnSubmit)
        // The prompt field's error is the screen's hint string, and submit stays enabled so the
        // user can type and try again.
        assertEquals(ai.getString(R.string.hint_prompt_ai), ai.edtPrompt.error?.toString())
        assertTrue(ai.btnSubmit.isEnabled)
        assertEquals(0, requests.get())
    }

    @Test
    fun pastTheFreeQuotaThePremiumSheetShowsAndNoRequestGoesOut() {
        failingEndpoint()
        val compose = compose("I recieve teh mail")
        val spellCheck = compose.findViewById<View>(R.id.tv_spell_check_by_ai)
        click(spellCheck) // the one free use
        // Waiting for the request ensures the free use is spent before the second tap.
        waitFor { requests.get() == 1 }
        (compose.supportFragmentManager.findFragmentByTag("SpellCheckAIDialog") as SpellCheckAIDialog).dismiss()
        click(spellCheck)
        assertTrue(compose.supportFragmentManager.findFragmentByTag("DialogPremiumForAIFeature") is DialogPremiumForAIFeature)
        assertNull(compose.supportFragmentManager.findFragmentByTag("SpellCheckAIDialog"))
        // Still one: the second tap must open the premium sheet and make no call.
        assertEquals(1, requests.get())
    }

    @Test
    fun aServerErrorShowsTheErrorStateAndLetsTheUserRetry() {
        failingEndpoint()
        val ai = aiScreen()
        ai.edtPrompt.setText("ask boss for Friday off")
        click(ai.btnSubmit)
        // Submit turning enabled again marks the end of the failed request; the toast and the
        // hidden result are checked after it.
        waitFor { ai.btnSubmit.isEnabled }
        assertEquals(ai.getString(R.string.error_when_processing_ai), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, ai.layoutResult.visibility)

        // the summary strip says so and can be tapped again
        val (_, page) = openMail()
        click(page.layoutSum)
        // The summary call goes to the same failing endpoint, since the property still points
        // there.
        waitFor { page.layoutSum.isEnabled }
        assertEquals(page.getString(R.string.msg_do_not_anything), page.tvSummarize.text.toString())
    }
}
