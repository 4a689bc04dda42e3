/*
 * Feeds a RecyclerView of user avatars from an in-memory LinkedList and marks VIP users with a
 * badge. UserViewHolder caches each row's avatar and badge views. An ItemClickListener is attached
 * to every avatar when its row is created, and addUser and addUsers grow the list and refresh
 * every row.
 */
package com.zendanix.fingame_android.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.chat.AvatarUtils;
import com.zendanix.fingame_android.chat.TCSimpleUserInfo;

import java.util.LinkedList;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    LinkedList<TCSimpleUserInfo> users;
    private String userId;

    public UserListAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        users = new LinkedList<>();
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than failing if the list field has been set to null.
        return users != null ? users.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // The avatar comes from the user's headpic, with default_header_photo as the fallback
        // resource.
        AvatarUtils.loadAvatar(context,userViewHolder.avatar,users.get(position).headpic,R.drawable.default_header_photo);
        TCSimpleUserInfo userInfo = users.get(position);
        // Either flag set to 1 shows the badge. The else branch is needed because recycled holders
        // keep the badge visibility of their previous user.
        if (userInfo.vipFlg==1||userInfo.vipStatus==1){
            ((UserViewHolder) holder).vipIcon.setVisibility(View.VISIBLE);
        }else {
            ((UserViewHolder) holder).vipIcon.setVisibility(View.GONE);
        }
    }

    public void addUser(TCSimpleUserInfo user) {
        // New users go to the front, so the newest appears at position 0, and a full refresh
        // redraws every row.
        users.add(0, user);
        notifyDataSetChanged();
    }

    public void addUsers(LinkedList<TCSimpleUserInfo> users) {
        // Inserting at index size appends the whole batch after the existing users and keeps its
        // order.
        this.users.addAll(this.users.size(), users);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.live_layout_user_list_item, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(this, v);
        // The listener is set once per created holder, not on each bind.
        viewHolder.avatar.setOnClickListener(new ItemClickListener(this));
        return viewHolder;
    }
}
