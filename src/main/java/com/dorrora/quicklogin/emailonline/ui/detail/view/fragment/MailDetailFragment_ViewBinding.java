/*
 * ButterKnife binding for the mail detail screen. The constructor looks up each view by id in the
 * fragment's root view and assigns it to the matching fragment field, and unbind clears the same
 * fields. Because field names and view types are fixed here, adding, renaming or retyping a view
 * in the fragment means changing both the constructor and unbind to match.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.base.TouchyWebView;
import com.dorrora.quicklogin.emailonline.ui.customview.MoreInfoToCcBccDetailMailView;
import com.dorrora.quicklogin.emailonline.ui.customview.MyDetailFromTextView;

public final class MailDetailFragment_ViewBinding implements Unbinder {
    private MailDetailFragment target;

    @UiThread
    public MailDetailFragment_ViewBinding(MailDetailFragment target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field when the id is
        // missing from the layout or the view has a different type. A layout that lacks any of
        // these views therefore fails at bind time, not later.
        target.layoutSum = Utils.findRequiredViewAsType(source, R.id.layoutSum, "field 'layoutSum'", ConstraintLayout.class);
        target.ivCopy = Utils.findRequiredViewAsType(source, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
        target.tvFromMail = Utils.findRequiredViewAsType(source, R.id.tvFromMail, "field 'tvFromMail'", MyDetailFromTextView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.imgFlagged = Utils.findRequiredViewAsType(source, R.id.imgFlagged, "field 'imgFlagged'", ImageView.class);
        // The layout id is scrollview in lower case, while the field is named scrollView.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
        // This is the only optional lookup. The field is left null when the layout has no
        // wvContentMail, so fragment code has to check it before use.
        target.wvContentMail = Utils.findOptionalViewAsType(source, R.id.wvContentMail, "field 'wvContentMail'", TouchyWebView.class);
        target.btnDetails = Utils.findRequiredViewAsType(source, R.id.btnDetails, "field 'btnDetails'", TextView.class);
        target.imageViewArrowDetail = Utils.findRequiredViewAsType(source, R.id.imageViewArrowDetail, "field 'imageViewArrowDetail'", ImageView.class);
        target.iv_magic_ai = Utils.findRequiredViewAsType(source, R.id.iv_magic_ai, "field 'iv_magic_ai'", ImageView.class);
        target.progress_summarize = Utils.findRequiredViewAsType(source, R.id.progress_summarize, "field 'progress_summarize'", ProgressBar.class);
        target.moreInfoToCcBccView = Utils.findRequiredViewAsType(source, R.id.moreInfoToCcBcc, "field 'moreInfoToCcBccView'", MoreInfoToCcBccDetailMailView.class);
        // Bound as a plain View with no type check, as retry_view is below.
        target.lnlAttacksFiles = Utils.findRequiredView(source, R.id.llAttacksFiles, "field 'lnlAttacksFiles'");
        target.rvAttachFiles = Utils.findRequiredViewAsType(source, R.id.rvAttachFiles, "field 'rvAttachFiles'", RecyclerView.class);
        target.tvSizeAllAttachFiles = Utils.findRequiredViewAsType(source, R.id.tvSizeAllAttachFiles, "field 'tvSizeAllAttachFiles'", TextView.class);
        target.tvSummarize = Utils.findRequiredViewAsType(source, R.id.tvSummarize, "field 'tvSummarize'", TextView.class);
        // The view with this id must be a ProgressBar, or binding throws.
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", ProgressBar.class);
        target.retry_view = Utils.findRequiredView(source, R.id.retry_view, "field 'retry_view'");
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
        target.btnReplyByAi = Utils.findRequiredViewAsType(source, R.id.btnReplyByAi, "field 'btnReplyByAi'", ImageView.class);
    }

    @Override
    public void unbind() {
        MailDetailFragment target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every field means the fragment holds no references to the released views.
        // wvContentMail is cleared too, even though it may already be null.
        target.layoutSum = null;
        target.ivCopy = null;
        target.tvFromMail = null;
        target.tvSubject = null;
        target.tvTime = null;
        target.imgFlagged = null;
        target.scrollView = null;
        target.wvContentMail = null;
        target.btnDetails = null;
        target.imageViewArrowDetail = null;
        target.iv_magic_ai = null;
        target.progress_summarize = null;
        target.moreInfoToCcBccView = null;
        target.lnlAttacksFiles = null;
        target.rvAttachFiles = null;
        target.tvSizeAllAttachFiles = null;
        target.tvSummarize = null;
        target.tvLoading = null;
        target.retry_view = null;
        target.btnRetry = null;
        target.btnReplyByAi = null;
    }
}
