/*
 * Connects MainToolbar's fields to views and sends clicks from seven views to the single method
 * onViewClicked. onViewClicked receives the clicked view, so it must tell the seven apart itself.
 * The constructor fills the fields. Views with listeners are also kept in private fields, so
 * unbind can remove each listener after nulling the target's fields. toolBar and tvTimeSale get no
 * listener.
 */
package com.dorrora.quicklogin.emailonline.ui.main.customview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public final class MainToolbar_ViewBinding implements Unbinder {
  private MainToolbar target;

  /**
   * One private reference for each clickable view. unbind uses them to remove the listeners,
   * including those of firstExtraView and secondExtraView, which have no field on the target.
   */
  private View btnBackView;

  private View tvTitleView;

  private View tvTitle2View;

  private View ltViewView;

  private View layoutSaleOffView;

  private View firstExtraView;

  private View secondExtraView;

  @UiThread
  public MainToolbar_ViewBinding(MainToolbar target, View source) {
    this.target = target;

    View view;
    // Lookup, then cast: findRequiredView throws if the view is absent, and castView throws if the
    // view is not an ImageButton.
    view = Utils.findRequiredView(source, 2131362071, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, 2131362071, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The listener is debounced, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, 2131363449, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, 2131363449, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, 2131363451, "field 'tvTitle2' and method 'onViewClicked'");
    target.tvTitle2 = Utils.castView(view, 2131363451, "field 'tvTitle2'", TextView.class);
    tvTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, 2131363295, "field 'toolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, 2131362793, "field 'ltView' and method 'onViewClicked'");
    // ltView must be a LottieAnimationView in the layout, or the cast throws.
    target.ltView = Utils.castView(view, 2131362793, "field 'ltView'", LottieAnimationView.class);
    ltViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, 2131362737, "field 'layoutSaleOff' and method 'onViewClicked'");
    // layoutSaleOff is stored as a plain View, so no cast is needed.
    target.layoutSaleOff = view;
    layoutSaleOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.tvTimeSale = Utils.findRequiredViewAsType(source, 2131363448, "field 'tvTimeSale'", TextView.class);
    // Bound for clicks only: the target has no field for this view, so after binding it is
    // reachable only through firstExtraView.
    view = Utils.findRequiredView(source, 2131362130, "method 'onViewClicked'");
    firstExtraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, 2131362089, "method 'onViewClicked'");
    secondExtraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  public void unbind() {
    MainToolbar target = this.target;
    // The first call clears this.target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.toolBar = null;
    target.ltView = null;
    target.layoutSaleOff = null;
    target.tvTimeSale = null;

    // Removing the listeners breaks the link from each view back to the target, which the
    // anonymous listeners hold.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvTitle2View.setOnClickListener(null);
    tvTitle2View = null;
    ltViewView.setOnClickListener(null);
    ltViewView = null;
    layoutSaleOffView.setOnClickListener(null);
    layoutSaleOffView = null;
    firstExtraView.setOnClickListener(null);
    firstExtraView = null;
    secondExtraView.setOnClickListener(null);
    secondExtraView = null;
  }
}
