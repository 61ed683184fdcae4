/*
 * Shows a paywall that loads subscription products from Qonversion, shows their prices and trial
 * terms, and lets the user pick a monthly, yearly or lifetime option to buy, upgrade or restore.
 * onCreate binds the views, logs an open event, may preload a reward ad, starts an auto-scrolling
 * banner and requests offerings. The offerings callback passes the chosen offering's products to a
 * coroutine that fills the product fields and labels. Click handlers then read those fields: the
 * option cards set selectedProduct and the continue button buys it. Every analytics event reuses
 * eventBundle, so keys put there earlier are sent again with later events.
 */
package com.dorrora.quicklogin.emailonline.ui.iap.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import butterknife.BindString
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.important.EntitlementControl
import com.core.adslib.sdk.important.InterstitialAdsManager
import com.core.adslib.sdk.important.OnAdsClose
import com.core.adslib.sdk.important.SharedPreference
import com.core.adslib.sdk.important.isShowRewardAds
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QPurchaseUpdatePolicy
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOffering
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.dto.products.QProductPricingPhase
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import com.dorrora.quicklogin.emailonline.MyApplicationMulti
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import com.dorrora.quicklogin.emailonline.ui.splash.SplashAppActivity
import com.dorrora.quicklogin.emailonline.utils.openUrl
import com.zhpan.indicator.IndicatorView

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.threeten.bp.Period

class NewPremiumWithQonActivity : BaseActivity() {
    @BindView(R.id.btnClose)
    lateinit var btnClose: TextView
    @BindView(R.id.tv_price_year)
    @JvmField
    var tvPriceYear: TextView? = null
    @BindView(R.id.tv_price_month)
    @JvmField
    var tvPriceMonth: TextView? = null
    @BindView(R.id.tv_price_forever)
    @JvmField
    var tvPriceForever: TextView? = null
    @BindView(R.id.tv_monthly)
    lateinit var tvMonthly: TextView
    @BindView(R.id.tv_per_year)
    lateinit var tvPerYear: TextView
    @BindView(R.id.tv_per_month)
    lateinit var tvPerMonth: TextView
    @BindView(R.id.tv_yearly)
    lateinit var tvYearly: TextView
    @BindView(R.id.tv_lifetime)
    lateinit var tvLifetime: TextView

    /**
     * Default monthly button text; launchProductSetup replaces it with the free-trial label when
     * the monthly product has a trial phase.
     */
    @BindString(R.string.txt_continue_for_month)
    lateinit var txtContinueForMonth: String

    /**
     * Default monthly renewal text; replaced by the formatted trial sentence when a monthly trial
     * phase exists.
     */
    @BindString(R.string.text_info_month)
    lateinit var txtInfoMonth: String

    /**
     * Default yearly button text; replaced with the free-trial label when the yearly product has a
     * trial phase.
     */
    @BindString(R.string.txt_continue_for_month)
    lateinit var txtContinueForYear: String

    /**
     * Default yearly renewal text; replaced by the formatted trial sentence when a yearly trial
     * phase exists.
     */
    @BindString(R.string.text_info_month)
    lateinit var txtInfoYear: String

    @BindView(R.id.tv_auto_renewal)
    @JvmField
    var tvAutoRenewal: TextView? = null

    @BindView(R.id.indicator)
    lateinit var indicator: IndicatorView

    @BindView(R.id.vp_premium)
    @JvmField
    var vpPremium: ViewPager2? = null

    /**
     * Cards in monthly, yearly, lifetime order; highlightOption walks all of them to color the
     * chosen one and reset the rest.
     */
    @BindViews(R.id.cvMonthly, R.id.cvYearly, R.id.cvLifetime)
    lateinit var cvOptionBuy: Array<MaterialCardView>

    @BindView(R.id.btnContinue)
    @JvmField
    var btnContinue: MaterialButton? = null
    @BindView(R.id.progress)
    lateinit var progress: ProgressBar

    @BindView(R.id.tv_save)
    @JvmField
    var tvSave: TextView? = null

    /**
     * Only created when the user should see reward ads; while it is null, back exits at once and
     * logs with_ads as 2.
     */
    private var interstitialAds: InterstitialAdsManager? = null
    /**
     * The product purchase2 buys. It stays null until the yearly product loads or a card is
     * tapped, and continue does nothing while it is null.
     */
    private var selectedProduct: QProduct? = null
    private var monthlyProduct: QProduct? = null
    private var yearlyProduct: QProduct? = null
    private var lifetimeProduct: QProduct? = null

    private var unbinder: Unbinder? = null

    /**
     * The timer runs its task on a background thread, so the task posts to the UI thread;
     * onDestroy cancels it.
     */
    private var slideTimer: Timer? = null

    // While true, back presses are ignored; cleared a short delay after onCreate
    private var canLeave = true
    /**
     * Accumulates open_from, country and rank, plus later with_ads, buy_status and error_code, for
     * every event logged here.
     */
    private val eventBundle = Bundle()
    /**
     * Read once when the activity is constructed. Its payload may carry id_offer,
     * lifetime_product, id_monthly and id_yearly, which select the offering and the products.
     */
    private val remoteConfig = SharedPreference.getQRemoteConfig()

    // Closes the screen if setting up the products fails
    private val exceptionHandler =
        CoroutineExceptionHandler { _, _ ->
            finish()
        }

    /**
     * Puts each product into the lifetime, monthly or yearly slot by matching its fixed ID or the
     * ID from the remote payload. Products that match nothing are ignored, and when two products
     * match one slot the last one wins. The yearly product becomes the default selection. Runs on
     * Main so it can write views; any exception, including a failed !! check, ends the activity
     * through exceptionHandler.
     */
    private fun launchProductSetup(mainProducts: List<QProduct>, payload: Map<String, Any>) =
        lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {

            mainProducts.forEach { product ->
                val productId = product.qonversionID
                // Branches are tested top to bottom, so an ID that matches several goes to the
                // first matching slot.
                when {
                    productId == "lifetime_product" ||
                            productId == payload["lifetime_product"] -> {
                        lifetimeProduct = product
                        tvPriceForever?.text = product.prettyPrice ?: ""
                    }

                    productId == "monthly_3d_free_trial" ||
                            productId == payload["id_monthly"] -> {
                        monthlyProduct = product
                        tvPriceMonth?.text = product.prettyPrice ?: ""
                    }

                    productId == "yearly_3d_free_trial" ||
                            productId == payload["id_yearly"] -> {
                        yearlyProduct = product
                        selectedProduct = yearlyProduct
                        tvPriceYear?.text = product.prettyPrice ?: ""
                    }
                }
            }


            // Trial text and savings are computed only when both subscriptions loaded; otherwise
            // the labels keep their bound defaults.
            if (yearlyProduct != null && monthlyProduct != null) {
                val yearlyStoreDetail = yearlyProduct!!.storeDetails
                val yearlyFreePhase: QProductPricingPhase
                val year: QProductPricingPhase
                // Offer details are used only when a trial exists, which sends a product without a
                // trial to the single-phase branch below.
                val yearlySubscriptionOfferDetails = if (yearlyStoreDetail != null
                    && yearlyStoreDetail.hasTrialOffer
                ) {
                    yearlyStoreDetail.defaultSubscriptionOfferDetails!!
                } else {
                    null
                }

                // With a trial, phase 0 is the free period and phase 1 the paid price. For
                // example, a billing period of P3D parses to 3 days, which is formatted together
                // with the yearly price.
                if (yearlySubscriptionOfferDetails != null &&
                    yearlySubscriptionOfferDetails.pricingPhases.size > 1
                ) {
                    yearlyFreePhase = yearlySubscriptionOfferDetails.pricingPhases[0]
                    year = yearlySubscriptionOfferDetails.pricingPhases[1]

                    txtInfoYear = String.format(
                        getString(R.string.more_infor_year),
                        Period.parse(yearlyFreePhase.billingPeriod.iso).days.toString(),
                        year.price.formattedPrice
                    )
                    tvAutoRenewal?.text = txtInfoYear
                    txtContinueForYear = getString(R.string.try_for_free)
                    btnContinue?.text = txtContinueForYear
                } else {
                    // Without a trial, the first phase of the default offer is the regular price
                    // used for the savings figure.
                    year = yearlyStoreDetail!!.defaultSubscriptionOfferDetails!!.pricingPhases[0]
                    tvAutoRenewal?.text = txtInfoYear
                    btnContinue?.text = txtContinueForYear
                }

                val monthlyStoreDetail = monthlyProduct!!.storeDetails
                val monthlyFreePhase: QProductPricingPhase
                val month: QProductPricingPhase
                val monthlySubscriptionOfferDetails = if (monthlyStoreDetail != null
                    && monthlyStoreDetail.hasTrialOffer
                ) {
                    monthlyStoreDetail.defaultSubscriptionOfferDetails!!
                } else {
                    null
                }

                // Same trial and paid split as the yearly product. The monthly text goes into
                // fields only and reaches the screen when the monthly card is tapped.
                if (monthlySubscriptionOfferDetails != null &&
                    monthlySubscriptionOfferDetails.pricingPhases.size > 1
                ) {
                    monthlyFreePhase = monthlySubscriptionOfferDetails.pricingPhases[0]
                    month = monthlySubscriptionOfferDetails.pricingPhases[1]

                    txtInfoMonth = String.format(
                        getString(R.string.more_infor_month),
                        Period.parse(monthlyFreePhase.billingPeriod.iso).days.toString(),
                        month.price.formattedPrice
                    )

                    txtContinueForMonth = getString(R.string.try_for_free)
                } else {
                    // Without a trial, the first monthly phase is the regular price.
                    month = monthlyStoreDetail!!.defaultSubscriptionOfferDetails!!.pricingPhases[0]
                }

                // Savings of the yearly plan against twelve monthly payments
                val differencePercent = 100 - (year.price.priceAmountMicros * 100 / (month.price.priceAmountMicros * 12))
                // Integer math on micros: a year of 50,000,000 and a month of 10,000,000 give
                // 5,000,000,000 / 120,000,000 = 41, so the label shows 59%. Locale.ROOT keeps the
                // uppercasing independent of the device language.
                tvSave?.text =
                    getString(R.string.lbl_save).uppercase(Locale.ROOT) + " " + differencePercent.toString() + "%"
            }
        }

    /**
     * Attaches the banner adapter, styles the page indicator, keeps the indicator in step with the
     * pager and starts the auto-scroll timer.
     */
    private fun setupBanner() {
        vpPremium?.adapter = ViewPagerAdapter(this)
        indicator.apply {
            setSliderColor(Color.parseColor("#BBBBBB"), Color.parseColor("#1A1B1D"))
            setSliderWidth(resources.getDimension(com.google.android.adslib.R.dimen._10sdp))
            setSliderHeight(resources.getDimension(com.google.android.adslib.R.dimen._3sdp))
            setCheckedSlideWidth(resources.getDimension(com.google.android.adslib.R.dimen._25sdp))
            e(4)
            c(4)
            d(4)
            notifyDataChanged()
        }
        vpPremium?.apply {
            // Forwards swipe and timer page changes to the indicator so its dots follow the pager.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    indicator.onPageSelected(position)
                }
            })
        }

        // Auto-advances the banner through its four pages
        var currentPage = 0
        slideTimer = Timer()
        slideTimer?.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // currentPage is read and written only on the UI thread. It shows pages 0, 1,
                    // 2, 3 and then wraps, with the first move after 500 ms and then every 3 s.
                    if (currentPage == 4) currentPage = 0
                    vpPremium?.setCurrentItem(currentPage++, true)
                }
            }
        }, 500, 3000)

    }

    /**
     * Order matters here: the layout must be set before ButterKnife binds, and binding must finish
     * before any view field is used. The bundle is filled before the open event is logged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_new_premium)
        unbinder = ButterKnife.bind(this)
        // A launch without the extra is logged as unknown.
        val openFrom = intent.getStringExtra(EXTRA_FROM_SCREEN) ?: "unknown"
        eventBundle.putString("open_from", openFrom)
        eventBundle.putString("user_country", userInfo.countryCode)
        eventBundle.putInt("user_rank", userInfo.userRank)

        FirebaseTracking.logEvent2("scr_new_premium_open", eventBundle)
        // The reward ad is loaded here so a later back press can show it at once.
        if (userInfo.isShowRewardAds()) {
            val listAdsCode = AdsTestUtils.getAdmobPopupInapp(this)
            interstitialAds = InterstitialAdsManager(this, listAdsCode[0])
            interstitialAds?.loadRewardAd()
        }

        // After 2500 ms back navigation and the close button are enabled and the spinner is
        // hidden. lifecycleScope cancels this if the activity is destroyed first.
        lifecycleScope.launch {
            delay(2500)
            canLeave = false
            btnClose.isEnabled = true
            progress.visibility = View.GONE
        }
        setupBanner()
        // Runs after setupBanner; prices and products fill in later, whenever the offerings
        // callback fires.
        loadOfferings()
    }

    /**
     * Picks the offering named by id_offer in the remote payload when it is a String, and
     * otherwise the main offering. A failed cast or lookup falls back to main. When no offering
     * results, prices stay blank and continue does nothing.
     */
    private fun loadOfferings() {
        Qonversion.shared.offerings(
            object : QonversionOfferingsCallback {
                override fun onSuccess(offerings: QOfferings) {
                    val main: QOffering? = if (remoteConfig != null) {
                        try {
                            val offerId = remoteConfig!!.payload["id_offer"] as? String
                            if (offerId != null) offerings.offeringForID(offerId) else offerings.main
                        } catch (e: Exception) {
                            offerings.main
                        }
                    } else {
                        offerings.main
                    }

                    if (main == null) return

                    val mainProducts = main.products
                    // With an empty payload only the fixed product IDs can match.
                    val payload = remoteConfig?.payload ?: emptyMap()

                    launchProductSetup(mainProducts, payload)
                }

                // Failure is only logged; the screen stays open without prices.
                override fun onError(error: QonversionError) {
                    LogUtils.log(
                        "Qonversion",
                        "offerings onError",
                        error.additionalMessage,
                        error.description
                    )
                }
            })
    }

    /**
     * Ignored during the initial delay. With an ad manager, it shows the ad and logs with_ads 1 or
     * 0 when the ad closes, then finishes. Without one, it logs 2 and finishes.
     */
    override fun onBackPressed() {
        if (canLeave) return
        interstitialAds?.apply {
            showImmediately()
            closeListener = object : OnAdsClose {
                override fun onAdsClose(withAds: Boolean) {
                    eventBundle.putInt("with_ads", if (withAds) 1 else 0)
                    FirebaseTracking.logEvent2("event_exit_premium", eventBundle)
                    finish()
                }
            }
        } ?: kotlin.run {
            eventBundle.putInt("with_ads", 2)
            FirebaseTracking.logEvent2("event_exit_premium", eventBundle)
            finish()
        }
    }

    /**
     * Routes every bound click by view id.
     */
    @OnClick
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnClose -> {
                onBackPressed()
            }

            R.id.btnContinue -> {
                purchase2()
            }

            // Restore saves the returned entitlements. If any one of them is active the app
            // restarts; otherwise a failure toast appears. Errors are silently ignored.
            R.id.tvRestorePurchase -> {
                Qonversion.shared.restore(
                    object : QonversionEntitlementsCallback {
                        override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                            EntitlementControl.getInstance().updateEntitlements(entitlements)

                            var hasUnlockedPermission = false
                            if (entitlements.isNotEmpty()) {
                                for ((_, value) in entitlements) {
                                    val entitlement = value
                                    if (entitlement.isActive) {
                                        hasUnlockedPermission = true
                                        break
                                    }
                                }
                            }

                            if (hasUnlockedPermission) {
                                restartAppAsync()
                            } else {
                                ToastUtils.showToast(getString(R.string.restore_pur_failure))
                            }
                        }

                        override fun onError(error: QonversionError) {
                        }
                    }
                )
            }

            R.id.term -> {
                openUrl(this, "https://app-legal.example/term-of-use/")
            }

            R.id.privacy -> {
                openUrl(this, "https://app-legal.example/policy/")
            }

            // INVISIBLE rather than GONE keeps the layout space of the renewal text, so the cards
            // do not shift.
            R.id.cvLifetime -> {
                selectedProduct = lifetimeProduct
                highlightOption(view.id)
                updatePriceColors(tvLifetime, tvPriceForever)
                tvAutoRenewal?.visibility = View.INVISIBLE
                btnContinue?.text = getString(R.string.buy_now)

            }

            // Shows the monthly texts prepared by launchProductSetup, or the bound defaults if
            // products never loaded.
            R.id.cvMonthly -> {
                selectedProduct = monthlyProduct
                highlightOption(view.id)
                updatePriceColors(tvMonthly, tvPriceMonth, tvPerMonth)
                tvAutoRenewal?.visibility = View.VISIBLE
                tvAutoRenewal?.text = txtInfoMonth
                btnContinue?.text = txtContinueForMonth
            }

            R.id.cvYearly -> {
                selectedProduct = yearlyProduct
                highlightOption(view.id)
                // Set after highlightOption, because that call resets the save badge to the
                // free-trial color for each unselected card.
                tvSave?.setBackgroundColor(ContextCompat.getColor(this@NewPremiumWithQonActivity, R.color.colorChoose))
                updatePriceColors(tvYearly, tvPriceYear, tvPerYear)
                tvAutoRenewal?.visibility = View.VISIBLE
                tvAutoRenewal?.text = txtInfoYear
                btnContinue?.text = txtContinueForYear

            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
        // Cancelling the timer stops further page posts after destruction.
        slideTimer?.cancel()
    }

    // Restarts the app from the splash screen and ends this process
    private fun restartAppAsync() = lifecycleScope.launch(Dispatchers.Main) {
        // Logged on both restore success and purchase success, so buy_status 1 covers both.
        eventBundle.putInt("buy_status", 1)
        FirebaseTracking.logEvent2("event_iap_iap", eventBundle)
        Toast.makeText(
            MyApplicationMulti.getInstance().getApplicationContext(),
            R.string.restart_app_after_purchase,
            Toast.LENGTH_SHORT
        ).show()
        // The delay gives the toast time to appear before the task is torn down.
        delay(1000)
        val i = Intent(this@NewPremiumWithQonActivity, SplashAppActivity::class.java)
        // NEW_TASK with CLEAR_TASK starts the splash screen in a fresh task with nothing left
        // behind it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(i)
        finishAffinity()
        // After finishAffinity, the process exits, so the app starts again from a new process.
        Runtime.getRuntime().exit(0)
    }

    /**
     * Gives the matching card the selected fill and stroke, and paints the others white.
     */
    private fun highlightOption(selectedId: Int) {
        for (card in cvOptionBuy) {
            if (card.id == selectedId) {
                card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_border_option_pur_select))
                card.strokeColor = ContextCompat.getColor(this, R.color.colorChoose)
            } else {
                card.setCardBackgroundColor(ContextCompat.getColor(this, com.google.android.adslib.R.color.white))
                card.strokeColor =
                    ContextCompat.getColor(this, com.google.android.adslib.R.color.white)
                // Runs once for each unselected card, so the save badge always ends at the
                // free-trial color unless the caller recolors it afterward.
                tvSave?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorFreeTrial))
            }
        }
    }

    /**
     * Every label passed in becomes black and every other label becomes the muted color. contains
     * compares the given views, and nulls are allowed. The lifetime option passes only two views
     * because it has no per-period label.
     */
    private fun updatePriceColors(vararg selectedTextViews: TextView?) {
        tvMonthly.setTextColor(if (selectedTextViews.contains(tvMonthly)) Color.BLACK else ContextCompat.getColor(this, R.color.free_trial_text_color))
        tvYearly.setTextColor(if (selectedTextViews.contains(tvYearly)) Color.BLACK else ContextCompat.getColor(this, R.color.free_trial_text_color))
        tvLifetime.setTextColor(if (selectedTextViews.contains(tvLifetime)) Color.BLACK else ContextCompat.getColor(this, R.color.free_trial_text_color))

        tvPriceYear?.setTextColor(
            if (selectedTextViews.contains(tvPriceYear)) Color.BLACK else ContextCompat.getColor(
                this,
                R.color.free_trial_text_color
            )
        )
        tvPriceMonth?.setTextColor(
            if (selectedTextViews.contains(tvPriceMonth)) Color.BLACK else ContextCompat.getColor(
                this,
                R.color.free_trial_text_color
            )
        )
        tvPriceForever?.setTextColor(
            if (selectedTextViews.contains(tvPriceForever)) Color.BLACK else ContextCompat.getColor(
                this,
                R.color.free_trial_text_color
            )
        )

        tvPerYear.setTextColor(
            if (selectedTextViews.contains(tvPerYear)) Color.BLACK else ContextCompat.getColor(
                this,
                R.color.free_trial_text_color
            )
        )
        tvPerMonth.setTextColor(
            if (selectedTextViews.contains(tvPerMonth)) Color.BLACK else ContextCompat.getColor(
                this,
                R.color.free_trial_text_color
            )
        )
    }

    private fun purchase2() {
        // Tapping before any product is selected does nothing.
        if (selectedProduct == null) return
        // The spinner and the disabled button block repeat taps until a callback restores them.
        btnContinue?.showProgress {
            buttonTextRes = R.string.purchase_processing
            progressColor = Color.WHITE
        }
        btnContinue?.isEnabled = false
        // An existing subscription is upgraded or downgraded instead of bought anew
        if (EntitlementControl.getInstance().hasEntitlements()) {
            // The current entitlement's product is the one being replaced, charged at the prorated
            // price.
            val entitlement = EntitlementControl.getInstance().getEntitlement()
            val model = selectedProduct!!.toPurchaseUpdateModel(
                entitlement.productId,
                QPurchaseUpdatePolicy.ChargeProratedPrice
            )



            Qonversion.shared.updatePurchase(
                this, model,
                object : QonversionEntitlementsCallback {
                    // Unlike a new purchase, a successful update refreshes entitlements but does
                    // not restart the app.
                    override fun onSuccess(updatedEntitlements: Map<String, QEntitlement>) {
                        EntitlementControl.getInstance().updateEntitlements(updatedEntitlements)
                        btnContinue?.isEnabled = true
                        btnContinue?.let { it.hideProgress(R.string.continue_btn) }
                    }

                    override fun onError(error: QonversionError) {
                        ToastUtils.showToast(R.string.pur_error)
                        btnContinue?.isEnabled = true
                        // After a failed update the button reads quick_try instead of continue.
                        btnContinue?.let { it.hideProgress(R.string.quick_try) }
                    }
                }
            )
        } else {
            val purchaseModel = selectedProduct!!.toPurchaseModel()

            Qonversion.shared.purchase(
                this,
                purchaseModel,
                object : QonversionEntitlementsCallback {
                    // A successful purchase saves the entitlements, restores the button and
                    // restarts the app.
                    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                        EntitlementControl.getInstance().updateEntitlements(entitlements)

                        btnContinue?.isEnabled = true
                        btnContinue?.let { it.hideProgress(R.string.continue_btn) }
                        restartAppAsync()
                    }

                    // On failure a toast appears, buy_status 0 is logged along with the error code
                    // name, and the button reads quick_try.
                    override fun onError(error: QonversionError) {
                        btnContinue?.isEnabled = true
                        btnContinue?.let { it.hideProgress(R.string.quick_try) }
                        ToastUtils.showToast(R.string.pur_error)
                        val code = error.code
                        eventBundle.putInt(
                            "buy_status",
                            0
                        )
                        eventBundle.putString(
                            "error_code",
                            code.name
                        )

                        FirebaseTracking.logEvent2("event_iap_iap", eventBundle)

                    }
                }
            )
        }
    }

    companion object {
        const val EXTRA_FROM_SCREEN = "EXTRA_FROM_SCREEN"

        /**
         * The from value is logged as open_from when the screen opens.
         */
        fun start(context: Context, from: String) {
            val intent = Intent(context, NewPremiumWithQonActivity::class.java)
            intent.putExtra(EXTRA_FROM_SCREEN, from)
            context.startActivity(intent)
        }
    }

}
