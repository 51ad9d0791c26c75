/*
 * Shows one contact's name and the strings in its data list, taken from the ContactBean extra
 * "contactBean". The tapped entry is returned as "phoneNumber", together with the name, under
 * result code 100, and the screen then closes; ContactActivity forwards that result.
 */
package com.cn.lanronix.jia.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.bases.BaseActivity;
import com.cn.lanronix.jia.Bean.ContactBean;
import com.cn.lanronix.jia.adapter.ContactDetailesAdapter;

import java.util.List;

public class ContactDetailsActivity extends BaseActivity {

    private TextView tv_name;
    private List<String> datas;
    private String name;
    private ListView listView;
    private ContactDetailesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jia_activity_contact_details);
        // The "contactBean" extra is required: its data list feeds the rows and its name fills the
        // title.
        ContactBean contactBean = (ContactBean) getIntent().getSerializableExtra("contactBean");

        datas = contactBean.data;
        name = contactBean.name;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (datas != null) {
            datas.clear();
        }
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(name);
        listView = (ListView) findViewById(R.id.listView);
        // On the first call from onCreate the adapter is null, so a new one is built over datas
        // and attached.
        if (adapter == null) {
            adapter = new ContactDetailesAdapter(this, datas);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(datas);
            adapter.notifyDataSetChanged();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes datas directly because the adapter was built over the same
                // list.
                String phoneNumber = datas.get(position);
                Intent intent = new Intent();
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("name", name);
                setResult(100, intent);
                finish();
            }
        });
    }
}
