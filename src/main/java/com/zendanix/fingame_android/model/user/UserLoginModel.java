/*
 * Login response holding the passport with the user id, ticket and secret key, and isNewUser set
 * to 1 for a newly created account.
 */
package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

//{"isNewUser":0,"userPassport":{"createTime":1473866308000,"ticket":"<TICKET>","lastSelectedCatId":13}
// ,"userSecretKey":"<SECRET_KEY>","userId":100453}
//新用户 isNewUser = 1

public class UserLoginModel implements Serializable {

    public UserTicketModel userPassport;
    public int isNewUser;
}
