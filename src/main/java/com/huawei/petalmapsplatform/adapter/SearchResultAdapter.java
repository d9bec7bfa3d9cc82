/*
 * Shows search results in a RecyclerView, one row per result with its name, detail and an optional
 * distance. setSearchData replaces the list and notifies, and each bind reads the row's entry by
 * position. Rows are recycled by the RecyclerView, so binding sets all three text views every
 * time.
 */
package com.huawei.petalmapsplatform.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.bean.SearchResultData;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before any search data arrives.
     */
    private List<SearchResultData> mSearchResultDatas = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_result_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        SearchResultData searchData = mSearchResultDatas.get(position);
        holder.searchResultName.setText(searchData.getResultName());
        holder.searchResultDetail.setText(searchData.getResultDetail());
        // A null distance clears the distance view, so a recycled row keeps no earlier distance.
        if (searchData.getDistance() != null) {
            // Concatenating with an empty string turns the distance value into text.
            holder.searchResultDistance.setText(searchData.getDistance() + "");
        } else {
            holder.searchResultDistance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list most recently passed to setSearchData.
        return mSearchResultDatas.size();
    }

    /**
     * set search result data
     *
     * @param data search result Data
     */
    public void setSearchData(List<SearchResultData> data) {
        // Keeps the caller's list itself, not a copy, and redraws every row.
        mSearchResultDatas = data;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView searchResultName;

        public TextView searchResultDetail;

        public TextView searchResultDistance;

        /**
         * The three text views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            searchResultName = itemView.findViewById(R.id.search_result_name);
            searchResultDetail = itemView.findViewById(R.id.search_result_detail);
            searchResultDistance = itemView.findViewById(R.id.search_result_distance);
        }
    }
}
