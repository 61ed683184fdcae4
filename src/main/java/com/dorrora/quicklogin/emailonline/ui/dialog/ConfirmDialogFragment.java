/*
 * Shows a full-width, centered confirmation dialog with a title, a checkbox and OK and Cancel
 * actions. onCreate reads the title from the arguments. onCreateView inflates the layout, binds
 * the views through ButterKnife and fills them. Each button calls the optional listener before
 * dismissing. Subclasses override the OK handler and act on the checkbox state after calling
 * super.
 */
package com.dorrora.quicklogin.emailonline.ui.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.base.BaseDialogFragment;

public class ConfirmDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tvTitleConfirm)
    TextView tvTitleConfirm;
    @BindView(R.id.cbConfirm)
    public CheckBox cbConfirm;

    /**
     * Stays empty unless arguments are set; if the arguments lack the title key, getString returns
     * null instead.
     */
    private String title = "";

    @Override
    public void setupViews(View view) {
        tvTitleConfirm.setText(title);
        showCheckBox();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("BUNDLE_KEY_TITLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tapping outside closes the dialog without going through onTvCancelClicked, so the
        // listener gets no callback in that case.
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.dialog_confirm, container, false);
        // Binding must come before setupViews, which dereferences the bound title and checkbox
        // fields.
        unbinder = ButterKnife.bind(this, v);
        setupViews(v);
        return v;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the view is destroyed; calling unbind a second time
        // throws.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Window window = getDialog().getWindow();
        // Applied on every resume: the width matches the parent window and the height wraps the
        // content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.tvCancel)
    public void onTvCancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.tvOk)
    public void onTvOkClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void showCheckBox(){
        cbConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Optional callback set by the caller; both button handlers skip it when it is null and
     * dismiss either way.
     */
    public OnClickConfirmListener listener;

    public interface OnClickConfirmListener {
        void onCancel();

        void onConfirm();
    }
}
