/*
 * Shows a two-button dialog whose title, message, button labels and button text colors are fixed
 * at construction, and forwards button taps (and, in action mode, the back key) to an
 * ActionListener2. The constructor stores every argument and then calls show(), which runs
 * onCreate on the first call, so the views exist as soon as the constructor returns. onCreate ends
 * with setLoading(false), which installs the final click handlers; setLoading(true) swaps the
 * buttons for the progress bar until it is called again with false.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.util.ViewUtil;

public class ActionDialog extends Dialog {

    private String titleText;
    private String messageText;
    private String positiveText;
    private String negativeText;
    private int positiveColor;
    private int negativeColor;
    private ActionListener2 listener;
    private ConstraintLayout layout;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    private ProgressBar progressBar;
    /**
     * Set by showNegativeAction; while true, the back key reports onNegative instead of cancelling
     * the dialog.
     */
    private boolean actionMode = false;

    public ActionDialog(Context context, String titleText, String messageText, String positiveText, String negativeText, int positiveColor, int negativeColor, ActionListener2 listener) {
        super(context);

        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveColor = positiveColor;
        this.negativeColor = negativeColor;
        this.listener = listener;
        // Must follow the field assignments: the first show() runs onCreate, which copies these
        // fields into the views.
        show();


    }

    public void setMessage(String message) {
        // A null or empty message leaves the current text in place.
        if (message != null && message.length() > 0) {
            messageView.setText(message);
        }
    }

    /**
     * The listener passed here replaces the stored one, so back presses and handlers later
     * installed by setLoading(false) also go to it; setLoading(false) shows the positive button
     * again.
     */
    public void showNegativeAction(String text, ActionListener2 listener) {
        actionMode = true;
        this.listener = listener;
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(v -> {
            onNegativeActionClick(listener, v);
        });
        positiveButton.setVisibility(View.GONE);
    }

    public void setLoading(boolean isLoading) {
        // INVISIBLE keeps both buttons' space in the layout, and clearing their handlers makes
        // taps do nothing while loading.
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.INVISIBLE);
            positiveButton.setVisibility(View.INVISIBLE);
            positiveButton.setOnClickListener(null);
            negativeButton.setOnClickListener(null);
        } else {
            progressBar.setVisibility(View.GONE);
            negativeButton.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.VISIBLE);

            // Reattached because the loading branch cleared them; these read the listener field at
            // tap time.
            positiveButton.setOnClickListener(v -> {
                onPrimaryAltClick(v);
            });
            negativeButton.setOnClickListener(v -> {
                onSecondaryClick(v);
            });
        }

    }

    @Override
    public void onBackPressed() {
        if (actionMode) {
            // super.onBackPressed is skipped, so the dialog stays open unless the listener
            // dismisses it.
            listener.onNegative(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects feature requests once content
        // is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);

        setContentView(R.layout.w);

        layout = findViewById(R.id.V);
        titleView = findViewById(R.id.S);
        messageView = findViewById(R.id.R);
        positiveButton = findViewById(R.id.T);
        negativeButton = findViewById(R.id.W);
        progressBar = findViewById(R.id.U);

        titleView.setText(titleText);
        messageView.setText(messageText);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);

        layout.setBackgroundColor(CalldoradoApplication.getInstance(getContext()).getColorScheme().getBackgroundColor());
        titleView.setTextColor(CalldoradoApplication.getInstance(getContext()).getColorScheme().getTitleColor());
        messageView.setTextColor(CalldoradoApplication.getInstance(getContext()).getColorScheme().getMessageColor());
        positiveButton.setTextColor(positiveColor);
        negativeButton.setTextColor(negativeColor);

        // setLoading(false) at the end of onCreate replaces these handlers with ones that have the
        // same effect.
        positiveButton.setOnClickListener(v -> {
            onPrimaryClick(v);
        });
        negativeButton.setOnClickListener(v -> {
            onSecondaryAltClick(v);
        });
        com.calldorado.util.ViewUtil.styleButton(getContext(), positiveButton, true);
        com.calldorado.util.ViewUtil.styleButton(getContext(), negativeButton, true);

        // Example: on a 1080-pixel-wide display the width becomes (int)(1080 * 0.9) = 972; on any
        // failure the dialog keeps its default width.
        try {
            // dialog takes 90% of the screen width
            final int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
            final int height = getContext().getResources().getDisplayMetrics().heightPixels;
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(this.getWindow().getAttributes());
            wmlp.width = width;
            this.getWindow().setAttributes(wmlp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setLoading(false);
    }

    private void onNegativeActionClick(ActionListener2 listener, View v) {
        listener.onNegative(this);
    }

    private void onPrimaryClick(View v) {
        listener.onPositive(this);
    }

    private void onSecondaryClick(View v) {
        listener.onNegative(this);
    }

    private void onSecondaryAltClick(View v) {
        listener.onNegative(this);
    }

    private void onPrimaryAltClick(View v) {
        listener.onPositive(this);
    }

    /**
     * Both callbacks receive the dialog, so a listener can dismiss it or call setLoading on it.
     */
    public interface ActionListener2 {
        void onNegative(ActionDialog dialog);

        void onPositive(ActionDialog dialog);
    }
}
