// Stand-in for Google's UMP ConsentForm (the SDK can't be had here): only its dismissal listener; no form is ever required, so none is shown.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
