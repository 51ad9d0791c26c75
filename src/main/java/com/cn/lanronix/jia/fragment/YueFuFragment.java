/*
 * Shows a zoomable, two-way scrolling family tree of relative slots, each with a picture and a
 * title, along with a horizontal strip of contacts and a blurred overlay grid that lists the
 * several people of one relation. Family records come from JiaDataUtils.getDoublePersonList().
 * parseJsonFamily groups them by relation id into relationMap and the per-relation lookup maps,
 * paints the named slots, and moves each matching isData_* flag from its base code to its filled
 * code. Taps read those flags: a filled group slot opens the overlay through ClickItem and
 * MorePerson, while empty slots and couple rows start AddInfoActivity with extras taken from the
 * maps. Broadcasts registered in onCreateView reset the slots and, for the parse action, repaint
 * them, and onDestroyView clears state and unregisters that receiver, so the two calls must stay
 * paired.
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
 * Fragment for the tree page, and also the click listener for every group slot and couple row
 * registered in initView; onClick dispatches on the view id.
 */
public class YueFuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from SPHelper under the key "gender" in onCreateView, before initView uses it. "1" and
     * "2" choose the default pictures and the spouse title for the couple row; any other value
     * leaves the layout's own picture and title in place.
     */
    private String gender;

    private RelativeLayout ll_weight;

    private LinearLayout ll_tangshu;

    private LinearLayout ll_uncle;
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
    private LinearLayout ll_first;
    private LinearLayout ll_double;
    private LinearLayout ll_parent;
    private LinearLayout ll_father;
    private LinearLayout ll_mother;
    private LinearLayout ll_grandmother;
    private LinearLayout ll_grandfather;
    /**
     * Natural width of the tree's horizontal scroll view, measured without constraints in
     * onCreateView. btn_right scrolls toward it, and the scroll listener treats hsv_jiaputreeWidth
     * minus screenWidth as the right end.
     */
    private int hsv_jiaputreeWidth;
    private int sv_jiaputreeHight;
    /**
     * Adapter of the overlay grid. The first MorePerson call creates it, and onDestroyView drops
     * it so the next view gets a fresh one bound to the new grid.
     */
    private MotherFragmentAdapter adapter;
    private List<DoublePersonBean> data;
    /**
     * Working list shared by several methods. parseJsonFamily uses it while grouping, then
     * swipGridViewAdapter and MorePerson point it at the group shown in the overlay grid, and the
     * grid's click handler reads it at tap time. It can be the same object that relationMap holds,
     * so clearing it also empties that group.
     */
    private ArrayList<DoublePersonBean> list;
    /**
     * Contacts whose status is "2", rebuilt in place by filtermContactLists and shown in the
     * horizontal recycler.
     */
    private ArrayList<CommentFriendBean> mAfterFilterList;
    /**
     * Records read once in onCreateView; the parse broadcast reads a fresh list into a local of
     * the same name instead of updating this field.
     */
    private List<DoublePersonBean> mFamilyDoubleList;
    private MyGridView grid;

    /**
     * Display width and height in pixels, read in onCreateView; they give the zoom centre and the
     * right-end scroll position.
     */
    private int screenWidth;
    /**
     * Relation id carried by the "AddInfoActivity" broadcast. Once set, it takes priority over
     * moreRelationId when swipGridViewAdapter refreshes the overlay grid.
     */
    private String relationId_add;
    /**
     * Relation group last loaded into the overlay grid by MorePerson. Used when relationId_add is
     * not set.
     */
    private String moreRelationId;

    /**
     * Per-slot state flags. Each starts at a base code from 501 to 526, meaning the slot has no
     * named record. parseJsonFamily replaces it with the base times ten plus one when a record
     * with a name lands in that slot, so 523 becomes 5231. initeCData restores the base codes, and
     * the click handlers compare against the filled codes to decide between opening the overlay
     * and adding a person.
     */
    private int isData_tangshu = 501, isData_uncle = 502, isData_aunt = 503, isData_tanggu = 504, isData_sister_tang = 505, isData_brother_tang = 506, isData_sister = 507, isData_brother_biao = 508, isData_sister_biao = 509, isData_niece = 510, isData_nephew = 511, isData_son = 512, isData_daughter = 513, isData_waisheng = 514, isData_waishengnv = 515, isData_granddaughter = 516, isData_grandson = 517, isData_grandson_wai = 518, isData_daughter_wai = 519, isData_brother = 520, isData_grandfather = 521, isData_grandmother = 522, isData_father = 523, isData_mother = 524,isData_me = 525,isData_husband = 526;
    private Button btn_left;
    private Button btn_right;
    private int screenHight;
    private JiaZoomView mZoomView;
    private RelativeLayout rl_more_person;
    private RelativeLayout rs_contact;
    private SwipeRefreshLayout srl;
    private AlphaAnimation mShowAction1;
    private AlphaAnimation mHiddenAction1;
    private List<CommentFriendBean> mContactLists;
    private RelativeLayout blur_bg;
    private String resutJson;
    private MyRecycleView recyclerview;
    private RecycleViewAdapter adapterRecycleView;
    private RelativeLayout v_bkg;
    /**
     * True while the overlay (container, blur layer and grid) is visible. VBKG and VBKGLow set it;
     * the hide methods and Disappear clear it.
     */
    private boolean splash =false;
    /**
     * Shrunk page snapshot used as the blur source, recycled and cleared in Disappear.
     */
    private Bitmap mImage;
    private Button act_btn_add;
    /**
     * Touch-down position on the tree area, compared on ACTION_UP to tell a tap from a drag.
     */
    private float lastX;
    private float lastY;
    /**
     * SDK level read in initView. ClickItem uses the blurred overlay only from level 17, the first
     * level with ScriptIntrinsicBlur.
     */
    private int mCurrentapiVersion;
    private MyHorizontalScrollView hsv_father;
    private ScrollView sv_father;
    private ImProgressDialog progressDialog;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. The refresh listener sends message 100 with a two-second delay, and this
     * handler turns it into the finish broadcast; it ignores every other code.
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
     * Whether a tap on the tree has slid the contact bar and the header group out of view; each
     * tap flips it.
     */
    private Boolean isClick = false;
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
     * Handles the three actions registered in onCreateView. "AddInfoActivity" records the relation
     * id and resets every slot to its defaults without repainting from data. The parse action
     * resets, repaints the tree and contact strip from JiaDataUtils, and stops the refresh
     * spinner. The merge action only refreshes the contact strip.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("AddInfoActivity".equals(action)) {
                // Kept so that swipGridViewAdapter shows this relation's group the next time it
                // refreshes the overlay grid.
                relationId_add = intent.getStringExtra("relationId");
                if (data != null) {
                    data.clear();
                }
                if (list != null) {
                    list.clear();
                }
                // Flags return to their base codes before the defaults are drawn, so the click
                // handlers treat every slot as empty until the next parse.
                initeCData();
                initeText();
       /*设置默认图片*/
                initImageVIewPic();
       /*设置默认字体颜色*/
                initTextColor();
       /*设置默认背景*/
                initTextBackGround();

            } else if ("cn.com.lanronix.ui.activity.parse.family".equals(action)) {

                // Reset first, then repaint. parseJsonFamily styles only slots that have names, so
                // without the reset a slot whose record left the new data would keep its old name,
                // picture and colours.
                initeCData();
                initeText();
       /*设置默认图片*/
                initImageVIewPic();
       /*设置默认字体颜色*/
                initTextColor();
       /*设置默认背景*/
                initTextBackGround();

                // This local hides the field of the same name, which keeps the list read in
                // onCreateView.
                List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils.getDoublePersonList();
                // A null or empty list leaves the freshly reset defaults on screen.
                if (mFamilyDoubleList != null && mFamilyDoubleList.size() > 0) {
                    parseJsonFamily(mFamilyDoubleList);
                }
                mContactLists = JiaDataUtils.getMContactListsContains();
                filtermContactLists(mContactLists);
                // Stops the spinner started by the pull-to-refresh gesture; this is the only place
                // in the class that does so.
                srl.setRefreshing(false);
            } else if ("cn.com.lanronix.ui.activity.merge.first".equals(action)) {
                mContactLists = JiaDataUtils.getMContactListsContains();
                filtermContactLists(mContactLists);
            }
        }
    };
    /**
     * Per-relation lookup maps keyed by relation id. parseJsonFamily fills them from named records
     * only, and a later named record of the same relation overwrites an earlier one, so each map
     * holds the last named record's value. onClickFirst reads the icon, uid and id maps for the
     * add screen.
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
     * Every record of each relation, named or not, in data order and keyed by relation id.
     * ClickSoleItem uses the first record of a group, and MorePerson shows the whole group in the
     * grid.
     */
    private HashMap<String, ArrayList<DoublePersonBean>> relationMap = new HashMap<>();

    /**
     * Builds the page in a fixed order: animations and receiver, then views through initView,
     * default titles, measurements, the contact strip and family data, and finally a posted scroll
     * and zoom. filtermContactLists and parseJsonFamily write to views, so they must come after
     * initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressDialog = new ImProgressDialog.Builder(getActivity()).create();
        // The fade-in keeps its end state through setFillAfter(true). The fade-out does not, so a
        // hidden view stays hidden because of its visibility, not because of the animation.
        mShowAction1 = new AlphaAnimation(0, 1);
        mShowAction1.setDuration(500);
        mShowAction1.setFillAfter(true);
        mHiddenAction1 = new AlphaAnimation(1, 0);
        mHiddenAction1.setDuration(500);
        mHiddenAction1.setFillAfter(false);
        mFamilyDoubleList = JiaDataUtils.getDoublePersonList();
        gender = SPHelper.getValue(getContext(), "gender");
        IntentFilter filter = new IntentFilter();
        filter.addAction("AddInfoActivity");
        filter.addAction("cn.com.lanronix.ui.activity.parse.family");
        filter.addAction("cn.com.lanronix.ui.activity.merge.first");
        // Registered on every view creation and unregistered in onDestroyView. The two calls must
        // stay paired, or the receiver leaks or unregistering throws.
        context.registerReceiver(myReceiver, filter);

        View v = inflater.inflate(R.layout.jia_gongong_fragment, null);
        initView(v);
        // Sets the default titles. initView already set the spouse title from gender, and
        // initeText sets it again.
        initeText();
        // UNSPECIFIED in both directions makes the scroll view report the natural size of its
        // content rather than the screen size. The scroll arrows need that size as the right end.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        hsv_father.measure(spec, spec);
        sv_jiaputreeHight = hsv_father.getMeasuredHeight();
        hsv_father.measure(spec, spec);
        hsv_jiaputreeWidth = hsv_father.getMeasuredWidth();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        mContactLists = JiaDataUtils.getMContactListsContains();

        // Keeps the status "2" contacts and chooses between the recycler and its empty
        // placeholder.
        filtermContactLists(mContactLists);
        // With no cached family records, the tree keeps the layout's pictures and the titles from
        // initeText.
        if (mFamilyDoubleList != null && mFamilyDoubleList.size() > 0) {
            parseJsonFamily(mFamilyDoubleList);
        }
        // Posted so it runs after the first layout pass, when scrollTo and the zoom view work on
        // real sizes. The horizontal and vertical offsets come from UIUtils.dip2Px(166) and
        // dip2Px(110). The zoom centre is half the screen width and one third of its height.
        hsv_father.post(new Runnable() {
            @Override
            public void run() {
                int dip2Px = UIUtils.dip2Px(166);
                hsv_father.scrollTo(dip2Px, 0);
                int dip2Px2 = UIUtils.dip2Px(110);
                sv_father.scrollTo(0, dip2Px2);
                mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth / 2f, screenHight / 3f);
            }
        });


        return v;
    }

    /**
     * Gives every title the grey background of an unfilled slot. loadMoreData and loadRData switch
     * a slot to white once it has a name.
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
     * Grey title text for unfilled slots; named slots get the mm333333 colour from the load
     * methods.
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
     * Restores the placeholder pictures, one of the two default icons per slot. The couple row
     * follows gender: "1" and "2" swap the icons of the user and the spouse, and any other value
     * leaves both pictures unchanged.
     */
    private void initImageVIewPic() {
        iv_pic_grandfather.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_grandmother.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_tangshu.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_uncle.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_father.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_mother.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_aunt.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_tanggu.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_sister_tang.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_brother_tang.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_brother.setImageResource(R.mipmap.jia_boyiconxhdpi);
        if ("1".equals(gender)) {
            iv_pic_me.setImageResource(R.mipmap.jia_boyiconxhdpi);
            iv_pic_husband.setImageResource(R.mipmap.jia_griliconxhdpi);
        } else if ("2".equals(gender)) {
            iv_pic_me.setImageResource(R.mipmap.jia_griliconxhdpi);
            iv_pic_husband.setImageResource(R.mipmap.jia_boyiconxhdpi);
        }
        iv_pic_sister.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_brother_biao.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_sister_biao.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_niece.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_nephew.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_son.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_daughter.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_waisheng.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_waishengnv.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_granddaughter.setImageResource(R.mipmap.jia_griliconxhdpi);
        iv_pic_grandson.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_grandson_wai.setImageResource(R.mipmap.jia_boyiconxhdpi);
        iv_pic_daughter_wai.setImageResource(R.mipmap.jia_griliconxhdpi);
    }

    /**
     * Resets every slot title to its default label. loadRData later replaces the couple and parent
     * titles with real names, but group slots keep these labels. That is why ClickSoleItem checks
     * flags before treating a title as a name.
     */
    private void initeText() {
        tv_name_grandfather.setText("岳祖父");
        tv_name_grandmother.setText("岳祖母");
        tv_name_tangshu.setText("妻堂叔伯父");
        tv_name_uncle.setText("岳叔伯父");
        tv_name_father.setText("岳父");
        tv_name_mother.setText("岳母");
        tv_name_aunt.setText("妻姑母");
        tv_name_tanggu.setText("妻堂姑母");
        tv_name_sister_tang.setText("妻堂姐妹");
        tv_name_brother_tang.setText("妻堂兄弟");
        tv_name_brother.setText("大小舅子");
        tv_name_me.setText("我");
        // Only "1" and "2" set the spouse title; otherwise the text stays as initView or the
        // layout left it.
        if ("1".equals(gender)) {
            tv_name_husband.setText("妻子");
        } else if ("2".equals(gender)) {
            tv_name_husband.setText("丈夫");
        }

        tv_name_sister.setText("大小姨子");
        tv_name_brother_biao.setText("妻姑表兄弟");
        tv_name_sister_biao.setText("妻姑表姐妹");
        tv_name_niece.setText("妻侄女");
        tv_name_nephew.setText("妻侄儿");
        tv_name_son.setText("儿子");
        tv_name_daughter.setText("女儿");
        tv_name_waisheng.setText("妻外甥");
        tv_name_waishengnv.setText("妻外甥女");
        tv_name_granddaughter.setText("孙女");
        tv_name_grandson.setText("孙子");
        tv_name_grandson_wai.setText("外孙");
        tv_name_daughter_wai.setText("外孙女");

    }

    /**
     * Restores the base code of every slot flag. These values must match the field initialisers
     * and the codes that parseJsonFamily and onClick compare against, or filled slots would read
     * as empty and empty ones as filled.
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
     * Re-applies the starting scroll and zoom each time the page resumes. On the first resume the
     * views may not be laid out yet, which is why onCreateView also posts the same steps.
     */
    @Override
    public void onResume() {
        super.onResume();
        int dip2Px = UIUtils.dip2Px(166);
        hsv_father.scrollTo(dip2Px, 0);
        int dip2Px2 = UIUtils.dip2Px(110);
        sv_father.scrollTo(0, dip2Px2);
        mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth / 2f, screenHight / 3f);

    }

    /**
     * Drops the view-bound adapters so the next onCreateView builds new ones for the new views. It
     * also clears several per-relation maps (the others are cleared at the next parse), resets the
     * flags, and unregisters the receiver registered in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initeCData();
        if (adapterRecycleView != null) {
            adapterRecycleView = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (data != null) {
            data.clear();
        }
        if (list != null) {
            list.clear();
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
        initeCData();
        // Must match the registerReceiver call in onCreateView; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        context.unregisterReceiver(myReceiver);

    }

    /**
     * Rebuilds relationMap and the lookup maps from the given records and paints the tree. For
     * each record it finds the relation id and appends the record to that group. When either side
     * has a name, it also stores the record's fields in the maps and styles the matching slot.
     * Couple ids 23, 233 and 1 fill two slots through loadRData, the other listed ids mark a group
     * slot through loadMoreData, and unlisted ids are grouped but not drawn. Slots must be at
     * their defaults before the call, because only named slots are touched.
     */
    protected void parseJsonFamily(List<DoublePersonBean> data) {

        // list may still point at a group from the previous parse, so this clears that old group
        // before relationMap itself is cleared.
        if (list != null) {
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
        // A null or empty list leaves every map empty and every flag unchanged, so clicks then act
        // as on an empty tree.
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
                String r_gender = doublePersonBean.r_gender;
                //p
                String p_uid = doublePersonBean.p_uid;
                String p_icon = doublePersonBean.p_icon;
                String p_name = doublePersonBean.p_name;
                String p_telephone = doublePersonBean.p_telephone;
                String p_relationId = doublePersonBean.p_relationId;
                String p_r_uid = doublePersonBean.p_r_uid;
                String p_status = doublePersonBean.p_status;
                String p_id = doublePersonBean.p_id;
                String p_gender = doublePersonBean.p_gender;
                /*对对方处理*/
                if (StringUtils.isEmpty(relationId)) {
                    // A record without its own relation id takes the partner's id minus its last
                    // character, so a p_relationId of "2341" files the record under "234". An
                    // empty p_relationId throws StringIndexOutOfBoundsException, and a null one
                    // throws NullPointerException.
                    relationId = p_relationId.substring(0, p_relationId.length() - 1);
                }

                /*把接口返回的字段加入到链表*/
                list = relationMap.get(relationId);
                if (list == null) {
                    list = new ArrayList<DoublePersonBean>();
                }
                list.add(data.get(i));

                if (list != null) {
                    relationMap.put(relationId, list);
                }
                // Records with neither name go into relationMap only. They are part of the group
                // that MorePerson hands to the grid, but they fill no lookup map and style no
                // slot.
                if (!TextUtils.isEmpty(r_name) || !TextUtils.isEmpty(p_name)) {
                    // Each put overwrites the previous value, so after the loop these maps hold
                    // the last named record of each relation.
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
                    // Couple ids: the r side fills the first slot and the p side the second.
                    // loadRData draws the picture on every call, even for a side with no name, but
                    // only a named side sets its flag. A couple with one name therefore leaves the
                    // other slot counted as empty.
                    if (relationId.equals("23")) {
                        loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender);
                        if (loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender)) {
                            isData_father = 5231;
                        }
                        loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender);
                        if (loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender)) {
                            isData_mother = 5241;
                        }
                    } else if (relationId.equals("233")) {
                        loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender);
                        if (loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender)) {
                            isData_grandfather = 5211;
                        }
                        loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender);
                        if (loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender)) {
                            isData_grandmother = 5221;
                        }
                    }else if (relationId.equals("1")) {
                        loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender);
                        if (loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender)) {
                            isData_me = 5251;
                        }
                        loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender);
                        if (loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender)) {
                            isData_husband = 5261;
                        }
                    } else if (relationId.equals("234")) {
                        // Group ids: loadMoreData draws the picture only while the flag still
                        // equals the base code. The first named record of a group is drawn twice,
                        // once per call; then the flag moves to the filled code and blocks drawing
                        // for later records. The group title keeps its default label.
                        loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender);
                        if (loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender)) {
                            isData_brother = 5201;
                        }
                        // A partner name on its own also marks the group as filled, but without
                        // the white background or picture that an r name brings.
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_brother = 5201;
                        }
                    } else if (relationId.equals("2334")) {
                        loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender);
                        if (loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender)) {
                            isData_uncle = 5021;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_uncle = 5021;
                        }
                    } else if (relationId.equals("4")) {
                        loadMoreData(r_name, tv_name_son, isData_son, 512, r_icon, iv_pic_son, r_gender);
                        if (loadMoreData(r_name, tv_name_son, isData_son, 512, r_icon, iv_pic_son, r_gender)) {
                            isData_son = 5121;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_son = 5121;
                        }
                    } else if (relationId.equals("5")) {
                        loadMoreData(r_name, tv_name_daughter, isData_daughter, 513, r_icon, iv_pic_daughter, r_gender);
                        if (loadMoreData(r_name, tv_name_daughter, isData_daughter, 513, r_icon, iv_pic_daughter, r_gender)) {
                            isData_daughter = 5131;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_daughter = 5131;
                        }
                    }

                    else if (relationId.equals("44")) {
                        loadMoreData(r_name, tv_name_grandson, isData_grandson, 517, r_icon, iv_pic_grandson, r_gender);
                        if (loadMoreData(r_name, tv_name_grandson, isData_grandson, 517, r_icon, iv_pic_grandson, r_gender)) {
                            isData_grandson = 5171;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_grandson = 5171;
                        }
                    } else if (relationId.equals("45")) {
                        loadMoreData(r_name, tv_name_granddaughter, isData_granddaughter, 516, r_icon, iv_pic_granddaughter, r_gender);
                        if (loadMoreData(r_name, tv_name_granddaughter, isData_granddaughter, 516, r_icon, iv_pic_granddaughter, r_gender)) {
                            isData_granddaughter = 5161;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_granddaughter = 5161;
                        }
                    } else if (relationId.equals("514")) {
                        loadMoreData(r_name, tv_name_grandson_wai, isData_grandson_wai, 518, r_icon, iv_pic_grandson_wai, r_gender);
                        if (loadMoreData(r_name, tv_name_grandson_wai, isData_grandson_wai, 518, r_icon, iv_pic_grandson_wai, r_gender)) {
                            isData_grandson_wai = 5181;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_grandson_wai = 5181;
                        }
                    } else if (relationId.equals("515")) {
                        loadMoreData(r_name, tv_name_daughter_wai, isData_daughter_wai, 519, r_icon, iv_pic_daughter_wai, r_gender);
                        if (loadMoreData(r_name, tv_name_daughter_wai, isData_daughter_wai, 519, r_icon, iv_pic_daughter_wai, r_gender)) {
                            isData_daughter_wai = 5191;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_daughter_wai = 5191;
                        }
                    } else if (relationId.equals("235")) {
                        loadMoreData(r_name, tv_name_sister, isData_sister, 507, r_icon, iv_pic_sister, r_gender);
                        if (loadMoreData(r_name, tv_name_sister, isData_sister, 507, r_icon, iv_pic_sister, r_gender)) {
                            isData_sister = 5071;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_sister = 5071;
                        }
                    } else if (relationId.equals("23344")) {
                        loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender);
                        if (loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender)) {
                            isData_brother_tang = 5061;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_brother_tang = 5061;
                        }
                    } else if (relationId.equals("23345")) {
                        loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender);
                        if (loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender)) {
                            isData_sister_tang = 5051;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_sister_tang = 5051;
                        }
                    } else if (relationId.equals("233514")) {
                        loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender);
                        if (loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender)) {
                            isData_brother_biao = 5081;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_brother_biao = 5081;
                        }
                    } else if (relationId.equals("233515")) {
                        loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender);
                        if (loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender)) {
                            isData_sister_biao = 5091;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_sister_biao = 5091;
                        }
                    } else if (relationId.equals("2335")) {
                        loadMoreData(r_name, tv_name_aunt, isData_aunt, 503, r_icon, iv_pic_aunt, r_gender);
                        if (loadMoreData(r_name, tv_name_aunt, isData_aunt, 503, r_icon, iv_pic_aunt, r_gender)) {
                            isData_aunt = 5031;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_aunt = 5031;
                        }
                    } else if (relationId.equals("2344")) {
                        loadMoreData(r_name, tv_name_nephew, isData_nephew, 511, r_icon, iv_pic_nephew, r_gender);
                        if (loadMoreData(r_name, tv_name_nephew, isData_nephew, 511, r_icon, iv_pic_nephew, r_gender)) {
                            isData_nephew = 5111;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_nephew = 5111;
                        }
                    } else if (relationId.equals("2345")) {
                        loadMoreData(r_name, tv_name_niece, isData_niece, 510, r_icon, iv_pic_niece, r_gender);
                        if (loadMoreData(r_name, tv_name_niece, isData_niece, 510, r_icon, iv_pic_niece, r_gender)) {
                            isData_niece = 5101;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_niece = 5101;
                        }
                    } else if (relationId.equals("23514")) {
                        loadMoreData(r_name, tv_name_waisheng, isData_waisheng, 514, r_icon, iv_pic_waisheng, r_gender);
                        if (loadMoreData(r_name, tv_name_waisheng, isData_waisheng, 514, r_icon, iv_pic_waisheng, r_gender)) {
                            isData_waisheng = 5141;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_waisheng = 5141;
                        }
                    }
                    else if (relationId.equals("23515")) {
                        loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender);
                        if (loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender)) {
                            isData_waishengnv = 5151;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_waishengnv = 5151;
                        }
                    } else if (relationId.equals("51")) {
                        loadMoreData(r_name, tv_name_tangshu, isData_tangshu, 501, r_icon, iv_pic_tangshu, r_gender);
                        if (loadMoreData(r_name, tv_name_tangshu, isData_tangshu, 501, r_icon, iv_pic_tangshu, r_gender)) {
                            isData_tangshu = 5011;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_tangshu = 5011;
                        }
                    } else if (relationId.equals("52")) {
                        loadMoreData(r_name, tv_name_tanggu, isData_tanggu, 504, r_icon, iv_pic_tanggu, r_gender);
                        if (loadMoreData(r_name, tv_name_tanggu, isData_tanggu, 504, r_icon, iv_pic_tanggu, r_gender)) {
                            isData_tanggu = 5041;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_tanggu = 5041;
                        }
                    }
                }

            }
        }
        // Returns the tree to its starting horizontal offset after repainting; the vertical scroll
        // and zoom stay where they are.
        int dip2Px = UIUtils.dip2Px(166);
        hsv_father.scrollTo(dip2Px, 0);

        // Points the overlay grid at the refreshed group, if the grid has been opened before.
        swipGridViewAdapter();
    }

    /**
     * Refreshes an existing overlay grid with the current group of the relation last added through
     * AddInfoActivity or, failing that, the one last opened by MorePerson. Before the first
     * MorePerson call the adapter is null and nothing happens. A relation missing from relationMap
     * shows as an empty list rather than old rows. Re-pointing the list field keeps the grid's
     * click positions aligned with the rows shown.
     */
    private void swipGridViewAdapter() {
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
     * Styles a group slot for one record. With an empty name it changes nothing and returns false.
     * Otherwise it turns the title background white, sets the darker text and returns true. It
     * sets the picture only while isData still equals the base code data: from the icon URL
     * through Glide with full disk caching, or from the gender default when there is no URL. For
     * example, the first named brother arrives with isData 520 against base 520 and gets a
     * picture; after the caller stores 5201, later brothers are styled but not drawn.
     */
    private boolean loadMoreData(String name, TextView tv_name, int isData, int data, String icon, ImageView iv_pic, String gender) {
        if (!TextUtils.isEmpty(name)) {
            tv_name.setBackgroundColor(Color.WHITE);
            tv_name.setTextColor(getResources().getColor(R.color.mm333333));
            if (isData == data) {
                if (!StringUtils.isEmpty(icon)) {
                    Glide.with(context).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_header).into(iv_pic);
                } else {
                    if ("1".equals(gender)) {
                        iv_pic.setImageResource(R.mipmap.jia_boy_liang);
                    } else if ("2".equals(gender)) {
                        iv_pic.setImageResource(R.mipmap.jia_gril_liang);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Fills one side of a couple slot. The picture is set even when the name is empty: from the
     * icon URL through Glide, else the gender default, else left alone. Only a non-empty name
     * replaces the title text, styles it, and returns true, and that result decides whether the
     * caller marks the slot filled.
     */
    private boolean loadRData(String name, TextView tv_name, String icon, ImageView iv_pic, String gender) {
        if (!StringUtils.isEmpty(icon)) {

            Glide.with(context).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_header).into(iv_pic);
        } else {
            if ("1".equals(gender)) {
                iv_pic.setImageResource(R.mipmap.jia_boy_liang);
            } else if ("2".equals(gender)) {
                iv_pic.setImageResource(R.mipmap.jia_gril_liang);
            }
        }
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
            tv_name.setBackgroundColor(Color.WHITE);
            tv_name.setTextColor(getResources().getColor(R.color.mm333333));
            return true;
        }
        return false;
    }

    /**
     * Finds every view and wires the refresh, header, overlay, tree-touch, arrow and scroll
     * listeners. It registers this fragment as the click listener of each group slot and of the
     * three couple rows. It must run before anything that writes to slot views, and it reads
     * gender, which onCreateView loads first.
     */
    private void initView(View v) {

        mCurrentapiVersion = Build.VERSION.SDK_INT;
        mZoomView = (JiaZoomView) v.findViewById(R.id.zoomview);
        // Allows zoom up to five times; the starting zoom comes from C.ZOOM_SCALE in onCreateView
        // and onResume.
        mZoomView.setMaxZoom(5f);
        srl = (SwipeRefreshLayout) v.findViewById(R.id.srl);
        // The refresh loads nothing itself. It sends message 100 after 2000 ms, which leads to the
        // finish broadcast, and the spinner stops only when the parse broadcast arrives.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                srl.setColorSchemeResources(
                        android.R.color.holo_blue_light, android.R.color.holo_red_light,
                        android.R.color.holo_orange_light, android.R.color.holo_green_light);
                mHandler.sendEmptyMessageDelayed(100, 2000);
            }

        });
        ((ImageView) v.findViewById(R.id.iv_backline)).setImageResource(R.mipmap.jia_line_gonggong);
        rs_contact = (RelativeLayout) v.findViewById(R.id.rs_contact);

        View ll_header_re = v.findViewById(R.id.ll_header_re);
        ll_header_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event "recommendedList" is counted even when the tap only closes
                // the share popup.
                MobclickAgent.onEvent(getContext(), "recommendedList");
                /*分享框出现先让框消失*/
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    Intent intent = new Intent(getActivity(), RecommandActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The empty-contacts placeholder only closes an open share popup and has no other action.
        mLl_recycleview_null = (LinearLayout) v.findViewById(R.id.ll_recycleview_null);
        mLl_recycleview_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*分享框出现先让框消失*/
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }
            }
        });
        recyclerview = (MyRecycleView) v.findViewById(R.id.id_recyclerview_horizontal);
        // Horizontal orientation makes the contact strip scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        rl_more_person = (RelativeLayout) v.findViewById(R.id.rl_more_person);
        blur_bg = (RelativeLayout) v.findViewById(R.id.blur_bg);
        // A tap on the blur layer or on the overlay container closes the overlay.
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
        sv_father = (ScrollView) v.findViewById(R.id.sv_father);

        hsv_father = (MyHorizontalScrollView) v.findViewById(R.id.hsv_father);

        ll_weight = (RelativeLayout) v.findViewById(R.id.ll_weight);
        // Tells taps from drags on the tree area. ACTION_DOWN stores the position and closes the
        // share popup when a JiaFragment is in the same fragment manager. An ACTION_UP within 10
        // px on both axes returns false, so the tap is not consumed; every other event, drags
        // included, returns true.
        ll_weight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Looked up on every event because the sibling fragments are found by their simple
                // class name rather than held in fields.
                final List<Fragment> fragments = getFragmentManager().getFragments();

                JiaFragment jiaFragment = null;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastX = event.getX();
                        lastY = event.getY();
                        for (int i = 0; i < fragments.size(); i++) {
                            if (fragments.get(i).getClass().getSimpleName().equals("JiaFragment")) {
                                jiaFragment = (JiaFragment) fragments.get(i);
                                break;
                            }
                        }
                        // jiaFragment serves only as a presence check before closing the popup.
                        if (jiaFragment != null && shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                            shareSDK.closePopWindow();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float upX = event.getX();
                        float upY = event.getY();
                        // A touch that barely moved counts as a tap and toggles the header and contact bar
                        if (Math.abs(upX - lastX) < 10 && Math.abs(upY - lastY) < 10) {
                            L.debug("FatherFragment", "我被点击了？？？？");
                            // A JiaPuTuFragment must be in the same fragment manager; if none is
                            // found, fragment stays null and the toggle below throws
                            // NullPointerException.
                            JiaPuTuFragment fragment = null;
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i).getClass().getSimpleName().equals("JiaPuTuFragment")) {
                                    fragment = (JiaPuTuFragment) fragments.get(i);
                                    break;
                                }
                            }

                            // The first tap slides the contact bar down by its own height and the
                            // JiaPuTuFragment's group view up by its height. The next tap returns
                            // both to translation 0.
                            if (!isClick) {
                                HiddenView(rs_contact, rs_contact.getHeight());
                                HiddenView(fragment.getRelativeLayoutGroup(), -fragment.getRelativeLayoutGroup().getHeight());
                                isClick = true;
                            } else {
                                ShowView(rs_contact);
                                ShowView(fragment.getRelativeLayoutGroup());
                                isClick = false;
                            }
                            return false;
                        }
                    }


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
                    // Jumps to the left end and swaps which arrow shows; during manual scrolling
                    // the scroll listener keeps the arrows in step.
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
                    // Uses the content width measured in onCreateView as the scroll target for the
                    // right end.
                    hsv_father.scrollTo(hsv_jiaputreeWidth, 0);
                    btn_right.setVisibility(View.GONE);
                    btn_left.setVisibility(View.VISIBLE);
                }
            }
        });
        hsv_father.setOnScrollListener(new MyHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    // The arrows track the position: both show in between, the left one hides at
                    // 0, and the right one hides at hsv_jiaputreeWidth minus screenWidth. With
                    // 1600 px of content on a 1080 px screen, the right arrow hides only at
                    // exactly 520.
                    if (scrollX != 0 && scrollX != hsv_jiaputreeWidth - screenWidth) {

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
        iv_pic_grandfather = (ImageView) v.findViewById(R.id.iv_pic_grandfather);
        tv_name_grandfather = (TextView) v.findViewById(R.id.tv_name_grandfather);
        ll_grandfather = (LinearLayout) v.findViewById(R.id.ll_grandfather);

        iv_pic_grandmother = (ImageView) v.findViewById(R.id.iv_pic_grandmother);
        tv_name_grandmother = (TextView) v.findViewById(R.id.tv_name_grandmother);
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

        iv_pic_sister_tang = (ImageView) v.findViewById(R.id.iv_pic_sister_tang);
        tv_name_sister_tang = (TextView) v.findViewById(R.id.tv_name_sister_tang);
        ll_sister_tang = (LinearLayout) v.findViewById(R.id.ll_sister_tang);

        iv_pic_brother_tang = (ImageView) v.findViewById(R.id.iv_pic_brother_tang);
        tv_name_brother_tang = (TextView) v.findViewById(R.id.tv_name_brother_tang);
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

        // Sets the couple row for gender here, before the other slots are found; initeText later
        // writes the same spouse title again.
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

        iv_pic_brother_biao = (ImageView) v.findViewById(R.id.iv_pic_brother_biao);
        tv_name_brother_biao = (TextView) v.findViewById(R.id.tv_name_brother_biao);
        ll_brother_biao = (LinearLayout) v.findViewById(R.id.ll_brother_biao);

        iv_pic_sister_biao = (ImageView) v.findViewById(R.id.iv_pic_sister_biao);
        tv_name_sister_biao = (TextView) v.findViewById(R.id.tv_name_sister_biao);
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

        iv_pic_granddaughter = (ImageView) v.findViewById(R.id.iv_pic_granddaughter);
        tv_name_granddaughter = (TextView) v.findViewById(R.id.tv_name_granddaughter);
        ll_granddaughter = (LinearLayout) v.findViewById(R.id.ll_granddaughter);

        iv_pic_grandson = (ImageView) v.findViewById(R.id.iv_pic_grandson);
        tv_name_grandson = (TextView) v.findViewById(R.id.tv_name_grandson);
        ll_grandson = (LinearLayout) v.findViewById(R.id.ll_grandson);

        iv_pic_grandson_wai = (ImageView) v.findViewById(R.id.iv_pic_grandson_wai);
        tv_name_grandson_wai = (TextView) v.findViewById(R.id.tv_name_grandson_wai);
        ll_grandson_wai = (LinearLayout) v.findViewById(R.id.ll_grandson_wai);

        iv_pic_daughter_wai = (ImageView) v.findViewById(R.id.iv_pic_daughter_wai);
        tv_name_daughter_wai = (TextView) v.findViewById(R.id.tv_name_daughter_wai);
        ll_daughter_wai = (LinearLayout) v.findViewById(R.id.ll_daughter_wai);

        // Each group slot sends its clicks to onClick. The individual couple containers such as
        // ll_me and ll_father get no listener; couples are reached through ll_first, ll_parent and
        // ll_double.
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
     * Slides a view back to no vertical translation over 500 ms.
     */
    private void ShowView(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * Slides a view to the given vertical translation over 500 ms; positive values move it down
     * and negative values move it up. The value is absolute, not added to the current translation.
     */
    private void HiddenView(View view, int height) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", height);
        objectAnimator.setDuration(500);
        objectAnimator.start();

    }

    /**
     * Keeps only contacts whose status is "2", reusing mAfterFilterList in place, then updates the
     * strip. A null or empty input gives an empty list, which shows the placeholder.
     */
    private void filtermContactLists(List<CommentFriendBean> list) {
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

    private LinearLayout mLl_recycleview_null;

    /**
     * Shows the recycler with the filtered contacts, or the placeholder when there are none. The
     * adapter is created once per view and updated after that.
     */
    private void ShowAndSetAdapter() {
        if (mAfterFilterList != null && mAfterFilterList.size() > 0) {
            mLl_recycleview_null.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            if (adapterRecycleView == null) {
                // Must be called on the main thread. There, Activity.runOnUiThread runs the action
                // at once, so the adapter exists when the listener is attached below.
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
            // Re-attached on every refresh. The handler reads mAfterFilterList at tap time, so a
            // position refers to the current filtered list.
            adapterRecycleView.setOnItemClickLitener(new RecycleViewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    /*分享框出现先让框消失*/
                    if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                        shareSDK.closePopWindow();
                    } else {
                        // When JiaUtil.isFastDoubleClick reports a repeat tap, no second details
                        // screen opens.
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
        } else {
            mLl_recycleview_null.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches taps on slot containers. Couple rows apply the double-tap guard here and call
     * ClickSoleItem with their relation id, flags and filled codes. Group slots call ClickItem,
     * which applies the guard itself. Relation ids and filled codes must equal those in
     * parseJsonFamily, or a filled slot would look empty.
     */
    @Override
    public void onClick(View v) {
        /*分享框出现先让框消失*/
        if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
            shareSDK.closePopWindow();
        } else {
            Intent intent = new Intent(getContext(), AddInfoActivity.class);
            intent.putExtra("resutJson", resutJson);
            switch (v.getId()) {
                case R.id.ll_first:
                    if (!JiaUtil.isFastDoubleClick()) {
                        ClickSoleItem(tv_name_grandfather, tv_name_grandmother, "233", isData_grandfather, 5211, isData_grandmother, 5221, ll_first, "岳祖父", "岳祖母");
                    }
                    break;
                case R.id.ll_parent:
                    if (!JiaUtil.isFastDoubleClick()) {
                        ClickSoleItem(tv_name_father, tv_name_mother, "23", isData_father, 5231, isData_mother, 5241, ll_parent, "岳父", "岳母");
                    }
                    break;
                case R.id.ll_double:
                    if (!JiaUtil.isFastDoubleClick()) {
                        // The spouse title here depends only on whether gender is "2"; initeText,
                        // by contrast, sets a title only for "1" and "2".
                        ClickSoleItem(tv_name_me, tv_name_husband, "1", isData_me, 5251, isData_husband, 5261, ll_double, "我", "2".equals(gender) ? "丈夫" : "妻子");
                    }
                    break;
                case R.id.ll_tangshu:
                    ClickItem("51", isData_tangshu, 5011, ll_tangshu, "妻堂叔伯父", "妻堂婶婶/妻堂伯母");
                    break;
                case R.id.ll_uncle:
                    ClickItem("2334", isData_uncle, 5021, ll_uncle, "岳叔伯父", "岳婶婶/岳伯母");

                    break;
                case R.id.ll_aunt:
                    ClickItem("2335", isData_aunt, 5031, ll_aunt, "妻姑母", "妻姑父");
                    break;
                case R.id.ll_tanggu:
                    ClickItem("52", isData_tanggu, 5041, ll_tanggu, "妻堂姑母", "妻堂姑夫");
                    break;
                case R.id.ll_sister_tang:
                    ClickItem("23345", isData_sister_tang, 5051, ll_sister_tang, "妻堂姐妹", "妻堂姐夫/妻堂妹夫");
                    break;
                case R.id.ll_brother_tang:
                    ClickItem("23344", isData_brother_tang, 5061, ll_brother_tang, "妻堂兄弟", "妻堂嫂/妻堂弟妹");
                    break;

                case R.id.ll_brother:
                    ClickItem("234", isData_brother, 5201, ll_brother, "大小舅子", "大妗子/小妗子");
                    break;
                case R.id.ll_sister:
                    ClickItem("235", isData_sister, 5071, ll_sister, "大小姨子", "襟兄/襟弟");
                    break;
                case R.id.ll_brother_biao:
                    ClickItem("233514", isData_brother_biao, 5081, ll_brother_biao, "妻姑表兄弟", "妻姑表嫂/妻姑表弟妹");
                    break;
                case R.id.ll_sister_biao:
                    ClickItem("233515", isData_sister_biao, 5091, ll_sister_biao, "妻姑表姐妹", "妻姑表姐夫/妻姑表妹夫");
                    break;
                case R.id.ll_niece:
                    ClickItem("2345", isData_niece, 5101, ll_niece, "妻侄女", "妻侄女婿");
                    break;
                case R.id.ll_nephew:
                    ClickItem("2344", isData_nephew, 5111, ll_nephew, "妻侄儿", "妻侄儿媳");
                    break;
                case R.id.ll_son:
                    ClickItem("4", isData_son, 5121, ll_son, "儿子", "儿媳");
                    break;
                case R.id.ll_daughter:
                    ClickItem("5", isData_daughter, 5131, ll_daughter, "女儿", "女婿");
                    break;
                case R.id.ll_waisheng:
                    ClickItem("23514", isData_waisheng, 5141, ll_waisheng, "妻外甥", "妻外甥媳");
                    break;
                case R.id.ll_waishengnv:
                    ClickItem("23515", isData_waishengnv, 5151, ll_waishengnv, "妻外甥女", "妻外甥女婿");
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
        }
    }

    /**
     * Opens AddInfoActivity for a couple relation with request code 101. Names are sent only for
     * sides whose flag equals the filled code, because an unfilled title holds the default label
     * rather than a name. For example, with the father named and the mother not, isData_father is
     * 5231 and matches, so r_name is sent, while isData_mother is still 524, so p_name is left
     * out.
     */
    private void ClickSoleItem(TextView tv_r, TextView tv_p,
                               String relationId, int isData_r_after, int isData_r, int isData_p_after, int isData_p,
                               LinearLayout ll_first, String r_rs, String p_rs) {
        Intent intent = new Intent(getContext(), AddInfoActivity.class);

        ArrayList<DoublePersonBean> soleList = relationMap.get(relationId);
        // Without a group for this id, only relationId, the titles and any names are sent.
        if (soleList != null && soleList.size() > 0) {
            // Only the first record is used, even when the relation holds several.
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
            //用于区别不同国家的手机号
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
        intent.putExtra("relationId", relationId);

        // Names come from the title views, which loadRData set to the records' names.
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
        // Request code 101 marks the couple and empty-slot paths; the overlay grid uses 123.
        startActivityForResult(intent, 101);
    }

    /**
     * Handles a tap on a group slot, guarded against double taps. If the flag equals the filled
     * code, the group has named records: an open overlay is hidden, the page is blurred behind a
     * new overlay (or plainly shown below SDK 17), and MorePerson fills the grid with request code
     * 123. Otherwise onClickFirst opens the add screen directly. The parameters
     * isData_daughter_wai and ll_daughter_wai carry whichever slot was tapped.
     */
    private void ClickItem(String relationId, int isData_daughter_wai, int isData, LinearLayout ll_daughter_wai, String r_rs, String p_rs) {
        if (!JiaUtil.isFastDoubleClick()) {
            String relationDataId = relationDataIdMap.get(relationId);
            if (isData_daughter_wai == isData) {
                if (mCurrentapiVersion >= 17) {
                    Booleansplash();
                    ll_daughter_wai.buildDrawingCache();
                    VBKG();
                } else {
                    BooleansplashLow();
                    VBKGLow();
                }
                String r_rs_more = r_rs;
                String p_rs_more = p_rs;
                MorePerson(r_rs_more, p_rs_more, relationId, relationDataId, 123);
            } else {
                onClickFirst(relationId, relationDataId, r_rs, p_rs);
            }
        }

    }

    /**
     * Starts AddInfoActivity for an empty group slot with request code 101, adding the icon, uid
     * and id values that the last parse stored for the relation. For a relation with no named
     * record in that parse, each lookup returns null.
     */
    private void onClickFirst(String relationId, String relationDataId, String r_rs, String p_rs) {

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
     * Shows the overlay over a blurred copy of the page. It snapshots v_bkg, blurs the part under
     * rl_more_person into that view's background, then fades in the container, blur layer and grid
     * and sets splash. It needs SDK 17 and a laid-out v_bkg, and a null snapshot from
     * convertViewToBitmap would throw inside blur.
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
     * Fades out and hides an open overlay, returning true if it hid something and false if none
     * was showing. ClickItem calls it before VBKG so the layers restart from a hidden state.
     */
    private boolean Booleansplash() {
        if (splash) {
            rl_more_person.startAnimation(mHiddenAction1);
            rl_more_person.setVisibility(View.INVISIBLE);
            blur_bg.startAnimation(mHiddenAction1);
            blur_bg.setVisibility(View.INVISIBLE);
            grid.startAnimation(mHiddenAction1);
            grid.setVisibility(View.INVISIBLE);
            splash = false;
            if (!splash) {
                return true;
            }
        }
        return false;
    }

    /**
     * Show path for SDK levels below 17: no snapshot, blur or fade, only visibility changes.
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
     * Hide path for the same older levels, without animation.
     */
    private boolean BooleansplashLow() {
        if (splash) {
            rl_more_person.setVisibility(View.INVISIBLE);
            blur_bg.setVisibility(View.INVISIBLE);
            grid.setVisibility(View.INVISIBLE);
            splash = false;
            if (!splash) {
                return true;
            }
        }
        return false;
    }


    /**
     * Loads a relation's whole group into the overlay grid and wires its actions. The group
     * becomes the list field and moreRelationId, and it feeds a new adapter on first use or the
     * existing one afterwards. ClickItem calls this only for filled slots, so the group exists in
     * relationMap.
     */
    private void MorePerson(final String r_rs_more, final String p_rs_more, final String relationId, final String relationDataId, final int requestCode) {
        list = relationMap.get(relationId);
        if (list != null) {
            moreRelationId = relationId;
            if (adapter == null) {

                adapter = new MotherFragmentAdapter(getActivity(), list, r_rs_more, p_rs_more);
                grid.setAdapter(adapter);
            } else {
                adapter.setData(list, r_rs_more, p_rs_more);
                adapter.notifyDataSetChanged();
            }
        }
        // Reads the list field at tap time rather than a copy, so it follows later updates from
        // swipGridViewAdapter or MorePerson. A row tap sends every field of that record to
        // AddInfoActivity with the requested code.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!JiaUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), AddInfoActivity.class);

                    String r_name = list.get(position).r_name;
                    String r_telephone = list.get(position).r_telephone;
                    // This is the record's own r_relationId. It can be empty for records filed
                    // under an id derived from p_relationId, unlike the group id that the add
                    // button sends.
                    String relationId = list.get(position).r_relationId;
                    String r_icon = list.get(position).r_icon;
                    String r_uid = list.get(position).r_uid;

                    String r_status = list.get(position).getR_status();

                    //p
                    String p_name = list.get(position).p_name;
                    String p_telephone = list.get(position).p_telephone;
                    String p_icon = list.get(position).p_icon;
                    String p_uid = list.get(position).p_uid;
                    String p_status = list.get(position).getP_status();
                    String r_id = list.get(position).getR_id();
                    String p_id = list.get(position).getP_id();
                    //用于区别不同国家的手机号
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
                    startActivityForResult(intent, requestCode);
                }

            }
        });
        // The button label is a fixed add prefix followed by the group's title, so it names the
        // relation of the tapped slot.
        act_btn_add.setText("添加" + r_rs_more);
        act_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!JiaUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), AddInfoActivity.class);
                    intent.putExtra("relationId", relationId);
                    intent.putExtra("r_rs", r_rs_more);
                    intent.putExtra("p_rs", p_rs_more);
                    startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    /**
     * Draws a view into a full-size ARGB_8888 bitmap and returns the copy that
     * Bimp.revitionImageSize shrinks. ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 page
     * logs 8294400 bytes before shrinking. The view needs a non-zero size, because
     * Bitmap.createBitmap rejects zero width or height. If shrinking throws, the stack trace is
     * printed and null is returned.
     */
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 利用Canvas绘制view
        view.draw(canvas);
        Bitmap bm = null;

        if (bitmap != null) {
/*图片压缩*/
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

    /**
     * Fills a view's background with a blurred slice of the page snapshot. The overlay bitmap
     * matches the view's measured size. Translating by minus its left and top puts the snapshot
     * area under the view at the bitmap origin, which holds when the view's place in its parent
     * matches its place in v_bkg. The blur radius is 20, within the up-to-25 range
     * ScriptIntrinsicBlur accepts.
     */
    @TargetApi(17)
    private void blur(Bitmap bkg, View view) {
        float radius = 20;
        Bitmap overlay = Bitmap.createBitmap(view.getMeasuredWidth(), view
                .getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft(), -view.getTop());
        // the snapshot was shrunk by Bimp.revitionImageSize: draw it back at the page's size
        canvas.scale((float) v_bkg.getWidth() / bkg.getWidth(), (float) v_bkg.getHeight() / bkg.getHeight());
        // With the scale above, a 540 px wide snapshot of a 1080 px page is drawn at twice its
        // width, back to page size.
        canvas.drawBitmap(bkg, 0, 0, null);
        RenderScript rs = RenderScript.create(getActivity());
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, overlayAlloc.getElement());
        blur.setInput(overlayAlloc);
        blur.setRadius(radius);
        // Input and output are the same allocation, so the blur runs in place, and copyTo writes
        // the result back into overlay.
        blur.forEach(overlayAlloc);
        overlayAlloc.copyTo(overlay);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
        // Releases the RenderScript context made for this one blur; each overlay opening creates a
        // new one.
        rs.destroy();
    }



    /**
     * Closes the overlay by fading out the container and the blur layer, clears splash, and
     * recycles the snapshot. The background set by blur is a separate bitmap, so recycling mImage
     * does not affect what is on screen.
     */
    private void Disappear() {
        rl_more_person.startAnimation(mHiddenAction1);
        rl_more_person.setVisibility(View.INVISIBLE);
        blur_bg.startAnimation(mHiddenAction1);
        blur_bg.setVisibility(View.INVISIBLE);
        splash=false;
        if (mImage != null) {
            L.debug("FatherFragment", "mImage.getByteCount()::::" + mImage.getByteCount());
            // Recycling frees the snapshot's pixel memory now, and nulling the field stops a
            // second Disappear from recycling it again.
            mImage.recycle();
            mImage = null;
        }


    }


    /**
     * Sends the finish broadcast that the refresh gesture schedules through message 100 on
     * mHandler.
     */
    private void sendBroast() {
        Intent intent = new Intent();
        intent.setAction("cn.com.lanronix.jia.act.JiaPuBiaoActivity_Finish");
        context.sendBroadcast(intent);
        L.debug("FatherFragment", "广播发送成功");
    }
}
