/*
 * Binds a list of NewCommentData to notification rows. Each row shows an avatar, a name, either
 * comment text or a like icon, a relative time, and the post it refers to as text or as a picture.
 * The list comes from the constructor and is never replaced, so new entries must go into that same
 * list to be shown. Rows are recycled through the ViewHolder kept in each view's tag, and every
 * field is set again on each bind.
 */
package com.cn.lanronix.FriendsCricle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn.lanronix.FriendsCricle.bean.NewCommentData;
import com.cn.lanronix.FriendsCricle.utils.SYStringUtils;
import com.cn.lanronix.R;
import com.cn.lanronix.utils.StringUtils;

import java.util.List;

public class NewCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount calls size() on it without a check.
     */
    private final List<NewCommentData> comments;

    public NewCommentAdapter(Context context, List<NewCommentData> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row gives null here and 0 from getItemId, so callers must read row data from the
        // list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView == null){
            convertView = View.inflate(context, R.layout.new_comment_item, null);

            holder = new ViewHolder();

            holder.headerIv = (ImageView) convertView.findViewById(R.id.comment_header);
            holder.name = (TextView) convertView.findViewById(R.id.comment_name);
            holder.commentContent = (TextView) convertView.findViewById(R.id.comment_content);
            holder.time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.messageContentTv = (TextView) convertView.findViewById(R.id.message_content_tv);
            holder.messageContentIv = (ImageView) convertView.findViewById(R.id.message_content_iv);
            holder.commentFavorite = (ImageView) convertView.findViewById(R.id.comment_favorite);


            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        NewCommentData comment = comments.get(position);

        Glide.with(context).load(comment.getHeadIcon()).error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(holder.headerIv);
        holder.name.setText(comment.getName());
        // Type "1" is a comment: the text is shown and the like icon is hidden. Type "2" is a
        // like. Any other type leaves both views as a recycled row had them.
        if ("1".equals(comment.getType())){

            holder.commentContent.setVisibility(View.VISIBLE);
            holder.commentFavorite.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(comment.getCommentText())){
                // The comment text is stored as hex-encoded GBK and decoded here. Empty text is
                // set to "" so that a recycled row does not keep the old text.
                holder.commentContent.setText(StringUtils.hexToStringGBK(comment.getCommentText()));
            } else {
                holder.commentContent.setText("");
            }


        }else  if ("2".equals(comment.getType())){
            holder.commentContent.setVisibility(View.GONE);
            holder.commentFavorite.setVisibility(View.VISIBLE);

        }

        String timeString ;
        // daysBetween gets the time as a decimal string. A result of 0 shows toHM alone, 1 adds
        // "昨天 " and 2 adds "前天 " in front. Any other result passes the time times 1000 to toYMHS,
        // so 1500000000 becomes 1500000000000.
        if (SYStringUtils.daysBetween(""+comment.getTime()) ==0){
            timeString = SYStringUtils.toHM(""+comment.getTime());
        } else if (SYStringUtils.daysBetween(""+comment.getTime()) ==1){
            timeString = "昨天 "+SYStringUtils.toHM(""+comment.getTime());
        }else if (SYStringUtils.daysBetween(""+comment.getTime()) ==2){
            timeString = "前天 "+SYStringUtils.toHM(""+comment.getTime());
        }else {
            timeString = SYStringUtils.toYMHS(comment.getTime()*1000);
        }

        holder.time.setText(timeString);

        // With no image URL the post's message text, also hex-encoded GBK, is shown. Otherwise the
        // picture is loaded, with default_header used as both placeholder and error image.
        if (TextUtils.isEmpty(comment.getImage())){
            holder.messageContentTv.setVisibility(View.VISIBLE);
            holder.messageContentIv.setVisibility(View.GONE);
            holder.messageContentTv.setText(StringUtils.hexToStringGBK(comment.getMessageInfo()));

        }else {
            holder.messageContentTv.setVisibility(View.GONE);
            holder.messageContentIv.setVisibility(View.VISIBLE);

            Glide.with(context).load(comment.getImage()).error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(holder.messageContentIv);

        }

        return convertView;
    }

    public class ViewHolder {

        public ImageView headerIv;
        public TextView name;
        public TextView time;
        public TextView commentContent;
        public TextView messageContentTv;
        public ImageView messageContentIv;
        public ImageView commentFavorite;
    }
}
