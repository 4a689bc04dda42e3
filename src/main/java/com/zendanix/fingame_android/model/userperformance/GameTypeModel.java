/*
 * Names one game type by an integer code, with a visibility flag that starts as true and an
 * integer selection flag.
 */
package com.zendanix.fingame_android.model.userperformance;

import java.io.Serializable;

public class GameTypeModel implements Serializable {
    public int type;
    public String name;
    public boolean isShow = true;
    
    public int selectedFlg;
}
