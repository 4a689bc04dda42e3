// Stand-in for the Tencent live SDK's TXCloudVideoView (com.tencent.rtmp.ui): the view a stream
// is drawn in. Nothing is drawn here.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Frees the drawing surface; this one holds none. */
    public void onDestroy() {
    }
}
