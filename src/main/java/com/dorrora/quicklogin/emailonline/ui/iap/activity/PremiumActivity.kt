/*
 * Runs a purchase screen with two plan families, basic (monthly and yearly) and pro (monthly,
 * yearly and lifetime), and turns taps into a Qonversion purchase. onCreate binds views, sets up
 * listeners and then requests offerings. When the offerings arrive they are stored by ID, and
 * refreshPlanSelection redraws the screen and binds prices from the offering that matches the
 * chosen plan. The plan toggle swaps which inner listener owns the option cards and the buy
 * button, so the same card maps to different product IDs. A successful purchase or restore updates
 * the entitlement store and restarts the app from the splash screen.
 */
package com.dorrora.quicklogin.emailonline.ui.iap.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import butterknife.BindColor
import butterknife.BindString
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.important.EntitlementControl
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.card.MaterialCardView
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QPurchaseModel
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOffering
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.dto.products.QProductPricingPhase
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import com.dorrora.quicklogin.emailonline.MyApplicationMulti
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils
import com.dorrora.quicklogin.emailonline.helpers.Utils
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import com.dorrora.quicklogin.emailonline.ui.splash.SplashAppActivity
import com.dorrora.quicklogin.emailonline.utils.openUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.Period
import java.util.Locale

/**
 * Handles the legal links, restore and skip itself; plan-specific cards and the buy button go to
 * the inner listeners instead.
 */
class PremiumActivity : BaseActivity(), View.OnClickListener {

    /**
     * Its background drawable is swapped per plan in refreshPlanSelection.
     */
    @BindView(R.id.btnSub)
    lateinit var rootView: RelativeLayout

    @BindView(R.id.ivKing)
    lateinit var ivKing: ImageView

    /**
     * Nullable, and only reached through safe calls, so a missing view simply skips that step.
     */
    @BindView(R.id.ctlOptionRemoveAds)
    @JvmField
    var ctlOptionRemoveAds: ConstraintLayout? = null

    @BindView(R.id.ivRemoveAds)
    @JvmField
    var ivRemoveAds: ImageView? = null

    @BindView(R.id.tvSave)
    @JvmField
    var tvSave: TextView? = null

    @BindView(R.id.btnRestore)
    lateinit var btnRestore: TextView

    @BindView(R.id.tvTermCondition)
    lateinit var tvTermCondition: TextView

    @BindView(R.id.tvPrivacy)
    lateinit var tvPrivacy: TextView

    @BindView(R.id.tvMoreInfo)
    lateinit var tvMoreInfo: TextView

    @BindView(R.id.btnBuy)
    lateinit var btnBuy: MaterialCardView

    @BindView(R.id.btnSkip)
    lateinit var btnSkip: TextView

    @BindView(R.id.tvUpgrade)
    lateinit var tvUpgrade: TextView

    /**
     * Starts from a bound resource string. bindOfferingPrices replaces it with the trial length
     * plus the paid price when the yearly product has a trial, and the yearly card then shows it
     * in tvMoreInfo.
     */
    @BindString(R.string.txt_info_month)
    lateinit var txtInfoYear: String

    /**
     * Replaced the same way from the monthly product's trial and paid phases.
     */
    @BindString(R.string.txt_info_month)
    lateinit var txtInfoMonth: String

    @BindView(R.id.cvBuyYear)
    lateinit var cvBuyYear: MaterialCardView

    @BindView(R.id.cvBuyMonth)
    lateinit var cvBuyMonth: MaterialCardView

    @BindView(R.id.cvBuyLifetime)
    lateinit var cvBuyLifetime: MaterialCardView

    /**
     * Every option card, scanned by highlightOption to set one selected stroke and background and
     * reset the rest.
     */
    @BindViews(R.id.cvBuyMonth, R.id.cvBuyYear, R.id.cvBuyLifetime)
    lateinit var cvOption: Array<MaterialCardView>

    /**
     * Every option checkbox, scanned by highlightOption so that exactly the matching one ends up
     * checked.
     */
    @BindViews(R.id.rbYearly, R.id.rbMonthly, R.id.rbLifetime)
    lateinit var cbOption: Array<CheckBox>

    @BindView(R.id.rbMonthly)
    lateinit var rbMonthly: CheckBox

    @BindView(R.id.rbYearly)
    lateinit var rbYearly: CheckBox

    @BindView(R.id.rbLifetime)
    lateinit var rbLifetime: CheckBox

    @BindView(R.id.tvPriceMonthly)
    lateinit var tvPriceMonthly: TextView

    @BindView(R.id.tvPriceYearly)
    lateinit var tvPriceYearly: TextView

    @BindView(R.id.tvPriceLifeTime)
    lateinit var tvPriceLifetime: TextView

    @BindView(R.id.tvFreeMonthTrial)
    lateinit var tvFreeMonthTrial: TextView

    @BindView(R.id.tvFreeYearTrial)
    lateinit var tvFreeYearTrial: TextView

    /**
     * The bound value is overwritten by getColorPlan with a plan-specific background.
     */
    @BindColor(R.color.color_select_card_background)
    @JvmField
    var colorCardBackground: Int = 0

    /**
     * Also overwritten by getColorPlan; it colours both the selected card stroke and the buy
     * button.
     */
    @BindColor(R.color.colorPrimary)
    @JvmField
    var colorBuyCardStrokeSelected: Int = 0

    /**
     * Never reassigned after binding, so unselected cards look the same in both plans.
     */
    @BindColor(R.color.primary_stroke)
    @JvmField
    var colorBuyCardStrokeUnSelected: Int = 0

    @BindView(R.id.tvBasicPlan)
    lateinit var tvBasicPlan: TextView

    @BindView(R.id.tvProPlan)
    lateinit var tvProPlan: TextView

    /**
     * The steps run in a set order. getColorPlan must follow ButterKnife.bind, or the binding
     * would overwrite the plan colours. Listeners are set before loadOfferings, so the
     * asynchronous refresh finds them in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.enableEdgeToEdge()
        setContentView(R.layout.activity_premium_v2)
        ButterKnife.bind(this)
        FirebaseTracking.logEvent2("Premium_act_open")
        getColorPlan()
        setupListeners()
        loadOfferings()
    }

    /**
     * Drives the colours, the set of listeners, the offering key and the default product; true
     * means basic.
     */
    private var basicPlanSelected = true

    /**
     * Picks the selected stroke and background colours for the current plan. It must run before
     * highlightOption or the buy-button tint, because both read these fields.
     */
    private fun getColorPlan() {
        colorBuyCardStrokeSelected = if (basicPlanSelected) {
            ContextCompat.getColor(this, R.color.primary)
        } else {
            ContextCompat.getColor(this, R.color.red_FE657F)
        }
        colorCardBackground = if (basicPlanSelected) {
            ContextCompat.getColor(this, R.color.card_stroke_selected)
        } else {
            ContextCompat.getColor(this, R.color.card_stroke_chosed)
        }
    }


    /**
     * At first only the year and month cards and the buy button get the basic listener. The
     * lifetime card gets a listener only when pro is chosen.
     */
    private fun setupListeners() {

        // basic plan is the default
        tvBasicPlan.isSelected = true
        // One instance of each listener is made here and reused on every plan toggle.
        val basicClickListener = BasicClickListener()
        val proClickListener = ProClickListener()
        cvBuyYear.setOnClickListener(basicClickListener)
        cvBuyMonth.setOnClickListener(basicClickListener)

        btnBuy.setOnClickListener(basicClickListener)

        tvBasicPlan.setOnClickListener {
            selectBasicPlan(basicClickListener)
        }

        tvProPlan.setOnClickListener {
            selectProPlan(proClickListener)
        }

        tvPrivacy.setOnClickListener(this)
        tvTermCondition.setOnClickListener(this)
        btnRestore.setOnClickListener(this)
        btnSkip.setOnClickListener(this)
        // Skip shows a spinner with a checking label and stays disabled for 3000 ms. The coroutine
        // runs on lifecycleScope, so it is cancelled if the activity is destroyed first.
        btnSkip.showProgress {
            buttonTextRes = R.string.txt_checking_policy
            progressColor = ContextCompat.getColor(this@PremiumActivity, R.color.primary)
        }
        btnSkip.isEnabled = false
        lifecycleScope.launch(Dispatchers.Main) {
            delay(3000)
            btnSkip.isEnabled = true
            btnSkip.hideProgress(R.string.txt_skip)
        }
    }


    /**
     * if basic plan is selected
     */
    inner class BasicClickListener : View.OnClickListener {
        /**
         * Card taps only record pendingPurchase and redraw the selection. A purchase starts only
         * when btn_buy reaches purchaseNow.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.cv_buy_monthly -> {
                    highlightOption(cvBuyMonth, rbMonthly)
                    tvMoreInfo.visibility = View.VISIBLE
                    tvMoreInfo.text = txtInfoMonth
                    pendingPurchase = QPurchaseModel("monthly_ai_feature_3d_free_trial")
                }

                R.id.cv_buy_yearly -> {
                    highlightOption(cvBuyYear, rbYearly)
                    tvMoreInfo.visibility = View.VISIBLE
                    tvMoreInfo.text = txtInfoYear
                    pendingPurchase = QPurchaseModel("yearly_ai_feature_3d_free_trial")
                }

                R.id.btn_buy -> {
                    purchaseNow()
                }
            }
        }
    }

    /**
     * if pro plan is selected
     */
    inner class ProClickListener : View.OnClickListener {
        /**
         * Same flow as the basic listener, but with pro product IDs and an extra lifetime option.
         */
        override fun onClick(v: View?) {
            when (v?.id) {

                R.id.cv_buy_monthly -> {
                    highlightOption(cvBuyMonth, rbMonthly)
                    tvMoreInfo.visibility = View.VISIBLE
                    tvMoreInfo.text = txtInfoMonth
                    pendingPurchase = QPurchaseModel("monthly_3d_free_trial")
                }

                R.id.cv_buy_yearly -> {
                    highlightOption(cvBuyYear, rbYearly)
                    tvMoreInfo.visibility = View.VISIBLE
                    tvMoreInfo.text = txtInfoYear
                    pendingPurchase = QPurchaseModel("yearly_3d_free_trial")
                }

                R.id.cv_buy_lifetime -> {
                    // not have tryout for lifetime product
                    tvMoreInfo.visibility = View.GONE
                    highlightOption(cvBuyLifetime, rbLifetime)
                    pendingPurchase = QPurchaseModel("lifetime_product")
                }

                R.id.btn_buy -> {
                    purchaseNow()
                }

            }
        }
    }


    /**
     * The lifetime card keeps any pro listener it had. refreshPlanSelection hides it for basic, so
     * it cannot be tapped.
     */
    private fun selectBasicPlan(basicClickListener: BasicClickListener) {
        basicPlanSelected = true
        refreshPlanSelection()
        cvBuyYear.setOnClickListener(basicClickListener)
        cvBuyMonth.setOnClickListener(basicClickListener)
        btnBuy.setOnClickListener(basicClickListener)
    }

    private fun selectProPlan(proClickListener: ProClickListener) {
        basicPlanSelected = false
        refreshPlanSelection()
        cvBuyYear.setOnClickListener(proClickListener)
        cvBuyMonth.setOnClickListener(proClickListener)
        cvBuyLifetime.setOnClickListener(proClickListener)
        btnBuy.setOnClickListener(proClickListener)
    }


    /**
     * Applies the current plan to the colours, header, icons and visible options. It is called
     * after a toggle and again once offerings load.
     */
    private fun refreshPlanSelection() {
        getColorPlan()
        tvBasicPlan.isSelected = basicPlanSelected
        tvProPlan.isSelected = !basicPlanSelected

        ivKing.setImageResource(if (basicPlanSelected) R.drawable.ic_king else R.drawable.ic_king_green)

        rootView.setBackgroundResource(if (basicPlanSelected) R.drawable.bg_premium else R.drawable.bg_premium_pro)

        tvUpgrade.text = if (basicPlanSelected) getString(R.string.txt_unlock_allmail)
        else getString(R.string.txt_Unlimited_premium_feature)

        ivRemoveAds?.setImageResource(if (basicPlanSelected) R.drawable.ic_infi_blue else R.drawable.ic_infi_red)

        ctlOptionRemoveAds?.visibility = if (basicPlanSelected) View.GONE else View.VISIBLE

        cvBuyLifetime.visibility = if (basicPlanSelected) View.GONE else View.VISIBLE
        btnBuy.setCardBackgroundColor(colorBuyCardStrokeSelected)

        // Basic reads offering "all_ai_feature" and pro reads "full_access".
        val planKey = if (basicPlanSelected) "all_ai_feature" else "full_access"
        // Prices and a default product are applied only after the matching offering has loaded.
        // Until then pendingPurchase is left as it was, and it starts as null.
        if (offeringsById.isNotEmpty() && offeringsById[planKey] != null) {
            val offering = offeringsById[planKey]!!
            bindOfferingPrices(offering)

            tvMoreInfo.visibility = if (basicPlanSelected) View.VISIBLE else View.GONE

            // The defaults are yearly for basic and lifetime for pro, matching the card
            // highlighted below.
            pendingPurchase = if (basicPlanSelected) {
                QPurchaseModel("yearly_ai_feature_3d_free_trial")
            } else {
                QPurchaseModel("lifetime_product")
            }
        }

        if (basicPlanSelected) {
            highlightOption(cvBuyYear, rbYearly)
        } else {
            highlightOption(cvBuyLifetime, rbLifetime)
        }
    }

    /**
     * Compares view IDs instead of references. For example, picking cvBuyYear gives it the plan's
     * stroke and background, turns the month and lifetime cards white with the unselected stroke,
     * and checks only rbYearly.
     */
    private fun highlightOption(cv: MaterialCardView, cb: CheckBox) {
        for (view in cvOption) {
            if (view.id == cv.id) {
                view.strokeColor = colorBuyCardStrokeSelected
                view.setCardBackgroundColor(colorCardBackground)
            } else {
                view.strokeColor = colorBuyCardStrokeUnSelected
                view.setCardBackgroundColor(Color.WHITE)
            }
        }
        for (ch in cbOption) {
            ch.isChecked = ch.id == cb.id
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tv_term_condition -> {
                openUrl("https://legal.example/term-of-use/")
            }

            R.id.tv_privacy -> {
                openUrl("https://legal.example/policy/")
            }

            // The loading indicator is hidden on both outcomes. Entitlements are stored before the
            // pro check, so the stored state reflects the restore even when nothing is active.
            R.id.btn_restore -> {
                Utils.showLoading(this)
                Qonversion.sharedInstance.restore(object : QonversionEntitlementsCallback {
                    override fun onError(error: com.qonversion.android.sdk.dto.QonversionError) {
                        Utils.hideLoading()
                        ToastUtils.showMessage(error.additionalMessage)
                    }

                    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                        val entitlementControl = EntitlementControl.getInstance()
                        entitlementControl.updateEntitlements(entitlements)
                        Utils.hideLoading()
                        // Pro means at least one active entitlement. An empty map, or a map where
                        // every entry is inactive, leads to the no-subscription toast instead of a
                        // restart.
                        val isPro = entitlements.isNotEmpty() && entitlements.entries.any { it.value.isActive }
                        if (isPro) {
                            restartApp()
                        } else {
                            ToastUtils.showMessage(getString(R.string.txt_no_active_subscription))
                        }
                    }
                })
            }

            R.id.btn_skip -> {
                // Closes only this screen and makes no purchase or tracking call.
                finish()
            }
        }
    }


    /**
     * Start app again after a successful purchase or restore
     */
    private fun restartApp(): Job {
        // Logs success, then shows the toast on the application context so it outlives this
        // activity. It waits 1000 ms so the toast can appear, then starts the splash in a fresh
        // cleared task and exits the process, so the app relaunches with the new entitlements.
        return lifecycleScope.launch(Dispatchers.Main) {
            // The bundle is shared with purchaseNow's error path, so an error_code put there by an
            // earlier failed attempt on this screen is still present.
            trackingBundle.putInt("buy_status", 1)
            FirebaseTracking.logEvent2("event_premium_iap", trackingBundle)

            Toast.makeText(MyApplicationMulti.getInstance().applicationContext, R.string.txt_purchase_success, Toast.LENGTH_SHORT).show()
            delay(1000)
            Intent(this@PremiumActivity, SplashAppActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(this)
                finishAffinity()
                Runtime.getRuntime().exit(0)
            }
        }
    }

    /**
     * Reused for every premium event this screen logs.
     */
    private val trackingBundle = Bundle()
    /**
     * The product chosen by the last card tap or plan refresh. When it is null, the buy button
     * does nothing.
     */
    private var pendingPurchase: QPurchaseModel? = null
    /**
     * Filled by storeOfferings and read by refreshPlanSelection through the plan key.
     */
    private val offeringsById = mutableMapOf<String, QOffering>()

    /**
     * Returns silently when no product is chosen yet. A failure shows a toast and logs buy_status
     * 0 with the error code name. A success stores the entitlements and restarts the app.
     */
    private fun purchaseNow() {
        val pq = pendingPurchase ?: return
        Qonversion.sharedInstance.purchase(this, pq, object : QonversionEntitlementsCallback {
            override fun onError(error: QonversionError) {
                ToastUtils.showToast(R.string.txt_purchase_encountered_issue)
                val e = error.code
                trackingBundle.putInt("buy_status", 0)
                trackingBundle.putString("error_code", e.name)
                FirebaseTracking.logEvent2("event_premium_iap", trackingBundle)
            }

            override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                val entitlementControl = EntitlementControl.getInstance()
                entitlementControl.updateEntitlements(entitlements)
                restartApp()
            }
        })
    }

    /**
     * Failure is only logged. The screen then keeps its layout prices, and pendingPurchase is set
     * only by card taps.
     */
    private fun loadOfferings() {
        Qonversion.sharedInstance.offerings(object : QonversionOfferingsCallback {
            override fun onError(error: QonversionError) {
                LogUtils.log("PremiumActivity", "offerings onError", error.additionalMessage, error.description)
            }

            override fun onSuccess(offerings: QOfferings) {
                offerings.main
                storeOfferings(offerings)
            }
        })
    }

    /**
     * Keys every available offering by its ID, so a later offering with the same ID replaces the
     * earlier one. The refresh afterwards binds prices for the current plan.
     */
    private fun storeOfferings(offerings: QOfferings) {
        offerings.availableOfferings.forEach { offering ->
            offeringsById[offering.offeringID] = offering
        }
        refreshPlanSelection()
    }

    /**
     * Matches products by Qonversion ID across both plans' monthly and yearly IDs, so one method
     * serves either offering. A product counts as a trial only when hasTrialOffer is true and
     * there are at least two pricing phases, with phase 0 as the trial and phase 1 as the paid
     * period.
     */
    private fun bindOfferingPrices(offering: QOffering) {
        var monthlyPricingPhase: QProductPricingPhase? = null
        var yearlyPricingPhase: QProductPricingPhase? = null
        offering.products.forEach { product ->
            when (product.qonversionID) {
                "lifetime_product" -> {
                    tvPriceLifetime.text = product.prettyPrice
                }
                "monthly_3d_free_trial", "monthly_ai_feature_3d_free_trial" -> {
                    tvPriceMonthly.text = product.prettyPrice
                    if (product.storeDetails?.hasTrialOffer == true &&
                        product.storeDetails!!.defaultSubscriptionOfferDetails!!.pricingPhases.size > 1
                    ) {
                        val trialPhase = product.storeDetails!!.defaultSubscriptionOfferDetails!!.pricingPhases[0]
                        val paidPhase = product.storeDetails!!.defaultSubscriptionOfferDetails!!.pricingPhases[1]
                        // Period.parse reads an ISO-8601 duration and only its days part is shown.
                        // "P3D" gives 3, while "P1M" would give 0.
                        tvFreeMonthTrial.text = String.format(
                            getString(R.string.day_free_trial),
                            Period.parse(trialPhase.billingPeriod.iso).days.toString()
                        )
                        // Overwritten here so that later taps on the monthly card show the real
                        // trial length and paid price.
                        txtInfoMonth = String.format(
                            getString(R.string.info_year_basic),
                            Period.parse(trialPhase.billingPeriod.iso).days.toString()
                        ) + " " + paidPhase.price.formattedPrice
                        tvFreeMonthTrial.visibility = View.VISIBLE
                        monthlyPricingPhase = paidPhase
                    } else {
                        // Without a trial, the first phase is taken as the paid price for the
                        // savings figure.
                        monthlyPricingPhase = product.storeDetails!!.defaultSubscriptionOfferDetails!!.pricingPhases[0]
                        tvFreeMonthTrial.visibility = View.GONE
                    }
                }
                "yearly_3d_free_trial", "yearly_ai_feature_3d_free_trial" -> {
                    tvPriceYearly.text = product.prettyPrice
                    if (product.storeDetails?.hasTrialOffer == true &&
                        product.storeDetails!!.defaultSubscriptionOfferDetails!!.pricingPhases.size > 1
                    ) {
                        val trialPhase = product.storeDetails!!.defaultSubscriptionOfferDetails!!.pricingPhases[0]
                        val paidPhase = product.storeDetails!!.defaultSubscriptionOfferDetails!!.pricingPhases[1]
                        tvFreeYearTrial.text = String.format(
                            getString(R.string.day_free_trial),
                            Period.parse(trialPhase.billingPeriod.iso).days.toString()
                        )
                        txtInfoYear = String.format(
                            getString(R.string.info_year_basic),
                            Period.parse(trialPhase.billingPeriod.iso).days.toString()
                        ) + " " + paidPhase.price.formattedPrice
                        // Set immediately because yearly is the default selection for basic, so
                        // the text updates without waiting for a tap.
                        tvMoreInfo.text = txtInfoYear
                        tvFreeYearTrial.visibility = View.VISIBLE
                        yearlyPricingPhase = paidPhase
                    } else {
                        yearlyPricingPhase = product.storeDetails!!.defaultSubscriptionOfferDetails!!.pricingPhases[0]
                        tvFreeYearTrial.visibility = View.GONE
                    }
                }
            }
        }

        // The savings compare post-trial paid prices and need both a monthly and a yearly product
        // in this offering.
        if (monthlyPricingPhase != null && yearlyPricingPhase != null) {
            // Uses Long micros and integer division, which truncates before the subtraction. For
            // example, a yearly price of 29,990,000 and a monthly price of 4,990,000 give
            // 2,999,000,000 / 59,880,000 = 50, so the label reads SAVE 50%.
            val percentDiscount = 100L - yearlyPricingPhase!!.price.priceAmountMicros *100/(monthlyPricingPhase!!.price.priceAmountMicros * 12)
            tvSave?.text = getString(R.string.lbl_save).uppercase(Locale.ROOT) + " " + percentDiscount + "%"
        } else {
            // The label is hidden when either phase is missing, such as an offering that has no
            // monthly product.
            tvSave?.visibility = View.GONE
        }
    }

    companion object
}
