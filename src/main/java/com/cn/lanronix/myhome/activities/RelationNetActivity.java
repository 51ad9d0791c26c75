/*
 * Lets the user pick one relative from a grid and then claim that relative or report that none
 * matches. When the intent extra "AddInfoActivity" is "1", the relatives arrive as JSON in the
 * "data" extra and the adapter is set in onCreate. Otherwise an act 37 POST request fetches them
 * and onFinish builds the adapter. Grid taps keep a single selected bean, and confirm opens
 * FamilyMergeSuccessActivity with it unless its status is "4". Status "4" and cancel either write
 * a "faile" preference and finish (intent mode) or send an act 39 request (network mode) whose
 * success shows a dialog leading to AddPersonInfoActivity; back always writes "faile" = "2" and
 * finishes.
 */
package com.cn.lanronix.myhome.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cn.lanronix.R;
import com.cn.lanronix.RegisterAndLogin.AddPersonInfoActivity;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.jia.util.RelationRuleUtils;
import com.cn.lanronix.myhome.Utils.JsonUtil;
import com.cn.lanronix.myhome.bean.RelationNetbean;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the grid item and HTTP callbacks itself, and onClick overrides BaseActivity's, so the
 * grid, the confirm, cancel and back views and both requests all report to this instance.
 */
@SuppressWarnings("unchecked")
public class RelationNetActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, QHttpClient.RequestHandler {

    private GridView gridView;

    /**
     * Backing data for GridAdapter, filled once from the intent or from the network response with
     * null entries dropped; each bean's selected flag drives its cell's check mark.
     */
    private List<RelationNetbean> list = new ArrayList<RelationNetbean>();
    /**
     * The bean last tapped; it stays null until a grid tap, and confirm checks it before doing
     * anything else.
     */
    private RelationNetbean selected = null;
    private GridAdapter adapter;
    /**
     * Created lazily by showTagDialog and then kept, so the dialog is built and shown at most once
     * per activity instance.
     */
    private Dialog hintDialog;
    /**
     * Holds the "AddInfoActivity" extra; each comparison with "1" below chooses between the intent
     * mode (write a preference and finish) and the network mode (send a request).
     */
    private String mFalg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFalg = getIntent().getStringExtra("AddInfoActivity");
        setContentView(R.layout.activity_realation_net);
        if ("1".equals(mFalg)) {// 从添加信息页面跳转过来
            String data = getIntent().getStringExtra("data");
            // Parses the JSON array from the "data" extra into beans; the loop below iterates the
            // result directly, so the parse has to yield a list.
            List<RelationNetbean> relationNetList = (List<RelationNetbean>) JsonUtil
                    .parseJsonToList(data,
                            new TypeToken<List<RelationNetbean>>() {
                            }.getType());
            L.debug("lll", ";;;;;;;;;;;;;;;;" + list.size());

            // Copies the entries into list, skipping nulls so that getView never meets a null
            // bean.
            for (int i = 0; i < relationNetList.size(); i++) {
                if (relationNetList.get(i) != null)
                    list.add(relationNetList.get(i));
            }

        } else {// 从网络获取数据
            // In this mode list stays empty until onFinish receives the "req_relation_net"
            // response, and the adapter is created there rather than below.
            getData();
        }
        // initView has to run before any adapter is set, because it is what looks up gridView.
        initView();
        // 人家那个网格布局
        if ("1".equals(mFalg)) {
            adapter = new GridAdapter();
            gridView.setAdapter(adapter);
        }
    }

    private void initView() {

        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gv_relation_people);
        // A transparent selector hides the default press highlight; the selection is shown by each
        // cell's check icon instead.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(this);

    }

    // 在这里设置选中背景
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Clears every flag first so at most one bean is marked; the toggle on the next line then
        // always leaves the tapped bean selected, because its flag was just set to false.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        list.get(position).setSelected(!list.get(position).isSelected());
        selected = list.get(position);
        // Redraws every cell so the old check mark disappears and the new one appears.
        adapter.notifyDataSetChanged();// 重新填充
    }

    /**
     * Builds the act 37 form: uid comes from the stored user_id, and both key and appkey are
     * derived from the stored token. The request id "req_relation_net" is what onFinish matches to
     * fill the grid.
     */
    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "37");
        map.put("uid", SPHelper.getValue(this, "user_id"));
        map.put("key", StringUtils.getAppkey(SPHelper.getValue(this,
                "token")));
        map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this,
                "token")));
        // 根据token生成新的appkey值
        NetTask.executeRequestByPost(this, "req_relation_net", map, this);
    }

    /**
     * Sends act 39 with the user id and a token-derived appkey; onFinish routes the response by
     * the request id "req_relation_net_validate_fail".
     */
    private void validateFail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "39");
        map.put("uid", SPHelper.getValue(this, "user_id"));
        map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this,
                "token")));
        // 根据token生成新的appkey值
        NetTask.executeRequestByPost(this, "req_relation_net_validate_fail",
                map, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.confirm:// 认领
            // Confirm needs a tapped bean; without one, a toast asks the user to choose and
            // nothing else happens.
            if (selected == null) {
                showToast("请选择一个您的亲人");
                return;
            } else {
                // A status of "4" takes the failure path instead of the merge: in intent mode
                // "faile" becomes "3" and the activity closes, otherwise the act 39 request is
                // sent and the screen stays open until its response.
                if ("4".equals(selected.getStatus())) {
                    if ("1".equals(mFalg)) {// 行为判断
                        SPHelper.putValue(this, "faile", "3");
                        finish();
                    } else {
                        validateFail();
                    }
                    return;
                } else {
                    // Any other status passes the chosen bean to FamilyMergeSuccessActivity,
                    // adding flag "1" when the data came from the intent, and then closes this
                    // screen.
                    Intent intent = new Intent();
                    intent.putExtra("selectedData", selected);// 序列号的
                    if ("1".equals(mFalg)) {
                        intent.putExtra("flag", "1");
                    }
                    intent.setClass(this, FamilyMergeSuccessActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }

            }
        // Cancel follows the status "4" branch, except that intent mode writes "2" instead of "3".
        case R.id.cancel:
            if ("1".equals(mFalg)) {// 行为判断
                SPHelper.putValue(this, "faile", "2");
                finish();
                L.debug(RelationNetActivity.class.getSimpleName(), "wodianjiquxiaole");
            } else {
                validateFail();

            }
            break;
        case R.id.back:
            // The back view always records "2" and closes, whatever the mode; it sends no request.
            SPHelper.putValue(this, "faile", "2");
            finish();
            break;
        }

    }

    @Override
    public void onFail(QResponse response, String reqId) {

    }

    @Override
    public void onFinish(QResult resut, String reqId) {
        // Only a result of "0" is acted on; any other result leaves the screen unchanged.
        if ("0".equals(resut.getResult())) {
            if ("req_relation_net_validate_fail".equals(reqId)) {
                // In intent mode a toast is shown and the activity closes with "faile" set to "2";
                // in network mode the dialog offers to re-enter personal details.
                if ("1".equals(mFalg)) {
                    SPHelper.putValue(this, "faile", "2");
                    Toast.makeText(this, "验证失败，请重新添加", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    showTagDialog();
                }

            } else if ("req_relation_net".equals(reqId)) {
                // Parses the response data the same way onCreate parses the intent data and
                // appends the non-null beans; the adapter attached here is the first one gridView
                // gets in network mode.
                List<RelationNetbean> relationNetList = (List<RelationNetbean>) JsonUtil
                        .parseJsonToList(resut.getData(),
                                new TypeToken<List<RelationNetbean>>() {
                                }.getType());
                L.debug("lll", ";;;;;;;;;;;;;;;;" + list.size());
                for (int i = 0; i < relationNetList.size(); i++) {
                    if (relationNetList.get(i) != null)
                        list.add(relationNetList.get(i));
                }
                adapter = new GridAdapter();
                gridView.setAdapter(adapter);
            }
        }

    }

    private void showTagDialog() {
        // The whole build-and-show block sits inside the null check, so a second act 39 success on
        // the same instance shows nothing.
        if (hintDialog == null) {
            hintDialog = new Dialog(this, R.style.dialog);
            View view = View.inflate(this, R.layout.friendly_tips_dialog, null);
            hintDialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            hintDialog.setCanceledOnTouchOutside(true);
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();// 获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = hintDialog.getWindow()
                    .getAttributes();
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The dialog is 80 % of the display width, so a 1080 px wide display gives 864 px; the
            // height wraps the content.
            p.width = (int) ((int) d.getWidth() * 0.8);
            hintDialog.getWindow().setAttributes(p);

            view.findViewById(R.id.btn_know).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the stored name, head icon and nickname to empty strings
                            // before opening AddPersonInfoActivity, then dismisses the dialog and
                            // closes this screen.
                            SPHelper.putValue(RelationNetActivity.this,
                                    "user_name", "");
                            SPHelper.putValue(RelationNetActivity.this,
                                    "user_headicon", "");
                            SPHelper.putValue(RelationNetActivity.this,
                                    "user_nikename", "");
                            startActivity(new Intent(RelationNetActivity.this,
                                    AddPersonInfoActivity.class));
                            hintDialog.dismiss();
                            finish();

                        }
                    });
            hintDialog.show();
        }
    }

    // 人家亲属那个网格布局数据适配器===============================================================================
    /** 网格布局适配器 */
    class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Cells map one to one onto list. getItem and getItemId return placeholders, so item
            // clicks have to index list by position, as onItemClick does.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new cell on every call and does not reuse convertView.
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.relation_people, parent, false);
            ImageView headerIcon = (ImageView) v
                    .findViewById(R.id.relation_people_icon);
            ImageView selected = (ImageView) v.findViewById(R.id.iv_select);
            TextView name = (TextView) v.findViewById(R.id.relation_people_name);
            TextView re = (TextView) v.findViewById(R.id.relation_people_re);
            RelationNetbean relationNet = list.get(position);
            if (!TextUtils.isEmpty(relationNet.getName())) {
                name.setText(relationNet.getName());
            }
            // The relation label uses the appellation text when it has one; only when it is empty
            // is the relation id consulted.
            if (!TextUtils.isEmpty(relationNet.getAppellation())) {// 根据 称谓显示亲属关系
                re.setText(relationNet.getAppellation());
            } else {// 根据 身份id显示亲属关系
                if (!TextUtils.isEmpty(relationNet.getRelationId())) {
                    // Ids "1" and "2" are both shown as a spouse, picked by gender: gender "1"
                    // gives husband, and any other value, empty included, gives wife.
                    if ("1".equals(relationNet.getRelationId())
                            || "2".equals(relationNet.getRelationId())) {// 伴侣根据性别区分丈夫、妻子
                        if ("1".equals(relationNet.getGender())) {// 男性
                            re.setText("丈夫");
                        } else {
                            re.setText("妻子");
                        }
                    } else {// 范围身份id
                        // Other ids are looked up in RelationRuleUtils' id map; when the relation
                        // id is empty, the label is left unset.
                        re.setText(RelationRuleUtils.getRelationIdMap().get(
                                relationNet.getRelationId()));
                    }
                }
            }

            // Loads the head icon URL with Glide and falls back to the default header image on a
            // load error; an empty URL shows the default directly.
            if (!TextUtils.isEmpty(relationNet.getHeadIcon())) {
                Glide.with(RelationNetActivity.this)
                        .load(relationNet.getHeadIcon())
                        .error(R.mipmap.default_header).into(headerIcon);
            } else {
                headerIcon.setImageResource(R.mipmap.default_header);
            }
            // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected cells
            // keep the same layout.
            if (relationNet.isSelected())
                selected.setVisibility(View.VISIBLE);
            else
                selected.setVisibility(View.INVISIBLE);
            return v;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) after recording "faile" = "2" and finishing, the same as
        // the back view; any other key goes to the default handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SPHelper.putValue(this, "faile", "2");
            L.debug("RelationNetActivity", "lllllllllllllll");
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
