/*
 * Static helpers for category and label lists. They pick focused categories by focusedFlg == 1 and
 * join the picked values with ';' only between entries. No state is kept between calls. Most
 * methods return an empty or false result for a null list, but joinLabelNames and filterFocused
 * read the list size directly and need a non-null argument.
 */
package com.zendanix.fingame_android.util;

import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.model.quiz.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryListUtil {

    /**
     * Names A and B give "A;B", and an empty list gives "".
     */
    public static String joinLabelNames(List<LabelModel> labels) {
        String labelStr = "";
        for (int i = 0; i < labels.size(); i++) {
            if (i == labels.size() - 1)
                labelStr += labels.get(i).labelName;
            else
                labelStr += (labels.get(i).labelName + ";");
        }
        return labelStr;
    }

    /**
     * A null list always gives false. With a non-null list and a count of zero or less, the check
     * passes even when nothing is focused.
     */
    public static boolean hasMinFocused(List<CategoryModel> categories, int count) {
        if (categories != null) {

            List<CategoryModel> focusedCategories = new ArrayList<>();
            int focusedCount = 0;
            for (int i = 0; i < categories.size(); i++) {
                CategoryModel category = categories.get(i);
                if (category.focusedFlg == 1) {
                    focusedCategories.add(category);
                    focusedCount++;
                }
            }
            if (focusedCount >= count) {
                return true;
            }

        }
        return false;
    }

    /**
     * A null list yields 0.
     */
    public static int countFocused(List<CategoryModel> categories) {
        int count = 0;
        if (categories != null) {

            List<CategoryModel> focusedCategories = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                CategoryModel category = categories.get(i);
                if (category.focusedFlg == 1) {
                    focusedCategories.add(category);
                    count++;
                }
            }

        }
        return count;
    }

    /**
     * Joins focused ids in list order, capped at four. With five focused ids 11 to 15 the loop
     * runs i = 0..3 and gives "11;12;13;14". Three or fewer focused ids are all joined, and null
     * or none focused gives "".
     */
    public static String joinFirstFocusedIds(List<CategoryModel> categories) {
        String focusedCategoryIds = "";

        if (categories != null) {
            List<CategoryModel> focusedCategories = new ArrayList<>();
            int focusedCount = 0;
            for (int i = 0; i < categories.size(); i++) {
                CategoryModel category = categories.get(i);
                if (category.focusedFlg == 1) {
                    focusedCategories.add(category);
                    focusedCount++;
                }
            }

            if (focusedCount > 3) {
                for (int i = 0; i <= 3; i++) {
                    if (i == 3) {
                        focusedCategoryIds += focusedCategories.get(i).id;
                    } else {
                        focusedCategoryIds += focusedCategories.get(i).id + ";";
                    }
                }
            } else {
                for (int i = 0; i < focusedCategories.size(); i++) {
                    if (i == focusedCategories.size() - 1) {
                        focusedCategoryIds += focusedCategories.get(i).id;
                    } else {
                        focusedCategoryIds += focusedCategories.get(i).id + ";";
                    }
                }
            }
        }

        return focusedCategoryIds;
    }

    /**
     * Returns a new list with the focused categories in their original order.
     */
    public static ArrayList<CategoryModel> filterFocused(List<CategoryModel> categories) {
        ArrayList<CategoryModel> focused = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            CategoryModel category = categories.get(i);
            if (category.focusedFlg == 1) {
                focused.add(category);
            }
        }
        return focused;
    }

}
