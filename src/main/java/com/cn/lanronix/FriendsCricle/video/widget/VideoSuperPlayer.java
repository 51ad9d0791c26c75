/*
 * Plays one url at a time through android.media.MediaPlayer, drawn on a TextureView, with a
 * centred spinner and a full-screen text and close icon layered above it. loadAndPlay resets the
 * given player or makes a new one, sets its listeners and starts asynchronous preparation;
 * onPrepared then hides the spinner, seeks to the saved mPosition and starts. The Surface comes
 * from the TextureView's listener and may arrive before or after loadAndPlay, so both places
 * attach it. mPosition and mPrepared are shared by getCurrentPosition, stopPlay and close, which
 * save the position before pausing or releasing so that a later loadAndPlay can resume from it.
 */
package com.cn.lanronix.FriendsCricle.video.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.lanronix.http.QHttpClientImpl;
import com.cn.lanronix.utils.L;

/**
 * A post's video player: android.media.MediaPlayer drawing on a TextureView, with a spinner while
 * it loads, a full-screen button and a close button. mPlayer is the player in use (null once
 * released); loadAndPlay takes it back, or makes a new one.
 */
public class VideoSuperPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public MediaPlayer mPlayer;
    private TextureView mTextureView;
    private ProgressBar mLoading;
    private Surface mSurface;
    private String mUrl;
    /**
     * Milliseconds to seek to once prepared, and the position reported whenever the player can't
     * be asked; completion sets it to zero.
     */
    private int mPosition;
    /**
     * True only from onPrepared until the next loadAndPlay or close; it keeps position and pause
     * calls off a player that isn't prepared yet.
     */
    private boolean mPrepared;
    private VideoPlayCallbackImpl mCallback;

    /** What the player tells its list: closed, full screen asked for, played to the end. */
    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    public VideoSuperPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Children added later draw over earlier ones, so the spinner and both buttons sit above the
     * video.
     */
    private void init(Context context) {
        setBackgroundColor(0xff000000);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView full = new TextView(context);
        full.setText("全屏");
        full.setTextColor(0xffffffff);
        full.setPadding(16, 8, 16, 8);
        full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSwitchPageType();
                }
            }
        });
        addView(full, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        ImageView closeBtn = new ImageView(context);
        closeBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // close saves the position before releasing, so a callback that asks
                // getCurrentPosition still gets where the video stopped, as FullVideoActivity's
                // back does.
                close();
                if (mCallback != null) {
                    mCallback.onCloseVideo();
                }
            }
        });
        addView(closeBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        mCallback = callback;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Plays url on player (a new one when null) from position ms; with isResume the position is
     * where an earlier play stopped, e.g. the full-screen one.
     */
    public void loadAndPlay(MediaPlayer player, String url, int position, boolean isResume) {
        mUrl = url;
        mPosition = position;
        mPrepared = false;
        setVisibility(VISIBLE);
        mLoading.setVisibility(VISIBLE);
        if (player == null) {
            player = new MediaPlayer();
        } else {
            // reset brings a reused player back to its idle state, the only state in which
            // setDataSource is allowed.
            player.reset();
        }
        // mPlayer is set before the listeners, so the mp != mPlayer checks below ignore events
        // from a player that has since been replaced or released (close sets it to null).
        mPlayer = player;
        final MediaPlayer p = player;
        try {
            p.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mPlayer) {
                        return;
                    }
                    mPrepared = true;
                    mLoading.setVisibility(GONE);
                    // Zero starts from the beginning without seeking; a position of 15000 from
                    // full screen seeks to 15 s before start.
                    if (mPosition > 0) {
                        mp.seekTo(mPosition);
                    }
                    mp.start();
                }
            });
            p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != mPlayer) {
                        return;
                    }
                    // A position saved before the end is dropped, so anything that falls back on
                    // mPosition reads the start.
                    mPosition = 0;
                    if (mCallback != null) {
                        mCallback.onPlayFinish();
                    }
                }
            });
            p.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    L.debug("VideoSuperPlayer", "play error " + what + "/" + extra + " " + mUrl);
                    mLoading.setVisibility(GONE);
                    // Returning true marks the error as handled, so MediaPlayer doesn't go on to
                    // call the completion listener and onPlayFinish isn't fired for a failed
                    // video.
                    return true;
                }
            });
            // Before the texture is available there is no Surface; onSurfaceTextureAvailable
            // attaches it to mPlayer later.
            if (mSurface != null) {
                p.setSurface(mSurface);
            }
            p.setDataSource(QHttpClientImpl.rebase(url));
            // prepareAsync returns at once and playback continues in onPrepared; a bad url or
            // wrong player state throws before this point and lands in the catch.
            p.prepareAsync();
        } catch (Exception e) {
            L.debug("VideoSuperPlayer", "can't play " + url + ": " + e);
            mLoading.setVisibility(GONE);
        }
    }

    /** Where the video is, in ms. */
    public int getCurrentPosition() {
        // Before preparation the player has no meaningful position, so the start position handed
        // to loadAndPlay is reported instead.
        if (mPlayer != null && mPrepared) {
            try {
                return mPlayer.getCurrentPosition();
            } catch (Exception e) {
                return mPosition;
            }
        }
        return mPosition;
    }

    /** Pauses, keeping the position. */
    public void stopPlay() {
        // The position is read before pausing so mPosition holds where the video stood.
        mPosition = getCurrentPosition();
        if (mPlayer != null && mPrepared) {
            try {
                mPlayer.pause();
            } catch (Exception e) {
            }
        }
    }

    /** Stops and releases the player. */
    public void close() {
        mPosition = getCurrentPosition();
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (Exception e) {
            }
            // Null marks the player as released: a second close only saves mPosition again and
            // hides the spinner, and loadAndPlay with a null player makes a new one.
            mPlayer = null;
        }
        mPrepared = false;
        mLoading.setVisibility(GONE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        if (mPlayer != null) {
            // A player made before the texture existed gets its surface here.
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) {
            try {
                // The player lets go of the surface before the surface itself is released below.
                mPlayer.setSurface(null);
            } catch (Exception e) {
            }
        }
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
