/*
 * Shows a list of strings, one per row of jia_item_contact_details, with each row's TextView
 * cached in a ViewHolder stored as the row's tag.
 */
package com.cn.lanronix.jia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.lanronix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情页：一个联系人的所有手机号码，一行一个
 */
public class ContactDetailesAdapter extends BaseAdapter {
    private Context context;
    private List<String> datas;

    public ContactDetailesAdapter(Context context, List<String> datas) {
        this.context = context;
        setData(datas);
    }

    public void setData(List<String> datas) {
        // A null list becomes an empty one, so getCount and getView never see null. setData does
        // not call notifyDataSetChanged; a caller that swaps data after the list is shown must
        // refresh the list itself.
        this.datas = datas == null ? new ArrayList<String>() : datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jia_item_contact_details, parent, false);
            holder = new ViewHolder();
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind overwrites the number, so reused rows show no stale text.
        holder.tv_number.setText(datas.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView tv_number;
    }
}
