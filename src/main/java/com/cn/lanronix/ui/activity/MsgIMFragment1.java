/*
 * Shows the chat list as a two-page ViewPager: page 0 is a ClipViewPager of group cards and page 1
 * is a SwipeListView of private chats, with an indicator bar under the two tab headers that
 * follows the scroll. Each onResume starts MyAsyncTask, which reads recent conversations from
 * ImserviceHelp off the main thread and then calls exitSwitchPage. exitSwitchPage splits them into
 * group and private lists and pins groups owned by the user or partner to the front. Receivers
 * registered in onResume and unregistered in onPause reload the list when message or contact
 * broadcasts arrive. onCreate posts a family/getMyRelations request whose reply fills familyList,
 * which is passed on to the add-friend and group-chat screens.
 */
package com.cn.lanronix.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.lanronix.Bean.FamilyData;
import com.cn.lanronix.Bean.FamilyRoot;
import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYSharedPreferences;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.im.ac.AddNewFriendActivity;
import com.cn.lanronix.im.ac.IMChatActivity;
import com.cn.lanronix.im.adapter.BackHomeChatAdapter;
import com.cn.lanronix.im.adapter.ChatAdapter;
import com.cn.lanronix.im.dialog.ImProgressDialog;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.im.util.IMIntentUtil;
import com.cn.lanronix.im.view.SwipeListView;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.ui.stackViewPager.ClipViewPager;
import com.cn.lanronix.ui.stackViewPager.ScalePageTransformer;
import com.cn.lanronix.utils.HZDodo;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.google.gson.Gson;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.PushService;
import com.tuita.sdk.im.db.module.Config;
import com.tuita.sdk.im.db.module.MessageRecent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class MsgIMFragment1 extends BaseFragment implements ViewPager.OnPageChangeListener, QHttpClient.RequestHandler {
    /**
     * Filled in by mReceiver on each connectivity broadcast; info holds the active network at that
     * moment and may be null.
     */
    private android.net.ConnectivityManager connectivityManager;
    private NetworkInfo info;
    private BackHomeChatAdapter groupChatAdapter;
    private ChatAdapter privateChatAdapter;
    private SwipeListView privateSwipelistview;
    private ClipViewPager groupSwipelistview;
    private View groupSwipelistviewLayout;
    private View privateSwipelistviewLayout;
    private Activity activity;
    /**
     * Starts true and becomes false only when the recent-conversation list is non-null and
     * non-empty; it drives the visibility of ll_im_nodata.
     */
    private boolean no_data = true;
    private ImageView ll_im_nodata;
    private SharedPreferences sPreferences;
    private ContentResolver resolver;
    /**
     * These two flags are read from SYSharedPreferences in onCreate and initView;
     * UploadErrorReceiver writes the stored values.
     */
    private boolean isFirst;
    private boolean isImFirst;
    private long newTime;
    /**
     * Both ids are passed to Long.parseLong when grouping, so uid must be a numeric string;
     * partneruid may be empty and is checked with StringUtils.isEmpty before it is parsed.
     */
    private String uid;
    private String partneruid;

    SYSharedPreferences sysp;

    /**
     * Only the latest task is kept; onPause cancels it and clears the field.
     */
    private MyAsyncTask mAsyncTask;

    private ImProgressDialog dialog;

    Gson gson;

    private HZDodo dodo;
    private RelativeLayout rl_fans;
    private RelativeLayout rl_friend;
    private TextView tv_fans;
    private TextView tv_guanzhu;
    public ViewPager mViewPager;
    private LinearLayout mView;
    /**
     * Holds the two tab pages in a fixed order, the group layout at index 0 and the private layout
     * at index 1; TabPagerAdapter, the tab click handlers and GuidePageListener all rely on that
     * order.
     */
    private ArrayList<View> mViewList;
    private View viewRedPoint;
    private ImageView im_add_more;
    /**
     * Stays null until a successful family/getMyRelations reply arrives, so screens opened earlier
     * receive a null extra.
     */
    private ArrayList<FamilyData> familyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the two tab pages are inflated separately in initView and
        // added through TabPagerAdapter.
        View root = inflater.inflate(R.layout.im_chat_frament_tab_msg_layout, null);
        initView(root);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so uid and partneruid are set before any list refresh
        // parses them.
        sysp = SYSharedPreferences.getInstance();
        isFirst = sysp.getBoolean("isFirstReadContact", false);
        isImFirst = sysp.getBoolean("isChatFirstReadContact", false);

        dodo = new HZDodo(getActivity(), true);
        gson = new Gson();

        dialog = new ImProgressDialog.Builder(getActivity())
                .create();
        sPreferences = getActivity().getSharedPreferences("contect",
                Context.MODE_PRIVATE);
        resolver = getActivity().getContentResolver();
        newTime = System.currentTimeMillis();
        // 得到必要的参数
        uid = SPHelper.getValue(getActivity(), "user_id");
        partneruid = SPHelper.getValue(getActivity(), "partner");

        // The request is sent before the view exists; the progress dialog shown here is dismissed
        // in onFinish or onFail.
        uploadContacts();
    }

    @Override
    public void onResume() {
        // initData starts the background reload before the receivers are registered, and
        // super.onResume is called last.
        PushService.setMsgNum(UJApplication.getInstance());
        initData();
        updataNewsCount();
        setReciever();
        super.onResume();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected group card so exitSwitchPage can return to it after the adapter
        // data is replaced.
        mCurrentPagePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private IntentFilter mFilter;
    private IntentFilter inf;
    private IntentFilter newFriend;

    /**
     * Builds each IntentFilter once and reuses it, but creates new receiver objects on every call
     * because onPause nulls them after unregistering. Receivers are registered on the activity
     * field, which initView sets, so the view must already be created.
     */
    private void setReciever() {

        if (inf == null) {
            inf = new IntentFilter();
            inf.addAction(BroadcastUtil.ACTION_MSG_ADD);
            inf.addAction(BroadcastUtil.ACTION_CONTACT_AND_MSG);
            inf.addAction(BroadcastUtil.ACTION_CLRAR_MESSAGE_BUBBLE);
            inf.addAction(BroadcastUtil.ACTION_MSG_SEND_SUCCESS);
        }

        if (newFriend == null) {
            newFriend = new IntentFilter();
            // Two app-specific actions; either one makes NewsFriendReceiver request the family
            // relations again.
            newFriend.addAction("cn.com.lanronix.jia.adapter.NewMemberAdapter");
            newFriend.addAction("cn.com.lanronix.whoaddme");
        }
        newsFriendReceiver = new NewsFriendReceiver();
        activity.registerReceiver(newsFriendReceiver, newFriend);


        if (sys == null) {
            sys = new IntentFilter();
            sys.addAction(BroadcastUtil.ACTION_SYS_MSG);
        }
        if (upload_error == null) {
            upload_error = new IntentFilter();
            upload_error.addAction(BroadcastUtil.ACTION_MOBILE_CONTACT_UPLOAD_ERROR);
        }

        // loading_filter is built here but is not registered with any receiver in this method.
        if (loading_filter == null) {
            loading_filter = new IntentFilter();
            loading_filter.addAction(BroadcastUtil.ACTION_TAB_LOADING);
        }

        messageRecentReceiver = new MessageRecentReceiver();
        unreadFriendBroadCastReceiver = new UnreadFriendBroadCastReceiver();
        upload_error_receiver = new UploadErrorReceiver();
        activity.registerReceiver(messageRecentReceiver, inf);
        activity.registerReceiver(unreadFriendBroadCastReceiver, sys);
        activity.registerReceiver(upload_error_receiver, upload_error);

        if (mFilter == null) {
            mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        // mReceiver is registered with the connectivity filter on each resume.
        activity.registerReceiver(mReceiver, mFilter);
    }

    /**
     * Registered for ACTION_SYS_MSG; each broadcast reads the bubble counts again.
     */
    public class UnreadFriendBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            updataNewsCount();
        }
    }

    /**
     * Reads the Config row through ImserviceHelp and, when one exists, takes its friend bubble
     * count.
     */
    private void updataNewsCount() {
        Config c = ImserviceHelp.getInstance().db_getConfig();
        if (c != null) {
            long sys_num = c.getFriend_bubble();
        }
    }

    /**
     * Handles CONNECTIVITY_ACTION. A null or unavailable active network means no connection.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityManager = (ConnectivityManager) getActivity()
                        .getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();
                if (info == null || !info.isAvailable()) {
                } else {
                }
            }
        }

    };

    private IntentFilter sys;
    private MessageRecentReceiver messageRecentReceiver;
    private UnreadFriendBroadCastReceiver unreadFriendBroadCastReceiver;
    private IntentFilter upload_error;
    private UploadErrorReceiver upload_error_receiver;

    private IntentFilter loading_filter;
    private NewsFriendReceiver newsFriendReceiver;

    private boolean mIsChanged = false;
    /**
     * Position of the group card pager. It starts at 0 and is updated by onPageSelected.
     */
    private int mCurrentPagePosition = 0;

    /**
     * Re-reads the recent list synchronously and rebuilds both adapters on the calling thread.
     * partneruid is read again because it can change while the fragment is alive.
     */
    public void exitSwitchPage() {

        List<MessageRecent> result = ImserviceHelp.getInstance().db_getMessageRecent();
        List<MessageRecent> groupResult = new ArrayList<MessageRecent>();
        List<MessageRecent> privateResult = new ArrayList<MessageRecent>();
        partneruid = SPHelper.getValue(getActivity(), "partner");

        int cont = 0;
        MessageRecent testGroup = null;
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                MessageRecent item = result.get(i);
                // A group conversation (group_type 1 with a non-zero id) goes to the group page.
                // It is put at index 0 when its owner is the user or the partner, and appended
                // otherwise.
                if (item.getGroup() != null && item.getGroup().getGroup_type() == 1 && item.getGroup().getGroup_id() != 0) {
                    //夫妻群 置顶
                    if (item.getGroup().getOwner_id() == Long.parseLong(uid) || (!StringUtils.isEmpty(partneruid) && item.getGroup().getOwner_id() == Long.parseLong(partneruid))) {
                        // cont counts pinned groups, and testGroup is the first one found. When a
                        // later pinned group arrives, the partner-owned first group wins. Example:
                        // A owned by the partner, then B owned by the user: both are put at index
                        // 0, then B is removed, leaving A. If A were owned by the user instead, A
                        // would be removed and B kept.
                        cont++;
                        groupResult.add(0, item);
                        if (cont == 1) {
                            testGroup = item;
                        }
                        if (cont > 1 && testGroup != null) {
                            if (!StringUtils.isEmpty(partneruid) && testGroup.getGroup().getOwner_id() == Long.parseLong(partneruid)) {
                                groupResult.remove(item);
                            } else {
                                groupResult.remove(testGroup);
                            }
                        }
                    } else {
                        groupResult.add(item);
                    }
                } else if (item.getChat_type() == 0 || (item.getGroup() != null && item.getGroup().getGroup_type() == 0 && item.getGroup().getGroup_id() != 0)) {
                    privateResult.add(item);
                    // When the screen was opened from a push, the first private item sends
                    // MSG_FROM_PEIVATE once, and MSG_FROM is cleared so the broadcast is not
                    // repeated.
                    if (MSG_FROM.equals("push_info")) {
                        BroadcastUtil.sendBroadcastToUI(getActivity(), "MSG_FROM_PEIVATE", null, false);
                        MSG_FROM = "";
                    }
                }
            }
            // Setting the offscreen limit to the group count keeps every card page alive, so the
            // scale transformer can draw its neighbours.
            groupSwipelistview.setOffscreenPageLimit(groupResult.size());
            groupChatAdapter.setData(groupResult);
            privateChatAdapter.setData(privateResult);

            //刷新时，跳回到原来的页码
            groupSwipelistview.setCurrentItem(mCurrentPagePosition, false);
        }
        // A null or empty list both count as no data and show the empty-state image.
        if (result == null) {
            no_data = true;
        } else if (result.size() == 0) {
            no_data = true;
        } else {
            no_data = false;
        }

        if (no_data) {
            ll_im_nodata.setVisibility(View.VISIBLE);
        } else {
            ll_im_nodata.setVisibility(View.GONE);
        }

    }

    /**
     * Each call makes a new task, because an AsyncTask instance can be executed only once.
     */
    public void initData() {
        mAsyncTask = new MyAsyncTask(this);
        mAsyncTask.execute();
    }

    private void initView(View root) {
        groupSwipelistviewLayout = View.inflate(getActivity(), R.layout.im_tab_msg_group_layout, null);
        privateSwipelistviewLayout = View.inflate(getActivity(), R.layout.im_tab_msg_private_layout, null);
        groupSwipelistview = (ClipViewPager) groupSwipelistviewLayout.findViewById(R.id.delete_lv_list);
        // Passing true makes the transformed pages draw in reverse order; ScalePageTransformer
        // resizes cards as they scroll.
        groupSwipelistview.setPageTransformer(true, new ScalePageTransformer());

        // The fragment itself listens only to the group card pager; the outer tab pager gets
        // GuidePageListener further down.
        groupSwipelistview.setOnPageChangeListener(this);
        sysp = SYSharedPreferences.getInstance();
        isFirst = sysp.getBoolean("isFirstReadContact", false);
        isImFirst = sysp.getBoolean("isChatFirstReadContact", false);
        resolver = getActivity().getContentResolver();

        im_add_more = (ImageView) root.findViewById(R.id.im_add_more);
        im_add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("familyList", familyList);
                intent.setClass(getActivity(), AddNewFriendActivity.class);
                startActivity(intent);
            }
        });
        tv_guanzhu = (TextView) root.findViewById(R.id.tv_guanzhu);
        // Page 0 is shown first, so its header starts in the highlight color.
        tv_guanzhu.setTextColor(0xffd5181f);
        tv_fans = (TextView) root.findViewById(R.id.tv_fans);
        mView = (LinearLayout) root.findViewById(R.id.ll_friend_top);

        mViewPager = (ViewPager) root.findViewById(R.id.friend_viewpager);

        privateSwipelistview = (SwipeListView) privateSwipelistviewLayout.findViewById(R.id.delete_lv_list);

        rl_friend = (RelativeLayout) root.findViewById(R.id.rl_friend);
        rl_fans = (RelativeLayout) root.findViewById(R.id.rl_fans);
        mViewList = new ArrayList<>();
        mViewList.add(groupSwipelistviewLayout);
        mViewList.add(privateSwipelistviewLayout);

        TabPagerAdapter adapter = new TabPagerAdapter();
        mViewPager.setAdapter(adapter);

        setViewListener();

        mViewPager.setOnPageChangeListener(new GuidePageListener());

        viewRedPoint = root.findViewById(R.id.view_red_point);

        // One-shot: the listener removes itself on the first layout, then places the indicator at
        // left 0 with a width of half dodo.getFw(), matching page 0.
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                System.out.println("layout 结束");
                mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int left = 0;
                System.out.println("圆点距离:" + mView);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewRedPoint
                        .getLayoutParams();
                layoutParams.leftMargin = left;
                layoutParams.width = (int) (dodo.getFw() / 2);
                viewRedPoint.setLayoutParams(layoutParams);
            }
        });

        ll_im_nodata = (ImageView) root.findViewById(R.id.ll_im_nodata);
        if (getActivity() != null) {
            // Captured once and used later to register receivers and start activities.
            activity = getActivity();
        }

        // Both adapters receive the same mReleaseBitmap.
        privateChatAdapter = new ChatAdapter(mReleaseBitmap);
        groupChatAdapter = new BackHomeChatAdapter(mReleaseBitmap);

        privateSwipelistview.setAdapter(privateChatAdapter);
        groupSwipelistview.setAdapter(groupChatAdapter);


        // A group item has by1 set to "0", and the change is saved as JSON before the group chat
        // opens. A user item opens IMChatActivity. A service message opens the category screen
        // when its service_id equals its cate_id, and the single-service screen otherwise.
        // Notifications are cancelled after any click.
        privateSwipelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageRecent item = privateChatAdapter.getItem(position);
                if (item.getGroup() != null) {
                    item.setBy1("0");
                    ImserviceHelp.getInstance().db_updateRecent(new Gson().toJson(item));
                    IMIntentUtil.gotoNewGroupChatActivity(activity, item.getGroup(), item.getBubble_num(), item, familyList);
                } else if (item.getUser() != null) {
                    startActivityWithAnim(IMChatActivity.class, item);
                } else if (item.getServiceMsgRe() != null) {
                    if (item.getServiceMsgRe().getService_id() == item.getServiceMsgRe().getCate_id().longValue()) {
                        IMIntentUtil.gotoServiceMessageCateActivity(activity, item.getServiceMsgRe(), item);
                    } else {
                        IMIntentUtil.gotoServiceMessageActivity(activity, item.getServiceMsgRe());
                    }
                }
                BroadcastUtil.notificationCancel(context);
            }
        });
        // Same routing as the private list, but without the single-user branch, so a user-only
        // item just cancels notifications.
        groupChatAdapter.setOnItemClick(new BackHomeChatAdapter.OnItemClick() {
            @Override
            public void click(int index) {
                MessageRecent item = groupChatAdapter.getItem(index);
                if (item.getGroup() != null) {
                    item.setBy1("0");
                    ImserviceHelp.getInstance().db_updateRecent(new Gson().toJson(item));
                    IMIntentUtil.gotoNewGroupChatActivity(activity, item.getGroup(), item.getBubble_num(), item, familyList);
                } else if (item.getServiceMsgRe() != null) {
                    if (item.getServiceMsgRe().getService_id() == item.getServiceMsgRe().getCate_id().longValue()) {
                        IMIntentUtil.gotoServiceMessageCateActivity(activity, item.getServiceMsgRe(), item);
                    } else {
                        IMIntentUtil.gotoServiceMessageActivity(activity, item.getServiceMsgRe());
                    }
                }
                BroadcastUtil.notificationCancel(context);
            }
        });
    }

    /**
     * rl_fans selects page 1 (private) and shows the add button; rl_friend selects page 0 (groups)
     * and hides it. GuidePageListener applies the same visibility rule when the user swipes.
     */
    private void setViewListener() {
        rl_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1, true);
                im_add_more.setVisibility(View.VISIBLE);
            }
        });
        rl_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0, true);
                im_add_more.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes the contact, its bubble count and any saved draft text to the chat screen.
     * overridePendingTransition must follow startActivity to replace the default animation.
     */
    private void startActivityWithAnim(Class<?> clazz, MessageRecent messageRecent) {

        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        intent.putExtra("KEY_CONTACT", messageRecent.getUser());
        intent.putExtra("BUBBLENUM", messageRecent.getBubble_num());
        intent.putExtra("draftContent", messageRecent.getDrafttext());
        /**聊天界面增加草稿箱**/
        startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each receiver is unregistered only if still non-null and then nulled, so a second onPause
     * does not unregister the same receiver twice. The running load is cancelled with interruption
     * allowed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (messageRecentReceiver != null) {
            activity.unregisterReceiver(messageRecentReceiver);
            messageRecentReceiver = null;
        }

        if (mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (unreadFriendBroadCastReceiver != null) {
            activity.unregisterReceiver(unreadFriendBroadCastReceiver);
            unreadFriendBroadCastReceiver = null;
        }

        if (upload_error_receiver != null) {
            activity.unregisterReceiver(upload_error_receiver);
            upload_error_receiver = null;
        }
        if (newsFriendReceiver != null) {
            activity.unregisterReceiver(newsFriendReceiver);
            newsFriendReceiver = null;
        }

        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
    }

    @Override
    public void onDestroy() {

        // The adapters are released; the list views created in initView still reference them until
        // the view hierarchy is gone.
        privateChatAdapter = null;
        groupChatAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Static so the task does not keep an implicit reference to the fragment; the fragment is
     * reached only through weakReference.
     */
    static class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        // 调用Activity或Fragment里面的非静态方法
        // 就需要持有Activity或Fragment的引用，由于AsyncTask不是一直在运行
        // 用弱引用来持有相应引用，当Activity或Fragment销毁时，相应的引用可以被回收，
        // 避免内存泄漏，使用时要相应的进行非空判断
        private WeakReference<MsgIMFragment1> weakReference;

        private List<MessageRecent> result;

        public MyAsyncTask(MsgIMFragment1 context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            int sum = 0;
            // Runs off the main thread; the loaded list is kept in result for onPostExecute, and
            // the bubble counts are added into a local total.
            result = ImserviceHelp.getInstance().db_getMessageRecent();
            if (result != null) {
                for (MessageRecent recent : result) {
                    sum += recent.getBubble_num();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread. It sorts items with the same group and private rules as
            // exitSwitchPage, but without removing extra pinned groups. It then calls
            // exitSwitchPage, which loads the list again and replaces both adapters' data.
            MsgIMFragment1 msgIMFragment = weakReference.get();

            List<MessageRecent> groupResult = new ArrayList<MessageRecent>();
            List<MessageRecent> privateResult = new ArrayList<MessageRecent>();

            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    MessageRecent item = result.get(i);
                    if (item.getGroup() != null && item.getGroup().getGroup_type() == 1 && item.getGroup().getGroup_id() != 0) {
                        //夫妻群 置顶
                        if (item.getGroup().getOwner_id() == Long.parseLong(msgIMFragment.uid) || (!StringUtils.isEmpty(msgIMFragment.partneruid) && item.getGroup().getOwner_id() == Long.parseLong(msgIMFragment.partneruid))) {
                            groupResult.add(0, item);
                        } else {
                            groupResult.add(item);
                        }
                    } else if (item.getChat_type() == 0 || (item.getGroup() != null && item.getGroup().getGroup_type() == 0 && item.getGroup().getGroup_id() != 0)) {
                        privateResult.add(item);
                    }
                }

                msgIMFragment.groupChatAdapter.setData(groupResult);
                msgIMFragment.privateChatAdapter.setData(privateResult);
                msgIMFragment.exitSwitchPage();

                Log.i("tuita", "收到数据刷新界面");
            }

        }
    }


    /**
     * Each of the four message actions in inf triggers a full reload through initData.
     */
    private class MessageRecentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("tuita", "收到广播刷新数据");
            initData();
        }
    }

    /**
     * On a contact-upload error, the read-contact flag is cleared and the chat read-contact flag
     * is set.
     */
    public class UploadErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            sysp.putBoolean("isFirstReadContact", false);
            sysp.putBoolean("isChatFirstReadContact", true);
        }
    }

    /**
     * Shows the dialog only if it is not already showing, so repeated calls do not stack dialogs.
     * uid and targetUid are both the current user_id. The appkey comes from the stored token
     * through StringUtils.getAppkey, and this fragment receives the reply.
     */
    private void uploadContacts() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", SPHelper.getValue(getActivity(), "user_id"));
        map.put("targetUid", SPHelper.getValue(getActivity(), "user_id"));
        map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(getActivity(), "token")));
        L.debug("nettask", "MD5---" + StringUtils.getAppkey(SPHelper.getValue(getActivity(), "token")));
        NetTask.executeRequestByPost(getActivity(), "family/getMyRelations", map, this);
    }

    /**
     * 请求成功回调
     *
     * @param resut 请求结果
     * @param reqId 请求接口名称
     */
    @Override
    public void onFinish(QResult resut, String reqId) {
        // The dialog is dismissed on every reply, whatever its result.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A result of "0" counts as success. The request is matched by the ending of reqId, and
        // the list is parsed from the raw body even though only getData is null-checked.
        if ("0".equals(resut.getResult())) {
            if (reqId.endsWith("family/getMyRelations")) {
                if (resut.getData() != null) {
                    FamilyRoot familyRoot = gson.fromJson(resut.getBody(), FamilyRoot.class);
                    familyList = familyRoot.getList();
                    if (familyList != null) {
                        for (FamilyData familyData : familyList) {
                        }
                    }
                }
            } else if (reqId.endsWith("party/createParty")) {
                // A successful party/createParty reply is only logged.
                L.debug("nettask","生成群成功");
            }
        }
    }

    /**
     * 请求失败回调
     *
     * @param response 网络请求结果，参考QResponse
     * @param reqId    请求接口名称
     */
    @Override
    public void onFail(QResponse response, String reqId) {
        // A failure only closes the dialog; familyList keeps its earlier value.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Moves the indicator under the tab headers as the outer pager scrolls and recolors the
     * headers on selection.
     */
    class GuidePageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // leftMargin = fw/2 × offset + fw × position / 2. Example with fw 1080: position 0 and
            // offset 0.5 give 270; position 1 and offset 0 give 540. The width stays at half of
            // fw.
            int translationY = (int) (dodo.getFw() / 2 * positionOffset) + ((dodo.getFw() * position) / 2);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewRedPoint.getLayoutParams();
            layoutParams.leftMargin = translationY;
            layoutParams.width = (int) (dodo.getFw() / 2);
            viewRedPoint.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            // Both headers are reset to gray before the selected one is highlighted, so only one
            // header is colored at a time.
            tv_guanzhu.setTextColor(0xff999999);
            tv_fans.setTextColor(0xff999999);
            if (position == 0) {
                tv_guanzhu.setTextColor(0xffd5181f);
                im_add_more.setVisibility(View.GONE);
            }
            if (position == 1) {
                tv_fans.setTextColor(0xffd5181f);
                im_add_more.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Reuses the two pre-inflated views from mViewList instead of creating new ones, so each page
     * keeps its state across swipes.
     */
    class TabPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList != null ? mViewList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the view itself as the key.
            return view == object;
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
     * Registered for the two newFriend actions; each broadcast repeats the family-relations
     * request, which shows the progress dialog again.
     */
    private class NewsFriendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("tuita", "收到广播更新联系人入库");
            uploadContacts();
        }
    }
}
