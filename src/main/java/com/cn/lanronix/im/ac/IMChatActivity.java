/*
 * A one-to-one chat screen built around mDataArrays, the rows the adapter shows oldest first.
 * getIntentData settles the friend's id, contact, name, picture and draft. Each onResume reloads
 * the latest page from the service's database, and pulling down at the top prepends older pages
 * until one comes back short. Sent texts are appended at once and tracked by uuid in
 * listOnSending, and chatMsgReceiver marks them sent or failed and appends the friend's messages.
 * Time headers compare with maxShowTimeItem for rows added at the bottom and minShowTimeItem for
 * rows added at the top.
 */
package com.cn.lanronix.im.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.encode.AudioLoader;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.ChatMsgEntity;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.User;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.ui.SouYueToast;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYUserManager;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.ThreadPoolUtil;
import com.cn.lanronix.im.adapter.EmojiAdapter;
import com.cn.lanronix.im.adapter.EmojiPagerAdapter;
import com.cn.lanronix.im.adapter.IMChatMsgViewAdapter;
import com.cn.lanronix.im.emoji.Emoji;
import com.cn.lanronix.im.emoji.EmojiPattern;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.im.view.MMPullDownView;
import com.cn.lanronix.im.view.OnListViewBottomListener;
import com.cn.lanronix.im.view.OnListViewTopListener;
import com.cn.lanronix.im.view.OnRefreshAdapterDataListener;
import com.cn.lanronix.ui.UJApplication;
import com.google.gson.Gson;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.PushService;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.MessageHistory;
import com.tuita.sdk.im.db.module.MessageRecent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The one-to-one chat (chat type 0) with a relative or a friend: its messages page by page, text
 * with emoji sent through the IM service and the others' messages as they come. Opened with the
 * contact ("KEY_CONTACT", with "BUBBLENUM" and "draftContent", from the message list or a
 * friend's info) or with the user's id, picture and name ("from", "friendId", "friendIcon",
 * "friendName", from AddNewFriendActivity). The title's button shows the friend's info.
 */
public class IMChatActivity extends IMBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static String KEY_GET_CARD_ID = "KEY_GET_CARD_ID";
	/** two users */
	private static final int CHAT_TYPE = 0;
	/** a time header when two rows are this far apart, ms */
	private static final long TIME_GAP = 600000;

	private final ImserviceHelp service = ImserviceHelp.getInstance();
	/**
	 * The adapter holds this same list, so it is always changed in place and never replaced.
	 */
	private final List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	/** the rows handed to the service, by uuid, until it tells how the sending went */
	private final HashMap<String, ChatMsgEntity> listOnSending = new HashMap<String, ChatMsgEntity>();

	private Contact contact;
	/**
	 * Compared with equals against a message's chat id in chatMsgReceiver. It is 0 when the intent
	 * names no friend.
	 */
	public Long friendId = 0L;
	private String friendName;
	private String friendIcon;
	/**
	 * Stays 0 when no user is signed in.
	 */
	private long userId;
	private String userImage;
	private String draftContent;

	private MessageManager messageManager;
	private IMChatMsgViewAdapter mAdapter;
	private ListView mListView;
	private MMPullDownView pull;
	private EditText mEditTextContent;
	private TextView titleName;
	private LinearLayout faceLayout;
	private ViewPager mViewPaper;
	private LinearLayout pagenumLayout;
	private List<EmojiAdapter> emojiAdapters = new ArrayList<EmojiAdapter>();
	private List<ImageView> pointViews = new ArrayList<ImageView>();
	/**
	 * The emoji page in view. onItemClick needs it to pick the right page's adapter.
	 */
	private int current;
	/**
	 * True once a page came back with fewer than 8 rows. Pulling down then loads nothing more.
	 */
	private boolean isEnd;
	/** the newest and the oldest time header shown */
	private long maxShowTimeItem, minShowTimeItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat_activity);
		// The user's id and picture are read before any row is built, because entity and getEntity
		// use them.
		User u = SYUserManager.getInstance().getUser();
		if (u != null) {
			userId = u.userId();
			userImage = u.image();
		}
		// This must run before initView, which shows friendName and the draft.
		getIntentData(getIntent());
		initView();
		messageManager = new MessageManager();
		mAdapter = new IMChatMsgViewAdapter(this, mDataArrays, messageManager, mListView, mReleaseBitmap);
		mListView.setAdapter(mAdapter);
		// Registered after the adapter exists, because onReceive uses it. It is unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter(BroadcastUtil.ACTION_MSG);
		registerReceiver(chatMsgReceiver, filter);
	}

	private void getIntentData(Intent intent) {
		Serializable obj = intent.getSerializableExtra("KEY_CONTACT");
		// A contact in the intent gives the id. Otherwise "friendId" is used, and 0 when that is
		// absent.
		if (obj instanceof Contact) {
			contact = (Contact) obj;
			friendId = contact.getChat_id();
		} else {
			friendId = intent.getLongExtra("friendId", 0);
		}
		// the stored contact has the note name the others may not know
		Contact stored = service.db_getContactById(friendId);
		// The stored contact replaces the intent's whenever one is found.
		if (stored != null) {
			contact = stored;
		}
		// With no contact from either source, one is built from the intent's name and picture. The
		// info button passes this contact on.
		if (contact == null) {
			contact = new Contact();
			contact.setChat_id(friendId);
			contact.setChat_type(CHAT_TYPE);
			contact.setNick_name(intent.getStringExtra("friendName"));
			contact.setAvatar(intent.getStringExtra("friendIcon"));
		}
		// The note name is preferred, then the nick name, then the intent's "friendName".
		friendName = !TextUtils.isEmpty(contact.getComment_name()) ? contact.getComment_name() : contact.getNick_name();
		if (TextUtils.isEmpty(friendName)) {
			friendName = intent.getStringExtra("friendName");
		}
		friendIcon = !TextUtils.isEmpty(contact.getAvatar()) ? contact.getAvatar() : intent.getStringExtra("friendIcon");
		draftContent = intent.getStringExtra("draftContent");
		MessageRecent recent = service.db_findMessageRecent(friendId);
		// A stored non-empty draft overrides the intent's "draftContent".
		if (recent != null && !TextUtils.isEmpty(recent.getDrafttext())) {
			draftContent = recent.getDrafttext();
		}
	}

	private void initView() {
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(friendName);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.im_chat_info).setOnClickListener(this);
		findViewById(R.id.im_add_emoji).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.im_listview);
		// Touching the list hides the keyboard and the emoji panel. Returning false lets the list
		// still scroll.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, android.view.MotionEvent event) {
				hideKeyboard();
				faceLayout.setVisibility(View.GONE);
				return false;
			}
		});
		pull = (MMPullDownView) findViewById(R.id.im_pulldown_view);
		pull.setTopViewInitialize(true);
		// This flag is set to isEnd each time a page is loaded.
		pull.setIsCloseTopAllowRefersh(false);
		pull.setHasbottomViewWithoutscroll(false);
		pull.setOnRefreshAdapterDataListener(new OnRefreshAdapterDataListener() {
			@Override
			public void refreshData() {
				// A pull after the last page does nothing.
				if (!isEnd) {
					loadMoreHistory();
				}
			}
		});
		pull.setOnListViewTopListener(new OnListViewTopListener() {
			@Override
			public boolean getIsListViewToTop() {
				View first = mListView.getChildAt(0);
				// The list counts as at the top only when the first row is shown unscrolled. An
				// empty list counts as the top.
				return mListView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() == 0);
			}
		});
		pull.setOnListViewBottomListener(new OnListViewBottomListener() {
			@Override
			public boolean getIsListViewToBottom() {
				// An empty list gives -1 == -1 here, so it also counts as at the bottom.
				return mListView.getLastVisiblePosition() == mListView.getCount() - 1;
			}
		});
		mEditTextContent = (EditText) findViewById(R.id.im_edit_text);
		mEditTextContent.setOnClickListener(this);
		if (!TextUtils.isEmpty(draftContent)) {
			mEditTextContent.setText(EmojiPattern.getInstace().getExpressionString(this, draftContent));
			// The cursor goes after the draft so typing continues at its end.
			mEditTextContent.setSelection(mEditTextContent.getText().length());
		}
		faceLayout = (LinearLayout) findViewById(R.id.layout_face);
		mViewPaper = (ViewPager) findViewById(R.id.viewpager);
		pagenumLayout = (LinearLayout) findViewById(R.id.layout_pagenum);
		initEmoji();
	}

	/**
	 * The emoji panel: a page of the emoji table per grid, a dot per page.
	 */
	private void initEmoji() {
		List<View> pages = new ArrayList<View>();
		for (List<Emoji> page : EmojiPattern.getInstace().emojiLists) {
			GridView grid = new GridView(this);
			EmojiAdapter adapter = new EmojiAdapter(this, page);
			emojiAdapters.add(adapter);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(this);
			// Seven columns per page, and each grid's clicks go to this activity's onItemClick.
			grid.setNumColumns(7);
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			grid.setGravity(Gravity.CENTER);
			grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			pages.add(grid);
			ImageView dot = new ImageView(this);
			// The first dot starts dark, marking page 0. The others start light.
			dot.setBackgroundResource(pointViews.isEmpty() ? R.drawable.dot_hei : R.drawable.dot_hui);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			params.rightMargin = 10;
			pagenumLayout.addView(dot, params);
			pointViews.add(dot);
		}
		mViewPaper.setAdapter(new EmojiPagerAdapter(pages));
		mViewPaper.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// current must follow the page, because onItemClick reads the clicked emoji from
				// the adapter at this index.
				current = position;
				for (int i = 0; i < pointViews.size(); i++) {
					pointViews.get(i).setBackgroundResource(i == position ? R.drawable.dot_hei : R.drawable.dot_hui);
				}
			}
		});
	}

	/**
	 * An emoji goes into the input as its code, shown as its picture; the delete cell takes away
	 * the emoji (or the character) before the cursor.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Emoji emoji = (Emoji) emojiAdapters.get(current).getItem(position);
		int selection = mEditTextContent.getSelectionStart();
		Editable editable = mEditTextContent.getText();
		// The delete cell is recognised by its drawable id.
		if (emoji.getId() == R.drawable.btn_msg_facedelete_selector) {
			if (selection > 0) {
				String before = editable.toString().substring(0, selection);
				int start = before.lastIndexOf("[");
				// Example: "hi[x]" with the cursor at the end loses everything from the last '['
				// to the cursor, leaving "hi". Text before the cursor that does not end in ']'
				// loses one character.
				if (before.endsWith("]") && start >= 0) {
					editable.delete(start, selection);
				} else {
					editable.delete(selection - 1, selection);
				}
			}
			return;
		}
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			SpannableString face = EmojiPattern.getInstace().addFace(this, emoji.getId(), emoji.getCharacter());
			// With no selection getSelectionStart is -1, so the face goes in at the start.
			editable.insert(Math.max(selection, 0), face);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The push service is told a chat is in front while the screen is resumed. onPause turns
		// this off.
		PushService.setIsInChat(UJApplication.getInstance(), true);
		// The rows are rebuilt from the database on every resume.
		initListData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PushService.setIsInChat(UJApplication.getInstance(), false);
		// Voice playback stops when the screen leaves the front.
		AudioLoader.getInstance().stopCurrentPlaying();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(chatMsgReceiver);
		super.onDestroy();
	}

	/**
	 * The latest page of the chat; its unread count goes back to 0.
	 */
	private void initListData() {
		final long chat = friendId;
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The unread count is cleared on a pool thread, while the page below is read on
				// the main thread.
				ImserviceHelp.getInstance().db_clearMessageRecentBubble(chat);
			}
		});
		List<MessageHistory> list = service.db_getMessage(friendId, -1L, 0);
		if (!list.isEmpty()) {
			// Both time marks start at the newest row's date. Example: rows at minutes 0, 5, 30
			// and 32 give a header only to 5, the first row more than 10 minutes before its mark,
			// and on the last page to 0 as well.
			maxShowTimeItem = list.get(list.size() - 1).getDate();
			minShowTimeItem = maxShowTimeItem;
		}
		mDataArrays.clear();
		// The old entries point at rows no longer shown, so tracking is rebuilt from the rows
		// still marked sending.
		listOnSending.clear();
		mDataArrays.addAll(toEntities(list));
		for (ChatMsgEntity e : mDataArrays) {
			if (e.status == ChatMsgEntity.STATUS_SENDING && e.UUId != null) {
				listOnSending.put(e.UUId, e);
			}
		}
		// A page of fewer than 8 rows is taken as the start of the chat.
		isEnd = list.size() < 8;
		pull.setIsCloseTopAllowRefersh(isEnd);
		if (isEnd && !mDataArrays.isEmpty()) {
			// On the last page the oldest row gets a time header whatever its gap.
			mDataArrays.get(0).setShowTime(true);
		}
		mAdapter.notifyDataSetChanged();
		// Scrolls to the newest row.
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	/**
	 * The page before the oldest row shown, put on top.
	 */
	private void loadMoreHistory() {
		// Older pages are asked for by the oldest row's id, so there must be a row.
		if (mDataArrays.isEmpty()) {
			return;
		}
		List<MessageHistory> older = service.db_getMessage(friendId, mDataArrays.get(0).getId(), 1);
		List<ChatMsgEntity> rows = toEntities(older);
		// A short page ends the history. Its oldest row gets a header, or the oldest row already
		// shown when nothing came.
		if (older.size() < 8) {
			isEnd = true;
			pull.setIsCloseTopAllowRefersh(true);
			if (!rows.isEmpty()) {
				rows.get(0).setShowTime(true);
			} else {
				mDataArrays.get(0).setShowTime(true);
			}
		}
		mDataArrays.addAll(0, rows);
		mAdapter.notifyDataSetChanged();
		// The index counts the prepended rows, so the list stays near what was in view instead of
		// jumping to the new top.
		mListView.setSelectionFromTop(rows.size() + 1, pull.getTopViewHeight());
	}

	/**
	 * Rows in the order given (oldest first), each with its picture; a time header where two rows
	 * are ten minutes apart, walked from the newest.
	 */
	private List<ChatMsgEntity> toEntities(List<MessageHistory> list) {
		List<ChatMsgEntity> rows = new ArrayList<ChatMsgEntity>();
		// Walks newest to oldest so minShowTimeItem moves back in time. Each row is inserted at 0,
		// which keeps the result oldest first.
		for (int i = list.size() - 1; i >= 0; i--) {
			ChatMsgEntity e = entity(list.get(i));
			// Example: with the mark at minute 30, a row at minute 15 gets a header and becomes
			// the new mark, and a row at minute 25 does not.
			if (Math.abs(minShowTimeItem - e.getDate()) > TIME_GAP) {
				e.setShowTime(true);
				minShowTimeItem = e.getDate();
			}
			rows.add(0, e);
		}
		return rows;
	}

	private ChatMsgEntity entity(MessageHistory m) {
		ChatMsgEntity e = new ChatMsgEntity(m);
		// The friend's rows use their own picture and fall back to friendIcon. One's own rows use
		// userImage.
		if (e.isComMsg()) {
			e.setIconUrl(TextUtils.isEmpty(e.getUserImage()) ? friendIcon : e.getUserImage());
		} else {
			e.setIconUrl(userImage);
		}
		return e;
	}

	/**
	 * A new row of one's own, to this friend.
	 */
	public ChatMsgEntity getEntity() {
		ChatMsgEntity entity = new ChatMsgEntity();
		entity.userId = userId;
		entity.chatId = friendId;
		entity.setSendId(userId);
		entity.setChatType(CHAT_TYPE);
		entity.setIconUrl(userImage);
		// Dated now, so append compares it with the newest header.
		entity.setDate(System.currentTimeMillis());
		return entity;
	}

	/**
	 * Sends the input's text (its emoji as their codes); the input is emptied once the service
	 * took it.
	 */
	public void onSendButtonClick(View v) {
		String content = mEditTextContent.getText().toString();
		// Whitespace-only input is refused with a toast and nothing is sent.
		if (content.trim().length() == 0) {
			SouYueToast.makeText(this, R.string.im_blank, Toast.LENGTH_SHORT).show();
			return;
		}
		ChatMsgEntity m = getEntity();
		m.setText(content);
		// When the service refuses, the input is kept so the text can be sent again.
		if (messageManager.sendText(m)) {
			mEditTextContent.getText().clear();
		} else {
			SouYueToast.makeText(this, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.im_chat_info:
				Intent info = new Intent(this, ImFriendInfoActivity.class);
				// The contact goes to the info screen together with is_from_chat.
				info.putExtra("contact", contact);
				info.putExtra("is_from_chat", true);
				startActivity(info);
				break;
			case R.id.im_add_emoji:
				// The emoji button toggles the panel and hides the keyboard when opening it.
				if (faceLayout.isShown()) {
					faceLayout.setVisibility(View.GONE);
				} else {
					hideKeyboard();
					faceLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.im_edit_text:
				faceLayout.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open emoji panel without leaving the screen.
		if (faceLayout.isShown()) {
			faceLayout.setVisibility(View.GONE);
			return;
		}
		// the unsent text is kept as the chat's draft (an empty one drops it)
		service.db_insertDraft(friendId, mEditTextContent.getText().toString().trim());
		hideKeyboard();
		finish();
	}

	private void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (im != null) {
			im.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
		}
	}

	private void append(ChatMsgEntity e) {
		// A row without a date gets the current time, so the header test has a time to compare.
		if (e.getDate() == 0) {
			e.setDate(System.currentTimeMillis());
		}
		// Example: with the newest header at minute 0, a row at minute 11 gets a header and
		// becomes the new mark, while one at minute 5 does not. The first row in an empty list
		// always gets one.
		if (mDataArrays.isEmpty() || Math.abs(e.getDate() - maxShowTimeItem) > TIME_GAP) {
			e.setShowTime(true);
			maxShowTimeItem = e.getDate();
		}
		mDataArrays.add(e);
		mAdapter.notifyDataSetChanged();
		// Scrolls to the row just added.
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	/**
	 * The service's news of this chat: how a sending went, and the friend's messages.
	 */
	private final BroadcastReceiver chatMsgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String json = intent.getStringExtra("data");
			// A missing or unparsable "data" extra is ignored.
			if (json == null) {
				return;
			}
			MessageHistory msg;
			try {
				msg = new Gson().fromJson(json, MessageHistory.class);
			} catch (Exception e) {
				return;
			}
			if (msg == null) {
				return;
			}
			String action = msg.getAction();
			// Send results are matched by uuid alone, before any chat check, since only rows in
			// listOnSending can match.
			if (BroadcastUtil.ACTION_MSG_SEND_SUCCESS.equals(action)) {
				// Success stops tracking the row and stores its session order.
				ChatMsgEntity e = listOnSending.remove(msg.getUuid());
				if (e != null) {
					e.setSuccess();
					e.setSessionOrd(msg.getSession_order());
					mAdapter.notifyDataSetChanged();
				}
			} else if (BroadcastUtil.ACTION_MSG_SEND_FAIL.equals(action)) {
				// A failed row is marked but stays in listOnSending.
				ChatMsgEntity e = listOnSending.get(msg.getUuid());
				if (e != null) {
					e.setFailed();
					mAdapter.notifyDataSetChanged();
				}
			} else if (msg.getChat_type() == CHAT_TYPE && friendId.equals(msg.getChat_id())) {
				if (BroadcastUtil.ACTION_MSG_ADD_ONLINE.equals(action)
						|| BroadcastUtil.ACTION_MSG_SEND_ERROR_NOTFRIEND.equals(action)) {
					// Both an incoming message and a not-friend send error are appended as rows.
					append(entity(msg));
					// Only an incoming message also clears the chat's unread count, on a pool
					// thread.
					if (BroadcastUtil.ACTION_MSG_ADD_ONLINE.equals(action)) {
						final long chat = friendId;
						ThreadPoolUtil.getInstance().execute(new Runnable() {
							@Override
							public void run() {
								ImserviceHelp.getInstance().db_clearMessageRecentBubble(chat);
							}
						});
					}
				}
			}
		}
	};

	/**
	 * Hands the chat's messages to the IM service.
	 */
	public class MessageManager {

		/**
		 * A text (with emoji codes), content type 0; a new row is added, a failed one (status 3)
		 * sent again in place. False when the service did not take it.
		 */
		public boolean sendText(ChatMsgEntity e) {
			e.setSendId(userId);
			// Sent as content type 0 with the row's retry value and the remaining fields empty. A
			// null uuid means the service did not take it, and the row is left untouched.
			String uuid = service.im_sendMessage(CHAT_TYPE, friendId, 0, e.getText(), e.getRetry(), "", "", "", "", "");
			if (uuid == null) {
				return false;
			}
			e.UUId = uuid;
			// A resent row is already in the list, so it only goes back to sending. A new row is
			// appended with its time header.
			if (e.status == ChatMsgEntity.STATUS_RESEND) {
				e.status = ChatMsgEntity.STATUS_SENDING;
			} else {
				append(e);
			}
			// Tracked by its new uuid until chatMsgReceiver hears how the sending went.
			listOnSending.put(uuid, e);
			mAdapter.notifyDataSetChanged();
			return true;
		}
	}
}
