package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;

public class SequenceExerciseModel implements Serializable {

	/**
	 * id、 --  进度id
	 "totalCnt", --- 题目总数
	 "doneCnt", --- 做了几题
	 "correctCnt", -- 正确数
	 "failCnt", ---- 错误数
	 "lastQuizId", ---- 做到哪一个题目
	 "lastQuizSeq", ---- 最后一个quizId 顺序
	 "finishFlg", ---- 这一套序列题是否完成 1已完成 0未完成
	 "timeoutCnt", ---- 超时次数
	 "userId",
	 "chapterId",
	 "createTime"
	 */

	public long id;
	public long chapterId;
	public long userId;
	public long createTime;
	public long updateTime;
	public int totalCnt;
	public int doneCnt;
	public int correctCnt;
	public int failCnt;
	/**
	 * lastQuizId names the last quiz reached; lastQuizSeq is its order position.
	 */
	public long lastQuizId;
	public int lastQuizSeq;
	/**
	 * 1 finished, 0 not; timeoutCnt counts timeouts.
	 */
	public int finishFlg;
	public int timeoutCnt;
}
