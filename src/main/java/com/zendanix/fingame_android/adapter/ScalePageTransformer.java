/*
 * Scales each ViewPager page by its offset from the centre. Pages more than one page width away on
 * either side sit at 0.9. Pages within that range shrink linearly as they move off centre, and
 * faster when leaving to the left.
 */
package com.zendanix.fingame_android.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private float offset;
    private Context context;

    public ScalePageTransformer(Context context) {
        this.context = context;
        // Density-scaled pixel size of 40dp.
        offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
    }

    @Override
    public void transformPage(final View view, float position) {
        if (position < -1) { // 最小
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);

        } else if (position > 1) { // 最大
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);

        } else { // 滑动中
            if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as
                // well
                float scaleFactor = Math.max(0.9f, 1 - Math.abs(position));
                // Left of centre the scale is 1 + 0.3·position, so −0.5 gives 0.85 and −1 gives
                // 0.7. Right of centre it is 1 − 0.2·position, so 0.5 gives 0.9 and 1 gives 0.8.
                if (position < 0) {
                    float scale = (1 + 0.3f * position);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    float scale = 1 - 0.2f * position;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }

            }
        }
    }
}
