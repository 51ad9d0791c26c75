/*
 * Feeds a RecyclerView with story entries, optionally preceded by one header view at adapter
 * position 0, and supplies date headers through the StickyRecyclerHeadersAdapter methods. With a
 * header set, adapter position p maps to list index p - 1 in getRealPosition and getItem, and
 * getItemCount adds one. Each row shows a title, a highlighted content line, the first picture
 * with a count of any further ones, and a play badge for video. Voice stories (content type 12)
 * play their audio through the shared AudioLoader when the picture is tapped, and during playback
 * a Handler runnable keeps raising count.
 */
package com.cn.lanronix.myhome.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.encode.AudioLoader;
import com.cn.lanronix.SOUYUEIM.encode.AudioPlayListener;
import com.cn.lanronix.myhome.Utils.StickyRecyclerHeadersAdapter;
import com.cn.lanronix.myhome.bean.MyStoryBean;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.UIUtils;

import java.util.List;

public class MyStoryAdapter extends RecyclerView.Adapter<MyStoryAdapter.MyStoryViewHolder> implements StickyRecyclerHeadersAdapter {

    private List<MyStoryBean> lists;
    private Context context;
    private AudioLoader audioLoader;
    private OnItemDeleteClickListener mOnItemDeleteClickListener;
    private OnItemClickListener mOnItemClickListener;
    private View mHeaderView;
    /**
     * Public counter raised only by refresh; nothing in this class reads it.
     */
    public int count;
    public Handler handler = new Handler();
    /**
     * Reposts itself every 200 ms until stopRefreshVoice removes it from handler.
     */
    private Runnable refresh = new Runnable() {

        @Override
        public void run() {
            count++;
            handler.postDelayed(this, 200);
        }
    };

    public MyStoryAdapter(Context context, List<MyStoryBean> lists) {
        this.context = context;
        this.lists = lists;
        new AudioLoader();
        // audioLoader holds the instance that AudioLoader.getInstance returns, and that one
        // instance loads and plays the voice clips for every row.
        audioLoader = AudioLoader.getInstance();
    }

    @Override
    public MyStoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyStoryViewHolder myStoryViewHolder;
        // View type 0 exists only when a header is set; the header view itself becomes the holder,
        // and the holder constructor then skips all child lookups.
        if (mHeaderView != null && viewType == 0) {
            myStoryViewHolder = new MyStoryViewHolder(mHeaderView);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_story_item, parent, false);
            myStoryViewHolder = new MyStoryViewHolder(layout);
        }
        return myStoryViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyStoryViewHolder holder, int position) {
        // The header holder's fields are null, so binding stops here for it.
        if (getItemViewType(position) == 0) return;
        final MyStoryBean storyBean;
        // Maps through the holder's layout position: with a header set, layout position 3 gives
        // list index 2.
        final int pos = getRealPosition(holder);
        storyBean = lists.get(pos);
        holder.storyTimeTv.setText(storyBean.getDate());
        // The date is written but hidden; dates are shown instead by the header views filled in
        // onBindHeaderViewHolder.
        holder.storyTimeTv.setVisibility(View.GONE);
        // The line shows only between consecutive items with the same date. The last item hides
        // it.
        if (pos != lists.size()-1) {
            if (storyBean.getDate().equals(lists.get(pos + 1).getDate())) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
        } else {
            holder.line.setVisibility(View.GONE);
        }
        // The content line is the type string, a space and the GBK-decoded hex content; the range
        // passed for highlighting runs from 0 to the type string's length, with the blue color, so
        // it covers only the type prefix.
        holder.storyContentTv.setText(
                StringUtils.getHighLightText(
                        storyBean.getRecordTypeString() + " "
                                + StringUtils.hexToStringGBK(storyBean.getRecordContent()),
                                UIUtils.getColor(R.color.new_text_color_blue), 0, storyBean.getRecordTypeString().length()));
        holder.picRl.setVisibility(View.VISIBLE);
        // Splitting "a,b,c" gives 3 URLs and shows "+2"; an empty string splits into one empty
        // element, so the count is hidden and the isEmpty check below hides the picture area.
        String[] pics=storyBean.getPictureUrls().split(",");
        if (pics.length > 1) {
            holder.storyPicNum.setVisibility(View.VISIBLE);
            holder.storyPicNum.setText("+"+(pics.length-1));
        } else {
            holder.storyPicNum.setVisibility(View.GONE);
        }
        // The play badge is reset to hidden on each bind, because holders are reused, and is shown
        // again only when there is a picture and a video URL.
        holder.videoPlay.setVisibility(View.GONE);
        if (TextUtils.isEmpty(storyBean.getPictureUrls()) || pics.length == 0) {
            holder.picRl.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(pics[0]).centerCrop().into(holder.storyPic);
            if (!TextUtils.isEmpty(storyBean.getVedioUrl())) {
                holder.videoPlay.setVisibility(View.VISIBLE);
            }

        }
        // Only a voice story's picture takes taps; on the others they reach the row.
        holder.storyPic.setOnClickListener(null);
        holder.storyPic.setClickable(false);
        // 12 为语音类型
        if(storyBean.getContentType()==12){
            // A voice story always shows the picture area, even with no picture URLs, and puts the
            // voice icon in the picture view.
            holder.picRl.setVisibility(View.VISIBLE);
            holder.storyPic.setImageResource(R.mipmap.my_story_voice);
            // loadAudio is called on every bind of a voice row, before any tap.
            audioLoader.loadAudio(storyBean.getVoiceUrl());
            holder.storyPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start and preparing callbacks both restart the refresh runnable and the
                    // end callback stops it, so at most one run is pending.
                    audioLoader.display(storyBean.getVoiceUrl(), holder.storyPic, new AudioPlayListener() {
                        @Override
                        public void onDisplayingStart(long curTime, long totalTime, View view) {
                            startRefreshVoice();
                        }

                        @Override
                        public void onDisplayingEnd(long curTime, long totalTime, View view) {
                            stopRefreshVoice();
                        }

                        @Override
                        public void onDisplayPreparing(View view) {
                            startRefreshVoice();
                        }
                    });
                }
            });
        }
        // The title uses the decoded title when there is one; otherwise the decoded content is cut
        // to its first 12 characters, so 20 characters of content give a 12-character title.
        String title = "";
        if (TextUtils.isEmpty(storyBean.getTitle())) {
            if (!TextUtils.isEmpty(storyBean.getRecordContent())) {
                if(    (StringUtils.hexToStringGBK(storyBean.getRecordContent())).length()<12){
                    title = StringUtils.hexToStringGBK(storyBean.getRecordContent());
                }else {
                    title = StringUtils.hexToStringGBK(storyBean.getRecordContent()).substring(0,12);
                }
            }
        } else {
            title = StringUtils.hexToStringGBK(storyBean.getTitle());
        }
        // If the title is still empty, the content kind gives one: voice first, then video over
        // picture when both URLs are set; with neither, the title stays empty.
        if (TextUtils.isEmpty(title)) {
            if (storyBean.getContentType() == 12) {
                title = "语音";
            } else {
                if (!TextUtils.isEmpty(storyBean.getPictureUrls())) {
                    title = "图片";
                    if (!TextUtils.isEmpty(storyBean.getVedioUrl())) {
                        title = "视频";
                    }
                }
            }
        }
        holder.storyTitleTv.setText(title);
        // The click passes pos, which is the list index and not the adapter position; rows bound
        // before a listener is set get no click handler.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }


    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public long getHeaderId(int position) {
        // The header view row gets -1; every other row returns its item's date as a long, so items
        // with the same date value share a header id.
        return mHeaderView != null && position==0 ? -1:getItem(position).getDateOfLong();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_item_header, parent, false);
        return new RecyclerView.ViewHolder(view) {

        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts the header holder's root view, so story_item_header needs a TextView as its root.
        TextView textView = (TextView) holder.itemView;
        textView.setText(String.valueOf(getItem(position).getDate()));
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? lists.size() : lists.size() + 1;
    }

    public MyStoryBean getItem(int position) {
        // Takes an adapter position, not a list index, and subtracts one when a header is set.
        return mHeaderView == null ? lists.get(position) : lists.get(position - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        mOnItemDeleteClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(View view, int position);
    }

    public void startRefreshVoice() {
        // Removes any pending run first so repeated starts leave a single runnable; the first tick
        // comes after 500 ms and later ones every 200 ms.
        stopRefreshVoice();
        handler.postDelayed(refresh, 500);
    }

    public void stopRefreshVoice() {
        handler.removeCallbacks(refresh);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header row and type 1 every story row; onBindViewHolder skips type 0.
        return (mHeaderView != null && position == 0) ? 0 : 1;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports an insertion at position 0, since every story row moves down by one once the
        // header exists.
        notifyItemInserted(0);
    }

    class MyStoryViewHolder extends RecyclerView.ViewHolder {
        TextView storyTimeTv;
        TextView storyTitleTv;
        TextView storyContentTv;
        ImageView storyPic;
        TextView storyPicNum;
        TextView shareTv;
        TextView deleteTv;
        RelativeLayout picRl;
        View line;
        ImageView videoPlay;

        public MyStoryViewHolder(View v) {
            super(v);
            // The header view has none of the story child views, so its fields are left null.
            if (itemView == mHeaderView) return;
            storyTimeTv = (TextView) v.findViewById(R.id.tv_my_story_time);
            storyTitleTv = (TextView) v.findViewById(R.id.tv_my_story_title);
            storyContentTv = (TextView) v.findViewById(R.id.tv_my_story_content);
            storyPic = (ImageView) v.findViewById(R.id.iv_my_story_pic);
            storyPicNum = (TextView) v.findViewById(R.id.tv_my_story_pic_num);
            shareTv = (TextView) v.findViewById(R.id.tv_my_story_share);
            deleteTv = (TextView) v.findViewById(R.id.tv_my_story_delete);
            picRl = (RelativeLayout) v.findViewById(R.id.rl_my_story_pics);
            videoPlay = (ImageView) v.findViewById(R.id.iv_play_btn);

            line = (View) v.findViewById(R.id.line);
        }

    }
}
