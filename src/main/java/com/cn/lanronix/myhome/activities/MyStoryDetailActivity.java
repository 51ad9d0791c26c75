/*
 * Shows one story and acts on it. onCreate reads the story from the intent, finds the views and
 * calls showStory, which fills them and picks one media block. The story field is the shared
 * state: onActivityResult swaps in the edited copy and calls showStory again. pictures() turns the
 * comma list of urls into the list used by both showStory and share. share downloads the pictures
 * on a pool thread, then returns to the UI thread to open the post screen.
 */
package com.cn.lanronix.myhome.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn.lanronix.FriendsCricle.act.ImagePagerActivity;
import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.encode.AudioLoader;
import com.cn.lanronix.SOUYUEIM.encode.AudioPlayListener;
import com.cn.lanronix.myhome.bean.MyStoryBean;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.ui.activity.shareActivity;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.ThreadPoolFactory;
import com.cn.lanronix.utils.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 故事详情: one story (extra "storyDetail") with its pictures, video or voice and its place. "编辑"
 * opens EditStoryActivity; after a save the new story is shown and the list is told to reload
 * (result 1). "分享给亲人" opens the family circle's post screen with the story's pictures and
 * text, where the relatives to share to are chosen (ShareToActivity).
 */
public class MyStoryDetailActivity extends BaseActivity {
    /**
     * Request code for the edit screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_EDIT = 1;
    private MyStoryBean story;
    private TextView titleTv, typeTv, dateTv, fromTv, contentTv, addressTv, shareTv;
    private LinearLayout picsLl;
    private View videoRl, voiceRl;
    private ImageView videoIv, voiceIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myhome_story_detail);
        // Without a story there is nothing to show, so finish and return before any view is wired,
        // since showStory reads the story throughout.
        story = (MyStoryBean) getIntent().getSerializableExtra("storyDetail");
        if (story == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_back)).setText("我的故事");
        ((TextView) findViewById(R.id.title)).setText("故事详情");
        // The title bar's right-hand text becomes the edit button; all clicks are handled by view
        // id in onClick.
        TextView rightTv = (TextView) findViewById(R.id.right);
        rightTv.setText("编辑");
        rightTv.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_story_detail_title);
        typeTv = (TextView) findViewById(R.id.tv_story_detail_type);
        dateTv = (TextView) findViewById(R.id.tv_story_detail_date);
        fromTv = (TextView) findViewById(R.id.tv_story_detail_from);
        contentTv = (TextView) findViewById(R.id.tv_story_detail_content);
        addressTv = (TextView) findViewById(R.id.tv_story_detail_address);
        picsLl = (LinearLayout) findViewById(R.id.ll_story_detail_pics);
        videoRl = findViewById(R.id.rl_story_detail_video);
        videoIv = (ImageView) findViewById(R.id.iv_story_detail_video);
        voiceRl = findViewById(R.id.rl_story_detail_voice);
        voiceIv = (ImageView) findViewById(R.id.iv_story_detail_voice);
        shareTv = (TextView) findViewById(R.id.tv_story_detail_share);
        shareTv.setOnClickListener(this);
        videoRl.setOnClickListener(this);
        voiceRl.setOnClickListener(this);
        showStory();
    }

    private void showStory() {
        // Content and title are stored hex-encoded and decoded with StringUtils.hexToStringGBK; an
        // empty title falls back to "我的故事".
        String content = StringUtils.hexToStringGBK(story.getRecordContent());
        String title = StringUtils.hexToStringGBK(story.getTitle());
        titleTv.setText(TextUtils.isEmpty(title) ? "我的故事" : title);
        typeTv.setText(story.getRecordTypeString());
        dateTv.setText(story.getDate());
        // Sender, content and address lines are hidden when empty instead of showing blank rows.
        fromTv.setVisibility(TextUtils.isEmpty(story.getFromName()) ? View.GONE : View.VISIBLE);
        fromTv.setText("来自 " + story.getFromName());
        contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        contentTv.setText(content);
        addressTv.setVisibility(TextUtils.isEmpty(story.getAddress()) ? View.GONE : View.VISIBLE);
        addressTv.setText(story.getAddress());

        // Clears the picture row and hides both media blocks first, so a second call after an edit
        // neither adds pictures twice nor keeps a block the new story lacks.
        picsLl.removeAllViews();
        videoRl.setVisibility(View.GONE);
        voiceRl.setVisibility(View.GONE);
        final List<String> pics = pictures();
        // Only one media form is shown, checked in this order: a voice story (content type 12)
        // shows the voice block alone, even with a video url or pictures.
        if (story.getContentType() == 12) {// 语音
            voiceRl.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(story.getVedioUrl())) {// 视频，图片为封面
            videoRl.setVisibility(View.VISIBLE);
            // A video shows only its first picture, as the cover; with no pictures the cover stays
            // empty.
            if (pics.size() > 0) {
                Glide.with(this).load(pics.get(0)).centerCrop().into(videoIv);
            }
        } else {
            // Otherwise each picture gets its own full-width image, 200 dp high with an 8 dp gap
            // above; i is copied into a final so each click listener keeps its own index.
            for (int i = 0; i < pics.size(); i++) {
                final int position = i;
                ImageView picIv = new ImageView(this);
                picIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picIv.setBackgroundColor(UIUtils.getColor(R.color.DDDDDD));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(200));
                params.topMargin = UIUtils.dip2Px(8);
                picsLl.addView(picIv, params);
                Glide.with(this).load(pics.get(i)).centerCrop().into(picIv);
                picIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the pager over the whole list at the tapped picture (the third
                        // image gives position 2), sized from the tapped view.
                        ImagePagerActivity.startImagePagerActivity(MyStoryDetailActivity.this, pics,
                                new ImagePagerActivity.ImageSize(v.getWidth(), v.getHeight()), position, new ArrayMap<String, Bitmap>(), false);
                    }
                });
            }
        }
    }

    /** the story's picture urls (a video's cover for a video) */
    private List<String> pictures() {
        // Splits on commas and drops empty parts: "a.jpg,,b.jpg" gives [a.jpg, b.jpg]; a null or
        // empty value gives an empty list, never null.
        List<String> pics = new ArrayList<String>();
        if (!TextUtils.isEmpty(story.getPictureUrls())) {
            for (String pic : Arrays.asList(story.getPictureUrls().split(","))) {
                if (!TextUtils.isEmpty(pic)) {
                    pics.add(pic);
                }
            }
        }
        return pics;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.ll_back:
                finish();
                break;
            case R.id.right:
                // The current story goes to the edit screen as "story"; the answer arrives in
                // onActivityResult under REQUEST_EDIT.
                Intent intent = new Intent(this, EditStoryActivity.class);
                intent.putExtra("story", story);
                startActivityForResult(intent, REQUEST_EDIT);
                break;
            case R.id.rl_story_detail_video:
                Intent play = new Intent(Intent.ACTION_VIEW);
                play.setDataAndType(Uri.parse(story.getVedioUrl()), "video/*");
                startActivity(play);
                break;
            case R.id.rl_story_detail_voice:
                // The voice url and its icon go to the shared AudioLoader; the three callbacks are
                // empty, so this screen reacts to none of its stages.
                AudioLoader.getInstance().display(story.getVoiceUrl(), voiceIv, new AudioPlayListener() {
                    @Override
                    public void onDisplayingStart(long curTime, long totalTime, View view) {
                    }

                    @Override
                    public void onDisplayingEnd(long curTime, long totalTime, View view) {
                    }

                    @Override
                    public void onDisplayPreparing(View view) {
                    }
                });
                break;
            case R.id.tv_story_detail_share:
                share();
                break;
        }
    }

    /**
     * The post screen takes local pictures ("imgseldata"): the story's pictures are fetched into
     * the picture cache first, off the main thread.
     */
    private void share() {
        // Stays disabled until the post screen opens, so taps during the download cannot start a
        // second one.
        shareTv.setEnabled(false);
        // A video story shares no pictures, since its picture is only the cover; the text is still
        // shared.
        final List<String> pics = TextUtils.isEmpty(story.getVedioUrl()) ? pictures() : new ArrayList<String>();
        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < pics.size(); i++) {
                    try {
                        // loadImageSync blocks until the bitmap is loaded, hence the pool thread;
                        // files are named by story id and index, so id 7's second picture becomes
                        // story_7_1.jpg.
                        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(pics.get(i));
                        File file = StringUtils.saveFile(bitmap, "story_" + story.getId() + "_" + i + ".jpg");
                        paths.add(file.getAbsolutePath());
                    } catch (Exception e) {
                        // A picture that fails to load or save is left out; the others are still
                        // shared, in order.
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareTv.setEnabled(true);
                        Intent intent = new Intent(MyStoryDetailActivity.this, shareActivity.class);
                        // The picture extra is added only when at least one file was saved, so a
                        // text-only share sends none.
                        if (paths.size() > 0) {
                            intent.putStringArrayListExtra("imgseldata", paths);
                        }
                        intent.putExtra("content", StringUtils.hexToStringGBK(story.getRecordContent()));
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditStoryActivity gives result 1 and the saved story after a save
        if (requestCode == REQUEST_EDIT && resultCode == 1 && data != null) {
            // A save sends back the edited story, which replaces the field before the screen is
            // rebuilt from it.
            MyStoryBean saved = (MyStoryBean) data.getSerializableExtra("story");
            if (saved != null) {
                story = saved;
                showStory();
            }
            // Result 1 tells the caller to reload even when no story came back, because the edit
            // screen reported a save.
            setResult(1);
        }
    }
}
