/*
 * Feeds the home friend list through a fixed row layout. Row 0 shows the user's own location from
 * setMyLocation, the last row shows a no-friend placeholder, and the rows between show a friend's
 * name, update time and recorded address. addList appends the fetched friends and then one blank
 * entry, which becomes the placeholder. Row 0 is still a list element: its data is not shown, but
 * it is passed to the callbacks. Taps on the update image and the go-path text go to the
 * registered OnHomeFriendEventListener.
 */
package com.dravozo.dwzrrj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravozo.dwzrrj.R;
import com.dravozo.dwzrrj.net.res.QueryFriendRes;

import java.util.List;

public class HomeFriendAdapter extends RecyclerView.Adapter<HomeFriendAdapter.ViewHolder> {

    private Context context;
    private List<QueryFriendRes.PageInfoBean.ListBean> list;
    private OnHomeFriendEventListener onHomeFriendEventListener;
    /**
     * Empty strings, so row 0 shows blank text until setMyLocation is called.
     */
    private String myTime = "";
    private String myAddress = "";

    public HomeFriendAdapter(Context context, List<QueryFriendRes.PageInfoBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the item root gets no layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_friend, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Restores the visibility on every bind because holders are recycled. A holder last used
        // for the placeholder row would otherwise keep its friend layout hidden.
        holder.mFriendLayout.setVisibility(View.VISIBLE);
        holder.mNoFriendTv.setVisibility(View.GONE);
        // Position 0 is checked first, so a one-element list shows only the own-location row and
        // no placeholder. With three elements, the rows are own location, one friend, then the
        // placeholder.
        if (position == 0) {
            holder.mAddressTv.setText(myAddress);
            holder.mTimeTv.setText(myTime);
            holder.mNameTv.setText("我的位置");
            // Resource id 0 removes the icon background on the own row. Recycled friend holders
            // would otherwise keep the go-path icon.
            holder.mUpdateIv.setBackgroundResource(0);
            // Row 0's listeners pass list.get(0), the head entry of the list, not the myTime and
            // myAddress values shown in the row.
            holder.mUpdateIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onHomeFriendEventListener != null) {
                        onHomeFriendEventListener.onUpdateClick(list.get(position));
                    }
                }
            });

            holder.mGoPathTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onHomeFriendEventListener != null) {
                        onHomeFriendEventListener.onGoPathClick(list.get(position));
                    }
                }
            });
        } else if (position == (list.size() - 1)) {
            holder.mFriendLayout.setVisibility(View.INVISIBLE);
            holder.mNoFriendTv.setVisibility(View.VISIBLE);
        } else {
            holder.mUpdateIv.setBackgroundResource(R.mipmap.icon_main_go_path);
            holder.mNameTv.setText(list.get(position).getFriendUsername() + "的位置");
            holder.mTimeTv.setText(list.get(position).getUpdateTime());
            // The location record is dereferenced directly, so every entry that reaches this
            // branch needs one.
            holder.mAddressTv.setText(list.get(position).getLocationRecord().getAddress());
            holder.mUpdateIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onHomeFriendEventListener != null) {
                        onHomeFriendEventListener.onUpdateClick(list.get(position));
                    }
                }
            });
            holder.mGoPathTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onHomeFriendEventListener != null) {
                        onHomeFriendEventListener.onGoPathClick(list.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTv, mTimeTv, mAddressTv, mGoPathTv, mNoFriendTv;
        private LinearLayout mFriendLayout;
        private ImageView mUpdateIv;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.tv_name);
            mTimeTv = itemView.findViewById(R.id.tv_time);
            mAddressTv = itemView.findViewById(R.id.tv_address);
            mUpdateIv = itemView.findViewById(R.id.iv_update);
            mGoPathTv = itemView.findViewById(R.id.tv_go_path);
            mFriendLayout = itemView.findViewById(R.id.ll_friend);
            mNoFriendTv = itemView.findViewById(R.id.tv_no_friend);
        }
    }

    public void setOnHomeFriendEventListener(OnHomeFriendEventListener onHomeFriendEventListener) {
        this.onHomeFriendEventListener = onHomeFriendEventListener;
    }

    /**
     * Changes only what row 0 shows. notifyDataSetChanged still rebinds every row.
     */
    public void setMyLocation(String time, String address) {
        myTime = time;
        myAddress = address;
        notifyDataSetChanged();
    }

    /**
     * Stores the given list as is, with no placeholder appended, so the new list's last element is
     * drawn as the no-friend row.
     */
    public void setList(List<QueryFriendRes.PageInfoBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<QueryFriendRes.PageInfoBean.ListBean> list) {
        // Appends into the current list object, so the list given to the constructor or to setList
        // must be mutable. A blank entry is then added to become the last-row placeholder.
        this.list.addAll(list);
        QueryFriendRes.PageInfoBean.ListBean entity = new QueryFriendRes.PageInfoBean.ListBean();
        this.list.add(entity);
        notifyDataSetChanged();
    }


    /**
     * Each callback receives the list entry at the tapped row's position.
     */
    public interface OnHomeFriendEventListener {
        void onUpdateClick(QueryFriendRes.PageInfoBean.ListBean listBean);

        void onGoPathClick(QueryFriendRes.PageInfoBean.ListBean listBean);
    }

}
