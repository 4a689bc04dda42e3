package com.zendanix.fingame_android.model.quiz;

import java.io.Serializable;

/*
"id": 10300,
    "name": "本科口译",
    "seq": 2,
    "status": 1,
    "parentId": 0,
    "focusedFlg": 0,
    "catsFilter": null,
    "imgUrl": null,
    "createTime": 1563194481481,
    "updateTime": 1563194481481,
    "authorIds": "0",
    "show": false,
    "status": true
*/
public class CategoryModel implements Serializable {
    /**
     * Category key, e.g. 10300. UserInfoModel.categories and QuizAnswerModel.suggestCats hold this
     * type; a suggested category carries its key as value instead.
     */
    public int id;              //分类id
    public int value;
    public String name;         //分类名称
    public int seq;
    public int status;
    public int parentId;
    public int focusedFlg;
    public int catsFilter = 0;
    public String imgUrl;
    /**
     * Millisecond timestamps such as 1563194481481 exceed int range, so these are long.
     */
    public long createTime;
    public long updateTime;
}
