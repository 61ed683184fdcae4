/*
 * Shows one or more emails in a swipeable pager and acts on whichever email is current. The ids
 * arrive as one semicolon-joined intent extra. DetailMailContainerViewModel holds those ids, the
 * start page and the current email; its emailsLiveData drives the toolbar and FAB visibility, and
 * toolbar clicks post ActionEvent values back into it. Reply and forward open compose screens with
 * request code 124, and EventBus send results later update the progress strip. Translate and AI
 * reply are gated by pro status, a free-try preference or a rewarded ad. setupViewPager depends on
 * initData having filled the view model first.
 */
package com.dorrora.quicklogin.emailonline.ui.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.OneRewardAdsUtils
import com.core.adslib.sdk.RewardedVideoListener
import com.core.adslib.sdk.important.BannerAdsManagerWithPlaceholder
import com.core.adslib.sdk.important.EntitlementControl
import com.core.adslib.sdk.important.canShowAds
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.viewcustom.BannerContainerWithPlaceholder
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.helpers.TimeUtils
import com.dorrora.quicklogin.emailonline.ui.ai.AIViewModel
import com.dorrora.quicklogin.emailonline.ui.ai.AIViewModelFactory
import com.dorrora.quicklogin.emailonline.ui.ai.ChooseLanguageForTranslateDialog
import com.dorrora.quicklogin.emailonline.ui.ai.ComposeEmailByAIActivity
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import com.dorrora.quicklogin.emailonline.ui.base.COMPOSE_FROM
import com.dorrora.quicklogin.emailonline.ui.base.EmailSend
import com.dorrora.quicklogin.emailonline.ui.compose.ForwardActivity
import com.dorrora.quicklogin.emailonline.ui.compose.ReplyActivity
import com.dorrora.quicklogin.emailonline.ui.detail.contact.DetailContactActivity
import com.dorrora.quicklogin.emailonline.ui.detail.view.adapter.MailsPagerAdapter
import com.dorrora.quicklogin.emailonline.ui.detail.view.viewmodel.DetailMailContainerViewModel
import com.dorrora.quicklogin.emailonline.ui.iap.activity.NewPremiumWithQonActivity
import com.dorrora.quicklogin.emailonline.ui.main.MainMailActivity
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEvent
import com.dorrora.quicklogin.emailonline.utils.DialogPremiumForAIFeature
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import kotlin.jvm.JvmField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MailDetailActivity : BaseActivity() {

    @BindView(R.id.fab_menu)
    lateinit var fabClansMenu: FloatingActionMenu

    @BindView(R.id.fab_forward)
    lateinit var fabForward: FloatingActionButton

    @BindView(R.id.fab_reply)
    lateinit var fabReply: FloatingActionButton

    @BindView(R.id.fab_reply_all)
    lateinit var fabReplyAll: FloatingActionButton

    @BindView(R.id.banner_container)
    lateinit var bannerContainer: BannerContainerWithPlaceholder

    /**
     * This is the only nullable bound view, exposed as a plain field for ButterKnife, and every
     * use reaches it through a safe call.
     */
    @BindView(R.id.llProgress)
    @JvmField
    var llProgress: View? = null

    @BindView(R.id.txtStatus)
    lateinit var tvState: TextView

    @BindView(R.id.view_pager)
    lateinit var viewPager: ViewPager2

    @BindView(R.id.ivTransfer)
    lateinit var mMenuTranslate: ImageButton

    @BindView(R.id.ivDelete)
    lateinit var mMenuTrash: ImageButton

    @BindView(R.id.ivMore)
    lateinit var mMenuMore: ImageButton

    @BindView(R.id.ivBack)
    lateinit var mMenuBack: ImageButton

    /**
     * Held so onDestroy can release the view bindings.
     */
    private var unbinder: Unbinder? = null

    /**
     * Assigned once in setupViewPager from the id list in the view model.
     */
    lateinit var pagerAdapter: MailsPagerAdapter

    /**
     * Activity-scoped state shared with the pager: id list, start page, current email and the
     * selected-action and position LiveData.
     */
    private val activityViewModel: DetailMailContainerViewModel by viewModels()

    /**
     * Accumulates tracking flags across clicks and is handed to the translate dialog; keys are
     * overwritten on later clicks, never cleared.
     */
    private val eventBundle = Bundle()

    /**
     * Opens the contact screen for a sender or recipient; a null name or address is passed on as a
     * null extra.
     */
    fun openContactDetail(displayName: String?, mailAddress: String?) {
        val intent = Intent(this, DetailContactActivity::class.java)
        intent.putExtra("display_contacts", displayName)
        intent.putExtra("email_contacts", mailAddress)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mail_detail)
        unbinder = ButterKnife.bind(this)

        FirebaseTracking.logEvent2("scr_mail_detail_open")

        // Must run before setupViewPager, which dereferences the id list and page index that
        // initData stores.
        initData()
        initProgress()
        setupViewPager()
        initBannerAds()
    }

    /**
     * rewardAdsUtils is created only in the ad-eligible branch, so it stays null for entitled
     * users or when canShowAds is false.
     */
    private fun initBannerAds() {
       if (AdsTestUtils.isEntitled(this).not() && canShowAds(userInfo)) {
           rewardAdsUtils = OneRewardAdsUtils(this, lifecycle)
           // Takes the first id from the list of banner ids for other screens.
           val id =
               AdsTestUtils.getAdmobBannerOther(this)[0]
           BannerAdsManagerWithPlaceholder(
               id,
               activity = this,
               adContainerView = bannerContainer,
               isShowCollapsible = true,
               isShowContinuously = EmailSharedPreference.isShowContinuously()
           ).setupContainer()
       } else {
           // GONE rather than INVISIBLE, so the empty banner area takes no layout space.
           bannerContainer.visibility = View.GONE
       }
    }

    /**
     * Copies the launch extras into the view model, for example "a;b;c" with position 1 becomes
     * emails [a, b, c] and pageIndex 1. A missing or empty id extra returns early and leaves the
     * view model unset.
     */
    private fun initData() {
        if (intent.hasExtra("BUNDLE_KEY_LIST_EMAIL_IDS_TO_SHOW_DETAIL").not()) return
        val emailIds = intent.getStringExtra("BUNDLE_KEY_LIST_EMAIL_IDS_TO_SHOW_DETAIL")
        val pageIndex = intent.getIntExtra("BUNDLE_KEY_POSITION_OF_EMAIL_TO_SHOW_DETAIL", 0)
        // The value stored under the folder API name key is kept as emailId, and the folder type
        // int (default 1) as position.
        val emailId = intent.getStringExtra("BUNDLE_KEY_FOLDER_API_NAME")
        val position = intent.getIntExtra("BUNDLE_KEY_FOLDER_TYPE", 1)
        if (emailIds.isNullOrEmpty()) return

        activityViewModel.emails = emailIds.split(";")
        activityViewModel.pageIndex = pageIndex
        activityViewModel.emailId = emailId
        activityViewModel.position = position

        // The observer is tied to this activity's lifecycle; each emitted email, possibly null,
        // refreshes both the toolbar buttons and the FAB menu.
        activityViewModel.emailsLiveData.observe(this) {
            updateMenuButtons(it)
            updateFabState(it)
        }
    }

    private fun initProgress() {
        // Lets a tap outside the open FAB menu close it; the progress strip starts hidden until a
        // compose screen returns.
        fabClansMenu.setClosedOnTouchOutside(true)
        llProgress?.visibility = View.GONE
    }

    /**
     * Handles results for request code 124, which openReply uses. On success it shows the update
     * status and reveals the strip; any other result hides it. onMessageEvent later hides it after
     * a send.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 124) {
                tvState.setText(R.string.update_mail)
                // Animates only from GONE, so a strip that is already showing does not replay its
                // entrance.
                if (llProgress?.visibility == View.GONE)
                    TimeUtils.showViewWithAnimation(llProgress)
            }
        } else {//ket qua that bai
            if (requestCode == 124)
                llProgress?.visibility = View.GONE
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(
        R.id.ivBack,
        R.id.ivDelete,
        R.id.ivTransfer,
        R.id.fab_reply,
        R.id.fab_reply_all,
        R.id.fab_forward,
        R.id.ivMore
    )
    /**
     * ButterKnife routes the seven listed view ids here.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.ivBack -> {
                onBackPressed()
            }

            R.id.ivDelete -> {
                // This only posts the action; nothing in this activity performs the delete itself.
                activityViewModel.selectedEmailLiveData.value = ActionEvent.DELETE
            }

            R.id.ivTransfer -> {
                // Clearing the flag makes a reward earned from this click open the translate
                // dialog rather than the AI reply.
                aiViewModel.loading = false
                // The "pro" key records which path ran: 1 for pro users, 0 for the free try, -1
                // when the premium dialog is shown.
                eventBundle.putInt("translate_mail_click", 1)
                if (EntitlementControl.getInstance().isProUser()) {
                    eventBundle.putInt("pro", 1)
                    showTranslateDialog()
                } else {
                    if (EmailSharedPreference.getTryUseFreeTranslate()) {
                        eventBundle.putInt("pro", 0)
                        showTranslateDialog()
                    } else {
                        eventBundle.putInt("pro", -1)
                        val newInstance =
                            DialogPremiumForAIFeature.create("dialog_translate_ai")
                        newInstance.show(
                            supportFragmentManager,
                            "DialogPremiumForAIFeature"
                        )
                        // The action is attached after show; choosing it logs premium_click 0 and
                        // plays a rewarded ad that, with loading false, ends in
                        // showTranslateDialog.
                        newInstance.setOnAction(object :
                            DialogPremiumForAIFeature.OnAction {
                            override fun onAction() {
                                eventBundle.putInt(
                                    "premium_click",
                                    0
                                )
                                showRewardAd()
                            }
                        })
                    }
                }
            }

            R.id.fab_reply -> {
                // Type 1 is reply, 2 reply all and 3 forward; replyAiLauncher uses 4 for
                // AI-written replies.
                openReply(1)
            }

            R.id.fab_reply_all -> {
                openReply(2)
            }

            R.id.fab_forward -> {
                openReply(3)
            }

            R.id.ivMore -> {
                showMoreMenu(view)
            }
        }
    }

    /**
     * Readable from outside but assigned only in initBannerAds.
     */
    var rewardAdsUtils: OneRewardAdsUtils? = null
        private set

    /**
     * Passes the current email, which may be null, and the shared tracking bundle to the language
     * picker.
     */
    private fun showTranslateDialog() {
        val translateDialog =
            ChooseLanguageForTranslateDialog.newInstance(activityViewModel.emailsLiveData.value, eventBundle)
        translateDialog.show(
            supportFragmentManager,
            "ChooseLanguageForTranslateDialog"
        )
    }

    /**
     * The same reward serves both paid features. aiViewModel.loading decides which one it
     * unlocks, and the translate click clears that flag first so the reward opens the translate
     * dialog.
     */
    fun showRewardAd() {
        // Every listener callback hides this dialog, whether the ad rewards, fails or closes.
        showLoadingDialog(this.getString(R.string.mess_wait_load_ads))
        rewardAdsUtils?.showRewardedVideo(object : RewardedVideoListener {
            override fun onRewarded() {
                hideLoadingDialog()
                if (aiViewModel.loading) {
                    startAiReply()
                } else {
                    showTranslateDialog()
                }
            }

            override fun onAdFailed() {
                hideLoadingDialog()
            }

            override fun onAdClosed() {
                hideLoadingDialog()
            }
        })
    }

    /**
     * Types 1, 2 and any unknown value open ReplyActivity; type 3 opens ForwardActivity. bodyByAI
     * defaults to an empty string and carries the AI draft for type 4.
     */
    private fun openReply(typeReplyMail: Int, bodyByAI: String? = "") {
        val intent: Intent
        when (typeReplyMail) {
            1, 2 -> {
                intent = Intent(this, ReplyActivity::class.java)
                intent.putExtra(
                    "EXTRA_COMPOSE_FROM",
                    "reply_mail"
                )
            }

            3 -> {
                intent = Intent(this, ForwardActivity::class.java)
                intent.putExtra(
                    "EXTRA_COMPOSE_FROM",
                    "forward_mail"
                )
            }

            else -> {
                intent = Intent(this, ReplyActivity::class.java)
                intent.putExtra(
                    "EXTRA_COMPOSE_FROM",
                    "reply_mail"
                )
            }
        }
        // Requires a current email: the !! throws if emailsLiveData holds null.
        intent.putExtra(
            "pass_email_id", activityViewModel.emailsLiveData.value!!.emailId
        )
        intent.putExtra(
            "pass_email_folder_name", activityViewModel.emailsLiveData.value!!.folderName
        )
        intent.putExtra(
            "type_repty_mail", typeReplyMail
        )
        intent.putExtra(
            "TYPE_FROM", COMPOSE_FROM.MAIL_DETAIL.getType()
        )
        intent.putExtra(
            "EXTRA_BODY_MAIL_AI", bodyByAI
        )
        intent.putExtra(
            "EXTRA_COMPOSE_FROM",
            "forward_mail"
        )
        // Code 124 is what onActivityResult checks to show the update status.
        startActivityForResult(intent, 124)
        // Closes the FAB menu with animation once the compose screen has been launched.
        fabClansMenu.close(true)
    }

    private fun showMoreMenu(view: View) {
        // Without a current email there is nothing to act on, so no menu is shown.
        if (activityViewModel.emailsLiveData.value == null) return
        val mail = activityViewModel.emailsLiveData.value!!
        val isSpam = mail.isSpam()
        val popupMenu = PopupMenu(this, view).apply {
            inflate(R.menu.menu_email_detail)
            setOnMenuItemClickListener {
                handleMoreMenuItem(it.itemId)
                true
            }
            show()
        }
        val menu = popupMenu.menu
        // The spam item toggles its label to match the email's current spam state.
        menu.findItem(R.id.ivSpam).title = getString(if (isSpam) R.string.not_spam else R.string.spam)
        // Outbox and sent emails lose the spam item; when stops at the first true branch.
        when {
            mail.isOutbox() -> menu.removeItem(R.id.ivSpam)
            mail.isSent() -> menu.removeItem(R.id.ivSpam)
        }
    }

    /**
     * Only move and spam are handled; any other item id is ignored.
     */
    private fun handleMoreMenuItem(itemId: Int) {
        when (itemId) {
            R.id.ivMove -> {
                activityViewModel.selectedEmailLiveData.value = ActionEvent.MOVE
            }

            R.id.ivSpam -> {
                activityViewModel.selectedEmailLiveData.value = ActionEvent.SPAM
            }
        }
    }

    private fun setFabMenuVisible(visible: Boolean) {
        // GONE so a hidden FAB menu frees its space.
        val visibility = if (visible) View.VISIBLE else View.GONE
        fabClansMenu.visibility = visibility
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ButterKnife bindings after the superclass teardown.
        unbinder?.unbind()
    }

    /**
     * Runs on the main thread and only while registered between onStart and onStop. Only send
     * events whose source equals SEND_MAIL_TYPE are handled: the status text is set, then after
     * 500 ms the strip is animated out and set GONE when the animation ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(emailSend: EmailSend) {
        if (emailSend.source == TimeUtils.SEND_MAIL_TYPE) {
            if (emailSend.success) {
                tvState.setText(R.string.mess_sent_success)
            } else
                tvState.setText(R.string.mess_sent_fail)
            // The no-argument Handler binds to the current thread's looper, which here is the main
            // thread.
            Handler().postDelayed({
                llProgress?.let {
                    TimeUtils.hideViewWithAnimation(
                        it,
                        object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {
                            }

                            override fun onAnimationEnd(animation: Animation) {
                                llProgress?.visibility = View.GONE
                            }

                            override fun onAnimationRepeat(animation: Animation) {
                            }
                        })
                }
            }, 500)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so send results arriving while stopped are not
        // delivered to this screen.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Emptied when the screen is left through backToMain.
     */
    private val pendingEmailIds = mutableListOf<String>()

    /**
     * When this activity is the root of its task, the main screen is started first so that
     * finishing does not leave the app.
     */
    private fun backToMain() = lifecycleScope.launch(Dispatchers.Main) {
        if (isTaskRoot) {
            startActivity(Intent(this@MailDetailActivity, MainMailActivity::class.java))
        }
        finish()
        pendingEmailIds.clear()
    }

    /**
     * Back always goes through backToMain instead of the default back handling.
     */
    override fun onBackPressed() {
        backToMain()
    }

    /**
     * Needs emails and pageIndex already set by initData; the !! calls throw otherwise. The start
     * page is set without animation, and each page change publishes its position to the view
     * model.
     */
    private fun setupViewPager() {
        val emailIds = activityViewModel.emails
        pagerAdapter = MailsPagerAdapter(this, emailIds!!)
        viewPager.adapter = pagerAdapter
        viewPager.setCurrentItem(activityViewModel.pageIndex!!, false)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The first scroll reports the initial page as selected once
            private var isFirstScroll = true

            // The first scroll callback pushes its position through onPageSelected so the starting
            // page is published.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (isFirstScroll) {
                    onPageSelected(position)
                    isFirstScroll = false
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any snackbar open from the previous page is dismissed on every page change.
                dismissSnackbar()
                activityViewModel.selectedPosition.value = position
            }
        })
    }

    /**
     * The FAB menu shows only for a non-null email that is not in the outbox. Reply all is
     * INVISIBLE with two or more receivers, for example 3, and GONE otherwise. A null email makes
     * the !! throw, which the catch turns into GONE.
     */
    private fun updateFabState(currentEmail: Email?) {
        setFabMenuVisible(currentEmail != null && !currentEmail.isOutbox())
        try {
            fabReplyAll.visibility =
                if (currentEmail!!.numberOfReceiveMails() >= 2) View.INVISIBLE else View.GONE
        } catch (e: Exception) {
            fabReplyAll.visibility = View.GONE
        }
    }

    /**
     * INVISIBLE while no email is loaded keeps the toolbar layout stable; outbox emails hide only
     * the More button.
     */
    private fun updateMenuButtons(currentEmail: Email?) {
        if (currentEmail == null) {
            mMenuMore.visibility = View.INVISIBLE
            mMenuTrash.visibility = View.INVISIBLE
            mMenuTranslate.visibility = View.INVISIBLE
        } else {
            mMenuMore.visibility = if (currentEmail.isOutbox()) View.GONE else View.VISIBLE
            mMenuTrash.visibility = View.VISIBLE
            mMenuTranslate.visibility = View.VISIBLE
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as
     * registerForActivityResult requires. A non-OK result is ignored. Otherwise the AI draft opens
     * the reply screen as type 4, and non-subscribers are then sent to the premium screen.
     */
    private val replyAiLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        openReply(4, it.data?.getStringExtra("EXTRA_BODY_AI"))
        if (EntitlementControl.getInstance().isSubscribed()
                .not()
        ) {
            /**
             * Ch dialog Premium khi v lm xong reply AI
             */
            NewPremiumWithQonActivity.start(this, "after_reply_ai")
        }
    }

    /**
     * Pro users and those with the free write try go straight to startAiReply; others get the
     * premium dialog and a rewarded ad. showRewardAd starts the AI reply only when
     * aiViewModel.loading is true.
     */
    fun onAiFeatureClick() {
        if (EntitlementControl.getInstance().isProUser()) {
            FirebaseTracking.logEvent2("AI_compose_use_pro_click")
            startAiReply()
        } else if (EmailSharedPreference.getTryUseFreeWriteEmail()) {
            FirebaseTracking.logEvent2("AI_compose_use_free_click")
            startAiReply()
        } else {
            FirebaseTracking.logEvent2("AI_compose_need_purchase_click")
            val newInstance =
                DialogPremiumForAIFeature.create("reply_ai")
            newInstance.show(
                supportFragmentManager,
                "DialogPremiumForAIFeature"
            )
            newInstance.setOnAction(object :
                DialogPremiumForAIFeature.OnAction {
                override fun onAction() {
                    eventBundle.putInt("premium_click", 0)
                    showRewardAd()
                }
            })

        }
    }

    /**
     * Requires a current email, since body and subject are read through !!. The result comes back
     * to replyAiLauncher.
     */
    private fun startAiReply() {
        FirebaseTracking.logEvent2("AI_reply_start")
        val intent = Intent(this, ComposeEmailByAIActivity::class.java)
        intent.putExtra("EXTRA_BODY_AI", activityViewModel.emailsLiveData.value!!.body)
        intent.putExtra("EXTRA_SUBJECT_AI", activityViewModel.emailsLiveData.value!!.subject)
        intent.putExtra("EXTRA_IS_REPLY", true)
        replyAiLauncher.launch(intent)
    }

    /**
     * Created lazily on first access through a factory given the application; its loading flag
     * selects which feature a rewarded ad unlocks.
     */
    private val aiViewModel: AIViewModel by viewModels {
        AIViewModelFactory(application)
    }

    companion object
}
