/*
 * Displays the about screen with the app version, plus a back button that closes the activity.
 */
package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.utils.Utils;

public class AboutActivity extends BaseActivity {
    private ImageView btn_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated into the base class container, so the back button is looked up
        // there.
        inflater.inflate(R.layout.lanronix_about_activity, vg_underLayer);
        initView();
        setListener();
    }

    private void initView() {
        btn_back = (ImageView) vg_underLayer.findViewById(R.id.btn_back);
        TextView version = (TextView) findViewById(R.id.tv_version);
        String versionStr	=	Utils.getVersionCode(this);
        // Everything from the first hyphen on is dropped, so "2.1.0-debug" shows as "家家 2.1.0"; a
        // version with no hyphen is shown whole.
        if(versionStr.indexOf("-")<0){
            version.setText("家家 "+versionStr);
        }else{
            version.setText("家家 "+versionStr.substring(0, versionStr.indexOf("-")));
        }
    }

    private void setListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }
}
