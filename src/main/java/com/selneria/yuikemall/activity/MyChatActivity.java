/*
 * Runs a one-to-one chat screen. It reads both user ids, an optional attached object and a brand
 * id from the launching intent, then loads message history into a pull-to-load list. Requests are
 * told apart by each PageKey's pageIndex: execute does the network work for init, poll, load-more
 * and send, and onSuccess/onError apply the result to the adapter and list. A timer runs from
 * onStart to onStop, and handleMessage turns each tick into a poll. Outgoing text, images and
 * products appear in the list before they are sent, and loadedIds and lastSeenId stop polled
 * history from repeating rows.
 */
package com.selneria.yuikemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.CountdownListener;
import com.selneria.DragGridHandler;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.ChatUrls;
import com.selneria.yuikemall.ChatViewHolder;
import com.selneria.yuikemall.ImagePicker;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ResultCallback;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.fragment.BrandDetailActivity;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.expression.TextHighlighter;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.ChatList;
import com.selneria.yuikemall.model.ChatUnRead;
import com.selneria.yuikemall.model.Conversation;
import com.selneria.yuikemall.model.FeedItem;
import com.selneria.yuikemall.model.ChatProduct;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.YkBase;
import com.selneria.yuikemall.util.FileUtil;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantLock;

public class MyChatActivity extends BaseFragmentActivity implements View.OnClickListener, CountdownListener, ItemActionHandler, RequestCallback<Object>, ResultCallback {

	/**
	 * Each mode's pageIndex is compared with the `what` value that execute, onSuccess and onError
	 * receive, so the four keys need distinct pageIndex values.
	 */
	private static final PageKey MODE_INIT = new PageKey(1,1,false);
	private static final PageKey MODE_POLL = new PageKey(2,1,false);
	
	static final PageKey MODE_LOAD_MORE = new PageKey(3,1,false);
	private static final PageKey MODE_SEND = new PageKey(10,10,false);
	private long myUserId;
	private long yourUserId;
	private String objectType;
	private long objectId;
	private long brandId;
	
	ChatViewHolder views = null;
	/**
	 * Cursor taken from the last history page's getNextCursor and used as the start for load-more.
	 * A negative value turns pull-to-load off once the list is updated.
	 */
	long lastMsgId = 0;
	FeedAdapter adapter = null;
	private ImagePicker imagePicker = null;
	private Timer heartBeatTimer = null;
	final Handler handler = new DragGridHandler(this);
	/**
	 * Lets an init post the attached object only once. onNewIntent sets it back to true for the
	 * same conversation.
	 */
	private boolean firstLoad = true;
	/**
	 * Highest message id seen in any loaded history. A poll compares it with the server's last
	 * history id to decide whether to fetch.
	 */
	private long lastSeenId = 0;
	/**
	 * Ids already put into the adapter. Polls re-fetch the newest page, so this set is what keeps
	 * old rows from being added twice.
	 */
	private final HashSet<Long> loadedIds = new HashSet<Long>();
	/**
	 * Accumulates chat info from history responses and supplies the avatar and user types for
	 * outgoing messages.
	 */
	private final Conversation userHolder = new Conversation();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903171);
		
		views = new ChatViewHolder();
		views.bind(this.findViewById(android.R.id.content));
		
		// When the intent gives no own id, the current account's id is used.
		myUserId = getIntent().getLongExtra("my_yk_user_id", AccountManager.getCurrentUserId());
		yourUserId = getIntent().getLongExtra("your_yk_user_id", -1);
		objectId = getIntent().getLongExtra("object_id", 0);
		objectType = getIntent().getStringExtra("object_type");
		brandId = getIntent().getLongExtra("brand_id", 0);
		
		// A missing, non-positive or self partner id closes the screen before any view is wired,
		// so later code can rely on a valid partner.
		if(yourUserId <= 0 || yourUserId == myUserId) {
			
			Toaster.makeToast(this, "亲，自己不能和自己聊天！", Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		
		views.backButton.setImageResource(2130838636);
		views.backButton.setOnClickListener(finishClickListener);
		
		// The right button, which opens the brand page, only gets a click listener when a brand id
		// is present.
		if(brandId > 0) {
			views.rightButton.setScaledPadding(2130838640, 8,10,9,11);
			views.rightButton.setOnClickListener(this);
			views.rightText.setText("");
		}
		
		views.moreButton.setOnClickListener(this);
		views.sendButton.setOnClickListener(this);
		views.takePictureButton.setOnClickListener(this);
		views.pictureButton.setOnClickListener(this);
		views.myOrderButton.setOnClickListener(this);
		views.faceButton.setOnClickListener(this);
		views.keyboardButton.setOnClickListener(this);
		
		adapter = new FeedAdapter(this, this, this, myUserId, brandId);
		views.listView.setAdapter(adapter);
		
		this.imagePicker = new ImagePicker(this,this);
    	
    	// Pull-to-load stays off until an init result shows a cursor of 0 or more. Load-more at
    	// the bottom is never enabled.
    	views.listView.setPullRefreshEnable(false);
		views.listView.setPullLoadMoreEnable(false,false);
		views.listView.setXListViewListener(new PullListener() {
			@Override
			public void onLoadStart() {

				// Pulling the list fetches older messages from lastMsgId.
				sendRequest(MODE_LOAD_MORE, MyChatActivity.this, LoadRequest.forceNetwork().setLenient(true));
			}

			@Override
			public void onLoadEnd() {

			}
		});
		
		initListeners();

		
		// The list shows its loading state before the first request goes out.
		views.listView.setView_loading();
		sendRequest(MODE_INIT, this, LoadRequest.forceNetwork().setLenient(true));
		
		this.initEmojiPanel(views.expressionLayout);
		
		// The PopupKeyboard extra defaults to true. Only an explicit false hides the keyboard at
		// start.
		if(!getIntent().getBooleanExtra("PopupKeyboard", true)){
			KeyboardHelper.hideKeyboardOnStart(this);
		}
		
        views.inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        	@Override
        	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        		// Only non-empty text with a hardware enter or D-pad center key event sends. An
        		// IME action with a null event does nothing but is still consumed, because true is
        		// always returned.
        		if (!TextUtils.isEmpty(v.getText().toString()) && event != null) { 
        			int keyCode = event.getKeyCode();

        			if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) { 
        				onClick(views.sendButton);
        			}
        		} 
        		
        		return true;
        	}
        });
	}

	@Override
	protected void onKeyboardShown() {

		
	}

	@Override
	protected void onKeyboardHidden() {
		
		// Scrolls to the last row so the newest message is visible once the keyboard is gone.
		views.listView.setSelection(views.listView.getCount() - 1);
	}

	private void initListeners() {

		// Starting state: face button shown, keyboard button hidden.
		views.faceButton.setVisibility(View.VISIBLE);
		views.keyboardButton.setVisibility(View.INVISIBLE);
		this.initEmojiPanel(views.facePanel);
		views.inputBar.setBackgroundResource(2130837978);
		// Focusing the input hides the bottom panel so the keyboard doesn't sit under it.
		views.inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if(hasFocus) {
					views.bottomPanel.setVisibility(View.GONE);
					views.faceButton.setVisibility(View.VISIBLE);
					views.keyboardButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		views.inputEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				views.bottomPanel.setVisibility(View.GONE);
				views.faceButton.setVisibility(View.VISIBLE);
				views.keyboardButton.setVisibility(View.INVISIBLE);
			}
		});
		views.inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// touching the message list closes the keyboard and all bottom panels
		views.listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				KeyboardHelper.hideKeyboard(MyChatActivity.this);
				views.bottomPanel.setVisibility(View.GONE);
				views.faceButton.setVisibility(View.VISIBLE);
				views.keyboardButton.setVisibility(View.INVISIBLE);
				views.facePanel.setVisibility(View.GONE);
				views.appsPanel.setVisibility(View.GONE);
				// Returning false leaves the touch to the list, so scrolling still works.
				return false;
			}
		});
	}
	
	@Override
	protected boolean finishOnBack() {

		// Back goes through the back button's click path, so an open bottom panel is closed before
		// the screen is finished.
		this.onClick(views.backButton);
		return true;
	}
	
	@Override
	public void onClick(View v) {
		// Identity checks against the bound views run first. Every emoji cell built in
		// initEmojiPanel shares the chat_simple_expression id, so one id check routes them all.
		if(v == views.moreButton) {
			
			toggleEmojiPanel();
		} else if(v == views.rightButton) {
			Brand brand = new Brand();
			brand.setId(this.brandId);
			brand.needReload = true;
			Navigator.open(this, BrandDetailActivity.class, "brand", brand);
		} else if(v.getId() == R.id.chat_simple_expression) {
			onEmojiClick(v);
		} else if (v == views.sendButton) {
			
			// Text longer than 250 characters shows a toast and stays in the input. Otherwise the
			// input is cleared, and sendText ignores empty text.
			String content = views.inputEdit.getText().toString();
			if(content != null && content.length() > 250) {
				Toaster.makeToast(this,"输入内容过长!!", Toast.LENGTH_SHORT).show();
				return;
			}
			
			views.inputEdit.setText("");
			sendText(content);
		} else if (v == views.backButton) {
			if(views.bottomPanel.getVisibility() == View.VISIBLE) {
				views.bottomPanel.setVisibility(View.GONE);
				views.faceButton.setVisibility(View.VISIBLE);
				views.keyboardButton.setVisibility(View.INVISIBLE);
			} else {
				finishClickListener.onClick(v);
			}
		} else {
			
			int buttonId = v.getId();

			if(buttonId == R.id.chat_face_take_picture) {
				
				this.imagePicker.takePhoto();
			} else if(buttonId == R.id.chat_face_pic) {
				
				this.imagePicker.pickFromGallery();
			} else if (buttonId == R.id.chat_face_my_order) {

				this.imagePicker.openUserDataPage();
			} else if(buttonId == R.id.apps_view_faceButt) {

				views.bottomPanel.setVisibility(View.VISIBLE);
				views.faceButton.setVisibility(View.INVISIBLE);
				views.keyboardButton.setVisibility(View.VISIBLE);
				views.appsPanel.setVisibility(View.GONE);
				views.facePanel.setVisibility(View.VISIBLE);
				KeyboardHelper.hideKeyboard(this);
			} else if(buttonId == R.id.apps_view_appsButt) {

				views.faceButton.setVisibility(View.VISIBLE);
				views.keyboardButton.setVisibility(View.INVISIBLE);
				views.appsPanel.setVisibility(View.VISIBLE);
				views.facePanel.setVisibility(View.GONE);
				views.bottomPanel.setVisibility(View.GONE);
			}
		} 
	}

	/**
	 * Cycles the bottom area through three states. Closed opens with the apps panel, face showing
	 * switches to apps, and apps showing closes it. For example, two taps from closed give apps,
	 * then closed.
	 */
	private void toggleEmojiPanel() {

		if(views.bottomPanel.getVisibility() == View.GONE) {
			KeyboardHelper.hideKeyboard(this);
			views.bottomPanel.setVisibility(View.VISIBLE);
			views.appsPanel.setVisibility(View.VISIBLE);
			views.facePanel.setVisibility(View.GONE);
		} else {
			if(views.facePanel.getVisibility() == View.VISIBLE) {
				
				views.facePanel.setVisibility(View.GONE);
				views.appsPanel.setVisibility(View.VISIBLE);
				views.faceButton.setVisibility(View.VISIBLE);
				views.keyboardButton.setVisibility(View.INVISIBLE);
			} else {
				views.bottomPanel.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {

		boolean popupKeyboard = intent.getBooleanExtra("PopupKeyboard", this.isKeyboardShown());
		long myid = intent.getLongExtra("my_yk_user_id", myUserId);
		long yourid = intent.getLongExtra("your_yk_user_id", yourUserId);
		long brand = intent.getLongExtra("brand_id", brandId);
		long objId = intent.getLongExtra("object_id", objectId);
		String otype = intent.getStringExtra("object_type");
		
		// An empty or missing object type in the new intent falls back to the current one.
		otype = TextUtils.isEmpty(otype) ? this.objectType : otype;
		
		// Prefixing with "" makes the string comparison work when either type is null. A different
		// conversation finishes this screen and reopens it with the new extras.
		if(myid == myUserId && yourid == yourUserId && objId == objectId && ("" + otype).equals("" + objectType)  && brand == brandId) {
			// For the same conversation, a later init may post the attached object again. With
			// lastSeenId at 0, the next poll fetches history unless the server's last id is also
			// 0.
			this.firstLoad = true;
			this.lastSeenId = 0;
			super.onNewIntent(intent);
		} else {
			this.finish();
			Navigator.open(this, MyChatActivity.class, intent.getExtras());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows on return to the screen.
		adapter.refresh();
	}
	
	@Override
	public void handleMessage(DragGridHandler handler, Message msg) {

		// Every message from the heartbeat handler triggers a poll.
		this.reloadMessages();
	}

	private void reloadMessages() {

		sendRequest(MODE_POLL, this, LoadRequest.forceNetwork().setLenient(true));
	}

	public void startHeartBeat() {

		// Any running timer is cancelled first, so at most one heartbeat timer is alive. The new
		// timer is a daemon thread.
		stopHeartBeat();
		heartBeatTimer = new Timer(MyChatActivity.class.getSimpleName() + "-Timer", true);
		int sec = AppParameter.general_chat_heart_beat.getInt(10);
		// The interval is never under 10 seconds: a configured 5 becomes 10, and 30 stays 30. The
		// first run waits one full interval.
		sec = sec <= 10 ? 10 : sec;
		heartBeatTimer.schedule(new MessagePollTask(this), 1000 * sec, 1000 * sec);
	}

	public void stopHeartBeat() {

		if(heartBeatTimer != null) {
			heartBeatTimer.cancel();
			heartBeatTimer = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Polling runs only between onStart and onStop.
		this.startHeartBeat();
	}

	@Override
	public void onStop() {
		super.onStop();
		
		this.stopHeartBeat();
	}
	
	@Override
	public Object execute(int what, Object args, ReentrantLock lock, LoadRequest lr) throws SelneriaException {

		YkBase data = null;
		if(what == MODE_INIT.pageIndex) {

			// Init always loads the newest page (cursor 0) and resets lastMsgId from it.
			ChatList history = DataLoader.load(ChatUrls.chatHistoryUrl(myUserId, yourUserId, brandId, 0, UserParams.sectionCount), lock, lr, ChatList.class);
			data = history;
			lastMsgId = history.getNextCursor();

			// If an object is attached, the first init posts it (last argument true), then reloads
			// history so the posted item is included.
			if(this.firstLoad && objectType != null && objectId > 0) {
				DataLoader.load(ChatUrls.postChatUrl(myUserId, yourUserId, null, null, objectType, objectId, brandId, true), lock, lr, FeedItem.class);
				history = DataLoader.load(ChatUrls.chatHistoryUrl(myUserId, yourUserId, brandId, 0, UserParams.sectionCount), lock, lr, ChatList.class);
				data = history;
				lastMsgId = history.getNextCursor();
				this.firstLoad = false;
			}
		} else if(what == MODE_LOAD_MORE.pageIndex) {

			// Load-more reads the page before lastMsgId and moves the cursor further back.
			ChatList history = DataLoader.load(ChatUrls.chatHistoryUrl(myUserId, yourUserId, brandId, lastMsgId, UserParams.sectionCount), lock, lr, ChatList.class);
			data = history;
			lastMsgId = history.getNextCursor();
		} else if(what == MODE_POLL.pageIndex) {

			// A poll first asks for the unread count and last history id. It fetches the newest
			// page only when something is unread or the last id differs from lastSeenId. Example:
			// lastSeenId 120, server id 120, unread 0 means no fetch.
			ChatUnRead unread = DataLoader.load(ChatUrls.unreadChatCountUrl(myUserId, yourUserId, brandId), lock, lr, ChatUnRead.class);
			if(unread.getUnreadCount() > 0 || lastSeenId != unread.getLastHistoryId()) {
				data = DataLoader.load(ChatUrls.chatHistoryUrl(myUserId, yourUserId, brandId, 0, UserParams.sectionCount), lock, lr, ChatList.class);
			}
		} else if (what == MODE_SEND.pageIndex) {
			
			// The same FeedItem that was shown in the list is sent, so updates to it show in its
			// row.
			final FeedItem item = ((FeedItem)args);
			String url = null;
			// A picture is uploaded first, with each progress report written to rating and
			// redrawn. On success picUrl becomes the uploader's filePath and the uploaded url is
			// posted. On failure an exception is thrown before anything is posted.
			if(!TextUtils.isEmpty(item.getPicUrl())) {
				ImageUploader imgUploader = new ImageUploader();
				ProgressListener listener = new ProgressListener() {
					@Override
					public void onProgress(String path, double rate) {
						item.rating = rate;
						adapter.refresh();
					}
				};
				if(imgUploader.upload(this, item.getPicUrl(), "chat", lock, lr, listener)) {
					url = imgUploader.uploadedUrl;
					item.setPicUrl(imgUploader.filePath);
				} else {
					throw new SelneriaException(-2147483638, "image upload failed", item.getPicUrl());
				}
			}
			// With no note, the screen's attached object type and id go with the message.
			// Otherwise note and sequence are used, which is how products are sent. The server
			// reply is merged into the item shown in the list.
			item.mergeFrom(DataLoader.load(ChatUrls.postChatUrl(myUserId, yourUserId, item.getContent(), TextUtils.isEmpty(url) ? item.getPicUrl() : url, TextUtils.isEmpty(item.note) ? objectType : item.note, TextUtils.isEmpty(item.note) ? objectId : item.sequence, brandId, false), lock, lr, FeedItem.class));
			data = item;
		}
		
		return data;
	}

	@Override
	public void onSuccess(int what, Object data, Object inputData, LoadRequest param) {

		// adds only collects ids not yet loaded, but lastSeenId advances over every item,
		// duplicates included.
		ArrayList<FeedItem> adds = new ArrayList<FeedItem>();
		if(what == MODE_INIT.pageIndex || what == MODE_POLL.pageIndex || what == MODE_LOAD_MORE.pageIndex) {
			
			ChatList data0 = (ChatList)data;
			if(data0 != null && data0.getHistories() != null) {
				for(FeedItem fi : data0.getHistories()) {
					if(!loadedIds.contains(fi.getId())) {
						adds.add(fi);
						loadedIds.add(fi.getId());
					}
					lastSeenId = Math.max(lastSeenId, fi.getId());
				}
			}
			// Chat info updates the title and is merged into userHolder for avatars and user
			// types.
			if(data0 != null && data0.getChat() != null) {
				views.titleText.setText(data0.getChat().getTitle());
				this.userHolder.mergeFrom(data0.getChat());
			}
		}
		
		// Older messages are put above the current rows. After insertion the list jumps so the
		// previous first row stays in place: 20 rows before and 40 after selects row 20.
		if(what == MODE_LOAD_MORE.pageIndex) {

  			final int lastCount = views.listView.getCount();
			adapter.insertItems(adds, new Runnable() {
				@Override
				public void run() {

					views.listView.setPullRefreshEnable(lastMsgId >= 0);
					final int newCount = views.listView.getCount();
					// A negative cursor means there is no older history, so the pull header is
					// removed for good.
					if(lastMsgId < 0) {
						views.listView.setPullRefreshRemoveFinal();	
					}
					
					if(newCount>lastCount && lastCount>0) {
						views.listView.setSelection(newCount - lastCount);
					}
				}
			});
			views.listView.setRefreshTime(getRefreshTime());
			views.listView.stopRefresh();
			views.listView.stopLoadMore();
  		}
		
		if(what == MODE_POLL.pageIndex) {

			if(adds != null && adds.size() > 0) {
				// Counts as near the bottom when the last visible row is within three of the end.
				// With 30 rows, a last visible position of 27 qualifies. Only then does the list
				// follow new messages.
				final boolean nearButtom = views.listView.getLastVisiblePosition() >= views.listView.getCount() - 1 - 2;
				adapter.addItems(adds, new Runnable() {
					@Override
					public void run() {

						if(nearButtom) {
				  			views.listView.setSelection(views.listView.getCount()-1);
						}
					}
				});
			}
		}
		
		if(what == MODE_INIT.pageIndex) {

			// Init replaces all rows, scrolls to the newest one and enables pull-to-load only for
			// a cursor of 0 or more.
			adapter.setItems(adds, new Runnable() {
				@Override
				public void run() {

		  			views.listView.setSelection(views.listView.getCount()-1);
		  			views.listView.setPullRefreshEnable(lastMsgId >= 0);
					views.listView.setPullLoadMoreEnable(false,false);
				}
			});
			
			views.listView.setRefreshTime(getRefreshTime());
			views.listView.stopRefresh();
			views.listView.stopLoadMore();
		}
		
		if (what == MODE_SEND.pageIndex) {
			// A successful send sets pending to true and records the returned id, so the next poll
			// doesn't add the message twice. The poll then runs at once.
			FeedItem msg = (FeedItem) inputData;
			msg.pending = true;
			this.loadedIds.add(msg.getId());
			adapter.refresh();
			this.reloadMessages();
		}
	}

	@Override
	public void onError(int what, SelneriaException error, Object inputData, LoadRequest param) {

		// Codes 48 and 49 show a message and close the screen. An illegal session calls
		// AccountManager.onLoginSuccess. Code -2147483643 skips the toast and all list updates.
		if(error != null && error.getCode() == 48) {
			Toaster.makeToast(this, "管理员请直接从对话列表中进入！", Toast.LENGTH_LONG).show();
			this.finish();
		} else if(error != null && error.getCode() == 49) {
			Toaster.makeToast(this, "亲，你就是本店的卖家！", Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			if(error != null && error.getCode() == ResultCode.session_illegal.code) {
				AccountManager.onLoginSuccess(this);
			}
			if(error == null || error.getCode() != -2147483643) {
				if(error != null) error.showToast(this);
				// Each read mode stops the list's refresh and load-more indicators. Init also
				// keeps bottom load-more disabled.
				if(what == MODE_INIT.pageIndex) {
					views.listView.setPullLoadMoreEnable(false,false);
					views.listView.stopRefresh();
					views.listView.stopLoadMore();
				}
		
				if(what == MODE_POLL.pageIndex) {
					views.listView.stopRefresh();
					views.listView.stopLoadMore();
				}
		
				if(what== MODE_LOAD_MORE.pageIndex) {
					views.listView.stopRefresh();
					views.listView.stopLoadMore();
				}
				
				if(what == MODE_SEND.pageIndex) {
					// A failed send sets pending to false. onItemAction later sends that same item
					// again. Code 47 adds a further message about the image upload.
					FeedItem msg = (FeedItem) inputData;
					msg.pending = false;
					adapter.refresh();
					if(error != null && error.getCode() == 47) {
						Toaster.makeToast(this, "本地时间错误，图片上传失败！", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Only a non-empty path to an existing file is sent. The item is added and scrolled to before
	 * the request, with pending null and rating 0 while it goes out.
	 */
	private void sendImage(String picUrl) {
		
		if(!TextUtils.isEmpty(picUrl) && FileUtil.isFileExists(picUrl)) {
			final FeedItem item = new FeedItem();
			item.setPicUrl(picUrl);
			item.setYkUserId(myUserId);
			item.setUserImageUrl(this.userHolder.getMyUser() == null ? "" : this.userHolder.getMyUser().getAvatarUrl());
			item.setCreatedTime(System.currentTimeMillis() / 1000);
			item.pending = null;
			item.rating = 0.0d;
			
			adapter.addItem(item, new Runnable() {
				@Override
				public void run() {

		  			views.listView.setSelection(views.listView.getCount()-1);
				}
			});
			sendRequestWithArg(MODE_SEND, this, LoadRequest.forceNetwork().setLenient(true), item);
		}
	}
	
	/**
	 * Picker callback: a chosen product is sent as a message.
	 */
	@Override
	public void onSuccess(ProductItem product) {
		
		this.sendProduct(product);
	}

	/**
	 * Picker callback: the given picture path is passed to sendImage, which checks that the file
	 * exists.
	 */
	@Override
	public void onError(String picUrl) {
		
		this.sendImage(picUrl);
	}

	/**
	 * Builds 5 rows of 8 cells from the expression list plus one appended resource, so the list
	 * must hold at least 40 entries. The build is skipped if the container already has an emoji
	 * cell. On a 720-pixel screen cells are 90 pixels with 18 pixels of padding.
	 */
	private void initEmojiPanel(LinearLayout container) {

		container.setOrientation(LinearLayout.VERTICAL);
		if(container.findViewById(R.id.chat_simple_expression) == null) {
			ArrayList<Integer> emojis = new ArrayList<Integer>();
			TextHighlighter.fillExpressions(emojis);
			emojis.add(2130837733);

			for(int i = 0;i < 5; i++) {
				LinearLayout sameLineEmotion = new LinearLayout(this);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				sameLineEmotion.setOrientation(LinearLayout.HORIZONTAL);
				container.addView(sameLineEmotion, lineParams);// 别忘：添加第i行的View
				for (int j = 0; j < 8; j++) {
					int pad = AppCore.getScreenWidth()/40;
					YkImageView smi = new YkImageView(this, null);
					smi.setPadding(pad, pad, pad, pad);
					smi.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					smi.setId(R.id.chat_simple_expression);// 给这组简单表情设置id
					smi.setImageResource(emojis.get(i * 8 + j));
					smi.setOnDrawBeforeSuper(false);
					smi.setStyleTarget(2130838491);
					
					int size = AppCore.getScreenWidth()/8;
					sameLineEmotion.addView(smi, new LinearLayout.LayoutParams(size, size));
					smi.setOnClickListener(this);
					smi.setTag(R.id.TagKey_Tag, R.id.chat_simple_expression);
					smi.setTag(R.id.TagKey_ObjectValue, emojis.get(i * 8 + j));
				}
			}
		}
	}
	
	private void onEmojiClick(View v) {

		// A cell with an expression key appends the key followed by "]". A cell without a key
		// deletes before the cursor: a whole "[...]" span if TextHighlighter accepts it as an
		// expression, else one character. Example: "hi[abc]" with the cursor at 7 checks "[abc]"
		// from index 2.
		String ek = TextHighlighter.getExpressionKey((Integer)v.getTag(R.id.TagKey_ObjectValue));
		try {
			if(ek != null) {
				String text = "" + ek + "]";
				views.inputEdit.append(text);
			} else {
				if(!TextUtils.isEmpty(views.inputEdit.getText())) {
					int xy = views.inputEdit.getSelectionStart();
					if(xy > 0) {
						String sstext = views.inputEdit.getText().toString().substring(0,xy);
						int lfk = sstext.lastIndexOf("[");
						if(lfk != -1) {
					    	String info = sstext.substring(lfk, xy).toString();
					    	if(TextHighlighter.isExpression(info)) {
								views.inputEdit.getEditableText().delete(lfk, xy);
					    	} else {
								views.inputEdit.getEditableText().delete(xy - 1,xy);
					    	}
				    	} else {
							views.inputEdit.getEditableText().delete(xy - 1, xy);
				    	}
					}
				}
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Resends a message the list reports, such as a failed one: its state is reset, its row
	 * redrawn and the same item sent again.
	 */
	@Override
	public void onItemAction(FeedItem msg) {

		msg.pending = null;
		msg.rating = 0.0d;
		adapter.refresh();
		sendRequestWithArg(MODE_SEND, this, LoadRequest.forceNetwork().setLenient(true), msg);
	}

	/**
	 * Products without a positive id are ignored. The note "product" and the sequence set to the
	 * product id make execute post it as a product object.
	 */
	private void sendProduct(ProductItem result) {

		if(result != null && result.getId() > 0) {
			final FeedItem item = new FeedItem();
			item.setContent(null);
			item.setPicUrl(null);
			item.setYkUserId(myUserId);
			item.setUserImageUrl(this.userHolder.getMyUser() == null ? "" : this.userHolder.getMyUser().getAvatarUrl());
			item.setCreatedTime(System.currentTimeMillis() / 1000);
			
			ChatProduct product = new ChatProduct();
			product.setTaobaoNumIid(result.getId());
			product.setTaobaoTitle(result.getTitle());
			product.setTaobaoSellingPrice(result.getPrice());
			product.setTaobaoPicUrl(result.getImageUrl());
			
			item.setObjectType(0);
			item.setProduct(product);
			
			item.note = "product";
			item.sequence = result.getId();
			
			item.pending = null;
			item.rating = 0d;
			
			adapter.addItem(item, new Runnable() {
				@Override
				public void run() {

		  			views.listView.setSelection(views.listView.getCount()-1);
				}
			});
			sendRequestWithArg(MODE_SEND, this, LoadRequest.forceNetwork().setLenient(true), item);
		}
	}

	private void sendText(String content) {

		if(!TextUtils.isEmpty(content)) {
			final FeedItem item = new FeedItem();
			item.setContent(content);
			item.setYkUserId(myUserId);
			item.setUserImageUrl(this.userHolder.getMyUser() == null ? "" : this.userHolder.getMyUser().getAvatarUrl());
			item.setCreatedTime(System.currentTimeMillis() / 1000);
			item.pending = null;
			item.rating = 0.0d;
			
			adapter.addItem(item, new Runnable() {
				@Override
				public void run() {

		  			views.listView.setSelection(views.listView.getCount()-1);
				}
			});
			sendRequestWithArg(MODE_SEND, this, LoadRequest.forceNetwork().setLenient(true), item);
		}
	}
	
	/**
	 * Returns the type of whichever chat user has the given id. An empty string results when the
	 * id matches neither or userHolder lacks a user, because the exception is caught.
	 */
	@Override
	public String getUserType(long selneriaUserId) {
		String type = "";
		try {
			type = selneriaUserId == this.userHolder.getMyUser().getUserId() ? this.userHolder.getMyUser().getType() : selneriaUserId == this.userHolder.getYourUser().getUserId() ? this.userHolder.getYourUser().getType() : "";
		} catch (Exception ex) {
			;
		}
		return type;
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		// Results are passed to the image picker, which reports back through onSuccess or onError.
		imagePicker.onActivityResult(requestCode, resultCode, data);
	}
}
