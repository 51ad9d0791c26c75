package com.cn.lanronix.im.asyntask;

import com.cn.lanronix.SOUYUEIM.api.Uploader;
import com.cn.lanronix.SOUYUEIM.api.utils.UpYunException;
import com.cn.lanronix.SOUYUEIM.api.utils.UpYunUtils;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.ChatMsgEntity;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.service.ZSAsyncTask;
import com.cn.lanronix.im.ac.GroupChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * Uploads a picture of the group chat to the file store, as the chat's voices go (Uploader),
 * then sends its message: the saved row's JSON with the picture's address. A failed upload
 * marks the row failed.
 */
public class GroupUploadImageTask extends ZSAsyncTask<Void, Void, String> {
	/** the pictures' bucket, and where its files are read */
	private static final String BUCKET = "im-image";
	private static final String HOST = "http://im-image.b0.upaiyun.com";

	private final Object callbackHandler;
	private final long uid;
	private final File file;
	private final ChatMsgEntity entity;
	private final GroupChatActivity.MessageManager messageManager;
	private final String localPath;
	private final boolean isVertical;
	private final float minWidth;
	private final float minHeight;
	private final SimpleDateFormat formatDate = new SimpleDateFormat("/yy/MM/dd/HH");
	private final Random r = new Random();

	public GroupUploadImageTask(Object callbackHandler, long uid, File file, ChatMsgEntity entity,
								GroupChatActivity.MessageManager messageManager, String localPath, boolean isVertical,
								float minWidth, float minHeight) {
		this.callbackHandler = callbackHandler;
		this.uid = uid;
		this.file = file;
		this.entity = entity;
		this.messageManager = messageManager;
		this.localPath = localPath;
		this.isVertical = isVertical;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
	}

	/**
	 * The picture's path in the bucket: the sender, the hour, something random, ".jpg".
	 */
	private String getSaveKey() {
		return "/imandroid/" + uid + formatDate.format(new Date()) + "/"
				+ UUID.randomUUID().toString().replace("-", "") + (r.nextInt(8999) + 1000) + ".jpg";
	}

	@Override
	protected String doInBackground(Void... params) {
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			String policy = UpYunUtils.makePolicy(getSaveKey(), Uploader.getExpiration(), BUCKET);
			String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_FORM_API_SECRET");
			return Uploader.upload(policy, signature, "https://v0.api.upyun.com/" + BUCKET, file);
		} catch (UpYunException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String path) {
		if (path == null || path.length() == 0) {
			// the row shows it failed when the list is drawn next
			entity.setFailed();
			return;
		}
		String url = HOST + path;
		JSONObject j = new JSONObject();
		try {
			j.put("url", url);
			j.put("localPath", localPath);
			j.put("isVertical", isVertical);
			j.put("image-height", minHeight);
			j.put("image-width", minWidth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		entity.setType(15);
		entity.setText(j.toString());
		entity.imageUrl = url;
		messageManager.sendImage(entity);
	}
}
