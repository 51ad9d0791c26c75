/*
 * An Android screen that adds a contact, passed in as the "commentFriendBean" extra, to the user's
 * family network. The user picks a kinship term from a two-level picker. The add button maps that
 * term to a relationId, judgeType derives mType from it, and seekSpouse searches existing family
 * pairs with a missing half for a possible spouse. From there, either a choice popup opens or
 * CreateMember posts to "/family/createFamilyMember". onFinish then finishes the screen, opens a
 * follow-up choice popup, or sends the user to phone verification, and onResume resends after
 * returning. The flags mIsFromeSeekPouse, mIsFromFinish, isChoose and mChoosePouse, together with
 * m_uid and mChooseList, are set by the popups and change what the next CreateMember request
 * carries.
 */
package com.cn.lanronix.jia.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.lanronix.FriendsCricle.utils.GlideCircleTransform;
import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.bases.BaseActivity;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.im.dialog.ImProgressDialog;
import com.cn.lanronix.jia.Bean.CommentFriendBean;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.BeanSecond.FamilyReqBean;
import com.cn.lanronix.jia.adapter.AddInfoGridviewAdapter;
import com.cn.lanronix.jia.jiapickview.OptionsPickerView;
import com.cn.lanronix.jia.util.JiaDataUtils;
import com.cn.lanronix.jia.util.JiaUtil;
import com.cn.lanronix.jia.util.NeedSeekRelationIdUtils;
import com.cn.lanronix.jia.util.RelationRuleUtils;
import com.cn.lanronix.myhome.activities.RelationNetActivity;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.UIUtils;
import com.cn.lanronix.utils.Utils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加好友详情页
 */
public class DetailsActivity extends BaseActivity implements QHttpClient.RequestHandler {
    private ImageButton         back;
    private ImageView           iv_pic_details;
    private TextView            tv_name_details;
    private TextView            tv_number_details;
    private TextView            tv_relation_details;
    private LinearLayout        ll_rs_details,ll_detial;
    /**
     * 添加完成后返回的待选成员
     */
    private List<FamilyReqBean.DataBean>    mData_create;
    /**
     * Spouse candidates built by seekSpouse; when non-empty, its last entry is always the "都不是"
     * sentinel that the popup click logic detects by position.
     */
    private List<FamilyReqBean.DataBean>    mList;
    /**
     * 弹窗中选中的配偶
     */
    private List<FamilyReqBean.DataBean>    mChooseList;
    /**
     * 上一个页面传递过来的用户名
     */
    private String name;
    /**
     * 上一个页面传递过来的头像
     */
    private String icon;
    /**
     * 上一个页面传递过来的手机号码
     */
    private String              telephone;
    private Button              btn_add_details;
    /**
     * 添加类别
     */
    private String              mType;
    /**
     * 加好友页面传递过来的bean类
     */
    private CommentFriendBean   mCommentFriendBean;
    /**
     * 上一个页面传递过来的关系Id
     */
    private String              relationId;
    private Gson                mGson;
    private String              appkey;
    private ImageButton iv_arrow_details;
    /**
     * Two-level picker whose first level is the title groups and whose second level is the terms
     * in the chosen group.
     */
    private OptionsPickerView pvOptions;
    /**
     * First-level picker entries, copied from mTitles in pickView.
     */
    private ArrayList<String>  options1Items;
    /**
     * Second-level term lists, index-aligned with mTitles: entry i holds the terms shown under
     * title i.
     */
    private ArrayList<ArrayList<String>> options2Items;
    private List<String>          mTitles;
    private ArrayList<String>     mFatherList;
    private ArrayList<String>     mMotherList;
    private ArrayList<String>     mYuefuList;
    private ArrayList<String>     mYuemuList;
    private ArrayList<String>     mGongGongList;
    private ArrayList<String>     mPopoList;
    /**
     * 称谓rs-->relationId的映射
     */
    private HashMap<String,String> mMaleRsToRelationIDMap;
    private HashMap<String,String> mFemaleRsToRelationIDMap;
    /**
     * Current user's gender from preferences; "1" selects the male tables and "2" the female ones,
     * and any other value leaves the gender-specific maps and lists null.
     */
    private String mGender;
    /**
     * relationId to gender ("1" or "2") lookup, used for the member being added and for items
     * clicked in the popups.
     */
    private HashMap<String, String>                     mRelationIdGenderMap;
    /**
     * The four type maps below are filled by judgeType for the current user's gender only.
     */
    private HashMap<String, String>                     mMaleRelationIdTypeChildenMap;
    private HashMap<String, String>                     mMaleRelationIdTypeParentMap;
    private HashMap<String, String>                     mFemaleRelationIdTypeChildenMap;
    private HashMap<String, String>                     mFemaleRelationIdTypeParentMap;


    /**
     * Kinship term chosen in the picker; while it is empty, the add button only shows a toast.
     */
    private String rs;
    /**
     * relationId to flag lookup; a value of "1" makes seekSpouse and onFinish pick the first
     * candidate automatically instead of showing a popup.
     */
    private HashMap<String, String> mDetailsList;
    /**
     * Family entries stored as pairs, with an r half and a p half each holding name, uid, gender,
     * phone, icon and relationId.
     */
    private List<DoublePersonBean> mMFamilyDoubleList;
    private DetailsActivity        context;
    /**
     * Phone numbers already present in the family; CreateMember refuses to add a contact whose
     * number is in this list.
     */
    private List<String>              telephonelist = new ArrayList<String>();
    /**
     * Set when the user taps in the add-result popup or when onFinish auto-picks a candidate; the
     * next CreateMember collapses relationId to "1" or "2", forces mType to "3", and then clears
     * it.
     */
    private Boolean isChoose = false;
    /**
     * 是否已跳转去验证手机号，返回后需重新添加
     */
    private boolean                   mIsAddJia     = false;
    /**
     * 点击添加至关系网的返回结果：是否是从添加至关系网来的
     */
    private boolean mIsFromFinish = false;
    /**
     * 点击响应，是否是从找配偶过来的
     */
    private boolean mIsFromeSeekPouse = false;
    private ImProgressDialog mProgressDialog;
    /**
     * 是否选择了配偶
     */
    private Boolean           mChoosePouse  = false;
    /**
     * 拿来用的配偶的uid 字符串
     */
    private String              m_uid;
    private String              user_id;
    /**
     * Sent unchanged as "special" in every create request.
     */
    private String              special;
    private boolean isResume = false;
    /**
     * Shared by both popups, so it always refers to the most recently shown one.
     */
    private PopupWindow popupWindow;
    /**
     * 上一个页面传递过来的标记
     */
    private String mFlag;
    /**
     * 选择配偶的时候选中对应关系的gender
     */
    private String mGender_choose;
    // 点击item对应的relationId
    private String mRelationId_choose;
    /**
     * Request parameters, reused and cleared for each create request.
     */
    private Map<String, String> mMap_createfamilymember;
    /**
     * Child and parent type values looked up by judgeType; only whether each is empty matters for
     * mType.
     */
    private String typeChilden;
    private String typeParent;
    /**
     * Family pairs in which either half has an empty name, meaning only one partner is recorded;
     * rebuilt on every add press.
     */
    private List<DoublePersonBean> Filterlist;
    private String mName_p;
    /**
     * Overlay view that is hidden once a term has been chosen in the picker.
     */
    private View vMasker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jia_activity_details);
        // The appkey sent with each request is derived from the stored login token.
        user_id = SPHelper.getValue(this, "user_id");
        String token = SPHelper.getValue(this, "token");
        appkey = StringUtils.getAppkey(token);
        mGson = new Gson();
        context = this;
        mProgressDialog = new ImProgressDialog.Builder(context).create();
        Intent intent = getIntent();
        mCommentFriendBean = (CommentFriendBean) intent.getSerializableExtra("commentFriendBean");
        mFlag = intent.getStringExtra("flag");
        // Without the bean, name, icon, telephone and relationId stay null, and the add button
        // needs a picked term to supply a relationId.
        if(mCommentFriendBean != null){
            name = mCommentFriendBean.name;
            icon = mCommentFriendBean.icon;
            telephone = mCommentFriendBean.mobile;
            relationId = mCommentFriendBean.getRelationId();
            L.debug("DetailsActivity","name::"+name);
        }
        mRelationIdGenderMap = RelationRuleUtils.getRelationIdGenderMap();
        mMFamilyDoubleList = JiaDataUtils.getDoublePersonList();
        mDetailsList = RelationRuleUtils.getDetailsList();
        // Existing phone numbers are collected up front so that CreateMember can reject
        // duplicates.
        if(mMFamilyDoubleList != null){
            parseJsonFamily(mMFamilyDoubleList);
        }
        // Must run before initView, because initView calls pickView, which reads mTitles and
        // options2Items.
        initePickView();
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // "faile" is set outside this class while phone verification runs; an empty value means no
        // failure was recorded.
        String faile = SPHelper.getValue(this, "faile");
        // Only acts after onFinish has sent the user to verification; on a normal resume mIsAddJia
        // is false.
        if(mIsAddJia){
            if(StringUtils.isEmpty(faile)){
                SPHelper.putValue(this, "faile", "");
                // Resends the same member; because mIsAddJia is still true, CreateMember adds
                // status "1" to the request.
                CreateMember();
            }else{
                mIsAddJia = false;
                SPHelper.putValue(this, "faile", "");
                // Any non-empty value cancels the retry, but only "3" shows a message. showDialog
                // splits that message at the full-width comma into two lines.
                if("3".equals(faile)){
                    showDialog(ll_detial,"验证失败，请检查并修改填入的手机号");
                }
            }
        }
    }

    /**
     * 初始化选择框
     */
    private void initePickView() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        // Titles and second-level lists are appended in the same order so that picker index i of
        // one matches index i of the other.
        mTitles = new ArrayList<>();
        mTitles.add("父系");
        mTitles.add("母系");
        mGender = SPHelper.getValue(this,"gender");
        mName_p = SPHelper.getValue(this,"name_p");
        // Only one of the two rs-to-relationId maps is loaded, and the add button reads the one
        // matching mGender.
        if("1".equals(mGender)){
            mMaleRsToRelationIDMap = RelationRuleUtils.getMaleRsToRelationIDMap();
        }else if("2".equals(mGender)){
            mFemaleRsToRelationIDMap = RelationRuleUtils.getFemaleRsToRelationIDMap();
        }
        // A male user gets four groups (父系, 母系, 岳父, 岳母) and a female user gets 父系, 母系, 公公, 婆婆; any
        // other gender value gets only the first two titles and no term lists.
        if("1".equals(mGender)){
            mFatherList = RelationRuleUtils.getMaleFatherList();
            mMotherList = RelationRuleUtils.getMotherList();
            options2Items.add(mFatherList);
            options2Items.add(mMotherList);
            mYuefuList = RelationRuleUtils.getYuefuList();
            mYuemuList = RelationRuleUtils.getYuemuList();
            mTitles.add("岳父");
            mTitles.add("岳母");
            options2Items.add(mYuefuList);
            options2Items.add(mYuemuList);
        }else if("2".equals(mGender)){
            mFatherList = RelationRuleUtils.getFemaleFatherList();
            mMotherList = RelationRuleUtils.getFemaleMotherList();
            options2Items.add(mFatherList);
            options2Items.add(mMotherList);
            mGongGongList = RelationRuleUtils.getGongGongList();
            mPopoList = RelationRuleUtils.getPopoList();
            mTitles.add("公公");
            mTitles.add("婆婆");
            options2Items.add(mGongGongList);
            options2Items.add(mPopoList);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the picker data and the gender-dependent lists and maps; null checks cover
        // whichever ones this user's gender never assigned.
        if(options1Items != null){
            options1Items.clear();
        }
        if(options2Items != null){
            options2Items.clear();
        }
        if(mTitles != null){
            mTitles.clear();
        }
        if(mYuefuList != null){
            mYuefuList.clear();
        }
        if(mYuemuList != null){
            mYuemuList.clear();
        }
        if(mGongGongList != null){
            mGongGongList.clear();
        }
        if(mPopoList != null){
            mPopoList.clear();
        }
        if(mFatherList != null){
            mFatherList.clear();
        }
        if(mMotherList != null){
            mMotherList.clear();
        }
        if(mMaleRsToRelationIDMap != null){
            mMaleRsToRelationIDMap.clear();
        }
        if(mFemaleRsToRelationIDMap != null){
            mFemaleRsToRelationIDMap.clear();
        }
    }

    private void initView() {

        // Defaults sent with a request unless a popup or judgeType changes them: no chosen uid,
        // type "3" and special "0".
        m_uid = "";
        mType = "3";
        special = "0";
        ll_detial = (LinearLayout)findViewById(R.id.ll_detial);
        back = (ImageButton) findViewById(R.id.back);
        // 返回事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 头像
        iv_pic_details = (ImageView) findViewById(R.id.iv_pic_details);
        // With no icon URL, the image view keeps whatever the layout defines; otherwise the
        // picture is cached on disk and cropped to a circle.
        if (!StringUtils.isEmpty(icon)) {
            Glide.with(context).load(icon).diskCacheStrategy
                    (DiskCacheStrategy.ALL).placeholder(R.mipmap.lanronix_dedail_header)
                    .transform(new GlideCircleTransform(context)).into(iv_pic_details);
        }

        // 用户姓名
        tv_name_details = (TextView) findViewById(R.id.tv_name_details);
        tv_name_details.setText(name);

        // 用户的手机号码
        tv_number_details = (TextView) findViewById(R.id.tv_number_details);
        tv_number_details.setText(telephone);

        tv_relation_details = (TextView) findViewById(R.id.tv_relation_details);
        iv_arrow_details = (ImageButton) findViewById(R.id.iv_arrow_details);
        vMasker = findViewById(R.id.vMasker);
        //选择称谓
        ll_rs_details = (LinearLayout) findViewById(R.id.ll_rs_details);

        // 添加到关系网
        btn_add_details = (Button) findViewById(R.id.btn_add_details);
        btn_add_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are ignored so that one press cannot start two add flows.
                if(!JiaUtil.isFastDoubleClick()){
                    // 判断是否选择称谓
                    if (!StringUtils.isEmpty(rs)) {
                        //根据父系或者母系的rs选择对应的relationId
                        if("1".equals(mGender)){
                            // The picked term replaces any relationId that came with the bean;
                            // with an unknown gender, the bean's relationId is used unchanged.
                            relationId = mMaleRsToRelationIDMap.get(rs);
                        }else if("2".equals(mGender)){
                            relationId = mFemaleRsToRelationIDMap.get(rs);
                        }
                        MobclickAgent.onEvent(DetailsActivity.this, "mailListAdd");
                        // judgeType must run first, because seekSpouse may call CreateMember
                        // straight away, and CreateMember reads mType.
                        judgeType(relationId);
                        //找到relationId对应的配偶-同时先过滤出单身的同父/母，现任等单身人员
                        seekSpouse();
                    } else {
                        Toast.makeText(DetailsActivity.this, "请选择称谓", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        pickView();
    }

    /**
     * 找到relationId对应的配偶
     */
    private void seekSpouse() {
        // Fresh candidate lists are built on each press, so results from a previous press never
        // remain.
        if(Filterlist == null){
            Filterlist = new ArrayList<>();
        }else{
            Filterlist.clear();
        }
        int size = mMFamilyDoubleList == null ? 0 : mMFamilyDoubleList.size();
        for(int i=0;i<size;i++){
            DoublePersonBean doublePersonBean = mMFamilyDoubleList.get(i);
            if(StringUtils.isEmpty(doublePersonBean.getR_name())
                    || StringUtils.isEmpty(doublePersonBean.getP_name())){
                Filterlist.add(doublePersonBean);
            }
        }
        if(mList == null){
            mList = new ArrayList<>();
        }else{
            mList.clear();
        }
        // The last character of relationId decides the search. A trailing "1" or "2" strips that
        // character to find an r half, and any other ending appends a gender digit to find a p
        // half.
        String last = relationId.substring(relationId.length() - 1);
        String spouseRelationId = "";
        int size1 = Filterlist.size();
        // Given the && before ||, the test holds when the last character is "1" or when it is "2".
        // Example: relationId "312" gives spouseRelationId "31", which is matched against
        // r_relationId.
        if(!StringUtils.isEmpty(last) && "1".equals(last) || "2".equals(last)){
            spouseRelationId = relationId.substring(0,relationId.length()-1);
            for(int j=0;j<size1;j++){
                DoublePersonBean doublePersonBean = Filterlist.get(j);
                if(spouseRelationId.equals(doublePersonBean.getR_relationId())){
                    // The candidate is built from the pair's r half, with that person's uid stored
                    // as R_uid.
                    FamilyReqBean.DataBean dataBean = new FamilyReqBean.DataBean();
                    dataBean.setIsSelect(0);
                    //根据relationId找到对应的配偶
                    dataBean.setName(doublePersonBean.getR_name());
                    dataBean.setR_uid(doublePersonBean.getR_uid());
                    dataBean.setGender(doublePersonBean.getR_gender());
                    dataBean.setMobile(doublePersonBean.getR_telephone());
                    dataBean.setHeadIcon(doublePersonBean.getR_icon());
                    dataBean.setRelationId(doublePersonBean.getR_relationId());
                    mList.add(dataBean);
                }
            }
        }else{
            // Example: a relationId whose gender is "1" gets "2" appended, and a female one gets
            // "1" appended; the result is matched against p_relationId, and candidates come from
            // the p half.
            if("1".equals(mRelationIdGenderMap.get(relationId))){
                spouseRelationId = relationId+"2";
            }else if("2".equals(mRelationIdGenderMap.get(relationId))){
                spouseRelationId = relationId+"1";
            }
            for(int j=0;j<size1;j++){
                DoublePersonBean doublePersonBean = Filterlist.get(j);
                if(spouseRelationId.equals(doublePersonBean.getP_relationId())){
                    FamilyReqBean.DataBean dataBean = new FamilyReqBean.DataBean();
                    dataBean.setIsSelect(0);
                    //根据relationId找到对应的配偶
                    dataBean.setName(doublePersonBean.getP_name());
                    dataBean.setR_uid(doublePersonBean.getP_uid());
                    dataBean.setGender(doublePersonBean.getP_gender());
                    dataBean.setMobile(doublePersonBean.getP_telephone());
                    dataBean.setHeadIcon(doublePersonBean.getP_icon());
                    dataBean.setRelationId(doublePersonBean.getP_relationId());
                    mList.add(dataBean);
                }
            }
        }
        // The "都不是" sentinel is appended last and has empty uid and relationId fields, so picking
        // it adds no spouse.
        if(mList.size() > 0){
            FamilyReqBean.DataBean dataBean = new FamilyReqBean.DataBean();
            dataBean.setIsSelect(0);
            dataBean.setName("都不是");
            dataBean.setUid("");
            dataBean.setR_uid("");
            dataBean.setGender("1");
            dataBean.setMobile("");
            dataBean.setHeadIcon("");
            dataBean.setRelationId("");
            dataBean.setStatus("");
            mList.add(dataBean);
            //如果是选择爷爷、奶奶、外公、外婆父母这个pop不显示直接请求
            if("1".equals(mDetailsList.get(relationId))){
                if(mChooseList == null){
                    mChooseList = new ArrayList<>();
                }else{
                    mChooseList.clear();
                }
                mChooseList.add(mList.get(0));
                mChoosePouse = true;
                CreateMember();
            }else{
                // This flag makes the popup ask about a spouse and makes item taps fill
                // mChooseList.
                mIsFromeSeekPouse = true;
                //找到之后弹pop让他们选择
                showCreatePopWindow(ll_detial, mList);
            }
        }else{
            //直接请求
            CreateMember();
        }
    }

    private void judgeType(String relationId) {
        // With any gender other than "1" or "2", typeChilden and typeParent keep the values from
        // the previous call.
        if("1".equals(mGender)){
            mMaleRelationIdTypeChildenMap = NeedSeekRelationIdUtils.getMaleRelationIdTypeChildenMap();
            mMaleRelationIdTypeParentMap = NeedSeekRelationIdUtils.getMaleRelationIdTypeParentMap();
            typeChilden = mMaleRelationIdTypeChildenMap.get(relationId);
            typeParent = mMaleRelationIdTypeParentMap.get(relationId);
        }else if("2".equals(mGender)){
            mFemaleRelationIdTypeChildenMap = NeedSeekRelationIdUtils.getFemaleRelationIdTypeChildenMap();
            mFemaleRelationIdTypeParentMap = NeedSeekRelationIdUtils.getFemaleRelationIdTypeParentMap();
            typeChilden = mFemaleRelationIdTypeChildenMap.get(relationId);
            typeParent = mFemaleRelationIdTypeParentMap.get(relationId);
        }
        // Only a child type gives "2" and only a parent type gives "1"; neither gives "3", and
        // when both are present mType keeps its previous value.
        if(StringUtils.isEmpty(typeChilden)&&StringUtils.isEmpty(typeParent)){
            mType = "3";
        }
        if(!StringUtils.isEmpty(typeChilden)&&StringUtils.isEmpty(typeParent)){
            mType = "2";
        }
        if(StringUtils.isEmpty(typeChilden)&&!StringUtils.isEmpty(typeParent)){
            mType = "1";
        }
    }

    private void pickView() {
        // 选择器
        pvOptions = new OptionsPickerView<>(this);
        for(int i=0;i<mTitles.size();i++){
            options1Items.add(mTitles.get(i));
        }
        //二级联动效果
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setTitle("选择亲人称谓");
        pvOptions.setCyclic(false, false, false);
        //设置默认选中项
        pvOptions.setSelectOptions(1, 12);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).get(option2);
                tv_relation_details.setText(tx);
                // rs is read back trimmed from the label, so the text shown is exactly the term
                // that gets mapped to a relationId.
                rs = tv_relation_details.getText().toString().trim();
                vMasker.setVisibility(View.GONE);
            }

        });
        ll_rs_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
            }
        });
    }

    /**
     * 该方法用于收集家庭成员的手机号码
     */
    protected void parseJsonFamily(List<DoublePersonBean> data) {
        // The list is cleared first so each call replaces it; in this class it is called only from
        // onCreate, so numbers added later on this screen are not included.
        if(telephonelist != null){
            telephonelist.clear();
        }
        for(int i=0;i<data.size();i++){
            final String r_telephone = data.get(i).r_telephone;
            final String p_telephone = data.get(i).p_telephone;
            // Empty phone numbers are skipped, and duplicates across pairs are kept.
            if(!TextUtils.isEmpty(r_telephone)){
                telephonelist.add(r_telephone);
            }
            if(!TextUtils.isEmpty(p_telephone)){
                telephonelist.add(p_telephone);
            }
        }
    }

    /**
     * 创建家庭成员
     */
    private void CreateMember() {
        // The gender comes from the relationId as it stands before the overrides below, so later
        // replacements do not change it.
        String gender = mRelationIdGenderMap.get(relationId);
        for(int i=0;i<telephonelist.size();i++){
            // Exact string match; a null telephone never matches, and a match returns before any
            // request or progress dialog.
            if(telephonelist.get(i).equals(telephone)){
                Toast.makeText(this, "该号码："+telephone+"已存在", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //判断手机号码的长度是否合法
        if(!StringUtils.isEmpty(telephone)){
            // Only numbers shorter than 11 characters are rejected; for example, "1381234" (7
            // characters) shows the toast, and longer numbers pass.
            if(telephone.length()<11){
                Toast.makeText(this, rs+"的手机号码长度不够11位", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(mMap_createfamilymember != null){
            mMap_createfamilymember.clear();
        }else{
            mMap_createfamilymember = new HashMap<>();
        }
        // For parent-type adds where a parent was chosen in the result popup (m_uid set),
        // relationId is replaced by a fixed code. That code is chosen from the chosen item's
        // gender and then the member's gender; if either lookup is neither "1" nor "2", relationId
        // stays unchanged.
        if(!StringUtils.isEmpty(mType) && "1".equals(mType)){//选了爷爷，奶奶（父亲）、外公、外婆类型（母亲）
            if("1".equals(mGender_choose) && !StringUtils.isEmpty(m_uid)){
                if("1".equals(gender)){
                    relationId = "4";
                }else if("2".equals(gender)){
                    relationId = "5";
                }
            }else if("2".equals(mGender_choose) && !StringUtils.isEmpty(m_uid)){
                if("1".equals(gender)){
                    relationId = "14";
                }else if("2".equals(gender)){
                    relationId = "15";
                }
            }
        }else if(!StringUtils.isEmpty(mType) && "2".equals(mType)){
            if("1".equals(gender) && !StringUtils.isEmpty(m_uid)){
                relationId = "3";
            }else if("2".equals(gender) && !StringUtils.isEmpty(m_uid)){
                relationId = "32";
            }
        }
        mMap_createfamilymember.put("act","21");
        mMap_createfamilymember.put("uid",user_id);
        String substringLast = relationId.substring(relationId.length()-1);
        // A relationId ending in "1" or "2" places the member in the p fields; any other ending
        // uses the r fields.
        if("2".equals(substringLast)||"1".equals(substringLast)){
            // When a choice has been made, relationId collapses to its bare last digit; for
            // example, "312" with a chosen spouse is sent as "2".
            if((isChoose || mChoosePouse)&&"2".equals(substringLast)){
                relationId = "2";
            }else if((isChoose || mChoosePouse)&&"1".equals(substringLast)){
                relationId = "1";
            }
            //p
            mMap_createfamilymember.put("p_countrycode","86");
            mMap_createfamilymember.put("p_relationId",relationId);
            mMap_createfamilymember.put("p_gender",gender);
            mMap_createfamilymember.put("p_mobile",telephone);
            mMap_createfamilymember.put("p_name",name);
            if(!StringUtils.isEmpty(icon)){
                mMap_createfamilymember.put("p_headIcon",icon);
            }
            // A chosen spouse's uid becomes m_uid and type becomes "3"; picking "都不是" leaves
            // mChooseList empty, so m_uid is unchanged.
            if(mChoosePouse){
                if(mChooseList.size() > 0){
                    m_uid = mChooseList.get(0).getR_uid();
                    mType = "3";
                }else if(mChooseList.size()==0){
                    mType = "3";
                }
            }
        }else{
            //r
            mMap_createfamilymember.put("r_countrycode","86");
            mMap_createfamilymember.put("r_gender",gender);
            mMap_createfamilymember.put("r_mobile",telephone);
            mMap_createfamilymember.put("r_name",name);
            mMap_createfamilymember.put("r_relationId",relationId);
            if(!StringUtils.isEmpty(icon)){
                mMap_createfamilymember.put("r_headIcon",icon);
            }
            //p点击选择
            if(mChoosePouse){
                if(mChooseList.size() > 0){
                    mMap_createfamilymember.put("p_countrycode","86");
                    mMap_createfamilymember.put("p_relationId",mChooseList.get(0).getRelationId());
                    mMap_createfamilymember.put("p_gender",mChooseList.get(0).getGender());
                    mMap_createfamilymember.put("p_mobile",mChooseList.get(0).getMobile());
                    mMap_createfamilymember.put("p_name",mChooseList.get(0).getName());
                    mMap_createfamilymember.put("p_uid",mChooseList.get(0).getR_uid());
                    if(!StringUtils.isEmpty(mChooseList.get(0).getHeadIcon())){
                        mMap_createfamilymember.put("p_headIcon",mChooseList.get(0).getHeadIcon());
                    }
                }
            }
        }
        // After a popup choice the type is reset to "3", and it stays "3" for later requests until
        // judgeType runs again on the next add press.
        if(isChoose){
            mType = "3";
            isChoose = false;
        }
        mMap_createfamilymember.put("type",mType);
        // May hold several uids joined by commas when more than one child was picked in the result
        // popup.
        mMap_createfamilymember.put("m_uid",m_uid);
        mMap_createfamilymember.put("special",special);
        mMap_createfamilymember.put("appkey",appkey);
        // Marks the request as a resend after the phone-verification round trip.
        if(mIsAddJia){
            mMap_createfamilymember.put("status","1");
        }
        // Runs asynchronously; the reply arrives in onFinish or onFail with this path as reqId.
        NetTask.executeRequestByPost(this, "/family/createFamilyMember", mMap_createfamilymember, this);
        // Also disables the add button until the reply arrives.
        DialogShow();
    }


    @Override
    public void onFinish(QResult resut, String reqId) {
        if("/family/createFamilyMember".equals(reqId)){
            //取消等待框
            DialogDismiss();
            // "0" means the member was created; the returned data lists people the user may still
            // link to the new member.
            if("0".equals(resut.getResult())){
                try {
                    mIsFromeSeekPouse = false;
                    L.debug("DetailsActivity", "添加完成:::" + resut.toString());
                    // Any exception here, including a null data list, is caught and only printed,
                    // which leaves the screen open with the dialog already dismissed.
                    FamilyReqBean familyReqBean = mGson.fromJson(resut.toString(),FamilyReqBean.class);
                    if(mData_create != null){
                        mData_create.clear();
                    }
                    mData_create = familyReqBean.getData();
                    FamilyReqBean.DataBean dataBean = new FamilyReqBean.DataBean();
                    dataBean.setIsSelect(0);
                    dataBean.setName("都不是");
                    dataBean.setUid("");
                    dataBean.setR_uid("");
                    dataBean.setGender("");
                    dataBean.setMobile("");
                    dataBean.setHeadIcon("");
                    dataBean.setRelationId("");
                    dataBean.setStatus("");
                    // With the sentinel appended, a size above 1 means the server returned at
                    // least one real candidate.
                    mData_create.add(dataBean);
                    L.debug("DetailsActivity","mData_create:::"+mData_create.size());
                    if(mData_create != null && mData_create.size() > 1){
                        // Flagged relationIds skip the popup: the first candidate becomes m_uid,
                        // isChoose is set, and a second request is sent at once with relationId
                        // "2".
                        if ("1".equals(mDetailsList.get(relationId))) {
                            m_uid = mData_create.get(0).getR_uid();
                            isChoose = true;
                            relationId = "2";
                            CreateMember();
                        }else{
                            mIsFromFinish = true;
                            showCreatePopWindow(ll_detial, mData_create);
                        }
                    }else{
                        // Nothing left to link, so the completion is broadcast, the flow state is
                        // reset, and the screen closes.
                        sendBroast();
                        mIsFromFinish = false;
                        mIsAddJia = false;
                        mChoosePouse = false;
                        Utils.showToast(this, "添加完成");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if ("3".equals(resut.getResult())) {//表示手机号码验证失败,跳转去验证
                try {
                    String data = resut.getData();
                    mIsAddJia = true;
                    Intent intent = new Intent();
                    intent.putExtra("AddInfoActivity", "1");
                    intent.putExtra("data", data);
                    intent.setClass(this, RelationNetActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // Any other result shows the server message and cancels a pending resend.
                mIsAddJia = false;
                Utils.showToast(this,resut.getMsg());
            }
        }

    }



    @Override
    public void onFail(QResponse response, String reqId) {
        // On a network failure the retry flag is cleared and no message is shown.
        DialogDismiss();
        mIsAddJia = false;
    }

    /**
     * 点击出现pop
     */
    private void showCreatePopWindow(View v, final List<FamilyReqBean.DataBean> list) {
        // 利用layoutInflater获得View
        View contentView = LayoutInflater.from(context).inflate(R.layout.jia_addinfo_pop, null);
        context.getWindowManager().getDefaultDisplay().getWidth();
        // The popup is 300 dp wide; the transparent background, outside touch and focus let a tap
        // outside close it.
        popupWindow = new PopupWindow(contentView, UIUtils.dip2Px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 居中显示，设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // 设置背景颜色
        backgroundAlpha(0.4f);
        TextView tv_desc = (TextView) contentView.findViewById(R.id.tv_desc);
        // The question depends on mType; the spouse flag overrides it, and with type "3" outside
        // the spouse search the layout's own text stays.
        if(!StringUtils.isEmpty(mType) && mType.equals("1")){
            tv_desc.setText("以下谁是"+name+"的父母？");
        }else if(!StringUtils.isEmpty(mType) && mType.equals("2")){
            tv_desc.setText("以下谁是"+name+"的儿女？");
        }
        if(mIsFromeSeekPouse){
            tv_desc.setText("以下谁是"+name+"的配偶？");
        }
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!JiaUtil.isFastDoubleClick()){
                    // Sends with whatever the taps selected so far, even if nothing was tapped,
                    // then closes the popup.
                    CreateMember();
                    popupWindow.dismiss();
                }
            }
        });
        ListView grid = (ListView) contentView.findViewById(R.id.grid);
        final AddInfoGridviewAdapter adapter = new AddInfoGridviewAdapter(this, list);
        grid.setAdapter(adapter);
        // Opening a popup always drops any spouse chosen earlier.
        if(mChooseList == null){
            mChooseList = new ArrayList<>();
        }else{
            mChooseList.clear();
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FamilyReqBean.DataBean dataBean = list.get(position);
                final int isSelect = dataBean.isSelect;
                // The chosen item's relationId gender feeds CreateMember's parent-type override;
                // the sentinel's empty relationId gives no gender.
                mRelationId_choose = dataBean.getRelationId();
                mGender_choose = mRelationIdGenderMap.get(mRelationId_choose);
                // Child choices in the result popup are multi-select. A real item toggles its uid
                // in m_uid, and the sentinel clears every selection and m_uid.
                if ("2".equals(mType) && mIsFromFinish) {
                        if(position < list.size()-1){
                            list.get(list.size()-1).setIsSelect(0);
                            if(isSelect == 0){
                                dataBean.setIsSelect(1);
                                m_uid = StringUtils.isEmpty(m_uid)?dataBean.getR_uid():
                                m_uid + "," + dataBean.getR_uid();
                                adapter.setData(list);
                            }else{
                                dataBean.setIsSelect(0);
                                if(!StringUtils.isEmpty(dataBean.getR_uid())){
                                    // 从已选uid列表中移除该uid
                                    List<String> uids = new ArrayList<>(Arrays.asList(m_uid.split(",")));
                                    uids.remove(dataBean.getR_uid());
                                    m_uid = TextUtils.join(",", uids);
                                }
                                adapter.setData(list);
                            }
                        }else{
                            for(int i=0;i<list.size();i++){
                                list.get(i).setIsSelect(0);
                            }
                            dataBean.setIsSelect(1);
                            m_uid = "";
                            adapter.setData(list);
                        }
                }else if("1".equals(mType) && mIsFromFinish){
                        if(isSelect == 0){
                            for(int i=0;i<list.size();i++){
                                list.get(i).setIsSelect(0);
                            }
                            dataBean.setIsSelect(1);
                            m_uid = dataBean.getR_uid();
                            adapter.setData(list);
                        }else{
                            dataBean.setIsSelect(0);
                            m_uid = "";
                            adapter.setData(list);
                        }
                }else if(mIsFromeSeekPouse){
                    mChoosePouse = true;
                    if(isSelect == 0){
                        for(int i=0;i<list.size();i++){
                            list.get(i).setIsSelect(0);
                        }
                        mChooseList.clear();
                        if(position < list.size()-1){
                            mChooseList.add(dataBean);
                        }
                        dataBean.setIsSelect(1);
                        adapter.setData(list);
                    }else{
                        mChooseList.clear();
                        dataBean.setIsSelect(0);
                        adapter.setData(list);
                    }
                }
                //从添加结果弹窗中选择时，标记已做出选择
                if(mIsFromFinish){
                    isChoose = true;
                }
                if(mIsFromeSeekPouse){
                }
                L.debug("DetailsActivity","setOnItemClickListener,,,,m_uid:::"+m_uid);

            }
        });
    }
    /**
     * 发广播
     */
    private void sendBroast(){
        // Tells any receiver registered for this action that a member was added.
        Intent intent = new Intent();
        intent.setAction("DetailsActivity");
        context.sendBroadcast(intent);
    }
    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; 1.0 restores it to opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    private void DialogShow(){
        if(mProgressDialog != null){
            mProgressDialog.show();
        }
        // Blocking the add button while a request is pending prevents a second create call.
        btn_add_details.setClickable(false);
    }
    private void DialogDismiss(){
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
        btn_add_details.setClickable(true);
    }

    private void showDialog(View v,String info) {
        // 利用layoutInflater获得View
        View contentView = LayoutInflater.from(this).inflate(R.layout.jia_dialog, null);
        // A fixed 300 by 120 dp popup that is closed only through its confirm button.
        popupWindow = new PopupWindow(contentView, UIUtils.dip2Px(300),UIUtils.dip2Px(120));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 居中显示
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.4f);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        TextView tv_info = (TextView) contentView.findViewById(R.id.tv_info);
        TextView tv_info_another = (TextView) contentView.findViewById(R.id.tv_info_another);
        // The info text must contain a full-width comma; for example, "验证失败，请检查并修改填入的手机号" shows
        // "验证失败" on the first line and the rest on the second.
        String[] split = info.split("，");
        tv_info.setText(split[0]);
        tv_info_another.setText(split[1]);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!JiaUtil.isFastDoubleClick()){
                    popupWindow.dismiss();
                }
            }
        });
    }
}
