package com.zendanix.fingame_android.model.quiz;

import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
{
"quizUuid": "suTX5dN4Ygq3",                                      [quizUuid]
 "title": "Infraction is the violation of a rule",				             [题目]
 "subTitle": "m [t] of a rule 现在分词,prep,n",				                 [题目下标题]
 "answer1": "b [n] an act that infringes a law",                             [答案1]
 "answer2": "b [n] an act that infringes a law",                             [答案2]
 "answer3": "violation [n] an action that violates a law",                   [答案3]
 "answer4": "infringing [adj] infracting or transgressing",                  [答案4]
 "answerAnalysis": "",                                                  	 [答案解析]
 "correctAnswer": 3,											                     [正确答案; 1:A , 2:B , 3:c, 4:D]
 "answerPicture": "",                                                        [解析图片]
 "difficultLevel": 2,                                                        [难度等级；1: 初级；2: 中级；3: 高级]
 "isPaid": 0,                                                             	 [0:不收费，1:收费]
 "canGuessFlg": 1,                                                        [可竞猜标识，0:不可竞猜；1:可竞猜；默认为0]
 "betMoney": 0,                                                            [竞猜下注的钱，数量由服务器配置决定]
 "expectedBonus": 0,                                                      [预期奖金；仅在下注时返回]
 "viewAnswerMoney": 0,                                                    [查看答案的钱，默认为0，数量由服务器配置决定]
 "viewAnswerDiscountMoney": 0,                                          [查看答案的钱，VIP打折后的金额]
 "analysisAttachments": [															[解析多媒体]
       {
        "id": 36,
        "quizId": 20,
        "usedIn": 1,
        "type": 1,
        "description": "",
        "contentUrl": "",					[资源路径]
        "seq": 0
      }
    ],
 "hasQuizInCurrCatFlg": 0,                                                    [当前分类是否还有可用题目，0:无；1:有]
 "secondsToCheck": 0,                                                     [电竞赛下注倒计时,单位秒,没过倒计时的再次进入会有此字段]
 "suggestCats": [                                                    [当前分类无可用题目时，需要切换的高难度分类列表, value int,Name 分类名称]
        {
            "value": 10200,
            "name": "高级口译"
        }
    ],
"suggestCourses": [                            [系统推荐的课程]
        {
            "id": 480699700206464,
            "uuid": "LN8QX1ezguLb",
            "name": "解题记录：听力实战式解题",
            "subName": "",
            "parentId": 0,
            "level": 1,
            "seq": 1,
            "status": 200,
            "catId": 0,
            "picture": "",
            "price": 0,
            "tag": "",
            "accessTime": 0,
            "displayFlg": 1,
            "createTime": 1604308828000,
            "updateTime": 1604308828000,
            "isPay": 1,
            "hasStudyFlg": 0,
            "couponId": 0,
            "geektimeId": 86194,
            "expertId": "1603845734968592",
            "vipFlg": 0
        }
    ],
    "suggestChapters": [                      [系统推荐的章节]
        {
            "id": 1025,
            "name": "第24讲 筹码研判实战——下",
            "seq": 1,
            "price": 0,
            "isPay": 1,
            "courseId": 50010496,
            "geektimeId": 181105,
            "expertId": "1568693772947728",
            "hasStudyFlg": 0
        }
    ],
 "vipFlg": 0,                                                        [是否VIP  0:否  1:是]
 "answerCnt": 4,                                                         [答案个数]
 "comeFrom": 2,                                                          [请求来源:默认0，2-电子书 1-案例分析 3-沙盒]
"againQuiz": null,                                             [其他难度的题目]
"extraInfo": null,                                                    [巩固自己的时候会用到]
"quizPerformance": null                                          
 }*/
public class QuizAnswerModel implements Serializable {
    /**
     * Answer result for one quiz, shaped like the sample above. Every field type, including the
     * course and chapter lists, must be Serializable, or writing this object fails.
     */
    public String quizUuid;
    public String answer1;                  //答案
    public String answer2;
    public String answer3;
    public String answer4;
    public String answerAnalysis;

    /**
     * 1-based, so 3 selects answer3. The int default 0 selects none of them.
     */
    public int correctAnswer;
    public String answerPicture;        //答案解析图片
    public int difficultLevel;          //题目等级；1: 初级；2: 中级；3: 高级

    public int canGuessFlg;
    public int betMoney;
    /**
     * Sent only when a bet is placed, so it stays 0 otherwise. The betMoney amount is set by
     * server config.
     */
    public double expectedBonus;
    public int viewAnswerMoney;
    /**
     * VIP-discounted counterpart of viewAnswerMoney. Both default to 0 per the sample.
     */
    public int viewAnswerDiscountMoney;
    public int vipFlg;              //是否VIP0/1
    public ArrayList<QuizAttachmentModel> analysisAttachments;



    public int hasQuizInCurrCatFlg; //当前分类是否还有可用题目，0:无；1:有
    public int secondsToCheck;      //电竞赛下注倒计时,单位秒,没过倒计时的再次进入会有此字段
    /**
     * Per the sample, sent when hasQuizInCurrCatFlg is 0, listing harder categories to switch to.
     * Expect null otherwise.
     */
    public ArrayList<CategoryModel> suggestCats;
    /**
     * A quiz of another difficulty. It is null in the sample, so check before use.
     */
    public QuizModel againQuiz;
    public String extraInfo;
    public QuizPerformanceModel quizPerformance;
    public int answerCnt;
    /**
     * Request source: 0 default, 1 case analysis, 2 e-book, 3 sandbox.
     */
    public int comeFrom;
    public int catId;
    public String catName;

    public ArrayList<CourseModel> suggestCourses;       //系统推荐的课程
    public ArrayList<ChapterModel> suggestChapters;     //系统推荐的章节

    public int consecutiveFailCnt;
    public double quizCorrectRate;
    public boolean timeout;
    public boolean correct;


    public List<QuizModel> suggestQuizs;
    public int couponId;
    public double winBonus;

    private boolean needSwitchCat;

    public String authorName;
    public String authorTitle;
}
