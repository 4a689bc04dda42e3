package com.zendanix.fingame_android.model.coupon;

import java.io.Serializable;

public class CouponModel implements Serializable{


    /**
     * {
     "id": 1,
     "name": "yyyy"
     "type": 1,
     "status": 0,
     "description": "描述信息",
     "amount": 2,
     "userId": 1,
     "useLimit": 1,
     "appliedCatIds": "13,17",
     "appliedDifficultLevels": "1,2"
     "effectTime": 1470992713000,
     "expireTime": 1470992713000,
     "createTime": 1470992713000,
     "updateTime": 1470992713000
     }
     */

    public int id;
    public String name;
    public int type;
    public int amount;
    public int userId;
    public String description; //描述信息，可以处理已经使用等状态
    /**
     * Epoch milliseconds, e.g. 1470992713000.
     */
    public long expireTime;
    public long effectTime;
    /**
     * Comma-separated lists, e.g. "13,17" and "1,2" in the sample; split on commas before matching
     * a category id or difficulty level.
     */
    public String appliedCatIds;
    public String appliedDifficultLevels;

    public int status;
    public long createTime;
    public long updateTime;
    //自定义
    public boolean isSelected = false;


}
