package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

/**
 * Holds one quote with its attribution. status 1 marks it usable and 2 unusable, so test it before
 * display.
 */
public class QuotationModel implements Serializable{


    /*
    "quotation": [
        {
            "headImg": "",
            "expertTitle": "CEO",
            "createTime": 1570236645000,
            "expertName": "",
            "quotation": "关于复利，爱因斯坦说过，世界最伟大的力量，是世界第8奇迹，是複利。而这个世界，只有两种人理解複利，一种人靠複利赚钱，一种人靠複利赔钱。",
            "updateTime": 1570236645000,
            "id": 1,
            "status": 1
        }
    ]
*/


    public int id;
    public String quotation;
    public String expertName;
    public String expertTitle;
    public long createTime;
    public long updateTime;
    public int status;      //状态 1/2 ： 可用/不可用

}
