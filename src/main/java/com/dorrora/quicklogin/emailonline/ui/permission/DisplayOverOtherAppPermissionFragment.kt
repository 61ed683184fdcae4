/*
 * Walks the user through granting the draw-over-other-apps permission and then moves on to
 * PermissionActivity. If the permission is already held when the view is created, it goes straight
 * to openPermissionActivity. Otherwise the button starts a polling coroutine, opens the system
 * overlay settings screen through an activity-result launcher, and half a second later starts
 * OverlayGuideActivity. Both the poll noticing the grant and the settings screen returning lead to
 * openPermissionActivity. The polling job is kept in overlayCheckJob so onDestroyView can cancel
 * it.
 */
package com.dorrora.quicklogin.emailonline.ui.permission

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calldorado.Calldorado
import com.google.android.material.button.MaterialButton
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.utils.ClickGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.core.adslib.sdk.FirebaseTracking

class DisplayOverOtherAppPermissionFragment : Fragment(R.layout.fragment_display_over_app) {


    /**
     * Stays null until the button is pressed while the permission is missing.
     */
    private var overlayCheckJob: Job? = null

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires. The returned result is ignored, because onOverlayResult
     * checks the permission again itself.
     */
    private val overlayPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onOverlayResult()
        }

    private fun openPermissionActivity() {
        val intent = Intent(requireActivity(), PermissionActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the current task, so the back button cannot return to
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("AFTER_REQUIRE_OVERLAY_PERMISSION", true)
        intent.putExtra("EXTRA_FIRST_USER_OPEN_APP", true)
        requireActivity().startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseTracking.logEvent2("scr_permission_per_2_show")
        // When the permission is already granted, this logs success and leaves before the button
        // is wired, so the screen just passes through.
        if (Settings.canDrawOverlays(requireContext())) {
            openPermissionActivity()
            FirebaseTracking.logEvent2("scr_permission_per_2_success")
            return
        }
        view.findViewById<MaterialButton>(R.id.btn_next_2).setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // The permission is checked again at click time because it may have been granted since
            // the view was created.
            if (!Settings.canDrawOverlays(requireContext())) {
                FirebaseTracking.logEvent2("scr_permission_per_2_click")

                // Polling starts before the settings screen opens, so a grant is noticed while
                // that screen is still showing, without waiting for the result callback.
                overlayCheckJob = startOverlayPolling()

                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${requireActivity().packageName}")
                )
                overlayPermissionLauncher.launch(intent)

                // After a 500 ms delay, isAdded and !isDetached are checked first, because
                // requireActivity throws if the fragment has left its activity in the meantime.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(500)

                    if (isAdded && !isDetached) {
                        val context = this@DisplayOverOtherAppPermissionFragment.requireActivity()
                        context.startActivity(
                            Intent(context, OverlayGuideActivity::class.java)
                        )
                    }
                }

            } else {
                FirebaseTracking.logEvent2("scr_permission_per_2_success")
                openPermissionActivity()

            }

        }

    }

    /**
     * Logs success or failure from the current permission state. It calls openPermissionActivity
     * in both cases, so a refusal does not stop the flow.
     */
    private fun onOverlayResult() {
        if (Settings.canDrawOverlays(requireContext())) {
            FirebaseTracking.logEvent2("scr_permission_per_2_success")

            Calldorado.i(requireContext(), "optin_permission_overlay_accepted_first")
        } else {
            FirebaseTracking.logEvent2("scr_permission_per_2_failed")

        }
        openPermissionActivity()

    }

    /**
     * Runs on lifecycleScope, which uses the main dispatcher, and checks every 200 ms. The loop
     * ends only when the job is cancelled or a call inside it throws, and runCatching absorbs
     * both.
     */
    private fun startOverlayPolling(): Job {
        return lifecycleScope.launch {
            runCatching {
                while (isActive) {
                    if (Settings.canDrawOverlays(requireContext())) {
                        openPermissionActivity()
                    }

                    delay(200)  // 0.2 giây kiểm tra 1 lần
                }
            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // lifecycleScope follows the fragment's lifecycle, not the view's, so without this cancel
        // the poll would keep running after the view is destroyed.
        overlayCheckJob?.cancel()
    }


}
