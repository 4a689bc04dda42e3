package com.zendanix.fingame_android.model.crfa;

import com.zendanix.fingame_android.model.quiz.QuizModel;

import java.io.Serializable;

/**
 * If QuizModel is not itself Serializable, its fields are skipped on serialization and it needs an
 * accessible no-arg constructor.
 */
public class CRFAQuizModel extends QuizModel implements Serializable {

    /**
     *  "doneCnt": 38,
     "lastAnswer": 1,
     "chapterName": "章节名称",
     "failCnt": 15
     */

    public String chapterName;
    public int doneCnt;
    public int failCnt;
    public int lastAnswer;  //0未答题 1答对 2答错
    public int doneCntSeq;	//做题数量
    public int	totalCntSeq; //总数量
    public int lastQuizSeqSeq;	//最后一道题的顺序


}
