/*
 * Renders one row per family entry for the member picker: name, relation label, avatar, and a tick
 * that mirrors the entry's isSelect flag. The picking screen mutates this list and calls setData
 * after each toggle, which swaps the reference and redraws. Each row's child views are cached in a
 * ViewHolder stored as the row's tag.
 */
package com.cn.lanronix.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cn.lanronix.FriendsCricle.utils.GlideCircleTransform;
import com.cn.lanronix.R;
import com.cn.lanronix.jia.BeanSecond.FamilyReqBean;
import com.cn.lanronix.jia.util.RelationRuleUtils;
import com.cn.lanronix.ui.widget.CircleImageView;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 进家界面listview的数据适配器
 */
public class JiapuMemberActAdapter extends BaseAdapter {
    private Context context;
    private List<FamilyReqBean.DataBean> list;
    private final String mGender;
    /**
     * Relation id to label and relation id to gender code, both fetched once when the adapter is
     * built.
     */
    private final HashMap<String, String> mRelationIdMap;
    private final HashMap<String, String> mRelationIdGenderMap;

    public JiapuMemberActAdapter(Context context, List<FamilyReqBean.DataBean> list) {
        this.context = context;
        this.list = list;
        mGender = SPHelper.getValue(context, "gender");
        mRelationIdMap = RelationRuleUtils.getRelationIdMap(); // 关系的数字id--关系映射的关系map
        mRelationIdGenderMap = RelationRuleUtils.getRelationIdGenderMap(); // 关系的数字id--关系对应的性别关系
    }

    public void setData(List<FamilyReqBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.jia_item_jiapumember, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FamilyReqBean.DataBean dataBean = list.get(position);
        String headIcon = dataBean.getHeadIcon();
        dataBean.getId();
        String name = dataBean.getName();
        String relationId = dataBean.getRelationId();
        Integer isSelect = dataBean.getIsSelect();
        holder.tv_name.setText(name);
        String rs = "";
        // Ids "1" and "2" get fixed labels (husband and wife). Every other id is looked up in
        // mRelationIdMap.
        if ("1".equals(relationId) || "2".equals(relationId)) {
            if ("1".equals(relationId)) {
                rs = "丈夫";
            } else if ("2".equals(relationId)) {
                rs = "妻子";
            }
        } else {
            rs = mRelationIdMap.get(relationId);   //从map中拿到关系
        }

        holder.tv_number.setText(rs);
        // With a head icon URL, the image is loaded through Glide with disk caching, a default
        // placeholder and a circular crop.
        if (!StringUtils.isEmpty(headIcon)) {
            Glide.with(context).load(headIcon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_header).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(holder.iv_pic);
        } else {
            // Without a URL, any Glide load still tied to this recycled view is cleared so it
            // cannot overwrite the fallback. The fallback follows the relation's gender code: "1"
            // gives the boy icon, "2" the girl icon, anything else the default header.
            Glide.clear(holder.iv_pic);
            String gender = mRelationIdGenderMap.get(relationId);
            if ("1".equals(gender)) {
                holder.iv_pic.setImageResource(R.mipmap.jia_boy_liang);
            } else if ("2".equals(gender)) {
                holder.iv_pic.setImageResource(R.mipmap.jia_gril_liang);
            } else {
                holder.iv_pic.setImageResource(R.mipmap.default_header);
            }
        }
        // A value of 1 shows the selected tick, and any other value shows the unselected one.
        if (isSelect == 1) {
            holder.iv_select.setImageResource(R.mipmap.share_to_family_selected);
        } else {
            holder.iv_select.setImageResource(R.mipmap.share_to_family_unselected);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only once per inflated row.
     */
    public static class ViewHolder {
        public View rootView;
        public CircleImageView iv_pic;
        public TextView tv_name;
        public TextView tv_number;
        public ImageView iv_select;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_number = (TextView) rootView.findViewById(R.id.tv_number);
            this.iv_pic = (CircleImageView) rootView.findViewById(R.id.iv_pic);
            this.iv_select = (ImageView) rootView.findViewById(R.id.iv_select);
        }

    }
}
