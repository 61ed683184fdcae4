/*
 * Fragment base that caches its host when the host is a BaseActivity and forwards title,
 * loading-dialog, startActivity and user-info calls to it. Under any other host, those calls do
 * nothing or return null.
 */
package com.dorrora.quicklogin.emailonline.ui.base

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.core.adslib.sdk.important.UserInfo

open class BaseFragment : Fragment() {
    private var activity: BaseActivity? = null

    fun setActionBarTitle(title: String) {
        dismissLoadingDialog()
        activity?.setToolbarTitle(title)
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            val activity: BaseActivity = context
            this.activity = activity
        }
    }

    override fun startActivity(intent: Intent) {
        // Goes through the cached activity, so before attach, or under a host that is not a
        // BaseActivity, the intent is dropped.
        activity?.startActivity(intent)
    }

    fun getUserInfo(): UserInfo? {
        return activity?.userInfo
    }

    fun dismissLoadingDialog() {
        activity?.hideLoadingDialog()
    }
}
