/*
 * Shows a group's details and reports changes back to the chat when the user leaves. onCreate
 * reads the group and its display name and closes at once without a group. onResume reloads the
 * stored name and the member list each time the screen returns, so edits made in the screens it
 * opens show up. groupName and isCleanHistory hold what onBackPressed hands back; the multi-select
 * button answers RESULT_EDIT with no data instead.
 */
package com.cn.lanronix.im.ac;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.im.adapter.GroupMemberAdapter;
import com.cn.lanronix.im.dialog.ImDialog;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.cn.lanronix.ui.activity.EditingDataActivity;
import com.cn.lanronix.ui.activity.MemberDataActivity;
import com.cn.lanronix.utils.SPHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.GroupMembers;

import java.util.ArrayList;

/**
 * A family group's details, opened from the group chat's "more" button with the extras group,
 * familyList and groupnike (the name the chat shows): the members (a member's page, adding
 * members), the name (edited with EditingDataActivity: a family group's own name is kept on the
 * phone, another group's goes to the server), multi-select of the messages (resultCode 3) and
 * clearing the history. Going back answers RESULT_OK with "group_name" and "isCleanHistory".
 */
public class LanronixGroupDetailsActivity extends IMBaseActivity implements View.OnClickListener {
	/** the group chat's multi-select */
	public static final int RESULT_EDIT = 3;

	private Group group;
	private String groupName;
	/**
	 * Set only by the clear-history confirmation and false until then.
	 */
	private boolean isCleanHistory;
	private TextView nameView;
	private GridView gview;
	/**
	 * Replaced on each onResume; the grid click reads it to tell member cells from later
	 * positions.
	 */
	private ArrayList<GroupMembers> members = new ArrayList<GroupMembers>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_details);
		group = (Group) getIntent().getSerializableExtra("group");
		groupName = getIntent().getStringExtra("groupnike");
		if (group == null) {
			finish();
			return;
		}
		// Empty or the literal "null" falls back to the group's own nick name.
		if (TextUtils.isEmpty(groupName) || "null".equals(groupName)) {
			groupName = group.getGroup_nick_name();
		}
		nameView = (TextView) findViewById(R.id.im_group_name);
		gview = (GridView) findViewById(R.id.gview);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.im_group_name_layout).setOnClickListener(this);
		findViewById(R.id.im_group_edit_msg).setOnClickListener(this);
		findViewById(R.id.im_group_clear_history).setOnClickListener(this);
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions inside the member list open that member's page; any later position
				// opens JiapuMemberActivity with the group id and every current member id as a
				// string.
				if (position < members.size()) {
					Intent intent = new Intent(LanronixGroupDetailsActivity.this, MemberDataActivity.class);
					intent.putExtra("memberid", members.get(position).getMember_id() + "");
					startActivity(intent);
				} else {
					ArrayList<String> ids = new ArrayList<String>();
					for (GroupMembers member : members) {
						ids.add(member.getMember_id() + "");
					}
					Intent intent = new Intent(LanronixGroupDetailsActivity.this, JiapuMemberActivity.class);
					intent.putExtra("GroupId", group.getGroup_id() + "");
					intent.putStringArrayListExtra("IdsList", ids);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (group == null) {
			return;
		}
		// the name EditingDataActivity kept: a family group's under ownerGroupNike, another's
		// under groupnike, each with the group's id
		String saved = SPHelper.getValue(this, (group.getGroup_type() == 1 ? "ownerGroupNike" : "groupnike") + group.getGroup_id());
		// An empty saved value keeps the current name, so the intent's name shows until one has
		// been stored.
		if (!TextUtils.isEmpty(saved)) {
			groupName = saved;
		}
		nameView.setText(groupName);
		String json = ImserviceHelp.getInstance().db_findMemberListByGroupid(group.getGroup_id());
		// Gson returns null for a null or empty JSON string, hence the empty-list fallback below.
		ArrayList<GroupMembers> list = new Gson().fromJson(json, new TypeToken<ArrayList<GroupMembers>>() {
		}.getType());
		members = list == null ? new ArrayList<GroupMembers>() : list;
		// A new adapter over the fresh list, so the grid and the click handler see the same
		// members.
		gview.setAdapter(new GroupMemberAdapter(this, members, group.getGroup_type(), false, 1));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.im_group_name_layout:
				Intent edit = new Intent(this, EditingDataActivity.class);
				edit.putExtra("title", "修改群名称");
				// The new name is not returned as a result; onResume reads it back from SPHelper
				// under the key built from the group type and id.
				edit.putExtra("editekey", "groupnike");
				edit.putExtra("groupType", group.getGroup_type());
				edit.putExtra("partyId", group.getGroup_id());
				startActivity(edit);
				break;
			case R.id.im_group_edit_msg:
				// No data intent goes with this result, so the caller gets resultCode 3 alone.
				setResult(RESULT_EDIT);
				finish();
				break;
			case R.id.im_group_clear_history:
				new ImDialog.Builder(this).setMessage("确认清空聊天记录？")
						.setPositiveButton(R.string.im_dialog_ok, new ImDialog.Builder.ImDialogInterface() {
							@Override
							public void onClick(DialogInterface dialog, View view) {
								ImserviceHelp.getInstance().db_clearMessageHistory(group.getGroup_id());
								isCleanHistory = true;
								showToast("聊天记录已清空");
							}
						}).create().show();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Both the back button and the system back end here, so the caller gets the current name
		// and the clear flag.
		Intent data = new Intent();
		data.putExtra("group_name", groupName);
		data.putExtra("isCleanHistory", isCleanHistory);
		setResult(RESULT_OK, data);
		finish();
	}
}
