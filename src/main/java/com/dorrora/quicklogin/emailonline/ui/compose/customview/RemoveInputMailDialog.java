/*
 * Dialog that asks the user to confirm removing one contact. newInstance stores the contact and a
 * vertical offset as arguments, and onCreate reads them back. onCreateView inflates the layout and
 * fills it, and onResume places the window at the top centre at that offset. Pressing the remove
 * button, which the generated binding wires up, tells the listener and then dismisses the dialog.
 * The listener comes from the host context in onAttach or from setRemoveListener.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.customview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.adslib.R;
import com.dorrora.quicklogin.emailonline.data.entity.Contact;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.ui.base.BaseDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class RemoveInputMailDialog extends BaseDialogFragment {

    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;

    @BindView(R.id.imv_letter)
    ImageView imvLetter;

    @BindView(R.id.tv_display_name)
    TextView tvDisplayName;

    @BindView(R.id.tv_email_adress)
    TextView tvEmailAdress;

    private Unbinder unbinder;
    private ItfRemoveInputMailListener listener;
    private Contact contact;
    private int positionY;

    /**
     * Runs from onCreateView, after onCreate has restored the contact; with no arguments the
     * contact is null and this throws. A non-empty name is used as the display text. An empty or
     * null name falls back to the email, which then appears in both text views.
     */
    protected void setupViews(View view){
        unbinder = ButterKnife.bind(this, view);
        String dp;
        if(TextUtils.isEmpty(contact.name)) {
            dp = contact.email;
        } else {
            dp = contact.name;
        }
        MyViewUtils.i(imvLetter, dp);
        tvDisplayName.setText(dp);
        MyViewUtils.k(tvDisplayName, tvEmailAdress);
        tvEmailAdress.setText(contact.email);
    }

    /**
     * The argument keys must match the ones onCreate reads.
     */
    public static RemoveInputMailDialog newInstance(Contact contact, int positionY){
        RemoveInputMailDialog removeInputMailDialog = new RemoveInputMailDialog();
        Bundle args = new Bundle();
        args.putSerializable("CURRENT_EMAIL_ACCOUNT", contact);
        args.putInt("POSITION_Y", positionY);
        removeInputMailDialog.setArguments(args);
        return removeInputMailDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This assigns only when the host implements the interface. A listener set earlier through
        // setRemoveListener is therefore kept, unless the host also implements the interface.
        if(context instanceof ItfRemoveInputMailListener)
            listener = (ItfRemoveInputMailListener) context;
    }

    /**
     * The empty annotation is tied to the remove button by the binding class. The dialog is
     * dismissed even when no listener is set.
     */
    @OnClick()
    void onClick(View view){
        if(listener != null)
            listener.onContactRemoveConfirmed(contact);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, contact stays null and positionY stays 0.
        if (getArguments() != null) {
            contact = (Contact) getArguments().getSerializable("CURRENT_EMAIL_ACCOUNT");
            positionY = getArguments().getInt("POSITION_Y");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after this method returns the view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_remove_input_mail, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws if it is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reference so the dialog no longer holds the host or the caller's listener
        // once detached.
        listener = null;
    }

    /**
     * With TOP gravity, y is a pixel offset down from the top edge; for example, a positionY of
     * 300 puts the dialog's top 300 px below the top. The attributes are applied before
     * super.onResume.
     */
    @Override
    public void onResume() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        windowParams.y = positionY;
        window.setAttributes(windowParams);
        super.onResume();
    }

    /**
     * Can be called before showing the dialog; onDetach clears it.
     */
    public void setRemoveListener(ItfRemoveInputMailListener listener) {
        this.listener = listener;
    }

    public interface ItfRemoveInputMailListener {
        void onContactRemoveConfirmed(Contact contact);
    }
}
