/*
 * Binds a list of FamilyReqBean.DataBean items to rows of jia_item_addinfo, reusing row views
 * through a ViewHolder kept in each row's tag. Each row shows the name, a relation label looked up
 * by relationId, a head picture and a mark chosen from isSelect. The caller owns the list and its
 * marks; after changing them it hands the list back through setData so the grid redraws.
 */
package com.cn.lanronix.jia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.lanronix.FriendsCricle.utils.GlideCircleTransform;
import com.cn.lanronix.R;
import com.cn.lanronix.jia.BeanSecond.FamilyReqBean;
import com.cn.lanronix.jia.util.RelationRuleUtils;
import com.cn.lanronix.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The pick list of DetailsActivity's popup ("以下谁是X的配偶/父母/儿女？"): one row per family member,
 * the last row "都不是". A row whose isSelect is 1 shows the selected mark.
 */
public class AddInfoGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<FamilyReqBean.DataBean> list;
    /**
     * Relation id to relation label, read once when the adapter is built; an id missing from the
     * map shows an empty label.
     */
    private HashMap<String, String> mRelationIdMap;

    public AddInfoGridviewAdapter(Context context, List<FamilyReqBean.DataBean> list) {
        this.context = context;
        this.list = list;
        mRelationIdMap = RelationRuleUtils.getRelationIdMap();
    }

    /**
     * Shows the list again, with its current marks.
     */
    public void setData(List<FamilyReqBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so the adapter can be built before the data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jia_item_addinfo, parent, false);
            holder = new ViewHolder();
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_rs = (TextView) convertView.findViewById(R.id.tv_rs);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FamilyReqBean.DataBean dataBean = list.get(position);
        holder.tv_name.setText(dataBean.getName());
        String relationId = dataBean.getRelationId();
        // "都不是" has no relation and no picture
        if (StringUtils.isEmpty(relationId)) {
            holder.tv_rs.setText("");
            holder.iv_pic.setVisibility(View.INVISIBLE);
        } else {
            String rs = mRelationIdMap.get(relationId);
            holder.tv_rs.setText(rs == null ? "" : rs);
            holder.iv_pic.setVisibility(View.VISIBLE);
            // A reused row may still have a pending load for the person it showed before; clearing
            // it first keeps that image from landing in this row.
            Glide.clear(holder.iv_pic);
            if (!StringUtils.isEmpty(dataBean.getHeadIcon())) {
                Glide.with(context).load(dataBean.getHeadIcon()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_header).transform(new GlideCircleTransform(context)).into(holder.iv_pic);
            } else if ("2".equals(dataBean.getGender())) {
                holder.iv_pic.setImageResource(R.mipmap.jia_griliconxhdpi);
            } else {
                holder.iv_pic.setImageResource(R.mipmap.jia_boyiconxhdpi);
            }
        }
        // Only isSelect equal to 1 shows the selected mark; 0 or any other value shows unselected.
        // Every row sets its mark, so a reused view never keeps the previous row's mark.
        holder.iv_select.setImageResource(dataBean.isSelect == 1 ? R.mipmap.jia_addinfo_selected : R.mipmap.jia_addinfo_unselected);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_rs;
        ImageView iv_select;
    }
}
