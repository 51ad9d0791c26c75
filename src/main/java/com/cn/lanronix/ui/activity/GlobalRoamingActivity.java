/*
 * Lists international dialing codes, read from an asset JSON file, in an indexable sticky list and
 * returns the chosen entry to the caller. The RECORDS array is parsed into GlobalRoaming objects
 * with Gson and bound to the list. A tap puts the entry's code and regions into the result intent
 * and finishes.
 */
package com.cn.lanronix.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.cn.lanronix.Bean.GlobalRoaming;
import com.cn.lanronix.R;
import com.cn.lanronix.myhome.Utils.JsonUtil;
import com.cn.lanronix.ui.adapter.GlobalRoamingAdapter;
import com.cn.lanronix.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择全球国际区号
 *
 */
public class GlobalRoamingActivity extends BaseActivity{
	private IndexableStickyListView indexListView;
	private GlobalRoamingAdapter adapter;
	private List<GlobalRoaming> lists;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanronix_global_roaming);
		initView();
		String json  = Utils.getFromAssets(this,"home_tele_code.json");
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getString returns the array's JSON text, which parseJsonToList turns into objects
			// using the type token.
			String data = jsonObject.getString("RECORDS");
			lists = (List<GlobalRoaming>) JsonUtil.parseJsonToList(data, new TypeToken<List<GlobalRoaming>>(){}.getType());
			setData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initView(){
		findViewById(R.id.back).setOnClickListener(this);
		indexListView = (IndexableStickyListView)findViewById(R.id.indexListView);
		// A transparent selector removes the pressed highlight, and dividers are one pixel high.
		indexListView.getListView().setSelector(new ColorDrawable(0));
		indexListView.getListView().setDividerHeight(1);
	}

	private void setData(){
		adapter = new GlobalRoamingAdapter(this);
		indexListView.setAdapter(adapter);
		// The adapter is attached before the data is bound through the list view.
		indexListView.bindDatas(lists);
		adapter.setOnMyItemClickListener(new GlobalRoamingAdapter.OnMyItemClickListener() {
			@Override
			public void OnItemClick(GlobalRoaming data) {
				Intent intent = new Intent();
				intent.putExtra("globalRoaming",data.getCode());
				intent.putExtra("globalRoamingRegions",data.getRegions());
				// RESULT_CANCELED, so callers must read the extras rather than check for
				// RESULT_OK.
				setResult(RESULT_CANCELED,intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back){
			closeActivity();
		}
	}
}
