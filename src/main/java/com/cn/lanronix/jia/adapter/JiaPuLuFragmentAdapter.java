/*
 * Binds DoublePersonBean rows into swipeable rows of an index-bar list. Each row shows up to two
 * people: the "r" side in the first picture and the "p" side in the second. It also shows their
 * relation text and a delete button. A shared set of swiped-open rows, kept up to date by one
 * swipe listener, gates every tap: while any row is open, a tap only closes the open rows.
 * Otherwise a row tap goes to ItemClickListener, the delete button goes to MyClickListener with
 * both ids, and a picture whose status is "1" opens MemberDataActivity for that person. Pictures
 * load through ImageLoader or fall back to drawables chosen by gender.
 */
package com.cn.lanronix.jia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.util.JiaUtil;
import com.cn.lanronix.swipe.SwipeLayout;
import com.cn.lanronix.ui.activity.MemberDataActivity;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.cn.lanronix.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yokeyword.indexablelistview.IndexBarAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class JiaPuLuFragmentAdapter extends IndexBarAdapter<DoublePersonBean> {
	/**
	 * Used both to inflate rows and to start MemberDataActivity from picture taps.
	 */
	private Context context;
	private String gender;
	private ItemClickListener mItemClickListener;
	private MyClickListener myClickListener;
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	/**
	 * Passed as the loading listener on every displayImage call; a single instance is shared by
	 * all rows.
	 */
	ReleaseBitmap mReleaseBitmap;

	public JiaPuLuFragmentAdapter(Context context,String gender) {
		this.context = context;
		this.gender = gender;
		mReleaseBitmap = new ReleaseBitmap();

	}

	@Override
	protected TextView onCreateTitleViewHolder(ViewGroup parent) {
		return (TextView) LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact, parent, false).findViewById(R.id.tv_title);
	}

	@Override
	protected ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.jia_item_jiapulu, parent, false);
		// onBindViewHolder casts this holder back to JiaPuLuViewHolder and its item view to
		// SwipeLayout, so the root of jia_item_jiapulu must be a SwipeLayout.
		return new JiaPuLuViewHolder(view);
	}

	class JiaPuLuViewHolder extends ViewHolder {

		TextView tv_suoyin_jiapulu_item;
		TextView tv_name_jiapulu_item;
		TextView tv_rs_jiapulu_item;
		ImageView iv_pic_jiapulu_item;
		ImageView iv_pic2_jiapulu_item;
		ImageView iv_connect_jiapulu_item;
		ImageView iv_connect2_jiapulu_item;
		Button bt_delete;

		public JiaPuLuViewHolder(View convertView) {
			super(convertView);
			tv_suoyin_jiapulu_item = (TextView) convertView.findViewById(R.id.tv_suoyin_jiapulu_item);
			tv_name_jiapulu_item = (TextView) convertView.findViewById(R.id.tv_name_jiapulu_item);
			tv_rs_jiapulu_item = (TextView) convertView.findViewById(R.id.tv_rs_jiapulu_item);
			iv_pic_jiapulu_item = (ImageView) convertView.findViewById(R.id.iv_pic_jiapulu_item);
			iv_pic2_jiapulu_item = (ImageView) convertView.findViewById(R.id.iv_pic2_jiapulu_item);
			iv_connect_jiapulu_item = (ImageView) convertView.findViewById(R.id.iv_connect_jiapulu_item);
			iv_connect2_jiapulu_item = (ImageView) convertView.findViewById(R.id.iv_connect2_jiapulu_item);
			
			// Its listener is set again on each bind so that it carries the current row's ids.
			bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
		}
	}

	/**
	 * 当前已滑开、尚未关闭的条目
	 */
	public HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<>();

	/**
	 * 用来关闭掉上一个显示的
	 */
	public void closeAllLayout() {
		// Every layout in the set is closed, and the set is emptied after the loop rather than
		// during it. The size check only skips creating an iterator on an empty set.
		if (mUnClosedLayouts.size() != 0) {
			Iterator<SwipeLayout> iterator = mUnClosedLayouts.iterator();
			while (iterator.hasNext()) {
				SwipeLayout next = iterator.next();
				next.close(false, false);
			}
			mUnClosedLayouts.clear();
		}
	}

	/**
	 * Set to true on every bind.
	 */
	public boolean drage = false;
	/**
	 * One listener instance is shared by all rows. On start-open it closes every other open row
	 * before recording this one, so after a start-open the set holds only the row being opened.
	 * Adding the same layout again in onOpen changes nothing, because a HashSet ignores
	 * duplicates.
	 */
	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {

		@Override
		public void onOpen(SwipeLayout swipeLayout) {
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onStartOpen(SwipeLayout swipeLayout) {
			closeAllLayout();
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onStartClose(SwipeLayout swipeLayout) {

		}

		@Override
		public void onClose(SwipeLayout swipeLayout) {
			// Without this removal a closed row would stay in the set, and the next tap anywhere
			// would only close rows instead of acting.
			mUnClosedLayouts.remove(swipeLayout);
		}
	};

	@Override
	protected void onBindViewHolder(ViewHolder holder, DoublePersonBean relationShip) {
		// The fields are read once up front; the final copies are captured by the click listeners
		// created below.
		String p_icon = relationShip.getP_icon();
		String p_name = relationShip.getP_name();
		String r_icon = relationShip.getR_icon();
		final String r_name = relationShip.getR_name();
		final String r_gender = relationShip.getR_gender();
		final String p_gender = relationShip.getP_gender();
		String r_rs = relationShip.getR_rs();
		String p_rs = relationShip.getP_rs();
		String r_status = relationShip.getR_status();
		String p_status = relationShip.getP_status();
		final String r_id = relationShip.getR_id();
		final String p_id = relationShip.getP_id();
		final String p_uid = relationShip.getP_uid();
		final String r_uid = relationShip.getR_uid();
		String name = relationShip.getName();
		drage = true;
		final DoublePersonBean relationShipFinal = relationShip;
		final JiaPuLuViewHolder myHolder = (JiaPuLuViewHolder) holder;
		final SwipeLayout itemView = (SwipeLayout) myHolder.getItemView();
		// Views are recycled, so the row is closed before binding; otherwise a reused view could
		// appear already swiped open.
		itemView.close(false, false);
		// If no ItemClickListener is set, a tap does nothing. If rows are open, the tap only
		// closes them. Otherwise this row's bean is passed on.
		itemView.getFrontView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					if (mUnClosedLayouts.size() > 0) {
						closeAllLayout();
					} else {
						mItemClickListener.mItemClick(v, relationShipFinal);
					}
				}
			}
		});
		itemView.setSwipeListener(mSwipeListener);
		itemView.setDrage(true);
		
		// The link icon shows only when r_status is exactly "1". Any other value, including null,
		// hides it, which also resets a recycled view.
		if(!StringUtils.isEmpty(r_status) && "1".equals(r_status)){
			myHolder.iv_connect_jiapulu_item.setVisibility(View.VISIBLE);
		}else{
			myHolder.iv_connect_jiapulu_item.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(p_status) && "1".equals(p_status)){
			myHolder.iv_connect2_jiapulu_item.setVisibility(View.VISIBLE);
		}else{
			myHolder.iv_connect2_jiapulu_item.setVisibility(View.GONE);
		}

		// The count of non-empty names chooses the layout. Both names present gives 2, the pair
		// branch. If only p_name is "A", the count is 1 and the single-person branch shows the p
		// side.
		List<String> names = new ArrayList<String>();
		names.add(p_name);
		names.add(r_name);
		List<String> namelist = new ArrayList<String>();
		for (int i = 0; i < names.size(); i++) {
			if (!StringUtils.isEmpty(names.get(i))) {
				namelist.add(names.get(i));
			}
		}

		// The icons are gathered in r, p order, but only the count of non-empty ones is used
		// below.
		List<String> icons = new ArrayList<String>();
		icons.add(r_icon);
		icons.add(p_icon);
		List<String> iconList = new ArrayList<String>();
		for (int i = 0; i < icons.size(); i++) {
			if (!StringUtils.isEmpty(icons.get(i))) {
				iconList.add(icons.get(i));
			}
		}

		// Both pictures are made visible first because the single-person branch hides one of them
		// and the view may be reused. For the same reason they drop the earlier person's picture,
		// pending load and tap, so that a tap on them reaches the row unless a branch sets one.
		myHolder.iv_pic_jiapulu_item.setVisibility(View.VISIBLE);
		myHolder.iv_pic2_jiapulu_item.setVisibility(View.VISIBLE);
		for (ImageView picture : new ImageView[]{myHolder.iv_pic_jiapulu_item, myHolder.iv_pic2_jiapulu_item}) {
			ImageLoader.getInstance().cancelDisplayTask(picture);
			picture.setImageDrawable(null);
			picture.setOnClickListener(null);
			picture.setClickable(false);
		}
		myHolder.tv_name_jiapulu_item.setText(relationShip.getName());
		
		// The delete callback gets the r_id and p_id captured from this row's bean.
		myHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (myClickListener != null) {
					myClickListener.myClick(v,r_id,p_id,relationShipFinal);
				}
			}
		});

		if (namelist.size() == 2) {// 一段绑定关系
			// For example, r_rs "A" and p_rs "B" give "A&B". A null side is concatenated as the
			// text "null".
			myHolder.tv_rs_jiapulu_item.setText(r_rs+"&"+p_rs);
			myHolder.tv_name_jiapulu_item.setText(name);
			if (iconList.size() == 2) {
				ImageLoader.getInstance().displayImage(r_icon, myHolder.iv_pic_jiapulu_item,mReleaseBitmap);
				ImageLoader.getInstance().displayImage(p_icon, myHolder.iv_pic2_jiapulu_item,mReleaseBitmap);
			} else if (iconList.size() == 1) {
				// With exactly one icon, this holds when p_icon is empty, so the r icon is the one
				// present. For example, r_icon "x" with p_icon "" loads x into the first picture
				// and gives the second a gender drawable. The else-if below is reached only when
				// r_icon is empty and p_icon is not.
				if (StringUtils.isEmpty(p_icon) || !StringUtils.isEmpty(r_icon)) {
					ImageLoader.getInstance().displayImage(r_icon, myHolder.iv_pic_jiapulu_item,mReleaseBitmap);
					// Gender "1" and "2" pick the boy and girl images. Any other value leaves the
					// view empty.
					if ("1".equals(p_gender)) {
						myHolder.iv_pic2_jiapulu_item.setImageResource(R.mipmap.jia_boy_liang);
					} else if ("2".equals(p_gender)) {
						myHolder.iv_pic2_jiapulu_item.setImageResource(R.mipmap.jia_gril_liang);
					}
				} else if (!StringUtils.isEmpty(p_icon) || StringUtils.isEmpty(r_icon)) {
					ImageLoader.getInstance().displayImage(p_icon, myHolder.iv_pic2_jiapulu_item,mReleaseBitmap);
					if ("1".equals(r_gender)) {
						myHolder.iv_pic_jiapulu_item.setImageResource(R.mipmap.jia_boy_liang);
					} else if ("2".equals(r_gender)) {
						myHolder.iv_pic_jiapulu_item.setImageResource(R.mipmap.jia_gril_liang);
					}
				}

			} else {
				// Neither person has an icon, so both pictures come from gender alone.
				if ("1".equals(r_gender)) {
					myHolder.iv_pic_jiapulu_item.setImageResource(R.mipmap.jia_boy_liang);
				} else if ("2".equals(r_gender)) {
					myHolder.iv_pic_jiapulu_item.setImageResource(R.mipmap.jia_gril_liang);
				}
				if ("1".equals(p_gender)) {
					myHolder.iv_pic2_jiapulu_item.setImageResource(R.mipmap.jia_boy_liang);
				} else if ("2".equals(p_gender)) {
					myHolder.iv_pic2_jiapulu_item.setImageResource(R.mipmap.jia_gril_liang);
				}
			}
			// A picture becomes tappable only for a status of exactly "1". A tap is ignored when
			// isFastDoubleClick reports a repeat. While any row is open the tap only closes the
			// open rows; otherwise it opens MemberDataActivity with the person's uid under
			// "memberid".
			if(!StringUtils.isEmpty(r_status) && "1".equals(r_status)){
				myHolder.iv_pic_jiapulu_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!JiaUtil.isFastDoubleClick()) {
							if (mUnClosedLayouts.size() > 0) {
								closeAllLayout();
							} else {
								Intent intent = new Intent(context, MemberDataActivity.class);
								intent.putExtra("memberid", r_uid);
								context.startActivity(intent);
							}
						}
					}
				});
			}
			if(!StringUtils.isEmpty(p_status) && "1".equals(p_status)){
				myHolder.iv_pic2_jiapulu_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!JiaUtil.isFastDoubleClick()) {
							if (mUnClosedLayouts.size() > 0) {
								closeAllLayout();
							} else {
								Intent intent = new Intent(context, MemberDataActivity.class);
								intent.putExtra("memberid", p_uid);
								context.startActivity(intent);
							}
						}
					}
				});
			}
		} else {
			// The single-person branch shows whichever side has a name. When both names are empty
			// the count is 0 and control still lands here, in the r branch below.
			if (!StringUtils.isEmpty(p_name)) {
				myHolder.tv_rs_jiapulu_item.setText(p_rs);
				if (!StringUtils.isEmpty(p_icon)) {
					ImageLoader.getInstance().displayImage(p_icon, myHolder.iv_pic2_jiapulu_item,mReleaseBitmap);
				} else {
					if ("1".equals(p_gender)) {
						myHolder.iv_pic2_jiapulu_item.setImageResource(R.mipmap.jia_boy_liang);
					} else if ("2".equals(p_gender)) {
						myHolder.iv_pic2_jiapulu_item.setImageResource(R.mipmap.jia_gril_liang);
					}
				}
				if(!StringUtils.isEmpty(p_status) && "1".equals(p_status)){
					myHolder.iv_pic2_jiapulu_item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!JiaUtil.isFastDoubleClick()) {
								if (mUnClosedLayouts.size() > 0) {
									closeAllLayout();
								} else {
									Intent intent = new Intent(context, MemberDataActivity.class);
									intent.putExtra("memberid", p_uid);
									context.startActivity(intent);
								}
							}
						}
					});
				}
				// The unused first picture is hidden; the visibility reset at the top of the next
				// bind brings it back for reuse.
				myHolder.iv_pic_jiapulu_item.setVisibility(View.GONE);

			} else {
				myHolder.tv_rs_jiapulu_item.setText(r_rs);
				if (!StringUtils.isEmpty(r_icon)) {
					ImageLoader.getInstance().displayImage(r_icon, myHolder.iv_pic_jiapulu_item,mReleaseBitmap);
				} else {
					if ("1".equals(r_gender)) {
						myHolder.iv_pic_jiapulu_item.setImageResource(R.mipmap.jia_boy_liang);
					} else if ("2".equals(r_gender)) {
						myHolder.iv_pic_jiapulu_item.setImageResource(R.mipmap.jia_gril_liang);
					}
				}
				if(!StringUtils.isEmpty(r_status) && "1".equals(r_status)){
					myHolder.iv_pic_jiapulu_item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!JiaUtil.isFastDoubleClick()) {
								if (mUnClosedLayouts.size() > 0) {
									closeAllLayout();
								} else {
									Intent intent = new Intent(context, MemberDataActivity.class);
									intent.putExtra("memberid", r_uid);
									context.startActivity(intent);
								}
							}
						}
					});
				}
				// This mirrors the p branch: the second picture is hidden until the next bind
				// makes it visible again.
				myHolder.iv_pic2_jiapulu_item.setVisibility(View.GONE);
			}
		}
			
	}
	
	public interface ItemClickListener {

		/**
		 * item单击事件
		 */
		void mItemClick(View view, DoublePersonBean relationShip);

	}
	

	/**
	 * Without a listener, row taps are ignored.
	 */
	public void setOnItemClickListener(ItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	public interface MyClickListener {

		/**
		 * 删除按钮单击事件
		 */
		void myClick(View view,String r_id,String p_id,DoublePersonBean relationShip);

	}
	
	/**
	 * Without a listener, the delete button does nothing.
	 */
	public void setOnMyClickListener(MyClickListener myClickListener) {
		this.myClickListener = myClickListener;
	}

}
