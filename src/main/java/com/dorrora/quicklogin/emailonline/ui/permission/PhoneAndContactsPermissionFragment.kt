/*
 * Collects consent and the READ_PHONE_STATE permission, then navigates to the display-over-apps
 * screen. The main button calls acceptConsents and then requestPhonePermission, which either shows
 * the system dialog or, if the permission is held, navigates on directly. The dialog result
 * reaches onPermissionResult, which logs the outcome and navigates the same way whether or not the
 * permission was granted. Two text views open the information screens through navigateSafely, and
 * two more open external policy pages.
 */
package com.dorrora.quicklogin.emailonline.ui.permission

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.calldorado.Calldorado
import com.google.android.material.button.MaterialButton
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.utils.ClickGuard
import com.dorrora.quicklogin.emailonline.utils.PurchaseRestorer
import com.dorrora.quicklogin.emailonline.utils.navigateSafely
import com.core.adslib.sdk.FirebaseTracking

class PhoneAndContactsPermissionFragment : Fragment(R.layout.fragment_phone_contact_permission) {

    private val permissionLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
    ) { granted ->
        onPermissionResult(granted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseTracking.logEvent2("scr_permission_per_1_show")
        view.findViewById<MaterialButton>(R.id.btn_next).setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            Calldorado.i(requireContext(), "optin_cta_consent_first")
            FirebaseTracking.logEvent2("scr_permission_per_1_click")

            // acceptConsents runs before the permission request, so its SDK calls happen even if
            // the dialog is then denied.
            acceptConsents()
            requestPhonePermission()
        }
        view.findViewById<TextView>(R.id.tv_infor_1).setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            findNavController().navigateSafely(R.id.phone_contact_fragment, R.id.nav_to_more_infor_1)
        }

        view.findViewById<TextView>(R.id.tv_infor_2).setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            findNavController().navigateSafely(R.id.phone_contact_fragment, R.id.nav_to_more_infor_2)
        }

        view.findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            // context?.let skips opening the page when the fragment is no longer attached and
            // context is null.
            context?.let { it1 -> PurchaseRestorer.openUrl(it1, "https://policies.example/privacy") }

        }

        view.findViewById<TextView>(R.id.tv_eula).setOnClickListener {
            val url = "https://policies.example/eula"
            context?.let { it1 -> PurchaseRestorer.openUrl(it1, url) }

        }
    }

    /** Accept consents from Calldorado SDK */
    private fun acceptConsents() {
        // Conditions are written only when EULA is present and false. For example, {EULA=false}
        // causes both EULA and PRIVACY_POLICY to be set true, while {EULA=true} or an empty map
        // causes no write.
        val currentConsents = Calldorado.getAcceptedConditions(requireContext())
        if (currentConsents.containsKey(Calldorado.Condition.EULA) &&
            !currentConsents[Calldorado.Condition.EULA]!!
        ) {
            val conditions =
                HashMap<Calldorado.Condition, Boolean>().apply {
                    put(Calldorado.Condition.EULA, true)
                    put(Calldorado.Condition.PRIVACY_POLICY, true)
                }
            Calldorado.a(requireContext(), conditions)
        }

        // Runs whether or not the conditions were written above.
        Calldorado.k(requireActivity())
    }

    /** Request READ_PHONE_STATE */
    private fun requestPhonePermission() {
        val context = requireActivity()
        // When the permission is already held, navigation happens directly, and no per_1 success
        // event is logged on this path.
        if (!PurchaseRestorer.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        } else {
            findNavController().navigateSafely(R.id.phone_contact_fragment, R.id.nav_to_display_over_per)

        }
    }

    /** Permission result → move to next permission */
    private fun onPermissionResult(granted: Boolean) {

        // A grant only adds the SDK call and the success event; the navigation below is the same
        // in both branches.
        if (granted){
            Calldorado.i(requireContext(), "optin_permission_phone_accepted_first")

            FirebaseTracking.logEvent2("scr_permission_per_1_success")
        }else{
            FirebaseTracking.logEvent2("scr_permission_per_1_failed")

        }

        findNavController().navigateSafely(R.id.phone_contact_fragment, R.id.nav_to_display_over_per)
    }
}
