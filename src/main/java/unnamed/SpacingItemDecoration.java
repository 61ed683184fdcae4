package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int paramInt) {
        this.spacing = paramInt;
    }

    @Override
    public void getItemOffsets(Rect paramRect, View paramView, RecyclerView paramRecyclerView, RecyclerView.State paramState) {
        // Only the first item's top is zeroed; other items keep whatever top the Rect held. Sides
        // and bottom always get the spacing.
        if (paramRecyclerView.getChildLayoutPosition(paramView) == 0)
            paramRect.top = 0;
        paramRect.left = this.spacing;
        paramRect.right = this.spacing;
        paramRect.bottom = this.spacing;
    }
}
