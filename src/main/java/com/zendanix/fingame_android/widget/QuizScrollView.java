package com.zendanix.fingame_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroller of the quiz and course pages, which scroll it back to the top in code.
 */
public class QuizScrollView extends ScrollView {

    public QuizScrollView(Context context) {
        super(context);
    }

    public QuizScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
