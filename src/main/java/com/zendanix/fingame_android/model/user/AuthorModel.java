/*
 * Serializable author profile, nested in AuthorInfoModel as author. Ids and times are longs here,
 * while the similar QuizAuthorModel keeps id and userId as ints.
 */
package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

public class AuthorModel implements Serializable {

    /*{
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
         }*/

    public long id;
    /**
     * createTime and updateTime hold millisecond timestamps, judging by the 13-digit sample
     * values.
     */
    public long userId;
    public long createTime;
    public long updateTime;


    public String authorName;
    public String authorTitle;
    public String authorBrief;
    public String headImg;      //头像

    public int needPay;
    public int qaStatus;
    public int status;
}
