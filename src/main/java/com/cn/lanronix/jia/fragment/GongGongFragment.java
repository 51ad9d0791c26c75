/*
 * Renders a zoomable, scrollable family-tree page and keeps it in step with a cached list of
 * DoublePersonBean records. Each relation cell is an avatar, a label and a frame that start with
 * default icons and labels. parseJsonFamily groups the records by relation id into relationMap and
 * a set of per-field maps, paints the cells it has names for, and moves each cell's isData marker
 * from its initial value to a loaded value. The click handlers compare those markers to choose
 * between opening AddInfoActivity directly and showing a blurred overlay grid of every record in
 * the relation. A contact strip, a pull-to-refresh broadcast and a BroadcastReceiver (registered
 * in onCreateView, unregistered in onDestroyView) reload the tree and the strip when other screens
 * announce changes.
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
import com.cn.lanronix.ui.UJApplication;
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
 * Fragment for the tree page; it is also the click listener for the relation frames registered at
 * the end of initView, which onClick routes by view id.
 */
public class GongGongFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Each relation cell is a triple of avatar ImageView, label TextView and frame LinearLayout.
     * initView binds the triples, the init* methods reset them to defaults, and parseJsonFamily
     * repaints the ones that have records.
     */
    private ImageView iv_pic_grandfather;
    private TextView tv_name_grandfather;
    private LinearLayout ll_grandfather;
    private ImageView iv_pic_grandmother;
    private TextView tv_name_grandmother;
    private LinearLayout ll_grandmother;
    private ImageView iv_pic_tangshu;
    private TextView tv_name_tangshu;
    private LinearLayout ll_tangshu;
    private ImageView iv_pic_uncle;
    private TextView tv_name_uncle;
    private LinearLayout ll_uncle;
    private ImageView iv_pic_father;
    private TextView tv_name_father;
    private LinearLayout ll_father;
    private ImageView iv_pic_mother;
    private TextView tv_name_mother;
    private LinearLayout ll_mother;
    private ImageView iv_pic_aunt;
    private TextView tv_name_aunt;
    private LinearLayout ll_aunt;
    private ImageView iv_pic_tanggu;
    private TextView tv_name_tanggu;
    private LinearLayout ll_tanggu;
    private ImageView iv_pic_sister_tang;
    private TextView tv_name_sister_tang;
    private LinearLayout ll_sister_tang;
    private ImageView iv_pic_brother_tang;
    private TextView tv_name_brother_tang;
    private LinearLayout ll_brother_tang;
    private ImageView iv_pic_brother;
    private TextView tv_name_brother;
    private LinearLayout ll_brother;
    private ImageView iv_pic_me;
    private TextView tv_name_me;
    private LinearLayout ll_me;
    private ImageView iv_pic_husband;
    private TextView tv_name_husband;
    private LinearLayout ll_husband;
    private ImageView iv_pic_sister;
    private TextView tv_name_sister;
    private LinearLayout ll_sister;
    private ImageView iv_pic_brother_biao;
    private TextView tv_name_brother_biao;
    private LinearLayout ll_brother_biao;
    private ImageView iv_pic_sister_biao;
    private TextView tv_name_sister_biao;
    private LinearLayout ll_sister_biao;
    private ImageView iv_pic_niece;
    private TextView tv_name_niece;
    private LinearLayout ll_niece;
    private ImageView iv_pic_nephew;
    private TextView tv_name_nephew;
    private LinearLayout ll_nephew;
    private ImageView iv_pic_son;
    private TextView tv_name_son;
    private LinearLayout ll_son;
    private ImageView iv_pic_daughter;
    private TextView tv_name_daughter;
    private LinearLayout ll_daughter;
    private ImageView iv_pic_waisheng;
    private TextView tv_name_waisheng;
    private LinearLayout ll_waisheng;
    private ImageView iv_pic_waishengnv;
    private TextView tv_name_waishengnv;
    private LinearLayout ll_waishengnv;
    private ImageView iv_pic_granddaughter;
    private TextView tv_name_granddaughter;
    private LinearLayout ll_granddaughter;
    private ImageView iv_pic_grandson;
    private TextView tv_name_grandson;
    private LinearLayout ll_grandson;
    private ImageView iv_pic_grandson_wai;
    private TextView tv_name_grandson_wai;
    private LinearLayout ll_grandson_wai;
    private ImageView iv_pic_daughter_wai;
    private TextView tv_name_daughter_wai;

    private LinearLayout ll_daughter_wai;

    /**
     * Per-cell state markers. Each starts at its own 5xx value, which initeCData restores.
     * parseJsonFamily replaces it with the same digits followed by 1 once a named record exists
     * for the cell, so 501 becomes 5011. ClickItem and ClickSoleItem compare the current marker
     * with that loaded value to decide what a tap opens.
     */
    private int isData_tangshu=501;
    private int isData_uncle= 502;
    private int isData_aunt=503;
    private int isData_tanggu=504;
    private int isData_sister_tang=505;
    private int isData_brother_tang=506;
    private int isData_sister=507;
    private int isData_brother_biao=508;
    private int isData_sister_biao=509;
    private int isData_niece=510;
    private int isData_nephew=511;
    private int isData_son=512;
    private int isData_daughter=513;
    private int isData_waisheng=514;
    private int isData_waishengnv=515;
    private int isData_granddaughter=516;
    private int isData_grandson=517;
    private int isData_grandson_wai=518;
    private int isData_daughter_wai=519;
    private int isData_brother=520;
    private int isData_grandfather=521;
    private int isData_grandmother=522;
    private int isData_father=523;
    private int isData_mother=524;
    private int isData_me=525;
    private int isData_husband=526;
    /**
     * Forwarded as the resutJson extra by onClick and onClickFirst when they build AddInfoActivity
     * intents.
     */
    private String resutJson;
    /**
     * Relation id carried by the AddInfoActivity broadcast. When it is non-null,
     * swipGridViewAdapter uses it in preference to moreRelationId to pick which group the overlay
     * grid shows after a reparse.
     */
    private String relationId_add;
    /**
     * Relation group last loaded into the overlay grid by MorePerson. Used when relationId_add is
     * not set.
     */
    private String moreRelationId;
    private JiaZoomView mZoomView;
    private RecycleViewAdapter adapterRecycleView;
    private MyRecycleView recyclerview;
    private MyHorizontalScrollView hsv_father;
    private RelativeLayout ll_weight;
    private ScrollView sv_father;
    private Button act_btn_add;
    private RelativeLayout rl_more_person;
    private MyGridView grid;
    private Button btn_left;
    private Button btn_right;
    /**
     * Natural width of the tree content, measured once in onCreateView. btn_right scrolls to it,
     * and onScroll treats hsv_jiaputreeWidth - screenWidth as the right end. Example: a 2400 px
     * tree on a 1080 px screen reaches its right end at scrollX 1320.
     */
    private int hsv_jiaputreeWidth;
    private int screenWidth;
    private UJApplication mApplication;
    private String gender;
    private ImProgressDialog progressDialog;
    private MotherFragmentAdapter adapter;
    /**
     * Shared working list. parseJsonFamily, MorePerson and swipGridViewAdapter point it at a group
     * stored inside relationMap, so it is the same object the overlay adapter shows and the grid
     * click handler indexes by position. Clearing it also empties that group in relationMap.
     */
    private ArrayList<DoublePersonBean> list;
    /**
     * Finger-down position in ll_weight's coordinates. The UP handler compares it with the release
     * point to tell a tap from a drag.
     */
    private float lastX;
    private float lastY;
    /**
     * Fade-in and fade-out for the overlay, both 500 ms. Only the fade-in keeps its end state,
     * because each use of the fade-out is paired with setting the views INVISIBLE.
     */
    private AlphaAnimation mShowAction1;
    private AlphaAnimation mHiddenAction1;
    /**
     * Shrunk snapshot of the whole page taken by VBKG as the blur source. Disappear recycles it
     * and sets it to null when the overlay closes.
     */
    private Bitmap mImage;
    private RelativeLayout v_bkg;
    private int screenHight;
    private int sv_jiaputreeHight;
    private RelativeLayout blur_bg;
    private List<DoublePersonBean> data;
    /**
     * True while the overlay (rl_more_person, blur_bg and grid) is shown. VBKG and VBKGLow set it;
     * Booleansplash, BooleansplashLow and Disappear clear it.
     */
    private boolean splash=false;
    private RelativeLayout rs_contact;
    /**
     * Tap toggle for ll_weight: true while rs_contact and the JiaPuTuFragment group are slid off
     * their edges.
     */
    private Boolean isClick=false;
    private List<CommentFriendBean> mContactLists;
    /**
     * Contacts whose status is "2". The list is reused across refreshes and handed to
     * RecycleViewAdapter, so strip clicks index into this same list.
     */
    private ArrayList<CommentFriendBean> mAfterFilterList;
    private LinearLayout mLl_recycleview_null;
    private SwipeRefreshLayout srl;
    /**
     * SDK level read in initView. ClickItem uses the blurred, animated overlay only when it is
     * above 17; at 17 or below it shows the overlay without a snapshot, blur or fades.
     */
    private int mCurrentapiVersion;
    private LinearLayout ll_first;
    private LinearLayout ll_parent;
    private LinearLayout ll_double;
    /**
     * Message 100 is queued by the pull-to-refresh listener with a 2000 ms delay and leads to
     * sendBroast. The spinner itself is stopped later, when the parse.family broadcast is handled.
     */
    private Handler mHandler = new Handler(){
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
     * Builds the page in a fixed order: animations, cached family list, gender, receiver
     * registration, inflation and initView, measurement, deferred scroll and zoom, default labels,
     * contact strip, then the parse. gender must be read before initView, which picks the me and
     * partner icons from it. initeText and parseJsonFamily must run after initView because they
     * write into the bound cells.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.debug("FatherFragment","我是公公页面");
        progressDialog = new ImProgressDialog.Builder(getActivity()).create();
        mShowAction1 = new AlphaAnimation(0f, 1f);//从完全透明到完全不透明
        mShowAction1.setDuration(500);
        mShowAction1.setFillAfter(true);//true:控件保持动画结束位置，false:结束动画回到原位
        mHiddenAction1 = new AlphaAnimation(1f, 0);//从完全不透明到完全透明
        mHiddenAction1.setDuration(500);
        mHiddenAction1.setFillAfter(false);

        // Read here but parsed only at the end, after initView has bound the cells that
        // parseJsonFamily paints.
        List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils.getDoublePersonList();

        // A gender of "1" or "2" selects the icon and label pair for the me and partner cells; any
        // other value leaves the layout defaults in place.
        gender=SPHelper.getValue(getContext(), "gender");
        // The three actions handled by myReceiver. This registration is paired with the
        // unregisterReceiver call in onDestroyView, so each created view registers exactly once.
        IntentFilter filter = new IntentFilter();
        filter.addAction("AddInfoActivity");
        filter.addAction("cn.com.lanronix.ui.activity.parse.family");
        filter.addAction("cn.com.lanronix.ui.activity.merge.first");
        context.registerReceiver(myReceiver,filter);
        View v=inflater.inflate(R.layout.jia_gongong_fragment,null);
        initView(v);

        // A size-0 UNSPECIFIED spec lets hsv_father report the full size its content wants instead
        // of a size bounded by the screen, which is what the right-end scroll limit needs.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        hsv_father.measure(w, h);
        sv_jiaputreeHight = hsv_father.getMeasuredHeight();

        hsv_father.measure(w, h);
        hsv_jiaputreeWidth = hsv_father.getMeasuredWidth();
        // Display width and height in pixels. The width is the viewport used in the right-end
        // test, and both values place the zoom pivot.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Posted so the scroll and zoom are applied after the view is attached and laid out;
        // offsets applied before the scroll views' children have a size would be clamped to zero.
        hsv_father.post(new Runnable() {
            @Override
            public void run() {
                // Starting viewport: 166 dp to the right and 110 dp down, then a zoom to
                // C.ZOOM_SCALE around a point halfway across and a third of the way down. Example:
                // on a 1080 x 1920 screen the pivot is (540, 640).
                hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
                sv_father.scrollTo(0, UIUtils.dip2Px(110));
                mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth / 2f, screenHight / 3f);
            }
        });
        // Labels are set before parsing so that loadRData can overwrite the pair cells with real
        // names, while the list cells keep their relation labels.
        initeText();
        mContactLists = JiaDataUtils.getMContactListsContains();
        // The strip is filled on every view creation, whether or not family data exists.
        filtermContactLists(mContactLists);
        // A missing or empty cache leaves every cell in its default grey state, with markers at
        // their initial values.
        if (mFamilyDoubleList!=null &&mFamilyDoubleList.size()>0){
            //解析数据
            parseJsonFamily(mFamilyDoubleList);
        }
        return v;
    }

    /**
     * A grey background marks a cell without data, and loadMoreData and loadRData switch a cell to
     * white when they find a name. The receiver calls this to undo those changes before a reload.
     */
    private void initTextBackGround() {
        int tV_bg_DDDDDD= context.getResources().getColor(R.color.DDDDDD);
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
     * Grey text is the companion of the grey background above; cells with a name get darker text
     * from loadMoreData or loadRData.
     */
    private void initTextColor() {
        int textColor_999999= context.getResources().getColor(R.color.mm999999);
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
     * Restores the default boy or girl icon of each cell, replacing any avatar Glide loaded. The
     * me and partner icons follow gender the same way initView sets them, and any other gender
     * leaves those two unchanged.
     */
    private void initImageVIewPic() {
        final int jia_boyiconxhdpi_id=R.mipmap.jia_boyiconxhdpi;
        final int jia_griliconxhdpi_id= R.mipmap.jia_griliconxhdpi;
        iv_pic_grandfather.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_grandmother.setImageResource(jia_griliconxhdpi_id);
        iv_pic_tangshu.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_uncle.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_father.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_mother.setImageResource(jia_griliconxhdpi_id);
        iv_pic_aunt.setImageResource(jia_griliconxhdpi_id);
        iv_pic_tanggu.setImageResource(jia_griliconxhdpi_id);
        iv_pic_sister_tang.setImageResource(jia_griliconxhdpi_id);
        iv_pic_brother_tang.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_brother.setImageResource(jia_boyiconxhdpi_id);
        if ("1".equals(gender)){
            iv_pic_me.setImageResource(jia_boyiconxhdpi_id);
            iv_pic_husband.setImageResource(jia_griliconxhdpi_id);
        }else if ("2".equals(gender)){
            iv_pic_me.setImageResource(jia_griliconxhdpi_id);
            iv_pic_husband.setImageResource(jia_boyiconxhdpi_id);
        }
        iv_pic_sister.setImageResource(jia_griliconxhdpi_id);
        iv_pic_brother_biao.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_sister_biao.setImageResource(jia_griliconxhdpi_id);
        iv_pic_niece.setImageResource(jia_griliconxhdpi_id);
        iv_pic_nephew.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_son.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_daughter.setImageResource(jia_griliconxhdpi_id);
        iv_pic_waisheng.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_waishengnv.setImageResource(jia_griliconxhdpi_id);
        iv_pic_granddaughter.setImageResource(jia_griliconxhdpi_id);
        iv_pic_grandson.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_grandson_wai.setImageResource(jia_boyiconxhdpi_id);
        iv_pic_daughter_wai.setImageResource(jia_griliconxhdpi_id);
    }

    /**
     * Default relation labels. The partner label depends on gender as in initView. ll_first,
     * ll_parent and ll_double pass these same strings to ClickSoleItem as their role labels.
     */
    private void initeText() {
        tv_name_grandfather.setText("夫祖父");
        tv_name_grandmother.setText("夫祖母");
        tv_name_tangshu.setText("夫堂叔伯父");
        tv_name_uncle.setText("夫叔伯父");
        tv_name_father.setText("公公");
        tv_name_mother.setText("婆婆");
        tv_name_aunt.setText("夫姑母");
        tv_name_tanggu.setText("夫堂姑母");
        tv_name_sister_tang.setText("夫堂姐妹");
        tv_name_brother_tang.setText("夫堂兄弟");
        tv_name_brother.setText("大小叔子");
        tv_name_me.setText("我");
        if ("1".equals(gender)){
            tv_name_husband.setText("妻子");
        }else if ("2".equals(gender)){
            tv_name_husband.setText("丈夫");
        }

        tv_name_sister.setText("大小姑子");
        tv_name_brother_biao.setText("夫姑表兄弟");
        tv_name_sister_biao.setText("夫姑表姐妹");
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
     * Puts every marker back to the value it was declared with, so the next parse starts from "no
     * data". loadMoreData loads a cell's avatar only while its marker still equals that initial
     * value.
     */
    private void initeCData() {
         isData_tangshu=501;
         isData_uncle= 502;
         isData_aunt=503;
         isData_tanggu=504;
         isData_sister_tang=505;
         isData_brother_tang=506;
         isData_sister=507;
         isData_brother_biao=508;
         isData_sister_biao=509;
         isData_niece=510;
         isData_nephew=511;
         isData_son=512;
         isData_daughter=513;
         isData_waisheng=514;
         isData_waishengnv=515;
         isData_granddaughter=516;
         isData_grandson=517;
         isData_grandson_wai=518;
         isData_daughter_wai=519;
         isData_brother=520;
         isData_grandfather=521;
         isData_grandmother=522;
         isData_father=523;
         isData_mother=524;
         isData_me=525;
         isData_husband=526;

    }

    /**
     * Re-applies the same starting scroll and zoom each time the fragment resumes, which discards
     * where the user had panned or zoomed.
     */
    @Override
    public void onResume() {
        super.onResume();
        hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
        sv_father.scrollTo(0, UIUtils.dip2Px(110));
        mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth / 2f, screenHight / 3f);
    }

    /**
     * Resets the markers, drops both adapters, empties the shared list and most lookup maps, then
     * unregisters the receiver registered in onCreateView. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so this must stay paired
     * one-to-one with onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initeCData();
        if (adapterRecycleView !=null){
            adapterRecycleView =null;
        }
        if (adapter!=null){
            adapter=null;
        }
        if (data!=null){
            data.clear();
        }
        if (list!=null){
            list.clear();
        }
        if (p_telephoneMap!=null){
            p_telephoneMap.clear();
        }
        if (r_telephoneMap!=null){
            r_telephoneMap.clear();
        }

        if (relationDataIdMap!=null){
            relationDataIdMap.clear();
        }
        if (r_iconMap!=null){
            r_iconMap.clear();
        }
        if (r_uidMap !=null){
            r_uidMap.clear();
        }
        if (p_uidMap!=null){
            p_uidMap.clear();
        }
        if (mApplication !=null){
            mApplication =null;
        }
        context.unregisterReceiver(myReceiver);
    }

    /**
     * Per-relation lookup tables keyed by relation id and refilled by parseJsonFamily. Because put
     * overwrites, each holds the value from the last named record of that relation; onClickFirst
     * reads them.
     */
    private HashMap<String,String> p_telephoneMap=new HashMap<>();
    private HashMap<String,String> r_telephoneMap=new HashMap<>();
    private HashMap<String,String> relationDataIdMap=new HashMap<>();
    private HashMap<String,String> p_iconMap=new HashMap<>();
    private HashMap<String,String> r_iconMap=new HashMap<>();
    private HashMap<String,String> r_uidMap =new HashMap<>();
    private HashMap<String,String> p_uidMap =new HashMap<>();
    private HashMap<String,String> r_statusMap =new HashMap<>();
    private HashMap<String,String> p_statusMap =new HashMap<>();
    private HashMap<String,String> r_idMap =new HashMap<>();
    private HashMap<String,String> p_idMap =new HashMap<>();
    /**
     * Every record grouped by relation id in input order, including records with neither name.
     * ClickSoleItem reads element 0 of a group, and MorePerson shows the whole group in the
     * overlay grid.
     */
    private HashMap<String,ArrayList<DoublePersonBean>> relationMap=new HashMap<>();
    /**
     * Rebuilds all lookup state from the records and paints the cells. For each record it resolves
     * the relation id, appends the record to its group, skips the rest when both names are empty,
     * overwrites the per-field maps, then dispatches on the id. "13", "133" and "2" fill a cell
     * pair through loadRData; the other listed ids fill one list cell through loadMoreData. Ids
     * outside the list are grouped and mapped but paint nothing. It finishes by resetting the
     * horizontal scroll and refreshing the overlay grid.
     */
    protected void   parseJsonFamily(List<DoublePersonBean> data) {
        if (list!=null){
            list.clear();
        }
        if (relationMap!=null){
            relationMap.clear();
        }
        if (p_telephoneMap!=null){
            p_telephoneMap.clear();
        }
        if (r_telephoneMap!=null){
            r_telephoneMap.clear();
        }
        if (p_iconMap!=null){
            p_iconMap.clear();
        }
        if (r_iconMap!=null){
            r_iconMap.clear();
        }
        if (relationDataIdMap!=null){
            relationDataIdMap.clear();
        }

        if (r_uidMap !=null){
            r_uidMap.clear();
        }
        if (p_uidMap!=null){
            p_uidMap.clear();
        }
        if (r_statusMap !=null){
            r_statusMap.clear();
        }
        if (p_statusMap!=null){
            p_statusMap.clear();
        }
        if (r_idMap !=null){
            r_idMap.clear();
        }else {
            r_idMap=new HashMap<String,String>();
        }
        if (p_idMap!=null){
            p_idMap.clear();
        }else {
            p_idMap=new HashMap<String,String>();
        }

        // A null or empty list still clears all the maps above, so every later click sees no
        // stored data.
        if (data!=null&& data.size()>0){
            for (int i = 0; i< data.size(); i++) {

                DoublePersonBean doublePersonBean = data.get(i);
                String r_uid= doublePersonBean.r_uid;
                String r_icon= doublePersonBean.r_icon;
                String r_name= doublePersonBean.r_name;
                String r_telephone= doublePersonBean.r_telephone;
                String relationId= doublePersonBean.r_relationId;
                String r_r_uid= doublePersonBean.r_r_uid;
                String r_status= doublePersonBean.r_status;
                String r_id= doublePersonBean.r_id;
                String r_gender= doublePersonBean.r_gender;

                String p_uid= doublePersonBean.p_uid;
                String p_icon= doublePersonBean.p_icon;
                String p_name= doublePersonBean.p_name;
                String p_telephone= doublePersonBean.p_telephone;
                String p_relationId= doublePersonBean.p_relationId;
                String p_r_uid= doublePersonBean.p_r_uid;
                String p_status= doublePersonBean.p_status;
                String p_id= doublePersonBean.p_id;
                String p_gender= doublePersonBean.getP_gender();


                // A record with an empty r_relationId is filed under its p_relationId without the
                // last character. For example, a p_relationId of "1345" files the record under
                // "134".
                if (StringUtils.isEmpty(relationId)){
                    relationId=p_relationId.substring(0,p_relationId.length()-1);
                }

                // Reuses the group list when the relation was seen before, so a relation with
                // three records ends up with a three-element group in input order.
                list = relationMap.get(relationId);
                if (list == null) {
                    list = new ArrayList<DoublePersonBean>();
                }
                list.add(data.get(i));
                if (list !=null)
                {
                    relationMap.put(relationId, list);
                }

                //排除无效关系
                if ((TextUtils.isEmpty(r_name)&&TextUtils.isEmpty(p_name))){
                    continue;
                }
                // Overwriting per relation means the maps end with the last named record of each
                // relation, while relationMap keeps all of them.
                r_telephoneMap.put(relationId,r_telephone);
                p_telephoneMap.put(relationId,p_telephone);
                r_iconMap.put(relationId,r_icon);
                p_iconMap.put(relationId,p_icon);
                r_uidMap.put(relationId, r_uid);
                p_uidMap.put(relationId, p_uid);
                r_statusMap.put(relationId, r_status);
                p_statusMap.put(relationId, p_status);
                r_idMap.put(relationId, r_id);
                p_idMap.put(relationId, p_id);

                // Pair cells. loadRData writes the name and avatar, and each side's marker moves
                // to its loaded value only when that side's name is non-empty. The r side fills
                // the first cell of the pair and the p side the second.
                if ((relationId.equals("13"))){
                    loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender);
                    if (loadRData(r_name, tv_name_father, r_icon, iv_pic_father,r_gender)){
                        isData_father=5231;
                    }
                    loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender);
                    if (loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender)){
                        isData_mother=5241;
                    }
                }else if ((relationId.equals("133"))){
                    loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender);
                    if (loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender)){
                        isData_grandfather=5211;
                    }
                    loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender);
                    if (loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender)){
                        isData_grandmother=5221;
                    }
                }else if ((relationId.equals("2"))){
                    loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender);
                    if (loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender)){
                        isData_me=5251;
                    }
                    loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender);
                    if (loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender)){
                        isData_husband=5261;
                    }
                } else if ((relationId.equals("134"))){
                    // List cells. The r side sets the colours and the avatar through loadMoreData,
                    // and a non-empty p_name alone is also enough to mark the cell as loaded
                    // without recolouring it. Example: r_name "" with a non-empty p_name leaves
                    // the cell grey, but a tap then opens the overlay.
                    loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender);
                    if (loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender)){
                        isData_brother=5201;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_brother=5201;
                    }
                }else if ((relationId.equals("1334"))){
                    loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender);
                    if (loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender)){
                        isData_uncle=5021;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_uncle=5021;
                    }
                }else if ((relationId.equals("14"))){
                    loadMoreData(r_name, tv_name_son, isData_son, 512, r_icon, iv_pic_son, r_gender);
                    if (loadMoreData(r_name, tv_name_son, isData_son, 512, r_icon, iv_pic_son, r_gender)){
                        isData_son=5121;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_son=5121;
                    }
                }else if ((relationId.equals("15"))){
                    loadMoreData(r_name, tv_name_daughter, isData_daughter, 513, r_icon, iv_pic_daughter, r_gender);
                    if (loadMoreData(r_name, tv_name_daughter, isData_daughter, 513, r_icon, iv_pic_daughter, r_gender)){
                        isData_daughter=5131;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_daughter=5131;
                    }
                }else if ((relationId.equals("144"))){
                    loadMoreData(r_name, tv_name_grandson, isData_grandson, 517, r_icon, iv_pic_grandson, r_gender);
                    if (loadMoreData(r_name, tv_name_grandson, isData_grandson, 517, r_icon, iv_pic_grandson, r_gender)){
                        isData_grandson=5171;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_grandson=5171;
                    }
                }else if ((relationId.equals("145"))){
                    loadMoreData(r_name, tv_name_granddaughter, isData_granddaughter, 516, r_icon, iv_pic_granddaughter, r_gender);
                    if (loadMoreData(r_name, tv_name_granddaughter, isData_granddaughter, 516, r_icon, iv_pic_granddaughter, r_gender)){
                        isData_granddaughter=5161;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_granddaughter=5161;
                    }
                }else if ((relationId.equals("1514"))){
                    loadMoreData(r_name, tv_name_grandson_wai, isData_grandson_wai, 518, r_icon, iv_pic_grandson_wai, r_gender);
                    if (loadMoreData(r_name, tv_name_grandson_wai, isData_grandson_wai, 518, r_icon, iv_pic_grandson_wai, r_gender)){
                        isData_grandson_wai=5181;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_grandson_wai=5181;
                    }
                }else if ((relationId.equals("1515"))){
                    loadMoreData(r_name, tv_name_daughter_wai, isData_daughter_wai, 519, r_icon, iv_pic_daughter_wai, r_gender);
                    if (loadMoreData(r_name, tv_name_daughter_wai, isData_daughter_wai, 519, r_icon, iv_pic_daughter_wai, r_gender)){
                        isData_daughter_wai=5191;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_daughter_wai=5191;
                    }
                }else if ((relationId.equals("135"))){
                    loadMoreData(r_name, tv_name_sister, isData_sister, 507, r_icon, iv_pic_sister, r_gender);
                    if (loadMoreData(r_name, tv_name_sister, isData_sister, 507, r_icon, iv_pic_sister, r_gender)){
                        isData_sister=5071;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_sister=5071;
                    }
                }else if ((relationId.equals("13344"))){
                    loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender);
                    if (loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender)){
                        isData_brother_tang=5061;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_brother_tang=5061;
                    }
                }else if ((relationId.equals("13345"))){
                    loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender);
                    if (loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender)){
                        isData_sister_tang=5051;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_sister_tang=5051;
                    }
                }else if ((relationId.equals("133514"))){
                    loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender);
                    if (loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender)){
                        isData_brother_biao=5081;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_brother_biao=5081;
                    }
                }else if ((relationId.equals("133515"))){
                    loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender);
                    if (loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender)){
                        isData_sister_biao=5091;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_sister_biao=5091;
                    }
                }else if ((relationId.equals("1335"))){
                    loadMoreData(r_name, tv_name_aunt, isData_aunt, 503, r_icon, iv_pic_aunt, r_gender);
                    if (loadMoreData(r_name, tv_name_aunt, isData_aunt, 503, r_icon, iv_pic_aunt, r_gender)){
                        isData_aunt=5031;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_aunt=5031;
                    }
                }else if ((relationId.equals("1344"))){
                    loadMoreData(r_name, tv_name_nephew, isData_nephew, 511, r_icon, iv_pic_nephew, r_gender);
                    if (loadMoreData(r_name, tv_name_nephew, isData_nephew, 511, r_icon, iv_pic_nephew, r_gender)){
                        isData_nephew=5111;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_nephew=5111;
                    }
                }else if ((relationId.equals("1345"))){
                    loadMoreData(r_name, tv_name_niece, isData_niece, 510, r_icon, iv_pic_niece, r_gender);
                    if (loadMoreData(r_name, tv_name_niece, isData_niece, 510, r_icon, iv_pic_niece, r_gender)){
                        isData_niece=5101;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_niece=5101;
                    }
                }else if ((relationId.equals("13514"))){
                    loadMoreData(r_name, tv_name_waisheng, isData_waisheng, 514, r_icon, iv_pic_waisheng, r_gender);
                    if (loadMoreData(r_name, tv_name_waisheng, isData_waisheng, 514, r_icon, iv_pic_waisheng, r_gender)){
                        isData_waisheng=5141;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_waisheng=5141;
                    }
                }else if ((relationId.equals("13515"))){
                    loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender);
                    if (loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender)){
                        isData_waishengnv=5151;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_waishengnv=5151;
                    }
                }else if ((relationId.equals("28"))){
                    loadMoreData(r_name, tv_name_tangshu, isData_tangshu, 501, r_icon, iv_pic_tangshu, r_gender);
                    if (loadMoreData(r_name, tv_name_tangshu, isData_tangshu, 501, r_icon, iv_pic_tangshu, r_gender)){
                        isData_tangshu=5011;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_tangshu=5011;
                    }
                }else if ((relationId.equals("29"))){
                    loadMoreData(r_name, tv_name_tanggu, isData_tanggu, 504, r_icon, iv_pic_tanggu, r_gender);
                    if (loadMoreData(r_name, tv_name_tanggu, isData_tanggu, 504, r_icon, iv_pic_tanggu, r_gender)){
                        isData_tanggu=5041;
                    }
                    if (!TextUtils.isEmpty(p_name)){
                        isData_tanggu=5041;
                    }
                }

            }

        }
        // Each reparse returns the tree to the starting 166 dp horizontal offset; the vertical
        // position and zoom are left as they are.
        hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
        // Runs after the loop so the overlay grid is given the rebuilt group, not the list that
        // existed before the reparse.
        swipGridViewAdapter();
    }

    /**
     * Keeps the overlay grid in step with relationMap after a reparse. It picks relationId_add if
     * set, otherwise the last group MorePerson opened, and hands that group's list, or a new empty
     * list, to the adapter. It does nothing until MorePerson has created the adapter.
     */
    private void swipGridViewAdapter() {
        String key = relationId_add != null ? relationId_add : moreRelationId;
        if (adapter!=null&& key !=null){
            list = relationMap.get(key);
            if (list == null) {
                list = new ArrayList<DoublePersonBean>();
            }
            adapter.setMData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks a list cell as filled when r_name is non-empty by setting a white background and dark
     * text; the label text itself is not changed. The avatar is loaded only when the current
     * marker (isData_tangshu_after) still equals the cell's initial value (isData_uncle_after). As
     * a result, the first named record of a relation sets the picture and later records of the
     * same relation leave it alone. Returns whether r_name was non-empty.
     */
    private boolean loadMoreData(String r_name, TextView tv_name_tangshu, int isData_tangshu_after, int isData_uncle_after, String tangshu_icon, ImageView iv_pic_tangshu, String gender) {
        boolean isEdit=false;
        if (!TextUtils.isEmpty(r_name)){
            isEdit=true;
            tv_name_tangshu.setBackgroundColor(Color.WHITE);
            tv_name_tangshu.setTextColor(getResources().getColor(R.color.mm333333));
            if (isData_tangshu_after == isData_uncle_after) {
                // A non-empty icon URL goes through Glide with full disk caching and a
                // placeholder. Without a URL, gender "1" or "2" picks one of two bundled icons,
                // and any other gender keeps the current image.
                if (!StringUtils.isEmpty(tangshu_icon)){
                    Glide.with(context).load(tangshu_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_header)
                            .into(iv_pic_tangshu);
                }else {
                    if ("1".equals(gender)){
                        iv_pic_tangshu.setImageResource(R.mipmap.jia_boy_liang);
                    }else if ("2".equals(gender)){
                        iv_pic_tangshu.setImageResource(R.mipmap.jia_gril_liang);
                    }
                }
            }
        }
        return isEdit;
    }

    /**
     * Pair cells. The avatar is replaced on every call, even when the name is empty: from the icon
     * URL, or by gender when there is no URL. The label text and colours change only for a
     * non-empty name, which replaces the relation label with the person's name. Returns whether
     * the name was non-empty.
     */
    private boolean loadRData(String r_name, TextView tv_name_grandfather, String grandfather_icon, ImageView iv_pic_grandfather, String gender) {
        if (!StringUtils.isEmpty(grandfather_icon)){
            Glide.with(context).load(grandfather_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_header)
                    .into(iv_pic_grandfather);
        }else {
            if ("1".equals(gender)){
                iv_pic_grandfather.setImageResource(R.mipmap.jia_boy_liang);
            }else if ("2".equals(gender)){
                iv_pic_grandfather.setImageResource(R.mipmap.jia_gril_liang);
            }
        }
        boolean isEdit=false;
        if (!TextUtils.isEmpty(r_name)) {
            isEdit=true;
            tv_name_grandfather.setText(r_name);
            tv_name_grandfather.setBackgroundColor(Color.WHITE);
            tv_name_grandfather.setTextColor(getResources().getColor(R.color.mm333333));
        }
        return isEdit;

    }

    /**
     * Binds the views and wires the gestures: pull-to-refresh, header and empty-strip taps,
     * overlay dismissal, tap-to-hide on the tree area, the left and right jump buttons, and
     * scroll-driven arrow visibility. The relation cell bindings come last and must precede any
     * init* or parse call that writes into them.
     */
    private void initView(View v) {
        mCurrentapiVersion = android.os.Build.VERSION.SDK_INT;

        mZoomView =(JiaZoomView)v.findViewById(R.id.zoomview);
        mZoomView.setMaxZoom(5f);

        srl = (SwipeRefreshLayout)v.findViewById(R.id.srl);
        // The colour scheme is set on each refresh. The spinner keeps turning until the
        // parse.family branch of myReceiver calls setRefreshing(false).
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //                 这里是主线程
                //                 此处用Handler模拟一个延时2秒的任务
                srl.setColorSchemeResources(android.R.color.holo_blue_light,
                        android.R.color.holo_red_light, android.R.color.holo_orange_light,
                        android.R.color.holo_green_light );
                mHandler.sendEmptyMessageDelayed(100, 2000);
            } });

        ImageView iv_backline=(ImageView)v.findViewById(R.id.iv_backline);
        iv_backline.setImageResource(R.mipmap.jia_line_gonggong);
        rs_contact = (RelativeLayout) v.findViewById(R.id.rs_contact);


        // The header opens RecommandActivity, unless the share popup is showing, in which case the
        // tap only closes the popup. Many handlers in this class follow the same
        // close-the-popup-first rule.
        v.findViewById(R.id.ll_header_re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "recommendedList");
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    Intent intent = new Intent(getActivity(), RecommandActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Placeholder shown instead of the strip when no contact passes the status filter. Tapping
        // it only closes the share popup.
        mLl_recycleview_null = (LinearLayout)v.findViewById(R.id.ll_recycleview_null);
        mLl_recycleview_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }
            }
        });

        recyclerview =(MyRecycleView)v.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        rl_more_person=(RelativeLayout) v.findViewById(R.id.rl_more_person);
        blur_bg=(RelativeLayout) v.findViewById(R.id.blur_bg);
        // Tapping either the blurred backdrop or the overlay container closes the overlay through
        // Disappear.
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

        grid=(MyGridView) v.findViewById(R.id.grid);
        grid.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                return false;
            }
        });
        act_btn_add=(Button) v.findViewById(R.id.act_btn_add);
        v_bkg=(RelativeLayout) v.findViewById(R.id.rala_main);
        sv_father=(ScrollView) v.findViewById(R.id.sv_father);
        hsv_father=(MyHorizontalScrollView)v.findViewById(R.id.hsv_father);

        ll_weight=(RelativeLayout) v.findViewById(R.id.ll_weight);
        // Tells a tap from a drag on the tree area. DOWN records the position and closes the share
        // popup when a JiaFragment is among the FragmentManager's fragments. An UP within 10 px on
        // both axes counts as a tap and toggles the surrounding panels. Returning true keeps the
        // gesture coming to this listener, and returning false on a tap lets the view's own touch
        // handling see the UP.
        ll_weight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Fragment> fragments = getFragmentManager().getFragments();
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        JiaFragment jiaFragment = null;
                        for (int i = 0; i < fragments.size(); i++) {
                            if ((fragments.get(i).getClass().getSimpleName()).equals("JiaFragment")) {
                                jiaFragment = (JiaFragment) fragments.get(i);
                                break;
                            }
                        }
                        if (jiaFragment!=null){
                            if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                                shareSDK.closePopWindow();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();
                        // Example: a press at (100, 200) released at (106, 195) moves 6 and 5 px,
                        // which is a tap; a release at (100, 230) moves 30 px vertically, which is
                        // a drag.
                        if (Math.abs(upX - lastX)<10&&Math.abs(upY - lastY)<10){
                            L.debug("FatherFragment","我被点击了？？？？");
                            JiaPuTuFragment fragment = null;
                            for (int i = 0; i < fragments.size(); i++) {
                                if ((fragments.get(i).getClass().getSimpleName()).equals("JiaPuTuFragment")) {
                                    fragment = (JiaPuTuFragment) fragments.get(i);
                                    break;
                                }
                            }
                            // A hide slides rs_contact down by its own height and the
                            // JiaPuTuFragment group up by its own height, taking both off their
                            // edges. The next tap animates both back to translation 0.
                            if (!isClick){
                                HiddenView(rs_contact,rs_contact.getHeight());
                                HiddenView(fragment.getRelativeLayoutGroup(),-fragment.getRelativeLayoutGroup().getHeight());
                                isClick =true;
                            }else {
                                ShowView(rs_contact);
                                ShowView(fragment.getRelativeLayoutGroup());
                                isClick =false;
                            }
                            return false;
                        }
                        break;

                }
                return true;
            }
        });

        // Jumps to the left edge and swaps which arrow is visible, unless the tap is spent closing
        // the share popup.
        btn_left=(Button) v.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }else {
                    hsv_father.scrollTo(0, 0);
                    btn_left.setVisibility(View.GONE);
                    btn_right.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_right=(Button) v.findViewById(R.id.btn_right);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }else {

                    // The target is the full measured width, which is beyond the last reachable
                    // position (hsv_jiaputreeWidth - screenWidth) because the viewport covers the
                    // final screenWidth pixels.
                    hsv_father.scrollTo(hsv_jiaputreeWidth, 0);
                    btn_right.setVisibility(View.GONE);
                    btn_left.setVisibility(View.VISIBLE);

                }
            }
        });
        // Shows both arrows in the middle of the range, hides the left one at 0 and hides the
        // right one at exactly hsv_jiaputreeWidth - screenWidth. Example: with 2400 px of content
        // on a 1080 px screen, scrollX 1320 hides the right arrow and 600 shows both.
        hsv_father.setOnScrollListener(new MyHorizontalScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollX) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }else {
                    if (scrollX!=0&&scrollX!=hsv_jiaputreeWidth-screenWidth){
                        btn_left.setVisibility(View.VISIBLE);
                        btn_right.setVisibility(View.VISIBLE);
                    }
                    if (scrollX==0){
                        btn_left.setVisibility(View.GONE);
                    }
                    if (scrollX == hsv_jiaputreeWidth - screenWidth) {
                        btn_right.setVisibility(View.GONE);
                    }
                }
            }
        });

        iv_pic_grandfather=(ImageView)v.findViewById(R.id.iv_pic_grandfather);
        tv_name_grandfather=(TextView)v.findViewById(R.id.tv_name_grandfather);
        ll_grandfather=(LinearLayout)v.findViewById(R.id.ll_grandfather);

        iv_pic_grandmother=(ImageView)v.findViewById(R.id.iv_pic_grandmother);
        tv_name_grandmother=(TextView)v.findViewById(R.id.tv_name_grandmother);
        ll_grandmother=(LinearLayout)v.findViewById(R.id.ll_grandmother);

        iv_pic_tangshu=(ImageView)v.findViewById(R.id.iv_pic_tangshu);
        tv_name_tangshu=(TextView)v.findViewById(R.id.tv_name_tangshu);
        ll_tangshu=(LinearLayout)v.findViewById(R.id.ll_tangshu);


        iv_pic_uncle=(ImageView)v.findViewById(R.id.iv_pic_uncle);
        tv_name_uncle=(TextView)v.findViewById(R.id.tv_name_uncle);
        ll_uncle=(LinearLayout)v.findViewById(R.id.ll_uncle);

        iv_pic_father=(ImageView)v.findViewById(R.id.iv_pic_father);
        tv_name_father=(TextView)v.findViewById(R.id.tv_name_father);
        ll_father=(LinearLayout)v.findViewById(R.id.ll_father);

        iv_pic_mother=(ImageView)v.findViewById(R.id.iv_pic_mother);
        tv_name_mother=(TextView)v.findViewById(R.id.tv_name_mother);
        ll_mother=(LinearLayout)v.findViewById(R.id.ll_mother);

        iv_pic_aunt=(ImageView)v.findViewById(R.id.iv_pic_aunt);
        tv_name_aunt=(TextView)v.findViewById(R.id.tv_name_aunt);
        ll_aunt=(LinearLayout)v.findViewById(R.id.ll_aunt);

        iv_pic_tanggu=(ImageView)v.findViewById(R.id.iv_pic_tanggu);
        tv_name_tanggu=(TextView)v.findViewById(R.id.tv_name_tanggu);
        ll_tanggu=(LinearLayout)v.findViewById(R.id.ll_tanggu);

        iv_pic_sister_tang=(ImageView)v.findViewById(R.id.iv_pic_sister_tang);
        tv_name_sister_tang=(TextView)v.findViewById(R.id.tv_name_sister_tang);
        ll_sister_tang=(LinearLayout)v.findViewById(R.id.ll_sister_tang);


        iv_pic_brother_tang=(ImageView)v.findViewById(R.id.iv_pic_brother_tang);
        tv_name_brother_tang=(TextView)v.findViewById(R.id.tv_name_brother_tang);
        ll_brother_tang=(LinearLayout)v.findViewById(R.id.ll_brother_tang);

        iv_pic_brother=(ImageView)v.findViewById(R.id.iv_pic_brother);
        tv_name_brother=(TextView)v.findViewById(R.id.tv_name_brother);
        ll_brother=(LinearLayout)v.findViewById(R.id.ll_brother);

        iv_pic_me=(ImageView)v.findViewById(R.id.iv_pic_me);
        tv_name_me=(TextView)v.findViewById(R.id.tv_name_me);
        ll_me=(LinearLayout)v.findViewById(R.id.ll_me);

        iv_pic_husband=(ImageView)v.findViewById(R.id.iv_pic_husband);
        tv_name_husband=(TextView)v.findViewById(R.id.tv_name_husband);
        ll_husband=(LinearLayout)v.findViewById(R.id.ll_husband);
        // Gender fixes the me and partner icons and the partner label as soon as the views are
        // bound. initeText and initImageVIewPic repeat the same choice when the receiver resets
        // the cells.
        if ("1".equals(gender)){
            iv_pic_me.setImageResource(R.mipmap.jia_boyiconxhdpi);
            tv_name_husband.setText("妻子");
            iv_pic_husband.setImageResource(R.mipmap.jia_griliconxhdpi);
        }else if ("2".equals(gender)){
            iv_pic_me.setImageResource(R.mipmap.jia_griliconxhdpi);
            tv_name_husband.setText("丈夫");
            iv_pic_husband.setImageResource(R.mipmap.jia_boyiconxhdpi);
        }

        iv_pic_sister=(ImageView)v.findViewById(R.id.iv_pic_sister);
        tv_name_sister=(TextView)v.findViewById(R.id.tv_name_sister);
        ll_sister=(LinearLayout)v.findViewById(R.id.ll_sister);

        iv_pic_brother_biao=(ImageView)v.findViewById(R.id.iv_pic_brother_biao);
        tv_name_brother_biao=(TextView)v.findViewById(R.id.tv_name_brother_biao);
        ll_brother_biao=(LinearLayout)v.findViewById(R.id.ll_brother_biao);

        iv_pic_sister_biao=(ImageView)v.findViewById(R.id.iv_pic_sister_biao);
        tv_name_sister_biao=(TextView)v.findViewById(R.id.tv_name_sister_biao);
        ll_sister_biao=(LinearLayout)v.findViewById(R.id.ll_sister_biao);

        iv_pic_niece=(ImageView)v.findViewById(R.id.iv_pic_niece);
        tv_name_niece=(TextView)v.findViewById(R.id.tv_name_niece);
        ll_niece=(LinearLayout)v.findViewById(R.id.ll_niece);

        iv_pic_nephew=(ImageView)v.findViewById(R.id.iv_pic_nephew);
        tv_name_nephew=(TextView)v.findViewById(R.id.tv_name_nephew);
        ll_nephew=(LinearLayout)v.findViewById(R.id.ll_nephew);

        iv_pic_son=(ImageView)v.findViewById(R.id.iv_pic_son);
        tv_name_son=(TextView)v.findViewById(R.id.tv_name_son);
        ll_son=(LinearLayout)v.findViewById(R.id.ll_son);

        iv_pic_daughter=(ImageView)v.findViewById(R.id.iv_pic_daughter);
        tv_name_daughter=(TextView)v.findViewById(R.id.tv_name_daughter);
        ll_daughter=(LinearLayout)v.findViewById(R.id.ll_daughter);

        iv_pic_waisheng=(ImageView)v.findViewById(R.id.iv_pic_waisheng);
        tv_name_waisheng=(TextView)v.findViewById(R.id.tv_name_waisheng);
        ll_waisheng=(LinearLayout)v.findViewById(R.id.ll_waisheng);

        iv_pic_waishengnv=(ImageView)v.findViewById(R.id.iv_pic_waishengnv);
        tv_name_waishengnv=(TextView)v.findViewById(R.id.tv_name_waishengnv);
        ll_waishengnv=(LinearLayout)v.findViewById(R.id.ll_waishengnv);

        iv_pic_granddaughter=(ImageView)v.findViewById(R.id.iv_pic_granddaughter);
        tv_name_granddaughter=(TextView)v.findViewById(R.id.tv_name_granddaughter);
        ll_granddaughter=(LinearLayout)v.findViewById(R.id.ll_granddaughter);

        iv_pic_grandson=(ImageView)v.findViewById(R.id.iv_pic_grandson);
        tv_name_grandson=(TextView)v.findViewById(R.id.tv_name_grandson);
        ll_grandson=(LinearLayout)v.findViewById(R.id.ll_grandson);

        iv_pic_grandson_wai=(ImageView)v.findViewById(R.id.iv_pic_grandson_wai);
        tv_name_grandson_wai=(TextView)v.findViewById(R.id.tv_name_grandson_wai);
        ll_grandson_wai=(LinearLayout)v.findViewById(R.id.ll_grandson_wai);

        iv_pic_daughter_wai=(ImageView)v.findViewById(R.id.iv_pic_daughter_wai);
        tv_name_daughter_wai=(TextView)v.findViewById(R.id.tv_name_daughter_wai);
        ll_daughter_wai=(LinearLayout)v.findViewById(R.id.ll_daughter_wai);

        // Every single-relation frame reports to onClick. The grandparent, parent and me/partner
        // cells are not registered individually; they are reached through the group frames
        // ll_first, ll_parent and ll_double below.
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

        ll_first = (LinearLayout)v.findViewById(R.id.ll_first);
        ll_first.setOnClickListener(this);

        ll_parent = (LinearLayout)v.findViewById(R.id.ll_parent);
        ll_parent.setOnClickListener(this);

        ll_double = (LinearLayout)v.findViewById(R.id.ll_double);
        ll_double.setOnClickListener(this);
    }

    /**
     *
     * 平移回原位显示
     * @param vis
     */
    private void ShowView(View vis ){
        // translationY is an absolute offset from the layout position, so animating to 0 brings
        // the view back however far it was moved.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(vis,"translationY",0);
        animator3.setDuration(500);
        animator3.start();
    }
    /**
     * 纵向平移指定距离隐藏
     * @param n
     */
    private void HiddenView(View vis, int n){
        // n is in pixels: a positive value moves the view down and a negative one moves it up.
        // Because the offset is absolute, hiding twice does not move the view further.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(vis,"translationY",n);
        animator3.setDuration(500);
        animator3.start();
    }

    /**
     * 筛选出状态为2的联系人并刷新列表
     */
    private void filtermContactLists(List<CommentFriendBean> list ){
        // The list object is kept and cleared rather than replaced because the strip adapter may
        // already hold it. Example: statuses "1", "2", "2" leave two entries, and a null status is
        // dropped.
        if (mAfterFilterList ==null){
            mAfterFilterList =new ArrayList<>();
        }else {
            mAfterFilterList.clear();
        }
        if (list!=null&&list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                CommentFriendBean commentFriendBean = list.get(i);
                if ("2".equals(commentFriendBean.getStatus())){
                    mAfterFilterList.add(commentFriendBean);
                }
            }
        }
        ShowAndSetAdapter();
    }

    /**
     * Swaps between the contact strip and the empty placeholder. runOnUiThread runs its runnable
     * immediately when called on the UI thread, so on that path the adapter created inside the
     * runnable already exists when the click listener is attached below.
     */
    private void ShowAndSetAdapter(){
        if (mAfterFilterList !=null&& mAfterFilterList.size()>0){
            mLl_recycleview_null.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            if (adapterRecycleView ==null){
                L.debug("FatherFragment","gg   adapterRecycleView == null");
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterRecycleView =new RecycleViewAdapter(getActivity(),mAfterFilterList);
                        recyclerview.setAdapter(adapterRecycleView);
                    }
                });

            }else {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterRecycleView.setDatas(mAfterFilterList);
                    }
                });
            }

            // The listener is set again on every refresh, replacing the previous one on the same
            // adapter.
            adapterRecycleView.setOnItemClickLitener(new RecycleViewAdapter.OnItemClickLitener()
            {
                @Override
                public void onItemClick(View view, int position)
                {
                    if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                        shareSDK.closePopWindow();
                    }else {
                        // When JiaUtil.isFastDoubleClick returns true, the click does nothing.
                        if (JiaUtil.isFastDoubleClick()){
                        }else {
                            L.debug("FatherFragment","position:::" + position);
                            Intent intent = new Intent(getActivity(), DetailsActivity.class);
                            // position indexes mAfterFilterList, the same list the strip adapter
                            // was given.
                            CommentFriendBean commentFriendBean = mAfterFilterList.get(position);
                            intent.putExtra("commentFriendBean", commentFriendBean);
                            startActivity(intent);

                        }
                    }
                }
            });
        }else {
            mLl_recycleview_null.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Routes relation-frame clicks, unless the share popup is open. The three group frames go
     * through ClickSoleItem after a double-click check here; the single frames go through
     * ClickItem, which runs its own check. Each case passes the relation id, the cell's current
     * marker, its loaded value and the two role labels for the r and p sides.
     */
    @Override
    public void onClick(View v) {
        if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
            shareSDK.closePopWindow();
        }else {
            Intent intent = new Intent(getContext(), AddInfoActivity.class);
            intent.putExtra("resutJson", resutJson);
            switch (v.getId()) {
                case R.id.ll_first:
                    if (JiaUtil.isFastDoubleClick()){
                    }else {
                        // The grandparent pair is keyed "133". A side's name extra is sent only
                        // when its marker has reached 5211 or 5221.
                        ClickSoleItem(tv_name_grandfather, tv_name_grandmother, "133", isData_grandfather, 5211, isData_grandmother, 5221, ll_first,"夫祖父", "夫祖母");
                    }
                    break;

                case R.id.ll_tangshu:
                    ClickItem("28", isData_tangshu, 5011, ll_tangshu,"夫堂叔伯父","夫堂婶婶／夫堂伯母");
                    break;

                case R.id.ll_uncle:
                    ClickItem("1334", isData_uncle, 5021, ll_uncle,"夫叔伯父","夫婶婶/夫伯母");
                    break;

                case R.id.ll_parent:
                    if (JiaUtil.isFastDoubleClick()){
                    }else {
                        ClickSoleItem(tv_name_father, tv_name_mother, "13", isData_father, 5231, isData_mother, 5241, ll_parent, "公公", "婆婆");
                    }
                    break;

                case R.id.ll_aunt:
                    ClickItem("1335", isData_aunt, 5031, ll_aunt, "夫姑母", "夫姑父");
                    break;

                case R.id.ll_tanggu:
                    ClickItem("29", isData_tanggu, 5041, ll_tanggu, "夫堂姑母", "夫堂姑父");
                    break;

                case R.id.ll_sister_tang:
                    ClickItem("13345", isData_sister_tang, 5051, ll_sister_tang, "夫堂姐妹", "夫堂姐夫/夫堂妹夫");
                    break;

                case R.id.ll_brother_tang:
                    ClickItem("13344", isData_brother_tang, 5061, ll_brother_tang, "夫堂兄弟", "夫堂嫂/夫堂弟妹");
                    break;

                case R.id.ll_brother:
                    ClickItem("134", isData_brother, 5201, ll_brother, "大小叔子", "妯娌");
                    break;

                case R.id.ll_double:
                    if (JiaUtil.isFastDoubleClick()){
                    }else {
                        // The partner role label follows gender; any value other than "1" gives
                        // the second label.
                        ClickSoleItem(tv_name_me, tv_name_husband, "2", isData_me, 5251, isData_husband, 5261, ll_double, "我", "1".equals(gender) ? "妻子" : "丈夫");
                    }
                    break;

                case R.id.ll_sister:
                    ClickItem("135", isData_sister, 5071, ll_sister, "大小姑子", "夫姐夫/夫妹夫");
                    break;

                case R.id.ll_brother_biao:
                    ClickItem("133514", isData_brother_biao, 5081, ll_brother_biao, "夫姑表兄弟", "夫姑表嫂/夫姑表弟妹");
                    break;

                case R.id.ll_sister_biao:
                    ClickItem("133515", isData_sister_biao, 5091, ll_sister_biao, "夫姑表姐妹", "夫姑表姐夫/夫姑表妹夫");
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
                    ClickItem("1514", isData_grandson_wai, 5181, ll_grandson_wai, "外孙","外孙媳");
                    break;

                case R.id.ll_daughter_wai:
                    ClickItem("1515", isData_daughter_wai, 5191, ll_daughter_wai, "外孙女","外孙女婿");
                    break;

            }
        }
    }

    /**
     * Opens AddInfoActivity for a fixed pair with request code 101. Contact, icon, uid, status,
     * id, country code and region extras come from element 0 of the relation's group, when the
     * group exists. A name extra is added only for a side whose marker equals its loaded value,
     * and it is read back from that side's TextView, where loadRData put the person's name. An
     * unloaded side would otherwise send its relation label as a name.
     */
    private void ClickSoleItem(TextView tv_name_r, TextView tv_name_p, String relationId, final int isData_r_after, final int isData_r, final int isData_p_after, final int isData_p, final LinearLayout ll_tangshu, String r_rs_sole, String p_rs_sole) {
        Intent intent = new Intent(getContext(), AddInfoActivity.class);
        ArrayList<DoublePersonBean> list = relationMap.get(relationId);
        if (list!=null&&list.size()>0){
            DoublePersonBean doublePersonBean=relationMap.get(relationId).get(0);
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
        String r_name= tv_name_r.getText().toString();
        String p_name= tv_name_p.getText().toString();

        if (isData_r_after==isData_r){
            intent.putExtra("r_name",r_name);
        }
        if (isData_p_after==isData_p){
            intent.putExtra("p_name",p_name);
        }
        intent.putExtra("r_rs",r_rs_sole);
        intent.putExtra("p_rs",p_rs_sole);
        startActivityForResult(intent,101);
    }

    /**
     * Chooses between the overlay list and a direct add. When the marker equals the loaded value,
     * it closes any open overlay, shows a new one (blurred when the SDK is above 17) and fills it
     * through MorePerson. Otherwise onClickFirst opens AddInfoActivity at once. Example: with
     * isData_son at 512, a tap on ll_son opens the form; at 5121 it opens the overlay for relation
     * "14".
     */
    private void ClickItem(String relationId, final int isData_daughter_wai, final int isData, final LinearLayout ll_daughter_wai, String r_rs, String p_rs) {
        if (JiaUtil.isFastDoubleClick()){
        }else {
            String relationDataId = relationDataIdMap.get(relationId);

            if (isData_daughter_wai==isData){
                // The open overlay is hidden first, so the snapshot that VBKG takes of the page
                // does not include the old overlay.
                if (mCurrentapiVersion>17){
                    Booleansplash();
                    ll_daughter_wai.buildDrawingCache();
                    VBKG();
                }else {
                    BooleansplashLow();
                    VBKGLow();
                }
                String r_rs_more=r_rs;
                String p_rs_more=p_rs;

                MorePerson(r_rs_more, p_rs_more, relationId, relationDataId, 101);

            }else {
                onClickFirst(relationId, relationDataId, r_rs, p_rs);
            }
        }
    }

    /**
     * Opens AddInfoActivity with request code 101, passing the role labels and whatever icon, uid
     * and id the last-record maps hold for the relation. These are usually null here, because the
     * maps and the marker are filled from the same named records. After an AddInfoActivity
     * broadcast resets the markers, however, the maps still hold the earlier values.
     */
    private void onClickFirst(String relationId, String relationDataId, String r_rs,String p_rs) {
        Intent intent = new Intent(getContext(), AddInfoActivity.class);
        String r_icon=r_iconMap.get(relationId);
        String p_icon=p_iconMap.get(relationId);
        String r_uid =r_uidMap.get(relationId);
        String p_uid =p_uidMap.get(relationId);
        String r_id =r_idMap.get(relationId);
        String p_id =p_idMap.get(relationId);
        intent.putExtra("r_id", r_id);
        intent.putExtra("p_id", p_id);
        intent.putExtra("r_icon",r_icon);
        intent.putExtra("p_icon",p_icon);
        intent.putExtra("r_uid",r_uid);
        intent.putExtra("p_uid",p_uid);
        intent.putExtra("relationId", relationId);
        intent.putExtra("r_rs",r_rs);
        intent.putExtra("p_rs",p_rs);
        intent.putExtra("resutJson", resutJson);
        startActivityForResult(intent, 101);
    }

    /**
     * Used only above SDK 17. Snapshots the whole page root v_bkg, blurs the part behind
     * rl_more_person into that view's background, then fades in the overlay, its backdrop and the
     * grid. Memory example: a 1080 x 1920 page takes 8,294,400 bytes in ARGB_8888 before Bimp
     * shrinks it.
     */
    private void VBKG() {
        if (v_bkg !=null){
            mImage = convertViewToBitmap(v_bkg);
            blur(mImage, rl_more_person);
            rl_more_person.startAnimation(mShowAction1);
            rl_more_person.setVisibility(View.VISIBLE);
            blur_bg.startAnimation(mShowAction1);
            blur_bg.setVisibility(View.VISIBLE);
            grid.startAnimation(mShowAction1);
            grid.setVisibility(View.VISIBLE);
            splash=true;
        }
    }

    /**
     * Fades out and hides the overlay, its backdrop and the grid if they are showing. Returns true
     * when it hid something and false when nothing was open.
     */
    private boolean Booleansplash() {
        if (splash){
            rl_more_person.startAnimation(mHiddenAction1);
            rl_more_person.setVisibility(View.INVISIBLE);
            blur_bg.startAnimation(mHiddenAction1);
            blur_bg.setVisibility(View.INVISIBLE);
            grid.startAnimation(mHiddenAction1);
            grid.setVisibility(View.INVISIBLE);
            splash=false;
            return !splash;
        }else {
            return splash;
        }
    }

    /**
     * Low-SDK counterpart of VBKG: shows the same three views without a snapshot, blur or fade.
     */
    private void VBKGLow() {
        if (v_bkg !=null){
            rl_more_person.setVisibility(View.VISIBLE);
            blur_bg.setVisibility(View.VISIBLE);
            grid.setVisibility(View.VISIBLE);
            splash=true;
        }
    }

    /**
     * Low-SDK counterpart of Booleansplash, with the same return rule and no fades.
     */
    private boolean BooleansplashLow() {
        if (splash){
            rl_more_person.setVisibility(View.INVISIBLE);
            blur_bg.setVisibility(View.INVISIBLE);
            grid.setVisibility(View.INVISIBLE);
            splash=false;
            return !splash;
        }else {
            return splash;
        }
    }

    /**
     * Fills the overlay grid with the relation's group and wires its two actions. The relation
     * becomes moreRelationId so that later reparses refresh the same group. A grid tap opens
     * AddInfoActivity for that record with every stored field; the add button, labelled with the
     * r-side role, opens it with only the relation id and the role labels. Both use the given
     * request code. If the relation has no group, the adapter keeps its previous data.
     */
    private void MorePerson(String r_rs, String p_rs, final String relationId, final String relationDataId, final int requestCode) {

        list = relationMap.get(relationId);
        if (list!=null){
            moreRelationId = relationId;
            if (adapter ==null){
                adapter = new MotherFragmentAdapter(getActivity(),list,r_rs,p_rs);
                grid.setAdapter(adapter);
            }else{
                adapter.setData(list,r_rs,p_rs);
                adapter.notifyDataSetChanged();
            }
        }

        final String r_rs_more=r_rs;
        final String p_rs_more=p_rs;
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (JiaUtil.isFastDoubleClick()){
                }else {
                    Intent intent = new Intent(getActivity(),AddInfoActivity.class);
                    // Reads the list field at tap time. Positions line up because that field is
                    // the list last given to the adapter, here or in swipGridViewAdapter.
                    String r_name=list.get(position).r_name;
                    String r_telephone=list.get(position).r_telephone;
                    String relationId=list.get(position).r_relationId;
                    String r_icon=list.get(position).r_icon;
                    String r_uid=list.get(position).r_uid;
                    String r_status=list.get(position).getR_status();

                    String p_name=list.get(position).p_name;
                    String p_telephone=list.get(position).p_telephone;
                    String p_icon=list.get(position).p_icon;
                    String p_uid=list.get(position).p_uid;
                    String p_status=list.get(position).getP_status();

                    String r_id=list.get(position).getR_id();
                    String p_id=list.get(position).getP_id();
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
                    intent.putExtra("r_rs",r_rs_more);
                    intent.putExtra("p_rs",p_rs_more);

                    intent.putExtra("r_icon",r_icon);
                    intent.putExtra("p_icon",p_icon);
                    intent.putExtra("r_uid",r_uid);
                    intent.putExtra("p_uid",p_uid);
                    intent.putExtra("r_name",r_name);
                    intent.putExtra("r_telephone",r_telephone);
                    intent.putExtra("p_name",p_name);
                    intent.putExtra("p_telephone",p_telephone);
                    intent.putExtra("relationId",relationId);
                    intent.putExtra("r_status",r_status);
                    intent.putExtra("p_status",p_status);

                    GongGongFragment.this.startActivityForResult(intent, requestCode);
                }
            }
        });

        // The button text is the fixed prefix followed by the r-side role label of the tapped
        // relation.
        act_btn_add.setText("添加"+r_rs_more);
        act_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JiaUtil.isFastDoubleClick()){
                }else {
                    Intent intent = new Intent(getActivity(),AddInfoActivity.class);
                    intent.putExtra("relationId",relationId);
                    intent.putExtra("r_rs",r_rs_more);
                    intent.putExtra("p_rs",p_rs_more);
                    GongGongFragment.this.startActivityForResult(intent, requestCode);
                }
            }
        });

    }

    /**
     将控件转换为bitmap
     */
    public Bitmap convertViewToBitmap(View view){
        // The view must already be laid out, because createBitmap throws IllegalArgumentException
        // for a zero width or height. The full-size drawing is passed to Bimp.revitionImageSize
        // and the shrunk copy is returned. Any exception from that step is logged, and null is
        // returned.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        if (bitmap !=null){
            try {
                L.debug("FatherFragment","压缩前文件大小："+bitmap.getByteCount());
                Bitmap revitionImageSize = Bimp.revitionImageSize(bitmap);
                L.debug("FatherFragment","压缩后文件大小："+revitionImageSize.getByteCount());
                return revitionImageSize;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     ScriptIntrinsicBlur 类来实现模糊渲染操作
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void blur(Bitmap bkg, View view) {
        // A radius of 20 is within ScriptIntrinsicBlur's accepted range of up to 25.
        float radius = 20;
        // The overlay has the target view's measured size, so only the region behind that view is
        // blurred.
        Bitmap overlay = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Shifting by the view's left and top places the page pixel behind the view's corner at
        // the overlay's origin; this relies on the view's position being measured in the same
        // coordinates as v_bkg. Example: a 540 x 960 snapshot of a 1080 x 1920 page is drawn with
        // a scale of 2.0 on both axes.
        canvas.translate(-view.getLeft(), -view.getTop());
        // the snapshot was shrunk by Bimp.revitionImageSize: draw it back at the page's size
        canvas.scale((float) v_bkg.getWidth() / bkg.getWidth(), (float) v_bkg.getHeight() / bkg.getHeight());
        canvas.drawBitmap(bkg, 0, 0, null);//此处得到渲染的背景图

        // A new RenderScript context is created on each call and destroyed at the end, after the
        // result has been copied back into overlay.
        RenderScript rs = RenderScript.create(getActivity());
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);

        // The blur reads from and writes into the same allocation, which is then copied into the
        // overlay bitmap.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, overlayAlloc.getElement());
        blur.setInput(overlayAlloc);

        blur.setRadius(radius);
        blur.forEach(overlayAlloc);

        overlayAlloc.copyTo(overlay);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
        rs.destroy();
    }
    /**
     毛玻璃消失了
     */
    private void Disappear() {
        // Fades out the overlay and backdrop and frees the page snapshot. The blurred copy is a
        // separate bitmap held by rl_more_person's background, so recycling mImage does not change
        // what is shown.
        rl_more_person.startAnimation(mHiddenAction1);
        rl_more_person.setVisibility(View.INVISIBLE);
        blur_bg.startAnimation(mHiddenAction1);
        blur_bg.setVisibility(View.INVISIBLE);
        splash=false;
        if (mImage != null) {
            L.debug("FatherFragment","mImage.getByteCount()::::"+mImage.getByteCount());
            mImage.recycle();
            mImage = null;
        }
    }

    /**
     发送一个广播
     */
    private void sendBroast() {
        // Sent 2 s after a pull-to-refresh. This fragment stops its spinner only when a
        // parse.family broadcast arrives.
        Intent intent = new Intent();
        intent.setAction("cn.com.lanronix.jia.act.JiaPuBiaoActivity_Finish");
        context.sendBroadcast(intent);
        L.debug("FatherFragment","广播发送成功");
    }

    /**
     * Runs on the main thread. AddInfoActivity: stores the relation id for swipGridViewAdapter and
     * resets every cell to its default look without reparsing, so the cells stay at their defaults
     * until a parse.family broadcast or a new view reloads them. parse.family: resets the cells,
     * reparses the cached family list, refreshes the contact strip and stops the spinner.
     * merge.first: refreshes only the contact strip.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("AddInfoActivity".equals(action)){
                // getStringExtra returns null when the extra is missing, in which case
                // swipGridViewAdapter falls back to moreRelationId.
                relationId_add=intent.getStringExtra("relationId");
                if (data!=null){
                    data.clear();
                }
                // list is the same object as a group in relationMap, so this also empties that
                // group until the next parseJsonFamily.
                if (list!=null){
                    list.clear();
                }
                initeCData();
                initeText();
                initImageVIewPic();
                initTextColor();
                initTextBackGround();
            }else if ("cn.com.lanronix.ui.activity.parse.family".equals(action)){
                // The reset must come before parseJsonFamily. Markers back at their initial values
                // let loadMoreData load avatars again, and cells without a named record fall back
                // to the grey defaults because the parse paints only cells it has names for.
                initeCData();
                initeText();
                initImageVIewPic();
                initTextColor();
                initTextBackGround();
                List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils.getDoublePersonList();

                if (mFamilyDoubleList!=null&&mFamilyDoubleList.size()>0){
                    //解析数据
                    parseJsonFamily(mFamilyDoubleList);
                }
                mContactLists = JiaDataUtils.getMContactListsContains();
                filtermContactLists(mContactLists);
                // Ends the pull-to-refresh that sendBroast started.
                srl.setRefreshing(false);
            }else if ("cn.com.lanronix.ui.activity.merge.first".equals(action)){
                mContactLists = JiaDataUtils.getMContactListsContains();
                filtermContactLists(mContactLists);
            }
        }
    };

}
