/*
 * Builds a clickable row from the share_item layout that shows a name, a selection icon and a
 * divider line, and keeps its selection state in step with a ShareToBean. Each click flips the
 * state, swaps the icon between the two image ids given at construction, writes the state into the
 * bean and reports it to an optional listener. setSelect applies a state from code in the same way
 * but does not notify the listener. setData must be called before any click or setSelect, since
 * both write into the bean.
 */
package com.cn.lanronix.myhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.myhome.bean.ShareToBean;

public class ShareItemRelativeLayout extends LinearLayout implements View.OnClickListener {
	private TextView nameTv;

	private ImageView selectIv,divine;
	
	private ShareToBean data;
	
	private OnItemClickListener listener;
	
	/**
	 * Starts true, but this class sets no icon until setSelect or a click sets one.
	 */
	private boolean isSelect=true;
	
	private int selectedImageId,unselectedImageId;
	
	public ShareItemRelativeLayout(Context context,int selectImageId,int unselectImageId) {
		super(context);
		this.selectedImageId=selectImageId;
		this.unselectedImageId=unselectImageId;
		init(context);
	}

	private void init(Context context) {
		View packView = LayoutInflater.from(context).inflate(R.layout.share_item, null);
		nameTv = (TextView) packView.findViewById(R.id.tv_share_item_name);
		selectIv = (ImageView) packView.findViewById(R.id.iv_share_item_select);
		divine=(ImageView)packView.findViewById(R.id.line);
		setOnClickListener(this);
		addView(packView);

	}
	public void setTextName(String name) {
		nameTv.setText(name);
	}

	public void setTextColor(int color) {
		nameTv.setTextColor(color);
	}
	public void setData(ShareToBean data){
		this.data=data;
		nameTv.setText(data.getName());
	}

	@Override
	public void onClick(View arg0) {
		// The icon is chosen from the state before the flip, so a row that was selected gets the
		// unselected image.
		if(isSelect)
			selectIv.setImageResource(unselectedImageId);
		else
			selectIv.setImageResource(selectedImageId);
		isSelect=!isSelect;
		data.setSelect(isSelect);
		if(listener!=null){
			if(TextUtils.isEmpty(nameTv.getText().toString())){
				listener.onItemClick(isSelect, data);
			}else{
				listener.onItemClick(isSelected(), data);
			}
		}
	}
	@Override
	public boolean isSelected() {
		return isSelect;
	}
	public interface OnItemClickListener{
		void onItemClick(boolean isSelect,ShareToBean itemData);
	}
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener=listener;
	}
	public void setSelect(boolean isSelect){
		if(isSelect)
			selectIv.setImageResource(selectedImageId);
		else
			selectIv.setImageResource(unselectedImageId);
		this.isSelect=isSelect;
		this.data.setSelect(this.isSelect);

	}
	/**
	 * Changing either image id affects only later icon updates, not the image already shown.
	 */
	public void setSelectImage(int resId){
		this.selectedImageId=resId;
	}
	public void setunselectImage(int resId){
		this.unselectedImageId=resId;
	}
	public void showDivine(boolean show){
		if(show){
			divine.setVisibility(View.VISIBLE);
		}else{
			divine.setVisibility(View.GONE);
		}
	}
	public ShareToBean getData(){
		return data;
	}
}
