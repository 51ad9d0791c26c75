/*
 * Shows the maternal side of a family tree as a grid of relation cells inside a zoomable view that
 * scrolls both ways, with a horizontal strip of contacts below it. On view creation and on each
 * "cn.com.lanronix.ui.activity.parse.family" broadcast, the DoublePersonBean records from
 * JiaDataUtils are grouped by relation ID into relationMap and a set of per-relation maps. Each
 * cell whose record names someone gets a white background, dark text and an avatar, and its
 * isData_* flag moves from its empty marker to a loaded value. A tap on a cell reads that flag: a
 * cell with data opens a blurred overlay listing the group's people, and any other cell opens
 * AddInfoActivity directly. Any reset has to restore flags, labels, avatars, colours and
 * backgrounds before re-parsing, because loadMoreData only replaces an avatar while a flag still
 * holds its empty marker.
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
 * Acts as the click listener for every relation cell through onClick. Several fields (context,
 * shareSDK) come from BaseFragment, and each click path first checks whether the share popup
 * pw_share is showing; if it is, the tap only closes the popup and the normal action is skipped.
 */
public class MotherFragment extends BaseFragment implements View.OnClickListener {

    private ImProgressDialog progressDialog;
    /**
     * Holds the whole tree. The maximum zoom is set in initView, and the same zoom call runs after
     * the first layout and again on every resume.
     */
    private JiaZoomView mZoomView;
    /**
     * Built lazily by ShowAndSetAdapter on the first non-empty contact list. onDestroyView drops
     * it so that a recreated view builds a new adapter bound to its new RecyclerView.
     */
    private RecycleViewAdapter adapterRecycleView;
    private List<DoublePersonBean> data;
    /**
     * Overlay grid that lists every record of one relation group; its adapter is the adapter
     * field, created by MorePerson.
     */
    private MyGridView grid;
    /**
     * Add button inside the overlay. MorePerson relabels it "添加" plus the group's label each time
     * the overlay opens, for example "添加兄弟".
     */
    private Button act_btn_add;
    /**
     * Vertical scroller of the tree; it starts at a vertical offset of 110dp.
     */
    private MyScrollView sv_father;
    /**
     * Horizontal scroller of the tree; it starts at a horizontal offset of 166dp, and its scroll
     * listener hides the arrow button for whichever end has been reached.
     */
    private MyHorizontalScrollView hsv_father;
    /**
     * Page layout that VBKG snapshots into a bitmap to build the blurred overlay background.
     */
    private RelativeLayout v_bkg;
    private RelativeLayout ll_weight;
    /**
     * Overlay container. On API 17 and later, blur() sets its background to a blurred copy of the
     * page, and tapping it closes the overlay through Disappear.
     */
    private RelativeLayout rl_more_person;
    /**
     * Dimming mask behind the overlay; a tap on it also closes the overlay.
     */
    private RelativeLayout blur_bg;
    /**
     * Bottom contact bar. Taps on the tree slide it out by its own height and back again.
     */
    private RelativeLayout rs_contact;

    /**
     * Placeholder shown in place of the contact strip when the filtered contact list is empty.
     */
    private LinearLayout mLl_recycleview_null;
    private MyRecycleView recyclerview;

    /**
     * SDK level read in initView. ClickItem uses it to choose between the blurred overlay (17 and
     * up) and a plain one.
     */
    private int mCurrentapiVersion;

    private String resutJson;

    /**
     * Pointer position at ACTION_DOWN. The ACTION_UP handler compares against it to tell a tap
     * from a drag.
     */
    private float lastX;
    private float lastY;

    /**
     * Natural width of the horizontal scroller, measured unconstrained in onCreateView. The right
     * arrow scrolls to it, and the scroll listener uses it minus screenWidth as the right-end
     * offset.
     */
    private int hsv_jiaputreeWidth;
    /**
     * Height measured from the horizontal scroller, not from sv_father, in the same unconstrained
     * pass.
     */
    private int sv_jiaputreeHight;
    private Button btn_left;
    private Button btn_right;
    /**
     * Display size in pixels, captured once in onCreateView. It sets the zoom focus point and the
     * right-end scroll check.
     */
    private int screenWidth;
    private int screenHight;

    /**
     * Fade-in keeps its end state (setFillAfter true) while the fade-out does not. Callers
     * therefore also set the views INVISIBLE so they stay hidden after the fade-out.
     */
    private AlphaAnimation mShowAction1;
    private AlphaAnimation mHiddenAction1;

    // 外祖父
    private ImageView iv_pic_grandfather;
    /**
     * Each relation cell is an avatar ImageView, a TextView holding either the relation label or a
     * loaded name, and a LinearLayout that takes the click. Grandparents, parents and self with
     * spouse are clicked through the shared rows ll_first, ll_parent and ll_double, so their own
     * LinearLayouts get no listener.
     */
    private TextView tv_name_grandfather;
    private LinearLayout ll_grandfather;
    // 外祖母
    private ImageView iv_pic_grandmother;
    private TextView tv_name_grandmother;
    private LinearLayout ll_grandmother;
    // 叔
    private ImageView iv_pic_tangshu;
    /**
     * The tangshu cell carries the 舅父 label. A click on it opens the same "3234" group as the
     * uncle cell and tests isData_uncle, so its own flag isData_tangshu is never raised by
     * parsing.
     */
    private TextView tv_name_tangshu;
    private LinearLayout ll_tangshu;
    // 舅
    private ImageView iv_pic_uncle;
    private TextView tv_name_uncle;
    private LinearLayout ll_uncle;
    // 父亲
    private ImageView iv_pic_father;
    private TextView tv_name_father;
    private LinearLayout ll_father;
    // 母亲
    private ImageView iv_pic_mother;
    private TextView tv_name_mother;
    private LinearLayout ll_mother;
    // 姨母
    private ImageView iv_pic_aunt;
    private TextView tv_name_aunt;
    private LinearLayout ll_aunt;
    // 堂姑
    private ImageView iv_pic_tanggu;
    /**
     * Like tangshu, the tanggu cell shows 姨母, opens the "3235" group of the aunt cell and is
     * judged by isData_aunt.
     */
    private TextView tv_name_tanggu;
    private LinearLayout ll_tanggu;
    // 舅表姐妹
    private ImageView iv_pic_sister_tang;
    private TextView tv_name_sister_tang;
    private LinearLayout ll_sister_tang;
    // 舅表兄弟
    private ImageView iv_pic_brother_tang;
    private TextView tv_name_brother_tang;
    private LinearLayout ll_brother_tang;
    // 兄弟
    private ImageView iv_pic_brother;
    private TextView tv_name_brother;
    private LinearLayout ll_brother;
    // 我
    private ImageView iv_pic_me;
    private TextView tv_name_me;
    private LinearLayout ll_me;
    // 丈夫、或者妻子
    private ImageView iv_pic_husband;
    private TextView tv_name_husband;
    private LinearLayout ll_husband;
    // 姐妹
    private ImageView iv_pic_sister;
    private TextView tv_name_sister;
    private LinearLayout ll_sister;
    // 姨表兄弟
    private ImageView iv_pic_brother_biao;
    private TextView tv_name_brother_biao;
    private LinearLayout ll_brother_biao;
    // 姨表姐妹
    private ImageView iv_pic_sister_biao;
    private TextView tv_name_sister_biao;
    private LinearLayout ll_sister_biao;
    // 侄女
    private ImageView iv_pic_niece;
    private TextView tv_name_niece;
    private LinearLayout ll_niece;
    // 侄子
    private ImageView iv_pic_nephew;
    private TextView tv_name_nephew;
    private LinearLayout ll_nephew;
    // 儿子
    private ImageView iv_pic_son;
    private TextView tv_name_son;
    private LinearLayout ll_son;
    // 女儿
    private ImageView iv_pic_daughter;
    private TextView tv_name_daughter;
    private LinearLayout ll_daughter;
    // 外甥
    private ImageView iv_pic_waisheng;
    private TextView tv_name_waisheng;
    private LinearLayout ll_waisheng;
    // 外甥女
    private ImageView iv_pic_waishengnv;
    private TextView tv_name_waishengnv;
    private LinearLayout ll_waishengnv;
    // 孙女
    private ImageView iv_pic_granddaughter;
    private TextView tv_name_granddaughter;
    private LinearLayout ll_granddaughter;
    // 孙子
    private ImageView iv_pic_grandson;
    private TextView tv_name_grandson;
    private LinearLayout ll_grandson;
    // 外孙
    private ImageView iv_pic_grandson_wai;
    private TextView tv_name_grandson_wai;
    private LinearLayout ll_grandson_wai;
    // 外孙女
    private ImageView iv_pic_daughter_wai;
    private TextView tv_name_daughter_wai;
    private LinearLayout ll_daughter_wai;
    // 第一个
    private LinearLayout ll_first;
    // 父母双方
    private LinearLayout ll_parent;
    // 本人加配偶
    private LinearLayout ll_double;

    // 判断是否有数据

    // 叔
    private int isData_tangshu = 501;
    // 舅
    private int isData_uncle = 502;
    // 姨母
    private int isData_aunt = 503;
    // 堂姑
    private int isData_tanggu = 504;
    // 舅表姐妹
    private int isData_sister_tang = 505;
    // 舅表兄弟
    private int isData_brother_tang = 506;
    // 姐妹
    private int isData_sister = 507;
    // 姨表兄弟
    private int isData_brother_biao = 508;
    // 姨表姐妹
    private int isData_sister_biao = 509;
    // 侄女
    private int isData_niece = 510;
    // 侄儿
    private int isData_nephew = 511;
    // 儿子
    private int isData_son = 512;
    // 女儿
    private int isData_daughter = 513;
    // 外甥
    private int isData_waisheng = 514;
    // 外甥女
    private int isData_waishengnv = 515;
    // 孙女
    private int isData_granddaughter = 516;
    // 孙子
    private int isData_grandson = 517;
    // 外孙
    private int isData_grandson_wai = 518;
    // 外孙女
    private int isData_daughter_wai = 519;
    // 兄弟
    private int isData_brother = 520;
    // 外祖父
    private int isData_grandfather = 521;
    // 外祖母
    private int isData_grandmother = 522;
    // 父亲
    private int isData_father = 523;
    // 母亲
    private int isData_mother = 524;
    // 我
    private int isData_me = 525;
    // 丈夫、或者妻子
    private int isData_husband = 526;

    /**
     * Relation ID carried by the last "AddInfoActivity" broadcast. When set, it takes priority
     * over moreRelationId in choosing which group swipGridViewAdapter reloads into the overlay
     * grid.
     */
    private String relationId_add;
    /**
     * Relation group last loaded into the overlay grid by MorePerson. Used when relationId_add is
     * not set.
     */
    private String moreRelationId;
    /**
     * True while the overlay is showing. VBKG and VBKGLow set it, and Booleansplash,
     * BooleansplashLow and Disappear clear it.
     */
    private boolean splash = false;
    /**
     * Page snapshot used for the blur. It is kept until Disappear recycles it and sets the field
     * to null.
     */
    private Bitmap mImage;
    /**
     * Overlay grid adapter. MorePerson creates it, swipGridViewAdapter refreshes it only once it
     * exists, and onDestroyView drops it.
     */
    private MotherFragmentAdapter adapter;

    // 判断我和丈夫是否展示
    private String gender;

    /**
     * Raw contact list from JiaDataUtils, read again on create and on the "parse.family" and
     * "merge.first" broadcasts.
     */
    private List<CommentFriendBean> mContactLists;
    /**
     * Contacts whose status is "2". The same ArrayList instance is cleared and refilled on each
     * filter, and it is the list the contact adapter indexes for item clicks.
     */
    private ArrayList<CommentFriendBean> mAfterFilterList;
    /**
     * Tracks whether a tap has slid the bottom bar and the parent fragment's header group out of
     * view; the next tap slides them back.
     */
    private Boolean isClick = false;

    /**
     * Only message 100 is handled. The pull-to-refresh listener posts it two seconds after a
     * refresh starts, and it sends the finish broadcast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    sendBroast();
                    break;
            }
        }
    };

    /**
     * Pull-to-refresh wrapper. Within this class only the "parse.family" receiver branch stops its
     * spinner.
     */
    private SwipeRefreshLayout srl;

    /**
     * Builds the page in a set order: animations and stored data first, then receiver
     * registration, inflation and view lookup (initView must run before initeText, which writes
     * into the looked-up TextViews), then measurement, contacts and family parsing. Positioning
     * waits until after the first layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        progressDialog = new ImProgressDialog.Builder(getActivity()).create();

        // 动画(开始)
        mShowAction1 = new AlphaAnimation(0.0f, 1.0f);
        // 500 ms fade-in used when the overlay, mask and grid appear.
        mShowAction1.setDuration(500);
        mShowAction1.setFillAfter(true);
        /**
         * 动画2:返回
         */
        mHiddenAction1 = new AlphaAnimation(1.0f, 0.0f);
        // 500 ms fade-out. It does not keep its end state, so the views are also set INVISIBLE
        // when it plays.
        mHiddenAction1.setDuration(500);
        mHiddenAction1.setFillAfter(false);

        // 判断我和丈夫是否展示
        gender = SPHelper.getValue(getContext(), "gender");
        // 从本地获取数据
        List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils.getDoublePersonList();

        // One receiver handles all three actions. onReceive tells them apart by the action string,
        // so a new action needs both an addAction here and a branch there.
        IntentFilter filter = new IntentFilter();
        filter.addAction("AddInfoActivity");
        filter.addAction("cn.com.lanronix.ui.activity.parse.family");
        filter.addAction("cn.com.lanronix.ui.activity.merge.first");
        // Registered once per view creation. onDestroyView unregisters it, and that pairing must
        // hold or a recreated view would add a second live receiver.
        context.registerReceiver(myReceiver, filter);
        // A null root means the root's layout_ attributes from the XML are not applied when
        // inflating.
        View v = inflater.inflate(R.layout.jia_gongong_fragment, null);
        initView(v);

        initeText();

        // 测量完以后才能获取到内容
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED in both directions lets the scroller report its full content size before any
        // layout has happened. The result is used only for the arrow buttons and the end-of-scroll
        // check.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        hsv_father.measure(w, h);
        sv_jiaputreeHight = hsv_father.getMeasuredHeight();

        // Same unconstrained measure again; this pass supplies the width that the arrow buttons
        // and scroll listener rely on.
        hsv_father.measure(w, h);
        hsv_jiaputreeWidth = hsv_father.getMeasuredWidth();

        // Raw display pixels. Zoom focus uses half the width and a third of the height, for
        // example 540 and 640 on a 1080 by 1920 screen.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // 解析收到的联系人数据
        mContactLists = JiaDataUtils.getMContactListsContains();
        // Fills or hides the contact strip before the tree is parsed, so the bottom bar is ready
        // on first display.
        filtermContactLists(mContactLists);

        // With no stored records the cells keep the default labels and grey styling set by
        // initView and initeText.
        if (mFamilyDoubleList != null && mFamilyDoubleList.size() > 0) {
            parseJsonFamily(mFamilyDoubleList);
        }

        // post() defers positioning until the view is attached and laid out; scrolling or zooming
        // in onCreateView itself would act on views with no size yet.
        hsv_father.post(new Runnable() {
            @Override
            public void run() {
                // 第一次进入时，将父亲那行放在中间位置。x：166dp，y：110dp
                hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
                // 第一次进入时，将外祖父那行放在中间位置。x：166dp，y：110dp
                sv_father.scrollTo(0, UIUtils.dip2Px(110));
                // Starts the zoom at C.ZOOM_SCALE around the screen point computed from
                // screenWidth and screenHight. onResume repeats the same call.
                mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth / 2.0f, screenHight / 3.0f);
            }
        });

        return v;
    }

    // 重置是否有数据的标记
    private void initeCData() {
        // Each flag starts at its cell's empty marker, 501 to 526. When parsing finds a named
        // person for a cell, it sets the flag to the marker times ten plus one, for example 520 to
        // 5201 for brothers. ClickItem and ClickSoleItem compare against that loaded value, and
        // loadMoreData only loads an avatar while the flag still equals the marker, so every
        // re-parse must start here.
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

    private void initeText() {
        // Restores the default relation labels. loadRData overwrites single-person cells with real
        // names, so a reset must run this before re-parsing. The tangshu and tanggu cells open
        // 舅父 and 姨母 here, so they carry those labels.
        tv_name_grandfather.setText("外祖父");
        tv_name_grandmother.setText("外祖母");
        tv_name_tangshu.setText("舅父");
        tv_name_uncle.setText("舅父");
        tv_name_father.setText("父亲");
        tv_name_mother.setText("母亲");
        tv_name_aunt.setText("姨母");
        tv_name_tanggu.setText("姨母");
        tv_name_sister_tang.setText("舅表姐妹");
        tv_name_brother_tang.setText("舅表兄弟");

        tv_name_brother.setText("兄弟");
        tv_name_me.setText("我");
        // The spouse cell is labelled by the stored gender ("1" gives 妻子, "2" gives 丈夫); any other
        // value leaves whatever label the cell already shows.
        if ("1".equals(gender)) {
            tv_name_husband.setText("妻子");
        } else if ("2".equals(gender)) {
            tv_name_husband.setText("丈夫");
        }
        tv_name_sister.setText("姐妹");
        tv_name_brother_biao.setText("姨表兄弟");
        tv_name_sister_biao.setText("姨表姐妹");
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
     * Restores the grey placeholder avatars that loadRData and loadMoreData replace. The self and
     * spouse avatars follow gender the same way as their labels, and other gender values leave
     * them unchanged.
     */
    private void initImageVIewPic() {
        int jia_boyiconxhdpi = R.mipmap.jia_boyiconxhdpi;
        int jia_griliconxhdpi = R.mipmap.jia_griliconxhdpi;
        iv_pic_grandfather.setImageResource(jia_boyiconxhdpi);
        iv_pic_grandmother.setImageResource(jia_griliconxhdpi);
        iv_pic_tangshu.setImageResource(jia_boyiconxhdpi);
        iv_pic_uncle.setImageResource(jia_boyiconxhdpi);
        iv_pic_father.setImageResource(jia_boyiconxhdpi);
        iv_pic_mother.setImageResource(jia_griliconxhdpi);
        iv_pic_aunt.setImageResource(jia_griliconxhdpi);
        iv_pic_tanggu.setImageResource(jia_griliconxhdpi);
        iv_pic_sister_tang.setImageResource(jia_griliconxhdpi);
        iv_pic_brother_tang.setImageResource(jia_boyiconxhdpi);

        iv_pic_brother.setImageResource(jia_boyiconxhdpi);
        if ("1".equals(gender)) {
            iv_pic_me.setImageResource(jia_boyiconxhdpi);
            iv_pic_husband.setImageResource(jia_griliconxhdpi);
        } else if ("2".equals(gender)) {
            iv_pic_me.setImageResource(jia_griliconxhdpi);
            iv_pic_husband.setImageResource(jia_boyiconxhdpi);
        }
        iv_pic_sister.setImageResource(jia_griliconxhdpi);

        iv_pic_brother_biao.setImageResource(jia_boyiconxhdpi);
        iv_pic_sister_biao.setImageResource(jia_griliconxhdpi);
        iv_pic_niece.setImageResource(jia_griliconxhdpi);
        iv_pic_nephew.setImageResource(jia_boyiconxhdpi);
        iv_pic_son.setImageResource(jia_boyiconxhdpi);
        iv_pic_daughter.setImageResource(jia_griliconxhdpi);

        iv_pic_waisheng.setImageResource(jia_boyiconxhdpi);
        iv_pic_waishengnv.setImageResource(jia_griliconxhdpi);
        iv_pic_granddaughter.setImageResource(jia_griliconxhdpi);
        iv_pic_grandson.setImageResource(jia_boyiconxhdpi);
        iv_pic_grandson_wai.setImageResource(jia_boyiconxhdpi);
        iv_pic_daughter_wai.setImageResource(jia_griliconxhdpi);
    }

    /**
     * Restores the grey label background that the loaders turn white for cells with a named
     * person.
     */
    private void initTextBackGround() {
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
     * Restores the light grey label text that the loaders darken to mm333333 for cells with a
     * named person.
     */
    private void initTextColor() {
        int textColor_999999 = context.getResources().getColor(R.color.mm999999);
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
     * Runs the same scroll and zoom as the first-layout runnable, so the tree is recentred every
     * time the fragment comes back, for example after AddInfoActivity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 第一次进入时，将父亲那行放在中间位置。x：166dp，y：110dp
        hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
        // 第一次进入时，将外祖父那行放在中间位置。x：166dp，y：110dp
        sv_father.scrollTo(0, UIUtils.dip2Px(110));
        mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth / 2.0f, screenHight / 3.0f);

    }

    /**
     * Tears down per-view state. Flags go back to their empty markers, both adapters are dropped
     * so a new view builds fresh ones, the lookup maps are emptied, and the receiver is
     * unregistered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A recreated view starts with unloaded cells, so the flags must match that or clicks
        // would open the overlay for empty groups.
        initeCData();

        // 释放资源
        if (adapterRecycleView != null) {
            adapterRecycleView = null;
        }
        // 释放资源
        if (adapter != null) {
            adapter = null;
        }
        // 清理资源
        if (data != null) {
            data.clear();
        }
        // 清理资源
        if (list != null) {
            // list points at a group stored inside relationMap, so clearing it also empties that
            // group in the map.
            list.clear();
        }

        // 清理资源
        if (p_telephoneMap != null) {
            p_telephoneMap.clear();
        }

        // 清理资源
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
        // Pairs with the registerReceiver call in onCreateView.
        context.unregisterReceiver(myReceiver);
    }

    // 解析从服务端返回来的数据
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        // "AddInfoActivity" records the edited relation and clears the tree without re-parsing, so
        // the data stays blank until a "parse.family" broadcast follows. "parse.family" resets
        // every cell, re-parses stored records, reloads contacts and stops the refresh spinner.
        // "merge.first" reloads only the contact strip.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("AddInfoActivity".equals(action)) {
                // 如果有数据从添加页面返回
                relationId_add = intent.getStringExtra("relationId");

                // The group list cleared below is the one the overlay grid adapter may still show,
                // so the grid empties too until the next parse hands it a new list.
                if (data != null) {
                    data.clear();
                }
                if (list != null) {
                    list.clear();
                }

                // 重置所有的文字、头像和背景
                initeCData();
                // Reset order matters only in that all five run before any re-parse. initeText
                // relies on gender still holding the value read in onCreateView.
                initeText();
                initImageVIewPic();
                initTextColor();
                initTextBackGround();
            } else if ("cn.com.lanronix.ui.activity.parse.family".equals(action)) {

                // 重置所有的文字、头像和背景
                initeCData();
                initeText();
                initImageVIewPic();
                initTextColor();
                initTextBackGround();

                // 从本地获取数据
                List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils.getDoublePersonList();
                // With no stored records the cells stay in the reset state just applied.
                if (mFamilyDoubleList != null && mFamilyDoubleList.size() > 0) {
                    // 解析家庭关系数据
                    parseJsonFamily(mFamilyDoubleList);
                }

                // 解析收到的联系人数据
                mContactLists = JiaDataUtils.getMContactListsContains();
                // Contacts are re-read after the tree so the strip reflects the same broadcast.
                filtermContactLists(mContactLists);


                // This stops the spinner that the pull-to-refresh gesture started.
                srl.setRefreshing(false);
            } else if ("cn.com.lanronix.ui.activity.merge.first".equals(action)) {

                // 解析收到的联系人数据
                mContactLists = JiaDataUtils.getMContactListsContains();
                // Refreshes only the contact strip; tree cells and flags are untouched.
                filtermContactLists(mContactLists);
            }

        }
    };

    // 对relationId相同数据进行分类
    protected void parseJsonFamily(List<DoublePersonBean> data) {
        // 返回来的解析过后的关系数据信息
        if (list != null) {
            // list still points at the last group from the previous parse; clearing it and then
            // relationMap drops all old groups before regrouping.
            list.clear();
        }
        if (relationMap != null) {
            relationMap.clear();
        }
        if (p_telephoneMap != null) {
            p_telephoneMap.clear();
        }
        if (r_telephoneMap != null) {
            r_telephoneMap.clear();
        }
        if (p_iconMap != null) {
            p_iconMap.clear();
        }
        if (r_iconMap != null) {
            r_iconMap.clear();
        }
        if (relationDataIdMap != null) {
            relationDataIdMap.clear();
        }
        if (r_uidMap != null) {
            r_uidMap.clear();
        }

        if (p_uidMap != null) {
            p_uidMap.clear();
        }

        if (r_statusMap != null) {
            r_statusMap.clear();
        }
        if (p_statusMap != null) {
            p_statusMap.clear();
        }
        // r_idMap and p_idMap are recreated when null, so onClickFirst can always read them after
        // a parse.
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


        // Every record joins relationMap under its relation ID. Only records with at least one
        // name also update the lookup maps and the matching cell.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                DoublePersonBean doublePersonBean = data.get(i);
                String r_uid = doublePersonBean.r_uid;
                String r_icon = doublePersonBean.r_icon;
                String r_name = doublePersonBean.r_name;
                String r_telephone = doublePersonBean.r_telephone;
                String relationId = doublePersonBean.r_relationId;
                String r_r_uid = doublePersonBean.r_r_uid;
                String r_status = doublePersonBean.r_status;
                String r_id = doublePersonBean.r_id;
                // 性别
                String r_gender = doublePersonBean.r_gender;
                String p_uid = doublePersonBean.p_uid;
                String p_icon = doublePersonBean.p_icon;
                String p_name = doublePersonBean.p_name;
                String p_telephone = doublePersonBean.p_telephone;
                String p_relationId = doublePersonBean.p_relationId;
                String p_r_uid = doublePersonBean.p_r_uid;
                String p_status = doublePersonBean.p_status;
                String p_gender = doublePersonBean.p_gender;
                String p_id = doublePersonBean.p_id;

                // A record with no relation ID of its own borrows the inviter's ID with its last
                // character dropped, for example p_relationId "3234" gives "323". When both are
                // empty the record is grouped under that empty value and matches no cell.
                if (StringUtils.isEmpty(relationId)) {
                    if (!StringUtils.isEmpty(p_relationId)) {
                        // 如果关系ID为空，取邀请者的relationId，并截取掉最后一位
                        relationId = p_relationId.substring(0, p_relationId.length() - 1);
                    }
                }
                // 将r_relationId与relationId相同的值归为一组
                list = relationMap.get(relationId);
                // Groups are created on first sight of a relation ID and then reused, so several
                // records with the same ID accumulate in order, for example three records with ID
                // "34" give a three-item brother group.
                if (list == null) {
                    list = new ArrayList<DoublePersonBean>();
                }
                list.add(data.get(i));
                if (list != null) {
                    // Records with no name still join the group, but the maps below are written
                    // only for named records. A later named record with the same ID overwrites the
                    // earlier values, so each map holds the last named record per relation.
                    relationMap.put(relationId, list);
                }

                // 姓名至少有一个不为空
                if (!TextUtils.isEmpty(r_name) || !TextUtils.isEmpty(p_name)) {
                    // 将服务端返回来的数据跟相对应的relationId进行匹配
                    r_telephoneMap.put(relationId, r_telephone);
                    p_telephoneMap.put(relationId, p_telephone);
                    r_iconMap.put(relationId, r_icon);
                    p_iconMap.put(relationId, p_icon);
                    // 存放用户ID
                    r_uidMap.put(relationId, r_uid);
                    p_uidMap.put(relationId, p_uid);
                    // 存放Status
                    r_statusMap.put(relationId, r_status);
                    p_statusMap.put(relationId, p_status);
                    // 存放id
                    r_idMap.put(relationId, r_id);
                    p_idMap.put(relationId, p_id);

                    // For gender "2" the self and spouse row uses ID "2", and children and
                    // grandchildren use IDs with a leading "1" (for example son "14",
                    // granddaughter "145"). The gender "1" branch below keeps the other IDs and
                    // drops that prefix.
                    if (gender.equals("2")) {
                        // Single-person rows use loadRData, which writes the real name over the
                        // label. The invitee (r) side fills the left cell and the inviter (p) side
                        // the right cell.
                        if (relationId.equals("3")) {
                            // 父亲，父亲是被邀请者
                            loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender);
                            // The flag takes the boolean that loadRData returns, so it rises only
                            // when a non-empty name was written into the cell.
                            if (loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender)) {
                                isData_father = 5231;
                            }

                            // 母亲，母亲是邀请者。
                            loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender);
                            if (loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender)) {
                                isData_mother = 5241;
                            }
                        } else if (relationId.equals("323")) {
                            // 外祖父，外祖父是被邀请者
                            loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender);
                            if (loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender)) {
                                isData_grandfather = 5211;
                            }

                            // 外祖母，外祖母是邀请者。
                            loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender);
                            if (loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender)) {
                                isData_grandmother = 5221;
                            }
                        } else if (relationId.equals("2")) {
                            // 我，我的被邀请者（r）。
                            loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender);
                            if (loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender)) {
                                isData_me = 5251;
                            }

                            // 丈夫，我的邀请者（p）。
                            loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender);
                            if (loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender)) {
                                isData_husband = 5261;
                            }
                        } else if (relationId.equals("34")) {
                            // 兄弟，从被邀请人与邀请人都有可能
                            loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender);
                            // Multi-person cells use loadMoreData, which styles the cell but keeps
                            // its relation label, because the overlay grid lists the individual
                            // people.
                            if (loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender)) {
                                isData_brother = 5201;
                            }
                            // An inviter name alone also marks the brother group as having data,
                            // so a tap opens the overlay even though only r_name drives the cell's
                            // styling. For example a record with empty r_name and p_name "X"
                            // leaves the cell grey but sets isData_brother to 5201.
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_brother = 5201;
                            }
                        } else if (relationId.equals("14")) {
                            // 儿子
                            loadMoreData(r_name, tv_name_son, isData_son, 512, r_icon, iv_pic_son, r_gender);
                            if (loadMoreData(r_name, tv_name_son, isData_son, 512, r_icon, iv_pic_son, r_gender)) {
                                isData_son = 5121;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_son = 5121;
                            }
                        } else if (relationId.equals("15")) {
                            // 女儿
                            loadMoreData(r_name, tv_name_daughter, isData_daughter, 513, r_icon, iv_pic_daughter, r_gender);
                            if (loadMoreData(r_name, tv_name_daughter, isData_daughter, 513, r_icon, iv_pic_daughter, r_gender)) {
                                isData_daughter = 5131;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_daughter = 5131;
                            }
                        } else if (relationId.equals("144")) {
                            // 孙子
                            loadMoreData(r_name, tv_name_grandson, isData_grandson, 517, r_icon, iv_pic_grandson, r_gender);
                            if (loadMoreData(r_name, tv_name_grandson, isData_grandson, 517, r_icon, iv_pic_grandson, r_gender)) {
                                isData_grandson = 5171;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_grandson = 5171;
                            }
                        } else if (relationId.equals("145")) {
                            // 孙女
                            loadMoreData(r_name, tv_name_granddaughter, isData_granddaughter, 516, r_icon, iv_pic_granddaughter, r_gender);
                            if (loadMoreData(r_name, tv_name_granddaughter, isData_granddaughter, 516, r_icon, iv_pic_granddaughter, r_gender)) {
                                isData_granddaughter = 5161;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_granddaughter = 5161;
                            }
                        } else if (relationId.equals("1514")) {
                            // 外孙
                            loadMoreData(r_name, tv_name_grandson_wai, isData_grandson_wai, 518, r_icon, iv_pic_grandson_wai, r_gender);
                            if (loadMoreData(r_name, tv_name_grandson_wai, isData_grandson_wai, 518, r_icon, iv_pic_grandson_wai, r_gender)) {
                                isData_grandson_wai = 5181;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_grandson_wai = 5181;
                            }
                        } else if (relationId.equals("1515")) {
                            // 外孙女
                            loadMoreData(r_name, tv_name_daughter_wai, isData_daughter_wai, 519, r_icon, iv_pic_daughter_wai, r_gender);
                            if (loadMoreData(r_name, tv_name_daughter_wai, isData_daughter_wai, 519, r_icon, iv_pic_daughter_wai, r_gender)) {
                                isData_daughter_wai = 5191;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_daughter_wai = 5191;
                            }
                        } else if (relationId.equals("35")) {
                            // 姐妹
                            loadMoreData(r_name, tv_name_sister, isData_sister, 507, r_icon, iv_pic_sister, r_gender);
                            if (loadMoreData(r_name, tv_name_sister, isData_sister, 507, r_icon, iv_pic_sister, r_gender)) {
                                isData_sister = 5071;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_sister = 5071;
                            }
                        } else if (relationId.equals("32344")) {
                            // 舅表兄弟
                            loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender);
                            if (loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender)) {
                                isData_brother_tang = 5061;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_brother_tang = 5061;
                            }
                        } else if (relationId.equals("32345")) {
                            // 舅表姐妹
                            loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender);
                            if (loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender)) {
                                isData_sister_tang = 5051;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_sister_tang = 5051;
                            }
                        } else if (relationId.equals("323514")) {
                            // 姨表兄弟
                            loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender);
                            if (loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender)) {
                                isData_brother_biao = 5081;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_brother_biao = 5081;
                            }
                        } else if (relationId.equals("323515")) {
                            // 姨表姐妹
                            loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender);
                            if (loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender)) {
                                isData_sister_biao = 5091;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_sister_biao = 5091;
                            }
                        } else if (relationId.equals("344")) {
                            // 侄儿
                            loadMoreData(r_name, tv_name_nephew, isData_nephew, 511, r_icon, iv_pic_nephew, r_gender);
                            if (loadMoreData(r_name, tv_name_nephew, isData_nephew, 511, r_icon, iv_pic_nephew, r_gender)) {
                                isData_nephew = 5111;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_nephew = 5111;
                            }
                        } else if (relationId.equals("345")) {
                            // 侄女
                            loadMoreData(r_name, tv_name_niece, isData_niece, 510, r_icon, iv_pic_niece, r_gender);
                            if (loadMoreData(r_name, tv_name_niece, isData_niece, 510, r_icon, iv_pic_niece, r_gender)) {
                                isData_niece = 5101;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_niece = 5101;
                            }
                        } else if (relationId.equals("3514")) {
                            // 外甥
                            loadMoreData(r_name, tv_name_waisheng, isData_waisheng, 514, r_icon, iv_pic_waisheng, r_gender);
                            if (loadMoreData(r_name, tv_name_waisheng, isData_waisheng, 514, r_icon, iv_pic_waisheng, r_gender)) {
                                isData_waisheng = 5141;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_waisheng = 5141;
                            }
                        } else if (relationId.equals("3515")) {
                            // 外甥女
                            loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender);
                            if (loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender)) {
                                isData_waishengnv = 5151;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_waishengnv = 5151;
                            }
                        } else if (relationId.equals("3234")) {
                            // 舅父
                            loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender);
                            if (loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender)) {
                                isData_uncle = 5021;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_uncle = 5021;
                            }
                        } else if (relationId.equals("3235")) {
                            // 姨母
                            loadMoreData(r_name, tv_name_aunt, isData_aunt, 503, r_icon, iv_pic_aunt, r_gender);
                            if (loadMoreData(r_name, tv_name_aunt, isData_aunt, 503, r_icon, iv_pic_aunt, r_gender)) {
                                isData_aunt = 5031;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_aunt = 5031;
                            }
                        }
                    } else if (gender.equals("1")) {
                        if (relationId.equals("3")) {
                            // 父亲，父亲是被邀请者
                            loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender);
                            if (loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender)) {
                                isData_father = 5231;
                            }

                            // 母亲，母亲是邀请者。
                            loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender);
                            if (loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender)) {
                                isData_mother = 5241;
                            }
                        } else if (relationId.equals("323")) {
                            // 外祖父，外祖父是被邀请者
                            loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender);
                            if (loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender)) {
                                isData_grandfather = 5211;
                            }

                            // 外祖母，外祖母是邀请者。
                            loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender);
                            if (loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender)) {
                                isData_grandmother = 5221;
                            }
                        } else if (relationId.equals("1")) {
                            // 我，我的被邀请者（r）。
                            loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender);
                            if (loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender)) {
                                isData_me = 5251;
                            }

                            // 妻子，我的邀请者（p）。
                            loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender);
                            if (loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender)) {
                                isData_husband = 5261;
                            }
                        } else if (relationId.equals("34")) {
                            // 兄弟，从被邀请人与邀请人都有可能
                            loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender);
                            if (loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender)) {
                                isData_brother = 5201;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_brother = 5201;
                            }
                        } else if (relationId.equals("4")) {
                            // 儿子
                            loadMoreData(r_name, tv_name_son, isData_son, 512, r_icon, iv_pic_son, r_gender);
                            if (loadMoreData(r_name, tv_name_son, isData_son, 512, r_icon, iv_pic_son, r_gender)) {
                                isData_son = 5121;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_son = 5121;
                            }
                        } else if (relationId.equals("5")) {
                            // 女儿
                            loadMoreData(r_name, tv_name_daughter, isData_daughter, 513, r_icon, iv_pic_daughter, r_gender);
                            if (loadMoreData(r_name, tv_name_daughter, isData_daughter, 513, r_icon, iv_pic_daughter, r_gender)) {
                                isData_daughter = 5131;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_daughter = 5131;
                            }
                        } else if (relationId.equals("44")) {
                            // 孙子
                            loadMoreData(r_name, tv_name_grandson, isData_grandson, 517, r_icon, iv_pic_grandson, r_gender);
                            if (loadMoreData(r_name, tv_name_grandson, isData_grandson, 517, r_icon, iv_pic_grandson, r_gender)) {
                                isData_grandson = 5171;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_grandson = 5171;
                            }
                        } else if (relationId.equals("45")) {
                            // 孙女
                            loadMoreData(r_name, tv_name_granddaughter, isData_granddaughter, 516, r_icon, iv_pic_granddaughter, r_gender);
                            if (loadMoreData(r_name, tv_name_granddaughter, isData_granddaughter, 516, r_icon, iv_pic_granddaughter, r_gender)) {
                                isData_granddaughter = 5161;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_granddaughter = 5161;
                            }
                        } else if (relationId.equals("514")) {
                            // 外孙
                            loadMoreData(r_name, tv_name_grandson_wai, isData_grandson_wai, 518, r_icon, iv_pic_grandson_wai, r_gender);
                            if (loadMoreData(r_name, tv_name_grandson_wai, isData_grandson_wai, 518, r_icon, iv_pic_grandson_wai, r_gender)) {
                                isData_grandson_wai = 5181;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_grandson_wai = 5181;
                            }
                        } else if (relationId.equals("515")) {
                            // 外孙女
                            loadMoreData(r_name, tv_name_daughter_wai, isData_daughter_wai, 519, r_icon, iv_pic_daughter_wai, r_gender);
                            if (loadMoreData(r_name, tv_name_daughter_wai, isData_daughter_wai, 519, r_icon, iv_pic_daughter_wai, r_gender)) {
                                isData_daughter_wai = 5191;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_daughter_wai = 5191;
                            }
                        } else if (relationId.equals("35")) {
                            // 姐妹
                            loadMoreData(r_name, tv_name_sister, isData_sister, 507, r_icon, iv_pic_sister, r_gender);
                            if (loadMoreData(r_name, tv_name_sister, isData_sister, 507, r_icon, iv_pic_sister, r_gender)) {
                                isData_sister = 5071;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_sister = 5071;
                            }
                        } else if (relationId.equals("32344")) {
                            // 舅表兄弟
                            loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender);
                            if (loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender)) {
                                isData_brother_tang = 5061;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_brother_tang = 5061;
                            }
                        } else if (relationId.equals("32345")) {
                            // 舅表姐妹
                            loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender);
                            if (loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender)) {
                                isData_sister_tang = 5051;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_sister_tang = 5051;
                            }
                        } else if (relationId.equals("323514")) {
                            // 姨表兄弟
                            loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender);
                            if (loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender)) {
                                isData_brother_biao = 5081;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_brother_biao = 5081;
                            }
                        } else if (relationId.equals("323515")) {
                            // 姨表姐妹
                            loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender);
                            if (loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender)) {
                                isData_sister_biao = 5091;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_sister_biao = 5091;
                            }
                        } else if (relationId.equals("344")) {
                            // 侄儿
                            loadMoreData(r_name, tv_name_nephew, isData_nephew, 511, r_icon, iv_pic_nephew, r_gender);
                            if (loadMoreData(r_name, tv_name_nephew, isData_nephew, 511, r_icon, iv_pic_nephew, r_gender)) {
                                isData_nephew = 5111;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_nephew = 5111;
                            }
                        } else if (relationId.equals("345")) {
                            // 侄女
                            loadMoreData(r_name, tv_name_niece, isData_niece, 510, r_icon, iv_pic_niece, r_gender);
                            if (loadMoreData(r_name, tv_name_niece, isData_niece, 510, r_icon, iv_pic_niece, r_gender)) {
                                isData_niece = 5101;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_niece = 5101;
                            }
                        } else if (relationId.equals("3514")) {
                            // 外甥
                            loadMoreData(r_name, tv_name_waisheng, isData_waisheng, 514, r_icon, iv_pic_waisheng, r_gender);
                            if (loadMoreData(r_name, tv_name_waisheng, isData_waisheng, 514, r_icon, iv_pic_waisheng, r_gender)) {
                                isData_waisheng = 5141;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_waisheng = 5141;
                            }
                        } else if (relationId.equals("3515")) {
                            // 外甥女
                            loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender);
                            if (loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender)) {
                                isData_waishengnv = 5151;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_waishengnv = 5151;
                            }
                        } else if (relationId.equals("3234")) {
                            // 舅父
                            loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender);
                            if (loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender)) {
                                isData_uncle = 5021;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_uncle = 5021;
                            }
                        } else if (relationId.equals("3235")) {
                            // 姨母
                            loadMoreData(r_name, tv_name_aunt, isData_aunt, 503, r_icon, iv_pic_aunt, r_gender);
                            if (loadMoreData(r_name, tv_name_aunt, isData_aunt, 503, r_icon, iv_pic_aunt, r_gender)) {
                                isData_aunt = 5031;
                            }
                            if (!TextUtils.isEmpty(p_name)) {
                                isData_aunt = 5031;
                            }
                        }
                    }

                }
            }
        }
        // Returns the horizontal scroller to the 166dp start offset after each parse, matching the
        // first-layout position.
        hsv_father.scrollTo(UIUtils.dip2Px(166), 0);

        // 更新数据，因为对象不同了
        swipGridViewAdapter();
    }

    private void swipGridViewAdapter() {
        // Does nothing until the overlay adapter exists and a relation group is known, either from
        // an "AddInfoActivity" broadcast or from the last group shown in the grid.
        String key = relationId_add != null ? relationId_add : moreRelationId;
        // After a parse the groups are new list objects, so the overlay adapter must receive the
        // fresh group. For example, once relationId_add is "34", the grid reloads relationMap's
        // "34" group, or an empty list when the parse produced none.
        if (adapter != null && key != null) {
            // 创建列表用来存储关系数据
            list = relationMap.get(key);
            if (list == null) { // 如果第一次进入时，或者点击后，list为空
                list = new ArrayList<DoublePersonBean>();
            }
            // 更新bean数据
            adapter.setMData(list);
            // setMData swaps the list, and the notify call redraws the grid with it.
            adapter.notifyDataSetChanged();
        }
    }

    // 多人关系数据安置位置
    private boolean loadMoreData(String name, TextView tv_name, int isData, int data, String icon, ImageView iv_pic, String gender) {
        // Returns true only when name is non-empty. The caller uses that to raise the cell's flag.
        boolean loadResult = false;
        // An empty name leaves both styling and avatar untouched, so the cell keeps its reset
        // look.
        if (!TextUtils.isEmpty(name)) {
            tv_name.setBackgroundColor(Color.WHITE);
            int textColor_33 = getResources().getColor(R.color.mm333333);
            tv_name.setTextColor(textColor_33);
            // The label text is never changed here; the cell keeps showing its relation label.
            loadResult = true;

            // 只在第一次有数据时设置头像
            if (isData == data) {
                // The avatar is set only while the flag still holds its empty marker, so the first
                // named person of a group within one parse supplies the picture. For brothers,
                // isData 520 equals data 520 on the first hit, and after the caller sets 5201
                // later records skip this block.
                if (!StringUtils.isEmpty(icon)) {
                    // The image loads asynchronously from the icon string, showing default_header
                    // until it arrives, with disk caching of all versions of the image.
                    Glide.with(context)
                            .load(icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_header)
                            .into(iv_pic);
                } else {
                    // Without an icon the gender picks a boy or girl drawable; any other gender
                    // value keeps the current avatar.
                    if ("1".equals(gender)) {
                        iv_pic.setImageResource(R.mipmap.jia_boy_liang);
                    } else if ("2".equals(gender)) {
                        iv_pic.setImageResource(R.mipmap.jia_gril_liang);
                    }
                }
            }
        }
        return loadResult;
    }

    // 默认一个人
    private boolean loadRData(String name, TextView tv_name, String icon, ImageView iv_pic, String gender) {
        // Returns true only when name is non-empty. Unlike loadMoreData, the avatar below is set
        // even for an empty name.
        boolean loadResult = false;

        // Uses the same asynchronous load with a placeholder and disk cache as loadMoreData, but
        // with no first-time check, so each call sets the avatar again.
        if (!StringUtils.isEmpty(icon)) {
            Glide.with(context)
                    .load(icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_header)
                    .into(iv_pic);
        } else {
            // Without an icon the gender picks a boy or girl drawable; other values leave the
            // avatar as it was.
            if ("1".equals(gender)) {
                iv_pic.setImageResource(R.mipmap.jia_boy_liang);
            } else if ("2".equals(gender)) {
                iv_pic.setImageResource(R.mipmap.jia_gril_liang);
            }
        }
        if (!TextUtils.isEmpty(name)) {
            // Single-person cells replace their relation label with the real name. ClickSoleItem
            // later reads this text back as the name to send.
            tv_name.setText(name);

            tv_name.setBackgroundColor(Color.WHITE);
            int textColor_33 = getResources().getColor(R.color.mm333333);
            tv_name.setTextColor(textColor_33);
            loadResult = true;

        }

        return loadResult;
    }

    /**
     * Looks up every view and attaches the listeners. It must run before initeText,
     * initImageVIewPic or any parse, since those write into the fields set here.
     */
    private void initView(View v) {
        // Read once per view creation and tested in ClickItem.
        mCurrentapiVersion = Build.VERSION.SDK_INT;
        // The zoom view's maximum scale is set right after lookup.
        mZoomView = (JiaZoomView) v.findViewById(R.id.zoomview);
        // 放大倍数
        mZoomView.setMaxZoom(5f);

        //设置监听器，刷新
        srl = (SwipeRefreshLayout) v.findViewById(R.id.srl);
        // A pull sets the spinner colours and schedules message 100 for two seconds later. The
        // spinner stops only when a "parse.family" broadcast arrives.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 设置进度动画的颜色
                srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                        android.R.color.holo_green_light);
                mHandler.sendEmptyMessageDelayed(100, 2000);

            }
        });

        // 背景图片
        ImageView iv_backline = (ImageView) v.findViewById(R.id.iv_backline);
        // The connector-line background image specific to the maternal tree.
        iv_backline.setImageResource(R.mipmap.jia_line_mother);
        rs_contact = (RelativeLayout) v.findViewById(R.id.rs_contact);
        // The header tap first records the "recommendedList" analytics event, then either closes
        // the share popup or opens RecommandActivity.
        v.findViewById(R.id.ll_header_re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 推荐列表
                MobclickAgent.onEvent(getContext(), "recommendedList");
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    // 跳转到推荐列表页
                    Intent intent = new Intent(getActivity(), RecommandActivity.class);
                    startActivity(intent);
                }
            }
        });

        mLl_recycleview_null = (LinearLayout) v.findViewById(R.id.ll_recycleview_null);
        // The placeholder area only closes the share popup; it starts nothing itself.
        mLl_recycleview_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }
            }
        });


        // The contact strip scrolls horizontally through a LinearLayoutManager.
        recyclerview = (MyRecycleView) v.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        // 多人关系显示页面
        rl_more_person = (RelativeLayout) v.findViewById(R.id.rl_more_person);
        // 蒙版
        blur_bg = (RelativeLayout) v.findViewById(R.id.blur_bg);
        // 点击空白区域，蒙版消失
        blur_bg.setOnClickListener(new View.OnClickListener() {
            // Both the mask and the overlay container close the overlay through Disappear.
            @Override
            public void onClick(View v) {
                // 返回按钮点击事件
                Disappear();
            }
        });

        // 蒙版上半部分点击以后，蒙版消失。点击空白区域，蒙版消失
        rl_more_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回按钮点击事件
                Disappear();
            }
        });

        grid = (MyGridView) v.findViewById(R.id.grid);
        // The listener reports touches on empty grid space as unhandled.
        grid.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {

            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                return false; // 返回false以表示未处理此事件
            }
        });
        act_btn_add = (Button) v.findViewById(R.id.act_btn_add);
        v_bkg = (RelativeLayout) v.findViewById(R.id.rala_main);
        sv_father = (MyScrollView) v.findViewById(R.id.sv_father);

        hsv_father = (MyHorizontalScrollView) v.findViewById(R.id.hsv_father);


        // 点击布局时隐藏或显示上下栏
        ll_weight = (RelativeLayout) v.findViewById(R.id.ll_weight);
        // Taps on the tree area toggle the bottom bar and the parent fragment's header group,
        // while drags pass through. It returns true for ACTION_DOWN so the view keeps receiving
        // the rest of the gesture, including the ACTION_UP that decides the tap.
        ll_weight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fragments are found by simple class name, so renaming JiaFragment or
                // JiaPuTuFragment would make these lookups find nothing.
                List<Fragment> fragments = getFragmentManager().getFragments();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stored so ACTION_UP can measure how far the pointer moved.
                        lastX = event.getX();
                        lastY = event.getY();

                        JiaFragment jiaFragment = null;
                        // The share popup is closed only when a JiaFragment is present in this
                        // fragment's manager.
                        for (int i = 0; i < fragments.size(); i++) {
                            if (fragments.get(i).getClass().getSimpleName().equals("JiaFragment")) {
                                jiaFragment = (JiaFragment) fragments.get(i);
                                break;
                            }
                        }
                        if (jiaFragment != null) {
                            if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                                shareSDK.closePopWindow();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        float upX = event.getX();
                        float upY = event.getY();
                        // Movement under 10 pixels on both axes counts as a tap. For example, down
                        // at (100, 200) and up at (105, 206) is a tap, while up at (100, 230) is a
                        // drag and falls through.
                        if (Math.abs(upX - lastX) < 10 && Math.abs(upY - lastY) < 10) {
                            L.debug("FatherFragment", "我被点击了？？？？");
                            JiaPuTuFragment fragment = null;
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i).getClass().getSimpleName().equals("JiaPuTuFragment")) {
                                    fragment = (JiaPuTuFragment) fragments.get(i);
                                    break;
                                }
                            }
                            // isClick flips after each tap. Hiding moves the bottom bar down by
                            // its height and the header group up by its height, and showing
                            // returns both to zero translation.
                            if (!isClick) {
                                HiddenView(rs_contact, rs_contact.getHeight());
                                HiddenView(fragment.getRelativeLayoutGroup(), -fragment.getRelativeLayoutGroup().getHeight());
                                isClick = true;
                            } else {
                                ShowView(rs_contact);

                                ShowView(fragment.getRelativeLayoutGroup());


                                isClick = false;
                            }
                            // Returns false on a tap so the view's own handling also sees the
                            // ACTION_UP.
                            return false;
                        }
                        break;
                }
                return true;
            }
        });

        btn_left = (Button) v.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    // The left arrow jumps to the left edge and swaps which arrow is visible; the
                    // scroll listener corrects them again on the next scroll.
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
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    // The right arrow scrolls towards the right edge using the measured content
                    // width as the offset, then swaps the arrows.
                    hsv_father.scrollTo(hsv_jiaputreeWidth, 0);

                    btn_right.setVisibility(View.GONE);
                    btn_left.setVisibility(View.VISIBLE);
                }
            }
        });

        // 滚动到两端时隐藏对应的按钮
        hsv_father.setOnScrollListener(new MyHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    // Both arrows show between the ends; at an end only that side's arrow hides.
                    // For example, with a content width of 1500 and a screen width of 1080 the
                    // right end is offset 420, so scrollX 420 hides the right arrow.
                    if ((scrollX != 0) && (scrollX != hsv_jiaputreeWidth - screenWidth)) {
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

        // Tab1 ： 第一行 外祖父外祖母
        // 外祖父
        iv_pic_grandfather = (ImageView) v.findViewById(R.id.iv_pic_grandfather);
        tv_name_grandfather = (TextView) v.findViewById(R.id.tv_name_grandfather);
        ll_grandfather = (LinearLayout) v.findViewById(R.id.ll_grandfather);

        // 外祖母，属于邀请人
        iv_pic_grandmother = (ImageView) v.findViewById(R.id.iv_pic_grandmother);
        tv_name_grandmother = (TextView) v.findViewById(R.id.tv_name_grandmother);
        ll_grandmother = (LinearLayout) v.findViewById(R.id.ll_grandmother);

        // Tab2 ： 第二行 叔 舅 父亲 母亲
        // 叔
        iv_pic_tangshu = (ImageView) v.findViewById(R.id.iv_pic_tangshu);
        tv_name_tangshu = (TextView) v.findViewById(R.id.tv_name_tangshu);
        ll_tangshu = (LinearLayout) v.findViewById(R.id.ll_tangshu);
        // 舅
        iv_pic_uncle = (ImageView) v.findViewById(R.id.iv_pic_uncle);
        tv_name_uncle = (TextView) v.findViewById(R.id.tv_name_uncle);
        ll_uncle = (LinearLayout) v.findViewById(R.id.ll_uncle);

        // 父亲，属于被邀请人
        iv_pic_father = (ImageView) v.findViewById(R.id.iv_pic_father);
        tv_name_father = (TextView) v.findViewById(R.id.tv_name_father);
        ll_father = (LinearLayout) v.findViewById(R.id.ll_father);

        // 母亲，属于邀请人
        iv_pic_mother = (ImageView) v.findViewById(R.id.iv_pic_mother);
        tv_name_mother = (TextView) v.findViewById(R.id.tv_name_mother);

        ll_mother = (LinearLayout) v.findViewById(R.id.ll_mother);
        // 姨母
        iv_pic_aunt = (ImageView) v.findViewById(R.id.iv_pic_aunt);
        tv_name_aunt = (TextView) v.findViewById(R.id.tv_name_aunt);
        ll_aunt = (LinearLayout) v.findViewById(R.id.ll_aunt);

        // 堂姑
        iv_pic_tanggu = (ImageView) v.findViewById(R.id.iv_pic_tanggu);
        tv_name_tanggu = (TextView) v.findViewById(R.id.tv_name_tanggu);
        ll_tanggu = (LinearLayout) v.findViewById(R.id.ll_tanggu);
        // 舅表姐妹
        iv_pic_sister_tang = (ImageView) v.findViewById(R.id.iv_pic_sister_tang);
        tv_name_sister_tang = (TextView) v.findViewById(R.id.tv_name_sister_tang);
        ll_sister_tang = (LinearLayout) v.findViewById(R.id.ll_sister_tang);
        // 舅表兄弟
        iv_pic_brother_tang = (ImageView) v.findViewById(R.id.iv_pic_brother_tang);
        tv_name_brother_tang = (TextView) v.findViewById(R.id.tv_name_brother_tang);
        ll_brother_tang = (LinearLayout) v.findViewById(R.id.ll_brother_tang);

        // Tab3 ： 第三行 兄弟 我 妻子 姐妹

        // 兄弟
        iv_pic_brother = (ImageView) v.findViewById(R.id.iv_pic_brother);
        tv_name_brother = (TextView) v.findViewById(R.id.tv_name_brother);
        ll_brother = (LinearLayout) v.findViewById(R.id.ll_brother);
        // 我
        iv_pic_me = (ImageView) v.findViewById(R.id.iv_pic_me);
        tv_name_me = (TextView) v.findViewById(R.id.tv_name_me);
        ll_me = (LinearLayout) v.findViewById(R.id.ll_me);
        // 妻子
        iv_pic_husband = (ImageView) v.findViewById(R.id.iv_pic_husband);
        tv_name_husband = (TextView) v.findViewById(R.id.tv_name_husband);
        ll_husband = (LinearLayout) v.findViewById(R.id.ll_husband);
        // Sets the self and spouse avatars and the spouse label by gender at lookup time, before
        // any data is parsed.
        if ("1".equals(gender)) {
            // 对应性别的头像和姓名展示
            iv_pic_me.setImageResource(R.mipmap.jia_boyiconxhdpi);
            tv_name_husband.setText("妻子");
            iv_pic_husband.setImageResource(R.mipmap.jia_griliconxhdpi);
        } else if ("2".equals(gender)) {
            // 对应性别的头像和姓名展示
            iv_pic_me.setImageResource(R.mipmap.jia_griliconxhdpi);
            tv_name_husband.setText("丈夫");
            iv_pic_husband.setImageResource(R.mipmap.jia_boyiconxhdpi);
        }

        // 姐妹
        iv_pic_sister = (ImageView) v.findViewById(R.id.iv_pic_sister);
        tv_name_sister = (TextView) v.findViewById(R.id.tv_name_sister);
        ll_sister = (LinearLayout) v.findViewById(R.id.ll_sister);

        // Tab4 ： 第四行 姨表兄弟 姨表姐妹 侄女 侄儿
        // 姨表兄弟
        iv_pic_brother_biao = (ImageView) v.findViewById(R.id.iv_pic_brother_biao);
        tv_name_brother_biao = (TextView) v.findViewById(R.id.tv_name_brother_biao);
        ll_brother_biao = (LinearLayout) v.findViewById(R.id.ll_brother_biao);
        // 姨表姐妹
        iv_pic_sister_biao = (ImageView) v.findViewById(R.id.iv_pic_sister_biao);
        tv_name_sister_biao = (TextView) v.findViewById(R.id.tv_name_sister_biao);
        ll_sister_biao = (LinearLayout) v.findViewById(R.id.ll_sister_biao);
        // 侄女
        iv_pic_niece = (ImageView) v.findViewById(R.id.iv_pic_niece);
        tv_name_niece = (TextView) v.findViewById(R.id.tv_name_niece);
        ll_niece = (LinearLayout) v.findViewById(R.id.ll_niece);
        // 侄儿
        iv_pic_nephew = (ImageView) v.findViewById(R.id.iv_pic_nephew);
        tv_name_nephew = (TextView) v.findViewById(R.id.tv_name_nephew);
        ll_nephew = (LinearLayout) v.findViewById(R.id.ll_nephew);

        // Tab5 ： 第五行 儿子 女儿 外甥 外甥女
        // 儿子
        iv_pic_son = (ImageView) v.findViewById(R.id.iv_pic_son);
        tv_name_son = (TextView) v.findViewById(R.id.tv_name_son);
        ll_son = (LinearLayout) v.findViewById(R.id.ll_son);
        // 女儿
        iv_pic_daughter = (ImageView) v.findViewById(R.id.iv_pic_daughter);
        tv_name_daughter = (TextView) v.findViewById(R.id.tv_name_daughter);
        ll_daughter = (LinearLayout) v.findViewById(R.id.ll_daughter);
        // 外甥
        iv_pic_waisheng = (ImageView) v.findViewById(R.id.iv_pic_waisheng);
        tv_name_waisheng = (TextView) v.findViewById(R.id.tv_name_waisheng);
        ll_waisheng = (LinearLayout) v.findViewById(R.id.ll_waisheng);
        // 外甥女
        iv_pic_waishengnv = (ImageView) v.findViewById(R.id.iv_pic_waishengnv);
        tv_name_waishengnv = (TextView) v.findViewById(R.id.tv_name_waishengnv);
        ll_waishengnv = (LinearLayout) v.findViewById(R.id.ll_waishengnv);

        // Tab6 ： 孙女 孙子 外孙 外孙女
        // 孙女
        iv_pic_granddaughter = (ImageView) v.findViewById(R.id.iv_pic_granddaughter);
        tv_name_granddaughter = (TextView) v.findViewById(R.id.tv_name_granddaughter);
        ll_granddaughter = (LinearLayout) v.findViewById(R.id.ll_granddaughter);
        // 孙子
        iv_pic_grandson = (ImageView) v.findViewById(R.id.iv_pic_grandson);
        tv_name_grandson = (TextView) v.findViewById(R.id.tv_name_grandson);
        ll_grandson = (LinearLayout) v.findViewById(R.id.ll_grandson);
        // 外孙
        iv_pic_grandson_wai = (ImageView) v.findViewById(R.id.iv_pic_grandson_wai);
        tv_name_grandson_wai = (TextView) v.findViewById(R.id.tv_name_grandson_wai);
        ll_grandson_wai = (LinearLayout) v.findViewById(R.id.ll_grandson_wai);
        // 外孙女
        iv_pic_daughter_wai = (ImageView) v.findViewById(R.id.iv_pic_daughter_wai);
        tv_name_daughter_wai = (TextView) v.findViewById(R.id.tv_name_daughter_wai);
        ll_daughter_wai = (LinearLayout) v.findViewById(R.id.ll_daughter_wai);

        // Each multi-person cell and the three shared rows route clicks to onClick, which chooses
        // the relation by view ID.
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

        // The grandparent, parent and self rows are clickable as a whole; onClick opens them as
        // single-person relations.
        ll_first = (LinearLayout) v.findViewById(R.id.ll_first);
        ll_first.setOnClickListener(this);

        ll_parent = (LinearLayout) v.findViewById(R.id.ll_parent);
        ll_parent.setOnClickListener(this);

        ll_double = (LinearLayout) v.findViewById(R.id.ll_double);
        ll_double.setOnClickListener(this);

    }

    /**
     * Animates translationY back to 0 over 500 ms, undoing HiddenView.
     */
    private void ShowView(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * Animates translationY to y over 500 ms. A positive y slides the view down and a negative y
     * slides it up.
     */
    private void HiddenView(View view, int y) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", y);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * Keeps only contacts whose status is "2" and then redraws the strip. A null or empty input
     * leaves the filtered list empty, which shows the placeholder.
     */
    private void filtermContactLists(List<CommentFriendBean> mContactLists) {

        // 实例化集合，如果为null
        if (mAfterFilterList == null) {
            // The filtered list object is reused rather than replaced, because the contact adapter
            // holds this same instance.
            mAfterFilterList = new ArrayList<CommentFriendBean>();
        } else { // 如果不为空，清空原有的集合中的数据
            mAfterFilterList.clear();
        }

        if (mContactLists != null && mContactLists.size() > 0) {
            for (int i = 0; i < mContactLists.size(); i++) {
                // 刷选状态为2，才是正常的联系人
                CommentFriendBean commentFriendBean = mContactLists.get(i);
                // Comparison is against the literal "2", so a null status is simply skipped.
                if ("2".equals(commentFriendBean.getStatus())) {
                    mAfterFilterList.add(commentFriendBean);
                }
            }
        }

        // 展示数据
        ShowAndSetAdapter();

    }

    /**
     * With contacts, shows the strip and either builds the adapter or hands it the refilled list;
     * with none, shows the placeholder and hides the strip.
     */
    private void ShowAndSetAdapter() {
        if (mAfterFilterList != null && mAfterFilterList.size() > 0) {
            mLl_recycleview_null.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);

            if (adapterRecycleView == null) {
                L.debug("FatherFragment", "mo   adapterRecycleView == null");
                // runOnUiThread runs the action at once when already on the UI thread and posts it
                // otherwise, so on the main thread the adapter exists before the click listener
                // below is attached.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterRecycleView = new RecycleViewAdapter(getActivity(), mAfterFilterList);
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

            // The click listener is attached again on every refresh, replacing the previous one.
            adapterRecycleView.setOnItemClickLitener(new RecycleViewAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                        shareSDK.closePopWindow();
                    } else {
                        // Guards against a second tap opening DetailsActivity twice.
                        if (!JiaUtil.isFastDoubleClick()) {
                            L.debug("FatherFragment", "position:::" + position);
                            Intent intent = new Intent(getActivity(), DetailsActivity.class);
                            // position indexes the same filtered list the adapter displays, so
                            // both must stay the same instance.
                            CommentFriendBean commentFriendBean = mAfterFilterList.get(position);
                            intent.putExtra("commentFriendBean", commentFriendBean);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            mLl_recycleview_null.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }


    /**
     * Routes a cell click to its relation ID, flags and labels. The ID table differs by gender for
     * the self row, children and grandchildren, and no branch matches when gender is neither "1"
     * nor "2".
     */
    @Override
    public void onClick(View v) {
        // While the share popup is open, any cell tap only closes it.
        if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
            shareSDK.closePopWindow();
        } else {
            Intent intent = new Intent(getContext(), AddInfoActivity.class);
            intent.putExtra("resutJson", resutJson);
            if (gender.equals("1")) {
                switch (v.getId()) {
                    // Single-person rows apply the fast double-click check here; ClickItem applies
                    // its own for multi-person cells.
                    case R.id.ll_first:
                        if (!JiaUtil.isFastDoubleClick()) {
                            ClickSoleItem(tv_name_grandfather, tv_name_grandmother, "323",
                                    isData_grandfather, 5211, isData_grandmother, 5221, ll_first, "外祖父", "外祖母");
                        }
                        break;
                    // The tangshu and uncle cells open the same "3234" group and both test
                    // isData_uncle.
                    case R.id.ll_tangshu:
                        ClickItem("3234", isData_uncle, 5021, ll_tangshu, "舅父", "舅母");
                        break;
                    case R.id.ll_uncle:
                        ClickItem("3234", isData_uncle, 5021, ll_uncle, "舅父", "舅母");
                        break;
                    // Parents use group "3", with the father on the r side and the mother on the p
                    // side.
                    case R.id.ll_parent: // 父母
                        if (!JiaUtil.isFastDoubleClick()) {
                            ClickSoleItem(tv_name_father, tv_name_mother, "3", isData_father, 5231, isData_mother, 5241, ll_parent, "父亲", "母亲");
                        }
                        break;
                    case R.id.ll_aunt:
                        ClickItem("3235", isData_aunt, 5031, ll_aunt, "姨母", "姨夫");
                        break;
                    case R.id.ll_tanggu:
                        ClickItem("3235", isData_aunt, 5031, ll_tanggu, "姨母", "姨夫");
                        break;
                    case R.id.ll_sister_tang:
                        ClickItem("32345", isData_sister_tang, 5051, ll_sister_tang, "舅表姐妹", "舅表姐夫/舅表妹夫");
                        break;
                    case R.id.ll_brother_tang:
                        ClickItem("32344", isData_brother_tang, 5061, ll_brother_tang, "舅表兄弟", "舅表嫂/舅表弟妹");
                        break;
                    case R.id.ll_brother:
                        ClickItem("34", isData_brother, 5201, ll_brother, "兄弟", "嫂子/弟妹");
                        break;
                    // For gender "1" the self row is group "1", with 我 as r and 妻子 as p.
                    case R.id.ll_double: // 我和妻子
                        if (!JiaUtil.isFastDoubleClick()) {
                            ClickSoleItem(tv_name_me, tv_name_husband, "1", isData_me, 5251, isData_husband, 5261, ll_double, "我", "妻子");
                        }
                        break;
                    case R.id.ll_sister:
                        ClickItem("35", isData_sister, 5071, ll_sister, "姐妹", "姐夫/妹夫");
                        break;
                    case R.id.ll_brother_biao:
                        ClickItem("323514", isData_brother_biao, 5081, ll_brother_biao, "姨表兄弟", "姨表嫂/姨表弟妹");
                        break;
                    case R.id.ll_sister_biao:
                        ClickItem("323515", isData_sister_biao, 5091, ll_sister_biao, "姨表姐妹", "姨表姐夫/姨表妹夫");
                        break;
                    case R.id.ll_niece:
                        ClickItem("345", isData_niece, 5101, ll_niece, "侄女", "侄女婿");
                        break;
                    case R.id.ll_nephew:
                        ClickItem("344", isData_nephew, 5111, ll_nephew, "侄儿", "侄儿媳");
                        break;
                    // Gender "1" uses "4" and "5" for son and daughter; the gender "2" table uses
                    // "14" and "15".
                    case R.id.ll_son:
                        ClickItem("4", isData_son, 5121, ll_son, "儿子", "儿媳");
                        break;
                    case R.id.ll_daughter:
                        ClickItem("5", isData_daughter, 5131, ll_daughter, "女儿", "女婿");
                        break;
                    case R.id.ll_waisheng:
                        ClickItem("3514", isData_waisheng, 5141, ll_waisheng, "外甥", "外甥媳");
                        break;
                    case R.id.ll_waishengnv:
                        ClickItem("3515", isData_waishengnv, 5151, ll_waishengnv, "外甥女", "外甥女婿");
                        break;
                    case R.id.ll_granddaughter:
                        ClickItem("45", isData_granddaughter, 5161, ll_granddaughter, "孙女", "孙女婿");
                        break;
                    case R.id.ll_grandson:
                        ClickItem("44", isData_grandson, 5171, ll_grandson, "孙子", "孙媳");
                        break;
                    case R.id.ll_grandson_wai:
                        ClickItem("514", isData_grandson_wai, 5181, ll_grandson_wai, "外孙", "外孙媳");
                        break;
                    case R.id.ll_daughter_wai:
                        ClickItem("515", isData_daughter_wai, 5191, ll_daughter_wai, "外孙女", "外孙女婿");
                        break;
                }
            } else if (gender.equals("2")) {
                // Same routing for gender "2", using the relation IDs that parseJsonFamily's
                // gender "2" branch stores.
                switch (v.getId()) {
                    case R.id.ll_first:
                        if (!JiaUtil.isFastDoubleClick()) {
                            ClickSoleItem(tv_name_grandfather, tv_name_grandmother, "323",
                                    isData_grandfather, 5211, isData_grandmother, 5221, ll_first, "外祖父", "外祖母");
                        }
                        break;
                    case R.id.ll_tangshu:
                        ClickItem("3234", isData_uncle, 5021, ll_tangshu, "舅父", "舅母");
                        break;
                    case R.id.ll_uncle:
                        ClickItem("3234", isData_uncle, 5021, ll_uncle, "舅父", "舅母");
                        break;
                    case R.id.ll_parent: // 父母
                        if (!JiaUtil.isFastDoubleClick()) {
                            ClickSoleItem(tv_name_father, tv_name_mother, "3", isData_father, 5231, isData_mother, 5241, ll_first, "父亲", "母亲");
                        }
                        break;
                    case R.id.ll_aunt:
                        ClickItem("3235", isData_aunt, 5031, ll_tanggu, "姨母", "姨夫");
                        break;
                    case R.id.ll_tanggu:
                        ClickItem("3235", isData_aunt, 5031, ll_tanggu, "姨母", "姨夫");
                        break;
                    case R.id.ll_sister_tang:
                        ClickItem("32345", isData_sister_tang, 5051, ll_sister_tang, "舅表姐妹", "舅表姐夫/舅表妹夫");
                        break;
                    case R.id.ll_brother_tang:
                        ClickItem("32344", isData_brother_tang, 5061, ll_brother_tang, "舅表兄弟", "舅表嫂/舅表弟妹");
                        break;
                    case R.id.ll_brother:
                        ClickItem("34", isData_brother, 5201, ll_brother, "兄弟", "嫂子/弟妹");
                        break;
                    case R.id.ll_double: // 我和丈夫
                        if (!JiaUtil.isFastDoubleClick()) {
                            ClickSoleItem(tv_name_me, tv_name_husband, "2", isData_me, 5251, isData_husband, 5261, ll_double, "我", "丈夫");
                        }
                        break;
                    case R.id.ll_sister:
                        ClickItem("35", isData_sister, 5071, ll_sister, "姐妹", "姐夫/妹夫");
                        break;
                    case R.id.ll_brother_biao:
                        ClickItem("323514", isData_brother_biao, 5081, ll_brother_biao, "姨表兄弟", "姨表嫂/姨表弟妹");
                        break;
                    case R.id.ll_sister_biao:
                        ClickItem("323515", isData_sister_biao, 5091, ll_sister_biao, "姨表姐妹", "姨表姐夫/姨表妹夫");
                        break;
                    case R.id.ll_niece:
                        ClickItem("345", isData_niece, 5101, ll_niece, "侄女", "侄女婿");
                        break;
                    case R.id.ll_nephew:
                        ClickItem("344", isData_nephew, 5111, ll_nephew, "侄儿", "侄儿媳");
                        break;
                    // Gender "2" children IDs must match those checked in parseJsonFamily's gender
                    // "2" branch, or a filled cell would open an empty group.
                    case R.id.ll_son:
                        ClickItem("14", isData_son, 5121, ll_son, "儿子", "儿媳");
                        break;
                    case R.id.ll_daughter:
                        ClickItem("15", isData_daughter, 5131, ll_daughter, "女儿", "女婿");
                        break;
                    case R.id.ll_waisheng:
                        ClickItem("3514", isData_waisheng, 5141, ll_waisheng, "外甥", "外甥媳");
                        break;
                    case R.id.ll_waishengnv:
                        ClickItem("3515", isData_waishengnv, 5151, ll_waishengnv, "外甥女", "外甥女婿");
                        break;
                    // Grandchildren under gender "2" use the "145" and "144" groups.
                    case R.id.ll_granddaughter:
                        ClickItem("145", isData_granddaughter, 5161, ll_granddaughter, "孙女", "孙女婿");
                        break;
                    case R.id.ll_grandson:
                        ClickItem("144", isData_grandson, 5171, ll_grandson, "孙子", "孙媳");
                        break;
                    case R.id.ll_grandson_wai:
                        ClickItem("1514", isData_grandson_wai, 5181, ll_grandson_wai, "外孙", "外孙媳");
                        break;
                    case R.id.ll_daughter_wai:
                        ClickItem("1515", isData_daughter_wai, 5191, ll_daughter_wai, "外孙女", "外孙女婿");
                        break;
                }
            }
        }
    }

    /**
     * Opens AddInfoActivity for a single-person pair with request code 101. Contact details come
     * from the group's first record, and names are sent only for a side whose flag shows loaded
     * data.
     */
    private void ClickSoleItem(TextView tv_r, TextView tv_p, String relationId, int isData_r_after, int isData_r, int
            isData_p_after, int isData_p, LinearLayout llItem, String r_rs, String p_rs) {
        Intent intent = new Intent(getContext(), AddInfoActivity.class);
        // With no group for the relation, only the relation ID and labels are sent, so
        // AddInfoActivity opens without person details.
        ArrayList<DoublePersonBean> soleList = relationMap.get(relationId);
        if (soleList != null && soleList.size() > 0) {
            // Only the first record is used; the row shows one pair even when the group holds
            // more.
            DoublePersonBean doublePersonBean = relationMap.get(relationId).get(0);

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
            intent.putExtra("r_countrycode", r_countrycode);
            intent.putExtra("p_countrycode", p_countrycode);
            String r_regions = doublePersonBean.getR_regions();
            String p_regions = doublePersonBean.getP_regions();
            intent.putExtra("r_countryRegions", r_regions);
            intent.putExtra("p_countryRegions", p_regions);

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
        // The relation ID is always sent, whether or not the group exists.
        intent.putExtra("relationId", relationId);
        String r_name = tv_r.getText().toString();
        String p_name = tv_p.getText().toString();

        // The cell text is sent as a name only when its flag shows a loaded name. For example,
        // isData_father 5231 sends the father's real name, while 523 means the cell still reads
        // 父亲, which is not sent.
        if (isData_r_after == isData_r) {
            intent.putExtra("r_name", r_name);
        }

        if (isData_p_after == isData_p) {
            intent.putExtra("p_name", p_name);
        }
        intent.putExtra("r_rs", r_rs);
        intent.putExtra("p_rs", p_rs);
        // Request code 101 is shared with onClickFirst; the overlay grid uses 123.
        startActivityForResult(intent, 101);
    }

    /**
     * Decides between the overlay and the add page. Cells with data show the overlay listing the
     * group, and empty cells go straight to AddInfoActivity.
     */
    private void ClickItem(String relationId, int isDataCurrent, int isDataValue, LinearLayout llItem, String r_rs, String p_rs) {
        // The double-click guard covers both branches, so a fast second tap neither reopens the
        // overlay nor starts a second activity.
        if (!JiaUtil.isFastDoubleClick()) {
            String relationDataId = relationDataIdMap.get(relationId);
            // Equality with the loaded value means parsing found a named person. For brothers,
            // isData_brother 5201 opens the overlay and 520 opens the add page.
            if (isDataCurrent == isDataValue) {
                // The blurred overlay runs from API 17, where RenderScript's
                // ScriptIntrinsicBlur is available. Older devices get the overlay without blur.
                if (mCurrentapiVersion >= 17) {
                    Booleansplash();
                    llItem.buildDrawingCache();
                    // 模仿ninjia的高斯模糊效果
                    VBKG();
                } else {
                    BooleansplashLow();
                    VBKGLow();
                }
                String r_rs_more = r_rs;
                String p_rs_more = p_rs;
                // Request code 123 is passed through to every activity started from the overlay.
                MorePerson(r_rs_more, p_rs_more, relationId, relationDataId, 123);
            } else {
                // With no data, the add page receives whatever the lookup maps hold for this
                // relation, which after a parse is nothing for a cell with no named records.
                onClickFirst(relationId, relationDataId, r_rs, p_rs);
            }
        }
    }

    /**
     * Builds the AddInfoActivity request from the per-relation maps. A relation absent from them
     * yields null extras, and the page opens blank.
     */
    private void onClickFirst(String relationId, String relationDataId, String r_rs, String p_rs) {

        Intent intent = new Intent(this.getContext(), AddInfoActivity.class);
        // The maps hold the last named record seen for this relation during parsing.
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


        // Request code 101, the same as single-person rows.
        startActivityForResult(intent, 101);

    }


    // 根据不同关系来匹配
    private HashMap<String, String> p_telephoneMap = new HashMap<String, String>();
    /**
     * Relation-ID keyed lookups filled by parseJsonFamily from named records only and cleared
     * before each parse. A later record with the same ID overwrites earlier values.
     */
    private HashMap<String, String> r_telephoneMap = new HashMap<String, String>();
    private HashMap<String, String> relationDataIdMap = new HashMap<String, String>();
    private HashMap<String, String> p_iconMap = new HashMap<String, String>();
    private HashMap<String, String> r_iconMap = new HashMap<String, String>();
    // 存放用户id
    private HashMap<String, String> r_uidMap = new HashMap<String, String>();
    private HashMap<String, String> p_uidMap = new HashMap<String, String>();
    // r_status
    private HashMap<String, String> r_statusMap = new HashMap<String, String>();
    private HashMap<String, String> p_statusMap = new HashMap<String, String>();

    /**
     * Cleared or recreated at the start of each parse, so they are never null when onClickFirst
     * reads them.
     */
    private HashMap<String, String> r_idMap = new HashMap<String, String>();
    private HashMap<String, String> p_idMap = new HashMap<String, String>();

    // 返回来的解析过后的关系数据信息
    private HashMap<String, ArrayList<DoublePersonBean>> relationMap = new HashMap<String, ArrayList<DoublePersonBean>>();
    /**
     * Current group list. parseJsonFamily, swipGridViewAdapter and MorePerson all reassign it, and
     * the overlay grid's item click reads it at tap time, so it must match the adapter's data.
     */
    private ArrayList<DoublePersonBean> list;

    // 背景blur处理
    private void VBKG() {
        // Opens the blurred overlay: snapshot the page, blur it into the overlay background, then
        // fade in the overlay, mask and grid.
        if (v_bkg != null) {
            //获取背景View的bitmap
            mImage = convertViewToBitmap(v_bkg);
            // 布局模糊化
            blur(mImage, rl_more_person);
            // The animation is started before the view becomes VISIBLE, so the first frame already
            // uses the fade-in alpha.
            rl_more_person.startAnimation(mShowAction1);
            rl_more_person.setVisibility(View.VISIBLE);
            // 蒙版
            blur_bg.startAnimation(mShowAction1);
            blur_bg.setVisibility(View.VISIBLE);

            grid.startAnimation(mShowAction1);
            grid.setVisibility(View.VISIBLE);

            // Marks the overlay as showing, so the next ClickItem first hides it through
            // Booleansplash.
            splash = true;
        }
    }

    /**
     * Hides an overlay left open with a fade-out and returns true. When nothing is showing it does
     * nothing and returns false.
     */
    private boolean Booleansplash() {
        boolean record = false;
        // 如果蒙版正在显示，先隐藏
        if (splash) {
            rl_more_person.startAnimation(mHiddenAction1);
            rl_more_person.setVisibility(View.INVISIBLE);
            // 蒙版
            blur_bg.startAnimation(mHiddenAction1);
            blur_bg.setVisibility(View.INVISIBLE);

            grid.startAnimation(mHiddenAction1);
            grid.setVisibility(View.INVISIBLE);
            splash = false;
            // splash was just set false, so record becomes true whenever the overlay was showing.
            if (!splash) {
                record = true;
            }
        }
        return record;
    }

    /**
     * Pre-17 overlay: the same views become visible with no snapshot, blur or animation.
     */
    private void VBKGLow() {
        if (v_bkg != null) {
            rl_more_person.setVisibility(View.VISIBLE);
            blur_bg.setVisibility(View.VISIBLE);
            grid.setVisibility(View.VISIBLE);
            splash = true;
        }
    }

    /**
     * Pre-17 counterpart of Booleansplash, hiding without animation; it returns true only if the
     * overlay was showing.
     */
    private boolean BooleansplashLow() {
        boolean record = false;
        // 如果蒙版正在显示，先隐藏
        if (splash) {
            rl_more_person.setVisibility(View.INVISIBLE);
            blur_bg.setVisibility(View.INVISIBLE);
            grid.setVisibility(View.INVISIBLE);
            splash = false;

            if (!splash) {
                record = true;
            }
        }
        return record;
    }

    /**
     * 多人关系
     *
     * @param r_rs_more
     * @param p_rs_more
     * @param relationId
     * @param relationDataId
     * @param requestCode
     */
    private void MorePerson(String r_rs_more, String p_rs_more, String relationId, String relationDataId, int requestCode) {
        // A relation with no group leaves the adapter unchanged. The listeners and button label
        // below are still updated for the clicked relation.
        list = relationMap.get(relationId);
        if (list != null) {
            // Remembered so a later parse can reload this group when no relationId_add is set.
            moreRelationId = relationId;
            // The first overlay builds the adapter; later ones hand it the new group and labels
            // and redraw.
            if (adapter == null) {
                // 网格数据适配器
                adapter = new MotherFragmentAdapter(getActivity(), list, r_rs_more, p_rs_more);
                grid.setAdapter(adapter);
            } else {
                adapter.setData(list, r_rs_more, p_rs_more);
                adapter.notifyDataSetChanged();
            }
        }

        // 多人关系列表项点击事件
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!JiaUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(MotherFragment.this.getActivity(), AddInfoActivity.class);

                    // Reads from the shared list field at tap time, so position must index the
                    // group the grid is showing.
                    String r_name = list.get(position).r_name;
                    String r_telephone = list.get(position).r_telephone;
                    String relationId = list.get(position).r_relationId;
                    String r_icon = list.get(position).r_icon;
                    // 用户id
                    String r_uid = list.get(position).r_uid;
                    // Status
                    String r_status = list.get(position).getR_status();

                    String p_name = list.get(position).p_name;
                    String p_telephone = list.get(position).p_telephone;
                    String p_icon = list.get(position).p_icon;
                    // 用户id
                    String p_uid = list.get(position).p_uid;

                    // Status
                    String p_status = list.get(position).getP_status();

                    String r_id = list.get(position).getR_id();
                    String p_id = list.get(position).getP_id();
                    String r_countrycode = list.get(position).getR_countrycode();
                    String p_countrycode = list.get(position).getP_countrycode();
                    intent.putExtra("r_countrycode", r_countrycode);
                    intent.putExtra("p_countrycode", p_countrycode);
                    String r_regions = list.get(position).getR_regions();
                    String p_regions = list.get(position).getP_regions();

                    intent.putExtra("r_countryRegions", r_regions);
                    intent.putExtra("p_countryRegions", p_regions);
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

                    // The request code given to MorePerson, 123 from ClickItem, is reused for both
                    // the edit and add paths.
                    startActivityForResult(intent, requestCode);
                }
            }
        });

        // 指定位置添加按钮的参数
        act_btn_add.setText("添加" + r_rs_more);

        // The add button sends only the relation ID and labels, so AddInfoActivity opens empty for
        // a new person in this group.
        act_btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!JiaUtil.isFastDoubleClick()) {
                    // 点击添加按钮，添加页面根据情况来；为了防止数据混乱，添加时即参数中无值。
                    Intent intent = new Intent(MotherFragment.this.getActivity(), AddInfoActivity.class);
                    // relationId, the labels and requestCode are captured from this MorePerson
                    // call, so the button always adds to the most recently opened group.
                    intent.putExtra("relationId", relationId);
                    intent.putExtra("r_rs", r_rs_more);
                    intent.putExtra("p_rs", p_rs_more);
                    startActivityForResult(intent, requestCode);
                }
            }
        });

    }

    //生成Bitmap
    public Bitmap convertViewToBitmap(View view) {
        // 创建与view同尺寸的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        // 利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);

        // 把view中的内容绘制在画布上
        view.draw(canvas);
        // Returns the shrunken snapshot, or null when Bimp.revitionImageSize throws. The view must
        // already have a non-zero size, or createBitmap throws first. At 4 bytes per pixel, a 1080
        // by 1920 snapshot takes 8,294,400 bytes before shrinking.
        Bitmap resizeBitmap = null;
        if (bitmap != null) {
            try {
                L.debug("FatherFragment", "压缩前文件大小：" + bitmap.getByteCount());
                // The full-size snapshot is passed on to be shrunk; blur() scales the smaller copy
                // back up to the page size.
                resizeBitmap = Bimp.revitionImageSize(bitmap);
                L.debug("FatherFragment", "压缩后文件大小：" + resizeBitmap.getByteCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The returned bitmap is stored in mImage by VBKG and recycled in Disappear.
        return resizeBitmap;
    }


    /**
     * Needs API 17 for ScriptIntrinsicBlur; ClickItem calls this path only when mCurrentapiVersion
     * is 17 or more. bkg must be non-null and non-empty, since its size divides the scale factors.
     */
    @TargetApi(17)
    private void blur(Bitmap bkg, View view) {
        // ScriptIntrinsicBlur accepts radii above 0 up to 25, so 20 is within range.
        float radius = 20;
        //创建最终生成的bitmap
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth()),
                (int) (view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);

        // The output is sized to the target view's measured size, so the view must already be
        // measured.
        Canvas canvas = new Canvas(overlay);
        // Shifts the canvas so the part of the page behind the view lands at the bitmap origin.
        // The view's left and top are taken as page coordinates.
        canvas.translate(-view.getLeft(), -view.getTop());
        // the snapshot was shrunk by Bimp.revitionImageSize: draw it back at the page's size
        canvas.scale((float) v_bkg.getWidth() / bkg.getWidth(), (float) v_bkg.getHeight() / bkg.getHeight());
        // With the scale applied, a 540-pixel-wide snapshot of a 1080-pixel page is drawn at
        // factor 2.0, filling the page's width again.
        canvas.drawBitmap(bkg, 0, 0, null);
        // A RenderScript context is created per blur and released at the end.
        RenderScript rs = RenderScript.create(getActivity());
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, overlayAlloc.getElement());
        blur.setInput(overlayAlloc);
        blur.setRadius(radius);
        // The blurred result is written into the overlay allocation, then copied back into the
        // overlay bitmap.
        blur.forEach(overlayAlloc);
        overlayAlloc.copyTo(overlay);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
        // Releases the RenderScript context; the blurred bitmap stays alive as the view's
        // background.
        rs.destroy();
    }

    // 返回按钮点击事件
    private void Disappear() {
        // Fades out the overlay and mask and marks it closed. The grid's own visibility is not
        // changed here.
        rl_more_person.startAnimation(mHiddenAction1);
        rl_more_person.setVisibility(View.INVISIBLE);
        // 蒙版
        blur_bg.startAnimation(mHiddenAction1);
        blur_bg.setVisibility(View.INVISIBLE);

        splash = false;

        // Frees the page snapshot's pixels; the next overlay takes a new snapshot in VBKG.
        if (mImage != null) {
            L.debug("FatherFragment", "mImage.getByteCount()::::" + mImage.getByteCount());

            mImage.recycle();
            mImage = null;
        }
    }

    /**
     * Broadcasts "cn.com.lanronix.jia.act.JiaPuBiaoActivity_Finish" for receivers registered
     * elsewhere. This class only sends it, two seconds after a pull-to-refresh.
     */
    private void sendBroast() {
        Intent intent = new Intent();
        intent.setAction("cn.com.lanronix.jia.act.JiaPuBiaoActivity_Finish");
        // Sent through the inherited context, so it is a global broadcast to any receiver
        // registered for this action.
        context.sendBroadcast(intent);
        L.debug("FatherFragment", "广播发送成功");
    }


}
