package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;

/**
 *  首页头部刷新请求数据
 *
 */
public class UserCrfaProgressModel implements Serializable {


	public UserProgressModel userProgress;
	public int hasCert; //是否有证书 1有 0无
    public int hasIdAuth; //是否认证 1 认证 0无
	/**
	 * Required correct rate to pass the quizzes.
	 */
	public double needQuizCorrectPer; //通关试题要求正确率


}
