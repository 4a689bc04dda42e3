/*
 * Click listener bound to one tag's position that forwards clicks to the layout's current
 * listener.
 */
package com.zendanix.fingame_android.widget.tagview;

import android.view.View;

/**
 * 标签点击监听
 */

 class TagClickListener implements View.OnClickListener {
        final TagCloudLayout layout;
        final int position;

        TagClickListener(TagCloudLayout layout, int position) {
            this.layout = layout;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after the views were built is still
            // used; while it is null, the click is ignored.
            if (layout.itemClickListener != null) {
                layout.itemClickListener.onItemClick(position);
            }
        }

}
