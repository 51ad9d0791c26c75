/*
 * Shows the settings screen and handles its actions: opening the feedback, about, website, terms
 * and push settings screens, showing the stored phone number, clearing the cache and logging out.
 * onCreate sets the layout, binds the annotated fields through ButterKnife and fills in the cache
 * size. Both click handlers first check whether the share popup is open; if it is, they close it
 * and do nothing else for that tap. Logout clears stored user data, stops push, closes other
 * screens and opens InputVerActivity.
 */
package com.cn.lanronix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.jia.jiaDb.Helper.MobileContactDaoHelper;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.tuita.sdk.PushService;

/**
 * Title:设置界面
 */
public class SettingActivity extends BaseActivity implements QHttpClient.RequestHandler {

    @Bind(R.id.rl_push_setting)
    RelativeLayout mRlPushSetting;
    @Bind(R.id.tv_clear_cache)
    TextView mTvClearCache;
    @Bind(R.id.rl_clear_cache)
    RelativeLayout mRlClearCache;
    @Bind(R.id.rl_feedback)
    RelativeLayout mRlFeedback;
    @Bind(R.id.rl_about)
    RelativeLayout mRlAbout;
    @Bind(R.id.rl_service)
    RelativeLayout mRlService;
    @Bind(R.id.rl_lanronix_web)
    RelativeLayout mRlLanronixWeb;
    @Bind(R.id.bt_exit)
    Button mBtExit;
    @Bind(R.id.ll_main_view)
    LinearLayout mLlMainView;
    @Bind(R.id.back)
    ImageButton mBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanronix_setting);
        // Must come after setContentView, since the views are looked up in the layout just set;
        // mTvClearCache is null before this call.
        ButterKnife.bind(this);
        mTvClearCache.setText(getCacheSize());
    }

    @Override
    public void onFinish(QResult resut, String reqId) {
        L.debug("nettask", reqId + "  " + resut.getBody());
    }

    @Override
    public void onFail(QResponse response, String reqId) {
    }

    /**
     * Handles every listed id except bt_exit, which has its own handler. When the share popup is
     * open, a tap on any of these views, including back, only closes the popup.
     */
    @Override
    @OnClick({R.id.back,
            R.id.ll_back, R.id.rl_feedback,
            R.id.rl_about, R.id.rl_lanronix_web,
            R.id.rl_service, R.id.rl_current_account,
            R.id.rl_push_setting, R.id.rl_clear_cache,
            R.id.ll_main_view})
    public void onClick(View view) {
        if(shareSDK != null
                && shareSDK.shareSvc != null
                && shareSDK.shareSvc.pw_share != null
                && shareSDK.shareSvc.pw_share.isShowing()){
            shareSDK.closePopWindow();
        }else {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.rl_feedback:
//                反馈
                    Intent intent = new Intent();
                    intent.setClass(this, SuggestActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_about:
//                关于jaaaja
                    Intent intent3 = new Intent();
                    intent3.setClass(this, ADActivity.class);
                    // ADActivity picks its page from the "type" extra: "2" here, "1" for the
                    // website and "0" for the service terms.
                    intent3.putExtra("type", "2");
                    startActivity(intent3);
                    break;
                case R.id.rl_lanronix_web:
//                官方网站
                    Intent intent2 = new Intent();
                    intent2.setClass(this, ADActivity.class);
                    intent2.putExtra("type", "1");
                    startActivity(intent2);
                    break;
                case R.id.rl_service:
//                查看服务条款
                    Intent intent1 = new Intent();
                    intent1.setClass(this, ADActivity.class);
                    intent1.putExtra("type", "0");
                    startActivity(intent1);
                    break;
                case R.id.rl_current_account:
//                当前账号
                    String phone = SPHelper.getValue(this, "telephone");
                    showToast(phone);
                    break;
                case R.id.rl_push_setting:
//                推送设置
                    Intent intent4 = new Intent();
                    intent4.setClass(this, PushSettingActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.rl_clear_cache:
//                清除缓存
                    DataCleanManager.cleanCacheApplicationData(this);
                    // The label is set to fixed text rather than recomputed with getCacheSize, so
                    // it does not reflect files written after the clean.
                    mTvClearCache.setText("暂无缓存");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取消耗的缓存
     */
    private String getCacheSize() {
        // Sums the internal cache directory and, only when external storage is mounted, the
        // external cache directory. If getFolderSize throws, the exception is printed and the size
        // counted so far is formatted: 0 when the internal lookup fails, or the internal size
        // alone when the external one fails.
        long cacheSize = 0;
        try {
            cacheSize = DataCleanManager.getFolderSize(getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSize += DataCleanManager.getFolderSize(getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DataCleanManager.getFormatSize(cacheSize);
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.bt_exit)
    public void onClick() {
        if(shareSDK != null
                && shareSDK.shareSvc != null
                && shareSDK.shareSvc.pw_share != null
                && shareSDK.shareSvc.pw_share.isShowing()){
            shareSDK.closePopWindow();
        }else {
//        注销
            // 停止推送服务
            PushService.stopService(this);
            // Blanks every stored profile, credential, city and family value so they no longer
            // hold the logged-out user's data.
            SPHelper.putValue(this, "gender", "");//性别
            SPHelper.putValue(this, "user_id", "");
            SPHelper.putValue(this, "user_name", "");
            SPHelper.putValue(this, "user_headicon", "");
            SPHelper.putValue(this, "user_nikename", "");
            SPHelper.putValue(this, "ut_id", "");
            SPHelper.putValue(this, "token", ""); //用户凭证
            SPHelper.putValue(this, "telephone", ""); //用户电话
            SPHelper.putValue(this, "birthday", ""); //用户生日
            SPHelper.putValue(this, "bgphotoUrl", ""); //背景墙url
            SPHelper.putValue(this, "wedding_day", ""); //结婚日期
            SPHelper.putValue(this, "wedding_desire", "");
            SPHelper.putValue(this, "sign", ""); //个性签名
            SPHelper.putValue(this, "vocation", ""); //行业

            SPHelper.putValue(this, "cityname", ""); //城市
            SPHelper.putValue(this, "cityid", ""); //城市ID

            SPHelper.putValue(this, "familyheadicon", ""); //用户家庭画像
            SPHelper.putValue(this, "familynikename", ""); //用户家庭昵称
            SPHelper.putValue(this, "familysign", ""); //用户家庭签名
            SPHelper.putValue(this, "familywish", "");
            SPHelper.putValue(this, "familymerryday", ""); //用户家庭结婚日期
            SPHelper.putValue(this, "Time", "");
            C.EXIST_MYHOME = false; // the next user to sign in has made no home yet
            // Removes all stored mobile contact rows through the helper's singleton.
            MobileContactDaoHelper.getInstance(this).deleteAll();
            PushService.stopService(this);
            exit();
            exitFragmentActivity();
            openActivity(InputVerActivity.class, null);
            finish();
        }
    }

    /**
     * Sends a broadcast with action BUS_EVENT_CLOSE_MAINACTIVITY. Only receivers registered for
     * that action react, which lets the main screen be closed without holding a reference to it.
     */
    protected void exitFragmentActivity() {
        Intent intent = new Intent();
        intent.setAction("BUS_EVENT_CLOSE_MAINACTIVITY");
        sendBroadcast(intent);
    }
}
