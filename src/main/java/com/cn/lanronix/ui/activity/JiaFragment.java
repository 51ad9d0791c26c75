/*
 * Loads the signed-in user's family from the server each time the tab is set up and each time one
 * of four broadcasts arrives. onFinish turns the answer into pairs: the user comes first with the
 * spouse on the same bean's p side, and every other member joins the bean of its pairId, on the p
 * or r side. It then stores a few values and the raw answer in the "req_family_data" file, which
 * MainActivity reads back. Only after that does it broadcast, show the delete notice and merge the
 * contacts.
 */
package com.cn.lanronix.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.act.DeleteNotifyActivity;
import com.cn.lanronix.jia.fragment.JiaPuLuFragment;
import com.cn.lanronix.jia.fragment.JiaPuTuFragment;
import com.cn.lanronix.jia.util.JiaDataUtils;
import com.cn.lanronix.jia.util.MobileContactUtils;
import com.cn.lanronix.jia.util.RelationRuleUtils;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.dodo.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The family tree tab: the tree (JiaPuTuFragment) and the list (JiaPuLuFragment), both in the
 * activity's fragment manager, where the tree's pages look them up. It loads the family and hands
 * it to them as DoublePersonBean pairs, then sends the parse.family broadcast they listen for, and
 * matches the phone's contacts against it.
 */
public class JiaFragment extends Fragment implements View.OnClickListener, QHttpClient.RequestHandler {
    /**
     * Taken from the fragment manager by tag, so after the activity is rebuilt these point at the
     * restored pages.
     */
    private JiaPuTuFragment tuFragment;
    private JiaPuLuFragment luFragment;
    /**
     * The two switch labels; exactly one of them is selected, matching the page that is shown.
     */
    private View tv_jia_tu;
    private View tv_jia_lu;

    /** what makes the family be loaded again: a relative added, removed, or a refresh */
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast sends a new request, so several broadcasts in a row mean several
            // requests and several onFinish calls.
            loadFamily();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jia_fragment, container, false);
        tv_jia_tu = view.findViewById(R.id.tv_jia_tu);
        tv_jia_lu = view.findViewById(R.id.tv_jia_lu);
        tv_jia_tu.setOnClickListener(this);
        tv_jia_lu.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After the activity is rebuilt the manager already holds both tagged pages, and reusing
        // them keeps a second pair from being added over the first.
        tuFragment = (JiaPuTuFragment) getFragmentManager().findFragmentByTag("jia_tu");
        luFragment = (JiaPuLuFragment) getFragmentManager().findFragmentByTag("jia_lu");
        if (tuFragment == null || luFragment == null) {
            tuFragment = new JiaPuTuFragment();
            luFragment = new JiaPuLuFragment();
            // The list is added hidden, so a fresh tab opens on the tree.
            getFragmentManager().beginTransaction().add(R.id.jia_content, tuFragment, "jia_tu")
                    .add(R.id.jia_content, luFragment, "jia_lu").hide(luFragment).commit();
        }
        // Taken from the tree's hidden state rather than set to the tree, so a restored tab that
        // was showing the list keeps the list selected.
        tv_jia_tu.setSelected(!tuFragment.isHidden());
        tv_jia_lu.setSelected(tuFragment.isHidden());
        IntentFilter filter = new IntentFilter();
        filter.addAction("AddInfoActivity");
        filter.addAction("DetailsActivity");
        filter.addAction("cn.com.lanronix.jia.delete");
        filter.addAction("cn.com.lanronix.jia.act.JiaPuBiaoActivity_Finish");
        // Registered on the activity and taken off the same activity in onDestroy, which runs
        // while getActivity still returns it.
        getActivity().registerReceiver(reloadReceiver, filter);
        loadFamily();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the tree label counts as the list.
        boolean tree = v == tv_jia_tu;
        tv_jia_tu.setSelected(tree);
        tv_jia_lu.setSelected(!tree);
        // Show and hide keep both pages alive with their state, where a replace would rebuild
        // them.
        getFragmentManager().beginTransaction().show(tree ? tuFragment : luFragment).hide(tree ? luFragment : tuFragment).commit();
    }

    private void loadFamily() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "22");
        map.put("uid", SPHelper.getValue(getActivity(), "user_id"));
        map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(getActivity(), "token")));
        // The answer comes back to onFinish or onFail through this fragment; there is only one
        // request here, so reqId goes unchecked.
        NetTask.executeRequestByPost(getActivity(), "family/getMyRelations", map, this);
    }

    @Override
    public void onFinish(QResult resut, String reqId) {
        Context context = getActivity();
        // getActivity is null once the fragment is detached before the answer arrives. Any result
        // other than "0" is dropped, and the pages keep what they had.
        if (context == null || !"0".equals(resut.getResult())) {
            return;
        }
        String deleted;
        try {
            // A data field that is not a JSON array throws, so nothing is stored or broadcast.
            JSONArray members = new JSONArray(resut.getData());
            String gender = SPHelper.getValue(context, "gender");
            // The two ids are the stored gender and the other one: with gender "2", me is "2" and
            // spouse is "1"; with anything else, me is "1" and spouse is "2".
            String me = "2".equals(gender) ? "2" : "1";
            String spouse = "2".equals(gender) ? "1" : "2";
            // Every pair built below is added to the list this returns.
            List<DoublePersonBean> pairs = JiaDataUtils.SaveDoublePersonList();
            // Keyed by the server's pairId, so the two members that share one pairId fill the two
            // sides of one bean.
            Map<String, DoublePersonBean> byPair = new HashMap<String, DoublePersonBean>();
            DoublePersonBean self = new DoublePersonBean(SPHelper.getValue(context, "user_name"));
            self.r_relationId = me;
            self.r_rs = "我";
            self.r_name = SPHelper.getValue(context, "user_name");
            self.r_icon = SPHelper.getValue(context, "user_headicon");
            self.r_gender = gender;
            self.r_telephone = SPHelper.getValue(context, "telephone");
            // The user's own uid fills both uid fields, just as each member's r_uid fills both uid
            // fields of its side.
            self.r_uid = self.r_r_uid = SPHelper.getValue(context, "user_id");
            self.r_status = "1";
            pairs.add(self);
            String spouseName = "";
            for (int i = 0; i < members.length(); i++) {
                JSONObject m = members.getJSONObject(i);
                String relationId = m.optString("relationId");
                // The server's entry with the user's own relationId is skipped; the user is the
                // bean built above from the stored profile.
                if (relationId.equals(me)) {
                    continue;
                }
                // Either form counts as the spouse. With me "1" and spouse "2", relationId "2" or
                // "12" matches.
                boolean isSpouse = relationId.equals(spouse) || relationId.equals(me + spouse);
                // The spouse always lands on the user's own bean, whatever its pairId.
                DoublePersonBean pair = isSpouse ? self : byPair.get(m.optString("pairId"));
                if (pair == null) {
                    // optString gives "" for a missing pairId, so all members without one share
                    // the bean stored under "".
                    pair = new DoublePersonBean(m.optString("name"));
                    byPair.put(m.optString("pairId"), pair);
                    pairs.add(pair);
                }
                // Only side "p" fills the p fields; any other value, or none, fills the r fields.
                if (isSpouse || "p".equals(m.optString("side"))) {
                    // The spouse's id is stored in the joined form, "12" or "21", whichever form
                    // the server sent.
                    pair.p_relationId = isSpouse ? me + spouse : relationId;
                    pair.p_name = m.optString("name");
                    pair.p_icon = m.optString("headIcon");
                    pair.p_gender = m.optString("gender");
                    pair.p_telephone = m.optString("mobile");
                    pair.p_uid = pair.p_r_uid = m.optString("r_uid");
                    pair.p_status = m.optString("status");
                    pair.p_id = m.optString("id");
                    pair.p_countrycode = m.optString("countrycode");
                    pair.p_regions = m.optString("regions");
                    // The label is looked up by the id as sent, not by the joined form written
                    // above.
                    pair.p_rs = RelationRuleUtils.getRelationIdMap().get(relationId);
                    if (isSpouse) {
                        spouseName = pair.p_name;
                    }
                } else {
                    // The bean takes the name of its r member, even when it was created under the
                    // p member's name.
                    pair.setName(m.optString("name"));
                    pair.r_relationId = relationId;
                    pair.r_name = m.optString("name");
                    pair.r_icon = m.optString("headIcon");
                    pair.r_gender = m.optString("gender");
                    pair.r_telephone = m.optString("mobile");
                    pair.r_uid = pair.r_r_uid = m.optString("r_uid");
                    pair.r_status = m.optString("status");
                    pair.r_id = m.optString("id");
                    pair.r_countrycode = m.optString("countrycode");
                    pair.r_regions = m.optString("regions");
                    pair.r_rs = RelationRuleUtils.getRelationIdMap().get(relationId);
                }
            }
            // Counts every entry of the array, the skipped own entry included.
            SPHelper.putValue(context, "familyCount", String.valueOf(members.length()));
            // Left empty when no spouse came back.
            SPHelper.putValue(context, "name_p", spouseName);
            new FileUtil().writePrivate(context, "req_family_data", resut.getBody());
            // "deleted" is read from the top level of the body, not from its data array.
            deleted = new JSONObject(resut.getBody()).optString("deleted");
        } catch (Exception e) {
            // A failure at any step skips the broadcast, the delete notice and the contact merge.
            e.printStackTrace();
            return;
        }
        // Sent only after the list is complete, so the pages that listen see every pair.
        context.sendBroadcast(new Intent("cn.com.lanronix.ui.activity.parse.family"));
        if (!StringUtils.isEmpty(deleted)) {
            // The notice gets the "deleted" text exactly as the server sent it.
            startActivity(new Intent(context, DeleteNotifyActivity.class).putExtra("deleted", deleted));
        }
        // Runs after every successful load.
        MobileContactUtils.mergeContacts(context);
    }

    /**
     * Failures are dropped; the pages keep the last family they were given.
     */
    @Override
    public void onFail(QResponse response, String reqId) {
    }
}
