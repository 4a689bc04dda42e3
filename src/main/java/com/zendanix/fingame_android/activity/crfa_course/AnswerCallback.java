/*
 * Single-method callback reporting whether one answer was correct.
 */
package com.zendanix.fingame_android.activity.crfa_course;

public interface AnswerCallback {
    void onAnswered(boolean correct);
}
