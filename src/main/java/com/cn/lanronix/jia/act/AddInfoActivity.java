/*
 * Edits one pair of relatives, the relative r whose relation to the user is relationId and that
 * person's spouse p, and submits them as act 21 to /family/createFamilyMember. onCreate reads the
 * pair's current values from the intent, builds the views and the relation picker, then calls
 * setRelation, which fills labels, the r side and the preselected genders. Saving runs save
 * (validation and duplicate-number check), then upLoadHead and upLoadYun, which upload pending
 * head images one at a time and call each other until none is left, and then CreateMember.
 * onFinish closes the page on result "0"; on "3" it opens RelationNetActivity and sets mIsAddJia,
 * so that onResume resends the same request with status=1. The sendR/sendP flags, head files and
 * icon URLs are shared fields, so these steps must run in this order.
 */
package com.cn.lanronix.jia.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.Utils;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.im.dialog.ImProgressDialog;
import com.cn.lanronix.jia.Bean.ContactBean;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.jiapickview.OptionsPickerView;
import com.cn.lanronix.jia.util.JiaDataUtils;
import com.cn.lanronix.jia.util.JiaUtil;
import com.cn.lanronix.jia.util.MobileContactUtils;
import com.cn.lanronix.jia.util.RelationRuleUtils;
import com.cn.lanronix.myhome.activities.RelationNetActivity;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.ui.activity.GlobalRoamingActivity;
import com.cn.lanronix.upyun.UploadTask;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.ThreadPoolFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加/编辑亲人：一对亲人，r为亲人本人（relationId），p为其配偶；
 * 每人可填姓名、手机号码（可从通讯录选）、性别和头像，保存后发送/family/createFamilyMember
 */
public class AddInfoActivity extends BaseActivity implements QHttpClient.RequestHandler {
    private static final String TAG = "AddInfoActivity";
    /**
     * Request codes for startActivityForResult; onActivityResult handles each R code together with
     * its P twin and picks the side by comparing against the R code, so the six values must stay
     * distinct.
     */
    private static final int REQUEST_R_CONTACT = 1;
    private static final int REQUEST_P_CONTACT = 2;
    private static final int REQUEST_R_HEAD = 3;
    private static final int REQUEST_P_HEAD = 4;
    private static final int REQUEST_R_ROAMING = 5;
    private static final int REQUEST_P_ROAMING = 6;

    private TextView tv_title;
    private TextView tv_relation;
    private TextView tv_relation_arrow;
    /**
     * Input views of the relative (r) and of the spouse (p); the helpers take one of these so the
     * same code serves both sides.
     */
    private PersonViews r_views;
    private PersonViews p_views;
    private Button btn_save;

    /**
     * 上一个页面传递过来的关系Id（r的关系，本人为"1"男/"2"女）
     */
    private String relationId;
    /**
     * Display labels of the two people; setRelation fills them from mRelationIdMap when the intent
     * passed none.
     */
    private String r_rs, p_rs;
    private String r_name, p_name;
    private String r_telephone, p_telephone;
    private String r_icon, p_icon;
    /**
     * Account ids of the pair, sent by putPerson only when non-empty.
     */
    private String r_uid, p_uid;
    /**
     * "1" marks a registered person: that side is made read-only by setEditable and is left out of
     * the request by save.
     */
    private String r_status, p_status;
    /**
     * Record ids of existing members; a non-empty one switches the title to editing and is sent by
     * CreateMember so the server updates that record.
     */
    private String r_id, p_id;
    /**
     * Dialling code without "+" and its region; onCreate defaults both to "86"/"CN" when empty.
     * The code drives the 11-digit check in checkPerson and the prefix stripping of picked
     * contacts.
     */
    private String r_countrycode, p_countrycode;
    private String r_countryRegions, p_countryRegions;
    /**
     * "addnewhome" makes a successful save set C.ADD_NEW_HOME to 1.
     */
    private String from;

    private String user_id;
    private String appkey;
    private String mGender;
    /**
     * relationId to label; containsKey here is also the test for whether a relation is known.
     */
    private HashMap<String, String> mRelationIdMap;
    /**
     * relationId to gender, "1" male or "2" female.
     */
    private HashMap<String, String> mRelationIdGenderMap;
    /**
     * r是否是用户本人（关系"1"/"2"），本人的资料不在这里修改
     */
    private boolean isSelf;
    /**
     * 本次要发送的一方
     */
    private boolean sendR, sendP;
    /**
     * 从相册选的、还没上传的头像
     */
    private File r_headFile, p_headFile;
    /**
     * 是否已跳转去验证手机号，返回后需重新添加
     */
    private boolean mIsAddJia = false;
    /**
     * Request parameters, reused and cleared on each CreateMember so keys from an earlier send
     * (such as p_uid) do not leak into the next.
     */
    private Map<String, String> mMap_createfamilymember;
    private ImProgressDialog mProgressDialog;

    /**
     * Two-column relation picker: options2Items.get(i) holds the second-column labels for
     * options1Items.get(i), and mRsToRelationIDMap turns a chosen label into a relationId.
     */
    private OptionsPickerView<String> pvOptions;
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private HashMap<String, String> mRsToRelationIDMap;

    /**
     * 一个人的几个输入项
     */
    private static class PersonViews {
        TextView tv_rs;
        ImageView iv_head;
        EditText et_name;
        TextView tv_countrycode;
        EditText et_phone;
        Button btn_contact;
        RadioGroup rg_sex;
        /**
         * Ids of the two radio buttons, not views, so getSex can compare them with
         * getCheckedRadioButtonId.
         */
        int rb_male;
        int rb_female;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jia_activity_add_info);
        user_id = SPHelper.getValue(this, "user_id");
        // The appkey is derived from the saved token; mGender is the user's own gender, which
        // selects the picker's lists and the self pair.
        appkey = StringUtils.getAppkey(SPHelper.getValue(this, "token"));
        mGender = SPHelper.getValue(this, "gender");
        mRelationIdMap = RelationRuleUtils.getRelationIdMap();
        mRelationIdGenderMap = RelationRuleUtils.getRelationIdGenderMap();
        mProgressDialog = new ImProgressDialog.Builder(this).create();

        // Missing extras stay null; the later StringUtils.isEmpty checks treat them as empty.
        Intent intent = getIntent();
        relationId = intent.getStringExtra("relationId");
        r_rs = intent.getStringExtra("r_rs");
        p_rs = intent.getStringExtra("p_rs");
        r_name = intent.getStringExtra("r_name");
        p_name = intent.getStringExtra("p_name");
        r_telephone = intent.getStringExtra("r_telephone");
        p_telephone = intent.getStringExtra("p_telephone");
        r_icon = intent.getStringExtra("r_icon");
        p_icon = intent.getStringExtra("p_icon");
        r_uid = intent.getStringExtra("r_uid");
        p_uid = intent.getStringExtra("p_uid");
        r_status = intent.getStringExtra("r_status");
        p_status = intent.getStringExtra("p_status");
        r_id = intent.getStringExtra("r_id");
        p_id = intent.getStringExtra("p_id");
        r_countrycode = intent.getStringExtra("r_countrycode");
        p_countrycode = intent.getStringExtra("p_countrycode");
        r_countryRegions = intent.getStringExtra("r_countryRegions");
        p_countryRegions = intent.getStringExtra("p_countryRegions");
        from = intent.getStringExtra("from");
        if (StringUtils.isEmpty(r_countrycode)) {
            r_countrycode = "86";
            r_countryRegions = "CN";
        }
        if (StringUtils.isEmpty(p_countrycode)) {
            p_countrycode = "86";
            p_countryRegions = "CN";
        }
        // initView must run before setRelation, which writes into r_views and p_views, and
        // initePickView must run before anything can show pvOptions.
        initView();
        initePickView();
        setRelation(relationId, r_rs, p_rs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 验证手机号回来：faile为空表示验证通过，带status=1重新添加；"3"表示验证失败
        if (mIsAddJia) {
            String faile = SPHelper.getValue(this, "faile");
            if (StringUtils.isEmpty(faile)) {
                // mIsAddJia is still true here, so CreateMember adds status=1, reusing the
                // sendR/sendP flags from the save that led to the verification page.
                CreateMember();
            } else {
                // Clearing the flag and "faile" keeps a later resume from handling the same
                // failure again.
                mIsAddJia = false;
                SPHelper.putValue(this, "faile", "");
                if ("3".equals(faile)) {
                    showToast("验证失败，请检查并修改填入的手机号");
                }
            }
        }
    }

    /**
     * Fills the spouse side from the intent here; the relative side is filled by setRelation
     * because its content depends on whether r is the user.
     */
    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_relation = (TextView) findViewById(R.id.tv_relation);
        tv_relation_arrow = (TextView) findViewById(R.id.tv_relation_arrow);
        findViewById(R.id.ll_relation).setOnClickListener(this);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        r_views = new PersonViews();
        r_views.tv_rs = (TextView) findViewById(R.id.tv_r_rs);
        r_views.iv_head = (ImageView) findViewById(R.id.iv_r_head);
        r_views.et_name = (EditText) findViewById(R.id.et_r_name);
        r_views.tv_countrycode = (TextView) findViewById(R.id.tv_r_countrycode);
        r_views.et_phone = (EditText) findViewById(R.id.et_r_phone);
        r_views.btn_contact = (Button) findViewById(R.id.btn_r_contact);
        r_views.rg_sex = (RadioGroup) findViewById(R.id.rg_r_sex);
        r_views.rb_male = R.id.rb_r_male;
        r_views.rb_female = R.id.rb_r_female;

        p_views = new PersonViews();
        p_views.tv_rs = (TextView) findViewById(R.id.tv_p_rs);
        p_views.iv_head = (ImageView) findViewById(R.id.iv_p_head);
        p_views.et_name = (EditText) findViewById(R.id.et_p_name);
        p_views.tv_countrycode = (TextView) findViewById(R.id.tv_p_countrycode);
        p_views.et_phone = (EditText) findViewById(R.id.et_p_phone);
        p_views.btn_contact = (Button) findViewById(R.id.btn_p_contact);
        p_views.rg_sex = (RadioGroup) findViewById(R.id.rg_p_sex);
        p_views.rb_male = R.id.rb_p_male;
        p_views.rb_female = R.id.rb_p_female;

        for (View v : new View[]{r_views.iv_head, r_views.tv_countrycode, r_views.btn_contact,
                p_views.iv_head, p_views.tv_countrycode, p_views.btn_contact}) {
            v.setOnClickListener(this);
        }

        p_views.et_name.setText(p_name);
        p_views.et_phone.setText(p_telephone);
        loadHead(p_views.iv_head, p_icon);
        p_views.tv_countrycode.setText("+" + p_countrycode + " >");
        // 已注册的亲人由本人维护资料
        setEditable(p_views, !"1".equals(p_status));
        // A passed id or name means an existing pair, which only changes the title; save reads
        // r_id/p_id again for its toast.
        boolean editing = !StringUtils.isEmpty(r_id) || !StringUtils.isEmpty(p_id)
                || !StringUtils.isEmpty(r_name) || !StringUtils.isEmpty(p_name);
        tv_title.setText(editing ? "编辑亲人" : "添加亲人");
    }

    /**
     * 显示关系：r的关系为relationId，p为其配偶；关系未知时需用选择器选
     */
    private void setRelation(String relationId, String r_rs, String p_rs) {
        // Called from onCreate with the intent's labels and from the picker with nulls; wasSelf is
        // read before isSelf is overwritten.
        this.relationId = relationId;
        boolean wasSelf = isSelf;
        isSelf = "1".equals(relationId) || "2".equals(relationId);
        // The same test as isRelationKnown, computed after the new relationId is stored.
        boolean known = isSelf || (!StringUtils.isEmpty(relationId) && mRelationIdMap.containsKey(relationId));
        if (isSelf) {
            this.r_rs = StringUtils.isEmpty(r_rs) ? "本人" : r_rs;
            // For relationId "1" (a male user) the default spouse label is 妻子, for "2" it is 丈夫.
            this.p_rs = StringUtils.isEmpty(p_rs) ? ("1".equals(relationId) ? "妻子" : "丈夫") : p_rs;
            // 本人的资料取自用户自己的信息
            r_views.et_name.setText(SPHelper.getValue(this, "user_name"));
            r_views.et_phone.setText(SPHelper.getValue(this, "telephone"));
            loadHead(r_views.iv_head, SPHelper.getValue(this, "user_headicon"));
            setEditable(r_views, false);
        } else {
            this.r_rs = StringUtils.isEmpty(r_rs) && known ? mRelationIdMap.get(relationId) : r_rs;
            // getPartnerRelationId may fall back to the sex currently checked on the r side, which
            // at this point is still the earlier selection.
            this.p_rs = StringUtils.isEmpty(p_rs) && known ? mRelationIdMap.get(getPartnerRelationId()) : p_rs;
            // 第一次显示，或从本人换成别的关系时，填上传来的亲人资料
            if (wasSelf || r_views.et_name.getTag() == null) {
                // The tag marks that the r side was filled once, so a later picker choice does not
                // overwrite what the user typed.
                r_views.et_name.setTag(relationId != null ? relationId : "");
                r_views.et_name.setText(r_name);
                r_views.et_phone.setText(r_telephone);
                // Reset first because loadHead leaves the image untouched when r_icon is empty.
                r_views.iv_head.setImageResource(R.mipmap.default_header);
                loadHead(r_views.iv_head, r_icon);
                setEditable(r_views, !"1".equals(r_status));
            }
        }
        r_views.tv_countrycode.setText("+" + r_countrycode + " >");
        r_views.tv_rs.setText(StringUtils.isEmpty(this.r_rs) ? "亲人" : this.r_rs);
        p_views.tv_rs.setText(StringUtils.isEmpty(this.p_rs) ? "配偶" : this.p_rs);
        if (known) {
            // For example labels 父亲 and 母亲 show as "父亲、母亲"; with no spouse label only r's label
            // shows.
            tv_relation.setText(StringUtils.isEmpty(this.p_rs) ? this.r_rs : this.r_rs + "、" + this.p_rs);
        } else {
            tv_relation.setText("请选择称谓");
        }
        // 只有关系未定时才可以选择
        tv_relation_arrow.setVisibility(known ? View.GONE : View.VISIBLE);
        // 性别按关系预选
        checkSex(r_views, isSelf ? mGender : mRelationIdGenderMap.get(relationId));
        // Runs after r's sex is checked on the line above, so a partner id computed from r's
        // selected sex sees the new choice; an unknown relation clears p's sex.
        checkSex(p_views, known ? mRelationIdGenderMap.get(getPartnerRelationId()) : null);
    }

    private boolean isRelationKnown() {
        // Used by the relation row and by save to decide whether the picker must be shown.
        return isSelf || (!StringUtils.isEmpty(relationId) && mRelationIdMap.containsKey(relationId));
    }

    /**
     * 配偶的关系Id：本人"1"的配偶为"2"，"2"的为"1"；其他在r的关系后按r的性别加"2"（妻）或"1"（夫）
     */
    private String getPartnerRelationId() {
        if ("1".equals(relationId)) {
            return "2";
        } else if ("2".equals(relationId)) {
            return "1";
        }
        // Example: for relationId "12" with gender "1" in the map the spouse is "122"; with "2" it
        // is "121". With no gender in the map and no sex checked, getSex returns "" and the result
        // ends in "2".
        String gender = mRelationIdGenderMap.get(relationId);
        if (StringUtils.isEmpty(gender)) {
            gender = getSex(r_views);
        }
        return relationId + ("2".equals(gender) ? "1" : "2");
    }

    private void checkSex(PersonViews views, String gender) {
        // Any other value, null included, clears the group.
        if ("1".equals(gender)) {
            views.rg_sex.check(views.rb_male);
        } else if ("2".equals(gender)) {
            views.rg_sex.check(views.rb_female);
        } else {
            views.rg_sex.clearCheck();
        }
    }

    /**
     * "1"男，"2"女，未选为""
     */
    private String getSex(PersonViews views) {
        // With nothing checked this returns -1, which matches neither id, so the result is "".
        int checked = views.rg_sex.getCheckedRadioButtonId();
        if (checked == views.rb_male) {
            return "1";
        } else if (checked == views.rb_female) {
            return "2";
        }
        return "";
    }

    private void setEditable(PersonViews views, boolean editable) {
        views.et_name.setEnabled(editable);
        views.et_phone.setEnabled(editable);
        views.iv_head.setEnabled(editable);
        views.tv_countrycode.setEnabled(editable);
        // The contact button is hidden rather than disabled; the radio buttons are disabled one by
        // one because each child view keeps its own enabled state.
        views.btn_contact.setVisibility(editable ? View.VISIBLE : View.GONE);
        for (int i = 0; i < views.rg_sex.getChildCount(); i++) {
            views.rg_sex.getChildAt(i).setEnabled(editable);
        }
    }

    private void loadHead(ImageView iv, String icon) {
        // An empty icon leaves whatever image the view already shows.
        if (!StringUtils.isEmpty(icon)) {
            Glide.with(this).load(icon).placeholder(R.mipmap.default_header)
                    .error(R.mipmap.default_header).dontAnimate().into(iv);
        }
    }

    /**
     * 关系选择器：父系/母系，男性加岳父/岳母，女性加公公/婆婆；第二级为各系的称谓
     */
    private void initePickView() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options1Items.add("父系");
        options1Items.add("母系");
        if ("1".equals(mGender)) {
            mRsToRelationIDMap = RelationRuleUtils.getMaleRsToRelationIDMap();
            options2Items.add(RelationRuleUtils.getMaleFatherList());
            options2Items.add(RelationRuleUtils.getMotherList());
            options1Items.add("岳父");
            options1Items.add("岳母");
            options2Items.add(RelationRuleUtils.getYuefuList());
            options2Items.add(RelationRuleUtils.getYuemuList());
        } else {
            mRsToRelationIDMap = RelationRuleUtils.getFemaleRsToRelationIDMap();
            options2Items.add(RelationRuleUtils.getFemaleFatherList());
            options2Items.add(RelationRuleUtils.getFemaleMotherList());
            options1Items.add("公公");
            options1Items.add("婆婆");
            options2Items.add(RelationRuleUtils.getGongGongList());
            options2Items.add(RelationRuleUtils.getPopoList());
        }
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setTitle("选择亲人称谓");
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 4);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A label with no relationId in mRsToRelationIDMap is refused and the picker
                // result is dropped.
                String rs = options2Items.get(options1).get(option2);
                String id = mRsToRelationIDMap.get(rs);
                if (StringUtils.isEmpty(id)) {
                    showToast("请选择其他称谓");
                    return;
                }
                // 选的是配偶（以"1"/"2"结尾）时，这一对以其配偶的关系为准
                String last = id.substring(id.length() - 1);
                if ("1".equals(last) || "2".equals(last)) {
                    id = id.substring(0, id.length() - 1);
                    if (id.length() == 0) {
                        id = "1".equals(mGender) ? "1" : "2";
                    }
                }
                // Null labels make setRelation take both labels from mRelationIdMap.
                setRelation(id, null, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_relation:
                // Once the relation is known it cannot be changed here.
                if (!isRelationKnown()) {
                    pvOptions.show();
                }
                break;
            case R.id.iv_r_head:
                pickHead(REQUEST_R_HEAD);
                break;
            case R.id.iv_p_head:
                pickHead(REQUEST_P_HEAD);
                break;
            case R.id.tv_r_countrycode:
                startActivityForResult(new Intent(this, GlobalRoamingActivity.class), REQUEST_R_ROAMING);
                break;
            case R.id.tv_p_countrycode:
                startActivityForResult(new Intent(this, GlobalRoamingActivity.class), REQUEST_P_ROAMING);
                break;
            case R.id.btn_r_contact:
                pickContact(REQUEST_R_CONTACT);
                break;
            case R.id.btn_p_contact:
                pickContact(REQUEST_P_CONTACT);
                break;
            case R.id.btn_save:
                // Guards against repeated taps starting two saves.
                if (!JiaUtil.isFastDoubleClick()) {
                    save();
                }
                break;
        }
    }

    private void pickHead(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    /**
     * 交给ContactActivity选号码；通讯录还没读过（或是空的）时先读手机通讯录
     */
    private void pickContact(int requestCode) {
        // ContactActivity lists the contacts held by JiaDataUtils, so the phone's contacts are
        // read first when that list is null or empty.
        List<ContactBean> loaded = JiaDataUtils.getContactList();
        if (loaded == null || loaded.isEmpty()) {
            MobileContactUtils.loadContacts(this);
        }
        startActivityForResult(new Intent(this, ContactActivity.class), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick usually returns no data, and then nothing changes.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_R_CONTACT:
            case REQUEST_P_CONTACT:
                // ContactActivity回传选中的号码和姓名
                if (resultCode == 1010) {
                    PersonViews views = requestCode == REQUEST_R_CONTACT ? r_views : p_views;
                    String phoneNumber = data.getStringExtra("phoneNumber");
                    if (phoneNumber != null) {
                        // Keeps digits only, so spaces, dashes and a leading "+" are dropped.
                        phoneNumber = phoneNumber.replaceAll("[^0-9]", "");
                        // 本地号码去掉国家码
                        String code = requestCode == REQUEST_R_CONTACT ? r_countrycode : p_countrycode;
                        // Example: with code "86" a stored "+86" number gives 13 digits, which
                        // equals 2 + 11, so the first two are removed; other lengths are kept as
                        // they are.
                        if (phoneNumber.startsWith(code) && phoneNumber.length() == code.length() + 11) {
                            phoneNumber = phoneNumber.substring(code.length());
                        }
                    }
                    // A contact without a number clears the field.
                    views.et_phone.setText(phoneNumber);
                    // A name the user already typed is kept.
                    if (StringUtils.isEmpty(views.et_name.getText().toString().trim())) {
                        views.et_name.setText(data.getStringExtra("name"));
                    }
                }
                break;
            case REQUEST_R_HEAD:
            case REQUEST_P_HEAD:
                if (resultCode == RESULT_OK && data.getData() != null) {
                    String path = Utils.getPicPathFromUri(data.getData(), this);
                    if (path != null) {
                        PersonViews views = requestCode == REQUEST_R_HEAD ? r_views : p_views;
                        Glide.with(this).load(new File(path)).placeholder(R.mipmap.default_header)
                                .error(R.mipmap.default_header).dontAnimate().into(views.iv_head);
                        if (requestCode == REQUEST_R_HEAD) {
                            // The file is only remembered here and is uploaded when save runs.
                            r_headFile = new File(path);
                        } else {
                            p_headFile = new File(path);
                        }
                    }
                }
                break;
            case REQUEST_R_ROAMING:
            case REQUEST_P_ROAMING:
                // GlobalRoamingActivity回传"+86"和"CN"
                String globalRoaming = data.getStringExtra("globalRoaming");
                if (!StringUtils.isEmpty(globalRoaming)) {
                    // "+86" becomes "86"; the region may be null, and putPerson then leaves it
                    // out.
                    String code = globalRoaming.replace("+", "");
                    String regions = data.getStringExtra("globalRoamingRegions");
                    if (requestCode == REQUEST_R_ROAMING) {
                        r_countrycode = code;
                        r_countryRegions = regions;
                        r_views.tv_countrycode.setText("+" + code + " >");
                    } else {
                        p_countrycode = code;
                        p_countryRegions = regions;
                        p_views.tv_countrycode.setText("+" + code + " >");
                    }
                }
                break;
        }
    }

    /**
     * 检查后上传头像再提交：有内容的一方必须有姓名，号码不能与家人重复
     */
    private void save() {
        if (!isRelationKnown()) {
            showToast("请选择称谓");
            pvOptions.show();
            return;
        }
        // r is sent only when it is not the user, not registered, and has an id, a new head or
        // typed text; p follows the same rule without the self test.
        sendR = !isSelf && !"1".equals(r_status) && hasInput(r_views, r_id, r_headFile);
        sendP = !"1".equals(p_status) && hasInput(p_views, p_id, p_headFile);
        if (!sendR && !sendP) {
            // When both sides are locked (self or registered) the message explains that; otherwise
            // nothing was entered.
            if ((isSelf || "1".equals(r_status)) && "1".equals(p_status)) {
                showToast("已注册的亲人资料由本人维护");
            } else {
                showToast("请输入姓名");
            }
            return;
        }
        // The first failing check shows its own message and stops the save.
        if (sendR && !checkPerson(r_views, r_rs, r_countrycode)) {
            return;
        }
        if (sendP && !checkPerson(p_views, p_rs, p_countrycode)) {
            return;
        }
        // 号码不能已属于其他家人，两人的号码也不能相同
        Set<String> telephones = new HashSet<>();
        List<DoublePersonBean> family = JiaDataUtils.getDoublePersonList();
        if (family != null) {
            for (DoublePersonBean bean : family) {
                if (!StringUtils.isEmpty(bean.getR_telephone())) {
                    telephones.add(bean.getR_telephone());
                }
                if (!StringUtils.isEmpty(bean.getP_telephone())) {
                    telephones.add(bean.getP_telephone());
                }
            }
        }
        if (!StringUtils.isEmpty(SPHelper.getValue(this, "telephone"))) {
            telephones.add(SPHelper.getValue(this, "telephone"));
        }
        // The pair's original numbers are removed, so saving without changing a number does not
        // count as a duplicate.
        telephones.remove(r_telephone);
        telephones.remove(p_telephone);
        String r_mobile = sendR ? r_views.et_phone.getText().toString().trim() : "";
        String p_mobile = sendP ? p_views.et_phone.getText().toString().trim() : "";
        for (String mobile : new String[]{r_mobile, p_mobile}) {
            if (!StringUtils.isEmpty(mobile) && telephones.contains(mobile)) {
                showToast("该号码：" + mobile + "已存在");
                return;
            }
        }
        // The two sides may not share a number either; an empty number is allowed on both.
        if (!StringUtils.isEmpty(r_mobile) && r_mobile.equals(p_mobile)) {
            showToast("该号码：" + r_mobile + "已存在");
            return;
        }
        // The dialog and the disabled save button stay until onFinish, onFail or a failed upload.
        DialogShow();
        upLoadHead();
    }

    private boolean hasInput(PersonViews views, String id, File headFile) {
        // An existing record id counts as input even when every field was cleared, so that side
        // still goes through checkPerson.
        return !StringUtils.isEmpty(id) || headFile != null
                || !StringUtils.isEmpty(views.et_name.getText().toString().trim())
                || !StringUtils.isEmpty(views.et_phone.getText().toString().trim());
    }

    private boolean checkPerson(PersonViews views, String rs, String countrycode) {
        // rs may be null; the messages then read without a label.
        String label = StringUtils.isEmpty(rs) ? "" : rs;
        if (StringUtils.isEmpty(views.et_name.getText().toString().trim())) {
            showToast("请输入" + label + "的姓名");
            return false;
        }
        String phone = views.et_phone.getText().toString().trim();
        // The number is optional; when given it must be digits only, and with code "86" exactly 11
        // digits, while other codes accept any length.
        if (!StringUtils.isEmpty(phone)) {
            if (!phone.matches("[0-9]+") || ("86".equals(countrycode) && phone.length() != 11)) {
                showToast(label + "的手机号码不正确");
                return false;
            }
        }
        if (StringUtils.isEmpty(getSex(views))) {
            showToast("请选择" + label + "的性别");
            return false;
        }
        return true;
    }

    /**
     * 先传r的新头像，再传p的，都传完后提交
     */
    private void upLoadHead() {
        // Re-entered from a successful upload; the uploaded file is set to null there, so the next
        // call moves on to p's file and then to CreateMember.
        if (sendR && r_headFile != null) {
            upLoadYun(r_headFile, true);
        } else if (sendP && p_headFile != null) {
            upLoadYun(p_headFile, false);
        } else {
            CreateMember();
        }
    }

    /**
     * The upload runs on a pool thread; success stores the uploaded URL as the icon and continues,
     * while failure ends the whole save with the button enabled again.
     */
    private void upLoadYun(File file, final boolean isR) {
        final UploadTask uploadTask = new UploadTask();
        uploadTask.SOURCE_FILE = file.getPath();
        uploadTask.file = file;
        uploadTask.JU_API_KEY = "UPYUN_PIC_API_KEY_PLACEHOLDER";
        uploadTask.BUCKET = "im-pic";
        uploadTask.SPACE_URL = "http://im-pic.b0.upaiyun.com";
        uploadTask.setResultListener(new UploadTask.OnResultListener() {
            @Override
            public void success(String path, String sourcefile) {
                if (isR) {
                    r_icon = uploadTask.SPACE_URL + path;
                    r_headFile = null;
                } else {
                    p_icon = uploadTask.SPACE_URL + path;
                    p_headFile = null;
                }
                upLoadHead();
            }

            @Override
            public void fail(String msg, File failfile) {
                DialogDismiss();
                showToast("头像上传失败");
            }

            @Override
            public void upProgress(long current, long total, float progress, long speed) {
            }
        });
        ThreadPoolFactory.getNormalPool().execute(uploadTask);
    }

    /**
     * 创建/修改家庭成员
     */
    private void CreateMember() {
        // Reused map, cleared so a resend after verification does not carry keys from the previous
        // send.
        if (mMap_createfamilymember != null) {
            mMap_createfamilymember.clear();
        } else {
            mMap_createfamilymember = new HashMap<>();
        }
        mMap_createfamilymember.put("act", "21");
        mMap_createfamilymember.put("uid", user_id);
        mMap_createfamilymember.put("appkey", appkey);
        if (sendR) {
            putPerson("r_", r_views, relationId, r_icon, r_uid, r_countrycode, r_countryRegions);
        }
        if (sendP) {
            // The spouse's relationId is derived again here, so it depends on r's sex as currently
            // checked.
            putPerson("p_", p_views, getPartnerRelationId(), p_icon, p_uid, p_countrycode, p_countryRegions);
        }
        // 已有的成员按记录id修改（只发一方时，另一方的id指明是哪一对）
        if (!StringUtils.isEmpty(r_id)) {
            mMap_createfamilymember.put("r_id", r_id);
        }
        if (!StringUtils.isEmpty(p_id)) {
            mMap_createfamilymember.put("p_id", p_id);
        }
        mMap_createfamilymember.put("type", "3");
        mMap_createfamilymember.put("m_uid", "");
        mMap_createfamilymember.put("special", "0");
        // 验证手机号回来后重新添加
        if (mIsAddJia) {
            mMap_createfamilymember.put("status", "1");
        }
        L.debug(TAG, "createFamilyMember:::" + mMap_createfamilymember);
        NetTask.executeRequestByPost(this, "/family/createFamilyMember", mMap_createfamilymember, this);
        // When called from onResume no dialog is open yet, so it is shown here.
        DialogShow();
    }

    private void putPerson(String prefix, PersonViews views, String relationId, String icon,
                           String uid, String countrycode, String regions) {
        // Keys carry the side's prefix, for example "r_name" or "p_mobile"; mobile may be "",
        // while regions, headIcon and uid are left out when empty.
        mMap_createfamilymember.put(prefix + "relationId", relationId);
        mMap_createfamilymember.put(prefix + "name", views.et_name.getText().toString().trim());
        mMap_createfamilymember.put(prefix + "gender", getSex(views));
        mMap_createfamilymember.put(prefix + "mobile", views.et_phone.getText().toString().trim());
        mMap_createfamilymember.put(prefix + "countrycode", countrycode);
        if (!StringUtils.isEmpty(regions)) {
            mMap_createfamilymember.put(prefix + "regions", regions);
        }
        if (!StringUtils.isEmpty(icon)) {
            mMap_createfamilymember.put(prefix + "headIcon", icon);
        }
        if (!StringUtils.isEmpty(uid)) {
            mMap_createfamilymember.put(prefix + "uid", uid);
        }
    }

    @Override
    public void onFinish(QResult resut, String reqId) {
        // Results of other requests are ignored here.
        if ("/family/createFamilyMember".equals(reqId)) {
            DialogDismiss();
            if ("0".equals(resut.getResult())) {
                mIsAddJia = false;
                sendBroast();
                // 从添加新家来的，添加后那个页面也关闭
                if ("addnewhome".equals(from)) {
                    C.ADD_NEW_HOME = 1;
                }
                // The toast says 添加完成 for a new pair (no r_id and no p_id) and 保存成功 otherwise.
                showToast(StringUtils.isEmpty(r_id) && StringUtils.isEmpty(p_id) ? "添加完成" : "保存成功");
                setResult(RESULT_OK);
                finish();
            } else if ("3".equals(resut.getResult())) {//表示手机号码属于已注册的用户,跳转去验证
                // Cleared before leaving, so onResume treats an empty value as success unless the
                // verification page writes one.
                SPHelper.putValue(this, "faile", "");
                mIsAddJia = true;
                Intent intent = new Intent();
                intent.putExtra("AddInfoActivity", "1");
                // The server's data is passed on to RelationNetActivity.
                intent.putExtra("data", resut.getData());
                intent.setClass(this, RelationNetActivity.class);
                startActivity(intent);
            } else {
                mIsAddJia = false;
                showToast(resut.getMsg());
            }
        }
    }

    @Override
    public void onFail(QResponse response, String reqId) {
        // Clearing mIsAddJia keeps the next onResume from resending.
        DialogDismiss();
        mIsAddJia = false;
        showToast("网络不佳");
    }

    /**
     * 发广播，家谱页重新加载
     */
    private void sendBroast() {
        // Receivers listen for the action "AddInfoActivity" and get the relationId of the pair.
        Intent intent = new Intent();
        intent.setAction("AddInfoActivity");
        intent.putExtra("relationId", relationId);
        sendBroadcast(intent);
    }

    private void DialogShow() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        // Blocking the button until DialogDismiss keeps a second save from starting while a
        // request or upload is running.
        btn_save.setClickable(false);
    }

    private void DialogDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        btn_save.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Closes the dialogs so none stays open after the activity window is gone.
        DialogDismiss();
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }
        super.onDestroy();
    }
}
