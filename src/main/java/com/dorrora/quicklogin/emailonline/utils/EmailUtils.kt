/*
 * Collects app-wide helpers in one singleton. They cover email checks, domain extraction, letter
 * avatars, scheduling of the periodic email work, a package-name check and recording of network
 * country and test-device id. bindAvatar feeds buildLetterDrawable a placeholder, so it never gets
 * an empty string.
 */
package com.dorrora.quicklogin.emailonline.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.telephony.TelephonyManager
import android.util.Patterns
import android.widget.ImageView
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.important.SharedPreference
import com.core.adslib.sdk.important.UserRank
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils
import com.dorrora.quicklogin.emailonline.services.EmailWork
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object EmailUtils {

    @JvmStatic
    fun finishIfWrongPackage(context: Activity) {
        // Compares the running package name with a fixed name built from characters; on any
        // mismatch the activity finishes, otherwise nothing happens.
        if (context.packageName != String(
                charArrayOf(
                    'c',
                    'o',
                    'm',
                    '.',
                    'q',
                    'u',
                    'i',
                    'c',
                    'k',
                    'e',
                    'm',
                    'a',
                    'i',
                    'l',
                    '.',
                    'q',
                    'u',
                    'i',
                    'c',
                    'k',
                    'l',
                    'o',
                    'g',
                    'i',
                    'n',
                    '.',
                    'e',
                    'm',
                    'a',
                    'i',
                    'l',
                    'o',
                    'n',
                    'l',
                    'i',
                    'n',
                    'e'
                )
            )
        ) {
            context.finish()
        }
    }

    /**
     * Held only in memory, so both reset to 0 when the process restarts; nothing in this object
     * reads or writes them.
     */
    var lastSyncTime: Long = 0L
    var lastCheckTime: Long = 0L

    @JvmStatic
    fun isValidEmail(target: String?): Boolean {
        return !(target == null || target.isEmpty()) && Patterns.EMAIL_ADDRESS.matcher(
            target.trim { it <= ' ' }
        ).matches()
    }

    /**
     * The lower-cased part after the last @, e.g. "Bob@Gmail.com" gives "gmail.com"; null when
     * there is no @.
     */
    @JvmStatic
    fun getDomain(email: String?): String? {
        if (email == null || !email.contains('@')) return null
        return email.trim().substringAfterLast('@').lowercase(Locale.ROOT)
    }

    /**
     * The address must be non-empty, since substring(0, 1) throws on an empty string. The strip
     * only runs when more than one character remains, so one is always left.
     */
    fun buildLetterDrawable(mAddress: String): Drawable {
        var address = mAddress

        // drop the leading character flagged by MyViewUtils
        if (MyViewUtils.hasLeadingSymbol(address) && address.length > 1) {
            address = address.substring(1)
        }
        return TextDrawable.builder()
            .b()
            .a(
                address.substring(0, 1).uppercase(Locale.getDefault()),
                ColorGenerator.c.getColor(address)
            )
    }

    fun initWorker(applicationContext: Application) {
        // Runs only with a connected network, every 15 minutes (the WorkManager minimum), first
        // after 30 seconds.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val syncAccountWork = PeriodicWorkRequest.Builder(
            EmailWork::class.java,
            15, TimeUnit.MINUTES
        )
            .setInitialDelay(30, TimeUnit.SECONDS)
            .addTag(EmailWork.getWorkName())

            .setConstraints(constraints)
            .build()

        // CANCEL_AND_REENQUEUE means each call cancels the scheduled copy and restarts the
        // schedule with its 30-second delay.
        WorkManager.getInstance(applicationContext)
            .enqueueUniquePeriodicWork(
                EmailWork.getWorkName(),
                ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                syncAccountWork
            )
        val mTestWork = WorkManager.getInstance(applicationContext)
        // Logs every state change of this request id; observeForever must run on the main thread
        // and is not removed here.
        mTestWork.getWorkInfoByIdLiveData(syncAccountWork.id)
            .observeForever { workInfo: WorkInfo? ->
                if (workInfo != null) {
                    LogUtils.log(
                        workInfo.state.toString(),
                        workInfo.state.isFinished,
                        workInfo.id
                    )
                } else {
                    LogUtils.log("download", "workInfo == null")
                }
            }
    }

    fun isIcloudAddress(email: String?): Boolean {
        if (email == null) return false
        val pattern = Pattern.compile(
            "^[\\w.]+@icloud\\.com$",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    fun bindAvatar(imv: ImageView?, address: String?) {
        if (imv == null) return
        // Null or empty becomes "Email", so the avatar shows E.
        val name = address?.takeIf { it.isNotEmpty() } ?: "Email"
        imv.setImageDrawable(buildLetterDrawable(name))
        imv.visibility = ImageView.VISIBLE
    }

    fun trackCountry(context: Context) {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var country = telephonyManager.networkCountryIso
        val user = SharedPreference.getUserInfo()
        // Split without trimming, so an entry " US" never equals "US".
        val listRank1A = SharedPreference.getUserRankingType1().split(",")
        val listRank2A = SharedPreference.getUserRankingType2().split(",")
        // The country, e.g. "us" upper-cased to "US", is checked against 1A first, so a country in
        // both lists gets 1A. A country in neither keeps the saved rank.
        if (listRank1A.contains(country.uppercase(Locale.ROOT))) {
            user.userRank = UserRank.RANK_1A.type
        } else {
            if (listRank2A.contains(country.uppercase(Locale.ROOT))) {
                user.userRank = UserRank.RANK_2A.type
            }
        }

        // Stores the original-case code and saves it before sending it to Firebase.
        user.countryCode = country
        SharedPreference.setUserInfo(user)

        // track user property
        FirebaseTracking.setUserProperty2("adr_country", user.countryCode)

        //userId
        val deviceIds = AdsTestUtils.getTestDeviceIds(context)
        // Only the first test device id, lower-cased, becomes the user id; a null or empty list or
        // entry leaves it unset.
        if (!deviceIds.isNullOrEmpty()) {
            if (!deviceIds[0].isNullOrEmpty()) {
                FirebaseTracking.setUserId2(deviceIds[0].lowercase())
            }
        }

    }

}
