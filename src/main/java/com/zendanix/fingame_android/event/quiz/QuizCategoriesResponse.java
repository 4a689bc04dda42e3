/*
 * Holds a CategoriesResponse in categories; a protected constructor passes code 0 and a null
 * message.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.response.quiz.CategoriesResponse;

public class QuizCategoriesResponse extends ApiResponse {
    public CategoriesResponse categories;
    protected QuizCategoriesResponse() {
        super(0, null);
    }
}
