/*
 * Serializable index-list entry that carries two parallel sets of person fields, one with the r_
 * prefix and one with the p_ prefix, plus a name. The constructor passes the name to IndexEntity
 * and also stores it locally, and getName and setName work only on the local copy. Every field is
 * a public String, and most have a plain getter and setter that apply no checks.
 */
package com.cn.lanronix.jia.BeanSecond;

import com.yokeyword.indexablelistview.IndexEntity;

import java.io.Serializable;

public class DoublePersonBean extends IndexEntity implements Serializable {


    /**
     * The r_ block holds twelve fields, and the p_ block below repeats the same twelve names in
     * the same order.
     */
    public String r_uid;
    public String r_icon;
    public String r_gender;
    public String r_name;
    public String r_telephone;
    public String r_relationId;
    public String r_r_uid;
    public String r_rs;
    public String r_status;
    public String r_id;
    public String r_countrycode;
    public String r_regions;

    /**
     * Second record, field for field the same as the r_ set above.
     */
    public String p_uid;
    public String p_icon;
    public String p_gender;
    public String p_name;
    public String p_telephone;
    public String p_relationId;
    public String p_r_uid;
    public String p_rs;
    public String p_status;
    public String p_id;
    public String p_countrycode;
    public String p_regions;

    /**
     * Local copy of the name; getName and setName read and write this field rather than anything
     * in the superclass.
     */
    public String name;

    /**
     * Only the name is set at construction; every r_ and p_ field stays null until a setter or
     * direct field access fills it.
     */
    public DoublePersonBean(String name) {
        super(name);
        this.name = name;
    }

    /**
     * Each accessor returns or stores the reference as is, so a null stays null and no copy is
     * made.
     */
    public String getR_uid() {
        return r_uid;
    }

    public void setR_uid(String r_uid) {
        this.r_uid = r_uid;
    }

    public String getR_icon() {
        return r_icon;
    }

    public void setR_icon(String r_icon) {
        this.r_icon = r_icon;
    }

    public String getR_gender() {
        return r_gender;
    }

    public void setR_gender(String r_gender) {
        this.r_gender = r_gender;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public String getR_telephone() {
        return r_telephone;
    }

    public void setR_telephone(String r_telephone) {
        this.r_telephone = r_telephone;
    }

    public String getR_relationId() {
        return r_relationId;
    }

    public void setR_relationId(String r_relationId) {
        this.r_relationId = r_relationId;
    }

    /**
     * r_r_uid has a setter here and is read through its public field.
     */
    public void setR_r_uid(String r_r_uid) {
        this.r_r_uid = r_r_uid;
    }

    public String getR_rs() {
        return r_rs;
    }

    public void setR_rs(String r_rs) {
        this.r_rs = r_rs;
    }

    public String getR_status() {
        return r_status;
    }

    public void setR_status(String r_status) {
        this.r_status = r_status;
    }

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public String getR_countrycode() {
        return r_countrycode;
    }

    public void setR_countrycode(String r_countrycode) {
        this.r_countrycode = r_countrycode;
    }

    public String getR_regions() {
        return r_regions;
    }

    public void setR_regions(String r_regions) {
        this.r_regions = r_regions;
    }

    /**
     * The p_ accessors repeat the r_ ones for the second record.
     */
    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getP_icon() {
        return p_icon;
    }

    public void setP_icon(String p_icon) {
        this.p_icon = p_icon;
    }

    public String getP_gender() {
        return p_gender;
    }

    public void setP_gender(String p_gender) {
        this.p_gender = p_gender;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_telephone() {
        return p_telephone;
    }

    public void setP_telephone(String p_telephone) {
        this.p_telephone = p_telephone;
    }

    public String getP_relationId() {
        return p_relationId;
    }

    public void setP_relationId(String p_relationId) {
        this.p_relationId = p_relationId;
    }

    /**
     * As with r_r_uid, p_r_uid is set through this method and read through its public field.
     */
    public void setP_r_uid(String p_r_uid) {
        this.p_r_uid = p_r_uid;
    }

    public String getP_rs() {
        return p_rs;
    }

    public void setP_rs(String p_rs) {
        this.p_rs = p_rs;
    }

    public String getP_status() {
        return p_status;
    }

    public void setP_status(String p_status) {
        this.p_status = p_status;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_countrycode() {
        return p_countrycode;
    }

    public void setP_countrycode(String p_countrycode) {
        this.p_countrycode = p_countrycode;
    }

    public String getP_regions() {
        return p_regions;
    }

    public void setP_regions(String p_regions) {
        this.p_regions = p_regions;
    }

    /**
     * Returns the local field, so the result reflects the most recent setName call.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Changes only this class's field; this method does not alter the value handed to IndexEntity
     * by the constructor.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }
}
