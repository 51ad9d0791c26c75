/*
 * Fills an indexed contact list with recommended friends. Each row shows a name, a phone number,
 * an avatar and an add button whose look follows the friend's status. The indexing base class asks
 * for title views and row holders, then passes each CommentFriendBean to onBindViewHolder. Presses
 * on the add button go to the listener from setOnMyClickListener, along with that row's bean.
 */
package com.cn.lanronix.jia.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.lanronix.FriendsCricle.utils.GlideCircleTransform;
import com.cn.lanronix.R;
import com.cn.lanronix.jia.Bean.CommentFriendBean;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.cn.lanronix.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yokeyword.indexablelistview.IndexBarAdapter;

public class RecommendActAdapter extends IndexBarAdapter<CommentFriendBean> {


    /**
     * Receives add-button presses; stays null until setOnMyClickListener is called, and presses
     * are ignored while it is null.
     */
    private MyClickListener myClickListener;
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private Context context;
    ReleaseBitmap mReleaseBitmap;

    public RecommendActAdapter(Context context) {
        this.context = context;
        mReleaseBitmap = new ReleaseBitmap();
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Inflates the whole title layout but returns only its tv_title TextView, so that layout
        // must contain a TextView with this id.
        return (TextView) LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact, parent, false).findViewById(R.id.tv_title);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.jia_item_recommend, parent, false);
        RecommentHolder recommentHolder = new RecommentHolder(view);
        return recommentHolder;
    }

    class RecommentHolder extends ViewHolder {
        TextView tv_desc;
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_number;
        Button tv_add;
        ColorStateList addTextColors;

        public RecommentHolder(View convertView) {
            super(convertView);
            tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            tv_add = (Button) convertView.findViewById(R.id.tv_add);
            // Saved before any binding changes it, so a row that goes from status "1" back to "2"
            // can get the layout's own text colours again.
            addTextColors = tv_add.getTextColors();
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final CommentFriendBean cityEntity) {
        String name = cityEntity.name;
        String mobile = cityEntity.mobile;
        String gender = cityEntity.gender;
        String headIcon = cityEntity.icon;
        String status = cityEntity.getStatus();
        RecommentHolder mHolder = (RecommentHolder) holder;
        // When StringUtils.isEmpty reports a value empty, the text is blanked so a reused row does
        // not keep the previous friend's name; the number below works the same way.
        if (!StringUtils.isEmpty(name)) {
            mHolder.tv_name.setText(name);
        } else {
            mHolder.tv_name.setText("");
        }
        if (!StringUtils.isEmpty(mobile)) {
            mHolder.tv_number.setText(mobile);
        } else {
            mHolder.tv_number.setText("");
        }
        // A non-empty icon URL loads through Glide, which shows default_header while loading and
        // crops the result round; without a URL, gender "1" or "2" picks a built-in face.
        if (!StringUtils.isEmpty(headIcon)) {
            Glide.with(context)
                    .load(headIcon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_header)
                    .transform(new GlideCircleTransform(context))
                    .into(mHolder.iv_pic);
        } else {
            if ("1".equals(gender)) {
                mHolder.iv_pic.setImageResource(R.mipmap.jia_boyiconxhdpi);
            } else if ("2".equals(gender)) {
                mHolder.iv_pic.setImageResource(R.mipmap.jia_griliconxhdpi);
            }
        }
        // The listener field is read at press time, so a listener set after binding still gets
        // presses from rows already on screen.
        mHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.myClick(v, cityEntity);
                }
            }
        });
        // Keep this block after setOnClickListener: Android marks a view clickable when a click
        // listener is set, so setClickable(false) for status "1" only holds if it runs afterwards.
        if ("1".equals(status)) {
            mHolder.tv_add.setText("已添加");
            mHolder.tv_add.setTextColor(context.getResources().getColor(R.color.mm999999));
            mHolder.tv_add.setBackgroundColor(Color.WHITE);
            mHolder.tv_add.setClickable(false);
        } else if ("2".equals(status)) {
            mHolder.tv_add.setText("添加");
            mHolder.tv_add.setTextColor(mHolder.addTextColors);
            mHolder.tv_add.setBackgroundResource(R.drawable.jia_shape_add);
            mHolder.tv_add.setClickable(true);
        }
    }

    /**
     * Callback for add-button presses; the bean is the one bound to the pressed row.
     */
    public interface MyClickListener {
        void myClick(View view, CommentFriendBean cityEntity);
    }

    public void setOnMyClickListener(MyClickListener listener) {
        this.myClickListener = listener;
    }
}
