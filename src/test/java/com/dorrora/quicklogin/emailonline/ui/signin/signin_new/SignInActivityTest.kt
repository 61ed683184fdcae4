package com.dorrora.quicklogin.emailonline.ui.signin.signin_new

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.testing.TestMailServer
import com.dorrora.quicklogin.emailonline.ui.main.MainMailActivity
import com.dorrora.quicklogin.emailonline.ui.splash.freshInstall
import com.dorrora.quicklogin.emailonline.ui.signin.fragment.SignInManualFragment
import com.dorrora.quicklogin.emailonline.ui.signin.fragment.SignInWithPasswordFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

/**
 * The sign-in screens driven from behind the package guard: manual setup against GreenMail, the
 * email + password form's checks, a wrong password, Google sign-in and re-authorising on the
 * Google stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SignInActivityTest {
    /**
     * A new server is built for every test, because JUnit creates a fresh instance of the class
     * per test; it is started in setUp and stopped in tearDown.
     */
    private val server = TestMailServer()
    private val ADDRESS = "tester@mail.test"

    @Before fun setUp() {
        freshInstall()
        server.start()
    }
    @After fun tearDown() { server.stop() }

    /** Idles the main looper until [value] gives something, for up to 30 s. */
    private fun <T> waitFor(value: () -> T?): T? {
        // 300 rounds of at least 100 ms give the 30 s limit. A timeout gives null, so callers that
        // use !! fail there with an NPE.
        repeat(300) {
            // Idling first runs work posted to the main looper, such as Task listeners, before
            // [value] is read.
            shadowOf(Looper.getMainLooper()).idle()
            // Because repeat is inline, this returns from waitFor itself and not just from the
            // lambda.
            value()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun signInScreen() = Robolectric.buildActivity(SignInActivity::class.java).setup().get()

    /** Taps a view; the app ignores a second tap within 500 ms. */
    private fun Activity.tap(id: Int) {
        // 550 ms clears the 500 ms window, so every tap costs at least that long, including the
        // first.
        Thread.sleep(550)
        findViewById<View>(id).performClick()
        // Runs what the click posted, so the caller sees any fragment it swapped in.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Callers cast this result. A cast fails with ClassCastException if the container holds
     * another form, except `as?`, which gives null.
     */
    private fun SignInActivity.form() = supportFragmentManager.findFragmentById(R.id.frm_container)

    /** Opens the manual setup from the "other mail" form and signs in with [pass]. */
    private fun SignInActivity.manualSignIn(pass: String, imapPort: String? = null) {
        tap(R.id.cv_other)
        tap(R.id.btn_manual_config)
        // From typed only hosts, ports and user names are copied. Both password fields get [pass],
        // so a wrong one reaches the server.
        val typed = server.account(pass)
        (form() as SignInManualFragment).apply {
            // the form takes only addresses with a dotted domain; the logins stay the server's
            edtYourEmail.setText(ADDRESS)
            // A null [imapPort] keeps the server's port, while "" trips the form's empty-port
            // check.
            etImapService.setText(typed.imapService); etImapPort.setText(imapPort ?: "${typed.imapPort}")
            etImapUsername.setText(typed.imapUserName); etImapPass.setText(pass)
            etSmtpService.setText(typed.smtpService); etSmtpPort.setText("${typed.smtpPort}")
            etSmtpUsername.setText(typed.smtpUserName); etSmtpPass.setText(pass)
        }
        tap(R.id.btn_login)
    }

    /** Answers the Google sign-in screen the app started last with OK. */
    private fun Activity.answerGoogleSignIn(): Intent {
        // nextStartedActivity removes the intent it returns, so each call answers the next start,
        // not the same one again.
        val request = waitFor { shadowOf(this).nextStartedActivity }!!
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent())
        return request
    }

    @Test
    fun theScreenSchedulesTheLoginReminderOnlyWhereTheAutoStartWarningApplies() {
        // A lambda, so the work is looked up again after each screen and not just once.
        val reminders = { WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("ReminderWorker").get() }
        signInScreen()
        assertTrue(reminders().isEmpty())
        // The first screen uses the default brand and must schedule nothing. Only the brand
        // changes before the second screen.
        ShadowBuild.setBrand("Xiaomi")
        signInScreen()
        assertEquals(WorkInfo.State.ENQUEUED, reminders().single().state)
    }

    @Test
    fun manualSetupAgainstTheMailServerStoresTheAccountAndOpensHome() {
        val screen = signInScreen()
        screen.manualSignIn(server.password)
        val home = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(MainMailActivity::class.java.name, home?.component?.className)
        assertTrue(home!!.getBooleanExtra("EXTRA_START_FROM_SIGNING_IN", false))
        val stored = AccountManager.getCurrentAccount()
        // 10 is the manual account type. The Google tests use 1.
        assertEquals(ADDRESS to 10, stored.accountEmail to stored.accountType)
        // the security options the form shows untouched (SSL/TLS, StartTls) are the ones stored
        assertEquals(1 to 2, stored.imapSSL to stored.smtpSSL)
    }

    @Test
    fun aWrongPasswordShowsTheAuthenticationFailureAndStoresNothing() {
        val screen = signInScreen()
        screen.manualSignIn("wrong")
        // The toast comes only once the server has answered, so it is waited for.
        assertEquals(screen.getString(R.string.lbl_authentication_failed), waitFor { ShadowToast.getTextOfLatestToast() })
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(AccountManager.isInvalidCurrentAccount())
    }

    @Test
    fun aManualSetupFailingItsChecksSaysWhyAndTakesTheLoadingOverlayAway() {
        val screen = signInScreen()
        screen.manualSignIn(server.password, imapPort = "")
        // No waiting here: the check fails before any connection, so the toast is already up after
        // the tap.
        assertEquals(screen.getString(R.string.lbl_imap_port_must_not_be_empty), ShadowToast.getTextOfLatestToast())
        assertFalse((screen.form() as SignInManualFragment).splashScreenView!!.isShown)
    }

    @Test
    fun theEmailAndPasswordFormRejectsAnEmptyOrMalformedAddress() {
        val screen = signInScreen()
        screen.tap(R.id.cv_other)
        val form = screen.form() as SignInWithPasswordFragment
        for (address in listOf("", "tester@")) {
            // Clearing the error makes the second address prove its own error instead of passing
            // on the first one's.
            form.inputLayoutEmail.error = null
            form.edtEmail.setText(address); form.edtPassword.setText("secret")
            screen.tap(R.id.btnSignIn)
            // The address is the assertion message, so a failure names the input that got through.
            assertEquals(address, screen.getString(R.string.lbl_incorrect_email), form.inputLayoutEmail.error)
        }
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(AccountManager.isInvalidCurrentAccount())
    }

    @Test
    fun aPasswordSignInTheServerRefusesOpensManualSetupWithWhatWasTyped() {
        val screen = signInScreen()
        screen.tap(R.id.cv_other)
        (screen.form() as SignInWithPasswordFragment).apply { edtEmail.setText(ADDRESS); edtPassword.setText("secret") }
        screen.tap(R.id.btnSignIn)
        // no provider knows mail.test and imap.mail.test does not answer
        val manual = waitFor { screen.form() as? SignInManualFragment }!!
        assertEquals(ADDRESS to "secret", manual.edtYourEmail.text.toString() to manual.etImapPass.text.toString())
    }

    /**
     * The Google account's mail is on imap.gmail.com over XOAUTH2, which no test can reach, so
     * the success (account of type 1 stored) is out of reach; what comes before and after is not.
     */
    @Test
    fun googleSignInTakesTheGivenAccountRetriesOnceAndThenReportsTheFailure() {
        GoogleSignIn.setSignedInAccountForTesting(GoogleSignInAccount.createForTesting("g@gmail.com", "G", "User"))
        val screen = signInScreen()
        screen.tap(R.id.cv_gmail)
        // This is the first attempt. The next call answers the single retry.
        screen.answerGoogleSignIn()
        // the retry asks again for the same account
        assertEquals("g@gmail.com", screen.answerGoogleSignIn().getStringExtra("accountName"))
        assertEquals(screen.getString(R.string.signin_with_google_failed), waitFor { ShadowToast.getTextOfLatestToast() })
        assertTrue(AccountManager.isInvalidCurrentAccount())
    }

    @Test
    fun reSignInRefreshesTheStoredGoogleAccountAndEndsWithAMessageWhenGmailFails() {
        // A stored account of type 1 with the same email gives the re-sign-in something to
        // refresh.
        AccountManager.setCurrentAccount(Account().apply { accountEmail = "g@gmail.com"; accountType = 1 })
        GoogleSignIn.setSignedInAccountForTesting(GoogleSignInAccount.createForTesting("g@gmail.com", "G", "User"))
        val screen = Robolectric.buildActivity(ReSignInActivity::class.java).setup().get()
        // silent sign-in worked; the token did not reach Gmail, so one interactive retry follows
        assertEquals("g@gmail.com", screen.answerGoogleSignIn().getStringExtra("accountName"))
        assertEquals(screen.getString(R.string.signin_with_google_failed), waitFor { ShadowToast.getTextOfLatestToast() })
    }
}
