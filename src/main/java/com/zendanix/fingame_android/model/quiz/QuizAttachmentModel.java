package com.zendanix.fingame_android.model.quiz;

import java.io.Serializable;

//主要是为了加强答案解析

public class QuizAttachmentModel implements Serializable {
    /**
     * type decides how contentUrl is read: 1 external link, 2 OSS storage, 3 text, 4 sun code. The
     * server default is 1, but a new instance holds 0.
     */
    public long id;


    /*"id": 82,
          "quizId": 3,
          "status": 1,
           usedIn 附件做题目的题干还是解析,1:题干,默认;2:解析;                    */


    public long quizId;
    public int status;                          //状态;1:正常;2:禁用;默认1
    public int usedIn;                          //题干还是解析的附件,1:题干,默认;2:解析

    /*type 地址类型；1为外链，2为阿里云OSS存储,3：文本,4:太阳码;默认1
            description": "公式一" 可作为标题 contentUrl"  这两个貌似没啥用
    contentUrl"*/

    public int type;
    public String description;
    public String contentUrl;
    public int seq;
    public long createTime;
    public long updateTime;

}
