/*
 * Shows a person taken from the intent (picture, name and relation label) and acts on confirm,
 * cancel and back. initData fills the views from the "selectedData" extra and stores the "flag"
 * extra, which decides the button behaviour. With flag "1", confirm and cancel only close the
 * screen. Otherwise confirm posts a create-person-info request and cancel posts a validate-fail
 * request. The activity is its own request handler, so both replies arrive in onFinish or onFail,
 * told apart by request id. A successful reply opens the next screen, and a failed one enables
 * confirm again.
 */
package com.cn.lanronix.myhome.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cn.lanronix.R;
import com.cn.lanronix.RegisterAndLogin.AddPersonInfoActivity;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.jia.util.RelationRuleUtils;
import com.cn.lanronix.myhome.bean.RelationNetbean;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.ui.activity.MainActivity;
import com.cn.lanronix.ui.widget.CircleImageView;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FamilyMergeSuccessActivity extends BaseActivity implements QHttpClient.RequestHandler{


    @Bind(R.id.relation_people_icon)
    CircleImageView mRelationPeopleIcon;
    @Bind(R.id.relation_people_name_tv)
    TextView mRelationPeopleNameTv;
    @Bind(R.id.relation_people_tv)
    TextView mRelationPeopleTv;
    @Bind(R.id.confirm)
    Button confirm;

    /**
     * Null when the intent carries no "flag" extra; any value other than "1", null included, takes
     * the request branches.
     */
    private String mFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_merge_success);
        ButterKnife.bind(this);
        initData();

    }

    @OnClick({R.id.back,R.id.confirm,R.id.cancel})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                // Back writes "2" to the stored "faile" value, cancel with flag "1" writes "3",
                // and onKeyDown writes the same "2" as back.
                SPHelper.putValue(this,"faile","2");
                finish();
                break;
            case R.id.confirm:
                if("1".equals(mFlag)){
                    finish();
                }else{
                    createInfo();
                }
                break;

            case R.id.cancel:
                if("1".equals(mFlag)){
                    SPHelper.putValue(this,"faile","3");
                    finish();
                }else{
                    validateFail();
                }
                break;
        }
    }

    private void initData(){
        // This is null when no "selectedData" extra was passed, and the views then keep their
        // layout defaults.
        RelationNetbean relationNetbean = (RelationNetbean) getIntent().getSerializableExtra("selectedData");
        mFlag = getIntent().getStringExtra("flag");
        if(relationNetbean != null){
            if(!TextUtils.isEmpty(relationNetbean.getHeadIcon() )){
                // Glide loads only for a non-empty icon URL, and a failed load shows
                // default_header.
                Glide.with(this).load(relationNetbean.getHeadIcon()).error(R.mipmap.default_header).into(mRelationPeopleIcon);
            }
            mRelationPeopleNameTv.setText(relationNetbean.getName());
            // The appellation wins. The relation id is looked up in RelationRuleUtils' map only
            // when no appellation is set, and if both are empty the label keeps its layout text.
            if(!TextUtils.isEmpty(relationNetbean.getAppellation())){
                mRelationPeopleTv.setText(relationNetbean.getAppellation());
            }else if(!TextUtils.isEmpty(relationNetbean.getRelationId())){
                mRelationPeopleTv.setText((CharSequence) RelationRuleUtils.getRelationIdMap().get(relationNetbean.getRelationId()));
            }

        }
    }

    // 关系网功能发起方-认亲失败
    private void validateFail(){
        Map<String, String> maps = new HashMap<>();
        // The request id passed below is the string onFinish matches to recognise this reply.
        maps.put("act", "39");
        maps.put("uid", SPHelper.getValue(this, "user_id"));
        maps.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));

        NetTask.executeRequestByPost(this, "req_relation_net_validate_fail", maps, this);
    }

    //创建个人信息
    private void createInfo(){
        // The button is disabled while the request runs, so repeated taps cannot create the person
        // info twice. onFail, or a non-zero result, enables it again.
        confirm.setClickable(false);
        confirm.setEnabled(false);
        Map<String, String> maps = new HashMap<>();
        maps.put("act", "3");
        maps.put("uid", SPHelper.getValue(this, "user_id"));
        maps.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));
        // The name, head icon and gender come from stored preferences, and the other profile
        // fields are sent empty. The "user/createPersonInfo" id passed below is matched in
        // onFinish.
        maps.put("name", SPHelper.getValue(this, "user_name"));
        maps.put("nickname", "");
        maps.put("headIcon", SPHelper.getValue(this, "user_headicon"));
        maps.put("gender", SPHelper.getValue(this, "gender"));
        maps.put("birthday", "");
        maps.put("selfSignature", "");
        maps.put("nativePlaceId", "");
        maps.put("vocation", "");
        maps.put("type", "1");
        NetTask.executeRequestByPost(this, "user/createPersonInfo", maps, this);
    }

    @Override
    public void onFinish(QResult resut, final String reqId) {

        // Only result "0" leads anywhere. Any other result for the create request enables confirm again.
        if("0".equals(resut.getResult())){
            // When validate-fail succeeds, flag "1" leads to MainActivity with into_jiapu set, and
            // any other flag leads to AddPersonInfoActivity.
            if("req_relation_net_validate_fail".equals(reqId)){
                if("1".equals(mFlag)){
                    Intent intent = new Intent(this,MainActivity.class);
                    intent.putExtra("into_jiapu",true);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(this,AddPersonInfoActivity.class));
                }
                // Finishing after startActivity removes this screen, so going back from the next
                // one does not return here.
                finish();
            }else if("user/createPersonInfo".equals(reqId)){
                Intent intent = new Intent(this,MainActivity.class);
                intent.putExtra("into_jiapu",true);
                startActivity(intent);
                finish();
            }
        }else if("user/createPersonInfo".equals(reqId)){
            confirm.setClickable(true);
            confirm.setEnabled(true);
        }
    }

    @Override
    public void onFail(QResponse response, final String reqId) {
        // Every network failure enables confirm again, whichever request failed.
        confirm.setClickable(true);
        confirm.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the default back handling never runs; it records "2"
        // the same way the back button does.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            SPHelper.putValue(this,"faile","2");
            L.debug("RelationNetActivity","lllllllllllllll");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
