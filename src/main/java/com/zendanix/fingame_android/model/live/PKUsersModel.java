/*
 * PK user list of PKUserInfoModel entries, with correct, fail and total counts.
 */
package com.zendanix.fingame_android.model.live;

import java.io.Serializable;
import java.util.List;

public class PKUsersModel implements Serializable {

    public int correctCnt;
    public int failCnt;
    public int totalCnt;
    public List<PKUserInfoModel> userList;
}
