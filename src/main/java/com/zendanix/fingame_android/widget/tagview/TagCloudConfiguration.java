/*
 * Reads the TagCloudLayout styleable attributes by index into spacing, line-count and single-line
 * values, falling back to defaults when a value is unset. Only the two spacings have getters.
 */
package com.zendanix.fingame_android.widget.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zendanix.fingame_android.R;

/**
 *
 * @desc   标签视图的配置
 */
public class TagCloudConfiguration {

    private int verticalSpacing;
    private int horizontalSpacing;
    private int maxLines;
    private boolean singleLine;


    public TagCloudConfiguration(Context context, AttributeSet attrs) {
        TypedArray a =context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);

        // recycle in finally returns the TypedArray even if a read throws. The spacing defaults
        // are raw pixels: 5 vertical and 10 horizontal.
        try{
            // 行间距
            verticalSpacing=a.getDimensionPixelSize(0,5);
            // 同一行标签之间的间距
            horizontalSpacing=a.getDimensionPixelSize(1,10);

            maxLines=a.getInteger(3,3);
            singleLine=a.getBoolean(2,false);

        }finally {
            a.recycle();
        }

    }


    public int getVerticalSpacing(){
        return verticalSpacing;
    }


    public int getHorizontalSpacing(){
        return horizontalSpacing;
    }
}
