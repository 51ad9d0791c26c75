package com.cn.lanronix.FriendsCricle.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cn.lanronix.FriendsCricle.act.ImagePagerActivity;
import com.cn.lanronix.FriendsCricle.bean.ActionItem;
import com.cn.lanronix.FriendsCricle.bean.CircleItem;
import com.cn.lanronix.FriendsCricle.bean.CommentConfig;
import com.cn.lanronix.FriendsCricle.bean.CommentItem;
import com.cn.lanronix.FriendsCricle.bean.FavortItem;
import com.cn.lanronix.FriendsCricle.bean.NewCommentData;
import com.cn.lanronix.FriendsCricle.db.NewCommentDBManger;
import com.cn.lanronix.FriendsCricle.mvp.presenter.CirclePresenter;
import com.cn.lanronix.FriendsCricle.utils.DatasUtil;
import com.cn.lanronix.FriendsCricle.utils.GlideCircleTransform;
import com.cn.lanronix.FriendsCricle.utils.SYStringUtils;
import com.cn.lanronix.FriendsCricle.video.widget.VideoSuperPlayer;
import com.cn.lanronix.FriendsCricle.view.CommentListView;
import com.cn.lanronix.FriendsCricle.view.SnsPopupWindow;
import com.cn.lanronix.R;
import com.cn.lanronix.ui.activity.MyShareActivity;
import com.cn.lanronix.utils.PreferenceUtils;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The friends circle's list: one header row (the new comments, the photos just taken) and then
 * the posts, each with its author, text, pictures or video, place and time, likes and comments.
 * Likes, comments and deletions go through the CirclePresenter; a post's video plays in its row.
 */
public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** rows before the first post */
    public static int HEADVIEW_SIZE = 1;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final Activity activity;
    private final boolean isMyShare;
    /** whether a tap on an author opens the author's shares */
    public boolean enableClick;
    private List<CircleItem> datas = new ArrayList<CircleItem>();
    private CirclePresenter presenter;
    private LinearLayoutManager layoutManager;
    private ArrayList<String> grideDatas = new ArrayList<String>();

    /** the header's photos just taken, and its new comments */
    public boolean showHeader;
    public boolean showCommentHeader;
    /** the row whose video plays */
    public boolean isPlaying;
    public int curPlayIndex = -1;
    public VideoSuperPlayer mCurSuperVideoPlayer;
    public View mCurPlayBtnView;

    private OnVideoPlaySeekTime onVideoPlaySeekTime;
    private OnCommentInfoClickListener onCommentInfoClickListener;
    private HeaderShareClickListener headerShareClickListener;

    /** The row's player asks for full screen. */
    public interface OnVideoPlaySeekTime {
        void playVideo(VideoSuperPlayer mSuperVideoPlayer, String videoUrl, int videoWidth, int videoHeight);
    }

    /** The header's new comments were tapped. */
    public interface OnCommentInfoClickListener {
        void OnCommentInfoClick();
    }

    /** The header's "share now" was tapped. */
    public interface HeaderShareClickListener {
        void onclick();
    }

    public CircleAdapter(Context context, boolean isMyShare, Activity activity, boolean enableClick) {
        this.context = context;
        this.isMyShare = isMyShare;
        this.activity = activity;
        this.enableClick = enableClick;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public CirclePresenter getCirclePresenter() {
        return presenter;
    }

    public void setRecyclerView(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setGrideDatas(ArrayList<String> grideDatas) {
        this.grideDatas = grideDatas == null ? new ArrayList<String>() : grideDatas;
    }

    public void setOnVideoPlaySeekTimeListener(OnVideoPlaySeekTime listener) {
        onVideoPlaySeekTime = listener;
    }

    public void setOnCommentInfoClickListener(OnCommentInfoClickListener listener) {
        onCommentInfoClickListener = listener;
    }

    public void setHeaderShareClickListener(HeaderShareClickListener listener) {
        headerShareClickListener = listener;
    }

    public List<CircleItem> getDatas() {
        return datas;
    }

    /**
     * The first page. Others' comments and likes on the user's posts that came since the last
     * page are kept as new comments; the header shows how many are unread.
     */
    public void setDatas(List<CircleItem> datas) {
        this.datas = datas == null ? new ArrayList<CircleItem>() : datas;
        int unread = keepNewComments(this.datas);
        PreferenceUtils.setPrefInt(context, "hasnewcomment", unread);
        showCommentHeader = unread > 0;
    }

    private String me() {
        return SPHelper.getValue(context, "user_id");
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores as unread the comments (ids above the last one seen) and likes (later than the last
     * one seen) others made on the user's posts; the first page ever read only sets the marks.
     * Gives the unread count.
     */
    private int keepNewComments(List<CircleItem> items) {
        String me = me();
        if (TextUtils.isEmpty(me)) {
            return 0;
        }
        String myName = SPHelper.getValue(context, "user_name");
        String commentKey = "circle_last_comment_" + me;
        String favortKey = "circle_last_favort_" + me;
        boolean first = TextUtils.isEmpty(SPHelper.getValue(context, commentKey));
        long lastComment = toLong(SPHelper.getValue(context, commentKey));
        long lastFavort = toLong(SPHelper.getValue(context, favortKey));
        long maxComment = lastComment;
        long maxFavort = lastFavort;
        List<NewCommentData> found = new ArrayList<NewCommentData>();
        boolean mine = false;
        for (CircleItem item : items) {
            if (item.getUser() == null || !me.equals(item.getUser().getId())) {
                continue;
            }
            mine = true;
            String image = item.getPhotos().isEmpty() ? (item.getVideoImgUrl() == null ? "" : item.getVideoImgUrl()) : item.getPhotos().get(0);
            for (CommentItem comment : item.getComments()) {
                long id = toLong(comment.getCommentId());
                maxComment = Math.max(maxComment, id);
                if (id > lastComment && comment.getUser() != null && !me.equals(comment.getUser().getId())) {
                    NewCommentData row = newRow(item, image, me);
                    row.setId((int) id);
                    row.setName(comment.getUser().getName());
                    row.setHeadIcon(headIconOf(items, comment.getUser().getName()));
                    row.setTime(toLong(comment.getCreate_at()));
                    row.setCommentText(StringUtils.hanzi2Hex(comment.getContent()));
                    row.setType("1");
                    found.add(row);
                }
            }
            for (FavortItem favort : item.getFavorters()) {
                long time = toLong(favort.getCreat_at());
                maxFavort = Math.max(maxFavort, time);
                if (time > lastFavort && !TextUtils.equals(myName, favort.getName())) {
                    NewCommentData row = newRow(item, image, me);
                    row.setName(favort.getName());
                    row.setHeadIcon(favort.getHeadIcon());
                    row.setTime(time);
                    row.setCommentText("");
                    row.setType("2");
                    found.add(row);
                }
            }
        }
        if (!mine) {
            return new NewCommentDBManger(context).queryUnReadCount(me);
        }
        SPHelper.putValue(context, commentKey, String.valueOf(maxComment));
        SPHelper.putValue(context, favortKey, String.valueOf(maxFavort));
        if (!first) {
            for (NewCommentData row : found) {
                new NewCommentDBManger(context).add(row);
            }
        }
        return new NewCommentDBManger(context).queryUnReadCount(me);
    }

    private static NewCommentData newRow(CircleItem item, String image, String me) {
        NewCommentData row = new NewCommentData();
        row.setMessageId(item.getId());
        row.setMessageInfo(StringUtils.hanzi2Hex(item.getContent()));
        row.setImage(image);
        row.setRead("0");
        row.setUserId(me);
        return row;
    }

    /** A commenter's head picture, as their likes or posts on the page show it. */
    private static String headIconOf(List<CircleItem> items, String name) {
        for (CircleItem item : items) {
            if (item.getUser() != null && TextUtils.equals(name, item.getUser().getName())) {
                return item.getUser().getHeadIcon();
            }
            for (FavortItem favort : item.getFavorters()) {
                if (TextUtils.equals(name, favort.getName())) {
                    return favort.getHeadIcon();
                }
            }
        }
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        return position < HEADVIEW_SIZE ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return datas.size() + HEADVIEW_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new HeaderViewHolder(inflater.inflate(R.layout.jia_friends_cricle_header, parent, false));
        }
        return new CircleViewHolder(inflater.inflate(R.layout.jia_friends_cricle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else {
            bindItem((CircleViewHolder) holder, position - HEADVIEW_SIZE);
        }
    }

    private void loadHead(String url, ImageView iv) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_header)
                .error(R.mipmap.default_header).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(iv);
    }

    private void bindHeader(HeaderViewHolder holder) {
        int unread = 0;
        if (showCommentHeader && !TextUtils.isEmpty(me())) {
            List<NewCommentData> rows = new NewCommentDBManger(context).queryAllUnRead(me());
            unread = rows.size();
            if (unread > 0) {
                loadHead(rows.get(0).getHeadIcon(), holder.newCommentHead);
            }
        }
        holder.newComment.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.newCommentText.setText(unread + "条新消息");
        holder.newComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentInfoClickListener != null) {
                    onCommentInfoClickListener.OnCommentInfoClick();
                }
            }
        });

        boolean photos = showHeader && grideDatas.size() > 0;
        holder.newPictures.setVisibility(photos ? View.VISIBLE : View.GONE);
        holder.pictureCount.setText("你刚刚拍了" + grideDatas.size() + "张照片");
        holder.pictureRow.removeAllViews();
        if (photos) {
            int size = UIUtils.dip2Px(60);
            for (int i = 0; i < grideDatas.size() && i < 4; i++) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = UIUtils.dip2Px(4);
                holder.pictureRow.addView(iv, lp);
                Glide.with(context).load(new File(grideDatas.get(i))).placeholder(R.color.bg_no_photo).centerCrop().into(iv);
            }
        }
        holder.shareNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerShareClickListener != null) {
                    headerShareClickListener.onclick();
                }
            }
        });
    }

    private void bindItem(final CircleViewHolder holder, final int circlePosition) {
        final CircleItem item = datas.get(circlePosition);
        final String me = me();
        final boolean mine = item.getUser() != null && me.equals(item.getUser().getId());

        loadHead(item.getUser() == null ? "" : item.getUser().getHeadIcon(), holder.head);
        holder.name.setText(item.getUser() == null ? "" : item.getUser().getName());
        View.OnClickListener openShares = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableClick && item.getUser() != null) {
                    Intent intent = new Intent(context, MyShareActivity.class);
                    intent.putExtra("memberid", item.getUser().getId());
                    intent.putExtra("nickname", item.getUser().getName());
                    context.startActivity(intent);
                }
            }
        };
        holder.head.setOnClickListener(openShares);
        holder.name.setOnClickListener(openShares);

        holder.content.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        holder.content.setText(item.getContent());

        bindPictures(holder, item, mine);
        bindVideo(holder, item, circlePosition);

        holder.address.setVisibility(TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
        holder.address.setText(item.getAddress());
        holder.time.setText(SYStringUtils.convertDate(item.getCreateTime()));
        holder.delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setMessage("确定删除这条分享吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (presenter != null) {
                                    presenter.deleteCircle(item.getId());
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });

        holder.snsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SnsPopupWindow popup = new SnsPopupWindow(activity);
                popup.setFavort(item.hasFavort());
                popup.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(ActionItem actionItem, int position) {
                        if (presenter == null) {
                            return;
                        }
                        if (position == 0) {
                            if (item.hasFavort()) {
                                presenter.deleteFavort(item, circlePosition, DatasUtil.getCurUser().getName());
                            } else {
                                presenter.addFavort(item, circlePosition);
                            }
                        } else {
                            CommentConfig config = new CommentConfig();
                            config.circlePosition = circlePosition;
                            config.commentType = CommentConfig.Type.PUBLIC;
                            presenter.showEditTextBody(config, popup);
                        }
                    }
                });
                popup.showPopupWindow(v);
            }
        });

        // likes: "♥ name, name"; comments under them
        boolean hasFavort = item.getFavorters().size() > 0;
        boolean hasComment = item.getComments().size() > 0;
        holder.digComment.setVisibility(hasFavort || hasComment ? View.VISIBLE : View.GONE);
        holder.favorters.setVisibility(hasFavort ? View.VISIBLE : View.GONE);
        StringBuilder names = new StringBuilder("♥ ");
        for (int i = 0; i < item.getFavorters().size(); i++) {
            names.append(i == 0 ? "" : ", ").append(item.getFavorters().get(i).getName());
        }
        holder.favorters.setText(names);
        holder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);
        holder.commentList.setVisibility(hasComment ? View.VISIBLE : View.GONE);
        holder.commentList.setDatas(item.getComments());
        holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(final int commentPosition) {
                final CommentItem comment = item.getComments().get(commentPosition);
                if (presenter == null) {
                    return;
                }
                if (comment.getUser() != null && me.equals(comment.getUser().getId())) {
                    // one's own comment: delete it
                    new AlertDialog.Builder(activity).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.deleteComment(circlePosition, comment.getCommentId());
                        }
                    }).show();
                } else {
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = circlePosition;
                    config.commentPosition = commentPosition;
                    config.commentType = CommentConfig.Type.REPLY;
                    config.replyUser = comment.getUser();
                    presenter.showEditTextBody(config, null);
                }
            }
        });

        // someone's shares: under one's own posts, who liked it and whom it went to, with times
        boolean details = isMyShare && mine;
        holder.myShare.setVisibility(details && (hasFavort || item.getShares().size() > 0) ? View.VISIBLE : View.GONE);
        if (details) {
            fill(holder.favortTitle, holder.favortList, item.getFavorters(), 2);
            fill(holder.shareTitle, holder.shareList, item.getShares(), 3);
        }
    }

    private void fill(TextView title, LinearLayout list, List<?> rows, int type) {
        list.removeAllViews();
        title.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        FavoriteAdapter adapter = new FavoriteAdapter(context);
        adapter.setDatas(rows, type);
        for (int i = 0; i < adapter.getCount(); i++) {
            list.addView(adapter.getView(i, null, list));
        }
    }

    private void bindPictures(final CircleViewHolder holder, final CircleItem item, final boolean mine) {
        holder.pictures.removeAllViews();
        final List<String> photos = item.getPhotos();
        holder.pictures.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
        if (photos.isEmpty()) {
            return;
        }
        final List<ImageView> views = new ArrayList<ImageView>();
        int size = UIUtils.dip2Px(photos.size() == 1 ? 160 : 80);
        LinearLayout row = null;
        for (int i = 0; i < photos.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                holder.pictures.addView(row);
            }
            final int index = i;
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(0, UIUtils.dip2Px(3), UIUtils.dip2Px(3), 0);
            row.addView(iv, lp);
            views.add(iv);
            Glide.with(context).load(photos.get(i)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.bg_no_photo)
                    .error(R.color.bg_no_photo).centerCrop().into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the pager shows the thumbnails already here while it loads the pictures
                    ArrayMap<String, Bitmap> small = new ArrayMap<String, Bitmap>();
                    List<String> local = item.getLocalPhotos().size() == photos.size() ? item.getLocalPhotos() : photos;
                    for (int k = 0; k < views.size(); k++) {
                        Bitmap bitmap = bitmapOf(views.get(k).getDrawable());
                        if (bitmap != null) {
                            small.put(mine ? local.get(k) : photos.get(k), bitmap);
                        }
                    }
                    ImagePagerActivity.startImagePagerActivity(activity, photos, local, index,
                            new ImagePagerActivity.ImageSize(v.getWidth(), v.getHeight()), mine, small);
                }
            });
        }
    }

    private static Bitmap bitmapOf(Drawable drawable) {
        if (drawable instanceof GlideBitmapDrawable) {
            return ((GlideBitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    private void bindVideo(final CircleViewHolder holder, final CircleItem item, final int circlePosition) {
        final String url = item.getVideoUrl();
        holder.video.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(item.getVideoImgUrl()).placeholder(R.color.bg_no_photo).error(R.color.bg_no_photo).centerCrop().into(holder.videoCover);
        final int adapterPosition = circlePosition + HEADVIEW_SIZE;
        boolean playing = isPlaying && curPlayIndex == adapterPosition && mCurSuperVideoPlayer == holder.player;
        holder.player.setVisibility(playing ? View.VISIBLE : View.GONE);
        holder.playBtn.setVisibility(playing ? View.GONE : View.VISIBLE);
        holder.player.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                stopCurrent();
            }

            @Override
            public void onSwitchPageType() {
                if (onVideoPlaySeekTime != null) {
                    onVideoPlaySeekTime.playVideo(holder.player, url, item.getVideoWidth(), item.getVideoHeight());
                }
            }

            @Override
            public void onPlayFinish() {
                stopCurrent();
            }
        });
        holder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurSuperVideoPlayer != null && mCurSuperVideoPlayer != holder.player) {
                    stopCurrent();
                }
                isPlaying = true;
                curPlayIndex = adapterPosition;
                mCurSuperVideoPlayer = holder.player;
                mCurPlayBtnView = holder.playBtn;
                holder.playBtn.setVisibility(View.GONE);
                holder.player.setVisibility(View.VISIBLE);
                holder.player.loadAndPlay(holder.player.mPlayer, url, 0, false);
            }
        });
    }

    /** Stops the row that plays and shows its play button again. */
    private void stopCurrent() {
        if (mCurSuperVideoPlayer != null) {
            mCurSuperVideoPlayer.close();
            mCurSuperVideoPlayer.setVisibility(View.GONE);
        }
        if (mCurPlayBtnView != null) {
            mCurPlayBtnView.setVisibility(View.VISIBLE);
        }
        isPlaying = false;
        curPlayIndex = -1;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout newComment;
        ImageView newCommentHead;
        TextView newCommentText;
        LinearLayout newPictures;
        TextView pictureCount;
        LinearLayout pictureRow;
        Button shareNow;

        HeaderViewHolder(View v) {
            super(v);
            newComment = (LinearLayout) v.findViewById(R.id.ll_new_comment);
            newCommentHead = (ImageView) v.findViewById(R.id.iv_new_comment_head);
            newCommentText = (TextView) v.findViewById(R.id.tv_new_comment);
            newPictures = (LinearLayout) v.findViewById(R.id.ll_new_pictures);
            pictureCount = (TextView) v.findViewById(R.id.tv_new_pictures);
            pictureRow = (LinearLayout) v.findViewById(R.id.ll_new_pictures_row);
            shareNow = (Button) v.findViewById(R.id.btn_share_now);
        }
    }

    static class CircleViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name;
        TextView content;
        LinearLayout pictures;
        FrameLayout video;
        ImageView videoCover;
        ImageView playBtn;
        VideoSuperPlayer player;
        TextView address;
        TextView time;
        TextView delete;
        ImageView snsBtn;
        LinearLayout digComment;
        TextView favorters;
        View digLine;
        CommentListView commentList;
        LinearLayout myShare;
        TextView favortTitle;
        LinearLayout favortList;
        TextView shareTitle;
        LinearLayout shareList;

        CircleViewHolder(View v) {
            super(v);
            head = (ImageView) v.findViewById(R.id.iv_circle_head);
            name = (TextView) v.findViewById(R.id.tv_circle_name);
            content = (TextView) v.findViewById(R.id.tv_circle_content);
            pictures = (LinearLayout) v.findViewById(R.id.ll_circle_pictures);
            video = (FrameLayout) v.findViewById(R.id.fl_circle_video);
            videoCover = (ImageView) v.findViewById(R.id.iv_circle_video_cover);
            playBtn = (ImageView) v.findViewById(R.id.iv_circle_video_play);
            player = (VideoSuperPlayer) v.findViewById(R.id.circle_video_player);
            address = (TextView) v.findViewById(R.id.tv_circle_address);
            time = (TextView) v.findViewById(R.id.tv_circle_time);
            delete = (TextView) v.findViewById(R.id.tv_circle_delete);
            snsBtn = (ImageView) v.findViewById(R.id.iv_circle_sns);
            digComment = (LinearLayout) v.findViewById(R.id.ll_circle_dig_comment);
            favorters = (TextView) v.findViewById(R.id.tv_circle_favorters);
            digLine = v.findViewById(R.id.v_circle_dig_line);
            commentList = (CommentListView) v.findViewById(R.id.commentList);
            myShare = (LinearLayout) v.findViewById(R.id.ll_circle_my_share);
            favortTitle = (TextView) v.findViewById(R.id.tv_circle_favort_title);
            favortList = (LinearLayout) v.findViewById(R.id.ll_circle_favort_list);
            shareTitle = (TextView) v.findViewById(R.id.tv_circle_share_title);
            shareList = (LinearLayout) v.findViewById(R.id.ll_circle_share_list);
        }
    }
}
