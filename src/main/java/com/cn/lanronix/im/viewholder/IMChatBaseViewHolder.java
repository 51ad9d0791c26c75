/*
 * Holds references to the views of one chat message row, looked up by id once in the constructor,
 * and runs a small frame animation on the voice icon. A view whose id is missing from the given
 * layout stays null, which is why clear() checks each field before hiding it. The caller can call
 * clear() on a reused row and then show only the parts the current message needs.
 * startRefreshVoice and stopRefreshVoice share the handler, the refresh runnable and count, and
 * isComMsg picks the left or right drawable set for every frame.
 */
package com.cn.lanronix.im.viewholder;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.im.view.IMRoundImageView;
import com.cn.lanronix.ui.widget.CircleImageView;

public class IMChatBaseViewHolder {
	public TextView tvSendTime;
	public TextView tvContent;
	public ImageView imContent;
	public View card;
	public IMRoundImageView cardHead;
	public CircleImageView headImg;
	public TextView cardName;
	public ImageView tempImage;
	public View imContentLayout;
	public View cionLayout;
	public View voiceLayout;
	public ImageView voiceImg;
	public TextView voiceLengthText;
	public TextView voiceView;
	public View sendFailed;
	public View sending;
	public TextView sysMsg;
	public View shareLayout;
	public CheckBox im_chat_checkbox;
	//悄悄话
	public RelativeLayout im_chat_whisper;
	public LinearLayout im_chat_totallayout;
	public TextView im_whisper_time_tv;
	public LinearLayout whisper_deletelayout;
	public TextView tv_is_writed;
	/**
	 * 群聊人数
	 */
	public TextView groupmember_number;
	/**
	 * Chooses the left drawables when true and the right ones when false; it is read on each
	 * frame, so set it before starting the animation.
	 */
	public boolean isComMsg=true;
	//定义handler用于处理图片动态显示
	public Handler handler=new Handler();
	/**
	 * Frame counter that is never reset here, so a restarted animation resumes from wherever the
	 * previous run left it.
	 */
	public int count;
	private Runnable refresh = new Runnable() {
		
		@Override
		public void run() {
			// Frames map as count 0 and 1 to image 1, 2 to image 2, and 3 to image 3, so one cycle
			// shows 1, 1, 2, 3 over about 800 ms.
			switch(count%4){
			case 0:
			case 1:
				if(isComMsg)
				voiceImg.setImageResource(R.drawable.voice_left_1);
				else
				voiceImg.setImageResource(R.drawable.voice_right_1);
					break;
			case 2:
				if(isComMsg)
				voiceImg.setImageResource(R.drawable.voice_left_2);
				else
				voiceImg.setImageResource(R.drawable.voice_right_2);
				break;
			case 3:
				if(isComMsg)
				voiceImg.setImageResource(R.drawable.voice_left_3);
				else
				voiceImg.setImageResource(R.drawable.voice_right_3);
				break;
			}
			// 每隔200ms刷新动画资源
			count++;
			// Reposting itself keeps the loop running until stopRefreshVoice removes the callback;
			// nothing else ends it.
			handler.postDelayed(this, 200);
		}
	};
	
	public RelativeLayout im_chat_gif;//gif布局
	public WebView webView; //gif 小表情的web控件
	public View includegif;
	public TextView userhead_background;
	public RelativeLayout iv_location_layout;
	public ImageView mapview;
	public TextView location_des;

	/**
	 * findViewById returns null for ids that this row layout does not contain, so which fields are
	 * set depends on the layout passed in.
	 */
	public IMChatBaseViewHolder(View view) {
		//定位地图
		iv_location_layout=(RelativeLayout) view.findViewById(R.id.iv_location_layout);
		mapview=(ImageView) view.findViewById(R.id.mapview);
		location_des=(TextView) view.findViewById(R.id.location_des);
		
		tvSendTime=(TextView) view.findViewById(R.id.tv_sendtime);
		tvContent=(TextView) view.findViewById(R.id.tv_chatcontent);
		imContent=(ImageView) view.findViewById(R.id.iv_chatcontent);
		card=view.findViewById(R.id.im_chat_card);
		cardHead=(IMRoundImageView) view.findViewById(R.id.im_card_head);
		headImg=(CircleImageView) view.findViewById(R.id.iv_userhead);
		cardName=(TextView) view.findViewById(R.id.im_card_name);
		tempImage=(ImageView) view.findViewById(R.id.img_temp);
		imContentLayout=(View) view.findViewById(R.id.iv_chatcontent_layout);
		cionLayout=(View) view.findViewById(R.id.im_chat_coin);
		voiceLayout=(View) view.findViewById(R.id.chat_voice_layout);
		voiceImg=(ImageView) view.findViewById(R.id.im_chat_voice_img);
		voiceLengthText=(TextView) view.findViewById(R.id.im_chat_voice_length);
		voiceView=(TextView) view.findViewById(R.id.tv_voice);
		sendFailed=(View) view.findViewById(R.id.tv_send_faild);
		sending=(View) view.findViewById(R.id.tv_sending);
		sysMsg=(TextView) view.findViewById(R.id.tv_sysmsg);
		shareLayout=(View) view.findViewById(R.id.im_chat_share);
		im_chat_checkbox=(CheckBox) view.findViewById(R.id.im_chat_checkbox);
		im_chat_whisper=(RelativeLayout) view.findViewById(R.id.im_chat_Whisper);
		im_chat_totallayout=(LinearLayout) view.findViewById(R.id.im_chat_totallayout);
		im_whisper_time_tv=(TextView) view.findViewById(R.id.im_whisper_time_tv);
		whisper_deletelayout= (LinearLayout) view.findViewById(R.id.whisper_deletelayout);
		tv_is_writed= (TextView) view.findViewById(R.id.tv_is_writed);
		groupmember_number= (TextView) view.findViewById(R.id.groupmember_number);
		
		im_chat_gif=(RelativeLayout) view.findViewById(R.id.im_chat_gif);
		includegif=view.findViewById(R.id.include_gif);
		webView=(WebView) view.findViewById(R.id.gif);
		userhead_background=(TextView) view.findViewById(R.id.userhead_background);
	}
    
    /**
     * Cancels any pending frame and leaves the icon on the third image as its still state;
     * voiceImg must be non-null here.
     */
    public void stopRefreshVoice(){
    	
		handler.removeCallbacks(refresh);
		if(isComMsg)
			voiceImg.setImageResource(R.drawable.voice_left_3);
			else
			voiceImg.setImageResource(R.drawable.voice_right_3);
    	
    }
    
    public void startRefreshVoice(){
    	// Stopping first keeps at most one refresh chain queued; without it, repeated starts would
    	// queue parallel chains and speed up the animation.
    	stopRefreshVoice();
		// The first frame change comes after 500 ms, and later frames follow every 200 ms.
		handler.postDelayed(refresh, 500);
    }
    
    /**
     * Sets the message content, status, time, share, checkbox and whisper views to GONE so a
     * recycled row shows none of a previous message's parts; views this method does not touch keep
     * their last visibility.
     */
    public void clear(){
    	
    	if(sysMsg!=null){
    		sysMsg.setVisibility(View.GONE);
    	}
    	if(tvContent!=null){
    		tvContent.setVisibility(View.GONE);
    	}
    	if(imContentLayout!=null){
    		imContentLayout.setVisibility(View.GONE);
    	}
    	if(iv_location_layout!=null){
    		iv_location_layout.setVisibility(View.GONE);
    	}
    	
    	if(card!=null){
    		card.setVisibility(View.GONE);
    	}
    	if(cionLayout!=null){
    		cionLayout.setVisibility(View.GONE);
    	}
    	if(voiceLayout!=null){
    		voiceLayout.setVisibility(View.GONE);
    	}
    	if(sendFailed!=null){
    		sendFailed.setVisibility(View.GONE);
    	}
    	if (sending != null) {
			sending.setVisibility(View.GONE);
		}
    	
    	if(tvSendTime!=null){
    		tvSendTime.setVisibility(View.GONE);
    	}
    	if(shareLayout!=null){
    		shareLayout.setVisibility(View.GONE);
    	}
    	if(im_chat_checkbox!=null){
    		im_chat_checkbox.setVisibility(View.GONE);
    	}
    	
    	if(im_chat_whisper!=null){
    		im_chat_whisper.setVisibility(View.GONE);
    	}
    	
    }
    
}
