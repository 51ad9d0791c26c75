/*
 * Chat row holder that also looks up the tv_username TextView, in addition to the views found by
 * the base constructor.
 */
package com.cn.lanronix.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cn.lanronix.R;

public class IMGroupChatViewHolder extends IMChatBaseViewHolder {
	
	public TextView tv_username;
	
	public IMGroupChatViewHolder(View view) {
		super(view);
		tv_username=(TextView) view.findViewById(R.id.tv_username);
	}
	
}
