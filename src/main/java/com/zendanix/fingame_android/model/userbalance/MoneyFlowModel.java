/*
 * Describes one money movement for a user: a double amount, two texts, integer type and direction
 * codes, a reference id and type, and creation and update times as longs.
 */
package com.zendanix.fingame_android.model.userbalance;

import java.io.Serializable;

public class MoneyFlowModel implements Serializable {
    public int id;
    public int userId;
    public double amount;
    public String brief;
    public String description;
    public int moneyType;
    public int addOrSubstract;
    public int referenceId;
    public int referenceType;
    public long createTime;
    public long updateTime;
}
