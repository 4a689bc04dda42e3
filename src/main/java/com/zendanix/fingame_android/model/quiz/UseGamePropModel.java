/*
 * Result of using a game prop: its type and status, a free-form propResult message from the
 * server, and a QuizAnswerModel returned with it.
 */
package com.zendanix.fingame_android.model.quiz;

import java.io.Serializable;

public class UseGamePropModel implements Serializable {
/*        type
		propResult
		propStatus
		quizAnswer {}
*/

    public int type;
    public String propResult;   //这里会返回后台给前端的自定义信息，例如(onlyTwo：只显示两个)
    public int propStatus;
    public QuizAnswerModel quizAnswer;

}
