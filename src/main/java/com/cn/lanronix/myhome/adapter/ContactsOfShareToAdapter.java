/*
 * Binds ShareToBean items to an indexed contact list from the indexablelistview library. It
 * supplies a title TextView for each index heading and rows that hold a name, a selection icon and
 * a divider. Row taps are forwarded with their bean to an optional OnMyItemClickListener. The
 * adapter never changes isSelect itself, so the icon shows whatever the bean holds at bind time.
 */
package com.cn.lanronix.myhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.lanronix.R;
import com.cn.lanronix.myhome.bean.ShareToBean;
import com.yokeyword.indexablelistview.IndexBarAdapter;

public class ContactsOfShareToAdapter extends IndexBarAdapter<ShareToBean> {
    private Context mContext;
    private OnMyItemClickListener listener;

    public ContactsOfShareToAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Returns the tv_title TextView found inside the inflated layout, not the layout root.
        return (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tv_title_contact, parent, false).findViewById(R.id.tv_title);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.share_item, parent, false);
        ContactsViewHolder viewHolder = new ContactsViewHolder(inflate);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final ShareToBean contactsBean) {
        ContactsViewHolder contactsViewHolder = (ContactsViewHolder) holder;
        // A null or empty name is shown as "未知" instead.
        if (TextUtils.isEmpty(contactsBean.getName())) {
            contactsViewHolder.contactName.setText("未知");
        } else {
            contactsViewHolder.contactName.setText(contactsBean.getName());
        }
        if (contactsBean.isSelect()) {
            ((ContactsViewHolder) holder).isSelected.setImageResource(R.mipmap.share_to_family_selected);
        } else {
            ((ContactsViewHolder) holder).isSelected.setImageResource(R.mipmap.share_to_family_unselected);
        }

        // The listener field is read at tap time, so a listener registered after binding still
        // receives clicks; the bean passed is the one captured at this bind.
        contactsViewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemClick(contactsBean);
                }
            }
        });

    }

    @Override
    protected void onBorderTypeDiff(ViewHolder holder) {
        // When the base class calls this hook for a row, that row's divider is hidden; nothing in
        // this adapter makes it visible again.
        ContactsViewHolder viewHolder = (ContactsViewHolder) holder;
        viewHolder.line.setVisibility(View.INVISIBLE);
    }

    class ContactsViewHolder extends ViewHolder {
        TextView contactName;
        ImageView isSelected;
        RelativeLayout content;
        ImageView line;

        public ContactsViewHolder(View view) {
            super(view);
            contactName = (TextView) view.findViewById(R.id.tv_share_item_name);
            isSelected = (ImageView) view.findViewById(R.id.iv_share_item_select);
            content = (RelativeLayout) view.findViewById(R.id.relativelayout);
            line = (ImageView) view.findViewById(R.id.line);
        }

    }

    /**
     * Can be called at any time; passing null stops the forwarding, because the click handler
     * checks for null.
     */
    public void setOnMyItemClickListener(OnMyItemClickListener listener){
        this.listener = listener;
    }

    public interface OnMyItemClickListener {
        void OnItemClick(ShareToBean contactPersonBean);
    }

}
