/*
 * A how-to page listing Utils.hotmailSteps, the Hotmail sign-in steps.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

class HowToUseHotmail : FragmentHowUse() {
    override val steps = Utils.hotmailSteps
    companion object {
        fun newInstance() = HowToUseHotmail()
    }
}
