/*
 * Binds a NewPremiumWithQonActivity to its layout in the same way as the plain premium binding,
 * but with looser requirements: the pager, the savings text, the three price texts and the
 * auto-renewal text may be absent and are then left null. The three purchase cards are wired for
 * clicks without getting fields of their own. They reach the activity only through cvOptionBuy and
 * the clicked view passed to onClick. Every click source calls the activity's single
 * onClick(View), and unbind clears the fields and listeners once.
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

public final class NewPremiumWithQonActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a second call.
     */
    private NewPremiumWithQonActivity target;

    private View viewContinue;

    private View viewClose;

    private View viewBuyMonth;

    private View viewBuyYear;

    private View viewBuyForever;

    private View viewClickFirst;

    private View viewClickSecond;

    private View viewClickThird;

    @UiThread
    public NewPremiumWithQonActivity_ViewBinding(final NewPremiumWithQonActivity target, View source) {
        this.target = target;

        View view;
        // Optional lookups return null instead of throwing when an id is missing. The activity
        // must therefore null-check vpPremium, tvSave, the three price texts and tvAutoRenewal
        // before using them, which lets a layout omit those views.
        target.vpPremium = Utils.findOptionalViewAsType(source, 2131363521, "field 'vpPremium'", ViewPager2.class);
        target.indicator = Utils.findRequiredViewAsType(source, 2131362645, "field 'indicator'", IndicatorView.class);
        target.tvSave = Utils.findOptionalViewAsType(source, 2131363425, "field 'tvSave'", TextView.class);
        target.tvPriceYear = Utils.findOptionalViewAsType(source, 2131363419, "field 'tvPriceYear'", TextView.class);
        target.tvPriceMonth = Utils.findOptionalViewAsType(source, 2131363417, "field 'tvPriceMonth'", TextView.class);
        target.tvPriceForever = Utils.findOptionalViewAsType(source, 2131363415, "field 'tvPriceForever'", TextView.class);
        // The view found once serves as both the click source and the btnContinue field; castView
        // throws if it is not a MaterialButton.
        view = Utils.findRequiredView(source, 2131362080, "method 'onClick'");
        target.btnContinue = Utils.castView(view, 2131362080, "field 'btnContinue'", MaterialButton.class);
        viewContinue = view;
        // Debounced so that a second tap, arriving before the main thread has re-enabled clicks,
        // is dropped and one tap cannot start two actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvAutoRenewal = Utils.findOptionalViewAsType(source, 2131363347, "field 'tvAutoRenewal'", TextView.class);
        // These labels stay required, so a layout missing any of them fails at bind time with an
        // exception.
        target.tvMonthly = Utils.findRequiredViewAsType(source, 2131363394, "field 'tvMonthly'", TextView.class);
        target.tvYearly = Utils.findRequiredViewAsType(source, 2131363467, "field 'tvYearly'", TextView.class);
        target.tvLifetime = Utils.findRequiredViewAsType(source, 2131363387, "field 'tvLifetime'", TextView.class);
        target.tvPerMonth = Utils.findRequiredViewAsType(source, 2131363411, "field 'tvPerMonth'", TextView.class);
        target.tvPerYear = Utils.findRequiredViewAsType(source, 2131363412, "field 'tvPerYear'", TextView.class);
        view = Utils.findRequiredView(source, 2131362077, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(view, 2131362077, "field 'btnClose'", TextView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.progress = Utils.findRequiredViewAsType(source, 2131363021, "field 'progress'", ProgressBar.class);
        // The purchase cards are bound only as click sources here, and no per-card field is set;
        // the activity reaches them through cvOptionBuy or through p0.
        view = Utils.findRequiredView(source, 2131362337, "method 'onClick'");
        viewBuyMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked card, so onClick must distinguish the cards, for instance by
                // p0.getId().
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, 2131362338, "method 'onClick'");
        viewBuyYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, 2131362335, "method 'onClick'");
        viewBuyForever = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Three more views whose clicks also go to onClick, with no field of their own.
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

        // Looks up the card ids a second time to fill cvOptionBuy in month, year, forever order;
        // because these lookups are required, none is null and the array has three entries.
        target.cvOptionBuy = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, 2131362337, "field 'cvOptionBuy'", MaterialCardView.class), Utils.findRequiredViewAsType(source, 2131362338, "field 'cvOptionBuy'", MaterialCardView.class), Utils.findRequiredViewAsType(source, 2131362335, "field 'cvOptionBuy'", MaterialCardView.class));
        // The strings come from the source view's context, so they match that context's resource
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
        NewPremiumWithQonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields this binding set are cleared; any of them read after unbind is null.
        target.vpPremium = null;
        target.indicator = null;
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

        // Removing each listener releases the anonymous listener's reference to the activity.
        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewBuyMonth.setOnClickListener(null);
        viewBuyMonth = null;
        viewBuyYear.setOnClickListener(null);
        viewBuyYear = null;
        viewBuyForever.setOnClickListener(null);
        viewBuyForever = null;
        viewClickFirst.setOnClickListener(null);
        viewClickFirst = null;
        viewClickSecond.setOnClickListener(null);
        viewClickSecond = null;
        viewClickThird.setOnClickListener(null);
        viewClickThird = null;
    }
}
