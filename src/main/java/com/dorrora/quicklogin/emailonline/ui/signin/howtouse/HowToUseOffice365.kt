/*
 * A how-to page for the Office365 tab, listing Utils.hotmailSteps.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

class HowToUseOffice365 : FragmentHowUse() {
    override val steps = Utils.hotmailSteps
    companion object {
        fun newInstance() = HowToUseOffice365()
    }

}
