/*
 * Composes a friends-circle post and sends it in two stages. This screen collects the text and the
 * picture paths. Send only checks that one of them is present before opening ShareToActivity,
 * which later calls send2FriendCricle. Sending compresses each picture and uploads them in
 * parallel on the normal thread pool. Successes and failures are counted in shared fields, and
 * once every picture has ended the text is posted with the uploaded URLs through NetTask. The
 * answer arrives in onFinish or onFail, which either completes ShareToActivity and closes this
 * screen or reports the failure through sendFailed.
 */
package com.cn.lanronix.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn.lanronix.FriendsCricle.act.ImagePagerActivity;
import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.im.CircleSelImg.CircleSelImgGroupActivity;
import com.cn.lanronix.myhome.activities.ShareToActivity;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.upyun.UploadTask;
import com.cn.lanronix.utils.C;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.ThreadPoolFactory;
import com.cn.lanronix.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表: a post to the friends circle, its text and up to 9 pictures ("imgseldata", or picked here).
 * Send opens ShareToActivity to choose whom it goes to; that screen calls send2FriendCricle, which
 * uploads the pictures to the file store and posts the text with their URLs (act 61).
 */
public class shareActivity extends BaseActivity implements QHttpClient.RequestHandler {
    /** the post screen open now, for ShareToActivity */
    public static shareActivity MainAct;
    /** the act that posts to the circle */
    public static final String ACT_POST = "61";
    /**
     * Caps the pictures kept by addPictures and decides whether the grid still shows the "+" cell.
     */
    private static final int MAX_PICTURES = 9;
    private static final String PIC_URL = "http://im-pic.b0.upaiyun.com";

    /** 1 text only, 2 with pictures (3, with a video, shows ShareToActivity's progress bar) */
    public int type = 1;
    private EditText etContent;
    private GridView gvPictures;
    /**
     * Local file paths in display order. A path's index here is also its slot in uploaded and the
     * index passed to upload.
     */
    private final ArrayList<String> pictures = new ArrayList<String>();
    private PictureAdapter adapter;

    private String content = "";
    private String readIds = "";
    private String storyIds = "";
    /**
     * One slot per picture of the current send, filled with the full URL on success and left null
     * on failure; post skips the null slots.
     */
    private String[] uploaded;
    /**
     * Pictures that have ended, either uploaded or failed after their retry. uploadEnded posts
     * only when the two counts add up to uploaded.length.
     */
    private int uploadDone;
    private int uploadFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered at once so ShareToActivity can reach this screen through MainAct; onDestroy
        // clears it again.
        MainAct = this;
        setContentView(R.layout.lanronix_share_activity);
        etContent = (EditText) findViewById(R.id.et_share_content);
        gvPictures = (GridView) findViewById(R.id.gv_share_pictures);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        findViewById(R.id.tv_share_send).setOnClickListener(this);
        // Pictures passed in by the caller go through addPictures, so duplicates and the limit
        // apply and type is set before the first draw.
        addPictures(getIntent().getStringArrayListExtra("imgseldata"));
        // a story shared from its page comes with its text
        if (getIntent().getStringExtra("content") != null) {
            etContent.setText(getIntent().getStringExtra("content"));
        }
        adapter = new PictureAdapter();
        gvPictures.setAdapter(adapter);
        gvPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equal to the picture count is the "+" cell, which getCount adds
                // only while there are fewer than nine pictures.
                if (position == pictures.size()) {
                    Intent intent = new Intent(shareActivity.this, CircleSelImgGroupActivity.class);
                    // The picker is told how many pictures are already chosen. Its result comes
                    // back in onActivityResult.
                    intent.putExtra("piclen", pictures.size());
                    startActivityForResult(intent, 1);
                } else {
                    ImagePagerActivity.startImagePagerActivity(shareActivity.this, pictures,
                            new ImagePagerActivity.ImageSize(view.getWidth(), view.getHeight()), position,
                            new ArrayMap<String, Bitmap>(), true);
                }
            }
        });
        gvPictures.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < pictures.size()) {
                    // a long press takes the picture out of the post
                    pictures.remove(position);
                    // Removing the last picture turns the post back into text only.
                    type = pictures.isEmpty() ? 1 : 2;
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
    }

    private void addPictures(List<String> paths) {
        if (paths != null) {
            for (String path : paths) {
                // Duplicates are dropped and paths past the ninth are ignored. With 7 chosen and 4
                // new paths, only the first 2 new ones are kept.
                if (!pictures.contains(path) && pictures.size() < MAX_PICTURES) {
                    pictures.add(path);
                }
            }
        }
        // Set even when paths is null, so type always matches whether any picture is held.
        type = pictures.isEmpty() ? 1 : 2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_cancel:
                finish();
                break;
            case R.id.tv_share_send:
                content = etContent.getText().toString().trim();
                // The text is trimmed first, so a post of only spaces with no picture is refused
                // with a toast.
                if (TextUtils.isEmpty(content) && pictures.isEmpty()) {
                    showToast("说点什么吧");
                    return;
                }
                startActivity(new Intent(this, ShareToActivity.class));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with the picker's selected code and data is merged; cancelling leaves the
        // grid unchanged.
        if (resultCode == CircleSelImgGroupActivity.RESULT_SELECTED && data != null) {
            addPictures(data.getStringArrayListExtra("imgseldata"));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the post to the relatives whose ids readIds lists, and into the stories storyIds lists
     * (comma lists). ShareToActivity calls it on a pool thread; it ends with ShareToActivity's
     * completedSend, or with its dialogs closed and a toast when it failed.
     */
    public void send2FriendCricle(String readIds, String storyIds) {
        // Null id lists become empty strings, so post never puts null into the request map.
        this.readIds = readIds == null ? "" : readIds;
        this.storyIds = storyIds == null ? "" : storyIds;
        // Works on a copy so the loop below iterates a fixed list. The counters and slots are
        // reset so that a second send starts from zero.
        final List<String> paths = new ArrayList<String>(pictures);
        uploaded = new String[paths.size()];
        uploadDone = 0;
        uploadFailed = 0;
        // With no pictures there is nothing to upload, and the request is built on the main thread
        // at once.
        if (paths.isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    post();
                }
            });
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            // Each picture is compressed first. When compression fails, the original file is
            // uploaded instead; either way one retry is allowed.
            File file = compress(paths.get(i), i);
            upload(i, file == null ? new File(paths.get(i)) : file, true);
        }
    }

    /** The picture made no bigger than 1280 px, as a JPEG in the picture cache, or null. */
    private File compress(String path, int index) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only reads the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // The sample size doubles until the longer side divided by it is at most 1280. For a
            // 4000 x 3000 picture, 4000 and then 2000 exceed 1280 but 1000 does not, so sample is
            // 4 and the picture decodes at about 1000 x 750.
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
                sample *= 2;
            }
            // Fresh options are needed so the second decode actually loads pixels, with only the
            // sample size set.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // The time and the index in the file name keep the files of one send apart.
            return StringUtils.saveFile(bitmap, System.currentTimeMillis() + "_" + index + "_circle.jpg");
        } catch (Exception e) {
            L.debug("upyun", "压缩失败：" + path + " " + e);
            return null;
        }
    }

    /** Uploads the index-th picture; a failed one is tried once more. */
    private void upload(final int index, final File file, final boolean retry) {
        final UploadTask task = new UploadTask();
        task.SOURCE_FILE = pictures.get(index);
        task.file = file;
        task.JU_API_KEY = "UPYUN_PIC_API_KEY_PLACEHOLDER";
        task.BUCKET = "im-pic";
        task.SPACE_URL = PIC_URL;
        task.setResultListener(new UploadTask.OnResultListener() {
            @Override
            public void success(String path, String sourcefile) {
                // The returned path is appended to the space URL to give the full address the post
                // carries.
                uploaded[index] = task.SPACE_URL + path;
                uploadDone++;
                ShareToActivity to = ShareToActivity.MainAct;
                if (to != null && to.tmsg != null) {
                    to.tmsg.setText("上传成功第" + uploadDone + "张");
                }
                uploadEnded();
            }

            @Override
            public void fail(String msg, File failfile) {
                L.debug("upyun", "上传失败:" + failfile + "---" + msg);
                // The first failure sends the same file again with retry false. Only the second
                // failure is counted, so each picture adds one to either uploadDone or
                // uploadFailed.
                if (retry) {
                    upload(index, file, false);
                } else {
                    uploadFailed++;
                    uploadEnded();
                }
            }

            @Override
            public void upProgress(long current, long total, float progress, long speed) {
            }
        });
        ThreadPoolFactory.getNormalPool().execute(task);
    }

    private void uploadEnded() {
        // Waits until every picture has ended. With 3 pictures where 2 uploaded and 1 failed
        // twice, 2 + 1 = 3 ends the wait and the post goes out with 2 URLs.
        if (uploadDone + uploadFailed < uploaded.length) {
            return;
        }
        // The send is abandoned only when no picture uploaded at all; a partial set is still
        // posted.
        if (uploadDone == 0) {
            sendFailed("图片上传失败，请稍后再试");
        } else {
            post();
        }
    }

    /** The post itself: the text (hex of GBK) and the uploaded pictures' URLs. */
    private void post() {
        StringBuilder urls = new StringBuilder();
        StringBuilder locals = new StringBuilder();
        // Joins the URLs of filled slots with commas, and in step the local paths at the same
        // indexes, so both lists keep the same order and length.
        for (int i = 0; uploaded != null && i < uploaded.length; i++) {
            if (uploaded[i] != null) {
                urls.append(urls.length() > 0 ? "," : "").append(uploaded[i]);
                locals.append(locals.length() > 0 ? "," : "").append(pictures.get(i));
            }
        }
        java.util.Map<String, String> map = new java.util.HashMap<String, String>();
        map.put("act", ACT_POST);
        map.put("uid", SPHelper.getValue(this, "user_id"));
        map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));
        map.put("content", StringUtils.hanzi2Hex(content));
        map.put("pictures", urls.toString());
        map.put("localPictureUrls", locals.toString());
        map.put("videos", "");
        map.put("address", "");
        map.put("readIds", readIds);
        map.put("storyIds", storyIds);
        // The request id lets onFinish recognise the answer to this call.
        NetTask.executeRequestByPost(this, "req_send_friend_cricle", map, this);
    }

    /**
     * Shared end of every failed path. It shows the message and closes whichever of
     * ShareToActivity's two dialogs is still open.
     */
    private void sendFailed(String msg) {
        showToast(msg);
        ShareToActivity to = ShareToActivity.MainAct;
        if (to != null) {
            if (to.dialog != null && to.dialog.isShowing()) {
                to.dialog.dismiss();
            }
            if (to.progressDialog != null && to.progressDialog.isShowing()) {
                to.progressDialog.dismiss();
            }
        }
        C.isTuching = false;
    }

    @Override
    public void onFinish(QResult result, String reqId) {
        if ("req_send_friend_cricle".equals(reqId)) {
            // A result of "0" is success. Anything else shows the server's message when there is
            // one, or a generic message otherwise.
            if ("0".equals(result.getResult())) {
                showToast("分享成功");
                C.isShareDataChanged = true;
                if (ShareToActivity.MainAct != null) {
                    ShareToActivity.MainAct.completedSend();
                }
                // This screen closes only after a successful post. On failure it stays open with
                // the text and pictures kept for another try.
                finish();
            } else {
                sendFailed(TextUtils.isEmpty(result.getMsg()) ? "分享失败" : result.getMsg());
            }
        }
    }

    @Override
    public void onFail(QResponse qresp, String reqId) {
        sendFailed("当前网络不可用");
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a newer post screen that has registered
        // itself is not lost.
        if (MainAct == this) {
            MainAct = null;
        }
        super.onDestroy();
    }

    /** The chosen pictures and, while there is room, the "+" that opens the picker. */
    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for "+" while below the limit: 3 pictures give 4 cells, and 9 give 9.
            return pictures.size() < MAX_PICTURES ? pictures.size() + 1 : pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return position < pictures.size() ? pictures.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused only when they are ImageViews. Layout params and scale
            // type are set on every call because the "+" cell changes the scale type.
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(shareActivity.this);
            iv.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(100)));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (position < pictures.size()) {
                Glide.with(shareActivity.this).load(new File(pictures.get(position))).placeholder(R.color.bg_no_photo).centerCrop().into(iv);
            } else {
                // Cancels any Glide load still pending on a recycled view, so a picture that
                // arrives late cannot replace the add icon.
                Glide.clear(iv);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageResource(R.mipmap.circle_add_picture);
            }
            return iv;
        }
    }
}
