package com.dorrora.quicklogin.emailonline.ui.splash

import android.os.Looper
import com.core.adslib.sdk.important.SharedPreference
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.testing.TestMailServer
import com.dorrora.quicklogin.emailonline.ui.main.MainMailActivity
import com.dorrora.quicklogin.emailonline.ui.permission.PermissionActivity
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.SignInActivity
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * A new install's preferences. The app keeps them in a process-wide object that outlives one
 * test's Application, so a test that needs "no account" starts by emptying them.
 */
internal fun freshInstall() {
    // commit() writes before returning, so the test that follows reads empty preferences.
    SharedPreference.getPreferences().edit().clear().commit()
}

/**
 * The launcher's route after its countdown: the permission pages on the first open, then sign-in
 * without a stored account, else home.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SplashAppActivityTest {
    @Before fun setUp() = freshInstall()

    private fun screenAfterSplash(): String? {
        // With this, starting an activity the manifest does not declare throws, so a route to an
        // undeclared screen fails the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val splash = Robolectric.buildActivity(SplashAppActivity::class.java).setup().get()
        // Moves the paused looper's clock 60 s past the countdown without waiting that long in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun theFirstOpenGoesToThePermissionPagesAndTheNextWithNoAccountToSignIn() {
        assertEquals(PermissionActivity::class.java.name, screenAfterSplash())
        // The first splash recorded the first open, so this second splash skips the permission
        // pages.
        assertEquals(SignInActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun withAStoredAccountTheSplashOpensHome() {
        val server = TestMailServer().start()
        try {
            AccountManager.setCurrentAccount(server.account())
            // Without this, the splash would still route to the permission pages despite the
            // account.
            EmailSharedPreference.setFirstOpenDone()
            assertEquals(MainMailActivity::class.java.name, screenAfterSplash())
        } finally {
            server.stop()
        }
    }
}
