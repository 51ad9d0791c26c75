/*
 * Connects the friend-circle screen to CircleModel. Each action first saves in fields what the
 * reply will need: position, circle id, favort id, comment id, comment text and config, or load
 * type. It then asks the model to send the request. The listener set in the constructor reads
 * those fields back on success and calls the matching view update. Because the fields keep only
 * the latest values, two overlapping requests of the same kind both report with the second
 * request's values.
 */
package com.cn.lanronix.FriendsCricle.mvp.presenter;

import android.content.Context;

import com.cn.lanronix.FriendsCricle.adapter.CircleAdapter;
import com.cn.lanronix.FriendsCricle.bean.CircleBean;
import com.cn.lanronix.FriendsCricle.bean.CircleItem;
import com.cn.lanronix.FriendsCricle.bean.CommentConfig;
import com.cn.lanronix.FriendsCricle.bean.CommentItem;
import com.cn.lanronix.FriendsCricle.bean.FavortItem;
import com.cn.lanronix.FriendsCricle.bean.PreseBean;
import com.cn.lanronix.FriendsCricle.mvp.modle.CircleModel;
import com.cn.lanronix.FriendsCricle.mvp.view.ICircleView;
import com.cn.lanronix.FriendsCricle.utils.DatasUtil;
import com.cn.lanronix.FriendsCricle.view.SnsPopupWindow;
import com.cn.lanronix.utils.L;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 朋友圈业务处理类
 */
public class CirclePresenter extends BasePresenter<ICircleView> {
	Context context;
	private CircleModel mCircleModel;
	private Gson mGson;
	private List<CommentItem> comments;
	private CommentConfig config;
	private String circleId;
	private int circlePosition;
	private String favortId;
	private String commentId;
	private String content;
	private int loadType;
	
	public CirclePresenter(Context context) {
		this.context = context;
		mGson = new Gson();
		mCircleModel = new CircleModel(context);
		mCircleModel.setOnIDataRequestListener(new CircleModel.IDataRequestListener() {
			@Override
			public void loadSuccess(int dataType, String data) {
				// A reply that arrives before attachView, or after the view has been collected, is
				// dropped.
				if (getView() == null) {
					return;
				}
				if (dataType == mCircleModel.REQUESTCIRCLEDATA) {
					//请求
					L.debug("mCircleModel", data);
					
					// The model sends "0" when the feed reply has no data, and that becomes an
					// empty list for the saved loadType.
					if(data.equals("0")){
						List<CircleItem> circledatas = new ArrayList<CircleItem>();
						 getView().update2loadData(loadType,
								 circledatas);
					}else{
						List<CircleBean.DataBean> datas = PreseBean.preseCircleBean(
								data).getData();
						List<CircleItem> circledatas = DatasUtil.createCircleDatas(datas);
						 getView().update2loadData(loadType, circledatas);
					}
				} else if (dataType == mCircleModel.DELETECIRCLE) {
					getView().update2DeleteCircle(circleId);
				} else if (dataType == mCircleModel.ADDFAVORT) {
					
					// The new like is built locally for the current user; the server's reply body
					// is not read.
					FavortItem item = DatasUtil.createCurUserFavortItem();
					getView().update2AddFavorite(circlePosition, item);
				} else if (dataType == mCircleModel.DELETEFAVORT) {
					getView().update2DeleteFavort(circlePosition, favortId);
				} else if (dataType == mCircleModel.ADDCOMMENT) {
					// The shown comment is built from the saved text and config; only its two ids
					// come from the server reply.
					CommentItem newItem = null;
					if (config.commentType == CommentConfig.Type.PUBLIC) {
						newItem = DatasUtil.createPublicComment(content);
					} else if (config.commentType == CommentConfig.Type.REPLY) {
						newItem = DatasUtil.createReplyComment(config.replyUser,
								content);
					}
					// If the reply is not JSON with both id and messageId, the exception is only
					// printed, and the item still goes to the view without the missing id.
					try {
						JSONObject obj = new JSONObject(data);
						newItem.setCommentId(obj.getString("id"));
						newItem.setId(obj.getString("messageId"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					getView().update2AddComment(config.circlePosition, newItem);
				} else if (dataType == mCircleModel.DELETECOMMENT) {
					getView().update2DeleteComment(circlePosition, commentId);
				}
			}
		});
	}

	/**
	 * 请求个人朋友圈信息
	 */
	public void loadData(int loadType, int page,int pageSize,String type,String toUid){
		this.loadType = loadType;
		mCircleModel.loadData(page,pageSize,type,toUid);
	}

	/**
	 * 删除朋友圈某条信息
	 * 
	 * @param circleId
	 */
	public void deleteCircle(String circleId) {
		this.circleId = circleId;
		// The DELETECIRCLE argument does not route the reply; CircleModel routes it by request id.
		mCircleModel.deleteCircle(circleId, mCircleModel.DELETECIRCLE);
	}

	/**
	 * 添加赞
	 * 
	 * @param item
	 * @param circlePosition
	 *            操作的CircleItem
	 */
	public void addFavort(CircleItem item, int circlePosition) {
		this.circlePosition = circlePosition;
		mCircleModel.addFavort(item, mCircleModel.ADDFAVORT);
	}

	/**
	 * 取消赞
	 * 
	 * @param circleItem
	 * @param circlePosition
	 *            操作的CircleItem
	 * @param favortId
	 *            需要取消的favort的Id
	 */
	public void deleteFavort(CircleItem circleItem, int circlePosition,
			String favortId) {
		this.circlePosition = circlePosition;
		this.favortId = favortId;
		mCircleModel.deleteFavort(circleItem, mCircleModel.DELETEFAVORT);
	}

	/**
	 * 发布——评论
	 * 
	 * @param content
	 *            评论的内容
	 * @param config
	 *            评论的配置，包含要评论的CircleItem的位置等
	 */
	public void addComment(  CircleAdapter adapter, String content,
			CommentConfig config) {
		this.content = content;
		this.config = config;
		// The target circle is looked up in the adapter's list by config.circlePosition, so that
		// position must exist in the list.
		CircleItem item = (CircleItem) adapter.getDatas().get(config.circlePosition);
		comments = item.getComments();
		if (this.config != null) {
			if (config.commentType == CommentConfig.Type.PUBLIC) {
				// A public comment passes an empty toUserId, so the model leaves out toUid; a
				// reply passes the replied-to user's id.
				mCircleModel.addComment(item.getId(), content,
						mCircleModel.ADDCOMMENT, "");
			} else if (config.commentType == CommentConfig.Type.REPLY) {
				mCircleModel.addComment(item.getId(), content,
						mCircleModel.ADDCOMMENT, config.replyUser.getId());
			}
		}
	}

	public void deleteComment(int circlePosition, String commentId) {
		this.circlePosition = circlePosition;
		this.commentId = commentId;
		mCircleModel.deleteComment(mCircleModel.DELETECOMMENT, commentId);
	}
	
	public void showEditTextBody(CommentConfig commentConfig,SnsPopupWindow snsPopupWindow) {
		// 0 = View.VISIBLE
		getView().updateEditTextBodyVisible(0, commentConfig,snsPopupWindow);
	}
}
