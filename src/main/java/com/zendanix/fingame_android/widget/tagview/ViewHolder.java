/*
 * Caches a tag view's TextView so TagAdapter skips findViewById on reuse.
 */
package com.zendanix.fingame_android.widget.tagview;

import android.widget.TextView;

class ViewHolder {

    TextView textView;

}
