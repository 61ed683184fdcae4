/*
 * A RecyclerView decoration that adds the same spacing to the left, right and bottom of every
 * item.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Sets top to 0 only for the first position. Other items never set top, so the gap between
        // items comes from the bottom spacing alone.
        if (parent.getChildLayoutPosition(view) == 0)
            outRect.top = 0;
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
    }
}
