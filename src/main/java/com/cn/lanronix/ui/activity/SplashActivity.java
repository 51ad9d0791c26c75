/*
 * Splash screen that checks storage permission, asks the server whether a newer version exists,
 * then requests contacts and phone-state permission and routes the user onward. The app's stored
 * preferences (SPHelper) decide where the user goes: stored credentials lead to an automatic login
 * request, and otherwise to the verification or welcome screen. Steps are chained through messages
 * on the handler: Check_Version sends the version request, and its answer in onFinish posts
 * Up_Date or Send. Send runs the permission check and routing. The login answer saves the profile
 * to preferences and picks the next screen. Permission answers and dialog buttons feed back into
 * the same messages, so the sequence can restart after the settings screen.
 */
package com.cn.lanronix.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.lanronix.Bean.UserDataEntity;
import com.cn.lanronix.R;
import com.cn.lanronix.RegisterAndLogin.AddPersonInfoActivity;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYSharedPreferences;
import com.cn.lanronix.data.DataManager;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.myhome.activities.RelationNetActivity;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.activity.view.dialog.NormalDialog;
import com.cn.lanronix.ui.activity.view.dialog.OnBtnClickL;
import com.cn.lanronix.utils.ApkDownLoad;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.DeviceUtil;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.Utils;
import com.google.gson.Gson;
import com.tuita.sdk.PushService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the callback both for runtime permission results and for the NetTask requests it starts,
 * which come back through onFinish and onFail keyed by request id.
 */
public class SplashActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, QHttpClient.RequestHandler {
    /**
     * Static, so it is shared by every instance. It stops onResume from asking for storage
     * permission again while the refusal dialog loop is running, and the finish override sets it
     * back to true.
     */
    public static boolean isNeedCheckPermission = true;
    /**
     * 所需的全部权限
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * Shown when the storage permission request (code 2020) is refused; its only exits are
     * quitting or granting the permission in settings.
     */
    public NormalDialog must_permissiondialog;
    /**
     * Shown when contacts or phone-state permission is refused; unlike the storage dialog, it lets
     * the user carry on without them.
     */
    public  NormalDialog permissiondialog;
    private PermissionsChecker mChecker; // 权限检测器
    /**
     * False right after a refusal, so the next Send message routes the user without asking for the
     * same permissions again; Send then resets it to true.
     */
    private boolean isRequireCheck; // 是否需要系统权限检测
    private String updateUrl = "";    // 更新链接地址
    private LinearLayout ju_comment_setting;
    private TextView tv_update_content;
    private String updateContent = "";
    private String updateTitle = "";
    private String updateVersion;
    private boolean isCompelUpdate = false;//版本更新是否是强制更新

    public NormalDialog dialog;
    private String token;
    private String telephone;
    private String user_headicon;
    private String gender;
    protected SYSharedPreferences sysp = SYSharedPreferences.getInstance();
    private String ut_id;
    private String user_id;
    private String user_name;
    private String user_nikename;
    private String birthday;
    private String status;
    private TextView welcome_back_home_name;
    private String bgphotoUrl;
    private String weddingDay;
    private String wish;
    private String selfSignature;
    private String familyBanner;
    /**
     * Request code 0 marks the optional contacts and phone-state request in
     * onRequestPermissionsResult.
     */
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, 0);
    }
    /**
     * Request code 2020 marks the storage request, which must be granted before the version check
     * runs.
     */
    private void requestMustAgreePermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, 2020);
    }

    /**
     * 全部权限均已获取
     */
    private void allPermissionsGranted(){
        setResult(RESULT_CANCELED);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A refused storage request only shows the must-grant dialog; nothing else moves on until
        // onResume sees the permission granted.
        if (requestCode ==2020){
            //       判断是否拥有全部权限
            if (hasAllPermissionsGranted(grantResults)) {
                handler.sendEmptyMessageDelayed(Check_Version, 0);
            } else {
                mustPermissionDialog();
            }

        }else if (requestCode == 0) {
            //       判断是否拥有全部权限
            if (hasAllPermissionsGranted(grantResults)) {
                isRequireCheck = true;
                allPermissionsGranted();
                // Same routing as in Send: a stored gender that is non-empty and not "3" tries
                // automatic login. Otherwise a stored user_name chooses the verification screen
                // over the welcome screen, and this activity closes.
                if (!TextUtils.isEmpty(gender) && !gender.equals("3")) {
                    automaticLogin();
                } else {
                    if (!TextUtils.isEmpty(SPHelper.getValue(this, "user_name"))) {//登陆过
                        Utils.openActivity(this, InputVerActivity.class, null);
                    } else {//没用登陆过
                        Utils.openActivity(this, WelcomeActivity.class, null);
                    }
                    finish();
                }
            } else {
                // Records the refusal so that, after the dialog, Send will not ask again straight
                // away.
                isRequireCheck = false;
                permissionDialog();
            }
        }
    }


    /**
     * 是否所有权限均被授予
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // Any single denial fails the check. An empty array, which Android can deliver when the
        // request is interrupted, counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens this app's own details page in system settings, where the user
        // can grant permissions by hand.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
    @Override
    public void finish() {
        // Re-arms the storage check for the next time a splash screen starts.
        isNeedCheckPermission = true;
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permissions exist only from API 23, so older devices skip this block and rely on
        // onCreate alone.
        if (Build.VERSION.SDK_INT >= 23) {
            // On the first resume without storage permission, the request is made once and the
            // flag is cleared, so later resumes go to the else branch and do not ask again.
            if ((mChecker.lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)&&isNeedCheckPermission)) {
                isNeedCheckPermission = false;
                requestMustAgreePermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // This is the path back from system settings. Once storage is granted, the
                // must-grant dialog is closed, and the version check runs only if a settings
                // button has cleared isSend. This keeps it from running twice after onCreate has
                // already sent it.
                if (!mChecker.lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    must_permissiondialog.dismiss();
                    // 从设置页返回后重新检查版本
                    // Its answer then asks for any permission still missing, or signs in.
                    if (!isSend) {
                        isSend = true;
                        handler.sendEmptyMessageDelayed(Check_Version, 0);
                    }
                }
            }
        }
    }
    /**
     * The two buttons differ from the storage dialog: the left one continues with routing without
     * the permissions, while the right one opens settings.
     */
    private void permissionDialog() {
        ju_comment_setting = (LinearLayout) View.inflate(this, R.layout.updata, null);
        permissiondialog.contentView = ju_comment_setting;
        // 加载布局文件
        tv_update_content = (TextView) ju_comment_setting.findViewById(R.id.regist_tip_dialog_tv_home_advertising);
        tv_update_content.setText(R.string.string_help_text);
        // The left button text colour depends on isCompelUpdate, as in the update dialog.
        if (!isCompelUpdate) {
            permissiondialog.btnTextColor(0xffefefef, 0xffefefef);
        } else {
            permissiondialog.btnTextColor(0xbb999999, 0xffefefef);
        }
        permissiondialog.isKongBai = false;
        permissiondialog.isBackKey = false;
        permissiondialog.widthScale((float) 0.7);
        permissiondialog.btnNum(2).bgColor(0xbb000000)
                .title("提示")
                .titleTextSize(15f).titleTextColor(Color.WHITE)
                .btnText("退出", "设置")
                .titleLineHeight(0.5f).titleLineColor(0xbbcccccc)
                .dividerColor(0xbbcccccc).btnPressColor(0).show();

        permissiondialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Mirrors the routing in Send, so the user can go on into the app although
                        // contacts or phone state were refused.
                        permissiondialog.dismiss();
                        if (!TextUtils.isEmpty(gender) && !gender.equals("3")) {
                            automaticLogin();
                        }else
                        {
                            if (!TextUtils.isEmpty(SPHelper.getValue(SplashActivity.this,"user_name"))) {//登陆过
                                Utils.openActivity(SplashActivity.this, InputVerActivity.class, null);
                            }else {//没用登陆过
                                Utils.openActivity(SplashActivity.this, WelcomeActivity.class, null);
                            }
                            finish();
                        }


                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        startAppSettings();
                        // Clearing isSend lets onResume post Check_Version again when the user
                        // comes back from settings.
                        isSend = false;
                        permissiondialog.dismiss();
                    }
                });
    }
    /**
     * The dialog stays open after the settings button; onResume dismisses it once storage
     * permission is found on return.
     */
    private void mustPermissionDialog() {
        ju_comment_setting = (LinearLayout) View.inflate(this, R.layout.updata, null);
        must_permissiondialog.contentView = ju_comment_setting;
        // 加载布局文件
        tv_update_content = (TextView) ju_comment_setting.findViewById(R.id.regist_tip_dialog_tv_home_advertising);
        tv_update_content.setText(R.string.string_must_text);
        if (!isCompelUpdate) {
            must_permissiondialog.btnTextColor(0xffefefef, 0xffefefef);
        } else {
            must_permissiondialog.btnTextColor(0xbb999999, 0xffefefef);
        }
        must_permissiondialog.isKongBai = false;
        must_permissiondialog.isBackKey = false;
        must_permissiondialog.widthScale((float) 0.7);
        must_permissiondialog.btnNum(2).bgColor(0xbb000000)
                .title("提示")
                .titleTextSize(15f).titleTextColor(Color.WHITE)
                .btnText("退出", "设置")
                .titleLineHeight(0.5f).titleLineColor(0xbbcccccc)
                .dividerColor(0xbbcccccc).btnPressColor(0).show();

        must_permissiondialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        must_permissiondialog.dismiss();
                        // Declining storage permission ends the splash screen without any version
                        // check or login.
                        finish();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        startAppSettings();
                        // Lets onResume run the version check once the user returns with the
                        // permission granted.
                        isSend = false;
                    }
                });
    }
    /**
     * The content text view is looked up but left with its layout text. Only the title passed in
     * and the button labels change.
     */
    private void upDataDialog(String title) {
        ju_comment_setting = (LinearLayout) View.inflate(this, R.layout.updata, null);
        dialog.contentView = ju_comment_setting;
        // 加载布局文件
        tv_update_content = (TextView) ju_comment_setting.findViewById(R.id.regist_tip_dialog_tv_home_advertising);
        if (!isCompelUpdate) {
            dialog.btnTextColor(0xffefefef, 0xffefefef);
        } else {
            dialog.btnTextColor(0xbb999999, 0xffefefef);
        }
        dialog.isKongBai = false;
        dialog.isBackKey = false;
        dialog.widthScale((float) 0.7);
        dialog.btnNum(2).bgColor(0xbb000000)
                .title(title)
                .titleTextSize(15f).titleTextColor(Color.WHITE)
                .btnText("暂不更新", "立即更新").titleLineHeight(0.5f).titleLineColor(0xbbcccccc)
                .dividerColor(0xbbcccccc).btnPressColor(0).show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Declining an update either closes the app, when the update is marked as
                        // compulsory, or continues to the permission and routing step.
                        if (isCompelUpdate) {
                            finish();
                        } else {
                            handler.sendEmptyMessage(Send);
                        }
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Starts the download and closes the dialog. No Send message follows, so
                        // the splash screen stays where it is.
                        new ApkDownLoad(getApplicationContext(), "https://files.example/download/app.apk", "家家", "版本升级").execute();

                        dialog.dismiss();
                    }
                });
    }

    /**
     * Message codes handled by the handler below; each step posts the next one instead of calling
     * it directly.
     */
    private static final int Send = 0;
    private static final int Check_Version = 1;
    private static final int Up_Date = 2;
    /**
     * Created while the activity is built on the main thread, so it runs every message there and
     * can touch views and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Check_Version:
                    checkVersionCode();
                    break;
                case Up_Date:
                    upDataDialog("更新提示");
                    break;
                case Send:
                    // The version code is read again here because this step can also be reached
                    // from the network-error dialog.
                    C.SOFT_VERSION = Utils.getVersionCode(SplashActivity.this);
                    L.debug("SOFT_VERSION" , C.SOFT_VERSION);

                    // Refreshes gender from preferences, since a completed login may have stored a
                    // new value since onCreate.
                    if (SPHelper.getValue(SplashActivity.this, "gender") != null) {
                        gender = SPHelper.getValue(SplashActivity.this, "gender");
                    }
                    // Normal case: missing contacts or phone-state permission triggers a request
                    // whose answer arrives in onRequestPermissionsResult with code 0.
                    if (isRequireCheck) {
                        if (mChecker.lacksPermissions(PERMISSIONS)) {
                            requestPermissions(PERMISSIONS);
                        } else {
                            allPermissionsGranted();
                            if (!TextUtils.isEmpty(gender) && !gender.equals("3")) {
                                automaticLogin();
                            }else
                            {
                                if (!TextUtils.isEmpty(SPHelper.getValue(SplashActivity.this,"user_name"))) {//登陆过
                                    Utils.openActivity(SplashActivity.this, InputVerActivity.class, null);
                                }else {//没用登陆过
                                    Utils.openActivity(SplashActivity.this, WelcomeActivity.class, null);
                                }
                                finish();
                            }
                        }
                    } else {
                        // Reached after the user refused and chose to continue; it routes without
                        // asking and re-arms the check for later.
                        isRequireCheck = true;
                        if (!TextUtils.isEmpty(gender) && !gender.equals("3")) {
                            automaticLogin();
                        }else
                        {
                            if (!TextUtils.isEmpty(SPHelper.getValue(SplashActivity.this,"user_name"))) {//登陆过
                                Utils.openActivity(SplashActivity.this, InputVerActivity.class, null);
                            }else {//没用登陆过
                                Utils.openActivity(SplashActivity.this, WelcomeActivity.class, null);
                            }
                            finish();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Sends the installed version code to "/User/version"; the path doubles as the request id
     * matched in onFinish. Any exception here is only printed, and then no further step is posted.
     */
    private void checkVersionCode() {
        try {
            C.SOFT_VERSION = Utils.getVersionCode(this);
            L.debug("SOFT_VERSION" , C.SOFT_VERSION);

            Map<String, String> map = new HashMap<>();
            map.put("act", "44");

            map.put("version", C.SOFT_VERSION);
            map.put("type", "2");

            NetTask.executeRequestByPost(this, "/User/version", map, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts true so that the first onResume after onCreate does not post a second version check.
     */
    private boolean isSend = true;
    /**
     * Needs both a stored phone and a stored password to send a login request. If either is empty,
     * it falls back to the same verification-or-welcome choice as the other routing paths.
     */
    private void automaticLogin() {
            String password = SPHelper.getValue(this, "verification_Code_password");
            String phone = SPHelper.getValue(this, "telephone");

            if (!(TextUtils.isEmpty(phone)) && (!TextUtils.isEmpty(password))) {
                Map<String, String> map = new HashMap<String, String>();
                String appkey = StringUtils.getAppkey(SPHelper.getValue(this, "token"));
                map.put("appkey", appkey);
                map.put("act", "4");
                map.put("mobile", phone);
                map.put("password", password);
                map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));
                map.put("jpushRegistratoinId",phone);
                // The request id "req_automatic_login" selects the login branch of onFinish, and a
                // network failure goes to onFail.
                NetTask.executeRequestByPost(this, "req_automatic_login", map, this);
            } else {
                if (!TextUtils.isEmpty(SPHelper.getValue(this, "user_name"))) {//登陆过
                    Utils.openActivity(this, InputVerActivity.class, null);
                } else {//没用登陆过
                    Utils.openActivity(this, WelcomeActivity.class, null);
                }
                finish();
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.uj_activity_splash);
        mChecker = new PermissionsChecker(this);
        // Starts true so that the first Send message asks for contacts and phone-state permission
        // if they are missing.
        isRequireCheck = true;
        must_permissiondialog = new NormalDialog(this);
        permissiondialog = new NormalDialog(this);
        welcome_back_home_name = findViewById(R.id.welcome_back_home_name);
        if (!StringUtils.isEmpty(SPHelper.getValue(this, "user_name"))) {
            welcome_back_home_name.setText(SPHelper.getValue(this, "user_name") + "，欢迎回家");
        }

        dialog = new NormalDialog(this);
        // With storage already granted, the version check starts at once. Without it, onResume
        // asks for storage first, and the check follows from the permission result.
        if(!mChecker.lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            handler.sendEmptyMessageDelayed(Check_Version, 0);
        }
    }

    @Override
    public void onFinish(QResult result, String reqId) {
        // Each branch matches the request id passed to NetTask. Result codes are strings compared
        // to "0" or "1", so a null result matches no branch.
        if ("user/registerWithLogin".equals(reqId)) {
            if ("1".equals(result.getResult())) {
                String adPicUrl = SPHelper.getValue(this, "img_url");
                if (TextUtils.isEmpty(adPicUrl)) {
                    Utils.openActivity(this, MainActivity.class, null);
                } else {
                    Utils.openActivity(this, ADActivity.class, null);
                }
                finish();
            } else {
                Utils.openActivity(this, LoginActivity.class, null);
                finish();
            }

        } else if ("/User/version".equals(reqId)) {

            System.out.println("resut:" + result.toString());
            // Here "0" means no update information, so the flow goes on to Send after a 2000 ms
            // pause that keeps the splash screen visible.
            if ("0".equals(result.getResult())) {
                handler.sendEmptyMessageDelayed(Send, 2000);
            } else {
                JSONObject json = null;
                try {

                    json = new JSONObject(result.getData());
                    // Any version string that differs from the installed one, older or newer,
                    // shows the update dialog. For example, server "12" against installed "11"
                    // does, and "11" against "11" goes on to Send.
                    updateVersion = json.getString("version"); // 版本

                    // 判断是否需要更新
                    if (!TextUtils.isEmpty(updateVersion)
                            && !updateVersion.equals(C.SOFT_VERSION)) {
                        handler.sendEmptyMessage(Up_Date);
                    } else {
                        handler.sendEmptyMessageDelayed(Send, 2000);
                    }

                } catch (Exception e) {
                    // A malformed reply or a missing "version" key is treated like "no update", so
                    // startup does not stop.
                    e.printStackTrace();
                    handler.sendEmptyMessageDelayed(Send, 2000);
                }
            }
        } else if ("req_automatic_login".equals(reqId)) {//自动登陆
            // On success, every listed field is read before anything is saved. One missing key
            // throws, and the user is sent to the verification screen with nothing stored.
            if ("0".equals(result.getResult())) {

                Gson gson = new Gson();
                try {
                    L.debug("input","登陆注册：：："+result.getResult());
                    JSONObject jo = new JSONObject(result.getData());
                    user_id = jo.getString("uid");
                    user_name = jo.getString("name");
                    user_nikename = jo.getString("nickname");
                    ut_id = DeviceUtil.getDeviceUuid(this);
                    token = jo.getString("token");
                    telephone = jo.getString("mobile");
                    user_headicon = jo.getString("headIcon");
                    gender = jo.getString("gender");
                    birthday = jo.getString("birthday");
                    status = jo.getString("status");
                    bgphotoUrl = jo.getString("bgphotoUrl");
                    weddingDay = jo.getString("weddingDay");
                    wish = jo.getString("wish");
                    selfSignature = jo.getString("selfSignature");
                    familyBanner = jo.getString("familyBanner");
                    // Also parses the whole data object into the shared DataManager profile that
                    // other screens read.
                    DataManager.getInstance().userinfo = gson.fromJson(result.getData(), UserDataEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.openActivity(this, InputVerActivity.class, null);
                    finish();
                    return;
                }
                //保存用户数据
                SPHelper.putValue(this, "user_id", user_id+"");
                // Appending "" turns a null value into the text "null" instead of storing null.
                SPHelper.putValue(this, "user_name", user_name+"");
                SPHelper.putValue(this, "user_headicon", user_headicon+"");

                if (user_nikename != null) {
                    SPHelper.putValue(this, "user_nikename", user_nikename);
                }
                SPHelper.putValue(this, "ut_id", ut_id);
                SPHelper.putValue(this, "token", token);

                SPHelper.putValue(this, "gender", gender+"");
                SPHelper.putValue(this, "telephone", telephone+"");
                // Dates arrive as second-based timestamps and are stored as yyyy-MM-dd text, or as
                // an empty string for "0".
                SPHelper.putValue(this, "birthday", timestampToDate(birthday)+"");

                SPHelper.putValue(this, "bgphotoUrl", bgphotoUrl+"");
                SPHelper.putValue(this, "wedding_day", timestampToDate(weddingDay)+"");
                SPHelper.putValue(this, "wedding_desire", wish);
                SPHelper.putValue(this, "sign", selfSignature);
                SPHelper.putValue(this, "familyBanner",familyBanner);
                Intent intent = new Intent();
                // Gender "3" always goes to profile completion. Otherwise status "3" opens
                // RelationNetActivity, "0" opens profile completion, and any other status opens
                // the main screen.
                if (!gender.equals("3")) {
                    if("3".equals(status)) {
                        intent.setClass(SplashActivity.this, RelationNetActivity.class);
                        startActivity(intent);
                        finish();
                    }else if("0".equals(status)) {
                        intent.setClass(SplashActivity.this, AddPersonInfoActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    intent.setClass(SplashActivity.this, AddPersonInfoActivity.class);
                    startActivity(intent);
                    finish();
                }

            } else if ("1".equals(result.getResult())) {
                // Result "1" also stops the push service before sending the user to re-verify.
                PushService.stopService(this);
                Utils.openActivity(this, InputVerActivity.class, null);
            } else {
                Utils.openActivity(this, InputVerActivity.class, null);
            }
            // Closes the splash screen after every login result, including the success paths that
            // have already called finish.
            finish();
        }

    }

    /**
     * Takes epoch seconds as a string. "0", null, empty or non-numeric input gives an empty
     * string. For example, "1000000000" becomes 2001-09-09 in UTC, and the date can differ by a
     * day in the device's own time zone.
     */
    public String timestampToDate(String beginDate) {
        String birthday = "";
        if (!("0".equals(beginDate))) {//为"0"或为空时返回空串，否则转为日期
            if (! TextUtils.isEmpty(beginDate)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Multiplying by 1000L turns seconds into the milliseconds that Date expects;
                    // the long literal keeps the product in long arithmetic.
                    String sd = sdf.format(new Date(Long.parseLong(beginDate) * 1000L));
                    return sd;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
        return birthday;
    }

    @Override
    public void onFail(QResponse response, String reqId) {

        // Every request failure, whether version check or login, shows the same single-button
        // dialog.
        showNetErrorFinishDialogOneBtn("温馨提示");

    }
    private void showNetErrorFinishDialogOneBtn(String title) {
        ju_comment_setting = (LinearLayout) View.inflate(this, R.layout.ju_net_error_finish, null);
        dialog.contentView = ju_comment_setting;
        dialog.widthScale(0.8F);
        dialog.btnNum(1).bgColor(0xbb000000)
                .title(title)
                .titleTextSize(15f).titleTextColor(Color.WHITE)
                .titleLineHeight(0.5f)
                .titleLineColor(0xbbcccccc)
                .dividerColor(0xbbcccccc)
                .btnPressColor(0)
                .btnTextColor(0xffefefef)
                .btnText("确  定").show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Confirming resumes at Send after 2000 ms. After a failed login this
                        // routes through automaticLogin again, which retries the request.
                        handler.sendEmptyMessageDelayed(Send, 2000);
                    }
                });
    }

}
