// Stand-in for the ViewPager page transformers of com.zhy (com.zhy.a.a.d): shrinks pages as they move off centre.
package com.zhy.a.a;

import android.support.v4.view.ViewPager;
import android.view.View;

public class d implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float off = Math.min(1, Math.abs(position));
        float scale = 1 - (1 - MIN_SCALE) * off;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
