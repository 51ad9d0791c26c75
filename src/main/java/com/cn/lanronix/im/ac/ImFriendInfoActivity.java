/*
 * Shows an IM user's profile: their avatar, note name and nickname, their latest post, and one
 * action button whose job depends on the status string "CHAT", "ADD" or "PASS". The user can come
 * in through the "contact" extra as a Contact or NewFriend. They can also be found by id in the
 * local database, or arrive as member info in a broadcast after a remote lookup. Each path sets
 * contactItem and status, then calls initView and loadData. The button and the "更多" menu go
 * through onClick to open a chat, send or accept a friend request, edit the note name, or remove
 * the friend.
 */
package com.cn.lanronix.im.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.androidquery.AQuery;
import com.cn.lanronix.SOUYUEIM.androidquery.callback.AjaxStatus;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net.Http;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net.HttpJsonResponse;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.ui.SouYueToast;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYUserManager;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.ThreadPoolUtil;
import com.cn.lanronix.im.dialog.ImDialog;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.MemberInfo;
import com.tuita.sdk.im.db.module.NewFriend;

import java.io.Serializable;

/**
 * @ClassName: ImFriendInfoActivity
 */
public class ImFriendInfoActivity extends IMBaseActivity implements View.OnClickListener {

	private long memberid;
	/**
	 * One of "CHAT", "ADD" or "PASS". initView and reset read it, and reset copies it into the
	 * button's tag, which setBtn acts on.
	 */
	private String status;

	private NewFriend friendItem;
	/**
	 * When true, pressing the chat button only closes this screen, so no second chat screen is
	 * stacked on top of the one underneath.
	 */
	private boolean is_from_chat = false;
	private Contact contactItem;

	private View progress, valueNull, item;
	private View yuan;
	private TextView content, name, title, t, nickname;
	private ImageView head, image;
	private Button btn;
	private Http http;
	private AQuery aq;
	private TextView tvbtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_friend_info);
		// The receiver is registered before any contact lookup, so member info sent in reply to
		// getUserOp is not missed; onDestroy unregisters it.
		register();
		Intent i = getIntent();
		if (i != null) {
			is_from_chat = getIntent().getBooleanExtra("is_from_chat", false);
		}
		http = new Http(this);
		aq = new AQuery(this);

		// initContact returns true only when the extra held neither a Contact nor a NewFriend, so
		// this first branch handles a contact that was passed in.
		if (!initContact()) {
			status = getStatus();
			initView();
			loadData();
		} else if (memberid != 0) {
			// 本地查询
			Contact c = ImserviceHelp.getInstance().db_getContactById(memberid);
			if (c != null) {
				contactItem = c;
				if (contactItem.getComment_name() != null) {
					contactItem.setComment_name(contactItem.getComment_name());
					contactItem.setNick_name(contactItem.getNick_name());
				} else {
					contactItem.setComment_name(contactItem.getComment_name());
					contactItem.setNick_name(contactItem.getNick_name());
				}
				status = "CHAT";
				initView();
				loadData();
			} else {
				// 访问远程
				ImserviceHelp.getInstance().getUserOp(10, memberid);
			}
		}

		if (!Http.isNetworkAvailable()) {
			SouYueToast.makeText(getApplicationContext(), getString(R.string.user_login_networkerror),
					Toast.LENGTH_SHORT).show();
		} else {
			// The spinner stays up until friendCreateListCallback dismisses it.
			showProgress();
		}
	}

	private BroadcastReceiver infoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String json = intent.getStringExtra("data");
			if (json != null) {
				Gson gson = new Gson();
				MemberInfo memberInfo = gson.fromJson(json, new TypeToken<MemberInfo>() {
				}.getType());
				contactItem = new Contact();
				contactItem.setAvatar(memberInfo.getAvatar());
				contactItem.setChat_id(memberInfo.getUid());
				contactItem.setNick_name(memberInfo.getNick());
				status = "ADD";
				initView();
				loadData();
			}
		}
	};

	private void register() {
		IntentFilter filter = new IntentFilter(BroadcastUtil.ACTION_MEMBER_INFO);
		registerReceiver(infoReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(infoReceiver);
	}

	private void loadData() {
		// The reply comes back through friendCreateListCallback; contactItem must already be set,
		// or getChat_id throws.
		http.friendCreateList(SYUserManager.getInstance().getToken(), String.valueOf(0), "", contactItem.getChat_id(),
				3, 1);

	}

	/**
	 * A Contact extra is used as is. A NewFriend is copied into a new Contact, with an empty local
	 * order and phone. Any other extra type is ignored.
	 */
	private boolean initContact() {
		Intent intent = getIntent();
		if (intent != null) {
			Serializable obj = intent.getSerializableExtra("contact");
			if (obj instanceof Contact) {
				contactItem = (Contact) obj;
			} else if (obj instanceof NewFriend) {
				friendItem = (NewFriend) obj;
			}

			if (friendItem != null && contactItem == null) {
				contactItem = new Contact();
				contactItem.setAvatar(friendItem.getAvatar());
				contactItem.setChat_id(friendItem.getChat_id());
				contactItem.setMyid(friendItem.getMyid());
				contactItem.setChat_type(friendItem.getChat_type());
				contactItem.setComment_name(friendItem.getComment_name());
				contactItem.setNick_name(friendItem.getNick_name());
				contactItem.setLocal_order("");
				contactItem.setPhone("");
				contactItem.setStatus(friendItem.getStatus());
			}
		}
		return friendItem == null && contactItem == null;
	}

	/**
	 * Must run after contactItem and status are set: it loads the avatar from contactItem and
	 * calls status.equals directly.
	 */
	private void initView() {
		progress = findViewById(R.id.im_friend_progress);
		valueNull = findViewById(R.id.im_friend_null);
		item = findViewById(R.id.im_friend_yuan_item);

		t = (TextView) findViewById(R.id.im_friend_item_title);
		content = (TextView) findViewById(R.id.im_friend_item_content);
		image = (ImageView) findViewById(R.id.im_friend_item_image);

		title = (TextView) findView(R.id.activity_bar_title);
		title.setText(getString(R.string.im_friend_info_title));

		name = (TextView) findViewById(R.id.im_friend_item_name);
		nickname = (TextView) findViewById(R.id.im_friend_item_nickname);

		head = (ImageView) findViewById(R.id.im_friend_item_head);
		head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(ImFriendInfoActivity.this, com.cn.lanronix.im.ac.HeadImgActivity.class);
				i.putExtra("HeadImgActivity", contactItem.getAvatar());
				startActivity(i);
			}
		});
		aq.id(head).image(contactItem.getAvatar(), true, true);

		yuan = findViewById(R.id.layout_self_create);
		// Only an existing friend gets a click handler here; for others the arrow image is hidden.
		if (status.equals("CHAT")) {
			yuan.setOnClickListener(this);
		} else {
			findViewById(R.id.im_friend_yuan_img).setVisibility(View.GONE);
		}

		btn = (Button) findViewById(R.id.im_friend_item_btn);
		tvbtn = (TextView) findView(R.id.text_btn);
		tvbtn.setVisibility(View.GONE);
		btn.setOnClickListener(this);

		reset();
	}

	/**
	 * With a note name, the main line shows it and the second reads "昵称：" plus the nickname. For
	 * example, note "Amy" and nick "amy88" show "Amy" and "昵称：amy88". Without a note name, the
	 * nick goes on the main line and the second is blank.
	 */
	private void updateName() {
		if (getNoteName() != null) {
			name.setText(getName());
			nickname.setText("昵称：" + getNickName());
		} else {
			name.setText(getNickName());
			nickname.setText("");
		}
	}

	private void reset() {
		updateName();

		if ("CHAT".equals(status)) {
			// A friend's "更多" holds the note name and the removal (im_alert_ids_bz / _del).
			tvbtn.setVisibility(View.VISIBLE);
			tvbtn.setText("更多");
			tvbtn.setOnClickListener(this);
			btn.setTag("CHAT");
			btn.setText(getString(R.string.im_friend_info_lt));
		} else if ("ADD".equals(status)) {
			btn.setText(getString(R.string.im_friend_info_add));
			tvbtn.setVisibility(View.GONE);
			btn.setTag("ADD");
		} else if ("PASS".equals(status)) {
			btn.setText(getString(R.string.im_friend_info_pass));
			tvbtn.setVisibility(View.GONE);
			btn.setTag("PASS");
		}
	}

	/**
	 * @Title: getStatus
	 * @Description: 初始化获取好友的状态
	 */
	private String getStatus() {
		// A copy found in the local database replaces contactItem and makes the user a friend
		// ("CHAT"). Otherwise stored status 0 or 1 gives "ADD", status 2 gives "PASS", and any
		// other value, or no contact at all, falls back to "ADD".
		if (contactItem != null) {
			Contact c = ImserviceHelp.getInstance().db_getContactById(contactItem.getChat_id());
			if (c != null) {
				contactItem = c;
				if (contactItem.getComment_name() != null) {
					contactItem.setComment_name(contactItem.getComment_name());
					contactItem.setNick_name(contactItem.getNick_name());
				} else {
					contactItem.setComment_name(contactItem.getComment_name());
					contactItem.setNick_name(contactItem.getNick_name());
				}
				return "CHAT";
			} else {
				if (contactItem.getStatus() == 1 || contactItem.getStatus() == 0) {
					return "ADD";
				} else if (contactItem.getStatus() == 2) {
					return "PASS";
				}
			}
		}
		return "ADD";
	}

	@Override
	public void onClick(View v) {
		// Only the note-name case uses this intent.
		Intent inetnt = new Intent();
		switch (v.getId()) {
		case R.id.im_friend_item_btn:
			setBtn((String) v.getTag());
			break;

		case R.id.im_alert_ids_bz:
			inetnt.setClass(this, ImModifyNoteName.class);
			inetnt.putExtra("ImModifyNoteName", getCommentName());
			inetnt.putExtra("user_id", contactItem.getChat_id());
			// Request code 1 is what onActivityResult checks before applying the new note name.
			startActivityForResult(inetnt, 1);
			break;
		case R.id.im_alert_ids_del:
			delFriend();
			break;
		case R.id.text_btn:
			showMore();
			break;
		}
	}

	/**
	 * "更多": the note name and the removal, each handled by onClick.
	 */
	private void showMore() {
		final android.app.Dialog more = new android.app.Dialog(this);
		more.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		View menu = View.inflate(this, R.layout.im_friend_more, null);
		View.OnClickListener pick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				more.dismiss();
				// Forwards the menu's view to the activity's onClick, where its id selects the
				// note-name or removal case.
				ImFriendInfoActivity.this.onClick(v);
			}
		};
		menu.findViewById(R.id.im_alert_ids_bz).setOnClickListener(pick);
		menu.findViewById(R.id.im_alert_ids_del).setOnClickListener(pick);
		more.setContentView(menu);
		more.show();
	}

	/**
	 * The friend's latest posts (loadData's friendCreateList), named by Http after its method:
	 * the first one is shown, else "暂无动态".
	 */
	public void friendCreateListCallback(String url, HttpJsonResponse res, AjaxStatus status) {
		// If progress is null, initView never ran, for example while a remote lookup is still
		// pending, so only the spinner is dismissed.
		dismissProgress();
		if (progress == null) {
			return;
		}
		progress.setVisibility(View.GONE);
		com.google.gson.JsonArray items = null;
		try {
			// A missing reply, a missing "body" or "items", or a value of the wrong shape throws,
			// leaving items null and showing the empty state.
			items = res.json.getAsJsonObject("body").getAsJsonArray("items");
		} catch (Exception e) {
			// no answer, or one without posts
		}
		if (items == null || items.size() == 0) {
			valueNull.setVisibility(View.VISIBLE);
			item.setVisibility(View.GONE);
			return;
		}
		com.google.gson.JsonObject first = items.get(0).getAsJsonObject();
		valueNull.setVisibility(View.GONE);
		item.setVisibility(View.VISIBLE);
		// The first post must have string "title", "content" and "image" fields; if one is
		// missing, get returns null and the chained call throws.
		t.setText(first.get("title").getAsString());
		content.setText(first.get("content").getAsString());
		String picture = first.get("image").getAsString();
		if (picture.length() > 0) {
			aq.id(image).image(picture, true, true);
		} else {
			// An empty image string hides the picture rather than loading nothing.
			image.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts on the tag that reset or the PASS branch set on the button; a null tag does nothing.
	 */
	private void setBtn(String tag) {
		if (tag != null) {
			Intent intent = new Intent();
			if ("ADD".equals(tag)) {
				addFriend();
			} else if ("CHAT".equals(tag)) {
				// 如果 是从聊天界面进入 返回时还将返回成聊天界面，而不执行 跳往聊天界面
				// 将返回聊天界面再执行 跳往聊天界面将造成2聊天界面的产生
				if (!is_from_chat) {
					intent.setClass(this, IMChatActivity.class);
					intent.putExtra("KEY_CONTACT", contactItem);
					startActivity(intent);
				}
				finish();
			} else if ("PASS".equals(tag)) {
				// Accepting switches the screen to friend mode at once, before the accept
				// request's outcome is known.
				tvbtn.setVisibility(View.VISIBLE);
				tvbtn.setText("更多");
				tvbtn.setOnClickListener(this);
				btn.setTag("CHAT");
				btn.setText(getString(R.string.im_friend_info_lt));
				updateFriendsBtnStatus(2, contactItem, null);// 通过
			}
		}
	}

	/**
	 * 按钮状态更新
	 */
	private void updateFriendsBtnStatus(int status, Contact contactItem, View v) {
		// Code 2 accepts a request with an empty message; code 1 sends a request whose message is
		// v's tag text, so v and its tag must be non-null for code 1. The broadcast goes out only
		// when im_userOp returns true.
		boolean opFlag = false;
		if (status == 2) {
			opFlag = ImserviceHelp.getInstance().im_userOp(status, contactItem.getChat_id(), contactItem.getNick_name(),
					contactItem.getAvatar(), "");
		} else if (status == 1) {
			opFlag = ImserviceHelp.getInstance().im_userOp(status, contactItem.getChat_id(), contactItem.getNick_name(),
					contactItem.getAvatar(), v.getTag().toString());
		}
		if (opFlag) {
			Intent data = new Intent();
			data.setAction("IM_ALLOW_ADD_ME_ACTION");
			data.putExtra("IM_ALLOW_ADD_ME_DATA", contactItem);
			data.putExtra("IM_ALLOW_ADD_ME_STATUS", status);
			sendBroadcast(data);
		}

	}

	/**
	 * On confirm, the removal (code 4) runs on the thread pool. Meanwhile the local contact is
	 * marked status 1 with its note cleared, and the screen closes without waiting for the result.
	 */
	private void delFriend() {
		ImDialog.Builder build = new ImDialog.Builder(this);
		final String digName = contactItem.getNick_name();
		build.setMessage("确认与 " + digName + " 一刀两断吗？");
		build.setPositiveButton(R.string.im_dialog_ok, new ImDialog.Builder.ImDialogInterface() {

			@Override
			public void onClick(DialogInterface dialog, View v) {
				ThreadPoolUtil.getInstance().execute(new Runnable() {

					@Override
					public void run() {
						ImserviceHelp.getInstance().im_userOp(4, contactItem.getChat_id(), contactItem.getNick_name(),
								contactItem.getAvatar(), "");
					}
				});
				// 主动断掉的本地直接刷新
				contactItem.setStatus(1);
				contactItem.setComment_name(null);
				finish();
			}
		}).create().show();
	}

	private void addFriend() {
		ImDialog.Builder build = new ImDialog.Builder(this);
		build.setEditShowMsg("我是" + SYUserManager.getInstance().getName());
		build.setTitle(R.string.im_dialog_title);
		build.setPositiveButton(R.string.im_dialog_send, new ImDialog.Builder.ImDialogInterface() {

			@Override
			public void onClick(DialogInterface dialog, View v) {
				// updateFriendsBtnStatus reads the request message from this view's tag.
				updateFriendsBtnStatus(1, contactItem, v);// 添加
			}
		}).create().show();

	}

	/**
	 * Like getCommentName, this falls back to the nickname when the note name is null or empty.
	 */
	private String getName() {
		String cn = contactItem.getComment_name();
		if (cn == null || cn.length() <= 0) {
			cn = contactItem.getNick_name();
		}
		return cn;
	}

	/**
	 * Returns null instead of an empty note name, which updateName uses to pick its layout.
	 */
	private String getNoteName() {
		String cn = contactItem.getComment_name();
		if (cn == null || cn.length() <= 0) {
			cn = null;
		}
		return cn;
	}

	private String getNickName() {
		return contactItem.getNick_name();
	}

	private String getCommentName() {
		return TextUtils.isEmpty(contactItem.getComment_name()) ? contactItem.getNick_name() : contactItem
				.getComment_name();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					// Whatever string the note editor returned, even null, becomes the note name
					// before the labels are redrawn.
					String comment_name = data.getStringExtra("ImModifyNoteName");
					contactItem.setComment_name(comment_name);
					updateName();
				}
				break;
			}
		}
	}

}
