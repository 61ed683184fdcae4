package com.dorrora.quicklogin.emailonline.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrora.quicklogin.emailonline.R;

/**
 * Mail list that writes a loading or error message in its middle while the adapter has no rows.
 * Any change the adapter reports ends the state, so from then on the list shows as it is, empty
 * or not.
 */
public class CustomRecyclerView extends RecyclerView {

    public enum State {
        LOADING,
        ERROR
    }

    /**
     * null while no message is to be shown.
     */
    private State state;
    private final Paint messagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Any notice clears the message, including a removal that leaves the list empty.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            setState(null);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            setState(null);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            setState(null);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            setState(null);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            setState(null);
        }
    };

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        messagePaint.setTextAlign(Paint.Align.CENTER);
        messagePaint.setColor(ContextCompat.getColor(context, R.color.color_gray));
        // 14sp converted to pixels for the current display.
        messagePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The old adapter would otherwise keep clearing this view's state after it is replaced.
        if (oldAdapter != null) oldAdapter.unregisterAdapterDataObserver(dataObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * null hides the message; each call redraws.
     */
    public void setState(State state) {
        this.state = state;
        invalidate();
    }

    public void showErrorState() {
        setState(State.ERROR);
    }

    /**
     * Drawn after the rows, so it also shows when the view skips onDraw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (state == null) return;
        Adapter adapter = getAdapter();
        // The message only shows while there are no rows, even if a state is set.
        if (adapter != null && adapter.getItemCount() > 0) return;
        String message = getContext().getString(state == State.LOADING ? R.string.loading : R.string.txt_mserror_common);
        // ascent is negative and descent positive, so with ascent -13 and descent 4 the baseline
        // sits 4.5 below the middle, centring the glyphs vertically.
        float y = getHeight() / 2f - (messagePaint.descent() + messagePaint.ascent()) / 2f;
        canvas.drawText(message, getWidth() / 2f, y, messagePaint);
    }
}
