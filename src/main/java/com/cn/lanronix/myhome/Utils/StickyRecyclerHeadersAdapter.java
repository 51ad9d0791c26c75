package com.cn.lanronix.myhome.Utils;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 *
 * @param <VH> a subclass of {@link RecyclerView.ViewHolder} to represent the header views
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Creates a new header ViewHolder.
     *
     * @param parent the header's view's parent.
     * A view holder's item view is placed directly into the parent view,
     *  but it should not be laid out in the process.
     *
     * @return a view holder for the created view
     */

    VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Binds the header at the given position to the view holder.
     *
     * @param holder the view holder whose contents should be updated
     * @param position the position of the header within the adapter's data set
     */
    void onBindHeaderViewHolder(VH holder, int position);

    /**
     * This matches RecyclerView.Adapter's own getItemCount(), so an adapter subclass implementing
     * this interface already satisfies it.
     */
    int getItemCount();

}
