/*
 * Shows the stored user's stories as a paged list under a header of eight type rows. Stories are
 * fetched from the server ten at a time and filtered on the device by record type. A refresh
 * resets page to 1 and calls initData, and the reply arrives in one of two places. onFinish
 * appends it to allStoryList, while onFail reloads the cached first page, and both then call
 * updateList to rebuild the filtered storyList that the adapter shows. Reaching the end of the
 * list asks for the next page through a more-listener, which is installed on each successful first
 * page and removed once a page comes back short.
 */
package com.cn.lanronix.myhome.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.lanronix.FriendsCricle.view.DivItemDecoration;
import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.myhome.Utils.JsonUtil;
import com.cn.lanronix.myhome.Utils.StickyRecyclerHeadersDecoration;
import com.cn.lanronix.myhome.adapter.MyStoryAdapter;
import com.cn.lanronix.myhome.bean.MyStoryBean;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.utils.PreferenceUtils;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.Utils;
import com.cn.lanronix.utils.dodo.FileUtil;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStoryActivity extends BaseActivity implements View.OnClickListener, QHttpClient.RequestHandler{
    private final int PAGE_SIZE = 10;
    /**
     * Page number sent with the next request. postRefresh and onFail set it back to 1, and each
     * more-listener callback raises it by one before requesting.
     */
    private int page = 1;
    private Context context;
    private FileUtil fileUtil;
    private SuperRecyclerView recyclerView;

    /**
     * The filtered subset that the adapter was built with. updateList refills this same instance
     * rather than reassigning it.
     */
    private List<MyStoryBean> storyList = new ArrayList<MyStoryBean>();
    /**
     * Every story loaded so far across pages, in arrival order. It is cleared only when page 1 is
     * loaded, either from the server or from the cache.
     */
    List<MyStoryBean> allStoryList = new ArrayList<MyStoryBean>();
    private MyStoryAdapter adapter;
    private RelativeLayout mRlnoData;
    @Bind(R.id.iv_story_type_default)
    ImageView mIvStoryTypeDefault;
    @Bind(R.id.iv_story_type_lives)
    ImageView mIvStoryTypeLives;
    @Bind(R.id.iv_story_type_trip)
    ImageView mIvStoryTypeTrip;
    @Bind(R.id.iv_story_type_interest)
    ImageView mIvStoryTypeInterest;
    @Bind(R.id.iv_story_type_family)
    ImageView mIvStoryTypeFamily;
    @Bind(R.id.iv_story_type_childs)
    ImageView mIvStoryTypeChilds;
    @Bind(R.id.iv_story_type_experience)
    ImageView mIvStoryTypeExperience;
    @Bind(R.id.iv_story_type_memory)
    ImageView mIvStoryTypeMemory;
    //第一次进入时的提示view
    private LinearLayout mLlFirstIntoView;
    private int storyType = -1; // -1 全部，1~8 对应八个类型按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_story);
        context = this;
        fileUtil = new FileUtil();

        initView();
    }
    /**
     * Sends a POST with act 30, the stored user id, an appkey derived from the stored token, and
     * the page and page size. The answer comes back through this activity's onFinish or onFail,
     * tagged with the request id used here.
     */
    private void initData(int page,int pageSize){
        Map<String, String> params = new HashMap<String, String>();
        params.put("act", "30");
        params.put("uid", SPHelper.getValue(this, "user_id"));
        params.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));
        params.put("page", page+"");
        params.put("pageSize", pageSize+"");

        NetTask.executeRequestByPost(this,"req_get_my_story_list", params, this);
    }
    private void initView(){
        TextView backTv = (TextView)findViewById(R.id.tv_back);
        backTv.setText("管家");
        // The alternate back label is used only when the launching intent carries type 1; any
        // other value, or no extra, keeps the first label.
        if(getIntent().getIntExtra("type",-1)==1){
            backTv.setText("返回家里");
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        TextView tv = (TextView)findViewById(R.id.title);
        mRlnoData = (RelativeLayout)findViewById(R.id.rl_nodata);
        mLlFirstIntoView = (LinearLayout)findViewById(R.id.ll_first_into_view);
        mLlFirstIntoView.setOnClickListener(this);


        tv.setText("我的故事");

        recyclerView = (SuperRecyclerView)this.findViewById(R.id.recyclerView_story);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DivItemDecoration(2,true));
        recyclerView.getMoreProgressView().getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;

        adapter = new MyStoryAdapter(this,storyList);
        //header
        View header = LayoutInflater.from(this).inflate(R.layout.my_story_type, recyclerView, false);
        // Binds the type-row fields and click handlers against the header view, because the rows
        // live in the inflated my_story_type layout. This must run before anything calls
        // setSelectType, or those image fields are still null.
        ButterKnife.bind(this,header);
        adapter.setHeaderView(header);

        recyclerView.setAdapter(adapter);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);


        //标题置顶头
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postRefresh();
            }
        });

        // Posting runs the first load after the current UI pass. It then shows the refresh spinner
        // and loads page 1, just as a pull-to-refresh would.
        recyclerView.getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                postRefresh();
            }
        });

        adapter.setOnItemClickListener(new MyStoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,int position) {
                Intent intent = new Intent();
                // The position indexes the filtered storyList, so with a type selected it picks
                // from that type's stories. Request code 0 is never checked, because
                // onActivityResult looks only at the result code.
                intent.putExtra("storyDetail",(java.io.Serializable)storyList.get(position));
                intent.setClass(MyStoryActivity.this,MyStoryDetailActivity.class);
                startActivityForResult(intent,0);
            }
        });
        adapter.setOnItemDeleteClickListener(new MyStoryAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(View view, int position) {
            }
        });
    }

    /**
     * Restarts paging. With page set to 1, onFinish clears allStoryList and reinstalls the
     * more-listener before appending the reply.
     */
    private void postRefresh() {
        page=1;
        initData(page, PAGE_SIZE);
    }

    /**
     * Handles the plain listeners from initView (the first-use hint and the back controls) and
     * also the eight type rows bound by ButterKnife. Each type row maps to a fixed storyType from
     * 1 to 8 in header order and refilters the loaded stories without a new request. No case here
     * sets storyType back to -1.
     */
    @Override
    @OnClick({R.id.ll_story_type_default,R.id.ll_story_type_lives,R.id.ll_story_type_trip,R.id.ll_story_type_interest,R.id.ll_story_type_family,
    R.id.ll_story_type_childs,R.id.ll_story_type_experience,R.id.ll_story_type_memory})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_first_into_view:
                mLlFirstIntoView.setVisibility(View.GONE);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_story_type_default:
                storyType = 1;
                updateList(storyType);
                break;
            case R.id.ll_story_type_lives:
                storyType = 2;
                updateList(storyType);
                break;
            case R.id.ll_story_type_trip:
                storyType = 3;
                updateList(storyType);
                break;
            case R.id.ll_story_type_interest:
                storyType = 4;
                updateList(storyType);
                break;
            case R.id.ll_story_type_family:
                storyType = 5;
                updateList(storyType);
                break;
            case R.id.ll_story_type_childs:
                storyType = 6;
                updateList(storyType);
                break;
            case R.id.ll_story_type_experience:
                storyType = 7;
                updateList(storyType);
                break;
            case R.id.ll_story_type_memory:
                storyType = 8;
                updateList(storyType);
                break;
        }
    }

    /**
     * Acts only on replies to the story-list request whose result is "0"; any other result is
     * ignored.
     */
    @Override
    public void onFinish(QResult resut, String reqId) {
        if ("0".equals(resut.getResult()) && reqId.equals("req_get_my_story_list")){
            List<MyStoryBean> myStoryList = (List<MyStoryBean>) JsonUtil.parseJsonToList(resut.getData(),new TypeToken<List<MyStoryBean>>() {}.getType());
            //判断是否是第一次进入
            boolean isFirstInto = PreferenceUtils.getPrefBoolean(this, "first_into_my_story", true);
            // The first-use hint shows only while the flag is still true and this page holds at
            // least one story. The flag is cleared right after in either case, so if the very
            // first reply is empty the hint never appears.
            if(isFirstInto && myStoryList != null && myStoryList.size()>0){
                mLlFirstIntoView.setVisibility(View.VISIBLE);
            }else{
                mLlFirstIntoView.setVisibility(View.GONE);
            }

            PreferenceUtils.setPrefBoolean(this,"first_into_my_story",false);
            if(myStoryList != null){
                if (page==1){
                    // Only page 1 is cached, and onFail reads result, msg and data back from it.
                    fileUtil.writePrivate(context, "my_story_list_data",resut.getBody());
                    allStoryList.clear();
                    recyclerView.getRecyclerView().smoothScrollToPosition(0);
                    // The more-listener is set again on every first page, so a refresh after a
                    // short page (which removed it) turns paging back on. Each callback waits 1000
                    // ms, then raises page and requests it.
                    recyclerView.setupMoreListener(new OnMoreListener() {
                        @Override
                        public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    page++;
                                    initData(page,PAGE_SIZE);
                                }
                            }, 1000);
                        }
                    },1);
                }else
                    recyclerView.setLoadingMore(false);
                // Page 1 replaces the loaded stories and later pages append to them. updateList
                // then refilters the whole set with the current storyType.
                allStoryList.addAll(myStoryList);
                updateList(storyType);
                // A page with fewer than 10 items is taken as the last. For example, page 1
                // returns 10 so paging stays on; page 2 returns 4, giving 14 in allStoryList, and
                // the listener is removed. A page of exactly 10 keeps the listener, so the next
                // request may come back empty.
                if (myStoryList.size() < 10){
                    recyclerView.removeMoreListener();
                }
            }else{
                recyclerView.removeMoreListener();
            }
        }
    }

    /**
     * Called when the request itself fails. It always shows the network toast and stops the
     * spinner before trying the cache.
     */
    @Override
    public void onFail(QResponse response, String reqId) {
        Utils.showToast(context,"当前网络不可用");
        recyclerView.setRefreshing(false);
        // Falls back to the cached first page, from which paging starts again. If there is no
        // cache, the list is left unchanged. A malformed cache is ignored.
        try{
            QResult result = new QResult();
            String body = fileUtil.readPrivate(context, "my_story_list_data");
            if (body != null){
                // A missing result, msg or data key makes getString throw JSONException, which the
                // catch below swallows.
                JSONObject json = new JSONObject(body);
                result.setResult(json.getString("result"));
                result.setMsg(json.getString("msg"));
                result.setData(json.getString("data"));
                result.setBody(body);

                List<MyStoryBean> myStoryList = (List<MyStoryBean>) JsonUtil.parseJsonToList(result.getData(),new TypeToken<List<MyStoryBean>>() {}.getType());
                allStoryList.clear();
                allStoryList.addAll(myStoryList);
                // Resetting page to 1 makes the next more-listener call ask for page 2, since the
                // cache holds only the first page.
                page = 1;
                updateList(storyType);
                if (myStoryList.size() < 10){
                    recyclerView.removeMoreListener();
                }
            }
        }catch (JSONException e){ }
    }

    /**
     * 通过类型筛选列表
     * @param type 故事类型，-1 表示全部
     */
    private void updateList(int type){
        // Filters by the field storyType, not by the type parameter; every caller here passes
        // storyType, so the two agree.
        setSelectType();
        // The empty-state view tracks allStoryList, not the filtered list. A type with no matching
        // stories therefore shows an empty list without the empty-state view.
        if (allStoryList.size() == 0){
            mRlnoData.setVisibility(View.VISIBLE);
        }else{
            mRlnoData.setVisibility(View.GONE);
        }
        storyList.clear();
        // With storyType -1, the first pass copies everything and breaks. Otherwise a story is
        // kept when its record type equals storyType; for example, types [1, 3, 3] with storyType
        // 3 keep the last two. An empty allStoryList skips the loop and leaves storyList empty.
        for (int i = 0;i<allStoryList.size();i++){
            if (storyType==-1) {
                storyList.addAll(allStoryList);
                break;
            }
            if (storyType == allStoryList.get(i).getRecordType()){
                storyList.add(allStoryList.get(i));
            }
        }

        adapter.notifyDataSetChanged();
        // Successful loads reach this point through updateList, so this is where the spinner
        // started by a refresh goes off; onFail stops it itself.
        recyclerView.setRefreshing(false);
    }

    /**
     * Clears all eight highlights first so that only one can show. A storyType from 1 to 8 then
     * marks the matching image with the red circle, and -1 or any other value leaves none marked.
     */
    private void setSelectType(){
        mIvStoryTypeDefault.setBackgroundColor(Color.TRANSPARENT);
        mIvStoryTypeLives.setBackgroundColor(Color.TRANSPARENT);
        mIvStoryTypeTrip.setBackgroundColor(Color.TRANSPARENT);
        mIvStoryTypeInterest.setBackgroundColor(Color.TRANSPARENT);
        mIvStoryTypeFamily.setBackgroundColor(Color.TRANSPARENT);
        mIvStoryTypeChilds.setBackgroundColor(Color.TRANSPARENT);
        mIvStoryTypeExperience.setBackgroundColor(Color.TRANSPARENT);
        mIvStoryTypeMemory.setBackgroundColor(Color.TRANSPARENT);
        switch (storyType){
            case 1:
                mIvStoryTypeDefault.setBackgroundResource(R.drawable.shape_red_circle);
                break;
            case 2:
                mIvStoryTypeLives.setBackgroundResource(R.drawable.shape_red_circle);
                break;
            case 3:
                mIvStoryTypeTrip.setBackgroundResource(R.drawable.shape_red_circle);
                break;
            case 4:
                mIvStoryTypeInterest.setBackgroundResource(R.drawable.shape_red_circle);
                break;
            case 5:
                mIvStoryTypeFamily.setBackgroundResource(R.drawable.shape_red_circle);
                break;
            case 6:
                mIvStoryTypeChilds.setBackgroundResource(R.drawable.shape_red_circle);
                break;
            case 7:
                mIvStoryTypeExperience.setBackgroundResource(R.drawable.shape_red_circle);
                break;
            case 8:
                mIvStoryTypeMemory.setBackgroundResource(R.drawable.shape_red_circle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the detail screen triggers a reload from page 1; any other
        // result leaves the list as it is.
        if (resultCode==1){
            recyclerView.getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefreshing(true);
                    postRefresh();
                }
            });
        }
    }
}
