/*
 * Lets the user pick family members to add to a group. onCreate reads the group id and the ids
 * already in the group from the intent, initView binds views and listeners, and then fillData
 * parses the family list cached in the private file "req_family_data". It drops entries whose
 * r_uid is already in the group and shows the rest. Tapping rows toggles each entry's isSelect
 * flag and keeps memberId in step as a comma-joined id list. Confirming posts that list with the
 * group id, and onFinish closes the screen on success.
 */
package com.cn.lanronix.im.ac;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.im.adapter.JiapuMemberActAdapter;
import com.cn.lanronix.jia.BeanSecond.FamilyReqBean;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.Utils;
import com.cn.lanronix.utils.dodo.FileUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 去添加联系人
 */
public class JiapuMemberActivity extends Activity implements QHttpClient.RequestHandler {
    private ImageView back;
    private ListView listView;
    private Button btn_confirm_info;
    private JiapuMemberActAdapter adapter;
    /**
     * Candidates shown in the list. The same instance is handed to the adapter, so flag changes
     * made here show after setData.
     */
    private ArrayList<FamilyReqBean.DataBean> contactedList;
    private Gson mGson;
    /**
     * Ids already in the group, taken from the IdsList extra. fillData skips any entry whose r_uid
     * is in it.
     */
    private ArrayList<String> mList;
    private Button btn_cancle_info;
    private String GroupId;
    /**
     * Comma-joined r_uids of the selected rows, e.g. "12,40". It starts empty, so the first
     * selection is stored without a leading comma and confirm does nothing until something is
     * picked.
     */
    private String memberId = "";
    private LinearLayout btn;
    private TextView tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jia_activity_jiapu_member);
        mGson = new Gson();
        GroupId = getIntent().getStringExtra("GroupId");
        mList = getIntent().getStringArrayListExtra("IdsList");
        // initView must run first, because fillData changes the visibility of btn, listView and
        // tv_desc, which are bound there.
        initView();
        fillData();
    }

    private void fillData() {
        String result_family = new FileUtil().readPrivate(this, "req_family_data");
        // Reuses the list when fillData runs again so old entries don't pile up.
        if (contactedList == null) {
            contactedList = new ArrayList<>();
        } else {
            contactedList.clear();
        }
        FamilyReqBean familyReqBean = mGson.fromJson(result_family, FamilyReqBean.class);
        List<FamilyReqBean.DataBean> mData = familyReqBean.getData();
        for (int i = 0; i < mData.size(); i++) {
            FamilyReqBean.DataBean dataBean = mData.get(i);
            if (!mList.contains(dataBean.getR_uid())) {
                contactedList.add(dataBean);
            }
        }
        // With no candidates left, the buttons and list are hidden and the tv_desc message is
        // shown instead.
        if (contactedList != null && contactedList.size() > 0) {
            btn.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.GONE);
            adapter = new JiapuMemberActAdapter(this, contactedList);
            listView.setAdapter(adapter);
        } else {
            btn.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            tv_desc.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        btn_confirm_info = (Button) findViewById(R.id.btn_confirm_info);
        btn_confirm_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the request only when at least one row is selected.
                if (!StringUtils.isEmpty(memberId)) {
                    AddGroupReq();
                }
            }
        });
        btn = (LinearLayout) findViewById(R.id.btn);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        btn_cancle_info = (Button) findViewById(R.id.btn_cancle_info);
        btn_cancle_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FamilyReqBean.DataBean dataBean = contactedList.get(position);
                int isSelect = dataBean.isSelect;
                String chooseId = dataBean.getR_uid();
                // isSelect 0 means unselected: the row is marked and its id appended. Otherwise
                // the row is unmarked and its id removed.
                if (isSelect == 0) {
                    dataBean.setIsSelect(1);
                    if (StringUtils.isEmpty(memberId)) {
                        memberId = chooseId;
                    } else {
                        memberId = memberId + "," + chooseId;
                    }
                    adapter.setData(contactedList);
                } else {
                    dataBean.setIsSelect(0);
                    // Rebuilds memberId without chooseId. For example, memberId "12,40,7" with
                    // chooseId "40" splits to [12, 40, 7] and rejoins as "12,7". Removing the only
                    // id leaves it empty.
                    String again = "";
                    String[] split = memberId.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals(chooseId)) {
                            if (StringUtils.isEmpty(again)) {
                                again = split[i];
                            } else {
                                again = again + "," + split[i];
                            }
                        }
                    }
                    memberId = again;
                    adapter.setData(contactedList);
                }
            }
        });
    }


    /**
     * Posts act 17 with the user id, an app key derived from the stored token, the group id as
     * partyId and the selected ids as member. The result arrives in onFinish under the reqId
     * "party/addPartyMember".
     */
    private void AddGroupReq() {
        Map<String, String> map_req = new HashMap<String, String>();
        map_req.put("act", "17");
        map_req.put("uid", SPHelper.getValue(this, "user_id"));
        map_req.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));
        map_req.put("partyId", GroupId);
        map_req.put("member", memberId);
        NetTask.executeRequestByPost(this, "party/addPartyMember", map_req, this);
    }

    @Override
    public void onFinish(QResult resut, String reqId) {
        if ("party/addPartyMember".equals(reqId)) {
            // A result of "0" is success: a toast is shown and the screen closes. Any other result
            // shows the server's message and keeps the selection so the user can confirm again.
            if ("0".equals(resut.getResult())) {
                try {
                    Toast.makeText(JiapuMemberActivity.this, "进家成功", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utils.showToast(JiapuMemberActivity.this, resut.getMsg());
            }
        }
    }

    @Override
    public void onFail(QResponse response, String reqId) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties both lists, including the one the adapter reads.
        if (mList != null) {
            mList.clear();
        }
        if (contactedList != null) {
            contactedList.clear();
        }
    }

}
