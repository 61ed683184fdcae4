/*
 * Premium purchase screen with an auto-scrolling image carousel, three plan cards and a continue
 * button that starts a billing flow for the selected plan. onCreate binds the views, logs an open
 * event and, for some users, prepares an interstitial ad; it then builds the carousel and the
 * IapConnector. Prices arrive through the subscription listener and are drawn by updatePrice,
 * which also rewrites the trial texts that card clicks display. selectedItem starts at
 * IAPConstants.yearItem, changes only on card clicks and is read by startPurchase. analyticsBundle
 * is one mutable Bundle shared by every logged event, so keys written earlier ride along on later
 * events. A qualifying purchase marks the app purchased and restarts the process from
 * SplashAppActivity.
 */
package com.dorrora.quicklogin.emailonline.ui.iap.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import butterknife.BindString
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.important.InterstitialAdsManager
import com.core.adslib.sdk.important.OnAdsClose
import com.core.adslib.sdk.important.shouldShowAds
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.qonversion.android.sdk.Qonversion
import com.dorrora.quicklogin.emailonline.MyApplicationMulti
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import com.dorrora.quicklogin.emailonline.ui.iap.BillingClientConnectionListener
import com.dorrora.quicklogin.emailonline.ui.iap.DataWrappers
import com.dorrora.quicklogin.emailonline.ui.iap.IAPConstants
import com.dorrora.quicklogin.emailonline.ui.iap.IapConnector
import com.dorrora.quicklogin.emailonline.ui.iap.ItemPurchase
import com.dorrora.quicklogin.emailonline.ui.iap.PurchaseServiceListener
import com.dorrora.quicklogin.emailonline.ui.iap.SubscriptionServiceListener
import com.dorrora.quicklogin.emailonline.ui.splash.SplashAppActivity
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import com.dorrora.quicklogin.emailonline.utils.openUrl
import com.dorrora.quicklogin.emailonline.utils.rateApp
import com.zhpan.indicator.IndicatorView

import java.time.Period
import java.util.Timer
import java.util.TimerTask

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewPremiumActivity : BaseActivity() {
    @BindView(R.id.tv_monthly)
    lateinit var tvMonthly: TextView

    @BindView(R.id.tv_yearly)
    lateinit var tvYearly: TextView

    @BindView(R.id.tv_lifetime)
    lateinit var tvLifetime: TextView

    @BindView(R.id.tv_price_month)
    lateinit var tvPriceMonth: TextView

    @BindView(R.id.tv_price_year)
    lateinit var tvPriceYear: TextView

    @BindView(R.id.tv_price_forever)
    lateinit var tvPriceForever: TextView

    @BindView(R.id.tv_save)
    lateinit var tvSave: TextView

    @BindView(R.id.tv_per_month)
    lateinit var tvPerMonth: TextView

    @BindView(R.id.tv_per_year)
    lateinit var tvPerYear: TextView

    @BindView(R.id.btn_continue)
    lateinit var btnContinue: MaterialButton

    @BindView(R.id.cv_buy_month)
    lateinit var cvBuyMonth: MaterialCardView

    @BindView(R.id.cv_buy_year)
    lateinit var cvBuyYear: MaterialCardView

    @BindView(R.id.cv_buy_forever)
    lateinit var cvBuyForever: MaterialCardView

    /**
     * Same three cards as cvBuyMonth, cvBuyYear and cvBuyForever, bound as an array so
     * highlightSelectedCard can loop over them.
     */
    @BindViews(R.id.cv_buy_month, R.id.cv_buy_year, R.id.cv_buy_forever)
    lateinit var cvOptionBuy: Array<MaterialCardView>

    @BindView(R.id.vp_premium)
    @JvmField
    var vpPremium: ViewPager2? = null

    @BindView(R.id.indicator)
    lateinit var indicator: IndicatorView

    @BindView(R.id.progress)
    lateinit var progress: ProgressBar

    @BindView(R.id.btn_close)
    lateinit var btnClose: TextView

    @BindView(R.id.tv_auto_renewal)
    lateinit var tvAutoRenewal: TextView

    /**
     * Bound defaults. updatePrice overwrites this and the next three strings when the product has
     * more than one offer, and the month and year card clicks show whichever value is current.
     */
    @BindString(R.string.text_info_month)
    lateinit var txtInfoMonth: String

    @BindString(R.string.text_info_year)
    lateinit var txtInfoYear: String

    @BindString(R.string.txt_continue_for_month)
    lateinit var txtContinueForMonth: String

    @BindString(R.string.txt_continue_for_year)
    lateinit var txtContinueForYear: String

    private var unbinder: Unbinder? = null
    /**
     * Paid pricing phases chosen by updatePrice; both need a priceAmount before the savings
     * percentage is computed.
     */
    private var monthPricingPhase: DataWrappers.PricingPhase? = null
    private var yearPricingPhase: DataWrappers.PricingPhase? = null
    /**
     * Year is preselected, which is why updatePrice writes the year texts straight into
     * tvAutoRenewal and btnContinue.
     */
    private var selectedItem: ItemPurchase = IAPConstants.yearItem
    private lateinit var iapConnector: IapConnector
    private var otherProducts: List<DataWrappers.ProductDetails>? = null
    /**
     * Checked by onBackPressed; while true, back and close presses are ignored. The delayed job in
     * onCreate sets it to false.
     */
    private var isLoading = false

    val analyticsBundle = Bundle()
    /**
     * Starts false, so btnContinue stays disabled until the billing client reports a successful
     * connection.
     */
    val billingStatus = MutableLiveData<Boolean>(false)
    private var interstitialAds: InterstitialAdsManager? = null
    /**
     * Held so onDestroy can cancel the carousel's auto-scroll thread.
     */
    private var pageTimer: Timer? = null


    companion object {
    }
//******************************************************** override zone ***********************************************


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_new_premium)
        // Views are bound only after setContentView; every lateinit view and string field above is
        // filled by this call.
        unbinder = ButterKnife.bind(this)
        // A missing extra is logged as "unknown".
        val fromScreen: String =
            intent.getStringExtra("EXTRA_FROM_SCREEN") ?: "unknown"
        analyticsBundle.putString("open_from", fromScreen)
        analyticsBundle.putString("user_country", userInfo.countryCode)
        analyticsBundle.putInt("user_rank", userInfo.userRank)
        FirebaseTracking.logEvent2("scr_new_premium_open", analyticsBundle)

        // After 2.5 s this enables the close button and hides the progress bar. It is tied to
        // lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            delay(2500L)
            isLoading = false
            btnClose.isEnabled = true
            progress.visibility = View.GONE
        }

        // The interstitial is created only when shouldShowAds accepts the user; otherwise
        // interstitialAds stays null and onBackPressed exits with with_ads = 2. Index 0 requires a
        // non-empty ad list.
        if (shouldShowAds(userInfo)) {
            interstitialAds = AdsTestUtils.getPopInAppDetailAds(this)[0].let {
                InterstitialAdsManager(this, it).apply {
                    initAds()
                }
            }
        }

        // setUpBilling observes billingStatus with this activity as lifecycle owner, so it runs
        // from onCreate.
        setupCarousel()
        setUpBilling()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops the background thread that would otherwise keep posting page
        // changes to a destroyed activity.
        unbinder?.unbind()
        pageTimer?.cancel()
    }

    //******************************************************** common function zone ***********************************************


    private fun setupCarousel() {
        vpPremium?.adapter = ViewPagerAdapter(this)
        indicator.apply {
            f(Color.parseColor("#BBBBBB"), Color.parseColor("#1A1B1D"))
            h(resources.getDimension(com.google.android.adslib.R.dimen._10sdp))
            g(resources.getDimension(com.google.android.adslib.R.dimen._3sdp))
            setCheckedSlideWidth(resources.getDimension(com.google.android.adslib.R.dimen._25sdp))
            e(4)
            c(4)
            d(4)
            a()
        }

        // Forwards pager scroll and selection events to the indicator, so its dots follow both
        // swipes and timer-driven page changes.
        vpPremium?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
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
        // This count must match the page count for wrap-around. currentPage runs 0, 1, 2, 3; when
        // it reaches 4 it resets to 0 before the next setCurrentItem.
        val imagesCount: Int = 4
        var currentPage = 0
        pageTimer = Timer()
        // TimerTask runs on the timer's own thread, so the page change is posted to the UI thread.
        // currentPage is read and written only inside that posted block.
        val autoScrollTask: TimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    if (currentPage == imagesCount) {
                        currentPage = 0
                    }
                    vpPremium?.setCurrentItem(currentPage++, true)
                }
            }
        }
        // The first tick comes after 500 ms and shows page 0, and each 3000 ms tick advances one
        // page: page 1 at 3.5 s, 2 at 6.5 s, 3 at 9.5 s and back to 0 at 12.5 s.
        pageTimer?.schedule(autoScrollTask, 500, 3000)
    }

    /**
     * selectedIndex receives the clicked view's id, not a position. The matching card gets a
     * yellow fill and blue stroke, the others white. Each non-matching card also resets tvSave to
     * the white_e8 background, so the year click must repaint tvSave after calling this.
     */
    private fun highlightSelectedCard(selectedIndex: Int) {
        for (card in cvOptionBuy) {
            if (card.id == selectedIndex) {
                card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.yellow))
                card.strokeColor = ContextCompat.getColor(this, R.color.blue_8e)
            } else {
                card.setCardBackgroundColor(ContextCompat.getColor(this, com.google.android.adslib.R.color.white))
                card.strokeColor = ContextCompat.getColor(this, com.google.android.adslib.R.color.white)
                tvSave.setBackgroundColor(ContextCompat.getColor(this, R.color.white_e8))
            }
        }
    }

    /**
     * Views passed in turn black and the remaining plan labels turn gray, so callers list exactly
     * the texts of the chosen plan.
     */
    private fun highlightPriceTexts(vararg tv: TextView) {
        tvMonthly.setTextColor(if (tvMonthly in tv) Color.BLACK else ContextCompat.getColor(this, R.color.color_gray))
        tvYearly.setTextColor(if (tvYearly in tv) Color.BLACK else ContextCompat.getColor(this, R.color.color_gray))
        tvLifetime.setTextColor(if (tvLifetime in tv) Color.BLACK else ContextCompat.getColor(this, R.color.color_gray))
        tvPriceYear.setTextColor(if (tvPriceYear in tv) Color.BLACK else ContextCompat.getColor(this, R.color.color_gray))
        tvPriceMonth.setTextColor(if (tvPriceMonth in tv) Color.BLACK else ContextCompat.getColor(this, R.color.color_gray))
        tvPriceForever.setTextColor(if (tvPriceForever in tv) Color.BLACK else ContextCompat.getColor(this, R.color.color_gray))
        tvPerYear.setTextColor(if (tvPerYear in tv) Color.BLACK else ContextCompat.getColor(this, R.color.color_gray))
        tvPerMonth.setTextColor(if (tvPerMonth in tv) Color.BLACK else ContextCompat.getColor(this, R.color.color_gray))
    }

    /**
     * Ids from subscriptionItems are registered as subscription keys and ids from inAppItems as
     * non-consumable keys. startPurchase must route each selection to the matching connector call.
     */
    private fun setUpBilling() {
        val monthId = IAPConstants.subscriptionItems.map { it.productId }
        val yearAndLifetimeId = IAPConstants.inAppItems.map { it.productId }
        val myLicenseKey = MyApplicationMulti.getInstance().getString(R.string.billing_key)
        iapConnector = IapConnector(
            context = this,
            nonConsumableKeys = yearAndLifetimeId,
            subscriptionKeys = monthId,
            key = myLicenseKey,
            enableLogging = false
        ).apply {
            // Each connection result replaces billingStatus, so btnContinue is enabled only while
            // the latest result is a success.
            addBillingClientConnectionListener(object : BillingClientConnectionListener {
                override fun onConnected(isSuccess: Boolean, billingResponseCode: Int) {
                    billingStatus.value = isSuccess
                }
            })
        }
        billingStatus.observe(this) {
            btnContinue.isEnabled = it
        }
        // Handles one-time products. Only a sku found in IAPConstants.inAppItems unlocks premium;
        // any other sku only records buy_status 0.
        iapConnector.addPurchaseListener(object : PurchaseServiceListener {
            override fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) {}
            override fun onProductPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
                val isForever = IAPConstants.inAppItems.any { it.productId == purchaseInfo.sku }
                analyticsBundle.putInt("buy_status", if (isForever) 1 else 0)
                analyticsBundle.putInt("sub_products", 1)
                analyticsBundle.putLong("purchase_time", purchaseInfo.purchaseTime)
                // Unlock order: sync purchases with Qonversion, persist the purchased flag, inform
                // the ads library, then restart.
                if (isForever) {
                    Qonversion.shared.syncPurchases()
                    EmailSharedPreference.setAppPurchased(true)
                    AdsTestUtils.setInAppPurchase(MyApplicationMulti.getInstance(), true)
                    restartApp()
                }
            }

            // A failure only logs and stores the code (-1 when null) in the shared bundle. That
            // code goes out with the next logged event, such as the exit event.
            override fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?) {
                LogUtils.log("onPurchaseFailed1", billingResponseCode)
                analyticsBundle.putInt("error_code", billingResponseCode ?: -1)
            }

            override fun onProductRestored(purchaseInfo: DataWrappers.PurchaseInfo) {}
        })
        // This listener's onPricesUpdated is the only one that drives updatePrice; the purchase
        // listener's version is empty.
        iapConnector.addSubscriptionListener(object : SubscriptionServiceListener {
            override fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) {
                updatePrice(iapKeyPrices = iapKeyPrices)
            }

            override fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?) {
                LogUtils.log("onPurchaseFailed2", billingResponseCode)
                analyticsBundle.putInt("error_code", billingResponseCode ?: -1)
            }

            override fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {}
            // Unlocks only for skus in IAPConstants.premiumSubscriptionItems, with the same steps
            // as one-time purchases. sub_products is 0 here against 1 there.
            override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
                val isPurchase = IAPConstants.premiumSubscriptionItems.any { it.productId == purchaseInfo.sku }
                analyticsBundle.putInt("buy_status", if (isPurchase) 1 else 0)
                analyticsBundle.putInt("sub_products", 0)
                if (isPurchase) {
                    Qonversion.shared.syncPurchases()
                    EmailSharedPreference.setAppPurchased(true)
                    AdsTestUtils.setInAppPurchase(MyApplicationMulti.getInstance(), true)
                    restartApp()
                }
            }
        })
    }
    /**
     * The lifetime id goes through purchase. Any other selection, including the default year item,
     * goes through subscribe. item_id is recorded first so it reaches the later purchase event.
     */
    private fun startPurchase() {
        analyticsBundle.putString("item_id", selectedItem.productId)
        if (selectedItem.productId == IAPConstants.lifetimeItem.productId) {
            iapConnector.purchase(
                context = this,
                productId = selectedItem.productId,
            )
        } else {
            iapConnector.subscribe(
                context = this,
                productId = selectedItem.productId,
            )
        }
    }

    /**
     * Runs on Dispatchers.Main so the view writes happen on the UI thread, whatever thread the
     * listener calls from. Keys are product ids; each value lists that product's offer entries.
     */
    fun updatePrice(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>): Job =
        lifecycleScope.launch(Dispatchers.Main) {
            val monthProducts = iapKeyPrices[IAPConstants.monthItem.productId]// month
            val yearProducts = iapKeyPrices[IAPConstants.yearItem.productId]// year
            otherProducts = iapKeyPrices[IAPConstants.otherItem.productId] // other product
            val lifetimeProducts = iapKeyPrices[IAPConstants.lifetimeItem.productId]

            // More than one entry means offers exist, and the entry with monthItem.offerId is
            // used; first() throws if none matches. The first phase with a positive price is the
            // paid price, and the phase priced 0.0 is the free trial.
            monthProducts?.let { subInfo ->
                if (subInfo.size > 1) {
                    val subInfoCur = subInfo.first { it.offerId == IAPConstants.monthItem.offerId }
                    monthPricingPhase = subInfoCur.pricingPhases?.firstOrNull { it.priceAmount != null && it.priceAmount!! > 0.0 }
                    tvPriceMonth.text = monthPricingPhase?.formattedPrice

                    val tryingPricingInfo = subInfoCur.pricingPhases?.firstOrNull { it.priceAmount == 0.0 }
                    val formatDays = MyApplicationMulti.getInstance().getString(R.string.more_infor_month)
                    // The trial length comes from the ISO-8601 billingPeriod: "P3D" gives 3.
                    // Period.days reads only the days field, so "P1W" is normalized to 7 while
                    // "P1M" gives 0. Below API 26 the text uses "3".
                    txtInfoMonth = String.format(
                        formatDays,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Period.parse(tryingPricingInfo?.billingPeriod).days.toString() else "3",
                        monthPricingPhase?.formattedPrice
                    )
                    txtContinueForMonth = MyApplicationMulti.getInstance().getString(R.string.try_for_free)
                } else {
                    // With a single entry, the first phase of the first entry is taken as the
                    // price; it is null if either list is empty.
                    monthPricingPhase = subInfo.getOrNull(0)?.pricingPhases?.getOrNull(0)
                    tvPriceMonth.text = monthPricingPhase?.formattedPrice
                }

            }
            yearProducts?.let { subInfo ->
                if (subInfo.size > 1) {
                    val subInfoCur = subInfo.first {
                        it.offerId == IAPConstants.yearItem.offerId
                    }
                    yearPricingPhase = subInfoCur.pricingPhases?.firstOrNull { it.priceAmount != null && it.priceAmount!! > 0.0 }
                    val tryingPricingInfo = subInfoCur.pricingPhases?.firstOrNull { it.priceAmount == 0.0 }
                    val formatDays = MyApplicationMulti.getInstance().getString(R.string.more_infor_year)
                    txtInfoYear = String.format(
                        formatDays,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Period.parse(tryingPricingInfo?.billingPeriod).days.toString() else "3",
                        yearPricingPhase?.formattedPrice
                    )
                    // Written immediately, unlike the month texts, because the year card is the
                    // default selection.
                    tvAutoRenewal.text = txtInfoYear
                    txtContinueForYear = MyApplicationMulti.getInstance().getString(R.string.try_for_free)
                    btnContinue.text = txtContinueForYear
                } else {
                    yearPricingPhase = subInfo.getOrNull(0)?.pricingPhases?.getOrNull(0)
                }
                tvPriceYear.text = yearPricingPhase?.formattedPrice
            }
            // Savings compares twelve months at the month price with the year price. For year 60.0
            // and month 10.0: 60/12 = 5, then 5/10*100 = 50, then 100 - 50 = 50, shown as the
            // uppercased save label plus " 50%". A phase stored by an earlier call still counts
            // here.
            if (monthPricingPhase?.priceAmount != null && yearPricingPhase?.priceAmount != null) {
                val percentage =
                    100 - ((yearPricingPhase!!.priceAmount!! / 12) / monthPricingPhase!!.priceAmount!!) * 100
                tvSave.text =
                    "${MyApplicationMulti.getInstance().getString(R.string.lbl_save).uppercase()} ${percentage.roundToInt()}%"
            }

            // Lifetime shows the first phase of the first entry; a missing phase leaves the text
            // null.
            lifetimeProducts?.let { subInfo ->
                tvPriceForever.text = subInfo.getOrNull(0)?.pricingPhases?.getOrNull(0)?.formattedPrice
            }
        }

    /**
     * The close button also routes here. With an interstitial, exit waits for the ad's close
     * callback, which logs with_ads 1 or 0 and then finishes. Without one, with_ads is 2 and the
     * screen finishes at once.
     */
    override fun onBackPressed() {
        if (isLoading) return
        if (interstitialAds != null) {
            interstitialAds?.let { ads ->
                ads.closeListener = object : OnAdsClose {
                    override fun onAdsClose(isWithAds: Boolean) {
                        analyticsBundle.putInt("with_ads", if (isWithAds) 1 else 0)
                        FirebaseTracking.logEvent2("event_exit_premium", analyticsBundle)
                        this@NewPremiumActivity.finish()
                    }
                }
                ads.showAdsDetail()
            }
        } else {
            analyticsBundle.putInt("with_ads", 2)
            FirebaseTracking.logEvent2("event_exit_premium", analyticsBundle)
            finish()
        }

    }

    @OnClick(
        R.id.cv_buy_month,
        R.id.cv_buy_year,
        R.id.cv_buy_forever,
        R.id.tv_term_of_use,
        R.id.tv_privacy_policy,
        R.id.btn_close,
        R.id.btn_continue,
        R.id.ivRatePremium
    )
    /**
     * Card clicks only change the selection and texts; nothing is bought until btn_continue. Each
     * card passes its own id to highlightSelectedCard and its own label set to
     * highlightPriceTexts.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_term_of_use -> {
                openUrl(this, "https://mail-app.example/term-of-use/")
            }

            R.id.tv_privacy_policy -> {
                openUrl(this, "https://mail-app.example/policy/")
            }

            R.id.cv_buy_month -> {
                selectedItem = IAPConstants.monthItem
                highlightSelectedCard(view.id)
                highlightPriceTexts(tvMonthly, tvPriceMonth, tvPerMonth)
                tvAutoRenewal.visibility = View.VISIBLE
                tvAutoRenewal.text = txtInfoMonth
                btnContinue.text = txtContinueForMonth
            }

            R.id.cv_buy_year -> {
                selectedItem = IAPConstants.yearItem
                highlightSelectedCard(view.id)
                // Must follow highlightSelectedCard, which has just reset tvSave to white_e8.
                tvSave.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_8e))
                highlightPriceTexts(tvYearly, tvPriceYear, tvPerYear)
                tvAutoRenewal.visibility = View.VISIBLE
                tvAutoRenewal.text = txtInfoYear
                btnContinue.text = txtContinueForYear
            }

            R.id.cv_buy_forever -> {
                selectedItem = IAPConstants.lifetimeItem
                highlightSelectedCard(view.id)
                highlightPriceTexts(tvLifetime, tvPriceForever)
                // INVISIBLE rather than GONE keeps the text's space in the layout while the
                // lifetime plan shows no renewal terms.
                tvAutoRenewal.visibility = View.INVISIBLE
                btnContinue.text = getString(R.string.txt_get_now)
            }

            // Goes through onBackPressed, so the isLoading guard and the interstitial flow apply
            // to the close button too.
            R.id.btn_close -> {
                onBackPressed()
            }

            R.id.btn_continue -> {
                startPurchase()
            }

            R.id.ivRatePremium -> {
                rateApp(this)
            }
        }
    }

    /**
     * Logs the purchase event with the shared bundle and shows a thank-you toast, then waits 1 s
     * so the toast can be seen. It then starts SplashAppActivity in a fresh cleared task, finishes
     * every activity in this task and ends the process with code 0, so no in-memory state
     * survives.
     */
    private fun restartApp() = lifecycleScope.launch(Dispatchers.Main) {
        FirebaseTracking.logEvent2("event_iap_iap", analyticsBundle)
        Toast.makeText(MyApplicationMulti.getInstance().applicationContext, R.string.text_thanks_purchase, Toast.LENGTH_SHORT).show()
        delay(1000)
        Intent(this@NewPremiumActivity, SplashAppActivity::class.java).run {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(this)
            finishAffinity()
            Runtime.getRuntime().exit(0)
        }
    }


}
