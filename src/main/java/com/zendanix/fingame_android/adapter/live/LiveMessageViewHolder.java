/*
 * Caches a message row's text and VIP icon views as a view tag, so recycled rows skip
 * findViewById.
 */
package com.zendanix.fingame_android.adapter.live;

import android.widget.ImageView;
import android.widget.TextView;

class LiveMessageViewHolder {
    public TextView textView;
    public ImageView icon;
}
