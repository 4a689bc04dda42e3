package com.zendanix.fingame_android.model.quiz;

import com.zendanix.fingame_android.model.coupon.CouponModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*

  quizId: 14964,
        title: "经济背景",
        subTitle: "20美元 下一年度市场利率",
        content: "【考题来源】[CFA]:[20XX年二级8月份考试中午 Reading 64 的案例分析]", //内容
        difficultLevel: 2,		// 题目等级；1: 初级；2: 中级；3: 高级
        answer1: "利率升高",			//答案1
        answer2: "利率持平",			//答案2
        answer3: "利率降低",			//答案3
        answer4: "利率降低也可能升高", //答案4
        answerAnalysis: "",     		//答案解析(无)
        correctAnswer: 3, 				//正确答案; 1:A , 2:B , 3:c, 4:D
        authorId: 0,
        authorName: "",      出题者名字
        authorTitle: "考研专家",   出题者title
        image: "",
   courseId: 0, 
    weekPayFlg: 1,
		catIds: "10010-1",
		isPaid: 1,
		uroId: "",
		isOther: 0,
		status: 1,
		updateTime: 1467379291000,
		canGuessFlg:1,
		viewAnswerMoney:0
 */


/*
该类是Quiz奖励题从分享，下注，到抽取答案翻牌的一个完整的监控
*/
public class QuizModel implements Serializable {
    /**
     * Shared by quiz lists, againQuiz, quiz details and my-added lists, so which fields are filled
     * depends on the response that built it.
     */
    public long quizId;
    public long quizInstanceId; //只在奖励时才会有用，因为quizId无法规定是哪一道题目
    public String uuid;
    public String title;                    //这道题描述 很多种 有原状正常的 有仅仅有城市和金额的(最简单的题目)
    public String subTitle;


    public int answerType;                  //单选多选？这个字段不知道是干什么用的，在MyAddQuiz中用到了，原本是判断是否存在多答案

    public String answer1;                  //答案
    public String answer2;
    public String answer3;
    public String answer4;
    public String answerAnalysis;
    public int answerCnt;                   //答案个数

    /**
     * 0, the int default, matches none of answer1 to answer4.
     */
    public int correctAnswer;               //1,2,3,4

    public int difficultLevel;          //题目等级；1: 初级；2: 中级；3: 高级
    public int authorId;
    public String authorName;               //出题者的名字
    public String authorTitle;



    public List<CategoryModel> categories;


    public List<QuizPropModel> props;
    public List<CouponModel> couponList;    //用户殿券


    /**
     * For example, betMoney 10 with a bonus of 2.5 gives income 12.5. Only income and
     * expectedBonus are doubles, so betMoney never holds fractions.
     */
    public double income;           //答题结束奖金==总收入==betMoney+bouns
    public int betMoney;            //下注时下注的金额 == 总支出
    public double expectedBonus;    //下注时预计的奖金

    public int allowedTime;          //答题时间


    public int correctCnt;
    public int exerciseCnt;
    public long createTime;
    public long updateTime;
    public int status;
    public int comeFrom;
    public String extraInfo;                //巩固自己，通过这个uuid从vip课程视频那边定时跳转紧凑到练习界面


    public QuizPerformanceModel quizPerformance;                //巩固自己 练习Quiz时通过此处得知是否是练习过的？
    public QuizAuthorModel quizAuthor;



    public ArrayList<QuizAttachmentModel> titleAttachments;           //这个到底是个什么鬼... 一切要以传值来源的不同来区分呀
    public ArrayList<QuizAttachmentModel> analysisAttachments;
    public String opReason;         //QuizAddReport时需要的

    public int isPaid;
    public int reason2type;
    public int hideFlg;            //用于QuizAddCollect监控是否被收藏过，因为遇到错题和收藏题不应该被收藏

    /**
     * Starts at -1, not 0, so an instance whose flag was never assigned differs from one set to 0.
     */
    public int belongFlg = -1;          //目前是专门添加属性的时候用来判断显示哪个弹窗的
    public boolean isSwitchCategory;  //是否切换了分类 只在沙盒使用中 辅助判断itemview的清扫和重建

    public boolean isShowBonus = false;
}
