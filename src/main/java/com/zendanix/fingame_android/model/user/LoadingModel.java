package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

/**
 * Wraps one QuotationModel under the quotation key. Check its status, since 2 marks it
 * unavailable.
 */
public class LoadingModel implements Serializable{

    /*"quotation": {
        "expertTitle": "CEO",
                "createTime": 1570237115000,
                "expertName": "",
                "quotation": "关于复利，爱因斯坦说过，世界最伟大的力量，是世界第8大奇迹，它的威力让世界最聪明的人惊叹不已，任何一个真正理解复利的人都会努力赚取它，反之，任何一个不理解的人都会不断的创造它。",
                "updateTime": 1570237115000,
                "id": 1,
                "status": 1
    }*/

    public QuotationModel quotation;
}
