package com.dorrora.quicklogin.emailonline

import android.provider.Settings
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * The app's Application as a device starts it: the manifest's androidx.startup provider
 * (WorkManager, ProcessLifecycleOwner) runs before onCreate, which Robolectric leaves out; and
 * the device has an ANDROID_ID, which the ads helpers hash.
 */
class TestMyApplicationMulti : MyApplicationMulti() {
    override fun onCreate() {
        // This is set before super.onCreate, so ANDROID_ID exists when the app's start reads it.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "robolectric0001")
        // The startup initializers run first, because the app's start uses WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        super.onCreate()
    }
}
