/*
 * Signs a user in with a phone number and password, and also opens the registration or
 * password-recovery screen or sends a SendAuth request through UJApplication.api. Every clickable
 * view shares one onClick, which reads the two fields, checks the phone number and posts the login
 * request through NetTask with this activity as the callback. onFinish stores the returned profile
 * and the credentials through SPHelper, then opens MainActivity and closes this screen. The touch
 * flag is shared by all these paths, so only one action starts until the screen resumes or the
 * request fails.
 */
package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.ui.widget.CustomEditText;
import com.cn.lanronix.ui.widget.CustomTitle;
import com.cn.lanronix.utils.AESUtil;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements QHttpClient.RequestHandler {
    private CustomTitle customTitle;
    private CustomEditText et_phone,et_password;
    private Button bt_login,bt_regist;
    private TextView tv_forget;
    private ImageView iv_weixin;
    String phone,password;
    /**
     * Set when an action starts and checked before starting another, so a second tap cannot send a
     * duplicate request or open a second screen. It is cleared in onResume, in onFail, and when a
     * login is rejected or its reply cannot be parsed.
     */
    private boolean touch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uj_activity_login);
        // Views must be looked up before setViewListener attaches listeners, or the listener calls
        // would hit null fields.
        setView();
        setViewListener();
    }

    private void setView() {
        customTitle = (CustomTitle) findViewById(R.id.custom_title);
        customTitle.setTitleValue("登录");
        customTitle.showLeftButton();
        customTitle.getLeft_btn().setImageResource(R.mipmap.uj_close);
        et_phone = (CustomEditText) findViewById(R.id.et_phone);
        et_password = (CustomEditText) findViewById(R.id.et_password);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_regist = (Button) findViewById(R.id.bt_regist);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
    }

    private void setViewListener(){
        // The activity itself is the listener for all five views, and onClick tells them apart by
        // id.
        customTitle.getLeft_btn().setOnClickListener(this);;
        bt_login.setOnClickListener(this);
        bt_regist.setOnClickListener(this);;
        tv_forget.setOnClickListener(this);;
        iv_weixin.setOnClickListener(this);
        registButtonStatus(bt_login,et_phone,et_password);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==customTitle.getLeft_btn().getId()){
            closeActivity();
        }else if (v.getId() == bt_login.getId()){
            // Both values are kept in fields because saveUser needs them after the response
            // arrives.
            phone = et_phone.getText();
            password = et_password.getText();
            // Only the phone number is validated. touch is set before the request starts, so taps
            // made while it is in flight are ignored.
            if(loginVerify() && !touch) {
               touch = true;
               loginTask();
            }
        }else if (v.getId() == bt_regist.getId()){
            if (!touch) {
                openActivity(RegistActivity.class, null);
                touch = true;
            }
        }else if (v.getId() == tv_forget.getId()){
            if(!touch) {
                openActivity(FindPSWActivity.class, null);
                touch = true;
            }
        } else if (v.getId() == iv_weixin.getId()){
            if (!touch) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "ujoin_wx_login";
                // touch stays set after the request is sent and is only cleared in onResume.
                UJApplication.api.sendReq(req);

                touch = true;
            }
        }
    }

    @Override
    protected void onResume() {
        // Clearing the flag here re-enables every action after the user returns from any screen
        // that onClick opened.
        touch = false;
        super.onResume();
    }


    private void loginTask(){
        Map<String,String>  params = new HashMap<String,String>();
        // The appkey is derived from the token saved by an earlier login. onFinish recognises the
        // reply by this same path string, passed as reqId.
        params.put("appkey",StringUtils.getAppkey(SPHelper.getValue(this,"token")));
        params.put("act", "2");
        params.put("user_phone",phone);
        params.put("user_pwd", password);
        params.put("ishand","1");
        NetTask.executeRequestByPost(this, "user/registerWithLogin",params,this);
    }

    private boolean loginVerify(){
        // A null value, an empty value and any string that StringUtils.isMobileNO rejects all
        // produce the same toast and stop the login.
        if(phone == null || "".equals(phone) || !StringUtils.isMobileNO(phone)){
            showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public void onFinish(QResult resut, String reqId) {
        if ("user/registerWithLogin".equals(reqId)){
            // Only a result of "1" counts as success. Any other value shows the server's message
            // and unlocks the buttons.
            if ("1".equals(resut.getResult())){
                touch = true;
                try {
                    // A parse failure is logged and shown; the user is not saved and MainActivity
                    // does not open.
                    JSONObject user = new JSONObject(resut.getData());
                    // getString throws JSONException for any absent key, so all six keys must be
                    // present for the login to finish. Keys written before the failing one stay
                    // written.
                    SPHelper.putValue(this, "user_id", user.getString("uid"));
                    SPHelper.putValue(this, "token", user.getString("token"));
                    SPHelper.putValue(this, "user_name", user.getString("name"));
                    SPHelper.putValue(this, "user_headicon", user.getString("headIcon"));
                    SPHelper.putValue(this, "gender", user.getString("gender"));
                    SPHelper.putValue(this, "telephone", user.getString("mobile"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    touch = false;
                    showToast(resut.getMsg());
                    return;
                }
                // The credentials are saved only after the profile parsed. MainActivity then opens
                // and this screen closes, with touch still set.
                saveUser();
                openActivity(MainActivity.class,null);
                closeActivity();
            }else{
                touch = false;
                showToast(resut.getMsg());
            }
        }
    }

    private void saveUser(){
        // The phone and password are stored through AESUtil.encrypt, and the password is also
        // written as entered under a second key.
        SPHelper.putValue(this,"phone",AESUtil.encrypt(phone));
        SPHelper.putValue(this,"password",AESUtil.encrypt(password));
        SPHelper.putValue(this,"verification_Code_password",password);
    }

    @Override
    public void onFail(QResponse response, String reqId) {
        // No message is shown for a failed request. Clearing touch lets the user try again.
        touch = false;
    }
}
