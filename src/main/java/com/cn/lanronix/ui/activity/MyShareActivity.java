/*
 * Shows one member's shares by hosting a single MyShareFriendsCricleFragment in a
 * ContentViewPager. onCreate reads the memberid and nickname extras first, then initdata builds
 * the fragment from them, and only then is the layout inflated and the adapter attached over
 * content_list. The static mShareActivity points at the live instance until onDestroy. Results
 * from launched activities are passed to the fragment's playVideo, and back presses are ignored
 * while the progress dialog shows.
 */
package com.cn.lanronix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cn.lanronix.R;
import com.cn.lanronix.im.dialog.ImProgressDialog;
import com.cn.lanronix.ui.activity.view.ContentViewPager;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShareActivity extends FragmentActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance, so a
     * newer instance keeps its own reference when an older one is destroyed later.
     */
    public static MyShareActivity mShareActivity;

    private ContentViewPager contentViewPager;
    public MyShareFriendsCricleFragment mFragmentContent;

    /**
     * Filled by initdata before the adapter is created; getItem and getCount read it directly.
     */
    private List<Fragment> content_list = null;

    public ImProgressDialog progressDialog; // 进度条
    private String memberid; // 用户id
    private String nickname; // 用户昵称
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareActivity = this;
        progressDialog = new ImProgressDialog.Builder(this).create();
        // Not cancelable, and onBackPressed also refuses to leave while it is showing.
        progressDialog.setCancelable(false);
        C.FULL_VIDEO_TYPE = 768;
        // The extras must be read before initdata, which copies them into the fragment; a missing
        // or empty extra leaves the field null.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("memberid"))) {
            memberid = getIntent().getStringExtra("memberid");
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra("nickname"))) {
            nickname = getIntent().getStringExtra("nickname");
        }
        initdata();
        setContentView(R.layout.lanronix_my_share_activity);
        contentViewPager = (ContentViewPager) findViewById(R.id.content_viewpager);
        contentViewPager.setOffscreenPageLimit(0);
        contentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return content_list.get(position);
            }

            @Override
            public int getCount() {
                return content_list.size();
            }

            // Left empty, so the base adapter's detach step never runs and the fragment stays
            // attached for the pager's lifetime.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
    }
    private void initdata() {
        content_list = new ArrayList<Fragment>();
        mFragmentContent = new MyShareFriendsCricleFragment();
        // A null memberid (no or empty extra) or one equal to the stored user_id means the user is
        // viewing their own shares; any other id, e.g. another member's, sets isMyShare false.
        if(memberid == null || memberid.equals(SPHelper.getValue(this,"user_id"))) {
            mFragmentContent.isMyShare = true;
        } else {
            mFragmentContent.isMyShare = false;
        }
        mFragmentContent.enableClick = false;
        mFragmentContent.isShowHeader = false;
        mFragmentContent.type = "2";
        mFragmentContent.memberid = memberid;
        mFragmentContent.nickname = nickname;
        content_list.add(mFragmentContent);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked; any result with data is forwarded, and
        // position falls back to 0 when the extra is absent.
        if (mFragmentContent != null && data != null)
            mFragmentContent.playVideo(data.getStringExtra("videoUrl"), data.getIntExtra("position",0));
    }

    @Override
    public void onBackPressed() {
        // While the dialog is showing, the press is swallowed.
        if (!progressDialog.isShowing())
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareActivity == this) {
            mShareActivity = null;
        }
    }
}
