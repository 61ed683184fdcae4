package com.dorrora.quicklogin.emailonline

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.testing.TestMailServer
import com.dorrora.quicklogin.emailonline.ui.splash.SplashAppActivity
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command (not part of `mvn test`): starts the launcher as a device does, under
 * Robolectric, follows the screens it opens and prints each one with its visible texts.
 * `-Dstart.account=greenmail` first signs a user of a local GreenMail in (manual setup, one mail
 * in the inbox) as a returning user, so the start goes on to the inbox.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class StartApp {

    @Test
    fun start() {
        // Without the property there is no server, and the run starts as a first-time user.
        val server = if (System.getProperty("start.account") == "greenmail") TestMailServer().start() else null
        try {
            if (server != null) {
                server.deliver("welcome@example.com", "Welcome", "Your inbox works.")
                // The 30 s cap makes a server that never answers fail the run instead of blocking
                // it.
                val account = JavaMailHelper.getInstance().signIn(server.account())
                    .timeout(30, TimeUnit.SECONDS).blockingFirst()
                AccountManager.setCurrentAccount(account)
                // a returning user: the first open, with its permission pages, is behind them
                EmailSharedPreference.setFirstOpenDone()
            }
            val app = shadowOf(RuntimeEnvironment.getApplication())
            app.checkActivities(true) // a screen the manifest doesn't declare fails, as on a device
            var activity: Activity = Robolectric.buildActivity(SplashAppActivity::class.java).setup().get()
            print(activity)
            // At most 20 steps of one looper second each. A step in which no new screen was
            // started prints nothing.
            for (second in 1..20) {
                // Idling advances the main looper's clock for posted delays. The sleep gives
                // background threads real time to post their results.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                Thread.sleep(200)
                val next = app.nextStartedActivity ?: continue
                // Only an explicit component is followed. An intent without one fails on the
                // non-null assertion.
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(cls, next).setup().get()
                // Ten rounds of 300 ms give the new screen about 3 s of looper time and 3 s of
                // real time to load before it is printed.
                repeat(10) { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); Thread.sleep(300) }
                print(activity)
            }
        } finally {
            server?.stop()
        }
    }

    private fun print(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        fun walk(v: View) {
            // A view that is not VISIBLE is skipped together with all its children.
            if (v.visibility != View.VISIBLE) return
            // Line breaks become spaces, so each text prints on one line.
            if (v is TextView && v.text.isNotBlank()) println("   " + v.text.toString().replace('\n', ' '))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
    }
}
