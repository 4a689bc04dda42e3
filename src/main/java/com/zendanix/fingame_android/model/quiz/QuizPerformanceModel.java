/*
 * Serializable per-quiz tally of a user's attempts (correct, exercise, timeout and fail counts
 * plus income), keyed by quizId and held by QuizModel and QuizAnswerModel.
 */
package com.zendanix.fingame_android.model.quiz;

import java.io.Serializable;

public class QuizPerformanceModel implements Serializable {
    public int correctCnt;
    public int exerciseCnt;
    public int timeoutCnt;

    public int failCnt;
    public double income;
    public long quizId;
    public long createTime;
    public long lastTime;             //作答时间
}
