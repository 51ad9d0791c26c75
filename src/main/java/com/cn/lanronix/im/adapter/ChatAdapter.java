/*
 * Lists recent conversations as rows, and its static helpers also fill the cards of
 * BackHomeChatAdapter. getView reuses or inflates a row and hands it to bind, which picks the
 * avatar, asks name, lastText and showTime for the texts, and shows or hides the unread badge.
 * Group data, when present, wins over user data for both avatar and name, and a date of 0 leaves
 * the time blank.
 */
package com.cn.lanronix.im.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.im.emoji.EmojiPattern;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.AtFriend;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.MessageRecent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The one-to-one conversations of the message list: avatar, name, the last message (or the
 * draft), its time and the unread count.
 */
public class ChatAdapter extends BaseAdapter {
	private final ReleaseBitmap releaseBitmap;
	private List<MessageRecent> data = new ArrayList<MessageRecent>();

	public ChatAdapter(ReleaseBitmap releaseBitmap) {
		this.releaseBitmap = releaseBitmap;
	}

	public void setData(List<MessageRecent> data) {
		this.data = data == null ? new ArrayList<MessageRecent>() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MessageRecent getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// bind sets every view of the row, so a recycled row keeps nothing from its previous
		// conversation.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.im_item_chat_recent, null);
		}
		bind(convertView, getItem(position), releaseBitmap);
		return convertView;
	}

	/**
	 * Fills a conversation's views (im_recent_head, _name, _content, _time, _count) from the row.
	 */
	static void bind(View view, MessageRecent item, ReleaseBitmap releaseBitmap) {
		Context context = view.getContext();
		ImageView head = (ImageView) view.findViewById(R.id.im_recent_head);
		// Group avatar first, then the user's; with neither, or an empty URL, the default header
		// image is shown.
		String avatar = item.getGroup() != null ? item.getGroup().getGroup_avatar()
				: item.getUser() != null ? item.getUser().getAvatar() : null;
		if (TextUtils.isEmpty(avatar)) {
			head.setImageResource(R.mipmap.lanronix_dedail_header);
		} else {
			ImageLoader.getInstance().displayImage(avatar, head, UJApplication.getInstance().userBgoptions, releaseBitmap);
		}
		((TextView) view.findViewById(R.id.im_recent_name)).setText(name(item));
		((TextView) view.findViewById(R.id.im_recent_content)).setText(lastText(context, item));
		((TextView) view.findViewById(R.id.im_recent_time)).setText(item.getDate() == 0 ? "" : showTime(item.getDate()));
		TextView count = (TextView) view.findViewById(R.id.im_recent_count);
		// Zero or less hides the badge; above 99 it is capped, e.g. 150 shows "99+" while 7 shows
		// "7".
		if (item.getBubble_num() > 0) {
			count.setVisibility(View.VISIBLE);
			count.setText(item.getBubble_num() > 99 ? "99+" : String.valueOf(item.getBubble_num()));
		} else {
			count.setVisibility(View.GONE);
		}
	}

	static String name(MessageRecent item) {
		if (item.getGroup() != null) {
			return item.getGroup().getGroup_nick_name();
		}
		Contact user = item.getUser();
		if (user != null) {
			// A non-empty comment name wins over the nick name; with neither group nor user the
			// name is empty.
			return TextUtils.isEmpty(user.getComment_name()) ? user.getNick_name() : user.getComment_name();
		}
		return "";
	}

	/**
	 * The draft in red after "[草稿]" when there is one, else the last message with its emoji.
	 */
	static CharSequence lastText(Context context, MessageRecent item) {
		if (!TextUtils.isEmpty(item.getDrafttext())) {
			SpannableStringBuilder text = new SpannableStringBuilder("[草稿] ");
			// The span covers indexes 0 to 4, the four characters of the bracketed prefix, leaving
			// its trailing space and the draft uncoloured.
			text.setSpan(new ForegroundColorSpan(0xffd5181f), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.append(EmojiPattern.getInstace().getExpressionString(context, item.getDrafttext()));
			return text;
		}
		String content = item.getContent();
		// The listed types get a fixed bracketed label and skip emoji parsing; type 21 holds JSON
		// whose getC() text is shown; any other type shows its content after emoji conversion.
		switch (item.getContent_type()) {
			case 3:
				return "[名片]";
			case 12:
				return "[语音]";
			case 15:
				return "[图片]";
			case 19:
				return "[群名片]";
			case 22:
				return "[动画表情]";
			case 25:
				return "[位置]";
			case 21:
				try {
					content = new Gson().fromJson(content, AtFriend.class).getC();
				} catch (Exception e) {
					// shown as it is
				}
				break;
			default:
				break;
		}
		return EmojiPattern.getInstace().getExpressionString(context, content);
	}

	/**
	 * "HH:mm" for today, "MM-dd" for earlier days.
	 */
	static String showTime(long date) {
		// A day counts as today only when year and day of year both match, so a same-day 09:05
		// shows "09:05" and yesterday's 23:59 shows its month and day.
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(date);
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		return new SimpleDateFormat(today ? "HH:mm" : "MM-dd").format(new Date(date));
	}
}
