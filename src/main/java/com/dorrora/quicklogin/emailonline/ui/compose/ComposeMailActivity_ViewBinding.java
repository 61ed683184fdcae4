/*
 * Wires a ComposeMailActivity to its inflated layout. The constructor looks up each required view
 * by id and casts it into the activity's fields. It attaches debounced click listeners that send
 * both the AI compose button and the spell-check text to the activity's onClickAI, and it copies
 * nine string resources into the activity. unbind reverses this by nulling every bound view field
 * and detaching both listeners. Each binding may be unbound once; a second call finds target
 * already null and throws. The reply and forward bindings call this constructor first and this
 * unbind last.
 */
package com.dorrora.quicklogin.emailonline.ui.compose;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.core.adslib.sdk.viewcustom.BannerContainerWithPlaceholder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.compose.customview.InputMoreMailsView;

public class ComposeMailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private ComposeMailActivity target;
    /**
     * The AI button is kept apart from the activity's field so unbind can still remove its
     * listener after that field has been cleared.
     */
    private View composeByAiView;
    private View spellCheckView;

    @UiThread
    public ComposeMailActivity_ViewBinding(ComposeMailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has
        // another type, and the quoted description names the field in the error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.inputToMailsView = Utils.findRequiredViewAsType(source, R.id.input_to_mails, "field 'inputToMailsView'", InputMoreMailsView.class);
        target.inputCcMailsView = Utils.findRequiredViewAsType(source, R.id.input_to_cc_mails, "field 'inputCcMailsView'", InputMoreMailsView.class);
        target.inputBccMailsView = Utils.findRequiredViewAsType(source, R.id.input_to_bcc_mails, "field 'inputBccMailsView'", InputMoreMailsView.class);
        target.edtSubject = Utils.findRequiredViewAsType(source, R.id.edt_subject_mail, "field 'edtSubject'", EditText.class);
        target.edtComposeMail = Utils.findRequiredViewAsType(source, R.id.edt_compose_mail, "field 'edtComposeMail'", EditText.class);
        target.rvAttachFiles = Utils.findRequiredViewAsType(source, R.id.rv_files_attach, "field 'rvAttachFiles'", RecyclerView.class);
        // This field is bound as a plain View, so no type cast is checked for it.
        target.lnlAttachFiles = Utils.findRequiredView(source, R.id.lnl_show_attach_files, "field 'lnlAttachFiles'");
        target.tvAllSize = Utils.findRequiredViewAsType(source, R.id.tv_size_attach_files, "field 'tvAllSize'", TextView.class);
        target.btnShowDetailMail = Utils.findRequiredViewAsType(source, R.id.btn_show_detail, "field 'btnShowDetailMail'", ImageButton.class);
        target.lnlDetailMail = Utils.findRequiredView(source, R.id.lnl_detail_mail, "field 'lnlDetailMail'");
        target.wvDetailReplyMail = Utils.findRequiredViewAsType(source, R.id.wv_body_mail, "field 'wvDetailReplyMail'", WebView.class);
        target.edtMySignature = Utils.findRequiredViewAsType(source, R.id.edt_my_signature, "field 'edtMySignature'", EditText.class);
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", BannerContainerWithPlaceholder.class);
        // The view is found untyped first so the same reference can be cast into the field and
        // also kept for removing the listener later.
        View btnComposeByAi = Utils.findRequiredView(source, R.id.btn_compose_by_ai, "field 'btnComposeByAi' and method 'onClickAI'");
        target.btnComposeByAi = Utils.castView(btnComposeByAi, R.id.btn_compose_by_ai, "field 'btnComposeByAi'", FloatingActionButton.class);
        composeByAiView = btnComposeByAi;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap does not start the AI action twice.
        btnComposeByAi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAI(view);
            }
        });
        // The spell-check text uses the same onClickAI handler as the AI button, so the activity
        // has to tell them apart by the clicked view's id.
        View tvSpellCheck = Utils.findRequiredView(source, R.id.tv_spell_check_by_ai, "field 'tvSpellCheckByAI' and method 'onClickAI'");
        target.tvSpellCheckByAI = Utils.castView(tvSpellCheck, R.id.tv_spell_check_by_ai, "field 'tvSpellCheckByAI'", TextView.class);
        spellCheckView = tvSpellCheck;
        tvSpellCheck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAI(view);
            }
        });

        // The strings are resolved through the source view's context, so they follow its current
        // configuration; unbind does not clear them.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.titleFwd0 = res.getString(R.string.title_fw);
        target.titleFwd = res.getString(R.string.title_fwd);
        target.titleReply0 = res.getString(R.string.title_re);
        target.titleReply = res.getString(R.string.title_rep);
        target.titleForwardFirst = res.getString(R.string.title_forward_first);
        target.titleFwdTo = res.getString(R.string.title_to);
        target.titelDateFwd = res.getString(R.string.title_date);
        target.titleSubjectFwd = res.getString(R.string.title_subject);
        target.titleFromReply = res.getString(R.string.title_from);
    }

    @CallSuper
    @Override
    public void unbind() {
        ComposeMailActivity target = this.target;
        // The target is read into a local and the field is nulled before any clearing, so a second
        // call throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.inputToMailsView = null;
        target.inputCcMailsView = null;
        target.inputBccMailsView = null;
        target.edtSubject = null;
        target.edtComposeMail = null;
        target.rvAttachFiles = null;
        target.lnlAttachFiles = null;
        target.tvAllSize = null;
        target.btnShowDetailMail = null;
        target.lnlDetailMail = null;
        target.wvDetailReplyMail = null;
        target.edtMySignature = null;
        target.bannerContainer = null;
        target.btnComposeByAi = null;
        target.tvSpellCheckByAI = null;

        // Listeners are removed through the kept view references, because the matching activity
        // fields were already set to null above.
        composeByAiView.setOnClickListener(null);
        composeByAiView = null;
        spellCheckView.setOnClickListener(null);
        spellCheckView = null;
    }
}
