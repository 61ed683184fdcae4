/*
 * Presents a bottom-sheet paywall that offers a monthly and a yearly subscription and starts the
 * purchase of the selected plan. Once the view exists, the application's shared billing lifecycle
 * object is attached, and observeData subscribes to prices, product details and purchases from
 * PremiumViewModel, filling the labels as values arrive. Card taps change selectedProductId, which
 * the continue button passes to the view model. When a non-empty purchase list arrives and the app
 * is not yet marked purchased, the flags are stored and the process restarts through the splash
 * screen.
 */
package com.dorrora.quicklogin.emailonline.ui.iap

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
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
import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.openbeta.AdsTestUtils
import java.text.DecimalFormat
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.android.billingclient.api.SkuDetails

/**
 * Views are bound with ButterKnife in onCreateView, so the lateinit view fields can only be used
 * from that point on.
 */
class PremiumActivityNew : BottomSheetDialogFragment() {
    companion object {
        fun newInstance() = PremiumActivityNew()
    }

    private var unbinder: Unbinder? = null

    @BindView(R.id.cv_buy_month)
    lateinit var cvBuyMonth: MaterialCardView

    @BindView(R.id.cv_buy_year)
    lateinit var cvBuyYear: MaterialCardView

    @BindView(R.id.rb_monthly)
    lateinit var rbMonthly: CheckBox

    /**
     * Holds the monthly plan's details. The monthly observer fills it, and the yearly observer
     * reads it to compute the savings figure.
     */
    private var selectedSkuDetails: SkuDetails? = null

    @BindView(R.id.rb_yearly)
    lateinit var rbYearly: CheckBox

    @BindView(R.id.tv_price_monthly)
    lateinit var tvPriceMonth: TextView

    @BindView(R.id.tv_price_month_normal)
    lateinit var tvPriceMonthNormal: TextView

    @BindView(R.id.tv_price_yearly)
    lateinit var tvPriceYear: TextView

    @BindView(R.id.tv_save)
    lateinit var tvSave: TextView


    private lateinit var billingClientLifecycle: BillingClientLifecycle

    /**
     * Starts as the yearly product, so pressing continue without tapping a card buys the yearly
     * plan.
     */
    private var selectedProductId = "id_yearly_subscription_002"

    private val viewModel: PremiumViewModel by viewModels()


    /**
     * Logs an analytics event named after the chosen product, then passes the current selection to
     * the view model's purchase flow.
     */
    private fun startPurchase() {
        FirebaseTracking.logEvent2("Buy_item_$selectedProductId")

        viewModel.purchase(requireActivity(), selectedProductId)
    }


    /**
     * Divides the amount by 12,000,000, which is twelve months after scaling down by one million,
     * and formats it with grouping and at most two decimals. For example, 119,880,000 in USD gives
     * 9.99, shown with the default locale's currency symbol and the month label in parentheses.
     */
    private fun formatPricePerMonth(price: Long, currencyCode: String): String {
        return "(${Currency.getInstance(currencyCode).symbol}${DecimalFormat("###,###.##").format((price / 12000000.0))} /" + getString(
            R.string.lbl_month) + ")";

    }


    private fun observeData() {
        viewModel.getPrice("id_yearly_subscription_002").observe(this, {
            LogUtils.log("ITEM_YEARLY", it)
            tvPriceYear.text = it
        })
        viewModel.getPrice("id_monthly_subscription_001").observe(this, {
            LogUtils.log("ITEM_MONTHLY", it)
            tvPriceMonth.text = it
        })

        viewModel.getSkuDetails("id_monthly_subscription_001").observe(this, {
            selectedSkuDetails = it
        })

        // The save label is written only if the monthly details were stored before these yearly
        // details are delivered; a later monthly emission does not update it.
        viewModel.getSkuDetails("id_yearly_subscription_002").observe(this, {
            val price = it.k()
            val currencyCode = it.priceCurrencyCode
            tvPriceMonthNormal.text = formatPricePerMonth(price, currencyCode)

            selectedSkuDetails?.let { monthlySkuDetails ->
                // percentage saved per month compared with the monthly plan
                val monthlyPrice = monthlySkuDetails.k()
                // Long arithmetic truncates to a whole number. Monthly 9,990,000 and yearly
                // 59,990,000 give (9,990,000 − 4,999,166) × 100 / 9,990,000 = 49, shown as the
                // uppercased save label followed by 49%.
                val savePercent = (monthlyPrice - price / 12) * 100 / monthlyPrice

                tvSave.text = getString(R.string.lbl_save).uppercase() + " $savePercent%"
            }

        })


        // The isAppPurchased check means the unlock steps run once even if the list is emitted
        // again, and only the first purchase in the list is stored.
        viewModel.getPurchases().observe(this, {
            if (!it.isNullOrEmpty()) {
                val sharedPreference = SharedPreference
                if (!sharedPreference.isAppPurchased()) {
                    AdsTestUtils.setInAppPurchase(requireActivity(), true)
                    sharedPreference.setAppPurchased(true)
                    sharedPreference.setSkullId(it[0])
                    Qonversion.getSharedInstance().syncPurchases()
                    Calldorado.l(requireActivity());
                    restartApp()
                }

            }
        })

    }


    /**
     * Puts the sheet in its fully expanded state so the whole paywall shows without dragging. It
     * is called from the show listener set in onCreateDialog, after the dialog has been shown.
     */
    private fun expandBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheet.layoutParams = bottomSheet.layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

    }

    /**
     * A card tap checks its own box and unchecks the other, swaps the selected and unselected
     * stroke and background colours, and updates selectedProductId. The other buttons close the
     * sheet, restore earlier purchases, or start buying the current selection.
     */
    @OnClick(R.id.btn_close, R.id.btn_restore_purchase, R.id.btn_continue, R.id.cv_buy_month, R.id.cv_buy_year)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.btn_close -> {
                dismiss()
            }
            R.id.btn_restore_purchase -> {
                PurchaseRestorer.restorePurchases(requireActivity())
            }
            R.id.btn_continue -> {
                startPurchase()
            }

            R.id.cv_buy_month -> {
                rbYearly.isChecked = false
                rbMonthly.isChecked = true
                selectedProductId = "id_monthly_subscription_001"
                cvBuyMonth.strokeColor = ContextCompat.getColor(requireActivity(), R.color.color_selected_iap)
                cvBuyMonth.setCardBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
                cvBuyYear.strokeColor = ContextCompat.getColor(requireActivity(), R.color.color_un_selected_iap)
                cvBuyYear.setCardBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_un_selected_iap))
            }
            R.id.cv_buy_year -> {
                selectedProductId = "id_yearly_subscription_002"
                rbYearly.isChecked = true
                rbMonthly.isChecked = false
                cvBuyMonth.strokeColor = ContextCompat.getColor(requireActivity(), R.color.color_un_selected_iap)
                cvBuyMonth.setCardBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_un_selected_iap))
                cvBuyYear.strokeColor = ContextCompat.getColor(requireActivity(), R.color.color_selected_iap)
                cvBuyYear.setCardBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expand bottomSheet
        dialog.setOnShowListener { dialog: DialogInterface ->
            expandBottomSheet(dialog as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_premium_new, container, false)
        ButterKnife.bind(this, view)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseTracking.logEvent2("Premium_act_open")

        // The billing client object belongs to the application and is shared; adding it as an
        // observer ties its lifecycle callbacks to this fragment's lifecycle.
        billingClientLifecycle = (requireActivity().application as MyApplicationMulti).billingClientLifecycle
        lifecycle.addObserver(billingClientLifecycle)


        // Must come after the binding in onCreateView, because the observers write directly into
        // the bound text views.
        observeData()

        // Sets the selected state of the yearly box, not its checked state.
        rbYearly.isSelected = true
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
    }

    /**
     * Runs on the main thread in the fragment's lifecycle scope. It shows a toast and waits one
     * second, then opens the splash screen in a new task that clears the old one. Finally it
     * finishes every activity in this affinity and ends the process, so the next start goes
     * through the splash screen with the stored purchase flags.
     */
    private fun restartApp() = lifecycleScope.launch(Dispatchers.Main) {
        Toast.makeText(requireActivity(), R.string.lbl_restart_app_to_apply_pro, Toast.LENGTH_SHORT)
            .show()
        delay(1000)
        val intent = Intent(requireActivity(), SplashAppActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        requireActivity().finishAffinity()
        Runtime.getRuntime().exit(0)
    }

}
