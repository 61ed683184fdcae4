/*
 * Runs an AI writing request and shows either the prompt form or the result. onCreate fixes the
 * mode and the source mail from the intent, copies the model's language, length and tone LiveData
 * into the header views, and sets up the banner. Clicks pass through onClickView, where submit
 * calls replyByAi or writeEmailViaAI and hands the flow's first value to showResult. A successful
 * result is kept in result and swaps layoutPrompt for layoutResult; useResult returns it to the
 * caller, and back swaps the layouts again.
 */
package com.dorrora.quicklogin.emailonline.ui.ai

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.Unbinder
import com.core.adslib.sdk.important.BannerAdsManagerWithPlaceholder
import com.core.adslib.sdk.important.canShowAds
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.viewcustom.BannerContainerWithPlaceholder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils
import com.dorrora.quicklogin.emailonline.ui.ai.model.ResultAI
import com.dorrora.quicklogin.emailonline.ui.ai.model.Type
import com.dorrora.quicklogin.emailonline.ui.ai.view.OptionAIView
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Writes a new mail from a prompt, or, with EXTRA_IS_REPLY, a reply to the mail given in
 * EXTRA_SUBJECT_AI / EXTRA_BODY_AI. "Use this email" hands the result back in the same two extras.
 */
class ComposeEmailByAIActivity : BaseActivity() {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so any access before that throws for
     * an uninitialized lateinit.
     */
    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.tvOutputLanguage)
    lateinit var tvOutputLanguage: TextView

    @BindView(R.id.optionTextLength)
    lateinit var optionTextLength: OptionAIView

    @BindView(R.id.optionTextTone)
    lateinit var optionTextTone: OptionAIView

    @BindView(R.id.edtPrompt)
    lateinit var edtPrompt: AppCompatEditText

    @BindView(R.id.btn_submit)
    lateinit var btnSubmit: TextView

    @BindView(R.id.layoutResult)
    lateinit var layoutResult: ConstraintLayout

    @BindView(R.id.layoutPrompt)
    lateinit var layoutPrompt: ConstraintLayout

    @BindView(R.id.tvSubject)
    lateinit var tvSubject: TextView

    @BindView(R.id.tvBodyMail)
    lateinit var tvBodyMail: TextView

    @BindView(R.id.cvOutputLanguage)
    lateinit var cvOutputLanguage: ConstraintLayout

    @BindView(R.id.cvTextPreference)
    lateinit var cvTextPreference: MaterialCardView

    @BindView(R.id.contentActionReplyAi)
    lateinit var contentActionReplyAi: ConstraintLayout

    @BindView(R.id.bannerAds)
    lateinit var bannerAds: BannerContainerWithPlaceholder

    @BindView(R.id.btnMicro)
    lateinit var btnMicro: ImageView

    @BindViews(R.id.btnReplyActionFirst, R.id.btnReplyActionSecond, R.id.btnReplyActionThird)
    lateinit var listActionReply: Array<MaterialButton>

    /**
     * Kept so onDestroy can release the bindings; null until onCreate binds the views.
     */
    private var unbinder: Unbinder? = null

    // Shares the activity's store, so the preference and language sheets post into this model.
    private val aiViewModel: AIViewModel by viewModels {
        AIViewModelFactory(application)
    }

    /**
     * isReply, subjectMail and bodyMail are set once from the intent in onCreate and only read
     * afterwards.
     */
    private var isReply = false
    private var subjectMail = ""
    private var bodyMail = ""
    /**
     * Null until a request succeeds; it then holds the last successful result, which a later
     * failure does not clear.
     */
    private var result: ResultAI? = null

    /**
     * The first recognized phrase is added to the end of the prompt.
     */
    private val speechLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A cancelled recognizer, or one that returns no phrases, leaves the prompt untouched.
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        val text = it.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            ?: return@registerForActivityResult
        // A space separates the phrase from earlier text: a prompt "Thanks" plus "see you" becomes
        // "Thanks see you", while an empty prompt just takes "see you".
        edtPrompt.append(if (edtPrompt.text.isNullOrEmpty()) text else " $text")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compose_email_by_ai)
        unbinder = ButterKnife.bind(this)

        // Absent extras give false and empty strings, so a start with no extras opens in new-mail
        // mode.
        isReply = intent.getBooleanExtra("EXTRA_IS_REPLY", false)
        subjectMail = intent.getStringExtra("EXTRA_SUBJECT_AI").orEmpty()
        bodyMail = intent.getStringExtra("EXTRA_BODY_AI").orEmpty()

        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.title = getString(if (isReply) R.string.lbl_reply_by_ai else R.string.lbl_compose_by_ai)

        // Quick replies only make sense when answering a mail.
        contentActionReplyAi.visibility = if (isReply) View.VISIBLE else View.GONE
        edtPrompt.hint = getString(if (isReply) R.string.hint_prompt_reply_ai else R.string.hint_prompt_ai)

        // These observers only copy model state into the header views; the language card shows the
        // country field of the language value.
        aiViewModel.languageLiveData.observe(this) { tvOutputLanguage.text = it.country }
        aiViewModel.textLengthLiveData.observe(this) { optionTextLength.setData(it) }
        aiViewModel.toneLiveData.observe(this) { optionTextTone.setData(it) }

        initBannerAds()
    }

    /**
     * Same rule as the compose screen: the banner only for users who may see ads.
     */
    private fun initBannerAds() {
        // Both checks must pass; the banner uses the first unit from getAdmobBannerOther and the
        // stored show-continuously setting.
        if (!AdsTestUtils.isEntitled(this) && canShowAds(userInfo)) {
            BannerAdsManagerWithPlaceholder(
                AdsTestUtils.getAdmobBannerOther(this)[0], this, bannerAds,
                false, EmailSharedPreference.isShowContinuously()
            ).setupContainer()
        } else {
            bannerAds.visibility = View.GONE
        }
    }

    /**
     * Ids not listed here are ignored; the language and preference sheets change the model, whose
     * LiveData then updates the header views.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.btn_submit -> submit()
            R.id.cvOutputLanguage -> OutputLanguageDialog.newInstance()
                .show(supportFragmentManager, "OutputLanguageDialog")

            R.id.cvTextPreference -> TextPreferenceDialog.newInstance()
                .show(supportFragmentManager, "TextPreferenceDialog")

            R.id.btnMicro -> startSpeechInput()
            // Does nothing until a request has succeeded, since useResult returns early while
            // result is null.
            R.id.btnActionAi -> useResult()
            // A quick reply puts its text in the prompt, where it can still be edited.
            R.id.btnReplyActionFirst, R.id.btnReplyActionSecond, R.id.btnReplyActionThird -> {
                // The button text replaces the whole prompt and the cursor moves to its end.
                edtPrompt.setText((view as MaterialButton).text)
                edtPrompt.setSelection(edtPrompt.length())
            }
        }
    }

    /**
     * Asks for free-form recognition; when no app handles the intent, launch throws
     * ActivityNotFoundException, which is logged and the tap does nothing else.
     */
    private fun startSpeechInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        try {
            speechLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.warn("ComposeEmailByAIActivity speech input", e.message)
        }
    }

    /**
     * A new mail needs a prompt; a reply may go without one (the prompt is then only the
     * mail it answers).
     */
    private fun submit() {
        // Trimmed first, so a prompt of only spaces counts as empty; the error text reuses the
        // prompt hint.
        val prompt = edtPrompt.text?.toString()?.trim().orEmpty()
        if (!isReply && prompt.isEmpty()) {
            edtPrompt.error = getString(R.string.hint_prompt_ai)
            return
        }
        // The button is disabled before the request starts, and showResult enables it again on
        // success and on failure alike.
        setSubmitting(true)
        lifecycleScope.launch {
            if (isReply) {
                // A reply sends the source mail's body and subject with the prompt, which may be
                // empty here.
                aiViewModel.replyByAi(bodyMail, subjectMail, prompt)
            } else {
                aiViewModel.writeEmailViaAI(prompt)
            }
            // The request has returned, so the flow holds its result.
            showResult(aiViewModel.flow.first())
        }
    }

    private fun setSubmitting(submitting: Boolean) {
        btnSubmit.isEnabled = !submitting
        btnSubmit.text = getString(if (submitting) R.string.loading else R.string.lbl_generate)
    }

    private fun showResult(resultAI: ResultAI) {
        setSubmitting(false)
        // On failure the prompt form stays and any earlier result is kept.
        if (resultAI.type != Type.SUCCESS) {
            ToastUtils.showToast(R.string.error_when_processing_ai)
            return
        }
        result = resultAI
        // A reply comes back without a subject of its own.
        tvSubject.text = resultAI.subject
        // An empty subject hides its view instead of leaving a blank line.
        tvSubject.visibility = if (resultAI.subject.isEmpty()) View.GONE else View.VISIBLE
        tvBodyMail.text = resultAI.body
        layoutPrompt.visibility = View.GONE
        layoutResult.visibility = View.VISIBLE
    }

    /**
     * Returns the result under the same extra keys the screen reads on start, so the caller reads
     * both with one pair of names.
     */
    private fun useResult() {
        val resultAI = result ?: return
        val data = Intent()
        data.putExtra("EXTRA_SUBJECT_AI", resultAI.subject)
        data.putExtra("EXTRA_BODY_AI", resultAI.body)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Back from a result goes to the prompt again, to change it and generate anew.
     */
    override fun onBackPressed() {
        // The result layout's visibility is the only mode flag; going back keeps the stored
        // result.
        if (layoutResult.visibility == View.VISIBLE) {
            layoutResult.visibility = View.GONE
            layoutPrompt.visibility = View.VISIBLE
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }
}
