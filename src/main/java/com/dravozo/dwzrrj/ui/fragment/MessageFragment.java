/*
 * Lists the friend requests received and lets each be accepted or refused. This fragment's own
 * MainViewModel loads the requests into MessageAdapter through friendRequestLiveData. A tap on an
 * item's button calls dealFriendRequest, and each successful answer starts a fresh query.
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
import com.dravozo.dwzrrj.ui.adapter.MessageAdapter;
import com.dravozo.dwzrrj.ui.viewmodel.MainViewModel;
import com.dravozo.dwzrrj.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 收到的好友申请，可同意或拒绝
 */
public class MessageFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Starts empty; the first successful query fills it.
        MessageAdapter adapter = new MessageAdapter(new ArrayList<>(), getContext());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The fragment is the owner here, so this ViewModel is not shared with the hosting
        // activity.
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // The confirm button sends state "0" (accept) for the request at that adapter position,
        // and any other child that reports a click sends "1" (refuse).
        adapter.setOnItemChildClickListener((a, v, position) -> viewModel.dealFriendRequest(
                adapter.getData().get(position).getId(), v.getId() == R.id.tv_comfirm ? "0" : "1"));
        // Both observers follow the view's lifecycle, so they stop when the view is destroyed. A
        // successful answer must carry data and page info, because they are read without checks.
        viewModel.friendRequestLiveData.observe(getViewLifecycleOwner(), response -> {
            if (response.isSuccess()) {
                adapter.setNewData(response.getData().getPageInfo().getList());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // The re-query after a successful answer is what removes the handled request from the
        // list; a failure only shows the server's message.
        viewModel.dealFriendRequestLiveData.observe(getViewLifecycleOwner(), response -> {
            if (response.isSuccess()) {
                viewModel.queryFriendRequest();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // Sent only after both observers are registered; the result arrives later.
        viewModel.queryFriendRequest();
        return view;
    }
}
