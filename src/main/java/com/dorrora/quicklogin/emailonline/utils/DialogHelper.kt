/*
 * Builds and shows the app's modal dialogs: a loading spinner, a timed ad-reward notice,
 * delete/spam confirmation, a folder picker, rate-app, notification-request and retry prompts.
 * Each method inflates or builds its own content, wires button listeners that report back through
 * the caller's lambda or View.OnClickListener, and then dismisses itself. The only state kept
 * between calls is the loading dialog, so showLoading and hideLoading must be paired. Some choices
 * are written straight to EmailSharedPreference: the don't-ask-again flags and the rate-app flag.
 * The ad-reward and retry methods launch on a fresh Main-dispatcher CoroutineScope and return its
 * Job.
 */
package com.dorrora.quicklogin.emailonline.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.core.adslib.sdk.FirebaseTracking
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.EmailFolder
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DialogHelper {
    /**
     * The one spinner currently on screen, or null; only showLoading sets it and only hideLoading
     * clears it.
     */
    private var loadingDialog: Dialog? = null

    /**
     * A spinner with the message that the user can't dismiss; one at a time, so a second call
     * replaces the first. Close it with hideLoading.
     */
    @JvmStatic
    fun showLoading(context: Context, message: String) {
        // The spinner can't be cancelled by the user, so an earlier one must be dismissed before
        // this field is overwritten, or it would stay on screen with nothing left to close it.
        hideLoading()
        // One padding value is used for all four sides of the row and again as the gap between
        // spinner and text.
        val padding = context.resources.getDimensionPixelSize(R.dimen._14sdp)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.HORIZONTAL
        content.gravity = Gravity.CENTER_VERTICAL
        content.setPadding(padding, padding, padding, padding)
        content.addView(ProgressBar(context))
        val tvMessage = TextView(context)
        tvMessage.text = message
        tvMessage.setPadding(padding, 0, 0, 0)
        content.addView(tvMessage)
        // setCancelable(false) blocks both back press and outside taps, so only hideLoading can
        // close this.
        loadingDialog = MaterialAlertDialogBuilder(
            context, R.style.ThemeOverlay_Material3_Dialog_Alert
        ).setView(content).setCancelable(false).show()
    }

    @JvmStatic
    fun hideLoading() {
        // When nothing is showing, the null-safe call does nothing. Clearing the field lets the
        // next showLoading start fresh and drops the reference to the dialog.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * The coroutine shows the dialog and then suspends for 3000 ms before dismissing it. The okay
     * button can close it sooner, and the later dismiss still runs either way.
     */
    @JvmStatic
    fun showDialogWatchAdsSuccess(context: Context) = CoroutineScope(Dispatchers.Main).launch {
        // The zero-alpha background leaves only the inflated layout's own shapes visible.
        val builder = MaterialAlertDialogBuilder(
            context, R.style.ThemeOverlay_Material3_Dialog_Alert
        ).setBackground(ColorDrawable(Color.parseColor("#00000000")))
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_watch_ads_success, null, false)
        builder.setView(view)
        val dialog = builder.show()

        view.findViewById<MaterialCardView>(R.id.btn_okay).setOnClickListener {
            dialog.dismiss()
        }
        // Close the dialog on its own after three seconds
        delay(3000L)
        dialog.dismiss()
    }

    /**
     * action decides which flag the checkbox writes: DELETE writes isDontAskConfirmDelete, and any
     * other action writes isDontAskConfirmSpam. Cancel leaves both flags unchanged and skips
     * onConfirm.
     */
    fun showDialogConfirm(
        context: Context,
        action: ActionEvent,
        title: String,
        onConfirm: () -> Unit = {}
    ) {

        val dialog = MaterialAlertDialogBuilder(
            context, R.style.ThemeOverlay_Material3_Dialog_Alert_Delete
        ).also { dialog ->
            val view =
                LayoutInflater.from(context).inflate(R.layout.dialog_confirm_delete_spam, null, false)
            dialog.setView(view)

            val checkBoxDontAskAgain: CheckBox = view.findViewById(R.id.check_dont_ask_again)
            dialog.setTitle(title)
            // The flag takes the checkbox state as it is, so pressing OK with the box unchecked
            // stores false. onConfirm runs before the dialog is dismissed.
            dialog.setPositiveButton(R.string.ok) { dialog1, item ->
                if (action == ActionEvent.DELETE) EmailSharedPreference.isDontAskConfirmDelete =
                    checkBoxDontAskAgain.isChecked
                else EmailSharedPreference.isDontAskConfirmSpam =
                    checkBoxDontAskAgain.isChecked
                onConfirm.invoke()
                dialog1.dismiss()
            }
            dialog.setNegativeButton(R.string.cancel) { dialog1, item ->
                dialog1.dismiss()
            }
        }.create()
        dialog.show()
    }

    /**
     * Lists the current account's folders as buttons. Tapping an enabled one passes its apiName to
     * folderSelected and closes the dialog. A button is disabled when it is the current folder or
     * has type 4 or type 2. A type-3 button is also disabled when the current folder's type is 2,
     * 4 or 6.
     */
    fun showFolderDialog(
        context: Context,
        currentFolder: String,
        folderSelected: (apiName: String) -> Unit
    ) {
        MaterialAlertDialogBuilder(
            context, R.style.ThemeOverlay_Material3_Dialog_Alert_Delete
        ).run {
            val view = LayoutInflater.from(context).inflate(R.layout.item_dialog_folder, null, false)
            setView(view)
            // The dialog is already showing here; the buttons below are added to its live view.
            val dialog = show()
            val btnCancel: ImageView = view.findViewById(R.id.btnCancel)
            btnCancel.setOnClickListener { dialog.dismiss() }
            val listFolderLayout: LinearLayout = view.findViewById(R.id.listFolderLayout)
            val listFolder: MutableList<EmailFolder>? =
                AccountManager.getCurrentAccount().listAnotherFolder
            // With a null folder list, the dialog shows only its cancel icon and no folder rows.
            if (listFolder != null) {
                for (folder in listFolder) {
                    // Type-6 folders get no button at all, and no divider either.
                    if (folder.folderType != 6) {
                        val btnFolder = Button(context)
                        btnFolder.setBackgroundResource(R.drawable.bg_edittext)
                        btnFolder.setTextColor(
                            ContextCompat.getColor(
                                context, com.google.android.adslib.R.color.black
                            )
                        )
                        btnFolder.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        btnFolder.text = folder.displayName
                        btnFolder.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            context.resources.getDimensionPixelSize(R.dimen._14sdp).toFloat()
                        )
                        btnFolder.isAllCaps = false
                        val paddingVertical = context.resources.getDimensionPixelSize(R.dimen._8sdp)
                        btnFolder.setPadding(
                            paddingVertical,
                            paddingVertical,
                            paddingVertical,
                            paddingVertical
                        )
                        btnFolder.compoundDrawablePadding = paddingVertical
                        btnFolder.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        // Types 7 and any unmatched type both fall back to the default folder
                        // icon.
                        val iconFolder: Drawable? = when (folder.folderType) {
                            1 -> ContextCompat.getDrawable(context, R.drawable.ic_folder_inbox)
                            2 -> ContextCompat.getDrawable(context, R.drawable.ic_folder_sent)
                            3 -> ContextCompat.getDrawable(context, R.drawable.ic_folder_spam)
                            4 -> ContextCompat.getDrawable(context, R.drawable.ic_folder_draft)
                            5 -> ContextCompat.getDrawable(context, R.drawable.ic_star)
                            7 -> ContextCompat.getDrawable(context, R.drawable.ic_folder_default)
                            else -> ContextCompat.getDrawable(context, R.drawable.ic_folder_default)
                        }
                        // The comparison ignores case, so a currentFolder of "inbox" matches an
                        // apiName of "INBOX".
                        if (currentFolder.equals(folder.apiName, true)) {
                            btnFolder.isEnabled = false
                            btnFolder.setTextColor(
                                ContextCompat.getColor(
                                    context, R.color.color_btn_disabled
                                )
                            )
                            if (iconFolder != null) {
                                iconFolder.setTintColor(
                                    ContextCompat.getColor(
                                        context, R.color.color_btn_disabled
                                    )
                                )
                            }
                        } else if (folder.folderType == 4) {
                            btnFolder.isEnabled = false
                            btnFolder.setTextColor(
                                ContextCompat.getColor(
                                    context, R.color.color_btn_disabled
                                )
                            )
                            if (iconFolder != null) {
                                iconFolder.setTintColor(
                                    ContextCompat.getColor(
                                        context, R.color.color_btn_disabled
                                    )
                                )
                            }
                        } else if (folder.folderType == 2) {
                            btnFolder.isEnabled = false
                            btnFolder.setTextColor(
                                ContextCompat.getColor(
                                    context, R.color.color_btn_disabled
                                )
                            )
                            if (iconFolder != null) {
                                iconFolder.setTintColor(
                                    ContextCompat.getColor(
                                        context, R.color.color_btn_disabled
                                    )
                                )
                            }
                        } else {
                            // Example: if getFolderType(currentFolder) returns 4, a folder of type
                            // 3 is disabled. If it returns 1, the type-3 button stays enabled.
                            val folderType = AccountManager.getFolderType(currentFolder)
                            if (folderType == 2 || folderType == 4 || folderType == 6) {
                                if (folder.folderType == 3) {
                                    btnFolder.isEnabled = false
                                    btnFolder.setTextColor(
                                        ContextCompat.getColor(
                                            context, R.color.color_btn_disabled
                                        )
                                    )
                                    if (iconFolder != null) {
                                        iconFolder.setTintColor(
                                            ContextCompat.getColor(
                                                context, R.color.color_btn_disabled
                                            )
                                        )
                                    }

                                }
                            }
                        }
                        if (iconFolder != null) {
                            iconFolder.setTintColor(
                                ContextCompat.getColor(
                                    context, R.color.color_btn_disabled
                                )
                            )
                        }

                        // Relative placement puts the icon at the start edge, which becomes the
                        // right side in right-to-left layouts.
                        btnFolder.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            iconFolder,
                            null,
                            null,
                            null
                        )
                        // The folder travels on the view's tag, so the click listener reads it
                        // back from v rather than from the loop variable.
                        btnFolder.tag = folder
                        btnFolder.setOnClickListener { v ->
                            val folderSelect = v.tag as EmailFolder
                            folderSelected.invoke(folderSelect.apiName)
                            dialog.dismiss()
                        }
                        listFolderLayout.addView(btnFolder)
                        // A divider is added after every button, including the last one.
                        val viewHr = View(context)
                        viewHr.setBackgroundResource(R.color.color_divider)
                        // The height of 2 is in raw pixels, not dp.
                        viewHr.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
                        listFolderLayout.addView(viewHr)
                    }
                }
            }
        }

    }


    /**
     * Rate later and go to store both store false via setIsShowRateApp, while rate now stores
     * true. Only later and now forward the clicked view to onClickListener; the store button calls
     * openStore and then dismisses. The dialog is created first and shown last, after all
     * listeners are set.
     */
    fun showRateAppDialog(context: Context, onClickListener: View.OnClickListener?) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_rate_app, null, false)
        val dialog = MaterialAlertDialogBuilder(
            context, R.style.ThemeOverlay_Material3_Dialog_Alert_Delete
        ).run {
            setView(view)
            create()

        }
        val btnRateLater: MaterialButton = view.findViewById(R.id.btnRateLater)
        btnRateLater.setOnClickListener {
            EmailSharedPreference.setIsShowRateApp(false)
            dialog.dismiss()
            onClickListener?.onClick(it)
        }

        val btnRateNow: MaterialButton = view.findViewById(R.id.btnRateNow)
        btnRateNow.setOnClickListener {
            EmailSharedPreference.setIsShowRateApp(true)
            dialog.dismiss()
            onClickListener?.onClick(it)
        }

        val btnGoToStore: MaterialButton = view.findViewById(R.id.btnGoToStore)
        btnGoToStore.setOnClickListener {
            EmailSharedPreference.setIsShowRateApp(false)
            context.openStore()
            dialog.dismiss()
        }

        dialog.show()

    }

    /**
     * Uses the platform AlertDialog rather than the Material builder. Outside taps are disabled,
     * but setCancelable is left at its default.
     */
    fun showRequestNotiDialog(context: Context, onClickOk: View.OnClickListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_request_noti, null)
        val dialog = android.app.AlertDialog.Builder(context).run {
            setView(view)
            show().also { it.setCanceledOnTouchOutside(false) }
        }

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Only the close icon logs a tracking event; continue does not.
            FirebaseTracking.logEvent2("Event_request_noti_close_dialog")
            dialog.dismiss()
        }
        val btnContinue: Button = view.findViewById(R.id.btn_continue)
        // The callback runs before the dismiss, so it sees the dialog still open.
        btnContinue.setOnClickListener {
            onClickOk.onClick(it)
            dialog.dismiss()
        }
    }

    /**
     * Retry runs onRetry and then dismisses the dialog, while the close icon only dismisses it.
     * The launch returns a Job that the caller may ignore.
     */
    fun showDialogRetry(context: Context, onRetry: View.OnClickListener) =
        CoroutineScope(Dispatchers.Main).launch {
            MaterialAlertDialogBuilder(
                context, R.style.ThemeOverlay_Material3_Dialog_Alert
            ).run {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.dialog_no_internet_connection, null, false)
                setView(view)
                val dialog = show()
                view.findViewById<MaterialCardView>(R.id.btn_retry).setOnClickListener {
                    onRetry.onClick(it)
                    dialog.dismiss()
                }
                view.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
}
