/*
 * Shows an author's page with a paged list of questions, driven by EventBus responses. onCreate
 * reads the "id" and "albumId" extras, requests the author info and registers for events. When an
 * AuthorResponse arrives, it stores the author, fills the title and adapter, and requests the
 * first page. c_ and n request further pages using paging values from the adapter, setting
 * loadingMore first so the LiveQuestionsResponse handler knows which kind of request it is
 * answering. A successful UserBaseResponse closes the question popup and reloads with loadingMore
 * set to false.
 */
package com.zendanix.fingame_android.activity.album;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter.content.QuestionAdapter;
import com.zendanix.fingame_android.api.QaApi;
import com.zendanix.fingame_android.event.live.LiveQuestionsResponse;
import com.zendanix.fingame_android.event.user2.AuthorResponse;
import com.zendanix.fingame_android.event.user2.UserBaseResponse;
import com.zendanix.fingame_android.model.live.GetQuestionModel;
import com.zendanix.fingame_android.model.qa.QuestionSubmitModel;
import com.zendanix.fingame_android.model.user.AuthorModel;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.popup.LiveAnswerPopup;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;
import com.jtech.view.q;

import java.util.List;

public class AlbumAuthorDetailActivity extends BaseActivity implements com.jtech.b.b, com.jtech.b.g,
        q {

    private JRecyclerView recyclerView;

    private RefreshLayout refreshLayout;
    QuestionAdapter adapter;

    LinearLayout listHeaderView;
    private ToggleLayout loadingHelper;
    private ImageView backButton;
    TextView authorNameView;
    LinearLayout titleBar;
    int scrollY = 0;
    /**
     * Defaults to -1 when the intent has no "id" extra, and is then sent as the string "-1".
     */
    private long authorId;
    private AuthorModel author;
    /**
     * Page 0 and page size 30 are handed to the adapter in initAdapter. After that, request paging
     * comes from adapter.c and adapter.j rather than from these fields.
     */
    private int page = 0;
    private int pageSize = 30;
    /**
     * c_, the AuthorResponse handler and the UserBaseResponse handler set this to false; n sets it
     * to true. The LiveQuestionsResponse handler reads it to choose its branch.
     */
    private boolean loadingMore = false;

    /**
     * Sent as relatedId on submitted questions. It is -1 when the "albumId" extra is missing.
     */
    private long albumId;
    private LinearLayout submitLayout;

    /**
     * 初始化窗口配置信息
     */
    private void initWindow() {
        // On Lollipop and later, content is laid out behind a transparent status bar. The action
        // bar is hidden on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getSupportActionBar().hide();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        loadingHelper = new ToggleLayout(this, this);
        refreshLayout = (RefreshLayout) findViewById(R.id.fragment_content_my_collect_refresh);
        refreshLayout.setColorSchemeResources(R.color.pink);

        recyclerView = (JRecyclerView) findViewById(R.id.frag_company_info_recyclerview);
        titleBar = (LinearLayout) findViewById(R.id.nicefinder_app_empty_view);
        authorNameView = (TextView) findViewById(R.id.activity_find_title);
        backButton = (ImageView) findViewById(R.id.activity_find_icon);
        submitLayout = (LinearLayout) findViewById(R.id.activity_author_detail_leave_message_button);
        backButton.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        // Must run after the lookups above, because initAdapter uses both recyclerView and
        // refreshLayout.
        initAdapter();

        recyclerView.addOnScrollListener(new AuthorDetailScrollListener(this));
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new QuestionAdapter(this);
        // 设置布局管理者
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Seeds the adapter with pageSize and page before it is attached to the list.
        adapter.e(pageSize);
        adapter.d(page);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMore(true);

        // 设置点击事件
        recyclerView.setOnLoadListener(this);
        recyclerView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        listHeaderView = adapter.getToggleLayout();
    }

    @Override
    public void a(com.jtech.view.h parent, View view, int position) {

    }

    @Override
    public void c_() {
        // Until an AuthorResponse has set author, this only calls refreshLayout.a() and sends no
        // request.
        if (author == null) {
            refreshLayout.a();
            return;
        }
        // Cleared before the request because its value is passed to adapter.c and decides how the
        // response is handled.
        loadingMore = false;
        QaApi.getInstance().getAuthorQuestions("" + author.id, "" + adapter.c(loadingMore), "" + adapter.j());

    }

    @Override
    public void n() {
        // Without an author, the list is put into its load-complete state and no page is
        // requested.
        if (author == null) {
            recyclerView.setLoadCompleteState();
            return;
        }
        loadingMore = true;
        QaApi.getInstance().getAuthorQuestions("" + author.id, "" + adapter.c(loadingMore), "" + adapter.j());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_find_icon:
                finishWithCleanup();
                break;

            case R.id.activity_author_detail_leave_message_button:
                // The click is ignored until the author has loaded.
                if (author == null) {
                    break;
                }
                // The submission carries the author id, comeFrom 2 and the album id, all as
                // strings.
                QuestionSubmitModel m = new QuestionSubmitModel();
                m.authorId = "" + author.id;
                m.comeFrom = 2;
                m.relatedId = "" + albumId;
                LiveAnswerPopup.show(this, submitLayout, null, m, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_detail);
        initWindow();
        initViews();
        // A missing extra yields -1, and that value is still used in the author request below.
        authorId = getIntent().getLongExtra("id", -1);
        albumId = getIntent().getLongExtra("albumId", -1);
        QaApi.getInstance().getAuthorInfo("" + authorId);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the destroyed activity.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LiveQuestionsResponse response) {
        // Called for every response, including failures. A non-zero code then does nothing else.
        refreshLayout.a();
        if (response.code == 0) {
            List<GetQuestionModel> questions = response.questions;
            if (!loadingMore) {
                // For a first-page response, an empty result gets one blank GetQuestionModel added
                // to the response list, so the adapter always receives at least one item.
                if (questions.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(questions, loadingMore);
                } else {
                    questions.add(new GetQuestionModel());
                    adapter.a(questions, loadingMore);
                }
            } else {
                // For a load-more response, an empty result sets the finished state without
                // calling the adapter, so the existing items stay as they are.
                if (questions.size() > 0) {
                    recyclerView.setLoadCompleteState();
                    adapter.a(questions, loadingMore);
                } else {
                    recyclerView.setLoadFinishState();
                }
            }
        }
    }

    public void onEventMainThread(UserBaseResponse response) {
        if (response.code == 0) {
            LiveAnswerPopup.dismiss();
            // The list is reloaded with loadingMore false, so the next LiveQuestionsResponse takes
            // the first-page branch.
            loadingMore = false;
            QaApi.getInstance().getAuthorQuestions("" + author.id, "" + adapter.c(loadingMore), "" + adapter.j());
        }
    }

    public void onEventMainThread(AuthorResponse response) {
        if (response.code == 0) {
            this.author = response.author;
            adapter.setAuthor(author);
            authorNameView.setText(author.authorName);
            // A qaStatus of -1 or 0 hides the submit button. INVISIBLE keeps its space in the
            // layout.
            if (author.qaStatus == -1 || author.qaStatus == 0) {
                submitLayout.setVisibility(View.INVISIBLE);
            }
            // Uses the current loadingMore, which is false unless n ran earlier, when it would
            // have returned without a request because author was still null.
            QaApi.getInstance().getAuthorQuestions("" + author.id, "" + adapter.c(loadingMore), "" + adapter.j());
        }
    }
}
