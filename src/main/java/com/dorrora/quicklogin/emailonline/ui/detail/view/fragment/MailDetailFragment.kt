/*
 * Shows one email as a page of a detail pager: the header, flag icon, attachment strip, body in a
 * WebView and an AI summary box. The page index comes from the arguments and picks an email id
 * from the activity-scoped container view model; a fragment-scoped MailDetailViewModel then
 * streams that email from storage into onEmailLoaded. The container's selectedPosition tells each
 * page whether it is the visible one, and only the visible page marks its mail read, requests its
 * body, publishes it back to the container and runs toolbar actions. A summary is requested from
 * the shared AIViewModel and saved onto the email in the Room database.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.view.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.core.adslib.sdk.FirebaseTracking
import com.core.adslib.sdk.RewardedVideoListener
import com.core.adslib.sdk.important.EntitlementControl
import com.core.adslib.sdk.important.SharedPreference
import com.dorrora.quicklogin.emailonline.MyApplicationMulti
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper
import com.dorrora.quicklogin.emailonline.helpers.DetectHtml
import com.dorrora.quicklogin.emailonline.helpers.FileUtils
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.MyAnimationUtils
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils
import com.dorrora.quicklogin.emailonline.helpers.NetworkUtil
import com.dorrora.quicklogin.emailonline.helpers.Utils
import com.dorrora.quicklogin.emailonline.helpers.WordBreakTransformationMethod
import com.dorrora.quicklogin.emailonline.ui.ai.AIViewModel
import com.dorrora.quicklogin.emailonline.ui.ai.AIViewModelFactory
import com.dorrora.quicklogin.emailonline.ui.ai.model.Type
import com.dorrora.quicklogin.emailonline.ui.base.BaseFragment
import com.dorrora.quicklogin.emailonline.ui.base.TouchyWebView
import com.dorrora.quicklogin.emailonline.ui.customview.MoreInfoToCcBccDetailMailView
import com.dorrora.quicklogin.emailonline.ui.customview.MyDetailFromTextView
import com.dorrora.quicklogin.emailonline.ui.detail.MailDetailActivity
import com.dorrora.quicklogin.emailonline.ui.detail.attachment.DownloadAttachmentActivity
import com.dorrora.quicklogin.emailonline.ui.detail.view.adapter.AttachFilesReceiveAdapter
import com.dorrora.quicklogin.emailonline.ui.detail.view.viewmodel.DetailMailContainerViewModel
import com.dorrora.quicklogin.emailonline.ui.detail.view.viewmodel.MailDetailViewModel
import com.dorrora.quicklogin.emailonline.ui.main.MailModel
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEmailHelper
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionEvent
import com.dorrora.quicklogin.emailonline.ui.main.common.ActionListener
import com.dorrora.quicklogin.emailonline.utils.DialogPremiumForAIFeature
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class MailDetailFragment : BaseFragment(), AttachFilesReceiveAdapter.ItfAttachFileReceiveListener, View.OnClickListener {
    @JvmField
    @BindView(R.id.wvContentMail)
    var wvContentMail: TouchyWebView? = null

    @BindView(R.id.btnDetails)
    lateinit var btnDetails: TextView

    @BindView(R.id.btnReplyByAi)
    lateinit var btnReplyByAi: ImageView

    @BindView(R.id.btnRetry)
    lateinit var btnRetry: Button

    @BindView(R.id.imageViewArrowDetail)
    lateinit var imageViewArrowDetail: ImageView

    @BindView(R.id.imgFlagged)
    lateinit var imgFlagged: ImageView

    @BindView(R.id.ivCopy)
    lateinit var ivCopy: ImageView

    @BindView(R.id.iv_magic_ai)
    lateinit var iv_magic_ai: ImageView

    @BindView(R.id.lnlAttacksFiles)
    lateinit var lnlAttacksFiles: View

    @BindView(R.id.moreInfoToCcBccView)
    lateinit var moreInfoToCcBccView: MoreInfoToCcBccDetailMailView

    @BindView(R.id.progress_summarize)
    lateinit var progress_summarize: ProgressBar

    @BindView(R.id.retry_view)
    lateinit var retry_view: View

    @BindView(R.id.rvAttachFiles)
    lateinit var rvAttachFiles: RecyclerView

    @BindView(R.id.scrollView)
    lateinit var scrollView: ScrollView

    @BindView(R.id.tvFromMail)
    lateinit var tvFromMail: MyDetailFromTextView

    @BindView(R.id.tvLoading)
    lateinit var tvLoading: ProgressBar

    @BindView(R.id.tvSizeAllAttachFiles)
    lateinit var tvSizeAllAttachFiles: TextView

    @BindView(R.id.tvSubject)
    lateinit var tvSubject: TextView

    @BindView(R.id.tvTime)
    lateinit var tvTime: TextView

    @BindView(R.id.tvSummarize)
    lateinit var tvSummarize: TextView

    @BindView(R.id.layoutSum)
    lateinit var layoutSum: ConstraintLayout

    /**
     * Index into containerViewModel.emails, read from the arguments in onCreateView; it is also
     * compared with selectedPosition to decide whether this page is the visible one.
     */
    private var position: Int = 0
    /**
     * Set when a summary request starts, so that the SUCCESS and ERROR branches can log the wait
     * in milliseconds.
     */
    private var startTime: Long = 0

    /**
     * Reused for every summary event, so keys put by an earlier click (such as premium_click) are
     * still present when a later event is logged.
     */
    private val eventBundle: Bundle = Bundle()
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    lateinit var detailViewModel: MailDetailViewModel
    private val containerViewModel: DetailMailContainerViewModel by activityViewModels()
    /**
     * Scoped to the activity, so every page and the activity share one AI flow and one loading
     * flag.
     */
    private val aiViewModel: AIViewModel by activityViewModels { AIViewModelFactory(this.requireActivity().application) }

    private val attachFiles: MutableList<EmailAttachmentFile> = ArrayList()
    private var attachFilesAdapter: AttachFilesReceiveAdapter? = null
    private var email: Email? = null
    /**
     * True while this page's position equals the container's selectedPosition.
     */
    private var selected = false
    /**
     * Guards the mark-read, body-load and summary setup so they run once per page, whichever of
     * the two observers sees the email first.
     */
    private var saved = false

    companion object {
        /**
         * The position is the only argument; the email id is looked up later from the container's
         * list.
         */
        fun newInstance(position: Int): MailDetailFragment {
            return MailDetailFragment().apply {
                val bundle = Bundle().apply {
                    putInt("BUNDLE_KEY_POSITION", position)
                }
                arguments = bundle
            }
        }
    }

    fun setEmailId(emailID: String) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mail_detail, container, false)
        ButterKnife.bind(this, view)
        // Must be read here, before onViewCreated calls subscribeData, which indexes the container
        // list with it.
        position = requireArguments().getInt("BUNDLE_KEY_POSITION")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed and its field nulled, so a late displayBody skips loading
        // instead of touching a dead view.
        releaseWebView()
        compositeDisposable.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        subscribeData()
    }

    private fun setClickListeners() {
        ivCopy.setOnClickListener(this)
        btnDetails.setOnClickListener(this)
        imageViewArrowDetail.setOnClickListener(this)
        btnRetry.setOnClickListener(this)
        btnReplyByAi.setOnClickListener(this)
        imgFlagged.setOnClickListener(this)
    }

    private fun setupAttachmentList() {
        // Horizontal strip; the adapter wraps the attachFiles list itself, so bindEmailDetails
        // refills that list in place and only calls notifyDataSetChanged.
        rvAttachFiles.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        attachFilesAdapter = AttachFilesReceiveAdapter(requireActivity(), attachFiles)
        attachFilesAdapter!!.setListener(this)
        rvAttachFiles.adapter = attachFilesAdapter
        configureWebView()
    }

    private fun configureWebView() {
        val webSettings = wvContentMail?.getSettings()

        if (webSettings != null) {
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            // Scripts inside mail bodies do not run; wide viewport plus overview mode fits wide
            // HTML mails to the screen, and pinch zoom stays on without the on-screen buttons.
            webSettings.javaScriptEnabled = false
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
        }
    }

    private fun subscribeData() {
        MyViewUtils.setVisibility(View.VISIBLE, tvLoading)
        // Throws if position is past the end of the container's list.
        val emailID = containerViewModel.emails[position]
        // Declared with the fragment-scoped viewModels delegate, so the factory gets this page's
        // email id and the account id only on first access and the instance is kept for the
        // fragment.
        val viewModel: MailDetailViewModel by viewModels {
            MailDetailViewModel.MailDetailViewModelFactory(requireActivity().application, emailID, containerViewModel.emailId)
        }
        detailViewModel = viewModel

        // Runs before any observer is registered, so the adapter and WebView settings exist before
        // the first email is bound.
        setupAttachmentList()

        detailViewModel.emailMediator.observe(viewLifecycleOwner) { emailInDb ->
            onEmailLoaded(emailInDb)
        }

        // Covers the case where the email arrived before this page became visible; onEmailLoaded
        // covers the opposite order, and saved stops the two from repeating the work.
        containerViewModel.selectedPosition.observe(viewLifecycleOwner) {
            selected = position == it

            if (selected) {
                if (email != null && !saved) {
                    MailModel.markReadIfUnread(email)
                    MailModel.loadBodyForDetail(containerViewModel.emailId, email)

                    updateSummary()

                    saved = true
                }

                // Republished on every selection, even after saved, so the container always holds
                // the visible page's email (null if it has not loaded yet).
                containerViewModel.emailsLiveData.value = email
            }
        }

        // Consumed only by the visible page, then reset to null so the same action is not run
        // again when the observer is re-registered or another page starts observing.
        containerViewModel.selectedEmailLiveData.observe(viewLifecycleOwner) {
            if (it != null && selected) {
                executeEmailAction(it)

                containerViewModel.selectedEmailLiveData.value = null
            }
        }
    }

    private fun onEmailLoaded(emailInDb: Email?) {
        // A null from storage closes the whole detail screen with a toast, not just this page.
        if (emailInDb == null) {
            Toast.makeText(activity, R.string.have_error_when_open_email, Toast.LENGTH_SHORT).show()

            val detail = activity as MailDetailActivity?
            detail?.finish()
            return
        }

        if (selected) {
            if (!saved) {
                MailModel.markReadIfUnread(emailInDb)
                MailModel.loadBodyForDetail(containerViewModel.emailId, emailInDb)

                // The email is passed in because the field is only assigned further down; with the
                // default it would still be null on the first load.
                updateSummary(emailInDb)

                saved = true
            }

            containerViewModel.emailsLiveData.value = emailInDb
        }

        // Rebinds only on the first email or when the body goes from empty to filled; e.g. a flag
        // change that arrives with the same body just swaps the field, so the WebView is not
        // reloaded.
        if (email == null || (email!!.body.isNullOrEmpty() && !emailInDb.body.isNullOrEmpty())) {
            email = emailInDb
            bindEmailDetails()
        } else {
            email = emailInDb
        }
    }

    /**
     * With no summary, the box becomes a button that requests one; with a summary, it is shown at
     * once, the box is disabled and copy is offered.
     */
    private fun updateSummary(email: Email? = this.email) {
        if (email?.summarize.isNullOrEmpty()) {
            ivCopy.visibility = View.GONE

            layoutSum.setOnClickListener {
                val userInfo = SharedPreference.getUserInfo()
                // Counted on every click, whether or not a summary is produced afterwards.
                userInfo.userAI.setCountSummary(userInfo.userAI.getCountSummary() + 1)
                SharedPreference.updateUserInfo(userInfo)

                eventBundle.putInt("summary_mail_click", 1)
                // Logged pro value is 1 for premium, 0 for a free try, -1 when the premium dialog
                // is shown.
                if (EntitlementControl.getInstance().userPremium()) {
                    eventBundle.putInt("pro", 1)
                    requestSummary()
                } else if (EmailSharedPreference.getTryUseFreeSummarize()) {
                    eventBundle.putInt("pro", 0)
                    requestSummary()
                } else {
                    eventBundle.putInt("pro", -1)

                    val dialog = DialogPremiumForAIFeature.create("summarize")
                    dialog.show(childFragmentManager, "DialogPremiumForAIFeature")
                    // Choosing the dialog action shows a rewarded ad; a reward then runs
                    // requestSummary.
                    dialog.setOnAction {
                        eventBundle.putInt("premium_click", 0)
                        showRewardedAd()
                    }
                }
            }
        } else {
            ivCopy.visibility = View.VISIBLE

            layoutSum.isEnabled = false
            iv_magic_ai.visibility = View.VISIBLE
            progress_summarize.visibility = View.INVISIBLE
            tvSummarize.visibility = View.VISIBLE
            tvSummarize.text = email!!.summarize
        }
    }

    private fun releaseWebView() {
        // Safe to call twice: after the first call the field is null and this returns.
        val webView = wvContentMail ?: return
        webView.removeAllViews()
        webView.destroy()
        wvContentMail = null
    }

    private fun executeEmailAction(action: ActionEvent) {
        // An action with no loaded email closes the detail activity with a toast.
        if (email == null) {
            Toast.makeText(activity, R.string.msg_do_not_anything, Toast.LENGTH_SHORT).show()
            if (activity != null) {
                requireActivity().finish()
            }
            return
        }

        // The helper gets a one-item list built with Email(email), not the field itself.
        ActionEmailHelper.performAction(requireContext(), action, listOf(Email(email)), object : ActionListener {
            override fun onSuccess() {
                LogUtils.log("ActionEmailHelper", "onSuccess")

                // The flag keeps the mail on the page, and this observer keeps its email current
                if (action != ActionEvent.FLAGGED) detailViewModel.emailMediator.removeObservers(viewLifecycleOwner)
            }

            override fun onFailure() {
                LogUtils.log("ActionEmailHelper", "onFailure")
            }
        })
    }

    private fun bindEmailDetails() {
        val email = email ?: return
        // The strip is shown only when the mail is marked as having attachments and the list is
        // present; otherwise it is hidden, which also clears a strip left from an earlier bind.
        if (email.isContainAttachment) {
            if (email.attachFiles != null) {
                lnlAttacksFiles.visibility = View.VISIBLE
                attachFiles.clear()
                attachFiles.addAll(email.attachFiles)
                attachFilesAdapter?.notifyDataSetChanged()

                // Sums the byte sizes, e.g. files of 1000 and 2500 bytes give 3500, formatted by
                // FileUtils.formatFileSize.
                var totalSizeAttachFiles: Long = 0
                for (attachFile in email.attachFiles) {
                    totalSizeAttachFiles += attachFile.size
                }

                val resources = MyApplicationMulti.getInstance().resources
                // Plural label only above one file; one file, or an empty list, uses the singular.
                val resId = if (email.attachFiles.size > 1) R.string.files else R.string.file
                val label = resources.getString(resId)
                val totalSize = FileUtils.formatFileSize(totalSizeAttachFiles)

                tvSizeAllAttachFiles.text = MyTextUtils.formatCountAndSize(email.attachFiles.size, label, totalSize)
            } else {
                lnlAttacksFiles.visibility = View.GONE
            }
        } else {
            lnlAttacksFiles.visibility = View.GONE
        }

        val from = Account()
        from.setFullName(email.fromName)
        from.setAccountEmail(email.fromAddress)

        tvFromMail.setText(from)


        // An empty subject falls back to a placeholder string.
        val subject = if (!MyTextUtils.isEmpty(email.subject)) email.subject else MyApplicationMulti.getInstance().resources.getString(R.string.empty_sub)
        tvSubject.text = subject
        tvSubject.transformationMethod = WordBreakTransformationMethod.getInstance()
        tvTime.text = Utils.formatDate(activity, email.dateLong)

        // Set from the stored value on each bind; onClick flips it ahead of the action.
        imgFlagged.setImageResource(if (email.isFlagged) R.drawable.ic_flagged else R.drawable.ic_unflag)

        // With no body, the page waits: offline it swaps the spinner for the retry view, online it
        // keeps the spinner until a later emission with a body triggers a rebind through
        // onEmailLoaded.
        if (email.body == null || email.body == "") {
            if (!NetworkUtil.isNetworkAvailable()) {
                MyViewUtils.setVisibility(View.VISIBLE, retry_view)
                MyViewUtils.setVisibility(View.GONE, tvLoading)
            }
            return
        }

        // Trims every char at or below space, so leading and trailing control chars go as well as
        // blanks.
        val s = email.body.trim { it <= ' ' }
        displayBody(s)
    }

    private fun displayBody(body: String?) {
        var bodyContent = body
        MyViewUtils.setVisibility(View.GONE, tvLoading, retry_view)
        // Plain text is turned into HTML with its URLs, emails and phone numbers as links, so the
        // WebView shows them as clickable; HTML bodies are passed through as they are.
        if (!DetectHtml.isHtml(bodyContent) && !TextUtils.isEmpty(bodyContent)) {
            val linkified = SpannableString(bodyContent)
            Linkify.addLinks(linkified, Linkify.ALL)

            bodyContent = Html.toHtml(linkified)
        }

        if (wvContentMail != null) {
            // A style block breaks long words and shrinks images to the screen width, followed by
            // a viewport meta tag allowing user scaling; the body is appended after it.
            val mCss = "<style>body {word-break: break-all; word-break: break-word} img{display: inline;height: auto;max-width: 100%;}</style> <meta name=\"viewport\" content=\"width=device-width, "
            // Loaded with a null base URL and history URL, as UTF-8 HTML.
            wvContentMail!!.loadDataWithBaseURL(null, "$mCss\"user-scalable=yes\"/>$bodyContent", "text/html", "UTF-8", null)
        }
    }

    override fun onAttachClick(attachFile: EmailAttachmentFile) {
        // The download folder is created first; mkdirs just returns false if it already exists.
        createDownloadDir()

        val intent = Intent(requireActivity(), DownloadAttachmentActivity::class.java)
        // Both the email and the tapped file go to the download screen as extras.
        intent.putExtra("SELECTED_EMAIL", email)
        intent.putExtra("CURR_ATTACH_FILE", attachFile)
        startActivity(intent)
    }

    private fun createDownloadDir() {
        val downloadDir = File(FileUtils.getDownloadPath())
        downloadDir.mkdirs()
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.imgFlagged -> {
                // The icon is flipped before the action runs, without waiting for its result, when
                // email is loaded.
                email?.let { imgFlagged.setImageResource(if (it.isFlagged) R.drawable.ic_unflag else R.drawable.ic_flagged) }
                executeEmailAction(ActionEvent.FLAGGED)
            }

            R.id.btnDetails, R.id.imageViewArrowDetail -> {
                toggleDetails()
            }

            R.id.btnRetry -> {
                retryLoad()
            }

            R.id.btnReplyByAi -> {
                // Set before handing control to the activity, which starts the AI reply.
                aiViewModel.loading = true
                (requireActivity() as MailDetailActivity).onAiFeatureClick()
            }

            R.id.ivCopy -> {
                FirebaseTracking.logEvent2("AI_summarize_content_copy")
                copySummaryToClipboard()
            }
        }
    }

    private fun toggleDetails() {
        val email = email ?: return

        // Collapse hides the panel at once; expand binds the email each time and then animates it
        // open.
        if (moreInfoToCcBccView.visibility == View.VISIBLE) {
            moreInfoToCcBccView.visibility = View.GONE
            imageViewArrowDetail.setImageResource(R.drawable.ic_arrow_down)
        } else {
            moreInfoToCcBccView.bindEmail(email)
            moreInfoToCcBccView.visibility = View.VISIBLE
            MyAnimationUtils.expand(moreInfoToCcBccView, true)
            imageViewArrowDetail.setImageResource(R.drawable.ic_arrow_up)
        }
    }

    private fun retryLoad() {
        val email = email ?: return
        // Does nothing when a body is already present.
        if (email.body != null && email.body != "") return

        // Only the views change here: offline, the retry view stays up.
        if (NetworkUtil.isNetworkAvailable()) {
            MyViewUtils.setVisibility(View.VISIBLE, tvLoading)
            MyViewUtils.setVisibility(View.GONE, retry_view)
        }
    }

    private fun requestSummary() {
        // The box is disabled for the whole request so a second tap cannot start another.
        layoutSum.isEnabled = false
        iv_magic_ai.visibility = View.INVISIBLE
        progress_summarize.visibility = View.VISIBLE

        lifecycleScope.launch {
            startTime = System.currentTimeMillis()

            // email must be non-null here; the summary box is only wired once an email has loaded.
            aiViewModel.getSummarizeEmailViaAI(email!!.body)

            // This request's own result: the shared flow's value once the request is done
            aiViewModel.flow.take(1).collect { ai ->
                when (ai.type) {
                    Type.SUCCESS -> {
                        val endTime = System.currentTimeMillis()
                        // e.g. a start of 1000 and an end of 3500 log a wait_time of 2500 ms.
                        val duration = endTime - startTime
                        eventBundle.putLong("wait_time", duration)
                        eventBundle.putInt("status", 1)
                        FirebaseTracking.logEvent2("event_read_summary", eventBundle)

                        // Checked first because requireActivity throws once the fragment is
                        // detached; the summary is then saved on the email and written to the
                        // database.
                        if (isAdded && !requireActivity().isDestroyed) {
                            requireActivity().runOnUiThread {
                                iv_magic_ai.visibility = View.VISIBLE
                                progress_summarize.visibility = View.INVISIBLE
                                tvSummarize.visibility = View.VISIBLE
                                tvSummarize.text = ai.body
                            }

                            // Once stored, later binds show this summary through updateSummary
                            // instead of offering a new request.
                            email!!.summarize = ai.body

                            RoomDbHelper.getInstance().updateEmail(email)
                        }
                    }

                    // The box is re-enabled only on error, so the user can try again; on success
                    // it stays disabled.
                    Type.ERROR -> {
                        val endTime = System.currentTimeMillis()
                        val duration = endTime - startTime
                        eventBundle.putLong("wait_time", duration)
                        eventBundle.putInt("status", 0)
                        FirebaseTracking.logEvent2("event_read_summary", eventBundle)

                        iv_magic_ai.visibility = View.VISIBLE
                        progress_summarize.visibility = View.INVISIBLE
                        tvSummarize.visibility = View.VISIBLE
                        tvSummarize.text = getString(R.string.msg_do_not_anything)
                        layoutSum.isEnabled = true
                    }

                    else -> {
                    }
                }
            }
        }
    }

    private fun copySummaryToClipboard() {
        val tvSummarizeText = tvSummarize.text.toString()
        // An empty summary text copies nothing and shows no toast.
        if (tvSummarizeText.isEmpty()) return
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", tvSummarizeText)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(requireActivity(), getString(R.string.summarize_copied), Toast.LENGTH_SHORT).show()
    }

    private fun showRewardedAd() {
        // Only runs inside MailDetailActivity; if its rewardAdsUtils is null, no ad is shown.
        if (requireActivity() is MailDetailActivity) {
            setActionBarTitle(getString(R.string.msg_ad_reload))
            val mailDetail = requireActivity() as MailDetailActivity
            mailDetail.rewardAdsUtils?.showRewardedVideo(object : RewardedVideoListener {
                // Only a reward starts the summary; a failed or closed ad just dismisses the
                // loading dialog.
                override fun onRewarded() {
                    dismissLoadingDialog()
                    requestSummary()
                }

                override fun onAdFailed() {
                    dismissLoadingDialog()
                }

                override fun onAdClosed() {
                    dismissLoadingDialog()
                }
            })
        }
    }
}
