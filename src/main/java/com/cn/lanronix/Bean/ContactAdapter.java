/*
 * Binds FamilyData entries into an indexed contact list whose rows each show a name, an avatar and
 * a select check mark. A row loads its head icon URL through ImageLoader when one is present, and
 * otherwise shows a gender placeholder looked up by relation id. Tapping the row or the check mark
 * flips the entry's isSelect between 0 and 1, redraws the mark, and reports the new state to the
 * listener given to setContactListener.
 */
package com.cn.lanronix.Bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.jia.util.RelationRuleUtils;
import com.cn.lanronix.ui.widget.CircleImageView;
import com.cn.lanronix.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yokeyword.indexablelistview.IndexBarAdapter;

import java.util.HashMap;

public class ContactAdapter extends IndexBarAdapter<FamilyData> {
    private Context mContext;
    /**
     * Built once per adapter from RelationRuleUtils and read in onBindViewHolder to turn a
     * relation id into a gender string.
     */
    private final HashMap<String, String> mRelationIdGenderMap;
    public ContactAdapter(Context context) {
        mContext = context;
        //生成关系-》性别Map
        mRelationIdGenderMap= RelationRuleUtils.getRelationIdGenderMap();
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Inflates the section title layout and keeps only its tv_title TextView as the holder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_title_contact, parent, false);
        return (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    protected IndexBarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.im_newfriendsitem, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(IndexBarAdapter.ViewHolder holder, final FamilyData userEntity) {
        final ContactViewHolder myHolder = (ContactViewHolder) holder;
        myHolder.tvName.setText(userEntity.getName());
        /**加载图像 */
        if (!StringUtils.isEmpty(userEntity.getHeadIcon())) {
            ImageLoader.getInstance().displayImage(userEntity.getHeadIcon(), myHolder.imgAvatar);
        }
        else
        {
            // A relation with no entry gives a null gender. Any value other than "2" or "1" clears
            // the avatar.
            ImageLoader.getInstance().cancelDisplayTask(myHolder.imgAvatar);
            String gender=mRelationIdGenderMap.get(userEntity.getRelationId());
            if("2".equals(gender))
            {
                myHolder.imgAvatar.setImageResource(R.mipmap.jia_gril_liang);
            }else
            if("1".equals(gender))
            {
                myHolder.imgAvatar.setImageResource(R.mipmap.jia_boy_liang);
            }else
            {
                myHolder.imgAvatar.setImageDrawable(null);
            }
        }
        // Only 1 draws the selected mark; 0 or any other value draws the unselected one.
        if(userEntity.isSelect==1)
            myHolder.ib_is_select.setImageResource(R.drawable.lanronix_gouxuan);
        else
            myHolder.ib_is_select.setImageResource(R.drawable.lanronix_weigouxuan);
        // Listeners are set again on every bind so they capture this entry and holder rather than
        // those of the row the holder last showed.
        View itemView=myHolder.getItemView();
        // Toggle rule: 0 becomes 1 and any other value becomes 0, so a stray value such as 2 is
        // cleared on the first tap.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择操作
                if(userEntity.isSelect==0) {
                    myHolder.ib_is_select.setImageResource(R.drawable.lanronix_gouxuan);
                    userEntity.isSelect=1;
                }
                else {
                    myHolder.ib_is_select.setImageResource(R.drawable.lanronix_weigouxuan);
                    userEntity.isSelect=0;
                }
                // The listener gets the entry and its new state; with no listener set, only the
                // mark and the field change.
                if(contactSelectListener!=null)
                    contactSelectListener.select(userEntity,userEntity.isSelect);
            }
        });
        // Gives the same toggle and callback as tapping the row.
        myHolder.ib_is_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择操作
                if(userEntity.isSelect==0) {
                    myHolder.ib_is_select.setImageResource(R.drawable.lanronix_gouxuan);
                    userEntity.isSelect=1;
                }
                else
                {
                    myHolder.ib_is_select.setImageResource(R.drawable.lanronix_weigouxuan);
                    userEntity.isSelect=0;
                }
                if(contactSelectListener!=null)
                    contactSelectListener.select(userEntity,userEntity.isSelect);
            }
        });
    }

    class ContactViewHolder extends IndexBarAdapter.ViewHolder {
        private CircleImageView imgAvatar;
        private ImageView ib_is_select;
        private TextView tvName;

        public ContactViewHolder(View view) {
            super(view);
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            ib_is_select = (ImageView) view.findViewById(R.id.ib_is_select) ;

            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
    /**
     * Receives selection changes; it is null until setContactListener is called, and each call
     * replaces the previous listener.
     */
    ContactSelectListener contactSelectListener;
    public void setContactListener(ContactSelectListener arg_contactSelectListener)
    {
        contactSelectListener=arg_contactSelectListener;
    }
    /**
     * Status is the entry's isSelect after the toggle: 1 for selected, 0 for not.
     */
    public interface ContactSelectListener
    {
        public void select(FamilyData userdata,int Status);
    }
}
