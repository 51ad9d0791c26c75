/*
 * Fills a list with PoiInfo results, one row each, showing the name and, when present, the
 * address. Row views are reused as the list scrolls.
 */
package com.cn.lanronix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cn.lanronix.R;

import java.util.List;

/**
 * The places around the map's centre, a name and its address a row.
 */
public class BusinessListAdressAdapter extends BaseAdapter {
    private final Context mContext;
    private List<PoiInfo> lists;

    public BusinessListAdressAdapter(Context context, List<PoiInfo> lists) {
        mContext = context;
        this.lists = lists;
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setData(List<PoiInfo> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both texts are set on every call, so no old values
        // remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_business_adress_item, parent, false);
        }
        PoiInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.name);
        TextView adress = (TextView) convertView.findViewById(R.id.tv_adress);
        adress.setText(info.address);
        // A row without an address hides that line rather than leaving a blank one, and shows it
        // again when a recycled row gets an address.
        adress.setVisibility(TextUtils.isEmpty(info.address) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
