/*
 * Lists quizzes from QuizService.listUserQuizzesAll(-1, ...) in a pull-to-refresh list that can
 * load further pages, and opens QuizMyAddDetailActivity with the quiz id when a row is tapped.
 * initViews builds the views, subscribes to EventBus and sends the first request; c_ and n resend
 * it after setting loadingMore false or true. QuizListAltResponse events arrive on the main
 * thread. onEventMainThread uses loadingMore to choose a branch: the first-page branch shows
 * error_quiz_list_blank_all when the list is empty, and the later-page branch marks loading
 * finished when a page is empty. onDestroy unregisters from the bus.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.quiz.QuizMyAddDetailActivity;
import com.zendanix.fingame_android.adapter.quiz.QuizListAdapter;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.event.quiz.QuizListAltResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 查看全部案例
 */
public class QuizTypeAllFragment extends BaseFragment implements com.jtech.b.b,
		com.jtech.b.c, com.jtech.b.d, com.jtech.b.e, com.jtech.b.f, com.jtech.b.g, com.jtech.view.q {

	private TextView emptyText;

	private QuizListAdapter adapter;

	private RefreshLayout refreshLayout;

	private JRecyclerView recyclerView;

	private int pageSize = 40;

	private int pageIndex = 0;

	/**
	 * Read by onEventMainThread to tell which kind of request the arriving response answers; only
	 * c_ and n change it.
	 */
	private boolean loadingMore = false;

	@Override
	public void initViews() {
		this.inflateLayout(R.layout.fragment_post_list);
		
		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.post_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.purple);
		
		recyclerView = (JRecyclerView) rootView.findViewById(R.id.post_list);
		emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		
		
		recyclerView.setLoadMore(true);
		recyclerView.setSwipeEnd(false, this);
		recyclerView.setMoveUpDown(false, this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new QuizListAdapter(getActivity());
        adapter.e(pageSize);
     	adapter.d(pageIndex);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(this);
        adapter.a(this);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnItemLongClickListener(this);
        
        // Subscribed before the first request goes out, so its response is not posted to an
        // unregistered fragment.
        EventBus.getDefault().register(this);

		QuizService.getInstance().listUserQuizzesAll(-1,adapter.c(loadingMore), adapter.j());
	}

	@Override
	public void a(RecyclerView.ViewHolder holder, int direction) {
	
	}
	
	@Override
	public void a(com.jtech.view.h itemView, View view, int position) {
		QuizModel bean = adapter.c(position);
		
		Intent intent = new Intent();
		intent.putExtra("id", bean.quizId);
		intent.setClass(getActivity(), QuizMyAddDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
		return false;
	}

	@Override
	public boolean b(com.jtech.view.h itemView, View view, int position) {
		return false;
	}
	
	@Override
	public void c_() {
		loadingMore = false;
        QuizService.getInstance().listUserQuizzesAll(-1,adapter.c(loadingMore), adapter.j());
	}

	@Override
	public void n() {
		loadingMore = true;
        QuizService.getInstance().listUserQuizzesAll(-1,adapter.c(loadingMore),adapter.j());
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.top_left_layout:
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	
	public void onEventMainThread(QuizListAltResponse event) {
		// Called for every response, whatever its code.
		refreshLayout.a();
		
		// On a non-zero code nothing else changes, so the list keeps its previous items.
		if (event.code == 0) {
			List<QuizModel> quizList = event.quizzes;
						
			// Example: a refresh returning no quizzes shows the empty text, and one returning 12
			// hides it.
			if (!loadingMore) {
				recyclerView.setLoadCompleteState();
				adapter.a(quizList, loadingMore);
				if (quizList.size() == 0) {
					emptyText.setText(getResources().getString(R.string.error_quiz_list_blank_all));
					emptyText.setVisibility(TextView.VISIBLE);
				} else {
					emptyText.setVisibility(TextView.GONE);
				}
			} else {
				emptyText.setText(getResources().getString(R.string.error_quiz_list_blank_all));
				emptyText.setVisibility(TextView.INVISIBLE);
				
				// Example: a later page of 0 quizzes sets the finish state without calling the
				// adapter. A page of 4 quizzes is passed on with the complete state.
				if (quizList.size() > 0) {
					recyclerView.setLoadCompleteState();
					adapter.a(quizList, loadingMore);
				} else {
					recyclerView.setLoadFinishState();
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this the default bus keeps the destroyed fragment subscribed.
		EventBus.getDefault().unregister(this);
	}
}
