/*
 * Searches for friends by nickname. The search button trims the typed text, converts it with
 * StringUtils.enUnicode and posts it to user/searchFriend with the stored user id and an appkey
 * derived from the token. When the result is "1", the returned data is read as a JSON array and
 * each entry is shown as one text row in the result list. The clear icon is visible only while the
 * field holds text.
 */
package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索好友
 */
public class SerchActivity extends BaseActivity implements QHttpClient.RequestHandler{

    private ImageView ivDeleteText;
    private EditText etSearch;
    private Button btnSearh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch);

        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        etSearch = (EditText) findViewById(R.id.etSearch);
        btnSearh = (Button) findViewById(R.id.btnSearch);

        btnSearh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keySearch = etSearch.getText().toString().trim();//搜索关键字
                // An empty keyword is still encoded and sent.
                String nickName = StringUtils.enUnicode(keySearch);//对昵称(关键字)转Unicode
                searchFriend(nickName);
            }
        });

        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which then hides this icon.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                } else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 搜索好友
     */
    private void searchFriend(String keyword){
        Map<String, String> map = new HashMap<String, String>();
        // A fixed act value sent with every search.
        map.put("act", "8");
        map.put("uid", SPHelper.getValue(this, "user_id"));
        map.put("appkey", StringUtils.getAppkey(SPHelper.getValue(this, "token")));
        map.put("nickname", keyword);
        NetTask.executeRequestByPost(this, "user/searchFriend", map, this);
    }

    @Override
    public void onFinish(QResult resut, String s) {
        // The request id is not checked; searchFriend is the only request this screen sends.
        if(resut.getResult().equals("1")) {
            String resultBody = resut.getData();
            L.debug("friend", "response friend body = " + resultBody);
            List<String> names = new ArrayList<String>();
            try {
                JSONArray friends = new JSONArray(resultBody);
                for (int i = 0; i < friends.length(); i++) {
                    // Each row is name, two spaces, then mobile, e.g. {"name":"x","mobile":"1"}
                    // becomes "x  1"; a missing key gives an empty string.
                    names.add(friends.getJSONObject(i).optString("name") + "  " + friends.getJSONObject(i).optString("mobile"));
                }
            } catch (JSONException e) {
                // The adapter is set after the catch, so rows parsed before a bad entry are still
                // shown.
                e.printStackTrace();
            }
            ((ListView) findViewById(R.id.lv_search_result)).setAdapter(
                    new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        }
    }

    @Override
    public void onFail(QResponse response, String s) {

    }
}
