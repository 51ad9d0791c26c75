/*
 * Builds one grid cell per sticker in code, a picture above a small grey name. Cells the grid
 * hands back are reused by rewriting only the picture and the name.
 */
package com.cn.lanronix.im.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.lanronix.im.module.GifBean;

import java.util.List;

/**
 * One page of a gif sticker set: each sticker's picture with its name under it.
 */
public class GifAdapter extends BaseAdapter {
	private final Context context;
	private final List<GifBean> data;

	public GifAdapter(Context context, List<GifBean> data) {
		this.context = context;
		this.data = data;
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
		// A recycled cell is taken to be one built below. The picture must stay child 0 and the
		// name child 1, because they are read back by index further down.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			float density = context.getResources().getDisplayMetrics().density;
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			// Sizes are in dp times density: a 72 dp tall cell and a 48 dp square picture, e.g.
			// 144 and 96 pixels at density 2.
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (72 * density)));
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			cell.addView(image, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
			TextView name = new TextView(context);
			name.setTextSize(11);
			name.setTextColor(0xff666666);
			cell.addView(name);
		}
		// getGifid() is used as a drawable resource id and getRealName() as the caption.
		GifBean bean = data.get(position);
		((ImageView) cell.getChildAt(0)).setImageResource(bean.getGifid());
		((TextView) cell.getChildAt(1)).setText(bean.getRealName());
		return cell;
	}
}
