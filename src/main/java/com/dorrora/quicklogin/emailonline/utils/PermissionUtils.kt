/*
 * Picks the storage or media read permissions for the running Android version.
 * hasRequiredPermissions then passes that same array to the activity's hasPermissions.
 */
package com.dorrora.quicklogin.emailonline.utils

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity

object PermissionUtils {

    fun getRequiredPermissions(): Array<String> {
        // API 33 and up asks only for READ_MEDIA_IMAGES. APIs 30 to 32 ask only to read external
        // storage, and API 29 and below ask to read and write.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            if (isAboveAndroid10()) {
                //Scoped storage condition
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )

            } else {
                //Android 10 and below
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            }
        }
    }

    fun hasRequiredPermissions(activity: FragmentActivity): Boolean{
        val requestPermission = getRequiredPermissions()
        return activity.hasPermissions(*requestPermission)
    }

    private fun isAboveAndroid10(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
    }
}
