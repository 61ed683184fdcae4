/*
 * Shows two dialog fragments inside a real AppCompatActivity built by Robolectric, clicks their
 * buttons, and checks that the listener supplied by the host receives the choice. Each test sets
 * the listener before calling show(). It then drains the main looper so the fragment transaction
 * and click handlers run, and only then reads the results.
 */
package com.dorrora.quicklogin.emailonline.ui.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.main.DialogIntroAIEmail
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The choice made in a dialog reaches the screen that showed it.
 */
@RunWith(RobolectricTestRunner::class)
class DialogListenersTest {

    /**
     * setup() moves the activity through create, start and resume, so its fragment manager can
     * commit show(). JUnit builds a new test instance for each method, so each test gets its own
     * activity.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

    @After
    fun tearDown() {
        // Ending the lifecycle tears down the activity and any dialog still attached to it before
        // the next test builds its own.
        host.pause().stop().destroy()
    }

    /**
     * Runs the tasks queued on the main looper, such as the commit posted by show() and the work
     * triggered by a click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun confirmingADeleteTellsTheCallerAndRemembersNotToAskAgain() {
        var answer = ""
        val dialog = ConfirmDeleteDialogFragment()
        dialog.listener = object : ConfirmDialogFragment.OnClickConfirmListener {
            override fun onCancel() { answer = "cancel" }
            override fun onConfirm() { answer = "confirm" }
        }
        dialog.show(host.get().supportFragmentManager, null)
        idle()

        // Ticking the box before pressing OK is what the test relies on to see the don't-ask-again
        // preference stored as true.
        dialog.cbConfirm.isChecked = true
        // The OK view is looked up through the dialog's window, because the dialog's content is
        // not part of the host activity's view tree.
        dialog.requireDialog().findViewById<View>(R.id.tvOk).performClick()
        idle()

        assertEquals("confirm", answer)
        assertTrue(EmailSharedPreference.isDontAskConfirmDelete)
    }

    @Test
    fun tryingTheAIIntroRunsTheHostsAction() {
        var tried = false
        val dialog = DialogIntroAIEmail()
        dialog.onSubmitClickListener = View.OnClickListener { tried = true }
        dialog.show(host.get().supportFragmentManager, null)
        idle()

        dialog.submitButton.performClick()
        idle()

        assertTrue(tried)
    }
}
