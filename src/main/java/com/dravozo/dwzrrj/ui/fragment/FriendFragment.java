/*
 * Fragment that shows the friend list. onCreateView inflates the list layout, attaches a
 * FriendAdapter, gets a MainViewModel and observes its friend query, then asks for the first page
 * of up to 30 friends. Each reply replaces the adapter's data.
 */
package com.dravozo.dwzrrj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.ui.adapter.FriendAdapter;
import com.dravozo.dwzrrj.ui.viewmodel.MainViewModel;

import java.util.ArrayList;

/**
 * 我的好友列表
 */
public class FriendFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static FriendFragment newInstance(String param1, String param2) {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        FriendAdapter adapter = new FriendAdapter(new ArrayList<>(), getContext());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Scoped to this fragment, so it is separate from any activity-scoped MainViewModel, and
        // each new fragment gets its own.
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so a
        // late reply does not touch the old adapter.
        viewModel.queryFriendLiveData.observe(getViewLifecycleOwner(),
                response -> adapter.setNewData(response.getData().getPageInfo().getList()));
        // Pages are numbered from 0 here, with 30 items per page.
        viewModel.queryFriend(0, 30);
        return view;
    }
}
