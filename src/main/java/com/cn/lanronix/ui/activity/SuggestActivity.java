/*
 * Feedback screen that counts down the 300 characters left while the user types. On save it posts
 * the text along with the stored user id and a key derived from the stored token. The reply comes
 * back through onFinish, matched by request id: a result of "0" shows a toast and closes the
 * screen, and any other result shows the server's message. onCreate must run initView, init, then
 * setViewListener in that order.
 */
package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class SuggestActivity extends BaseActivity implements
		QHttpClient.RequestHandler {
	private LinearLayout backLl;
	private ImageButton back;
	private EditText et_suggest;
	private TextView tv_save, tv_suggest_counter;
		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into vg_underLayer from BaseActivity, which is why initView looks
		// up et_suggest and the counter through that container.
		LayoutInflater.from(this).inflate(R.layout.activity_suggest, vg_underLayer);
		initView();
		init();
		// setViewListener dereferences every field assigned in initView, so calling it earlier
		// would throw a NullPointerException.
		setViewListener();
	}

	private void initView() {
		
		tv_save = (TextView) findViewById(R.id.tv_save);
		backLl = (LinearLayout) findViewById(R.id.ll_back);
		back = (ImageButton) findViewById(R.id.back);
	     et_suggest = (EditText) vg_underLayer.findViewById(R.id.et_suggest);
         tv_suggest_counter = (TextView) vg_underLayer.findViewById(R.id.tv_suggest_counter);
	}

	private void init() {

	}

	private void setViewListener() {
		
        et_suggest.addTextChangedListener(new TextWatcher() {

                               @Override
                               public void onTextChanged(CharSequence s, int start, int before, int count) {
                               }

                               @Override
                               public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                               }

                               @Override
                               public void afterTextChanged(Editable s) {
                                       try {
                                               // Example: with 120 characters typed the counter
                                               // shows 180, and with exactly 300 it shows 0 and
                                               // stays in the first branch.
                                               final int MAX_COUNT = 300;

                                               String suggestStr = et_suggest.getText().toString();

                                              if (suggestStr.length() <= MAX_COUNT) {
                                                       tv_suggest_counter.setText(MAX_COUNT - suggestStr.length() + "");
                                               } else {
                                                       // Truncate to the limit without re-triggering this watcher
                                                       et_suggest.removeTextChangedListener(this);
                                                      // Keeps the first 300 chars. With the listener
                                                      // removed, this setText does not re-enter
                                                      // afterTextChanged, so the counter is set to 0
                                                      // in this branch.
                                                      et_suggest.setText(suggestStr.substring(0, MAX_COUNT));
                                                      tv_suggest_counter.setText("0");
                                                       et_suggest.addTextChangedListener(this);
                                               }
                                       } catch (Exception e) {
                                               // Any exception is only printed, so the counter
                                               // keeps its previous value.
                                               e.printStackTrace();
                                       }
                               }
                       });

		
		tv_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// TextUtils.isEmpty rejects only null or zero-length text, so whitespace-only
				// feedback passes this check and is sent.
				if(TextUtils.isEmpty(et_suggest.getText().toString())){
					showToast("请输入反馈信息");
					return;
				}else{
					Map<String, String> map = new HashMap<String, String>();
					map.put("act", NetTask.REQ_SUGGEST_ACT);
					map.put("content", et_suggest.getText().toString());
					// uid and appkey come from values saved under "user_id" and "token", and the
					// token is passed through StringUtils.getAppkey before it is sent.
					map.put("uid", SPHelper.getValue(SuggestActivity.this, "user_id"));
					String appkey=SPHelper.getValue(SuggestActivity.this, "token");
					map.put("appkey",StringUtils.getAppkey(appkey));
					// This activity is passed as the handler, so the reply arrives in onFinish or
					// onFail tagged with REQ_SUGGEST.
					NetTask.executeRequestByPost(SuggestActivity.this,NetTask.REQ_SUGGEST, map, SuggestActivity.this);
				}
				
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // Both the icon and its enclosing row close the screen, so either tap area works.
			    closeActivity();	
			}

		
		});
		
		backLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    closeActivity();	
			}
		});
		
	}
	
	@Override
	public void onFinish(QResult resut, String reqId) {
		// Replies for any other request id are ignored.
		if(NetTask.REQ_SUGGEST.equals(reqId)){
			// Putting the literal first means a null result code falls through to the message
			// branch instead of throwing.
			if("0".equals(resut.getResult())){
				L.debug("SettingActivity", "suggest success="+resut.getData());
				showToast("反馈成功");
				closeActivity();
				
			}else{
				Toast.makeText(this, resut.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onFail(QResponse response, String reqId) {
	}

	


}
