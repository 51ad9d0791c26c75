/*
 * Turns a friends-circle JSON response into a CircleBean. Each element of the top-level "data"
 * array becomes a DataBean with its string fields, plus lists of comments, likes and requests.
 * Every read uses getString, getJSONArray or get, so a missing key or a wrong type throws
 * JSONException. That exception is caught once around the whole parse, so any bad element discards
 * every post and the method returns null instead of a partial result. Callers must therefore
 * handle null.
 */
package com.cn.lanronix.FriendsCricle.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreseBean {
    public static CircleBean preseCircleBean(String json){
        CircleBean bean;
        try {
            JSONObject jsonObj = new JSONObject(json);
            bean = new CircleBean();
            // "data" must be an array. An empty array gives a bean whose list is empty.
            JSONArray circleObj = jsonObj.getJSONArray("data");
            ArrayList<CircleBean.DataBean> dataList = new ArrayList<>();
            for (int i = 0;i<circleObj.length();i++){
                JSONObject obj = circleObj.getJSONObject(i);
                CircleBean.DataBean dataBean = new CircleBean.DataBean();
                dataBean.setId(obj.getString("id"));
                dataBean.setUid(obj.getString("uid"));
                dataBean.setName(obj.getString("name"));
                dataBean.setContent(obj.getString("content"));
                dataBean.setHeadIcon(obj.getString("headIcon"));
                dataBean.setPictures(obj.getString("pictures"));
                dataBean.setLocalPictureUrls(obj.getString("localPictureUrls"));
                dataBean.setVideos(obj.getString("videos"));
                dataBean.setAddress(obj.getString("address"));
                dataBean.setCreate_at(obj.getString("create_at"));
                ArrayList<CircleBean.DataBean.CommentDataBean>commentDataList = new ArrayList<CircleBean.DataBean.CommentDataBean>();
                ArrayList<CircleBean.DataBean.ZanDataBean>zanDataList = new ArrayList<CircleBean.DataBean.ZanDataBean>();
                ArrayList<CircleBean.DataBean.RequestData>requestDatasList = new ArrayList<CircleBean.DataBean.RequestData>();

                // Each of the three sub-lists arrives either as an array or as an empty string
                // meaning none, which leaves an empty list. The key itself must be present,
                // because get throws when it is absent. A non-empty string value makes
                // getJSONArray throw, which fails the whole parse.
                if (!obj.get("commentData").equals("")){
                    JSONArray commentObj = obj.getJSONArray("commentData");
                    for (int j = 0 ;j < commentObj.length();j++){
                        JSONObject commentBeanobj =commentObj.getJSONObject(j);
                        CircleBean.DataBean.CommentDataBean commentBean = new CircleBean.DataBean.CommentDataBean();
                        commentBean.setMessageId(commentBeanobj.getString("messageId"));
                        commentBean.setContent(commentBeanobj.getString("content"));
                        commentBean.setToUid(commentBeanobj.getString("toUid"));
                        commentBean.setCreate_at(commentBeanobj.getString("create_at"));
                        commentBean.setName(commentBeanobj.getString("name"));
                        commentBean.setFromUid(commentBeanobj.getString("fromUid"));
                        commentBean.setToName(commentBeanobj.getString("toName"));
                        commentBean.setId(commentBeanobj.getString("id"));
                        commentDataList.add(commentBean);
                    }
                }

                if (!obj.get("zanData").equals("")){
                    JSONArray zanDataObj = obj.getJSONArray("zanData");
                    for (int j = 0 ;j < zanDataObj.length();j++){
                        JSONObject zanDataBeanobj =zanDataObj.getJSONObject(j);
                        CircleBean.DataBean.ZanDataBean zanDataBean = new CircleBean.DataBean.ZanDataBean();
                        // The JSON key "create_at" goes into setCreat_at. The spellings differ, so
                        // renaming either side alone breaks the mapping.
                        zanDataBean.setCreat_at(zanDataBeanobj.getString("create_at"));
                        zanDataBean.setHeadIcon(zanDataBeanobj.getString("headIcon"));
                        zanDataBean.setName(zanDataBeanobj.getString("name"));
                        zanDataList.add(zanDataBean);
                    }
                }

                if (!obj.get("requestData").equals("")){
                    JSONArray requestDataObj = obj.getJSONArray("requestData");
                    for (int j = 0 ;j < requestDataObj.length();j++){
                        JSONObject requestDataBeanobj =requestDataObj.getJSONObject(j);
                        CircleBean.DataBean.RequestData requestData = new CircleBean.DataBean.RequestData();
                        requestData.setCreat_at(requestDataBeanobj.getString("create_at"));
                        requestData.setHeadIcon(requestDataBeanobj.getString("headIcon"));
                        requestData.setName(requestDataBeanobj.getString("name"));
                        requestDatasList.add(requestData);
                    }
                }

                // All three lists are always set, possibly empty and never null, so consumers can
                // iterate them without null checks.
                dataBean.setCommentData(commentDataList);
                dataBean.setZanData(zanDataList);
                dataBean.setRequestData(requestDatasList);
                // isZan is read last. If it is missing, the exception drops this post and every
                // post parsed before it.
                dataBean.setIsZan(obj.getString("isZan"));
                dataList.add(dataBean);
            }
            bean.setData(dataList);
        } catch (JSONException e) {
            // A JSONException from any element ends parsing at once, and nothing parsed so far is
            // returned.
            bean = null;
        }
        return bean;
    }
}
