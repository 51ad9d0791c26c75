/*
 * Shows the user's family list in an indexed sticky list, with a search box, a swipe delete and a
 * pull-to-refresh at the top. Data arrives by broadcast: the receiver answers the "parse.family"
 * action by passing JiaDataUtils.getDoublePersonList() to fillJiaPuLu, which binds it and sets the
 * adapter's delete and item-click listeners. Each keystroke filters mData by name or pinyin and
 * rebinds the result. A confirmed delete posts to /family/removeFamilyMember with this fragment as
 * handler. onFinish then sends the "jia.delete" broadcast and removes the ids from the IM
 * new-friend table; pull-to-refresh ends in the same broadcast after a delay.
 */
package com.cn.lanronix.jia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.im.dialog.ImProgressDialog;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.act.AddInfoActivity;
import com.cn.lanronix.jia.act.RecommandActivity;
import com.cn.lanronix.jia.adapter.JiaPuLuFragmentAdapter;
import com.cn.lanronix.jia.util.JiaDataUtils;
import com.cn.lanronix.jia.util.JiaUtil;
import com.cn.lanronix.jia.util.PinyinUtils;
import com.cn.lanronix.jia.util.RelationRuleUtils;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.activity.BaseFragment;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.UIUtils;
import com.cn.lanronix.utils.Utils;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 家谱路
 */
public class JiaPuLuFragment extends BaseFragment implements TextWatcher, View.OnClickListener, QHttpClient.RequestHandler {
    public static final String TAG = JiaPuLuFragment.class.getSimpleName();
    /**
     * Current family list that the search filter reads from. fillJiaPuLu clears and refills this
     * same list object instead of replacing it. It stays null until the first "parse.family"
     * broadcast arrives.
     */
    private List<DoublePersonBean> mData;
    private JiaPuLuFragmentAdapter adapter;
    public ImageView iv_new_member;
    private String gender;
    private EditText mSearchView;
    private ImageView ivDeleteText;
    private PopupWindow popupWindow;
    private SwipeRefreshLayout srl;
    /**
     * Maps relation id strings to relation labels. The item click uses it to fill r_rs and p_rs
     * when the bean has none. It is cleared in onDestroyView.
     */
    private HashMap<String, String> mRelationIdMap;
    /**
     * Shown when a delete is confirmed and dismissed by onFinish or onFail.
     */
    private ImProgressDialog progressDialog;

    private IndexableStickyListView indexListView;

    // 广播
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.com.lanronix.ui.activity.parse.family".equals(action)) {
                srl.setRefreshing(false);
                List<DoublePersonBean> mFamilyDoubleList = JiaDataUtils.getDoublePersonList();
                fillJiaPuLu(mFamilyDoubleList);
                String familyCount = SPHelper.getValue(getContext(), "familyCount");
                if (mTv_foot != null) {
                    mTv_foot.setText(familyCount + "位亲人");
                }
            }
        }
    };
    private String uid;
    /**
     * Message 100 is posted with a three-second delay by the pull-to-refresh listener and leads to
     * the refresh broadcast. Every other message code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    sendBroast();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Footer text showing the family count. Its parent tv_foot is hidden by filterData when a
     * search matches nothing.
     */
    private TextView mTv_foot;
    private View tv_foot;
    private View ll_new_member;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取性别
        gender = SPHelper.getValue(getContext(), "gender");
        uid = SPHelper.getValue(getContext(), "user_id");
        mRelationIdMap = RelationRuleUtils.getRelationIdMap();
        progressDialog = new ImProgressDialog.Builder(getActivity()).create();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.lanronix.ui.activity.parse.family");
        // Registered on context, and onDestroyView unregisters the same receiver. Registration and
        // removal therefore follow the view's lifecycle, and no list updates arrive while no view
        // exists.
        context.registerReceiver(myReceiver, filter);
        View v = inflater.inflate(R.layout.jia_jiapulu, null);

        // initView must run before any broadcast reaches fillJiaPuLu, because that method uses
        // indexListView.
        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes first, so no later "parse.family" broadcast can reach fillJiaPuLu
        // after indexListView is set to null below.
        context.unregisterReceiver(myReceiver);
        if (mData != null) {
            mData.clear();
        }
        if (mRelationIdMap != null) {
            mRelationIdMap.clear();
        }
        if (adapter != null) {
            // Dropping the adapter makes the next fillJiaPuLu build a new one and attach it with
            // setAdapter.
            adapter = null;
        }
        if (map_removefamilymember != null) {
            map_removefamilymember.clear();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // removeAllViews empties the indexed list's children before the reference is dropped.
        if (indexListView != null) {
            indexListView.removeAllViews();
            indexListView = null;
        }
    }

    private DoublePersonBean deletedBean;
    private List<DoublePersonBean> filterDateList = new ArrayList<>();
    private Button btn_add;

    /**
     * Receives the results of requests that pass this fragment as handler. The confirm popup and
     * the progress dialog are dismissed first, whatever the request, and only
     * /family/removeFamilyMember results are acted on.
     */
    @Override
    public void onFinish(QResult resut, String reqId) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // 删除家庭成员的请求结果
        if ("/family/removeFamilyMember".equals(reqId)) {
            // A result of "0" counts as success. Any other result shows the server's message as a
            // toast.
            if ("0".equals(resut.getResult())) {
                //发广播
                sendBroast();
                //删除成功！！同时删除聊天表中的数据
                try {
                    // id still holds the value built by the delete click. For example, "5,9"
                    // splits into 5 and 9, and each is deleted from the new-friend table, while a
                    // single "5" is deleted directly. Empty pieces are skipped. A non-numeric
                    // piece makes Long.parseLong throw; the catch prints it, and pieces handled
                    // before it stay deleted.
                    if (!StringUtils.isEmpty(id)) {
                        if (id.contains(",")) {
                            String[] split = id.split(",");
                            for (int i = 0; i < split.length; i++) {
                                if (!StringUtils.isEmpty(split[i])) {
                                    ImserviceHelp.getInstance().db_delNewFriend(Long.parseLong(split[i]));
                                }
                            }
                        } else {
                            ImserviceHelp.getInstance().db_delNewFriend(Long.parseLong(id));
                        }
                    }
                    L.debug(TAG, "删除成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utils.showToast(context, resut.getMsg());
            }
        }
    }

    /**
     * Runs for a failed request of any path. It closes the popup and progress dialog and shows the
     * response's error message.
     */
    @Override
    public void onFail(QResponse response, String reqId) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Utils.showToast(context, response.getErrmsg());
    }

    /**
     * Reuses mData in place and creates the adapter only once. The adapter is attached to the list
     * when it is created. Both click listeners are set again on each
     * call, replacing the earlier ones.
     */
    public void fillJiaPuLu(List<DoublePersonBean> mFamilyDoubleList) {
        // mFamilyDoubleList must not be null, since addAll throws on null.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        mData.addAll(mFamilyDoubleList);
        if (adapter == null) {
            L.debug(TAG, "adapter == null");
            adapter = new JiaPuLuFragmentAdapter(getContext(), gender);
            indexListView.setAdapter(adapter);
            // bindDatas runs only when the list has entries, so an empty family list skips
            // rebinding.
            if (mData != null && mData.size() > 0) {
                L.debug(TAG, "mData.addAll(mFamilyDoubleList);::" + mData.size());
                adapter.getItems();
                indexListView.bindDatas(mData);
            }
        } else {
            L.debug(TAG, "adapter != null");
            if (mData != null && mData.size() > 0) {
                indexListView.bindDatas(mData);
            }
        }

        // 删除按钮
        adapter.setOnMyClickListener(new JiaPuLuFragmentAdapter.MyClickListener() {

            @Override
            public void myClick(View v, String r_id, String p_id, DoublePersonBean bean) {
                // While the share popup is showing, a tap only closes it. The same guard runs in
                // every click and text handler of this fragment.
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    // Taps that JiaUtil.isFastDoubleClick reports as too quick are ignored.
                    if (!JiaUtil.isFastDoubleClick()) {
                        deletedBean = bean;
                        // id is a field because the confirm button, the request builder and
                        // onFinish all read it later. For example, r_id "5" with p_id "9" gives
                        // "5,9", r_id "5" alone gives "5", and p_id "9" alone gives "9". When both
                        // are empty, id stays empty and the delete is refused with a toast, and
                        // all swiped rows are closed.
                        id = "";
                        if (!StringUtils.isEmpty(r_id) && !StringUtils.isEmpty(p_id)) {
                            id = r_id + "," + p_id;
                        } else if (!StringUtils.isEmpty(r_id) && StringUtils.isEmpty(p_id)) {
                            id = r_id;
                        } else if (StringUtils.isEmpty(r_id) && !StringUtils.isEmpty(p_id)) {
                            id = p_id;
                        }
                        if (!StringUtils.isEmpty(id)) {
                            showPopWindow(v);
                        } else {
                            Toast.makeText(getContext(), "无法删除自己", Toast.LENGTH_SHORT).show();
                            adapter.closeAllLayout();
                        }
                    }
                }

            }
        });

        // 每一项的点击事件
        adapter.setOnItemClickListener(new JiaPuLuFragmentAdapter.ItemClickListener() {

            @Override
            public void mItemClick(View v, DoublePersonBean relationShip) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                } else {
                    if (!JiaUtil.isFastDoubleClick()) {
                        String p_rs, r_rs, relationId;
                        // Packs both sides of the relation (r_* and p_*) into extras for
                        // AddInfoActivity.
                        Intent intent = new Intent(getActivity(), AddInfoActivity.class);
                        // 取出数据：
                        String r_name = relationShip.getR_name();
                        String r_telephone = relationShip.getR_telephone();
                        String r_relationId = relationShip.getR_relationId();
                        String r_icon = relationShip.getR_icon();
                        String r_uid = relationShip.getR_uid();
                        String r_gender = relationShip.getR_gender();

                        r_rs = relationShip.getR_rs();
                        String r_status = relationShip.getR_status();
                        String r_id = relationShip.getR_id();
                        String r_countrycode = relationShip.getR_countrycode();

                        //下面是被添加的人
                        String p_name = relationShip.getP_name();
                        String p_telephone = relationShip.getP_telephone();
                        String p_relationId = relationShip.getP_relationId();
                        String p_icon = relationShip.getP_icon();
                        String p_uid = relationShip.getP_uid();
                        relationShip.getP_gender();

                        p_rs = relationShip.getP_rs();
                        String p_status = relationShip.getP_status();
                        String p_id = relationShip.getP_id();
                        String p_countrycode = relationShip.getP_countrycode();
                        String r_regions = relationShip.getR_regions();
                        String p_regions = relationShip.getP_regions();

                        intent.putExtra("r_countryRegions", r_regions);
                        intent.putExtra("p_countryRegions", p_regions);


                        //查找父亲爷爷：
                        if (!StringUtils.isEmpty(r_rs)) {
                            intent.putExtra("r_rs", r_rs);
                        } else if (!StringUtils.isEmpty(p_relationId)) {
                            // Takes the relation id of the previous generation by dropping the
                            // last character of p_relationId. For example "123" looks up "12" in
                            // mRelationIdMap.
                            String r_relation = p_relationId.substring(0, p_relationId.length() - 1);
                            String r_rs1 = mRelationIdMap.get(r_relation);
                            intent.putExtra("r_rs", r_rs1);
                        }

                        intent.putExtra("r_icon", r_icon);
                        intent.putExtra("r_name", r_name);
                        intent.putExtra("r_telephone", r_telephone);
                        intent.putExtra("r_uid", r_uid);
                        intent.putExtra("r_status", r_status);
                        intent.putExtra("r_id", r_id);
                        intent.putExtra("r_countrycode", r_countrycode);
                        // 查找儿子儿媳
                        if (!StringUtils.isEmpty(p_rs)) {
                            intent.putExtra("p_rs", p_rs);
                        } else if ("1".equals(r_gender)) {
                            relationId = r_relationId + "2";
                            p_rs = mRelationIdMap.get(relationId);
                            intent.putExtra("p_rs", p_rs);
                        } else if ("2".equals(r_gender)) {
                            relationId = r_relationId + "1";
                            p_rs = mRelationIdMap.get(relationId);
                            intent.putExtra("p_rs", p_rs);
                        }

                        // When neither the bean nor the map yields p_rs, an r_relationId of
                        // exactly "1" gets "妻子" and exactly "2" gets "丈夫". Any other id leaves
                        // p_rs unset.
                        if (StringUtils.isEmpty(p_rs)) {
                            if ("1".equals(r_relationId)) {
                                p_rs = "妻子";
                                intent.putExtra("p_rs", p_rs);
                            } else if ("2".equals(r_relationId)) {
                                p_rs = "丈夫";
                                intent.putExtra("p_rs", p_rs);
                            }
                        }
                        // The relationId extra uses r_relationId when it is present and falls back
                        // to p_relationId.
                        if (!StringUtils.isEmpty(r_relationId)) {
                            intent.putExtra("relationId", r_relationId);
                        } else if (!StringUtils.isEmpty(p_relationId) && StringUtils.isEmpty(r_relationId)) {
                            intent.putExtra("relationId", p_relationId.substring(0, p_relationId.length()));
                            L.debug(TAG, "p_telephone.substring(0,p_relationId.length())::" + p_relationId.substring(0, p_relationId.length()));
                        }
                        intent.putExtra("p_icon", p_icon);
                        intent.putExtra("p_telephone", p_telephone);
                        intent.putExtra("p_name", p_name);
                        intent.putExtra("p_uid", p_uid);
                        intent.putExtra("p_status", p_status);
                        intent.putExtra("p_id", p_id);
                        intent.putExtra("p_countrycode", p_countrycode);
                        startActivity(intent);

                    }
                }

            }
        });
    }

    private void showPopWindow(View v) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.jia_confirm, null);
        // The popup is 300 by 120 dp, converted to pixels by UIUtils.dip2Px.
        popupWindow = new PopupWindow(contentView, UIUtils.dip2Px(300), UIUtils.dip2Px(120));
        // A background drawable is set so that setOutsideTouchable lets a tap outside close the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        int i = width - popupWindow.getWidth();
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Every dismissal restores full window alpha through this listener. That covers an outside
        // tap, cancel, confirm, and the dismissals in onFinish and onFail.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f); // pop窗口关闭时恢复屏幕透明度
            }
        });
        // 设置pop窗口显示时屏幕半透明
        backgroundAlpha(0.4f);
        Button btn_cancle_pop = (Button) contentView.findViewById(R.id.btn_cancle_pop);
        Button btn_confirm_pop = (Button) contentView.findViewById(R.id.btn_confirm_pop);

        btn_confirm_pop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!JiaUtil.isFastDoubleClick()) {
                    //删除某一个人：发送网络请求
                    progressDialog.show();
                    sendremoveFamilyMemberRequest(id);
                    popupWindow.dismiss();
                }
            }
        });

        btn_cancle_pop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!JiaUtil.isFastDoubleClick()) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Parameters of the latest delete request. A new map is built for each request, and it is
     * cleared in onDestroyView.
     */
    private Map<String, String> map_removefamilymember;
    /**
     * Ids of the member waiting to be deleted, joined by a comma when both sides exist. It is set
     * by the delete click.
     */
    private String id;

    /**
     * description:删除：
     */
    private void sendremoveFamilyMemberRequest(String relationDataId) {
        // The POST body is act "36", uid, an appkey derived from the stored token, and relationId.
        // relationId is taken from the id field, which the confirm button also passes in as
        // relationDataId.
        String user_id = SPHelper.getValue(context, "user_id");
        String token = SPHelper.getValue(context, "token");
        String appkey = StringUtils.getAppkey(token);
        map_removefamilymember = new HashMap<>();
        map_removefamilymember.put("act", "36");
        map_removefamilymember.put("uid", user_id);
        map_removefamilymember.put("appkey", appkey);
        map_removefamilymember.put("relationId", id);
        // The result returns to onFinish or onFail, with this path as reqId.
        NetTask.executeRequestByPost(context, "/family/removeFamilyMember", map_removefamilymember, this);

    }

    private void initView(View v) {
        srl = (SwipeRefreshLayout) v.findViewById(R.id.srl);
        // Starts disabled. The scroll listener enables it only when the list rests at its top, so
        // the pull gesture does not compete with scrolling the list.
        srl.setEnabled(false);
        srl.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //家谱新成员的头部：
        ll_new_member = getActivity().getLayoutInflater().inflate(R.layout.jia_head_jiapulu_lv, null);
        //界面的尾部
        tv_foot = getActivity().getLayoutInflater().inflate(R.layout.jia_foot_jiapulu, null);
        mTv_foot = (TextView) tv_foot.findViewById(R.id.tv_foot);

        tv_foot.setOnClickListener(this);
        // 初始化索引view
        indexListView = (IndexableStickyListView) v.findViewById(R.id.indexListView);
        ListView listView = indexListView.getListView();
        // Header and footer are added to the inner ListView, so they scroll with the rows. Both
        // taps go to onClick.
        listView.addHeaderView(ll_new_member);
        listView.addFooterView(tv_foot);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // The check runs only when scrolling stops. A first visible position of 0
                        // means the header row is at the top.
                        if (view.getFirstVisiblePosition() == 0) { //滚动到顶部
                            srl.setEnabled(true);
                            // The refresh listener is set again each time the top is reached,
                            // replacing the previous one.
                            srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // 更新数据
                                    mHandler.sendEmptyMessageDelayed(100, 3 * 1000);
                                }
                            });
                            L.debug(TAG, "滚动到顶部");
                        } else {
                            srl.setEnabled(false);
                        }
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        ll_new_member.setOnClickListener(this);

        // 删除内容
        ivDeleteText = (ImageView) v.findViewById(R.id.ivDeleteText);

        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which refilters to the full list and
                // hides this button.
                mSearchView.setText("");
            }
        });
        // 输入框
        mSearchView = (EditText) v.findViewById(R.id.etSearch);

        mSearchView.addTextChangedListener(this);

        mSearchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
                    shareSDK.closePopWindow();
                }
            }
        });
        // 键盘搜索监听器
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is consumed: it hides the soft keyboard and returns true.
                // Filtering has already happened on each keystroke, and other actions return
                // false.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    flag = true;
                }
                return flag;
            }
        });
        //添加家成员的按钮
        btn_add = (Button) v.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        iv_new_member = (ImageView) v.findViewById(R.id.iv_new_member);

    }

    @Override
    public void onClick(View v) {
        if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
            shareSDK.closePopWindow();
        } else {
            switch (v.getId()) {
                // A tap on the header opens RecommandActivity unless the double-click check
                // rejects it.
                case R.id.ll_new_member:
                    if (!JiaUtil.isFastDoubleClick()) {
                        Intent intent_new = new Intent(getContext(), RecommandActivity.class);
                        startActivity(intent_new);
                    }
                    break;
                case R.id.btn_add:
                    if (!JiaUtil.isFastDoubleClick()) {

                    }
                    break;
            }
        }

    }


    /**
     * description: 发送广播刷新：
     */
    private void sendBroast() {
        // The "jia.delete" action carries the extras "jiapulu" and "delete", both "1". It is sent
        // after a successful delete and after pull-to-refresh.
        Intent intent = new Intent();
        intent.setAction("cn.com.lanronix.jia.delete");
        intent.putExtra("jiapulu", "1");
        intent.putExtra("delete", "1");
        context.sendBroadcast(intent);
        L.debug(TAG, "广播发送成功");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Starting to type closes the share popup when it is showing.
        if (shareSDK != null && shareSDK.shareSvc != null && shareSDK.shareSvc.pw_share != null && shareSDK.shareSvc.pw_share.isShowing()) {
            shareSDK.closePopWindow();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every change. Before the first data broadcast mData is null and filterData
        // returns at once, but the clear button is still shown or hidden below.
        filterData(s.toString(), mData);
        // 一开始输入框内容为空 隐藏x
        if (s.length() > 0) {
            ivDeleteText.setVisibility(View.VISIBLE);
        } else {
            ivDeleteText.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Rebuilds filterDateList from list. An empty filter keeps every entry. Otherwise an entry
     * stays when its name contains the filter, or when the string PinyinUtils.getPingYin returns
     * for the name starts with it. For example, filter "li" keeps a name whose returned string
     * begins with "li".
     */
    private void filterData(String filterStr, List<DoublePersonBean> list) {
        if (list == null) {
            return;
        }
        if (filterDateList != null) {
            filterDateList.clear();
        } else {
            filterDateList = new ArrayList<>();
        }
        if (StringUtils.isEmpty(filterStr)) {
            filterDateList.addAll(list);
        } else {
            filterDateList.clear();
            for (DoublePersonBean sortModel : list) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getPingYin(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // With no match, the index bar is hidden and the footer becomes INVISIBLE, so it keeps its
        // space. With any match, both are shown.
        if (filterDateList != null && filterDateList.size() == 0) {
            indexListView.getIndexBar().setVisibility(View.GONE);
            tv_foot.setVisibility(View.INVISIBLE);
        } else if (filterDateList != null && filterDateList.size() > 0) {
            indexListView.getIndexBar().setVisibility(View.VISIBLE);
            tv_foot.setVisibility(View.VISIBLE);
        }

        // Binding runs through runOnUiThread on context, so the list views are changed on the main
        // thread. The adapter is notified afterwards when it exists.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                indexListView.bindDatas(filterDateList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * description: 设置背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // lp.alpha dims the whole activity window, with 0.4 while the popup shows and 1 after.
        // FLAG_DIM_BEHIND is added on each call and is not cleared in this method.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

}
