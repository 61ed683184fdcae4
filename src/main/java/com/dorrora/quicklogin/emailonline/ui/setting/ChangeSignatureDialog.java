/*
 * A dialog fragment made through newInstance, which puts the starting signature in its arguments
 * bundle. onCreateView inflates the layout, wires OK and Cancel, then calls setupViews to fill the
 * field from those arguments. The listener lives in a plain field set by the caller after
 * construction, not in the arguments. OK hands the field's text to the listener when one is set
 * and dismisses either way. onResume resizes the window each time the dialog resumes.
 */
package com.dorrora.quicklogin.emailonline.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.ui.base.BaseDialogFragment;

/**
 * Edits the signature of the current account; OK hands the typed text to the listener.
 */
public class ChangeSignatureDialog extends BaseDialogFragment {

    /**
     * Key under which newInstance stores the signature and setupViews reads it back.
     */
    private static final String BUNDLE_KEY_SIGNATURE = "BUNDLE_KEY_SIGNATURE";

    public interface OnSignatureChangeListener {
        void onSignatureChange(String signature);
    }

    private OnSignatureChangeListener onSignatureChangeListener;

    private EditText edtSignature;

    public static ChangeSignatureDialog newInstance(String signature) {
        ChangeSignatureDialog dialog = new ChangeSignatureDialog();
        // The signature travels in the arguments bundle because the framework rebuilds fragments
        // through the no-argument constructor and keeps their arguments.
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_SIGNATURE, signature);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnSignatureChangeListener(OnSignatureChangeListener listener) {
        this.onSignatureChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_signature, container, false);
        edtSignature = view.findViewById(R.id.edt_change_signature);
        view.findViewById(R.id.btn_signature_ok).setOnClickListener(v -> onOk());
        view.findViewById(R.id.btn_signature_cancel).setOnClickListener(v -> dismiss());
        // Runs after edtSignature is assigned, since setupViews writes into it; called any
        // earlier, it would find the field null.
        setupViews(view);
        return view;
    }

    /**
     * Opens with the existing signature, cursor at its end.
     */
    @Override
    protected void setupViews(View view) {
        // Missing arguments or a null signature leave the field empty.
        String signature = getArguments() != null ? getArguments().getString(BUNDLE_KEY_SIGNATURE) : null;
        if (signature != null) {
            edtSignature.setText(signature);
            // The caret goes to the text's length, e.g. "Regards" puts it at 7, after the last
            // letter.
            edtSignature.setSelection(signature.length());
        }
    }

    private void onOk() {
        if (onSignatureChangeListener != null) {
            // The text is passed as typed, with no trimming; an empty field passes an empty
            // string.
            onSignatureChangeListener.onSignatureChange(edtSignature.getText().toString());
        }
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, once the dialog and its window exist.
        Window window = getDialog().getWindow();
        // Full width, content height.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
