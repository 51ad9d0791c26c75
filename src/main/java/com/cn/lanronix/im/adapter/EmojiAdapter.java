/*
 * Renders one page of the emoji grid: each cell is an ImageView of a fixed height showing the
 * emoji's drawable resource, reused when the grid recycles it.
 */
package com.cn.lanronix.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cn.lanronix.im.emoji.Emoji;

import java.util.List;

/**
 * One page of the emoji panel: each emoji's picture in a square cell.
 */
public class EmojiAdapter extends BaseAdapter {
	private final Context context;
	private final List<Emoji> data;
	private final int size;

	public EmojiAdapter(Context context, List<Emoji> data) {
		this.context = context;
		this.data = data;
		// 40dp in pixels, truncated; e.g. density 2.0 gives 80 and density 1.5 gives 60.
		size = (int) (40 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell already has its size, scale type and padding, so only the image changes.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// An eighth of the cell on every side, e.g. 10px in an 80px cell.
			int pad = size / 8;
			image.setPadding(pad, pad, pad, pad);
		}
		image.setImageResource(data.get(position).getId());
		return image;
	}
}
