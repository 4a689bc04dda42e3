package com.zendanix.fingame_android.model.quiz;

import java.io.Serializable;

/**
 * Quiz author. needPay 1 means this author charges and 0 means not. id and userId are int here but
 * long in AuthorModel.
 */
public class QuizAuthorModel implements Serializable {
    /*"id": 1,
        "status": 1,                        [状态；1:可用；2:注销；3:禁用；4:冻结；默认1]

     "userId": 0,                        [用户id]
"needPay": 1,                       [该老师是比付费 0:否；1:是]
        "authorName": "",                   [老师名字]
    "authorTitle": "CFA Level II",      [老师头衔]
"createTime": 1478316537000,
    "updateTime": 147831653700           [更新时间]*/


    public int id;
    public int status;                  //状态；1:可用；2:注销；3:禁用；4:冻结；默认1
    public int userId;
    public int needPay;
    public String authorName;
    public String authorTitle;
    public long createTime;
    public long updateTime;

}
