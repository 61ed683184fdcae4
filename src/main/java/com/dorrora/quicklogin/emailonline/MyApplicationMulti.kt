package com.dorrora.quicklogin.emailonline

import android.content.Context
import com.core.adslib.sdk.important.SharedPreference
import com.core.adslib.sdk.openbeta.AppOpenManager
import com.core.adslib.sdk.openbeta.BaseOpenApplication
import com.dorrora.quicklogin.emailonline.ui.base.UnexpectedCrashSaver
import com.dorrora.quicklogin.emailonline.ui.iap.BillingClientLifecycle
import com.dorrora.quicklogin.emailonline.ui.main.MainMailActivity
import com.dorrora.quicklogin.emailonline.utils.EmailUtils

/**
 * The app's Application: sets up crash saving, preferences, tracking, Qonversion, the app-open
 * manager and the periodic mail sync once per process.
 */
open class MyApplicationMulti : BaseOpenApplication() {

    /**
     * Process-wide billing client; screens add it as a lifecycle observer themselves.
     */
    val billingClientLifecycle: BillingClientLifecycle
        get() = BillingClientLifecycle.getInstance(this)

    override fun onCreate() {
        super.onCreate()
        // Set first: the companion getters throw UninitializedPropertyAccessException until this
        // runs, and EmailDatabase is built from getAppContext().
        instance = this
        // Created before it is installed, so it chains to the platform handler, not to itself.
        Thread.setDefaultUncaughtExceptionHandler(UnexpectedCrashSaver(this))
        // Workers, receivers and notifications read preferences without any activity.
        SharedPreference.init(this)
        initTracking()
        initQonversion()
        // showAds (from the splash) needs it; the splash goes to the home class when done.
        appOpenManager = AppOpenManager()
        appOpenManager.homeActivityClass = MainMailActivity::class.java
        // Last, after the instance and preferences are set up.
        EmailUtils.initWorker(this)
    }

    /**
     * The application context, never an activity context.
     */
    fun getContext(): Context {
        return applicationContext
    }

    companion object {
        /**
         * Set in onCreate; Java reads it as the static field MyApplicationMulti.instance. The
         * getter is renamed so getInstance() below keeps its JVM name.
         */
        @get:JvmName("instanceOrThrow")
        lateinit var instance: MyApplicationMulti

        /**
         * Throws if called before onCreate has run.
         */
        fun getInstance(): MyApplicationMulti {
            return instance
        }

        /**
         * Same result as getAppContext; both throw before onCreate.
         */
        fun getContext(): Context {
            return instance.applicationContext
        }

        fun getAppContext(): Context {
            return instance.applicationContext
        }
    }
}
