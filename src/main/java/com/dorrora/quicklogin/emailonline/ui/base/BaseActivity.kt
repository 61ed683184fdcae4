/*
 * Base for the app's activities that sets up locale and shared preferences before creation, offers
 * fragment, toast and edge-to-edge helpers, and keeps per-user usage stats. attachBaseContext must
 * initialise SharedPreference before onCreate loads userInfo from it. Only an activity whose
 * simple class name is MainMailActivity updates the stats: open count, first-use time and rank,
 * with a logged event when the rank changes. All of these are saved before the sale-off start time
 * is set.
 */
package com.dorrora.quicklogin.emailonline.ui.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import com.core.adslib.sdk.BaseAppAdsActivity
import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.important.SharedPreference
import com.core.adslib.sdk.important.UserInfo
import com.core.adslib.sdk.important.calculateUserRank
import com.core.adslib.sdk.important.isNewUserFlow
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil
import com.dorrora.quicklogin.emailonline.helpers.Utils
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import com.dorrora.quicklogin.emailonline.utils.EmailUtils
import com.dorrora.quicklogin.emailonline.utils.LocaleHelper
import com.dorrora.quicklogin.emailonline.utils.formatDateTime

import java.util.Calendar
import java.util.Date

abstract class BaseActivity : BaseAppAdsActivity() {

    /**
     * Loaded in onCreate, so reading it any earlier throws for an uninitialised lateinit property.
     */
    lateinit var userInfo: UserInfo
    private var alertDialog: androidx.appcompat.app.AlertDialog? = null
    private var snackbar: Snackbar? = null

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), this::applyWindowInsets)
    }

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Precondition: the content view's layout params must be LinearLayout.LayoutParams, or
        // this cast throws when insets are dispatched.
        val params = view.layoutParams as LinearLayout.LayoutParams
        // The left, bottom and right bars become margins. The top is left out so content can draw
        // under the transparent status bar.
        params.leftMargin = insets.left
        params.bottomMargin = insets.bottom
        params.rightMargin = insets.right

        view.layoutParams = params
        // Returning CONSUMED stops the insets from reaching child views, so they do not pad for
        // the system bars a second time.
        return WindowInsetsCompat.CONSUMED
    }

    private fun showToastMessage(activity: BaseActivity, msg: String) {
        // Uses the application context so the toast does not keep a reference to this activity.
        Utils.showToast(activity.applicationContext, msg)
    }

    fun addFragment(containerViewId: Int, fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        // add keeps any fragment already in the container and layers this one above it. Neither
        // fragment helper adds the transaction to the back stack.
        transaction.add(containerViewId, fragment)
        transaction.commit()
    }

    fun dismissDialog() {
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
            alertDialog = null
        }
    }

    protected fun dismissSnackbar() {
        if (snackbar != null && snackbar!!.isShown) {
            snackbar!!.dismiss()
            snackbar = null
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Runs before super so preferences are ready for anything that reads them during creation.
        // The base context is swapped for the locale-adjusted one.
        SharedPreference.init(newBase)
        super.attachBaseContext(LocaleHelper.applyLocale(newBase))
    }

    fun enableEdgeToEdge() {
        window.statusBarColor = Color.TRANSPARENT
        try {
            // Lets the window draw behind the system bars. A failure here is reported to
            // Crashlytics instead of crashing, and the insets listener is installed either way.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        setupWindowInsets()
    }

    fun replaceFragment(containerViewId: Int, fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        // replace removes the fragments already in that container before adding this one.
        transaction.replace(containerViewId, fragment)
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EmailUtils.finishIfWrongPackage(this)

        userInfo = SharedPreference.getUserInfo()

        if (javaClass.simpleName == "MainMailActivity") {
            // Tăng số lần mở app sau mỗi lần tạo MainMailActivity
            val count = userInfo.countOpenApp + 1
            userInfo.countOpenApp = count

            // Nếu chưa set thời điểm install app thì set lại
            if (userInfo.firstUserTime == 0L) {
                userInfo.firstUserTime = Date().getTime()
            }

            // 4: Kiểm tra rank mới của người dùng
            val currentRank = userInfo.userRank
            // Computed after the open count and first-use time are updated, so the rank reflects
            // this open.
            val userRank = userInfo.calculateUserRank()
            if (currentRank != userRank.type) {
                FirebaseTracking.logEventWithParams("user_change_rank") {
                    // The value joins the old and new rank types, so a rank stored as 1 that
                    // changes to 2 logs "1_2".
                    param("old_rank", currentRank.toString() + "_" + userRank.type)
                }
            }

            // 5: Cập nhật thông tin người dùng mới sau khi change rank
            userInfo.userRank = userRank.type
            // Saved before the sale-off step, so the new count and rank persist even when that
            // step is skipped.
            SharedPreference.setUserInfo(userInfo)

            // 6: Bắt đầu đếm thời gian sale off nếu là luồng mới, chỉ lưu khi chưa có để tránh bị
            // set lại thời điểm bắt đầu
            if (isNewUserFlow(userInfo)) {
                // Only the first open in the new-user flow stores a start time, and later opens
                // leave it untouched.
                if (EmailSharedPreference.startTimeSaleOff.isEmpty()) {
                    val date = Calendar.getInstance().getTime()
                    EmailSharedPreference.startTimeSaleOff = formatDateTime(date)
                }
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Under low memory, this activity and those below it in the task with the same affinity
        // are finished.
        finishAffinity()
    }

    override fun onResume() {
        super.onResume()
        if (javaClass.simpleName == "MainMailActivity") {
            LogUtils.logInfo("onResume", "userInfo", userInfo.toString())
        }
    }

    // Sets the title on the support action bar; screens without one are left as they are.
    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    fun isNetworkAvailable(): Boolean {
        return NetworkUtil.isConnected(this)
    }

    fun showToast(msg: String) {
        val activity: BaseActivity = this
        // Posts to the UI thread so showToast can be called from background threads.
        runOnUiThread { showToastMessage(activity, msg) }
    }
}
