/*
 * Supplies the rows of a ListView that shows people who liked or shared a post. Each row shows a
 * circular avatar loaded with Glide, a name and a converted creation time. setDatas must run
 * before the list is drawn, and it must get both the list and a type code. getView casts each
 * element by that code: 2 for FavortItem and 3 for ShareItem. So the list's element class has to
 * match the type passed, or the cast fails.
 */
package com.cn.lanronix.FriendsCricle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cn.lanronix.FriendsCricle.bean.FavortItem;
import com.cn.lanronix.FriendsCricle.bean.ShareItem;
import com.cn.lanronix.FriendsCricle.utils.GlideCircleTransform;
import com.cn.lanronix.FriendsCricle.utils.SYStringUtils;
import com.cn.lanronix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞
 */
public class FavoriteAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * The element class depends on type. This stays null until setDatas runs, and getCount treats
     * null as zero rows.
     */
    private List<? extends Object> mDatas;
    /**
     * Holds the holder of the row being bound right now. Each getView call reassigns it, so its
     * value means something only during that call.
     */
    private CommentItemViewHolder mCommentItemViewHolder;
    private int type;

    public FavoriteAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row looks up its child views once and stores them in the view's tag. A recycled
        // row takes the holder back from the tag and skips the findViewById calls.
        if (convertView == null) {
            mCommentItemViewHolder = new CommentItemViewHolder();
            convertView = View.inflate(mContext, R.layout.lanronix_my_share_circle_friends_item, null);
            mCommentItemViewHolder.img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            mCommentItemViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mCommentItemViewHolder.row_tv_time = (TextView) convertView.findViewById(R.id.row_tv_time);

            convertView.setTag(mCommentItemViewHolder);
        } else {
            mCommentItemViewHolder = (CommentItemViewHolder) convertView.getTag();
        }
        // Type 2 shows a colour placeholder and type 3 a header image; both crop the avatar to a
        // circle. For any other code the row is not bound, so a recycled view keeps its earlier
        // avatar, name and time.
        switch (type){
             case 2:
                 FavortItem favortBean = (FavortItem)mDatas.get(position);
                 Glide.with(mContext).load(favortBean.getHeadIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.bg_no_photo).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(mCommentItemViewHolder.img_avatar);

                 mCommentItemViewHolder.tv_name.setText(favortBean.getName());

                 mCommentItemViewHolder.row_tv_time.setText(SYStringUtils.convertDate(favortBean.getCreat_at()));
                 break;
            case 3 :
                ShareItem shareBean = (ShareItem)mDatas.get(position);
                Glide.with(mContext).load(shareBean.getHeadIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.lanronix_dedail_header).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(mCommentItemViewHolder.img_avatar);
                mCommentItemViewHolder.tv_name.setText(shareBean.getName());

                mCommentItemViewHolder.row_tv_time.setText(SYStringUtils.convertDate(shareBean.getCreat_at()));
                break;
        }

        return convertView;
    }

    static class CommentItemViewHolder {
        private ImageView img_avatar;
        TextView row_tv_time;
        TextView tv_name;

    }

    public void setDatas(List<? extends Object> datas,int type) {
        this.type = type;
        // For types 1 to 3, a null list becomes an empty ArrayList. For any other type mDatas
        // stays null, which getCount also reports as zero rows.
        if (datas==null){
            if (type ==1){
                datas = new ArrayList<>();
            }else if (type ==2){
                datas = new ArrayList<FavortItem>();
            }else if (type ==3){
                datas = new ArrayList<ShareItem>();
            }
        }
        mDatas = datas;
    }

}
