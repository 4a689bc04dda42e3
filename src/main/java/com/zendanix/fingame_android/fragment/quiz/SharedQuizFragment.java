/*
 * Lists quizzes with a status bar and a button that starts a share, and the share runs in three
 * steps. First the add button calls ShareApi.shareUserQuizList(1). Then a successful QuoteText
 * stores the current user in userInfo and event.text in shareUrl, and shows MenuWithoutTopPopup
 * with this fragment passed in. Finally, clicks with the menu_gray_option and menu_red_option ids
 * reach onClick, which calls ShareUtil.share and dismisses the popups. Rows open
 * QuizMyAddDetailActivity with the extra share set to true.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.quiz.QuizMyAddDetailActivity;
import com.zendanix.fingame_android.adapter.quiz.QuizListAdapter;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.quiz.QuizListPagedResponse;
import com.zendanix.fingame_android.agreement.QuoteText;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.UserInfoPopup;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Same list flow as MyQuizFragment, but it requests listUpQuizzesPaged(1, ...) and handles
 * QuizListPagedResponse. It also receives QuoteText, which carries the share link and opens the
 * share menu.
 */
public class SharedQuizFragment extends BaseFragment implements com.jtech.b.b,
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
	
	private boolean loadingMore = false;
	
	/**
	 * Filled from the latest successful QuoteText and read by both share options in onClick.
	 */
	private String shareUrl;
	
	/**
	 * Fetched from UserApi on each successful QuoteText; supplies the nickname and headImg used in
	 * the share text.
	 */
	private UserInfoModel userInfo;
	
	/**
	 * Only dismisses the two popups after a share; shareUrl and userInfo keep their values for the
	 * next menu.
	 */
	private void clearShareCache() {
		UserInfoPopup.dismiss();
		MenuWithoutTopPopup.dismiss();
	}
	
	/**
	 * 0:不显示 1:审批中... 2:审核未通过
	 */
	private void updateStatus(int status) {
		// Values other than 0, 1 and 2 leave the status bar unchanged.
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
		ShareSDK.initSDK(getActivity(), "YOUR_SHARESDK_APP_KEY");
		this.inflateLayout(R.layout.fragment_post_list);
		
		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.post_refresh_layout);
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
        
        // Subscribing before the first request keeps its QuizListPagedResponse from being posted
        // first.
        EventBus.getDefault().register(this);

		QuizService.getInstance().listUpQuizzesPaged(1, adapter.c(loadingMore),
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
		// The extra share is set only here, which sets these detail launches apart from those in
		// the other quiz fragments.
		intent.putExtra("share", true);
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
		// False sends the answer through the first-page branch.
		loadingMore = false;
		QuizService.getInstance().listUpQuizzesPaged(1, adapter.c(loadingMore), adapter.j());
	}

	@Override
	public void n() {
		// True sends the answer through the later-page branch, where an empty page sets the finish
		// state.
		loadingMore = true;
		QuizService.getInstance().listUpQuizzesPaged(1, adapter.c(loadingMore), adapter.j());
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
		// The two share buttons differ only in arguments. The friend option adds a second description
		// line, while the moments option passes only the title, image and link.
		case R.id.menu_gray_option:
			ShareUtil.share(getActivity(),
					userInfo.nickName + "创作的案例游戏，邀您来挑战！敢不敢？",
					"游戏胜利会有丰富奖学金！", userInfo.headImg, shareUrl);

			clearShareCache();
			break;
		case R.id.menu_red_option:
			ShareUtil.share(getActivity(), userInfo.nickName + "创作的案例游戏，邀您来挑战！敢不敢？", userInfo.headImg,
					shareUrl);
			clearShareCache();
			break;
		default:
			break;
		}
	}
	
	public void onEventMainThread(QuizListPagedResponse event) {
		// Runs on every response, before the code check.
		refreshLayout.a();
		
		if (event.code == 0) {
			List<QuizModel> quizList = event.quizzes;
			
			updateStatus(event.total);
			
			// Example: a refresh with no quizzes shows error_quiz_list_blank_nomark. A later page
			// with no quizzes instead sets the finish state and leaves the text hidden.
			if (!loadingMore) {
				recyclerView.setLoadCompleteState();
				adapter.a(quizList, loadingMore);
				if (quizList.size() == 0) {
					emptyText.setText(getResources().getString(R.string.error_quiz_list_blank_nomark));
					emptyText.setVisibility(TextView.VISIBLE);
				} else {
					emptyText.setVisibility(TextView.GONE);
				}
			} else {
				emptyText.setText(getResources().getString(R.string.error_quiz_list_blank_nomark));
				emptyText.setVisibility(TextView.INVISIBLE);
				
				if (quizList.size() > 0) {
					recyclerView.setLoadCompleteState();
					adapter.a(quizList, loadingMore);
				} else {
					recyclerView.setLoadFinishState();
				}
			}
		}
	}
	
	public void onEventMainThread(QuoteText event) {
		// On success the user info is read first, then the menu opens only if it is not already
		// showing, and then shareUrl is stored. The menu buttons read both fields only when
		// tapped, after this main-thread handler has returned.
		if (event.code == 0) {
			userInfo = UserApi.getInstance().getUserInfo();
			if (!MenuWithoutTopPopup.isShowing()) {
				MenuWithoutTopPopup.show(addButton, getActivity(), this);
			}
			shareUrl = event.text;
		} else {
			// The toast text is chosen by StringFallbacks.firstNonEmpty between event.message and
			// a fixed failure text; shareUrl and userInfo stay unchanged.
			String message = StringFallbacks.firstNonEmpty(event.message, "获取分享链接失败");
			ToastUtil.showToast(getActivity(), message);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this the default bus keeps this fragment subscribed after it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
