/*
 * Tests the settings screen and the screens it starts, on a manual account saved once per test,
 * with Robolectric's main looper run by hand. Screens are built with open, which can first check
 * that a given intent targets the expected activity. That lets fromSettings follow the real path
 * from the drawer to settings to a row, and hand the started intent to the next screen. Taps go
 * through tap, which clears the app's double-tap guard and runs the looper afterwards. Anything
 * that reads Room or waits on workers polls through waitFor. The notification test starts
 * GreenMail and swaps in a reachable account.
 */
package com.dorrora.quicklogin.emailonline.ui.setting

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper
import com.dorrora.quicklogin.emailonline.services.EmailService
import com.dorrora.quicklogin.emailonline.testing.TestMailServer
import com.dorrora.quicklogin.emailonline.ui.ai.model.CountryUtils
import com.dorrora.quicklogin.emailonline.ui.compose.ComposeMailActivity
import com.dorrora.quicklogin.emailonline.ui.main.MainMailActivity
import com.dorrora.quicklogin.emailonline.ui.permission.OverlayGuideActivity
import com.dorrora.quicklogin.emailonline.ui.permission.PermissionActivity
import com.dorrora.quicklogin.emailonline.ui.signin.FeedbackActivity
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.SignInActivity
import com.dorrora.quicklogin.emailonline.ui.splash.SplashAppActivity
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import com.dorrora.quicklogin.emailonline.utils.ViewExt
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * The settings screen the drawer opens and what hangs off it: signature, language, the new-mail
 * notification switch, log out, rate and feedback; and the first-run permission pages. The account is
 * the manual (type 10) one of TestMailServer.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SettingsTest {
    private val server = TestMailServer()
    /**
     * The application gives access to the shadowed notification service and to permission grants.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** A signed-in account whose server is out of reach; only the new-mail check starts GreenMail. */
    @Before
    fun setUp() {
        AccountManager.setCurrentAccount(server.account().apply {
            folderNameInbox = "INBOX"; listAnotherFolder = arrayListOf(); imapPort = 1; smtpPort = 1
        })
        // Waits until Room lists at least one account before any test runs, because the log-out
        // test counts stored accounts.
        waitFor { storedAccounts() > 0 }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * idleFor moves the looper clock forward by [ms] and runs the tasks due by then. With 0 it
     * runs only tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(condition: () -> Boolean) {
        // 20 s, measured in nanoTime so changes to the wall clock do not affect it.
        val end = System.nanoTime() + 20_000_000_000L
        while (!condition() && System.nanoTime() < end) {
            idle()
            Thread.sleep(50)
        }
        assertTrue("condition not met in time", condition())
    }

    /** A deliberate tap: the app's 500 ms double-tap guard (on the wall clock) forgets the last one. */
    private fun tap(view: View) {
        // Setting the static field to 0 makes every tap look long past the guard's window.
        // Renaming that field breaks this reflection.
        ReflectionHelpers.setStaticField(ViewExt::class.java, "lastClickTime", 0L)
        view.performClick()
        idle()
    }

    /** Room refuses the main thread. */
    private fun storedAccounts(): Int {
        var count = 0
        // join() waits for the worker thread, so count holds its result when it is returned.
        thread { count = RoomDbHelper.getInstance().database.accountDao().getAllAccountsNormal().size }.join()
        return count
    }

    /** The screen of [type], from the [intent] a screen started for it when there is one. */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        // A start aimed at the wrong screen fails here instead of building a screen from a
        // mismatched intent.
        intent?.let { assertEquals(type.name, it.component?.className) }
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** Settings from the drawer's settings entry; then what a tap on [row] starts. */
    private fun fromSettings(row: Int): Intent {
        val home = open(MainMailActivity::class.java)
        tap(home.findViewById(R.id.btnSetting))
        val settings = open(SettingActivity::class.java, shadowOf(home).nextStartedActivity)
        tap(settings.findViewById(row))
        // Returns what the row started, which is null if it started nothing.
        return shadowOf(settings).nextStartedActivity
    }

    private fun settings() = open(SettingActivity::class.java)

    /**
     * Depth-first search for the first view of [type]; it returns null if there is none.
     */
    private fun <T : View> View.first(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this) else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.first(type) }

    /**
     * The most recent dialog's decor view; !! fails if it has no window.
     */
    private fun latestDialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    @Test
    fun aNewSignatureIsSavedForTheAccountAndEndsNewMails() {
        val screen = open(SignatureActivity::class.java, fromSettings(R.id.lnlSettingSignature))
        tap(screen.findViewById(R.id.lnlChangeSignature))
        val dialog = screen.supportFragmentManager.findFragmentByTag("ChangeSignatureDialog") as ChangeSignatureDialog
        dialog.requireView().findViewById<EditText>(R.id.edt_change_signature).setText("Cheers, Ann")
        tap(dialog.requireView().findViewById(R.id.btn_signature_ok))

        assertEquals("Cheers, Ann", screen.findViewById<TextView>(R.id.tvYourSignature).text.toString())
        assertEquals("Cheers, Ann", EmailSharedPreference.getValueForKey(server.user))
        val compose = open(ComposeMailActivity::class.java)
        assertEquals("Cheers, Ann", compose.findViewById<EditText>(R.id.edt_my_signature).text.toString())
    }

    @Test
    fun aChosenLanguageIsStoredAndTheRestartedScreensRunInIt() {
        val settings = settings()
        tap(settings.findViewById(R.id.lnlSettingLanguage))
        // The position is looked up in the same country list the dialog shows. If "fr" is missing,
        // -1 makes the holder lookup below fail.
        val position = CountryUtils.getListCountries(settings).indexOfFirst { it.code == "fr" }
        val list = latestDialogView().first(RecyclerView::class.java)!!
        list.scrollToPosition(position)
        idle()
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
        // button1 is the dialog's positive button.
        tap(latestDialogView().findViewById(android.R.id.button1))

        assertEquals("fr", EmailSharedPreference.languageSelected)
        assertEquals(position, EmailSharedPreference.selectedLanguagePosition)
        // Settings restarts the home screen; it is rebuilt from that intent to read its locale.
        val restarted = open(MainMailActivity::class.java, shadowOf(settings).nextStartedActivity)
        assertEquals("fr", restarted.resources.configuration.locales[0].language)
    }

    @Test
    fun switchingNewMailNotificationsOffStopsTheNextOne() {
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fun checkMail() {
            // Runs one new-mail check: the service is created, started with startId 1, and watched
            // until it stops itself.
            val service = Robolectric.buildService(EmailService::class.java).create().get()
            service.onStartCommand(null, 0, 1)
            waitFor { shadowOf(service).isStoppedBySelf }
        }
        server.start()
        // Replaces the unreachable account with one that points at the running server.
        AccountManager.setCurrentAccount(server.account())
        server.deliver("alice@example.com", "First", "one")
        checkMail()
        assertEquals(1, notifications.size())

        // The switch is assumed to start on; this tap turns notifications off.
        tap(settings().findViewById(R.id.swNotifyNewMail))
        server.deliver("bob@example.com", "Second", "two")
        checkMail()
        // Still one notification: the second mail raised none.
        assertEquals(1, notifications.size())
    }

    @Test
    fun logOutOfTheOnlyAccountLeadsToSignIn() {
        val settings = settings()
        val accounts = settings.findViewById<RecyclerView>(R.id.rvAccounts)
        // The account row's holder only exists once the list has loaded and bound it.
        waitFor { accounts.findViewHolderForAdapterPosition(0) != null }
        tap(accounts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ivMore))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The first item of the row's menu is log out.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))

        waitFor { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(SignInActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        // After log out there is no current account and Room holds none.
        assertTrue(AccountManager.isInvalidCurrentAccount())
        assertEquals(0, storedAccounts())
    }

    /** "Rate now" opens the stars: 1 to 4 ask for a comment and thank, 5 sends to the store. */
    @Test
    fun rateThanksALowRatingAndSendsAHighOneToTheStore() {
        val settings = settings()
        // Each call opens the rating flow again and sets the stars directly on the bar.
        fun rate(stars: Float): ConfirmRatingDialog {
            tap(settings.findViewById(R.id.lnlSettingRate))
            tap(latestDialogView().findViewById(R.id.btnRateNow))
            val dialog = settings.supportFragmentManager.findFragmentByTag("ConfirmRatingDialog") as ConfirmRatingDialog
            dialog.requireView().findViewById<RatingBar>(R.id.rating_5_stars).rating = stars
            idle()
            return dialog
        }

        val low = rate(3f)
        // A 3-star rating reveals the comment field before confirming.
        assertEquals(View.VISIBLE, low.requireView().findViewById<View>(R.id.edt_comment).visibility)
        tap(low.requireView().findViewById(R.id.btn_confirm))
        assertEquals(settings.getString(R.string.thank_you_rating), ShadowToast.getTextOfLatestToast())

        rate(5f)
        // Five stars needs no confirm tap: the store toast appears and the dialog is gone.
        assertEquals(settings.getString(R.string.plz_rate_on_playstore), ShadowToast.getTextOfLatestToast())
        assertNull(settings.supportFragmentManager.findFragmentByTag("ConfirmRatingDialog"))
    }

    @Test
    fun feedbackBuildsTheMailWithTheTypedTextAndThePickedImage() {
        val screen = open(FeedbackActivity::class.java, fromSettings(R.id.lnlSettingFeedback))
        tap(screen.findViewById(R.id.cbFeature))
        screen.findViewById<EditText>(R.id.edt_feedback).setText("Dark mode please")
        tap(screen.findViewById(R.id.btn_add_image))
        // An android.resource URI to one of the app's own drawables serves as the picked image, so
        // no file is needed.
        val image = Uri.parse("android.resource://${screen.packageName}/${R.drawable.logo_quick}")
        // Sends that URI back as the picker's result to the request the image button started.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK, Intent().setData(image))
        tap(screen.findViewById(R.id.btn_submit))

        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("message/rfc822", mail.type)
        // The mail is addressed to exactly one recipient.
        assertEquals(listOf("support@mailapp.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Dark mode please"))
        assertEquals(image, mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun thePermissionPagesEndAtTheSplash() {
        // Granting both permissions up front means the pages never ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        val first = open(PermissionActivity::class.java)
        // Back on a "more information" page returns to the phone page
        tap(first.findViewById(R.id.tv_infor_1))
        // Back from the information page leads on to the phone page, whose next button is tapped
        // below.
        first.onBackPressed()
        idle()
        tap(first.findViewById<View>(R.id.btn_next)!!)
        tap(first.findViewById(R.id.btn_next_2))
        // Moves the clock 600 ms so the overlay step's delayed starts run.
        idle(600)

        // the guide opens over the system screen, the latest start first
        assertEquals(OverlayGuideActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        val overlaySettings = shadowOf(first).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlaySettings.action)
        // back from the system screen without the permission: the flow goes on
        shadowOf(first).receiveResult(overlaySettings, Activity.RESULT_CANCELED, null)
        idle()
        // The second page is a new PermissionActivity that the first one started.
        val second = open(PermissionActivity::class.java, shadowOf(first).nextStartedActivity)
        tap(second.findViewById(R.id.btn_i_agree))

        val splash = shadowOf(second).nextStartedActivity
        assertEquals(SplashAppActivity::class.java.name, splash.component?.className)
        // The splash is told that this is the user's first opening of the app.
        assertTrue(splash.getBooleanExtra("EXTRA_FIRST_USER_OPEN_APP", false))
    }
}
