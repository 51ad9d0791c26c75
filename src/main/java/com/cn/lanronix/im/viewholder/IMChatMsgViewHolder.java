/*
 * Chat row holder that adds nothing to the base view lookups or the voice animation.
 */
package com.cn.lanronix.im.viewholder;

import android.view.View;

public class IMChatMsgViewHolder extends IMChatBaseViewHolder{
	
	public IMChatMsgViewHolder(View view) {
		super(view);
	}
	
}
