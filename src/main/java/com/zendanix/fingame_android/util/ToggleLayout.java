/*
 * Wraps the layout_none_data container and its txtError text, found either in the activity or in a
 * given view, and toggles the container's visibility. The click listener is set on the text view.
 */
package com.zendanix.fingame_android.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * None message view layout.
 */
public class ToggleLayout {
    public LinearLayout layout;
    public  TextView textView;
    public Activity activity;

    public ToggleLayout(Activity a, View.OnClickListener listener) {
        activity = a;
        layout = (LinearLayout) activity.findViewById(R.id.layout_none_data);
        textView = (TextView) activity.findViewById(R.id.txtError);
        textView.setOnClickListener(listener);
    }

    public ToggleLayout(Activity a,View currentView, View.OnClickListener listener) {
        activity = a;
        layout = currentView.findViewById(R.id.layout_none_data);
        textView = currentView.findViewById(R.id.txtError);
        textView.setOnClickListener(listener);
    }

    public void show() {
        this.layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE also removes the container's space from the layout, which INVISIBLE would keep.
        this.layout.setVisibility(View.GONE);
    }
}
