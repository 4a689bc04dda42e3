/*
 * Stores a difficulty level and a selection flag, and can copy itself.
 */
package com.zendanix.fingame_android.model.userperformance;

import java.io.Serializable;

public class QuizLevelModel implements Serializable, Cloneable {
    public int difficultLevel;

    public int selectedFlg;

    @Override
    protected QuizLevelModel clone() throws CloneNotSupportedException {
        return (QuizLevelModel) super.clone();
    }
}
