/*
 * Shows one tab's list of entries in a RecyclerView. newInstance stores the tab number in the
 * fragment arguments, onCreate reads it back, and onCreateView builds an adapter for that tab and
 * registers the host activity as its click listener. updateData lets the host refresh the list
 * once the view exists.
 */
package com.huawei.petalmapsplatform.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.petalmapsplatform.MainActivity;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.adapter.ItemRecycleViewAdapter;

public class PageItemFragment extends Fragment {
    // 参数
    private static final String TAB_NO = "tabNo";

    //page tab no
    private int tabNo;
    private ItemRecycleViewAdapter mAdapter;

    /**
     * Keeping the tab number in the arguments lets Android restore it when it recreates the
     * fragment through the no-argument constructor.
     */
    public static PageItemFragment newInstance(int tabNo) {
        PageItemFragment fragment = new PageItemFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_NO, tabNo);
        fragment.setArguments(args);
        return fragment;
    }

    public PageItemFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabNo = getArguments().getInt(TAB_NO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.item_fragment_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.item_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(mAdapter = new ItemRecycleViewAdapter(tabNo));
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        MainActivity hostActivity = (MainActivity) getActivity();
        mAdapter.setItemClickListener(hostActivity);
        return view;
    }

    public void updateData() {
        // Before onCreateView runs the adapter is null, so an early call does nothing.
        if (mAdapter != null) {
            mAdapter.updateView();
        }
    }
}
