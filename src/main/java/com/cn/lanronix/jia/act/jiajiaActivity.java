/*
 * Shows a layout and, for each person that JiaDataUtils returns whose relation id is "1", inflates
 * one single-person view and appends it to jiajia_layout.
 */
package com.cn.lanronix.jia.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.cn.lanronix.R;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;
import com.cn.lanronix.jia.util.JiaDataUtils;

import java.util.List;

public class jiajiaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiajia);
        initData();
    }

    private void initData() {
        List<DoublePersonBean> doublePersonList = JiaDataUtils.getDoublePersonList();
        if (doublePersonList != null && doublePersonList.size() > 0) {
            for (int i = 0; i < doublePersonList.size(); i++) {
                // Passing a root to inflate attaches each view on the spot, so three matching
                // people add three views.
                if ("1".equals(doublePersonList.get(i).getR_relationId())) {
                    //single
                    getLayoutInflater().inflate(R.layout.jia_single, (ViewGroup) findViewById(R.id.jiajia_layout));
                }
            }

        }
    }
}
