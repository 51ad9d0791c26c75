/*
 * Runs a group chat screen. It loads the group's message history from the local IM database into
 * mDataArrays, which mAdapter shows, and sends text, @-mention, picture, voice, location, GIF and
 * card messages through the inner MessageManager. Each outgoing entity is appended to the list and
 * kept in listOnSending under the UUID the IM service returns. Later success or failure broadcasts
 * from chatMsgReceiver use that UUID to find and update the same entity. A one-second Handler
 * timer counts down sent whisper messages. The screen also holds an emoji/GIF panel, a member
 * strip, a long-press menu that posts a message to the user's story, and a draft that is written
 * to the database when the user leaves.
 */
package com.cn.lanronix.im.ac;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.lanronix.Bean.FamilyData;
import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.androidquery.callback.AjaxStatus;
import com.cn.lanronix.SOUYUEIM.api.Uploader;
import com.cn.lanronix.SOUYUEIM.api.utils.UpYunException;
import com.cn.lanronix.SOUYUEIM.api.utils.UpYunUtils;
import com.cn.lanronix.SOUYUEIM.encode.AudioLoader;
import com.cn.lanronix.SOUYUEIM.encode.ChatRecordManager;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.enterprise.api.SouyueAPIManager;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.ChatMsgEntity;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.User;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net.Http;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net.IHttpListener;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.service.ZSAsyncTask;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.ui.SouYueToast;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.ImageUtil;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYUserManager;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.ThreadPoolUtil;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.Utils;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.im.CircleSelImg.CircleSelImgGroupActivity;
import com.cn.lanronix.im.adapter.EmojiAdapter;
import com.cn.lanronix.im.adapter.EmojiPagerAdapter;
import com.cn.lanronix.im.adapter.GifAdapter;
import com.cn.lanronix.im.adapter.GifPagerAdapter;
import com.cn.lanronix.im.adapter.GroupMemberAdapter;
import com.cn.lanronix.im.adapter.IMGroupChatMsgViewAdapter;
import com.cn.lanronix.im.asyntask.GroupUploadImageTask;
import com.cn.lanronix.im.dialog.ImDialog;
import com.cn.lanronix.im.dialog.ImProgressDialog;
import com.cn.lanronix.im.dialog.ImShareDialog;
import com.cn.lanronix.im.emoji.Emoji;
import com.cn.lanronix.im.emoji.EmojiPattern;
import com.cn.lanronix.im.emoji.GifInfo;
import com.cn.lanronix.im.emoji.GifPattern;
import com.cn.lanronix.im.module.GifBean;
import com.cn.lanronix.im.module.GroupMember;
import com.cn.lanronix.im.module.SendGifBean;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.im.util.ImUtils;
import com.cn.lanronix.im.view.MMPullDownView;
import com.cn.lanronix.im.view.OnListViewBottomListener;
import com.cn.lanronix.im.view.OnListViewTopListener;
import com.cn.lanronix.im.view.OnRefreshAdapterDataListener;
import com.cn.lanronix.myhome.activities.MyStoryActivity;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.ui.activity.LocationSourceActivity;
import com.cn.lanronix.ui.activity.MemberDataActivity;
import com.cn.lanronix.ui.activity.PermissionsChecker;
import com.cn.lanronix.ui.activity.view.dialog.NormalDialog;
import com.cn.lanronix.ui.activity.view.dialog.OnBtnClickL;
import com.cn.lanronix.utils.HZDodo;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.PreferenceUtils;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.overlayutil.RelationUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.PushService;
import com.tuita.sdk.im.db.module.AtFriend;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.tuita.sdk.im.db.module.MessageHistory;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.tuita.sdk.im.db.module.UserBean;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat activity for one group. It acts as its own click listener, text watcher, emoji/GIF grid
 * item listener and NetTask request handler, so most of its buttons and grids call back into the
 * shared onClick, onItemClick and onTextChanged methods below.
 */
@SuppressLint("NewApi")
public class GroupChatActivity extends IMBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, IHttpListener, QHttpClient.RequestHandler {
    /**
     * Intent extra key for a Contact to send as a card. It is read in initSend when KEY_ACTION is
     * ACTION_SEND_VCARD, and in onActivityResult for request 10.
     */
    public static String KEY_GET_CARD_ID = "KEY_GET_CARD_ID";
    /**
     * Extra holding a Group that initSend sends as a type 19 card when KEY_ACTION is
     * ACTION_SEND_GROUPCARD. findGroupCount also falls back to it when no "group" extra came in.
     */
    public static String KEY_GET_GROUPCARD_ID = "KEY_GET_GROUPCARD_ID"; //群名片
    /**
     * Chat type passed as the first argument to im_sendMessage and im_saveMessage by every
     * MessageManager method except sendCoinForNew, which passes 3.
     */
    private static int CHAT_TYPE = 1;
    /**
     * Group read from the "group" extra. Its id becomes friendId, and its type and owner decide
     * the title in getIntentData.
     */
    private Group group;
    private IMGroupChatMsgViewAdapter mAdapter;
    /**
     * Backing list shared with mAdapter, oldest message first. Every add or remove here is
     * followed by notifyDataSetChanged so the list view stays in step.
     */
    private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
    /**
     * Recorder that showTextBtn releases and recreates each time voice mode is shown. onDestroy
     * releases it a last time.
     */
    private MediaRecorder nM360Recoredr = null;
    private Http http;

    /**
     * Group id used as the chat id for every database query and send call. It stays 0 when the
     * intent carries no group.
     */
    public Long friendId = 0l;
    private String friendName;
    /**
     * Current user's id from SYUserManager. It is stamped as sender on every outgoing entity and
     * used to leave the user out of the @ picker.
     */
    private Long userId = 0l;
    /**
     * Recent-session row for this group. When it has draft text, that text replaces the draft
     * passed in the intent.
     */
    private MessageRecent messageRecent;

    /**
     * Messages waiting for a send result, keyed by the UUID the IM service returned. refresh adds
     * entries, msgSuccessReceiver removes them, and msgFaildReceiver only reads them, so a failed
     * entry stays registered.
     */
    private HashMap<String, ChatMsgEntity> listOnSending = new HashMap<String, ChatMsgEntity>();
    private ImserviceHelp service = ImserviceHelp.getInstance();
    private MessageManager messageManager;
    /**
     * First history row's chat id after initListData. loadMoreHistory then reuses it as a cursor,
     * set to the oldest loaded entity's id before each older-page query.
     */
    private long id;
    /**
     * User id from SouyueAPIManager, handed to GroupUploadImageTask for picture uploads.
     */
    private long uid;
    private String token;
    /**
     * Session order of the newest message known here. newMsgReceiver asks the database for rows
     * after it, and both msgSuccessReceiver and refreshSessionOrd move it forward.
     */
    private long curSessionOrd = 0;
    /**
     * Last intent given to getIntentData. It is stored in onSaveInstanceState so the extras can be
     * read again on restore.
     */
    private Intent intent = new Intent();
    private boolean isFillListData = true;
    private boolean actionSendVCard;
    private boolean actionAskCoin;
    private boolean sendGroupCard;
    private String tigerActionType;
    private boolean isFromTiger;
    private int count;
    private ChatRecordManager manager;
    /**
     * Runs the whisper countdown posts. onDestroy nulls it after clearing its queue.
     */
    private Handler handler;
    private boolean isWhisper = false;//是否是密语
    private EditText mEditTextContent;
    /**
     * Index into emojiAdapter or gifAdapters for the page on screen. It equals pager position
     * minus 1 because page 0 is a blank spacer.
     */
    private int current = 0;
    /**
     * "delete" extra from the whisper detail screen (request 7). A value of 1 makes
     * onActivityResult remove that whisper.
     */
    private int deleteWhisper = 0;
    private View addAttach;
    private LinearLayout faceLayout;
    private String content;
    private ArrayList<GroupMembers> groupMemberses = new ArrayList<GroupMembers>();
    /**
     * Members chosen for @ since the last send. onSendButtonClick filters them against the text
     * and clears them at the end, whether the send worked or not.
     */
    private AtFriend atFriends = new AtFriend();
    private AtFriend newatFriend;
    private String atInfo;
    /**
     * Which panel the expression pager shows: 1 for emoji, 2 and 3 for the two GIF sets.
     * onItemClick uses it to decide whether a tapped grid cell is an emoji or a GIF.
     */
    private int gifFlag = 1;
    /**
     * Pages of the expression pager, with a blank spacer view at each end so swiping past an edge
     * can be bounced back.
     */
    private ArrayList<View> pageViews;
    private List<List<Emoji>> emojis;
    private EmojiAdapter adapter;
    private List<EmojiAdapter> emojiAdapter;
    private ViewPager mViewPaper;
    private LinearLayout pagenumLayout;
    private ImageView silding_contactcount;
    private ArrayList<ImageView> pointViews;
    private View disable;
    /**
     * Baseline subtracted from the stored "bubblenum" in loadBubleData. It grows by one for each
     * online message that arrives for this same group.
     */
    private int bubbleNum;//气泡数量
    private String draftContent;
    private RelativeLayout network_state;
    private ConnectivityManager connectivityManager;
    private NetworkInfo info;

    private LinearLayout mView;

    private ViewPager mViewPager;
    private HZDodo dodo;

    private ArrayList<View> mViewList;//view列表
    private View groupChatLayout, jialuLayout;
    private TextView tv_guanzhu, tv_fans;
    private RelativeLayout rl_groupChat, rl_jialu;
    private View viewRedPoint;


    private LinearLayout mTypelayout;
    private LinearLayout mLl_default;//默认
    private LinearLayout mLl_lives;//生活点滴
    private LinearLayout mLl_trip;//旅行记忆
    private LinearLayout mLl_interest;//兴趣爱好
    private LinearLayout mLl_family;//家人
    private LinearLayout mLl_childs;//孩子
    private LinearLayout mLl_experience;//经历
    private LinearLayout mLl_memory;//回忆

    private ArrayList<FamilyData> familyList;// 家族列表

    private RelativeLayout mLlFirstIntoView;// 首次进入时提示界面

    private int redCount;
    private int mWidth, mHeight;

    public NormalDialog dialog;
    private RelativeLayout rl_layout;
    private LinearLayout im_bottom_edit;
    private PopupWindow mChatTypePop;
    private LinearLayout im_button_edit_transpond, im_button_edit_delete,
            im_button_edit_cancel;
    private LinearLayout im_enter_my_story;

    private boolean iscleanHistory;
    private MMPullDownView pull;
    /**
     * Date of the newest message that was given a visible timestamp. New messages are compared
     * with it to decide whether to show their time.
     */
    private long maxShowTimeItem;
    private boolean isTimerOpen;
    /**
     * Number of whisper countdowns still running. The timer reposts itself while this is above 0,
     * and stopTimer resets it to 0.
     */
    private int whispercount;
    /**
     * Keyboard-open flag kept by the layout listener in setLayouListener. hideKeyboard and
     * showKeyboard act only when this flag says they need to.
     */
    protected boolean keybordShowing;
    private int length;
    /**
     * Group type from the group. Type 1 enables the relation-based title and the "ownerGroupNike"
     * preference used for the title.
     */
    private int grouptype;
    private SharedPreferences bubbleSp;
    private ImProgressDialog progressDlg;
    private ImageView im_chat_more;
    private LinearLayout ll_group_members;
    private Button im_send;
    private Button im_add;
    private TextView titleName;
    private TextView titleCount;
    private LinearLayout ll_delete;
    private LinearLayout ll_copy;
    private LinearLayout show_member;

    private GridView gview;
    private GroupMemberAdapter sim_adapter;
    private boolean isEnd;
    private boolean isshow = false;
    private ImageButton switchBtn;
    private ImageButton keyBoardSwitch;
    private Button say;
    private View write;
    private ListView mListView;
    private RelativeLayout rl_show_list;
    private HorizontalScrollView mScrollView;

    private TranslateAnimation translateAnimation;
    private TranslateAnimation translateAnimation_close;
    /**
     * Last visible list position when a touch scroll began. On idle, the scroll listener compares
     * the new position with it to decide which way the user scrolled.
     */
    private int lvIndext;

    private List<GifAdapter> gifAdapters;

    private Group groupcard;

    private List<List<GifBean>> gifbeans;
    private GridView gridView;
    private GifAdapter gifAdapter;
    private ImageView nav_emoji, nav_souxiaoyue, nav_cloud;
    private LinearLayout im_chat_bottom_layout;

    private PermissionsChecker mChecker; // 权限检测器
    private NormalDialog permissiondialog;// 权限提示
    private Uri imageFileUri;
    private ChatMsgEntity mChatMsgEntity;
    private Boolean mABoolean;

    /**
     * Story category sent as "recordType". The eight story-type buttons in onClick set it to "1"
     * through "8" before openShareDialog runs.
     */
    private String recordType = "1"; //分享到家谱记录类型

    /**
     * Set when the details screen returns resultCode 3. deleteSellectedMsg then calls the group
     * variant of the delete.
     */
    private boolean editGroup = false;
    private boolean isContainAt;
    /**
     * JSON of an AtFriend passed as "draftForAtContent". onSendButtonClick uses it once for the
     * next @ message and then empties it.
     */
    private String draftForContent;

    private GroupUploadImageTask uploadImImageTask;
    private Dialog dlgSendCoin;

    /**
     * Builds the body of a type 15 image message from the upload path, local path, orientation and
     * the source bitmap's size. For a 1200x900 picture it yields url, localPath, isVertical false,
     * image-height 900.0 and image-width 1200.0. A JSONException is only logged, so the keys put
     * before the failure are still returned.
     */
    private String getJson(String path, String localPath, boolean isVertical, float minWidth, float minHeight) {
        JSONObject j = new JSONObject();
        try {
            j.put("url", path);
            j.put("localPath", localPath);
            j.put("isVertical", isVertical);
            j.put("image-height", minHeight);
            j.put("image-width", minWidth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: getIntentData fills draftContent and group before initV reads
        // them, and initV finds mListView before the adapter is attached. findGroupCount sets
        // groupCount before setData writes the title count, and setListenner needs mAdapter to
        // exist.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.groupchatactivity);


        // Checks the runtime permissions that the voice, camera and location actions need on API
        // 23 and later.
        mChecker = new PermissionsChecker(this);
        permissiondialog = new NormalDialog(this);

        dialog = new NormalDialog(this);

        handler = new Handler();

        // Receives picture results from the multi-pick worker thread in onActivityResult and calls
        // addPic on the main thread.
        mHandler = new MHandler();

        dodo = new HZDodo(this, true);

        // Keeps the soft keyboard closed when the screen opens, even though initV may put a draft
        // in the input box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        User u = SYUserManager.getInstance().getUser();
        token = SYUserManager.getInstance().getToken();
        // The two user sources are read separately: uid from SouyueAPIManager feeds the image
        // upload task, and userId from SYUserManager is the sender id on messages.
        if (SouyueAPIManager.getUserInfo() != null) {
            uid = SouyueAPIManager.getUserInfo().userId();
        }
        if (u != null) {
            userId = u.userId();
        }

        // Resets the session cursor. initListData sets it from the newest history row when
        // onResume loads the list.
        curSessionOrd = 0;
        // Both receivers are registered before any message can be sent, so send results are not
        // missed. onDestroy unregisters them.
        registerReceiver();
        getIntentData(getIntent());
        initV();
        mWidth = Utils.getScreenWidth(mContext);
        mHeight = Utils.getScreenHeight(mContext);
        messageManager = new MessageManager(this);
        // The adapter shares mDataArrays by reference, so the list edits made elsewhere in this
        // class show up after notifyDataSetChanged.
        mAdapter = new IMGroupChatMsgViewAdapter(this, mDataArrays, messageManager, mListView, mReleaseBitmap);
        bubbleSp = this.getSharedPreferences("BUBBLESP", Context.MODE_PRIVATE);
        mListView.setAdapter(mAdapter);
        mListView.smoothScrollToPosition(mAdapter.getCount() - 1);
        // Computes groupCount first, because setData writes it into titleCount straight after.
        findGroupCount();
        setData();
        setListenner();
        // Loads the member list off the main thread and then builds the member strip in
        // onPostExecute.
        mUpdateGroupTask = new UpdateGroupTask();
        mUpdateGroupTask.execute();

        new AudioLoader();
        audioLoader = AudioLoader.getInstance();

    }

    /**
     * Registers the adapter callbacks. Both share-dialog callbacks are empty. Only the long-press
     * callback does work: it opens the story/delete/copy sheet.
     */
    private void setListenner() {

        mAdapter.setOnShareDialogContentTypeClickListerner(new IMGroupChatMsgViewAdapter.ShareDialogClickListerner() {

            @Override
            public void onclick(View v, Intent intent) {
            }
        });

        mAdapter.setOnLongClickListener(new IMGroupChatMsgViewAdapter.LongClickListener() {
            @Override
            public void onclick(View v, ChatMsgEntity msg, boolean aBoolean) {
                // Remembers the pressed message and its flag for chooseTypeDialog,
                // openShareDialog, deleteMsg and copy. A true flag shows Copy and shares the text;
                // false shares the image URL.
                mChatMsgEntity = msg;
                mABoolean = aBoolean;
                MobclickAgent.onEvent(GroupChatActivity.this, "longChatCollection");
                chooseTypeDialog(v);
            }
        });

        mAdapter.setOnShareDialogClickListener(new IMGroupChatMsgViewAdapter.ShareDialogClickListerner() {

            @Override
            public void onclick(View v, Intent intent) {
            }
        });
    }

    /**
     * Builds the bottom sheet offered on a long press. All of its rows are routed to this
     * activity's onClick, which maps them to a story type, delete or copy.
     */
    private void chooseTypeDialog(View v) {
        mTypelayout = (LinearLayout) View.inflate(this, R.layout.lanronix_add_story_layout_two, null);
        mTypelayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.contentView = mTypelayout;

        mLl_default = (LinearLayout) mTypelayout.findViewById(R.id.ll_story_type_default);
        mLl_default.setOnClickListener(this);
        mLl_lives = (LinearLayout) mTypelayout.findViewById(R.id.ll_story_type_lives);
        mLl_lives.setOnClickListener(this);
        mLl_trip = (LinearLayout) mTypelayout.findViewById(R.id.ll_story_type_trip);
        mLl_trip.setOnClickListener(this);
        mLl_interest = (LinearLayout) mTypelayout.findViewById(R.id.ll_story_type_interest);
        mLl_interest.setOnClickListener(this);
        mLl_family = (LinearLayout) mTypelayout.findViewById(R.id.ll_story_type_family);
        mLl_family.setOnClickListener(this);
        mLl_childs = (LinearLayout) mTypelayout.findViewById(R.id.ll_story_type_childs);
        mLl_childs.setOnClickListener(this);
        mLl_experience = (LinearLayout) mTypelayout.findViewById(R.id.ll_story_type_experience);
        mLl_experience.setOnClickListener(this);
        mLl_memory = (LinearLayout) mTypelayout.findViewById(R.id.ll_story_type_memory);
        mLl_memory.setOnClickListener(this);
        ll_delete = (LinearLayout) mTypelayout.findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(this);
        ll_copy = (LinearLayout) mTypelayout.findViewById(R.id.ll_copy);
        ll_copy.setOnClickListener(this);

        // Copy is offered only for messages flagged true on long press, which openShareDialog also
        // treats as text.
        if (mABoolean) {
            ll_copy.setVisibility(View.VISIBLE);
        } else {
            ll_copy.setVisibility(View.GONE);
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();

        Display display = wm.getDefaultDisplay();

        dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
        // Anchors the dialog at the bottom edge with x 0 and y equal to the display height, at
        // full width and wrapped height, so it slides in as a bottom sheet.
        wl.x = 0;
        wl.y = display.getHeight();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.btnNum(0).cornerRadius(15).isTitleShow(false).show();
    }

    /**
     * Shows the dialog that posts the long-pressed message to the user's story under the label in
     * tag. recordType must already be set, because the positive button reads it when it builds the
     * request.
     */
    private void openShareDialog(final String tag) {
        final ImShareDialog.Builder sharebuilder = new ImShareDialog.Builder(ctx);
        sharebuilder.setTag(tag);
        // Voice messages (type 12) keep their url and length as JSON in the text, so these are
        // parsed into the entity for the request below. A bad JSON is only logged, and the voice
        // fields stay as they were.
        if (mChatMsgEntity.getType() == 12) {
            JSONObject json;
            try {
                json = new JSONObject(mChatMsgEntity.getText());
                mChatMsgEntity.setVoiceUrl(json.getString("url"));
                mChatMsgEntity.setVoiceLength(json.getString("length"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            sharebuilder.setImage(R.mipmap.my_story_voice);
        } else {
            if (!mABoolean) {
                // Drops the "!ios" and "!android" suffixes from the image URL before the preview
                // is shown.
                sharebuilder.setImgHeader(mChatMsgEntity.getUrl().replace("!ios", "").replace("!android", ""));
            } else {
                sharebuilder.setContent(mChatMsgEntity.getText());
            }
        }

        sharebuilder.setImShareDialogCotentTypeListener(new ImShareDialog.Builder.ImShareDialogCotentType() {
            @Override
            public void onClick(View v) {
            }
        });

        sharebuilder.setPositiveButton(R.string.im_dialog_ok, new ImShareDialog.Builder.ImShareDialogInterface() {

            @Override
            public void onClick(DialogInterface dialog, View v) {
                // Request for act 29 carrying the user id and an appkey built from the stored
                // token. onFinish matches it by the "req_my_story" id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("act", "29");
                params.put("uid",
                        SPHelper.getValue(mContext, "user_id"));
                params.put("appkey", StringUtils
                        .getAppkey(SPHelper.getValue(mContext, "token")));

                if (mChatMsgEntity.getType() == 12) {
                    params.put("voiceUrl", mChatMsgEntity.getVoiceUrl());
                    params.put("voiceTime", mChatMsgEntity.getVoiceLength());
                    params.put("title", StringUtils.hanzi2Hex("语音"));
                    params.put("recordContent", StringUtils.hanzi2Hex(sharebuilder.getDesc_text()));
                } else {
                    if (mABoolean) {
                        String title;
                        // The title is the first six characters of the text. For example "Happy
                        // birthday" gives "Happy ", and any text of six characters or fewer is
                        // used whole.
                        if (mChatMsgEntity.getText().length() <= 6) {
                            title = mChatMsgEntity.getText();
                        } else {
                            title = mChatMsgEntity.getText().substring(0, 6) + "";
                        }
                        // The story body is the message text, a newline, and the description typed
                        // in the dialog, hex-encoded by hanzi2Hex like the other text fields.
                        params.put(
                                "recordContent",
                                StringUtils.hanzi2Hex(mChatMsgEntity.getText() +
                                        "\n" + sharebuilder.getDesc_text()));
                        params.put("title",
                                StringUtils.hanzi2Hex(title + ""));
                    } else {
                        // Picture stories send the entity's imageUrl with the fixed title "图片" and
                        // the typed description.
                        params.put("pictureUrls", mChatMsgEntity.imageUrl);
                        params.put("title", StringUtils.hanzi2Hex("图片"));
                        params.put("recordContent", StringUtils.hanzi2Hex(sharebuilder.getDesc_text()));
                    }
                }
                params.put("recordType", recordType);
                params.put("contentType", mChatMsgEntity.getType() + "");
                params.put("fromId", mChatMsgEntity.userId + "");
                NetTask.executeRequestByPost(mContext, "req_my_story", params, GroupChatActivity.this);
            }
        });
        sharebuilder.create().show();
    }


    /**
     * The first tick runs one second after this call. Callers check isTimerOpen first, so two
     * countdown loops are not posted at once.
     */
    public void startTimer() {
        handler.postDelayed(runnable, 1000);
        isTimerOpen = true;
    }

    /**
     * Clears the whisper count as well as the posted tick. A later startTimer must therefore
     * follow a fresh count, such as the one in initListData or updateWhisper.
     */
    public void stopTimer() {
        System.out.println("stopTimer** ");
        whispercount = 0;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        isTimerOpen = false;

    }

    /**
     * One tick per second. Each tick takes one second off every running whisper through
     * updateWhisperTime, and the loop stops itself once no countdown is left.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (whispercount > 0) {
                updateWhisperTime();
                handler.postDelayed(this, 1000);
            } else {
                stopTimer();
            }

        }
    };

    /**
     * Tells PushService that a chat is open; onPause clears the flag. The history reload condition
     * is explained below.
     */
    protected void onResume() {
        super.onResume();
        PushService.setIsInChat(UJApplication.getInstance(), true);
        loadBubleData();
        // The list is rebuilt from the database only when filling is allowed, the adapter is not
        // in multi-select, and the detail-open state is neither 2 nor 3. A history clear reported
        // by the details screen forces the rebuild. addPic, the place and the whisper result set the state to
        // 2 so those returns keep the in-memory list. isFillListData is cleared only after sending
        // a picked card, and nothing here sets it back.
        if ((isFillListData && (mAdapter != null) && !mAdapter.isEdit() && (mAdapter.getIsDetailOpen() != 2) && (mAdapter.getIsDetailOpen() != 3)) || iscleanHistory) {
            initListData();
        }
        findViewById(R.id.btn_back).setFocusable(false);
        // For family groups (type 1), a saved "ownerGroupNike" name for this group takes
        // precedence over friendName as the title.
        if (group != null && grouptype == 1 && titleName != null && !StringUtils.isEmpty(SPHelper.getValue(this, "ownerGroupNike" + group.getGroup_id()))) {
            titleName.setText(SPHelper.getValue(this, "ownerGroupNike" + group.getGroup_id()));
        } else {
            titleName.setText(friendName);
        }
    }

    /**
     * chatMsgReceiver handles the IM service's message broadcasts, and mReceiver toggles the
     * no-network banner. onDestroy unregisters both.
     */
    private void registerReceiver() {


        IntentFilter filter = new IntentFilter(BroadcastUtil.ACTION_MSG);
        registerReceiver(chatMsgReceiver, filter);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mReceiver, mFilter);
    }




    /**
     * Reads the chat's group, title, draft and startup action from the intent. A null intent
     * leaves every field as it was.
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            this.intent = intent;
            familyList = (ArrayList<FamilyData>) getIntent().getSerializableExtra("familyList");
            groupcard = (Group) intent.getSerializableExtra(KEY_GET_GROUPCARD_ID);
            group = (Group) intent.getSerializableExtra("group");
            bubbleNum = intent.getIntExtra("BUBBLENUM", 0);
            if (group != null) {
                friendId = group.getGroup_id();
                Contact con = ImserviceHelp.getInstance().db_getContactById(group.getOwner_id());

                // For family groups whose owner is a known contact, the title is the owner's
                // relation name, worked out from the user's stored gender and the contact's
                // relationId. An empty relation name falls back to the group nickname.
                if (group.getGroup_type() == 1) {
                    if (con != null) {
                        friendName = RelationUtils
                                .getRelation(
                                        SPHelper.getValue(this, "gender"),
                                        ImserviceHelp
                                                .getInstance()
                                                .db_getContactById(
                                                        group.getOwner_id())
                                                .getRelationId());
                        if (friendName.equals("")) {
                            friendName = group
                                    .getGroup_nick_name();
                        }
                    } else {
                        friendName = group.getGroup_nick_name();
                    }
                } else {
                    friendName = group.getGroup_nick_name();
                }
                // Loads the recent-session row so its stored draft can take precedence over the
                // draft passed in the intent below.
                messageRecent = ImserviceHelp.getInstance().db_findMessageRecent(friendId);
                grouptype = group.getGroup_type();
            }
            // KEY_ACTION selects the startup action that initSend carries out: send a contact
            // card, ask for coins, or send a group card.
            actionSendVCard = "ACTION_SEND_VCARD".equals(intent.getStringExtra("KEY_ACTION"));
            actionAskCoin = "ACTION_ASK_COIN".equals(intent.getStringExtra("KEY_ACTION"));//主动索要头儿发财
            sendGroupCard = "ACTION_SEND_GROUPCARD".equals(intent.getStringExtra("KEY_ACTION"));
            tigerActionType = intent.getStringExtra("KEY_ACTION");
            draftContent = intent.getStringExtra("draftContent");
            draftForContent = intent.getStringExtra("draftForAtContent");
            // A draft that is exactly "@" marks the chat as holding a pending mention.
            if (draftContent != null && draftContent.equals("@")) {
                isContainAt = true;
            }
            if (messageRecent != null
                    && messageRecent.getDrafttext() != null) {
                draftContent = messageRecent.getDrafttext();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the whole intent so onRestoreInstanceState can pass it back through getIntentData.
        outState.putParcelable("intent", intent);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Intent intent = savedInstanceState.getParcelable("intent");
        getIntentData(intent);
    }

    /**
     * Finishes UI setup after initV: clears the @ list, sets the title and member count, and
     * starts the keyboard watcher and the voice recorder. It then carries out any startup action
     * from the intent and builds the emoji pager.
     */
    private void setData() {
        atFriends.setUsers(new ArrayList<UserBean>());
        http = new Http(this);
        if (group != null && grouptype == 1 && titleName != null && !StringUtils.isEmpty(SPHelper.getValue(this, "ownerGroupNike" + group.getGroup_id()))) {
            titleName.setText(SPHelper.getValue(this, "ownerGroupNike" + group.getGroup_id()));
        } else {
            titleName.setText(friendName);
        }
        titleCount.setText(groupCount + "人");
        setLayouListener();
        setRecordManager();
        initSend();

        emojis = EmojiPattern.getInstace().emojiLists;
        setEmoji();
    }

    private long groupCount;

    /**
     * Member count shown as "N人" in the title. It comes from the group, or from the group card
     * when there is no group, and is 0 when neither is present.
     */
    private void findGroupCount() {
        if (group != null) {
            groupCount = service.db_findMemberCountByGroupid(group.getGroup_id());
        } else if (groupcard != null) {
            groupCount = service.db_findMemberCountByGroupid(groupcard
                    .getGroup_id());
        } else {
            groupCount = 0;
        }
    }


    /**
     * Builds the emoji pages: a blank spacer, one 7-column grid per emoji list, then another
     * spacer. With 3 emoji lists the pager therefore holds 5 pages, and page 1 is the first real
     * one.
     */
    private void Init_viewPager() {
        pageViews = new ArrayList<View>();
        View nullView1 = new View(this);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);

        // 左右滑动的GRIDVIEW
        emojiAdapter = new ArrayList<EmojiAdapter>();
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(this);
            adapter = new EmojiAdapter(this, emojis.get(i));
            view.setAdapter(adapter);
            emojiAdapter.add(adapter);
            // Every emoji grid reports taps to this activity's onItemClick, which reads gifFlag to
            // tell emoji from GIF.
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(Color.TRANSPARENT);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
        View nullView2 = new View(this);
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }


    /**
     * Adds one dot per pager page. The dots for the two spacer pages are hidden, and dot 1 starts
     * dark to mark the first real page.
     */
    private void Init_Point() {
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.dot_hui);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            pagenumLayout.addView(imageView, layoutParams);
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.dot_hei);
            }
            pointViews.add(imageView);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
        // gifFlag 1 means the grid holds emoji. Any other value means a GIF set, and a GIF is sent
        // at once.
        switch (gifFlag) {
            case 1:
                // 下面是表情的数据
                Emoji emoji = (Emoji) emojiAdapter.get(current).getItem(position);
                // The delete key removes a whole emoji code when the text ends in "]" at the
                // cursor. For "hi[abc]" with the cursor at 7, text.substring(6) is "]" and the
                // last "[" is at 2, so delete(2, 7) leaves "hi". Otherwise it removes one
                // character before the cursor.
                if (emoji.getId() == R.drawable.btn_msg_facedelete_selector) {
                    int selection = mEditTextContent.getSelectionStart();
                    String text = mEditTextContent.getText().toString();
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1);
                        if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                            int start = text.lastIndexOf("[");
                            int end = selection;
                            mEditTextContent.getText().delete(start, end);
                            return;
                        }
                        mEditTextContent.getText().delete(selection - 1, selection);
                    }
                }
                // An emoji with a code is inserted at the cursor as a span that EmojiPattern
                // renders as the emoji image.
                if (!TextUtils.isEmpty(emoji.getCharacter())) {
                    if (mListener != null)
                        mListener.onCorpusSelected(emoji);
                    SpannableString spannableString = EmojiPattern.getInstace().addFace(this, emoji.getId(), emoji.getCharacter());
                    int index = mEditTextContent.getSelectionStart();
                    Editable editable = mEditTextContent.getText();
                    editable.insert(index, spannableString);
                }
                break;
            default:
                // A GIF is sent straight away as a type 22 message. Its body is JSON of the GIF's
                // name, URL, and the width and height of its local drawable.
                GifBean gifBean = (GifBean) gifAdapters.get(current).getItem(position);
                ChatMsgEntity entity = getEntity();
                entity.setType(22);
                int[] wandh = ImUtils.getDrawableWidthAndHeight(this, gifBean.getGifid());
                SendGifBean bean = new SendGifBean();
                bean.setGif_name(gifBean.getGifName());
                bean.setGif_url(gifBean.getGifurl());
                bean.setGif_h(wandh[1] + "");
                bean.setGif_w(wandh[0] + "");
                entity.setText(new Gson().toJson(bean));

                messageManager.sendGif(entity);
                break;
        }
    }

    /**
     * Attaches the emoji pages, starts on page 1 (the first real page) and sets current to 0 to
     * match.
     */
    private void Init_Data() {
        mViewPaper.setAdapter(new EmojiPagerAdapter(pageViews));
        mViewPaper.setCurrentItem(1);
        current = 0;

        mViewPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Spacer pages shift the index by one, so pager position 1 is emojiAdapter index
                // 0.
                current = position - 1;

                // 描述当前是哪个点点页
                draw_Point(position);

                // 判断是否滚动到首页或末页
                if (position == pointViews.size() - 1 || position == 0) {
                    if (position == 0) {
                        mViewPaper.setCurrentItem(position + 1);// 第二屏
                        pointViews.get(1).setBackgroundResource(R.drawable.dot_hei);
                    } else if (position >= pointViews.size() - 1) {
                        mViewPaper.setCurrentItem(position - 1);
                        pointViews.get(position - 1).setBackgroundResource(R.drawable.dot_hei);
                    } else {
                        mViewPaper.setCurrentItem(position - 1);
                        pointViews.get(position - 1).setBackgroundResource(R.drawable.dot_hui);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 绘制表情页的点
     *
     * @param index
     */
    public void draw_Point(int index) {
        // Paints dot index dark and all other dots grey. Index 0 is skipped because it belongs to
        // the hidden leading spacer.
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_hei);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_hui);
            }
        }
    }

    private void setEmoji() {
        Init_viewPager();
        Init_Point();

        Init_Data();

    }

    /**
     * Carries out the startup action chosen by KEY_ACTION. At most one branch runs, and the card
     * branches send only when the intent holds a card.
     */
    private void initSend() {
        if (actionSendVCard) {
            Contact card = (Contact) getIntent().getSerializableExtra(KEY_GET_CARD_ID);
            if (card != null) {
                sendCard(card);
            }
        } else if (isFromTiger) {

            if (tigerActionType != null && tigerActionType.equals("ACTION_ASK_SHARE")) {
                sendShareWinCoin(count, isFromTiger);
            } else if (tigerActionType != null && tigerActionType.equals("ACTION_SAY_HELLO")) {
                mEditTextContent.setText(R.string.tg_sayhello);
            } else {
                showAskCoinDlg();
            }
        } else if (sendGroupCard && (groupcard != null)) {
            sendGroup_Card(groupcard);
        }
    }

    /**
     * Sends a group as a card message of type 19. Status 0 makes MessageManager.refresh append it
     * to the list.
     */
    private void sendGroup_Card(Group group) {
        ChatMsgEntity e = getEntity();
        e.setType(19);
        e.status = 0;
        e.setGroup(group);
        messageManager.sendCard(e);
    }


    /**
     * Replaces the list with history from the database and clears this group's unread bubble on a
     * worker thread.
     */
    private void initListData() {
        if (group != null) {
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ImserviceHelp.getInstance().db_clearMessageRecentBubble(group.getGroup_id());
                }
            });
        }

        // Mode 0 with -1 as the id loads the latest page of history. The list is read as oldest
        // first: the last row supplies the newest session order and date.
        List<com.tuita.sdk.im.db.module.MessageHistory> list = service.db_getMessage(friendId, -1L, 0);

        if (list.size() > 0) {
            id = list.get(0).getChat_id();
            curSessionOrd = list.get(list.size() - 1).getSession_order();
            maxShowTimeItem = list.get(list.size() - 1).getDate();
            // The timestamp walk for history starts from the newest date and works backward, so
            // the newest row itself does not get a time label.
            minShowTimeItem = maxShowTimeItem;
        }
        if (mDataArrays != null) {
            mDataArrays.clear();
        }
        mDataArrays.addAll(msgConverToEntity(list, false));

        // Restarts the countdown when the reloaded list still holds running whispers and no tick
        // is already posted.
        if ((initWhisperCountAndDelete() != 0) && !isTimerOpen) {
            startTimer();
        }

        // Fewer than 8 rows is taken as the whole history, so pull-down stops loading, and the
        // oldest row shows its time.
        if (mDataArrays.size() < 8) {
            isEnd = true;
            if (mDataArrays.size() > 0) {
                mDataArrays.get(0).setShowTime(true);
            }
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        if (mListView != null)
            mListView.requestFocusFromTouch();
    }

    /**
     * Turns database rows into list entities in the same order as the rows. With isNews false it
     * walks from the last row to the first. It marks a row's time when its date is more than 10
     * minutes (600000 ms) from the last marked one, moving backward through minShowTimeItem. For
     * example, rows at 12:05, 12:10, 12:25 and 12:30 mark only 12:10. With isNews true it walks
     * forward against maxShowTimeItem instead.
     */
    private List<ChatMsgEntity> msgConverToEntity(
            List<com.tuita.sdk.im.db.module.MessageHistory> find, boolean isNews) {
        List<ChatMsgEntity> l = new ArrayList<ChatMsgEntity>();
        if ((find != null) && (find.size() > 0)) {
            for (int i = 0; i < find.size(); i++) {
                com.tuita.sdk.im.db.module.MessageHistory m = null;
                ChatMsgEntity e = null;
                if (!isNews) {
                    m = find.get((find.size() - i - 1));
                    e = new ChatMsgEntity(m);
                    if (Math.abs(minShowTimeItem - e.getDate()) > 600000) {
                        e.setShowTime(true);
                        minShowTimeItem = e.getDate();
                    }
                } else {
                    m = find.get(i);
                    e = new ChatMsgEntity(m);
                    if (Math.abs(maxShowTimeItem - e.getDate()) > 600000) {
                        e.setShowTime(true);
                        maxShowTimeItem = e.getDate();
                    }
                }
                // Incoming messages that carry member JSON in by2 use the sender's image as their
                // avatar. Outgoing messages use the current user's avatar.
                if (e.isComMsg()) {
                    if (!TextUtils.isEmpty(m.getBy2())) {
                        e.setIconUrl(e.getUserImage());
                    }
                } else {
                    e.setIconUrl(SYUserManager.getInstance().getUser().image());
                }
                if (isNews) {
                    l.add(e);
                } else {
                    // Inserting at the front while walking backward restores the rows' original
                    // oldest-first order.
                    l.add(0, e);
                }

            }
        }

        return l;
    }

    /**
     * Connects the hold-to-talk button to the recorder. A finished recording becomes a type 12
     * entity whose text is JSON of the local path and its length. saveVoice then stores it and
     * uploads it.
     */
    private void setRecordManager() {
        manager = new ChatRecordManager(say, this);
        manager.setOnSendListener(new ChatRecordManager.OnSendListener() {

            @Override
            public void onSend(String fileLocalPath, int voiceLength) {
                // Stores the length in the activity field because UploadChatVoiceTask copies
                // voiceLength when it is created.
                GroupChatActivity.this.voiceLength = voiceLength;
                ChatMsgEntity m = getEntity();
                m.setType(12);
                m.setText(getJson(fileLocalPath, voiceLength));
                m.setUrl(fileLocalPath);
                messageManager.saveVoice(m);
            }
        });
    }

    /**
     * Finds and wires the views. The first-visit tip is shown once, since the preference is set to
     * false straight after it is read.
     */
    private void initV() {

        boolean isFirstInto = PreferenceUtils.getPrefBoolean(this, "first_into_im", true);
        mLlFirstIntoView = (RelativeLayout) findViewById(R.id.ll_first_into_view);
        mLlFirstIntoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlFirstIntoView.setVisibility(View.GONE);
            }
        });
        if (isFirstInto) {
            mLlFirstIntoView.setVisibility(View.VISIBLE);
        } else {
            mLlFirstIntoView.setVisibility(View.GONE);
        }
        PreferenceUtils.setPrefBoolean(this, "first_into_im", false);

        im_enter_my_story = (LinearLayout) findViewById(R.id.im_enter_my_story);
        im_enter_my_story.setOnClickListener(this);

        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setTextColor(0xFFF50707);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        mView = (LinearLayout) findViewById(R.id.ll_friend_top);
        mViewPager = (ViewPager) findViewById(R.id.friend_viewpager);
        groupChatLayout = View.inflate(this, R.layout.groupchatactivity_chat, null);
        jialuLayout = View.inflate(this, R.layout.centent_listview_layout, null);

        rl_groupChat = (RelativeLayout) findViewById(R.id.rl_friend);
        rl_jialu = (RelativeLayout) findViewById(R.id.rl_fans);

        mViewList = new ArrayList<View>();
        mViewList.add(groupChatLayout);
        mViewList.add(jialuLayout);

        // The pager has two pages, groupChatLayout and jialuLayout.
        PagerAdapter adapter = new TabPagerAdapter();
        mViewPager.setAdapter(adapter);

        setViewListener();
        mViewPager.setOnPageChangeListener(new GuidePageListener());

        viewRedPoint = findViewById(R.id.view_red_point);
        // Sizes the red tab indicator after the first layout pass, when dodo can report its value.
        // The listener removes itself, so this runs once. GuidePageListener uses the same
        // half-width while the pager moves.
        mView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        System.out.println("layout 结束");
                        mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        System.out.println("圆点距离:" + mView);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewRedPoint.getLayoutParams();

                        params.leftMargin = 0;
                        params.width = dodo.getFw() / 2;
                        viewRedPoint.setLayoutParams(params);

                    }
                });


        rl_show_list = (RelativeLayout) groupChatLayout.findViewById(R.id.rl_show_list);
        mScrollView = (HorizontalScrollView) groupChatLayout.findViewById(R.id.mScrollView);
        mScrollView.setHorizontalScrollBarEnabled(false);
        show_member = (LinearLayout) groupChatLayout.findViewById(R.id.show_member);
        gview = (GridView) groupChatLayout.findViewById(R.id.gview);
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of the member list open the full member screen, with
                // every member id passed along. A member cell opens that member's profile. Either
                // way the strip is hidden again.
                if (position > list.size() - 1) {
                    ArrayList<String> IdsList = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        IdsList.add(list.get(i).getMember_id() + "");
                    }
                    Intent intent = new Intent(GroupChatActivity.this,
                            JiapuMemberActivity.class);
                    intent.putExtra("GroupId", group.getGroup_id() + "");
                    intent.putStringArrayListExtra("IdsList", IdsList);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("memberid",
                            list.get(position).getMember_id() + "");
                    intent.setClass(GroupChatActivity.this,
                            MemberDataActivity.class);
                    startActivity(intent);
                }
                show_member.setVisibility(View.GONE);
                isshow = false;
            }
        });
        show_member.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                show_member.setVisibility(View.GONE);
                isshow = false;
            }
        });
        ll_group_members = (LinearLayout) findViewById(R.id.ll_group_members);
        // Reloading members rebuilds the strip only when sim_adapter has been set to null, which
        // onlineMsgReceiver does after an invite message.
        ll_group_members.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mUpdateGroupTask = new UpdateGroupTask();
                mUpdateGroupTask.execute();
            }
        });
        im_chat_more = (ImageView) findViewById(R.id.im_chat_more);
        im_chat_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens group details with request 4. Its result updates the member count and
                // title and may ask for a history reload.
                Intent intent = new Intent();
                intent.putExtra("group", group);
                intent.putExtra("familyList", familyList);
                intent.putExtra("groupnike", friendName + "");
                intent.setClass(GroupChatActivity.this, LanronixGroupDetailsActivity.class);
                startActivityForResult(intent, 4);
                show_member.setVisibility(View.GONE);
                isshow = false;
            }
        });

        say = (Button) groupChatLayout.findViewById(R.id.im_longClickToSay);
        write = groupChatLayout.findViewById(R.id.im_key_layout);

        titleName = (TextView) findViewById(R.id.title_name);
        titleCount = (TextView) findViewById(R.id.title_count);
        mListView = (ListView) groupChatLayout.findViewById(R.id.im_listview);

        im_button_edit_transpond = (LinearLayout) groupChatLayout.findViewById(R.id.im_button_edit_transpond);
        im_button_edit_transpond.setOnClickListener(this);
        im_button_edit_delete = (LinearLayout) groupChatLayout.findViewById(R.id.im_button_edit_delete);
        im_button_edit_delete.setOnClickListener(this);
        im_button_edit_cancel = (LinearLayout) groupChatLayout.findViewById(R.id.im_button_edit_cancel);
        im_button_edit_cancel.setOnClickListener(this);

        im_chat_bottom_layout = (LinearLayout) groupChatLayout.findViewById(R.id.im_chat_bottom_layout);
        im_bottom_edit = (LinearLayout) groupChatLayout.findViewById(R.id.im_bottom_edit);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        mListView.setSelector(R.color.transparent);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        mListView.setOnTouchListener(mOnTouchListener);
        mListView.setKeepScreenOn(true);
        mListView.post(new Runnable() {

            @Override
            public void run() {
                mListView.setSelection(mListView.getCount());
            }
        });
        // On idle, compares the last visible position with the one saved at touch start. Scrolling
        // down while the strip shows slides it up 300 px over one second and shows the story
        // button. Scrolling up while the strip is hidden slides it down from -250 px, and the
        // strip is shown when the slide ends.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        int scrolled = view.getLastVisiblePosition();
                        if ((scrolled > lvIndext) && isshow) {
                            isshow = false;
                            translateAnimation_close = new TranslateAnimation(
                                    0, 0, 0, -300);
                            translateAnimation_close.setDuration(1000);
                            translateAnimation_close.setFillAfter(true);
                            show_member
                                    .setAnimation(translateAnimation_close);
                            show_member.startAnimation(translateAnimation_close);
                            translateAnimation_close
                                    .setAnimationListener(new Animation.AnimationListener() {

                                        @Override
                                        public void onAnimationStart(
                                                Animation animation) {
                                            rl_show_list.setVisibility(View.GONE);
                                            im_enter_my_story.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(
                                                Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(
                                                Animation animation) {

                                        }
                                    });
                        } else if ((scrolled < lvIndext) && !isshow) {
                            isshow = true;
                            translateAnimation = new TranslateAnimation(0, 0,
                                    -250, 0);
                            translateAnimation.setDuration(1000);
                            translateAnimation.setFillAfter(true);
                            show_member.setAnimation(translateAnimation);
                            show_member.startAnimation(translateAnimation);
                            translateAnimation
                                    .setAnimationListener(new Animation.AnimationListener() {

                                        @Override
                                        public void onAnimationStart(
                                                Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(
                                                Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(
                                                Animation animation) {
                                            rl_show_list.setVisibility(View.VISIBLE);
                                            im_enter_my_story.setVisibility(View.GONE);
                                        }
                                    });
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        lvIndext = view.getLastVisiblePosition();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        mEditTextContent = (EditText) groupChatLayout.findViewById(R.id.im_edit_text);
        mEditTextContent.setOnClickListener(this);
        mEditTextContent.addTextChangedListener(this);

        // The pull-down view loads older history through the refresh listener. It asks the top and
        // bottom listeners whether the list is at either end.
        pull = (MMPullDownView) groupChatLayout.findViewById(R.id.im_pulldown_view);
        pull.setTopViewInitialize(true);
        pull.setIsCloseTopAllowRefersh(false);
        pull.setHasbottomViewWithoutscroll(false);
        pull.setOnRefreshAdapterDataListener(mOnRefreshAdapterDataListener);
        pull.setOnListViewTopListener(mOnListViewTopListener);
        pull.setOnListViewBottomListener(mOnListViewBottomListener);

        switchBtn = (ImageButton) groupChatLayout.findViewById(R.id.im_switching_btn);

        silding_contactcount = (ImageView) findViewById(R.id.silding_contactcount);
        network_state = (RelativeLayout) findViewById(R.id.network_state);
        network_state.setOnClickListener(this);
        network_state.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Above API 10 this opens the general settings screen. Older versions open the
                // wireless settings screen.
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    startActivity(new Intent(
                            android.provider.Settings.ACTION_SETTINGS));
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                } else {
                    startActivity(new Intent(
                            android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            }
        });
        mViewPaper = (ViewPager) groupChatLayout.findViewById(R.id.viewpager);

        groupChatLayout.findViewById(R.id.im_add).setOnClickListener(this);
        im_add = (Button) groupChatLayout.findViewById(R.id.im_add);
        im_add.setOnClickListener(this);
        im_send = (Button) groupChatLayout.findViewById(R.id.im_send);
        addAttach = groupChatLayout.findViewById(R.id.im_attach);
        faceLayout = (LinearLayout) groupChatLayout.findViewById(R.id.layout_face);
        groupChatLayout.findViewById(R.id.im_add_pic).setOnClickListener(this);
        groupChatLayout.findViewById(R.id.im_take_photo).setOnClickListener(this);
        groupChatLayout.findViewById(R.id.im_add_location).setOnClickListener(this);
        disable = findView(R.id.im_disable);
        disable.setOnClickListener(this);

        keyBoardSwitch = (ImageButton) groupChatLayout.findViewById(R.id.im_add_emoji);
        keyBoardSwitch.setOnClickListener(this);
        pagenumLayout = (LinearLayout) groupChatLayout.findViewById(R.id.layout_pagenum);
        groupChatLayout.findViewById(R.id.im_give_coin).setOnClickListener(this);
        groupChatLayout.findViewById(R.id.im_whisper).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        nav_emoji = (ImageView) groupChatLayout.findViewById(R.id.iv_emoji);
        nav_souxiaoyue = (ImageView) groupChatLayout.findViewById(R.id.iv_souxiaoyue);
        nav_cloud = (ImageView) groupChatLayout.findViewById(R.id.iv_cloud);
        nav_emoji.setOnClickListener(this);
        nav_souxiaoyue.setOnClickListener(this);
        nav_cloud.setOnClickListener(this);

        // Shows the restored draft with emoji codes turned into images, and drops focus so the
        // keyboard does not open.
        if (!TextUtils.isEmpty(draftContent)) {
            SpannableString spannableString = EmojiPattern.getInstace().getExpressionString(this, draftContent);
            mEditTextContent.setText(spannableString);
            mEditTextContent.clearFocus();
        }
    }


    /**
     * Builds the member strip once, as a single row. The grid width is count × 70 dp, with 55 dp
     * columns and 10 dp spacing. For 6 members at density 2.0 that is 840 px wide, with 110 px
     * columns and 20 px gaps. Later calls do nothing unless sim_adapter was set to null.
     */
    private void setMemberData() {
        if (sim_adapter == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            sim_adapter = new GroupMemberAdapter(this, list, grouptype, false, 1);
            gview.setAdapter(sim_adapter);
            int size = sim_adapter.getCount();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (size * 70 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
            gview.setLayoutParams(params);
            gview.setColumnWidth((int) (55 * density));
            gview.setHorizontalSpacing((int) (10 * density));
            gview.setStretchMode(GridView.NO_STRETCH);
            gview.setNumColumns(sim_adapter.getCount());
        }
    }

    private void setViewListener() {
        rl_groupChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0, true);
            }
        });
        rl_jialu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1, true);
            }
        });
    }


    //按钮点击监听处理
    public void onSwitchingClick(View v) {
        // While the talk button shows, this returns to text input. Otherwise it switches to voice,
        // but on API 23 and later only after RECORD_AUDIO is granted. A missing permission only
        // triggers the request, so the user must tap again after granting it.
        if ((say != null) && (write != null)) {
            if (say.isShown()) {
                showSayBtn();
            } else {
                if (Build.VERSION.SDK_INT >= 23) {

                    if (mChecker.lacksPermissions(Manifest.permission.RECORD_AUDIO)) {
                        requestMustAgreePermissions(Manifest.permission.RECORD_AUDIO);
                    } else {
                        showTextBtn();
                    }
                } else {
                    showTextBtn();
                }
            }
        }
    }

    /**
     * All permission requests share request code 0, so onRequestPermissionsResult cannot tell the
     * audio, camera and location requests apart.
     */
    private void requestMustAgreePermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial shows the settings prompt. A grant triggers nothing more, so the user repeats
        // the action.
        if (requestCode == 0) {
            if (!hasAllPermissionsGranted(grantResults)) {
                permissionDialog();
            }
        }

    }

    /**
     * Returns true for an empty result array, which is what the system gives when the request is
     * cancelled, so no prompt is shown in that case.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prompt shown after a permission denial. "退出" only closes it, and "设置" opens this app's
     * system settings page.
     */
    private void permissionDialog() {
        LinearLayout ju_comment_setting = (LinearLayout) View.inflate(this, R.layout.updata, null);
        permissiondialog.contentView = ju_comment_setting;

        TextView tv_content = (TextView) ju_comment_setting.findViewById(R.id.regist_tip_dialog_tv_home_advertising);
        tv_content.setText(R.string.string_help_text);

        permissiondialog.btnTextColor(0xFFEFEFEF, 0xFFEFEFEF);
        permissiondialog.isKongBai = false;
        permissiondialog.isBackKey = false;
        permissiondialog.widthScale(0.7f);
        permissiondialog.btnNum(2)
                .bgColor(0xBB000000)
                .title("提示")
                .titleTextSize(15)
                .titleTextColor(0xFFFFFFFF)
                .btnText("退出", "设置")
                .titleLineHeight(0.5f)
                .titleLineColor(0xBBCCCCCC)
                .dividerColor(0xBBCCCCCC)
                .btnPressColor(0x00000000)
                .show();
        permissiondialog.setOnBtnClickL(new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                permissiondialog.dismiss();
                                            }
                                        },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        startAppSettings();
                        permissiondialog.dismiss();
                    }
                });
    }

    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI names this app, so the settings screen opens on its details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    // 发送输入框中的文本，含@成员时按@消息发送
    public void onSendButtonClick(View v) {

        // Only members whose display name still appears in the text are kept in the mention. The
        // name is picked in this order: contact remark, group member name, group nickname, then
        // the nickname stored when the member was picked. If the user deletes "@Ann" from the
        // text, Ann is dropped.
        content = mEditTextContent.getText().toString();
        if (content.length() > 0) {
            List<UserBean> userBeans = atFriends.getUsers();
            AtFriend newatFriend = new AtFriend();
            newatFriend.setUsers(new ArrayList<UserBean>());
            for (int i = 0; i < userBeans.size(); i++) {
                Contact contact = ImserviceHelp.getInstance().db_getContactById(userBeans.get(i).getUid());
                String mem = ImserviceHelp.getInstance().db_findMemberListByGroupidandUid(group.getGroup_id(), userBeans.get(i).getUid());
                GroupMembers groupMembers = new Gson().fromJson(mem, GroupMembers.class);
                String newname;
                if (contact != null && !TextUtils.isEmpty(contact.getComment_name())) {
                    newname = contact.getComment_name();
                } else {
                    if (groupMembers != null) {
                        if (TextUtils.isEmpty(groupMembers.getMember_name())) {
                            newname = groupMembers.getNick_name();
                        } else {
                            newname = groupMembers.getMember_name();
                        }
                    } else {
                        newname = userBeans.get(i).getNick();
                    }
                }
                if (content.contains(newname)) {
                    newatFriend.getUsers().add(atFriends.getUsers().get(i));
                }
            }

            // A draft mention from the intent replaces the filtered list, and its users are also
            // added to atFriends.
            if (!TextUtils.isEmpty(draftForContent)) {
                newatFriend = new Gson().fromJson(draftForContent, AtFriend.class);
                for (int i = 0; i < newatFriend.getUsers().size(); i++) {
                    UserBean newUserBean = new UserBean();
                    newUserBean.setUid(newatFriend.getUsers().get(i).getUid());
                    newUserBean.setNick(newatFriend.getUsers().get(i).getNick());
                    setAtFriend(newUserBean);
                }

            }


            // With no mentions left, the text is sent as a plain message. The box is cleared only
            // when the service gave back a UUID.
            if (newatFriend.getUsers().size() == 0) {
                ChatMsgEntity m = getEntity();
                m.setText(content);
                if (messageManager.sendText(m)) {
                    mEditTextContent.getText().clear();
                    mEditTextContent.requestFocus();
                }
            } else {
                // Mentions go out as type 21. In the text, each local display name is swapped for
                // the member's own nickname. For example "@Ann hi", where Ann is the remark for
                // nickname "annie", becomes "@annie hi".
                ChatMsgEntity m = getEntity();
                m.setType(21);
                String c = mEditTextContent.getText().toString();
                List<UserBean> userBean = newatFriend.getUsers();
                for (int i = 0; i < userBean.size(); i++) {
                    long uid = userBean.get(i).getUid();
                    String nickname = userBean.get(i).getNick();
                    String mem = ImserviceHelp.getInstance().db_findMemberListByGroupidandUid(group.getGroup_id(), uid);
                    GroupMembers groupMembers = new Gson().fromJson(mem, GroupMembers.class);
                    Contact contact = ImserviceHelp.getInstance().db_getContactById(uid);
                    if (contact != null && !TextUtils.isEmpty(
                            contact.getComment_name())) {
                        c = c.replace(contact.getComment_name(), nickname);
                    } else {
                        if (groupMembers != null && !TextUtils.isEmpty(groupMembers.getMember_name())) {
                            c = c.replace(groupMembers.getMember_name(), nickname);
                        }
                    }
                }
                newatFriend.setC(c);

                // A pending draft mention is sent as it was stored, once, and then emptied.
                // Otherwise the filtered AtFriend is serialized.
                if (!TextUtils.isEmpty(draftForContent)) {
                    atInfo = draftForContent;
                    draftForContent = "";
                } else {
                    atInfo = new Gson().toJson(newatFriend);
                }
                m.setText(atInfo);
                m.setContentForAt(m.getText());
                if (messageManager.sendAtFriend(m, 21, m.getText())) {
                    mEditTextContent.getText().clear();
                    mEditTextContent.requestFocus();
                }
            }

        } else {
            SouYueToast.makeText(this, R.string.im_blank, Toast.LENGTH_SHORT).show();
        }
        // Picked mentions are cleared even if the send failed, so a retry must pick members again.
        if (atFriends.getUsers() != null) {
            atFriends.getUsers().clear();
        }
    }

    /**
     * Shows the text input and hides the talk button. The switch icon changes to the voice icon.
     */
    private void showSayBtn() {
        write.setVisibility(View.VISIBLE);
        say.setVisibility(View.GONE);
        switchBtn.setImageDrawable(getResources().getDrawable(R.drawable.chatting_setmode_voice_btn));
    }

    /**
     * Shows the talk button instead of the text input, closes the emoji panel and keyboard, and
     * replaces the recorder with a new one.
     */
    private void showTextBtn() {
        write.setVisibility(View.GONE);
        say.setVisibility(View.VISIBLE);
        switchBtn.setImageDrawable(getResources().getDrawable(R.drawable.chatting_setmode_keyboard_btn));

        faceLayout.setVisibility(View.GONE);
        hideKeyboard();
        try {
            if (nM360Recoredr != null) {
                nM360Recoredr.release();
            }
            nM360Recoredr = new MediaRecorder();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Acts only while the layout listener reports the keyboard open, and clears the flag at
        // once so a second call does nothing.
        if (keybordShowing) {
            keybordShowing = false;
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard() {
        // toggleSoftInput flips the keyboard, so it is called only when the flag says the keyboard
        // is closed.
        if (!keybordShowing) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                hideKeyboard();
                // The draft is written before finishing, so the input box's text and mentions
                // survive leaving by this button.
                savaDraftEvent();
                GroupChatActivity.this.finish();
                break;
            case R.id.im_enter_my_story:
                MobclickAgent.onEvent(this, "clickMyHistory");
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.setClass(this, MyStoryActivity.class);
                startActivity(intent);
                break;
            case R.id.im_add_pic:
                addAttach();
                pickFromLocal();
                break;
            case R.id.im_take_photo:
                // Camera and location follow the same rule as voice: on API 23 and later, a
                // missing permission only triggers the request and the action does not start.
                if (Build.VERSION.SDK_INT >= 23) {

                    if (mChecker.lacksPermissions(Manifest.permission.CAMERA)) {
                        requestMustAgreePermissions(Manifest.permission.CAMERA);
                    } else {
                        addAttach();
                        takePicture();
                    }
                } else {
                    addAttach();
                    takePicture();
                }
                break;
            case R.id.im_add_location:
                if (Build.VERSION.SDK_INT >= 23) {

                    if (mChecker.lacksPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        requestMustAgreePermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
                    } else {
                        addAttach();
                        Intent mintent = new Intent();
                        mintent.setClass(this, LocationSourceActivity.class);
                        // Location uses request 1, like the gallery, but its answer arrives with
                        // resultCode 1536, so onActivityResult tells the two apart by result code.
                        startActivityForResult(mintent, 1);
                    }
                } else {
                    addAttach();
                    Intent mintent = new Intent();
                    mintent.setClass(this, LocationSourceActivity.class);
                    startActivityForResult(mintent, 1);
                }

                break;
            case R.id.im_whisper:
                // Whisper mode recolours the add, send and emoji buttons and hides the voice
                // switch. While isWhisper is true, addAttach keeps the attachment panel closed.
                showKeyboard();
                addAttach();
                isWhisper = true;
                im_add.setBackgroundResource(R.drawable.btn_im_exit_whisper_selector);
                im_send.setBackgroundResource(R.drawable.btn_im_send_msg_selector);
                keyBoardSwitch.setBackgroundResource(R.drawable.btn_im_send_smile_selector);
                im_send.setTextColor(Color.WHITE);
                switchBtn.setVisibility(View.GONE);
                break;
            case R.id.im_button_edit_transpond:
                // An empty selection only shows a toast.
                if (editListcount() == 0) {
                    SouYueToast.makeText(this, R.string.im_no_select,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                List<ChatMsgEntity> l = editList();
                for (ChatMsgEntity item : l) {
                    int type = item.getType();
                    boolean isTranspond = (type == 0)
                            || (type == 3)
                            || (type == 7)
                            || (type == 8)
                            || (type == 9)
                            || (type == 13)
                            || (type == 14)
                            || (type == 15)
                            || (type == 19);
                    if (!isTranspond) {
                        break;
                    }
                }
                break;
            case R.id.im_button_edit_delete:
                if (editListcount() == 0) {
                    SouYueToast.makeText(this, R.string.im_no_select, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Asks for confirmation before deleteSellectedMsg removes the ticked messages from
                // the database and the list.
                ImDialog.Builder build = new ImDialog.Builder(this);
                build.setMessage(R.string.im_delete_selected);
                build.setPositiveButton(R.string.im_dialog_ok, new ImDialog.Builder.ImDialogInterface() {
                    @Override
                    public void onClick(DialogInterface dialog, View v) {
                        deleteSellectedMsg();
                    }
                })
                        .create().show();
                break;
            case R.id.im_button_edit_cancel:
                uneditMsg();
                break;
            case R.id.im_add:
                // addAttach runs while isWhisper may still be true. In whisper mode, a tap closes
                // the panel and leaves whisper mode, and the next tap opens the panel.
                addAttach();
                isWhisper = false;
                im_add.setBackgroundResource(R.drawable.btn_im_chat_add);
                keyBoardSwitch.setBackgroundResource(R.drawable.btn_msg_face_selector);
                im_send.setBackgroundResource(R.drawable.btn_im_send_msg_normal_selector);
                im_send.setTextColor(Color.GRAY);
                switchBtn.setVisibility(View.VISIBLE);
                break;
            case (R.id.im_add_emoji):
                hideKeyboard();
                emojiVis();
                break;
            case R.id.im_edit_text:
                if (faceLayout.isShown()) {
                    faceLayout.setVisibility(View.GONE);
                }
                break;
            case (R.id.chat_edit_layout):
                editMsg();
                break;
            case (R.id.chat_clear_layout):
                clearMsg();
                break;
            case R.id.iv_emoji:
                switchGif(0);
                break;
            case R.id.iv_souxiaoyue:
                switchGif(1);
                break;
            case R.id.iv_cloud:
                switchGif(2);
                break;
            case R.id.ll_delete:
                deleteMsg();
                dialog.dismiss();
                break;
            case R.id.ll_copy:
                copy(mChatMsgEntity.getText());
                dialog.dismiss();
                break;
            // Each story type sets recordType first, because openShareDialog's positive button
            // reads it when the request is built. It then closes the long-press sheet.
            case R.id.ll_story_type_default:
                recordType = "1";
                openShareDialog("默认");
                dialog.dismiss();
                break;
            case R.id.ll_story_type_lives:
                recordType = "2";
                openShareDialog("生活点滴");
                dialog.dismiss();
                break;
            case R.id.ll_story_type_trip:
                recordType = "3";
                openShareDialog("旅行记忆");
                dialog.dismiss();
                break;
            case R.id.ll_story_type_interest:
                recordType = "4";
                openShareDialog("兴趣爱好");
                dialog.dismiss();
                break;
            case R.id.ll_story_type_family:
                recordType = "5";
                openShareDialog("家人");
                dialog.dismiss();
                break;
            case R.id.ll_story_type_childs:
                recordType = "6";
                openShareDialog("孩子");
                dialog.dismiss();
                break;
            case R.id.ll_story_type_experience:
                recordType = "7";
                openShareDialog("经历");
                dialog.dismiss();
                break;
            case R.id.ll_story_type_memory:
                recordType = "8";
                openShareDialog("回忆");
                dialog.dismiss();
                break;
        }
    }

    /**
     * Deletes the long-pressed message from the group history by its retry key, takes it out of
     * the list, and sets the recent time to the new last message.
     */
    private void deleteMsg() {
        service.db_deleteGroupSelectedMessageHistory(friendId, mChatMsgEntity.getRetry());
        mAdapter.getColl().remove(mChatMsgEntity);
        mAdapter.notifyDataSetChanged();
        changeRencentTime();
    }

    public void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the trimmed text on the system clipboard.
        cmb.setText(content.trim());
    }

    /**
     * Returns the entities ticked in multi-select mode, in list order. It returns null when there
     * is no adapter or no collection.
     */
    private List<ChatMsgEntity> editList() {
        List<ChatMsgEntity> list = null;
        if ((mAdapter == null) || (mAdapter.getColl() == null)) {
            return list;
        }
        list = new ArrayList<ChatMsgEntity>();
        for (ChatMsgEntity editItem : mAdapter.getColl()) {
            if (editItem.isEdit()) {
                list.add(editItem);
            }
        }

        return list;
    }


    /**
     * Counts sent whispers that have a start timestamp and time left, adding to whispercount
     * rather than resetting it. Sent whispers whose time is used up, or that are already deleted,
     * are marked deleted again.
     */
    private int initWhisperCountAndDelete() {
        if (mAdapter == null || mAdapter.getColl() == null) {
            stopTimer();
        } else {
            for (int i = 0; i < mAdapter.getColl().size(); i++) {
                ChatMsgEntity entity = mAdapter.getColl().get(i);
                if (entity.isSendWhisperType() && (entity.getWhisperTimestamp() > 0)) {
                    if ((entity.getTimerLength() > 0) && !entity.isWhisperDelete()) {

                        whispercount++;


                    } else {
                        deleteSingleWhisperMsg(entity);
                    }
                }

            }
        }

        return whispercount;
    }

    /**
     * Runs on each tick. Every running sent whisper loses one second. One already at 0 is marked
     * deleted and taken off the count. Starting from 10, the value reaches 0 on the tenth tick and
     * the whisper is removed on the eleventh.
     */
    private void updateWhisperTime() {
        if ((mAdapter == null) || (mAdapter.getColl() == null)) {
            stopTimer();

        } else {
            for (int i = 0; i < mAdapter.getColl().size(); i++) {
                ChatMsgEntity entity = mAdapter.getColl().get(i);
                if (entity != null && entity.isSendWhisperType() && (entity.getWhisperTimestamp() > 0) && !entity.isWhisperDelete()) {

                    if (entity.getTimerLength() > 0) {
                        long whisperLength = (entity.getTimerLength() - 1);
                        entity.setTimerLength(whisperLength);
                    } else {
                        deleteSingleWhisperMsg(entity);
                        whispercount--;

                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Number of ticked entities in multi-select mode, or 0 without an adapter.
     */
    private int editListcount() {
        int count = 0;
        if ((mAdapter == null) || (mAdapter.getColl() == null)) {
            return count;
        }
        for (int i = 0; i < mAdapter.getColl().size(); i++) {
            if (mAdapter.getColl().get(i).isEdit()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Removes the ticked messages from the database with the group or plain delete call, as
     * editGroup chooses. It then takes them out of the list, leaves multi-select, and updates the
     * recent time.
     */
    private void deleteSellectedMsg() {
        final List<ChatMsgEntity> l = editList();
        if (editGroup) {
            for (ChatMsgEntity item : l) {
                service.db_deleteGroupSelectedMessageHistory(
                        friendId, item.getRetry());
            }
        } else {
            for (ChatMsgEntity item : l) {
                service.db_deleteSelectedMessageHistory(
                        friendId, item.getRetry());
            }
        }

        SouYueToast.makeText(this, R.string.favorite_del_success,
                Toast.LENGTH_SHORT).show();
        mAdapter.getColl().removeAll(l);
        mAdapter.notifyDataSetChanged();
        uneditMsg();
        changeRencentTime();
    }

    
    /**
     * Enters multi-select: it swaps the input bar for the forward/delete/cancel bar and puts the
     * adapter in edit mode.
     */
    private void editMsg() {
        if (mChatTypePop != null) {
            mChatTypePop.dismiss();
        }
        im_chat_bottom_layout.setVisibility(View.GONE);
        im_bottom_edit.setVisibility(View.VISIBLE);
        mAdapter.setEdit(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves multi-select and unticks every entity, so a later edit session starts with nothing
     * selected.
     */
    private void uneditMsg() {
        im_chat_bottom_layout.setVisibility(View.VISIBLE);
        im_bottom_edit.setVisibility(View.GONE);
        mAdapter.setEdit(false);
        if ((mAdapter == null) || (mAdapter.getColl() == null)) {
            return;
        }
        for (ChatMsgEntity editItem : mAdapter.getColl()) {
            if (editItem.isEdit()) {
                editItem.setEdit(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the recent-session time to the last message's date, or to 0 when the list is empty.
     */
    private void changeRencentTime() {
        int len = mAdapter.getColl().size();
        if (len == 0) {
            ImserviceHelp.getInstance().db_updateRecentTime(group.getGroup_id(), Long.valueOf(SYUserManager.getInstance().getUserId()), 0L);
        } else {
            ChatMsgEntity chatMsgEntity = mAdapter.getColl().get(len - 1);
            ImserviceHelp.getInstance().db_updateRecentTime(group.getGroup_id(), Long.valueOf(SYUserManager.getInstance().getUserId()), chatMsgEntity.getDate());
        }
    }

    /**
     * Pull-down asks for older history only until a page comes back short and sets isEnd.
     */
    private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener = new OnRefreshAdapterDataListener() {
        @Override
        public void refreshData() {
            if (!isEnd) {
                loadMoreHistory();
            }
        }
    };

    /**
     * Reads the page older than the first loaded message on a worker thread, then prepends it on
     * the main thread. setSelectionFromTop(count + 1, top view height) keeps the row that was
     * first in view, so the list does not jump. With an empty list nothing is read and the
     * selection goes back to row 1.
     */
    protected void loadMoreHistory() {
        new Thread() {
            private int onLoadDataCount;

            @Override
            public void run() {
                final List<MessageHistory> rows;
                if (mDataArrays.size() > 0) {
                    id = mDataArrays.get(0).getId();
                    rows = service.db_getMessage(friendId, id, 1);
                } else {
                    rows = null;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (rows != null) {
                            List<ChatMsgEntity> list = msgConverToEntity(rows, false);
                            onLoadDataCount = list.size();
                            // A page shorter than 8 ends the paging, and the oldest loaded row
                            // shows its time.
                            if (onLoadDataCount < 8) {
                                isEnd = true;
                                if (mDataArrays.size() > 0) {
                                    mDataArrays.get(0).setShowTime(true);
                                }
                            }
                            mDataArrays.addAll(0, list);
                        }
                        if (onLoadDataCount > 0) {
                            mAdapter.notifyDataSetChanged();
                            mListView.setSelectionFromTop(onLoadDataCount + 1, pull.getTopViewHeight());
                        } else {
                            mListView.setSelectionFromTop(1, pull.getTopViewHeight());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * After confirmation, clears this chat's history in the database and on screen, and sets isEnd
     * so pull-down stops asking for more.
     */
    private void clearMsg() {
        if (mChatTypePop != null) {
            mChatTypePop.dismiss();
        }
        ImDialog.Builder build = new ImDialog.Builder(this);
        build.setMessage("确认清空聊天记录？");
        build.setPositiveButton(R.string.im_dialog_ok, new ImDialog.Builder.ImDialogInterface() {
            @Override
            public void onClick(DialogInterface dialog, View v) {
                service.db_clearMessageHistory(friendId);
                if (mDataArrays != null) {
                    mDataArrays.clear();
                    mAdapter.notifyDataSetChanged();
                }
                isEnd = true;
            }
        })
                .create().show();
    }

    private ConnectivityManager connectivityManagerUnused;

    /**
     * 获取实体
     *
     * @return
     */
    public ChatMsgEntity getEntity() {
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.userId = userId;
        entity.chatId = friendId;
        entity.setSendId(userId);
        entity.setChatType(1);
        entity.setIconUrl(SYUserManager.getInstance().getUser().image());
        return entity;
    }

    /**
     * Body of an ask-for-coin message. A null value or the text "null" becomes "0". For example
     * "10" gives {"count":"10"}.
     */
    private String getJson(String value) {
        JSONObject j = new JSONObject();
        if (null == value || value.equals("null") ) {
            value = "0";
        }

        try {
            j.put("count", value.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }

    /**
     * Date of the oldest message given a time label during the backward history walk in
     * msgConverToEntity.
     */
    private long minShowTimeItem;

    /**
     * Voice body as JSON of url and length. It returns null when the path is empty or the length
     * is 0, so the entity's text is null in those cases.
     */
    private String getJson(String value, int timelength) {
        JSONObject j = new JSONObject();

        if (!TextUtils.isEmpty(value) && (timelength != 0)) {
            try {
                j.put("length", timelength + "");
                j.put("url", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return j.toString();
        } else {
            return null;
        }

    }

    /**
     * Sends an ask-for-coin message (type 5) whose body holds the count.
     */
    private void sendShareWinCoin(long count, boolean isFromTiger) {

        ChatMsgEntity entity = getEntity();
        entity.setText(getJson(String.valueOf(count)));
        entity.setType(5);
        entity.setFromTiger(isFromTiger);
        messageManager.sendAskForCoin(entity);

    }

    /**
     * Opens the in-app image picker with request 1. A single pick comes back as RESULT_OK with a
     * URI. A multi-pick comes back as resultCode 512 with an "imgseldata" path list.
     */
    private void pickFromLocal() {
        Intent intent = new Intent(GroupChatActivity.this, CircleSelImgGroupActivity.class);
        intent.putExtra("piclen", 0);
        startActivityForResult(intent, 1);
    }

    private void takePicture() {
        try {
            // Creates an empty MediaStore image entry so the camera has a URI to write to.
            // onActivityResult reads imageFileUri for request 2.
            imageFileUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            if (null != imageFileUri) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                // Without an app that can take the capture intent, a toast is shown instead of
                // starting the camera.
                if (Utils.isIntentSafe(this, i)) {
                    startActivityForResult(i, 2);
                } else {
                    SouYueToast.makeText(this, getString(R.string.dont_have_camera_app), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                SouYueToast.makeText(this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            SouYueToast.makeText(this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks the action by result code first, then by request code for RESULT_OK. Both pickers
        // return their own result codes, and the @ picker calls this method directly with 200.
        if (resultCode == RESULT_OK) {
            // Any successful return closes the attachment and emoji panels.
            addAttach.setVisibility(View.GONE);
            faceLayout.setVisibility(View.GONE);
            switch (requestCode) {
                case 10:
                    if (data != null) {
                        Contact card = (Contact) data.getSerializableExtra(KEY_GET_CARD_ID);
                        if (card != null) {
                            // isFillListData is cleared here and nothing in this class sets it
                            // back, so later onResume calls keep the in-memory list.
                            isFillListData = false;
                            sendCard(card);
                        }
                    }
                    break;
                case 1:
                    if (data != null) {
                        try {
                            Uri uri = data.getData();
                            String picPath = Utils.getPicPathFromUri(uri, this);
                            boolean isVertical;
                            float minHeight;
                            float minWidth;
                            String fileName = ImageUtil.getFileName(picPath);
                            // A path without a usable file name gets the current time in
                            // milliseconds as its name.
                            if (TextUtils.isEmpty(fileName)) {
                                fileName = System.currentTimeMillis() + "";
                            }
                            File diskCacheDir = ImageUtil.getDiskCacheDir(mContext, "temporary");

                            Bitmap bm = ImageUtil.extractThumbNail(picPath);
                            // The list thumbnail is scaled against a 720x1280 reference screen. On
                            // a 1080x1920 screen a landscape picture fits 330x195 and a portrait
                            // one fits 210x330. The small copy is saved with ".jpg!android" after
                            // the name, the full one with ".jpg".
                            if (bm.getHeight() < bm.getWidth()) {
                                isVertical = false;
                                Bitmap zoomImg = ImageUtil.zoomImg(bm, (mWidth * 220) / 720, (mHeight * 130) / 1280);
                                ImageUtil.saveBitmap(mContext, zoomImg, diskCacheDir, fileName + ".jpg!android");
                                // The recorded size is the extracted bitmap's size, not the
                                // thumbnail's. It becomes image-width and image-height in the
                                // message body.
                                minHeight = bm.getHeight();
                                minWidth = bm.getWidth();

                            } else {
                                isVertical = true;
                                Bitmap zoomImg = ImageUtil.zoomImg(bm, (mWidth * 140) / 720, (mHeight * 220) / 1280);
                                // 列表展示图片
                                ImageUtil.saveBitmap(mContext, zoomImg, diskCacheDir, fileName + ".jpg!android");
                                minHeight = bm.getHeight();
                                minWidth = bm.getWidth();
                            }
                            // The full-size copy's path is used as both the upload path and the
                            // local path.
                            String pic_file_path = ImageUtil.saveBitmap(mContext, bm, diskCacheDir, fileName + ".jpg");
                            imageFileUri = null;
                            addPic(pic_file_path, pic_file_path, isVertical, minWidth, minHeight);
                        } catch (Exception e1) {
                            SouYueToast.makeText(this, "无法选择此图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2: {
                    // Camera shots use fixed thumbnail bounds of 260x160 for landscape and 160x240
                    // for portrait, rather than screen-scaled ones.
                    if (imageFileUri != null) {
                        String picPath = Utils.getPicPathFromUri(imageFileUri, this);
                        boolean isVertical;
                        float minHeight;
                        float minWidth;
                        Bitmap bm = ImageUtil.extractThumbNail(picPath);
                        File diskCacheDir = ImageUtil.getDiskCacheDir(mContext, "temporary");
                        String fileName = ImageUtil.getFileName(picPath);
                        if (bm.getHeight() < bm.getWidth()) {
                            isVertical = false;
                            Bitmap zoomImg = ImageUtil.zoomImg(bm, 260, 160);
                            // 列表展示图片
                            ImageUtil.saveBitmap(mContext, zoomImg, diskCacheDir, fileName + ".jpg!android");
                            minHeight = bm.getHeight();
                            minWidth = bm.getWidth();
                        } else {
                            isVertical = true;
                            Bitmap zoomImg = ImageUtil.zoomImg(bm, 160, 240);
                            // 列表展示图片
                            ImageUtil.saveBitmap(mContext, zoomImg, diskCacheDir, fileName + ".jpg!android");
                            minHeight = bm.getHeight();
                            minWidth = bm.getWidth();
                        }
                        picPath = ImageUtil.saveBitmap(mContext, bm, diskCacheDir, fileName + ".jpg");
                        addPic(picPath, picPath, isVertical, minWidth, minHeight);
                    } else {
                        SouYueToast.makeText(this, getResources().getString(R.string.self_get_image_error),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Return from the whisper detail screen. A positive "timeLength" updates the
                // remaining time of the matching entity, which is found with contains/indexOf and
                // so relies on ChatMsgEntity's equality. "delete" 1 removes the whisper.
                case 7:
                    System.out.println("onactivityResult ");
                    int position = 0;
                    if (mAdapter != null) {
                        ChatMsgEntity intentData = null;
                        if (data != null) {
                            long timeLength = data.getLongExtra("timeLength", 0);
                            boolean isReceive = data.getBooleanExtra("isReceive", false);
                            deleteWhisper = data.getIntExtra("delete", 0);
                            intentData = (ChatMsgEntity) data.getSerializableExtra("chatMsgEntity");
                            if (timeLength > 0) {
                                if (mAdapter.getColl().contains(intentData)) {
                                    position = mAdapter.getColl().indexOf(intentData);
                                    mAdapter.getColl().get(position).setTimerLength(timeLength);
                                    if (isReceive) {
                                        mAdapter.getColl().get(position).setIsReceiveDetailOpen(2);
                                    }
                                } else {
                                    stopTimer();
                                }
                            }
                        } else {
                            stopTimer();
                        }
                        if (deleteWhisper == 1) {
                            deleteWhisper(intentData);
                        }
                        // Detail state 2 makes onResume keep the in-memory list instead of
                        // reloading it.
                        mAdapter.setIsDetailOpen(2);
                        mListView.setSelection(position);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

                // Return from group details: refreshes the member count and title. It records
                // whether history was cleared, so onResume reloads the list.
                case 4:
                    if (data != null) {
                        findGroupCount();
                        String mynickname = data.getStringExtra("group_name");
                        iscleanHistory = data.getBooleanExtra("isCleanHistory", false);
                        titleName.setText(mynickname);
                        titleCount.setText(groupCount + "人");
                    }
                    break;
                case 5:
                    uneditMsg();
                    break;
                default:
                    break;
            }
        } else if (resultCode == 200) {
            // Result of the @ member picker. Each member's nickname is replaced by the local
            // display name (contact remark, then member name, then nickname), and the names are
            // appended to the input. The first name has no "@" because the typed "@" comes before
            // it. For example, picking Ann and Bob after "hi @" gives "hi @Ann @Bob ".
            if (data != null) {
                groupMemberses.clear();
                ArrayList<GroupMembers> list = (ArrayList<GroupMembers>) data.getSerializableExtra("selMembers");
                if (list != null && list.size() > 0) {
                    groupMemberses.addAll(list);
                    StringBuilder stringBuffer = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        String oldnickname = groupMemberses.get(i).getNick_name();
                        long uid = list.get(i).getMember_id();
                        String nickname = list.get(i).getNick_name();

                        Contact contact = ImserviceHelp.getInstance().db_getContactById(uid);
                        String mem = ImserviceHelp.getInstance().db_findMemberListByGroupidandUid(group.getGroup_id(), uid);
                        GroupMembers groupMembers = new Gson().fromJson(mem, GroupMembers.class);
                        String newname;
                        if (contact != null && !TextUtils.isEmpty(contact.getComment_name())) {
                            newname = contact.getComment_name();
                        } else {
                            if (groupMembers != null && !TextUtils.isEmpty(groupMembers.getMember_name())) {
                                newname = groupMembers.getMember_name();
                            } else {
                                newname = nickname;
                            }
                        }
                        String newc = oldnickname.replace(nickname, newname);

                        if (i == 0) {
                            stringBuffer.append(newc).append(" ");
                        } else {
                            stringBuffer.append("@").append(newc).append(" ");
                        }


                        // Each picked member is recorded for onSendButtonClick, which keeps only
                        // those whose name is still in the text.
                        UserBean userBean = new UserBean();
                        userBean.setNick(nickname);
                        userBean.setUid(groupMemberses.get(i).getMember_id());
                        setAtFriend(userBean);
                    }
                    mEditTextContent.requestFocus();
                    mEditTextContent.setFocusable(true);
                    mEditTextContent.setText(String.format("%s%s", TextUtils.isEmpty(mEditTextContent.getText().toString()) ? "" : mEditTextContent.getText().toString(), stringBuffer));
                }
                // Puts the cursor at the end of the text so the user keeps typing after the names.
                Editable eatable = mEditTextContent.getText();
                if (eatable != null && eatable.length() > 1) {
                    Selection.setSelection(eatable, eatable.length());
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } else if (resultCode == 3) {
            // The details screen asked for multi-select. The list is emptied only when the
            // database no longer holds any history for this chat.
            editGroup = true;
            List<com.tuita.sdk.im.db.module.MessageHistory> list = service.db_getMessage(
                    friendId, -1L, 0);

            if (list.size() == 0) {
                mDataArrays.clear();
            }
            editMsg();
        } else if (resultCode == 512) {
            // Multi-pick: each path is thumbnailed on a worker thread. Each result goes to
            // mHandler as what 1, so addPic runs on the main thread. A failing path shows a toast
            // and the loop moves on to the next one.
            new Thread(new Runnable() {
                String pic_file_path;

                @Override
                public void run() {
                    java.util.ArrayList<String> list = new java.util.ArrayList<String>();
                    list = data.getStringArrayListExtra("imgseldata");
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            String picPath = list.get(i);
                            boolean isVertical;
                            float minHeight;
                            float minWidth;
                            String fileName = ImageUtil.getFileName(picPath);
                            if (TextUtils.isEmpty(fileName)) {
                                fileName = System.currentTimeMillis() + "";
                            }
                            File diskCacheDir = ImageUtil.getDiskCacheDir(mContext, "temporary");

                            Bitmap bm = ImageUtil.extractThumbNail(picPath);
                            if (bm.getHeight() < bm.getWidth()) {
                                isVertical = false;
                                Bitmap zoomImg = ImageUtil.zoomImg(bm, (mWidth * 220) / 720, (mHeight * 130) / 1280);
                                ImageUtil.saveBitmap(mContext, zoomImg, diskCacheDir, fileName + ".jpg!android");
                                minHeight = bm.getHeight();
                                minWidth = bm.getWidth();

                            } else {
                                isVertical = true;
                                Bitmap zoomImg = ImageUtil.zoomImg(bm, (mWidth * 140) / 720, (mHeight * 220) / 1280);
                                // 列表展示图片
                                ImageUtil.saveBitmap(mContext, zoomImg, diskCacheDir, fileName + ".jpg!android");
                                minHeight = bm.getHeight();
                                minWidth = bm.getWidth();
                            }
                            pic_file_path = ImageUtil.saveBitmap(mContext, bm, diskCacheDir, fileName + ".jpg");
                            imageFileUri = null;
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("pic_file_path", pic_file_path);
                            bundle.putString("pic_file_path", pic_file_path);
                            bundle.putBoolean("isVertical", isVertical);
                            bundle.putFloat("minWidth", minWidth);
                            bundle.putFloat("minHeight", minHeight);
                            msg.what = 1;
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        } catch (Exception e1) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    SouYueToast.makeText(GroupChatActivity.this, "无法选择此图片", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }).start();
        } else if (resultCode == 6) {
            sendGroup_Card((Group) data.getSerializableExtra(IMChatActivity.KEY_GET_CARD_ID));
        } else if (resultCode == 1536) {
            // Location result. Passing a null entity makes sendLocation build one from getEntity.
            String longitude = data.getStringExtra("ju_long");
            String latitude = data.getStringExtra("ju_lat");

            String des = data.getStringExtra("adress");
            // Detail state 2 stops the next onResume from reloading the list over the location
            // just sent.
            mAdapter.setIsDetailOpen(2);
            messageManager.sendLocation(null, longitude, latitude, des);
        }
    }





    /**
     * 发送名片
     *
     * @param card
     */
    private void sendCard(Contact card) {
        // Sends a contact card as a type 3 message. Status 0 makes refresh append it.
        ChatMsgEntity e = getEntity();
        e.setType(3);
        e.status = 0;
        e.setCard(card);
        messageManager.sendCard(e);
    }

    /**
     * Queues a picture as a type 15 message. The body comes from getJson, and the bitmap size is
     * kept on the entity. saveImage stores it locally and starts the upload.
     */
    private void addPic(String path, String localPath, boolean isVertical, float minWidth, float minHeigh) {
        ChatMsgEntity entity = getEntity();
        entity.setText(getJson(path, localPath, isVertical, minWidth, minHeigh));
        entity.setType(15);
        entity.setUrl(path);
        entity.setMinHeight(minHeigh);
        entity.setMinWidth(minWidth);
        // Detail state 2 makes onResume keep the in-memory list, which already holds the new
        // picture.
        mAdapter.setIsDetailOpen(2);
        messageManager.saveImage(entity, localPath, isVertical, minWidth, minHeigh);
    }

    /**
     * Toggles the attachment panel: an open panel closes, whisper mode keeps it closed, and
     * opening it closes the keyboard and the emoji panel.
     */
    private void addAttach() {
        if (addAttach.isShown()) {
            hideKeyboard();
            addAttach.setVisibility(View.GONE);
        } else if (isWhisper) {
            addAttach.setVisibility(View.GONE);
        } else {
            hideKeyboard();
            addAttach.setVisibility(View.VISIBLE);
            faceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles between the emoji panel and the keyboard. The emoji button shows the icon of the
     * input that is not on screen.
     */
    private void emojiVis() {
        if (faceLayout.isShown()) {
            faceLayout.setVisibility(View.GONE);
            showKeyboard();
            keyBoardSwitch.setBackgroundResource(R.drawable.btn_msg_face_selector);
        } else {
            faceLayout.setVisibility(View.VISIBLE);
            addAttach.setVisibility(View.GONE);
            keyBoardSwitch.setBackgroundResource(R.drawable.btn_msg_keyboard_selector);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch gives focus back to the input box before the event is handled.
        mEditTextContent.setFocusable(true);
        mEditTextContent.setFocusableInTouchMode(true);
        mEditTextContent.requestFocus();
        // 点击附件面板上方区域时收起附件面板
        if ((ev.getAction() == MotionEvent.ACTION_DOWN)
                && addAttach.isShown()
                && !disable.isShown()) {
            int[] xy = new int[2];
            addAttach.getLocationInWindow(xy);
            if (ev.getY() < xy[1]) {
                addAttach.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private Dialog dlgAskForCoin;

    /**
     * Creates the ask-for-coin dialog on first use and reuses it after that.
     */
    public void showAskCoinDlg() {
        if (dlgAskForCoin == null) {
            createCoinDlg();
        }
        dlgAskForCoin.show();
    }


    private EditText coinNumEdt;
    private View coinOk;

    private void createCoinDlg() {
        dlgAskForCoin = new Dialog(this, R.style.coin_dlg);
        View view = LayoutInflater.from(this).inflate(R.layout.ask_for_coin, null);
        coinNumEdt = (EditText) view.findViewById(R.id.ask_for_edit);
        // The coin amount starts at 10.
        coinNumEdt.setText("10");
        coinOk = view.findViewById(R.id.ask_for_ok);
        view.findViewById(R.id.ask_for_cancel).setOnClickListener(this);
        coinOk.setOnClickListener(this);
        dlgAskForCoin.setContentView(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the in-chat flag set in onResume, closes any open dialogs, and stops voice
        // playback.
        PushService.setIsInChat(UJApplication.getInstance(), false);

        if (dlgAskForCoin != null && dlgAskForCoin.isShowing()) {
            dlgAskForCoin.dismiss();
        }
        if (dlgSendCoin != null && dlgSendCoin.isShowing()) {
            dlgSendCoin.dismiss();
        }
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
        AudioLoader.getInstance().stopCurrentPlaying();
    }

    /**
     * 列表是否滚动到底部
     */
    private OnListViewBottomListener mOnListViewBottomListener = new OnListViewBottomListener() {
        // Reports the list as at the bottom when it has no children, or when its last child ends
        // inside the list and is the adapter's last item.
        @Override
        public boolean getIsListViewToBottom() {
            int count = mListView.getChildCount();
            int dataCount = mListView.getAdapter().getCount();
            if (count > 0) {
                View lastChildView = mListView.getChildAt(count - 1);
                if (lastChildView.getBottom() <= mListView.getHeight()
                        && mListView.getLastVisiblePosition() == dataCount - 1)
                    return true;
                else
                    return false;
            } else
                return true;
        }
    };
    /**
     * 列表是否滚动到顶部
     */
    private OnListViewTopListener mOnListViewTopListener = new OnListViewTopListener() {

        // Reports the list as at the top when the child it looks up exists and its top edge is at
        // 0.
        @Override
        public boolean getIsListViewToTop() {
            View view = mListView.getChildAt(mListView
                    .getFirstVisiblePosition());
            if (null != view && (view.getTop() == 0))
                return true;
            return false;
        }
    };

    /**
     * 列表滚动监听
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Coming to rest at the top starts the pull view's top scroll, which shows the refresh
            // header.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                View view1 = mListView.getChildAt(mListView
                        .getFirstVisiblePosition());
                if (view1 != null && view1.getTop() == 0) {
                    pull.startTopScroll();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (pull != null) {
                // Keeps the pull view's close-top refresh flag equal to isEnd on every scroll.
                pull.setIsCloseTopAllowRefersh(isEnd);
            }
        }

    };


    private android.view.View.OnTouchListener mOnTouchListener = new android.view.View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch or drag on the list closes the keyboard and the emoji panel. Returning
            // false lets the list still scroll.
            if ((event.getAction() == MotionEvent.ACTION_MOVE)
                    || (event.getAction() == MotionEvent.ACTION_DOWN)) {
                // 隐藏输入法与表情功能区
                hideKeyboard();
                if (faceLayout.isShown()) {
                    faceLayout.setVisibility(View.GONE);
                    keyBoardSwitch.setBackgroundResource(!isWhisper ? R.drawable.btn_msg_face_selector : R.drawable.btn_im_send_smile_selector);
                }
            }

            return false;
        }
    };

    /**
     * Tracks the keyboard by comparing the root view's height with the visible frame. For example,
     * a 1920 px root with a 1100 px visible frame gives 820, above the 100 px threshold, so the
     * keyboard counts as open.
     */
    private void setLayouListener() {
        final View activityRootView = findViewById(R.id.activityRoot);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                        int heightDiff = activityRootView.getRootView().getHeight()
                                - (r.bottom - r.top);
                        if (heightDiff > 100) { // 如果两者大于100的话，说明输入法是出现了。
                            keybordShowing = true;
                        } else {
                            keybordShowing = false;
                        }
                    }
                });
    }

    @Override
    public void onHttpError(String url, AjaxStatus status) {
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
        SouYueToast.makeText(getApplicationContext(), "获取中搜币失败", Toast.LENGTH_SHORT).show();
    }

    // 不是好友接收
    private void dfNotFriendReceiver(com.tuita.sdk.im.db.module.MessageHistory msg) {
        // A message rejected by the service with the not-friend action is appended as it arrived.
        mDataArrays.add(new ChatMsgEntity(msg));
        mAdapter.notifyDataSetChanged();
    }

    // 新消息接到
    private void newMsgReceiver() {
        // Loads rows newer than curSessionOrd (mode 2), appends them oldest first, then moves the
        // cursor to the last entity's session order.
        System.out.println(" newMsgReceiver ");
        List<com.tuita.sdk.im.db.module.MessageHistory> tmp = service.db_getMessage(
                friendId, curSessionOrd, 2);
        List<ChatMsgEntity> list = msgConverToEntity(tmp, true);
        mDataArrays.addAll(list);
        mAdapter.notifyDataSetChanged();
        refreshSessionOrd();
    }

    // 在线消息接到
    private void onlineMsgReceiver(com.tuita.sdk.im.db.module.MessageHistory msg) {

        System.out.println(" onlineMsgReceiver ");
        // Updates the recent-session row of the message's chat, whichever chat it belongs to. Only
        // messages for this group are shown.
        ImserviceHelp.getInstance().db_updateRecentBy1(msg.getChat_id(), userId, "0");
        if (friendId != null && friendId.equals(msg.getChat_id())) {

            ChatMsgEntity cme = new ChatMsgEntity(msg);
            // by2 carries the sender as GroupMember JSON, from which the avatar is taken.
            if (!TextUtils.isEmpty(msg.getBy2())) {
                GroupMember groupMember = new Gson().fromJson(msg.getBy2(),
                        new TypeToken<GroupMember>() {
                        }.getType());
                cme.setIconUrl(groupMember.getUserImage());
            }
            // A message without a date gets the current time, so the 10-minute time-label rule
            // still works.
            if (cme.getDate() == 0) {
                cme.setDate(System.currentTimeMillis());
            }
            if (Math.abs(cme.getDate() - maxShowTimeItem) > 600000) {
                cme.setShowTime(true);
                maxShowTimeItem = cme.getDate();
            }
            mDataArrays.add(cme);
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(mAdapter.getCount());

            // System texts are recognised by their wording. "你邀请" refreshes the member count and
            // makes the next member reload rebuild the strip.
            if (cme != null && cme.getText() != null && cme.getText().contains("你邀请")) {
                sim_adapter = null;
                findGroupCount();
                titleCount.setText(groupCount + "人");
            }

            if (cme != null && cme.getText() != null && cme.getText().contains("修改为:")) {
                // The new name is the part after the first colon, trimmed. For "X修改为:Family" it is
                // "Family".
                friendName = cme.getText().split(":")[1].trim();
                titleName.setText(friendName);
                SPHelper.putValue(this, "groupnike", cme.getText().split(":")[1].trim());
            }

            // A text saying the user is no longer in the group closes the chat after a toast.
            if (cme != null && cme.getText() != null && cme.getText().contains("已经不在群组")) {
                Toast.makeText(this, "您已退出该群", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Matches a send confirmation to its waiting entity by UUID and removes it from listOnSending.
     * It then dates the entity, applies the time-label rule, marks it sent, and moves the session
     * cursor to the confirmed order.
     */
    private void msgSuccessReceiver(com.tuita.sdk.im.db.module.MessageHistory msg) {
        if (msg != null) {
            ChatMsgEntity e = listOnSending.remove(msg.getUuid());
            if (e != null) {
                if (e.getDate() == 0) {
                    e.setDate(System.currentTimeMillis());
                }
                if (Math.abs(e.getDate() - maxShowTimeItem) > 600000) {
                    e.setShowTime(true);
                    maxShowTimeItem = e.getDate();
                }
                e.setSuccess();
                // Location messages (type 25) are handed to the adapter after confirmation.
                if (e.getType() == 25) {
                    mAdapter.e = e;
                }
                L.debug("MsgUuid", e.toString() + ":msgSuccessReceiver "
                        + e.status);
                e.setSessionOrd(msg.getSession_order());
                curSessionOrd = msg.getSession_order();

            }
            // Called even when no waiting entity matched; updateWhisper ignores null and
            // non-whisper entities. Ten is the number of seconds a confirmed whisper stays
            // visible.
            updateWhisper(e, 10);

            mAdapter.notifyDataSetChanged();
            mListView.setSelection(mAdapter.getCount());
            if (group != null) {
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ImserviceHelp.getInstance().db_clearMessageRecentBubble(group.getGroup_id());
                    }
                });
            }
        }
    }

    /**
     * Starts a sent whisper's countdown. It records the start time in memory and in the database,
     * counts it, and starts the timer if none is running.
     */
    public void updateWhisper(ChatMsgEntity e, long timeLength) {
        if ((e != null) && e.isSendWhisperType()) {
            e.setTimerLength(timeLength);
            long currentTime = Calendar.getInstance().getTimeInMillis();
            e.setWhisperTimestamp(currentTime);
            if (service != null) {
            service.db_updateMessageHistoryTime(e.getRetry(), e.getType(), friendId, currentTime);
            }
            whispercount++;
            if (!isTimerOpen) {
                startTimer();
            }
        }
    }

    /**
     * Removes a whisper from the list and from the database, and marks it deleted.
     */
    public void deleteWhisper(ChatMsgEntity e) {
        if ((e != null) && e.isSendWhisperType() && service != null) {
            mDataArrays.remove(e);
            deleteSingleWhisperMsg(e);
            service.db_deleteSelectedMessageHistory(friendId, e.getRetry());
            e.setWhisperDelete(true);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only flags the entity as deleted and refreshes. The entity stays in the list.
     */
    private void deleteSingleWhisperMsg(ChatMsgEntity entity) {
        entity.setWhisperDelete(true);
        if (mAdapter != null) {

            mAdapter.notifyDataSetChanged();
        }
    }

    // 发送失败的消息更新界面缓存
    public void msgFaildReceiver(com.tuita.sdk.im.db.module.MessageHistory msg) {
        if (msg != null) {
            // The entry is read, not removed, so a later success broadcast with the same UUID can
            // still find the entity.
            ChatMsgEntity e = listOnSending.get(msg.getUuid());
            if (e != null) {
                e.setFailed();
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    BroadcastReceiver chatMsgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Each broadcast carries a MessageHistory as JSON in "data". Its action field picks
            // the handler, and unparsable JSON is ignored.
            String json = intent.getStringExtra("data");
            if (json != null) {
                com.tuita.sdk.im.db.module.MessageHistory msg = getMsHistory(json);
                if (msg != null) {
                    if (BroadcastUtil.ACTION_MSG_SEND_FAIL.equals(msg.getAction())) {
                        msgFaildReceiver(msg);

                    } else if (BroadcastUtil.ACTION_MSG_ADD
                            .equals(msg.getAction())) {
                        newMsgReceiver();
                    } else if (BroadcastUtil.ACTION_MSG_SEND_SUCCESS
                            .equals(msg.getAction())) {
                        msgSuccessReceiver(msg);
                    } else if (BroadcastUtil.ACTION_MSG_SEND_ERROR_NOTFRIEND
                            .equals(msg.getAction())) {
                        dfNotFriendReceiver(msg);
                    } else if (BroadcastUtil.ACTION_MSG_ADD_ONLINE
                            .equals(msg.getAction())) {
                        long sender = msg.getChat_id();
                        // For chat types 0 and 1 with a non-zero chat id and a content type other
                        // than 1001, a message from another chat shows the red dot. One for this
                        // chat raises bubbleNum instead.
                        if (((msg.getChat_type() == 0) || (msg.getChat_type() == 1)) && (msg.getContent_type() != 1001) && (msg.getChat_id() != 0)) {
                            if (sender != friendId) {
                                silding_contactcount.setVisibility(View.VISIBLE);
                            } else {
                                bubbleNum++;
                            }
                        }
                        onlineMsgReceiver(msg);
                    }
                }
            }
        }
    };

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent ints) {

            String action = ints.getAction();
            // Shows the no-network banner when there is no active network or it is not available.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {// 网络可用
                    network_state.setVisibility(View.GONE);

                } else {// 网络不可用
                    network_state.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Parses a broadcast payload, or returns null when Gson throws.
     */
    protected MessageHistory getMsHistory(String json) {
        MessageHistory history = null;
        try {
            history = new Gson().fromJson(json, new TypeToken<MessageHistory>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return history;
    }

    /**
     * Moves the cursor to the newest entity's session order. An empty list leaves it unchanged.
     */
    protected void refreshSessionOrd() {
        if (mDataArrays.size() > 0) {
            curSessionOrd = mDataArrays.get(mDataArrays.size() - 1).getSessionOrd();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers and nulls them, cancels the upload and member tasks, and
        // clears both handlers. This keeps queued whisper ticks and picture messages from running
        // after the screen is gone.
        super.onDestroy();
        adapter = null;
        mAdapter = null;
        stopTimer();
        if (chatMsgReceiver != null) {

            unregisterReceiver(chatMsgReceiver);
            chatMsgReceiver = null;
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }


        if (uploadChatVoiceTask != null) {
            uploadChatVoiceTask.cancel(true);
            uploadChatVoiceTask = null;
        }

        if (mUpdateGroupTask != null) {
            mUpdateGroupTask.cancel(true);
            mUpdateGroupTask = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (nM360Recoredr != null) {
            nM360Recoredr.release();
            nM360Recoredr = null;
        }
    }





    private UpdateGroupTask mUpdateGroupTask;

    /**
     * Loads the group's members into the list field on a worker thread, showing progress
     * meanwhile. The strip is built on the main thread once the task finishes.
     */
    private class UpdateGroupTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            list = new Gson().fromJson(service
                            .db_findMemberListByGroupid(group.getGroup_id()),
                    new TypeToken<List<GroupMembers>>() {
                    }.getType());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgress();
            setMemberData();
        }
    }

    @Override
    public void finish() {

        // Clears this group's unread bubble and stops the whisper countdown every time the screen
        // finishes.
        if (group != null) {
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ImserviceHelp.getInstance().db_clearMessageRecentBubble(group.getGroup_id());
                }
            });
        }
        stopTimer();
        super.finish();

    }

    /**
     * Unread count for other chats is the stored "bubblenum" minus this screen's baseline. A
     * stored 7 against a baseline of 3 gives 4, so the dot shows, but only when logged in.
     */
    public void loadBubleData() {
        redCount = (bubbleSp.getInt("bubblenum", 0) - bubbleNum);
        if (redCount > 0 && SouyueAPIManager.isLogin()) {
            silding_contactcount.setVisibility(View.VISIBLE);

        } else {
            silding_contactcount.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel. The draft is saved in both cases.
        if (null != faceLayout && faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
        } else {
            this.finish();
        }
        savaDraftEvent();
    }

    /**
     * Saves the input as this chat's draft, filtering mentions with the same name rules as
     * onSendButtonClick. With mentions the text and the AtFriend JSON are stored together. Without
     * them the text is stored alone, and an empty box clears both.
     */
    private void savaDraftEvent() {
        content = mEditTextContent.getText().toString().trim();
        if (content.length() > 0) {
            List<UserBean> userBeans = atFriends.getUsers();
            newatFriend = new AtFriend();
            newatFriend.setUsers(new ArrayList<UserBean>());
            for (int i = 0; i < userBeans.size(); i++) {
                Contact contact = ImserviceHelp.getInstance().db_getContactById(userBeans.get(i).getUid());
                String mem = ImserviceHelp.getInstance().db_findMemberListByGroupidandUid(group.getGroup_id(), userBeans.get(i).getUid());
                GroupMembers groupMembers = new Gson().fromJson(mem, GroupMembers.class);
                String newname;
                if (contact != null && !TextUtils.isEmpty(contact.getComment_name())) {
                    newname = contact.getComment_name();
                } else {
                    if (groupMembers != null) {
                        if (TextUtils.isEmpty(groupMembers.getMember_name())) {
                            newname = groupMembers.getNick_name();
                        } else {
                            newname = groupMembers.getMember_name();
                        }
                    } else {
                        newname = userBeans.get(i).getNick();
                    }
                }
                if (content.contains(newname)) {
                    newatFriend.getUsers().add(atFriends.getUsers().get(i));
                }
            }

            if (newatFriend.getUsers().size() != 0) {
                ChatMsgEntity m = getEntity();
                m.setType(21);
                String c = mEditTextContent.getText().toString();
                List<UserBean> userBean = newatFriend.getUsers();
                for (int i = 0; i < userBean.size(); i++) {
                    long uid = userBean.get(i).getUid();
                    String nickname = userBean.get(i).getNick();
                    String mem = ImserviceHelp.getInstance().db_findMemberListByGroupidandUid(group.getGroup_id(), uid);
                    GroupMembers groupMembers = new Gson().fromJson(mem, GroupMembers.class);
                    Contact contact = ImserviceHelp.getInstance().db_getContactById(uid);
                    if (contact != null && !TextUtils.isEmpty(
                            contact.getComment_name())) {
                        c = c.replace(contact.getComment_name(), nickname);
                    } else {
                        if (groupMembers != null && !TextUtils.isEmpty(groupMembers.getMember_name())) {
                            c = c.replace(groupMembers.getMember_name(), nickname);
                        }
                    }
                }
                newatFriend.setC(c);
                atInfo = new Gson().toJson(newatFriend);
            }
            if ((newatFriend != null) && (newatFriend.getUsers().size() != 0)) {
                ImserviceHelp.getInstance().db_insertDraftForAt(
                        friendId, content, atInfo);
            } else {
                ImserviceHelp.getInstance().db_insertDraft(friendId, content);
            }
        } else {
            ImserviceHelp.getInstance().db_insertDraftForAt(friendId, "", "");
        }
    }


    /**
     * 将文本追加到输入框并弹出软键盘
     *
     * @param msg
     */
    public void setEditMsg(String msg) {
        // Appends text to the input, opens the keyboard, closes the emoji panel, and moves the
        // cursor to the end when the text is longer than one character.
        mEditTextContent.setText(mEditTextContent.getText() + msg);
        showKeyboard();
        faceLayout.setVisibility(View.GONE);
        Editable eatable = mEditTextContent.getText();
        if (eatable != null && eatable.length() > 1) {
            Selection.setSelection(eatable, eatable.length());
        }
    }

    /**
     * Adds a member to the pending mentions that the next send filters.
     */
    public void setAtFriend(UserBean userBean) {
        atFriends.getUsers().add(userBean);
    }

    /**
     * Rebuilds the expression pager for a GIF set: pages first, then dots, then the page listener.
     */
    private void setGif(int gifcount) {
        initGifViewPager(gifcount);
        initGifPoint();
        initGifData();
    }

    private void initGifViewPager(int gifCount) {
        // Set 1 and set 2 load different GIF lists. Any other value keeps the previous gifbeans.
        switch (gifCount) {
            case 1:
                gifbeans = GifPattern.getInstace().makeData(
                        GifPattern.number, GifInfo.NEWSOUXIAOYUEREALNAME,
                        GifInfo.NEWSOUXIAOYUEGIF,
                        GifInfo.NEWSOUXIAOYUENAME,
                        GifInfo.NEWSOUXIAOYUEURL,
                        GifInfo.NEWSOUXIAOYUE);
                break;
            case 2:
                gifbeans = GifPattern.getInstace().makeData(
                        GifPattern.number, GifInfo.CLOUDREALNAME,
                        GifInfo.CLOUDGIF,
                        GifInfo.CLOUDNAME,
                        GifInfo.CLOUDURL,
                        GifInfo.CLOUD);
                break;
            default:
                break;
        }

        pageViews = new ArrayList<View>();
        View nullView1 = new View(this);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);

        // Five-column GIF grids report taps to onItemClick, which sends the GIF because gifFlag is
        // not 1 on this path.
        gifAdapters = new ArrayList<GifAdapter>();
        for (int i = 0; i < gifbeans.size(); i++) {
            gridView = new GridView(this);
            gifAdapter = new GifAdapter(this, gifbeans.get(i));
            gridView.setAdapter(gifAdapter);
            gifAdapters.add(gifAdapter);
            gridView.setNumColumns(5);
            gridView.setOnItemClickListener(this);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            pageViews.add(gridView);
        }

        View nullView2 = new View(this);
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);

        mViewPaper.setAdapter(new GifPagerAdapter(pageViews));
        mViewPaper.setCurrentItem(1);
    }

    /**
     * GIF dots start dark with dot 1 grey, the reverse of Init_Point. draw_Point repaints them on
     * the next page change.
     */
    private void initGifPoint() {
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.dot_hei);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new android.view.ViewGroup.LayoutParams(
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            pagenumLayout.addView(imageView, layoutParams);
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.dot_hui);
            }
            pointViews.add(imageView);
        }
    }

    /**
     * Same paging rules as Init_Data: start on page 1 and bounce back from the spacer pages.
     */
    private void initGifData() {
        mViewPaper.setAdapter(new EmojiPagerAdapter(pageViews));
        mViewPaper.setCurrentItem(1);
        current = 0;

        mViewPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position - 1;
                draw_Point(position);

                // 判断是否滚动到首页或末页
                if (position == pointViews.size() - 1 || position == 0) {
                    if (position == 0) {
                        mViewPaper.setCurrentItem(position + 1);// 第二屏
                        pointViews.get(1).setBackgroundResource(R.drawable.dot_hei);
                    } else {
                        mViewPaper.setCurrentItem(position - 1);
                        pointViews.get(position - 1).setBackgroundResource(R.drawable.dot_hui);
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Highlights the chosen tab and rebuilds the pager for it. Tab 0 restores emoji with gifFlag
     * 1; tabs 1 and 2 load the GIF sets with gifFlag 2 and 3.
     */
    private void switchGif(int i) {
        switch (i) {
            case 0:
                gifFlag = 1;
                nav_emoji.setBackgroundColor(Color.parseColor("#B3B3B3"));
                nav_souxiaoyue.setBackgroundColor(Color.parseColor("#FFFFFF"));
                nav_cloud.setBackgroundColor(Color.parseColor("#FFFFFF"));
                clearExpression();
                setEmoji();
                break;
            case 1:
                gifFlag = 2;
                nav_emoji.setBackgroundColor(Color.parseColor("#FFFFFF"));
                nav_souxiaoyue.setBackgroundColor(Color.parseColor("#B3B3B3"));
                nav_cloud.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mViewPaper.setAdapter(null);
                clearExpression();
                setGif(i);
                break;
            case 2:
                gifFlag = 3;
                nav_emoji.setBackgroundColor(Color.parseColor("#FFFFFF"));
                nav_souxiaoyue.setBackgroundColor(Color.parseColor("#FFFFFF"));
                nav_cloud.setBackgroundColor(Color.parseColor("#B3B3B3"));
                mViewPaper.setAdapter(null);
                clearExpression();
                setGif(i);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the old dots, so rebuilding the pager does not add a second row.
     */
    private void clearExpression() {
        pointViews.clear();
        pagenumLayout.removeAllViews();
    }


    @Override
    public void onFinish(QResult resut, String reqId) {
        // A "0" result for the story request shows a success toast. Other results and other
        // request ids are ignored.
        if (resut.getResult().equals("0") && reqId.equals("req_my_story")) {
            showToast("上传故事成功");
        }
    }

    @Override
    public void onFail(QResponse response, String reqId) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the text length before each edit.
        length = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A typed "@" picks the members to mention; they come back as resultCode 200.
        if (count == 1 && s.charAt(start) == '@' && group != null) {
            showAtMemberPicker();
        }
    }

    /**
     * The group's other members to tick; the ticked ones are handed to onActivityResult as
     * resultCode 200 with "selMembers", as a member picker answers.
     */
    private void showAtMemberPicker() {
        // The current user is left out. If no other member remains, no dialog is shown.
        final List<GroupMembers> members = new ArrayList<GroupMembers>();
        List<GroupMembers> all = new Gson().fromJson(service.db_findMemberListByGroupid(group.getGroup_id()),
                new TypeToken<List<GroupMembers>>() {
                }.getType());
        for (GroupMembers member : all == null ? new ArrayList<GroupMembers>() : all) {
            if (member.getMember_id() != userId) {
                members.add(member);
            }
        }
        if (members.isEmpty()) {
            return;
        }
        String[] names = new String[members.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = members.get(i).getNick_name();
        }
        // The tick state is shared by the multi-choice listener and the OK button, which reads it
        // when pressed.
        final boolean[] ticked = new boolean[names.length];
        new android.app.AlertDialog.Builder(this).setTitle(R.string.im_at_pick_title)
                .setMultiChoiceItems(names, ticked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        ticked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.im_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<GroupMembers> picked = new ArrayList<GroupMembers>();
                        for (int i = 0; i < ticked.length; i++) {
                            if (ticked[i]) {
                                picked.add(members.get(i));
                            }
                        }
                        Intent data = new Intent();
                        data.putExtra("selMembers", picked);
                        // Sends the picks down the same path a member-picker screen's answer would
                        // take.
                        onActivityResult(0, 200, data);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text shows Send in place of the add button. Emptying the box also clears the
        // picked mention members.
        if (s.length() > 0) {
            im_add.setVisibility(View.INVISIBLE);
            im_send.setVisibility(View.VISIBLE);
        } else {
            im_send.setVisibility(View.INVISIBLE);
            im_add.setVisibility(View.VISIBLE);
            groupMemberses.clear();
        }
    }


    private Handler mHandler;

    /**
     * Runs addPic on the main thread for each picture prepared by the multi-pick worker. An
     * exception is only logged.
     */
    public class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    try {
                        addPic(bundle.getString("pic_file_path"), bundle.getString("pic_file_path"), bundle.getBoolean("isVertical"), bundle.getFloat("minWidth"), bundle.getFloat("minHeight"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pager adapter over the two tab views in mViewList. Views are added and removed as the pager
     * asks.
     */
    class TabPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViewList != null ? mViewList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View v, Object arg1) {
            return v == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


    /**
     * Callback notified from onItemClick with each emoji that has a code, when a listener is set.
     */
    public interface OnCorpusSelectedListener {
        void onCorpusSelected(Emoji emoji);
    }

    private OnCorpusSelectedListener mListener;


    class GuidePageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        /**
         * Moves the tab indicator with the swipe. Its left margin is half of dodo.getFw() times
         * position plus offset. With 1080, position 0 and offset 0.5 that is 270.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int len = ((int) (dodo.getFw() / 2 * positionOffset))
                    + dodo.getFw() * position / 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewRedPoint
                    .getLayoutParams();

            params.leftMargin = len;
            params.width = dodo.getFw() / 2;
            viewRedPoint.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            // Greys both tab labels, then reddens the selected one.
            tv_guanzhu.setTextColor(0xFF999999);
            tv_fans.setTextColor(0xFF999999);

            if (position == 0) {
                tv_guanzhu.setTextColor(0xFFF50707);
            }

            if (position == 1) {
                tv_fans.setTextColor(0xFFF50707);
            }
        }

    }

    /**
     * Group members loaded by UpdateGroupTask. The strip adapter and the strip's click handler
     * read it.
     */
    private ArrayList<GroupMembers> list = new ArrayList<GroupMembers>();

    private UploadChatVoiceTask uploadChatVoiceTask;


    private int voiceLength = 0;

    private AudioLoader audioLoader;

    /**
     * Sends messages for this group. Each send method stamps the sender and calls im_sendMessage
     * with chat type, group id, a content type code, body and retry key. A non-null return is the
     * message's UUID, and refresh then adds the entity and registers it for the send result.
     */
    public class MessageManager {
        public Activity context;

        public MessageManager(Activity c) {
            context = c;
        }

        public long getFriendId() {
            return friendId;
        }

        /**
         * Plain text uses content type 0. It returns false when the service gave no UUID, so the
         * caller keeps the input.
         */
        public boolean sendText(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId, 0, e.getText(), e.getRetry(), "", "", "", "", "");
            Log.i("sendtext", "group_s----->" + s);
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            } else {
                return false;
            }
        }

        /**
         * @ messages go out with the given type code and the AtFriend JSON as body.
         */
        public boolean sendAtFriend(ChatMsgEntity e, int atitemtype, String at) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId, atitemtype, at, e.getRetry(), "", "", "", "", "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            }
            return false;
        }

        /**
         * Uses chat type 3 and content type 11, unlike the other group sends.
         */
        public boolean sendCoinForNew(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(
                    3, friendId,
                    11, e.getText(), e.getRetry(),
                    "", "", "", "", "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            } else {
                return false;
            }
        }

        public boolean sendShareNews(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId,
                    9, e.getText(), e.getRetry(), "", "", "", "",
                    "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            } else {
                return false;
            }
        }

        public boolean sendShareSRP(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId, 20, e.getText(),
                    e.getRetry(), "", "", "", "", "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            } else {
                return false;
            }
        }

        public boolean sendShareInterest(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId,
                    7, e.getText(), e.getRetry(), "", "",
                    "", "", "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            } else {
                return false;
            }
        }

        public boolean sendWebMessage(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId, 23,
                    e.getText(), e.getRetry(), "", "", "", "", "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            } else {
                return false;
            }

        }

        public boolean sendAskInterest(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId,
                    8, e.getText(), e.getRetry(), "", "",
                    "", "", "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            } else {
                return false;
            }
        }

        public boolean sendAskPrivateInterest(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId,
                    14, e.getText(), e.getRetry(),
                    "", "", "", "", "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            } else {
                return false;
            }
        }

        public boolean sendInterestCard(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId,
                    13, e.getText(), e.getRetry(), "",
                    "", "", "", "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            } else {
                return false;
            }
        }

        /**
         * Status 0 appends the entity and scrolls to the end. Status 3 is reset to 0 without
         * appending again. Every call registers the UUID so the result broadcast can find the
         * entity.
         */
        private void refresh(ChatMsgEntity e) {
            if (e.status == 0) {
                mDataArrays.add(e);
                mListView.setSelection(mListView.getCount() - 1);
            } else if (e.status == 3) {
                e.status = 0;
            }

            listOnSending.put(e.UUId, e);
            L.debug("MsgUuid", e.toString() + ":msgSuccessReceiver " + e.status);
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Final send of a picture once it is uploaded. The entity is already in the list from
         * saveImage, so it is not refreshed here.
         */
        public void sendImage(ChatMsgEntity e) {
            e.setSendId(userId);
            service.im_sendMessage(CHAT_TYPE, friendId, 15, e.getText(),
                    e.getRetry(), "", "", "", "", "");
        }

        /**
         * Stores the picture message locally under a new UUID and adds it to the list. It then
         * starts GroupUploadImageTask, which is created even when no UUID came back.
         */
        public void saveImage(ChatMsgEntity e, final String mlocalPath, boolean isVertical, float minWidth, float minHeight) {
            e.setSendId(userId);
            File file = new File(e.getUrl());
            String s = service.im_saveMessage(CHAT_TYPE, friendId,
                    15, e.getText(), e.getRetry());
            if (s != null) {
                e.UUId = s;
                refresh(e);
            }
            uploadImImageTask = new GroupUploadImageTask(this, uid, file, e, GroupChatActivity.this.messageManager, mlocalPath, isVertical, minWidth, minHeight);
            uploadImImageTask.execute();
        }

        /**
         * Sends a location as a type 25 message whose body is JSON of longitude, latitude and
         * description.
         */
        public void sendLocation(ChatMsgEntity m, String longitude, String latitude, String des) {
            if (m == null) m = getEntity();
            m.setSendId(userId);
            m.setLatitude(latitude);
            m.setLongitude(longitude);
            m.setType(25);
            m.setText(getLocationJson(longitude, latitude, des));
            String s = service.im_sendMessage(CHAT_TYPE, friendId,
                    25, m.getText(), m
                            .getRetry(), "", "",
                    "", "", "");
            if (s != null) {
                m.UUId = s;
                refresh(m);
            }
        }

        private String getLocationJson(String longitude, String latitude, String des) {
            JSONObject j = new JSONObject();
            try {
                j.put("longitude", longitude);
                j.put("latitude", latitude);
                j.put("des", des);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return j.toString();
        }

        /**
         * Final send of a voice message after upload, with the uploaded URL in the body. The
         * entity was added to the list earlier by saveVoice.
         */
        public void sendVoice(ChatMsgEntity e) {
            e.setSendId(userId);
            service.im_sendMessage(CHAT_TYPE, friendId, 12, e.getText(),
                    e.getRetry(), "", "", "", "", "");
        }

        /**
         * Refuses a recording that cannot be read or that is a directory. Otherwise it stores the
         * message locally, adds it to the list and starts the upload.
         */
        public void saveVoice(ChatMsgEntity e) {
            File file = new File(AudioLoader.getFilePath(e.getUrl())
                    .getAbsolutePath());
            if (file == null || !file.canRead() || file.isDirectory()) {
                SouYueToast.makeText(GroupChatActivity.this, "录音失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            e.setSendId(userId);
            String s = service.im_saveMessage(CHAT_TYPE, friendId,
                    12, e.getText(), e.getRetry());
            if (s != null) {
                e.UUId = s;
                refresh(e);
            }
            uploadChatVoiceTask = new UploadChatVoiceTask(this, token, file, e);
            uploadChatVoiceTask.execute();
        }


        /**
         * Sends a card with the entity's own type (3 or 19). It waits one second on the calling
         * thread before adding the entity to the list.
         */
        public void sendCard(ChatMsgEntity e) {
            String s = service.im_sendMessage(CHAT_TYPE, friendId, e.getType(),
                    e.getText(), e.getRetry(), "", "", "", "",
                    "");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            if (s != null) {
                e.UUId = s;
                refresh(e);
            }
        }

        /**
         * Sends an ask-for-coin message with the entity's type and its count JSON.
         */
        public void sendAskForCoin(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId, e.getType(),
                    e.getText(), e.getRetry(),
                    "", "", "", "", "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
            }
        }

        /**
         * Whisper messages use content type 10.
         */
        public boolean sendWhisper(ChatMsgEntity e) {
            e.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId,
                    10, e.getText(), e.getRetry(), "", "", "", "",
                    "");
            if (s != null) {
                e.UUId = s;
                refresh(e);
                return true;
            }
            return false;
        }

        /**
         * Sends a GIF with the entity's type (22) and its SendGifBean JSON.
         */
        public void sendGif(ChatMsgEntity entity) {
            entity.setSendId(userId);
            String s = service.im_sendMessage(CHAT_TYPE, friendId, entity.getType(),
                    entity.getText(), entity.getRetry(),
                    "", "", "", "", "");
            if (s != null) {
                entity.UUId = s;
                refresh(entity);
            }
        }


    }

    /**
     * Uploads a recorded voice file on a worker thread. On success it sends the voice message with
     * the uploaded URL; on failure it marks the locally saved entry failed.
     */
    public class UploadChatVoiceTask extends ZSAsyncTask<Void, Void, String> {
        private SimpleDateFormat formatDate = new SimpleDateFormat("/yy/MM/dd/hh");
        private File file;
        private Random r = new Random();
        private Object callbackHandler;
        private String token;
        private ChatMsgEntity voiceEntity;
        /**
         * Copied from the activity's voiceLength when the task is created. A later recording
         * therefore cannot change the length this upload sends.
         */
        private int voiceLen = voiceLength;

        /**
         * Remote name in the form "/imandroid/yy/MM/dd/hh", followed by a dash-free UUID, a random
         * number from 1000 to 9998 and ".amr". The hour uses the 12-hour "hh" field.
         */
        public String getSaveKey() {
            return "/imandroid" + formatDate.format(new Date()) + UUID.randomUUID().toString().replace("-", "") + (r.nextInt(8999) + 1000) + ".amr";
        }

        public UploadChatVoiceTask(Object callbackHandler, String token, File file, ChatMsgEntity voiceEntity) {
            this.callbackHandler = callbackHandler;
            this.token = token;
            this.file = file;
            this.voiceEntity = voiceEntity;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returns the uploaded file's path, or null when the upload throws.
            String s = null;
            try {
                String signature;
                // Any UpYunException leaves s null. onPostExecute then marks the locally saved
                // voice row failed.
                String policy = UpYunUtils.makePolicy(getSaveKey(), Uploader.getExpiration(), "im-voice");
                signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_FORM_API_SECRET");
                s = Uploader.upload(policy, signature, "https://v0.api.upyun.com/im-voice", file);
            } catch (UpYunException e) {
            }
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            // An empty or null path leaves the message marked failed.
            if (com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.StringUtils.isNotEmpty(s)) {
                voiceEntity.setType(12);
                // The returned path is appended to the fixed host to form the playback URL. The
                // JSON length is the voiceLength captured when this task was created.
                String url = "http://im-voice.b0.upaiyun.com" + s;

                voiceEntity.setText(getJson(url, voiceLen));
                voiceEntity.setVoiceUrl(url);
                // The body now holds the remote URL and the captured length, replacing the local
                // path saved earlier.
                messageManager.sendVoice(voiceEntity);
            } else {
                voiceEntity.setFailed();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }

}
