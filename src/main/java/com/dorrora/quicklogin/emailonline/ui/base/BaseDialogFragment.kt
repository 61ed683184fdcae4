package com.dorrora.quicklogin.emailonline.ui.base

import android.view.View

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs. Each subclass inflates and binds its own content; setupViews is where
 * one may fill the bound views, called from its own onCreateView.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Nothing to fill by default.
     */
    protected open fun setupViews(view: View) {
    }
}
