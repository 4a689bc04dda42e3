package com.zendanix.fingame_android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zendanix.fingame_android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Themes of the quiz cards: each of the seven themes has a left and a right side icon, and a row
 * of cards gets its themes drawn at random.
 */
public class DrawableUtil {

    private static final int[] LEFT_ICONS = {R.drawable.quiz_theme_left_0, R.drawable.quiz_theme_left_1,
            R.drawable.quiz_theme_left_2, R.drawable.quiz_theme_left_3, R.drawable.quiz_theme_left_4,
            R.drawable.quiz_theme_left_5, R.drawable.quiz_theme_left_6};
    private static final int[] RIGHT_ICONS = {R.drawable.quiz_theme_right_0, R.drawable.quiz_theme_right_1,
            R.drawable.quiz_theme_right_2, R.drawable.quiz_theme_right_3, R.drawable.quiz_theme_right_4,
            R.drawable.quiz_theme_right_5, R.drawable.quiz_theme_right_6};

    public static Drawable getLeftIcon(Context context, int themeIndex) {
        return context.getResources().getDrawable(LEFT_ICONS[Math.abs(themeIndex) % LEFT_ICONS.length]);
    }

    public static Drawable getRightIcon(Context context, int themeIndex) {
        return context.getResources().getDrawable(RIGHT_ICONS[Math.abs(themeIndex) % RIGHT_ICONS.length]);
    }

    /**
     * Draws up to n different indexes from min (inclusive) to max (exclusive) that are not yet in
     * picked, adding them to it, and returns count entries that repeat the drawn ones in order.
     * With no index left to draw, the list is empty.
     */
    public static List<Integer> pickIndexes(int min, int max, int n, int count, HashSet<Integer> picked) {
        Random random = new Random();
        List<Integer> drawn = new ArrayList<>();
        int left = max - min - picked.size();
        while (drawn.size() < n && drawn.size() < left) {
            int index = min + random.nextInt(max - min);
            if (picked.add(index)) {
                drawn.add(index);
            }
        }
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < count && !drawn.isEmpty(); i++) {
            result.add(drawn.get(i % drawn.size()));
        }
        return result;
    }
}
