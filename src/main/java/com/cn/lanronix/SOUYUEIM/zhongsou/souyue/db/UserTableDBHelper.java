/*
 * Reads and writes user rows in the USER table, using the db handle that the inherited open
 * methods set. Rows are found by USER_TYPE, so select and updata each work on the rows sharing one
 * user type. insert adds a row without checking for an existing one.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.User;

/**
 * 登录用户信息表操作
 *
 */
public class UserTableDBHelper extends SouYueDBHelper {

	/**
	 * Matching is by user type, not by USER_ID.
	 */
	private static String whereClause = "USER_TYPE=?";

	/**
	 * 向User表写入数据
	 *
	 * @param u
	 *            用户对象
	 * @return 成功: 数据的行ID
	 */
	public long insert(User u) {
		ContentValues cv = new ContentValues();
		cv.put("USER_ID", u.userId());
		cv.put("USER_NAME", u.name());
		cv.put("USER_IMAGE", u.image());
		cv.put("USER_TOKEN", u.token());
		cv.put("USER_EMAIL", u.email());
		cv.put("USER_TYPE", u.userType());
		cv.put("LOGIN_NAME", u.userName());
		cv.put("USER_BGURL", u.bgUrl());
		cv.put("USER_SIGNATURE", u.signature());
		cv.put("USER_SEX", u.getSex());
		// SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails.
		long num = db.insert("USER", null, cv);
		Log.i("Tuita", "DBinsertUser   NUM::" + num);
		return num;
	}

	/**
	 * 根据用户类型查询用户信息
	 *
	 * @param userType
	 *            用户类型
	 * @return 查到的用户, 没有或出错时为 null
	 */
	public User select(String userType) {
		Cursor cursor = null;
		User user = null;
		String[] selectionArgs = { userType };
		try {
			// USER_COLUMNS fixes the column order, so indexes 0 to 9 below map to USER_ID through
			// USER_SEX. When several rows share the type, only the first is read.
			cursor = db.query("USER", USER_COLUMNS, whereClause,
					selectionArgs, null, null, null);
			if (cursor.moveToFirst()) {
				user = new User();
				user.userId_$eq(cursor.getLong(0));
				user.name_$eq(cursor.getString(1));
				user.image_$eq(cursor.getString(2));
				user.token_$eq(cursor.getString(3));
				user.email_$eq(cursor.getString(4));
				user.userType_$eq(cursor.getString(5));
				user.userName_$eq(cursor.getString(6));
				user.bgUrl_$eq(cursor.getString(7));
				user.signature_$eq(cursor.getString(8));
				String sex = cursor.getString(9);
				// A null or empty sex becomes 0. For example "1" gives 1, while a non-numeric
				// value throws, and the catch turns the result into null.
				if(sex == null || "".equals(sex)) {
					user.setSex(0);
				} else {
					user.setSex(Integer.parseInt(sex));
				}
			}
		} catch (Exception e) {
			user = null;
		} finally {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
		}
		return user;
	}

	/**
	 * 跟新用户信息
	 *
	 * @param u
	 *            用户对象
	 * @return 受影响的行数
	 */
	public long updata(User u) {
		Log.i("Tuita", "DBupdataUser:" + u);
		ContentValues cv = new ContentValues();
		cv.put("USER_ID", u.userId());
		cv.put("USER_NAME", u.name());
		cv.put("USER_IMAGE", u.image());
		cv.put("USER_TOKEN", u.token());
		cv.put("USER_EMAIL", u.email());
		cv.put("USER_TYPE", u.userType());
		cv.put("LOGIN_NAME", u.userName());
		cv.put("USER_BGURL", u.bgUrl());
		cv.put("USER_SIGNATURE", u.signature());
		cv.put("USER_SEX", u.getSex());

		String[] whereArgs = { u.userType() };
		// Every row with the same USER_TYPE is overwritten. A result of 0 means no such row exists
		// yet.
		long num = db.update("USER", cv, whereClause, whereArgs);
		Log.i("Tuita", "DBupdataUser:" + u + "NUM::" + num);
		return num;
	}

}
