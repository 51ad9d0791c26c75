/*
 * Feeds a ViewPager with one card per recent conversation, filled by ChatAdapter.bind so cards
 * look like the list rows. setData swaps the list, and because getItemPosition answers
 * POSITION_NONE the pager rebuilds every card; taps go to the listener set with setOnItemClick.
 */
package com.cn.lanronix.im.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cn.lanronix.R;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.tuita.sdk.im.db.module.MessageRecent;

import java.util.ArrayList;
import java.util.List;

/**
 * The family group conversations of the message list, one card a page; a tap on a card is
 * handed to OnItemClick with its position.
 */
public class BackHomeChatAdapter extends PagerAdapter {
	private final ReleaseBitmap releaseBitmap;
	private List<MessageRecent> data = new ArrayList<MessageRecent>();
	private OnItemClick onItemClick;

	public interface OnItemClick {
		void click(int index);
	}

	public BackHomeChatAdapter(ReleaseBitmap releaseBitmap) {
		this.releaseBitmap = releaseBitmap;
	}

	public void setData(List<MessageRecent> data) {
		// A null list is stored as empty so getCount returns 0.
		this.data = data == null ? new ArrayList<MessageRecent>() : data;
		notifyDataSetChanged();
	}

	public MessageRecent getItem(int position) {
		// Throws for a position outside 0 to getCount()-1, as List.get does.
		return data.get(position);
	}

	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Every card is made again after setData.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated without a parent; addView below attaches it, and the same view is the key that
		// isViewFromObject compares.
		View card = View.inflate(container.getContext(), R.layout.im_item_back_home, null);
		ChatAdapter.bind(card, data.get(position), releaseBitmap);
		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener may be unset; the position is the one captured when this card was
				// made.
				if (onItemClick != null) {
					onItemClick.click(position);
				}
			}
		});
		container.addView(card);
		return card;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
