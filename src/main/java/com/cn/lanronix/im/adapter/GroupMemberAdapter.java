/*
 * Feeds a grid of group members. Each member cell shows the avatar or a default header, the
 * nickname, an optional delete badge, and a marker for members with a confirmed link in the family
 * double-person list. When grouptype is 1 and the viewer is not the owner, action cells follow the
 * members: an add cell when which is 1, and add plus delete cells when which is 2. getCount and
 * getView both read grouptype, isGroupDetilOwner and which. setData only stores them, so the grid
 * changes on the next notify or rebind.
 */
package com.cn.lanronix.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.util.JiaDataUtils;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.ui.widget.CircleImageView;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.GroupMembers;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

	/**
	 * Views of the cell currently being built. Every getView call overwrites them rather than
	 * keeping them per cell.
	 */
	private LinearLayout rl_gride_photo;
	private CircleImageView imageView_photo;
	private ImageView iv_del;
	private TextView tv_title;

	private ArrayList<GroupMembers> pre_photo_list_path;
	Context ctx;

	int grouptype;
	boolean isGroupDetilOwner;
	private int which;
	Bitmap bmp;
	/**
	 * Set from outside to show the delete badge on members other than the current user.
	 */
	public boolean isDel = false;
	private List<DoublePersonBean> mMFamilyDoubleList = JiaDataUtils.getDoublePersonList();
	/**
	 * Current user's id, compared as a string with each member id to hide that member's delete
	 * badge.
	 */
	private final String mUser_id;
	private ImageView iv_connected;

	public GroupMemberAdapter(Context ctx, ArrayList<GroupMembers> pre_photo_list_path, int grouptype, boolean isGroupDetilOwner, int which) {
		this.pre_photo_list_path = pre_photo_list_path;
		this.ctx = ctx;
		this.grouptype = grouptype;
		this.isGroupDetilOwner = isGroupDetilOwner;
		this.which = which;
		bmp = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.add_photo);
        mUser_id = SPHelper.getValue(ctx, "user_id");
    }

	public void setData(ArrayList<GroupMembers> pre_photo_list_path, int grouptype, boolean isGroupDetilOwner, int which) {
		this.pre_photo_list_path = pre_photo_list_path;
		this.grouptype = grouptype;
		this.isGroupDetilOwner = isGroupDetilOwner;
		this.which = which;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 2 cells. Otherwise, e.g. 5 members with grouptype 1, a
		// non-owner viewer and which 2 give 7 cells, with positions 5 and 6 being add and delete.
		// With which 1 there are 6. When the viewer owns the group or grouptype is not 1, only the
		// 5 members count.
		int i = 2;

		if (pre_photo_list_path != null && pre_photo_list_path.size() > 0) {
			if ((grouptype == 1 && !isGroupDetilOwner)) {
				if (1 == which) {
					i = pre_photo_list_path.size() + 1;
				} else if (2 == which) {
					i = pre_photo_list_path.size() + 2;
				}
			} else {
				i = pre_photo_list_path.size();
			}
		}


		return i;
	}

	@Override
	public Object getItem(int item) {
		return item;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			rl_gride_photo = (LinearLayout) View.inflate(ctx, R.layout.lanronix_item_gride_member, null);
		} else {
			rl_gride_photo = (LinearLayout) convertView;
		}

		imageView_photo = (CircleImageView) rl_gride_photo.findViewById(R.id.iv_user_photo_center);
		tv_title = (TextView) rl_gride_photo.findViewById(R.id.tv_title);
		iv_del = (ImageView) rl_gride_photo.findViewById(R.id.iv_del);
		// Badge and link marker are hidden first because a recycled cell may still show them from
		// an earlier member.
		iv_del.setVisibility(View.GONE);
		iv_connected = (ImageView) rl_gride_photo.findViewById(R.id.iv_connected);
		iv_connected.setVisibility(View.GONE);
		// Undoes the centered scale and background that a recycled add or delete cell may carry,
		// at every position except the one right after the members.
		if (null != pre_photo_list_path && position != pre_photo_list_path.size()) {
			imageView_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView_photo.setBackgroundResource(0);
		}

		if (null != pre_photo_list_path && position < pre_photo_list_path.size()) {
			if (!StringUtils.isEmpty(pre_photo_list_path.get(position).getMember_avatar())) {
				ImageLoader.getInstance().displayImage(pre_photo_list_path.get(position).getMember_avatar(), imageView_photo, UJApplication.getInstance().userBgoptions);
			} else {

				imageView_photo.setImageResource(R.mipmap.lanronix_dedail_header);
			}

			tv_title.setText(pre_photo_list_path.get(position).getNick_name());

			// Member ids are compared as strings, since getMember_id is joined to an empty string.
			if (isDel && !mUser_id.equals(pre_photo_list_path.get(position).getMember_id()+"")) {
                iv_del.setVisibility(View.VISIBLE);
            } else {
                iv_del.setVisibility(View.GONE);
            }

			String member_id = pre_photo_list_path.get(position).getMember_id()+"";
			// Shows the link marker when the member matches r_uid with r_status "1", or p_uid with
			// p_status "1". The scan stops at the first match.
			for (int i = 0; i < mMFamilyDoubleList.size(); i++) {
				DoublePersonBean doublePersonBean = mMFamilyDoubleList.get(i);
				if (!StringUtils.isEmpty(member_id) && member_id.equals(doublePersonBean.getR_uid())
						&& "1".equals(doublePersonBean.getR_status())) {
					iv_connected.setVisibility(View.VISIBLE);
					break;
				} else if (!StringUtils.isEmpty(member_id) && member_id.equals(doublePersonBean.getP_uid())
						&& "1".equals(doublePersonBean.getP_status())) {
					iv_connected.setVisibility(View.VISIBLE);
					break;
				}
			}
		} else if (!isGroupDetilOwner && grouptype == 1 && null != pre_photo_list_path) {
			if (1 == which) {
				if (position == pre_photo_list_path.size()) {
					imageView_photo.setImageDrawable(null);
					imageView_photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					imageView_photo.setBackgroundResource(R.drawable.smiley_add_selector);
					tv_title.setText("添加成员");
				}
			} else if (2 == which) {
				if (position == pre_photo_list_path.size()) {
					imageView_photo.setImageDrawable(null);
					imageView_photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					imageView_photo.setBackgroundResource(R.drawable.smiley_add_selector);
					tv_title.setText("添加成员");
				} else if (position == pre_photo_list_path.size() + 1) {
					imageView_photo.setImageDrawable(null);
					imageView_photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					imageView_photo.setBackgroundResource(R.drawable.smiley_del_selector);
					tv_title.setText("删除成员");
				}
			}
		}
		return rl_gride_photo;
	}
}
