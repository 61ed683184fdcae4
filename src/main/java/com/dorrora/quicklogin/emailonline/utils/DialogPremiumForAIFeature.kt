/*
 * Shows a bottom-sheet paywall with a yearly or monthly subscription, plus an option to watch ads
 * instead. create stores the caller's origin in the arguments. onCreateDialog inflates and binds
 * the views, expands the sheet, then calls initView, which logs the open event, preselects yearly
 * and requests offerings. When offerings arrive, setProductForView fills the products, the price
 * and the trial text. The toggle taps switch selectedProduct, and subscribe passes that product to
 * the purchase flow, whose callbacks restore the button and log the result.
 */
package com.dorrora.quicklogin.emailonline.utils

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.important.EntitlementControl
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOffering
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import com.dorrora.quicklogin.emailonline.MyApplicationMulti
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.threeten.bp.Period

class DialogPremiumForAIFeature : BottomSheetDialogFragment() {
    @BindView(R.id.btn_subscribe_now)
    lateinit var btnSubscribeNow: TextView

    @BindView(R.id.tv_price)
    lateinit var tvPrice: TextView
    @BindView(R.id.tv_info_basic)
    lateinit var tvInfoBasic: TextView

    @BindView(R.id.btn_watch_ads)
    lateinit var btnWatchAds: MaterialCardView

    @BindView(R.id.btn_yearly)
    lateinit var btnYearly: TextView

    @BindView(R.id.btn_monthly)
    lateinit var btnMonthly: TextView

    /**
     * Used only by the watch-ads button. It stays null until setOnAction is called, and then that
     * button only dismisses the sheet.
     */
    private var actionListener: OnAction? = null
    /**
     * The product that startPurchase uses. It becomes the yearly product once offerings load and
     * is swapped by the yearly and monthly toggles; while it is null, startPurchase returns at
     * once.
     */
    private var selectedProduct: QProduct? = null
    /**
     * Trial text for each plan. setProductForView fills it only when that product has a trial
     * offer with more than one pricing phase, and otherwise it stays null.
     */
    private var yearlyInfo: String? = null
    private var monthlyInfo: String? = null
    private var yearlyProduct: QProduct? = null

    private var monthlyProduct: QProduct? = null
    /**
     * This bundle is shared by the open event and every purchase result event, so the open_from
     * key set in initView is carried by each later purchase event.
     */
    val eventParams = Bundle()
    fun interface OnAction {
        fun onAction()
    }

    /**
     * Disables the button and shows a loading label before the store flow starts; both purchase
     * callbacks enable it again and replace the label.
     */
    private fun onSubscribeClick(view: View?) {
        btnSubscribeNow.showProgress {
            buttonTextRes = R.string.loading
            progressColor = Color.WHITE
        }
        btnSubscribeNow.isEnabled = false
        startPurchase()
    }

    /**
     * Calls the caller's listener first, then closes the sheet.
     */
    private fun onWatchAdsClick(view: View?) {
        actionListener?.onAction()
        dismiss()
    }
    /**
     * Sets the selected state on both toggles so only one looks selected, then updates the info
     * text, the price and the product that startPurchase will use.
     */
    private fun onYearlyClick(view: View?) {
        btnYearly.isSelected = true
        btnMonthly.isSelected = false
        tvInfoBasic.text = yearlyInfo
        tvPrice.text = "${yearlyProduct?.prettyPrice}/${getString(R.string.time_show_year)}"
        selectedProduct = yearlyProduct
    }
    private fun onMonthlyClick(view: View?) {
        btnMonthly.isSelected = true
        btnYearly.isSelected = false
        tvInfoBasic.text = monthlyInfo
        tvPrice.text = "${monthlyProduct?.prettyPrice}/${getString(R.string.time_show_month)}"
        selectedProduct = monthlyProduct
    }


    /**
     * The purchase needs the host activity, so the fragment must be attached when this runs.
     */
    private fun startPurchase() {
        val product = selectedProduct ?:return
        Qonversion.shared.purchase(
            requireActivity(),
            product.toPurchaseModel(),
            callback = object : QonversionEntitlementsCallback {
                override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                    // Stores the returned entitlements so code that reads EntitlementControl sees
                    // the new access; the sheet itself stays open.
                    EntitlementControl.getInstance().updateEntitlements(entitlements)
                    ToastUtils.showToastText(getString(R.string.buy_success_msg))
                    btnSubscribeNow.isEnabled = true
                    // On success the label becomes the continue text, while an error puts back the
                    // subscribe-now text.
                    btnSubscribeNow.hideProgress(R.string.text_continue)
                    eventParams.putInt("buy_status",1)
                    FirebaseTracking.logEvent2("event_iap_basic",eventParams)
                }

                override fun onError(error: QonversionError) {
                    btnSubscribeNow.isEnabled = true
                    btnSubscribeNow.hideProgress(R.string.text_subscribe_now)
                    ToastUtils.showToastRes(R.string.buy_error_msg)
                    // The error code is logged as its enum constant name, next to buy_status 0.
                    val errorCode = error.code.name
                    eventParams.putInt("buy_status",0)
                    eventParams.putString("error_code",errorCode)
                    FirebaseTracking.logEvent2("event_iap_basic",eventParams)
                }
            })
    }
    fun setOnAction(listener: OnAction?) {
        this.actionListener = listener
    }

    /**
     * Every lateinit view is used here, so this must run after ButterKnife.bind; onCreateDialog
     * keeps that order. Yearly starts selected to match setProductForView, which makes the yearly
     * product the default.
     */
    fun initView() {
        val from = arguments?.getString("EXTRA_FROM") ?: "unknown"

        eventParams.putString("open_from",from)
        FirebaseTracking.logEvent2("open_dialog_basic",eventParams)
        btnYearly.isSelected = true

        // Runs asynchronously, so prices and trial text appear only when the offerings callback
        // returns.
        loadOfferings()

        btnSubscribeNow.setOnClickListener {
            onSubscribeClick(it)
        }

        btnWatchAds.setOnClickListener {
            onWatchAdsClick(it)
        }

        btnYearly.setOnClickListener {
            onYearlyClick(it)
        }

        btnMonthly.setOnClickListener {
            onMonthlyClick(it)
        }
    }


    /**
     * Walks the offering once and keeps the two known product IDs; the yearly match also becomes
     * the selected product and sets the price. Trial text is built only when both products are
     * found.
     */
    fun setProductForView(offering: QOffering): Job {
        return lifecycleScope.launch(Dispatchers.Default) {
              offering.products.forEach { product ->
                when (product.qonversionID) {
                    "monthly_ai_feature_3d_free_trial" -> {
                        this@DialogPremiumForAIFeature.monthlyProduct = product
                    }
                    "yearly_ai_feature_3d_free_trial" -> {
                        this@DialogPremiumForAIFeature.yearlyProduct = product
                        this@DialogPremiumForAIFeature.selectedProduct = product
                        this@DialogPremiumForAIFeature.tvPrice.text = "${product.prettyPrice}/${getString(R.string.time_show_year)}"
                    }
                }
            }

            // If either ID was missing, returns early and leaves both info strings null.
            if (yearlyProduct == null ||
                monthlyProduct == null
            ) {
                return@launch
            }
            // Trial length in days comes from the first pricing phase
            if (yearlyProduct?.storeDetails?.hasTrialOffer == true &&
                yearlyProduct?.storeDetails?.defaultSubscriptionOfferDetails?.pricingPhases?.size!! > 1
            ) {
                // A trial offer with at least two phases means phase 0 is the trial. Its ISO
                // billing period is parsed, and the day count goes into the info string; for
                // example, P7D gives 7.
                val phase =
                    yearlyProduct?.storeDetails?.defaultSubscriptionOfferDetails?.pricingPhases?.get(
                        0
                    )
                yearlyInfo =
                    String.format(
                        getString(R.string.info_year_basic),
                        Period.parse(phase?.billingPeriod?.iso).days.toString()
                    )
                // Only the yearly text is shown now, because yearly is the initial selection; the
                // monthly text appears after a toggle tap.
                tvInfoBasic.text = yearlyInfo
            }

            // Applies the same rule as for yearly: a trial offer plus more than one pricing phase.
            if (monthlyProduct?.storeDetails?.hasTrialOffer == true && monthlyProduct?.storeDetails?.defaultSubscriptionOfferDetails?.pricingPhases?.size!! > 1) {
                val phase =
                    monthlyProduct?.storeDetails?.defaultSubscriptionOfferDetails?.pricingPhases?.get(
                        0
                    )
                monthlyInfo =
                    String.format(
                        MyApplicationMulti.getInstance().getString(R.string.info_year_basic),
                        Period.parse(phase?.billingPeriod?.iso).days.toString()
                    )
            }
        }
    }



    /**
     * Builds the content here instead of in onCreateView, binds the views, then expands the sheet
     * fully so the whole paywall shows without dragging.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val view = View.inflate(context, R.layout.dialog_premium_for_ai_feature, null)

        dialog.setContentView(view)
        ButterKnife.bind(this, view)
        // The BottomSheetBehavior belongs to the container that holds the content, so the parent
        // is used rather than the inflated view.
        val parent = view.parent as View
        val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        initView()
        return dialog
    }

    /**
     * Only the offering with ID all_ai_feature is used. If it is absent or the request fails, the
     * screen stays unchanged and only an error is logged.
     */
    private fun loadOfferings() {
        Qonversion.shared.offerings(
            object : QonversionOfferingsCallback {
                override fun onSuccess(offerings: QOfferings) {
                    val data = offerings.offeringForID("all_ai_feature")
                    data?.let {
                        setProductForView(it)
                    }
                }

                override fun onError(error: QonversionError) {
                    LogUtils.logError(
                        "Qonversion",
                        "offerings onError",
                        error.additionalMessage,
                        error.description
                    )
                }
            }
        )
    }



    companion object {
        @JvmStatic
        fun create(from:String):DialogPremiumForAIFeature{
            // Puts the origin into the arguments, where initView reads it back as EXTRA_FROM. A
            // sheet built without it logs "unknown".
            return DialogPremiumForAIFeature().apply {
                arguments = bundleOf("EXTRA_FROM" to from)
            }
        }

    }
}
