/*
 * Shows a fixed tree of slots in a zoomable scrolling page, fills it from the person-pair records
 * JiaDataUtils returns, and lists contacts with status "2" in a strip. onCreateView binds the
 * slots, writes default labels and runs parseJsonFamily. That method groups records by relation id
 * in relationMap, fills per-relation maps and raises a slot's isData marker from its base value to
 * base times ten plus one. Clicks compare that marker with the raised value to choose between
 * opening AddInfoActivity and showing a blurred overlay grid of the group. Broadcasts reset the
 * tree and re-parse; onDestroyView clears state and unregisters the receiver.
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

//岳家亲属关系图
public class YueMuFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Pull-to-refresh container. Pulling only schedules a broadcast through mHandler; the spinner
     * is turned off in the receiver's parse.family branch, so it keeps spinning until that
     * broadcast arrives.
     */
    private SwipeRefreshLayout srl;
    private String resutJson;
    /**
     * Position of the last ACTION_DOWN on ll_weight, compared with the ACTION_UP position to tell
     * a tap from a drag.
     */
    private float lastY;
    private float lastX;
    private Button btn_left;
    private MyRecycleView recyclerview;
    private RecycleViewAdapter adapterRecycleView;
    private MyHorizontalScrollView hsv_father;
    /**
     * Full content width of hsv_father, measured without a width limit in onCreateView. btn_right
     * scrolls to it, and the scroll listener treats this width minus screenWidth as the right
     * edge.
     */
    private int hsv_jiaputreeWidth;
    /**
     * Overlay that holds the group grid; VBKG sets its background to a blurred snapshot of the
     * page.
     */
    private RelativeLayout rl_more_person;
    private RelativeLayout blur_bg;
    /**
     * True while the overlay is shown. VBKG and VBKGLow set it, and Booleansplash,
     * BooleansplashLow and Disappear clear it, so a second group click first hides the overlay
     * that is already open.
     */
    private boolean splash = false;
    /**
     * Half-second fades for the overlay views, built once in onCreateView and reused by VBKG,
     * Booleansplash and Disappear.
     */
    private AlphaAnimation mShowAction1;
    private AlphaAnimation mHiddenAction1;
    private RelativeLayout v_bkg;
    /**
     * Snapshot of v_bkg taken by VBKG; Disappear recycles it and sets it back to null.
     */
    private Bitmap mImage;
    private MyGridView grid;
    private Button act_btn_add;
    /**
     * SDK level read in initView. ClickItem uses the RenderScript blur only at 17 and above, the
     * level where ScriptIntrinsicBlur exists, and plain visibility switches below that.
     */
    private int mCurrentapiVersion;
    private JiaZoomView mZoomView;
    private ScrollView sv_father;
    private int sv_jiaputreeHight;
    /**
     * Display size in pixels, used as the zoom focus and, for the width, in the right-edge test of
     * the scroll listener.
     */
    private int screenWidth;
    private int screenHight;
    private Button btn_right;
    private RelativeLayout rs_contact;
    private LinearLayout mLl_recycleview_null;
    /**
     * Contacts as read from JiaDataUtils; only the status "2" subset in mAfterFilterList is shown.
     */
    private List<CommentFriendBean> mContactLists;
    /**
     * Filtered contacts backing the recycler adapter. The same list object is reused across
     * refreshes, and item clicks index into it by adapter position.
     */
    private ArrayList<CommentFriendBean> mAfterFilterList;

    /**
     * Order matters here. Gender is read before initView, which uses it, and initeText and the
     * measurement run only after initView has bound the slot views and hsv_father.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        progressDialog = new ImProgressDialog.Builder(getActivity()).create();

        //影藏与显示动画
        mShowAction1 = new AlphaAnimation(0.0f, 1.0f);
        // The fade-in keeps its final alpha (fill after) while the fade-out does not, so after a
        // fade-out the visibility set right after startAnimation decides what stays on screen.
        mShowAction1.setDuration(500);
        mShowAction1.setFillAfter(true);
        mHiddenAction1 = new AlphaAnimation(1.0f, 0.0f);
        mHiddenAction1.setDuration(500);
        mHiddenAction1.setFillAfter(false);

        // Family records loaded once here; the parse.family broadcast reads them again later.
        mFamilyDoubleList = JiaDataUtils.getDoublePersonList();

        // Stored gender flag: "1" and "2" choose the partner label and the user and partner icons,
        // and any other value leaves the layout defaults.
        gender = SPHelper.getValue(getContext(), "gender");
        //接收数据广播
        IntentFilter filter = new IntentFilter();
        // One receiver for three actions: a record added in AddInfoActivity, a re-parse of family
        // data, and a contact refresh. It is registered on every view creation and unregistered in
        // onDestroyView.
        filter.addAction("AddInfoActivity");
        filter.addAction("cn.com.lanronix.ui.activity.parse.family");
        filter.addAction("cn.com.lanronix.ui.activity.merge.first");
        context.registerReceiver(myReceiver, filter);

        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied.
        View v = inflater.inflate(R.layout.jia_gongong_fragment, null);
        //初始化view
        initView(v);

        //调用 布局数据
        initeText();

        /////////////////////手动测量view获取水平滚动View的宽高//////////////////////////////
        int w = 0;
        // Measuring with UNSPECIFIED in both directions lets hsv_father report its full content
        // size rather than a size limited by the screen. It runs after initeText, so the label
        // texts are part of the measured width.
        int measuredSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.UNSPECIFIED);
        hsv_father.measure(measuredSpec, measuredSpec);
        sv_jiaputreeHight = hsv_father.getMeasuredHeight();
        hsv_father.measure(measuredSpec, measuredSpec);
        hsv_jiaputreeWidth = hsv_father.getMeasuredWidth();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        ///////////////////////////////////////////////////////////////////////////////////

        //联系人数据
        mContactLists = JiaDataUtils.getMContactListsContains();
        filtermContactLists(mContactLists);

        //解析并绑定家庭数据
        if (mFamilyDoubleList != null && mFamilyDoubleList.size() > 0) {
            // With no records the tree keeps the defaults set by initeText and the layout, and
            // every marker stays at its base value.
            parseJsonFamily(mFamilyDoubleList);
        }

        // Deferred through post so it runs after onCreateView returns and the view is attached;
        // scrolling earlier would have no laid-out content to move within. The page starts 166 dp
        // in and 110 dp down, then zooms toward a point at half the screen width and a third of
        // its height, for example (540, 640) on a 1080 by 1920 screen.
        hsv_father.post(new Runnable() {
            @Override
            public void run() {
                hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
                sv_father.scrollTo(0, UIUtils.dip2Px(110));
                mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth / 2.0F,
                        screenHight / 3.0F);
            }
        });

        return v;
    }

    //重置数据标记
    private void initeCData() {
        // Puts every slot marker back to its base value, 501 to 526. parseJsonFamily raises a
        // marker to base times ten plus one when its slot gets a name, e.g. isData_son 512 becomes
        // 5121, and the click handlers compare against the raised value. Without this reset a slot
        // would still count as filled after its data is gone.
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

    //初始化布局
    private void initeText() {
        //第一排
        tv_name_grandfather.setText("岳外祖父");
        // Default slot labels, also used to overwrite the names loadRData wrote whenever a
        // broadcast resets the tree. The tangshu and uncle slots share one label, as do aunt and
        // tanggu.
        tv_name_grandmother.setText("岳外祖母");
        //第二排
        tv_name_tangshu.setText("妻舅父");
        tv_name_uncle.setText("妻舅父");
        tv_name_father.setText("岳父");
        tv_name_mother.setText("岳母");
        tv_name_aunt.setText("妻姨母");
        tv_name_tanggu.setText("妻姨母");
        tv_name_sister_tang.setText("妻舅表姐妹");
        tv_name_brother_tang.setText("妻舅表兄弟");
        //第三排
        tv_name_brother.setText("大小舅子");
        tv_name_me.setText("我");
        // Only "1" and "2" change the partner label; any other gender value leaves whatever text
        // the slot already shows.
        if ("1".equals(gender)) {
            tv_name_husband.setText("妻子");
        } else if ("2".equals(gender)) {
            tv_name_husband.setText("丈夫");
        }
        tv_name_sister.setText("大小姨子");
        tv_name_brother_biao.setText("妻姨表兄弟");
        tv_name_sister_biao.setText("妻姨表姐妹");
        //第四排
        tv_name_niece.setText("妻侄女");
        tv_name_nephew.setText("妻侄儿");
        tv_name_son.setText("儿子");
        tv_name_daughter.setText("女儿");
        //第五排
        tv_name_waisheng.setText("妻外甥");
        tv_name_waishengnv.setText("妻外甥女");
        //第六排
        tv_name_granddaughter.setText("孙女");
        tv_name_grandson.setText("孙子");
        tv_name_grandson_wai.setText("外孙");
        tv_name_daughter_wai.setText("外孙女");
    }

    //初始化图片View
    private void initImageVIewPic() {
        // Resets each slot icon to the plain boy or girl picture, replacing the highlighted icons
        // and Glide-loaded photos set during parsing.
        int boy = R.mipmap.jia_boyiconxhdpi;
        int gril = R.mipmap.jia_griliconxhdpi;
        //第一排
        iv_pic_grandfather.setImageResource(boy);
        iv_pic_grandmother.setImageResource(gril);
        //第二排
        iv_pic_tangshu.setImageResource(boy);
        iv_pic_uncle.setImageResource(boy);
        iv_pic_father.setImageResource(boy);
        iv_pic_mother.setImageResource(gril);
        iv_pic_aunt.setImageResource(gril);
        iv_pic_tanggu.setImageResource(gril);
        iv_pic_sister_tang.setImageResource(gril);
        iv_pic_brother_tang.setImageResource(boy);
        //第三排
        iv_pic_brother.setImageResource(boy);
        // For "1" the user gets the boy picture and the partner the girl picture, for "2" the
        // reverse; other values leave both icons unchanged.
        if ("1".equals(gender)) {
            iv_pic_me.setImageResource(boy);
            iv_pic_husband.setImageResource(gril);
        } else if ("2".equals(gender)) {
            iv_pic_me.setImageResource(gril);
            iv_pic_husband.setImageResource(boy);
        }
        iv_pic_sister.setImageResource(gril);
        iv_pic_brother_biao.setImageResource(boy);
        iv_pic_sister_biao.setImageResource(gril);
        //第四排
        iv_pic_niece.setImageResource(gril);
        iv_pic_nephew.setImageResource(boy);
        iv_pic_son.setImageResource(boy);
        iv_pic_daughter.setImageResource(gril);
        //第五排
        iv_pic_waisheng.setImageResource(boy);
        iv_pic_waishengnv.setImageResource(gril);
        //第六排
        iv_pic_granddaughter.setImageResource(gril);
        iv_pic_grandson.setImageResource(boy);
        iv_pic_grandson_wai.setImageResource(boy);
        iv_pic_daughter_wai.setImageResource(gril);
    }

    //初始化背景
    private void initTextBackGround() {
        // Returns every slot label to the grey background, undoing the white background that
        // loadRData and loadMoreData give to slots with a name.
        int dddddd = context.getResources().getColor(R.color.DDDDDD);
        tv_name_grandfather.setBackgroundColor(dddddd);
        tv_name_grandmother.setBackgroundColor(dddddd);
        tv_name_tangshu.setBackgroundColor(dddddd);
        tv_name_uncle.setBackgroundColor(dddddd);
        tv_name_father.setBackgroundColor(dddddd);
        tv_name_mother.setBackgroundColor(dddddd);
        tv_name_aunt.setBackgroundColor(dddddd);
        tv_name_tanggu.setBackgroundColor(dddddd);
        tv_name_sister_tang.setBackgroundColor(dddddd);
        tv_name_brother_tang.setBackgroundColor(dddddd);
        //第三排
        tv_name_brother.setBackgroundColor(dddddd);
        tv_name_me.setBackgroundColor(dddddd);
        tv_name_husband.setBackgroundColor(dddddd);
        tv_name_sister.setBackgroundColor(dddddd);
        tv_name_brother_biao.setBackgroundColor(dddddd);
        tv_name_sister_biao.setBackgroundColor(dddddd);
        //第四排
        tv_name_niece.setBackgroundColor(dddddd);
        tv_name_nephew.setBackgroundColor(dddddd);
        tv_name_son.setBackgroundColor(dddddd);
        tv_name_daughter.setBackgroundColor(dddddd);
        //第五排
        tv_name_waisheng.setBackgroundColor(dddddd);
        tv_name_waishengnv.setBackgroundColor(dddddd);
        //第六排
        tv_name_granddaughter.setBackgroundColor(dddddd);
        tv_name_grandson.setBackgroundColor(dddddd);
        tv_name_grandson_wai.setBackgroundColor(dddddd);
        tv_name_daughter_wai.setBackgroundColor(dddddd);
    }

    //初始化字体颜色
    private void initTextColor() {
        // Returns every slot label to the grey text colour, undoing the darker colour applied to
        // slots with a name.
        int mm999999 = context.getResources().getColor(R.color.mm999999);
        tv_name_grandfather.setTextColor(mm999999);
        tv_name_grandmother.setTextColor(mm999999);
        tv_name_tangshu.setTextColor(mm999999);
        tv_name_uncle.setTextColor(mm999999);
        tv_name_father.setTextColor(mm999999);
        tv_name_mother.setTextColor(mm999999);
        tv_name_aunt.setTextColor(mm999999);
        tv_name_tanggu.setTextColor(mm999999);
        tv_name_sister_tang.setTextColor(mm999999);
        tv_name_brother_tang.setTextColor(mm999999);
        //第三排
        tv_name_brother.setTextColor(mm999999);
        tv_name_me.setTextColor(mm999999);
        tv_name_husband.setTextColor(mm999999);
        tv_name_sister.setTextColor(mm999999);
        tv_name_brother_biao.setTextColor(mm999999);
        tv_name_sister_biao.setTextColor(mm999999);
        //第四排
        tv_name_niece.setTextColor(mm999999);
        tv_name_nephew.setTextColor(mm999999);
        tv_name_son.setTextColor(mm999999);
        tv_name_daughter.setTextColor(mm999999);
        //第五排
        tv_name_waisheng.setTextColor(mm999999);
        tv_name_waishengnv.setTextColor(mm999999);
        //第六排
        tv_name_granddaughter.setTextColor(mm999999);
        tv_name_grandson.setTextColor(mm999999);
        tv_name_grandson_wai.setTextColor(mm999999);
        tv_name_daughter_wai.setTextColor(mm999999);
    }

    /**
     * 当该界面可见是调用的方法
     */
    @Override
    public void onResume() {
        // Repeats the starting scroll and zoom each time the fragment resumes, so the tree is
        // re-centred after returning from AddInfoActivity or DetailsActivity. On first creation
        // both this and the runnable posted in onCreateView run.
        super.onResume();

        hsv_father.scrollTo(UIUtils.dip2Px(166), 0);
        sv_father.scrollTo(0, UIUtils.dip2Px(110));
        mZoomView.smoothZoomTo(C.ZOOM_SCALE, screenWidth / 2.0F,
                screenHight / 3.0F);
    }

    @Override
    public void onDestroyView() {
        // Tears down per-view state so a recreated view starts with base markers, no adapters and
        // empty lookup maps.
        super.onDestroyView();

        initeCData();

        if (adapterRecycleView != null) {
            adapterRecycleView = null;
        }
        // Dropping the grid adapter makes MorePerson build a new one for the next view's grid.
        if (adapter != null) {
            adapter = null;
        }
        if (data != null) {
            data.clear();
        }
        // list usually refers to a group list held inside relationMap, so clearing it also empties
        // that group in the map.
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
        // Pairs with the registerReceiver call in onCreateView. Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered, so the
        // two calls must stay one to one.
        context.unregisterReceiver(myReceiver);
    }

    /**
     * 按关系分组并绑定家庭数据
     */
    protected void parseJsonFamily(List<DoublePersonBean> data) {
        // Clears the current group first; because list points into relationMap, this empties that
        // group before relationMap itself is cleared below.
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

        // Records are processed in list order. A later record for the same relation is appended
        // after earlier ones and overwrites their entries in the lookup maps.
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

                String p_uid = doublePersonBean.p_uid;
                String p_icon = doublePersonBean.p_icon;
                String p_name = doublePersonBean.p_name;
                String p_telephone = doublePersonBean.p_telephone;
                String p_relationId = doublePersonBean.p_relationId;
                String p_r_uid = doublePersonBean.p_r_uid;
                String p_status = doublePersonBean.p_status;
                String p_id = doublePersonBean.p_id;
                String p_gender = doublePersonBean.p_gender;

                // A record without its own r_relationId is filed under p_relationId minus its last
                // character; for example a p_relationId of "2344" is filed under "234".
                if (StringUtils.isEmpty(relationId)) {
                    relationId = p_relationId.substring(0, p_relationId.length() - 1);
                }

                // Looks up or starts the group for this relation. relationMap keeps every record
                // of a relation in arrival order, and ClickSoleItem reads index 0 of it.
                list = relationMap.get(relationId);

                if (list == null) {
                    list = new ArrayList<DoublePersonBean>();
                }
                // Every record joins its group, including ones with neither name, so the overlay
                // grid lists them too.
                list.add(data.get(i));

                if (list != null) {
                    relationMap.put(relationId, list);
                }

                // Records with at least one name fill the per-relation maps and the slots; records
                // with neither name only take part in grouping. Each map keeps one value per
                // relation, the last named record's, which onClickFirst later reads.
                if (TextUtils.isEmpty(r_name) && TextUtils.isEmpty(p_name)) {

                } else {
                    //赋值电话号码
                    r_telephoneMap.put(relationId, r_telephone);
                    p_telephoneMap.put(relationId, p_telephone);
                    //赋值icon
                    r_iconMap.put(relationId, r_icon);
                    p_iconMap.put(relationId, p_icon);
                    //赋值uid
                    r_uidMap.put(relationId, r_uid);
                    p_uidMap.put(relationId, p_uid);
                    //赋值status
                    r_statusMap.put(relationId, r_status);
                    p_statusMap.put(relationId, p_status);
                    //赋值id
                    r_idMap.put(relationId, r_id);
                    p_idMap.put(relationId, p_id);

                    // Paired slots show names directly. loadRData writes the name into the label
                    // and returns true when it is non-empty, and only then is the marker raised,
                    // e.g. isData_father 523 becomes 5231, which ClickSoleItem checks before
                    // sending the label text as r_name.
                    if (relationId.equals("23")) {
                        loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender);
                        if (loadRData(r_name, tv_name_father, r_icon, iv_pic_father, r_gender)) {
                            isData_father = 5231;
                        }
                        loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender);
                        if (loadRData(p_name, tv_name_mother, p_icon, iv_pic_mother, p_gender)) {
                            isData_mother = 5241;
                        }
                    } else if (relationId.equals("2323")) {
                        loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender);
                        if (loadRData(r_name, tv_name_grandfather, r_icon, iv_pic_grandfather, r_gender)) {
                            isData_grandfather = 5211;
                        }
                        loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender);
                        if (loadRData(p_name, tv_name_grandmother, p_icon, iv_pic_grandmother, p_gender)) {
                            isData_grandmother = 5221;
                        }
                    } else if (relationId.equals("1")) {
                        loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender);
                        if (loadRData(r_name, tv_name_me, r_icon, iv_pic_me, r_gender)) {
                            isData_me = 5251;
                        }
                        loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender);
                        if (loadRData(p_name, tv_name_husband, p_icon, iv_pic_husband, p_gender)) {
                            isData_husband = 5261;
                        }
                    } else if (relationId.equals("234")) {
                        // Group slots keep their default label. loadMoreData only restyles it and
                        // loads the icon while the marker is still at its base value, so the icon
                        // comes from the first named record of the relation and later records
                        // leave it alone.
                        loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender);
                        if (loadMoreData(r_name, tv_name_brother, isData_brother, 520, r_icon, iv_pic_brother, r_gender)) {
                            isData_brother = 5201;
                        }
                        // A partner name alone also raises the marker, so the slot opens the
                        // overlay grid even when r_name is empty, though the label keeps its grey
                        // styling.
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_brother = 5201;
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
                    } else if (relationId.equals("44")) {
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
                    } else if (relationId.equals("232344")) {
                        loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender);
                        if (loadMoreData(r_name, tv_name_brother_tang, isData_brother_tang, 506, r_icon, iv_pic_brother_tang, r_gender)) {
                            isData_brother_tang = 5061;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_brother_tang = 5061;
                        }
                    } else if (relationId.equals("232345")) {
                        loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender);
                        if (loadMoreData(r_name, tv_name_sister_tang, isData_sister_tang, 505, r_icon, iv_pic_sister_tang, r_gender)) {
                            isData_sister_tang = 5051;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_sister_tang = 5051;
                        }
                    } else if (relationId.equals("2323514")) {
                        loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender);
                        if (loadMoreData(r_name, tv_name_brother_biao, isData_brother_biao, 508, r_icon, iv_pic_brother_biao, r_gender)) {
                            isData_brother_biao = 5081;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_brother_biao = 5081;
                        }
                    } else if (relationId.equals("2323515")) {
                        loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender);
                        if (loadMoreData(r_name, tv_name_sister_biao, isData_sister_biao, 509, r_icon, iv_pic_sister_biao, r_gender)) {
                            isData_sister_biao = 5091;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_sister_biao = 5091;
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
                    } else if (relationId.equals("23515")) {
                        loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender);
                        if (loadMoreData(r_name, tv_name_waishengnv, isData_waishengnv, 515, r_icon, iv_pic_waishengnv, r_gender)) {
                            isData_waishengnv = 5151;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_waishengnv = 5151;
                        }
                    } else if (relationId.equals("23234")) {
                        loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender);
                        if (loadMoreData(r_name, tv_name_uncle, isData_uncle, 502, r_icon, iv_pic_uncle, r_gender)) {
                            isData_uncle = 5021;
                        }
                        if (!TextUtils.isEmpty(p_name)) {
                            isData_uncle = 5021;
                        }
                    } else if (relationId.equals("23235")) {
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

        // Restores the horizontal starting offset after the slots have been refilled.
        hsv_father.scrollTo(UIUtils.dip2Px(166), 0);

        //刷新更多数据
        swipGridViewAdapter();
    }

    //刷新更多数据
    private void swipGridViewAdapter() {
        // This runs once the overlay adapter exists, for the group an "AddInfoActivity" broadcast
        // set in relationId_add, else the group last shown in the grid. A relation with no records left gets an empty list, so the grid
        // empties instead of keeping old rows. relationId_add is only assigned, never reset, so
        // every later parse refreshes the grid for that relation.
        String key = relationId_add != null ? relationId_add : moreRelationId;
        if (adapter != null && key != null) {
            // Reassigning the list field keeps the grid's item-click listener in step with the
            // rows, because that listener reads list at click time rather than a captured copy.
            list = relationMap.get(key);

            if (list == null) {
                list = new ArrayList<DoublePersonBean>();
            }

            adapter.setMData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Styles a group slot for one record and returns whether name is non-empty. isData is the
     * slot's marker as it stands and data its base value. They are equal until the slot is first
     * marked, and only then is the icon loaded: from the URL through Glide with the default header
     * as placeholder, or otherwise from gender.
     */
    private boolean loadMoreData(String name, TextView tv_name, int isData, int data, String icon, ImageView iv_pic, String gender) {
        boolean isDatas = false;
        if (!TextUtils.isEmpty(name)) {
            isDatas = true;
            tv_name.setBackgroundColor(Color.WHITE);
            tv_name.setTextColor(getResources().getColor(R.color.mm333333));
            if (isData == data) {
                if (!StringUtils.isEmpty(icon)) {
                    Glide.with(context)
                            .load(icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_header)
                            .into(iv_pic);
                } else {
                    // Without an icon URL, gender "1" or "2" picks the highlighted boy or girl
                    // picture; any other value keeps the picture already shown.
                    if ("1".equals(gender)) {
                        iv_pic.setImageResource(R.mipmap.jia_boy_liang);
                    } else if ("2".equals(gender)) {
                        iv_pic.setImageResource(R.mipmap.jia_gril_liang);
                    }
                }
            }
        }
        return isDatas;
    }

    /**
     * Fills a paired slot. The icon is applied even when name is empty, so a record with only a
     * photo still changes the picture. The label text and styling change only for a non-empty
     * name, which is also what the return value reports.
     */
    private boolean loadRData(String name, TextView tv_name, String icon, ImageView iv_pic, String gender) {
        if (!StringUtils.isEmpty(icon)) {
            Glide.with(context)
                    .load(icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_header)
                    .into(iv_pic);
        } else {
            if ("1".equals(gender)) {
                iv_pic.setImageResource(R.mipmap.jia_boy_liang);
            } else if ("2".equals(gender)) {
                iv_pic.setImageResource(R.mipmap.jia_gril_liang);
            }
        }
        boolean isDatas = false;
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
            isDatas = true;
            tv_name.setBackgroundColor(Color.WHITE);
            tv_name.setTextColor(getResources().getColor(R.color.mm333333));
        }
        return isDatas;
    }

    private void initView(View v) {
        //版本
        mCurrentapiVersion = android.os.Build.VERSION.SDK_INT;

        // Maximum zoom factor for the tree; the start and resume code zooms to C.ZOOM_SCALE.
        mZoomView = (JiaZoomView) v.findViewById(R.id.zoomview);
        mZoomView.setMaxZoom(5.0F);

        //刷新
        srl = (SwipeRefreshLayout) v.findViewById(R.id.srl);
        // Pulling sets the spinner colours and, two seconds later, mHandler's message 100 sends
        // the finish broadcast in sendBroast. The spinner itself is stopped by the receiver when a
        // parse.family broadcast arrives.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl.setColorSchemeResources(android.R.color.holo_blue_light,
                        android.R.color.holo_red_light, android.R.color.holo_orange_light,
                        android.R.color.holo_green_light);
                mHandler.sendEmptyMessageDelayed(100, 2000);
            }
        });

        ImageView iv_backline = (ImageView) v.findViewById(R.id.iv_backline);
        iv_backline.setImageResource(R.mipmap.jia_line_popo);

        rs_contact = (RelativeLayout) v.findViewById(R.id.rs_contact);

        // The analytics event is logged on every tap. Then, as on most taps in this class, an open
        // share popup from the inherited shareSDK is closed instead of doing the tap's work, which
        // here is opening RecommandActivity.
        v.findViewById(R.id.ll_header_re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "recommendedList");
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null) {
                    if (shareSDK.shareSvc.pw_share.isShowing()) {
                        shareSDK.closePopWindow();
                    } else {
                        Intent intent = new Intent(getActivity(), RecommandActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), RecommandActivity.class);
                    startActivity(intent);
                }
            }
        });

        mLl_recycleview_null = (LinearLayout) v.findViewById(R.id.ll_recycleview_null);
        // The empty-contacts placeholder reacts to taps only by closing an open share popup.
        mLl_recycleview_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null) {
                    if (shareSDK.shareSvc.pw_share.isShowing()) {
                        shareSDK.closePopWindow();
                    }
                }
            }
        });

        // Horizontal strip for the filtered contacts, filled by ShowAndSetAdapter.
        recyclerview = (MyRecycleView) v.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        rl_more_person = (RelativeLayout) v.findViewById(R.id.rl_more_person);
        blur_bg = (RelativeLayout) v.findViewById(R.id.blur_bg);

        // Tapping the blurred backdrop or the overlay container closes the overlay through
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

        // Touches on the tree area: a press closes an open share popup, and a release close to the
        // press point toggles the top and bottom bars.
        ll_weight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Sibling fragments are found by simple class name in this fragment's
                // FragmentManager, so the string compares below must match the class names
                // exactly.
                List<Fragment> fragments = getFragmentManager().getFragments();

                JiaPuTuFragment fragment = null;
                JiaFragment jiaFragment = null;
                switch (event.getAction()) {
                    // The press position is kept for the tap test on release. The share popup is
                    // only closed when a JiaFragment is present.
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        for (int i = 0; i < fragments.size(); i++) {
                            if (fragments.get(i).getClass().getSimpleName().equals("JiaFragment")) {
                                jiaFragment = (JiaFragment) fragments.get(i);
                                break;
                            }
                        }

                        if (jiaFragment != null && shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null) {
                            if (shareSDK.shareSvc.pw_share.isShowing()) {
                                shareSDK.closePopWindow();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // A release within 10 pixels of the press on both axes counts as a tap;
                        // for example a press at (100, 200) and a release at (105, 207) is a tap,
                        // while (100, 215) is not.
                        float upX = event.getX();
                        float upY = event.getY();
                        //移动距离很小时视为点击，切换上下栏的显示
                        if (Math.abs(upX - lastX) < 10 && Math.abs(upY - lastY) < 10) {
                            L.debug("FatherFragment", "我被点击了？？？？");
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i).getClass().getSimpleName().equals("JiaPuTuFragment")) {
                                    fragment = (JiaPuTuFragment) fragments.get(i);
                                    break;
                                }
                            }

                            // isClick tracks the bars, with false meaning shown. A tap then slides
                            // rs_contact down by its height and the other fragment's group up by
                            // its height; the next tap slides both back to translation 0.
                            if (!isClick) {
                                HiddenView(rs_contact, rs_contact.getHeight());
                                HiddenView(fragment.getRelativeLayoutGroup(), -fragment.getRelativeLayoutGroup().getHeight());
                                isClick = true;
                            } else {
                                ShowView(rs_contact);
                                ShowView(fragment.getRelativeLayoutGroup());
                                isClick = false;
                            }
                            // A tap returns false so the event is not consumed here. Every other
                            // event, including the press, returns true, which keeps the following
                            // move and release events coming to this listener.
                            return false;
                        }
                        break;
                }
                return true;
            }
        });

        //左恢复按钮
        btn_left = (Button) v.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null) {
                    if (shareSDK.shareSvc.pw_share.isShowing()) {
                        shareSDK.closePopWindow();
                    } else {
                        hsv_father.scrollTo(0, 0);
                        btn_left.setVisibility(View.GONE);
                        btn_right.setVisibility(View.VISIBLE);
                    }
                } else {
                    hsv_father.scrollTo(0, 0);
                    btn_left.setVisibility(View.GONE);
                    btn_right.setVisibility(View.VISIBLE);
                }
            }
        });

        //右恢复按钮
        btn_right = (Button) v.findViewById(R.id.btn_right);
        // hsv_jiaputreeWidth is larger than the furthest possible scroll, and HorizontalScrollView
        // clamps scrollTo to its child's bounds, so this lands on the right edge.
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null) {
                    if (shareSDK.shareSvc.pw_share.isShowing()) {
                        shareSDK.closePopWindow();
                    } else {
                        hsv_father.scrollTo(hsv_jiaputreeWidth, 0);
                        btn_right.setVisibility(View.GONE);
                        btn_left.setVisibility(View.VISIBLE);
                    }
                } else {
                    hsv_father.scrollTo(hsv_jiaputreeWidth, 0);
                    btn_right.setVisibility(View.GONE);
                    btn_left.setVisibility(View.VISIBLE);
                }
            }
        });

        //是否显示恢复按钮
        hsv_father.setOnScrollListener(new MyHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null) {
                    if (shareSDK.shareSvc.pw_share.isShowing()) {
                        shareSDK.closePopWindow();
                    } else {
                        // Button visibility follows the offset: 0 hides the left button, the
                        // right-edge offset hides the right one, and anything else shows both. The
                        // right edge is taken as content width minus screen width, e.g. 2400 -
                        // 1080 = 1320, and only an exact match hides the button.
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
                } else {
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


        //第一排
        iv_pic_grandfather = (ImageView) v.findViewById(R.id.iv_pic_grandfather);
        tv_name_grandfather = (TextView) v.findViewById(R.id.tv_name_grandfather);
        ll_grandfather = (LinearLayout) v.findViewById(R.id.ll_grandfather);
        iv_pic_grandmother = (ImageView) v.findViewById(R.id.iv_pic_grandmother);
        tv_name_grandmother = (TextView) v.findViewById(R.id.tv_name_grandmother);
        ll_grandmother = (LinearLayout) v.findViewById(R.id.ll_grandmother);
        //第二排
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
        //第三排
        iv_pic_brother = (ImageView) v.findViewById(R.id.iv_pic_brother);
        tv_name_brother = (TextView) v.findViewById(R.id.tv_name_brother);
        ll_brother = (LinearLayout) v.findViewById(R.id.ll_brother);
        iv_pic_me = (ImageView) v.findViewById(R.id.iv_pic_me);
        tv_name_me = (TextView) v.findViewById(R.id.tv_name_me);
        ll_me = (LinearLayout) v.findViewById(R.id.ll_me);
        iv_pic_husband = (ImageView) v.findViewById(R.id.iv_pic_husband);
        tv_name_husband = (TextView) v.findViewById(R.id.tv_name_husband);
        ll_husband = (LinearLayout) v.findViewById(R.id.ll_husband);
        // The gender-dependent picture and label for the user and partner are applied as soon as
        // those views are bound; initeText and initImageVIewPic repeat the same choice later.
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
        //第四排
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
        //第五排
        iv_pic_waisheng = (ImageView) v.findViewById(R.id.iv_pic_waisheng);
        tv_name_waisheng = (TextView) v.findViewById(R.id.tv_name_waisheng);
        ll_waisheng = (LinearLayout) v.findViewById(R.id.ll_waisheng);
        iv_pic_waishengnv = (ImageView) v.findViewById(R.id.iv_pic_waishengnv);
        tv_name_waishengnv = (TextView) v.findViewById(R.id.tv_name_waishengnv);
        ll_waishengnv = (LinearLayout) v.findViewById(R.id.ll_waishengnv);
        //第六排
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

        //监听点击状态
        ll_tangshu.setOnClickListener(this);
        // Group slots report to onClick. The paired slots are not registered one by one; their
        // taps arrive through the ll_first, ll_parent and ll_double rows below.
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

    private void ShowView(View view) {
        // Slides the view back to its resting position over 500 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    private void HiddenView(View view, int yTranslate) {
        // Slides the view by yTranslate pixels over 500 ms; a positive value moves it down, a
        // negative one up.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", yTranslate);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }


    private void filtermContactLists(List<CommentFriendBean> mContactLists) {
        // Rebuilds mAfterFilterList in place from the given contacts, keeping those whose status
        // equals "2". A null or empty input leaves it empty, which shows the placeholder.
        if (mAfterFilterList == null) {
            mAfterFilterList = new ArrayList<CommentFriendBean>();
        } else {
            mAfterFilterList.clear();
        }
        if (mContactLists != null && mContactLists.size() > 0) {
            for (int i = 0; i < mContactLists.size(); i++) {
                CommentFriendBean commentFriendBean = mContactLists.get(i);
                String status = commentFriendBean.getStatus();
                if ("2".equals(status)) {
                    mAfterFilterList.add(commentFriendBean);
                }
            }
        }
        ShowAndSetAdapter();
    }

    /**
     * 显示荐友adapter
     */
    private void ShowAndSetAdapter() {
        // With contacts, the strip is shown and the placeholder hidden. The adapter is created
        // once and later only handed the list again.
        if (mAfterFilterList != null && mAfterFilterList.size() > 0) {
            mLl_recycleview_null.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            if (adapterRecycleView == null) {
                // The callers in this class run on the main thread, where runOnUiThread runs the
                // block at once, so adapterRecycleView is already set when the click listener is
                // attached below.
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
            // A tap opens DetailsActivity for the contact at that position, unless the share popup
            // is open or the tap follows another too quickly.
            adapterRecycleView.setOnItemClickLitener(new RecycleViewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {

                    if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null) {
                        if (shareSDK.shareSvc.pw_share.isShowing()) {
                            shareSDK.closePopWindow();
                        } else {
                            if (!JiaUtil.isFastDoubleClick()) {
                                L.debug("FatherFragment", "position:::" + position);
                                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                                CommentFriendBean commentFriendBean = mAfterFilterList.get(position);
                                intent.putExtra("commentFriendBean", commentFriendBean);
                                startActivity(intent);
                            }
                        }
                    } else {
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
            // Without contacts the placeholder replaces the strip, and the adapter is left as it
            // is.
            mLl_recycleview_null.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Slot taps go through the share popup guard, and both branches then dispatch the same
        // way. Paired rows call ClickSoleItem behind a fast double-click check, and group slots
        // call ClickItem, which does its own check. Each group slot passes its relation id, its
        // current marker, the raised marker value and the two labels for the overlay or the add
        // page.
        if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null) {
            if (shareSDK.shareSvc.pw_share.isShowing()) {
                shareSDK.closePopWindow();
            } else {
                Intent intent = new Intent(getContext(), AddInfoActivity.class);
                intent.putExtra("resutJson", resutJson);
                switch (v.getId()) {
                    case R.id.ll_first:
                        if (!JiaUtil.isFastDoubleClick()) {
                            ClickSoleItem(tv_name_grandfather, tv_name_grandmother, "2323", isData_grandfather, 5211, isData_grandmother, 5221, ll_first, "岳外祖父", "岳外祖母");
                        }
                        break;

                    case R.id.ll_tangshu:
                        ClickItem("23234", isData_tangshu, 5011, ll_tangshu, "妻舅父", "妻舅母");
                        break;

                    case R.id.ll_uncle:
                        ClickItem("23234", isData_uncle, 5021, ll_uncle, "妻舅父", "妻舅母");
                        break;

                    case R.id.ll_parent:
                        if (!JiaUtil.isFastDoubleClick()) {
                            ClickSoleItem(tv_name_father, tv_name_mother, "23", isData_father, 5231, isData_mother, 5241, ll_parent, "岳父", "岳母");
                        }
                        break;

                    case R.id.ll_aunt:
                        ClickItem("23235", isData_aunt, 5031, ll_aunt, "妻姨母", "妻姨夫");
                        break;

                    case R.id.ll_tanggu:
                        ClickItem("23235", isData_aunt, 5041, ll_tanggu, "妻姨母", "妻姨夫");
                        break;

                    case R.id.ll_sister_tang:
                        ClickItem("232345", isData_sister_tang, 5051, ll_sister_tang, "妻舅表姐妹", "妻舅表姐夫/妻舅表妹夫");
                        break;

                    case R.id.ll_brother_tang:
                        ClickItem("232344", isData_brother_tang, 5061, ll_brother_tang, "妻舅表兄弟", "妻舅表嫂/妻舅表弟妹");
                        break;

                    case R.id.ll_brother:
                        ClickItem("234", isData_brother, 5201, ll_brother, "大小舅子", "大妗子／小妗子");
                        break;

                    case R.id.ll_double:
                        if (!JiaUtil.isFastDoubleClick()) {
                            // The partner label is "丈夫" only for gender "2"; any other value,
                            // including null, gives "妻子".
                            ClickSoleItem(tv_name_me, tv_name_husband, "1", isData_me, 5251, isData_husband, 5261, ll_double, "我", "2".equals(gender) ? "丈夫" : "妻子");
                        }
                        break;

                    case R.id.ll_sister:
                        ClickItem("235", isData_sister, 5071, ll_sister, "大小姨子", "襟兄/襟弟");
                        break;

                    case R.id.ll_brother_biao:
                        ClickItem("2323514", isData_brother_biao, 5081, ll_brother_biao, "妻姨表兄弟", "妻姨表嫂/妻姨表弟妹");
                        break;

                    case R.id.ll_sister_biao:
                        ClickItem("2323515", isData_sister_biao, 5091, ll_sister_biao, "妻姨表姐妹", "妻姨表姐夫/妻姨表妹夫");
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

                    default:
                        break;
                }
            }
        } else {
            // Same dispatch as above, used when there is no share popup to check.
            Intent intent = new Intent(getContext(), AddInfoActivity.class);
            intent.putExtra("resutJson", resutJson);
            switch (v.getId()) {
                case R.id.ll_first:
                    if (!JiaUtil.isFastDoubleClick()) {
                        ClickSoleItem(tv_name_grandfather, tv_name_grandmother, "2323", isData_grandfather, 5211, isData_grandmother, 5221, ll_first, "岳外祖父", "岳外祖母");
                    }
                    break;

                case R.id.ll_tangshu:
                    ClickItem("23234", isData_tangshu, 5011, ll_tangshu, "妻舅父", "妻舅母");
                    break;

                case R.id.ll_uncle:
                    ClickItem("23234", isData_uncle, 5021, ll_uncle, "妻舅父", "妻舅母");
                    break;

                case R.id.ll_parent:
                    if (!JiaUtil.isFastDoubleClick()) {
                        ClickSoleItem(tv_name_father, tv_name_mother, "23", isData_father, 5231, isData_mother, 5241, ll_parent, "岳父", "岳母");
                    }
                    break;

                case R.id.ll_aunt:
                    ClickItem("23235", isData_aunt, 5031, ll_aunt, "妻姨母", "妻姨夫");
                    break;

                case R.id.ll_tanggu:
                    ClickItem("23235", isData_aunt, 5041, ll_tanggu, "妻姨母", "妻姨夫");
                    break;

                case R.id.ll_sister_tang:
                    ClickItem("232345", isData_sister_tang, 5051, ll_sister_tang, "妻舅表姐妹", "妻舅表姐夫/妻舅表妹夫");
                    break;

                case R.id.ll_brother_tang:
                    ClickItem("232344", isData_brother_tang, 5061, ll_brother_tang, "妻舅表兄弟", "妻舅表嫂/妻舅表弟妹");
                    break;

                case R.id.ll_brother:
                    ClickItem("234", isData_brother, 5201, ll_brother, "大小舅子", "大妗子／小妗子");
                    break;

                case R.id.ll_double:
                    if (!JiaUtil.isFastDoubleClick()) {
                        ClickSoleItem(tv_name_me, tv_name_husband, "1", isData_me, 5251, isData_husband, 5261, ll_double, "我", "2".equals(gender) ? "丈夫" : "妻子");
                    }
                    break;

                case R.id.ll_sister:
                    ClickItem("235", isData_sister, 5071, ll_sister, "大小姨子", "襟兄/襟弟");
                    break;

                case R.id.ll_brother_biao:
                    ClickItem("2323514", isData_brother_biao, 5081, ll_brother_biao, "妻姨表兄弟", "妻姨表嫂/妻姨表弟妹");
                    break;

                case R.id.ll_sister_biao:
                    ClickItem("2323515", isData_sister_biao, 5091, ll_sister_biao, "妻姨表姐妹", "妻姨表姐夫/妻姨表妹夫");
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

                default:
                    break;
            }
        }
    }

    /**
     * 点击单人关系项，跳转到添加信息页面
     *
     * @param tv_r
     * @param tv_p
     * @param relationId
     * @param isData_r_after
     * @param isData_r
     * @param isData_p_after
     * @param isData_p
     */
    private void ClickSoleItem(TextView tv_r, TextView tv_p, String relationId, int isData_r_after, int isData_r, int isData_p_after, int isData_p,
                               LinearLayout ll,
                               String r_rs, String p_rs) {

        // Opens AddInfoActivity for a paired relation. Ids, icons, uids, statuses, phones, country
        // codes and regions come from the first record of the relation's group, and are left out
        // when the group is missing or empty.
        Intent intent = new Intent(getContext(), AddInfoActivity.class);
        String r_telephone = "";
        String p_telephone = "";
        String r_icon = "";
        String p_icon = "";
        String r_uid = "";
        String p_uid = "";
        String r_status = "";
        String p_status = "";
        String r_id = "";
        String p_id = "";

        ArrayList<DoublePersonBean> soleList = relationMap.get(relationId);
        if (soleList != null && soleList.size() > 0) {

            DoublePersonBean doublePersonBean = relationMap.get(relationId).get(0);
            //赋值电话号码
            p_telephone = doublePersonBean.getP_telephone();
            r_telephone = doublePersonBean.getR_telephone();
            //赋值icon
            r_icon = doublePersonBean.getR_icon();
            p_icon = doublePersonBean.getP_icon();
            //赋值uid
            r_uid = doublePersonBean.getR_uid();
            p_uid = doublePersonBean.getP_uid();
            //赋值status
            r_status = doublePersonBean.getR_status();
            p_status = doublePersonBean.getP_status();
            //赋值id
            r_id = doublePersonBean.getR_id();
            p_id = doublePersonBean.getP_id();
            //赋值country_code
            String r_countrycode = doublePersonBean.getR_countrycode();
            String p_countrycode = doublePersonBean.getP_countrycode();
            intent.putExtra("r_countrycode", r_countrycode);
            intent.putExtra("p_countrycode", p_countrycode);
            //赋值country_regions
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
        String r_name = tv_r.getText().toString();
        String p_name = tv_p.getText().toString();

        // Names are sent only when the matching marker is raised, so a default label is never
        // passed as a name: with isData_father at 5231 the father label goes out as r_name, while
        // at 523 no r_name extra is set.
        if (isData_r_after == isData_r) {
            intent.putExtra("r_name", r_name);
        }
        if (isData_p_after == isData_p) {
            intent.putExtra("p_name", p_name);
        }
        intent.putExtra("r_rs", r_rs);
        intent.putExtra("p_rs", p_rs);
        // Request code 101 is used for pages opened from a slot; the grid's pages use the code
        // passed to MorePerson, which is 123 from ClickItem.
        startActivityForResult(intent, 101);
    }

    private void ClickItem(String relationId, int isData_after, int isData, LinearLayout ll_item,
                           String r_rs, String p_rs) {
        // Chooses between the overlay and the add page by the slot marker. A raised marker,
        // meaning at least one named record for the relation, shows the group grid; otherwise
        // AddInfoActivity opens with whatever the lookup maps hold. Taps arriving too quickly
        // after another are ignored.
        if (!JiaUtil.isFastDoubleClick()) {
            String relationDataId = relationDataIdMap.get(relationId);
            if (isData_after == isData) {
                // SDK 17 and above get the blurred, fading overlay; older ones only switch
                // visibility. The hide step runs first so an overlay still showing is hidden
                // before it is rebuilt.
                if (mCurrentapiVersion >= 17) {
                    Booleansplash();
                    ll_item.buildDrawingCache();
                    VBKG();
                } else {
                    BooleansplashLow();
                    VBKGLow();
                }
                String r_rs_more = r_rs;
                String p_rs_more = p_rs;
                // The grid is filled after the overlay is shown, with request code 123 for its add
                // and edit pages.
                MorePerson(r_rs_more, p_rs_more, relationId, relationDataId, 123);
            } else {
                onClickFirst(relationId, relationDataId, r_rs, p_rs);
            }
        }
    }

    private void onClickFirst(String relationId, String relationDataId, String r_rs, String p_rs) {

        // Sends the values of the relation's last named record from the lookup maps; for a
        // relation with no named record every value is null.
        Intent intent = new Intent(getContext(), AddInfoActivity.class);
        //赋值icon
        String r_icon = r_iconMap.get(relationId);
        String p_icon = p_iconMap.get(relationId);
        //赋值uid
        String r_uid = r_uidMap.get(relationId);
        String p_uid = p_uidMap.get(relationId);
        //赋值id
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


    private void VBKG() {
        // Shows the overlay with a blurred copy of the page behind it. Nothing happens when v_bkg
        // is not bound, and splash then stays unchanged.
        if (v_bkg != null) {
            // v_bkg must have been laid out, since its width and height size the snapshot bitmap.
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

    private boolean Booleansplash() {
        // Fades out the overlay if it is showing and returns true, or returns false when nothing
        // was shown. The fade-out does not keep its end state, so the INVISIBLE visibility set
        // after each startAnimation is what remains.
        if (splash) {
            rl_more_person.startAnimation(mHiddenAction1);
            rl_more_person.setVisibility(View.INVISIBLE);

            blur_bg.startAnimation(mHiddenAction1);
            blur_bg.setVisibility(View.INVISIBLE);

            grid.startAnimation(mHiddenAction1);
            grid.setVisibility(View.INVISIBLE);
            splash = false;
            if (splash) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void VBKGLow() {
        // Below SDK 17 the overlay appears without blur or fade, and its background is left as it
        // is.
        if (v_bkg != null) {
            rl_more_person.setVisibility(View.VISIBLE);
            blur_bg.setVisibility(View.VISIBLE);
            grid.setVisibility(View.VISIBLE);
            splash = true;
        }
    }

    private boolean BooleansplashLow() {
        // Counterpart of Booleansplash below SDK 17: hides the overlay without animation and
        // returns true only when it was showing.
        if (splash) {
            rl_more_person.setVisibility(View.INVISIBLE);
            blur_bg.setVisibility(View.INVISIBLE);
            grid.setVisibility(View.INVISIBLE);
            splash = false;
            if (splash) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //更多
    private void MorePerson(final String r_rs_more, final String p_rs_more, final String relationId, String relationDataId, final int requestCode) {

        // Loads the relation's group into the grid and wires the grid taps and the add button for
        // that relation. The group goes into the shared list field and its id into moreRelationId,
        // so swipGridViewAdapter can refresh the same group after a later parse.
        list = relationMap.get(relationId);

        if (list != null) {
            moreRelationId = relationId;
            if (adapter == null) {
                // The adapter is built on first use and reused afterwards with new rows and
                // labels; onDestroyView drops it so a new view gets a new adapter.
                adapter = new MotherFragmentAdapter(getActivity(), list, r_rs_more, p_rs_more);
                grid.setAdapter(adapter);
            } else {
                adapter.setData(list, r_rs_more, p_rs_more);
                adapter.notifyDataSetChanged();
            }
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the list field at tap time, which swipGridViewAdapter may
                // have swapped for a fresh group, and its data is sent to AddInfoActivity.
                if (!JiaUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), AddInfoActivity.class);

                    //赋值姓名
                    String r_name = list.get(position).r_name;
                    //赋值电话号码
                    String r_telephone = list.get(position).r_telephone;
                    //赋值关系Id
                    String relationId = list.get(position).r_relationId;
                    //赋值icon
                    String r_icon = list.get(position).r_icon;
                    //赋值uid
                    String r_uid = list.get(position).r_uid;
                    String r_status = list.get(position).getR_status();
                    //赋值姓名
                    String p_name = list.get(position).p_name;
                    //赋值电话号码
                    String p_telephone = list.get(position).p_telephone;
                    //赋值icon
                    String p_icon = list.get(position).p_icon;
                    //赋值uid
                    String p_uid = list.get(position).p_uid;
                    String p_status = list.get(position).getP_status();
                    String r_id = list.get(position).getR_id();
                    String p_id = list.get(position).getP_id();
                    //赋值country_code
                    String r_countrycode = list.get(position).getR_countrycode();
                    String p_countrycode = list.get(position).getP_countrycode();
                    intent.putExtra("r_countrycode", r_countrycode);
                    intent.putExtra("p_countrycode", p_countrycode);
                    //赋值country_regions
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
                    //赋值姓名
                    intent.putExtra("p_name", p_name);
                    //赋值电话号码
                    intent.putExtra("p_telephone", p_telephone);
                    // The relation id sent is the record's own r_relationId, not the group key, so
                    // a record filed under its trimmed p_relationId sends that empty value.
                    intent.putExtra("relationId", relationId);
                    intent.putExtra("r_status", r_status);
                    intent.putExtra("p_status", p_status);
                    startActivityForResult(intent, requestCode);
                }
            }
        });
        // The add button is relabelled with "添加" plus the relation label and opens AddInfoActivity
        // with only the relation id and the two labels.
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

    public Bitmap convertViewToBitmap(View view) {

        // Draws the view into an ARGB_8888 bitmap of its current size, then shrinks it with
        // Bimp.revitionImageSize. The view needs a non-zero size, since Bitmap.createBitmap throws
        // IllegalArgumentException otherwise; if the shrink step throws, the exception is printed
        // and null is returned.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        Bitmap myBitmap = null;
        if (bitmap != null) {
            try {
                L.debug("FatherFragment", "压缩前文件大小：" + bitmap.getByteCount());
                myBitmap = Bimp.revitionImageSize(bitmap);
                L.debug("FatherFragment", "压缩后文件大小：" + myBitmap.getByteCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return myBitmap;
    }

    @TargetApi(17)
    private void blur(Bitmap bkg, View view) {
        // Blur radius in pixels; ScriptIntrinsicBlur accepts values above 0 and up to 25.
        float radius = 20;
        // The output bitmap matches the overlay view's measured size, so the view must have been
        // measured.
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth()),
                (int) (view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Shifting by the view's left and top draws the part of the page that lies under the
        // overlay at the bitmap's origin.
        canvas.translate(-view.getLeft(), -view.getTop());
        // the snapshot was shrunk by Bimp.revitionImageSize: draw it back at the page's size
        canvas.scale((float) v_bkg.getWidth() / bkg.getWidth(), (float) v_bkg.getHeight() / bkg.getHeight());
        // For example a 1080 by 1920 page whose snapshot was shrunk to 540 by 960 is scaled by 2
        // on each axis.
        canvas.drawBitmap(bkg, 0, 0, null);
        // A RenderScript context is created for each blur and destroyed at the end.
        RenderScript rs = RenderScript.create(getActivity());
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
                overlayAlloc.getElement());
        blur.setInput(overlayAlloc);
        blur.setRadius(radius);
        blur.forEach(overlayAlloc);
        // The blurred pixels are copied from the allocation into overlay, which becomes the view's
        // background.
        overlayAlloc.copyTo(overlay);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
        rs.destroy();
    }

    private void Disappear() {
        // Fades out the overlay and backdrop and frees the page snapshot. The blurred background
        // is a separate bitmap drawn from mImage, so recycling mImage leaves what the overlay
        // shows untouched.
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

    private void sendBroast() {
        // Sends the finish broadcast scheduled by pull-to-refresh.
        Intent intent = new Intent();
        intent.setAction("cn.com.lanronix.jia.act.JiaPuBiaoActivity_Finish");
        context.sendBroadcast(intent);
        L.debug("FatherFragment", "广播发送成功");
    }


    /**
     * Slot markers: each starts at its base value, 501 to 526, is raised to base times ten plus
     * one by parseJsonFamily, and is reset by initeCData.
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
    private int isData_grandfather = 521;
    private int isData_grandmother = 522;
    private int isData_father = 523;
    private int isData_mother = 524;
    private int isData_me = 525;
    private int isData_husband = 526;
    /**
     * True while rs_contact and the other fragment's group are slid out of view by a tap on the
     * tree.
     */
    private Boolean isClick = false;


    /**
     * Adapter of the overlay grid, created on the first MorePerson call.
     */
    private MotherFragmentAdapter adapter;

    //第一排
    private ImageView iv_pic_grandfather;
    private TextView tv_name_grandfather;
    private LinearLayout ll_grandfather;
    private ImageView iv_pic_grandmother;
    private TextView tv_name_grandmother;
    private LinearLayout ll_grandmother;
    //第二排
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
    //第三排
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
    //第四排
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
    //第五排
    private ImageView iv_pic_waisheng;
    private TextView tv_name_waisheng;
    private LinearLayout ll_waisheng;
    private ImageView iv_pic_waishengnv;
    private TextView tv_name_waishengnv;
    private LinearLayout ll_waishengnv;
    //第六排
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
     * Tree area whose touch listener detects taps and closes the share popup.
     */
    private RelativeLayout ll_weight;

    /**
     * Row containers of the paired slots, registered with onClick in place of their individual
     * slots.
     */
    private LinearLayout ll_first;
    private LinearLayout ll_parent;
    private LinearLayout ll_double;

    private List<DoublePersonBean> data;
    private List<DoublePersonBean> mFamilyDoubleList;

    private ImProgressDialog progressDialog;

    /**
     * A Handler built without a Looper argument uses the looper of the thread that creates the
     * fragment. Message 100, sent two seconds after a pull-to-refresh, triggers sendBroast.
     */
    private Handler mHandler = new Handler() {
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
     * Registered on the page context in onCreateView. A receiver registered this way runs
     * onReceive on the main thread, so it can touch views directly.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("AddInfoActivity".equals(action)) {
                // The relation id from AddInfoActivity is remembered so swipGridViewAdapter
                // refreshes that group's grid after the next parse.
                relationId_add = intent.getStringExtra("relationId");

                if (data != null) {
                    data.clear();
                }

                // Clearing list also empties the group it points to inside relationMap.
                if (list != null) {
                    list.clear();
                }

                // The tree goes back to its defaults: markers, labels, icons, text colours and
                // backgrounds. Names and markers stay at their defaults until a parse.family
                // broadcast runs parseJsonFamily again.
                initeCData();
                //调用 布局数据
                initeText();

                initImageVIewPic();

                initTextColor();

                initTextBackGround();

            } else if ("cn.com.lanronix.ui.activity.parse.family".equals(action)) {
                // Resets the tree as above, then reads the records and contacts again and stops
                // the refresh spinner.
                initeCData();
                //调用 布局数据
                initeText();

                initImageVIewPic();

                initTextColor();

                initTextBackGround();

                // This local shadows the mFamilyDoubleList field, which keeps the list read in
                // onCreateView.
                List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils.getDoublePersonList();
                if (mFamilyDoubleList != null && mFamilyDoubleList.size() > 0) {
                    parseJsonFamily(mFamilyDoubleList);
                }
                //联系人数据
                mContactLists = JiaDataUtils.getMContactListsContains();
                filtermContactLists(mContactLists);

                srl.setRefreshing(false);
            } else if ("cn.com.lanronix.ui.activity.merge.first".equals(action)) {
                //联系人数据
                mContactLists = JiaDataUtils.getMContactListsContains();
                filtermContactLists(mContactLists);
            }
        }
    };
    /**
     * Gender flag read from SPHelper in onCreateView.
     */
    private String gender;
    private String relationId_add;
    /**
     * Relation group last loaded into the overlay grid by MorePerson. Used when relationId_add is
     * not set.
     */
    private String moreRelationId;

    /**
     * Per-relation lookup maps, keyed by relation id and holding the values of the last named
     * record of each relation, as filled by parseJsonFamily.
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
     * Every record grouped by relation id, in arrival order.
     */
    private HashMap<String, ArrayList<DoublePersonBean>> relationMap = new HashMap<String, ArrayList<DoublePersonBean>>();

    /**
     * The group currently being built or shown. It is usually a list held inside relationMap, so
     * clearing it clears that group.
     */
    private ArrayList<DoublePersonBean> list;

}
