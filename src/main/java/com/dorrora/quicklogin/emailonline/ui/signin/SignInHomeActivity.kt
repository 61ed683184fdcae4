/*
 * Hosts the sign-in flow: on first creation it adds the provider picker to frm_container, and
 * other methods swap the password or manual forms into that same container with back-stack
 * entries. A first-user flag read from the launching intent is passed to the picker and to
 * MainMailActivity, and gates extra analytics events. On success the account is stored as current,
 * the main screen starts in a cleared task, and this activity finishes after a short delay.
 */
package com.dorrora.quicklogin.emailonline.ui.signin

import com.core.adslib.sdk.FirebaseTracking
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import butterknife.ButterKnife
import butterknife.Unbinder
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.notification.ReminderWorker
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import com.dorrora.quicklogin.emailonline.ui.main.MainMailActivity
import com.dorrora.quicklogin.emailonline.ui.signin.fragment.SignInManualFragment
import com.dorrora.quicklogin.emailonline.ui.signin.fragment.SignInWithPasswordFragment
import com.dorrora.quicklogin.emailonline.utils.SettingsChecker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SignInHomeActivity : BaseActivity() {
    private lateinit var unbinder: Unbinder
    /**
     * Stays false unless the launching intent carries EXTRA_FIRST_USER_OPEN_APP.
     */
    private var firstUserOpenApp = false

    /**
     * The back-stack entry lets Back return from the password form to the picker.
     */
    fun showSignInWithPasswordFragment() {
        val signInWithPasswordFragment = SignInWithPasswordFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .addToBackStack("SignInWithPasswordFragment")
            .replace(R.id.frm_container, signInWithPasswordFragment)
            .commit()
    }

    /**
     * Reuses the password form's back-stack name; the email and password reach the manual form
     * only through its factory arguments.
     */
    fun showManualSignInFragment(email: String, password: String) {
        val manualSignInFragment = SignInManualFragment.newInstance(email, password)
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .addToBackStack("SignInWithPasswordFragment")
            .replace(R.id.frm_container, manualSignInFragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_singinhome)
        unbinder = ButterKnife.bind(this)

        // The reminder is scheduled only when SettingsChecker reports that the warning should be
        // shown.
        if (SettingsChecker.shouldShowAutomanagerWarning(this)) {
            ReminderWorker.scheduleReminder(applicationContext)
        }

        // The literal key must match SelectMailSignInFragment.EXTRA_FIRST_USER_OPEN_APP and the
        // extra put on the MainMailActivity intent below.
        if(intent.hasExtra("EXTRA_FIRST_USER_OPEN_APP")) {
            firstUserOpenApp = intent.getBooleanExtra("EXTRA_FIRST_USER_OPEN_APP", false)
        }

        if(firstUserOpenApp) {
            FirebaseTracking.logEvent2("scr_sign_in_open_first")
        }

        // Added only on a fresh start; after recreation the fragment manager restores the picker
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val mSelectMailSignInFragment = SelectMailSignInFragment.newInstance(firstUserOpenApp)
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(R.id.frm_container, mSelectMailSignInFragment)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.debug("onDestroy", "onDestroy")
    }

    /**
     * Runs in lifecycleScope, so the delay and finish are dropped if the activity is destroyed
     * first. The type only shapes the event name; for example, type 2 logs
     * scr_sign_in_first_user_success_type_2.
     */
    fun onSignInSuccess(account: Account? = null, type: Int) = lifecycleScope.launch{
        if (firstUserOpenApp) {
            FirebaseTracking.logEvent2("scr_sign_in_first_user_success_type_${type}")
        }
        AccountManager.setCurrentAccount(account)
        startActivity(Intent(this@SignInHomeActivity, MainMailActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK clears the existing task, so Back from the main screen does
            // not return to sign-in.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("EXTRA_START_FROM_SIGNING_IN", true)
            putExtra("EXTRA_FIRST_USER_OPEN_APP", firstUserOpenApp)
        })
        // finish runs 300 ms after startActivity rather than at once.
        delay(300)
        finish()
    }
}
