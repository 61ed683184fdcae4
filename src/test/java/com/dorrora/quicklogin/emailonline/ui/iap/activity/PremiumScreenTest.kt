package com.dorrora.quicklogin.emailonline.ui.iap.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.core.adslib.sdk.important.EntitlementControl
import com.dorrora.quicklogin.emailonline.MyApplicationMulti
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.testing.TestMailServer
import com.dorrora.quicklogin.emailonline.ui.ai.ComposeEmailByAIActivity
import com.dorrora.quicklogin.emailonline.ui.compose.ComposeMailActivity
import com.dorrora.quicklogin.emailonline.ui.main.MainMailActivity
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import com.qonversion.android.sdk.Qonversion
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowToast

/**
 * The premium screen (NewPremiumWithQonActivity) as an unpaid user meets it from the drawer's
 * remove-ads entry, on the billing stand-ins that answer "not purchased"; and the premium state the
 * app reads through EntitlementControl once a test grants an entitlement on the Qonversion stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PremiumScreenTest {

    /**
     * Port 1 keeps any mail connection away from GreenMail, which this class never starts; the
     * empty folder list gives the home screen nothing to fetch.
     */
    @Before
    fun setUp() {
        // a signed-in manual account whose server is out of reach: these screens need no mail
        AccountManager.setCurrentAccount(TestMailServer().account().apply {
            folderNameInbox = "INBOX"; listAnotherFolder = arrayListOf(); imapPort = 1; smtpPort = 1
        })
        // no free AI use left, so the AI gate answers from the premium state alone
        EmailSharedPreference.numberOfFreeAi = 0
    }

    @After
    fun tearDown() = Qonversion.clearEntitlementsForTesting()

    /**
     * Runs main-looper work due within ms of looper time; 0 runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Clicks post their results (started screens, dialogs, toasts), so the looper runs before
        // anything is asserted.
        idle()
    }

    private fun home() = Robolectric.buildActivity(MainMailActivity::class.java).setup().get().also { idle() }

    private fun premium(intent: Intent? = null) =
        Robolectric.buildActivity(NewPremiumWithQonActivity::class.java, intent).setup().get().also { idle() }

    /** Taps "write with AI" on a new mail; what opens tells whether the AI gate let the user in. */
    private fun tapComposeByAi() =
        Robolectric.buildActivity(ComposeMailActivity::class.java).setup().get().also { tap(it, R.id.btn_compose_by_ai) }

    @Test
    fun removeAdsInTheDrawerOpensThePremiumScreenWithItsPlans() {
        val home = home()
        tap(home, R.id.btnRemoveAds)

        // nextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(NewPremiumWithQonActivity::class.java.name, intent.component?.className)
        assertEquals("main_remove_ads", intent.getStringExtra(NewPremiumWithQonActivity.EXTRA_FROM_SCREEN))
        val screen = premium(intent)
        for (id in listOf(R.id.cvMonthly, R.id.cvYearly, R.id.cvLifetime, R.id.btnContinue)) {
            assertTrue(screen.findViewById<View>(id).isShown)
        }
    }

    @Test
    fun buyingDoesNotCompleteAndTheUserStaysFree() {
        val screen = premium()
        tap(screen, R.id.cvYearly)
        tap(screen, R.id.btnContinue)

        assertFalse(EntitlementControl.getInstance().hasEntitlement())
        // ads and premium entries stay, and the AI gate still shows the paywall
        assertEquals(View.VISIBLE, home().findViewById<View>(R.id.btnRemoveAds).visibility)
        // The gate is reached with no free AI uses left, so only the premium state decides what
        // opens.
        val compose = tapComposeByAi()
        assertNotNull(compose.supportFragmentManager.findFragmentByTag("DialogPremiumForAIFeature"))
        // Nothing started means the paywall dialog was shown instead of the AI compose screen.
        assertNull(shadowOf(compose).nextStartedActivity)
    }

    @Test
    fun restoreWithNothingBoughtSaysSo() {
        val screen = premium()
        tap(screen, R.id.tvRestorePurchase)

        assertEquals(screen.getString(R.string.restore_pur_failure), ShadowToast.getTextOfLatestToast())
        assertFalse(EntitlementControl.getInstance().hasEntitlement())
    }

    @Test
    fun closeIsHeldForAMomentThenReturnsToTheCaller() {
        val screen = premium()
        // the package guard has already called finish(); watch only the screen's own
        shadowOf(screen).resetIsFinishing()

        tap(screen, R.id.btnClose)
        // The first tap lands inside the hold, so the screen must still be open.
        assertFalse(screen.isFinishing)

        // 2500 ms of looper time is taken to be past the hold; the second tap then has up to 1000
        // ms more to finish.
        idle(2500)
        tap(screen, R.id.btnClose)
        idle(1000)
        assertTrue(screen.isFinishing)
        // Closing returns to the caller by finishing, with no new screen started.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    /** Reached at start-up, where the Application asks Qonversion for the user's entitlements. */
    @Test
    fun anEntitlementOnTheStandInMakesTheUserPremium() {
        // Granted before initQonversion, since that call is where the entitlements are read.
        Qonversion.grantEntitlementForTesting("premium", "yearly_3d_free_trial")
        (RuntimeEnvironment.getApplication() as MyApplicationMulti).initQonversion()
        idle()

        assertTrue(EntitlementControl.getInstance().isProUser())
        // A premium user no longer sees the remove-ads entry.
        assertEquals(View.GONE, home().findViewById<View>(R.id.btnRemoveAds).visibility)
        val started = shadowOf(tapComposeByAi()).nextStartedActivity
        assertEquals(ComposeEmailByAIActivity::class.java.name, started.component?.className)
    }
}
