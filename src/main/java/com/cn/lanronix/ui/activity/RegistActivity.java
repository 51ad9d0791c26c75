/*
 * Runs the first registration step: the user enters a phone number, accepts the terms and requests
 * a verification code. Two panels, rl_regist (the form) and rl_agreement (a WebView with the
 * terms), are swapped by visibility rather than by opening new screens. Every view uses the
 * activity as its click listener, and onClick dispatches on the view id. A valid number with the
 * terms accepted posts user/randomCode; when onFinish sees a success it opens InputVerActivity
 * with the phone number.
 */
package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.widget.CustomEditText;
import com.cn.lanronix.ui.widget.CustomTitle;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements QHttpClient.RequestHandler {

    /*自定义标题*/
    private CustomTitle customTitle;

    private RelativeLayout rl_agreement, rl_regist;
    private TextView tv_ok, tv_agreement, tv_have_account;
    private CustomEditText et_phone;
    private Button bt_next;
    private CheckBox checkbox;
    /**
     * Agreement state, true by default; toggled in onClick and checked by registVerify before any
     * request is sent.
     */
    boolean check = true;
    private WebView webview;
    /**
     * Captured when next is pressed and reused in onFinish to pass the number to the next screen.
     */
    private String phone;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uj_activity_regist);
        setView();
        setViewListener();
    }

    private void setView() {
        customTitle = (CustomTitle) findViewById(R.id.custom_title);
        customTitle.setTitleValue("注册有局");
        customTitle.showLeftButton();
        customTitle.getLeft_btn().setImageResource(R.mipmap.uj_back);

        rl_agreement = (RelativeLayout) findViewById(R.id.rl_agreement);
        rl_regist = (RelativeLayout) findViewById(R.id.rl_regist);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_have_account = (TextView) findViewById(R.id.tv_have_account);
        et_phone = (CustomEditText) findViewById(R.id.et_phone);
        bt_next = (Button) findViewById(R.id.bt_next);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        webview = (WebView) findViewById(R.id.webview);

        // Loaded once during setup so the terms are ready whenever the agreement panel is shown.
        webview.loadUrl("http://api.sample.example/doc/agreement.html");
    }

    private void setViewListener() {
        // One shared listener; onClick tells the sources apart by id.
        customTitle.getLeft_btn().setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_have_account.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        registButtonStatus(bt_next,et_phone);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == customTitle.getLeft_btn().getId()) {
            // With the agreement panel open, back returns to the form instead of closing the
            // screen.
            if(rl_agreement.getVisibility()==View.VISIBLE){     //如果显示的是用户协议
                rl_agreement.setVisibility(View.GONE);
                rl_regist.setVisibility(View.VISIBLE);
            }else{
                closeActivity();
            }
        } else if (view.getId() == tv_ok.getId()) {
            rl_agreement.setVisibility(View.GONE);
            rl_regist.setVisibility(View.VISIBLE);
        } else if (view.getId() == tv_agreement.getId()) {
            // The keyboard is hidden before the form is replaced; peekDecorView may return null,
            // in which case this step is skipped.
            View v = getWindow().peekDecorView();
            if (null != v) {
                InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            rl_agreement.setVisibility(View.VISIBLE);
            rl_regist.setVisibility(View.GONE);
        } else if (view.getId() == tv_have_account.getId()) {
            closeActivity();
        } else if (view.getId() == bt_next.getId()) {
            phone = et_phone.getText();
            if(registVerify()){
                registTask();
            }
        }else if(view.getId() == checkbox.getId()){
            // check flips on each click and the box is set to match it, keeping the flag and the
            // widget in step.
            if (check) {
                checkbox.setChecked(false);
                check=false;
            }else{
                checkbox.setChecked(true);
                check=true;
            }
        }
    }

    /**
     * 验证
     */
    private boolean registVerify() {
        boolean flag=false;
        // Checked in order: null, empty or a number that fails isMobileNO gives the phone toast; a
        // valid number with check false gives the terms toast; only when both pass does the method
        // return true.
        if(phone==null||"".equals(phone)||!StringUtils.isMobileNO(phone)){
            showToast("请输入正确的手机号");
        }else if(!check){
            showToast("请同意服务条款使用规则");
        }
        else{
            flag=true;
        }
        return flag;
    }

    /**
     * 注册获取验证码
     */
    private void registTask() {
        Map<String, String> map = new HashMap<>();
        map.put("user_phone",phone );
        // appkey is derived from the stored token on each request.
        map.put("appkey",StringUtils.getAppkey(SPHelper.getValue(this,"token")));
        // The path doubles as the request id that onFinish matches.
        NetTask.executeRequestByPost(this, "user/randomCode", map, this);
    }

    @Override
    public void onFinish(QResult resut, String reqId) {
        if ("user/randomCode".equals(reqId)) {
            L.debug("RegistActivity", "result= "+ resut.getData());
            // A result of "1" means the code was sent; any other value shows the server's message
            // and stays on this screen.
            if ("1".equals(resut.getResult())) {
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                openActivity(InputVerActivity.class, bundle);
            } else {
                showToast(resut.getMsg());
            }
        }
    }

    /**
     * Failures give the user no feedback.
     */
    @Override
    public void onFail(QResponse response, String reqId) {

    }
}
