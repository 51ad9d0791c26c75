package com.cn.lanronix.jia.BeanSecond;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateway's family answer, read with Gson: {"result":"0","msg":"","data":[...]}. act 22
 * (family/getMyRelations) answers one DataBean per relative; act 21 (createFamilyMember) answers
 * the members to choose from when the new relative's parents or children are asked for.
 */
public class FamilyReqBean {

    private List<DataBean> data;

    /**
     * An empty list when the answer has no "data".
     */
    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * One family member. relationId is relative to the user (RelationRuleUtils), r_uid the
     * member's own account ("" when not registered), status "1" registered / "0" not.
     */
    public static class DataBean {
        private String id;
        private String uid;
        private String r_uid;
        private String name;
        private String mobile;
        private String headIcon;
        private String relationId;
        private String gender;
        private String status;
        /**
         * 1 chosen in a pick list, 0 not; not sent by the server.
         */
        public int isSelect;

        public String getId() {
            return id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getR_uid() {
            return r_uid;
        }

        public void setR_uid(String r_uid) {
            this.r_uid = r_uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
