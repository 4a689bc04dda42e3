/*
 * Shows a pull-to-refresh quiz list that can load further pages, with a status bar and an add
 * button above it. initViews wires the views, adapter and listeners, then sends the first request;
 * c_ and n repeat that request after setting loadingMore to false or true. onEventMainThread reads
 * that flag to choose a branch. The first-page branch shows or hides the empty text, and the
 * later-page branch marks loading finished when a page is empty. Tapping a row opens
 * QuizMyAddDetailActivity with the quiz id.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.quiz.QuizMyAddDetailActivity;
import com.zendanix.fingame_android.adapter.quiz.QuizListAdapter;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.event.quiz.QuizListCountResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Paged list fetched with listUpQuizzes(0, ...). Results arrive as QuizListCountResponse through
 * EventBus, which is registered in initViews and unregistered in onDestroy.
 */
public class MyQuizFragment extends BaseFragment implements com.jtech.b.b,
		com.jtech.b.c, com.jtech.b.d, com.jtech.b.e, com.jtech.b.f, com.jtech.b.g, com.jtech.view.q {

	private TextView emptyText;

	private TextView statusText;

	private QuizListAdapter adapter;

	private RefreshLayout refreshLayout;

	private ImageView addButton;

	private JRecyclerView recyclerView;

	private LinearLayout statusLayout;

	private int pageSize = 40;

	private int pageIndex = 0;

	/**
	 * Set by c_ and n just before they send a request and read by onEventMainThread when the
	 * response arrives, so it describes the most recently sent request.
	 */
	private boolean loadingMore = false;

	/**
	 * 0:不显示 1:审批中... 2:审核未通过
	 */
	private void updateStatus(int status) {
		// Any value other than 0, 1 or 2 leaves the status bar as it was.
		if (status == 0) {
			statusLayout.setVisibility(LinearLayout.GONE);
		} else if (status == 1) {
			statusLayout.setVisibility(LinearLayout.VISIBLE);
			statusText.setText(getResources().getString(R.string.auditing));
		} else if (status == 2) {
			statusLayout.setVisibility(LinearLayout.VISIBLE);
			statusText.setText(getResources().getString(R.string.audit_fail));
		}
	}

	@Override
	public void initViews() {
		this.inflateLayout(R.layout.fragment_post_list);

		refreshLayout = (RefreshLayout) rootView
				.findViewById(R.id.post_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.purple);

		recyclerView = (JRecyclerView) rootView.findViewById(R.id.post_list);
		emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		statusText = (TextView) rootView.findViewById(R.id.status_text);
		addButton = (ImageView) rootView.findViewById(R.id.add_button);
		statusLayout = (LinearLayout) rootView.findViewById(R.id.status_layout);

		addButton.setOnClickListener(this);

		recyclerView.setLoadMore(true);
		recyclerView.setSwipeEnd(false, this);
		recyclerView.setMoveUpDown(false, this);

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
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

		// Registered before the first request is sent, so its response cannot be posted before
		// this fragment is subscribed.
		EventBus.getDefault().register(this);

		QuizService.getInstance().listUpQuizzes(0, adapter.c(loadingMore),
				adapter.j());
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
	public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder,
			RecyclerView.ViewHolder targetViewHolder) {
		return false;
	}

	@Override
	public boolean b(com.jtech.view.h itemView, View view, int position) {
		return false;
	}

	@Override
	public void c_() {
		// Clearing the flag before the request makes its response go through the first-page branch
		// of onEventMainThread.
		loadingMore = false;
		QuizService.getInstance().listUpQuizzes(0, adapter.c(loadingMore),
				adapter.j());
	}

	@Override
	public void n() {
		// Setting the flag first makes the response go through the later-page branch, where an
		// empty page ends loading.
		loadingMore = true;
		QuizService.getInstance().listUpQuizzes(0, adapter.c(loadingMore),
				adapter.j());
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.top_left_layout:
			getActivity().finish();
			break;
		case R.id.add_button:
			ShareApi.getInstance().shareUserQuizList(1);
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(QuizListCountResponse event) {
		// Runs for every response, before the code check, so a failed request still reaches it.
		refreshLayout.a();

		// A non-zero code leaves the list, empty text and load state untouched.
		if (event.code == 0) {
			List<QuizModel> quizList = event.quizzes;

			updateStatus(event.total);

			// Example: a refresh that returns 0 quizzes shows error_quiz_list_blank, and one that
			// returns 5 hides the empty text.
			if (!loadingMore) {
				recyclerView.setLoadCompleteState();
				adapter.a(quizList, loadingMore);

				if (quizList.size() == 0) {
					emptyText.setText(getResources().getString(
							R.string.error_quiz_list_blank));
					emptyText.setVisibility(TextView.VISIBLE);
				} else {
					emptyText.setVisibility(TextView.GONE);
				}
			} else {
				// Set but kept INVISIBLE, which hides the text yet keeps its space, unlike the
				// GONE used in the first-page branch.
				emptyText.setText(getResources().getString(R.string.error_quiz_list_blank));
				emptyText.setVisibility(TextView.INVISIBLE);

				// Example: a later page of 3 quizzes goes to the adapter under the complete state.
				// A page of 0 sets the finish state and skips the adapter.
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
