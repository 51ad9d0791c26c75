package com.cn.lanronix.FriendsCricle.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends circle's page as the server sends it (act 25): its "data" array of posts, each with
 * its comments, likes and the people it was shared with. PreseBean fills it.
 */
public class CircleBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One post. pictures and localPictureUrls are comma lists; videos is "url,cover,width,height"
     * or empty; create_at is in seconds; isZan is "yes" when the user liked it.
     */
    public static class DataBean {
        private String id;
        private String uid;
        private String name;
        private String content;
        private String headIcon;
        private String pictures;
        private String localPictureUrls;
        private String videos;
        private String address;
        private String create_at;
        private String isZan;
        private List<CommentDataBean> commentData;
        private List<ZanDataBean> zanData;
        private List<RequestData> requestData;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getLocalPictureUrls() {
            return localPictureUrls;
        }

        public void setLocalPictureUrls(String localPictureUrls) {
            this.localPictureUrls = localPictureUrls;
        }

        public String getVideos() {
            return videos;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getIsZan() {
            return isZan;
        }

        public void setIsZan(String isZan) {
            this.isZan = isZan;
        }

        public List<CommentDataBean> getCommentData() {
            return commentData;
        }

        public void setCommentData(ArrayList<CommentDataBean> commentData) {
            this.commentData = commentData;
        }

        public List<ZanDataBean> getZanData() {
            return zanData;
        }

        public void setZanData(ArrayList<ZanDataBean> zanData) {
            this.zanData = zanData;
        }

        public List<RequestData> getRequestData() {
            return requestData;
        }

        public void setRequestData(ArrayList<RequestData> requestData) {
            this.requestData = requestData;
        }

        /** A comment: content is the hex of its GBK text; toUid/toName are set for a reply. */
        public static class CommentDataBean {
            private String messageId;
            private String content;
            private String toUid;
            private String create_at;
            private String name;
            private String fromUid;
            private String toName;
            private String id;

            public String getMessageId() {
                return messageId;
            }

            public void setMessageId(String messageId) {
                this.messageId = messageId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getToUid() {
                return toUid;
            }

            public void setToUid(String toUid) {
                this.toUid = toUid;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFromUid() {
                return fromUid;
            }

            public void setFromUid(String fromUid) {
                this.fromUid = fromUid;
            }

            public String getToName() {
                return toName;
            }

            public void setToName(String toName) {
                this.toName = toName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /** Who liked the post, and when. */
        public static class ZanDataBean {
            private String creat_at;
            private String headIcon;
            private String name;

            public String getCreat_at() {
                return creat_at;
            }

            public void setCreat_at(String creat_at) {
                this.creat_at = creat_at;
            }

            public String getHeadIcon() {
                return headIcon;
            }

            public void setHeadIcon(String headIcon) {
                this.headIcon = headIcon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /** Whom the post was shared with, and when: the same fields as a like. */
        public static class RequestData extends ZanDataBean {
        }
    }
}
