/*
 * Asks for the notification permission and then restarts at SplashAppActivity, whatever the
 * answer. Below Android 13 (TIRAMISU), where POST_NOTIFICATIONS is not a runtime permission,
 * onViewCreated logs success and leaves at once. On Android 13 and later, the button calls
 * requestNotificationPermission, which shows the system dialog only if
 * PurchaseRestorer.hasPermission reports the permission as missing.
 */
package com.dorrora.quicklogin.emailonline.ui.permission

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.splash.SplashAppActivity
import com.dorrora.quicklogin.emailonline.utils.ClickGuard
import com.dorrora.quicklogin.emailonline.utils.PurchaseRestorer
import com.dorrora.quicklogin.emailonline.utils.SharedPreference
import com.core.adslib.sdk.FirebaseTracking

class NotificationPermissionFragment : Fragment(R.layout.fragment_notification_permission) {

    /**
     * Every result leads to openSplashActivity. The logging and counter update below still run,
     * because starting an activity does not end this callback.
     */
    private val permissionLauncher =
        registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
        ) {isAgree ->
            openSplashActivity()
            if (isAgree.not()){

                // Only a denial raises the persisted count, so a grant leaves the stored number
                // unchanged.
                SharedPreference.incrementRequestPermissionNotiCount()
                FirebaseTracking.logEvent2("scr_permission_per_3_failed")

            }else{
                FirebaseTracking.logEvent2("scr_permission_per_3_success")

            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning here means the button is never wired on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            FirebaseTracking.logEvent2("scr_permission_per_3_success")

            openSplashActivity()
            return
        }


        view.findViewById<MaterialButton>(R.id.btn_i_agree)
            .setOnClickListener {

                if (ClickGuard.isFastClick()) return@setOnClickListener
                FirebaseTracking.logEvent2("scr_permission_per_3_click")

                requestNotificationPermission()
            }
    }

    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val context = requireActivity()
            // If the permission is already held, for example granted earlier in system settings,
            // the dialog is skipped and the flow continues at once.
            if (!PurchaseRestorer.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)) {
                FirebaseTracking.logEvent2("scr_permission_per_3_request")

                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                FirebaseTracking.logEvent2("scr_permission_per_3_success")

                openSplashActivity()
            }
        } else {
            FirebaseTracking.logEvent2("scr_permission_per_3_success")

            openSplashActivity()
        }
    }



    private fun openSplashActivity() {
        val intent = Intent(requireActivity(), SplashAppActivity::class.java)
        // Clearing the task removes the permission screens from the back stack, so the splash
        // screen starts a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("EXTRA_FIRST_USER_OPEN_APP", true)
        requireActivity().startActivity(intent)
    }


}
