package com.zendanix.fingame_android.model.quiz;

import java.io.Serializable;

/*{
    "quizDetail": {
        "answerCnt": 4,
        "quizId": 642,
        "title": "眼镜厂",
        "subTitle": "眼镜厂故意将安全气囊过热，",
        "answer1": "眼镜厂故意将安全气囊过热，",
        "answer2": "眼镜厂故意将安全气囊过热，",
        "answer3": "眼镜厂故意将安全气囊过热，",
        "answer4": "眼镜厂故意将安全气囊过热，",
        "answerAnalysis": "故意将安全气囊过热，故意将安全气囊过热，故意将安全气囊过热，故意将安全气囊过热故意将安全气囊过热，",
        "correctAnswer": 3,
        "difficultLevel": 1,
        "isPaid": 0,
        "authorId": 0,
        "authorName": "",
        "authorTitle": "Ed.D in Finance",
        "quizAuthor": null,
        "updateTime": 1532915718000,
        "createTime": 1532915718000,
        "status": 1,
        "opReason": null,
        "canGuessFlg": 0,
        "betMoney": 0,
        "income": null,
        "viewAnswerMoney": 0,
        "viewAnswerDiscountMoney": 0,
        "quizInstanceId": 0,
        "leftTime": 0,
        "expectedBonus": 0,
        "extraInfo": null,
        "quizPerformance": {
            "quizId": 642,
            "exerciseCnt": 6,
            "correctCnt": 0,
            "income": 0,
            "errorCnt": 6,
            "lastTime": 1534238709000,
            "correctRate": 0,
            "createTime": 1534238709000
        },
        "quizAnswer": false,
        "isCourse": 0,

    }
}*/

public class UserQuizDetailModel implements Serializable{
    /**
     * Wraps one QuizModel under the quizDetail key, and the nested quizPerformance fills
     * QuizModel.quizPerformance. In the sample, 0 correct of 6 exercises gives correctRate 0.
     */
    public QuizModel quizDetail;

}
