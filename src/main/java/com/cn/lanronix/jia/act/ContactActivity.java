/*
 * Shows the contact list from JiaDataUtils in an indexed sticky list with a search box, and passes
 * a chosen phone number back to its caller. Each text change calls filterData, which rebinds the
 * list to the matches and toggles the clear icon. Tapping a contact opens ContactDetailsActivity
 * with request 1000. When that returns result 100, the phone number and name are forwarded with
 * result 1010 and this screen closes.
 */
package com.cn.lanronix.jia.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.bases.BaseActivity;
import com.cn.lanronix.jia.Bean.ContactBean;
import com.cn.lanronix.jia.adapter.ContactAdapter;
import com.cn.lanronix.jia.util.JiaDataUtils;
import com.cn.lanronix.jia.util.JiaUtil;
import com.cn.lanronix.jia.util.PinyinUtils;
import com.cn.lanronix.utils.StringUtils;
import com.yokeyword.indexablelistview.IndexEntity;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 通讯录主界面
 */

public class ContactActivity extends BaseActivity implements TextWatcher {

    private List<ContactBean> mMContactLists;
    private EditText mSearchView;
    private IndexableStickyListView indexListView;
    private ContactAdapter adapter;
    private ImageView ivDeleteText;
    /**
     * Holds the current search result, cleared and refilled on each text change, so mMContactLists
     * itself is never modified.
     */
    private List<ContactBean> filterDateList = new ArrayList<ContactBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jia_activity_contact);
        mMContactLists = JiaDataUtils.getContactList();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        ivDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which restores the full list and hides
                // this icon.
                mSearchView.setText("");
            }
        });
        mSearchView = (EditText) findViewById(R.id.etSearch);
        mSearchView.addTextChangedListener(this);
        indexListView = (IndexableStickyListView) findViewById(R.id.indexListView);
        // initView runs only from onCreate, so the adapter is created here. It is attached only
        // when at least one contact exists.
        if (adapter == null) {
            adapter = new ContactAdapter(this);
            if (mMContactLists != null && mMContactLists.size() > 0) {
                indexListView.setAdapter(adapter);
                indexListView.bindDatas(mMContactLists);
            }
        } else {
            if (mMContactLists != null && mMContactLists.size() > 0) {
                indexListView.bindDatas(mMContactLists);
            }
        }
        indexListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View view, IndexEntity indexEntity) {
                // Clicks that JiaUtil.isFastDoubleClick reports as a quick repeat are dropped, so
                // the detail screen does not open twice.
                if (JiaUtil.isFastDoubleClick()) {
                    return;
                }

                // The list is bound with ContactBean items, and the bean is sent whole;
                // ContactDetailsActivity reads it back with getSerializableExtra.
                ContactBean contactBean = (ContactBean) indexEntity;
                Intent intent = new Intent(ContactActivity.this, ContactDetailsActivity.class);
                intent.putExtra("contactBean", contactBean);
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 100 from request 1000 counts as a pick. Any other result keeps this list
        // open.
        if (requestCode == 1000 && resultCode == 100) {
            String phoneNumber = data.getStringExtra("phoneNumber");
            String name = data.getStringExtra("name");

            Intent intent = new Intent();
            intent.putExtra("phoneNumber", phoneNumber);
            intent.putExtra("name", name);
            setResult(1010, intent);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filterData(s.toString(), mMContactLists);
        // The clear icon shows only while the box has text.
        if (s.length() > 0) {
            ivDeleteText.setVisibility(View.VISIBLE);
        } else {
            ivDeleteText.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * With an empty filter, the whole list is copied. Otherwise a contact is kept if its name
     * contains the filter or the string from PinyinUtils.getPingYin starts with it. Both tests are
     * case-sensitive, so "nn" keeps "Anna". A null list leaves the view untouched.
     */
    private void filterData(String filterStr, List<ContactBean> list) {
        if (list == null) {
            return;
        }
        if (filterDateList == null) {
            filterDateList = new ArrayList<ContactBean>();
        } else {
            filterDateList.clear();
        }
        if (StringUtils.isEmpty(filterStr)) {
            filterDateList.addAll(list);
        } else {
            filterDateList.clear();
            for (ContactBean sortModel : list) {
                String name = sortModel.name;
                if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getPingYin(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // The index bar is hidden when nothing matches.
        if (filterDateList.size() > 0) {
            indexListView.getIndexBar().setVisibility(View.VISIBLE);
        } else {
            indexListView.getIndexBar().setVisibility(View.GONE);
        }
        indexListView.bindDatas(filterDateList);
    }
}
