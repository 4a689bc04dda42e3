/*
 * Turns quiz profile data into display text: fallback text for missing values, decade labels for
 * years, an icon resource for a level, and ';'-joined values of selected items. Each joiner
 * filters by a flag equal to 1, keeps list order and puts ';' only between entries, so ids 3 and 7
 * give "3;7" and no matches give "". The joiners return "" for a null list;
 * joinFocusedCategoryNames needs a non-null one.
 */
package com.zendanix.fingame_android.util;

import com.zendanix.fingame_android.R;

import android.text.TextUtils;

import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.userperformance.GameTypeModel;
import com.zendanix.fingame_android.model.userperformance.QuizLevelModel;

import java.util.ArrayList;
import java.util.List;

public class QuizTextFormatter {

    /**
     * TextUtils.isEmpty treats null and "" alike, so both show the unset text.
     */
    public static String textOrUnset(String value) {
        return TextUtils.isEmpty(value) ? "未设置" : value;
    }

    /**
     * Only the exact years 1950, 1960 and so on up to 2000 map to a label. Any other year, such as
     * 1985, gets the unset text, just as 0 does.
     */
    public static String decadeLabel(int year) {
        if (year == 0) {
            return "未设置";
        } else if (year == 1950) {
            return "50及以前";
        } else if (year == 1960) {
            return "60后";
        } else if (year == 1970) {
            return "70后";
        } else if (year == 1980) {
            return "80后";
        } else if (year == 1990) {
            return "90后";
        } else if (year == 2000) {
            return "00后";
        } else {
            return "未设置";
        }
    }

    /**
     * Levels 1 to 3 map to drawables and anything else gives -1, so callers must check for -1
     * before using the result as a resource id.
     */
    public static int getLevelIconRes(int level) {
        if (level == 3) {
            return R.drawable.level_1_secret;
        } else if (level == 2) {
            return R.drawable.user_info_center_woman;
        } else if (level == 1) {
            return R.drawable.level_boy;
        } else {
            return -1;
        }
    }

    /**
     * Zero focused gives the unset text, one gives its name, and two give "A、B". Three or more
     * give the first two names plus the total, so five focused, starting with A and B, give
     * "A、B等5个关注".
     */
    public static String joinFocusedCategoryNames(List<CategoryModel> categories) {
        String focusStr = "";
        List<CategoryModel> focusedCategories = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            CategoryModel category = categories.get(i);
            if (category.focusedFlg == 1) {
                focusedCategories.add(category);
            }
        }

        if (focusedCategories.size() == 0) {
            return "未设置";
        } else if (focusedCategories.size() == 1) {
            return focusedCategories.get(0).name;
        } else if (focusedCategories.size() == 2) {
            return focusedCategories.get(0).name + "、" + focusedCategories.get(1).name;
        } else {
            // Appends the first name with "、", then the second name with the count, then breaks,
            // so later names are never read.
            for (int i = 0; i < focusedCategories.size(); i++) {
                String focusName = focusedCategories.get(i).name;
                if (i < 1) { // 取其中一个
                    focusStr += (focusName + "、");
                } else if (i == 1) {
                    focusStr += (focusName + "等" + focusedCategories.size() + "个关注");
                    break;

                }
            }

            return focusStr;
        }
    }

    public static String joinFocusedCategoryIds(List<CategoryModel> categories) {
        String focusedCategoryIds = "";

        if (categories != null) {
            List<CategoryModel> focusedCategories = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                CategoryModel category = categories.get(i);
                if (category.focusedFlg == 1) {
                    focusedCategories.add(category);
                }
            }

            for (int i = 0; i < focusedCategories.size(); i++) {
                if (i == focusedCategories.size() - 1) {
                    focusedCategoryIds += focusedCategories.get(i).id;
                } else {
                    focusedCategoryIds += focusedCategories.get(i).id + ";";
                }
            }
        }

        return focusedCategoryIds;
    }

    public static String joinSelectedLevels(List<QuizLevelModel> levels) {
        String selectedLevelNumbers = "";

        if (levels != null) {
            List<QuizLevelModel> selectedLevels = new ArrayList<>();
            for (int i = 0; i < levels.size(); i++) {
                QuizLevelModel quizLevel = levels.get(i);
                if (quizLevel.selectedFlg == 1) {
                    selectedLevels.add(quizLevel);
                }
            }

            for (int i = 0; i < selectedLevels.size(); i++) {
                if (i == selectedLevels.size() - 1) {
                    selectedLevelNumbers += selectedLevels.get(i).difficultLevel;
                } else {
                    selectedLevelNumbers += selectedLevels.get(i).difficultLevel + ";";
                }
            }
        }

        return selectedLevelNumbers;
    }

    public static String joinVisibleGameTypes(List<GameTypeModel> gameTypes) {
        String selectedGameTypeIds = "";

        if (gameTypes != null) {
            List<GameTypeModel> selectedGameTypes = new ArrayList<>();
            for (int i = 0; i < gameTypes.size(); i++) {
                GameTypeModel gameType = gameTypes.get(i);
                // A game type counts only when it is both selected and shown; a selected type with
                // isShow false is left out.
                if (gameType.selectedFlg == 1 && gameType.isShow) {
                    selectedGameTypes.add(gameType);
                }
            }

            for (int i = 0; i < selectedGameTypes.size(); i++) {
                if (i == selectedGameTypes.size() - 1) {
                    selectedGameTypeIds += selectedGameTypes.get(i).type;
                } else {
                    selectedGameTypeIds += selectedGameTypes.get(i).type + ";";
                }
            }
        }

        return selectedGameTypeIds;
    }
}
