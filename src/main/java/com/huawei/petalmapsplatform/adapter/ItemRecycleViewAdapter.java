/*
 * Lists the pages of one tab in a RecyclerView, reading them from the PageContainer singleton on
 * each call instead of keeping its own copy. Both the item count and the binding use
 * getPageMap(tabNo), so calling updateView after the container changes redraws the list. Clicks go
 * to an optional ItemClickListener with the row position and the page looked up at click time.
 */
package com.huawei.petalmapsplatform.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.pageloader.PageContainer;
import com.huawei.petalmapsplatform.pages.BasePage;

/**
 * ItemRecycleViewAdapter
 */
public class ItemRecycleViewAdapter extends RecyclerView.Adapter<ItemRecycleViewAdapter.ViewHolder> {
    private static final String TAG = ItemRecycleViewAdapter.class.getSimpleName();

    /**
     * Fixed at construction; it selects which tab's pages this adapter reads.
     */
    private int tabNo = 0;

    private ItemClickListener mItemClickListener;

    /**
     * constructor with view page no
     *
     * @param tabNo view page no
     */
    public ItemRecycleViewAdapter(int tabNo) {
        this.tabNo = tabNo;
    }

    /**
     * notify the data has changed
     */
    public void updateView() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        BasePage page = PageContainer.getInstance().getPageMap(tabNo).get(position);
        // A null page returns before anything is set, so the holder keeps its previous image,
        // title and click listener.
        if (page == null) {
            return;
        }
        Log.d(TAG, "onPageSelected position = " + position
            + " " + PageContainer.getInstance().getCurTab());

        // The listener captures the bound position, and the page is looked up only when the click
        // happens.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // This lookup uses the no-argument getPageMap(), not the tabNo overload used for
                // binding.
                BasePage pageData = PageContainer.getInstance().getPageMap().get(position);
                mItemClickListener.onItemClick(position, pageData);
            }
        });
        holder.image.setBackground(page.getItemIcon());
        holder.title.setText(page.getPageTitle());
    }

    @Override
    public int getItemCount() {
        // The count is read live from the container, so it always matches the current contents of
        // that tab's pages.
        return PageContainer.getInstance().getPageMap(tabNo).size();
    }

    /**
     * set the listener for item view click event
     *
     * @param listener the listener for item view click event
     */
    public void setItemClickListener(ItemClickListener listener) {
        // With no listener set, or null, clicks are ignored.
        mItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            title = itemView.findViewById(R.id.item_title);
        }
    }

    /**
     * ItemClickListener
     */
    public interface ItemClickListener {
        /**
         * itemClick
         *
         * @param pos position
         * @param pageData page data
         */
        void onItemClick(int pos, BasePage pageData);
    }
}
