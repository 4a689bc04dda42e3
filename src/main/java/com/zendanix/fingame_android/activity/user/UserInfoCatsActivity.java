/*
 * Editor for the user's focused categories: shows them in a three-column grid, preloaded with the
 * list passed as "cats", and saves the chosen ones with UserApi.setCategories. A
 * QuizCategoriesResponse event hands the server's list to the adapter. Save joins the focused
 * categories' ids and sends them. A successful BindRequest reply returns result 1 with an empty
 * Intent, and back returns result 1 without data. The list-library callback methods at the end
 * have empty bodies or return false.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter4.CategoryAdapter;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.quiz.QuizCategoriesResponse;
import com.zendanix.fingame_android.event.user.BindRequest;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.util.QuizTextFormatter;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * Description:用户感兴趣领域设置
 */
public class UserInfoCatsActivity extends BaseActivity implements com.jtech.b.b, com.jtech.b.c, com.jtech.b.d,
        com.jtech.b.e, com.jtech.b.f, com.jtech.b.g, com.jtech.view.q {

    private JRecyclerView categoryList;
    private CategoryAdapter categoryAdapter;
    /**
     * Holds the joined id string from the last save attempt; empty until then.
     */
    private String selectedCategoryIds = "";
    /**
     * Null when the caller passed no "cats" extra; the adapter is then not preloaded.
     */
    private ArrayList<CategoryModel> selectedCategories;

    private void initViews() {
        ViewHolder viewHolder = new ViewHolder(this, this);
        viewHolder.setTitle(getResources().getString(R.string.user_info_title_categories));
        viewHolder.setCountText("保存");
        categoryList = (JRecyclerView) findViewById(R.id.id_opus_pager_recycler_view);
        // Three columns per row.
        categoryList.setLayoutManager(new GridLayoutManager(this, 3));
        // Load-more, swipe and drag-move are turned off, so the grid only shows items and takes
        // taps.
        categoryList.setLoadMore(false);
        categoryList.setSwipeEnd(false,this);
        categoryList.setMoveUpDown(false,this);
        categoryAdapter = new CategoryAdapter(this);
        if(selectedCategories!=null){
            categoryAdapter.a(selectedCategories);
        }
        categoryAdapter.e(0);
        categoryAdapter.d(0);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnLoadListener(this);
        categoryAdapter.a(this);
        categoryList.setOnItemClickListener(this);
        categoryList.setOnItemLongClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_cats);
        // Unchecked cast of the serializable extra; the result is null when the extra is absent.
        selectedCategories = (ArrayList<CategoryModel>)getIntent().getSerializableExtra("cats");
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finishWithCleanup() {
        setResult(1);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mqz_item_left_layout:
                finishWithCleanup();
                break;
            case R.id.mqz_item_right_layout:
                List<CategoryModel> list = categoryAdapter.k();
                // A null or empty list makes Save do nothing, with no message.
                if (list != null && list.size() != 0) {
                    selectedCategoryIds = QuizTextFormatter.joinFocusedCategoryIds(list);
                    // An empty id string means no category is focused, so the user is prompted
                    // instead of the request being sent.
                    if(TextUtils.isEmpty(selectedCategoryIds)){
                        ToastUtil.showToast(this,"请至少选择一个关注领域");
                        return;
                    }
                    UserApi.getInstance().setCategories(selectedCategoryIds);
                }
                break;

        }
    }
    // 处理获取领域列表返回的信息
    public void onEventMainThread(QuizCategoriesResponse response) {
        if (response.code == 0) {
            List<CategoryModel> categories = response.categories.object;
            categoryAdapter.a(categories);
        } else {
            // Shows the server's message when non-empty, otherwise the default fetch-failure text.
            ToastUtil.showToast(this,StringFallbacks.firstNonEmpty(response.message,"获取失败,请稍后再试"));
        }
    }

    public void onEventMainThread(BindRequest event) {
        if (event.code == 0) {
            // The empty Intent tells UserInfoActivity the save succeeded, so it fetches the
            // profile again.
            setResult(1, new Intent());
            finish();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(event.message, "保存失败"));
        }
    }

    @Override
    public void a(com.jtech.view.h item, View v, int position) {

    }

    @Override
    public void c_() {

    }

    @Override
    public void n() {

    }

    @Override
    public boolean b(com.jtech.view.h item, View v, int position) {
        // Returning false here leaves the long press unhandled.
        return false;
    }

    @Override
    public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false here refuses every move between positions, in line with drag-move being
        // off.
        return false;
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int direction) {

    }
}
