/*
 * Fills a plain list with pairs of people, each row holding two columns: the r side in the
 * "grandfather" views and the p side in the "grandmother" views. When a person has no name, the
 * column shows the placeholder text r_rs_more or p_rs_more in grey styling. When a person has no
 * icon, a drawable is chosen from gender, and an unnamed person with no gender takes the icon
 * opposite to the partner's gender. Pictures from URLs load through Glide with default_header as
 * the placeholder.
 */
package com.cn.lanronix.jia.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.lanronix.R;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.cn.lanronix.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MotherFragmentAdapter extends BaseAdapter {
	/**
	 * Must be non-null, since getCount calls size on it.
	 */
	private List<DoublePersonBean> list;
	private FragmentActivity context;
	private String r_rs_more;
	private String p_rs_more;
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	ReleaseBitmap mReleaseBitmap;

	public MotherFragmentAdapter(FragmentActivity context, List<DoublePersonBean> list, String r_rs_more, String p_rs_more) {
		this.context = context;
		this.list = list;
		this.r_rs_more = r_rs_more;
		this.p_rs_more = p_rs_more;
		mReleaseBitmap = new ReleaseBitmap();
	}

	/**
	 * Replaces the rows and placeholders without notifying the list; callers must call
	 * notifyDataSetChanged themselves.
	 */
	public void setData(List<DoublePersonBean> list, String r_rs_more, String p_rs_more) {
		this.list = list;
		this.r_rs_more = r_rs_more;
		this.p_rs_more = p_rs_more;
	}

	/**
	 * Keeps the current placeholder texts.
	 */
	public void setMData(List<DoublePersonBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here and 0 as its id, so anything that needs the bean must
		// read it from the list passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is built once per inflated view and then reused through the view's tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jia_item_more_person, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both names are first reset to grey styling, because a recycled view may still carry the
		// white styling of an earlier named row; a non-empty name overrides this below.
		holder.tv_name_grandfather.setTextColor(context.getResources().getColor(R.color.mm999999));
		holder.tv_name_grandfather.setBackgroundColor(context.getResources().getColor(R.color.DDDDDD));
		holder.tv_name_grandmother.setTextColor(context.getResources().getColor(R.color.mm999999));
		holder.tv_name_grandmother.setBackgroundColor(context.getResources().getColor(R.color.DDDDDD));

		String r_relationId = list.get(position).r_relationId;
		String r_name = list.get(position).r_name;
		String p_name = list.get(position).p_name;
		String r_icon = list.get(position).r_icon;
		String p_icon = list.get(position).p_icon;
		String r_gender = list.get(position).getR_gender();
		String p_gender = list.get(position).getP_gender();

		if (!StringUtils.isEmpty(r_name)) {
			holder.tv_name_grandfather.setText(r_name);
			holder.tv_name_grandfather.setTextColor(context.getResources().getColor(R.color.mm333333));
			holder.tv_name_grandfather.setBackgroundColor(Color.WHITE);
		} else {
			holder.tv_name_grandfather.setText(r_rs_more);
		}
		if (!StringUtils.isEmpty(p_name)) {
			holder.tv_name_grandmother.setText(p_name);
			holder.tv_name_grandmother.setTextColor(context.getResources().getColor(R.color.mm333333));
			holder.tv_name_grandmother.setBackgroundColor(Color.WHITE);
		} else {
			holder.tv_name_grandmother.setText(p_rs_more);
		}
		if (!StringUtils.isEmpty(r_icon)) {
			// For example, r_icon "u" loads u, and default_header shows until it arrives.
			Glide.with(context).load(r_icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_header).into(holder.iv_pic_grandfather);
		} else {
			// Clearing the Glide request keeps a late load started for an earlier row from
			// overwriting the fallback image.
			Glide.clear(holder.iv_pic_grandfather);
			holder.iv_pic_grandfather.setImageResource(R.mipmap.default_header);
			// A named person without an icon gets a gender drawable. A gender other than "1" or
			// "2" leaves default_header.
			if (!StringUtils.isEmpty(r_name)) {
				if ("1".equals(r_gender)) {
					holder.iv_pic_grandfather.setImageResource(R.mipmap.jia_boy_liang);
				} else if ("2".equals(r_gender)) {
					holder.iv_pic_grandfather.setImageResource(R.mipmap.jia_gril_liang);
				}
			} else {
				if (!StringUtils.isEmpty(r_gender)) {
					if ("1".equals(r_gender)) {
						holder.iv_pic_grandfather.setImageResource(R.mipmap.jia_boyiconxhdpi);
					} else if ("2".equals(r_gender)) {
						holder.iv_pic_grandfather.setImageResource(R.mipmap.jia_griliconxhdpi);
					}
				} else if (!StringUtils.isEmpty(p_gender)) {
					if ("1".equals(p_gender)) {
						holder.iv_pic_grandfather.setImageResource(R.mipmap.jia_griliconxhdpi);
					} else if ("2".equals(p_gender)) {
						holder.iv_pic_grandfather.setImageResource(R.mipmap.jia_boyiconxhdpi);
					}
				}
			}
		}

		if (!StringUtils.isEmpty(p_icon)) {
			Glide.with(context).load(p_icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_header).into(holder.iv_pic_grandmother);
		} else {
			// This column mirrors the r side, with the p and r fields swapped.
			Glide.clear(holder.iv_pic_grandmother);
			holder.iv_pic_grandmother.setImageResource(R.mipmap.default_header);
			if (!StringUtils.isEmpty(p_name)) {
				if ("1".equals(p_gender)) {
					holder.iv_pic_grandmother.setImageResource(R.mipmap.jia_boy_liang);
				} else if ("2".equals(p_gender)) {
					holder.iv_pic_grandmother.setImageResource(R.mipmap.jia_gril_liang);
				}
			} else {
				if (!StringUtils.isEmpty(p_gender)) {
					if ("1".equals(p_gender)) {
						holder.iv_pic_grandmother.setImageResource(R.mipmap.jia_boyiconxhdpi);
					} else if ("2".equals(p_gender)) {
						holder.iv_pic_grandmother.setImageResource(R.mipmap.jia_griliconxhdpi);
					}
				} else if (!StringUtils.isEmpty(r_gender)) {
					if ("1".equals(r_gender)) {
						holder.iv_pic_grandmother.setImageResource(R.mipmap.jia_griliconxhdpi);
					} else if ("2".equals(r_gender)) {
						holder.iv_pic_grandmother.setImageResource(R.mipmap.jia_boyiconxhdpi);
					}
				}
			}
		}

		return convertView;
	}

	class ViewHolder {
		public TextView tv_name_grandmother, tv_name_grandfather;
		ImageView iv_pic_grandfather, iv_pic_grandmother;

		public ViewHolder(View convertView) {
			tv_name_grandmother = (TextView) convertView.findViewById(R.id.tv_name_grandmother);
			tv_name_grandfather = (TextView) convertView.findViewById(R.id.tv_name_grandfather);
			iv_pic_grandfather = (ImageView) convertView.findViewById(R.id.iv_pic_grandfather);
			iv_pic_grandmother = (ImageView) convertView.findViewById(R.id.iv_pic_grandmother);
		}
	}

}
