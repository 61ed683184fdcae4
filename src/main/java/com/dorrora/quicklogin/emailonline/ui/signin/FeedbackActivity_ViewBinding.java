/*
 * Binds FeedbackActivity's feedback form: the submit button, feedback and email text inputs,
 * privacy label, add-image view, image list and five option checkboxes. Seven views get debounced
 * click listeners. The five options call onClickView; the submit button and one more view both
 * call onClickSubmit. The same five option ids are then gathered as CheckBoxes into listOption.
 * Two string resources are read into plain String fields. unbind nulls every bound field and
 * detaches all seven listeners, and throws if called again.
 */
package com.dorrora.quicklogin.emailonline.ui.signin;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

public final class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * One field per view given a click listener, seven in all, kept so unbind can detach each one.
   */
  private View viewSubmit;

  private View viewOptionFirst;

  private View viewOptionSecond;

  private View viewOptionThird;

  private View viewOptionFourth;

  private View viewOptionFifth;

  private View viewSubmitSecondary;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The submit view is looked up once, then used both as the btnSubmit field, cast to
    // MaterialButton, and as a click target.
    view = Utils.findRequiredView(source, 2131362138, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, 2131362138, "field 'btnSubmit'", MaterialButton.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    target.edtFeedback = Utils.findRequiredViewAsType(source, 2131362433, "field 'edtFeedback'", EditText.class);
    target.needEmailSupport = Utils.findRequiredViewAsType(source, 2131362439, "field 'needEmailSupport'", EditText.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, 2131363420, "field 'tvPrivacy'", TextView.class);
    // Bound as a plain View, so no type is checked for btnAddImage.
    target.btnAddImage = Utils.findRequiredView(source, 2131362062, "field 'btnAddImage'");
    target.rvImageFeedback = Utils.findRequiredViewAsType(source, 2131363105, "field 'rvImageFeedback'", RecyclerView.class);
    // All five option views share onClickView; the tapped view passed in is the only way that
    // method can tell them apart.
    view = Utils.findRequiredView(source, 2131362185, "method 'onClickView'");
    viewOptionFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362186, "method 'onClickView'");
    viewOptionSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362187, "method 'onClickView'");
    viewOptionThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362188, "method 'onClickView'");
    viewOptionFourth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362189, "method 'onClickView'");
    viewOptionFifth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // A second view also triggers onClickSubmit, so submitting is reachable from two places.
    view = Utils.findRequiredView(source, 2131362077, "method 'onClickSubmit'");
    viewSubmitSecondary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    // The five option ids are looked up again as CheckBoxes, in id order, so index 0 is the first
    // option and index 4 the fifth. Required lookups never yield null, so the filter keeps all
    // five.
    target.listOption = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, 2131362185, "field 'listOption'", CheckBox.class), Utils.findRequiredViewAsType(source, 2131362186, "field 'listOption'", CheckBox.class), Utils.findRequiredViewAsType(source, 2131362187, "field 'listOption'", CheckBox.class), Utils.findRequiredViewAsType(source, 2131362188, "field 'listOption'", CheckBox.class), Utils.findRequiredViewAsType(source, 2131362189, "field 'listOption'", CheckBox.class));
    // Strings come from the source view's context, so they follow that context's current
    // configuration.
    Resources resources = source.getContext().getResources();
    target.googleApiService = resources.getString(2132017494);
    target.limitedUseRequirements = resources.getString(2132017753);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.edtFeedback = null;
    target.needEmailSupport = null;
    target.tvPrivacy = null;
    target.btnAddImage = null;
    target.rvImageFeedback = null;
    target.listOption = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // unbound activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewOptionFirst.setOnClickListener(null);
    viewOptionFirst = null;
    viewOptionSecond.setOnClickListener(null);
    viewOptionSecond = null;
    viewOptionThird.setOnClickListener(null);
    viewOptionThird = null;
    viewOptionFourth.setOnClickListener(null);
    viewOptionFourth = null;
    viewOptionFifth.setOnClickListener(null);
    viewOptionFifth = null;
    viewSubmitSecondary.setOnClickListener(null);
    viewSubmitSecondary = null;
  }
}
