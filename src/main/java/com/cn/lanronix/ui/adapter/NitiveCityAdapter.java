/*
 * Backs a list with CityData entries, one row each showing the entry's name, with recycled rows
 * reused.
 */
package com.cn.lanronix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.lanronix.Bean.CityData;
import com.cn.lanronix.R;

import java.util.List;

/**
 * The native places, a name a row.
 */
public class NitiveCityAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The list is held as given; a null list shows as empty through getCount.
     */
    private final List<CityData> lists;

    public NitiveCityAdapter(Context context, List<CityData> lists) {
        mContext = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public CityData getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled row is offered. The name is set on every call, so a
        // reused row never keeps an old name.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lanronix_city_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(getItem(position).getName());
        return convertView;
    }
}
