package com.dorrora.quicklogin.emailonline.ui.permission

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity

/**
 * Hosts the first-run permission pages: phone and contacts, display over other apps, then
 * notifications. DisplayOverOtherAppPermissionFragment starts this screen again with
 * AFTER_REQUIRE_OVERLAY_PERMISSION once the overlay step is done, and the flow goes on with the
 * notification page.
 */
class PermissionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_permission) as NavHostFragment
        val navController = navHostFragment.navController
        // The graph sits in res/xml: aapt 1 has no res/navigation folder.
        val graph = navController.navInflater.inflate(R.xml.nav_permission)
        // Once the overlay step is done, the earlier pages are skipped and the flow starts at
        // notifications.
        if (intent.getBooleanExtra("AFTER_REQUIRE_OVERLAY_PERMISSION", false)) {
            // Changed before the graph is handed to the controller, which goes to the start
            // destination when the graph is set.
            graph.startDestination = R.id.notification_permission_fragment
        }
        // Set on every create: a recreated host restores its back stack onto this graph.
        navController.graph = graph
    }
}
