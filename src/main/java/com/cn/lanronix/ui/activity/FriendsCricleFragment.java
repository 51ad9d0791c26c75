/*
 * Shows a paged feed of posts in a SuperRecyclerView, driven by a CirclePresenter that reports
 * back through the ICircleView update2 methods, which edit the CircleAdapter's list in place.
 * Creation, swipe-to-refresh and resuming after a share change all call postRefresh, which reloads
 * page 1; update2loadData installs the load-more listener that asks for later pages. A media scan
 * and getImages look for recent camera photos on a worker thread and post them to mHandler, which
 * either shows them in the adapter header or records them as already shared in preferences.
 * Commenting opens a bottom popup edit box, and a global-layout listener uses the keyboard height
 * and the offsets measured for the chosen row to scroll that row just above the box.
 */
package com.cn.lanronix.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cn.lanronix.FriendsCricle.act.CommentListActivity;
import com.cn.lanronix.FriendsCricle.adapter.CircleAdapter;
import com.cn.lanronix.FriendsCricle.bean.CircleItem;
import com.cn.lanronix.FriendsCricle.bean.CommentConfig;
import com.cn.lanronix.FriendsCricle.bean.CommentItem;
import com.cn.lanronix.FriendsCricle.bean.FavortItem;
import com.cn.lanronix.FriendsCricle.dialog.UpLoadDialog;
import com.cn.lanronix.FriendsCricle.mvp.presenter.CirclePresenter;
import com.cn.lanronix.FriendsCricle.mvp.view.ICircleView;
import com.cn.lanronix.FriendsCricle.utils.CommonUtils;
import com.cn.lanronix.FriendsCricle.utils.SYStringUtils;
import com.cn.lanronix.FriendsCricle.video.FullVideoActivity;
import com.cn.lanronix.FriendsCricle.video.widget.VideoSuperPlayer;
import com.cn.lanronix.FriendsCricle.view.CommentListView;
import com.cn.lanronix.FriendsCricle.view.DivItemDecoration;
import com.cn.lanronix.FriendsCricle.view.SnsPopupWindow;
import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.im.CircleSelImg.CircleSelImgGroupActivity;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.FileSizeUtil;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.PreferenceUtils;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.UIUtils;
import com.cn.lanronix.utils.Utils;
import com.cn.lanronix.utils.dodo.NetStatus;
import com.cn.lanronix.xshare.platform.ShareListener;
import com.cn.lanronix.xshare.platform.XShareParam;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *我家圈子，我的主页自我展示，
 */
public class FriendsCricleFragment extends BaseFragment implements MediaScannerConnection.MediaScannerConnectionClient, View.OnTouchListener, ICircleView, QHttpClient.RequestHandler {
    public static final String TAG = FriendsCricleFragment.class.getSimpleName();
    /**
     * Current feed page. postRefresh resets it to 1 and each load-more request increments it
     * before asking the presenter.
     */
    int page = 1;
    /**
     * Passed to the presenter on every load; update2loadData compares the returned count against
     * the literal 10, not against this field.
     */
    int pageSize = 10;
    public SuperRecyclerView recyclerView;
    /**
     * Set to the newest instance in onCreateView and never cleared in this class.
     */
    public static FriendsCricleFragment mFriendsCricleFragment;
    private LinearLayoutManager layoutManager;
    public CircleAdapter mAdapter;
    public ImageButton leftBut;
    public TextView tx_title;
    private ImageButton tv_share;
    private boolean isSoftInput = false;
    /**
     * Read only while the view is built (title text and adapter constructor), so it must be set
     * before onCreateView to take effect.
     */
    public boolean isMyShare = false;//是否查看的是自己
    public boolean isShowHeader = true;//是否显示顶部logo栏
    /**
     * Passed unchanged as the source argument of every presenter load.
     */
    public String type = "1";//来源1主页
    /**
     * Cleared when a page-1 load returns data; while it is true, load-more callbacks skip their
     * request.
     */
    public boolean isFromMain;
    public VideoSuperPlayer mSuperVideoPlayer;
    /**
     * The comment target that was open when a non-empty draft was saved into repleContent;
     * showDataPopWindow restores the draft only for the same post and comment positions.
     */
    private CommentConfig lastCommentConfig;
    private LinearLayout main_view;
    /**
     * Paths already offered for sharing, rebuilt in getImages from the comma-joined preference
     * "str_haseSharList" and extended by saveSharedPics.
     */
    public ArrayList<String> haseSharList;
    /**
     * The newest scan result with every path from haseSharList removed, so each photo is offered
     * at most once.
     */
    public ArrayList<String> SharList;
    private String str_haseSharList;

    private RelativeLayout rl_title,ll_nodata;
    private RelativeLayout bodyLayout;

    private CirclePresenter mPresenter;
    private int mScreenHeight;//屏幕高度
    private int mCurrentKeyboardH;//键盘高度
    private int mSelectCircleItemH;//选择的朋友圈高度
    private int mSelectCommentItemOffset;//选择的评论高度

    private EditText mEditText;
    private LinearLayout mEditTextBody;//编辑框
    private ImageView sendIv;//发送按钮
    private int mEditTextBodyHeight;//编辑框高度
    /**
     * Replaced on every updateEditTextBodyVisible call; the send button passes null, so after
     * sending the layout listener stops scrolling to a row.
     */
    private CommentConfig mCommentConfig;//评论配置文件
    private PopupWindow popwindow;
    //保存用户上一次编辑的评论和位置信息
    private String repleContent = "";

    /**
     * Counts every matching image in the last scan, including those beyond the 100 kept; written
     * from the scan thread.
     */
    public int count = 0;
    /**
     * Number of scanFile completions seen; the second one sends message 1536, and getImages resets
     * it to 0 so the next pair of scans can trigger again.
     */
    public int SCAN_SD_COUNT = 0;
    /**
     * Used by the scanner callbacks to start the two folder scans and to disconnect after a
     * completion.
     */
    private MediaScannerConnection conn; // 扫描连接
    /**
     * Message 1536 arrives after both media scans finish and starts getImages. Message 1280
     * arrives when getImages has built the new list, which then becomes SharList.
     */
    private Handler mHandler = new Handler() {
        // Runs on the thread whose looper was current when the fragment was created, so adapter
        // updates here happen on that thread rather than on the scan thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1280:
                    SharList = (ArrayList<String>) msg.obj;
                    // Drops photos that were already offered, so SharList holds only new paths.
                    if (haseSharList.size() > 0) {
                        SharList.removeAll(haseSharList);
                    }
                    if(SharList != null && SharList.size() != 0){
                        // The "is_displayed_shared" flag alternates: with new photos and an empty
                        // flag, the header shows them and the flag becomes "true"; on the next
                        // non-empty result the flag is cleared and the photos are saved as shared
                        // without being shown.
                        if(TextUtils.isEmpty(SPHelper.getValue(context, "is_displayed_shared"))){
                            mAdapter.setGrideDatas(SharList);
                            mAdapter.showHeader = true;
                            mAdapter.notifyDataSetChanged();
                            SPHelper.putValue(context, "is_displayed_shared", "true");
                        }else{
                            SPHelper.putValue(context, "is_displayed_shared", "");
                            saveSharedPics();
                        }
                    }
                    break;
                case 1536:
                    getImages();
                    break;
                default:
                    break;
            }
        }
    };
    private String user_id;
    private String appkey;
    private UpLoadDialog uploadDialog;


    /**
     * The presenter is attached before initView because the adapter built there receives it; the
     * refresh spinner is shown before postRefresh, which hides it after its 200 ms delay.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFriendsCricleFragment = this;
        user_id = SPHelper.getValue(getContext(), "user_id");
        String token = SPHelper.getValue(getContext(), "token");
        // The app key is derived from the stored token once per view creation.
        appkey = StringUtils.getAppkey(token);
        View v = inflater.inflate(R.layout.jia_friends_cricle_fragment, null);
        mPresenter = new CirclePresenter(getActivity());
        mPresenter.attachView(this);
        initView(v);
        recyclerView.setRefreshing(true);
        postRefresh();

        return v;
    }

    /*查看手机上最新照片*/
    public void getImages() {
        // 判断是否有SD卡
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rebuilt from preferences on each call. For a stored value "a.jpg,b.jpg" the list becomes
        // [a.jpg, b.jpg]; an empty preference leaves it empty.
        haseSharList = new ArrayList<String>();
        if (!StringUtils.isEmpty(SPHelper.getValue(context, "str_haseSharList"))) {
            str_haseSharList = SPHelper.getValue(context, "str_haseSharList");
            String[] str_haseShar = str_haseSharList.split(",");
            for (int i = 0; i < str_haseShar.length; i++) {
                haseSharList.add(str_haseShar[i]);
            }
        }

        // The MediaStore query and file checks run off the UI thread; the result reaches the UI
        // only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 扫描图片
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getActivity()
                        .getContentResolver();
                // Reset so the count reflects only this scan.
                count = 0;
                final ArrayList<String> scanList = new ArrayList<String>();

                // Only JPEG and PNG rows are returned, newest modification first, so the 100-item
                // cap below keeps the most recently modified matches.
                Cursor mCursor = mContentResolver
                        .query(mImageUri,
                                null,
                                MediaStore.Images.Media.MIME_TYPE + "=? or "
                                        + MediaStore.Images.Media.MIME_TYPE
                                        + "=?", new String[]{"image/jpeg", "image/png"},
                                MediaStore.Images.Media.DATE_MODIFIED + " DESC");

                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));

                    // 获取该图片的添加时间
                    String date = SYStringUtils.convertDate(mCursor
                            .getString(mCursor
                                    .getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));

                    // Keeps images from camera or picture folders whose formatted add date
                    // contains one of the three given markers; everything else is skipped.
                    if ((path.contains("DCIM") || path.contains("Pictures") || path.contains("Camera"))
                            && (date.contains("刚刚") || date.contains("分钟") || date
                            .contains("小时"))) {
                        File f = new File(path);
                        // MediaStore rows can name files that no longer exist, so each path is
                        // checked on disk before it is counted.
                        if (f.exists()) {
                            count++;

                            // Caps the list at 100 paths while count keeps counting every match;
                            // for 130 matches, count ends at 130 and scanList holds the first 100.
                            if (count <= 100) {
                                scanList.add(path);
                            }
                        }
                    }
                }
                // 关闭游标
                mCursor.close();
                // 扫描完成
                SCAN_SD_COUNT = 0;
                // 页面销毁后handler已置空
                Handler handler = mHandler;
                // Reading the field once into a local means the null check and the send use the
                // same reference even if onDestroy clears the field meanwhile.
                if (handler != null) {
                    handler.obtainMessage(1280, scanList).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // Removes queued scan messages and nulls the handler so a scan still running cannot
        // deliver results after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();

    }

    @Override
    public void onMediaScannerConnected() {
        // On KitKat and later, the camera and pictures folders are scanned as two paths, and each
        // completion calls onScanCompleted once, which is why that callback waits for a count of
        // 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] paths = {Environment.getExternalStorageDirectory()
                    + "/DCIM/Camera/",
                    Environment.getExternalStorageDirectory() + "/Pictures/"};
            conn.scanFile(getActivity(), paths, null, this);
        } else {
            // The older branch asks for a full media rescan by broadcast; no onScanCompleted
            // callback comes from it, so getImages is not started through this path.
            getActivity().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://"
                                    + Environment.getExternalStorageDirectory())));
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        conn.disconnect();
        SCAN_SD_COUNT++;
        // Fires exactly when the second completion arrives; a third completion without a reset
        // would not send again.
        if (SCAN_SD_COUNT == 2) {
            mHandler.sendEmptyMessage(1536);
        }
    }

    /**
     * Listeners set up here refer to mAdapter only when they run, so creating the adapter after
     * them is fine.
     */
    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    private void initView(View v) {
        initTitle(v);
        initUploadDialog();
        main_view = (LinearLayout) v.findViewById(R.id.main_view);
        ll_nodata = (RelativeLayout) v.findViewById(R.id.ll_nodata);
        // Closes the share popup on any touch and returns false so the touch still reaches the
        // normal handling.
        main_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }
                return false;
            }
        });
        recyclerView = (SuperRecyclerView) v.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, false));
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Swipe refresh reloads page 1, rescans recent photos only when the comment header is not
        // shown, and hides the main activity's dot.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postRefresh();
                if (!mAdapter.showCommentHeader) {
                    getImages();
                }
                ((MainActivity) getActivity()).hideDotView();
            }
        });
        // Stops inline video once the playing row leaves the screen. With curPlayIndex 3 and
        // visible positions 5 to 9, 3 is below 5 while playing, so the index becomes -1 and the
        // player is released.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                L.debug("recyclerView", mAdapter.curPlayIndex + "---" + layoutManager.findFirstVisibleItemPosition() + "---" + layoutManager.findLastVisibleItemPosition() + "===" + mAdapter.isPlaying);
                Glide.with(getContext()).resumeRequests();
                // The player is released and nulled so a later play has to create a new one.
                if ((mAdapter.curPlayIndex < layoutManager.findFirstVisibleItemPosition() || mAdapter.curPlayIndex > layoutManager.findLastVisibleItemPosition()) && mAdapter.isPlaying) {
                    mAdapter.curPlayIndex = -1;
                    mAdapter.isPlaying = false;
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.mCurSuperVideoPlayer.mPlayer != null) {
                        mAdapter.mCurSuperVideoPlayer.mPlayer.release();
                        mAdapter.mCurSuperVideoPlayer.mPlayer = null;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses while the list is dragged or settling; any onScrolled call
                // or refresh resumes it.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).pauseRequests();
                }
            }
        });
        mAdapter = new CircleAdapter(getContext(), isMyShare, getActivity(), true);
        mAdapter.setCirclePresenter(mPresenter);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setRecyclerView(layoutManager);
        mAdapter.setOnVideoPlaySeekTimeListener(new CircleAdapter.OnVideoPlaySeekTime() {
            @Override
            public void playVideo(VideoSuperPlayer mSuperVideoPlayer, String videoUrl, final int videoWidth, final int videoHeight) {
                FriendsCricleFragment.this.mSuperVideoPlayer = mAdapter.mCurSuperVideoPlayer;
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    Intent intent = new Intent(new Intent(context, FullVideoActivity.class));
                    intent.putExtra("video", videoUrl);
                    intent.putExtra("position", mAdapter.mCurSuperVideoPlayer.getCurrentPosition());
                    intent.putExtra("videoWidth", videoWidth);
                    intent.putExtra("videoHeight", videoHeight);
                    L.debug("SurfaceTexture", "small---" + mSuperVideoPlayer.getCurrentPosition());
                    getActivity().startActivityForResult(intent, 1);
                    mAdapter.mCurSuperVideoPlayer.stopPlay();
                }
            }
        });
        mAdapter.setOnCommentInfoClickListener(new CircleAdapter.OnCommentInfoClickListener() {
            @Override
            public void OnCommentInfoClick() {
                PreferenceUtils.setPrefInt(getActivity(),
                        "hasnewcomment", 0);
                mAdapter.showHeader = false;
                mAdapter.showCommentHeader = false;
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(), CommentListActivity.class);
                startActivity(intent);
                ((MainActivity) getActivity()).hideCommentDotView();
            }
        });
        mAdapter.setHeaderShareClickListener(new CircleAdapter.HeaderShareClickListener() {
            @Override
            public void onclick() {
                // The current photos are marked as shared before leaving, so they are not offered
                // again. With photos, the share screen gets them as "imgseldata"; with none, the
                // image picker opens with fromType 512.
                saveSharedPics();
                Intent intent = new Intent();
                if (SharList != null && SharList.size() > 0) {
                    //友盟统计
                    MobclickAgent.onEvent(getActivity(), "rightNowShare");
                    intent.putStringArrayListExtra("imgseldata", SharList);
                    intent.setClass(getActivity(), shareActivity.class);
                } else {
                    intent.putExtra("fromType", 512);
                    intent.setClass(getActivity(), CircleSelImgGroupActivity.class);
                }
                startActivity(intent);
            }
        });
        // Same behavior as the main view's listener, since the list takes touches before its
        // parent sees them.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }
                return false;
            }
        });
        setViewTreeObserver(v);
    }

    /**
     * Appends SharList to haseSharList and stores the comma-joined list with the current time.
     * With haseSharList [a] and SharList [b, c], the stored value is "a,b,c". The header is hidden
     * even when SharList is empty.
     */
    private void saveSharedPics() {
        if (SharList.size() > 0) {
            haseSharList.addAll(SharList);
            if (haseSharList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < haseSharList.size(); i++) {
                    if (i == haseSharList.size() - 1) {
                        sb.append(haseSharList.get(i));
                    } else {
                        sb.append(haseSharList.get(i) + ",");
                    }
                }
                str_haseSharList = sb.toString();
                SPHelper.putValue(context, "str_haseSharList", str_haseSharList);
                String cur_save_time = System.currentTimeMillis() + "";
                SPHelper.putValue(context, "cur_save_time", cur_save_time);
            }
        }
        mAdapter.showHeader = false;
        mAdapter.notifyDataSetChanged();
    }

    public void postRefresh() {
        Glide.with(getContext()).resumeRequests();
        // The 200 ms delay runs on a new Handler for the calling thread; page-1 loads use loadType
        // 1, so update2loadData replaces the list and scrolls to the top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                L.debug("postRefresh", "---------------");
                page = 1;
                mPresenter.loadData(1, page, pageSize, type, null);
                recyclerView.setRefreshing(false);
            }
        }, 200);
    }


    private void initUploadDialog() {
        uploadDialog = new UpLoadDialog(getContext());
    }

    private void initTitle(View v) {
        bodyLayout = (RelativeLayout) v.findViewById(R.id.bodyLayout);
        rl_title = (RelativeLayout) v.findViewById(R.id.rl_title);
        leftBut = (ImageButton) v.findViewById(R.id.back);
        tx_title = (TextView) v.findViewById(R.id.tx_title);
        TextView fengxiang = (TextView) v.findViewById(R.id.ib_fenxiang);
        fengxiang.setVisibility(View.VISIBLE);
        // The share text view starts the invite share regardless of isMyShare.
        fengxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeiXin();
            }
        });
        // The back button and the "my shares" title appear only for the user's own feed; otherwise
        // the layout defaults are kept.
        if (isMyShare) {
            leftBut.setVisibility(View.VISIBLE);
            tx_title.setText("我的分享");
        }
        tv_share = (ImageButton) v.findViewById(R.id.tv_share);
        // The publish button always opens the share screen with no preselected images.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "publishCricle");
                Intent intent = new Intent();
                intent.setClass(getActivity(), shareActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Loads a bundled drawable through ImageLoader, writes it to temp0.jpg, and opens the share
     * popup with title, text, link and that image once loading completes. A failed or cancelled
     * load opens nothing.
     */
    public void shareWeiXin() {
        MobclickAgent.onEvent(getActivity(), "InviteFriends");
        ImageLoader.getInstance().loadImage("drawable://2130903168", new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                L.debug("ssss", SPHelper.getValue(getActivity(), "user_headicon"));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                final XShareParam param = new XShareParam();
                param.setTitle("现在就回家");
                param.setText(SPHelper.getValue(getActivity(), "user_name") + "邀请你在家家团聚");
                param.setShareUrl("http://www.homeapp.example/");
                Bitmap bm = null;
                File file = null;
                // 写入临时bitmap文件，后面用来读取
                if (loadedImage != null) {
                    try {
                        // The file sizes below are only formatted into debug output; neither is
                        // used for the share.
                        file = StringUtils.saveFile(loadedImage, "temp0.jpg");
                        //计算文件大小
                        long size2 = FileSizeUtil.getFileSize(file);
                        double size4 = FileSizeUtil.FormetFileSize(size2, 2);
                        L.debug("sharesdk", "压缩前文件大小：" + size4);
                        File file1 = StringUtils.saveFile(bm, "temp1.jpg");
                        long size3 = FileSizeUtil.getFileSize(file1);
                        double size5 = FileSizeUtil.FormetFileSize(size3, 2);
                        L.debug("sharesdk", "压缩后文件大小：" + size5);


                    } catch (IOException e) {
                        // Any failure is only printed. If the first save throws, file stays null
                        // and the share goes out with the bitmap only.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                param.setImage(loadedImage);
                // The image path is set only when temp0.jpg was written.
                if (file != null) {
                    param.setImagePath(file.getPath());
                }
                L.debug("weixin", "getTitle=" + param.getTitle());
                L.debug("weixin", "getText=" + param.getText());
                L.debug("weixin", "getShareUrl=" + param.getShareUrl());
                L.debug("weixin", "getImagePath=" + param.getImage());
                shareSDK.show(getActivity(), param, new ShareListener() {
                    @Override
                    public void onComplete(int platform) {
                        L.debug("weixin", "show complete= " + platform);
                    }

                    @Override
                    public void onError(int platform, Throwable t) {
                        L.debug("weixin", "show error= " + platform + "error = " + t.getMessage());
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * 监听键盘高度变化，将正在评论的条目滚动到输入框上方
     */
    private void setViewTreeObserver(View v) {
        // The keyboard height is the root view height minus the visible frame height. For a 1920
        // root with visible top 72 and bottom 1100, it is 1920 - 1028 = 892.
        ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = bodyLayout.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                int keyboardH = screenH - (r.bottom - r.top);
                if (keyboardH == mCurrentKeyboardH) {//有变化时才处理，否则会陷入死循环
                    return;
                }
                // The screen height is refreshed together with the keyboard height so
                // getListviewOffset always uses values from the same layout pass.
                mCurrentKeyboardH = keyboardH;
                mScreenHeight = screenH;//应用屏幕的高度
                // Scrolls only while a comment target is set; the adapter index is the post
                // position plus the header count.
                if (layoutManager != null && mCommentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(mCommentConfig.circlePosition + CircleAdapter.HEADVIEW_SIZE, getListviewOffset(mCommentConfig));
                }
            }
        });

    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Uses the top of the decor view's visible frame, so the result depends on the current
        // window flags.
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        return statusBarHeight;
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        List<CircleItem> circleItems = mAdapter.getDatas();
        for (int i = 0; i < circleItems.size(); i++) {
            if (circleId.equals(circleItems.get(i).getId())) {
                circleItems.remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem) {
        if (addItem != null) {
            CircleItem item = (CircleItem) mAdapter.getDatas().get(circlePosition);
            item.getFavorters().add(addItem);
            item.setIsZan("yes");
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        CircleItem item = (CircleItem) mAdapter.getDatas().get(circlePosition);
        List<FavortItem> items = item.getFavorters();
        for (int i = 0; i < items.size(); i++) {
            if (favortId.equals(items.get(i).getName())) {
                items.remove(i);
                item.setIsZan("no");
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        if (addItem != null) {
            CircleItem item = (CircleItem) mAdapter.getDatas().get(circlePosition);
            item.getComments().add(addItem);
            Glide.with(getActivity()).resumeRequests();
            mAdapter.notifyDataSetChanged();
        }
        mEditText.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        CircleItem item = (CircleItem) mAdapter.getDatas().get(circlePosition);
        List<CommentItem> items = item.getComments();
        for (int i = 0; i < items.size(); i++) {
            if (commentId.equals(items.get(i).getCommentId())) {
                items.remove(i);
                mAdapter.notifyDataSetChanged();
                showToast("删除评论成功");
                break;
            }
        }
    }


    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig, final SnsPopupWindow snsPopupWindow) {
        mCommentConfig = commentConfig;
        L.debug(TAG, "visibility：：：" + visibility + ",View.GONE::8" + ",View.VISIBLE::0");
        if (visibility == View.VISIBLE) {
            L.debug(TAG, "显示");
            showDataPopWindow(snsPopupWindow);
            mEditText.requestFocus();

        } else if (View.GONE == visibility) {
            if (popwindow != null && popwindow.isShowing()) {
                popwindow.dismiss();
            }
        }
        // A null config, as sent by the send button, returns early and keeps the previous
        // measurements.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (visibility == View.VISIBLE) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            isSoftInput = true;
        } else if (View.GONE == visibility) {
            L.debug(TAG, "隐藏键盘");
            CommonUtils.hideSoftInput(getContext(), bodyLayout);
            isSoftInput = false;
        }
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        if (datas.size() == 0) {
            recyclerView.removeMoreListener();
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getDatas().size() == 0) {
                ll_nodata.setVisibility(View.VISIBLE);
            }
            Glide.with(UJApplication.getInstance()).resumeRequests();
        } else {
            ll_nodata.setVisibility(View.GONE);
            if (loadType == 1) {
                mAdapter.setDatas(datas);
                isFromMain = false;
            } else if (loadType == 2) {
                // When offline, an appended page is dropped and load-more is removed until the
                // next page-1 load installs it again.
                if (!NetStatus.getNetStatus(context)) {
                    recyclerView.removeMoreListener();
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                mAdapter.getDatas().addAll(datas);
            }
            mAdapter.notifyDataSetChanged();
            if (loadType == 1) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            Glide.with(UJApplication.getInstance()).resumeRequests();
            // Load-more is installed only after a full page. A page of 7 items leaves no listener,
            // so no further pages are requested until a refresh.
            if (datas.size() >= 10) {
                recyclerView.setupMoreListener(new OnMoreListener() {
                    @Override
                    public void onMoreAsked(int overallItemsCount, final int itemsBeforeMore, int maxLastVisiblePosition) {
                        // The 200 ms delay is the same as in postRefresh; page is incremented
                        // before the request, and the result comes back to this method as loadType
                        // 2.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFromMain) {
                                    page++;
                                    mPresenter.loadData(2, page, pageSize, type, null);
                                }
                            }
                        }, 200);

                    }
                }, 1);


            }
        }
    }

    /**
     * Returns the top offset that puts the post just above the popup. For screen 1920, item 400,
     * keyboard 800, 50dp as 150 px and title 144, the offset is 1920 - 400 - 800 - 150 - 144 =
     * 426; replies add the comment offset.
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headview除外。
        int listviewOffset = mScreenHeight - mSelectCircleItemH - mCurrentKeyboardH - UIUtils.dip2Px(50) - rl_title.getHeight();
        L.debug(TAG, "mScreenHeight::" + mScreenHeight + ",mSelectCircleItemH::" + mSelectCircleItemH + "mCurrentKeyboardH" + mCurrentKeyboardH + "mEditTextBodyHeight" + mEditTextBodyHeight + "titleBar.getHeight()::" + rl_title.getHeight());
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + mSelectCommentItemOffset;
        }
        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }

        // getChildAt takes an index among on-screen children. An item that is off screen gives
        // null, and the previous height and comment offset stay in use.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + CircleAdapter.HEADVIEW_SIZE - firstPosition);

        if (selectCircleItem != null) {
            mSelectCircleItemH = selectCircleItem.getHeight();
        }

        // For replies, the offset is the distance from the chosen comment's bottom to the post
        // row's bottom, so the reply target rather than the whole post sits above the box.
        if (commentConfig.commentType == CommentConfig.Type.REPLY && selectCircleItem != null) {
            //回复评论的情况
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    mSelectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    // Climbs from the comment view and adds, at each level, the parent's height
                    // minus the child's bottom. A comment ending at 120 in a list 200 tall adds
                    // 80; that list ending at 500 in a 560-tall row adds 60, giving 140.
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            mSelectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    //播放视频
    @Override
    public void playVideo(String videoUrl, int position) {
        try {
            if (C.isPlayerFinish) {
                mAdapter.isPlaying = false;
                mAdapter.curPlayIndex = -1;
                mAdapter.mCurSuperVideoPlayer.close();
                mAdapter.mCurPlayBtnView.setVisibility(View.VISIBLE);
                mAdapter.mCurSuperVideoPlayer.setVisibility(View.GONE);
            } else {
                mAdapter.mCurSuperVideoPlayer.loadAndPlay(mAdapter.mCurSuperVideoPlayer.mPlayer, videoUrl, position, true);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e(TAG, "playVideo failed", e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getContext(), "RESULT_CANCELED", Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onFinish(QResult resut, String reqId) {
        if ("/message/getMessagiesFromNeighbour".equals(reqId)) {
            if ("0".equals(resut.getResult())) {
                try {
                    String resultMessagies = resut.toString();
                    L.debug(TAG, "resultMessagies::::" + resultMessagies);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utils.showToast(getContext(), resut.getMsg());
            }
        }
    }

    @Override
    public void onFail(QResponse response, String reqId) {

    }

    /**
     * 显示编辑框
     *
     * @param snsPopupWindow
     */
    private void showDataPopWindow(final SnsPopupWindow snsPopupWindow) {
        // Each call inflates a new edit view, so mEditText and sendIv are replaced. The body
        // height is read before layout, so it holds 0.
        View v = getActivity().getLayoutInflater().inflate(R.layout.jia_friends_cricle_editview, null);
        mEditTextBody = (LinearLayout) v.findViewById(R.id.editTextBodyLl);
        mEditTextBodyHeight = mEditTextBody.getHeight();
        mEditText = (EditText) v.findViewById(R.id.circleEt);
        mEditText.requestFocus();
        mEditText.setFocusableInTouchMode(true);
        // The hint names the reply target only when the config carries a user with a non-empty
        // name.
        if (mCommentConfig != null && mCommentConfig.replyUser != null && !TextUtils.isEmpty(mCommentConfig.replyUser.getName())) {
            mEditText.setHint("回复" + mCommentConfig.replyUser.getName() + ":");
        }
        // A saved draft comes back only for the same post and comment positions; a different
        // target starts with an empty box.
        if (lastCommentConfig != null && mCommentConfig != null && lastCommentConfig.circlePosition == mCommentConfig.circlePosition && lastCommentConfig.commentPosition == mCommentConfig.commentPosition) {
            mEditText.setText(repleContent);
            mEditText.setSelection(repleContent.length());
        }
        sendIv = (ImageView) v.findViewById(R.id.sendIv);
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only text shows a toast and returns before the popup is
                // dismissed; otherwise the comment is sent and the popup closes with a null
                // config.
                if (mPresenter != null) {
                    String content = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(getContext(), "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mPresenter.addComment(mAdapter, content, mCommentConfig);
                }
                updateEditTextBodyVisible(View.GONE, null, null);
            }
        });
        // The popup is full width and 50dp high at the bottom, the height getListviewOffset
        // subtracts.
        popwindow = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT, UIUtils.dip2Px(50));
        // 设置点击窗口外边窗口消失
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        popwindow.setOutsideTouchable(true);
        popwindow.setFocusable(true);
        // Allows the keyboard to appear with the popup and resizes the window for it.
        popwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置窗口显示位置
        popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // 设置popwindow关闭监听
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Non-empty text is kept as a draft with its target; an empty box keeps any
                // earlier draft. Closing the edit box also closes the post's action popup.
                if (!TextUtils.isEmpty(mEditText.getText().toString()) && mCommentConfig != null) {
                    repleContent = mEditText.getText().toString();
                    lastCommentConfig = mCommentConfig;
                }
                if (snsPopupWindow != null) {
                    snsPopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the player handed to full screen and closes the comment popup, so neither
        // outlives the view.
        super.onDestroyView();
        if (mSuperVideoPlayer != null && mSuperVideoPlayer.mPlayer != null) {
            mSuperVideoPlayer.mPlayer.release();
            mSuperVideoPlayer.mPlayer = null;
        }
        if (popwindow != null) {
            popwindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        // Another screen sets C.isShareDataChanged; the header is hidden, page 1 is reloaded, and
        // the flag is cleared so the reload happens once.
        if (recyclerView != null && C.isShareDataChanged) {
            mAdapter.showHeader = false;
            recyclerView.setRefreshing(true);
            postRefresh();
            C.isShareDataChanged = false;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
