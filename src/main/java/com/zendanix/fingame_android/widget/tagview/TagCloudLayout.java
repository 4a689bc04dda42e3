/*
 * ViewGroup that places tag views left to right and wraps to a new row when the next child would
 * cross the right padding. An adapter supplies the children: setAdapter and TagDataObserver both
 * call refreshViews. refreshViews rebuilds every child and attaches a TagClickListener that
 * reports the child's index to itemClickListener. onMeasure walks the rows to find the height, and
 * onLayout repeats the same wrap rule to place the children, using spacings read from
 * TagCloudConfiguration.
 */
package com.zendanix.fingame_android.widget.tagview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * @desc 自定义的标签云
 */
public class TagCloudLayout extends ViewGroup {

    private TagDataObserver adapterObserver;

    private BaseAdapter adapter;
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * Package-private so that TagClickListener can read it at click time.
     */
    OnTagClickListener itemClickListener;

    public TagCloudLayout(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * With no adapter, the current children are left in place.
     */
    final void refreshViews() {
        if (adapter == null) return;
        // Every child is discarded and re-created from the adapter with no view reuse, so each
        // data change costs a full rebuild.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With a null view and parent, each child gets WRAP_CONTENT default params from
            // addView.
            View child = adapter.getView(i, null, null);
            child.setOnClickListener(new TagClickListener(this, i));
            addView(child);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TagCloudConfiguration configuration = new TagCloudConfiguration(context, attrs);
        verticalSpacing = configuration.getVerticalSpacing();
        horizontalSpacing = configuration.getHorizontalSpacing();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Only layout_width and layout_height are read, so margins set in XML are ignored.
        return new ViewGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int xPosition = getPaddingLeft();
        int yPosition = getPaddingTop();
        int childHeightMax = 0;
        int childHeight = 0;

        final int paddingRight = getPaddingRight();

        // 循环子View进行布局
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);

            // GONE children take no space and do not advance xPosition.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int curViewWidth = child.getMeasuredWidth();
            int curViewHeight = child.getMeasuredHeight();
            childHeight = curViewHeight;
            // Same wrap test as in onMeasure: the child moves to a new row below the tallest child
            // of the current row plus verticalSpacing.
            if (xPosition + curViewWidth + paddingRight> width) {
                xPosition = getPaddingLeft();
                yPosition += childHeightMax + verticalSpacing;
                childHeightMax = curViewHeight;
            }
            childHeightMax = Math.max(childHeight, childHeightMax);
            child.layout(xPosition, yPosition, xPosition + curViewWidth, yPosition
                    + curViewHeight);
            xPosition += curViewWidth + horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired width is 0, so sizeWidth equals the spec size only when the width mode is
        // EXACTLY; under AT_MOST or UNSPECIFIED it resolves to 0.
        int sizeWidth = resolveSize(0, widthMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int xPosition = paddingLeft;
        int yPosition = paddingTop;
        int childHeightMax = 0;
        int childHeight = 0;
        int childWidth = 0;

        final int childCount = getChildCount();
        // 循环子View进行自动换行的布局
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();

            // Children are measured against the full inner width; spacing is not subtracted.
            final int childWidthSpec = getChildMeasureSpec(
                    widthMeasureSpec, paddingLeft + paddingRight,
                    params.width);

            final int heightSpec = getChildMeasureSpec(
                    heightMeasureSpec, paddingTop + paddingBottom,
                    params.height);

            child.measure(childWidthSpec, heightSpec);

            childHeight = child.getMeasuredHeight();
            childWidth = child.getMeasuredWidth();
            // Example: width 300, padding 10 on each side, horizontalSpacing 10, verticalSpacing 5
            // and three 120x40 tags. The first fits at x 10 (10+120+10 = 140 ≤ 300) and the second
            // at x 140 (270). The third fails (270+120+10 = 400 > 300) and wraps to x 10, y
            // 10+40+5 = 55.
            if (xPosition + childWidth + paddingRight > sizeWidth) {
                xPosition = paddingLeft;
                yPosition += verticalSpacing + childHeightMax;
                childHeightMax = childHeight;
            }
            childHeightMax = Math.max(childHeight, childHeightMax);

            xPosition += childWidth + horizontalSpacing;
        }

        // The last row's height plus bottom padding gives the total; in the example that is
        // 55+40+10 = 105.
        yPosition += childHeightMax + paddingBottom + 0;

        // Under wrap_content this is capped at the available height; under EXACTLY the spec size
        // is used instead.
        int measuredHeight = resolveSize(yPosition, heightMeasureSpec);
        setMeasuredDimension(sizeWidth, measuredHeight);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Only the first adapter is accepted; later calls return without any change.
        if (this.adapter != null) {
            return;
        }
        this.adapter = adapter;
        // The observer is created and registered once, so notifyDataSetChanged on the adapter
        // triggers refreshViews.
        if (adapterObserver == null) {
            adapterObserver = new TagDataObserver(this);
            adapter.registerDataSetObserver(adapterObserver);
        }
        refreshViews();
    }

    public void setItemClickListener(OnTagClickListener listener) {
        itemClickListener = listener;
    }
}
