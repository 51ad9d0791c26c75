/*
 * Sets up four tabs whose index is both the position in tabs and in pages. The "me" tab has no
 * page and shows the ll_me panel instead. The pages are added once under the tags "page0" to
 * "page2" and reused after the activity is rebuilt, and select shows one page and hides the rest.
 * The "me" rows open their screens; the nickname, signature and 籍贯 rows come back through
 * onActivityResult, which sends the stored profile to the server. Any other result that carries
 * data goes to the circle's video player.
 */
package com.cn.lanronix.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.lanronix.Bean.FamilyData;
import com.cn.lanronix.Bean.FamilyRoot;
import com.cn.lanronix.R;
import com.cn.lanronix.RegisterAndLogin.AddPersonInfoActivity;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.myhome.activities.MyStoryActivity;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.utils.PreferenceUtils;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.dodo.FileUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.MessageRecent;

import java.util.ArrayList;

/**
 * The main screen after signing in: the messages, the family tree, the friends circle and "me",
 * one tab each. It binds the IM service, and closes when the app logs out.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Index 2 is the circle, which has no constant; only tab clicks select it.
     */
    private static final int TAB_MSG = 0;
    private static final int TAB_JIA = 1;
    private static final int TAB_ME = 3;
    /** the request of the "me" rows that edit the nickname, the signature and the 籍贯 */
    private static final int EDIT_PROFILE = 2;
    /**
     * Each row gets this activity as its click listener; a row without its own case in onClick
     * falls to default and opens nothing.
     */
    private static final int[] ME_ROWS = {R.id.tv_me_profile, R.id.tv_me_story, R.id.tv_me_home, R.id.tv_me_nickname,
            R.id.tv_me_sign, R.id.tv_me_city, R.id.tv_me_sex, R.id.tv_me_search, R.id.tv_me_bind, R.id.tv_me_about,
            R.id.tv_me_setting};
    /**
     * The order is message, family, circle, me, the same order as pages.
     */
    private TextView[] tabs;
    /** the tabs' pages, by tab; "me" has none */
    private Fragment[] pages;
    /**
     * Set again after restore, so that playVideo reaches the circle page that is actually shown.
     */
    private FriendsCricleFragment circleFragment;
    private View ll_me;
    private View iv_circle_dot;
    /**
     * Shown on resume while the stored "hasnewcomment" count is above 0.
     */
    private View iv_comment_dot;

    /**
     * Lets another screen close the main screen with the "BUS_EVENT_CLOSE_MAINACTIVITY" broadcast.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // portrait only: the circle's videos go full screen from portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_msg), (TextView) findViewById(R.id.tab_jia),
                (TextView) findViewById(R.id.tab_circle), (TextView) findViewById(R.id.tab_me)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        ll_me = findViewById(R.id.ll_me);
        for (int id : ME_ROWS) {
            findViewById(id).setOnClickListener(this);
        }
        iv_circle_dot = findViewById(R.id.iv_circle_dot);
        iv_comment_dot = findViewById(R.id.iv_comment_dot);
        circleFragment = new FriendsCricleFragment();
        // New pages are made on every create, and the loop below swaps in any the fragment manager
        // restored.
        pages = new Fragment[]{new MsgIMFragment1(), new JiaFragment(), circleFragment, null};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // A restored page is reused as it is; adding the new one as well would put a second
            // copy in main_content.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("page" + i);
            if (restored != null) {
                pages[i] = restored;
            } else if (pages[i] != null) {
                transaction.add(R.id.main_content, pages[i], "page" + i);
            }
        }
        // pages[2] is either the new circle page or the restored one.
        circleFragment = (FriendsCricleFragment) pages[2];
        // Committed before select, so the show and hide in select come after the adds.
        transaction.commit();
        registerReceiver(closeReceiver, new IntentFilter("BUS_EVENT_CLOSE_MAINACTIVITY"));
        UJApplication.getInstance().initImServices(this);
        // The "into_jiapu" extra opens the family tab; any other start opens the messages.
        select(getIntent().getBooleanExtra("into_jiapu", false) ? TAB_JIA : TAB_MSG);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the extra, a new intent leaves the current tab as it is.
        if (intent.getBooleanExtra("into_jiapu", false)) {
            select(TAB_JIA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_me_name)).setText(SPHelper.getValue(this, "user_name"));
        ((TextView) findViewById(R.id.tv_me_phone)).setText(SPHelper.getValue(this, "telephone"));
        iv_comment_dot.setVisibility(PreferenceUtils.getPrefInt(this, "hasnewcomment", 0) > 0 ? View.VISIBLE : View.GONE);
        // Read again on each resume, so a value changed on the edit screens shows on return.
        showValue(R.id.tv_me_nickname, "修改昵称", "user_nikename");
        showValue(R.id.tv_me_sign, "个性签名", "sign");
        showValue(R.id.tv_me_city, "籍贯", "cityname");
        String head = SPHelper.getValue(this, "user_headicon");
        // With no stored head image the view keeps whatever it showed before.
        if (!StringUtils.isEmpty(head)) {
            ImageLoader.getInstance().displayImage(head, (ImageView) findViewById(R.id.iv_me_head),
                    UJApplication.getInstance().userBgoptions);
        }
    }

    /** The family as it was last loaded (JiaFragment keeps the answer in "req_family_data"). */
    private ArrayList<FamilyData> familyList() {
        try {
            // A missing file, bad JSON or a null result ends in the catch and an empty list.
            return new Gson().fromJson(new FileUtil().readPrivate(this, "req_family_data"), FamilyRoot.class).getList();
        } catch (Exception e) {
            return new ArrayList<FamilyData>();
        }
    }

    /**
     * Back from a profile edit, the server gets the person info with the stored values; the
     * full-screen video hands back where it stopped, for the circle's player to go on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code, a cancel included; the handler is null, so the server's answer
        // is not read.
        if (requestCode == EDIT_PROFILE) {
            NetTask.executeRequestByPost(this, "user/createPersonInfo", AddPersonInfoActivity.personInfo(this,
                    SPHelper.getValue(this, "user_name"), SPHelper.getValue(this, "user_headicon"),
                    SPHelper.getValue(this, "gender")), null);
        } else if (data != null) {
            // A missing position plays from 0.
            circleFragment.playVideo(data.getStringExtra("videoUrl"), data.getIntExtra("position", 0));
        }
    }

    /** A "me" row: its label and the stored value it edits. */
    private void showValue(int id, String label, String key) {
        ((TextView) findViewById(id)).setText(label + "  " + SPHelper.getValue(this, key));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A tab click selects its tab, and the switch below then reaches default and returns, so
        // no screen opens.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                select(i);
            }
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_me_profile:
                intent.setClass(this, MemberDataActivity.class).putExtra("memberid", SPHelper.getValue(this, "user_id"));
                break;
            case R.id.tv_me_story:
                intent.setClass(this, MyStoryActivity.class);
                break;
            case R.id.tv_me_home:
                // The recent messages are copied into an ArrayList for the extra, and the family
                // comes from the cached answer.
                intent.setClass(this, AddNewHomeActivity.class)
                        .putExtra("messageRecentList", new ArrayList<MessageRecent>(ImserviceHelp.getInstance().db_getMessageRecent()))
                        .putExtra("familyList", familyList());
                break;
            case R.id.tv_me_nickname:
                intent.setClass(this, EditingDataActivity.class).putExtra("title", "修改昵称").putExtra("editekey", "user_nikename");
                break;
            case R.id.tv_me_sign:
                intent.setClass(this, EditingDataActivity.class).putExtra("title", "个性签名").putExtra("editekey", "sign");
                break;
            case R.id.tv_me_city:
                intent.setClass(this, NativeCityActivity.class);
                break;
            case R.id.tv_me_sex:
                intent.setClass(this, SetSexActivity.class);
                break;
            case R.id.tv_me_search:
                intent.setClass(this, SerchActivity.class);
                break;
            case R.id.tv_me_bind:
                intent.setClass(this, BindPhoneActivity.class).putExtra("userid", SPHelper.getValue(this, "user_id"));
                break;
            case R.id.tv_me_about:
                intent.setClass(this, AboutActivity.class);
                break;
            case R.id.tv_me_setting:
                intent.setClass(this, SettingActivity.class);
                break;
            default:
                return;
        }
        // Only these three rows wait for a result; the sex row and the rest open with no server
        // update afterwards.
        if (v.getId() == R.id.tv_me_nickname || v.getId() == R.id.tv_me_sign || v.getId() == R.id.tv_me_city) {
            startActivityForResult(intent, EDIT_PROFILE);
        } else {
            startActivity(intent);
        }
    }

    private void select(int tab) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
        // On the "me" tab every page is hidden, since pages has null at index 3 and the loop skips
        // it.
        ll_me.setVisibility(tab == TAB_ME ? View.VISIBLE : View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                if (i == tab) {
                    transaction.show(pages[i]);
                } else {
                    transaction.hide(pages[i]);
                }
            }
        }
        transaction.commit();
    }

    /** Hides the circle tab's mark of new posts. */
    public void hideDotView() {
        iv_circle_dot.setVisibility(View.GONE);
    }

    /** Hides the circle tab's mark of new comments. */
    public void hideCommentDotView() {
        iv_comment_dot.setVisibility(View.GONE);
    }
}
