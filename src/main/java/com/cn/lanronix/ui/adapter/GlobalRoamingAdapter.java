/*
 * Binds GlobalRoaming entries to the rows of an indexed list with section titles, and reports row
 * taps through an optional listener. The list library calls the two create methods for title and
 * item views, then onBindViewHolder for each entry, which shows the name, hides the code and
 * attaches a click handler that forwards the entry.
 */
package com.cn.lanronix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.lanronix.Bean.GlobalRoaming;
import com.cn.lanronix.R;
import com.yokeyword.indexablelistview.IndexBarAdapter;

public class GlobalRoamingAdapter extends IndexBarAdapter<GlobalRoaming> {

    private Context mContext;
    private OnMyItemClickListener listener;

    public GlobalRoamingAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Returns only the tv_title TextView found inside the inflated title layout, not the
        // layout's root view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_title_contact, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        return textView;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lanronix_view_city_item, parent, false);
        return new RoamingViewHolder(view) ;
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final GlobalRoaming cityEntity) {
        RoamingViewHolder rHolder = (RoamingViewHolder) holder;
        rHolder.cityTv.setText(cityEntity.getName());
        rHolder.codeTv.setText(cityEntity.getCode());
        // The code text is still set but hidden, so only the name is visible in each row.
        rHolder.codeTv.setVisibility(View.GONE);
        // A new listener is attached on every bind, so a recycled row always reports the entry it
        // currently shows; with no listener set, taps do nothing.
        rHolder.contentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.OnItemClick(cityEntity);
                }
            }
        });
    }

    class RoamingViewHolder extends ViewHolder {
        TextView cityTv;
        TextView codeTv;
        RelativeLayout contentRl;


        public RoamingViewHolder(View itemView) {
            super(itemView);
            cityTv = (TextView) itemView.findViewById(R.id.tv_city);
            codeTv = (TextView) itemView.findViewById(R.id.tv_code);
            contentRl = (RelativeLayout) itemView.findViewById(R.id.item_content);
        }
    }

    /**
     * Can be called before or after rows are bound, because the click handlers read this field
     * only when a tap happens.
     */
    public  void  setOnMyItemClickListener(OnMyItemClickListener listener){
       this.listener = listener;
    }

    public interface  OnMyItemClickListener{
        void OnItemClick(GlobalRoaming globalRoaming);
    }
}
