/*
 * Holds one user row's avatar and VIP badge views, looked up once when the row is created so every
 * later bind can reuse them.
 */
package com.zendanix.fingame_android.adapter.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;

class UserViewHolder extends RecyclerView.ViewHolder {

    final UserListAdapter adapter;

    ImageView avatar;
    ImageView vipIcon;

    public UserViewHolder(UserListAdapter userListAdapter, View itemView) {
        super(itemView);
        adapter = userListAdapter;
        avatar = (ImageView) itemView.findViewById(R.id.avatar);
        // R.id.user_level is the view the adapter toggles as the VIP badge.
        vipIcon = (ImageView) itemView.findViewById(R.id.user_level);
    }
}
