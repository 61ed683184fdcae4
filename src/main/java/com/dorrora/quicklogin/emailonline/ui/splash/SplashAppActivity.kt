/*
 * Runs the email app's splash screen on top of SplashBaseActivity and decides where the user goes
 * once the base class's ad and countdown flow finishes. onCreate records a sync timestamp, starts
 * the remote config fetch, captures the first-open flag, starts the inherited consent and ads
 * flow, and sets needsSignIn from whether the current account is valid. For a valid account it
 * also checks the mail connection on an IO thread, refreshes mail on the main thread, and signs in
 * again with the stored account first if the check fails. The overridden navigateToMain reads
 * isFirstOpen and needsSignIn to pick the permission screen, the sign-in screen or the base
 * class's home activity.
 */
package com.dorrora.quicklogin.emailonline.ui.splash

import android.content.Intent
import android.os.Bundle
import com.core.adslib.sdk.ConstantAds
import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.firebase.FirebaseRemoteManager
import com.dorrora.quicklogin.emailonline.data.javamail.JavaMailHelper
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.helpers.MailUtils
import com.dorrora.quicklogin.emailonline.ui.permission.PermissionActivity
import com.dorrora.quicklogin.emailonline.ui.signin.signin_new.SignInActivity
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import com.dorrora.quicklogin.emailonline.utils.EmailUtils
import com.dorrora.quicklogin.emailonline.utils.isInvalidAccount
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class  SplashAppActivity : SplashBaseActivity() {

    /**
     * Set in onCreate and read by navigateToMain, which runs later from the base class's
     * countdown, ad or resume callbacks.
     */
    private var needsSignIn: Boolean = false
    /**
     * Holds the first-open flag as it stood when this launch began, so navigateToMain can send a
     * new user to the permission pages.
     */
    private var isFirstOpen: Boolean = false

    private fun setupTextAnimation() {
        tvAppName.setAnimationListener { }
        tvAppName.h(getString(R.string.email_login))
    }


    /**
     * finish is called before startActivity, so the splash closes while SignInActivity opens with
     * the fade animations.
     */
    private fun goToSignIn() {
        val intent = Intent(this@SplashAppActivity, SignInActivity::class.java)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EmailUtils.lastSyncTime = System.currentTimeMillis()
        FirebaseRemoteManager.getInstance().fetchAndApply(this)
        FirebaseTracking.logEvent2("scr_splash_first_open")
        // Read before setFirstOpenDone so that the value from before this launch is kept.
        isFirstOpen = EmailSharedPreference.isFirstOpenApp
        EmailSharedPreference.setFirstOpenDone()
        setupTextAnimation()
        // Starts consent gathering, the splash countdown and the Mobile Ads setup in the base
        // class, which later ends in navigateToMain.
        initConsentAndAds()
        ConstantAds.interstitialCount = 2

        val account = AccountManager.getCurrentAccount()
        // Both branches force the open-beta flag. They differ only in setNewUserUsingApp and
        // needsSignIn.
        if (!account.isInvalidAccount()) {
            needsSignIn = false
            AdsTestUtils.setForceShowOpenBetaByApp(this, true)
            AdsTestUtils.setNewUserUsingApp(this, false)
            // Check the mail connection; sign in again with the current account if it fails
            val call = JavaMailHelper.getInstance().checkConnectionObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            // The observable emits a Boolean, and the work is on io while the result arrives on
            // the main thread.
            call.subscribe {
                if (it) {
                    MailUtils.refreshMail()
                } else {
                    // Mail is refreshed only after the new sign-in emits.
                    AccountManager.signInWithCurrentAccount().subscribe {
                        MailUtils.refreshMail()
                    }
                }
            }
        } else {
            needsSignIn = true
            AdsTestUtils.setForceShowOpenBetaByApp(this, true)
            AdsTestUtils.setNewUserUsingApp(this, true)
        }
    }

    override fun navigateToMain() {
        // The first open goes through the permission pages, whose last page opens the splash again.
        if (isFirstOpen) {
            // The return keeps the sign-in and home checks from also starting an activity.
            startActivity(Intent(this, PermissionActivity::class.java))
            finish()
            return
        }
        // When needsSignIn is true, this opens SignInActivity. Otherwise the base class opens the
        // home activity.
        if (needsSignIn) {
            AdsTestUtils.logDebugWithTag("SplashBaseActivity", "SplashActivity 111")
            goToSignIn()
        } else {
            AdsTestUtils.logDebugWithTag("SplashBaseActivity", "SplashActivity 2222")
            super.navigateToMain()
        }
    }
}
