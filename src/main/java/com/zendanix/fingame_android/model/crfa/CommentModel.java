package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;

/**
 "id": 1,
 "createTime": 1470985526000,
 "updateTime": 1470985526000,
 "userId": 1,
 "courseId": 1,
 "status": 1,
 "content": "评论信息",
 "userName": "张三"
 */
public class CommentModel implements Serializable{


    public long id;
    public long courseId;
    /**
     * Epoch milliseconds, e.g. 1470985526000, which needs long since it is past the int range.
     */
    public long createTime;
    public long updateTime;
    public long userId;
    public int status; //状态：0: 有效，1－无效。
    public String content;
    public String userName;
    public String headImg;
    public String userTitle; //用户等级



}
