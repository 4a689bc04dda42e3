/*
 * Lets the user pick categories in a three-column grid and hands the choice back through the
 * activity result. The incoming "cats" extra seeds the adapter, and a QuizCategoriesResponse event
 * loads the category list into it. The save control checks that one to three entries are focused
 * before returning the list with result code 103. Going back returns result 1, as does a
 * successful BindRequest event.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter2.CategoryAdapter;
import com.zendanix.fingame_android.event.quiz.QuizCategoriesResponse;
import com.zendanix.fingame_android.event.user.BindRequest;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.util.CategoryListUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.b.b;
import com.jtech.b.c;
import com.jtech.b.g;
import com.jtech.b.e;
import com.jtech.view.q;
import com.jtech.b.d;
import com.jtech.view.JRecyclerView;
import com.jtech.b.f;
import com.jtech.view.h;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CourseMyAddCatsChoiceActivity extends BaseActivity implements b, g, q, c, d, e, f {
    private JRecyclerView recyclerView;
    private CategoryAdapter categoryAdapter;
    /**
     * Filled by CategoryListUtil at save time, and only its emptiness is checked.
     */
    private String selectedCategoryIds = "";
    private ArrayList<CategoryModel> selectedCategories;

    private void initRecyclerView() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle("添加作品领域");
        viewHolder.setCountText("保存");
        this.recyclerView = (JRecyclerView) this.findViewById(R.id.rv_cats);
        // The empty or false-returning overrides below exist to satisfy the listener interfaces
        // passed to the view and the adapter in this method.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.recyclerView.setLoadMore(false);
        this.recyclerView.setSwipeEnd(false, this);
        this.recyclerView.setMoveUpDown(false, this);
        this.categoryAdapter = new CategoryAdapter(this);
        // This is null when the caller sent no "cats" extra, and the adapter then starts without a
        // preset list.
        if (this.selectedCategories != null) {
            this.categoryAdapter.a(this.selectedCategories);
        }
        this.categoryAdapter.e(0);
        this.categoryAdapter.d(0);
        this.recyclerView.setAdapter(this.categoryAdapter);
        this.recyclerView.setOnLoadListener(this);
        this.categoryAdapter.a(this);
        this.recyclerView.setOnItemClickListener(this);
        this.recyclerView.setOnItemLongClickListener(this);
    }

    @Override
    public void a(RecyclerView.ViewHolder vh, int newState) {
    }

    @Override
    public void a(h recyclerItemView, View view, int position) {
    }

    @Override
    public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public boolean b(h recyclerItemView, View view, int position) {
        return false;
    }

    @Override
    public void c_() {
    }

    @Override
    public void finishWithCleanup() {
        // Back leaves with result code 1 and no data, which differs from the 103 returned on save.
        this.setResult(1);
        this.finish();
    }

    @Override
    public void n() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                this.finishWithCleanup();
                break;
            case R.id.mqz_item_right_layout:
                ArrayList<CategoryModel> cats = (ArrayList) this.categoryAdapter.k();
                // A null or empty list makes save do nothing. The cap is checked first: four
                // focused entries show a toast and return, while three pass. Zero focused entries,
                // detected through an empty joined id string, show a different toast.
                if (cats != null && cats.size() != 0) {
                    if (CategoryListUtil.countFocused(this.categoryAdapter.k()) > 3) {
                        ToastUtil.showToast(this, "最多选择三个领域");
                        return;
                    }

                    this.selectedCategoryIds = CategoryListUtil.joinFirstFocusedIds(cats);
                    if ("".equals(this.selectedCategoryIds)) {
                        ToastUtil.showToast(this, "请至少选择一个关注领域");
                        return;
                    }

                    Intent intent = new Intent();
                    // The whole adapter list is returned, focused and unfocused entries alike, so
                    // the caller has to filter by focus itself.
                    intent.putExtra("cats", cats);
                    this.setResult(103, intent);
                    this.finish();
                }
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_course_my_add_cat_change);
        // A missing extra yields null, which initRecyclerView handles by skipping the preset.
        this.selectedCategories = (ArrayList) this.getIntent().getSerializableExtra("cats");
        this.initRecyclerView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(QuizCategoriesResponse quizCategoriesResponse) {
        if (quizCategoriesResponse.code == 0) {
            List<CategoryModel> categories = quizCategoriesResponse.categories.object;
            // Successful replies hand the server categories to the adapter. Failures show the
            // server message, with StringFallbacks supplying a fixed text in its place.
            this.categoryAdapter.a(categories);
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(quizCategoriesResponse.message,"获取失败,请稍后再试"));
        }
    }

    public void onEventMainThread(BindRequest bindRequest) {
        if (bindRequest.code == 0) {
            // Success finishes with result 1 and an empty intent. Back uses the same code, so a
            // caller cannot tell the two apart by code alone.
            this.setResult(1, new Intent());
            this.finish();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(bindRequest.message,"保存失败"));
        }
    }
}
