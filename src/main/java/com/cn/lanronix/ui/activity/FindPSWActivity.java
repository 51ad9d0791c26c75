/*
 * Resets a forgotten password. Tapping the code label validates the phone number, posts a code
 * request and runs a 180-second countdown driven by message 1 on the handler, keeping the label
 * unclickable until it ends. Commit posts the number, code and new password to user/findPassword,
 * with no user id or appkey. Result "0" on that request closes the screen with a success toast.
 * Any non-"0" result shows the server message, and a transport failure shows a generic toast.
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
import com.cn.lanronix.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码界面
 *
 */
public class FindPSWActivity extends BaseActivity implements
        QHttpClient.RequestHandler {

    private CustomTitle customTitle;
    private CustomEditText et_phone, et_vercode, et_password;
    private Button bt_commit;
    private TextView tv_get_vercode;
    private String phone;
    private String vercode;
    private String password;
    /**
     * Reset to 180 on each code request, and the handler lowers it once per second.
     */
    private int recLen = 180;//计时器赋值

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uj_activity_forget);
        setView();
        setViewListener();
    }

    private void setView() {
        customTitle = (CustomTitle) findViewById(R.id.custom_title);
        customTitle.setTitleValue("密码重置");
        customTitle.showLeftButton();
        customTitle.getLeft_btn().setImageResource(R.mipmap.uj_back);
        et_phone = (CustomEditText) findViewById(R.id.et_phone);
        et_vercode = (CustomEditText) findViewById(R.id.et_vercode);
        et_password = (CustomEditText) findViewById(R.id.et_password);
        tv_get_vercode = (TextView) findViewById(R.id.tv_get_vercode);
        bt_commit = (Button) findViewById(R.id.bt_commit);
    }

    private void setViewListener() {
        customTitle.getLeft_btn().setOnClickListener(this);
        tv_get_vercode.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        registButtonStatus(bt_commit, et_phone, et_vercode, et_password);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == customTitle.getLeft_btn().getId()) {
            closeActivity();
        } else if (v.getId() == tv_get_vercode.getId()) {
            // Read on each click so that the latest text is the one validated.
            phone = et_phone.getText();
            if (phoneVerify()) {
                getVercodeTask();
            }
        } else if (v.getId() == bt_commit.getId()) {
            password = et_password.getText();
            vercode = et_vercode.getText();
            phone = et_phone.getText();
            findPSWTask();
        }
    }

    /**
     * Identifies the account by mobile and code only, and the reply reaches onFinish with
     * user/findPassword as taskType.
     */
    private void findPSWTask() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "5");
        map.put("mobile", phone);
        map.put("code", vercode);
        map.put("password", password);
        NetTask.executeRequestByPost(this, "user/findPassword", map, this);
    }

    private void getVercodeTask() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "1");
        map.put("countrycode", "86");
        map.put("regions", "CN");
        map.put("mobile", phone);
        map.put("phoneSystems", "2");
        NetTask.executeRequestByPost(this, "user/randomCode", map, this);
        // The countdown starts when the request is posted, not when the reply arrives.
        recLen = 180;
        tv_get_vercode.setClickable(false);
        // Any tick still pending is dropped first so that only one chain of messages runs; two
        // chains would lower recLen twice a second.
        handler.removeMessages(1);
        handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
    }


    private boolean phoneVerify() {
        // Null and empty values are rejected before the format check.
        if (phone == null || "".equals(phone) || !StringUtils.isMobileNO(phone)) {
            showToast("请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onFinish(QResult resut, String taskType) {
        // Also catches failed code requests; a successful code request does nothing here.
        if (!"0".equals(resut.getResult())) {
            showToast(resut.getMsg());
        } else if ("user/findPassword".equals(taskType)) {
            showToast("密码重置成功");
            closeActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks before the views are torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onFail(QResponse response, String taskType) {
        showToast("操作失败");
    }

    /**
     * Each message 1 is one tick, and it reschedules itself while recLen is above zero. For
     * example, 180 becomes 179 on the first tick and the label shows 179. After the 180th tick it
     * is 0, and the label returns to its prompt text, full opacity and a clickable state.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    tv_get_vercode.setText("" + recLen);
                    // Alpha 150 dims the background during the countdown, and 255 restores it.
                    tv_get_vercode.getBackground().setAlpha(150);
                    tv_get_vercode.setClickable(false);
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        tv_get_vercode.setText("获取验证码");
                        tv_get_vercode.getBackground().setAlpha(255);
                        tv_get_vercode.setClickable(true);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
