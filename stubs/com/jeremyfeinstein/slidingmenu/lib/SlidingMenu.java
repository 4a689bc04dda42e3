// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu): a menu laid behind the activity's
// content, shown by sliding the content aside. It opens and closes by call (no swipe); a tap on the content
// left visible closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout behind;
    private View content;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private float fadeDegree;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    /** The menu always lies at the left edge (LEFT), the one mode here. */
    public void setMode(int mode) {
    }

    /** The content never takes a drag to open the menu (TOUCHMODE_NONE), the one touch mode here. */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    /** How much of the content stays visible while the menu is shown. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    /** How far the menu fades while it slides in (0 none, 1 fully). */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
    }

    /** Attaches to the activity: its content (SLIDING_CONTENT) moves into this layout, over the menu. */
    public void a(Activity activity, int slideStyle) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        root.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the content: closes the menu. */
    public void a() {
        slide(false);
    }

    /** Opens the menu if closed, else closes it. */
    public void b() {
        slide(!menuShowing);
    }

    /** Whether the menu is shown. */
    public boolean c() {
        return menuShowing;
    }

    private void slide(final boolean open) {
        menuShowing = open;
        if (content == null) {
            return;
        }
        final float width = getWidth() - behindOffset;
        behind.setVisibility(VISIBLE);
        content.animate().translationX(open ? width : 0).setDuration(250)
                .setUpdateListener(animation -> {
                    float shown = width > 0 ? content.getTranslationX() / width : 0;
                    behind.setAlpha(1 - fadeDegree * (1 - shown));
                    invalidate();
                })
                .withEndAction(() -> behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        behind.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) - behindOffset;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return menuShowing && content != null && event.getX() >= content.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (menuShowing && event.getAction() == MotionEvent.ACTION_UP) {
            a();
        }
        return menuShowing || super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && content != null && content.getTranslationX() > 0) {
            int left = (int) content.getTranslationX();
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }
}
