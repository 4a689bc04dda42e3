/*
 * Binds one list item's views by their mqz_item ids, taken either from the activity's content or
 * from a given row view. Small setters then toggle the views' visibility and content. Both
 * constructors give the left and right layouts the same click listener, so the listener must tell
 * them apart by the clicked view. Only the activity constructor binds extraText.
 */
package com.zendanix.fingame_android.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class ViewHolder {
    /**
     * Used for resource lookups in showRightIconImage and showLeftIcon.
     */
    public Activity activity;

    public FrameLayout container;

    public LinearLayout leftLayout;
    public LinearLayout rightLayout;

    public TextView titleText;
    public TextView subtitleText;
    public TextView countText;
    public TextView extraText;

    public ImageView leftIcon;
    public ImageView rightIcon;
    public ImageView bottomIcon;

    /**
     * INVISIBLE keeps the layout's space. The icon and count hiders below use GONE, which lets
     * neighbouring views move in.
     */
    public void hideLeftLayout() {
        leftLayout.setVisibility(View.INVISIBLE);
    }

    public void hideRightLayout() {
        rightLayout.setVisibility(View.INVISIBLE);
    }

    public void showBottomIcon() {
        bottomIcon.setVisibility(View.VISIBLE);
    }

    public void hideBottomIcon() {
        bottomIcon.setVisibility(View.GONE);
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(View.GONE);
    }

    public void showRightIcon() {
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void hideCountText() {
        countText.setVisibility(View.GONE);
    }

    /**
     * Looks views up in the activity's content, which fits a screen whose layout includes the item
     * views directly.
     */
    public ViewHolder(Activity act, View.OnClickListener l) {
        this.activity = act;

        leftLayout = (LinearLayout) act.findViewById(R.id.mqz_item_left_layout);
        rightLayout = (LinearLayout) act.findViewById(R.id.mqz_item_right_layout);
        container = (FrameLayout) act.findViewById(R.id.mqz_item_container);

        titleText = (TextView) act.findViewById(R.id.mqz_item_title);
        subtitleText = (TextView) act.findViewById(R.id.mqz_item_subtitle);
        countText = (TextView) act.findViewById(R.id.mqz_item_count);
        extraText = (TextView) act.findViewById(R.id.mqz_item_viewstatus);

        leftIcon = (ImageView) act.findViewById(R.id.mqz_item_left_icon);
        rightIcon = (ImageView) act.findViewById(R.id.mqz_item_right_icon);
        bottomIcon = (ImageView) act.findViewById(R.id.mqz_item_bottom_icon);

        leftLayout.setOnClickListener(l);
        rightLayout.setOnClickListener(l);
    }

    /**
     * Looks views up under v, so several rows built from one layout each get their own holder;
     * extraText stays null here.
     */
    public ViewHolder(Activity act, View v, View.OnClickListener l) {
        this.activity = act;

        leftLayout = (LinearLayout) v.findViewById(R.id.mqz_item_left_layout);
        rightLayout = (LinearLayout) v.findViewById(R.id.mqz_item_right_layout);
        container = (FrameLayout) v.findViewById(R.id.mqz_item_container);

        titleText = (TextView) v.findViewById(R.id.mqz_item_title);
        subtitleText = (TextView) v.findViewById(R.id.mqz_item_subtitle);
        countText = (TextView) v.findViewById(R.id.mqz_item_count);

        leftIcon = (ImageView) v.findViewById(R.id.mqz_item_left_icon);
        rightIcon = (ImageView) v.findViewById(R.id.mqz_item_right_icon);
        bottomIcon = (ImageView) v.findViewById(R.id.mqz_item_bottom_icon);

        leftLayout.setOnClickListener(l);
        rightLayout.setOnClickListener(l);
    }

    public FrameLayout getContainer() {
        return this.container;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * drawableId must be a drawable resource id, since it is passed straight to
     * setBackgroundResource.
     */
    public void setContainerBackground(int drawableId) {
        container.setBackgroundResource(drawableId);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    /**
     * Makes the count visible again, undoing hideCountText.
     */
    public void setCountText(String str) {
        countText.setVisibility(View.VISIBLE);
        countText.setText(str);
    }

    /**
     * Also shows the right layout, undoing hideRightLayout as well as hideRightIcon.
     */
    public void showRightIconImage(int drawableId) {
        rightLayout.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageDrawable(activity.getResources().getDrawable(drawableId));
    }

    public void showLeftIcon(int drawableId) {
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageDrawable(activity.getResources().getDrawable(drawableId));
    }
}
