/*
 * Shows a five-star rating dialog where choosing 1 to 4 stars reveals a comment field and a
 * confirm button. Choosing 5 marks the app as rated, shows the store prompt toast and closes.
 * Confirm records the rating as done and closes with a toast picked by the current rating. The
 * confirm button is looked up twice in onCreateView: once as a local to attach the click listener,
 * and once by ButterKnife into the field that onRatingChanged shows, so binding must finish there
 * before any rating change.
 */
package com.dorrora.quicklogin.emailonline.ui.setting;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsSeekBar;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.helpers.KeyboardUtils;
import com.dorrora.quicklogin.emailonline.helpers.ToastUtils;
import com.dorrora.quicklogin.emailonline.ui.base.BaseDialogFragment;
import com.dorrora.quicklogin.emailonline.utils.SharedPreference;

import java.lang.reflect.Field;

public class ConfirmRatingDialog  extends BaseDialogFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    private RatingBar ratingBar;
    private TextView commentView;
    Unbinder unbinder;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    public void onClick(View view) {
        // Drops a click that KeyboardUtils reports as coming too quickly after the previous one.
        if (KeyboardUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_confirm:
                float rate = ratingBar.getRating();
                // A rating of 0 falls to the else branch and gets the store message.
                if (rate >= 1 && rate <= 4) {
                    ToastUtils.showToast(R.string.thank_you_rating);
                } else {
                    ToastUtils.showToast(R.string.plz_rate_on_playstore);
                }
                SharedPreference.INSTANCE.setUserAlreadyRatedApp();
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstances) {
        View view = inflater.inflate(R.layout.dialog_confirmrating, container, false);
        ratingBar = (RatingBar) view.findViewById(R.id.rating_5_stars);
        ratingBar.setOnRatingBarChangeListener(this);
        // Only on API level 24, sets AbsSeekBar's private touch offset on the bar by reflection;
        // if the field is missing or inaccessible, the error is printed and the bar keeps its
        // default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            try {
                Field field = AbsSeekBar.class.getDeclaredField("mTouchProgressOffset");
                field.setAccessible(true);
                field.set(ratingBar, 0.6f);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        commentView = (TextView) view.findViewById(R.id.edt_comment);
        // This local hides the btnConfirm field; the field itself is filled by ButterKnife.bind
        // two lines below.
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {
        // Truncates to int, so 3.5 stars counts as 3 and shows the comment views, while 0 matches
        // no case and changes nothing.
        int ratingValue = (int) ratingBar.getRating();
        switch (ratingValue) {
            case 1:
            case 2:
            case 3:
            case 4:
                commentView.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
                break;
            case 5:
                SharedPreference.INSTANCE.setUserAlreadyRatedApp();
                ToastUtils.showToast(R.string.plz_rate_on_playstore);
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Window window = getDialog().getWindow();

        // Full screen width, with height sized to content.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //Center the Dialog
        window.setGravity(Gravity.CENTER);
    }
}
