/*
 * Shows a paternal family tree as a zoomable, scrollable layout of relation cards, with a
 * horizontal strip of friends below it, and opens AddInfoActivity to add or edit the people on
 * each card. parseJsonFamily groups the DoublePersonBean list by relation id into relationMap and
 * a set of per-relation lookup maps. It fills the paired cards through loadRData, highlights the
 * multi-person cards through loadMoreData, and switches each card's isData marker once the card
 * has data. A card click then reads that marker: a filled multi-person card opens a blurred
 * overlay grid built by MorePerson, and any other card goes straight to AddInfoActivity. A
 * BroadcastReceiver registered in onCreateView and unregistered in onDestroyView resets the cards
 * and re-runs parsing and friend filtering when family or friend data changes, and the stored
 * gender ("1" or "2") picks which relation ids each card reads and writes.
 */
package com.cn.lanronix.jia.fragment;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.lanronix.R;
import com.cn.lanronix.im.dialog.ImProgressDialog;
import com.cn.lanronix.jia.Bean.CommentFriendBean;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.act.AddInfoActivity;
import com.cn.lanronix.jia.act.DetailsActivity;
import com.cn.lanronix.jia.act.RecommandActivity;
import com.cn.lanronix.jia.adapter.MotherFragmentAdapter;
import com.cn.lanronix.jia.adapter.RecycleViewAdapter;
import com.cn.lanronix.jia.util.JiaDataUtils;
import com.cn.lanronix.jia.util.JiaUtil;
import com.cn.lanronix.jia.view.JiaZoomView;
import com.cn.lanronix.jia.view.MyGridView;
import com.cn.lanronix.jia.view.MyHorizontalScrollView;
import com.cn.lanronix.jia.view.MyRecycleView;
import com.cn.lanronix.jia.view.MyScrollView;
import com.cn.lanronix.ui.activity.BaseFragment;
import com.cn.lanronix.ui.activity.JiaFragment;
import com.cn.lanronix.utils.Bimp;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so every card container registered with this in initView
 * lands in the single onClick switch. The anonymous listeners cover the overlay, the edge buttons,
 * tap toggling of the bars and pull-to-refresh.
 */
public class FatherFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Horizontal scroller holding the whole tree. Its content width is measured once in
	 * onCreateView into hsv_jiaputreeWidth, and the edge buttons and the scroll listener compare
	 * scrollX against that width.
	 */
	private MyHorizontalScrollView hsv_father;
	/**
	 * Vertical scroller of the tree; the Runnable posted in onCreateView and every later onResume
	 * scroll it 110 dp down.
	 */
	public MyScrollView sv_father;
	/**
	 * Display width in pixels, taken once in onCreateView. The right scroll limit is
	 * hsv_jiaputreeWidth minus this width, and half of it is the horizontal focus point of the
	 * first zoom.
	 */
	private int screenWidth;
	private int screenHight;
	private ImageView iv_pic_grandfather;
	private ImageView iv_pic_grandmother;
	private ImageView iv_pic_tangshu;
	private ImageView iv_pic_uncle;
	private ImageView iv_pic_father;
	private ImageView iv_pic_mother;
	private ImageView iv_pic_aunt;
	private ImageView iv_pic_tanggu;
	private ImageView iv_pic_sister_tang;
	private ImageView iv_pic_brother_tang;
	private ImageView iv_pic_brother;
	private ImageView iv_pic_me;
	private ImageView iv_pic_husband;
	private ImageView iv_pic_sister;
	private ImageView iv_pic_brother_biao;
	private ImageView iv_pic_sister_biao;
	private ImageView iv_pic_niece;
	private ImageView iv_pic_nephew;
	private ImageView iv_pic_son;
	private ImageView iv_pic_daughter;
	private ImageView iv_pic_waisheng;
	private ImageView iv_pic_waishengnv;
	private ImageView iv_pic_granddaughter;
	private ImageView iv_pic_grandson;
	private ImageView iv_pic_grandson_wai;
	private ImageView iv_pic_daughter_wai;
	/**
	 * Root page layout; VBKG draws it into a bitmap to blur behind the overlay, and blur uses its
	 * size to scale the shrunken snapshot back up.
	 */
	private RelativeLayout v_bkg;
	private LinearLayout ll_sc;
	private LinearLayout ll_grandfather;
	private LinearLayout ll_grandmother;
	private LinearLayout ll_tangshu;
	private LinearLayout ll_uncle;
	private LinearLayout ll_father;
	private LinearLayout ll_mother;
	private LinearLayout ll_aunt;
	private LinearLayout ll_tanggu;
	private LinearLayout ll_sister_tang;
	private LinearLayout ll_brother_tang;
	private LinearLayout ll_brother;
	private LinearLayout ll_me;
	private LinearLayout ll_husband;
	private LinearLayout ll_sister;
	private LinearLayout ll_brother_biao;
	private LinearLayout ll_sister_biao;
	private LinearLayout ll_niece;
	private LinearLayout ll_nephew;
	private LinearLayout ll_son;
	private LinearLayout ll_daughter;
	private LinearLayout ll_waisheng;
	private LinearLayout ll_waishengnv;
	private LinearLayout ll_granddaughter;
	private LinearLayout ll_grandson;
	private LinearLayout ll_grandson_wai;
	private LinearLayout ll_daughter_wai;
	/**
	 * Overlay panel around the multi-person grid. VBKG or VBKGLow shows it together with the grid,
	 * VBKG also gives it the blurred snapshot as background, and tapping it closes the overlay
	 * through Disappear.
	 */
	private RelativeLayout rl_more_person;
	private RelativeLayout blur_bg;
	/**
	 * Bottom contact strip; a tap on the tree slides it down by its own height and the next tap
	 * slides it back.
	 */
	private RelativeLayout rs_contact;
	private TextView tv_name_grandfather;
	private TextView tv_name_grandmother;
	private TextView tv_name_tangshu;
	private TextView tv_name_uncle;
	private TextView tv_name_father;
	private TextView tv_name_mother;
	private TextView tv_name_aunt;
	private TextView tv_name_tanggu;
	private TextView tv_name_sister_tang;
	private TextView tv_name_brother_tang;
	private TextView tv_name_brother;
	private TextView tv_name_me;
	private TextView tv_name_husband;
	private TextView tv_name_sister;
	private TextView tv_name_brother_biao;
	private TextView tv_name_sister_biao;
	private TextView tv_name_niece;
	private TextView tv_name_nephew;
	private TextView tv_name_son;
	private TextView tv_name_daughter;
	private TextView tv_name_waisheng;
	private TextView tv_name_waishengnv;
	private TextView tv_name_granddaughter;
	private TextView tv_name_grandson;
	private TextView tv_name_grandson_wai;
	private TextView tv_name_daughter_wai;
	private Button btn_left;
	private Button btn_right;

	/**
	 * Per-card data markers. Each starts at a base value, and parseJsonFamily switches it to the
	 * base times ten plus one once the card's group holds a named person, e.g. isData_uncle goes
	 * from 502 to 5021. onClick passes the switched value as the expected one, so equality means
	 * the card has data, and initeCData puts every marker back to its base.
	 */
	private int isData_tangshu = 501;
	private int isData_uncle = 502;
	private int isData_aunt = 503;
	private int isData_tanggu = 504;
	private int isData_sister_tang = 505;
	private int isData_brother_tang = 506;
	private int isData_sister = 507;
	private int isData_brother_biao = 508;
	private int isData_sister_biao = 509;
	private int isData_niece = 510;
	private int isData_nephew = 511;
	private int isData_son = 512;
	private int isData_daughter = 513;
	private int isData_waisheng = 514;
	private int isData_waishengnv = 515;
	private int isData_granddaughter = 516;
	private int isData_grandson = 517;
	private int isData_grandson_wai = 518;
	private int isData_daughter_wai = 519;
	private int isData_brother = 520;

	/**
	 * Markers for the paired cards (grandparents, parents, me and spouse). They switch the same
	 * way, e.g. 521 to 5211, but ClickSoleItem uses them only to decide whether the label text is
	 * a real name worth forwarding.
	 */
	private int isData_grandfather = 521;
	private int isData_grandmother = 522;
	private int isData_father = 523;
	private int isData_mother = 524;
	private int isData_me = 525;
	private int isData_husband = 526;

	/**
	 * parseJsonFamily has a parameter of the same name that shadows this field, so parsing neither
	 * reads nor fills it.
	 */
	private List<DoublePersonBean> data;
	/**
	 * Adapter of the overlay grid. It is created on the first MorePerson call and reused through
	 * setData afterwards. While it is null swipGridViewAdapter does nothing, and onDestroyView
	 * sets it back to null so the next view gets a fresh one.
	 */
	private MotherFragmentAdapter adapter;
	private Button act_btn_add;
	private MyGridView grid;
	/**
	 * Shared working list. parseJsonFamily uses it as a cursor while grouping, MorePerson and
	 * swipGridViewAdapter point it at the group the grid shows, and the grid item listener indexes
	 * it at click time. Whichever group list was assigned last is the one a grid click reads.
	 */
	private ArrayList<DoublePersonBean> list;
	/**
	 * Relation id reported by the last "AddInfoActivity" broadcast; once set, swipGridViewAdapter
	 * prefers it over moreRelationId when it refills the grid.
	 */
	private String relationId_add;
	/**
	 * Relation group last loaded into the overlay grid by MorePerson. Used when relationId_add is
	 * not set.
	 */
	private String moreRelationId;
	private String resutJson;
	/**
	 * Page snapshot made by convertViewToBitmap when the blurred overlay opens; Disappear recycles
	 * it and clears the field.
	 */
	private Bitmap mImage;
	/**
	 * User gender read from SPHelper in onCreateView. "1" and "2" select the two relation id sets
	 * in parseJsonFamily and onClick, as well as the labels and icons of the me and spouse cards.
	 */
	private String gender;
	/** 多人列表浮层是否正在显示 */
	private boolean splash = false;
	/** 是否第一次进入该界面 */
	private boolean mIsFirst;
	/** 当前手机SDK版本号 */
	private int mCurrentapiVersion;
	/** 顶部和底部栏是否已隐藏 */
	private Boolean isClick = false;
	/**
	 * Half-second fade-in that keeps its final state, played on the overlay views as they appear.
	 */
	private AlphaAnimation mShowAction1;
	/**
	 * Half-second fade-out without fillAfter. Callers set the views INVISIBLE right after starting
	 * it, so the fade plays and the views stay hidden once it ends.
	 */
	private AlphaAnimation mHiddenAction1;
	/** 缩放图片类 */
	private JiaZoomView mZoomView;
	/** 家谱树总宽度 */
	private int hsv_jiaputreeWidth;
	/** 家谱树总高度 */
	private int sv_jiaputreeHight;
	/** 进度对话框 */
	private ImProgressDialog progressDialog;
	/** 好友数据源 */
	private List<CommentFriendBean> mContactLists;
	/** 筛选后的集合 */
	private List<CommentFriendBean> mAfterFilterList;
	/** 列表显示空的控件 */
	private LinearLayout mLl_recycleview_null;
	/** 横向好友列表 */
	private MyRecycleView recyclerview;
	/**
	 * Adapter of the horizontal friend strip; ShowAndSetAdapter creates it on the first non-empty
	 * filter result and afterwards only hands it new data.
	 */
	private RecycleViewAdapter adapterRecycleView;
	/**
	 * Pull-to-refresh wrapper. A pull schedules message 100 on mHandler, and the spinner is
	 * stopped only when the "parse.family" broadcast reaches myReceiver.
	 */
	private SwipeRefreshLayout srl;

	/**
	 * Sets up state, registers the data receiver, inflates and measures the tree, schedules the
	 * initial scroll and zoom, and then fills the friend strip and the tree from JiaDataUtils.
	 * Gender is read before initView because initView uses it for the me and spouse cards. Parsing
	 * runs last because it writes into card views that initView and initeText prepare.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 标记第一次进入该界面
		mIsFirst = true;
		progressDialog = new ImProgressDialog.Builder(getActivity()).create();
		mShowAction1 = new AlphaAnimation(0, 1);
		mShowAction1.setDuration(500);
		mShowAction1.setFillAfter(true);
		mHiddenAction1 = new AlphaAnimation(1, 0);
		mHiddenAction1.setDuration(500);
		mHiddenAction1.setFillAfter(false);
		// The family data is fetched here but parsed only at the end of this method, once the card
		// views exist.
		List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils
				.getDoublePersonList();
		// Gender is read on each view creation; nothing else in this class reads it again, so a
		// change shows only when the view is rebuilt.
		gender = SPHelper.getValue(getContext(), "gender");
		IntentFilter filter = new IntentFilter();
		filter.addAction("AddInfoActivity");
		filter.addAction("cn.com.lanronix.ui.activity.parse.family");
		filter.addAction("cn.com.lanronix.ui.activity.merge.first");
		// Registered on every view creation and unregistered in onDestroyView. Unregistering a
		// receiver that is not registered throws IllegalArgumentException, so the two calls must
		// stay paired.
		context.registerReceiver(myReceiver, filter);

		// Inflated with a null parent, so the root's layout parameters from a container are not
		// applied here; the fragment framework attaches the returned view itself.
		View v = inflater.inflate(R.layout.jia_gongong_fragment, null);
		initView(v);
		// UNSPECIFIED specs with size 0 let the scroller measure to its full content size rather
		// than the screen. That measurement gives the total tree width used for the right scroll
		// limit.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		hsv_father.measure(w, h);
		// 获取控件的总高度
		sv_jiaputreeHight = hsv_father.getMeasuredHeight();
		hsv_father.measure(w, h);
		// 获取控件的总宽度
		hsv_jiaputreeWidth = hsv_father.getMeasuredWidth();
		// 获取屏幕宽度
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		// 高度
		screenHight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		L.debug("FatherFragment", screenWidth + "," + screenHight);

		// Posted so that the scroll and zoom run after the first layout pass, when the content has
		// a size to scroll over. onResume skips its own scroll on this first pass because mIsFirst
		// is still true then.
		hsv_father.post(new Runnable() {

			@Override
			public void run() {
				// The tree starts 166 dp to the right and 110 dp down; dip2Px turns those into
				// pixels for the current density.
				hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
				sv_father.scrollTo(0, UIUtils.dip2Px(110));
				// Zoom focus is half the screen width by a third of its height, e.g. (540, 640) on
				// a 1080 by 1920 display.
				mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth / 2.0f,
						screenHight / 3.0f);
			}
		});
		// Labels are set before parsing because loadRData replaces the paired cards' labels with
		// names, while loadMoreData only recolours the labels it touches.
		initeText();
		// 获取初始化好友列表数据源
		mContactLists = JiaDataUtils.getMContactListsContains();
		// 第一次初始化数据
		filtermContactLists(mContactLists);
		// A null or empty family list skips parsing, which leaves every card in its default look
		// and every marker at its base value.
		if (mFamilyDoubleList != null && mFamilyDoubleList.size() > 0) {
			// 解析数据
			parseJsonFamily(mFamilyDoubleList);
		}
		return v;
	}

	/**
	 * Puts every data marker back to its base value. Until parseJsonFamily switches them again,
	 * multi-person card clicks go straight to AddInfoActivity and the paired cards forward no
	 * names. The fields outlive the view, so onDestroyView and the receiver both call this.
	 */
	private void initeCData() {
		isData_tangshu = 501;
		isData_uncle = 502;
		isData_aunt = 503;
		isData_tanggu = 504;
		isData_sister_tang = 505;
		isData_brother_tang = 506;
		isData_sister = 507;
		isData_brother_biao = 508;
		isData_sister_biao = 509;
		isData_niece = 510;
		isData_nephew = 511;
		isData_son = 512;
		isData_daughter = 513;
		isData_waisheng = 514;
		isData_waishengnv = 515;
		isData_granddaughter = 516;
		isData_grandson = 517;
		isData_grandson_wai = 518;
		isData_daughter_wai = 519;
		isData_brother = 520;
		isData_grandfather = 521;
		isData_grandmother = 522;
		isData_father = 523;
		isData_mother = 524;
		isData_me = 525;
		isData_husband = 526;
	}

	/**
	 * Writes each card's relation title. The spouse title depends on gender and keeps its previous
	 * text when gender is neither "1" nor "2".
	 */
	private void initeText() {
		tv_name_grandfather.setText("祖父");
		tv_name_grandmother.setText("祖母");
		tv_name_tangshu.setText("堂叔伯父");
		tv_name_uncle.setText("叔伯父");
		tv_name_father.setText("父亲");
		tv_name_mother.setText("母亲");
		tv_name_aunt.setText("姑母");
		tv_name_tanggu.setText("堂姑");
		tv_name_sister_tang.setText("堂姐妹");
		tv_name_brother_tang.setText("堂兄弟");
		tv_name_brother.setText("兄弟");
		tv_name_me.setText("我");
		if ("1".equals(gender)) {
			tv_name_husband.setText("妻子");
		} else if ("2".equals(gender)) {
			tv_name_husband.setText("丈夫");
		}
		tv_name_sister.setText("姐妹");
		tv_name_brother_biao.setText("姑表兄弟");
		tv_name_sister_biao.setText("姑表姐妹");
		tv_name_niece.setText("侄女");
		tv_name_nephew.setText("侄儿");
		tv_name_son.setText("儿子");
		tv_name_daughter.setText("女儿");
		tv_name_waisheng.setText("外甥");
		tv_name_waishengnv.setText("外甥女");
		tv_name_granddaughter.setText("孙女");
		tv_name_grandson.setText("孙子");
		tv_name_grandson_wai.setText("外孙");
		tv_name_daughter_wai.setText("外孙女");
	}

	/**
	 * Resets every card picture to the generic boy or girl icon shown before data is loaded; me
	 * and spouse are set only for gender "1" or "2".
	 */
	private void initImageVIewPic() {
		// 布局显示男女的图
		int mBoyIcon = R.mipmap.jia_boyiconxhdpi;
		int mGirlIcon = R.mipmap.jia_griliconxhdpi;
		iv_pic_grandfather.setImageResource(mBoyIcon);
		iv_pic_grandmother.setImageResource(mGirlIcon);
		iv_pic_tangshu.setImageResource(mBoyIcon);
		iv_pic_uncle.setImageResource(mBoyIcon);
		iv_pic_father.setImageResource(mBoyIcon);
		iv_pic_mother.setImageResource(mGirlIcon);
		iv_pic_aunt.setImageResource(mGirlIcon);
		iv_pic_tanggu.setImageResource(mGirlIcon);
		iv_pic_sister_tang.setImageResource(mGirlIcon);
		iv_pic_brother_tang.setImageResource(mBoyIcon);
		iv_pic_brother.setImageResource(mBoyIcon);
		if ("1".equals(gender)) {
			iv_pic_me.setImageResource(mBoyIcon);
			iv_pic_husband.setImageResource(mGirlIcon);
		} else if ("2".equals(gender)) {
			iv_pic_me.setImageResource(mGirlIcon);
			iv_pic_husband.setImageResource(mBoyIcon);
		}

		iv_pic_sister.setImageResource(mGirlIcon);
		iv_pic_brother_biao.setImageResource(mBoyIcon);
		iv_pic_sister_biao.setImageResource(mGirlIcon);
		iv_pic_niece.setImageResource(mGirlIcon);
		iv_pic_nephew.setImageResource(mBoyIcon);
		iv_pic_son.setImageResource(mBoyIcon);
		iv_pic_daughter.setImageResource(mGirlIcon);
		iv_pic_waisheng.setImageResource(mBoyIcon);
		iv_pic_waishengnv.setImageResource(mGirlIcon);
		iv_pic_granddaughter.setImageResource(mGirlIcon);
		iv_pic_grandson.setImageResource(mBoyIcon);
		iv_pic_grandson_wai.setImageResource(mBoyIcon);
		iv_pic_daughter_wai.setImageResource(mGirlIcon);
	}

	/**
	 * Restores the grey label background that marks a card without data; loadRData and
	 * loadMoreData turn it white once a name is found.
	 */
	private void initTextBackGround() {
		// 恢复背景的底色
		int tV_bg_DDDDDD = context.getResources().getColor(R.color.DDDDDD);
		tv_name_grandfather.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_grandmother.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_tangshu.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_uncle.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_father.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_mother.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_aunt.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_tanggu.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_sister_tang.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_brother_tang.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_brother.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_me.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_husband.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_sister.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_brother_biao.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_sister_biao.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_niece.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_nephew.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_son.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_daughter.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_waisheng.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_waishengnv.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_granddaughter.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_grandson.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_grandson_wai.setBackgroundColor(tV_bg_DDDDDD);
		tv_name_daughter_wai.setBackgroundColor(tV_bg_DDDDDD);
	}

	/**
	 * Restores the grey label text colour; loadRData and loadMoreData replace it with the darker
	 * mm333333 colour for cards with data.
	 */
	private void initTextColor() {
		// 恢复字体的颜色
		int textColor_999999 = context.getResources().getColor(
				R.color.mm999999);
		tv_name_grandfather.setTextColor(textColor_999999);
		tv_name_grandmother.setTextColor(textColor_999999);
		tv_name_tangshu.setTextColor(textColor_999999);
		tv_name_uncle.setTextColor(textColor_999999);
		tv_name_father.setTextColor(textColor_999999);
		tv_name_mother.setTextColor(textColor_999999);
		tv_name_aunt.setTextColor(textColor_999999);
		tv_name_tanggu.setTextColor(textColor_999999);
		tv_name_sister_tang.setTextColor(textColor_999999);
		tv_name_brother_tang.setTextColor(textColor_999999);
		tv_name_brother.setTextColor(textColor_999999);
		tv_name_me.setTextColor(textColor_999999);
		tv_name_husband.setTextColor(textColor_999999);
		tv_name_sister.setTextColor(textColor_999999);
		tv_name_brother_biao.setTextColor(textColor_999999);
		tv_name_sister_biao.setTextColor(textColor_999999);
		tv_name_niece.setTextColor(textColor_999999);
		tv_name_nephew.setTextColor(textColor_999999);
		tv_name_son.setTextColor(textColor_999999);
		tv_name_daughter.setTextColor(textColor_999999);
		tv_name_waisheng.setTextColor(textColor_999999);
		tv_name_waishengnv.setTextColor(textColor_999999);
		tv_name_granddaughter.setTextColor(textColor_999999);
		tv_name_grandson.setTextColor(textColor_999999);
		tv_name_grandson_wai.setTextColor(textColor_999999);
		tv_name_daughter_wai.setTextColor(textColor_999999);
	}

	/**
	 * Re-centres the tree on every resume except the first, which the Runnable posted in
	 * onCreateView already covers after layout. onCreateView sets mIsFirst to true on each view
	 * creation.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!mIsFirst) {
			hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
			sv_father.scrollTo(0, UIUtils.dip2Px(110));
		}
		mIsFirst = false;

	}

	/**
	 * Resets the markers and drops the adapters and the cached relation data, because the fragment
	 * instance and its fields can outlive the destroyed view. The next onCreateView then builds
	 * fresh adapters for the new grid and strip instead of calling setData on the old ones.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		initeCData();
		// Pairs with the registration in onCreateView; after this the receiver no longer writes
		// into views of the old layout.
		context.unregisterReceiver(myReceiver);
		// 清空数据
		if (adapterRecycleView != null) {
			adapterRecycleView = null;
		}
		if (adapter != null) {
			adapter = null;
		}
		if (data != null) {
			data.clear();
		}
		if (p_telephoneMap != null) {
			p_telephoneMap.clear();
		}
		if (r_telephoneMap != null) {
			r_telephoneMap.clear();
		}
		if (relationDataIdMap != null) {
			relationDataIdMap.clear();
		}
		if (r_iconMap != null) {
			r_iconMap.clear();
		}
		if (r_uidMap != null) {
			r_uidMap.clear();
		}
		if (p_uidMap != null) {
			p_uidMap.clear();
		}
		if (list != null) {
			list.clear();
		}
		if (relationMap != null) {
			relationMap.clear();
		}
		if (p_iconMap != null) {
			p_iconMap.clear();
		}
		if (r_statusMap != null) {
			r_statusMap.clear();
		}
		if (p_statusMap != null) {
			p_statusMap.clear();
		}

	}

	/**
	 * Per-relation lookup maps keyed by relation id and filled by parseJsonFamily. Each holds the
	 * value from the last entry of its group with a non-empty r_name or p_name, because later puts
	 * overwrite earlier ones. onClickFirst reads them for a card's direct edit.
	 */
	private HashMap<String, String> p_telephoneMap = new HashMap<String, String>();
	private HashMap<String, String> r_telephoneMap = new HashMap<String, String>();
	private HashMap<String, String> relationDataIdMap = new HashMap<String, String>();
	private HashMap<String, String> p_iconMap = new HashMap<String, String>();
	private HashMap<String, String> r_iconMap = new HashMap<String, String>();
	private HashMap<String, String> r_uidMap = new HashMap<String, String>();
	private HashMap<String, String> p_uidMap = new HashMap<String, String>();
	private HashMap<String, String> r_statusMap = new HashMap<String, String>();
	private HashMap<String, String> p_statusMap = new HashMap<String, String>();
	private HashMap<String, String> r_idMap = new HashMap<String, String>();
	private HashMap<String, String> p_idMap = new HashMap<String, String>();
	/**
	 * All entries grouped by relation id, named or not, in input order. MorePerson shows one group
	 * in the overlay grid, and ClickSoleItem takes the first entry of a paired group.
	 */
	private HashMap<String, ArrayList<DoublePersonBean>> relationMap = new HashMap<String, ArrayList<DoublePersonBean>>();

	/**
	 * 遍历族谱并加载
	 */
	protected void parseJsonFamily(List<DoublePersonBean> data) {
		// Every structure is rebuilt on each call, and any that is null is recreated. This keeps
		// entries from an earlier parse out of the maps.
		if (list != null) {
			list.clear();
		}
		if (relationMap != null) {
			relationMap.clear();
		} else {
			relationMap = new HashMap<String, ArrayList<DoublePersonBean>>();
		}
		if (p_telephoneMap != null) {
			p_telephoneMap.clear();
		} else {
			p_telephoneMap = new HashMap<String, String>();
		}
		if (r_telephoneMap != null) {
			r_telephoneMap.clear();
		} else {
			r_telephoneMap = new HashMap<String, String>();
		}
		if (p_iconMap != null) {
			p_iconMap.clear();
		} else {
			p_iconMap = new HashMap<String, String>();
		}
		if (r_iconMap != null) {
			r_iconMap.clear();
		} else {
			r_iconMap = new HashMap<String, String>();
		}
		if (relationDataIdMap != null) {
			relationDataIdMap.clear();
		} else {
			relationDataIdMap = new HashMap<String, String>();
		}
		if (r_uidMap != null) {
			r_uidMap.clear();
		} else {
			r_uidMap = new HashMap<String, String>();
		}
		if (p_uidMap != null) {
			p_uidMap.clear();
		} else {
			p_uidMap = new HashMap<String, String>();
		}
		if (r_statusMap != null) {
			r_statusMap.clear();
		} else {
			r_statusMap = new HashMap<String, String>();
		}
		if (p_statusMap != null) {
			p_statusMap.clear();
		} else {
			p_statusMap = new HashMap<String, String>();
		}

		if (r_idMap != null) {
			r_idMap.clear();
		} else {
			r_idMap = new HashMap<String, String>();
		}
		if (p_idMap != null) {
			p_idMap.clear();
		} else {
			p_idMap = new HashMap<String, String>();
		}
		// A null or empty list leaves the maps empty and skips swipGridViewAdapter.
		if (data != null && data.size() > 0) {

			// Each entry describes one card slot: the r_* fields give the card's main person and
			// the p_* fields the paired person, such as mother, grandmother or spouse.
			for (int i = 0; i < data.size(); i++) {
				DoublePersonBean doublePersonBean = data.get(i);
				String r_uid = doublePersonBean.r_uid;
				String r_icon = doublePersonBean.r_icon;
				String r_name = doublePersonBean.r_name;
				String r_telephone = doublePersonBean.r_telephone;
				String r_relationId = doublePersonBean.r_relationId;
				String r_r_uid = doublePersonBean.r_r_uid;
				String r_status = doublePersonBean.r_status;
				String r_id = doublePersonBean.r_id;
				String r_gender = doublePersonBean.r_gender;

				String p_uid = doublePersonBean.p_uid;
				String p_icon = doublePersonBean.p_icon;
				String p_name = doublePersonBean.p_name;
				String p_telephone = doublePersonBean.p_telephone;

				String p_relationId = doublePersonBean.p_relationId;
				String p_r_uid = doublePersonBean.p_r_uid;
				String p_status = doublePersonBean.p_status;
				String p_id = doublePersonBean.p_id;
				String p_gender = doublePersonBean.p_gender;

				// An entry with only a paired id gets its group id from p_relationId minus its
				// last character, e.g. p_relationId "3344" gives r_relationId "334". An entry with
				// both ids empty is grouped under that empty or null key.
				if (StringUtils.isEmpty(r_relationId)
						&& !StringUtils.isEmpty(p_relationId)) {
					r_relationId = p_relationId.substring(0,
							p_relationId.length() - 1);
				}
				// 相同r_relationId的卡片一起集中到一个容器里，在点击后一起显示出来
				list = relationMap.get(r_relationId);
				// The first entry of a group starts a new list, and later entries with the same id
				// append to it, so each list keeps the input order.
				if (list == null) {
					list = new ArrayList<DoublePersonBean>();
				}
				list.add(data.get(i));
				if (list != null) {
					relationMap.put(r_relationId, list);
				}
				// Entries with neither name still land in relationMap but leave the lookup maps,
				// cards and markers untouched.
				if (!TextUtils.isEmpty(r_name) || !TextUtils.isEmpty(p_name)) {
					r_telephoneMap.put(r_relationId, r_telephone);
					p_telephoneMap.put(r_relationId, p_telephone);
					r_iconMap.put(r_relationId, r_icon);
					p_iconMap.put(r_relationId, p_icon);
					r_uidMap.put(r_relationId, r_uid);
					p_uidMap.put(r_relationId, p_uid);
					r_statusMap.put(r_relationId, r_status);
					p_statusMap.put(r_relationId, p_status);
					r_idMap.put(r_relationId, r_id);
					p_idMap.put(r_relationId, p_id);
					// 判断性别--2表示女性
					if (gender.equals("2")) {
						// For gender "2", me and spouse are group "2", sons "14", daughters "15",
						// grandsons "144", granddaughters "145", outside grandchildren "1514" and
						// "1515", and the tangshu and tanggu cards "51" and "52". onClick uses the
						// same ids for each gender, so both places must change together.
						if (r_relationId.equals("3")) {
							// 女性时父亲
							loadRData(r_name, tv_name_father, r_icon,
									iv_pic_father, r_gender);
							// loadRData returns true only for a non-empty name, so isData_father
							// switches from 523 to 5231 only when the father has a name. The
							// mother's marker switches independently on p_name.
							if (loadRData(r_name, tv_name_father, r_icon,
									iv_pic_father, r_gender)) {
								isData_father = 5231;
							}
							// 女性时母亲
							loadRData(p_name, tv_name_mother, p_icon,
									iv_pic_mother, p_gender);
							if (loadRData(p_name, tv_name_mother, p_icon,
									iv_pic_mother, p_gender)) {
								isData_mother = 5241;
							}
						} else if (r_relationId
								.equals("33")) {

							// 女性时祖父
							loadRData(r_name, tv_name_grandfather, r_icon,
									iv_pic_grandfather, r_gender);
							if (loadRData(r_name, tv_name_grandfather, r_icon,
									iv_pic_grandfather, r_gender)) {
								isData_grandfather = 5211;
							}
							// 女性时祖母
							loadRData(p_name, tv_name_grandmother, p_icon,
									iv_pic_grandmother, p_gender);
							if (loadRData(p_name, tv_name_grandmother, p_icon,
									iv_pic_grandmother, p_gender)) {
								isData_grandmother = 5221;
							}

						} else if (r_relationId.equals("2")) {

							// 女性时我
							loadRData(r_name, tv_name_me, r_icon, iv_pic_me,
									r_gender);
							if (loadRData(r_name, tv_name_me, r_icon,
									iv_pic_me, r_gender)) {
								isData_me = 5251;
							}
							// 女性是老公
							loadRData(p_name, tv_name_husband, p_icon,
									iv_pic_husband, p_gender);
							if (loadRData(p_name, tv_name_husband, p_icon,
									iv_pic_husband, p_gender)) {
								isData_husband = 5261;
							}
						} else if (r_relationId.equals("34")) {

							// 判断兄弟
							loadMoreData(r_name, tv_name_brother,
									isData_brother, 520, r_icon,
									iv_pic_brother, r_gender);
							// On a group's first named entry the marker passed in is still the
							// base value, so loadMoreData loads that entry's picture. Once the
							// marker becomes 5201, later entries only recolour the label and leave
							// the picture as it is.
							if (loadMoreData(r_name, tv_name_brother,
									isData_brother, 520, r_icon,
									iv_pic_brother, r_gender)) {
								isData_brother = 5201;
							}

							// A group also counts as filled when only the paired person is named,
							// a case loadMoreData cannot see because it gets r_name only; this
							// keeps such a card opening the grid instead of the single-entry form.
							if (!TextUtils.isEmpty(p_name)) {
								isData_brother = 5201;
							}
						} else if (r_relationId.equals("334")) {

							// 女性时叔伯父
							loadMoreData(r_name, tv_name_uncle, isData_uncle,
									502, r_icon, iv_pic_uncle,
									r_gender);
							if (loadMoreData(r_name, tv_name_uncle,
									isData_uncle, 502, r_icon,
									iv_pic_uncle, r_gender)) {
								isData_uncle = 5021;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_uncle = 5021;
							}
						} else if (r_relationId.equals("14")) {
							// 儿子
							loadMoreData(r_name, tv_name_son, isData_son,
									512, r_icon, iv_pic_son, r_gender);
							if (loadMoreData(r_name, tv_name_son, isData_son,
									512, r_icon, iv_pic_son, r_gender)) {
								isData_son = 5121;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_son = 5121;
							}
						} else if (r_relationId.equals("15")) {
							// 女儿
							loadMoreData(r_name, tv_name_daughter,
									isData_daughter, 513,
									r_icon, iv_pic_daughter, r_gender);
							if (loadMoreData(r_name, tv_name_daughter,
									isData_daughter, 513,
									r_icon, iv_pic_daughter, r_gender)) {
								isData_daughter = 5131;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_daughter = 5131;
							}
						} else if (r_relationId.equals("144")) {
							// 孙子
							loadMoreData(r_name, tv_name_grandson,
									isData_grandson, 517,
									r_icon, iv_pic_grandson, r_gender);
							if (loadMoreData(r_name, tv_name_grandson,
									isData_grandson, 517,
									r_icon, iv_pic_grandson, r_gender)) {
								isData_grandson = 5171;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_grandson = 5171;
							}
						} else if (r_relationId.equals("145")) {
							// 有孙女
							loadMoreData(r_name, tv_name_granddaughter,
									isData_granddaughter,
									516, r_icon,
									iv_pic_granddaughter, r_gender);
							if (loadMoreData(r_name, tv_name_granddaughter,
									isData_granddaughter,
									516, r_icon,
									iv_pic_granddaughter, r_gender)) {
								isData_granddaughter = 5161;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_granddaughter = 5161;
							}
						} else if (r_relationId
								.equals("1514")) {
							// 外孙
							loadMoreData(r_name, tv_name_grandson_wai,
									isData_grandson_wai,
									518, r_icon,
									iv_pic_grandson_wai, r_gender);
							if (loadMoreData(r_name, tv_name_grandson_wai,
									isData_grandson_wai,
									518, r_icon,
									iv_pic_grandson_wai, r_gender)) {
								isData_grandson_wai = 5181;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_grandson_wai = 5181;
							}
						} else if (r_relationId
								.equals("1515")) {
							// 外孙女
							loadMoreData(r_name, tv_name_daughter_wai,
									isData_daughter_wai,
									519, r_icon,
									iv_pic_daughter_wai, r_gender);
							if (loadMoreData(r_name, tv_name_daughter_wai,
									isData_daughter_wai,
									519, r_icon,
									iv_pic_daughter_wai, r_gender)) {
								isData_daughter_wai = 5191;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_daughter_wai = 5191;
							}
						} else if (r_relationId.equals("35")) {
							// 亲姐妹
							loadMoreData(r_name, tv_name_sister, isData_sister,
									507, r_icon, iv_pic_sister,
									r_gender);
							if (loadMoreData(r_name, tv_name_sister,
									isData_sister, 507, r_icon,
									iv_pic_sister, r_gender)) {
								isData_sister = 5071;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_sister = 5071;
							}
						} else if (r_relationId
								.equals("3344")) {
							// 堂兄弟
							loadMoreData(r_name, tv_name_brother_tang,
									isData_brother_tang,
									506, r_icon,
									iv_pic_brother_tang, r_gender);
							if (loadMoreData(r_name, tv_name_brother_tang,
									isData_brother_tang,
									506, r_icon,
									iv_pic_brother_tang, r_gender)) {
								isData_brother_tang = 5061;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_brother_tang = 5061;
							}
						} else if (r_relationId
								.equals("3345")) {
							// 堂姐妹
							loadMoreData(r_name, tv_name_sister_tang,
									isData_sister_tang, 505,
									r_icon, iv_pic_sister_tang, r_gender);
							if (loadMoreData(r_name, tv_name_sister_tang,
									isData_sister_tang, 505,
									r_icon, iv_pic_sister_tang, r_gender)) {
								isData_sister_tang = 5051;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_sister_tang = 5051;
							}
						} else if (r_relationId
								.equals("33514")) {
							// 姑表兄弟
							loadMoreData(r_name, tv_name_brother_biao,
									isData_brother_biao,
									508, r_icon,
									iv_pic_brother_biao, r_gender);
							if (loadMoreData(r_name, tv_name_brother_biao,
									isData_brother_biao,
									508, r_icon,
									iv_pic_brother_biao, r_gender)) {
								isData_brother_biao = 5081;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_brother_biao = 5081;
							}
						} else if (r_relationId
								.equals("33515")) {
							// 姑表姐妹
							loadMoreData(r_name, tv_name_sister_biao,
									isData_sister_biao, 509,
									r_icon, iv_pic_sister_biao, r_gender);
							if (loadMoreData(r_name, tv_name_sister_biao,
									isData_sister_biao, 509,
									r_icon, iv_pic_sister_biao, r_gender)) {
								isData_sister_biao = 5091;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_sister_biao = 5091;
							}
						} else if (r_relationId.equals("335")) {
							// 姑母
							loadMoreData(r_name, tv_name_aunt, isData_aunt,
									503, r_icon, iv_pic_aunt,
									r_gender);
							if (loadMoreData(r_name, tv_name_aunt, isData_aunt,
									503, r_icon, iv_pic_aunt,
									r_gender)) {
								isData_aunt = 5031;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_aunt = 5031;
							}
						} else if (r_relationId.equals("344")) {
							// 侄儿
							loadMoreData(r_name, tv_name_nephew, isData_nephew,
									511, r_icon, iv_pic_nephew,
									r_gender);
							if (loadMoreData(r_name, tv_name_nephew,
									isData_nephew, 511, r_icon,
									iv_pic_nephew, r_gender)) {
								isData_nephew = 5111;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_nephew = 5111;
							}
						} else if (r_relationId
								.equals("345")) {
							// 侄女
							loadMoreData(r_name, tv_name_niece, isData_niece,
									510, r_icon, iv_pic_niece,
									r_gender);
							if (loadMoreData(r_name, tv_name_niece,
									isData_niece, 510, r_icon,
									iv_pic_niece, r_gender)) {
								isData_niece = 5101;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_niece = 5101;
							}
						} else if (r_relationId.equals("3514")) {
							// 外甥
							loadMoreData(r_name, tv_name_waisheng,
									isData_waisheng, 514,
									r_icon, iv_pic_waisheng, r_gender);
							if (loadMoreData(r_name, tv_name_waisheng,
									isData_waisheng, 514,
									r_icon, iv_pic_waisheng, r_gender)) {
								isData_waisheng = 5141;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_waisheng = 5141;
							}
						} else if (r_relationId
								.equals("3515")) {
							// 外甥女
							loadMoreData(r_name, tv_name_waishengnv,
									isData_waishengnv, 515,
									r_icon, iv_pic_waishengnv, r_gender);
							if (loadMoreData(r_name, tv_name_waishengnv,
									isData_waishengnv, 515,
									r_icon, iv_pic_waishengnv, r_gender)) {
								isData_waishengnv = 5151;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_waishengnv = 5151;
							}
						} else if (r_relationId
								.equals("51")) {
							// 堂叔
							loadMoreData(r_name, tv_name_tangshu,
									isData_tangshu, 501, r_icon,
									iv_pic_tangshu, r_gender);
							if (loadMoreData(r_name, tv_name_tangshu,
									isData_tangshu, 501, r_icon,
									iv_pic_tangshu, r_gender)) {
								isData_tangshu = 5011;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_tangshu = 5011;
							}
						} else if (r_relationId
								.equals("52")) {
							// 堂姑
							loadMoreData(r_name, tv_name_tanggu,
									isData_tanggu, 504, r_icon,
									iv_pic_tanggu, r_gender);
							if (loadMoreData(r_name, tv_name_tanggu,
									isData_tanggu, 504, r_icon,
									iv_pic_tanggu, r_gender)) {
								isData_tanggu = 5041;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_tanggu = 5041;
							}
						}

					} else if (gender.equals("1")) {
						// 男性时父亲
						if ("3".equals(r_relationId)) {
							// The gender "1" branch applies the same card logic with other ids: me
							// and spouse are "1", sons "4", daughters "5", grandsons "44",
							// granddaughters "45", outside grandchildren "514" and "515", tangshu
							// "28" and tanggu "29".
							loadRData(r_name, tv_name_father, r_icon,
									iv_pic_father, r_gender);
							if (loadRData(r_name, tv_name_father, r_icon,
									iv_pic_father, r_gender)) {
								isData_father = 5231;
							}
							// 男性时母亲
							loadRData(p_name, tv_name_mother, p_icon,
									iv_pic_mother, p_gender);
							if (loadRData(p_name, tv_name_mother, p_icon,
									iv_pic_mother, p_gender)) {
								isData_mother = 5241;
							}
						} else if (r_relationId
								.equals("33")) {

							// 男性时祖父
							loadRData(r_name, tv_name_grandfather, r_icon,
									iv_pic_grandfather, r_gender);
							if (loadRData(r_name, tv_name_grandfather, r_icon,
									iv_pic_grandfather, r_gender)) {
								isData_grandfather = 5211;
							}
							// 男性时祖母
							loadRData(p_name, tv_name_grandmother, p_icon,
									iv_pic_grandmother, p_gender);
							if (loadRData(p_name, tv_name_grandmother, p_icon,
									iv_pic_grandmother, p_gender)) {
								isData_grandmother = 5221;
							}

						} else if (r_relationId.equals("1")) {
							// 男性时我
							loadRData(r_name, tv_name_me, r_icon, iv_pic_me,
									r_gender);
							if (loadRData(r_name, tv_name_me, r_icon,
									iv_pic_me, r_gender)) {
								isData_me = 5251;
							}
							// 男性是老婆
							loadRData(p_name, tv_name_husband, p_icon,
									iv_pic_husband, p_gender);
							if (loadRData(p_name, tv_name_husband, p_icon,
									iv_pic_husband, p_gender)) {
								isData_husband = 5261;
							}
						} else if (r_relationId.equals("34")) {
							// 男性时兄弟
							loadMoreData(r_name, tv_name_brother,
									isData_brother, 520, r_icon,
									iv_pic_brother, r_gender);
							if (loadMoreData(r_name, tv_name_brother,
									isData_brother, 520, r_icon,
									iv_pic_brother, r_gender)) {
								isData_brother = 5201;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_brother = 5201;
							}

						} else if (r_relationId.equals("334")) {

							// 男性时叔伯父
							loadMoreData(r_name, tv_name_uncle, isData_uncle,
									502, r_icon, iv_pic_uncle,
									r_gender);
							if (loadMoreData(r_name, tv_name_uncle,
									isData_uncle, 502, r_icon,
									iv_pic_uncle, r_gender)) {
								isData_uncle = 5021;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_uncle = 5021;
							}
						} else if (r_relationId.equals("4")) {
							// 儿子
							loadMoreData(r_name, tv_name_son, isData_son,
									512, r_icon, iv_pic_son, r_gender);
							if (loadMoreData(r_name, tv_name_son, isData_son,
									512, r_icon, iv_pic_son, r_gender)) {
								isData_son = 5121;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_son = 5121;
							}
						} else if (r_relationId
								.equals("5")) {
							// 女儿
							loadMoreData(r_name, tv_name_daughter,
									isData_daughter, 513,
									r_icon, iv_pic_daughter, r_gender);
							if (loadMoreData(r_name, tv_name_daughter,
									isData_daughter, 513,
									r_icon, iv_pic_daughter, r_gender)) {
								isData_daughter = 5131;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_daughter = 5131;
							}
						} else if (r_relationId
								.equals("44")) {
							// 孙子
							loadMoreData(r_name, tv_name_grandson,
									isData_grandson, 517,
									r_icon, iv_pic_grandson, r_gender);
							if (loadMoreData(r_name, tv_name_grandson,
									isData_grandson, 517,
									r_icon, iv_pic_grandson, r_gender)) {
								isData_grandson = 5171;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_grandson = 5171;
							}
						} else if (r_relationId
								.equals("45")) {
							// 有孙女
							loadMoreData(r_name, tv_name_granddaughter,
									isData_granddaughter,
									516, r_icon,
									iv_pic_granddaughter, r_gender);
							if (loadMoreData(r_name, tv_name_granddaughter,
									isData_granddaughter,
									516, r_icon,
									iv_pic_granddaughter, r_gender)) {
								isData_granddaughter = 5161;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_granddaughter = 5161;
							}
						} else if (r_relationId
								.equals("514")) {
							// 外孙
							loadMoreData(r_name, tv_name_grandson_wai,
									isData_grandson_wai,
									518, r_icon,
									iv_pic_grandson_wai, r_gender);
							if (loadMoreData(r_name, tv_name_grandson_wai,
									isData_grandson_wai,
									518, r_icon,
									iv_pic_grandson_wai, r_gender)) {
								isData_grandson_wai = 5181;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_grandson_wai = 5181;
							}
						} else if (r_relationId
								.equals("515")) {
							// 外孙女
							loadMoreData(r_name, tv_name_daughter_wai,
									isData_daughter_wai,
									519, r_icon,
									iv_pic_daughter_wai, r_gender);
							if (loadMoreData(r_name, tv_name_daughter_wai,
									isData_daughter_wai,
									519, r_icon,
									iv_pic_daughter_wai, r_gender)) {
								isData_daughter_wai = 5191;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_daughter_wai = 5191;
							}
						} else if (r_relationId.equals("35")) {
							// 亲姐妹
							loadMoreData(r_name, tv_name_sister, isData_sister,
									507, r_icon, iv_pic_sister,
									r_gender);
							if (loadMoreData(r_name, tv_name_sister,
									isData_sister, 507, r_icon,
									iv_pic_sister, r_gender)) {
								isData_sister = 5071;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_sister = 5071;
							}
						} else if (r_relationId
								.equals("3344")) {
							// 堂兄弟
							loadMoreData(r_name, tv_name_brother_tang,
									isData_brother_tang,
									506, r_icon,
									iv_pic_brother_tang, r_gender);
							if (loadMoreData(r_name, tv_name_brother_tang,
									isData_brother_tang,
									506, r_icon,
									iv_pic_brother_tang, r_gender)) {
								isData_brother_tang = 5061;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_brother_tang = 5061;
							}
						} else if (r_relationId
								.equals("3345")) {
							// 堂姐妹
							loadMoreData(r_name, tv_name_sister_tang,
									isData_sister_tang, 505,
									r_icon, iv_pic_sister_tang, r_gender);
							if (loadMoreData(r_name, tv_name_sister_tang,
									isData_sister_tang, 505,
									r_icon, iv_pic_sister_tang, r_gender)) {
								isData_sister_tang = 5051;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_sister_tang = 5051;
							}
						} else if (r_relationId
								.equals("33514")) {
							// 姑表兄弟
							loadMoreData(r_name, tv_name_brother_biao,
									isData_brother_biao,
									508, r_icon,
									iv_pic_brother_biao, r_gender);
							if (loadMoreData(r_name, tv_name_brother_biao,
									isData_brother_biao,
									508, r_icon,
									iv_pic_brother_biao, r_gender)) {
								isData_brother_biao = 5081;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_brother_biao = 5081;
							}
						} else if (r_relationId
								.equals("33515")) {
							// 姑表姐妹
							loadMoreData(r_name, tv_name_sister_biao,
									isData_sister_biao, 509,
									r_icon, iv_pic_sister_biao, r_gender);
							if (loadMoreData(r_name, tv_name_sister_biao,
									isData_sister_biao, 509,
									r_icon, iv_pic_sister_biao, r_gender)) {
								isData_sister_biao = 5091;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_sister_biao = 5091;
							}
						} else if (r_relationId.equals("335")) {
							// 姑母
							loadMoreData(r_name, tv_name_aunt, isData_aunt,
									503, r_icon, iv_pic_aunt,
									r_gender);
							if (loadMoreData(r_name, tv_name_aunt, isData_aunt,
									503, r_icon, iv_pic_aunt,
									r_gender)) {
								isData_aunt = 5031;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_aunt = 5031;
							}
						} else if (r_relationId.equals("344")) {
							// 侄儿
							loadMoreData(r_name, tv_name_nephew, isData_nephew,
									511, r_icon, iv_pic_nephew,
									r_gender);
							if (loadMoreData(r_name, tv_name_nephew,
									isData_nephew, 511, r_icon,
									iv_pic_nephew, r_gender)) {
								isData_nephew = 5111;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_nephew = 5111;
							}
						} else if (r_relationId
								.equals("345")) {
							// 侄女
							loadMoreData(r_name, tv_name_niece, isData_niece,
									510, r_icon, iv_pic_niece,
									r_gender);
							if (loadMoreData(r_name, tv_name_niece,
									isData_niece, 510, r_icon,
									iv_pic_niece, r_gender)) {
								isData_niece = 5101;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_niece = 5101;
							}
						} else if (r_relationId.equals("3514")) {
							// 外甥
							loadMoreData(r_name, tv_name_waisheng,
									isData_waisheng, 514,
									r_icon, iv_pic_waisheng, r_gender);
							if (loadMoreData(r_name, tv_name_waisheng,
									isData_waisheng, 514,
									r_icon, iv_pic_waisheng, r_gender)) {
								isData_waisheng = 5141;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_waisheng = 5141;
							}
						} else if (r_relationId
								.equals("3515")) {
							// 外甥女
							loadMoreData(r_name, tv_name_waishengnv,
									isData_waishengnv, 515,
									r_icon, iv_pic_waishengnv, r_gender);
							if (loadMoreData(r_name, tv_name_waishengnv,
									isData_waishengnv, 515,
									r_icon, iv_pic_waishengnv, r_gender)) {
								isData_waishengnv = 5151;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_waishengnv = 5151;
							}
						} else if (r_relationId
								.equals("28")) {
							// 堂叔
							loadMoreData(r_name, tv_name_tangshu,
									isData_tangshu, 501, r_icon,
									iv_pic_tangshu, r_gender);
							if (loadMoreData(r_name, tv_name_tangshu,
									isData_tangshu, 501, r_icon,
									iv_pic_tangshu, r_gender)) {
								isData_tangshu = 5011;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_tangshu = 5011;
							}
						} else if (r_relationId
								.equals("29")) {
							// 堂姑
							loadMoreData(r_name, tv_name_tanggu,
									isData_tanggu, 504, r_icon,
									iv_pic_tanggu, r_gender);
							if (loadMoreData(r_name, tv_name_tanggu,
									isData_tanggu, 504, r_icon,
									iv_pic_tanggu, r_gender)) {
								isData_tanggu = 5041;
							}

							if (!TextUtils.isEmpty(p_name)) {
								isData_tanggu = 5041;
							}
						}
					}

				}

			}
			// 扫描完数据之后开始更新adapter
			swipGridViewAdapter();
		}
	}

	/**
	 * 扫描完族谱后更新adapter的点击后显示的数据
	 */
	private void swipGridViewAdapter() {
		// After a reload, the grid follows the relation id last reported by AddInfoActivity, else
		// the group it last showed. A group that no longer exists shows as an empty grid. Nothing
		// happens before the first grid has been opened, because adapter is still null then.
		String key = relationId_add != null ? relationId_add : moreRelationId;
		if (adapter != null) {
			if (key != null) {
				list = relationMap.get(key);
				if (list == null) {
					list = new ArrayList<DoublePersonBean>();
				}
				adapter.setMData(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 多个人时从信息填入 表示我们有数据
	 */
	private boolean loadMoreData(String name, TextView tv_name, int isData,
			int data, String icon, ImageView iv_pic, String gender) {
		// Highlights a multi-person card for a named entry and returns whether the name was
		// non-empty. The label keeps its relation title and only changes colour. The picture
		// changes only while isData still equals the base value: the icon URL loads through Glide
		// with full disk caching, or an empty URL shows the gender icon, and any other gender
		// leaves the picture unchanged.
		boolean loadResult = false;
		if (!TextUtils.isEmpty(name)) {
			tv_name.setBackgroundColor(Color.WHITE);
			tv_name.setTextColor(getResources().getColor(R.color.mm333333));
			if (isData == data) {
				// 如果有头像显示头像没有就默认
				if (!StringUtils.isEmpty(icon)) {
					Glide.with(context).load(icon)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.mipmap.default_header).into(iv_pic);
				} else {// 如果没有头像，就用默认的头像
					if ("1".equals(gender)) {
						iv_pic.setImageResource(R.mipmap.jia_boy_liang);
					} else if ("2".equals(gender)) {
						iv_pic.setImageResource(R.mipmap.jia_gril_liang);
					}
				}

			}
			loadResult = true;
		}

		return loadResult;
	}

	/**
	 * 加载同行更新数据：和上方单个的不同
	 * 
	 * @param name
	 * @param tv_name
	 * @param icon
	 * @param iv_pic
	 * @param gender
	 * @return 名字不为空时返回true
	 */

	private boolean loadRData(String name, TextView tv_name, String icon,
			ImageView iv_pic, String gender) {
		// Unlike loadMoreData, this replaces the picture even when the name is empty. A URL loads
		// through Glide with the default header as placeholder, an empty URL with gender "1" or
		// "2" shows the gender icon, and any other gender leaves the previous picture.
		if (!StringUtils.isEmpty(icon)) {
			Glide.with(context).load(icon)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.mipmap.default_header).into(iv_pic);
		} else {
			if ("1".equals(gender)) {
				iv_pic.setImageResource(R.mipmap.jia_boy_liang);
			} else if ("2".equals(gender)) {
				iv_pic.setImageResource(R.mipmap.jia_gril_liang);
			}
		}
		boolean loadResult = false;
		// Only a named person replaces the relation title with the name and turns the label and
		// picture backgrounds white; ClickSoleItem later reads this label text back as the
		// person's name.
		if (!StringUtils.isEmpty(name)) {
			tv_name.setText(name);
			tv_name.setBackgroundColor(Color.WHITE);
			tv_name.setTextColor(getResources().getColor(R.color.mm333333));
			iv_pic.setBackgroundColor(Color.WHITE);
			loadResult = true;
		}

		return loadResult;
	}

	/**
	 * 初始化页面布局文件
	 */
	private void initView(View v) {
		// The API level is cached once here; ClickItem compares it with 17 to choose between the
		// blurred and the plain overlay.
		mCurrentapiVersion = android.os.Build.VERSION.SDK_INT;
		L.debug("FatherFragment", "currentapiVersion:::" + mCurrentapiVersion);
		// Zoom container around the tree, limited to five times; the first zoom is posted from
		// onCreateView.
		mZoomView = (JiaZoomView) v.findViewById(R.id.zoomview);
		mZoomView.setMaxZoom(5f);
		srl = (SwipeRefreshLayout) v.findViewById(R.id.srl);
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				srl.setColorSchemeResources(android.R.color.holo_blue_light,
						android.R.color.holo_red_light,
						android.R.color.holo_orange_light,
						android.R.color.holo_green_light);
				// A pull only asks for new data: message 100 sends the finish broadcast two
				// seconds later, and the spinner stops when a "parse.family" broadcast reaches
				// myReceiver.
				mHandler.sendEmptyMessageDelayed(100, 2000);
			}
		});
		ll_sc = (LinearLayout) v.findViewById(R.id.ll_sc);
		ImageView iv_backline = (ImageView) v.findViewById(R.id.iv_backline);
		iv_backline.setImageResource(R.mipmap.jia_line_father);
		
		rs_contact = (RelativeLayout) v.findViewById(R.id.rs_contact);
		// 点击跳转到本机推荐页面
		v.findViewById(R.id.ll_header_re).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tap is counted as a "recommendedList" analytics event before the
						// popup check.
						MobclickAgent.onEvent(getContext(),
								"recommendedList");
						// Pattern repeated across this class: while the inherited share popup is
						// showing, a tap only closes it and the normal action is skipped.
						if (shareSDK != null && shareSDK.shareSvc != null
								&& shareSDK.shareSvc.pw_share != null
								&& shareSDK.shareSvc.pw_share.isShowing()) {
							shareSDK.closePopWindow();
						} else {
							Intent intent = new Intent(getActivity(),
									RecommandActivity.class);
							startActivity(intent);
						}
					}
				});
		mLl_recycleview_null = (LinearLayout) v
				.findViewById(R.id.ll_recycleview_null);
		// The empty-strip placeholder has no action of its own; its click only closes a showing
		// share popup.
		mLl_recycleview_null.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareSDK != null && shareSDK.shareSvc != null
						&& shareSDK.shareSvc.pw_share != null
						&& shareSDK.shareSvc.pw_share.isShowing()) {
					shareSDK.closePopWindow();
				}
			}
		});
		recyclerview = (MyRecycleView) v
				.findViewById(R.id.id_recyclerview_horizontal);
		// 设置布局管理器
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity());
		// The friend strip lays its items out in one horizontal row.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerview.setLayoutManager(linearLayoutManager);
		rl_more_person = (RelativeLayout) v.findViewById(R.id.rl_more_person);
		blur_bg = (RelativeLayout) v.findViewById(R.id.blur_bg);
		// Tapping the dimmed background or the panel closes the overlay; taps on grid items go to
		// the grid's own item listener set in MorePerson.
		blur_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Disappear();
			}
		});
		rl_more_person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Disappear();
			}
		});

		grid = (MyGridView) v.findViewById(R.id.grid);

		grid.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
			@Override
			public boolean onTouchInvalidPosition(int motionEvent) {
				return false;
			}
		});

		act_btn_add = (Button) v.findViewById(R.id.act_btn_add);
		v_bkg = (RelativeLayout) v.findViewById(R.id.rala_main);
		sv_father = (MyScrollView) v.findViewById(R.id.sv_father);
		// Returning false leaves all touch handling to the scroll view itself.
		sv_father.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		hsv_father = (MyHorizontalScrollView) v.findViewById(R.id.hsv_father);
		hsv_father.setOnScrollListener(new MyHorizontalScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollX) {
			}
		});
		// Touch handler for the tree area that tells a tap from a drag and toggles the bars on a
		// tap.
		ll_weight = (RelativeLayout) v.findViewById(R.id.ll_weight);
		ll_weight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 获取触控点数量
				int pointerCount = event.getPointerCount();
				L.debug("FatherFragment", "ll_weight :::::: " + pointerCount);
				// Fragments are looked up by simple class name on every event rather than kept in
				// fields.
				List<Fragment> fragments = getFragmentManager().getFragments();
				switch (event.getAction()) {
				// The listener returns true at the end for ACTION_DOWN and so consumes the
				// gesture, which keeps the matching ACTION_UP coming back to it.
				case MotionEvent.ACTION_DOWN: // 触屏事件
					lastX = event.getX();
					lastY = event.getY();
					JiaFragment jiaFragment = null;
					// The share popup is closed only when a JiaFragment is in the fragment
					// manager's list.
					for (int i = 0; i < fragments.size(); i++) {
						String simpleName = fragments.get(i).getClass()
								.getSimpleName();
						if (simpleName.equals("JiaFragment")) {
							jiaFragment = (JiaFragment) fragments.get(i);
							break;
						}
					}

					if (jiaFragment != null) {
						if (shareSDK != null && shareSDK.shareSvc != null
								&& shareSDK.shareSvc.pw_share != null
								&& shareSDK.shareSvc.pw_share.isShowing()) {
							shareSDK.closePopWindow();
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					float upX = event.getX();
					float upY = event.getY();
					// A tap is an up event within 10 pixels of the down point on both axes. For
					// example, down at (100, 200) and up at (105, 207) is a tap, while up at (100,
					// 215) is a drag that falls through to return true.
					if (Math.abs(upX - lastX) < 10
							&& Math.abs(upY - lastY) < 10) {
						L.debug("FatherFragment", "我被点击了？？？？");
						JiaPuTuFragment fragment = null;
						for (int i = 0; i < fragments.size(); i++) {
							String simpleName = fragments.get(i).getClass()
									.getSimpleName();
							if (simpleName.equals("JiaPuTuFragment")) {
								fragment = (JiaPuTuFragment) fragments.get(i);
								break;
							}
						}
						// isClick records whether the bars are hidden. The first tap slides
						// rs_contact down by its height and the JiaPuTuFragment group up by its
						// height, and the next tap moves both back to translationY 0.
						if (!isClick) {
							HiddenView(rs_contact, rs_contact.getHeight());
							HiddenView(fragment.getRelativeLayoutGroup(),
									-fragment.getRelativeLayoutGroup()
											.getHeight());
							isClick = true;
						} else {
							ShowView(rs_contact, 0);
							ShowView(fragment.getRelativeLayoutGroup(), 1);
							isClick = false;
						}
						// A tap returns false, so this listener does not consume the up event.
						return false;
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		btn_left = (Button) v.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareSDK != null && shareSDK.shareSvc != null
						&& shareSDK.shareSvc.pw_share != null
						&& shareSDK.shareSvc.pw_share.isShowing()) {
					shareSDK.closePopWindow();
				} else {
					// The left button jumps to the tree's left edge and swaps which edge button is
					// visible.
					hsv_father.scrollTo(0, 0);
					btn_left.setVisibility(View.GONE);
					btn_right.setVisibility(View.VISIBLE);
				}

			}
		});
		btn_right = (Button) v.findViewById(R.id.btn_right);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareSDK != null && shareSDK.shareSvc != null
						&& shareSDK.shareSvc.pw_share != null
						&& shareSDK.shareSvc.pw_share.isShowing()) {
					shareSDK.closePopWindow();
				} else {
					// The right button passes the full content width as the scroll position to
					// reach the right edge, then shows only the left button.
					hsv_father.scrollTo(hsv_jiaputreeWidth, 0);
					btn_right.setVisibility(View.GONE);
					btn_left.setVisibility(View.VISIBLE);
				}

			}
		});
		// 滚动到边界后动态设置按钮的显示状态
		hsv_father.setOnScrollListener(new MyHorizontalScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollX) {
				if (shareSDK != null && shareSDK.shareSvc != null
						&& shareSDK.shareSvc.pw_share != null
						&& shareSDK.shareSvc.pw_share.isShowing()) {
					shareSDK.closePopWindow();
				} else {
					// The right edge is hsv_jiaputreeWidth minus screenWidth, e.g. a 2000 px tree
					// on a 1080 px screen ends at scrollX 920. Between 0 and that value both
					// buttons show, and at either edge that side's button hides. A showing share
					// popup is closed first and the buttons are left as they are.
					if (scrollX != 0
							&& scrollX != hsv_jiaputreeWidth - screenWidth) {
						btn_left.setVisibility(View.VISIBLE);
						btn_right.setVisibility(View.VISIBLE);
					}
					if (scrollX == 0) {
						btn_left.setVisibility(View.GONE);
					}
					if (scrollX == hsv_jiaputreeWidth - screenWidth) {
						btn_right.setVisibility(View.GONE);
					}
				}
			}
		});
		// 初始化相关的组件
		iv_pic_grandfather = (ImageView) v
				.findViewById(R.id.iv_pic_grandfather);
		tv_name_grandfather = (TextView) v
				.findViewById(R.id.tv_name_grandfather);
		ll_grandfather = (LinearLayout) v.findViewById(R.id.ll_grandfather);
		iv_pic_grandmother = (ImageView) v
				.findViewById(R.id.iv_pic_grandmother);
		tv_name_grandmother = (TextView) v
				.findViewById(R.id.tv_name_grandmother);
		ll_grandmother = (LinearLayout) v.findViewById(R.id.ll_grandmother);
		iv_pic_tangshu = (ImageView) v.findViewById(R.id.iv_pic_tangshu);
		tv_name_tangshu = (TextView) v.findViewById(R.id.tv_name_tangshu);
		ll_tangshu = (LinearLayout) v.findViewById(R.id.ll_tangshu);
		iv_pic_uncle = (ImageView) v.findViewById(R.id.iv_pic_uncle);
		tv_name_uncle = (TextView) v.findViewById(R.id.tv_name_uncle);
		ll_uncle = (LinearLayout) v.findViewById(R.id.ll_uncle);
		iv_pic_father = (ImageView) v.findViewById(R.id.iv_pic_father);
		tv_name_father = (TextView) v.findViewById(R.id.tv_name_father);
		ll_father = (LinearLayout) v.findViewById(R.id.ll_father);
		iv_pic_mother = (ImageView) v.findViewById(R.id.iv_pic_mother);
		tv_name_mother = (TextView) v.findViewById(R.id.tv_name_mother);
		ll_mother = (LinearLayout) v.findViewById(R.id.ll_mother);
		iv_pic_aunt = (ImageView) v.findViewById(R.id.iv_pic_aunt);
		tv_name_aunt = (TextView) v.findViewById(R.id.tv_name_aunt);
		ll_aunt = (LinearLayout) v.findViewById(R.id.ll_aunt);
		iv_pic_tanggu = (ImageView) v.findViewById(R.id.iv_pic_tanggu);
		tv_name_tanggu = (TextView) v.findViewById(R.id.tv_name_tanggu);
		ll_tanggu = (LinearLayout) v.findViewById(R.id.ll_tanggu);
		iv_pic_sister_tang = (ImageView) v
				.findViewById(R.id.iv_pic_sister_tang);
		tv_name_sister_tang = (TextView) v
				.findViewById(R.id.tv_name_sister_tang);
		ll_sister_tang = (LinearLayout) v.findViewById(R.id.ll_sister_tang);
		iv_pic_brother_tang = (ImageView) v
				.findViewById(R.id.iv_pic_brother_tang);
		tv_name_brother_tang = (TextView) v
				.findViewById(R.id.tv_name_brother_tang);
		ll_brother_tang = (LinearLayout) v.findViewById(R.id.ll_brother_tang);
		iv_pic_brother = (ImageView) v.findViewById(R.id.iv_pic_brother);
		tv_name_brother = (TextView) v.findViewById(R.id.tv_name_brother);
		ll_brother = (LinearLayout) v.findViewById(R.id.ll_brother);

		iv_pic_me = (ImageView) v.findViewById(R.id.iv_pic_me);
		tv_name_me = (TextView) v.findViewById(R.id.tv_name_me);
		ll_me = (LinearLayout) v.findViewById(R.id.ll_me);

		iv_pic_husband = (ImageView) v.findViewById(R.id.iv_pic_husband);
		tv_name_husband = (TextView) v.findViewById(R.id.tv_name_husband);
		ll_husband = (LinearLayout) v.findViewById(R.id.ll_husband);

		// The initial me and spouse icons and spouse title follow gender: "1" shows a boy for me
		// and a girl titled 妻子, and "2" the reverse, titled 丈夫.
		if ("1".equals(gender)) {
			iv_pic_me.setImageResource(R.mipmap.jia_boyiconxhdpi);
			tv_name_husband.setText("妻子");
			iv_pic_husband.setImageResource(R.mipmap.jia_griliconxhdpi);
		} else if ("2".equals(gender)) {
			iv_pic_me.setImageResource(R.mipmap.jia_griliconxhdpi);
			tv_name_husband.setText("丈夫");
			iv_pic_husband.setImageResource(R.mipmap.jia_boyiconxhdpi);
		}

		iv_pic_sister = (ImageView) v.findViewById(R.id.iv_pic_sister);
		tv_name_sister = (TextView) v.findViewById(R.id.tv_name_sister);
		ll_sister = (LinearLayout) v.findViewById(R.id.ll_sister);
		iv_pic_brother_biao = (ImageView) v
				.findViewById(R.id.iv_pic_brother_biao);
		tv_name_brother_biao = (TextView) v
				.findViewById(R.id.tv_name_brother_biao);
		ll_brother_biao = (LinearLayout) v.findViewById(R.id.ll_brother_biao);

		iv_pic_sister_biao = (ImageView) v
				.findViewById(R.id.iv_pic_sister_biao);
		tv_name_sister_biao = (TextView) v
				.findViewById(R.id.tv_name_sister_biao);
		ll_sister_biao = (LinearLayout) v.findViewById(R.id.ll_sister_biao);

		iv_pic_niece = (ImageView) v.findViewById(R.id.iv_pic_niece);
		tv_name_niece = (TextView) v.findViewById(R.id.tv_name_niece);
		ll_niece = (LinearLayout) v.findViewById(R.id.ll_niece);

		iv_pic_nephew = (ImageView) v.findViewById(R.id.iv_pic_nephew);
		tv_name_nephew = (TextView) v.findViewById(R.id.tv_name_nephew);
		ll_nephew = (LinearLayout) v.findViewById(R.id.ll_nephew);

		iv_pic_son = (ImageView) v.findViewById(R.id.iv_pic_son);
		tv_name_son = (TextView) v.findViewById(R.id.tv_name_son);
		ll_son = (LinearLayout) v.findViewById(R.id.ll_son);

		iv_pic_daughter = (ImageView) v.findViewById(R.id.iv_pic_daughter);
		tv_name_daughter = (TextView) v.findViewById(R.id.tv_name_daughter);
		ll_daughter = (LinearLayout) v.findViewById(R.id.ll_daughter);

		iv_pic_waisheng = (ImageView) v.findViewById(R.id.iv_pic_waisheng);
		tv_name_waisheng = (TextView) v.findViewById(R.id.tv_name_waisheng);
		ll_waisheng = (LinearLayout) v.findViewById(R.id.ll_waisheng);

		iv_pic_waishengnv = (ImageView) v.findViewById(R.id.iv_pic_waishengnv);
		tv_name_waishengnv = (TextView) v.findViewById(R.id.tv_name_waishengnv);
		ll_waishengnv = (LinearLayout) v.findViewById(R.id.ll_waishengnv);

		iv_pic_granddaughter = (ImageView) v
				.findViewById(R.id.iv_pic_granddaughter);
		tv_name_granddaughter = (TextView) v
				.findViewById(R.id.tv_name_granddaughter);
		ll_granddaughter = (LinearLayout) v.findViewById(R.id.ll_granddaughter);

		iv_pic_grandson = (ImageView) v.findViewById(R.id.iv_pic_grandson);
		tv_name_grandson = (TextView) v.findViewById(R.id.tv_name_grandson);
		ll_grandson = (LinearLayout) v.findViewById(R.id.ll_grandson);

		iv_pic_grandson_wai = (ImageView) v
				.findViewById(R.id.iv_pic_grandson_wai);
		tv_name_grandson_wai = (TextView) v
				.findViewById(R.id.tv_name_grandson_wai);
		ll_grandson_wai = (LinearLayout) v.findViewById(R.id.ll_grandson_wai);

		iv_pic_daughter_wai = (ImageView) v
				.findViewById(R.id.iv_pic_daughter_wai);
		tv_name_daughter_wai = (TextView) v
				.findViewById(R.id.tv_name_daughter_wai);
		ll_daughter_wai = (LinearLayout) v.findViewById(R.id.ll_daughter_wai);
		// Multi-person cards route to onClick; the paired cards are reached through the containers
		// ll_first, ll_parent and ll_double registered below.
		ll_tangshu.setOnClickListener(this);
		ll_uncle.setOnClickListener(this);
		ll_aunt.setOnClickListener(this);
		ll_tanggu.setOnClickListener(this);
		ll_sister_tang.setOnClickListener(this);
		ll_brother_tang.setOnClickListener(this);
		ll_brother.setOnClickListener(this);
		ll_sister.setOnClickListener(this);
		ll_brother_biao.setOnClickListener(this);
		ll_sister_biao.setOnClickListener(this);
		ll_niece.setOnClickListener(this);
		ll_nephew.setOnClickListener(this);
		ll_son.setOnClickListener(this);
		ll_daughter.setOnClickListener(this);
		ll_waisheng.setOnClickListener(this);
		ll_waishengnv.setOnClickListener(this);
		ll_granddaughter.setOnClickListener(this);
		ll_grandson.setOnClickListener(this);
		ll_grandson_wai.setOnClickListener(this);
		ll_daughter_wai.setOnClickListener(this);

		ll_first = (LinearLayout) v.findViewById(R.id.ll_first);
		ll_first.setOnClickListener(this);
		ll_parent = (LinearLayout) v.findViewById(R.id.ll_parent);
		ll_parent.setOnClickListener(this);
		ll_double = (LinearLayout) v.findViewById(R.id.ll_double);
		ll_double.setOnClickListener(this);
	}

	/**
	 * Closes the overlay opened by VBKG or VBKGLow and frees the page snapshot. The snapshot can
	 * be recycled because blur drew it into a separate overlay bitmap, which the panel keeps as
	 * its background.
	 */
	private void Disappear() {
		rl_more_person.startAnimation(mHiddenAction1);
		rl_more_person.setVisibility(View.INVISIBLE);
		blur_bg.startAnimation(mHiddenAction1);
		blur_bg.setVisibility(View.INVISIBLE);
		splash = false;
		if (mImage != null) {
			L.debug("FatherFragment", "mImage.getByteCount()::::" + mImage.getByteCount());
			mImage.recycle();
			mImage = null;
		}
	}

	@Override
	public void onClick(View v) {

		// A card tap first closes a showing share popup; only when none is showing is the card's
		// relation opened.
		if (shareSDK != null && shareSDK.shareSvc != null
				&& shareSDK.shareSvc.pw_share != null
				&& shareSDK.shareSvc.pw_share.isShowing()) {
			shareSDK.closePopWindow();
		} else {

			Intent intent = new Intent(getContext(), AddInfoActivity.class);
			intent.putExtra("resutJson", resutJson);
			// Cards map to relation ids per gender. ClickItem takes the id, the card's current
			// marker, the marker's filled value, the card container, and the titles for the main
			// and paired person.
			if (gender.equals("1")) {
				switch (v.getId()) {
				case R.id.ll_first:
					// Paired cards carry the fast double-click guard here, while multi-person
					// cards get the same guard inside ClickItem.
					if (!JiaUtil.isFastDoubleClick()) {
						ClickSoleItem(tv_name_grandfather, tv_name_grandmother,
								"33", isData_grandfather,
								5211, isData_grandmother,
								5221, ll_first,
								"祖父", "祖母");
					}

					break;
				case R.id.ll_tangshu:
					ClickItem("28", isData_tangshu,
							5011, ll_tangshu,
							"堂叔伯父", "堂婶婶／堂伯母");
					break;
				case R.id.ll_uncle:
					ClickItem("334", isData_uncle,
							5021, ll_uncle, "叔伯父",
							"婶婶/伯母");
					break;
				case R.id.ll_parent:
					if (!JiaUtil.isFastDoubleClick()) {
						ClickSoleItem(tv_name_father, tv_name_mother,
								"3", isData_father,
								5231, isData_mother,
								5241, ll_parent, "父亲",
								"母亲");
					}
					break;
				case R.id.ll_aunt:
					ClickItem("335", isData_aunt,
							5031, ll_aunt, "姑母",
							"姑父");
					break;
				case R.id.ll_tanggu:
					ClickItem("29", isData_tanggu,
							5041, ll_tanggu, "堂姑母",
							"堂姑父");
					break;
				case R.id.ll_sister_tang:
					ClickItem("3345", isData_sister_tang,
							5051, ll_sister_tang,
							"堂姐妹",
							"堂姐夫/堂妹夫");
					break;
				case R.id.ll_brother_tang:
					ClickItem("3344",
							isData_brother_tang, 5061,
							ll_brother_tang, "堂兄弟",
							"堂嫂/堂弟妹");
					break;
				case R.id.ll_brother:
					ClickItem("34", isData_brother,
							5201, ll_brother, "兄弟",
							"嫂子/弟妹");
					break;
				case R.id.ll_double:
					if (!JiaUtil.isFastDoubleClick()) {
						ClickSoleItem(tv_name_me, tv_name_husband,
								"1", isData_me, 5251,
								isData_husband, 5261, ll_double,
								"我", "妻子");
					}
					break;
				case R.id.ll_sister:
					ClickItem("35", isData_sister,
							5071, ll_sister, "姐妹",
							"姐夫/妹夫");
					break;
				case R.id.ll_brother_biao:
					ClickItem("33514",
							isData_brother_biao, 5081,
							ll_brother_biao, "姑表兄弟",
							"姑表嫂/姑表弟妹");
					break;
				case R.id.ll_sister_biao:
					ClickItem("33515",
							isData_sister_biao, 5091,
							ll_sister_biao, "姑表姐妹",
							"姑表姐夫/姑表妹夫");
					break;
				case R.id.ll_niece:
					ClickItem("345", isData_niece,
							5101, ll_niece, "侄女",
							"侄女婿");
					break;
				case R.id.ll_nephew:
					ClickItem("344", isData_nephew,
							5111, ll_nephew, "侄儿",
							"侄儿媳");
					break;
				case R.id.ll_son:
					ClickItem("4", isData_son,
							5121, ll_son, "儿子",
							"儿媳");
					break;
				case R.id.ll_daughter:
					ClickItem("5", isData_daughter,
							5131, ll_daughter, "女儿",
							"女婿");
					break;
				case R.id.ll_waisheng:
					ClickItem("3514", isData_waisheng,
							5141, ll_waisheng,
							"外甥", "外甥媳");
					break;
				case R.id.ll_waishengnv:
					ClickItem("3515",
							isData_waishengnv, 5151,
							ll_waishengnv, "外甥女",
							"外甥女婿");
					break;
				case R.id.ll_granddaughter:
					ClickItem("45",
							isData_granddaughter, 5161,
							ll_granddaughter, "孙女",
							"孙女婿");
					break;
				case R.id.ll_grandson:
					ClickItem("44", isData_grandson,
							5171, ll_grandson,
							"孙子", "孙媳");
					break;
				case R.id.ll_grandson_wai:
					ClickItem("514",
							isData_grandson_wai, 5181,
							ll_grandson_wai, "外孙",
							"外孙媳");
					break;
				case R.id.ll_daughter_wai:
					ClickItem("515",
							isData_daughter_wai, 5191,
							ll_daughter_wai, "外孙女",
							"外孙女婿");
					break;
				default:
					break;
				}

			} else if (gender.equals("2")) {
				switch (v.getId()) {
				case R.id.ll_first:

					if (!JiaUtil.isFastDoubleClick()) {
						ClickSoleItem(tv_name_grandfather, tv_name_grandmother,
								"33", isData_grandfather,
								5211, isData_grandmother,
								5221, ll_first,
								"祖父", "祖母");
					}

					break;
				case R.id.ll_tangshu:

					ClickItem("51", isData_tangshu,
							5011, ll_tangshu,
							"堂叔伯父",
							"堂婶婶／堂伯母");
					break;
				case R.id.ll_uncle:
					ClickItem("334", isData_uncle,
							5021, ll_tangshu, "叔伯父",
							"婶婶/伯母");
					break;
				case R.id.ll_parent:
					if (!JiaUtil.isFastDoubleClick()) {
						ClickSoleItem(tv_name_father, tv_name_mother,
								"3", isData_father,
								5231, isData_mother,
								5241, ll_first, "父亲",
								"母亲");
					}
					break;
				case R.id.ll_aunt:
					ClickItem("335", isData_aunt,
							5031, ll_tanggu, "姑母",
							"姑父");
					break;
				case R.id.ll_tanggu:
					ClickItem("52",
							isData_tanggu, 5041, ll_tanggu,
							"堂姑母", "堂姑夫");
					break;
				case R.id.ll_sister_tang:
					ClickItem("3345", isData_sister_tang,
							5051, ll_sister_tang,
							"堂姐妹",
							"堂姐夫/堂妹夫");
					break;
				case R.id.ll_brother_tang:
					ClickItem("3344",
							isData_brother_tang, 5061,
							ll_brother_tang, "堂兄弟",
							"堂嫂/堂弟妹");
					break;
				case R.id.ll_brother:
					ClickItem("34", isData_brother,
							5201, ll_brother, "兄弟",
							"嫂子/弟妹");
					break;
				case R.id.ll_double:
					if (!JiaUtil.isFastDoubleClick()) {
						// For gender "2" the me-and-spouse group is "2" and the spouse title is
						// 丈夫, matching the ids parseJsonFamily uses for this gender.
						ClickSoleItem(tv_name_me, tv_name_husband,
								"2", isData_me, 5251,
								isData_husband, 5261, ll_double,
								"我", "丈夫");
					}
					break;
				case R.id.ll_sister:
					ClickItem("35", isData_sister,
							5071, ll_sister, "姐妹",
							"姐夫/妹夫");
					break;
				case R.id.ll_brother_biao:
					ClickItem("33514",
							isData_brother_biao, 5081,
							ll_brother_biao, "姑表兄弟",
							"姑表嫂/姑表弟妹");
					break;
				case R.id.ll_sister_biao:
					ClickItem("33515",
							isData_sister_biao, 5091,
							ll_sister_biao, "姑表姐妹",
							"姑表姐夫/姑表妹夫");
					break;
				case R.id.ll_niece:
					ClickItem("345", isData_niece,
							5101, ll_niece,
							"侄女",
							"侄女婿");
					break;
				case R.id.ll_nephew:
					ClickItem("344", isData_nephew,
							5111, ll_nephew,
							"侄儿",
							"侄儿媳");
					break;
				case R.id.ll_son:
					ClickItem("14", isData_son, 5121,
							ll_son, "儿子", "儿媳");
					break;
				case R.id.ll_daughter:
					ClickItem("15", isData_daughter,
							5131, ll_daughter,
							"女儿",
							"女婿");
					break;
				case R.id.ll_waisheng:
					ClickItem("3514", isData_waisheng,
							5141, ll_waisheng,
							"外甥",
							"外甥媳");
					break;
				case R.id.ll_waishengnv:
					ClickItem("3515",
							isData_waishengnv, 5151,
							ll_waishengnv,
							"外甥女",
							"外甥女婿");
					break;
				case R.id.ll_granddaughter:
					ClickItem("145",
							isData_granddaughter, 5161,
							ll_granddaughter,
							"孙女",
							"孙女婿");
					break;
				case R.id.ll_grandson:
					ClickItem("144", isData_grandson,
							5171, ll_grandson,
							"孙子",
							"孙媳");
					break;
				case R.id.ll_grandson_wai:
					ClickItem("1514", isData_grandson_wai,
							5181, ll_grandson_wai,
							"外孙",
							"外孙媳");
					break;
				case R.id.ll_daughter_wai:
					ClickItem("1515",
							isData_daughter_wai, 5191,
							ll_daughter_wai,
							"外孙女",
							"外孙女婿");
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 成对显示的条目（祖父母、父母、我和配偶）点击后跳转添加资料
	 */
	private void ClickSoleItem(TextView tv_r, TextView tv_p, String relationId,
			int isData_r_after, int isData_r, int isData_p_after, int isData_p,
			LinearLayout ll_tangshu, String r_rs, String p_rs) {
		// Opens AddInfoActivity for a paired card. When the group has entries, the first entry's
		// contact, icon, id, status and region fields go into the intent, and names are added only
		// for persons whose marker has switched. Every launch here uses request code 101, like the
		// other AddInfoActivity launches in this class.
		Intent intent = new Intent(getContext(), AddInfoActivity.class);
		ArrayList<DoublePersonBean> soleList = relationMap.get(relationId);
		if (soleList != null && soleList.size() > 0) {
			DoublePersonBean doublePersonBean = relationMap.get(relationId)
					.get(0);
			String p_telephone = doublePersonBean.getP_telephone();
			String r_telephone = doublePersonBean.getR_telephone();
			String r_icon = doublePersonBean.getR_icon();
			String p_icon = doublePersonBean.getP_icon();
			String r_uid = doublePersonBean.getR_uid();
			String p_uid = doublePersonBean.getP_uid();
			String r_status = doublePersonBean.getR_status();
			String p_status = doublePersonBean.getP_status();
			String r_id = doublePersonBean.getR_id();
			String p_id = doublePersonBean.getP_id();
			String r_countrycode = doublePersonBean.getR_countrycode();
			String p_countrycode = doublePersonBean.getP_countrycode();
			String r_regions = doublePersonBean.getR_regions();
			String p_regions = doublePersonBean.getP_regions();
			intent.putExtra("r_countryRegions", r_regions);
			intent.putExtra("p_countryRegions", p_regions);
			intent.putExtra("r_countrycode", r_countrycode);
			intent.putExtra("p_countrycode", p_countrycode);
			intent.putExtra("r_id", r_id);
			intent.putExtra("p_id", p_id);
			intent.putExtra("r_icon", r_icon);
			intent.putExtra("p_icon", p_icon);
			intent.putExtra("r_uid", r_uid);
			intent.putExtra("p_uid", p_uid);
			intent.putExtra("r_status", r_status);
			intent.putExtra("p_status", p_status);
			intent.putExtra("p_telephone", p_telephone);
			intent.putExtra("r_telephone", r_telephone);
		}
		// The relation id and both titles are sent whether or not the group has entries.
		intent.putExtra("relationId", relationId);
		String r_name = tv_r.getText().toString();
		String p_name = tv_p.getText().toString();
		// A marker equal to its filled value means loadRData wrote a real name into the label. For
		// example, isData_father at 5231 against 5231 sends the father's name, while at the base
		// 523 the label still reads 父亲 and nothing is sent.
		if (isData_r_after == isData_r) {
			intent.putExtra("r_name", r_name);
		}
		if (isData_p_after == isData_p) {
			intent.putExtra("p_name", p_name);
		}
		intent.putExtra("r_rs", r_rs);
		intent.putExtra("p_rs", p_rs);
		startActivityForResult(intent, 101);
	}

	/**
	 * 点击单独条目时跳出添加写入界面
	 */
	private void ClickItem(String relationId, int isData_daughter_wai,
			int isData, LinearLayout ll_daughter_wai, String r_rs, String p_rs) {
		// Opens a multi-person card; the second parameter is the card's current marker and the
		// third its filled value. A filled card, e.g. uncle at 5021 against 5021, shows its group
		// in the overlay grid, and any other card goes straight to AddInfoActivity through
		// onClickFirst.
		if (!JiaUtil.isFastDoubleClick()) {
			String relationDataId = relationDataIdMap.get(relationId);
			if (isData_daughter_wai == isData) {
				// The blurred overlay needs ScriptIntrinsicBlur, which exists from API 17.
				// Older versions get the overlay without blur or fade. Either
				// path first hides an overlay that is already showing.
				if (mCurrentapiVersion >= 17) {
					Booleansplash();
					ll_daughter_wai.buildDrawingCache();
					VBKG();
				} else {
					BooleansplashLow();
					VBKGLow();
				}

				// The grid is filled after the overlay becomes visible; MorePerson also rebinds
				// the item listener and the add button to this relation.
				MorePerson(r_rs, p_rs, relationId,
						relationDataId, 101);
			} else {
				onClickFirst(relationId, relationDataId, r_rs, p_rs);
			}
		}
	}

	/**
	 * Direct edit for a card without a filled group. It forwards the id, icon and uid values
	 * parseJsonFamily stored for the relation, which are null when the group has no named entry.
	 */
	private void onClickFirst(String relationId, String relationDataId,
			String r_rs, String p_rs) {

		Intent intent = new Intent(getContext(), AddInfoActivity.class);
		String r_icon = r_iconMap.get(relationId);
		String p_icon = p_iconMap.get(relationId);
		String r_uid = r_uidMap.get(relationId);
		String p_uid = p_uidMap.get(relationId);
		String r_id = r_idMap.get(relationId);
		String p_id = p_idMap.get(relationId);
		intent.putExtra("r_id", r_id);
		intent.putExtra("p_id", p_id);
		intent.putExtra("r_icon", r_icon);
		intent.putExtra("p_icon", p_icon);
		intent.putExtra("r_uid", r_uid);
		intent.putExtra("p_uid", p_uid);
		intent.putExtra("relationId", relationId);
		intent.putExtra("r_rs", r_rs);
		intent.putExtra("p_rs", p_rs);
		intent.putExtra("resutJson", resutJson);
		startActivityForResult(intent, 101);
	}

	/**
	 * Blurred overlay path: snapshots the page, blurs the part behind the panel into the panel's
	 * background, fades in the panel, the background and the grid, and marks the overlay as shown.
	 * It does nothing while v_bkg is null.
	 */
	private void VBKG() {
		if (v_bkg != null) {
			mImage = convertViewToBitmap(v_bkg);
			blur(mImage, rl_more_person);
			rl_more_person.startAnimation(mShowAction1);
			rl_more_person.setVisibility(View.VISIBLE);
			blur_bg.startAnimation(mShowAction1);
			blur_bg.setVisibility(View.VISIBLE);
			grid.startAnimation(mShowAction1);
			grid.setVisibility(View.VISIBLE);
			splash = true;
		}
	}

	/**
	 * Hides a showing overlay with the fade-out and returns true only in that case; when nothing
	 * is showing it returns false and changes nothing.
	 */
	private boolean Booleansplash() {
		boolean hidden = false;
		if (splash) {
			rl_more_person.startAnimation(mHiddenAction1);
			rl_more_person.setVisibility(View.INVISIBLE);
			blur_bg.startAnimation(mHiddenAction1);
			blur_bg.setVisibility(View.INVISIBLE);
			grid.startAnimation(mHiddenAction1);
			grid.setVisibility(View.INVISIBLE);
			splash = false;
			if (!splash) {
				hidden = true;
			}

		}
		return hidden;
	}

	/**
	 * 低版本下只显示一个界面
	 */
	private void VBKGLow() {
		// Same as VBKG without snapshot, blur or animation, used below API level 17.
		if (v_bkg != null) {
			rl_more_person.setVisibility(View.VISIBLE);
			blur_bg.setVisibility(View.VISIBLE);
			grid.setVisibility(View.VISIBLE);
			splash = true;
		}
	}

	/**
	 * Counterpart of Booleansplash without animation, for the low-API path.
	 */
	private boolean BooleansplashLow() {
		boolean hidden = false;
		if (splash) {
			rl_more_person.setVisibility(View.INVISIBLE);
			blur_bg.setVisibility(View.INVISIBLE);
			grid.setVisibility(View.INVISIBLE);
			splash = false;
			if (!splash) {
				hidden = true;
			}

		}
		return hidden;
	}

	/**
	 * 有多个人的点击事件
	 */
	private void MorePerson(final String r_rs_more, final String p_rs_more,
			final String relationId, final String relationDataId,
			final int requestCode) {
		// 从map里面取出事先存储好的数据集合
		list = relationMap.get(relationId);
		// A relation with no group keeps the previous adapter data and moreRelationId, but the
		// listeners and button text below are still rebound to this relation.
		if (list != null) {
			moreRelationId = relationId;
			// The first call creates the grid adapter and attaches it; later calls reuse it with
			// the new group and titles.
			if (adapter == null) {
				adapter = new MotherFragmentAdapter(getActivity(), list,
						r_rs_more, p_rs_more);
				grid.setAdapter(adapter);

			} else {
				adapter.setData(list, r_rs_more, p_rs_more);
				adapter.notifyDataSetChanged();
			}
		}
		// Set anew on each call, so the captured titles and request code follow the latest
		// relation. The row is read from the list field at click time, and the row's own
		// r_relationId is sent rather than the card's id.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!JiaUtil.isFastDoubleClick()) {
					Intent intent = new Intent(getActivity(),
							AddInfoActivity.class);
					String r_name = list.get(position).r_name;
					String r_telephone = list.get(position).r_telephone;
					String relationId = list.get(position).r_relationId;
					String r_icon = list.get(position).r_icon;
					String r_uid = list.get(position).r_uid;
					String r_status = list.get(position).getR_status();

					String p_name = list.get(position).p_name;
					String p_telephone = list.get(position).p_telephone;
					String p_icon = list.get(position).p_icon;
					String p_uid = list.get(position).p_uid;
					String p_status = list.get(position).getP_status();
					String r_id = list.get(position).getR_id();
					String p_id = list.get(position).getP_id();
					String r_countrycode = list.get(position)
							.getR_countrycode();
					String p_countrycode = list.get(position)
							.getP_countrycode();
					String r_regions = list.get(position).getR_regions();
					String p_regions = list.get(position).getP_regions();

					intent.putExtra("r_countryRegions", r_regions);
					intent.putExtra("p_countryRegions", p_regions);
					intent.putExtra("r_countrycode", r_countrycode);
					intent.putExtra("p_countrycode", p_countrycode);
					intent.putExtra("r_id", r_id);
					intent.putExtra("p_id", p_id);
					intent.putExtra("r_rs", r_rs_more);
					intent.putExtra("p_rs", p_rs_more);
					intent.putExtra("r_icon", r_icon);
					intent.putExtra("p_icon", p_icon);
					intent.putExtra("r_uid", r_uid);
					intent.putExtra("p_uid", p_uid);

					intent.putExtra("r_name", r_name);
					intent.putExtra("r_telephone", r_telephone);
					intent.putExtra("p_name", p_name);
					intent.putExtra("p_telephone", p_telephone);
					intent.putExtra("relationId", relationId);
					intent.putExtra("r_status", r_status);
					intent.putExtra("p_status", p_status);
					startActivityForResult(intent, requestCode);
				}
			}
		});

		// The add button reads 添加 followed by the main relation title; its click opens
		// AddInfoActivity with only the relation id and the two titles.
		act_btn_add.setText("添加" + r_rs_more);
		act_btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!JiaUtil.isFastDoubleClick()) {
					Intent intent = new Intent(getActivity(),
							AddInfoActivity.class);
					intent.putExtra("relationId", relationId);
					intent.putExtra("r_rs", r_rs_more);
					intent.putExtra("p_rs", p_rs_more);
					startActivityForResult(intent, requestCode);
				}
			}
		});
	}

	// 得到View的快照并压缩
	public Bitmap convertViewToBitmap(View view) {

		// Draws the view into an RGB_565 bitmap of its current size, so the view must already be
		// laid out, because createBitmap throws for a zero width or height. Bimp.revitionImageSize
		// then shrinks it, and if that throws the exception is printed and null is returned.
		Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(mBitmap);

		view.draw(canvas);
		Bitmap bm = null;
		if (mBitmap != null) {
			try {
				L.debug("FatherFragment", "压缩前文件大小：" + mBitmap.getByteCount());
				bm = Bimp.revitionImageSize(mBitmap);
				L.debug("FatherFragment", "压缩后文件大小：" + bm.getByteCount());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bm;
	}

	/**
	 * 把得到的快照背景模糊处理后设为view的背景
	 */

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@SuppressWarnings("deprecation")
	private void blur(Bitmap bkg, View view) {
		// ScriptIntrinsicBlur accepts radii above 0 and up to 25, so 20 is within range.
		float radius = 20;
		// The overlay has the panel's measured size, so the blurred image covers exactly the
		// panel.
		Bitmap overlay = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// Shifting by the panel's position and scaling by page size over snapshot size line the
		// snapshot up with what lies under the panel. For example, a 1080 px page shrunk to 540 px
		// scales by 2.0, and a panel with top 300 shows the page from y 300 onwards.
		canvas.translate(-view.getLeft(), -view.getTop());
		// the snapshot was shrunk by Bimp.revitionImageSize: draw it back at the page's size
		canvas.scale((float) v_bkg.getWidth() / bkg.getWidth(), (float) v_bkg.getHeight() / bkg.getHeight());
		canvas.drawBitmap(bkg, 0, 0, null);
		// A RenderScript context is created per blur and destroyed only after the result has been
		// copied back into the overlay bitmap.
		RenderScript rs = RenderScript.create(getActivity());
		Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
				overlayAlloc.getElement());
		blur.setInput(overlayAlloc);
		blur.setRadius(radius);
		// The same allocation is passed as input and output; copyTo then writes the blurred result
		// into overlay.
		blur.forEach(overlayAlloc);
		overlayAlloc.copyTo(overlay);
		view.setBackground(new BitmapDrawable(getResources(), overlay));
		rs.destroy();
	}

	/**
	 * 显示View 时的动画，移回原位置
	 * 
	 * @param view
	 * @param flag
	 */
	private void ShowView(View view, int flag) {
		// Animates translationY back to 0 over 500 ms, undoing HiddenView.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY",
				0);
		objectAnimator.setDuration(500);
		objectAnimator.start();
	}

	/**
	 * 隐藏View 时的动画
	 * 
	 * @param view
	 * @param height 纵向移动的距离
	 */
	private void HiddenView(View view, int height) {
		// Slides the view by height pixels over 500 ms. A positive value moves it down and a
		// negative one up, which is how the bottom strip and the top group leave the screen in
		// opposite directions.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
				"translationY", height);
		objectAnimator.setDuration(500);
		objectAnimator.start();
	}

	/** 手指按下时的x,y坐标 */
	private float lastX;
	private float lastY;
	private RelativeLayout ll_weight;
	/**
	 * Containers of the paired cards (grandparents, parents, and me with spouse), each routed
	 * through onClick to ClickSoleItem.
	 */
	private LinearLayout ll_first;
	private LinearLayout ll_parent;
	private LinearLayout ll_double;
	private int lastDistance = -1;// 上一次两个触摸点的距离

	/**
	 * 筛选mContactLists 集合中状态为同行的
	 */
	private void filtermContactLists(List<CommentFriendBean> list) {
		// Keeps only friends whose status is "2" in mAfterFilterList, reusing the same list
		// instance across calls, then refreshes the strip. A null or empty input leaves the
		// filtered list empty, which shows the placeholder.
		if (mAfterFilterList == null) {
			mAfterFilterList = new ArrayList<CommentFriendBean>();
		} else {
			mAfterFilterList.clear();
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				CommentFriendBean commentFriendBean = list.get(i);
				String status = commentFriendBean.getStatus();
				if ("2".equals(status)) {
					mAfterFilterList.add(commentFriendBean);
				}
			}
		}
		ShowAndSetAdapter();
	}

	private void ShowAndSetAdapter() {
		// 给RecycleView设置条目
		if (mAfterFilterList != null && mAfterFilterList.size() > 0) {
			mLl_recycleview_null.setVisibility(View.GONE);
			recyclerview.setVisibility(View.VISIBLE);
		} else {
			recyclerview.setVisibility(View.GONE);
			mLl_recycleview_null.setVisibility(View.VISIBLE);
			// With nothing to show, the adapter is neither created nor updated and keeps its
			// previous data behind the hidden strip.
			return;
		}

		if (adapterRecycleView == null) {
			L.debug("FatherFragment", "fa   adapterRecycleView == null");
			// Activity.runOnUiThread runs the action at once when called on the main thread, which
			// is how adapterRecycleView is already set when the item listener is attached below.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapterRecycleView = new RecycleViewAdapter(getActivity(),
							mAfterFilterList);
					recyclerview.setAdapter(adapterRecycleView);
				}
			});

		} else {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapterRecycleView.setDatas(mAfterFilterList);
				}
			});
		}

		// Re-attached on each refresh. Clicks read mAfterFilterList at click time, so they follow
		// the latest filter result.
		adapterRecycleView
				.setOnItemClickLitener(new RecycleViewAdapter.OnItemClickLitener() {

					@Override
					public void onItemClick(View view, int position) {
						if (shareSDK != null && shareSDK.shareSvc != null
								&& shareSDK.shareSvc.pw_share != null
								&& shareSDK.shareSvc.pw_share.isShowing()) {
							shareSDK.closePopWindow();
						} else {
							if (!JiaUtil.isFastDoubleClick()) {
								L.debug("FatherFragment", "position:::" + position);
								Intent intent = new Intent(getActivity(),
										DetailsActivity.class);
								// The whole friend bean is passed to DetailsActivity as an extra.
								CommentFriendBean commentFriendBean = mAfterFilterList
										.get(position);
								intent.putExtra("commentFriendBean",
										commentFriendBean);
								startActivity(intent);
							}

						}
					}
				});
	}

	/**
	 * Handles the three actions registered in onCreateView; since it is registered without a
	 * handler, onReceive runs on the main thread and can touch views directly.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 判断是新增啥，
			if ("AddInfoActivity".equals(action)) {
				// 接收到添加联系人的时候记录新增的关系
				relationId_add = intent.getStringExtra("relationId");
				// An "AddInfoActivity" broadcast stores the reported relation id for
				// swipGridViewAdapter, empties the working group list and resets every card to its
				// empty look. It does not parse, so the cards fill again only when parseJsonFamily
				// next runs.
				if (data != null) {
					data.clear();
				}
				if (list != null) {
					list.clear();
				}
				// 初始化相关数据
				initeCData();
				initeText();
				// 布局显示男女的图
				initImageVIewPic();
				// 字体的颜色相关
				initTextColor();
				// 字体背景相关
				initTextBackGround();

			} else if ("cn.com.lanronix.ui.activity.parse.family".equals(action)) {
				// 初始化相关数据
				initeCData();
				// The "parse.family" action resets the cards, fills them again from the stored
				// family list when it is non-empty, refilters the friend strip and stops the
				// pull-to-refresh spinner.
				initeText();
				// 布局显示男女的图
				initImageVIewPic();
				// 字体的颜色相关
				initTextColor();
				// 字体背景相关
				initTextBackGround();
				// 获取族谱数据
				List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils
						.getDoublePersonList();
				if (mFamilyDoubleList != null && mFamilyDoubleList.size() > 0) {
					parseJsonFamily(mFamilyDoubleList);
				}
				// 获取好友列表数据源
				mContactLists = JiaDataUtils.getMContactListsContains();
				// 筛选并刷新好友列表
				filtermContactLists(mContactLists);
				// 取消下拉刷新控件
				srl.setRefreshing(false);
			} else if ("cn.com.lanronix.ui.activity.merge.first".equals(action)) {
				// The "merge.first" action refreshes only the friend strip.
				mContactLists = JiaDataUtils.getMContactListsContains();
				// 筛选并刷新好友列表
				filtermContactLists(mContactLists);
			}
		}

	};

	/**
	 * Sends the finish broadcast that a pull-to-refresh schedules through mHandler.
	 */
	private void sendBroast() {
		// 广播发送开始
		Intent intent = new Intent();
		intent.setAction("cn.com.lanronix.jia.act.JiaPuBiaoActivity_Finish");
		context.sendBroadcast(intent);
		L.debug("FatherFragment", "广播发送成功");
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment.
	 * Message 100, sent two seconds after a pull, triggers sendBroast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				sendBroast();
				break;
			default:
				break;
			}
		}
	};
}
