/*
 * Binds a phone number to the current account. Tapping the code label validates the number, posts
 * a code request and starts a 60-second countdown. During the countdown the handler receives
 * message 1 once a second, shows the remaining seconds and keeps the label unclickable until it
 * reaches zero. The commit button posts the number and code with the user id and an appkey derived
 * from the stored token. onFinish treats result "0" as success: after a successful bind it stores
 * the number under "telephone" and closes, and any other result shows the server message.
 */
package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.widget.CustomEditText;
import com.cn.lanronix.ui.widget.CustomTitle;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import com.google.gson.Gson;

/**
 * 绑定手机界面
 *
 */
public class BindPhoneActivity extends BaseActivity implements
        QHttpClient.RequestHandler {

    private CustomTitle customTitle;
    private CustomEditText et_phone, et_vercode;
    private Button bt_commit;
    private TextView tv_get_vercode;
    private String phone;
    private String vercode;
    private Gson gson;
    /**
     * Filled from intent extras in setView. A non-null userid takes precedence over the stored
     * user_id in the bind request.
     */
    private String userid, utid, sex;
    /**
     * Seconds left in the code countdown; it is set to 60 for each request and lowered by one on
     * each handler tick.
     */
    private int recLen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uj_activity_bind);
        gson = new Gson();
        setView();
        setViewListener();
    }

    private void setView() {
        if (getIntent() != null) {
            // Without extras these fields stay null.
            if (getIntent().getExtras() != null) {
                userid = getIntent().getExtras().getString("userid");
                sex = getIntent().getExtras().getString("sex");
                utid = getIntent().getExtras().getString("utid");
            }
        }
        customTitle = (CustomTitle) findViewById(R.id.custom_title);
        customTitle.setTitleValue("绑定手机");
        customTitle.showLeftButton();
        customTitle.getLeft_btn().setImageResource(R.mipmap.uj_back);
        et_phone = (CustomEditText) findViewById(R.id.et_phone);
        et_vercode = (CustomEditText) findViewById(R.id.et_vercode);
        tv_get_vercode = (TextView) findViewById(R.id.tv_get_vercode);
        bt_commit = (Button) findViewById(R.id.bt_commit);
    }

    private void setViewListener() {
        customTitle.getLeft_btn().setOnClickListener(this);
        tv_get_vercode.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        registButtonStatus(bt_commit, et_phone, et_vercode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == customTitle.getLeft_btn().getId()) {
            closeActivity();
        } else if (v.getId() == tv_get_vercode.getId()) {
            // Read on each click so that the latest text is the one validated and sent.
            phone = et_phone.getText();
            if (phoneVerify()) {
                getVercodeTask();
            }
        } else if (v.getId() == bt_commit.getId()) {
            vercode = et_vercode.getText();
            phone = et_phone.getText();
            findPSWTask();
        }
    }

    /**
     * Posts the bind request to user/bindPhone, and the reply reaches onFinish with that path as
     * taskType.
     */
    private void findPSWTask() {
        //绑定手机任务
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "6");
        // Falls back to the stored user_id when the intent carried no userid.
        map.put("uid", userid != null ? userid : SPHelper.getValue(this, "user_id"));
        map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));
        map.put("mobile", phone);
        map.put("code", vercode);
        NetTask.executeRequestByPost(this, "user/bindPhone", map, this);
    }

    private void getVercodeTask() {
        //获取验证码任务
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "1");
        map.put("countrycode", "86");
        map.put("regions", "CN");
        map.put("mobile", phone);
        map.put("phoneSystems", "2");
        NetTask.executeRequestByPost(this, "user/randomCode", map, this);
        // The countdown starts as soon as the request is posted, without waiting for the reply,
        // and the first tick fires one second later.
        recLen = 60;
        tv_get_vercode.setClickable(false);
        handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
    }


    private boolean phoneVerify() {
        // Null and empty values are rejected before the format check with StringUtils.isMobileNO.
        if (phone == null || "".equals(phone) || !StringUtils.isMobileNO(phone)) {
            showToast("请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onFinish(QResult resut, String taskType) {
        // Applies to both requests, so a failed code request also shows the server message; a
        // successful code request changes nothing here.
        if (!"0".equals(resut.getResult())) {
            showToast(resut.getMsg());
        } else if ("user/bindPhone".equals(taskType)) {
            SPHelper.putValue(this, "telephone", phone);
            showToast("绑定成功");
            closeActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed first so that none runs against the views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onFail(QResponse response, String taskType) {

    }

    /**
     * Each message 1 is one tick, and it reschedules itself while recLen stays above zero. For
     * example, recLen 60 becomes 59 on the first tick and the label shows the resend text with 59.
     * After the sixtieth tick it is 0, the text loses its number, full opacity returns and the
     * label becomes clickable again.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    tv_get_vercode.setText("再次发送" + recLen);
                    tv_get_vercode.getBackground().setAlpha(150);
                    tv_get_vercode.setClickable(false);
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        tv_get_vercode.setText("再次发送");
                        tv_get_vercode.getBackground().setAlpha(255);
                        tv_get_vercode.setClickable(true);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
