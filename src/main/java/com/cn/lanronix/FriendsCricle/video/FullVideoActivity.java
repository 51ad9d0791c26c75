package com.cn.lanronix.FriendsCricle.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.cn.lanronix.FriendsCricle.video.widget.VideoSuperPlayer;
import com.cn.lanronix.utils.C;

/**
 * A post's video full screen, from where the list's player stopped ("video", "position",
 * "videoWidth", "videoHeight"). Back gives the list "videoUrl" and the "position" reached, for it
 * to play on; C.isPlayerFinish tells it the video ended here.
 */
public class FullVideoActivity extends Activity {
    private VideoSuperPlayer mPlayer;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        C.isPlayerFinish = false;
        // a wide video plays across the screen
        if (getIntent().getIntExtra("videoWidth", 0) > getIntent().getIntExtra("videoHeight", 0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mUrl = getIntent().getStringExtra("video");
        mPlayer = new VideoSuperPlayer(this);
        setContentView(mPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayer.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                back();
            }

            @Override
            public void onSwitchPageType() {
                back();
            }

            @Override
            public void onPlayFinish() {
                C.isPlayerFinish = true;
                back();
            }
        });
        mPlayer.loadAndPlay(null, mUrl, getIntent().getIntExtra("position", 0), true);
    }

    private void back() {
        Intent data = new Intent();
        data.putExtra("videoUrl", mUrl);
        data.putExtra("position", C.isPlayerFinish ? 0 : mPlayer.getCurrentPosition());
        setResult(RESULT_OK, data);
        mPlayer.close();
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        mPlayer.close();
        super.onDestroy();
    }
}
