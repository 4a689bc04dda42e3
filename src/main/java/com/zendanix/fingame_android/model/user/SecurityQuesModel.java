/*
 * Serializable security-question prompt, with the support phone and extension codes shown
 * alongside it.
 */
package com.zendanix.fingame_android.model.user;

import java.io.Serializable;

public class SecurityQuesModel implements Serializable {

    /*   {
        "question": "你最最最喜欢那个迪拜？",
        "extensionNumber": "8861,8862",
        "servicePhone": ""
    }*/

    public String question;

    /**
     * The sample holds comma-separated codes in this single String, so split it to use the codes
     * one at a time.
     */
    public String extensionNumber;

    public String servicePhone;
}
