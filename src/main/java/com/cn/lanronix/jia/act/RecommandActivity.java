/*
 * Shows a header block of contacts plus an indexable, sticky-section list of recommended contacts,
 * with a hint shown when both are empty. Typing in the search box filters both groups at once, and
 * a tap on a contact's add button opens DetailsActivity for it. A broadcast reloads both groups
 * from JiaDataUtils. The header list, the list rows, the reused filterDateList and the match
 * counter mCount_one are shared by the load, filter and broadcast paths. initView must run before
 * initData and the receiver, because they all use the views it looks up.
 */
package com.cn.lanronix.jia.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.lanronix.FriendsCricle.utils.GlideCircleTransform;
import com.cn.lanronix.R;
import com.cn.lanronix.jia.Bean.CommentFriendBean;
import com.cn.lanronix.jia.adapter.RecommendActAdapter;
import com.cn.lanronix.jia.util.JiaDataUtils;
import com.cn.lanronix.jia.util.JiaUtil;
import com.cn.lanronix.jia.util.PinyinUtils;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.ui.widget.CircleImageView;
import com.cn.lanronix.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import java.util.ArrayList;
import java.util.List;

public class RecommandActivity extends BaseActivity implements TextWatcher {
	private ImageView back;
	private IndexableStickyListView indexListView;
	private RecommendActAdapter adapter;
	private EditText mSearchView;
	private LinearLayout mHeader_recommend;
	private ArrayList<CommentFriendBean> mListViewData;
	/**
	 * Swapped out on each reload, and filtered as the first of the two passes on every text
	 * change.
	 */
	private List<CommentFriendBean> mHeaderDataList;// 顶部传过来的数据
	/**
	 * Running match count for one text change: the header pass resets it, then the list pass adds
	 * to it, so the index bar stays visible if either group has a match.
	 */
	private int mCount_one;
	/**
	 * Shown in place of the list when the header and list sources together hold no entries.
	 */
	private LinearLayout mLl_sync_h;//没有任何手机好友 的提示 不要和手机同步
	private ImageView ivDeleteText;

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)// default
		.cacheOnDisk(true)
		.considerExifParams(true) // default
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jia_activity_recommand);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.lanronix.ui.activity.parse.family");
		// Paired with unregisterReceiver in onDestroy; without that call the registered receiver
		// would leak with the activity.
		registerReceiver(mReceiver, filter);
		// Must come before initData, which fills the header, list and hint views that are looked
		// up here.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mListViewData != null){
			mListViewData.clear();
		}
		if(mHeader_recommend != null){
			mHeader_recommend.removeAllViews();
		}

		if(filterDateList!= null){
			filterDateList.clear();
		}
		unregisterReceiver(mReceiver);
	}

	/**
	 * 填充普通的item 功能
	 */
	private void initData() {
		mHeaderDataList = JiaDataUtils.getMContactListsContains();// 顶部传过来的数据
		List<CommentFriendBean> listViewData = JiaDataUtils
			.getContactsRecommendList();// 填充list_view
		//顶部数据
		fillHeaderData(mHeaderDataList);
		//下面list_view 的数据为空 并且顶部的数据也是空
		int header_size = 0;
		int footer_size = 0;
		if (mHeaderDataList != null) {
			header_size = mHeaderDataList.size();
		}
		if (listViewData != null) {
			footer_size = listViewData.size();
		}
		// Example: header 0 and list 3 gives 3, so the hint hides and the list shows; 0 and 0
		// shows only the hint.
		if (header_size + footer_size > 0) {
			mLl_sync_h.setVisibility(View.GONE);
			indexListView.setVisibility(View.VISIBLE);
		} else {
			mLl_sync_h.setVisibility(View.VISIBLE);
			indexListView.setVisibility(View.GONE);
		}
		//联系人数据 下面
		filladapter(listViewData);
		
		// adapter is non-null here because filladapter creates it whenever it is still null.
		adapter.setOnMyClickListener(new RecommendActAdapter.MyClickListener() {

			@Override
			public void myClick(View v, CommentFriendBean cityEntity) {
				// The double-click guard stops one fast double tap from opening the details screen
				// twice.
				if (!JiaUtil.isFastDoubleClick()) {
					MobclickAgent.onEvent(RecommandActivity.this, "recommendedAdd");
					String number = cityEntity.mobile;
					AddIntent(cityEntity);
				}
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_llll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RecommandActivity.this , jiajiaActivity.class));
			}
		});
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSearchView.setText("");
			}
		});
		
		mSearchView = (EditText) findViewById(R.id.etSearch);
		mSearchView.addTextChangedListener(this);
		// 监听键盘的搜索按钮
		mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	            	InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	            	if (mInputMethodManager.isActive()){
	            		// Only hides the keyboard, since filtering already happened on each text
	            		// change; returning true consumes the search action.
	            		mInputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
					}
	                return true;
	            }
	            return false;
	        }
	    });
		
		// Inflated with no parent and added as a list header before initData sets the adapter, an
		// order older Android versions require for addHeaderView.
		mHeader_recommend = (LinearLayout) getLayoutInflater().inflate(R.layout.jia_header_recommend, null);
		indexListView = (IndexableStickyListView)findViewById(R.id.indexListView);
		ListView listView = indexListView.getListView();
		listView.addHeaderView(mHeader_recommend);
		mLl_sync_h = (LinearLayout) findViewById(R.id.ll_sync_h);
	}

	/**
	 * 开始填充下边的list_view
	 */
	private void filladapter(List<CommentFriendBean> list) {
		// The same list instance is cleared and refilled; on the first call binding happens only
		// when it holds at least one entry.
		if (mListViewData == null) {
			mListViewData = new ArrayList<CommentFriendBean>();
		} else {
			mListViewData.clear();
		}
		if (list != null && list.size() > 0) {
			mListViewData.addAll(list);
		}
		// On the first call an empty list is not bound; on later calls even an empty list is
		// bound, so earlier rows are cleared.
		if (adapter == null) {
			adapter = new RecommendActAdapter(this);
			indexListView.setAdapter(adapter);
			if(mListViewData!= null && mListViewData.size() > 0){
				indexListView.bindDatas(mListViewData);
			}

		} else {
			if(mListViewData!= null){
				indexListView.bindDatas(mListViewData);

			}
		}
	}

	/**
	 * 客户详情界面
	 * 
	 */
	private void AddIntent(CommentFriendBean commentFriendBean) {
		Intent intent = new Intent(this, DetailsActivity.class);
		intent.putExtra("commentFriendBean", commentFriendBean);
		// The bean must be Serializable or Parcelable to travel as an extra; DetailsActivity reads
		// it together with this flag.
		intent.putExtra("flag", "1");
		startActivity(intent);

	}

	/**
	 * 向顶部填充数据
	 */
	private void fillHeaderData(List<CommentFriendBean> headDataList) {
		// Clears old rows and adds the title view first, so the title stays on top even when no
		// contacts follow.
		mHeader_recommend.removeAllViews();
		TextView tv_piread_jia = (TextView) getLayoutInflater().inflate(R.layout.jia_item_header_recommend, null);
		mHeader_recommend.addView(tv_piread_jia);
		if (headDataList != null && headDataList.size() > 0) {
			int size = headDataList.size();
			for (int i = 0; i < size; i++) {
				final CommentFriendBean commentFriendBean = headDataList.get(i);
				final String icon = commentFriendBean.icon;
				String gender = commentFriendBean.gender;
				String status = commentFriendBean.getStatus();
				View item_recommend = getLayoutInflater().inflate(
						R.layout.jia_item_recommend, null);
				CircleImageView iv_pic = (CircleImageView) item_recommend
						.findViewById(R.id.iv_pic);
				TextView tv_name = (TextView) item_recommend
						.findViewById(R.id.tv_name);
				tv_name.setEllipsize(TextUtils.TruncateAt.END);
				tv_name.setSingleLine(true);
				TextView tv_number = (TextView) item_recommend
						.findViewById(R.id.tv_number);
				Button tv_add = (Button) item_recommend
						.findViewById(R.id.tv_add);
				// setOnClickListener makes the button clickable, so setting status "1" further
				// down must come after it for setClickable(false) to hold.
				tv_add.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!JiaUtil.isFastDoubleClick()) {
							AddIntent(commentFriendBean);
						}
					}
				});


				// A non-empty icon URL loads through Glide as a circle with a placeholder;
				// otherwise gender "1" or "2" picks a default picture, and any other gender keeps
				// the layout's image.
				if (!StringUtils.isEmpty(icon)) {
					Glide.with(RecommandActivity.this).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.lanronix_dedail_header)
							.transform(new GlideCircleTransform(RecommandActivity.this)).into(iv_pic);

				} else {
					if ("1".equals(gender)) {
						iv_pic.setImageResource(R.mipmap.jia_boyiconxhdpi);
					} else if ("2".equals(gender)) {
						iv_pic.setImageResource(R.mipmap.jia_griliconxhdpi);
					}
				}

				tv_name.setText(commentFriendBean.name);
				tv_number.setText(commentFriendBean.mobile);
				// Status "1" shows an inert, greyed "added" button; status "2" shows an active add
				// button; any other value keeps the layout defaults.
				if ("1".equals(status)) {
					tv_add.setText("已添加");
					tv_add.setTextColor(getResources().getColor(R.color.mm999999));
					tv_add.setBackgroundColor(0xffffffff);
					tv_add.setClickable(false);
				} else if ("2".equals(status)) {
					tv_add.setText("添加");
					tv_add.setBackgroundResource(R.drawable.jia_shape_add);
					tv_add.setClickable(true);
				}
				mHeader_recommend.addView(item_recommend);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	/**
	 *  输入框文字的监听
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The header is filtered first because the flag-1 pass resets mCount_one, which the list
		// pass then adds to.
		filterData(s.toString(), mHeaderDataList, 1);// 头布局
		filterData(s.toString(), mListViewData, 0);// 普通list
		if (s.length() > 0) {
			ivDeleteText.setVisibility(View.VISIBLE);
		} else {
			ivDeleteText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Scratch list reused by both passes and cleared at the start of each call; the header pass
	 * turns it into views before the list pass clears and refills it.
	 */
	private List<CommentFriendBean> filterDateList = new ArrayList<CommentFriendBean>();
	private void filterData(String filterStr, List<CommentFriendBean> list, int flag) {
		if (flag == 1) {
			mCount_one = 0;
		}
		if (list == null) {
			list = new ArrayList<CommentFriendBean>();
		}
		if (filterDateList != null) {
			filterDateList.clear();
		} else {
			filterDateList = new ArrayList<CommentFriendBean>();
		}

		String name;
		// With no filter text the whole list is kept and the count goes up by one even for an
		// empty list, so clearing the search always shows the index bar.
		if (StringUtils.isEmpty(filterStr)) {
			// 没有过滤信息 则填充原始的数据
			filterDateList.addAll(list);
			mCount_one++;
		} else {
			// 搜索 过滤
			filterDateList.clear();
			for (CommentFriendBean sortModel : list) {
				name = sortModel.getName();
				// Matches when the name contains the text, or when the name's pinyin starts with
				// it; both checks are case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getPingYin(name).startsWith(filterStr.toString())) {
					mCount_one++;
					filterDateList.add(sortModel);
				}
			}
		}
		// 没有任何数据
		if (mCount_one > 0) {
			indexListView.getIndexBar().setVisibility(View.VISIBLE);
		} else {
			indexListView.getIndexBar().setVisibility(View.INVISIBLE);
		}
		// 更新UI
		if (flag == 0) {
			indexListView.bindDatas(filterDateList);
		} else if (flag == 1) {
			fillHeaderData(filterDateList);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	/**
	 * Reloads both groups on the family broadcast; text already in the search box is not reapplied
	 * to the new data.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("cn.com.lanronix.ui.activity.parse.family".equals(action)) {
				mHeaderDataList = JiaDataUtils.getMContactListsContains();// 顶部传过来的数据
				List<CommentFriendBean> listViewData = JiaDataUtils
					.getContactsRecommendList();// 填充list_view
				//顶部数据
				fillHeaderData(mHeaderDataList);
				// Refreshes the header and list, then the empty hint's visibility.
				filladapter(listViewData);
				// mListViewData cannot be null here because filladapter always creates it before
				// returning.
				int total = (mHeaderDataList != null ? mHeaderDataList.size() : 0) + mListViewData.size();
				mLl_sync_h.setVisibility(total > 0 ? View.GONE : View.VISIBLE);
				indexListView.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
			}
		}
	};

}
