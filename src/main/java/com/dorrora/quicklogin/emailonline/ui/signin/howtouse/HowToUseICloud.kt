/*
 * A how-to page listing Utils.icloudSteps, the ICloud sign-in steps.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

class HowToUseICloud : FragmentHowUse() {
    override val steps = Utils.icloudSteps
    companion object {
        fun newInstance() = HowToUseICloud()
    }
}
