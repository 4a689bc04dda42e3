package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

public class AuthorInfoModel implements Serializable {
    /*{
        "authorShowFlg": 1,
            "author": {
        "qaStatus": 1,
                "needPay": 1,
                "authorName": "",
                "authorTitle": "一级建造师",
                "authorBrief": "一级建造师、一级注册结构工程师",
                "id": 11,
                "userId": 105669,
                "createTime": 1565190221000,
                "updateTime": 1565190221000,
                "headImg": "",
                "status": 1
        }
    }*/

    public int authorShowFlg;       //是否显示答疑
    /**
     * Nested author with long ids, unlike the int ids in QuizAuthorModel. Read authorShowFlg
     * before showing it.
     */
    public AuthorModel author;
}
