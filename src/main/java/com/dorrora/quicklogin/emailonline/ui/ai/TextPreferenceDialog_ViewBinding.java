/*
 * Connects the text preference dialog to its writing-tone list and its three text-length option
 * views. Each option is bound to a dialog field, routed through a debouncing listener to
 * onClickTextLengthOption, and also gathered into listOptionTextLengthView. Views with listeners
 * are tracked here so unbind can detach them after nulling the dialog's fields. unbind may run
 * only once.
 */
package com.dorrora.quicklogin.emailonline.ui.ai;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrora.quicklogin.emailonline.ui.ai.view.OptionAIView;

public final class TextPreferenceDialog_ViewBinding implements Unbinder {
  private TextPreferenceDialog target;

  /**
   * Kept apart from the dialog's fields so the listener can still be removed after those fields
   * are nulled.
   */
  private View viewOptionTextShort;

  private View viewOptionTextMedium;

  private View viewOptionTextLong;

  @UiThread
  public TextPreferenceDialog_ViewBinding(final TextPreferenceDialog target, View source) {
    this.target = target;

    target.rvWritingTone = Utils.findRequiredViewAsType(source, 2131363109, "field 'rvWritingTone'", RecyclerView.class);
    // The view is looked up once and cast for the field, so the field, the listener and
    // viewOptionTextShort share one instance.
    View view = Utils.findRequiredView(source, 2131362979, "field 'optionTextShort' and method 'onClickTextLengthOption'");
    target.optionTextShort = Utils.castView(view, 2131362979, "field 'optionTextShort'", OptionAIView.class);
    viewOptionTextShort = view;
    // Repeated taps are dropped until the main thread re-enables debounced clicks, so one tap
    // yields one onClickTextLengthOption call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three options call this one handler, which has to identify the option from the view
        // passed in.
        target.onClickTextLengthOption(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362978, "field 'optionTextMedium' and method 'onClickTextLengthOption'");
    target.optionTextMedium = Utils.castView(view, 2131362978, "field 'optionTextMedium'", OptionAIView.class);
    viewOptionTextMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextLengthOption(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362977, "field 'optionTextLong' and method 'onClickTextLengthOption'");
    target.optionTextLong = Utils.castView(view, 2131362977, "field 'optionTextLong'", OptionAIView.class);
    viewOptionTextLong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextLengthOption(v);
      }
    });
    // Uses the same three ids as above, ordered short, medium, long. Required lookups throw on a
    // missing view, so no nulls reach arrayFilteringNull and the array holds three views.
    target.listOptionTextLengthView = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, 2131362979, "field 'listOptionTextLengthView'", OptionAIView.class), Utils.findRequiredViewAsType(source, 2131362978, "field 'listOptionTextLengthView'", OptionAIView.class), Utils.findRequiredViewAsType(source, 2131362977, "field 'listOptionTextLengthView'", OptionAIView.class));
  }

  @Override
  public void unbind() {
    TextPreferenceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWritingTone = null;
    target.optionTextShort = null;
    target.optionTextMedium = null;
    target.optionTextLong = null;
    target.listOptionTextLengthView = null;

    // The listeners reference the dialog, so clearing them keeps the views from holding it or
    // calling it after unbind.
    viewOptionTextShort.setOnClickListener(null);
    viewOptionTextShort = null;
    viewOptionTextMedium.setOnClickListener(null);
    viewOptionTextMedium = null;
    viewOptionTextLong.setOnClickListener(null);
    viewOptionTextLong = null;
  }
}
