/*
 * Click handler that each live user row attaches to its avatar, keeping a reference to the adapter
 * that created it.
 */
package com.zendanix.fingame_android.adapter.live;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final UserListAdapter adapter;

    ItemClickListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
