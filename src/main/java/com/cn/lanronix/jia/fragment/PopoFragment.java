/*
 * Draws a fixed family-tree page of relationship slots. It fills each slot from the cached pairs
 * that JiaDataUtils.getDoublePersonList returns, and sends taps to AddInfoActivity, either
 * directly or through a blurred overlay grid listing every pair stored for one relation id.
 * parseJsonFamily groups the pairs by relation id into relationMap and a set of per-id lookup
 * maps, styles the matching slot views, and moves each slot's isData_ marker from its base code to
 * a "filled" code; onClick and ClickItem compare those markers to choose the path. Broadcasts
 * reset the views and re-run the parse or refilter a horizontal contact strip showing contacts
 * whose status is "2". The tree pans and zooms inside nested scroll views, and a short tap on it
 * slides the contact strip and a JiaPuTuFragment group view away or back.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
 * Acts as the click listener for the slot containers, so onClick depends on initView having bound
 * the views and on parseJsonFamily having set the markers and maps it reads.
 */
public class PopoFragment extends BaseFragment implements OnClickListener {
    private int screenWidth;
    private JiaZoomView mZoomView;
    private RelativeLayout v_bkg;
    private MyGridView grid;
    /**
     * Per-slot state markers: each starts at a base code from 501 to 526, and parseJsonFamily
     * replaces it with the base code times ten plus one once the slot has data, so isData_son goes
     * from 512 to 5121. initeCData restores the base codes, and onClick passes each marker
     * together with its filled code so ClickItem and ClickSoleItem can test equality.
     */
    private int isData_tangshu = 501,
            isData_uncle = 502,
            isData_aunt = 503,
            isData_tanggu = 504,
            isData_sister_tang = 505,
            isData_brother_tang = 506,
            isData_sister = 507,
            isData_brother_biao = 508,
            isData_sister_biao = 509,
            isData_niece = 510,// 侄女
            isData_nephew = 511,// 侄儿
            isData_son = 512,
            isData_daughter = 513,
            isData_waisheng = 514,
            isData_waishengnv = 515,
            isData_granddaughter = 516,
            isData_grandson = 517,// 孙子
            isData_grandson_wai = 518,// 外孙
            isData_daughter_wai = 519,
            isData_brother = 520,
            isData_grandfather = 521,
            isData_grandmother = 522,
            isData_father = 523,
            isData_mother = 524,
            isData_me = 525,
            isData_husband = 526;
    /**
     * True while the overlay (rl_more_person, blur_bg and grid) is showing; Booleansplash and
     * BooleansplashLow hide the overlay only when this is set, while VBKG, VBKGLow and Disappear
     * set or clear it.
     */
    private boolean splash = false;
    private Button btn_left;
    private Button btn_right;
    /**
     * Natural width of the horizontal tree from the measure pass in onCreateView; btn_right
     * scrolls to it and the scroll listener treats this width minus screenWidth as the right edge.
     */
    private int hsv_jiaputreeWidth;
    private int screenHight;
    private int sv_jiaputreeHight;
    /**
     * Cleared on the "AddInfoActivity" broadcast and in onDestroyView; parseJsonFamily's parameter
     * of the same name shadows it, so the parse reads its argument instead.
     */
    private List<DoublePersonBean> data;
    /**
     * Shared reference: parseJsonFamily points it at each relation group while building
     * relationMap, and MorePerson and swipGridViewAdapter point it at the group shown in the
     * overlay grid, whose item clicks index into it. Because it aliases a list stored inside
     * relationMap, clearing it also empties that stored group.
     */
    private ArrayList<DoublePersonBean> list;
    private ImageView iv_pic_tangshu;
    private TextView tv_name_uncle;
    private ImageView iv_pic_uncle;
    private TextView tv_name_tangshu;
    private ImageView iv_pic_aunt;
    private TextView tv_name_aunt;
    private ImageView iv_pic_tanggu;
    private TextView tv_name_tanggu;
    private AlphaAnimation mHiddenAction1;
    private AlphaAnimation mShowAction1;
    /**
     * Snapshot of v_bkg taken by VBKG as the blur source; Disappear recycles it and sets it to
     * null.
     */
    private Bitmap mImage;
    private ScrollView sv_father;
    private MyHorizontalScrollView hsv_father;
    private MotherFragmentAdapter adapter;
    private ImageView iv_pic_sister_tang;
    private TextView tv_name_sister_tang;
    private ImageView iv_pic_brother_tang;
    private TextView tv_name_brother_tang;
    private ImageView iv_pic_sister;
    private TextView tv_name_sister;
    private ImageView iv_pic_brother_biao;
    private TextView tv_name_brother_biao;
    private ImageView iv_pic_sister_biao;
    private TextView tv_name_sister_biao;
    private ImageView iv_pic_niece;
    private TextView tv_name_niece;
    private ImageView iv_pic_nephew;
    private TextView tv_name_nephew;
    private ImageView iv_pic_son;
    private TextView tv_name_son;
    private ImageView iv_pic_daughter;
    private TextView tv_name_daughter;
    private ImageView iv_pic_waisheng;
    private TextView tv_name_waisheng;
    private ImageView iv_pic_waishengnv;
    private TextView tv_name_waishengnv;
    private ImageView iv_pic_granddaughter;
    private TextView tv_name_granddaughter;
    private ImageView iv_pic_grandson;
    private TextView tv_name_grandson;
    private ImageView iv_pic_daughter_wai;
    private TextView tv_name_daughter_wai;
    private ImageView iv_pic_grandson_wai;
    private TextView tv_name_grandson_wai;
    private ImageView iv_pic_brother;
    private TextView tv_name_brother;
    private ImageView iv_pic_mother;
    private TextView tv_name_mother;
    private ImageView iv_pic_father;
    private TextView tv_name_father;
    private ImageView iv_pic_me;
    private TextView tv_name_me;
    private ImageView iv_pic_husband;
    private TextView tv_name_husband;
    private TextView tv_name_grandfather;
    private ImageView iv_pic_grandfather;
    private ImageView iv_pic_grandmother;
    private TextView tv_name_grandmother;
    private Button act_btn_add;
    private RelativeLayout rl_more_person;
    private RelativeLayout blur_bg;
    /**
     * Created and registered in onCreateView and unregistered in onDestroyView, so the two calls
     * stay paired for each view lifetime.
     */
    private BroadcastReceiver myReceiver;
    private MyRecycleView recyclerview;
    /**
     * Contacts from JiaDataUtils.getMContactListsContains, reloaded on the "parse.family" and
     * "merge.first" broadcasts before filtering.
     */
    private List<CommentFriendBean> mContactLists;
    /**
     * The same list instance is cleared and refilled on every filter, so the RecycleViewAdapter
     * built around it keeps pointing at current data.
     */
    private ArrayList<CommentFriendBean> mAfterFilterList;
    private RecycleViewAdapter adapterRecycleView;
    private ImProgressDialog progressDialog;
    private LinearLayout mLl_recycleview_null;
    /**
     * Touch-down coordinates on ll_weight, compared with the touch-up coordinates to tell a tap
     * from a drag.
     */
    private float lastX;
    private float lastY;
    private SwipeRefreshLayout srl;
    private RelativeLayout ll_weight;
    private RelativeLayout rs_contact;
    /**
     * SDK_INT captured in initView; ClickItem uses it to choose between the blurred overlay and
     * the plain visibility toggle.
     */
    private int mCurrentapiVersion;
    private String resutJson;
    /**
     * Read from SPHelper under "gender" in onCreateView; "1" and "2" choose the icons and spouse
     * label for the me and spouse slots, and other values leave those as they are.
     */
    private String gender;
    /**
     * Relation id from the last "AddInfoActivity" broadcast; once set, swipGridViewAdapter prefers
     * it over moreRelationId.
     */
    private String relationId_add;
    /**
     * Relation group last loaded into the overlay grid by MorePerson. Used when relationId_add is
     * not set.
     */
    private String moreRelationId;
    private List<DoublePersonBean> mFamilyDoubleList;
    /**
     * Lookup maps keyed by relation id and rebuilt by parseJsonFamily. Each put overwrites, so for
     * an id with several pairs the maps hold the values of the last pair that has at least one
     * name; onClickFirst reads them.
     */
    private HashMap<String, String> p_telephoneMap = new HashMap<>();
    private HashMap<String, String> r_telephoneMap = new HashMap<>();
    private HashMap<String, String> relationDataIdMap = new HashMap<>();
    private HashMap<String, String> p_iconMap = new HashMap<>();
    private HashMap<String, String> r_iconMap = new HashMap<>();
    private HashMap<String, String> r_uidMap = new HashMap<>();
    private HashMap<String, String> p_uidMap = new HashMap<>();
    private HashMap<String, String> r_statusMap = new HashMap<>();
    private HashMap<String, String> p_statusMap = new HashMap<>();
    private HashMap<String, String> r_idMap = new HashMap<>();
    private HashMap<String, String> p_idMap = new HashMap<>();
    /**
     * Every pair from the last parse, grouped by relation id in input order, including pairs whose
     * names are both empty; ClickSoleItem reads a group's first pair, and MorePerson and
     * swipGridViewAdapter show a whole group.
     */
    private HashMap<String, ArrayList<DoublePersonBean>> relationMap = new HashMap<>();
    /**
     * False while the contact strip and the JiaPuTuFragment group sit in place, true after a tap
     * on the tree has slid them away; each short tap flips it.
     */
    private Boolean isClick = false;
    /**
     * Message 100 is queued two seconds after a swipe-to-refresh and sends the broadcast in
     * sendBroast; the refresh spinner is stopped only in the "parse.family" branch of the
     * receiver.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressDialog = new ImProgressDialog.Builder(getActivity()).create();
        // Both fades take 500 ms; the fade-in keeps its end state with setFillAfter(true), while
        // the fade-out does not need to, because each use sets the view INVISIBLE right after
        // starting it.
        mShowAction1 = new AlphaAnimation(0,1);
        mShowAction1.setDuration(500);
        mShowAction1.setFillAfter(true);
        mHiddenAction1 = new AlphaAnimation(1,0);
        mHiddenAction1.setDuration(500);
        mHiddenAction1.setFillAfter(false);

        // Cached pairs read once for the initial parse below; the "parse.family" branch reads them
        // again into a local of the same name.
        mFamilyDoubleList = JiaDataUtils.getDoublePersonList();

        // Has to be read before initView and initeText run, because both branch on it.
        gender = SPHelper.getValue(getContext(), "gender");

        // 这里通过广播刷新关系树
        IntentFilter filter = new IntentFilter();
        // Three actions are handled: "AddInfoActivity" stores the relation id and resets the tree;
        // the "parse.family" action resets the tree, re-parses the cached pairs and refilters
        // contacts; the "merge.first" action only refilters contacts.
        filter.addAction("AddInfoActivity");
        filter.addAction("cn.com.lanronix.ui.activity.parse.family");
        filter.addAction("cn.com.lanronix.ui.activity.merge.first");
        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("AddInfoActivity".equals(action)) {
                    relationId_add = intent.getStringExtra("relationId");
                    if(data!=null){
                        data.clear();
                    }
                    if(list !=null){
                        list.clear();
                    }
                    // initeCData puts the markers back to their base codes before the other init
                    // methods restore the default labels, icons, grey text and grey backgrounds,
                    // so the next parse starts from an unfilled tree.
                    initeCData();
                    initeText();
                    initImageVIewPic();
                    initTextColor();
                    initTextBackGround();
                } else if ("cn.com.lanronix.ui.activity.parse.family".equals(action)) {
                    // The reset must come before parseJsonFamily, because loadMoreData loads a
                    // picture only while a marker still holds its base code; without initeCData a
                    // re-parse would keep the pictures from the previous one.
                    initeCData();
                    initeText();
                    initImageVIewPic();
                    initTextColor();
                    initTextBackGround();
                    List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils.getDoublePersonList();
                    // The size check skips the parse for an empty cache, so the tree keeps the
                    // default look just restored.
                    if(mFamilyDoubleList != null && mFamilyDoubleList.size()>0){
                        parseJsonFamily(mFamilyDoubleList);
                    }
                    mContactLists = JiaDataUtils.getMContactListsContains();
                    filtermContactLists(mContactLists);
                    // Ends the pull-to-refresh spinner that the swipe in initView started.
                    srl.setRefreshing(false);
                } else if ("cn.com.lanronix.ui.activity.merge.first".equals(action)) {
                    mContactLists = JiaDataUtils.getMContactListsContains();
                    filtermContactLists(mContactLists);
                }
            }
        };
        //注册广播
        context.registerReceiver(myReceiver,filter);
        // initView has to run before initeText, which writes to the TextViews that initView looks
        // up.
        View v = inflater.inflate(R.layout.jia_gongong_fragment, null);
        initView(v);
        initeText();
        // 设置固定值MeasureSpec.EXACTLY 设置精确的值MeasureSpec.AT_MOST 设置最大值MeasureSpec.UNSPECIFIED
        final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // 测量View的宽高
        hsv_father.measure(w, h);
        sv_jiaputreeHight = hsv_father.getMeasuredHeight();// 得到View的高
        hsv_father.measure(w, h);// 调用measure 否则拿不到值得 null
        hsv_jiaputreeWidth = hsv_father.getMeasuredWidth();// 得到View的宽
        // Window size in pixels, used for the scroll edge test and the zoom pivot.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // The contact strip is filled independently of the tree parse that follows.
        mContactLists = JiaDataUtils.getMContactListsContains();
        filtermContactLists(mContactLists);
        if(mFamilyDoubleList != null && mFamilyDoubleList.size()>0){
            parseJsonFamily(mFamilyDoubleList);
        }
        // Posting defers the first pan and zoom until the view has been attached and laid out, so
        // the scroll views and zoom view have real sizes.
        hsv_father.post(new Runnable() {
            @Override
            public void run() {
                // Pans 166 dp right and 110 dp down, then zooms to C.ZOOM_SCALE around a point
                // half-way across and a third of the way down the screen; onResume repeats these
                // three steps.
                hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
                sv_father.scrollTo(0, UIUtils.dip2Px(110));
                mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth/2.0f, screenHight/3.0f);
            }
        });
        return v;
    }

    /**
     * Restores every marker to the same base code as its field initializer, undoing the filled
     * codes from parseJsonFamily so ClickItem and ClickSoleItem treat every slot as empty until
     * the next parse.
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
        isData_niece = 510;// 侄女
        isData_nephew = 511;// 侄儿
        isData_son = 512;
        isData_daughter = 513;
        isData_waisheng = 514;
        isData_waishengnv = 515;
        isData_granddaughter = 516;
        isData_grandson = 517;// 孙子
        isData_grandson_wai = 518;// 外孙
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
     * Writes the default relationship label into every slot, replacing the real names that
     * loadRData wrote onto the grandparent, parent, me and spouse slots; the spouse label follows
     * gender and is left untouched for other values.
     */
    private void initeText(){
        tv_name_grandfather.setText("夫外祖父");
        tv_name_grandmother.setText("夫外祖母");
        tv_name_tangshu.setText("夫舅父");
        tv_name_uncle.setText("夫舅父");
        tv_name_father.setText("公公");
        tv_name_mother.setText("婆婆");
        tv_name_aunt.setText("夫姨母");
        tv_name_tanggu.setText("夫姨母");
        tv_name_sister_tang.setText("夫舅表姐妹");
        tv_name_brother_tang.setText("夫舅表兄弟");
        tv_name_brother.setText("大小叔子");
        tv_name_me.setText("我");
        if("1".equals(gender) ) {
            tv_name_husband.setText("妻子");
        }else if("2".equals(gender)){
            tv_name_husband.setText("丈夫");
        }
        tv_name_sister.setText("大小姑子");
        tv_name_brother_biao.setText("夫姨表兄弟");
        tv_name_sister_biao.setText("夫姨表姐妹");
        tv_name_niece.setText("夫侄女");
        tv_name_nephew.setText("夫侄儿");
        tv_name_son.setText("儿子");
        tv_name_daughter.setText("女儿");
        tv_name_waisheng.setText("夫外甥");
        tv_name_waishengnv.setText("夫外甥女");
        tv_name_granddaughter.setText("孙女");
        tv_name_grandson.setText("孙子");
        tv_name_grandson_wai.setText("外孙");
        tv_name_daughter_wai.setText("外孙女");
    }

    /**
     * Puts the default male or female outline icon back on every slot, replacing Glide loads and
     * gender icons from the last parse; for the me and spouse slots the choice follows gender.
     */
    private void initImageVIewPic() {
        int manRid = R.mipmap.jia_boyiconxhdpi;
        int femaleRid = R.mipmap.jia_griliconxhdpi;
        iv_pic_grandfather.setImageResource(manRid);
        iv_pic_grandmother.setImageResource(femaleRid);
        iv_pic_tangshu.setImageResource(manRid);
        iv_pic_uncle.setImageResource(manRid);
        iv_pic_father.setImageResource(manRid);
        iv_pic_mother.setImageResource(femaleRid);
        iv_pic_aunt.setImageResource(femaleRid);
        iv_pic_tanggu.setImageResource(femaleRid);
        iv_pic_sister_tang.setImageResource(femaleRid);
        iv_pic_brother_tang.setImageResource(manRid);
        iv_pic_brother.setImageResource(manRid);
        if("1".equals(gender) ) {
            iv_pic_me.setImageResource(manRid);
            iv_pic_husband.setImageResource(femaleRid);
        }else if("2".equals(gender)){
            iv_pic_me.setImageResource(femaleRid);
            iv_pic_husband.setImageResource(manRid);
        }
        iv_pic_sister.setImageResource(femaleRid);
        iv_pic_brother_biao.setImageResource(manRid);
        iv_pic_sister_biao.setImageResource(femaleRid);
        iv_pic_niece.setImageResource(femaleRid);
        iv_pic_nephew.setImageResource(manRid);
        iv_pic_son.setImageResource(manRid);
        iv_pic_daughter.setImageResource(femaleRid);
        iv_pic_waisheng.setImageResource(manRid);
        iv_pic_waishengnv.setImageResource(femaleRid);
        iv_pic_granddaughter.setImageResource(femaleRid);
        iv_pic_grandson.setImageResource(manRid);
        iv_pic_grandson_wai.setImageResource(manRid);
        iv_pic_daughter_wai.setImageResource(femaleRid);
    }

    /**
     * Grey background on every label; loadRData and loadMoreData switch a filled slot to white.
     */
    private void initTextBackGround(){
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
     * Grey label text on every slot; the load methods give filled slots the darker mm333333 color.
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
     * Repeats the starting pan and zoom each time the fragment resumes, so coming back from
     * AddInfoActivity or another screen shows the tree at its start position.
     */
    @Override
    public void onResume() {
        super.onResume();
        hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
        sv_father.scrollTo(0, UIUtils.dip2Px(110));
        mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth/2.0f, screenHight/3.0f);
    }

    /**
     * Returns the markers to their base codes, drops both adapters and empties some of the shared
     * maps; parseJsonFamily clears all of them again before its next parse. The receiver is
     * unregistered here to match the registration in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initeCData();
        if(adapterRecycleView != null) {
            adapterRecycleView = null;
        }
        if(adapter != null) {
            adapter = null;
        }
        if(data!=null){
            data.clear();
        }
        if(list != null) {
            list.clear();
        }
        if(p_telephoneMap != null) {
            p_telephoneMap.clear();
        }
        if(r_telephoneMap != null) {
            r_telephoneMap.clear();
        }
        if(relationDataIdMap != null) {
            relationDataIdMap.clear();
        }
        if(r_iconMap != null) {
            r_iconMap.clear();
        }
        if(r_uidMap != null) {
            r_uidMap.clear();
        }
        if(p_uidMap != null) {
            p_uidMap.clear();
        }
        context.unregisterReceiver(myReceiver);
    }

    /**
     * Rebuilds the tree state from one list of pairs. Every map is emptied first so values from an
     * earlier parse cannot survive, and r_idMap and p_idMap are recreated if null. The method only
     * moves markers forward and styles slots that have data, so callers reset markers and views
     * first, as the broadcast branches do.
     */
    protected void parseJsonFamily(List<DoublePersonBean> data) {
        if(list != null) {
            list.clear();
        }
        if(relationMap != null) {
            relationMap.clear();
        }
        if(p_telephoneMap != null) {
            p_telephoneMap.clear();
        }
        if(r_telephoneMap != null) {
            r_telephoneMap.clear();
        }
        if(p_iconMap != null) {
            p_iconMap.clear();
        }
        if(r_iconMap != null) {
            r_iconMap.clear();
        }
        if(relationDataIdMap != null) {
            relationDataIdMap.clear();
        }
        if(r_uidMap != null) {
            r_uidMap.clear();
        }
        if(p_uidMap != null) {
            p_uidMap.clear();
        }
        if(r_statusMap != null) {
            r_statusMap.clear();
        }
        if(p_statusMap != null) {
            p_statusMap.clear();
        }
        if(r_idMap != null) {
            r_idMap.clear();
        }else{
            r_idMap = new HashMap<String, String>();
        }
        if(p_idMap != null){
            p_idMap.clear();
        }else{
            p_idMap = new HashMap<String, String>();
        }
        // A null or empty list leaves every map empty and the tree in its default look, but the
        // pan and grid refresh at the end still run.
        if(data!=null && data.size()>0){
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
                // A pair without r_relationId is keyed by its p_relationId minus the last
                // character; a p_relationId of "135" gives "13".
                if(StringUtils.isEmpty(relationId)){
                    relationId = p_relationId.substring(0, p_relationId.length() - 1);
                }
                // Adds the pair to its relationMap group, creating the group on first sight; this
                // happens before the empty-name check, so pairs with no names still appear in the
                // overlay grid and can be the first pair ClickSoleItem reads.
                list = relationMap.get(relationId);
                if(list == null) {
                    list = new ArrayList<DoublePersonBean>();
                }
                list.add(data.get(i));
                if(list!=null){
                    relationMap.put(relationId,list);
                }

                // A pair with neither name adds nothing to the lookup maps and does not mark or
                // style any slot.
                if(TextUtils.isEmpty(r_name)&&TextUtils.isEmpty(p_name)){
                    // 两个名字都为空时跳过
                    continue;
                }

                // Overwriting puts, so the last named pair of a relation id wins.
                r_telephoneMap.put(relationId, r_telephone);
                p_telephoneMap.put(relationId, p_telephone);
                r_iconMap.put(relationId, r_icon);
                p_iconMap.put(relationId, p_icon);
                r_uidMap.put(relationId, r_uid);
                p_uidMap.put(relationId, p_uid);
                r_statusMap.put(relationId, r_status);
                p_statusMap.put(relationId, p_status);
                r_idMap.put(relationId, r_id);
                p_idMap.put(relationId, p_id);

                // The sole slots ("13", "1323" and "2") use loadRData, which writes the real name
                // into the label, for both members of the pair. The second call's result decides
                // the marker: a non-empty r_name under "13" moves isData_father from 523 to 5231.
                if (relationId.equals("13")) {
                    loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender);
                    if(loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender)){
                        isData_father = 5231;
                    }
                    loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender);
                    if(loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender)){
                        isData_mother = 5241;
                    }
                } else if (relationId.equals("1323")) {
                    loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender);
                    if(loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender)){
                        isData_grandfather = 5211;
                    }
                    loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender);
                    if(loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender)){
                        isData_grandmother = 5221;
                    }
                } else if (relationId.equals("2")) {
                    loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender);
                    if(loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender)){
                        isData_me = 5251;
                    }
                    loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender);
                    if(loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender)){
                        isData_husband = 5261;
                    }
                } else if (relationId.equals("134")) {
                    // Multi-person slots use loadMoreData for the r member only and keep the
                    // relationship label. A slot counts as filled when either name is present:
                    // under "134" with an empty r_name and a non-empty p_name, loadMoreData
                    // returns false and styles nothing, but the check below still sets
                    // isData_brother to 5201, so a tap opens the overlay grid.
                    loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender);
                    if(loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender)){
                        isData_brother = 5201;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_brother = 5201;
                    }
                } else if (relationId.equals("14")) {
                    // Same pattern for each remaining relation id: one slot, base code and filled
                    // code, here 512 and 5121 for the son slot.
                    loadMoreData(r_name, tv_name_son, isData_son, 512, r_icon, iv_pic_son, r_gender);
                    if(loadMoreData(r_name, tv_name_son, isData_son, 512, r_icon, iv_pic_son, r_gender)){
                        isData_son = 5121;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_son = 5121;
                    }
                } else if (relationId.equals("15")) {
                    loadMoreData(r_name, tv_name_daughter, isData_daughter, 513, r_icon, iv_pic_daughter, r_gender);
                    if(loadMoreData(r_name, tv_name_daughter, isData_daughter, 513, r_icon, iv_pic_daughter, r_gender)){
                        isData_daughter = 5131;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_daughter = 5131;
                    }
                } else if (relationId.equals("144")) {
                    loadMoreData(r_name, tv_name_grandson, isData_grandson, 517, r_icon, iv_pic_grandson, r_gender);
                    if(loadMoreData(r_name, tv_name_grandson, isData_grandson, 517, r_icon, iv_pic_grandson, r_gender)){
                        isData_grandson = 5171;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_grandson = 5171;
                    }
                } else if (relationId.equals("145")) {
                    loadMoreData(r_name, tv_name_granddaughter, isData_granddaughter, 516, r_icon, iv_pic_granddaughter, r_gender);
                    if(loadMoreData(r_name, tv_name_granddaughter, isData_granddaughter, 516, r_icon, iv_pic_granddaughter, r_gender)){
                        isData_granddaughter = 5161;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_granddaughter = 5161;
                    }
                } else if (relationId.equals("1514")) {
                    loadMoreData(r_name, tv_name_grandson_wai, isData_grandson_wai, 518, r_icon, iv_pic_grandson_wai, r_gender);
                    if(loadMoreData(r_name, tv_name_grandson_wai, isData_grandson_wai, 518, r_icon, iv_pic_grandson_wai, r_gender)){
                        isData_grandson_wai = 5181;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_grandson_wai = 5181;
                    }
                } else if (relationId.equals("1515")) {
                    loadMoreData(r_name, tv_name_daughter_wai, isData_daughter_wai, 519, r_icon, iv_pic_daughter_wai, r_gender);
                    if(loadMoreData(r_name, tv_name_daughter_wai, isData_daughter_wai, 519, r_icon, iv_pic_daughter_wai, r_gender)){
                        isData_daughter_wai = 5191;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_daughter_wai = 5191;
                    }
                } else if (relationId.equals("135")) {
                    loadMoreData(r_name, tv_name_sister, isData_sister, 507, r_icon, iv_pic_sister, r_gender);
                    if(loadMoreData(r_name, tv_name_sister, isData_sister, 507, r_icon, iv_pic_sister, r_gender)){
                        isData_sister = 5071;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_sister = 5071;
                    }
                } else if (relationId.equals("132344")) {
                    loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender);
                    if(loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender)){
                        isData_brother_tang = 5061;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_brother_tang = 5061;
                    }
                } else if (relationId.equals("132345")) {
                    loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender);
                    if(loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender)){
                        isData_sister_tang = 5051;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_sister_tang = 5051;
                    }
                } else if (relationId.equals("1323514")) {
                    loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender);
                    if(loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender)){
                        isData_brother_biao = 5081;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_brother_biao = 5081;
                    }
                } else if (relationId.equals("1323515")) {
                    loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender);
                    if(loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender)){
                        isData_sister_biao = 5091;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_sister_biao = 5091;
                    }
                } else if (relationId.equals("1344")) {
                    loadMoreData(r_name, tv_name_nephew, isData_nephew, 511, r_icon, iv_pic_nephew, r_gender);
                    if(loadMoreData(r_name, tv_name_nephew, isData_nephew, 511, r_icon, iv_pic_nephew, r_gender)){
                        isData_nephew = 5111;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_nephew = 5111;
                    }
                } else if (relationId.equals("1345")) {
                    loadMoreData(r_name, tv_name_niece, isData_niece, 510, r_icon, iv_pic_niece, r_gender);
                    if(loadMoreData(r_name, tv_name_niece, isData_niece, 510, r_icon, iv_pic_niece, r_gender)){
                        isData_niece = 5101;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_niece = 5101;
                    }
                } else if (relationId.equals("13514")) {
                    loadMoreData(r_name, tv_name_waisheng, isData_waisheng, 514, r_icon, iv_pic_waisheng, r_gender);
                    if(loadMoreData(r_name, tv_name_waisheng, isData_waisheng, 514, r_icon, iv_pic_waisheng, r_gender)){
                        isData_waisheng = 5141;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_waisheng = 5141;
                    }
                } else if (relationId.equals("13515")) {
                    loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender);
                    if(loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender)){
                        isData_waishengnv = 5151;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_waishengnv = 5151;
                    }
                } else if (relationId.equals("13234")) {
                    // "13234" fills the uncle slot, the one ll_uncle opens.
                    loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender);
                    if(loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender)){
                        isData_uncle = 5021;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_uncle = 5021;
                    }
                } else if (relationId.equals("13235")) {
                    loadMoreData(r_name, tv_name_aunt, isData_aunt, 503, r_icon, iv_pic_aunt, r_gender);
                    if(loadMoreData(r_name, tv_name_aunt, isData_aunt, 503, r_icon, iv_pic_aunt, r_gender)){
                        isData_aunt = 5031;
                    }
                    if(!TextUtils.isEmpty(p_name)){
                        isData_aunt = 5031;
                    }
                }
            }
        }
        // After a parse the tree is panned back to 166 dp, and an overlay grid that is already
        // built gets the regenerated group.
        hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
        swipGridViewAdapter();
    }

    //解析
    private void swipGridViewAdapter() {
        // This refreshes the open grid once the grid adapter exists, for the group that an
        // AddInfoActivity broadcast set in relationId_add, else the group last shown in the grid.
        // A key with no entries shows an empty grid.
        String key = relationId_add != null ? relationId_add : moreRelationId;
        if(adapter!=null&& key != null) {
            list = relationMap.get(key);
            if(list == null) {
                list = new ArrayList<>();
            }
            adapter.setMData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns whether name is non-empty, and only then restyles the label (white background,
     * mm333333 text) without changing its text. The picture is loaded only while isData still
     * equals base code i, so the first named pair of a parse sets it: for two "14" pairs, the
     * first sees isData_son 512 == 512 and loads, then isData_son becomes 5121 and the second pair
     * leaves the picture. An icon URL loads through Glide with the default_header placeholder;
     * otherwise gender "1" or "2" picks a local icon.
     */
    private boolean loadMoreData(String name, TextView tv_name, int isData,
                                 int i, String icon, ImageView iv_pic, String gender) {
        boolean isReadyLoadData = false;
        if (!TextUtils.isEmpty(name)) {
            isReadyLoadData = true;
            tv_name.setBackgroundColor(Color.WHITE);
            tv_name.setTextColor(getResources().getColor(R.color.mm333333));
            if (isData == i) {
                if(!StringUtils.isEmpty(icon)){
                    Glide.with(context).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_header).into(iv_pic);
                }else if("1".equals(gender) ) {
                    iv_pic.setImageResource(R.mipmap.jia_boy_liang);
                }else if ("2".equals(gender)){
                    iv_pic.setImageResource(R.mipmap.jia_gril_liang);
                }
            }
        }
        return isReadyLoadData;
    }

    /**
     * Unlike loadMoreData, sets the picture even when the name is empty, from the icon URL through
     * Glide or from gender "1"/"2". A non-empty name is then written into the label and restyled.
     * Returns whether the name was non-empty.
     */
    private boolean loadRData(String real_name, TextView tv_name, String icon, ImageView iv_pic, String gender) {
        if(!StringUtils.isEmpty(icon)){
            Glide.with(context).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_header).into(iv_pic);
        }else if("1".equals(gender) ) {
            iv_pic.setImageResource(R.mipmap.jia_boy_liang);
        }else if ("2".equals(gender)){
            iv_pic.setImageResource(R.mipmap.jia_gril_liang);
        }
        boolean isReadyLoadData = false;
        if (!TextUtils.isEmpty(real_name)) {
            isReadyLoadData = true;
            tv_name.setText(real_name);
            tv_name.setBackgroundColor(Color.WHITE);
            tv_name.setTextColor(getResources().getColor(R.color.mm333333));
        }
        return isReadyLoadData;
    }

    private void initView(View v) {
        mCurrentapiVersion = android.os.Build.VERSION.SDK_INT;
        mZoomView = (JiaZoomView) v.findViewById(R.id.zoomview);
        // Upper zoom bound of 5.0; the starting zoom comes from C.ZOOM_SCALE.
        mZoomView.setMaxZoom(5.0f);
        srl = (SwipeRefreshLayout) v.findViewById(R.id.srl);
        // The swipe does not reload data itself: it queues message 100 on mHandler to send a
        // broadcast after 2000 ms, and the spinner stops when the "parse.family" broadcast
        // arrives.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl.setColorSchemeResources(android.R.color.holo_blue_light,
                        android.R.color.holo_red_light, android.R.color.holo_orange_light,
                        android.R.color.holo_green_light);
                // 两秒后发送广播
                mHandler.sendEmptyMessageDelayed(100, 2000);
            }
        });
        ImageView iv_backline = (ImageView) v.findViewById(R.id.iv_backline);
        iv_backline.setImageResource(R.mipmap.jia_line_popo);
        rs_contact = (RelativeLayout) v.findViewById(R.id.rs_contact);
        // Logs the "recommendedList" event to MobclickAgent, then either closes shareSDK's open
        // popup or opens RecommandActivity. The same popup check guards the other tap handlers in
        // this class, so a tap while the popup shows only closes it.
        v.findViewById(R.id.ll_header_re).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要友盟统计推荐好友入口点击量
                MobclickAgent.onEvent(getContext(), "recommendedList");
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    Intent intent = new Intent(getActivity(), RecommandActivity.class);
                    startActivity(intent);
                }
            }
        });
        mLl_recycleview_null = (LinearLayout) v.findViewById(R.id.ll_recycleview_null);
        // The empty-strip placeholder has no action of its own beyond closing the popup.
        mLl_recycleview_null.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }
            }
        });

        recyclerview = (MyRecycleView) v.findViewById(R.id.id_recyclerview_horizontal);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        rl_more_person = (RelativeLayout) v.findViewById(R.id.rl_more_person);
        blur_bg = (RelativeLayout) v.findViewById(R.id.blur_bg);
        // Tapping the blurred backdrop or the overlay container closes the overlay through
        // Disappear.
        blur_bg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Disappear();
            }
        });
        rl_more_person.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Disappear();
            }
        });

        grid = (MyGridView) v.findViewById(R.id.grid);
        // The listener returns false for every invalid-position touch.
        grid.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                return false;
            }
        });

        act_btn_add = (Button) v.findViewById(R.id.act_btn_add);

        v_bkg = (RelativeLayout) v.findViewById(R.id.rala_main);
        sv_father = (ScrollView) v.findViewById(R.id.sv_father);
        hsv_father = (MyHorizontalScrollView) v.findViewById(R.id.hsv_father);
        ll_weight = (RelativeLayout) v.findViewById(R.id.ll_weight);
        // Returning true on ACTION_DOWN keeps the gesture coming to this listener, so ACTION_UP
        // arrives. A touch-up within 10 px of the touch-down on both axes counts as a tap: down at
        // (100, 200) and up at (106, 208) gives 6 and 8, both under 10. A tap toggles the slide of
        // rs_contact and the JiaPuTuFragment group and returns false.
        ll_weight.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sibling fragments are found by comparing getSimpleName in the fragment manager's
                // list; the first match is used.
                List<Fragment> fragments = getFragmentManager().getFragments();
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        JiaFragment jiaFragment = null;
                        for (int i = 0; i < fragments.size(); i++) {
                            if (fragments.get(i).getClass().getSimpleName().equals("JiaFragment")) {
                                jiaFragment = (JiaFragment) fragments.get(i);
                                break;
                            }
                        }
                        if(jiaFragment != null && shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                            shareSDK.closePopWindow();
                        }
                        break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						float upX = event.getX();
                        float upY = event.getY();
                        float xx = Math.abs(upX - lastX);
                        float yy = Math.abs(upY - lastY);
                        if(xx<10 && yy<10) {
                            L.debug("FatherFragment","我被点击了？？？？");
                            JiaPuTuFragment jiaPuTuFragment = null;
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i).getClass().getSimpleName().equals("JiaPuTuFragment")) {
                                    jiaPuTuFragment = (JiaPuTuFragment) fragments.get(i);
                                    break;
                                }
                            }
                            if(!isClick){
                                // Hiding slides rs_contact down by its own height and the
                                // JiaPuTuFragment group up by its height, through a negative
                                // translationY; showing returns both to translationY 0.
                                HiddenView(rs_contact,rs_contact.getHeight());
                                HiddenView(jiaPuTuFragment.getRelativeLayoutGroup(),-jiaPuTuFragment.getRelativeLayoutGroup().getHeight());
                                isClick = true;
                            }else{
                                ShowView(rs_contact);
                                ShowView(jiaPuTuFragment.getRelativeLayoutGroup());
                                isClick = false;
                            }
                            return false;
                        }
						break;
				}
				return true;
            }
        });

        btn_left = (Button) v.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }else {
                    // The arrow buttons jump to either end of the tree and swap which one is
                    // visible; onScroll keeps them in step during manual scrolling.
                    hsv_father.scrollTo(0, 0);
                    btn_left.setVisibility(View.GONE);
                    btn_right.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_right = (Button) v.findViewById(R.id.btn_right);
        btn_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();

                }else {
                    hsv_father.scrollTo(hsv_jiaputreeWidth, 0);
                    btn_right.setVisibility(View.GONE);
                    btn_left.setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * 设置改变监听
         */
        hsv_father.setOnScrollListener(new MyHorizontalScrollView.OnScrollListener() {

            @Override
            public void onScroll(int x) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    // Edge test with hsv_jiaputreeWidth 2000 and screenWidth 1080: the right edge
                    // is x = 920. At x = 0 only btn_right shows, at 920 only btn_left, and
                    // anywhere else both. The test uses exact equality, so a scroll that stops
                    // short of an edge shows both buttons.
                    if (x != 0 && x != hsv_jiaputreeWidth - screenWidth) {
                        btn_left.setVisibility(View.VISIBLE);
                        btn_right.setVisibility(View.VISIBLE);
                    }
                    if (x == 0) {
                        btn_left.setVisibility(View.GONE);
                    }
                    if (x == hsv_jiaputreeWidth - screenWidth) {
                        btn_right.setVisibility(View.GONE);
                    }
                }

            }
        });

        /**
         * 外公
         */
        iv_pic_grandfather = (ImageView) v.findViewById(R.id.iv_pic_grandfather);
        tv_name_grandfather = (TextView) v.findViewById(R.id.tv_name_grandfather);
        ll_grandfather = (LinearLayout) v.findViewById(R.id.ll_grandfather);
        /**
         * 外婆
         */
        iv_pic_grandmother = (ImageView) v.findViewById(R.id.iv_pic_grandmother);
        tv_name_grandmother = (TextView) v.findViewById(R.id.tv_name_grandmother);
        ll_grandmother = (LinearLayout) v.findViewById(R.id.ll_grandmother);
        /**
         * 舅父的父亲
         */
        iv_pic_tangshu = (ImageView) v.findViewById(R.id.iv_pic_tangshu);
        tv_name_tangshu = (TextView) v.findViewById(R.id.tv_name_tangshu);
        ll_tangshu = (LinearLayout) v.findViewById(R.id.ll_tangshu);

        /**
         * 舅父
         */
        iv_pic_uncle = (ImageView) v.findViewById(R.id.iv_pic_uncle);
        tv_name_uncle = (TextView) v.findViewById(R.id.tv_name_uncle);
        ll_uncle = (LinearLayout) v.findViewById(R.id.ll_uncle);
        /**
         * 父亲
         */
        iv_pic_father = (ImageView) v.findViewById(R.id.iv_pic_father);
        tv_name_father = (TextView) v.findViewById(R.id.tv_name_father);
        ll_father = (LinearLayout) v.findViewById(R.id.ll_father);
        /**
         * 母亲
         */
        iv_pic_mother = (ImageView) v.findViewById(R.id.iv_pic_mother);
        tv_name_mother = (TextView) v.findViewById(R.id.tv_name_mother);
        ll_mother = (LinearLayout) v.findViewById(R.id.ll_mother);
        /**
         * 姨母
         */
        iv_pic_aunt = (ImageView) v.findViewById(R.id.iv_pic_aunt);
        tv_name_aunt = (TextView) v.findViewById(R.id.tv_name_aunt);
        ll_aunt = (LinearLayout) v.findViewById(R.id.ll_aunt);
        /**
         * 姑姑
         */
        iv_pic_tanggu = (ImageView) v.findViewById(R.id.iv_pic_tanggu);
        tv_name_tanggu = (TextView) v.findViewById(R.id.tv_name_tanggu);
        ll_tanggu = (LinearLayout) v.findViewById(R.id.ll_tanggu);
        /**
         * 表姐妹(父系)二姐妹(1:1)/平辈
         */
        iv_pic_sister_tang = (ImageView) v.findViewById(R.id.iv_pic_sister_tang);
        tv_name_sister_tang = (TextView) v.findViewById(R.id.tv_name_sister_tang);
        ll_sister_tang = (LinearLayout) v.findViewById(R.id.ll_sister_tang);

        /**
         * 表兄弟(父系)兄弟弟兄(1:1)/平辈
         */
        iv_pic_brother_tang = (ImageView) v.findViewById(R.id.iv_pic_brother_tang);
        tv_name_brother_tang = (TextView) v.findViewById(R.id.tv_name_brother_tang);
        ll_brother_tang = (LinearLayout) v.findViewById(R.id.ll_brother_tang);
        /**
         * 兄弟(父系)兄弟弟兄(1:1)/平辈
         */
        iv_pic_brother = (ImageView) v.findViewById(R.id.iv_pic_brother);
        tv_name_brother = (TextView) v.findViewById(R.id.tv_name_brother);
        ll_brother = (LinearLayout) v.findViewById(R.id.ll_brother);
        /**
         * 我
         */
        iv_pic_me = (ImageView) v.findViewById(R.id.iv_pic_me);
        tv_name_me = (TextView) v.findViewById(R.id.tv_name_me);
        ll_me = (LinearLayout) v.findViewById(R.id.ll_me);
        /**
         * 配偶
         */
        iv_pic_husband = (ImageView) v.findViewById(R.id.iv_pic_husband);
        tv_name_husband = (TextView) v.findViewById(R.id.tv_name_husband);
        ll_husband = (LinearLayout) v.findViewById(R.id.ll_husband);
        // The me and spouse icons and the spouse label follow gender; values other than "1" and
        // "2" keep the layout's defaults.
        if("1".equals(gender)) {
            iv_pic_me.setImageResource(R.mipmap.jia_boyiconxhdpi);
            tv_name_husband.setText("妻子");
            iv_pic_husband.setImageResource(R.mipmap.jia_griliconxhdpi);
        }else if("2".equals(gender)) {
            iv_pic_me.setImageResource(R.mipmap.jia_griliconxhdpi);
            tv_name_husband.setText("丈夫");
            iv_pic_husband.setImageResource(R.mipmap.jia_boyiconxhdpi);
        }
        /**
         * 姐妹(父系)兄弟弟兄(1:1)/平辈
         */
        iv_pic_sister = (ImageView) v.findViewById(R.id.iv_pic_sister);
        tv_name_sister = (TextView) v.findViewById(R.id.tv_name_sister);
        ll_sister = (LinearLayout) v.findViewById(R.id.ll_sister);

        /**
         * 表兄弟(母系)兄弟弟兄(1:1)/平辈
         */
        iv_pic_brother_biao = (ImageView) v.findViewById(R.id.iv_pic_brother_biao);
        tv_name_brother_biao = (TextView) v.findViewById(R.id.tv_name_brother_biao);
        ll_brother_biao = (LinearLayout) v.findViewById(R.id.ll_brother_biao);
        /**
         * 表姐妹(母系)二姐妹(1:1)/平辈
         */
        iv_pic_sister_biao = (ImageView) v.findViewById(R.id.iv_pic_sister_biao);
        tv_name_sister_biao = (TextView) v.findViewById(R.id.tv_name_sister_biao);
        ll_sister_biao = (LinearLayout) v.findViewById(R.id.ll_sister_biao);
        /**
         * 侄女(兄妹姐弟侄女)(1:多)/平辈
         */
        iv_pic_niece = (ImageView) v.findViewById(R.id.iv_pic_niece);
        tv_name_niece = (TextView) v.findViewById(R.id.tv_name_niece);
        ll_niece = (LinearLayout) v.findViewById(R.id.ll_niece);

        /**
         * 侄儿(兄弟)兄弟弟兄(1:多)/平辈
         */
        iv_pic_nephew = (ImageView) v.findViewById(R.id.iv_pic_nephew);
        tv_name_nephew = (TextView) v.findViewById(R.id.tv_name_nephew);
        ll_nephew = (LinearLayout) v.findViewById(R.id.ll_nephew);
        /**
         * 儿子(兄弟)兄弟弟兄(1:多)
         */
        iv_pic_son = (ImageView) v.findViewById(R.id.iv_pic_son);
        tv_name_son = (TextView) v.findViewById(R.id.tv_name_son);
        ll_son = (LinearLayout) v.findViewById(R.id.ll_son);

        /**
         * 女儿(姐姐)二姐妹(1:多)
         */
        iv_pic_daughter = (ImageView) v.findViewById(R.id.iv_pic_daughter);
        tv_name_daughter = (TextView) v.findViewById(R.id.tv_name_daughter);
        ll_daughter = (LinearLayout) v.findViewById(R.id.ll_daughter);
        /**
         * 外甥(姐弟)兄弟弟兄(1:多)多平辈
         */
        iv_pic_waisheng = (ImageView) v.findViewById(R.id.iv_pic_waisheng);
        tv_name_waisheng = (TextView) v.findViewById(R.id.tv_name_waisheng);
        ll_waisheng = (LinearLayout) v.findViewById(R.id.ll_waisheng);
        /**
         * 外甥女(姐妹)二姐妹(1:多)多平辈
         */
        iv_pic_waishengnv = (ImageView) v.findViewById(R.id.iv_pic_waishengnv);
        tv_name_waishengnv = (TextView) v.findViewById(R.id.tv_name_waishengnv);
        ll_waishengnv = (LinearLayout) v.findViewById(R.id.ll_waishengnv);

        /**
         * 孙女(1:多)多两代
         */
        iv_pic_granddaughter = (ImageView) v.findViewById(R.id.iv_pic_granddaughter);
        tv_name_granddaughter = (TextView) v.findViewById(R.id.tv_name_granddaughter);
        ll_granddaughter = (LinearLayout) v.findViewById(R.id.ll_granddaughter);

        /**
         * 孙子(1:多)多两代
         */
        iv_pic_grandson = (ImageView) v.findViewById(R.id.iv_pic_grandson);
        tv_name_grandson = (TextView) v.findViewById(R.id.tv_name_grandson);
        ll_grandson = (LinearLayout) v.findViewById(R.id.ll_grandson);

        /**
         * 外孙(1:多)多两代
         */
        iv_pic_grandson_wai = (ImageView) v.findViewById(R.id.iv_pic_grandson_wai);
        tv_name_grandson_wai = (TextView) v.findViewById(R.id.tv_name_grandson_wai);
        ll_grandson_wai = (LinearLayout) v.findViewById(R.id.ll_grandson_wai);

        /**
         * 外孙女(1:多)多两代
         */
        iv_pic_daughter_wai = (ImageView) v.findViewById(R.id.iv_pic_daughter_wai);
        tv_name_daughter_wai = (TextView) v.findViewById(R.id.tv_name_daughter_wai);
        ll_daughter_wai = (LinearLayout) v.findViewById(R.id.ll_daughter_wai);

        // The twenty multi-person containers route to onClick; the grandparent, parent, me and
        // spouse pairs are reached through ll_first, ll_parent and ll_double below.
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
    //从底部活动到指定的范围
    private void ShowView(View view) {
        // Animates translationY back to 0 over 500 ms, undoing HiddenView.
        ObjectAnimator animatoray = ObjectAnimator.ofFloat(view, "translationY",
                0);
        animatoray.setDuration(500);
        animatoray.start();
    }
    //从当前的范围向下移动
    private void HiddenView(View view ,int len) {
        // Animates translationY to len over 500 ms; a positive len moves the view down and a
        // negative one moves it up.
        ObjectAnimator animatoray = ObjectAnimator.ofFloat(view, "translationY",
                len);
        animatoray.setDuration(500);
        animatoray.start();
    }

    /**
     * Keeps only contacts whose getStatus() equals "2", in input order. A null or empty input
     * leaves the filtered list empty, which shows the placeholder, and ShowAndSetAdapter then
     * refreshes the strip.
     */
    private void filtermContactLists(List<CommentFriendBean> list) {
        if(mAfterFilterList == null) {
            mAfterFilterList = new ArrayList<CommentFriendBean>();
        }else{
            mAfterFilterList.clear();
        }

        if(list!=null && list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                CommentFriendBean commentFriendBean = list.get(i);
                String status = commentFriendBean.getStatus();
                if("2".equals(status)) {
                    mAfterFilterList.add(commentFriendBean);
                }
            }
        }
        ShowAndSetAdapter();
    }

    private void ShowAndSetAdapter(){
        // A non-empty list hides the placeholder and shows the strip; an empty one does the
        // reverse.
        if(mAfterFilterList!=null && mAfterFilterList.size() >0 ){
            mLl_recycleview_null.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            // The first run creates the adapter around mAfterFilterList; later runs hand it the
            // same list through setDatas. Both steps are posted with runOnUiThread.
            if(adapterRecycleView == null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterRecycleView = new RecycleViewAdapter(getActivity(), mAfterFilterList);
                        recyclerview.setAdapter(adapterRecycleView);
                    }
                });
            }else{
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterRecycleView.setDatas(mAfterFilterList);
                    }
                });
            }
            // The listener is set again on every refresh and reads mAfterFilterList at click time,
            // so position indexes the current filtered list. JiaUtil.isFastDoubleClick drops rapid
            // repeats before DetailsActivity opens with the tapped contact.
            adapterRecycleView.setOnItemClickLitener(new RecycleViewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                        shareSDK.closePopWindow();
                    }else {
                        if (!JiaUtil.isFastDoubleClick()) {
                            L.debug("FatherFragment", "position:::" + position);
                            Intent intent = new Intent(getActivity(), DetailsActivity.class);
                            CommentFriendBean commentFriendBean = mAfterFilterList.get(position);
                            intent.putExtra("commentFriendBean", commentFriendBean);
                            startActivity(intent);
                        }
                    }
                }

            });
        }else{
            mLl_recycleview_null.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * ll_first, ll_parent and ll_double hold the three sole pairs ("1323", "13" and "2"); their
     * clicks go through ClickSoleItem.
     */
    private LinearLayout ll_first;

    private LinearLayout ll_parent;

    /**
     * Per-slot containers bound in initView.
     */
    private LinearLayout ll_grandfather, ll_grandmother, ll_father, ll_mother,
            ll_tangshu, ll_uncle, ll_aunt, ll_tanggu,
            ll_sister_tang, ll_brother_tang, ll_brother, ll_me, ll_husband,
            ll_sister, ll_brother_biao, ll_sister_biao, ll_niece, ll_nephew,
            ll_son, ll_daughter, ll_waisheng, ll_waishengnv, ll_granddaughter,
            ll_grandson, ll_grandson_wai, ll_daughter_wai;

    private LinearLayout ll_double;

    /**
     * When the share popup is open, a tap only closes it. Otherwise each slot maps to a fixed
     * relation id, its marker, that marker's filled code and the two labels for the pair.
     * ll_first, ll_parent and ll_double go to ClickSoleItem behind a fast-double-click guard, and
     * the rest go to ClickItem, which has its own guard. ll_tangshu and ll_uncle share "13234",
     * and ll_aunt and ll_tanggu share "13235".
     */
    @Override
    public void onClick(View v) {
        if(shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
            shareSDK.closePopWindow();
        } else {
            Intent intent = new Intent(getContext(), AddInfoActivity.class);
            intent.putExtra("resutJson", resutJson);
            switch (v.getId()) {
                case R.id.ll_first:
                    if (!JiaUtil.isFastDoubleClick()) {
                        ClickSoleItem(tv_name_grandfather, tv_name_grandmother, "1323", isData_grandfather, 5211, isData_grandmother, 5221, ll_first, "夫外祖父", "夫外祖母");
                    }
                    break;
                case R.id.ll_tangshu:
                    ClickItem("13234", isData_tangshu, 5011, ll_tangshu, "夫舅父", "夫舅母");
                    break;
                case R.id.ll_uncle:
                    ClickItem("13234", isData_uncle, 5021, ll_uncle, "夫舅父", "夫舅母");
                    break;
                case R.id.ll_parent:
                    if (!JiaUtil.isFastDoubleClick()) {
                        ClickSoleItem(tv_name_father, tv_name_mother, "13", isData_father, 5231, isData_mother, 5241, ll_parent, "公公", "婆婆");
                    }
                    break;
                case R.id.ll_aunt:
                    ClickItem("13235", isData_aunt, 5031, ll_aunt, "夫姨母", "夫姨夫");
                    break;
                case R.id.ll_tanggu:
                    ClickItem("13235", isData_tanggu, 5041, ll_tanggu, "夫姨母", "夫姨夫");
                    break;
                case R.id.ll_sister_tang:
                    ClickItem("132345", isData_sister_tang, 5051, ll_sister_tang, "夫舅表姐妹", "夫舅表姐夫/夫舅表妹夫");
                    break;
                case R.id.ll_brother_tang:
                    ClickItem("132344", isData_brother_tang, 5061, ll_brother_tang, "夫舅表兄弟", "夫舅表嫂/夫舅表弟妹");
                    break;
                case R.id.ll_brother:
                    ClickItem("134", isData_brother, 5201, ll_brother, "大小叔子", "妯娌");
                    break;
                case R.id.ll_double:
                    if (!JiaUtil.isFastDoubleClick()) {
                        // The spouse label passed here follows gender, and any value other than
                        // "1" gives the "2" label.
                        ClickSoleItem(tv_name_me, tv_name_husband, "2", isData_me, 5251, isData_husband, 5261, ll_double, "我", "1".equals(gender) ? "妻子" : "丈夫");
                    }
                    break;
                case R.id.ll_sister:
                    ClickItem("135", isData_sister, 5071, ll_sister, "大小姑子", "夫姐夫/夫妹夫");
                    break;
                case R.id.ll_brother_biao:
                    ClickItem("1323514", isData_brother_biao, 5081, ll_brother_biao, "夫姨表兄弟", "夫姨表嫂/夫姨表弟妹");
                    break;
                case R.id.ll_sister_biao:
                    ClickItem("1323515", isData_sister_biao, 5091, ll_sister_biao, "夫姨表姐妹", "夫姨表姐夫/夫姨表妹夫");
                    break;
                case R.id.ll_niece:
                    ClickItem("1345", isData_niece, 5101, ll_niece, "夫侄女", "夫侄女婿");
                    break;
                case R.id.ll_nephew:
                    ClickItem("1344", isData_nephew, 5111, ll_nephew, "夫侄儿", "夫侄儿媳");
                    break;
                case R.id.ll_son:
                    ClickItem("14", isData_son, 5121, ll_son, "儿子", "儿媳");
                    break;
                case R.id.ll_daughter:
                    ClickItem("15", isData_daughter, 5131, ll_daughter, "女儿", "女婿");
                    break;
                case R.id.ll_waisheng:
                    ClickItem("13514", isData_waisheng, 5141, ll_waisheng, "夫外甥", "夫外甥媳");
                    break;
                case R.id.ll_waishengnv:
                    ClickItem("13515", isData_waishengnv, 5151, ll_waishengnv, "夫外甥女", "夫外甥女婿");
                    break;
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

    //单个的处理点击事件
    private void ClickSoleItem(TextView tv_r, TextView tv_p, String relationId, int isData_r_after, int isData_r,
                               int isData_p_after, int isData_p, LinearLayout ll_tangshu, String r_rs, String p_rs){

        // Always opens AddInfoActivity with request code 101. If relationMap has a group for
        // relationId, its first pair supplies ids, icons, uids, statuses, phone numbers, country
        // codes and regions. Names come from the label texts and are sent only for a filled slot:
        // isData_father 5231 against 5231 sends r_name, while the base code 523 sends none,
        // because the label then holds the default relationship text.
        Intent intent = new Intent(getContext(), AddInfoActivity.class);
        ArrayList<DoublePersonBean> soleList = relationMap.get(relationId);

        if(soleList!=null && soleList.size()>0){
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

            intent.putExtra("r_icon",r_icon);
            intent.putExtra("p_icon",p_icon);

            intent.putExtra("r_uid",r_uid);
            intent.putExtra("p_uid",p_uid);

            intent.putExtra("r_status",r_status);
            intent.putExtra("p_status",p_status);

            intent.putExtra("p_telephone", p_telephone);
            intent.putExtra("r_telephone", r_telephone);
        }

        intent.putExtra("relationId", relationId);
        String r_name = tv_r.getText().toString();
        String p_name = tv_p.getText().toString();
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
     * Whatever slot calls, the second and third arguments are that slot's current marker and its
     * filled code. If they are equal the slot has data, so the overlay grid is built for the
     * relation id with request code 123. Otherwise onClickFirst opens AddInfoActivity directly.
     * For ll_son, 5121 against 5121 opens the grid, while 512 goes straight to the add screen.
     */
    private void ClickItem(String relationStr, int isData_tangshu,
                           int isData_uncle, LinearLayout ll_tangshu, String r_rs_more, String p_rs_more) {
        if (!JiaUtil.isFastDoubleClick()) {
            String relationId = relationStr;
            String relationDataId = relationDataIdMap.get(relationId);

            if (isData_tangshu == isData_uncle) {
                // The blurred overlay uses RenderScript's ScriptIntrinsicBlur, which needs API 17.
                // Older versions only toggle visibility. Any open overlay is hidden before it is rebuilt.
                if (mCurrentapiVersion >= 17) {
                    Booleansplash();
                    ll_tangshu.buildDrawingCache();
                    VBKG();
                } else {
                    BooleansplashLow();
                    VBKGLow();
                }
                String r_rs = r_rs_more;
                String p_rs = p_rs_more;
                MorePerson(r_rs, p_rs, relationId, relationDataId, 123);
            } else {
                String r_rs = r_rs_more;
                String p_rs = p_rs_more;
                onClickFirst(relationId, relationDataId, r_rs, p_rs);
            }
        }
    }

    /**
     * Builds the AddInfoActivity intent from the per-id maps, which hold the last named pair of
     * the relation id or null when the id has none, and adds the relation id, both labels and
     * resutJson; request code 101.
     */
    private void onClickFirst(String relationId, String relationDataId, String r_rs_more, String p_rs_more) {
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
        intent.putExtra("r_rs", r_rs_more);
        intent.putExtra("p_rs", p_rs_more);

        intent.putExtra("resutJson", resutJson);
        startActivityForResult(intent, 101);
    }

    /**
     * Snapshots v_bkg, blurs it into rl_more_person's background, then fades in the container,
     * backdrop and grid and marks the overlay as open. ClickItem calls Booleansplash first, so an
     * open overlay is hidden before this rebuilds it.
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
     * Fades out and hides all three overlay views only when splash is set, and returns whether it
     * did.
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
            hidden = true;
        }
        return hidden;
    }

    /**
     * Same as VBKG but without the snapshot, blur or fades, for devices below API 17.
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
     * Same as Booleansplash but without the fades.
     */
    private boolean BooleansplashLow() {
        boolean hidden = false;
        if (splash) {
            rl_more_person.setVisibility(View.INVISIBLE);
            blur_bg.setVisibility(View.INVISIBLE);
            grid.setVisibility(View.INVISIBLE);
            splash = false;
            hidden = true;
        }
        return hidden;
    }

    private void MorePerson(String r_rs_more, String p_rs_more, String relationId,
                            String relationDataId, final int requestCode) {
        // If the relation id has a group, it is recorded in moreRelationId so swipGridViewAdapter
        // can refresh it after a re-parse, and the adapter is created or given the group and
        // labels. If the id has no group, the grid keeps its previous data. Every call replaces
        // the item and add-button listeners, which capture this call's labels, relation id and
        // request code.
        list = relationMap.get(relationId);
        if (list != null) {
            moreRelationId = relationId;
            if (adapter == null) {
                adapter = new MotherFragmentAdapter(getActivity(), list,
                        r_rs_more, p_rs_more);
                grid.setAdapter(adapter);
            } else {
                adapter.setData(list, r_rs_more, p_rs_more);
                adapter.notifyDataSetChanged();
            }
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!JiaUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(),
                            AddInfoActivity.class);
                    // Reads the list field at click time, so after swipGridViewAdapter swaps in a
                    // refreshed group the positions match what the grid shows. The tapped pair
                    // goes to AddInfoActivity whole, with its own r_relationId rather than the
                    // grouping key.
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
                    intent.putExtra("r_icon",r_icon);
                    intent.putExtra("p_icon",p_icon);
                    intent.putExtra("r_uid",r_uid);
                    intent.putExtra("p_uid",p_uid);
                    intent.putExtra("r_name", r_name);
                    intent.putExtra("r_telephone", r_telephone);
                    intent.putExtra("p_name", p_name);
                    intent.putExtra("p_telephone", p_telephone);
                    intent.putExtra("relationId", relationId);
                    intent.putExtra("r_status",r_status);
                    intent.putExtra("p_status",p_status);
                    startActivityForResult(intent,requestCode);
                }
            }
        });
        // The add button's text and intent use this call's label and relation id, adding another
        // pair to the open group without any pair-specific extras.
        act_btn_add.setText("添加" + r_rs_more);
        act_btn_add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!JiaUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), AddInfoActivity.class);
                    intent.putExtra("relationId", relationId);
                    intent.putExtra("r_rs", r_rs_more);
                    intent.putExtra("p_rs", p_rs_more);
                    startActivityForResult(intent,requestCode);
                }
            }
        });
    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap, 4 bytes per pixel, so a 1080 by
     * 1920 page takes 8,294,400 bytes. Returns the shrunken copy from Bimp.revitionImageSize, or
     * null if that throws. The view must already be laid out, because a zero width or height makes
     * Bitmap.createBitmap throw.
     */
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        Bitmap bm = null;
        if (bitmap != null) {
            try {
                L.debug("FatherFragment", "压缩前文件大小：" + bitmap.getByteCount());
                bm = Bimp.revitionImageSize(bitmap);
                L.debug("FatherFragment", "压缩后文件大小：" + bm.getByteCount());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return bm;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void blur(Bitmap bkg, View view) {
        // Builds a bitmap the size of view and shifts the canvas by view's left and top, so the
        // part of the page behind view lands at the origin. ScriptIntrinsicBlur blurs the bitmap
        // in place with radius 20 (it accepts up to 25), and the result becomes view's background.
        // The RenderScript context is destroyed after each blur. bkg must not be null.
        float radius = 20;
        Bitmap overlay = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft(), -view.getTop());
        // the snapshot was shrunk by Bimp.revitionImageSize: draw it back at the page's size
        canvas.scale((float) v_bkg.getWidth() / bkg.getWidth(), (float) v_bkg.getHeight() / bkg.getHeight());
        canvas.drawBitmap(bkg, 0, 0, null);

        RenderScript rs = RenderScript.create(getActivity());
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
                overlayAlloc.getElement());
        blur.setInput(overlayAlloc);
        blur.setRadius(radius);
        blur.forEach(overlayAlloc);
        // copyTo writes the blurred pixels back into overlay before it is wrapped in a drawable.
        overlayAlloc.copyTo(overlay);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
        rs.destroy();
    }

    /**
     * Fades out and hides the container and backdrop and clears splash, leaving the grid's own
     * visibility as it is. Recycling mImage frees the snapshot; the shown blur lives in the
     * separate bitmap made by blur.
     */
    private void Disappear() {
        rl_more_person.startAnimation(mHiddenAction1);
        rl_more_person.setVisibility(View.INVISIBLE);
        blur_bg.startAnimation(mHiddenAction1);
        blur_bg.setVisibility(View.INVISIBLE);
        splash = false;
        if(mImage != null) {
            L.debug("FatherFragment","mImage.getByteCount()::::" + mImage.getByteCount());
            mImage.recycle();
            mImage = null;
        }
    }

    /**
     * Sends the "JiaPuBiaoActivity_Finish" action through context; mHandler calls this two seconds
     * after a swipe-to-refresh.
     */
    private void sendBroast() {
        Intent intent = new Intent();
        intent.setAction("cn.com.lanronix.jia.act.JiaPuBiaoActivity_Finish");
        //发出广播
        context.sendBroadcast(intent);
        L.debug("FatherFragment", "广播发送成功");
    }
}
