/*
 * Shows an information screen. Its OK button pops back up the navigation graph to the screen that
 * opened it, which is PhoneAndContactsPermissionFragment through nav_to_more_infor_2.
 */
package com.dorrora.quicklogin.emailonline.ui.permission

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.dorrora.quicklogin.emailonline.R

class MoreInformation2Fragment : Fragment(R.layout.fragment_more_infor_2) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.btn_ok).setOnClickListener {
            findNavController().navigateUp()

        }

    }
}
