/*
 * Converts the server's post records into CircleItem objects, building each item's comments, likes
 * and shares and decoding its hex GBK texts. It also builds the like and comment items for the
 * signed-in user, reading the user from SPHelper and stamping the current time in seconds.
 * Comma-separated fields are split by a helper that drops empty parts, and numbers are parsed by a
 * helper that falls back to 0.
 */
package com.cn.lanronix.FriendsCricle.utils;

import com.cn.lanronix.FriendsCricle.bean.CircleBean;
import com.cn.lanronix.FriendsCricle.bean.CircleItem;
import com.cn.lanronix.FriendsCricle.bean.CommentItem;
import com.cn.lanronix.FriendsCricle.bean.FavortItem;
import com.cn.lanronix.FriendsCricle.bean.ShareItem;
import com.cn.lanronix.FriendsCricle.bean.User;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's posts into the list's items, and makes the items of the user's own like and
 * comments once the server took them. Texts arrive as hex of GBK and are decoded here.
 */
public class DatasUtil {

    /** The signed-in user as the circle shows them. */
    public static User getCurUser() {
        // Reads all three values again on each call and returns a new User, so a change to the
        // stored profile shows up on the next call.
        return new User(SPHelper.getValue(UJApplication.getInstance(), "user_id"),
                SPHelper.getValue(UJApplication.getInstance(), "user_name"),
                SPHelper.getValue(UJApplication.getInstance(), "user_headicon"));
    }

    /**
     * Null or empty input gives an empty list; empty parts are skipped and the rest are trimmed,
     * so "a,,b" gives [a, b].
     */
    private static List<String> split(String csv) {
        List<String> list = new ArrayList<String>();
        if (!StringUtils.isEmpty(csv)) {
            for (String part : csv.split(",")) {
                if (!StringUtils.isEmpty(part)) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    /**
     * Any failure, including a null string, gives 0; for example " 640" parses to 640 and "abc"
     * gives 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static List<CircleItem> createCircleDatas(List<CircleBean.DataBean> datas) {
        List<CircleItem> items = new ArrayList<CircleItem>();
        // A null list gives an empty result, so callers can iterate without a check.
        if (datas == null) {
            return items;
        }
        for (CircleBean.DataBean data : datas) {
            CircleItem item = new CircleItem();
            item.setId(data.getId());
            item.setUser(new User(data.getUid(), data.getName(), data.getHeadIcon()));
            item.setContent(StringUtils.hexToStringGBK(data.getContent()));
            item.setPhotos(split(data.getPictures()));
            item.setLocalPhotos(split(data.getLocalPictureUrls()));
            // videos: "url,cover,width,height"
            List<String> video = split(data.getVideos());
            if (video.size() > 0) {
                item.setVideoUrl(video.get(0));
                item.setVideoImgUrl(video.size() > 1 ? video.get(1) : "");
                item.setVideoWidth(video.size() > 2 ? toInt(video.get(2)) : 0);
                item.setVideoHeight(video.size() > 3 ? toInt(video.get(3)) : 0);
            }
            item.setAddress(data.getAddress());
            item.setCreateTime(data.getCreate_at());
            item.setIsZan(data.getIsZan());
            List<CommentItem> comments = new ArrayList<CommentItem>();
            if (data.getCommentData() != null) {
                for (CircleBean.DataBean.CommentDataBean c : data.getCommentData()) {
                    CommentItem comment = new CommentItem();
                    comment.setId(c.getMessageId());
                    comment.setCommentId(c.getId());
                    comment.setContent(StringUtils.hexToStringGBK(c.getContent()));
                    // The comment data carries no head picture, so the writer's icon is "".
                    comment.setUser(new User(c.getFromUid(), c.getName(), ""));
                    // An empty toUid or "0" marks a public comment, and toReplyUser then stays
                    // null.
                    if (!StringUtils.isEmpty(c.getToUid()) && !"0".equals(c.getToUid())) {
                        comment.setToReplyUser(new User(c.getToUid(), c.getToName(), ""));
                    }
                    comment.setCreate_at(c.getCreate_at());
                    comments.add(comment);
                }
            }
            item.setComments(comments);
            List<FavortItem> favorters = new ArrayList<FavortItem>();
            // A null like, comment or share list from the server gives an empty list, never null.
            if (data.getZanData() != null) {
                for (CircleBean.DataBean.ZanDataBean z : data.getZanData()) {
                    favorters.add(new FavortItem(z.getName(), z.getHeadIcon(), z.getCreat_at()));
                }
            }
            item.setFavorters(favorters);
            List<ShareItem> shares = new ArrayList<ShareItem>();
            if (data.getRequestData() != null) {
                for (CircleBean.DataBean.RequestData r : data.getRequestData()) {
                    shares.add(new ShareItem(r.getName(), r.getHeadIcon(), r.getCreat_at()));
                }
            }
            item.setShares(shares);
            items.add(item);
        }
        return items;
    }

    private static String now() {
        // Seconds since 1970 as text, so the value matches the time fields the server sends.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The user's own like, once the server took it. */
    public static FavortItem createCurUserFavortItem() {
        User me = getCurUser();
        return new FavortItem(me.getName(), me.getHeadIcon(), now());
    }

    /** The user's comment on a post, once the server took it. */
    public static CommentItem createPublicComment(String content) {
        CommentItem item = new CommentItem();
        // The content is stored as passed, with no hex decoding, unlike the server texts in
        // createCircleDatas.
        item.setContent(content);
        item.setUser(getCurUser());
        item.setCreate_at(now());
        return item;
    }

    /** The user's reply to someone's comment, once the server took it. */
    public static CommentItem createReplyComment(User replyUser, String content) {
        // Builds on the public comment and only adds the person being replied to.
        CommentItem item = createPublicComment(content);
        item.setToReplyUser(replyUser);
        return item;
    }
}
