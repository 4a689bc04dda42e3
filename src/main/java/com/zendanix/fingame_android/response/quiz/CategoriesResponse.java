/*
 * Reply carrying a list of CategoryModel entries in object, alongside the inherited status and
 * message.
 */
package com.zendanix.fingame_android.response.quiz;

import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

import java.util.List;

public class CategoriesResponse extends BaseDataResponse {
    public List<CategoryModel> object;
}
