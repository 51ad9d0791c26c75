/*
 * Shows a grid of family-home tiles and lets the user either open an existing group chat for a
 * tile or start creating that family. On creation it reads the recent group conversations and the
 * family list from the launching intent. It then marks which relations already exist in
 * JiaDataUtils' person pairs, sets default tile images, and maps each conversation to a tile
 * through the group owner's relation label. A tap opens the mapped chat, reports that the user has
 * left an existing group, opens AddInfoActivity with the relation to add, or, for the user's own
 * home, posts a create request whose success sets the global C.EXIST_MYHOME flag.
 */
package com.cn.lanronix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.lanronix.Bean.FamilyData;
import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.im.util.IMIntentUtil;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.act.AddInfoActivity;
import com.cn.lanronix.jia.util.JiaDataUtils;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.Utils;
import com.cn.lanronix.utils.overlayutil.RelationUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.MessageRecent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing RequestHandler lets this activity pass itself to NetTask, so the create-home reply
 * comes back through onFinish keyed by the request path.
 */
public class AddNewHomeActivity extends BaseActivity implements QHttpClient.RequestHandler {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.father_home)
    RelativeLayout mFatherHome;
    @Bind(R.id.zufu_home)
    RelativeLayout mZufuHome;
    @Bind(R.id.waizufu_home)
    RelativeLayout mWaizufuHome;
    @Bind(R.id.yue_father_home)
    RelativeLayout mYueFatherHome;
    @Bind(R.id.yue_zufu_home)
    RelativeLayout mYueZufuHome;
    @Bind(R.id.yue_waizufu_home)
    RelativeLayout mYueWaizufuHome;
    @Bind(R.id.tv_yue_father_home)
    TextView mTvYueFatherHome;
    @Bind(R.id.tv_yue_zufu_home)
    TextView mTvYueZufuHome;
    @Bind(R.id.tv_yue_waizufu_home)
    TextView mTvYueWaizufuHome;
    @Bind(R.id.iv_father_home)
    ImageView mIvFatherHome;
    @Bind(R.id.iv_zufu_home)
    ImageView mIvZufuHome;
    @Bind(R.id.iv_waizufu_home)
    ImageView mIvWaizufuHome;
    @Bind(R.id.iv_yue_father_home)
    ImageView mIvYueFatherHome;
    @Bind(R.id.iv_yue_zufu_home)
    ImageView mIvYueZufuHome;
    @Bind(R.id.iv_yue_waizufu_home)
    ImageView mIvYueWaizufuHome;
    @Bind(R.id.iv_my_home)
    ImageView mIvMyHome;
    @Bind(R.id.my_home)
    RelativeLayout mMyHome;
    /**
     * One conversation per tile, filled by initData and read by onClick; null means no group is
     * known for that tile, and the three yf_m, yz_m, yw_m slots hold either the in-law or the
     * husband-side group depending on the label.
     */
    private MessageRecent f_m, z_m, w_m, mym, yf_m, yz_m, yw_m;
    /**
     * Recent conversations passed in under "messageRecentList"; when the extra is missing,
     * initData is skipped and every tile falls back to the add or left-group paths.
     */
    private List<MessageRecent> data;
    /**
     * Passed to ImageLoader with each group avatar load in setHomePic.
     */
    ReleaseBitmap mReleaseBitmap;
    //标记家庭成员中是否存在改家庭
    private boolean mIsExeitFuqinFamily;
    private boolean mIsExeitZhufuFamily;
    private boolean mIsExeitWaiZhufutFamily;
    private boolean mIsExeitYuefuFamily;
    private boolean mIsExeitYueZhufuFamily;
    private boolean mIsExeitYuewaizhufuFamily;
    private boolean mIsExeitFuzhufuFamily;
    private boolean mIsExeitFuwaizhufuFamily;
    private boolean mIsExeitGongongFamily;//公婆之家
    /**
     * Read once in onCreate; "1" selects the wife-side labels and relation ids in onClick, while
     * any other value selects the husband-side ones.
     */
    private String gender;
    /**
     * Not used here except to be handed on unchanged to each group chat screen that onClick opens.
     */
    private ArrayList<FamilyData> familyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before setContentView, but nothing touches a view until
        // ButterKnife.bind has run.
        super.onCreate(savedInstanceState);
        data = (List<MessageRecent>) this.getIntent().getSerializableExtra("messageRecentList");
        familyList = (ArrayList<FamilyData>) this.getIntent().getSerializableExtra("familyList");
        mReleaseBitmap = new ReleaseBitmap();
        setContentView(R.layout.back_home_add);
        // Binding must follow setContentView because the generated binder's required lookups fail
        // on views not yet inflated.
        ButterKnife.bind(this);
        gender = SPHelper.getValue(mContext, "gender");
        // initV relabels three tiles, judgeIsExist sets the existence flags, and SetHomePicAnother
        // reads them, so the last two must keep this order; initData runs last so real group
        // avatars replace the default images.
        initV();
        judgeIsExist();
        SetHomePicAnother();
        if (data != null) {
            initData();
        }
    }

    @Override
    protected void onResume() {
        // C.ADD_NEW_HOME acts as a one-shot signal: when it equals 1 on return to this screen, it
        // is reset to 0 and the screen closes.
        super.onResume();
        if (1 == C.ADD_NEW_HOME) {
            C.ADD_NEW_HOME = 0;
            finish();
        }
    }

    /**
     * 根据jiaDataUtils中的成员关系设置相应的头像
     */
    private void SetHomePicAnother() {
        // Only switches tiles to default images; a flag left false keeps whatever image the layout
        // defines.
        if (mIsExeitFuqinFamily)
            mIvFatherHome.setImageResource(R.mipmap.lanronix_father);
        if (mIsExeitZhufuFamily)
            mIvZufuHome.setImageResource(R.mipmap.lanronix_grandfather);
        if (mIsExeitWaiZhufutFamily)
            mIvWaizufuHome.setImageResource(R.mipmap.lanronix_grandfather);
        // Each of the three shared tiles turns on for either of its two flags, for example the
        // in-law father tile for mIsExeitYuefuFamily or mIsExeitGongongFamily, since both map to
        // the same image view.
        if (mIsExeitYuefuFamily)
            mIvYueFatherHome.setImageResource(R.mipmap.lanronix_father);
        else if (mIsExeitGongongFamily)
            mIvYueFatherHome.setImageResource(R.mipmap.lanronix_father);
        if (mIsExeitYueZhufuFamily)
            mIvYueZufuHome.setImageResource(R.mipmap.lanronix_grandfather);
        else if (mIsExeitFuzhufuFamily)
            mIvYueZufuHome.setImageResource(R.mipmap.lanronix_grandfather);
        if (mIsExeitYuewaizhufuFamily)
            mIvYueWaizufuHome.setImageResource(R.mipmap.lanronix_grandfather);
        else if (mIsExeitFuwaizhufuFamily)
            mIvYueWaizufuHome.setImageResource(R.mipmap.lanronix_grandfather);
        // The own-home tile depends on the global C.EXIST_MYHOME instead of the person pairs, the
        // same flag onFinish sets after a successful create.
        if (C.EXIST_MYHOME) {
            mIvMyHome.setImageResource(R.mipmap.lanronix_myhome);
        }


    }

    /**
     * Scans every DoublePersonBean and sets a flag when either relation id of the pair matches;
     * flags are only ever set to true here, so with an empty list all stay false.
     */
    private void judgeIsExist() {
        List<DoublePersonBean> doublePersonList = JiaDataUtils.getDoublePersonList();
        for (int i = 0; i < doublePersonList.size(); i++) {
            DoublePersonBean doublePersonBean = doublePersonList.get(i);
            String r_relationId = doublePersonBean.getR_relationId();
            String p_relationId = doublePersonBean.getP_relationId();
            // Each test pairs an r_relationId with the same string plus "2" on p_relationId, for
            // example "3" and "32", so a family is found through either member of the pair.
            if ("3".equals(r_relationId) || "32".equals(p_relationId)) {
                mIsExeitFuqinFamily = true;
            }
            if ("23".equals(r_relationId) || "232".equals(p_relationId)) {
                mIsExeitYuefuFamily = true;
            }
            if ("33".equals(r_relationId) || "332".equals(p_relationId)) {
                mIsExeitZhufuFamily = true;
            }
            if ("233".equals(r_relationId) || "2332".equals(p_relationId)) {
                mIsExeitYueZhufuFamily = true;
            }
            if ("323".equals(r_relationId) || "3232".equals(p_relationId)) {
                mIsExeitWaiZhufutFamily = true;
            }
            if ("2323".equals(r_relationId) || "23232".equals(p_relationId)) {
                mIsExeitYuewaizhufuFamily = true;
            }
            // The three ids starting with "13" feed the husband-side flags, which onClick and
            // SetHomePicAnother treat as alternatives to the in-law flags for the same tiles.
            if ("13".equals(r_relationId) || "132".equals(p_relationId)) {
                mIsExeitGongongFamily = true;

            }
            if ("133".equals(r_relationId) || "1332".equals(p_relationId)) {
                mIsExeitFuzhufuFamily = true;
            }
            if ("1323".equals(r_relationId) || "13232".equals(p_relationId)) {
                mIsExeitFuwaizhufuFamily = true;
            }
        }
    }

    private void initV() {
        // For any gender other than "1" the three in-law tiles are relabeled with the husband-side
        // names, which match the labels initData compares against.
        if (!SPHelper.getValue(mContext, "gender").equals("1")) {
            mTvYueFatherHome.setText("公公婆婆家");
            mTvYueZufuHome.setText("夫祖父母家");
            mTvYueWaizufuHome.setText("夫外祖父母家");
        }
    }

    /**
     * Maps each conversation to a tile through its group owner's relation; when several
     * conversations give the same label, the later one wins because the field and image are
     * overwritten.
     */
    private void initData() {
        MessageRecent mr;
        for (int i = 0; i < data.size(); i++) {
            mr = data.get(i);
            String relationId = null;
            // The owner's relation comes from the local contact database; when no contact exists
            // and the owner is the current user, the id is "1" for gender "1" and "2" otherwise.
            Contact con = ImserviceHelp.getInstance().db_getContactById(mr.getGroup().getOwner_id());
            if (con != null) {
                relationId = con.getRelationId();
            } else {
                // Compares against user_id parsed as a long, so a stored id that is not numeric
                // would throw here.
                if (mr.getGroup().getOwner_id() == Long.parseLong(SPHelper.getValue(mContext, "user_id"))) {
                    if (SPHelper.getValue(mContext, "gender").equals("1"))
                        relationId = "1";
                    else
                        relationId = "2";
                }
            }
            // The label from RelationUtils picks the tile; a label that matches none of the ten
            // branches leaves the conversation unused.
            String group_nick_name = RelationUtils.getRelation(SPHelper.getValue(mContext, "gender"), relationId);
            if (group_nick_name.equals("我家")) {
                mym = mr;
                setHomePic(mr, group_nick_name, mMyHome, mIvMyHome);
            } else if (group_nick_name.equals("祖父母家")) {
                z_m = mr;
                setHomePic(mr, group_nick_name, mZufuHome, mIvZufuHome);
            } else if (group_nick_name.equals("外祖父母家")) {
                w_m = mr;
                setHomePic(mr, group_nick_name, mWaizufuHome, mIvWaizufuHome);
            } else if (group_nick_name.equals("爸妈家")) {
                f_m = mr;
                setHomePic(mr, group_nick_name, mFatherHome, mIvFatherHome);
            } else if (group_nick_name.equals("岳父母家")) {
                yf_m = mr;
                setHomePic(mr, group_nick_name, mYueFatherHome, mIvYueFatherHome);
            } else if (group_nick_name.equals("岳祖父母家")) {
                yz_m = mr;
                setHomePic(mr, group_nick_name, mYueZufuHome, mIvYueZufuHome);
            } else if (group_nick_name.equals("岳外祖父母家")) {
                yw_m = mr;
                setHomePic(mr, group_nick_name, mYueWaizufuHome, mIvYueWaizufuHome);
            } else if (group_nick_name.equals("公公婆婆家")) {
                yf_m = mr;
                setHomePic(mr, group_nick_name, mYueFatherHome, mIvYueFatherHome);
            } else if (group_nick_name.equals("夫祖父母家")) {
                yz_m = mr;
                setHomePic(mr, group_nick_name, mYueZufuHome, mIvYueZufuHome);
            } else if (group_nick_name.equals("夫外祖父母家")) {
                yw_m = mr;
                setHomePic(mr, group_nick_name, mYueWaizufuHome, mIvYueWaizufuHome);
            }

        }
    }


    /**
     * Takes the tile layout as well as the image view, but only the image view is changed.
     */
    private void setHomePic(MessageRecent mr, String group_nick_name, RelativeLayout myHome, ImageView ivMyHome) {
        // With no avatar, the default image is chosen from the label: "我家" gets the own-home
        // image, the three parent labels the father image, and any label containing "祖父母" the
        // grandfather image; with an avatar, ImageLoader loads it into the view.
        if (StringUtils.isEmpty(mr.getGroup().getGroup_avatar()))//如果头像为空，设置默认头像
        {
            if (group_nick_name.equals("我家"))
                ivMyHome.setImageResource(R.mipmap.lanronix_myhome);
            else if (group_nick_name.equals("爸妈家") || group_nick_name.equals("岳父母家") || group_nick_name.equals("公公婆婆家"))
                ivMyHome.setImageResource(R.mipmap.lanronix_father);
            else if (group_nick_name.contains("祖父母"))
                ivMyHome.setImageResource(R.mipmap.lanronix_grandfather);
        } else
            ImageLoader.getInstance().displayImage(mr.getGroup().getGroup_avatar(), ivMyHome, mReleaseBitmap);
    }

    /**
     * Covers the same eight ids that the binder connects to this method.
     */
    @Override
    @OnClick({R.id.back, R.id.father_home, R.id.zufu_home, R.id.waizufu_home, R.id.yue_father_home, R.id.yue_zufu_home, R.id.yue_waizufu_home, R.id.my_home})
    public void onClick(View view) {
        // One intent is built for every click and gets its extras and target only in the branches
        // that open AddInfoActivity.
        Intent intent = new Intent();
        intent.putExtra("from", "addnewhome");
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.father_home:
                // A known group resets by1 to "0", saves the changed conversation back as JSON
                // through db_updateRecent, then opens the group chat with its bubble count.
                if (f_m != null && f_m.getGroup() != null) {
                    f_m.setBy1("0");
                    ImserviceHelp.getInstance().db_updateRecent(new Gson().toJson(f_m));
                    IMIntentUtil.gotoNewGroupChatActivity(ctx, f_m.getGroup(), f_m.getBubble_num(), f_m, familyList);
                } else {
                    // Without a group but with the matching flag from judgeIsExist, the family
                    // exists among the person pairs, so the user is told they have left that group
                    // instead of creating it again.
                    if (mIsExeitFuqinFamily) {
                        showToast("您已退出该群\n请联系家长或家里成员添加您进群");
                    } else {
                        // Otherwise AddInfoActivity gets the two role names and relation id "3",
                        // the same id judgeIsExist checks for this tile.
                        intent.putExtra("r_rs", "父亲");
                        intent.putExtra("p_rs", "母亲");
                        intent.putExtra("relationId", "3");
                        intent.setClass(ctx, AddInfoActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.yue_father_home:
                if (yf_m != null && yf_m.getGroup() != null) {
                    yf_m.setBy1("0");
                    ImserviceHelp.getInstance().db_updateRecent(new Gson().toJson(yf_m));
                    IMIntentUtil.gotoNewGroupChatActivity(ctx, yf_m.getGroup(), yf_m.getBubble_num(), yf_m, familyList);

                } else {
                    if (mIsExeitYuefuFamily) {
                        showToast("您已退出该群\n请联系家长或家里成员添加您进群");
                    } else if (mIsExeitGongongFamily) {
                        showToast("您已退出该群\n请联系家长或家里成员添加您进群");
                    } else {
                        // Gender "1" sends relation id "23" with the in-law names; any other
                        // gender sends "13" with the husband-side names, the same split as the
                        // flags checked above.
                        if (gender.equals("1")) {
                            intent.putExtra("r_rs", "岳父");
                            intent.putExtra("p_rs", "岳母");
                            intent.putExtra("relationId", "23");
                        } else {
                            intent.putExtra("r_rs", "公公");
                            intent.putExtra("p_rs", "婆婆");
                            intent.putExtra("relationId", "13");
                        }

                        intent.setClass(ctx, AddInfoActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.zufu_home:
                if (z_m != null && z_m.getGroup() != null) {
                    z_m.setBy1("0");
                    ImserviceHelp.getInstance().db_updateRecent(new Gson().toJson(z_m));
                    IMIntentUtil.gotoNewGroupChatActivity(ctx, z_m.getGroup(), z_m.getBubble_num(), z_m, familyList);

                } else {
                    if (mIsExeitZhufuFamily) {
                        showToast("您已退出该群\n请联系家长或家里成员添加您进群");
                    } else {
                        intent.putExtra("r_rs", "祖父");
                        intent.putExtra("p_rs", "祖母");
                        intent.putExtra("relationId", "33");
                        intent.setClass(ctx, AddInfoActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.yue_zufu_home:
                if (yz_m != null && yz_m.getGroup() != null) {
                    yz_m.setBy1("0");
                    ImserviceHelp.getInstance().db_updateRecent(new Gson().toJson(yz_m));
                    IMIntentUtil.gotoNewGroupChatActivity(ctx, yz_m.getGroup(), yz_m.getBubble_num(), yz_m, familyList);
                } else {
                    if (mIsExeitYueZhufuFamily) {
                        showToast("您已退出该群\n请联系家长或家里成员添加您进群");
                    } else if (mIsExeitFuzhufuFamily) {
                        showToast("您已退出该群\n请联系家长或家里成员添加您进群");
                    } else {
                        if (gender.equals("1")) {
                            intent.putExtra("r_rs", "妻祖父");
                            intent.putExtra("p_rs", "妻祖母");
                            intent.putExtra("relationId", "233");
                        } else {
                            intent.putExtra("r_rs", "夫祖父");
                            intent.putExtra("p_rs", "夫祖母");
                            intent.putExtra("relationId", "133");
                        }
                        intent.setClass(ctx, AddInfoActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.waizufu_home:
                if (w_m != null && w_m.getGroup() != null) {
                    w_m.setBy1("0");
                    ImserviceHelp.getInstance().db_updateRecent(new Gson().toJson(w_m));
                    IMIntentUtil.gotoNewGroupChatActivity(ctx, w_m.getGroup(), w_m.getBubble_num(), w_m, familyList);
                } else {
                    if (mIsExeitWaiZhufutFamily) {
                        showToast("您已退出该群\n请联系家长或家里成员添加您进群");
                    } else {
                        intent.putExtra("r_rs", "外祖父");
                        intent.putExtra("p_rs", "外祖母");
                        intent.putExtra("relationId", "323");
                        intent.setClass(ctx, AddInfoActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.yue_waizufu_home:
                if (yw_m != null && yw_m.getGroup() != null) {
                    yw_m.setBy1("0");
                    ImserviceHelp.getInstance().db_updateRecent(new Gson().toJson(yw_m));
                    IMIntentUtil.gotoNewGroupChatActivity(ctx, yw_m.getGroup(), yw_m.getBubble_num(), yw_m, familyList);
                } else {
                    if (mIsExeitYuewaizhufuFamily) {
                        showToast("您已退出该群\n请联系家长或家里成员添加您进群");
                    } else if (mIsExeitFuwaizhufuFamily) {
                        showToast("您已退出该群\n请联系家长或家里成员添加您进群");
                    } else {
                        if (gender.equals("1")) {
                            intent.putExtra("r_rs", "妻外祖父");
                            intent.putExtra("p_rs", "妻外祖母");
                            intent.putExtra("relationId", "2323");

                        } else {
                            intent.putExtra("r_rs", "夫外祖父");
                            intent.putExtra("p_rs", "夫外祖母");
                            intent.putExtra("relationId", "1323");
                        }
                        intent.setClass(ctx, AddInfoActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.my_home:
                if (mym != null && mym.getGroup() != null) {
                    mym.setBy1("0");
                    ImserviceHelp.getInstance().db_updateRecent(new Gson().toJson(mym));
                    IMIntentUtil.gotoNewGroupChatActivity(ctx, mym.getGroup(), mym.getBubble_num(), mym, familyList);
                } else {
                    // Without a group, the global flag stops a second create request; otherwise
                    // CreateGroupReq posts one and the reply arrives in onFinish.
                    if (C.EXIST_MYHOME) {
                        showToast("我家已存在");
                        return;
                    }
                    CreateGroupReq();
                }
                break;

        }
    }

    /**
     * Posts act "10" with the user id and an appkey derived from the stored token; the path
     * "party/createParty" doubles as the request id checked in onFinish.
     */
    private void CreateGroupReq() {
        Map<String, String> map = new HashMap<>();
        map.put("act", "10");
        map.put("uid", SPHelper.getValue(this, "user_id"));
        map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));

        NetTask.executeRequestByPost(this, "party/createParty", map, this);
    }

    @Override
    public void onFinish(QResult resut, String reqId) {
        if (reqId.equals("party/createParty")) {
            if ("0".equals(resut.getResult())) {
                try {
                    showToast("创建成功");
                    C.EXIST_MYHOME = true;
                    this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other result shows the server's message and leaves the screen open, so the
                // user can tap again.
                Utils.showToast(this, resut.getMsg());
            }
        }
    }

    @Override
    public void onFail(QResponse response, String reqId) {

    }
}
