// Stand-in for the ViewPager page transformers of com.zhy (com.zhy.a.a.a_2): fades pages as they move off centre,
// then applies the transformer it wraps.
package com.zhy.a.a;

import android.support.v4.view.ViewPager;
import android.view.View;

public class a_2 implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.5f;
    private final ViewPager.PageTransformer inner;

    public a_2(ViewPager.PageTransformer inner) {
        this.inner = inner;
    }

    @Override
    public void transformPage(View page, float position) {
        float off = Math.min(1, Math.abs(position));
        page.setAlpha(1 - (1 - MIN_ALPHA) * off);
        inner.transformPage(page, position);
    }
}
