package com.zendanix.fingame_android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Holds eight drawables and eight colors in matching order, so drawables index i pairs with colors
 * index i.
 */
public class ThemeResources {
    private ArrayList<Drawable> drawables = new ArrayList<Drawable>();
    private ArrayList<Integer> colors = new ArrayList<Integer>();

    public ThemeResources(Context context) {
        // These are fixed integers rather than R constants, so they must match the built
        // resources. Adding or removing resources can shift them.
        Drawable blue = context.getResources().getDrawable(2130837625);
        Drawable green = context.getResources().getDrawable(2130837626);
        Drawable pink = context.getResources().getDrawable(2130837627);
        Drawable paifa = context.getResources().getDrawable(2130837628);
        Drawable yellow = context.getResources().getDrawable(2130837629);
        Drawable grey = context.getResources().getDrawable(2130837630);
        Drawable purple = context.getResources().getDrawable(2130837631);
        Drawable brown = context.getResources().getDrawable(2130837632);
        int blueColor = context.getResources().getColor(2131493097);
        int greenColor = context.getResources().getColor(2131493098);
        int pinkColor = context.getResources().getColor(2131493099);
        int paifaColor = context.getResources().getColor(2131493100);
        int yellowColor = context.getResources().getColor(2131493101);
        int greyColor = context.getResources().getColor(2131493102);
        int puppleColor = context.getResources().getColor(2131493103);
        int brownColor = context.getResources().getColor(2131493104);
        // The insertion order defines the index. Keep it in step with the colors list below.
        drawables.add(blue);
        drawables.add(green);
        drawables.add(pink);
        drawables.add(paifa);
        drawables.add(yellow);
        drawables.add(grey);
        drawables.add(purple);
        drawables.add(brown);
        colors.add(blueColor);
        colors.add(greenColor);
        colors.add(pinkColor);
        colors.add(paifaColor);
        colors.add(yellowColor);
        colors.add(greyColor);
        colors.add(puppleColor);
        colors.add(brownColor);
    }

}
