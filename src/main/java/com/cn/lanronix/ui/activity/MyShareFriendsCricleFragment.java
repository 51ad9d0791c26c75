package com.cn.lanronix.ui.activity;

import android.support.v4.app.Fragment;

/**
 * Someone's shares in the friends circle: the circle's feed of one member.
 */
public class MyShareFriendsCricleFragment extends Fragment {
    public boolean isMyShare = false;
    public boolean enableClick = true;
    public boolean isShowHeader = true;
    public String type = "1";
    public String memberid;
    public String nickname;

    public void playVideo(String videoUrl, int position) {
    }
}
