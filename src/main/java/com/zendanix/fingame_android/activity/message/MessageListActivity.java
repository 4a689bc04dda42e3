/*
 * Runs the message center list: a JRecyclerView inside a RefreshLayout, fed by MessageAdapter,
 * with paging, an edit mode for multi-delete, mark-all-read and a click router by message type.
 * Requests go to MessageApi and replies return as EventBus events handled by the three
 * onEventMainThread overloads. The activity therefore stays registered from onCreate to onDestroy.
 * The loadingMore flag, set by c_ (refresh) and n (load more), goes with each list request and is
 * read again when its reply arrives. A delete keeps its chosen messages in selectedMessages until
 * the delete reply removes them.
 */
package com.zendanix.fingame_android.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.quiz.QuizGuessHistoryDetailActivity;
import com.zendanix.fingame_android.activity.user.UserInfoVIPActivity;
import com.zendanix.fingame_android.activity.userperformance.QuizHistoryDetailActivity;
import com.zendanix.fingame_android.adapter.messagelist.MessageAdapter;
import com.zendanix.fingame_android.api.MessageApi;
import com.zendanix.fingame_android.event.message.MessageBaseResponse;
import com.zendanix.fingame_android.event.message.MessageEmptyResponse;
import com.zendanix.fingame_android.event.message.MessageListResponse2;
import com.zendanix.fingame_android.model.message.MessageModel;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.jtech.b.b;
import com.jtech.b.c;
import com.jtech.b.d;
import com.jtech.b.e;
import com.jtech.b.f;
import com.jtech.b.g;
import com.jtech.view.JRecyclerView;
import com.jtech.view.RefreshLayout;
import com.jtech.view.h;
import com.jtech.view.q;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User Message List
 */
public class MessageListActivity extends BaseActivity implements b, c, d, e, f, g, q {

	private ViewHolder titleBar;

    private JRecyclerView listView;
	
	private MessageAdapter adapter;
	
	private RefreshLayout refreshLayout;
	
	private TextView markAllReadButton, deleteButton;
	
	/**
	 * Item number per page
	 */
	private int pageSize = 60;
	
	/**
	 * paging offset
	 */
	private int pageOffset = 0;
	
	/**
	 * Load more flag
	 */
	private boolean loadingMore = false;
	
	/**
	 * Empty page container
	 */
	private LinearLayout emptyView;
	
	/**
	 * Edit bar container
	 */
	private LinearLayout editBar;
	
	/**
	 * Position to be marked as read
	 */
	private int clickedPosition;
	
	/**
	 * Edit mode flag
	 */
	private boolean editMode = false;
	
	private boolean loaded = false;
	
	/**
	 * Semicolon-joined ids of the messages to delete, built in onClick; cleared after sending and
	 * on refresh.
	 */
	private String selectedIds = "";
	
	private List<Integer> selectedPositions = new ArrayList<Integer>();
	
	/**
	 * Filled on each delete tap and kept until the MessageBaseResponse reply, which removes these
	 * same objects from the list.
	 */
	private List<MessageModel> selectedMessages = new ArrayList<MessageModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		initViews();
        EventBus.getDefault().register(this);
        // loadingMore is false here, so the first request is a fresh load. Registering before the
        // request means the reply event has a subscriber.
        MessageApi.getInstance().getMessageList(adapter.c(loadingMore), adapter.j());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from a screen opened with code 1001 marks the clicked item's status as 1
		// locally, whatever the resultCode.
		if (requestCode == 1001) {
			MessageModel message = adapter.c(clickedPosition);
			message.status = 1;
			adapter.e();
		}
	}

	/**
	 * Refresh list data
	 */
	@Override
	public void c_() {
		// Clearing selectedIds drops any partly built delete list before the list reloads.
		selectedIds = "";
		loadingMore = false;
		MessageApi.getInstance().getMessageList(adapter.c(loadingMore), adapter.j());
	}

	/**
	 * load more list data
	 */
	@Override
	public void n() {
		// The flag stays true until the next refresh, so the reply handler treats each page as
		// extra items.
		loadingMore = true;
		MessageApi.getInstance().getMessageList(adapter.c(loadingMore), adapter.j());
	}
	
    /**
     * Sets enableSelected on every item in adapter.k() and shows or hides the edit bar. When that
     * list is null nothing changes, not even the bar.
     */
    private void setEditModeVisible(boolean visible) {
    	if (visible) {
    		List<MessageModel> messages = adapter.k();
    		if (messages != null) {
    			editBar.setVisibility(View.VISIBLE);
    			for (int i = 0; i < messages.size(); i++) {
    				MessageModel messageModel = messages.get(i);
    				messageModel.enableSelected = true;
    			}
    			adapter.e();
    		}
    	} else {
    		List<MessageModel> messages = adapter.k();
    		if (messages != null) {
    			editBar.setVisibility(View.GONE);
    			for (int i = 0; i < messages.size(); i++) {
    				MessageModel messageModel = messages.get(i);
    				messageModel.enableSelected = false;
    			}
    			adapter.e();
    		}
    	}
    }

	@Override
	public void a(RecyclerView.ViewHolder viewHolder, int position) {
	}

	/**
	 * List item click event callback
	 */
	@Override
	public void a(h holder, View view, int position) {
		MessageModel message = adapter.c(position);
		if (editMode) {
			// Toggles the selection; the same as negating isSelected.
			message.isSelected = !message.isSelected? true : false;
			adapter.e();
		} else {
			// Remembered for onActivityResult, which marks this row read on return.
			clickedPosition = position;
			Intent intent = new Intent();
			// Types 0 and 5 open MessageDetailActivity with the message id. That screen fetches
			// the detail itself, so no getMessageDetail call is made here.
			if (message.messType == 0) {
				intent.setClass(this, MessageDetailActivity.class);
                intent.putExtra("id", message.id);
                startActivityForResult(intent, 1001);
			} else if (message.messType == 1) {
	        	String messContent = message.messContent;
	    		JSONObject jsonObject = null;
	    		try {
	    			// Type 1 carries JSON in messContent with "urlTile" and "url" keys, read as
	    			// spelled. A JSONException is only logged and nothing opens.
	    			jsonObject = new JSONObject(messContent);
	    			String title = jsonObject.getString("urlTile");
	    			String url = jsonObject.getString("url");
	    			Intent intent2 = new Intent();
	    			intent2.putExtra("url", url);
	    			intent2.putExtra("title", title);
	    			intent2.setClass(this, MessageWebViewActivity.class);
	    			startActivityForResult(intent2, 1001);
	    			// For types 1, 2, 8 and 10, an unread item (status 0) also triggers a detail
	    			// request after the new screen starts. This class has no handler for that
	    			// reply.
	    			if (message.status == 0) {
	    				MessageApi.getInstance().getMessageDetail(message.id);
	    			}
	    		} catch (JSONException e) {
	    			e.printStackTrace();
	    		}
			} else if (message.messType == 2) {
				String messContent = message.messContent;
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(messContent);
					// Type 2 passes the int batchId to QuizHistoryDetailActivity under "id".
					int batchId = jsonObject.getInt("batchId");
	    			Intent intent2 = new Intent();
	    			intent2.putExtra("id", batchId);
	    			intent2.setClass(this, QuizHistoryDetailActivity.class);
	    			startActivityForResult(intent2, 1001);
	    			if (message.status == 0) {
	    				MessageApi.getInstance().getMessageDetail(message.id);
	    			}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (message.messType == 3) {
				String messContent = message.messContent;
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(messContent);
					String description = jsonObject.getString("description");
					String content = jsonObject.getString("content");
	    			Intent intent2 = new Intent();
	    			intent2.setClass(this, QuizHistoryDetailActivity.class);
	    			if (message.status == 0) {
	    				MessageApi.getInstance().getMessageDetail(message.id);
	    			}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (message.messType == 4) {
				String messContent = message.messContent;
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(messContent);
					String description = jsonObject.getString("description");
					String content = jsonObject.getString("content");
					String applyForTime = jsonObject.getString("applyForTime");
					String arriveTime = jsonObject.getString("arriveTime");
	    			Intent intent2 = new Intent();
	    			intent2.setClass(this, QuizHistoryDetailActivity.class);
	    			if (message.status == 0) {
	    				MessageApi.getInstance().getMessageDetail(message.id);
	    			}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (message.messType == 5) {
				intent.setClass(this, MessageDetailActivity.class);
                intent.putExtra("id", message.id);
                startActivityForResult(intent, 1001);
			} else if (message.messType == 8) {
				String messContent = message.messContent;
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(messContent);
					// Type 8 reads recordId as a long, so the "id" extra here is a long, unlike
					// the int id used for types 0, 2 and 5.
					long id = jsonObject.getLong("recordId");
					Intent intent2 = new Intent();
					intent2.putExtra("id", id);
	    			intent2.setClass(this, QuizGuessHistoryDetailActivity.class);
	    			startActivityForResult(intent2, 1001);
	    			if (message.status == 0) {
	    				MessageApi.getInstance().getMessageDetail(message.id);
	    			}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (message.messType == 10) {
				String messContent = message.messContent;
				Intent intent3 = new Intent();
				// Type 10 opens UserInfoVIPActivity without parsing messContent.
				intent3.setClass(this, UserInfoVIPActivity.class);
				startActivityForResult(intent3, 1001);
    			if (message.status == 0) {
    				MessageApi.getInstance().getMessageDetail(message.id);
    			}
			}
		}
	}

	@Override
	public boolean b(h holder, View view, int position) {
		return false;
	}

	@Override
	public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mqz_item_left_layout:
			this.finish();
			break;
		case R.id.mqz_item_right_layout:
			// The right title button toggles edit mode and switches its label between the cancel
			// and edit texts.
			editMode = !editMode;
			setEditModeVisible(editMode);
			if (editMode) {
				titleBar.setCountText("取消");
			} else {
				titleBar.setCountText("编辑");
			}
			break;
		case R.id.message_edit_delete:
			// Both lists are rebuilt from the current isSelected flags on each delete tap.
			selectedPositions.clear();
			selectedMessages.clear();
			List<MessageModel> messages = adapter.k();
			for (int i = 0; i < messages.size(); i++) {
				MessageModel message = messages.get(i);
				if (message.isSelected) {
					selectedMessages.add(messages.get(i));
					selectedPositions.add(i);
				}
			}
			// The last id gets no trailing separator: ids 7, 9 and 12 give "7;9;12".
			for (int j = 0; j < selectedMessages.size(); j++) {
				if (selectedMessages.get(j).isSelected) {
					if (j == selectedMessages.size() - 1) {
						selectedIds = selectedIds + selectedMessages.get(j).id;
					} else {
						selectedIds = selectedIds + selectedMessages.get(j).id + ";";
					}
				}
			}
			
			// With nothing selected the string stays empty and only a toast is shown. Otherwise
			// the string is cleared right after sending so a later tap starts fresh.
			if (TextUtils.isEmpty(selectedIds)) {
				ToastUtil.showToast(this, "请选择要删除的信息");
			} else {
				MessageApi.getInstance().deleteMessage(selectedIds);
				selectedIds = "";
			}
			break;
		case R.id.message_edit_read:
			// The result arrives as a MessageEmptyResponse.
			MessageApi.getInstance().markAllRead();
			break;
		}
	}
	
    /**
     * Update the status of the empty page display
     * @param messages
     */
    private void updateEmptyView(List<MessageModel> messages) {
    	// A null list leaves the empty view as it was.
    	if (messages != null) {
    		if (messages.size() == 0) {
    			emptyView.setVisibility(View.VISIBLE);
    		} else {
    			emptyView.setVisibility(View.GONE);
    		}
    	}
    }

	private void initViews() {
		titleBar = new ViewHolder(this, this);
		titleBar.setTitle(getResources().getString(R.string.title_message_center));
		titleBar.setCountText("编辑");
		
		emptyView = (LinearLayout) findViewById(R.id.message_list_empty);
		editBar = (LinearLayout) findViewById(R.id.message_edit_bar);
		deleteButton = (TextView) findViewById(R.id.message_edit_delete);
		markAllReadButton = (TextView) findViewById(R.id.message_edit_read);
        listView = (JRecyclerView) findViewById(R.id.message_list);
		refreshLayout = (RefreshLayout) findViewById(R.id.message_refresh);
		refreshLayout.setColorSchemeResources(R.color.blue_9);
		
		markAllReadButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
        listView.setLoadMore(true);
        listView.setSwipeEnd(false, this);
        listView.setMoveUpDown(false, this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this);
        // pageSize (60) and pageOffset (0) are handed to the adapter once, here. Later requests
        // take their arguments from adapter.c and adapter.j.
        adapter.e(pageSize);
        adapter.d(pageOffset);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        // onCreate uses adapter right after initViews, so the adapter must be built here before
        // the first request.
        adapter.a(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
	}

	
	public void onEventMainThread(MessageEmptyResponse response) {
		// Code 0 marks every loaded item read. -131 is silent. Other codes toast the server text
		// with a fixed fallback.
		if (response.code == 0) {
			//Mark all messages as read
			List<MessageModel> messages = adapter.k();
			for (int i = 0; i < messages.size(); i++) {
				MessageModel message = messages.get(i);
				message.status = 1;
			}
			adapter.e();
			
			//After tagging all as read, the edit mode is still switched
			editMode = !editMode;
			setEditModeVisible(editMode);
			if (editMode) {
				titleBar.setCountText("取消");
			} else {
				titleBar.setCountText("编辑");
			}
			
		} else if (response.code != -131) {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "全部标为已读失败"));
		}
	}
	
	public void onEventMainThread(MessageListResponse2 response) {
		List<MessageModel> messages = response.messages;
		// Called for every list reply, whether the list is null or not.
		refreshLayout.a();
		if (messages != null) {
			// A refresh reply with zero messages shows the empty view but passes nothing to the
			// adapter.
			if (!loadingMore) {
		        updateEmptyView(messages);
				if (messages.size() > 0) { 
					listView.setLoadCompleteState();
		            adapter.a(messages, loadingMore);
				} 
				// Reapplied after each page so newly added items take the current enableSelected
				// value.
				setEditModeVisible(editMode);
			} else {
				if (messages.size() > 0) {
					listView.setLoadCompleteState();
                    adapter.a(messages, loadingMore);
				} else {
					// An empty load-more page sets the finish state on the list instead of adding
					// items.
					listView.setLoadFinishState();
				}
				setEditModeVisible(editMode);
			}
		}
	}
	
	public void onEventMainThread(MessageBaseResponse response) {
		if (response.code == 0) {
			List<MessageModel> messages = adapter.k();
			for (int i = 0; i < selectedMessages.size(); i++) {
				// List.remove matches by equals, so each selected MessageModel is removed from the
				// list returned by adapter.k(). The empty view and adapter are updated afterwards.
				messages.remove(selectedMessages.get(i));
			}
			updateEmptyView(messages);
			adapter.e();
		} else if (response.code != -131) {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "删除失败"));
		}
	}
	
}
