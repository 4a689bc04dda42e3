package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

/*实体类
    先判断needBindPhone 是否为1
    若是不为1 则表示接下去请求phone的两个接口需要做到接口调用无误(getcode checkCode)
    流程无误后才执行wxLogin

    若为1 则直接执行上述流程

    因为微信登录后当前的userId还未进行过校准 只有进行验证码或者用户名密码注册登录完毕才可以继续执行接下去的步骤
*/

public class WXLoginModel implements Serializable{

/*    {
        "needBindPhone": 1,
        "isNewUser": 0,
        "userPassport": {
             "userId": 105668,
          "ticket": "<TICKET>",
            "userSecretKey": "<SECRET_KEY>"
}
    }*/


    public int needBindPhone;//1为是，0为否
    /**
     * Sits beside userPassport.userId, also a long. The sample sends only the nested one.
     */
    public long uId;
    public int isNewUser;


    public UserTicketModel userPassport;    //登录成功就是有这个属性无这个属性登录失败
}
