/*
 * Inflates the main screen's top bar and sends its clicks to a ToolbarListener. One click handler
 * maps the clicked view's id to a listener method, and the setters only change the title texts and
 * whether the premium animation shows.
 */
package com.dorrora.quicklogin.emailonline.ui.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrora.quicklogin.emailonline.R;

/**
 * Top bar of the main screen: menu button, folder title with the account below it, premium and
 * search buttons and the accounts button. Clicks go to the listener (the main screen).
 */
public class MainToolbar extends FrameLayout {

    public interface ToolbarListener {
        void onMenuClicked();

        void onTitleClicked(View view);

        void onAccountClicked();

        void onPremiumClicked();

        void onSearchClicked();
    }

    ImageButton btnBack;
    TextView tvTitle;
    TextView tvTitle2;
    Toolbar toolBar;
    LottieAnimationView ltView;
    View layoutSaleOff;
    TextView tvTimeSale;

    /**
     * Optional; while null, onViewClicked drops every click.
     */
    private ToolbarListener listener;

    public MainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_main_toolbar, this);
        ButterKnife.bind(this);
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        tvTitle2.setText(subTitle);
    }

    /**
     * The premium button is hidden for entitled users.
     */
    public void showPremium(boolean show) {
        // GONE rather than INVISIBLE, so the animation also gives up its space in the bar.
        ltView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Several ids share an action: the subtitle and the action button both mean the account, the
     * animation and the sale layout both mean premium. Only the title passes the clicked view on;
     * an id not listed here is ignored.
     */
    void onViewClicked(View view) {
        if (listener == null) return;
        int id = view.getId();
        if (id == R.id.imgBack) {
            listener.onMenuClicked();
        } else if (id == R.id.tv_title) {
            listener.onTitleClicked(view);
        } else if (id == R.id.tvTitle2 || id == R.id.btnToolbarAction) {
            listener.onAccountClicked();
        } else if (id == R.id.ltView || id == R.id.layoutSaleOff) {
            listener.onPremiumClicked();
        } else if (id == R.id.tvSearchEmail) {
            listener.onSearchClicked();
        }
    }
}
