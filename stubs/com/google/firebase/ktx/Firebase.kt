// Stand-in for Firebase's KTX entry point `Firebase` (service SDK, replaced so that no run reaches Google): the receiver of the Kotlin extensions such as `Firebase.analytics`.
package com.google.firebase.ktx

object Firebase
