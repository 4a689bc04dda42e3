/*
 * Serializable list of quizzes the user added, with a totalCount, a type flag and a flag on
 * whether they are challenge-level quizzes.
 */
package com.zendanix.fingame_android.model.quiz;

import java.io.Serializable;
import java.util.List;

public class QuizMyAddListModel implements Serializable {
    public List<QuizModel> quizList;
    public int totalCount;
    public int type;            //0-撰写的题目   1-录入的题目
    public int quizsBelongFlg;  //判断是否属于闯关题
}
