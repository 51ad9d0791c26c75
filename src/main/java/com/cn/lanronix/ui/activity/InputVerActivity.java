/*
 * Lets a user enter a phone number, request an SMS verification code and then sign in or register
 * with that code, after which it stores the returned profile and opens the next screen. The send
 * button checks the number with libphonenumber against the chosen dialing code, posts
 * "user/randomCode" and starts a 40-second countdown on handler. Typing at least four code
 * characters creates a fresh six-digit password. The login button queues a JPush alias for the
 * phone on mHandler and posts "user/registerWithLogin". onFinish parses the reply, writes each
 * profile value through SPHelper and picks the next screen from gender and status, while a layout
 * listener reshapes the screen whenever the soft keyboard opens or closes.
 */
package com.cn.lanronix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cn.lanronix.Bean.UserDataEntity;
import com.cn.lanronix.R;
import com.cn.lanronix.RegisterAndLogin.AddPersonInfoActivity;
import com.cn.lanronix.data.DataManager;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.myhome.activities.RelationNetActivity;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.activity.view.dialog.NormalDialog;
import com.cn.lanronix.utils.DeviceUtil;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.UIUtils;
import com.cn.lanronix.utils.Utils;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Serves as its own QHttpClient.RequestHandler, so both posted requests come back to onFinish or
 * onFail with the endpoint path as reqId.
 */
public class InputVerActivity extends Activity implements QHttpClient.RequestHandler {

    private TextView title1Tv;
    private ImageView title2iv;

    private Gson gson;
    /**
     * Seconds left before the code can be requested again; startTimer resets it to 40 and each
     * tick of handler lowers it by one.
     */
    private int recLen = 40;
    private int verCounter = 0;
    private String token, vercode;
    private static final String TOKEN = "token";

    private String ut_id;
    private EditText et_vercode;
    private EditText et_phone;
    private Button bt_send;
    /**
     * Stays true until the keyboard has been seen once, so layout passes before that never apply
     * the keyboard-hidden margins.
     */
    private boolean isfirst = true;
    private AlphaAnimation mHiddenAction1, mShowAction1;

    private Button buttonLogin;// 添加登录按扭
    private String phone;

    private String gender = "", birthday, status, bgphotoUrl, weddingDay, wish, selfSignature, familyBanner, telephone;

    // 昵称 nicknamer,个人头像 headIcon,用户id uid,用户名 name
    private String user_headicon, user_nikename, user_id, user_name;

    /**
     * Starts empty; while it is empty, commitVercodeTask sends the phone number in its place.
     */
    private String jpushRegistratoinId = "";

    private NormalDialog progressDialog;
    private String password;

    /**
     * Dialing code and region travel together: the requests send the code without "+",
     * registVerify passes both to libphonenumber, and onActivityResult replaces both at once.
     */
    private String globalRoaming = "+86";
    private String globalRoamingRegions = "CN";
    private TextView roamingTv;
    private LinearLayout bottomLl;

    private RelativeLayout loginRl;
    private LinearLayout loginLl;
    private LinearLayout topLl;
    private boolean keybordShowing;

    private Boolean mScucess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JPushInterface.resumePush(InputVerActivity.this);
        gson = new Gson();
        mShowAction1 = new AlphaAnimation(0, 1);
        mShowAction1.setDuration(400);
        mShowAction1.setFillAfter(true);

        mHiddenAction1 = new AlphaAnimation(1, 0);
        mHiddenAction1.setDuration(500);
        mHiddenAction1.setFillAfter(false);

        setContentView(R.layout.uj_activity_inputv);
        // Must run before setView, because setView copies phone into the input field.
        getIntentData();

        setView();

        // Registered after setView because the listener moves loginRl, loginLl, topLl and
        // bottomLl, which setView looks up.
        setLayouListener();

        progressDialog = new NormalDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Treats the window as having an open soft keyboard when the root view is more than 100 px
     * taller than the visible display frame, and moves the login blocks to match.
     */
    private void setLayouListener() {
        final View activityRootView = findViewById(R.id.relativeLayout3);
        ViewTreeObserver vto = activityRootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                // Example: with a 1920 px root and a 1860 px visible frame (only the status bar
                // taken), the gap is 60 and the hidden branch runs; with a 1100 px frame the gap
                // is 820 and the keyboard branch runs.
                int heightDiff = (activityRootView.getRootView().getHeight() - (r.bottom - r.top));
                if (heightDiff > 100) { // 如果高度差超过某个阈值，则可认为虚拟键盘被打开了
                    keybordShowing = true;
                    RelativeLayout.LayoutParams parmas  =
                            (RelativeLayout.LayoutParams) loginRl.getLayoutParams();
                    // While the keyboard is open the margins shrink to 10 px for loginRl (raw
                    // pixels, not dip), 60dp for loginLl and 180dp for topLl, and the bottom bar
                    // and titles are hidden to make room.
                    parmas.bottomMargin = 10;
                    loginRl.requestLayout();

                    parmas =
                            (RelativeLayout.LayoutParams) loginLl.getLayoutParams();
                    parmas.bottomMargin = UIUtils.dip2Px(60);
                    loginLl.requestLayout();

                    bottomLl.setVisibility(View.GONE);

                    parmas =
                            (RelativeLayout.LayoutParams) topLl.getLayoutParams();
                    parmas.bottomMargin = UIUtils.dip2Px(180);
                    topLl.requestLayout();

                    title1Tv.setVisibility(View.GONE);
                    title2iv.setVisibility(View.GONE);
                    isfirst = false;
                } else {
                    keybordShowing = false;
                    // 键盘隐藏
                    if (!isfirst) {
                        RelativeLayout.LayoutParams parmas  =
                                (RelativeLayout.LayoutParams) loginRl.getLayoutParams();
                        parmas.bottomMargin = UIUtils.dip2Px(70);
                        loginRl.requestLayout();

                        parmas =
                                (RelativeLayout.LayoutParams) loginLl.getLayoutParams();
                        parmas.bottomMargin = UIUtils.dip2Px(230);
                        loginLl.requestLayout();

                        bottomLl.setVisibility(View.VISIBLE);

                        parmas =
                                (RelativeLayout.LayoutParams) topLl.getLayoutParams();
                        parmas.bottomMargin = UIUtils.dip2Px(380);
                        topLl.requestLayout();

                        title1Tv.setVisibility(View.VISIBLE);
                        title2iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        // phone may stay null when the activity is started without extras; a given phone fills the
        // input field. Tapping the send button reads it from the field again.
        phone = getIntent().getExtras().getString("phone");
    }

    /**
     * Looks up the views, fills in any phone from the intent and wires every listener; the
     * "register" extra switches the labels to sign-up wording.
     */
    private void setView() {
        title1Tv = (TextView) findViewById(R.id.tv_title1);
        title2iv = (ImageView) findViewById(R.id.iv_title2);

        loginRl = (RelativeLayout) findViewById(R.id.relativelayout);
        loginLl = (LinearLayout) findViewById(R.id.login_ll);
        topLl = (LinearLayout) findViewById(R.id.top_ll);
        bottomLl = (LinearLayout) findViewById(R.id.bottom_ll);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        bt_send = (Button) findViewById(R.id.bt_send);
        et_vercode = (EditText) findViewById(R.id.et_vercode);
        et_phone = (EditText) findViewById(R.id.et_phone);
        if (phone != null) {
            et_phone.setText(phone);
        }
        roamingTv = (TextView) findViewById(R.id.tv_roaming);
        roamingTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InputVerActivity.this,
                        GlobalRoamingActivity.class);
                // Request code 0 is what onActivityResult matches to take the chosen dialing code
                // and region.
                startActivityForResult(intent, 0);
            }
        });
        bottomLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                intent1.setClass(InputVerActivity.this, ADActivity.class);
                // The bottom bar opens ADActivity with "type" set to "0".
                intent1.putExtra("type", "0");
                startActivity(intent1);
            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null vercode covers input shorter than four characters, which the et_vercode
                // watcher clears.
                if (vercode == null || vercode.length() < 4) {
                    Utils.showToast(InputVerActivity.this, "请填写正确验证码");
                    return;
                }

                L.debug("ddd", System.currentTimeMillis() + "====1");
                // The alias message carries phone as msg.obj; mHandler passes it to JPush while
                // commitVercodeTask posts the login request.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
                        phone));

                commitVercodeTask();
            }
        });

        bt_send.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Moves the cursor of et_vercode to the end of its text before the button label
                // changes.
                Editable etable = et_vercode.getText();
                int position = etable.toString().length();
                et_vercode.setSelection(position);

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trimStr = s.toString();
                // Re-enables the button once its label text reaches 11 characters.
                if (trimStr.length() >= 11) {
                    bt_send.setClickable(true);
                    bt_send.setEnabled(true);
                }
            }
        });
        bt_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-read from the field so edits made after the intent prefill are the ones
                // validated and sent.
                phone = et_phone.getText().toString();
                if (!registVerify()) {
                    return;
                }
                // The code request goes out first, then the countdown disables the button for 40
                // seconds; onFail only logs, so a failed request still waits out the countdown.
                getVercodeTask();
                startTimer();
                // Moves focus to the code field so the user can type the received code straight
                // away.
                et_vercode.setFocusable(true);
                et_vercode.setFocusableInTouchMode(true);
                et_vercode.requestFocus();
            }

        });
        et_vercode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Editable etable = et_vercode.getText();
                int position = etable.toString().length();
                et_vercode.setSelection(position);

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trimStr = s.toString();
                // vercode is only set once the input reaches 4 characters. Shorter input clears
                // it, and the login button checks that same length.
                if (trimStr.length() >= 4) {
                    phone = et_phone.getText().toString();
                    // Runs on every edit that leaves at least four characters, so each such
                    // keystroke stores a new password and commitVercodeTask sends the latest one.
                    getPassword();
                    vercode = trimStr;
                } else {
                    vercode = null;
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The 11-character cap applies only while the roaming label reads exactly "+86 >",
                // the form onActivityResult writes for +86; other codes leave the length free.
                if (roamingTv.getText().toString().equals("+86 >")) {
                    Editable editable = et_phone.getText();
                    int len = editable.length();

                    // Example: pasting 13 digits keeps the first 11, and a cursor end of 13 is
                    // clamped to 11 before being restored.
                    if (len > 11) {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        // 截取新字符串
                        String newStr = str.substring(0, 11);
                        et_phone.setText(newStr);
                        editable = et_phone.getText();

                        // 新字符串的长度
                        int newLen = editable.length();
                        // 旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        // 设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only labels and title visibility change for sign-up; the same "user/registerWithLogin"
        // request serves both cases.
        if (getIntent().getBooleanExtra("register", false)) {
            title1Tv.setVisibility(View.VISIBLE);
            title2iv.setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(R.id.textview);
            tv.setText("点击注册，即表示您已同意");
            buttonLogin.setText("注册");
        }
    }

    /**
     * Builds a six-digit password of distinct digits by shuffling 0–9 with SecureRandom and taking
     * the first six, then saves it under "verification_Code_password" and keeps it in password for
     * commitVercodeTask.
     */
    private void getPassword() {
        password = "";
        int[] arr = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

        SecureRandom rand = new SecureRandom();
        // Fisher–Yates pass: each step swaps a random index in [0, i) into slot i-1, so for i = 10
        // a draw of 3 swaps arr[3] and arr[9]; after nine steps every order of the ten digits is
        // equally likely.
        for (int i = 10; i > 1; i--) {
            int index = rand.nextInt(i);
            int tmp = arr[index];
            arr[index] = arr[i - 1];
            arr[i - 1] = tmp;
        }

        for (int i = 0; i < 6; i++) {
            // arr[i] + 0 stays an int and string concatenation appends its decimal digit, so
            // digits 0,4,7,1,9,2 give "047192" with the leading zero kept.
            password = password + (arr[i] + 0);
        }

        SPHelper.putValue(this, "verification_Code_password", password);
    }

    // 获取验证码
    private void getVercodeTask() {
        Map<String, String> map = new HashMap<String, String>();
        // The body matches commitVercodeTask's except that act is "1" here and "2" there, and it
        // carries no password or code.
        map.put("act", 1 + "");
        map.put("countrycode", globalRoaming.replace("+", ""));
        map.put("regions", globalRoamingRegions);
        map.put("mobile", phone);
        map.put("phoneSystems", "2");
        NetTask.executeRequestByPost(this, "user/randomCode", map, this);
    }

    // 校验手机号码
    private boolean registVerify() {
        // Starts false so that a parse failure leaves the number rejected.
        boolean isValid = false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // Parses the dialing code and local digits as one number with the region as default;
            // isValidNumber then applies that region's length and prefix rules.
            Phonenumber.PhoneNumber swissNumberProto = phoneUtil.parse(globalRoaming
                    + phone, globalRoamingRegions);
            isValid = phoneUtil
                    .isValidNumber(swissNumberProto);
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        // A null or empty phone is rejected as well; returning false stops the send handler before
        // any request or countdown.
        if (phone == null || "".equals(phone)
                || !isValid) {
            Utils.showToast(this, "请输入正确的手机号");
            return false;
        }

        return true;
    }

    // 提交验证码
    private void commitVercodeTask() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", 2 + "");
        map.put("countrycode", globalRoaming.replace("+", ""));
        map.put("regions", globalRoamingRegions);
        map.put("mobile", phone);
        map.put("password", password);
        map.put("code", vercode);

        // Keeps the JPush field non-empty by falling back to the phone number.
        if (TextUtils.isEmpty(jpushRegistratoinId))
            jpushRegistratoinId = phone;

        map.put("jpushRegistratoinId", jpushRegistratoinId);
        NetTask.executeRequestByPost(this, "user/registerWithLogin", map, this);
    }

    /**
     * Dispatches on reqId, with a result of "0" counting as success; a failed login shows the
     * server's message, while a failed "user/createPersonInfo" does nothing.
     */
    @Override
    public void onFinish(QResult resut, String reqId) {
        if ("user/registerWithLogin".equals(reqId)) {
            if ("0".equals(resut.getResult())) {
                L.debug("ddd", System.currentTimeMillis() + "====3");
                try {

                    L.debug("input", "登陆注册：：：" + resut.getResult());
                    // getString throws if a key is missing. The catch below then shows a message
                    // and returns, so nothing is stored and no screen is opened.
                    JSONObject object = new JSONObject(resut.getData());
                    user_id = object.getString("uid");
                    user_name = object.getString("name");
                    user_nikename = object.getString("nickname");
                    ut_id = DeviceUtil.getDeviceUuid(this);
                    token = object.getString("token");
                    telephone = object.getString("mobile");
                    user_headicon = object.getString("headIcon");
                    gender = object.getString("gender");
                    birthday = object.getString("birthday");
                    status = object.getString("status");
                    bgphotoUrl = object.getString("bgphotoUrl");
                    weddingDay = object.getString("weddingDay");
                    wish = object.getString("wish");
                    selfSignature = object.getString("selfSignature");
                    familyBanner = object.getString("familyBanner");

                    // The whole reply is also turned into a UserDataEntity for DataManager,
                    // besides the separate fields read above.
                    DataManager.getInstance().userinfo = gson.fromJson(resut
                            .getData(), UserDataEntity.class);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(InputVerActivity.this, "登录失败，请重试");
                    return;
                }

                // "" + value stores the text "null" for a null field; only the nickname is checked
                // for null, so it alone is skipped rather than stored that way.
                SPHelper.putValue(this, "user_id", "" + user_id);
                SPHelper.putValue(this, "user_name", "" + user_name);
                SPHelper.putValue(this, "user_headicon", "" + user_headicon);
                if (user_nikename != null)
                    SPHelper.putValue(this, "user_nikename", user_nikename);
                SPHelper.putValue(this, "ut_id", ut_id);
                SPHelper.putValue(this, TOKEN, token);
                SPHelper.putValue(this, "gender", "" + gender);
                SPHelper.putValue(this, "telephone", "" + telephone);
                SPHelper.putValue(this, "birthday",
                        "" + timestampToDate(birthday));
                SPHelper.putValue(this, "bgphotoUrl", "" + bgphotoUrl);
                SPHelper.putValue(this, "wedding_day",
                        "" + timestampToDate(weddingDay));
                SPHelper.putValue(this, "wedding_desire", wish); // 婚宴愿望
                SPHelper.putValue(this, "sign", selfSignature);// 个性签名
                SPHelper.putValue(this, "familyBanner", familyBanner);

                Intent intent = new Intent();

                // Routing: gender "3" opens AddPersonInfoActivity; otherwise status "3" opens
                // RelationNetActivity and anything else opens MainActivity, and every branch
                // finishes this screen so Back does not return to it.
                if (!gender.equals("3")) {

                    if ("3".equals(status)) {
                        intent.setClass(this, RelationNetActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        intent.setClass(this, MainActivity.class);
                        startActivity(intent);
                        finish();

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        L.debug("ddd", System.currentTimeMillis() + "====5");

                    }

                } else {
                    intent.setClass(this, AddPersonInfoActivity.class);
                    startActivity(intent);
                    finish();
                }

            } else {
                Utils.showToast(InputVerActivity.this, resut.getMsg());
            }
        } else if ("user/createPersonInfo".equals(reqId)) {
            // On success it opens MainActivity with "into_jiapu" true and closes this screen.
            if ("0".equals(resut.getResult())) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("into_jiapu", true);
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onFail(QResponse response, String reqId) {
        // Failures are only logged: no toast is shown and the countdown keeps running.
        Log.d("dddddd", System.currentTimeMillis() + "====we=-=="
                + response.getBody());
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none of them touch bt_send after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Turns a seconds-since-epoch string into a yyyy-MM-dd date in the device's default time zone,
     * so "86400" becomes 86,400,000 ms, which is "1970-01-02" at UTC+8 and "1970-01-01" at UTC-5;
     * non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    public String timestampToDate(String beginDate) {

        // "0", "null" and empty input all mean no date and give "", so "0" never shows as the
        // epoch date.
        if ("0".equals(beginDate) || "null".equals(beginDate) || TextUtils.isEmpty(beginDate))
            return "";

        String showdate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 1000 * the parsed long is computed in long arithmetic, so large second counts do not
        // overflow as an int product would.
        showdate = sdf.format(new Date(1000 * Long.parseLong(beginDate)));

        return showdate;

    }

    /**
     * 开始计时
     */
    private void startTimer() {
        // The first tick comes one second later, so the button first shows 39.
        recLen = 40;
        bt_send.setClickable(false);
        bt_send.setEnabled(false);

        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
    }

    // 重新获取验证码的倒计时
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: from 40, forty ticks show 39 down to 1; on the last one recLen is
                    // 0, the label briefly becomes "0" and is then replaced by the reset text
                    // about 40 seconds after the start.
                    recLen--;
                    bt_send.setText(recLen + "");
                    bt_send.setClickable(false);
                    bt_send.setEnabled(false);
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        // Resetting puts the label back to white text and enables the button
                        // again.
                        bt_send.setTextColor(Color.WHITE);
                        bt_send.setText("获取验证码");
                        bt_send.setClickable(true);
                        bt_send.setEnabled(true);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Result code 0 ends the alias attempt and 6002 queues the same alias again after 60 seconds;
     * any other code is dropped without a retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // 设置失败，60 秒后重试
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS,
                            alias), 60000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Carries both the first alias request from the login button and the delayed retries from
     * mAliasCallback, making the JPush call on the thread this handler was created on.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any data returned under request code 0 is applied, whatever the result code.
        if (requestCode == 0 && data != null) {
            globalRoaming = data.getStringExtra("globalRoaming");
            globalRoamingRegions = data.getStringExtra("globalRoamingRegions");

            // Writes the label as code plus " >", the exact form the phone watcher compares with
            // "+86 >" to decide on the 11-digit cap.
            roamingTv.setText(globalRoaming + " >");
        }
    }

}
