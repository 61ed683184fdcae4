/*
 * Shows the premium subscription offer as a full-screen bottom sheet, lets the user pick a monthly
 * or yearly plan, and starts the purchase through PremiumViewModel. onCreateView inflates the
 * layout and binds the views. onViewCreated then attaches the application's billing lifecycle
 * object and registers LiveData observers that fill in the prices and the savings badge. Tapping a
 * card changes selectedSku, and the continue button buys whichever SKU is selected. When the
 * observed purchased-SKU list first turns non-empty, the purchase is stored in SharedPreference
 * and the whole app restarts from the splash screen.
 */
package com.dorrora.quicklogin.emailonline.ui.iap

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.android.billingclient.api.SkuDetails
import com.calldorado.Calldorado
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.qonversion.android.sdk.Qonversion
import com.dorrora.quicklogin.emailonline.MyApplicationMulti
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.ui.splash.SplashAppActivity
import com.dorrora.quicklogin.emailonline.utils.PurchaseRestorer
import com.dorrora.quicklogin.emailonline.utils.SharedPreference
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.core.adslib.sdk.openbeta.AdsTestUtils

class PremiumActivity : BottomSheetDialogFragment() {

    /**
     * ButterKnife.bind in onCreateView fills these lateinit views, so reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.tv_info_month)
    lateinit var tvInfoMonth: TextView

    @BindView(R.id.tv_info_yearly)
    lateinit var tvInfoYearly: TextView

    @BindView(R.id.tv_price_month)
    lateinit var tvPriceMonth: TextView

    @BindView(R.id.tv_price_yearly)
    lateinit var tvPriceYear: TextView

    @BindView(R.id.cv_buy_month)
    lateinit var cvBuyMonth: MaterialCardView


    @BindView(R.id.cv_buy_year)
    lateinit var cvBuyYear: MaterialCardView

    @BindView(R.id.tv_save)
    lateinit var tvSave: TextView

    private lateinit var billingClientLifecycle: BillingClientLifecycle
    private var unbinder: Unbinder? = null


    /**
     * Starts as the yearly id, so pressing continue without tapping a card buys the yearly plan;
     * only the card branches of onClickView change it.
     */
    private var selectedSku = "id_yearly_subscription_001"
    private val viewModel: PremiumViewModel by viewModels()
    /**
     * Set by the monthly SKU observer so the yearly observer can compute the savings; it stays
     * null until monthly details arrive.
     */
    private var monthlySkuDetails: SkuDetails? = null

    @OnClick
    fun onClickView(view: View) {
        // Any clicked view whose id is not listed below falls through and does nothing.
        when (view.id) {
            R.id.btn_continue -> {
                purchaseSelected()
            }
            R.id.btn_restore_purchase -> {
                PurchaseRestorer.restore(requireActivity())
            }
            R.id.btn_close -> {
                dismiss()
            }
            R.id.tv_privacy -> {
                openPrivacyPolicy()
            }
            // Each card branch sets the SKU and swaps the stroke colors, so only the chosen card
            // carries colorPrimary and the other gets gray_div.
            R.id.cv_buy_month -> {
                selectedSku = "id_monthly_subscription_001"

                cvBuyMonth.setStrokeColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
                cvBuyYear.setStrokeColor(ContextCompat.getColor(requireActivity(), R.color.gray_div))
            }
            R.id.cv_buy_year -> {
                selectedSku = "id_yearly_subscription_001"
                cvBuyMonth.setStrokeColor(ContextCompat.getColor(requireActivity(), R.color.gray_div))
                cvBuyYear.setStrokeColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
            }
        }

    }

    private fun purchaseSelected() {
        // The event name embeds the SKU, for example Buy_item_id_monthly_subscription_001.
        com.core.adslib.sdk.FirebaseTracking.logEvent2("Buy_item_$selectedSku")
        viewModel.purchase(requireActivity(), selectedSku)
    }

    /**
     * Example: 60,000,000 / 12,000,000.0 = 5.0; the "###,###.##" pattern drops the trailing zeros
     * to give "5", which is prefixed with the currency symbol for the default locale.
     * Currency.getInstance throws IllegalArgumentException for an unknown code.
     */
    private fun formatPricePerMonth(pricePerMonth: Long, currency: String): String {
        val formatter = DecimalFormat("###,###.##")
        // Price is in micros; divide by 12 months
        val priceYear = pricePerMonth / 12000000.0
        val symbol = Currency.getInstance(currency).symbol
        val strPrice = formatter.format(priceYear)

        return "$symbol$strPrice /${getString(R.string.lbl_month)}"
    }

    private fun openPrivacyPolicy() {
        // If no app can handle the view intent, the exception is only logged, so the tap has no
        // visible effect.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/privacy")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            LogUtils.log("SettingActivity", "unable to load privacy policy page")
        }
    }

    private fun setUpObservers() {
        // Each price observer adds a localized period suffix to the price string the view model
        // supplies.
        viewModel.priceOf("id_yearly_subscription_001").observe(this, {
            LogUtils.log("ITEM_YEARLY", it)
            tvPriceYear.text = it + "/" + getString(R.string.lbl_year)
        })

        viewModel.priceOf("id_monthly_subscription_001").observe(this, {

            LogUtils.log("ITEM_MONTHLY", it)
            // The monthly price fills two labels: the info line with the period suffix and the
            // price line without it.
            tvInfoMonth.text = it + "/" + getString(R.string.lbl_month)
            tvPriceMonth.text = it
        })


        viewModel.skuDetailsOf("id_monthly_subscription_001").observe(this, {
            monthlySkuDetails = it
        })


        // The yearly details drive both the per-month text and the savings badge.
        viewModel.skuDetailsOf("id_yearly_subscription_001").observe(this, { skuDetails ->
            tvInfoYearly.text = formatPricePerMonth(
                skuDetails.k(),
                skuDetails.priceCurrencyCode
            )

            // The badge updates only if monthly details were observed before this emission; if
            // yearly details arrive first, tvSave stays unchanged until the yearly LiveData emits
            // again.
            if(monthlySkuDetails!=null) {

                    val priceMonth = monthlySkuDetails!!.k()
                    val priceYear = skuDetails.k() / 12

                    // Long arithmetic that truncates. Example: monthly 10,000,000 and yearly
                    // 60,000,000 give priceYear 5,000,000, then savedPrice 500,000,000, then saved
                    // 50, so the badge reads the uppercased label followed by "50%".
                    val savedPrice = (priceMonth - priceYear) * 100
                    val saved = savedPrice / priceMonth

                    tvSave.text =
                        getString(R.string.lbl_save).uppercase(Locale.ROOT) + " " + saved + "%"
                }

        })

        viewModel.purchasedSkus().observe(this, Observer purchased@{ purchasedSkus ->

            if (purchasedSkus == null || purchasedSkus.isEmpty()) return@purchased
            val pref = SharedPreference
            // This guard makes the recording and the restart run once, even if the LiveData emits
            // again.
            if (pref.isAppPurchased()) return@purchased

            AdsTestUtils.setInAppPurchase(requireActivity(),true)

            pref.setAppPurchased(true)
            // Only the first purchased SKU is stored.
            pref.setSkullId(purchasedSkus[0])

            Calldorado.l(requireActivity());

            Qonversion.sharedInstance.syncPurchases()

            // The restart comes last so the preference writes happen before the process exits.
            restartActivity()

        })
    }



    /**
     * Recomputed on each access from the host activity's default display; the cast requires the
     * context to be an Activity.
     */
    private val screenHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            val windowManager = (context as Activity).windowManager
            val display = windowManager.defaultDisplay
            display.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.activity_premium, container, false);
        // Binding here fills the view fields before onViewCreated registers the observers that
        // write to them.
        ButterKnife.bind(this, view)
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        if (unbinder != null) unbinder!!.unbind()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        com.core.adslib.sdk.FirebaseTracking.logEvent2("Premium_act_open")


        // The billing object belongs to the application; adding it as an observer hands it this
        // fragment's lifecycle events.
        billingClientLifecycle =
            (requireActivity().application as MyApplicationMulti).billingClientLifecycle

        // The billingClient is started in a lifecycle-aware manner
        lifecycle.addObserver(billingClientLifecycle)


        // Observers are registered after the views are bound, because every callback writes to a
        // bound view.
        setUpObservers()
    }


    /**
     * Closes and then restarts the application.
     */
    private fun restartActivity() = lifecycleScope.launch(Dispatchers.Main) {
        // The toast shows first, and the one-second delay keeps it on screen before the restart.
        // Because the coroutine runs in lifecycleScope, destroying the fragment during the delay
        // cancels the restart.
        Toast.makeText(requireActivity(), R.string.lbl_restart_app_to_apply_pro, Toast.LENGTH_SHORT)
            .show()
        delay(1000)


        Intent(requireActivity(), SplashAppActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK starts the splash screen on a fresh task; finishAffinity
            // closes the remaining activities, and exit(0) ends the process so the app starts
            // again from scratch.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }.let {
            startActivity(it)
            requireActivity().finishAffinity()
            Runtime.getRuntime().exit(0)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show callback so the sheet container is already in the dialog's
        // view hierarchy.
        dialog.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialogInterface as BottomSheetDialog)
        }
        return dialog
    }


    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        // The !! throws NullPointerException if the dialog has no design_bottom_sheet view.
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)

        val bottomSheetLayoutParams = bottomSheet.layoutParams
        val windowHeight = screenHeight
        // If the layout params are null, the safe call skips the height change, but the sheet is
        // still set to expanded.
        bottomSheetLayoutParams?.height = windowHeight
        bottomSheet.layoutParams = bottomSheetLayoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object

}
