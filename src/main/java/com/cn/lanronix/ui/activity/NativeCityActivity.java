/*
 * Lists cities read from a bundled JSON asset. The RECORDS array is parsed into CityData objects
 * that back the adapter. Tapping a row saves that city's id and name under the cityid and cityname
 * preference keys and finishes, so other screens learn the choice from preferences rather than
 * from an activity result.
 */
package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.lanronix.Bean.CityData;
import com.cn.lanronix.R;
import com.cn.lanronix.myhome.Utils.JsonUtil;
import com.cn.lanronix.ui.adapter.NitiveCityAdapter;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeCityActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.lv_city)
    ListView mLvCity;

    List<CityData> lists ;

    private NitiveCityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanronix_activity_city);
        ButterKnife.bind(this);
        // The asset text must be a JSON object with a RECORDS key holding the city array.
        String db2 = Utils.getFromAssets(this,"home_native_place.json");
        try {
            JSONObject json = new JSONObject(db2);
            // Gson needs the anonymous TypeToken to keep the generic element type; the cast is
            // unchecked.
            lists = (List<CityData>) JsonUtil.parseJsonToList(json.getString("RECORDS"),
                    new TypeToken<List<CityData>>() {
                    }.getType());
            // Reached only when parsing succeeds; on a JSONException no adapter or click listener
            // is set and the list stays blank.
            setData();
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setData(){
        adapter = new NitiveCityAdapter(this,lists);
        mLvCity.setAdapter(adapter);

        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that was given to the adapter.
                String cityid = lists.get(position).getId();
                String cityname = lists.get(position).getName();
                SPHelper.putValue(ctx,"cityid",cityid);
                SPHelper.putValue(ctx,"cityname",cityname);
                // Finishes without setting a result; the choice travels only through the two
                // stored preferences.
                finish();
            }
        });

    }

    @OnClick(R.id.back)
    public void onClick() {
        closeActivity();
    }

}
