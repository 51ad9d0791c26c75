/*
 * Stores new-comment notifications in a local SQLite table and reads back the unread ones for a
 * user. The inner helper creates the eleven-column table on first open, and the constructor opens
 * one writable handle that add, updateIsRead, queryAllUnRead and queryUnReadCount all share. Each
 * of those four methods closes that handle when it finishes, so an instance serves a single call
 * and a fresh one is needed for the next.
 */
package com.cn.lanronix.FriendsCricle.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn.lanronix.FriendsCricle.bean.NewCommentData;

import java.util.ArrayList;
import java.util.List;

public class NewCommentDBManger {
    private String TABLE_NAME = "newcommentinfotable";
	private final NewCommentDBOpenHelper helper;
	private SQLiteDatabase db;

	public NewCommentDBManger(Context context) {
		helper = new NewCommentDBOpenHelper(context);
		// 因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName,mode
		// ,mFactory);
		// 所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
		db = helper.getWritableDatabase();
	}

	/**
	 * add a comment
	 * 
	 * @param newComment
	 */
	public void add(NewCommentData newComment) {
		db.beginTransaction(); // 开始事务
		try {
				// The eleven placeholders are bound by position, so the argument order must match
				// the column order in onCreate: id, messageId, name, headIcon, time, commentText,
				// messageInfo, image, type, isRead, userId.
				db.execSQL(
						"INSERT INTO "
								+ TABLE_NAME
								+ " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)",
						new Object[] { newComment.getId(),
								newComment.getMessageId(),
								newComment.getName(),
								newComment.getHeadIcon(), newComment.getTime(),
								newComment.getCommentText(),
								newComment.getMessageInfo(),
								newComment.getImage(), newComment.getType(),
								newComment.isRead(), 
								newComment.getUserId() });
			// If execSQL throws, this line is skipped and endTransaction in the finally block
			// rolls the insert back.
			db.setTransactionSuccessful(); // 设置事务成功完成
		} finally {
			db.endTransaction(); // 结束事务
		}
		db.close();
	}

    public void updateIsRead(){
        ContentValues cv =new ContentValues();
        cv.put("isRead", "1");
        // Flips every row whose isRead is "0" to "1" for all users, unlike the queries below,
        // which filter by userId.
        db.update(TABLE_NAME, cv, "isRead = ?", new String[]{"0"});
        db.close();
    }
	
	/**
	 * query all unread comments of a user, newest first
	 * 
	 * @return List<NewCommentData>
	 */
	public List<NewCommentData> queryAllUnRead(String userId) {
		ArrayList<NewCommentData> f_List = new ArrayList<NewCommentData>();
		// String.valueOf turns a null userId into the text "null", so such a call matches only
		// rows stored with that literal.
		Cursor c = db.rawQuery("SELECT * FROM "+ TABLE_NAME + " where isRead = 0  and userId = ?  order by time desc", new String[]{String.valueOf(userId)});
		while (c.moveToNext()) {
			NewCommentData item = new NewCommentData();
			item.setId(c.getInt(c.getColumnIndex("id")));
			item.setMessageId(c.getString(c.getColumnIndex("messageId")));
			item.setName(c.getString(c.getColumnIndex("name")));
			item.setHeadIcon(c.getString(c.getColumnIndex("headIcon")));
			item.setTime(c.getInt(c.getColumnIndex("time")));
			item.setCommentText(c.getString(c.getColumnIndex("commentText")));
			item.setMessageInfo(c.getString(c.getColumnIndex("messageInfo")));
			item.setImage(c.getString(c.getColumnIndex("image")));
			item.setType(c.getString(c.getColumnIndex("type")));
			item.setRead(c.getString(c.getColumnIndex("isRead")));
			item.setUserId(c.getString(c.getColumnIndex("userId")));
			f_List.add(item);
		}
		c.close();
		db.close();
		return f_List;
	}

    public int queryUnReadCount(String userId) {
        Cursor c = db.rawQuery("SELECT * FROM "+ TABLE_NAME + " where isRead = 0 and userId = ? order by time desc", new String[]{String.valueOf(userId)});
        // The result is the cursor's row count, which the ORDER BY does not change.
        int count=c.getCount();
        c.close();
        db.close();
        return count;
    }

	/**
	 * 
	 * @描述: 初始化数据库
	 * 
	 */
	public class NewCommentDBOpenHelper extends SQLiteOpenHelper {

		public NewCommentDBOpenHelper(Context context) {
			// The file is commentinfo.db at version 1. onCreate runs only when the file is first
			// created, and because onUpgrade is empty, raising the version would leave the
			// existing table unchanged.
			super(context, "commentinfo.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String stu_table = "create table if not exists " + TABLE_NAME + "(" +
			"id integer" + "," +
			"messageId text"+"," +
			"name text" + "," +
			"headIcon text" + "," +
			"time text" + "," +
			"commentText text" + "," +
			"messageInfo text" + "," +
			"image text" + "," +
			"type text" + ", " +
			"isRead text" + ", " +
			"userId text" +")";
			db.execSQL(stu_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

}
