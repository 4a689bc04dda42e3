package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

//如果是新用户 会把isNewUser = 1返回
public class WXCompleteInfoModel implements Serializable {

//    {
//        "isNewUser": 1,
//        "userPassport": {
//        "userId": 105668,
//            "ticket": "<TICKET>",
//            "userSecretKey": "<SECRET_KEY>"
//   }
//  }

    public UserTicketModel userPassport;
    /**
     * Same two fields as UserLoginModel, read the same way.
     */
    public int isNewUser;

}
