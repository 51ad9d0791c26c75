/*
 * Shows a list of CommentFriendBean entries in a RecyclerView, with a round avatar and a name in
 * each row. The list from the constructor or from setDatas is read on every bind and count. A
 * click on a row goes to the registered OnItemClickLitener with that row's position.
 */
package com.cn.lanronix.jia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.lanronix.FriendsCricle.utils.GlideCircleTransform;
import com.cn.lanronix.R;
import com.cn.lanronix.jia.Bean.CommentFriendBean;
import com.cn.lanronix.ui.widget.CircleImageView;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.cn.lanronix.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null.
     */
    private List<CommentFriendBean> datas;
    private Context context;
    ReleaseBitmap mReleaseBitmap;

    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public RecycleViewAdapter(Context context, List<CommentFriendBean> datas) {
        mInflater = LayoutInflater.from(context);
        this.datas = datas;
        this.context = context;
        mReleaseBitmap = new ReleaseBitmap();
    }

    /**
     * Replaces the list and redraws every row; edits made to the old list object afterwards no
     * longer reach the view.
     */
    public void setDatas(List<CommentFriendBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.jia_item_recycleview,
                parent, false);
        // Every row uses the same layout, so the view type stored in the holder is always 0.
        ViewHolder viewHolder = new ViewHolder(view, 0);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CommentFriendBean commentFriendBean = datas.get(position);
        String name = commentFriendBean.name;
        String icon = commentFriendBean.icon;
        String gender = commentFriendBean.gender;
        commentFriendBean.getStatus();
        // A non-empty icon URL loads a round avatar through Glide. Otherwise gender "1" or "2"
        // picks a built-in face, and any other value gets lanronix_dedail_header.
        if (!StringUtils.isEmpty(icon)) {
            Glide.with(context)
                    .load(icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_header)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.mImg);
        } else {
            // Cancels any Glide load still pending on a reused view, so a late image cannot
            // replace the built-in face set below.
            Glide.clear(holder.mImg);
            if ("1".equals(gender)) {
                holder.mImg.setImageResource(R.mipmap.jia_boyiconxhdpi);
            } else if ("2".equals(gender)) {
                holder.mImg.setImageResource(R.mipmap.jia_griliconxhdpi);
            } else {
                holder.mImg.setImageResource(R.mipmap.lanronix_dedail_header);
            }
        }
        holder.mTxt.setText(name);
        // A click listener is attached only if one was registered before this bind, and it reports
        // the position given at bind time.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImg;
        public TextView mTxt;
        public int viewType;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            // The cast requires id_item_image in jia_item_recycleview to be a CircleImageView.
            mImg = (CircleImageView) view.findViewById(R.id.id_item_image);
            mTxt = (TextView) view.findViewById(R.id.id_item_text);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives row clicks; stays null until setOnItemClickLitener is called.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
