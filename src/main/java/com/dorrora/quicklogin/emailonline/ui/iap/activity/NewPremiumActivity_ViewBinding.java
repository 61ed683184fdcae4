/*
 * Binds a NewPremiumActivity to its layout. The constructor looks up the pager, the indicator,
 * three purchase cards, the price and label texts, the continue and close buttons, the progress
 * bar and three further clickable views, assigns them to the activity's fields, and routes every
 * click to the activity's single onClick(View). It also groups the three cards into an array and
 * loads four strings from resources. unbind clears each field and listener and throws if called a
 * second time.
 */
package com.dorrora.quicklogin.emailonline.ui.iap.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zhpan.indicator.IndicatorView;

public final class NewPremiumActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private NewPremiumActivity target;

    /**
     * Each clickable view is kept so that unbind can remove its listener later.
     */
    private View viewBuyMonth;

    private View viewBuyYear;

    private View viewBuyForever;

    private View viewContinue;

    private View viewClose;

    private View viewClickFirst;

    private View viewClickSecond;

    private View viewClickThird;

    @UiThread
    public NewPremiumActivity_ViewBinding(final NewPremiumActivity target, View source) {
        this.target = target;

        View view;
        // The pager is optional: findOptionalViewAsType leaves vpPremium null when the layout
        // lacks this id, so code that uses it must handle null. Every other lookup in this
        // constructor is required and throws instead.
        target.vpPremium = Utils.findOptionalViewAsType(source, 2131363521, "field 'vpPremium'", ViewPager2.class);
        target.indicator = Utils.findRequiredViewAsType(source, 2131362645, "field 'indicator'", IndicatorView.class);
        // The card is found once as a plain View for the listener and then cast for the field; the
        // cast throws if the view is not a MaterialCardView.
        view = Utils.findRequiredView(source, 2131362337, "field 'cvBuyMonth' and method 'onClick'");
        target.cvBuyMonth = Utils.castView(view, 2131362337, "field 'cvBuyMonth'", MaterialCardView.class);
        viewBuyMonth = view;
        // DebouncingOnClickListener ignores a click that arrives before its re-enable, posted to
        // the main thread, has run, so a rapid double tap on a card reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onClick must tell the click sources apart, for
                // example by comparing p0.getId() with the bound ids.
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, 2131362338, "field 'cvBuyYear' and method 'onClick'");
        target.cvBuyYear = Utils.castView(view, 2131362338, "field 'cvBuyYear'", MaterialCardView.class);
        viewBuyYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, 2131362335, "field 'cvBuyForever' and method 'onClick'");
        target.cvBuyForever = Utils.castView(view, 2131362335, "field 'cvBuyForever'", MaterialCardView.class);
        viewBuyForever = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The price and label texts get no listeners; they are only stored in fields.
        target.tvSave = Utils.findRequiredViewAsType(source, 2131363425, "field 'tvSave'", TextView.class);
        target.tvPriceYear = Utils.findRequiredViewAsType(source, 2131363419, "field 'tvPriceYear'", TextView.class);
        target.tvPriceMonth = Utils.findRequiredViewAsType(source, 2131363417, "field 'tvPriceMonth'", TextView.class);
        target.tvPriceForever = Utils.findRequiredViewAsType(source, 2131363415, "field 'tvPriceForever'", TextView.class);
        view = Utils.findRequiredView(source, 2131362080, "field 'btnContinue' and method 'onClick'");
        // castView throws if the view is not a MaterialButton.
        target.btnContinue = Utils.castView(view, 2131362080, "field 'btnContinue'", MaterialButton.class);
        viewContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvAutoRenewal = Utils.findRequiredViewAsType(source, 2131363347, "field 'tvAutoRenewal'", TextView.class);
        target.tvMonthly = Utils.findRequiredViewAsType(source, 2131363394, "field 'tvMonthly'", TextView.class);
        target.tvYearly = Utils.findRequiredViewAsType(source, 2131363467, "field 'tvYearly'", TextView.class);
        target.tvLifetime = Utils.findRequiredViewAsType(source, 2131363387, "field 'tvLifetime'", TextView.class);
        target.tvPerMonth = Utils.findRequiredViewAsType(source, 2131363411, "field 'tvPerMonth'", TextView.class);
        target.tvPerYear = Utils.findRequiredViewAsType(source, 2131363412, "field 'tvPerYear'", TextView.class);
        view = Utils.findRequiredView(source, 2131362077, "field 'btnClose' and method 'onClick'");
        // The close control is typed as a TextView, so any TextView subclass in the layout
        // satisfies the cast.
        target.btnClose = Utils.castView(view, 2131362077, "field 'btnClose'", TextView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.progress = Utils.findRequiredViewAsType(source, 2131363021, "field 'progress'", ProgressBar.class);
        // These three views are click sources only and have no matching field, so the activity can
        // reach them only through p0 inside onClick.
        view = Utils.findRequiredView(source, 2131363443, "method 'onClick'");
        viewClickFirst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, 2131363420, "method 'onClick'");
        viewClickSecond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, 2131362125, "method 'onClick'");
        viewClickThird = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The same three card ids are looked up again to build cvOptionBuy in month, year, forever
        // order. arrayFilteringNull drops null entries, but required lookups cannot return null,
        // so the array always holds three cards, with the month card at index 0.
        target.cvOptionBuy = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, 2131362337, "field 'cvOptionBuy'", MaterialCardView.class), Utils.findRequiredViewAsType(source, 2131362338, "field 'cvOptionBuy'", MaterialCardView.class), Utils.findRequiredViewAsType(source, 2131362335, "field 'cvOptionBuy'", MaterialCardView.class));
        // The strings are read through the layout's context, so they follow its current locale and
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        // Month and year variants are bound to the same resources
        target.txtContinueForMonth = res.getString(2132017567);
        target.txtContinueForYear = res.getString(2132017567);
        target.txtInfoMonth = res.getString(2132017544);
        target.txtInfoYear = res.getString(2132017544);
    }

    @Override
    public void unbind() {
        NewPremiumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be collected; the activity must not use these fields
        // after unbind.
        target.vpPremium = null;
        target.indicator = null;
        target.cvBuyMonth = null;
        target.cvBuyYear = null;
        target.cvBuyForever = null;
        target.tvSave = null;
        target.tvPriceYear = null;
        target.tvPriceMonth = null;
        target.tvPriceForever = null;
        target.btnContinue = null;
        target.tvAutoRenewal = null;
        target.tvMonthly = null;
        target.tvYearly = null;
        target.tvLifetime = null;
        target.tvPerMonth = null;
        target.tvPerYear = null;
        target.btnClose = null;
        target.progress = null;
        target.cvOptionBuy = null;

        // Removing the listeners also drops the anonymous classes' hold on the activity.
        viewBuyMonth.setOnClickListener(null);
        viewBuyMonth = null;
        viewBuyYear.setOnClickListener(null);
        viewBuyYear = null;
        viewBuyForever.setOnClickListener(null);
        viewBuyForever = null;
        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewClickFirst.setOnClickListener(null);
        viewClickFirst = null;
        viewClickSecond.setOnClickListener(null);
        viewClickSecond = null;
        viewClickThird.setOnClickListener(null);
        viewClickThird = null;
    }
}
