/*
 * Tells the user they were removed from a family by the person named in the "deleted" extra, and
 * shows that person's name and avatar. onCreate parses the extra, then initView looks up the views
 * and wires the buttons, and initData fills those views. This order matters because initData
 * writes into views that only initView finds. The add button opens MainActivity with into_jiapu
 * true and jiapu "1"; back and cancel only close this screen.
 */
package com.cn.lanronix.jia.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.ui.activity.BaseActivity;
import com.cn.lanronix.ui.activity.MainActivity;
import com.cn.lanronix.ui.widget.CircleImageView;
import com.cn.lanronix.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 删除用户提示页
 */

public class DeleteNotifyActivity extends BaseActivity implements View.OnClickListener {

    private String name;
    private ImageView back;
    private TextView tv_desc;
    private CircleImageView relation_people_icon;
    private ImageView iv_select;
    private TextView relation_people_name_tv;
    private TextView relation_people_tv;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jia_delete_notify);

        // "deleted" is comma-separated. Field 1 is the name of the person who removed the user,
        // field 2 the avatar URL, and field 0 is not read here. For "a,b,c", name is "b" and url
        // is "c"; an empty avatar ("a,b,") stays an empty field. Without the extra, both stay null.
        String deleted = getIntent().getStringExtra("deleted");
        if (!StringUtils.isEmpty(deleted)) {
            String[] split = deleted.split(",", -1);
            name = split[1];
            url = split[2];
        }
        initView();
        initData();
    }

    private void initData() {
        // The parsed name is inserted into the notice text and is also shown under the avatar.
        tv_desc.setText("你已被" + name + "从他的家族中请出\n填写正确的家人信息\n即可快速加入自己的家族。");
        // The avatar is loaded only when the value is non-empty and starts with "http", passing
        // mReleaseBitmap from the base activity; otherwise the bundled default header image is
        // shown.
        if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
            ImageLoader.getInstance().displayImage(url, relation_people_icon, mReleaseBitmap);
        } else {
            relation_people_icon.setImageResource(R.mipmap.lanronix_dedail_header);
        }
        relation_people_tv.setText(name);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        relation_people_icon = (CircleImageView) findViewById(R.id.relation_people_icon);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        relation_people_name_tv = (TextView) findViewById(R.id.relation_people_name_tv);
        relation_people_tv = (TextView) findViewById(R.id.relation_people_tv);

        Button add = (Button) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeleteNotifyActivity.this, MainActivity.class);
                intent.putExtra("into_jiapu", true);
                intent.putExtra("jiapu", "1");
                startActivity(intent);
                // Finishing right after startActivity removes this notice from the back stack, so
                // going back from MainActivity does not show it again.
                finish();
            }
        });
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
