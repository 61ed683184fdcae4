/*
 * A how-to page listing Utils.outlookSteps, the Outlook sign-in steps.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

class HowToUseOutlook : FragmentHowUse() {

    override val steps = Utils.outlookSteps

    companion object {
        fun newInstance() = HowToUseOutlook()
    }
}
