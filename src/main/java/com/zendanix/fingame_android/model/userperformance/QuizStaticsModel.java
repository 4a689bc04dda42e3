/*
 * Bundles one QuizStaticModel with lists of the game types, categories and difficulty levels that
 * go with it.
 */
package com.zendanix.fingame_android.model.userperformance;

import com.zendanix.fingame_android.model.quiz.CategoryModel;

import java.io.Serializable;
import java.util.List;

public class QuizStaticsModel implements Serializable {
    public QuizStaticModel quizStatistic;
    public List<GameTypeModel> gameTypeList;
    public List<CategoryModel> catList;
    public List<QuizLevelModel> levelList;
}
