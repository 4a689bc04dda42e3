/*
 * Shows a drop-down picker with five image slots below an anchor view, one marker image visible
 * for the current position. show inflates the layout and routes clicks from the five slot frames
 * and the bottom layout to the caller's listener. It then marks the given position and drops the
 * window under parent. setSelectedImage can be called again while the popup is open to move the
 * marker, and it and isShowing depend on the static views that show assigns.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendanix.fingame_android.R;

public class ImagePopup {

    public static PopupWindow popupWindow;
    private static ImageView firstImage;
    private static ImageView secondImage;
    private static ImageView thirdImage;
    private static ImageView fourthImage;
    private static ImageView fifthImage;
    private static LinearLayout bottomLayout;

    /**
     * show only the image that belongs to the given position
     */
    public static void setSelectedImage(int position) {
        // Positions 0 to 4 each leave one image visible and hide the other four; any other value
        // changes nothing, so the previous marker stays.
        if(position == 0) {
            firstImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.GONE);
            thirdImage.setVisibility(View.GONE);
            fourthImage.setVisibility(View.GONE);
            fifthImage.setVisibility(View.GONE);
        } else if(position == 1) {
            firstImage.setVisibility(View.GONE);
            secondImage.setVisibility(View.GONE);
            thirdImage.setVisibility(View.VISIBLE);
            fourthImage.setVisibility(View.GONE);
            fifthImage.setVisibility(View.GONE);
        } else if(position == 2) {
            firstImage.setVisibility(View.GONE);
            secondImage.setVisibility(View.VISIBLE);
            thirdImage.setVisibility(View.GONE);
            fourthImage.setVisibility(View.GONE);
            fifthImage.setVisibility(View.GONE);
        } else if(position == 3) {
            firstImage.setVisibility(View.GONE);
            secondImage.setVisibility(View.GONE);
            thirdImage.setVisibility(View.GONE);
            fourthImage.setVisibility(View.VISIBLE);
            fifthImage.setVisibility(View.GONE);
        } else if(position == 4) {
            firstImage.setVisibility(View.GONE);
            secondImage.setVisibility(View.GONE);
            thirdImage.setVisibility(View.GONE);
            fourthImage.setVisibility(View.GONE);
            fifthImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position should be 0 to 4; otherwise setSelectedImage leaves the freshly inflated images at
     * whatever visibility the layout gives them.
     */
    public static void show(Context context, View parent, View.OnClickListener listener, int position) {
        View propertiesView = LinearLayout.inflate(context, R.layout.popup_image, null);
        popupWindow = new PopupWindow(propertiesView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        FrameLayout imageLayout1 = (FrameLayout) propertiesView.findViewById(R.id.image_layout1);
        FrameLayout imageLayout2 = (FrameLayout) propertiesView.findViewById(R.id.image_layout2);
        FrameLayout imageLayout3 = (FrameLayout) propertiesView.findViewById(R.id.image_layout3);
        FrameLayout imageLayout4 = (FrameLayout) propertiesView.findViewById(R.id.image_layout4);
        FrameLayout imageLayout5 = (FrameLayout) propertiesView.findViewById(R.id.image_layout5);
        firstImage = (ImageView) propertiesView.findViewById(R.id.firstImage);
        secondImage = (ImageView) propertiesView.findViewById(R.id.secondImage);
        thirdImage = (ImageView) propertiesView.findViewById(R.id.thirdImage);
        fourthImage = (ImageView) propertiesView.findViewById(R.id.fourthImage);
        fifthImage = (ImageView) propertiesView.findViewById(R.id.fifthImage);
        bottomLayout = (LinearLayout)propertiesView.findViewById(R.id.bottom_layout);
        // All six targets share one listener, so the caller must tell them apart by the view
        // passed to onClick.
        imageLayout2.setOnClickListener(listener);
        imageLayout3.setOnClickListener(listener);
        imageLayout4.setOnClickListener(listener);
        imageLayout1.setOnClickListener(listener);
        imageLayout5.setOnClickListener(listener);
        bottomLayout.setOnClickListener(listener);
        setSelectedImage(position);
        popupWindow.setAnimationStyle(R.anim.image_popup);
        // Offsets of 4 move the window 4 pixels right and down from the anchor's bottom-left
        // corner.
        popupWindow.showAsDropDown(parent, 4, 4);
    }

    /**
     * Requires show to have run, since popupWindow is null until then.
     */
    public static boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * dismiss popup
     */
    public static void dismiss() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
