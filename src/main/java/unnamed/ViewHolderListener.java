/*
 * Callback receiving the RecyclerView.ViewHolder that was clicked.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderListener {
    void onViewHolderClick(RecyclerView.ViewHolder viewHolder);
}
