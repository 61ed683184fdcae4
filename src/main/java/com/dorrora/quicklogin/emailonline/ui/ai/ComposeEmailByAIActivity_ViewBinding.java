/*
 * Wires the AI email composition screen to its layout. The constructor finds each required view
 * under the source root and assigns the typed ones to the activity's fields. It also routes clicks
 * on eight views to the activity's single onClickView handler through debouncing listeners. Those
 * eight views are kept in this object's own fields, because unbind must detach their listeners
 * after it has cleared the activity's fields. Construction must come before unbind, and unbind may
 * be called just once.
 */
package com.dorrora.quicklogin.emailonline.ui.ai;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;
import com.core.adslib.sdk.viewcustom.BannerContainerWithPlaceholder;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dorrora.quicklogin.emailonline.ui.ai.view.OptionAIView;

public final class ComposeEmailByAIActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this also serves as the already-unbound flag.
   */
  private ComposeEmailByAIActivity target;

  /**
   * Views that carry listeners are kept here, apart from the activity's fields, so unbind can
   * still reach them after those fields are nulled.
   */
  private View viewBtnSubmit;

  private View viewCvOutputLanguage;

  private View viewCvTextPreference;

  private View viewBtnMicro;

  private View viewActionButton;

  private View viewReplyActionSecond;

  private View viewReplyActionFirst;

  private View viewReplyActionThird;

  @UiThread
  public ComposeEmailByAIActivity_ViewBinding(ComposeEmailByAIActivity target, View source) {
    this.target = target;

    // A lookup that finds no view with the id, or a view of another type, throws an
    // IllegalStateException naming the field. A layout missing any of these views therefore fails
    // right at binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.tvOutputLanguage = Utils.findRequiredViewAsType(source, 2131363406, "field 'tvOutputLanguage'", TextView.class);
    target.optionTextLength = Utils.findRequiredViewAsType(source, 2131362976, "field 'optionTextLength'", OptionAIView.class);
    target.optionTextTone = Utils.findRequiredViewAsType(source, 2131362980, "field 'optionTextTone'", OptionAIView.class);
    target.edtPrompt = Utils.findRequiredViewAsType(source, 2131362435, "field 'edtPrompt'", AppCompatEditText.class);
    // The view is found once as a plain View and then cast for the field, so the field, the
    // listener and viewBtnSubmit all share the same instance.
    View view = Utils.findRequiredView(source, 2131362138, "field 'btnSubmit' and method 'onClickView'");
    target.btnSubmit = Utils.castView(view, 2131362138, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs its re-enabling post, so a double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click here goes to onClickView, which must tell the sources apart by the view it
        // receives.
        target.onClickView(v);
      }
    });
    target.layoutResult = Utils.findRequiredViewAsType(source, 2131362736, "field 'layoutResult'", ConstraintLayout.class);
    target.layoutPrompt = Utils.findRequiredViewAsType(source, 2131362735, "field 'layoutPrompt'", ConstraintLayout.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, 2131363438, "field 'tvSubject'", TextView.class);
    target.tvBodyMail = Utils.findRequiredViewAsType(source, 2131363349, "field 'tvBodyMail'", TextView.class);
    view = Utils.findRequiredView(source, 2131362351, "field 'cvOutputLanguage' and method 'onClickView'");
    target.cvOutputLanguage = Utils.castView(view, 2131362351, "field 'cvOutputLanguage'", ConstraintLayout.class);
    viewCvOutputLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362357, "field 'cvTextPreference' and method 'onClickView'");
    target.cvTextPreference = Utils.castView(view, 2131362357, "field 'cvTextPreference'", MaterialCardView.class);
    viewCvTextPreference = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.contentActionReplyAi = Utils.findRequiredViewAsType(source, 2131362319, "field 'contentActionReplyAi'", ConstraintLayout.class);
    target.bannerAds = Utils.findRequiredViewAsType(source, 2131362017, "field 'bannerAds'", BannerContainerWithPlaceholder.class);
    view = Utils.findRequiredView(source, 2131362110, "field 'btnMicro' and method 'onClickView'");
    target.btnMicro = Utils.castView(view, 2131362110, "field 'btnMicro'", ImageView.class);
    viewBtnMicro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // No activity field takes this view; only its listener is bound.
    view = Utils.findRequiredView(source, 2131362103, "method 'onClickView'");
    viewActionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The three reply-action views get their listeners here and are looked up again below to build
    // listActionReply.
    view = Utils.findRequiredView(source, 2131362082, "method 'onClickView'");
    viewReplyActionSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362097, "method 'onClickView'");
    viewReplyActionFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362079, "method 'onClickView'");
    viewReplyActionThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Built from the same three ids as the reply-action listeners, but in First, Second, Third
    // order, which differs from the order the listeners were attached. Required lookups throw
    // rather than return null, so the array holds three buttons.
    target.listActionReply = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, 2131362097, "field 'listActionReply'", MaterialButton.class), Utils.findRequiredViewAsType(source, 2131362082, "field 'listActionReply'", MaterialButton.class), Utils.findRequiredViewAsType(source, 2131362079, "field 'listActionReply'", MaterialButton.class));
  }

  @Override
  public void unbind() {
    ComposeEmailByAIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a later unbind throw above instead of touching
    // nulled views.
    this.target = null;

    // Dropping these references means the activity stops holding the views after unbind.
    target.toolbar = null;
    target.tvOutputLanguage = null;
    target.optionTextLength = null;
    target.optionTextTone = null;
    target.edtPrompt = null;
    target.btnSubmit = null;
    target.layoutResult = null;
    target.layoutPrompt = null;
    target.tvSubject = null;
    target.tvBodyMail = null;
    target.cvOutputLanguage = null;
    target.cvTextPreference = null;
    target.contentActionReplyAi = null;
    target.bannerAds = null;
    target.btnMicro = null;
    target.listActionReply = null;

    // Each listener captures target, so removing them cuts the path from the views back to the
    // activity. Without this, clicks could still reach onClickView after unbind.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewCvOutputLanguage.setOnClickListener(null);
    viewCvOutputLanguage = null;
    viewCvTextPreference.setOnClickListener(null);
    viewCvTextPreference = null;
    viewBtnMicro.setOnClickListener(null);
    viewBtnMicro = null;
    viewActionButton.setOnClickListener(null);
    viewActionButton = null;
    viewReplyActionSecond.setOnClickListener(null);
    viewReplyActionSecond = null;
    viewReplyActionFirst.setOnClickListener(null);
    viewReplyActionFirst = null;
    viewReplyActionThird.setOnClickListener(null);
    viewReplyActionThird = null;
  }
}
