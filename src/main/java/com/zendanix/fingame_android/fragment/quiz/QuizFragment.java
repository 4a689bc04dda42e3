/*
 * Drives the yes/no quiz screen: a horizontal category strip, a stack of cards, and popups for
 * paying, the question, the answer and daily stats. Requests go to QuizService and
 * PerformanceService, and results return through EventBus onEventMainThread handlers. These
 * handlers and onClick share currentQuiz, beginData, focusedCategory, catId and the fromSwipe and
 * categoryClicked flags. A begin response fills categories and cards, the pay button fetches a
 * quiz, and the record response shows the question and advances a card. The answer responses then
 * replace currentQuiz with the follow-up quiz.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.adapter3.CategoryAdapter2;
import com.zendanix.fingame_android.adapter3.QuizAdapter;
import com.zendanix.fingame_android.api.PerformanceService;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.event.quiz.QuizAnswerDetailResponse;
import com.zendanix.fingame_android.event.quiz.QuizAnswerOptionResponse;
import com.zendanix.fingame_android.event.quiz.QuizBegin2YNResponse2;
import com.zendanix.fingame_android.event.quiz.QuizRecordResponse;
import com.zendanix.fingame_android.b.userperformance.QuizStaticResult;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;
import com.zendanix.fingame_android.model.quiz.QuizBegin2YNModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.userperformance.QuizStaticModel;
import com.zendanix.fingame_android.util.DensityUtil;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.PayConfirmPopup;
import com.zendanix.fingame_android.util.popup.QuizIntroPopup;
import com.zendanix.fingame_android.util.popup.QuizPopup2;
import com.zendanix.fingame_android.util.popup.QuizStatsPopup;
import com.zendanix.fingame_android.widget.cardstackview.cardstack.CardStack;
import com.jtech.view.JRecyclerView;

import java.util.List;

/**
 * The package-private fields are written directly by CategoryClickListener and
 * DelayedShowRunnable.
 */
public class QuizFragment extends BaseFragment{
	
	private TextView startButton;
	private CardStack cardStack;
	/**
	 * Alternates between 3 and 2, so successive cards leave to the left, then to the right, and so
	 * on.
	 */
	private int swipeDirection = 3;
	private final int swipeDirLeft = 3;
	private final int swipeDirRight = 2;
	FrameLayout cardContainer;
	LinearLayout emptyView;
	/**
	 * When true, a successful QuizRecordResponse reuses the open popup and advances a card. When
	 * false, it opens QuizPopup2 anew.
	 */
	boolean fromSwipe = false;
	/**
	 * Nonzero only when it comes from the fragment arguments or from option_a_container. The begin
	 * handler resets it to 0 after one use.
	 */
	private int catId = 0;
	private JRecyclerView categoryRecycler;
	CategoryAdapter2 categoryAdapter;
	private QuizAdapter cardAdapter;
	/**
	 * Latest begin data. onClick reads beginData.quizList.get(0) as the default quiz, so a begin
	 * response must have arrived first.
	 */
	private QuizBegin2YNModel beginData;
	private QuizModel currentQuiz;
	private QuizAnswerModel answerData;;
	private int focusedCatId;
	private CategoryModel focusedCategory;
	/**
	 * Bet amount kept from a failed record response and passed to RechargeActivity when
	 * second_button is tapped.
	 */
	private int rechargeMoney;
	private LinearLayout loadingLayout;
	private ToggleLayout loadingHelper;
	
	/**
	 * The card stack has swiping turned off, so cards move only through advanceCards. Four cards
	 * are visible, and the stack margin is -12dp converted to pixels.
	 */
	private void findViews()
	{
		ViewHolder viewHolder = new ViewHolder(getActivity(), rootView, this);
		viewHolder.setCountText("\u4eca\u65e5\u6218\u7ee9");
		startButton = (TextView)rootView.findViewById(R.id.lvitem_category_button);
		cardContainer = (FrameLayout)rootView.findViewById(R.id.card_container);
		emptyView = (LinearLayout)rootView.findViewById(R.id.quiz_fragment_empty_ll);
		categoryRecycler = (JRecyclerView)rootView.findViewById(R.id.quiz_category_rv);
		cardStack = (CardStack)rootView.findViewById(R.id.quiz_card_stack);
		cardStack.setContentResource(R.layout.lvitem_quiz);
		cardStack.setClickListener(this);
		cardAdapter = new QuizAdapter(getActivity().getApplicationContext());
		cardStack.setCanSwipe(false);
		cardStack.setAdapter(cardAdapter);
		cardStack.setVisibleCardNum(4);
		cardStack.setStackMargin(DensityUtil.dpToPx(getActivity(), -12));
		
		initCategoryRecycler();
		loadingLayout = (LinearLayout)rootView.findViewById(R.id.quiz_fragment_loading_ll);
		loadingHelper = new ToggleLayout(getActivity(), rootView, this);
		startButton.setOnClickListener(this);
	}
	
	private void initCategoryRecycler()
	{
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		categoryRecycler.setLayoutManager(layoutManager);
		categoryAdapter = new CategoryAdapter2(getActivity());
		categoryRecycler.setAdapter(categoryAdapter);
		categoryRecycler.setOnItemClickListener(new CategoryClickListener(this));
	}

	/**
	 * The index is read before the discard. For example, with 5 cards, index 4 schedules the empty
	 * view after 200 ms and index 3 hides QuizPopup2.
	 */
	private void advanceCards() {
		int pos = cardStack.getCurrIndex();
		if(swipeDirection == 3) //set next swipe direction
		{
			cardStack.discardLeft();
			swipeDirection = 2;
		}
		else if(swipeDirection == 2)
		{
			cardStack.discardRight();
			swipeDirection = 3;
		}
		if(pos == cardAdapter.getCount()-1) //if it's the last card
		{
			new Handler().postDelayed(new DelayedShowRunnable(this), 200); //delay before showing the empty view
		}
		if(pos == cardAdapter.getCount()-2)
		{
			QuizPopup2.hide();
		}
	}
	

	/**
	 * After a category tap the server list is ignored, so the focus flags set by
	 * CategoryClickListener are kept.
	 */
	private void setCategories(List<CategoryModel> categories)
	{
		if(!categoryClicked)
		{
			categoryAdapter.a(categories);
		}
		selectFocusedCategory();
	}
	
	@Override
	public void initViews() {
		inflateLayout(R.layout.fragment_quiz);
		findViews();
		// Bundle.getInt gives 0 when the key is missing, and getSerializable gives null, which
		// leaves currentQuiz empty.
		catId = getArguments().getInt("catId");
		currentQuiz = (QuizModel)getArguments().getSerializable("quiz");
		QuizService.getInstance().beginQuiz2YN(catId);
		
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	/**
	 * Set by CategoryClickListener and cleared when option_a_container is tapped.
	 */
	boolean categoryClicked;
	TextView selectedCategoryView;
	TextView lastCategoryView;
	/**
	 * The first category with focusedFlg 1 becomes focusedCatId and focusedCategory and is passed
	 * to QuizService.setCatId. The loop stops with i at that item, so flags 0,0,1 scroll to index
	 * 2. If none is flagged, the earlier focusedCategory stays.
	 */
	public void selectFocusedCategory()
	{
		List<CategoryModel> catList = categoryAdapter.k();
		int i = 0;
		for(;i<catList.size();i++)
		{
			if(catList.get(i).focusedFlg == 1)
			{
				focusedCatId = catList.get(i).id;
				focusedCategory = catList.get(i);
				QuizService.getInstance().setCatId(focusedCatId);
				int catId = QuizService.getInstance().getCatId(); 
				System.out.print(""+catId);
				break;
			}
		}
		// no focused category: scroll to the first one
		if(i >= catList.size())
		{
			i = 0;
		}
		categoryRecycler.scrollToPosition(i);
	}
	
	/**
	 * One listener serves the card stack, start button, title bar, error layout, popups and
	 * dialog, which all receive this fragment.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry requests begin data again for the focused category.
		case R.id.textview_network_error_retry:
		case R.id.txtError:
			QuizService.getInstance().beginQuiz2YN(focusedCatId);
			break;
		// Each option image sends choice 1 or 2 for the current quiz instance, and does nothing
		// when no quiz is loaded.
		case R.id.option_a_image:
			if(currentQuiz != null)
				QuizService.getInstance().judgeQuiz2YN(currentQuiz.quizInstanceId, 1);
			break;
		case R.id.option_b_image:
			if(currentQuiz != null)
				QuizService.getInstance().judgeQuiz2YN(currentQuiz.quizInstanceId, 2);
			break;
		// Closes the question popup, moves to the next card and shows the price of the quiz now
		// held.
		case R.id.option_b_container:
			QuizPopup2.dismiss();
			advanceCards();
			if(currentQuiz!=null)
			{
				startButton.setText("\u5f00\u59cb\u6e38\u620f(" + currentQuiz.betMoney +"\u5143)");
			}
			fromSwipe = false;
			break;
		case R.id.mqz_item_left_layout:
			getActivity().finish();
			break;
		// With no quiz loaded, begin data is requested again for the focused category. Setting
		// catId and fromSwipe sends the begin handler into its fetch branch.
		case R.id.option_a_container:
			categoryClicked = false;
			//if popup is already displayed, do not show it again (to prevent multiple-time clicks)
			if(PayConfirmPopup.popupWindow==null || !PayConfirmPopup.isShowing())
			{
				if(currentQuiz == null)
				{
					catId = focusedCatId;
					QuizService.getInstance().beginQuiz2YN(catId);
				}
				else
				{
					currentQuiz.isShowBonus = true;
					PayConfirmPopup.show(getActivity(),categoryRecycler,this,currentQuiz,null);
				}
			}
			fromSwipe = true;
			break;
		// After a category tap, the first quiz of the newest begin data replaces currentQuiz, so
		// the fetch uses the new category. focusedCategory must already be set by
		// selectFocusedCategory.
		case R.id.pay_button:
			PayConfirmPopup.dismiss();
			if(categoryClicked)
			{
				currentQuiz = beginData.quizList.get(0);
			}
			
			QuizService.getInstance().fetchQuiz2YN(focusedCategory.id, currentQuiz.uuid, currentQuiz.betMoney);
			break;
		case R.id.mqz_item_right_layout:
			PerformanceService.getInstance().getDailyStatistic(3);
			break;
		// Skipped while the pay popup is showing, so repeated taps do not stack popups.
		// bottom_tips_ll below behaves the same way.
		case R.id.lvitem_category_button:
			if(PayConfirmPopup.popupWindow!=null && PayConfirmPopup.isShowing())
			{
				break;
			}
			
			if(currentQuiz == null)
			{
				currentQuiz = beginData.quizList.get(0);
			}
			currentQuiz.isShowBonus = true;
			PayConfirmPopup.show(getActivity(), categoryRecycler,QuizFragment.this, currentQuiz, null);
	
			break;
		case R.id.bottom_tips_ll:
			if(PayConfirmPopup.popupWindow!=null && PayConfirmPopup.isShowing())
			{
				break;
			}
			
			if(currentQuiz == null)
			{
				currentQuiz = beginData.quizList.get(0);
			}
			currentQuiz.isShowBonus = true;
			PayConfirmPopup.show(getActivity(), categoryRecycler,QuizFragment.this, currentQuiz, null);
	
			break;
		// Opens recharge with the amount saved from the record response. first_button only closes
		// the dialog.
		case R.id.second_button:
			Intent intent = new Intent();
			intent.putExtra("money", rechargeMoney);
			intent.setClass(getActivity(), RechargeActivity.class);
			startActivity(intent);
			MessageDialog.dismiss();
			break;
		case R.id.first_button:
			MessageDialog.dismiss();
			break;
		}
	}
	
	
	
	@SuppressWarnings("static-access")
	public void onEventMainThread(QuizRecordResponse response)
	{
		
		// On success, the swipe path replaces the quiz, shows the question and advances a card.
		// Otherwise the popup opens, and a single-quiz batch (quizCnt 1) passes false.
		if(response.code == 0)
		{
			
			if(fromSwipe)
			{
				currentQuiz = response.quiz;
				QuizPopup2.showQuestion(response.quiz);
				advanceCards();
				startButton.setText("\u5f00\u59cb\u6e38\u620f(" + currentQuiz.betMoney +"\u5143)");
			}
			else
			{
				currentQuiz = response.quiz;
				if(beginData.quizCnt == 1)
					fromSwipe = false;
				else
					fromSwipe = true;
				QuizPopup2.show(categoryRecycler,getActivity(),QuizFragment.this,response.quiz,fromSwipe);
			}
		}
		else if(response.code == -12580)
		{
			rechargeMoney = response.quiz.betMoney;
			PayConfirmPopup.dismiss();
			MessageDialog.show(getActivity(), QuizFragment.this,Html.fromHtml("\u8d26\u6237\u4f59\u989d\u4e0d\u8db3"),"\u786e\u5b9a","\u53d6\u6d88");
		}
		else
		{
			// Any other failure shows a message and closes the coupon, pay and intro popups.
			String msg = com.zendanix.fingame_android.util.StringFallbacks.firstNonEmpty(response.message, "\u83b7\u53d6\u6e38\u620f\u9898\u5931\u8d25");
			ToastUtil.showToast(getActivity(), msg);
			CouponQuizPopup.dismiss();
			PayConfirmPopup.dismiss();
			QuizIntroPopup.dismiss();
		}
	}
	
	
	/**
	 * The againQuiz of the answer becomes the quiz that later taps act on.
	 */
	public void onEventMainThread(QuizAnswerDetailResponse response)
	{
		if(response.code == 0)
		{
			answerData = response.answerDetail;
			QuizPopup2.showAnswer(answerData);
			currentQuiz = answerData.againQuiz;
		}
	}
	
	/**
	 * dismissProgress pairs with the showProgress call in CategoryClickListener.
	 */
	public void onEventMainThread(QuizBegin2YNResponse2 response)
	{
		dismissProgress();
		if(response.code==0)
		{
			loadingLayout.setVisibility(View.VISIBLE);
			loadingHelper.hide();
			beginData = response.begin2YN;
			setCategories(beginData.categoryList);
			int cnt = beginData.quizCnt;
			if(cnt == 0)
			{
				emptyView.setVisibility(View.VISIBLE);
				cardStack.setVisibility(View.GONE);
				cardContainer.setVisibility(View.GONE);
			}
			else
			{
				emptyView.setVisibility(View.GONE);
				cardStack.setVisibility(View.VISIBLE);
				cardContainer.setVisibility(View.VISIBLE);
				// Three branches: catId 0 sets the card count to quizCnt. A nonzero catId with
				// fromSwipe false adds one card and opens the popup for the quiz from the
				// arguments. Otherwise the first quiz is fetched at once. For example, catId 7 and
				// quizCnt 3 give 4 cards, and the next response, with catId 0, gives 3.
				if(catId == 0)
				{
					cardAdapter.setCount(cnt);
					startButton.setText("\u5f00\u59cb\u6e38\u620f(" + beginData.quizList.get(0).betMoney +"\u5143)");
				}
				else if(!fromSwipe)
				{
					cardAdapter.setCount(cnt+1);
					startButton.setText("\u5f00\u59cb\u6e38\u620f(" + beginData.quizList.get(0).betMoney +"\u5143)");
					if(beginData.quizCnt == 1)
						fromSwipe = false;
					else
						fromSwipe = true;
					QuizPopup2.show(categoryRecycler,getActivity(),QuizFragment.this,currentQuiz,fromSwipe);
				}
				else
				{
					currentQuiz = beginData.quizList.get(0);
					QuizService.getInstance().fetchQuiz2YN(focusedCategory.id, currentQuiz.uuid, currentQuiz.betMoney);
					startButton.setText("\u5f00\u59cb\u6e38\u620f(" + currentQuiz.betMoney +"\u5143)");
				}
				// Clearing catId makes later begin responses use the first branch.
				catId = 0;
				cardStack.reset(true);
			}
			
		}
		else
		{
			// On failure, the quiz layout is hidden and loadingHelper is shown, which is bound to
			// this fragment's onClick.
			loadingLayout.setVisibility(View.GONE);
			loadingHelper.show();
		}
	}
	
	
	/**
	 * Same as the detail response on success. On failure, the question popup closes and the error
	 * layout is shown.
	 */
	public void onEventMainThread(QuizAnswerOptionResponse response)
	{
		if(response.code == 0)
		{
			answerData = response.answer;
			QuizPopup2.showAnswer(answerData);
			currentQuiz = answerData.againQuiz;
		}
		else
		{
			QuizPopup2.dismiss();
			loadingLayout.setVisibility(View.GONE);
			loadingHelper.show();
		}
	}
	
	
	/**
	 * Answers the getDailyStatistic request sent from the title bar's right button.
	 */
	public void onEventMainThread(QuizStaticResult response)
	{
		if(response.code == 0)
		{
			QuizStaticModel data  = response.statics;
			QuizStatsPopup.show(categoryRecycler,getActivity(),QuizFragment.this,data);
		}
	}
	
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Paired with the register call in initViews.
	    de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
}
