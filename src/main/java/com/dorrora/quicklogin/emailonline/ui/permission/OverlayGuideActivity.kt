package com.dorrora.quicklogin.emailonline.ui.permission

import android.os.Bundle
import com.google.android.material.button.MaterialButton
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity

/**
 * A short hint opened over the system overlay-permission screen: which switch to turn on. Closing
 * it leaves the settings screen in front.
 */
class OverlayGuideActivity : BaseActivity() {

    /**
     * Only explains; nothing is granted or checked on this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_overlay_guide)
        findViewById<MaterialButton>(R.id.btn_got_it).setOnClickListener {
            // Closing it reveals the settings screen that was open behind it.
            finish()
        }
    }
}
