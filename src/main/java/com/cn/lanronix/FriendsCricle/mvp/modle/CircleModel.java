/*
 * Sends the friend-circle network requests and turns their replies into listener calls. Each
 * action builds a parameter map with the user id and an appkey derived from the stored token, then
 * posts it through NetTask under a fixed request id, with this object as the callback. onFinish
 * maps that request id to a data-type constant for the one IDataRequestListener. Feed loads also
 * arm a 5 s timeout on the handler and cache the first page's reply in a private file, which
 * onFail replays.
 */
package com.cn.lanronix.FriendsCricle.mvp.modle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cn.lanronix.FriendsCricle.bean.CircleItem;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.task.NetTask;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.Utils;
import com.cn.lanronix.utils.dodo.FileUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 朋友圈modle处理类
 */
public class CircleModel implements QHttpClient.RequestHandler {
	Context context;
	public IDataRequestListener listener;

	/**
	 * These data-type codes go to the listener; onFinish picks them from the request id, not from
	 * the dataType arguments that callers pass in.
	 */
	public final int REQUESTCIRCLEDATA = 1;
	public final int DELETECIRCLE = 2;
	public final int ADDFAVORT = 3;
	public final int DELETEFAVORT = 4;
	public final int ADDCOMMENT = 5;
	public final int DELETECOMMENT = 6;
	
	public Handler handler;
	/**
	 * Holds the last page asked for by loadData; both the cache write in onFinish and the replay
	 * in onFail check it against 1.
	 */
	private int page;
	private final FileUtil fileUtil;
	
	public CircleModel(Context context) {
		this.context = context;
		fileUtil = new FileUtil();
		
		// A no-argument Handler binds to the Looper of the constructing thread, so this model must
		// be built on a thread that has one, such as the main thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 1001:
					// 请求超时提示
					Toast.makeText(context, "网络不佳", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
	}

	/**
	 * 请求朋友圈个人信息
	 */
	public void loadData(int page,int pageSize,String type,String toUid) {
		// 请求数据，加载
		this.page = page;
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", 25+"");
		map.put("uid", SPHelper.getValue(context, "user_id"));
		if (!StringUtils.isEmpty(toUid)) {
			map.put("toUid", toUid);
		}
		map.put("appkey",StringUtils.getAppkey(SPHelper.getValue(context, "token")));
		map.put("type", type + "");
		map.put("page", page + "");
		map.put("pageSize", pageSize + "");
		NetTask.executeRequestByPost(context, "req_reqest_messag_friend_cricle",
				map,this);
		
		if(handler !=null){
			// This is a 5 s timeout for the feed request. Any result for this request, or
			// any failure, removes it; otherwise the toast appears.
			handler.sendEmptyMessageDelayed(1001, 5*1000);
		}	
	}

	/**
	 * 删除朋友圈信息
	 */
	public void deleteCircle(String circleId, int dataType) {
		request_deleteCircle(circleId);
	}

	private void request_deleteCircle(String circleId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", 28+"");
		map.put("uid", SPHelper.getValue(context, "user_id"));
		map.put("appkey",StringUtils.getAppkey(SPHelper.getValue(context, "token")));
		map.put("messageId", circleId);
		NetTask.executeRequestByPost(context, "req_del_friend_cricle",map,this);
	}

	/**
	 * 添加赞
	 */
	public void addFavort(CircleItem item, int dataType) {
		request_addFavort(item);
	}
	

	/**
	 * 添加赞
	 */
	private void request_addFavort(CircleItem item) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", 27+"");
		map.put("uid", SPHelper.getValue(context, "user_id"));
		map.put("appkey",StringUtils.getAppkey(SPHelper.getValue(context, "token")));
		map.put("messageId", "" + item.getId());
		NetTask.executeRequestByPost(context, "req_addfavort_friend_cricle",map,this);
	}
	

	/**
	 * 取消赞
	 */
	public void deleteFavort(CircleItem circleItem, int dataType) {
		request_deleteFavort(circleItem);
		
	}

	/**
	 * 取消赞
	 */
	private void request_deleteFavort(CircleItem circleItem) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", 27+"");
		map.put("uid", SPHelper.getValue(context, "user_id"));
		map.put("appkey",StringUtils.getAppkey(SPHelper.getValue(context, "token")));
		// Uses the same act value as adding a like; the extra type of 1 is the only parameter that
		// sets this request apart from request_addFavort.
		map.put("type", 1+"");
		map.put("messageId", ""+circleItem.getId());
		NetTask.executeRequestByPost(context, "req_delfavort_friend_cricle",map,this);
	}

	/**
	 * 发布评论
	 * 
	 * @param id
	 * @param content
	 */
	public void addComment(String id, String content, int dataType,
			String toUserId) {
		request_addComment(id, content, toUserId);
	}

	/**
	 * 发布评论
	 * 
	 * @param msgId
	 * @param content
	 */
	private void request_addComment(String msgId, String content,
			String toUserId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("act", 26+"");
		map.put("uid", SPHelper.getValue(context, "user_id"));
		map.put("appkey",StringUtils.getAppkey(SPHelper.getValue(context, "token")));
		map.put("messageId", "" + msgId);
		// The text is passed through StringUtils.hanzi2Hex before sending, while the presenter
		// displays its own unencoded copy.
		map.put("commentText", "" + StringUtils.hanzi2Hex(content));
		if (!StringUtils.isEmpty(toUserId)) {
			map.put("toUid", "" + toUserId);
		}
		NetTask.executeRequestByPost(context, "req_send_comment_friend_cricle",map,this);
	}

	/**
	 * 删除评论
	 * 
	 * @param dataType
	 * @param commentId
	 */
	public void deleteComment(int dataType, String commentId) {
		 Map<String, String> map = new HashMap<String, String>();
		 map.put("act", 42+"");
		 map.put("uid", SPHelper.getValue(context, "user_id"));
		 map.put("CommentId", commentId);
		 map.put("appkey",StringUtils.getAppkey(SPHelper.getValue(context, "token")));
		 NetTask.executeRequestByPost(context, "req_del_comment",map,this);
	}
	
	public interface IDataRequestListener {
		void loadSuccess(int dataType, String data);
	}
	public void setOnIDataRequestListener(IDataRequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFinish(final QResult resut, final String reqId) {
		// Any result other than "0" gets no listener call.
		// The listener must be set before any response arrives.
		if (reqId.equals("req_reqest_messag_friend_cricle") && handler != null) {
			handler.removeMessages(1001);
		}
		if(resut.getResult().equals("0")){
			if (reqId.equals("req_reqest_messag_friend_cricle")) {
				if(handler !=null){
					handler.removeMessages(1001);
				}
				// A reply with no data part reaches the listener as the string "0", which
				// CirclePresenter reads as an empty feed; otherwise the listener gets the whole
				// body.
				if(resut.getData() == null){
					listener.loadSuccess(this.REQUESTCIRCLEDATA,"0");
				}else{
					listener.loadSuccess(this.REQUESTCIRCLEDATA,resut.getBody());
					//第一页才保存
					if(page == 1){
						fileUtil.writePrivate(context, "friend_cricle_data", resut.getBody());
					} 
				}
				
			} else if (reqId.equals("req_send_comment_friend_cricle")) {
				// Unlike the other branches, this passes getData rather than getBody; the
				// presenter parses it as JSON with id and messageId keys.
				listener.loadSuccess(this.ADDCOMMENT,resut.getData());
			} else if (reqId.equals("req_addfavort_friend_cricle")) {
				listener.loadSuccess(this.ADDFAVORT,resut.getBody());
			} else if (reqId.equals("req_del_friend_cricle")) {
				listener.loadSuccess(this.DELETECIRCLE,resut.getBody());
			} else if (reqId.equals("req_delfavort_friend_cricle")) {
				listener.loadSuccess(this.DELETEFAVORT,resut.getBody());
			} else if (reqId.equals("req_del_comment")) {
				listener.loadSuccess(this.DELETECOMMENT,resut.getBody());
			}
		}
	}

	@Override
	public void onFail(final QResponse response, final String reqId) {
		// Every failed request shows this toast and clears the feed timeout, whatever its request
		// id.
		Utils.showToast(context, "当前网络不可用");
		if(handler !=null){
			handler.removeMessages(1001);
		}

		try {
			QResult result = new QResult();
			// The cache holds the full reply JSON, so it is read back through the state_code,
			// error_msg and data keys. A missing key throws JSONException, and the empty catch
			// then drops the replay.
			String strJson = fileUtil.readPrivate(context,
					"friend_cricle_data");
			if (strJson != null) {

				JSONObject obj = new JSONObject(strJson);
				result.setResult(obj.getString("state_code"));
				result.setMsg(obj.getString("error_msg"));
				result.setData(obj.getString("data"));
				result.setBody(strJson);
				// The cache is replayed only for a failed feed load while page is 1. For example,
				// a failed page 2 load shows the toast and delivers nothing.
				if (reqId.equals("req_reqest_messag_friend_cricle") && page == 1) {
					if (result.getData() == null) {
						listener.loadSuccess(this.REQUESTCIRCLEDATA, "0");
					} else {
						listener.loadSuccess(this.REQUESTCIRCLEDATA,result.getBody());
					}
				}
			}
		} catch (JSONException e) {
		}
	}
}
