/*
 * Extends the base chat row holder with views for a list-style row: a service time label, title,
 * image, content text and several nested layouts. It looks all of these up by id after the base
 * constructor has done its own lookups on the same view.
 */
package com.cn.lanronix.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.lanronix.R;

public class IMSouyueMsgViewHolder extends IMChatBaseViewHolder {

	public TextView tv_servicetime;
	
	public RelativeLayout rl_item_chat;
	public TextView time;
	public RelativeLayout item_left;
	public LinearLayout iv_ll;
	public LinearLayout second_ll;
	public View view_line;
	public LinearLayout ll;
	public ImageView total_pic;
	public TextView total_tv;
	public ImageView ivImage;
	public TextView tvTitle;
	public LinearLayout item_ll;
	public TextView row_tv_content;

	public IMSouyueMsgViewHolder(View view) {
		super(view);
		tv_servicetime=(TextView) view.findViewById(R.id.tv_servicetime);
		
		
		rl_item_chat = (RelativeLayout) view.findViewById(R.id.rl_item_chat);
		// time is not taken from the layout but created as a new, unattached TextView in the row's
		// context, so it appears only if some caller adds it to a view hierarchy.
		time = new TextView(view.getContext());
		item_left = (RelativeLayout) view.findViewById(R.id.item_left);
		iv_ll = (LinearLayout) view.findViewById(R.id.iv_layout);
		second_ll = (LinearLayout) view.findViewById(R.id.second_ll);
		view_line = view.findViewById(R.id.view_line);
		ll = (LinearLayout) view.findViewById(R.id.ll);
		total_pic = (ImageView) view.findViewById(R.id.total_pic);
		total_tv = (TextView) view.findViewById(R.id.total_tv);
		ivImage = (ImageView) view.findViewById(R.id.row_iv_image);
		tvTitle = (TextView) view.findViewById(R.id.row_tv_title);
		item_ll = (LinearLayout) view.findViewById(R.id.item);
		row_tv_content = (TextView) view.findViewById(R.id.row_tv_content);

	}
	
}
