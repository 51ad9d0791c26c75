/*
 * Single-field editor whose title, storage key and group mode come from the launching intent.
 * Input is limited to a weighted length of 50, or 20 for two specific titles, and the counter
 * shows how much remains. Confirm stores the trimmed text under the given key, and for group names
 * also under a per-party key. When the key is groupnike and owner mode is off, it also posts the
 * new name to Party/savePartyName. The activity finishes at once, and the server reply is only
 * logged.
 */
package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 修改信息界面
 */
public class EditingDataActivity extends BaseActivity implements QHttpClient.RequestHandler {

	private ImageView btn_back;
	private EditText etSearch;
	private TextView tv_confim;
	private String title;
	private String editekey;
	private TextView title_name;
	/**
	 * A value of 1 selects owner mode, which only stores the text locally under ownerGroupNike
	 * plus the party id.
	 */
	private int groupType = 0;
	private TextView tv_suggest_counter;
	/**
	 * The limit is in weighted units as measured by calculateLength, not in characters.
	 */
	private int inputCount = 50;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanronix_editing_data);



		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			editekey = getIntent().getStringExtra("editekey");
			groupType = getIntent().getIntExtra("groupType", 0);
		}

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
		etSearch = (EditText) findViewById(R.id.etSearch);
		tv_confim = (TextView) findViewById(R.id.tv_confim);
		title_name = (TextView) findViewById(R.id.title_name);
		tv_suggest_counter = (TextView) findViewById(R.id.tv_suggest_counter);

		if (title != null) {
			title_name.setText(title);
			if (title.equals("修改昵称")||title.equals("修改姓名")) {
				inputCount = 20;
				tv_suggest_counter.setText("" + inputCount);
			}
		}

		tv_confim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String edituser = etSearch.getText().toString().trim();
				SPHelper.putValue(EditingDataActivity.this, editekey, edituser);
				// The partyId extra defaults to 0, giving keys such as groupnike0 when it is
				// absent.
				String puidStr = getIntent().getLongExtra("partyId",0)+"";
				if (groupType == 1) {
					SPHelper.putValue(EditingDataActivity.this, "ownerGroupNike" + puidStr, edituser);
				} else if (editekey.equals("groupnike")) {
					SPHelper.putValue(EditingDataActivity.this, "groupnike" + puidStr, edituser);
					Map<String, String> map = new HashMap<>();
					map.put("uid", SPHelper.getValue(EditingDataActivity.this, "user_id"));
					map.put("partyId", puidStr);
					map.put("partyName", edituser);
					map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(EditingDataActivity.this, "token")));
					NetTask.executeRequestByPost(EditingDataActivity.this, "Party/savePartyName", map, EditingDataActivity.this);
				}
				// Runs for every branch without waiting for the request to finish.
				finish();
			}
		});
		etSearch.addTextChangedListener(mTextWatcher);
	}

	private long calculateLength(CharSequence c) {
		// Characters 1 to 126 count 0.5 and everything else counts 1, then the total is rounded.
		// For example, "ab" plus one CJK character gives 2, and "abc" gives 1.5, which rounds to
		// 2.
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		return Math.round(len);
	}


	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable editable) {
			String temp = editable.toString();
			if (calculateLength(temp) <= inputCount) {
				tv_suggest_counter.setText(inputCount - calculateLength(temp) + "");
			} else {
				// Detached so that the setText below does not call back into this method.
				etSearch.removeTextChangedListener(this);
				// 截取字符
				int end = temp.length();
				// Drops one character at a time from the end until the text fits. For example,
				// with a limit of 20, 41 ASCII characters weigh 20.5, which rounds to 21; one
				// character is removed and 40 characters weighing 20 remain.
				while (end > 0 && calculateLength(temp.substring(0, end)) > inputCount) {
					end--;
				}
				String cut = temp.substring(0, end);
				etSearch.setText(cut);
				tv_suggest_counter.setText(inputCount - calculateLength(cut) + "");
				etSearch.addTextChangedListener(this);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence cs, int start, int before, int count) {

		}
	};

	@Override
	public void onFinish(QResult resut, String taskType) {
		// Only a result of "1" is handled, and only by logging the body.
		if (resut.getResult().equals("1")) {
			String body = resut.getData();
			L.debug("friend", "response friend body = " + body);
		}
	}

	@Override
	public void onFail(QResponse response, String taskType) {

	}
}
