/*
 * Collects user feedback and sends it by email. The user ticks topic checkboxes, can type a text
 * and a title, and can add up to four images. Each checkbox click recomputes which inputs are
 * shown and whether submit is enabled. Submit checks the inputs, numbers the ticked topics and
 * appends device details, then opens an email chooser with the images and any crash log from
 * internal storage attached. When that chooser returns, a toast is shown and the crash log file is
 * deleted.
 */
package com.dorrora.quicklogin.emailonline.ui.signin

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindString
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.google.android.material.button.MaterialButton
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.helpers.LogUtils
import com.dorrora.quicklogin.emailonline.ui.base.BaseActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActivity : BaseActivity() {
    /**
     * Array order follows this list, so it also sets the order and numbering of the ticked topics
     * in the email body.
     */
    @BindViews(
        R.id.cbAccount,
        R.id.cbAppLanguage,
        R.id.cbAppTheme,
        R.id.cbCancellation,
        R.id.cbCancellationEmail,
        R.id.cbEmailAutomation,
        R.id.cbEmailTemplate,
        R.id.cbFeature,
        R.id.cbGeneralQuestion,
        R.id.cbGif,
        R.id.cbMisleadingEmail,
        R.id.cbNewFontAttachment,
        R.id.cbOpenEmailspy,
        R.id.cbOpenRate,
        R.id.cbScheduling,
        R.id.cbSignature,
        R.id.cbSpamLabel,
        R.id.cbTroubleshooting,
    )
    lateinit var listOption: Array<CheckBox>

    /**
     * This string is inserted into the privacy text and then searched for there to place the first
     * clickable span; the limited-use string below is handled the same way for the second span.
     */
    @BindString(R.string.text_google_api_services_user_data_policy)
    lateinit var googleApiService: String

    @BindString(R.string.text_limited_use_requirements)
    lateinit var limitedUseRequirements: String

    @BindView(R.id.btn_submit)
    lateinit var btnSubmit: MaterialButton

    @BindView(R.id.btn_add_image)
    lateinit var btnAddImage: View

    @BindView(R.id.tv_privacy)
    lateinit var tvPrivacy: TextView

    @BindView(R.id.edt_feedback)
    lateinit var edtFeedback: EditText

    /**
     * Title input, shown only while the account topic is ticked; while visible, it must be filled
     * in before sending.
     */
    @BindView(R.id.edt_signature)
    lateinit var needEmailSupport: EditText

    @BindView(R.id.rv_image_feedback)
    lateinit var rvImageFeedback: RecyclerView
    /**
     * Kept so onDestroy can release the view bindings.
     */
    private var unbinder: Unbinder?=null
    @OnClick(R.id.tv_privacy, R.id.btn_submit, R.id.btnClose,)
    fun onClickSubmit(view: View) {
        // Submit runs the checks and the sending; close finishes the activity.
        when(view.id){
            R.id.btn_submit -> submitFeedback()
            R.id.btnClose -> finish()
        }
    }

    @OnClick(
        R.id.cbAccount,
        R.id.cbAppLanguage,
        R.id.cbAppTheme,
        R.id.cbCancellation,
        R.id.cbCancellationEmail,
        R.id.cbEmailAutomation,
        R.id.cbEmailTemplate,
        R.id.cbFeature,
        R.id.cbGeneralQuestion,
        R.id.cbGif,
        R.id.cbMisleadingEmail,
        R.id.cbNewFontAttachment,
        R.id.cbOpenEmailspy,
        R.id.cbOpenRate,
        R.id.cbScheduling,
        R.id.cbSignature,
        R.id.cbSpamLabel,
        R.id.cbTroubleshooting,)
    /**
     * Every topic click recomputes the state from all checkboxes, not just the one clicked.
     */
    fun onClickView(view: View) {
        updateOptionVisibility()
    }

    /**
     * The same list is handed to the image adapter in onCreate, and the picker callback appends to
     * it.
     */
    private val selectedImages: MutableList<Uri> = mutableListOf()
    /**
     * Registered as a property initializer so it exists before the activity starts, as the result
     * API requires; the callback only runs after onCreate, so imageAdapter is set by then.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val uri = result.data?.data
                uri?.let {
                    selectedImages.add(it)
                    imageAdapter.notifyDataSetChanged()
                    // Hides the add button at four images; the adapter's remove listener shows it
                    // again once the count drops below four.
                    if (imageAdapter.images.size >= 4) {
                        btnAddImage.visibility = View.GONE
                    }
                }
            }
        }
    private lateinit var imageAdapter: FeedbackImageAdapter
    /**
     * The returned result is not read: any return from the chooser shows the toast and deletes
     * crash_log.txt, so a later send will not find that log and will not attach it again.
     */
    private val sendEmailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        this.showToast(getString(R.string.text_feedback_successfully))
        deleteFile("crash_log.txt")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_feedback)
        // Binding has to follow setContentView and come before btnAddImage and the other bound
        // views are used below.
        unbinder = ButterKnife.bind(this)
        lifecycleScope.launch(Dispatchers.Main) {
            // Read the crash log off the main thread, then log it
            val log = withContext(Dispatchers.IO) {
                readCrashLog()
            }
            LogUtils.log("FeedbackActivity", log)
        }
        btnAddImage.setOnClickListener {
            openImagePicker()
        }
        // Created after binding and before it is set on the RecyclerView; the remove listener
        // keeps the add button in step with the image count.
        imageAdapter = FeedbackImageAdapter(this, selectedImages)
        imageAdapter.setRemoveListener {
            btnAddImage.visibility = if(imageAdapter.images.size < 4) View.VISIBLE else View.GONE
        }
        rvImageFeedback.adapter = imageAdapter
        setupPrivacyText()
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
    }
    private fun openImagePicker() {

        // ACTION_GET_CONTENT with an image MIME type lets any image source return a single URI,
        // which the picker callback then adds.
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
        pickImageLauncher.launch(Intent.createChooser(intent, getString(R.string.choose_image)))
    }



    private fun setupPrivacyText() {
        val fullText =  getString(R.string.your_privacy_seriously)
        // The resource is a format string with four arguments in this order: publisher name, app
        // name and the two policy link texts.
        val value: String = String.format(
            fullText,
            "Northwind Apps - Example Studio Co.",
            getString(R.string.app_name),
            googleApiService,
            limitedUseRequirements,
        )
        val spannable = SpannableString(value)
        // Tạo ClickableSpan cho từng đoạn văn bản riêng biệt
        val googleApiSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = "https://developers.google.com/terms/api-services-user-data-policy"
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                startActivity(intent)
            }
        }

        val limitedUseSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url =
                    "https://developers.google.com/terms/api-services-user-data-policy#additional_requirements_for_specific_api_scopes"
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                startActivity(intent)
            }
        }

        // Áp dụng ClickableSpan vào đúng vị trí của từng đoạn văn bản
        spannable.setSpan(
            googleApiSpan,
            value.indexOf(googleApiService),
            value.indexOf(googleApiService) + googleApiService.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Span bounds come from the first occurrence of each inserted string, so the format
        // resource must keep both placeholders, or indexOf gives -1 and the range is invalid.
        spannable.setSpan(
            limitedUseSpan,
            value.indexOf(limitedUseRequirements),
            value.indexOf(limitedUseRequirements) + limitedUseRequirements.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Áp dụng Spannable vào TextView và kích hoạt MovementMethod
        tvPrivacy.text = spannable
        // ClickableSpans get no taps without LinkMovementMethod, and the transparent highlight
        // keeps a tapped span from being shaded.
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacy.highlightColor = Color.TRANSPARENT
    }
    private fun buildDeviceInfo(): String {
        // Gives a line such as "App:<build tag>, Model <model>, OS 34,Locale:en", using the fixed
        // build tag, the device model, the SDK level and the default language.
        return  "App" + ":" + "3.1.2_159_05072024" + ", " +
                "Model " + Build.MODEL + ", " + "OS " + Build.VERSION.SDK_INT + ",Locale:"+ Locale.getDefault().language
    }
    /**
     * Reads crash_log.txt line by line, adding a newline after each line; any failure is logged
     * and the text read so far is kept. Results shorter than 10 characters become empty: for
     * example, a single line "oops" gives "oops\n", which is 5 characters, so "" is returned.
     */
    private fun readCrashLog(): String {
        var crashLog = ""
        try {
            val reader = BufferedReader(InputStreamReader(this.openFileInput("crash_log.txt")))
            var line = ""
            while (reader.readLine()?.also { line = it } != null) {
                crashLog += line+"\n"
            }
        } catch (e: FileNotFoundException) {
            LogUtils.log("FileNotFoundException",e.message)
        } catch (e: IOException) {
            LogUtils.log("IOException",e.message)
        }catch (e: Exception){
            LogUtils.log("Exception",e.message)
        }

        return if (crashLog.length<10) {
            ""
        } else {
            crashLog
        }
    }

    private fun updateOptionVisibility() {
        val listOption = listOption.filter { it.isChecked }

        // Submit is enabled only while at least one topic is ticked; the title field follows the
        // account box, and the privacy text follows the cbOpenEmailspy box.
        btnSubmit.isEnabled = listOption.isNotEmpty()
        needEmailSupport.visibility = if (listOption.firstOrNull { it.id == R.id.cbAccount } == null) View.GONE else View.VISIBLE
        tvPrivacy.visibility = if (listOption.firstOrNull { it.id == R.id.cbOpenEmailspy } == null) View.GONE else View.VISIBLE
    }
    fun submitFeedback() {
        val titleSupport = needEmailSupport.text.toString()
        // The checks run in order and stop at the first failure: first a visible but empty title,
        // then an empty feedback text while the feature topic is ticked.
        if (needEmailSupport.visibility == View.VISIBLE && titleSupport.isEmpty()) {
            showToast(getString(R.string.text_enter_title))
            return
        }
        val listOption = listOption.filter { it.isChecked }
        val featureOption = listOption.find { it.id == R.id.cbFeature }
        val inputData = edtFeedback.text.toString()
        if (featureOption != null && inputData.isEmpty()) {
            showToast(getString(R.string.text_input_feedback))
            return
        }
        val listFeedback = java.lang.StringBuilder()
        // Only ticked topics are numbered. With account and feature ticked, title T and text X,
        // the body is "1.<account>\n--T\n2.<feature>\n\nX\n\n" followed by the device line.
        listOption.forEachIndexed { index, option ->
            listFeedback.append("${index + 1}.${option.text}\n")
            if (option.id == R.id.cbAccount) {
                listFeedback.append("--${titleSupport}\n")
            }
        }
        if (inputData.isNotEmpty()) {
            listFeedback.append("\n")
            listFeedback.append(inputData)
        }
        listFeedback.append("\n\n")
        listFeedback.append(buildDeviceInfo())
        sendEmail(listFeedback.toString())
    }

    fun sendEmail(body: String) {
        // getUriForFile needs the authority to match a FileProvider whose paths include filesDir;
        // the resulting URI is attached only if the file exists.
        val logFile = File(filesDir, "crash_log.txt")

        val contentUri: Uri =
            FileProvider.getUriForFile(
                this,
                "com.dorrora.quicklogin.emailonline.provider",
                logFile
            )
        val titleEmail =
            getString(R.string.text_feedback_title) + " : " + getString(R.string.app_name)
        // The message/rfc822 type steers the chooser toward email apps; each picked image is added
        // as an attachment stream, then the log is added after them.
        val intentBuilder = ShareCompat.IntentBuilder(this)
            .setType("message/rfc822")
            .addEmailTo("support@mailapp.example")
            .setSubject(titleEmail)
            .setText(body)
            .setChooserTitle(getString(R.string.txt_trachoose_one))
        imageAdapter.images.forEach {
            intentBuilder.addStream(it)
        }
        if(logFile.exists()){
            LogUtils.log("FeedbackActivity", logFile.absolutePath)
            intentBuilder.addStream(contentUri)
        }
        // Launched through the result launcher so that its callback runs when the chooser returns.
        val intent = intentBuilder.createChooserIntent()
        sendEmailLauncher.launch(intent)

    }
}
