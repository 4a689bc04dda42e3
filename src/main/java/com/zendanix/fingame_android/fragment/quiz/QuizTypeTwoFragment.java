/*
 * Uses the same pull-to-refresh and load-more list as QuizTypeAllFragment. It requests
 * QuizService.listUserQuizzes(2, ...), listens for QuizListResponse, and shows
 * error_quiz_list_blank_failed as its empty state. initViews wires the adapter, listeners and
 * EventBus before the first request; c_ and n repeat that request after setting loadingMore. The
 * response handler branches on that flag: a first page updates the empty text, while a later page
 * either goes to the adapter or, when empty, ends further loading. A tapped row opens
 * QuizMyAddDetailActivity with its quiz id.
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
import com.zendanix.fingame_android.event.quiz.QuizListResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class QuizTypeTwoFragment extends BaseFragment implements com.jtech.b.b,
		com.jtech.b.c, com.jtech.b.d, com.jtech.b.e, com.jtech.b.f, com.jtech.b.g, com.jtech.view.q {

	private TextView emptyText;

	private QuizListAdapter adapter;

	private RefreshLayout refreshLayout;

	private JRecyclerView recyclerView;

	/**
	 * Passed to adapter.e and adapter.d once in initViews; this class never changes them later.
	 */
	private int pageSize = 40;

	private int pageIndex = 0;

	/**
	 * Set just before each request and read when a response arrives, so it reflects the latest
	 * request sent.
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
        
        // Registration comes before the request so the answering event cannot be posted first.
        EventBus.getDefault().register(this);
        
        QuizService.getInstance().listUserQuizzes(2,adapter.c(loadingMore), adapter.j());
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
		// False routes the response to the first-page branch of onEventMainThread.
		loadingMore = false;
        QuizService.getInstance().listUserQuizzes(2,adapter.c(loadingMore), adapter.j());
	}

	@Override
	public void n() {
		// True routes the response to the later-page branch, where an empty page sets the finish
		// state.
		loadingMore = true;
        QuizService.getInstance().listUserQuizzes(2,adapter.c(loadingMore),adapter.j());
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
	
	public void onEventMainThread(QuizListResponse event) {
		// Runs before the code check, so failed responses reach it too.
		refreshLayout.a();
		
		if (event.code == 0) {
			List<QuizModel> quizList = event.quizzes;
						
			if (!loadingMore) {
				recyclerView.setLoadCompleteState();
				adapter.a(quizList, loadingMore);
				if (quizList.size() == 0) {
					emptyText.setText(getResources().getString(R.string.error_quiz_list_blank_failed));
					emptyText.setVisibility(TextView.VISIBLE);
				} else {
					emptyText.setVisibility(TextView.GONE);
				}
			} else {
				// The text is set but the view stays INVISIBLE, which keeps its layout space while
				// hidden.
				emptyText.setText(getResources().getString(R.string.error_quiz_list_blank_failed));
				emptyText.setVisibility(TextView.INVISIBLE);
				
				// Example: 6 quizzes go to the adapter under the complete state, and 0 quizzes set
				// the finish state.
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
		EventBus.getDefault().unregister(this);
	}
}
