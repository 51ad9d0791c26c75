/*
 * Edits an existing story handed in through the launching Intent under "story": its title,
 * content, tag, address, and either a grid of pictures or one video. Chosen pictures are decoded
 * on the main thread by MHandler into photo_list, with a matching entry in photo_list_path; the
 * literal "null" marks a picture already on the server. On save, sendStory compresses new pictures
 * and uploads them with UploadTask, or uploads a video cover and then the video through
 * UploadManager. Once uploads settle, updateStory posts the edited story through NetTask, and
 * onFinish returns it to the caller with result code 1. The field type, 2 for pictures and 3 for
 * video, picks the upload path.
 */
package com.cn.lanronix.myhome.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cn.lanronix.R;
import com.cn.lanronix.FriendsCricle.mvp.modle.BigPicBean;
import com.cn.lanronix.FriendsCricle.service.postBigPicService;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.ui.SouYueToast;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.ImageUtil;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.im.CircleSelImg.CircleSelImgGroupActivity;
import com.cn.lanronix.im.dialog.ImProgressBarDialog;
import com.cn.lanronix.im.dialog.ImProgressDialog;
import com.cn.lanronix.myhome.bean.MyStoryBean;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.ui.activity.BDBusinessActivity;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.ui.activity.DataCleanManager;
import com.cn.lanronix.ui.activity.view.SquareImageView;
import com.cn.lanronix.ui.activity.view.dialog.NormalDialog;
import com.cn.lanronix.ui.videoSelect.fragment.VideoFragment;
import com.cn.lanronix.upyun.UploadTask;
import com.cn.lanronix.utils.Bimp;
import com.cn.lanronix.utils.FileSizeUtil;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.ThreadPoolFactory;
import com.cn.lanronix.utils.Utils;
import com.cn.lanronix.utils.XgoFileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.SignatureListener;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑故事页
 */
public class EditStoryActivity extends BaseActivity implements QHttpClient.RequestHandler {
    /**
     * Set to true by the grid's delete button.
     */
    private boolean idDel = false;
    private final int NET_ERROR_TIME = 33;
    private SquareImageView imageView_photo;
    ImageView imageViewDel;
    /**
     * Paths handed back by the album picker under "imgseldata"; afterResult reads them on a worker
     * thread.
     */
    private ArrayList<String> activityResul_list;
    /**
     * Holds one entry per grid picture, in the same order as photo_list; the string "null" marks a
     * picture that came with the story. After a video is chosen it holds only the cover file's
     * path.
     */
    public ArrayList<String> photo_list_path;
    private RelativeLayout iv_add_photo;
    private RelativeLayout iv_add_video;
    RelativeLayout rl_gride_photo;
    private RelativeLayout rl_picture;
    private RelativeLayout rl_zipai;
    private MyAdapter sim_adapter;
    RelativeLayout rl_address;
    private LinearLayout ll_zuju_gride;
    /**
     * Is 2 once pictures are added in this session and 3 once a video is chosen. With any other
     * value, sendStory only posts the story's fields.
     */
    public int type;
    /**
     * Bitmaps shown by MyAdapter; the cell at index photo_list.size() is the add tile.
     */
    private LinkedList<Bitmap> photo_list;
    /**
     * Filled on initData's loader thread with the story's existing pictures, then copied into
     * photo_list on the main thread by message 2.
     */
    private LinkedList<Bitmap> photoList;
    /**
     * Uncompressed copies written by getSmallPicFile and handed to postBigPicService.
     */
    private ArrayList<File> photo_list_big_file;
    /**
     * Counts chosen pictures: getCount hides the add tile at 9, and the album picker receives it
     * as "piclen".
     */
    private int selectedNum = 0;
    private NormalDialog norma_dialog;
    private LinearLayout ll_dialog;
    private Bitmap bmp;
    private GridView gride_pic;
    private UploadTask uploadTask;
    /**
     * Compressed files waiting to upload; its size is the number of upload callbacks that must
     * settle before updateStory runs.
     */
    private LinkedList<File> photo_list_file;
    private NormalDialog progressDialog;
    private Bitmap big_bm;
    /**
     * URLs of pictures uploaded in this session, appended after defaultPhotos in updateStory, in
     * the order the uploads finished.
     */
    private LinkedList<String> listfile_path;
    private Handler mHandler;
    private Bitmap bm;
    /**
     * Counted by the upload listener; updateStory runs once SuccessCount plus failCount equals
     * photo_list_file.size() and failCount is at most 3.
     */
    private int SuccessCount;
    private int failCount;
    /**
     * Read by the state_compress_end message as the video file to upload.
     */
    private File file2;
    /**
     * Holds files that have failed once; a second failure of the same file counts as final.
     */
    private LinkedList<File> failFileList;
    /**
     * The three UploadManager listeners are built once in initUpYun4Video and passed to every
     * blockUpload call.
     */
    private UpProgressListener progressListener;
    private UpCompleteListener completeListener;
    private SignatureListener signatureListener;
    /**
     * Video upload parameters (bucket, save-key, notify-url), built in onActivityResult when a
     * video is chosen and used by every video blockUpload call.
     */
    private HashMap<String, Object> paramsMap;
    private File videoFile;
    /*
    * 设置故事标签
    * */
    private Dialog storyTypeDialog;
    private RadioButton storyTypeRb;
    private TextView tv_tag;
    /**
     * Label text of the checked radio button; it is written into the story only when the tag
     * dialog's save button is pressed.
     */
    private String storyType = "默认";
    public ImProgressBarDialog videoDialog;
    private ImProgressDialog picDialog;
    private TextView tmsg;
    private LinearLayout addLayOut;

    private ProgressBar progressBar;
    /**
     * Set by edits, picker results and clicks on the address or tag. When it is false,
     * showSaveTextDialog finishes without asking.
     */
    private boolean isChanged = false;
    /**
     * Updated in place by updateStory before posting, and returned to the caller by completedSend.
     */
    private MyStoryBean story;
    private ArrayList<String> videoListPath;
    private ImageView video_icon;
    /**
     * videoUrl and videoPicUrl are set after the video and its cover upload. When they are
     * non-empty, updateStory uses them to replace the story's video URL and its whole picture
     * list.
     */
    private String videoUrl;
    private String videoPicUrl;
    private TextView titleTv;
    EditText et_title;
    private EditText et_content;
    private TextView rightTv;

    private ImageButton back;
    /**
     * Set when the title is clicked; while it is true, onClick and the add tile only hide the
     * keyboard.
     */
    private boolean isShow;
    /**
     * The title's emoji filter uses these three fields. resetText skips the check on the text
     * change caused by its own setText; cursorPos and inputAfterText hold the cursor and text from
     * before the edit.
     */
    private boolean resetText;
    private int cursorPos;
    private String inputAfterText;
    /**
     * Only appears in a log line.
     */
    int count = 0;
    //百度地图信息
    private String business_name;
    /**
     * Coordinates from the address broadcast, 0 when the extra is absent.
     */
    private double user_x;
    private double user_y;
    /**
     * Width and height of the video thumbnail, taken before it is compressed.
     */
    private int videoW;
    private int videoH;
    private Dialog saveTextDialog;
    /**
     * Latest title text. updateStory re-encodes the title only when this is non-empty, so an
     * emptied title keeps the story's old one.
     */
    private String storyTitle;

    /**
     * MediaStore row created before the camera starts; the photo is read back from it for request
     * 128.
     */
    private Uri photoUri;
    /**
     * URLs of pictures already in the story, or its old video cover. It forms the front of the
     * pictureUrls that updateStory sends.
     */
    private ArrayList<String> defaultPhotos;
    CropParams mCropParams = new CropParams();
    /**
     * compressTime counts seconds through the state_compress message while compressing stays true;
     * compressed is set when state_compress_end arrives.
     */
    private int compressTime = 0;
    private boolean compressing = false;
    private boolean compressed = false;

    /**
     * Sets up in order: the handler and lists first, then the upload listeners and dialogs, the
     * address receiver, the views, the story data, and last the listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_story);
        // Message 2 from initData's loader thread needs mHandler, so it has to exist before
        // initData.
        mHandler = new MHandler();
        defaultPhotos = new ArrayList<>();
        photo_list = new LinkedList<>();
        photo_list_file = new LinkedList<>();
        photo_list_big_file = new ArrayList<>();
        photo_list_path = new ArrayList<>();
        listfile_path = new LinkedList<>();
        failFileList = new LinkedList<>();
        // Image drawn in the grid's add tile.
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.add_photo);
        initUpYun4Video();
        videoDialog = new ImProgressBarDialog.Builder(this).create();
        progressDialog = new NormalDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        picDialog = new ImProgressDialog.Builder(this).create();
        // Broadcasts reach this receiver on the main thread, so onReceive cannot touch
        // tv_ju_address before initView has run in this same call.
        registerBoradcastReceiver();
        initView();
        initData();
        initListener();
    }

    /**
     * Binds the views and title bar; the adapter is attached here, while photo_list is still
     * empty, so the grid first shows only the add tile.
     */
    private void initView() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("编辑故事");
        rightTv = (TextView) findViewById(R.id.right);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("保存");
        rightTv.setOnClickListener(this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        ll_zuju_gride = (LinearLayout) findViewById(R.id.ll_zuju_gride);
        gride_pic = (GridView) findViewById(R.id.gride_pic);
        sim_adapter = new MyAdapter();
        gride_pic.setAdapter(sim_adapter);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        tv_ju_address = (TextView) findViewById(R.id.tv_ju_address);

        iv_add_photo = (RelativeLayout) findViewById(R.id.iv_add_photo);
        iv_add_video = (RelativeLayout) findViewById(R.id.iv_add_video);
        video_icon = (ImageView) findViewById(R.id.video_icon);
        back = (ImageButton) findViewById(R.id.back);
    }

    /**
     * Attaches click handlers; this activity is the listener for most views, and onClick tells
     * them apart by id.
     */
    private void initListener() {
        tv_tag.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        ll_zuju_gride.setOnClickListener(this);
        iv_add_photo.setOnClickListener(this);
        iv_add_video.setOnClickListener(this);
        back.setOnClickListener(this);
        gride_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile reacts, since its position equals photo_list.size(); a tap on
                // a picture does nothing.
                if (photo_list == null || photo_list.size() == position) {
                    if (isShow) {//如果软件盘出来了，点击布局时应收起软件盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            isShow = false;
                        }

                    } else {
                        // Only more than nine pictures brings the toast; otherwise the
                        // album-or-camera dialog opens.
                        if (photo_list.size() > 9) {
//选择图片不超过9张
                            Utils.showToast(ctx, "最多只能上传" + photo_list.size() + "张图片");
                        } else {
                            NormalDialogOneBtn("提示");
                        }
                    }
                }
            }
        });
/*
* 标题不支持表情
* */
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the cursor and the text from before the edit, so the edit can be undone;
                // this is skipped while the filter's own reset is in progress.
                if (!resetText) {
                    cursorPos = et_title.getSelectionEnd();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // The inserted text is the count characters from the saved cursor. Example:
                    // title "ab" with the cursor at 2, and a two-char surrogate pair typed, gives
                    // count 2 and length 4, so the slice 2..4 is checked, found to be emoji, and
                    // the title goes back to "ab".
                    if (count >= 1) {
                        if (s.length() >= cursorPos + count) {
                            CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                            if (containsEmoji(input.toString())) {
                                resetText = true;
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                Toast.makeText(mContext, "暂不支持输入表情符号", Toast.LENGTH_SHORT).show();
                                // setText fires this watcher again; resetText makes that pass skip
                                // the check and clear the flag in the else branch.
                                et_title.setText(inputAfterText);
                                CharSequence text = et_title.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    // Moves the cursor to the end of the restored text.
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for the restored text as well, so storyTitle always matches the field.
                isChanged = true;
                storyTitle = s.toString();
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the content marks the story changed; the content itself is read
                // when updateStory runs.
                isChanged = true;
            }
        });
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char that isEmojiCharacter rejects, and false for an empty
        // string. Since a char never exceeds 0xFFFF, the 0x10000–0x10FFFF range can never match,
        // so any character outside the Basic Multilingual Plane, stored as two surrogate chars in
        // 0xD800–0xDFFF, is caught, as are control chars other than tab, LF and CR.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是普通（非Emoji）字符
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD; the surrogate range
        // 0xD800–0xDFFF falls between the first two ranges and is rejected.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * Fills the form from the story. Title and content are stored as hex of GBK text and decoded
     * with hexToStringGBK. The media area is set by content type and by which URLs the story has.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initData() {
        if (getIntent() != null) {
            story = (MyStoryBean) getIntent().getSerializableExtra("story");
        }
        if (story != null) {
            et_title.setText(StringUtils.hexToStringGBK(story.getTitle()));
            tv_tag.setText(story.getRecordTypeString());
            et_content.setText(StringUtils.hexToStringGBK(story.getRecordContent()));
            if (!TextUtils.isEmpty(story.getAddress())) {
                tv_ju_address.setText(story.getAddress());
            }
        }
        // Content type 12 hides every media control, so such a story can only have its text, tag
        // and address edited.
        if (story.getContentType() == 12) {
            iv_add_video.setVisibility(View.GONE);
            iv_add_photo.setVisibility(View.GONE);
            gride_pic.setVisibility(View.GONE);
        } else {
            // A story with a video URL shows its cover as the background of the video tile, and
            // the cover URL goes into defaultPhotos.
            if (!TextUtils.isEmpty(story.getVedioUrl())) {// 视频
                iv_add_video.setVisibility(View.VISIBLE);
                iv_add_photo.setVisibility(View.GONE);
                gride_pic.setVisibility(View.GONE);
                video_icon.setVisibility(View.GONE);
                defaultPhotos.add(story.getPictureUrls());
                Glide.with(this).load(story.getPictureUrls()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        iv_add_video.setBackground(new BitmapDrawable(resource));
                    }
                });


            } else {
                if (!TextUtils.isEmpty(story.getPictureUrls())) {//图文
                    // Picture URLs are comma-separated. Example: "u1,u2" gives selectedNum 2,
                    // photo_list_path ["null","null"] and defaultPhotos [u1,u2].
                    final String[] pics = story.getPictureUrls().split(",");
                    if (story != null && !TextUtils.isEmpty(story.getPictureUrls()) && pics.length > 0) {
                        iv_add_video.setVisibility(View.GONE);
                        iv_add_photo.setVisibility(View.GONE);
                        gride_pic.setVisibility(View.VISIBLE);
                        selectedNum = pics.length;
                        if (picDialog != null) {
                            picDialog.show();
                        }
                        // loadImageSync blocks, so the pictures load on a new thread while
                        // picDialog is shown; message 2 puts them in the grid and closes the
                        // dialog.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                photoList = new LinkedList<>();
                                for (int i = 0; i < pics.length; i++) {
                                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(pics[i]);
                                    photoList.add(bitmap);
                                    photo_list_path.add("null");
                                    defaultPhotos.add(pics[i]);
                                }
                                L.debug("EditStoryActivity", photo_list_path.size() + "-----");
                                Message msg = Message.obtain();
                                msg.what = 2;
                                mHandler.sendMessage(msg);
                            }
                        }).start();

                    }
                }
            }
        }
    }


    /**
     * Handles every click registered with this activity, matching the view id against the bound
     * views.
     */
    @Override
    public void onClick(View v) {
        // While the keyboard flag is set, the click only hides the keyboard and is consumed.
        if (isShow) {//如果软件盘出来了，点击布局时应收起软件盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return;
            }
        }
        if (v.getId() == rl_address.getId()) {
            isChanged = true;
            Intent intent = new Intent();
            // The chosen address comes back through the "BUSINESS_ADRESS_SELECTED" broadcast, not
            // as an activity result.
            intent.setClass(ctx, BDBusinessActivity.class);
            startActivity(intent);
        } else if (v.getId() == et_title.getId()) {
            isShow = true;
        } else if (v.getId() == iv_add_photo.getId()) {
            NormalDialogOneBtn("提示");
        } else if (v.getId() == iv_add_video.getId()) {
            isChanged = true;
            Intent intent = new Intent(this, VideoFragment.class);
            // onActivityResult takes the video by its result code 0x300, not by this request code.
            startActivityForResult(intent, 0x300);
        } else if (v.getId() == back.getId() || v.getId() == R.id.ll_back) {
            showSaveTextDialog();

        } else if (v.getId() == rightTv.getId()) {
            sendStory();
        } else if (v.getId() == tv_tag.getId()) {
            showTagDialog();
        } else if (v.getId() == R.id.btn_save_story_type) {
            isChanged = true;
            if (storyTypeDialog != null && storyTypeDialog.isShowing()) {
                storyTypeDialog.dismiss();
            }
            // Writes the chosen label into the bean and shows the bean's label text.
            story.setRecordType(storyType);
            tv_tag.setText(story.getRecordTypeString());
        }
    }

    /**
     * Saves the story. Any files to upload go first, and updateStory runs once they settle, either
     * from here or from an upload callback.
     */
    private void sendStory() {
        // Blocks a second save while uploads run; only the video failure path turns the button
        // back on.
        rightTv.setClickable(false);
        rightTv.setEnabled(false);
        if (photo_list_path.size() > 0) {
            if (type == 2) {
                showProgressDialog();
                // Only paths added in this session are compressed; "null" entries are pictures
                // that are already uploaded. Example: two kept pictures and one new one give one
                // compressed file, so updateStory waits for one callback.
                ArrayList<String> unPhotoPath = new ArrayList<>();
                for (int i = 0; i < photo_list_path.size(); i++) {
                    if (!"null".equals(photo_list_path.get(i))) {
                        unPhotoPath.add(photo_list_path.get(i));
                        getSmallPicFile(photo_list_path.get(i));
                    }
                }
                //启动发送发表内容的service(后台模式)
                startPostBigPicService(unPhotoPath, photo_list_big_file);
            }
            // For a video, photo_list_file already holds the cover made in onActivityResult, so
            // the loop below uploads the cover, and its callback then starts the video.
            if (type == 3) {
                if (!videoDialog.isShowing()) {
                    videoDialog.show();
                }
            }
            // When nothing new needs uploading, the story is posted at once.
            if (photo_list_file.size() == 0) {
                updateStory();
            }
            for (int i = 0; i < photo_list_file.size(); i++) {
                upLoadYun(photo_list_path.get(i), photo_list_file.get(i), "UPYUN_PIC_API_KEY_PLACEHOLDER", "im-pic", "http://im-pic.b0.upaiyun.com");
            }
        } else if (type == 3) {
            // A video whose cover could not be made goes up alone.
            videoDialog.show();
            UploadManager.getInstance().blockUpload(videoFile, paramsMap, signatureListener, completeListener, progressListener);
        } else {
            updateStory();
        }
    }

    /**
     * Builds a new content view on each call; tmsg must exist before the upload listener writes
     * the success count into it.
     */
    public void showProgressDialog() {
        addLayOut = (LinearLayout) View.inflate(this, R.layout.lanronix_share_pic_progress_msg_dialog, null);
        tmsg = (TextView) addLayOut.findViewById(R.id.im_progress_dialog_msg);
        tmsg.setText(mContext.getText(R.string.message_progress_def));
        progressBar = (ProgressBar) addLayOut.findViewById(R.id.im_progress_dialog_icon);
        addLayOut.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        progressDialog.contentView = addLayOut;
        progressDialog.bgColor(Color.parseColor("#a0000000"));
        progressDialog.widthScale(0.8f);
        progressDialog.btnNum(0).cornerRadius(15).isTitleShow(false).show();
    }

    /**
     * Posts the edited story under request id "req_my_story", which onFinish matches.
     */
    private void updateStory() {
        story.getPictureUrls().split(",");
        StringBuffer sb = new StringBuffer();
        // Joins defaultPhotos and then listfile_path, each entry with a leading comma, and deletes
        // the first char. Example: [a] and [b] give ",a,b", then "a,b"; no entries give "".
        for (int i = 0; i < defaultPhotos.size(); i++) {
            sb.append("," + defaultPhotos.get(i));
        }
        if (listfile_path.size() > 0) {
            for (int i = 0; i < listfile_path.size(); i++) {
                sb.append("," + listfile_path.get(i));
            }
        }
        if (sb.length() > 0) {
            sb.delete(0, 1);
        }

        story.setPictureUrls(sb.toString());
        // A new video cover replaces the whole picture list.
        if (!StringUtils.isEmpty(videoPicUrl)) {
            story.setPictureUrls(videoPicUrl);
        }
        if (!StringUtils.isEmpty(videoUrl)) {
            story.setVedioUrl(videoUrl);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "29");
        map.put("uid", SPHelper.getValue(mContext, "user_id"));
        map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(mContext, "token")));
        map.put("recordId", story.getId());
        map.put("recordType", story.getRecordType() + "");
        // Content is sent hex-encoded and only when non-empty; empty content leaves out
        // recordContent and keeps the bean's old content.
        if (!TextUtils.isEmpty(et_content.getText().toString())) {
            story.setRecordContent(StringUtils.hanzi2Hex(et_content.getText().toString()));
            map.put("recordContent", story.getRecordContent());
        }
        map.put("contentType", story.getContentType() + "");
        map.put("pictureUrls", story.getPictureUrls());
        map.put("vedioUrl", story.getVedioUrl());
        map.put("voiceUrl", story.getVoiceUrl() == null ? "" : story.getVoiceUrl());
        map.put("voiceTime", story.getVoiceTime());
        // The address changes only after a location broadcast; otherwise the story's own address
        // is sent.
        if (addressChanged) {
            story.setAddress(business_name);
        }
        map.put("address", story.getAddress());
        if (!TextUtils.isEmpty(storyTitle)) {
            story.setTitle(StringUtils.hanzi2Hex(storyTitle));
        }
        map.put("title", story.getTitle());
        map.put("fromId", story.getFromId() + "");
        NetTask.executeRequestByPost(mContext, "req_my_story", map, this);
    }

    /**
     * 生成待上传的压缩图文件和原图文件
     */
    private void getSmallPicFile(String path) {
        // Extracts a thumbnail from the picture and shrinks it with Bimp.revitionImageSize. Both
        // bitmaps are saved under one timestamp prefix: "<ms>_temp.jpg" for the shrunken one and
        // "<ms>_temp_big.jpg" for the thumbnail.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        big_bm = ImageUtil.extractThumbNail(path);
        try {
            bm = Bimp.revitionImageSize(big_bm);

            File file = StringUtils.saveFile(bm, System.currentTimeMillis() + "_temp.jpg");
            double size5 = FileSizeUtil.FormetFileSize(FileSizeUtil.getFileSize(file), 2);
            L.debug("upyun", "压缩后文件大小：" + size5);
            File big_file = StringUtils.saveFile(big_bm, file.getName().substring(0, file.getName().lastIndexOf(".")) + "_big" + ".jpg");
            L.debug("upyun", "big_file：" + big_file);
            long size2 = FileSizeUtil.getFileSize(big_file);
            double size4 = FileSizeUtil.FormetFileSize(size2, 2);
            L.debug("upyun", "压缩前文件大小：" + size4);

            // Both lists grow together, and only after both files are saved; on an exception the
            // picture is left out, and the upload count shrinks by one.
            photo_list_file.add(file);
            photo_list_big_file.add(big_file);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动发送发表内容的service(后台模式)
     *
     * @param photo_list_path 图片的本地路径
     * @param photo_list_file 图片的文件本身
     */
    private void startPostBigPicService(ArrayList<String> photo_list_path, ArrayList<File> photo_list_file) {
        // The local paths and full-size files go in a BigPicBean extra, and the application
        // instance starts postBigPicService.
        Intent intent = new Intent();
        BigPicBean bigPicBean = new BigPicBean();
        bigPicBean.setPhoto_list_file(photo_list_file);
        bigPicBean.setPhoto_list_path(photo_list_path);
        intent.setClass(UJApplication.getInstance(), postBigPicService.class);
        intent.putExtra("photo_list_path", bigPicBean);
        UJApplication.getInstance().startService(intent);
    }


    /**
     * Uploads one file on the normal thread pool with a new UploadTask. The listener counts
     * results for pictures and goes on to the video once the cover upload ends.
     */
    private void upLoadYun(String soure_file, File file, String juApiKey, String space, String url) {
        uploadTask = new UploadTask();
        uploadTask.SOURCE_FILE = soure_file;
        uploadTask.file = file;
        uploadTask.JU_API_KEY = juApiKey;
        uploadTask.BUCKET = space;
        uploadTask.SPACE_URL = url;
        ThreadPoolFactory.getNormalPool().execute(uploadTask);
        uploadTask.setResultListener(new UploadTask.OnResultListener() {
            @Override
            public void success(String s, String sourcefile) {
                // Records each new picture URL and posts once every file has settled with no more
                // than three final failures. Example: four files with three successes and one
                // final failure give 4 == 3 + 1, so updateStory runs with three new URLs.
                if (type == 2) {
                    SuccessCount++;
                    L.debug("upyun", "上传成功: = http://im-pic.b0.upaiyun.com" + s + "----" + count);
                    tmsg.setText("上传成功第" + SuccessCount + "张");
                    listfile_path.add("http://im-pic.b0.upaiyun.com" + s);
                    if (photo_list_file.size() == (failCount + SuccessCount) && failCount <= 3) {
                        L.debug("upyun", "上传成功1111111111: = " + SuccessCount + "----" + photo_list_file.size());
                        updateStory();
                    }
                } else if (type == 3) {
                    L.debug("upyun", "上传成功: = http://im-vid.b0.upaiyun.com" + s);
                    // The cover always uploads before the video; videoPicUrl later replaces the
                    // story's picture list.
                    videoPicUrl = "http://im-pic.b0.upaiyun.com" + s;
                    listfile_path.add(videoPicUrl);
                    UploadManager.getInstance().blockUpload(videoFile, paramsMap, signatureListener, completeListener, progressListener);
                }
            }

            @Override
            public void fail(String s, File failfile) {//上传失败需要再次上传一次
                L.debug("upyun", "上传失败:" + failfile + "---" + s);
                if (type == 2) {
                    // The first failure of a file retries it once with an empty source path; a
                    // second failure counts as final and may complete the batch.
                    if (!failFileList.contains(failfile)) {
                        failFileList.add(failfile);
                        L.debug("upyun", "上传失败重新上传一次:" + failfile);
                        upLoadYun("", failfile, "UPYUN_PIC_API_KEY_PLACEHOLDER", "im-pic", "http://im-pic.b0.upaiyun.com");
                    } else {
                        L.debug("upyun", "上传失败二次:" + failfile);
                        failCount++;
                        if (photo_list_file.size() == (failCount + SuccessCount) && failCount <= 3) {
                            L.debug("upyun", "上传成功1111111111: = " + SuccessCount + "----" + photo_list_file.size());
                            updateStory();
                        }
                    }
                } else if (type == 3) {
                    // Without its cover the video still goes up, as a failed picture is left out.
                    UploadManager.getInstance().blockUpload(videoFile, paramsMap, signatureListener, completeListener, progressListener);
                }
            }

            @Override
            public void upProgress(long current, long total, float progress, long speed) {
                L.debug("upyun", "上传中: = " + current + "/" + total);
            }
        });
    }

    //设置故事标签
    private void showTagDialog() {
        // The dialog is built once and reused. It is 80% of the screen wide, and the button at
        // index recordType − 1 starts checked. Example: record type 3 checks the third button.
        if (storyTypeDialog == null) {
            storyTypeDialog = new Dialog(this, R.style.dialog);

            final View view = View.inflate(this, R.layout.story_change_type_dialog, null);
            storyTypeDialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            storyTypeDialog.setCanceledOnTouchOutside(true);
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = storyTypeDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
            storyTypeDialog.getWindow().setAttributes(p);
            RadioGroup storyTypeRg = (RadioGroup) view.findViewById(R.id.rg_story_type);
            // Keeps the button for the saved type, so it is checked again each time the dialog
            // opens.
            storyTypeRb = (RadioButton) (storyTypeRg.getChildAt(story.getRecordType() - 1));
            view.findViewById(R.id.btn_save_story_type).setOnClickListener(this);
            storyTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    selectRadioBtn(view, checkedId);
                }
            });

        }
        if (storyTypeRb != null) {
            storyTypeRb.setChecked(true);
        }

        storyTypeDialog.show();
    }

    //点击后获取标签名
    private void selectRadioBtn(View v, int checkedId) {
        // Looks up the newly checked button inside the dialog view and keeps its label as
        // storyType.
        storyTypeRb = (RadioButton) v.findViewById(checkedId);
        storyType = storyTypeRb.getText().toString();
    }

    /**
     * Grid adapter over photo_list; the cell after the last picture is the add tile.
     */
    class MyAdapter extends BaseAdapter {

        /**
         * With no pictures there is one cell, the add tile; otherwise there is one cell per
         * picture plus the tile, unless selectedNum is 9. Example: 3 pictures give 4 cells; 9 give
         * 9.
         */
        @Override
        public int getCount() {
            return (photo_list != null && photo_list.size() > 0) ? (selectedNum == 9 ? photo_list.size() : photo_list.size() + 1) : 1;
        }

        @Override
        public Object getItem(int item) {
            return item;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        /**
         * Builds or reuses a grid cell. The view fields are reassigned for each cell, so after a
         * layout pass they point at the last cell built.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                rl_gride_photo = (RelativeLayout) View.inflate(ctx, R.layout.zuju_gride_photo, null);
            } else {
                rl_gride_photo = (RelativeLayout) convertView;
            }
            imageViewDel = (ImageView) rl_gride_photo.findViewById(R.id.iv_del);
            imageView_photo = (SquareImageView) rl_gride_photo.findViewById(R.id.iv_photo);
            // A picture cell is fitted and shows its delete icon; the add tile shows bmp centered
            // with the icon hidden.
            if (photo_list != null && position != photo_list.size()) {
                imageView_photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageViewDel.setVisibility(View.VISIBLE);
                imageView_photo.setImageBitmap(photo_list.get(position));
            } else {
                imageView_photo.setScaleType(ImageView.ScaleType.CENTER);
                imageViewDel.setVisibility(View.INVISIBLE);
                imageView_photo.setImageBitmap(bmp);
            }
            imageViewDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the bitmap and its path at the same index, so the two lists stay
                    // aligned.
                    if (position != photo_list.size()) {//防止del图标下显示，实际上是添加的图标
                        selectedNum--;
                        photo_list.remove(position);
                        // Kept pictures sit at the front of the grid because initData loads them
                        // before any are added, so a "null" path's index is also its index in
                        // defaultPhotos.
                        if ("null".equals(photo_list_path.get(position))) {
                            defaultPhotos.remove(defaultPhotos.get(position));
                        }
                        photo_list_path.remove(photo_list_path.get(position));
                        notifyDataSetChanged();
                        // With the grid empty, both add tiles show again.
                        if (photo_list.size() == 0) {
                            iv_add_video.setVisibility(View.VISIBLE);
                            iv_add_photo.setVisibility(View.VISIBLE);
                            gride_pic.setVisibility(View.GONE);
                        }
                        isChanged = true;
                        idDel = true;
                    }
                }
            });
            return rl_gride_photo;

        }
    }

    /**
     * Only result "0" for "req_my_story" counts as saved; any other result or request id does
     * nothing here.
     */
    @Override
    public void onFinish(QResult resut, String reqId) {
        if ("0".equals(resut.getResult())) {
            if (reqId.equals("req_my_story")) {
                showToast("上传成功");
                completedSend();
            }
        }
    }

    /**
     * Closes whichever upload dialog is open, then after one second returns the updated story with
     * result code 1 and finishes.
     */
    public void completedSend() {
        if (videoDialog.isShowing()) {
            videoDialog.dismiss();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("story", story);
                setResult(1, intent);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onFail(QResponse response, String reqId) {

    }

    /**
     * Back goes through the unsaved-changes check instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        showSaveTextDialog();
    }

    //底部出现的 对话框
    private void NormalDialogOneBtn(String title) {
        // Builds a new album-or-camera dialog on each call; each option starts its activity and
        // closes the dialog.
        norma_dialog = new NormalDialog(this);
        ll_dialog = (LinearLayout) View.inflate(ctx, R.layout.lanronix_share_dialog_set, null);
        ll_dialog.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rl_picture = (RelativeLayout) ll_dialog.findViewById(R.id.rl_picture);
        rl_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_address = new Intent(EditStoryActivity.this, CircleSelImgGroupActivity.class);
                // Tells the picker how many pictures are already chosen; its result comes back
                // with result code 0x200.
                intent_address.putExtra("piclen", selectedNum);
                startActivityForResult(intent_address, 1);
                norma_dialog.dismiss();
            }
        });
        rl_zipai = (RelativeLayout) ll_dialog.findViewById(R.id.rl_zipai);
        rl_zipai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                String filename = timeStampFormat.format(new Date());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, filename);
                // The camera writes to a new MediaStore row titled with a timestamp in the
                // yyyy_MM_dd_HH_mm_ss pattern; request 128 reads the photo back from photoUri.
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = CropHelper.buildCaptureIntentPic(photoUri);
                mCropParams.isSave=true;
                startActivityForResult(intent, 128);
                norma_dialog.dismiss();
            }
        });
        norma_dialog.contentView = ll_dialog;
        norma_dialog.title(title);
        norma_dialog.widthScale(0.8f);
        norma_dialog.btnNum(0).show();
    }

    /**
     * Request 128 is matched by request code, while the album (0x200) and video (0x300) results
     * are matched by result code.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isChanged = true;
        // RESULT_CANCELED ends here, but isChanged has already been set, so leaving still asks
        // about saving.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (requestCode == 128) {
            // A camera photo joins the picture grid; message 1 decodes it on the main thread, the
            // same way album pictures are decoded.
            type = 2;
            selectedNum++;
            iv_add_video.setVisibility(View.GONE);
            iv_add_photo.setVisibility(View.GONE);
            gride_pic.setVisibility(View.VISIBLE);
            Uri selectedImage = photoUri;
            try {
                String path = Utils.getRealFilePath(ctx, selectedImage);
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("pic_file_path", path);
                msg.what = 1;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        else if (resultCode == 0x200 ) {
            afterResult(data);
        } else if(resultCode == 0x300) {
            // Switches to video: the first chosen path becomes videoFile, and its thumbnail
            // becomes the cover.
            type = 3;
            iv_add_video.setVisibility(View.VISIBLE);
            iv_add_photo.setVisibility(View.GONE);
            gride_pic.setVisibility(View.GONE);
            videoListPath = new ArrayList<>();
            videoListPath = data.getStringArrayListExtra("videoList");
            Bitmap bitmap = null;
            try {
                if (videoListPath != null && videoListPath.size() > 0) {
                    bitmap = ThumbnailUtils.createVideoThumbnail(videoListPath.get(0), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                }
                if (bitmap != null) {
                    L.debug("upyun", "bitmap w：" + bitmap.getWidth());
                    L.debug("upyun", "bitmap h：" + bitmap.getHeight());
                    videoW = bitmap.getWidth();
                    videoH = bitmap.getHeight();
                    video_icon.setVisibility(View.GONE);
                    // The thumbnail is shrunk before it is shown and saved; videoW and videoH keep
                    // its size from before.
                    bitmap = Bimp.revitionImageSize(bitmap, 0);
                    iv_add_video.setBackground(new BitmapDrawable(bitmap));
                    File videoPicfile = StringUtils.saveFile(bitmap, System.currentTimeMillis() + "_temp1.jpg");
                    // The lists are reset to hold only the cover, so sendStory's upload loop sends
                    // the cover first and its callback then starts the video.
                    if (photo_list_file.size() > 0) {
                        photo_list_file.clear();
                    }
                    photo_list_file.add(videoPicfile);
                    if (photo_list_path.size() > 0) {
                        photo_list_path.clear();
                    }
                    photo_list_path.add(videoPicfile.getPath());

                }
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }


            try {
                videoFile = new File(videoListPath.get(0));
                long fileSize2 = FileSizeUtil.getFileSize(videoFile);
                double size4 = FileSizeUtil.FormetFileSize(fileSize2, 3);
                L.debug("upyun", "压缩前文件大小：" + size4 + "MB");
            } catch (Exception e) {
                e.printStackTrace();
            }
            paramsMap = new HashMap<>();
            paramsMap.put("bucket", "im-vid");
            // The save key ends with the video's extension, dot included. Example: "clip.mp4"
            // gives "im-vid/killer-<ms>.mp4".
            paramsMap.put("save-key", "im-vid/killer-" + System.currentTimeMillis() + videoFile.getName().substring(videoFile.getName().lastIndexOf(".")));
            paramsMap.put("notify-url", "http://im-vid.b0.upaiyun.com");
        }
    }

    /**
     * 处理选择相册的回调
     */
    private void afterResult(Intent path) {
        // Switches to pictures and, from a worker thread, posts one message 1 per chosen path;
        // MHandler decodes each one on the main thread.
        activityResul_list = path.getStringArrayListExtra("imgseldata");
        if (activityResul_list != null) {
            type = 2;
            iv_add_video.setVisibility(View.GONE);
            iv_add_photo.setVisibility(View.GONE);
            gride_pic.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < activityResul_list.size(); i++) {
                        // selectedNum grows on this thread, once per path, before the path's
                        // message is handled.
                        selectedNum++;
                        try {
                            String picPath = activityResul_list.get(i);
                            Message msg = Message.obtain();
                            Bundle bundle = new Bundle();
                            bundle.putString("pic_file_path", picPath);
                            msg.what = 1;
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            SouYueToast.makeText(EditStoryActivity.this, "无法选择此图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }).start();

        }
    }

    // 在Activity中得到新粗来的相片
    public class MHandler extends Handler {
        /**
         * Handles the messages: 1 adds a picture from a path, 2 fills the grid with the story's
         * loaded pictures, and the two compress codes track video compression and upload its
         * result.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    try {
                        // If decoding throws, neither list grows, so photo_list and
                        // photo_list_path stay aligned.
                        big_bm = ImageUtil.extractThumbNail(bundle.getString("pic_file_path"));

                        photo_list.add(big_bm);
                        sim_adapter.notifyDataSetChanged();
                        photo_list_path.add(bundle.getString("pic_file_path"));
                        for (int i = 0; i < photo_list_path.size(); i++) {
                            L.debug("upyun", "photo_list_path：" + photo_list_path + ";");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                // Replaces the grid contents with the bitmaps loaded in initData.
                photo_list.clear();
                photo_list.addAll(photoList);
                sim_adapter.notifyDataSetChanged();
                if (picDialog != null && picDialog.isShowing()) {
                    picDialog.dismiss();
                }
                break;
                case R.string.state_compress:
                    // Re-posts itself every second while compressing is true, counting the seconds
                    // in compressTime, and resets the count once compressing stops.
                    if (compressing) {
                        compressTime++;
                        this.sendEmptyMessageDelayed(R.string.state_compress, 1000);
                    } else {
                        compressTime = 0;
                    }
                    break;
                case R.string.state_compress_end:
                    // Uploads the compressed video file2 with the same parameters and listeners as
                    // the uncompressed path.
                    compressed = true;
                    try {
                        long fileSize1 = FileSizeUtil.getFileSize(file2);
                        double size4 = FileSizeUtil.FormetFileSize(fileSize1, 3);
                        L.debug("upyun", "压缩后文件大小：" + size4 + "MB");
                        File file = new File(file2.getAbsolutePath());
                        UploadManager.getInstance().blockUpload(file, paramsMap, signatureListener, completeListener, progressListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Builds the three listeners shared by every video upload: progress, completion and request
     * signing.
     */
    private void initUpYun4Video() {
        progressListener = new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // Percent is computed in long arithmetic. Example: 512 of 2048 bytes gives 51200 /
                // 2048 = 25.
                Log.e("EditStoryActivity", (100 * bytesWrite) / contentLength + "%");
                L.debug("upyun", (100 * bytesWrite) / contentLength + "%");
                videoDialog.builder.progressBar.setProgress((int) ((100 * bytesWrite) / contentLength));
            }
        };

        completeListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                // The JSON is parsed whatever isSuccess says; the presence of "path" alone decides
                // the outcome.
                Log.e("EditStoryActivity", isSuccess + ":" + result);
                L.debug("upyun", isSuccess + ":" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The response JSON must contain "path". Without it the video did not go up:
                    // the dialog closes and the story can be saved again.
                    String path = jsonObject.getString("path");
                    L.debug("upyun", "上传成功: = http://im-vid.b0.upaiyun.com" + path);
                    videoUrl = "http://im-vid.b0.upaiyun.com" + path;
                    //上传成功删除视频压缩文件夹中的所有文件
                    DataCleanManager.deleteFolderFile(XgoFileUtils.getVideoSmailDir(), true);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//通知系统刷新图库
                        String[] paths = new String[]{Environment.getExternalStorageDirectory().toString()};
                        MediaScannerConnection.scanFile(EditStoryActivity.this.getApplicationContext(), paths, null, null);
                    } else {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                    // The video is the last upload, so the story is posted here.
                    updateStory();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    videoDialog.dismiss();
                    rightTv.setClickable(true);
                    rightTv.setEnabled(true);
                    showToast("视频上传失败");
                }
            }
        };

        signatureListener = new SignatureListener() {
            @Override
            public String getSignature(String raw) {
                // Signs each upload request with an MD5 of the raw string with the secret
                // appended.
                return UpYunUtils.md5(raw + "UPYUN_VIDEO_SECRET_PLACEHOLDER");
            }
        };

    }

    /**
     * Finishes at once when nothing changed; otherwise asks whether to save. Saving runs
     * sendStory, which finishes through completedSend; not saving finishes at once.
     */
    public void showSaveTextDialog() {
        if (!isChanged) {
            finish();
        } else {
            // The dialog is built once, placed at the bottom of the screen at full width with an
            // animation style, and reused.
            if (saveTextDialog == null) {
                saveTextDialog = new Dialog(this, R.style.dialog);
                View view = View.inflate(this, R.layout.story_delete_dialog, null);
                ((TextView) view.findViewById(R.id.dialog_title)).setText("您还没有保存更改，是否保存？");
                Button deleteBtn = (Button) view.findViewById(R.id.dialog_delete);
                deleteBtn.setText("保存更改");
                Button noDeleteBtn = (Button) view.findViewById(R.id.dialog_no_delete);
                noDeleteBtn.setText("不保存");
                deleteBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (saveTextDialog.isShowing()) {
                            saveTextDialog.dismiss();
                        }
                        sendStory();
                    }
                });
                noDeleteBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (saveTextDialog.isShowing()) {
                            saveTextDialog.dismiss();
                        }
                        finish();
                    }
                });
                saveTextDialog.setContentView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                WindowManager wm = (WindowManager) this
                        .getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams wl = saveTextDialog.getWindow()
                        .getAttributes();
                Display display = wm.getDefaultDisplay();

                saveTextDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
                wl.x = 0;
                wl.y = display.getHeight();

                // 设置显示位置
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // 设置自适应
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                saveTextDialog.onWindowAttributesChanged(wl);
            }
            saveTextDialog.show();
        }
    }

    TextView tv_ju_address;
    /**
     * Set only by the address broadcast; updateStory copies business_name into the story only when
     * it is true.
     */
    private boolean addressChanged = false;

    /**
     * Listens for "BUSINESS_ADRESS_SELECTED". From API 33 the receiver is registered as not
     * exported, so only broadcasts from this app reach it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BUSINESS_ADRESS_SELECTED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Stores the chosen place and coordinates and shows the place name. updateStory sends
            // the new address only after this flag is set.
            if (action.equals("BUSINESS_ADRESS_SELECTED")) {
                business_name = intent.getStringExtra("business_name");
                user_x = intent.getDoubleExtra("user_X", 0);
                user_y = intent.getDoubleExtra("user_Y", 0);
                tv_ju_address.setText(business_name);
                addressChanged = true;
                L.debug("SuggestionResult", user_x + ":::" + user_y);
            }
        }
    };

}
