package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

/**
 * Wraps one AccountModel under the withdrawInfo key. It is the same type that AccountListModel and
 * SecurityInfoModel list.
 */
public class AccountBindModel implements Serializable {
    /*{
        "withdrawInfo": {
        "account": "",
                "extraInfo": "",
                "type": 6,
                "userId": 105669,
                "createTime": 1570325109000,
                "id": 9,
                "updateTime": 1570325109000,
                "typeName": "(***)************,工商银行"
    }
    }*/

    public AccountModel withdrawInfo;
}
