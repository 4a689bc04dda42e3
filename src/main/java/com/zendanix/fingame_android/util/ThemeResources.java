/*
 * Loads eight theme background drawables and eight matching tab text colors from the context's
 * resources when constructed, and keeps them in two parallel lists. Both lists are filled in the
 * same order, so index i in each list belongs to the same theme. Reordering one list without the
 * other breaks that pairing.
 */
package com.zendanix.fingame_android.util;

import com.zendanix.fingame_android.R;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class ThemeResources {
    /**
     * Holds the backgrounds in the order blue, green, pink, paifa, yellow, grey, purple, brown.
     */
    private ArrayList<Drawable> drawables = new ArrayList<Drawable>();
    /**
     * Holds the resolved color ints text_crfa_video_tab_random1 through random8, matched by index
     * to drawables.
     */
    private ArrayList<Integer> colors = new ArrayList<Integer>();

    public ThemeResources(Context context) {
        Drawable blue = context.getResources().getDrawable(R.drawable.theme_blue);
        Drawable green = context.getResources().getDrawable(R.drawable.theme_green);
        Drawable pink = context.getResources().getDrawable(R.drawable.theme_pink);
        Drawable paifa = context.getResources().getDrawable(R.drawable.theme_paifa);
        Drawable yellow = context.getResources().getDrawable(R.drawable.theme_yellow);
        Drawable grey = context.getResources().getDrawable(R.drawable.theme_grey);
        Drawable purple = context.getResources().getDrawable(R.drawable.theme_purple);
        Drawable brown = context.getResources().getDrawable(R.drawable.theme_brown);
        int blueColor = context.getResources().getColor(R.color.text_crfa_video_tab_random1);
        int greenColor = context.getResources().getColor(R.color.text_crfa_video_tab_random2);
        int pinkColor = context.getResources().getColor(R.color.text_crfa_video_tab_random3);
        int paifaColor = context.getResources().getColor(R.color.text_crfa_video_tab_random4);
        int yellowColor = context.getResources().getColor(R.color.text_crfa_video_tab_random5);
        int greyColor = context.getResources().getColor(R.color.text_crfa_video_tab_random6);
        int purpleColor = context.getResources().getColor(R.color.text_crfa_video_tab_random7);
        int brownColor = context.getResources().getColor(R.color.text_crfa_video_tab_random8);
        // The add order, not the load order above, fixes each index.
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
        colors.add(purpleColor);
        colors.add(brownColor);
    }

}
