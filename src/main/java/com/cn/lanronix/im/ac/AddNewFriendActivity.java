/*
 * Shows the current user's family relations as a searchable, letter-indexed list and opens a chat
 * with whichever one is picked. onCreate reads the user id from SPHelper and posts
 * "family/getMyRelations" through NetTask, with this activity as the handler. onFinish parses the
 * reply body into FamilyRoot, and initData filters those relations into mContacts, which it binds
 * to the list. Picking a contact starts IMChatActivity with that contact's id, icon and name, then
 * closes this screen. Typing in the search field filters the list.
 */
package com.cn.lanronix.im.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cn.lanronix.Bean.ContactAdapter;
import com.cn.lanronix.Bean.FamilyData;
import com.cn.lanronix.Bean.FamilyRoot;
import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.google.gson.Gson;
import com.yokeyword.indexablelistview.IndexEntity;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddNewFriendActivity extends BaseActivity implements QHttpClient.RequestHandler{

	private EditText mSearchView;
	private ImageView ivDeleteText;
	private IndexableStickyListView mIndexableStickyListView;
	private ImageView btn_back;
	
	/**
	 * Filled only by initData, which appends without clearing, so each successful relations reply
	 * adds its entries to what is already there.
	 */
	private List<FamilyData> mContacts = new ArrayList<>();
	private List<FamilyData> mContactsTemp = new ArrayList<>();
	private List<String> mContactsList = new ArrayList<String>();
	
	private String uid;
	private Gson gson;
	private ArrayList<FamilyData> familyList;
	private String partyId,partyName;

	private String masterId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_contact);
		// initData compares each relation's R_uid with this id to leave the user out of their own
		// list.
		uid = SPHelper.getValue(this, "user_id");
		gson = new Gson();
		// The relations request goes out before the views exist; its reply is handled in onFinish,
		// which fills the list through initData.
		uploadContacts();
		
		masterId = getIntent().getStringExtra("group_owner_id");
		partyId = getIntent().getStringExtra("group_id");
		partyName = getIntent().getStringExtra("group_name");
		
		initView();
	}

	private void initView() {
		mIndexableStickyListView = (IndexableStickyListView) findViewById(R.id.indexListView);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		mSearchView = (EditText) findViewById(R.id.etSearch);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddNewFriendActivity.this.finish();
			}
		});

		ContactAdapter contactAdapter = new ContactAdapter(this);
		mIndexableStickyListView.setAdapter(contactAdapter);
		contactAdapter.setContactListener(new ContactAdapter.ContactSelectListener() {

			@Override
			public void select(final FamilyData contactEntity, int isSelect) {
				//跳转到聊天详情
				Intent intent = new Intent();
				intent.putExtra("from", 2);
				// The id travels as a long, so an R_uid that is not numeric makes parseLong throw
				// NumberFormatException.
				intent.putExtra("friendId", Long.parseLong(contactEntity.getR_uid()));//用户Id
				intent.putExtra("friendIcon", contactEntity.getHeadIcon());//用户头像
				intent.putExtra("friendName", contactEntity.getName());//用户昵称
				intent.setClass(AddNewFriendActivity.this, IMChatActivity.class);
				startActivity(intent);
				// Closing the picker means leaving the chat goes back past this list.
				finish();
			}
		});

		mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
			
			@Override
			public void onItemClick(View v, IndexEntity indexEntity) {
			}
		});
		

		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged with an empty string, which hides this
				// icon and resets the filter.
				mSearchView.setText("");
			}
		});

		mSearchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field hides the delete icon and shows everyone again.
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
				} else {
					ivDeleteText.setVisibility(View.VISIBLE);
				}
				// The filtering itself happens inside the list view; this only passes the current
				// text on.
				mIndexableStickyListView.searchTextChange(s.toString());
			}

		});
	}

	/**
	 * Keeps relations whose R_uid is not the user's own id and whose status is "1", copying each
	 * into a new FamilyData with the last argument 0. For example, if the list holds the user, one
	 * relation with status "1" and one with status "0", only the status "1" relation is kept.
	 * Every entry must have a non-null R_uid and status, or equals throws.
	 */
	private void initData() {
		
		for(int i = 0; i < familyList.size(); i++) {
			if(!familyList.get(i).getR_uid().equals(uid) && familyList.get(i).getStatus().equals("1")) {
				FamilyData contactEntity = new FamilyData(familyList.get(i).getName(), familyList.get(i).getMobile(), familyList.get(i).getHeadIcon(), familyList.get(i).getR_uid(), familyList.get(i).getRelationId(), familyList.get(i).getGender(), 0);
				mContacts.add(contactEntity);
			}
		}
		
		if (mContacts != null && mContacts.size() > 0) {
			for(FamilyData d : mContacts)
				L.debug("nettask:::::", d.toString());
		}
		mIndexableStickyListView.bindDatas(mContacts);
	}
	
/**
 * The POST carries act "22", the user id, and an appkey that StringUtils.getAppkey derives from
 * the stored token.
 */
private void uploadContacts() {
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "22");
		map.put("uid", SPHelper.getValue(this, "user_id"));
		map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));
		NetTask.executeRequestByPost(this, "family/getMyRelations", map, this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onFinish(QResult resut, String reqId) {
		// Only result "0" is handled; any other result, like onFail, leaves the list empty.
		if ("0".equals(resut.getResult())) {
			// The relations reply is matched with endsWith, so a reqId that has a prefix before
			// the path still counts; the party ids below must match exactly.
			if (reqId.endsWith("family/getMyRelations")) {
				if (resut.getData() != null) {
					// Only null data is checked, but the JSON is taken from the body; a body that
					// Gson cannot map throws here.
					FamilyRoot familyRoot = gson.fromJson(resut.getBody(), FamilyRoot.class);
					familyList = familyRoot.getList();
					if (familyList != null)
						initData();
				}
			} else if(reqId.equals("party/createParty")){
				L.debug("nettask", "生成群成功");
				finish();
			} else if(reqId.equals("party/addPartyMember")) {
				L.debug("nettask", "添加群成员成功");
				finish();
			}
		}
	}

	@Override
	public void onFail(QResponse response, String reqId) {
	}
}
