/*
 * Maps each ChatMsgEntity of the caller's list to one of three row layouts, fills the row's holder
 * and wires its taps. getView picks the layout from getItemViewType and reuses or inflates the
 * row. showContent then fills the one part that fits the message's type, and the send state, long
 * press and edit check box are added around it. Sending again goes through resend, which a
 * subclass may replace, and it ends in notifyDataSetChanged so the row redraws with its new state.
 * The list stays the caller's, so its own changes to it need notifyDataSetChanged too.
 */
package com.cn.lanronix.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.cn.lanronix.FriendsCricle.act.ImagePagerActivity;
import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.encode.AudioLoader;
import com.cn.lanronix.SOUYUEIM.encode.AudioPlayListener;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYUserManager;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.ChatMsgEntity;
import com.cn.lanronix.im.ac.GroupChatActivity;
import com.cn.lanronix.im.ac.ImFriendInfoActivity;
import com.cn.lanronix.im.emoji.EmojiPattern;
import com.cn.lanronix.im.emoji.GifInfo;
import com.cn.lanronix.im.module.SendGifBean;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.im.util.IMIntentUtil;
import com.cn.lanronix.im.viewholder.IMGroupChatViewHolder;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.cn.lanronix.utils.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.AtFriend;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The rows of the family group chat: a group's notices in the middle, the others' messages on the
 * left with their name, one's own on the right with "sending" and "failed" (tap to send again).
 * A long press on a message is handed to LongClickListener (true for a text); in edit mode each
 * row has a check box that marks it for deletion. A voice plays when tapped, a picture opens
 * whole, a card opens the friend's info or the group's chat. The one-to-one chat's rows
 * (IMChatMsgViewAdapter) are these without the names.
 */
public class IMGroupChatMsgViewAdapter extends BaseAdapter {
	/**
	 * Row kinds returned by getItemViewType. They must stay within 0 to getViewTypeCount() - 1.
	 */
	private static final int TYPE_LEFT = 0;
	private static final int TYPE_RIGHT = 1;
	private static final int TYPE_SYS = 2;

	protected final Activity context;
	/**
	 * The caller's list, used as it is; getColl hands out this same list.
	 */
	private final List<ChatMsgEntity> coll;
	/**
	 * Set only by the public constructor. With the protected one it stays null, and the subclass
	 * replaces resend.
	 */
	private GroupChatActivity.MessageManager messageManager;
	private final ListView listView;
	private final ReleaseBitmap releaseBitmap;
	/**
	 * Edit mode: rows show a check box, and long presses are not handed on.
	 */
	private boolean isEdit;
	/** 2 or 3 while a detail screen opened from a row is showing: the list is kept on return */
	private int isDetailOpen;
	/** the last location message sent */
	public ChatMsgEntity e;
	private ShareDialogClickListerner shareDialogContentTypeListener;
	private ShareDialogClickListerner shareDialogListener;
	/**
	 * With no listener set, long presses are still consumed and nothing else happens.
	 */
	private LongClickListener longClickListener;

	public interface ShareDialogClickListerner {
		void onclick(View v, Intent intent);
	}

	public interface LongClickListener {
		void onclick(View v, ChatMsgEntity msg, boolean isText);
	}

	public IMGroupChatMsgViewAdapter(GroupChatActivity context, List<ChatMsgEntity> coll,
									 GroupChatActivity.MessageManager messageManager, ListView listView, ReleaseBitmap releaseBitmap) {
		// The cast reaches the protected constructor, which sets everything but the message
		// manager.
		this((Activity) context, coll, listView, releaseBitmap);
		this.messageManager = messageManager;
	}

	/**
	 * The rows of another chat screen, which sends failed messages again itself (resend).
	 */
	protected IMGroupChatMsgViewAdapter(Activity context, List<ChatMsgEntity> coll, ListView listView,
										ReleaseBitmap releaseBitmap) {
		this.context = context;
		this.coll = coll;
		this.listView = listView;
		this.releaseBitmap = releaseBitmap;
	}

	/**
	 * Whether the others' rows show their names (a group's do).
	 */
	protected boolean showsNames() {
		return true;
	}

	public void setOnShareDialogContentTypeClickListerner(ShareDialogClickListerner listener) {
		shareDialogContentTypeListener = listener;
	}

	public void setOnShareDialogClickListener(ShareDialogClickListerner listener) {
		shareDialogListener = listener;
	}

	public void setOnLongClickListener(LongClickListener listener) {
		longClickListener = listener;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean edit) {
		isEdit = edit;
	}

	public int getIsDetailOpen() {
		return isDetailOpen;
	}

	public void setIsDetailOpen(int isDetailOpen) {
		this.isDetailOpen = isDetailOpen;
	}

	public List<ChatMsgEntity> getColl() {
		return coll;
	}

	@Override
	public int getCount() {
		return coll.size();
	}

	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMsgEntity entity = coll.get(position);
		// Type 1001 messages are shown as notices whoever sent them. The rest go by isComMsg, with
		// the others' messages on the left.
		if (entity.getType() == 1001) {
			return TYPE_SYS;
		}
		return entity.isComMsg() ? TYPE_LEFT : TYPE_RIGHT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		int layout = viewType == TYPE_SYS ? R.layout.im_chat_item_sys
				: viewType == TYPE_LEFT ? R.layout.im_group_chat_item_left : R.layout.im_group_chat_item_right;
		// each row kind keeps its holder under its layout: a row of another kind handed back (the
		// history is prepended on a worker thread) is not reused
		IMGroupChatViewHolder holder = convertView == null ? null : (IMGroupChatViewHolder) convertView.getTag(layout);
		// Null for a new row, and also for a reused row whose holder is stored under another
		// layout's key.
		if (holder == null) {
			convertView = View.inflate(context, layout, null);
			holder = new IMGroupChatViewHolder(convertView);
			// The layout resource id is the tag key, so a row is found again only by a row of its
			// own kind.
			convertView.setTag(layout, holder);
		}
		final ChatMsgEntity entity = coll.get(position);
		holder.clear();
		// Only layouts that have a time view show the time.
		if (entity.isShowTime() && holder.tvSendTime != null) {
			holder.tvSendTime.setVisibility(View.VISIBLE);
			holder.tvSendTime.setText(showTime(entity.getDate()));
		}
		if (viewType == TYPE_SYS) {
			holder.sysMsg.setVisibility(View.VISIBLE);
			holder.sysMsg.setText(entity.getText());
			// A notice row has no head, name, send state or check box, so it is done here.
			return convertView;
		}
		ImageLoader.getInstance().displayImage(entity.getIconUrl(), holder.headImg,
				UJApplication.getInstance().userBgoptions, releaseBitmap);
		// An empty icon address gets the default head picture.
		if (TextUtils.isEmpty(entity.getIconUrl())) {
			holder.headImg.setImageResource(R.mipmap.lanronix_dedail_header);
		}
		if (holder.tv_username != null) {
			holder.tv_username.setText(entity.getUserName());
			// The name view is filled either way; showsNames() only decides whether it is seen.
			holder.tv_username.setVisibility(showsNames() ? View.VISIBLE : View.GONE);
		}
		View content = showContent(holder, entity);
		// The long press goes on the content part, not the whole row. It always consumes the
		// press, even in edit mode or with no listener.
		content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (longClickListener != null && !isEdit) {
					// The third argument is true only for type 0.
					longClickListener.onclick(v, entity, entity.getType() == 0);
				}
				return true;
			}
		});
		// Send state is shown only on one's own rows: a spinner while sending or resending, the
		// failed mark when failed, and nothing for any other state.
		if (!entity.isComMsg()) {
			if (entity.status == ChatMsgEntity.STATUS_SENDING || entity.status == ChatMsgEntity.STATUS_RESEND) {
				holder.sending.setVisibility(View.VISIBLE);
			} else if (entity.status == ChatMsgEntity.STATUS_FAILED) {
				holder.sendFailed.setVisibility(View.VISIBLE);
				holder.sendFailed.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						resend(entity);
					}
				});
			}
		}
		// The old listener is removed before setChecked, otherwise a reused row would write this
		// entity's mark into the entity it showed before.
		holder.im_chat_checkbox.setOnCheckedChangeListener(null);
		if (isEdit) {
			holder.im_chat_checkbox.setVisibility(View.VISIBLE);
			holder.im_chat_checkbox.setChecked(entity.isEdit());
			holder.im_chat_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					entity.setEdit(isChecked);
				}
			});
		}
		return convertView;
	}

	/**
	 * Shows the part of the row that fits the message's type and returns it.
	 */
	private View showContent(final IMGroupChatViewHolder holder, final ChatMsgEntity entity) {
		// Types with a part of their own are matched here, and every other type shows as text
		// through text(). The returned view is the one that gets the long press.
		switch (entity.getType()) {
			case 15:
				holder.imContentLayout.setVisibility(View.VISIBLE);
				String url = entity.getUrl();
				if (url != null && url.startsWith("/")) {
					url = "file://" + url;
				}
				ImageLoader.getInstance().displayImage(url, holder.imContent,
						UJApplication.getInstance().mViewPageroptions, releaseBitmap);
				holder.imContentLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPicture(entity);
					}
				});
				return holder.imContentLayout;
			case 12:
				holder.voiceLayout.setVisibility(View.VISIBLE);
				holder.isComMsg = entity.isComMsg();
				holder.voiceImg.setImageResource(entity.isComMsg() ? R.drawable.voice_left_3 : R.drawable.voice_right_3);
				holder.voiceLengthText.setText(entity.getVoiceLength() + "''");
				holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playVoice(holder, entity);
					}
				});
				return holder.voiceLayout;
			case 3:
			case 19:
				holder.card.setVisibility(View.VISIBLE);
				showCard(holder, entity);
				return holder.card;
			case 22:
				holder.im_chat_gif.setVisibility(View.VISIBLE);
				// The sticker is looked up by the name in the message's JSON, with a default
				// picture if none matches.
				holder.tempImage.setImageResource(gifPicture(entity.getText()));
				return holder.im_chat_gif;
			case 25:
				holder.iv_location_layout.setVisibility(View.VISIBLE);
				// Shows the "des" field of the location JSON.
				holder.location_des.setText(locationText(entity.getText()));
				return holder.iv_location_layout;
			default:
				holder.tvContent.setVisibility(View.VISIBLE);
				// EmojiPattern turns the emoji codes in the text into pictures.
				holder.tvContent.setText(EmojiPattern.getInstace().getExpressionString(context, text(entity)));
				return holder.tvContent;
		}
	}

	/**
	 * Plays the voice (the uploaded one, or the recording while it uploads); the row's picture
	 * moves while it plays. Tapping the voice that plays stops it.
	 */
	private void playVoice(final IMGroupChatViewHolder holder, ChatMsgEntity entity) {
		String url = TextUtils.isEmpty(entity.getVoiceUrl()) ? entity.getUrl() : entity.getVoiceUrl();
		// The listener starts and stops the holder's voice animation; nothing is shown while the
		// voice prepares.
		AudioLoader.getInstance().display(url, holder.voiceLayout, new AudioPlayListener() {
			@Override
			public void onDisplayPreparing(View view) {
			}

			@Override
			public void onDisplayingStart(long curTime, long totalTime, View view) {
				holder.startRefreshVoice();
			}

			@Override
			public void onDisplayingEnd(long curTime, long totalTime, View view) {
				holder.stopRefreshVoice();
			}
		});
	}

	/**
	 * The picture whole, in the picture pager.
	 */
	private void showPicture(ChatMsgEntity entity) {
		// imageUrl, which the upload task sets once a picture is stored, is preferred over url.
		// With neither, nothing opens.
		String url = TextUtils.isEmpty(entity.imageUrl) ? entity.getUrl() : entity.imageUrl;
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (url.startsWith("/")) {
			url = "file://" + url;
		}
		List<String> urls = new ArrayList<String>();
		urls.add(url);
		ImagePagerActivity.startImagePagerActivity(context, urls, new ImagePagerActivity.ImageSize(0, 0), 0,
				new ArrayMap<String, Bitmap>(), true);
	}

	/**
	 * A contact card (3) opens the friend's info; a group card (19) the group's chat, for one of
	 * its members.
	 */
	private void showCard(IMGroupChatViewHolder holder, ChatMsgEntity entity) {
		final Gson gson = new Gson();
		try {
			if (entity.getType() == 3) {
				final Contact card = gson.fromJson(entity.getText(), Contact.class);
				holder.cardName.setText(card.getNick_name());
				showCardHead(holder, card.getAvatar());
				holder.card.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ImFriendInfoActivity.class);
						intent.putExtra("contact", card);
						context.startActivity(intent);
					}
				});
			} else {
				final Group card = gson.fromJson(entity.getText(), Group.class);
				holder.cardName.setText(card.getGroup_nick_name());
				// A group card always shows the default head.
				showCardHead(holder, null);
				holder.card.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						long me = Long.parseLong(SYUserManager.getInstance().getUserId());
						// Opens the group's chat only if the current user is found in the group's
						// member list in the local database; otherwise a toast says they are not
						// in the group.
						if (ImserviceHelp.getInstance().db_findMemberListByGroupidandUid(card.getGroup_id(), me) == null) {
							Utils.showToast(context, "你还不在该群中");
						} else {
							IMIntentUtil.gotoNewGroupChatActivity(context, card, 0, null, null);
						}
					}
				});
			}
		} catch (Exception ex) {
			// A card whose JSON fails to parse, or whose fields throw, shows its raw text. The
			// click is cleared so that a listener left on a reused row does not fire.
			holder.cardName.setText(entity.getText());
			holder.card.setOnClickListener(null);
		}
	}

	private void showCardHead(IMGroupChatViewHolder holder, String avatar) {
		if (TextUtils.isEmpty(avatar)) {
			holder.cardHead.setImageResource(R.mipmap.lanronix_dedail_header);
		} else {
			ImageLoader.getInstance().displayImage(avatar, holder.cardHead,
					UJApplication.getInstance().userBgoptions, releaseBitmap);
		}
	}

	/**
	 * A message's words as a row shows them.
	 */
	private String text(ChatMsgEntity entity) {
		// Any parse failure falls back to the raw text. Types not listed read [暂不支持的消息].
		try {
			switch (entity.getType()) {
				case 0:
				case 10:
					return entity.getText();
				case 21:
					// An @ message's words are its getC() field.
					return new Gson().fromJson(entity.getText(), AtFriend.class).getC();
				case 3:
					return "[名片] " + new Gson().fromJson(entity.getText(), Contact.class).getNick_name();
				case 19:
					return "[群名片] " + new Gson().fromJson(entity.getText(), Group.class).getGroup_nick_name();
				default:
					return "[暂不支持的消息]";
			}
		} catch (Exception ex) {
			return entity.getText();
		}
	}

	/**
	 * Looks the gif's name up in NEWSOUXIAOYUENAME, then in CLOUDNAME, and returns the picture at
	 * the same index in the matching picture array, so each name array must stay in step with its
	 * picture array. A missing name, a name in neither array, or text that is not a gif's JSON
	 * gives gif_souxiaoyue_1.
	 */
	private int gifPicture(String json) {
		try {
			String name = new Gson().fromJson(json, SendGifBean.class).getGif_name();
			for (int i = 0; i < GifInfo.NEWSOUXIAOYUENAME.length; i++) {
				if (GifInfo.NEWSOUXIAOYUENAME[i].equals(name)) {
					return GifInfo.NEWSOUXIAOYUEGIF[i];
				}
			}
			for (int i = 0; i < GifInfo.CLOUDNAME.length; i++) {
				if (GifInfo.CLOUDNAME[i].equals(name)) {
					return GifInfo.CLOUDGIF[i];
				}
			}
		} catch (Exception ex) {
			// not a gif's JSON
		}
		return R.drawable.gif_souxiaoyue_1;
	}

	private String locationText(String json) {
		try {
			// optString gives the empty string when "des" is missing; text that is not JSON is
			// shown as it is.
			return new org.json.JSONObject(json).optString("des");
		} catch (Exception ex) {
			return json;
		}
	}

	/**
	 * Sends a failed text again; the row stays where it is.
	 */
	protected void resend(ChatMsgEntity entity) {
		// From here the row shows the spinner, since STATUS_RESEND is drawn like sending.
		entity.status = ChatMsgEntity.STATUS_RESEND;
		boolean handed;
		// Only @ messages (21) and texts (0) are sent again. Any other type, or a send the manager
		// does not take, is marked failed at once.
		if (entity.getType() == 21) {
			handed = messageManager.sendAtFriend(entity, 21, entity.getText());
		} else if (entity.getType() == 0) {
			handed = messageManager.sendText(entity);
		} else {
			handed = false;
		}
		if (!handed) {
			entity.setFailed();
		}
		notifyDataSetChanged();
	}

	/**
	 * "HH:mm" for today, "MM-dd HH:mm" for earlier days.
	 */
	private String showTime(long date) {
		// Zero is taken as now, so a message with no time shows the current time.
		if (date == 0) {
			date = System.currentTimeMillis();
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(date);
		// Both the year and the day of the year must match, so the same day a year earlier still
		// gets the month and day.
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		// For example, a message from earlier today at 9:05 gives "09:05"; one from an earlier day
		// has the month and day put in front.
		return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm").format(new Date(date));
	}
}
