/*
 * Opens and versions the local SQLite file souyue.db, holding the tables SEARCH_HISTORY,
 * WENDA_ANSWER, USER, READ_HISTORY and SELF_CREATE. Subclasses call openWritable or openReadable
 * to fill the shared db handle, run their statements through it, then call close. A fresh install
 * builds every table in onCreate. An upgrade drops and rebuilds all tables except USER, which
 * keeps its rows when the old version is 8 or later by gaining only the columns it lacks.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn.lanronix.ui.UJApplication;

/**
 * 数据库基类
 */
public class SouYueDBHelper extends SQLiteOpenHelper {

	// 我创建的-table
	/**
	 * 我创建的数据列表
	 */
	public final static String[] SELF_COLUMNS = { "_id", "IDS",
			"KEYWORD", "SRPID", "MD5", "NAME", "COLUMN_TYPE",
			"TITLE", "CONTENT", "CONPIC", "PUBTIME", "STATUS" };
	// 搜索历史tablel
	/**
	 * 搜索历史数据列表
	 */
	public final static String[] HISTORY_COLUMNS = { "CATEGORY",
			"RSSIMAGE", "URL", "KEYWORD", "SRPID",
			"SRPCATE", "M", "G", "LASTUPDATE",
			"SEARCH_VERSION" };
	// 用户存储Table

	/**
	 * 用户信息数据表成员
	 */
	public final static String[] USER_COLUMNS = {"USER_ID" , "USER_NAME",
			"USER_IMAGE", "USER_TOKEN", "USER_EMAIL", "USER_TYPE","LOGIN_NAME", "USER_BGURL","USER_SIGNATURE","USER_SEX" };
	
	/**
	 * Schema version 11 is passed here, so any schema change needs a higher number, a matching
	 * oldVersion branch in onUpgradeSql and the same change in onCreate.
	 */
	public SouYueDBHelper() {
		super(UJApplication.getInstance(), "souyue.db", null, 11);
	}

	/**
	 * Shared with subclasses. It is null until openWritable or openReadable runs and is set back
	 * to null by close, so every query method needs an open call first.
	 */
	protected SQLiteDatabase db;

	public void openWritable() {
		db = getWritableDatabase();
	}

	public void openReadable() {
		db = getReadableDatabase();
	}

	/**
	 * Closes only the handle obtained by the last open call and clears it, so the next use must
	 * open again.
	 */
	@Override
	public void close() {
		db.close();
		db = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order in the USER table must stay in step with USER_COLUMNS, because readers
		// fetch its values by position.
		db.execSQL("CREATE TABLE SEARCH_HISTORY (CATEGORY TEXT(50) NOT NULL,RSSIMAGE TEXT(500),URL TEXT(500),KEYWORD TEXT(50) NOT NULL ,SRPID TEXT(50),SRPCATE TEXT(50),M TEXT(50),G TEXT(50),LASTUPDATE TEXT(13) NOT NULL,SEARCH_VERSION TEXT(20),TMP TEXT(50))");
		db.execSQL("CREATE TABLE WENDA_ANSWER (QUESTION_ID TEXT(50)   ,ANSWER_ID TEXT(50)     ,ANSWER_STATE TEXT(1)    ,UPORDOWN TEXT(1)    ,TMPLINE TEXT(50) )");
		db.execSQL("CREATE TABLE USER (USER_ID TEXT(50),USER_NAME TEXT(100),USER_IMAGE TEXT(200),USER_TOKEN TEXT(100),USER_EMAIL TEXT(100),USER_TYPE TEXT(50),LOGIN_NAME TEXT(100),USER_BGURL TEXT,USER_SIGNATURE TEXT,USER_SEX TEXT)");
		db.execSQL("CREATE TABLE READ_HISTORY (MD5 TEXT(32),PRIMARY KEY (MD5))");
		db.execSQL("CREATE TABLE SELF_CREATE (_id INTEGER PRIMARY KEY AUTOINCREMENT,IDS TEXT,KEYWORD TEXT,SRPID TEXT,MD5 TEXT,COLUMN_TYPE TEXT,NAME TEXT,TITLE TEXT,CONTENT TEXT,CONPIC TEXT,PUBTIME TEXT,STATUS TEXT(10))");
	}

	/**
	 * 数据库升级事件
	 * 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 用户表
		if (oldVersion < 8) {
			// Only versions before 8 lose the USER table. Later versions keep the logged-in user's
			// row and patch columns instead.
			db.execSQL("DROP TABLE IF EXISTS USER");
		}
		// These four tables are dropped on every upgrade whatever the old version, so their rows
		// are lost and rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS SEARCH_HISTORY");
		db.execSQL("DROP TABLE IF EXISTS WENDA_ANSWER");
		db.execSQL("DROP TABLE IF EXISTS READ_HISTORY");
		db.execSQL("DROP TABLE IF EXISTS SELF_CREATE");
		onUpgradeSql(db,oldVersion);
	}
	
	private void onUpgradeSql(SQLiteDatabase db ,int oldVersion){
		try {
			// Example: oldVersion 9 skips LOGIN_NAME, then adds USER_BGURL, USER_SIGNATURE and
			// USER_SEX. oldVersion 10 adds only USER_SEX.
			if (oldVersion < 8) {
				db.execSQL("CREATE TABLE USER (USER_ID TEXT(50),USER_NAME TEXT(100),USER_IMAGE TEXT(200),USER_TOKEN TEXT(100),USER_EMAIL TEXT(100),USER_TYPE TEXT(50),LOGIN_NAME TEXT(100),USER_BGURL TEXT,USER_SIGNATURE TEXT,USER_SEX TEXT)");
			}else {
				if (oldVersion < 9) {
					db.execSQL("ALTER TABLE USER ADD COLUMN LOGIN_NAME TEXT(100)");
				}
				if(oldVersion < 10){
					db.execSQL("ALTER TABLE USER ADD COLUMN USER_BGURL TEXT");
					db.execSQL("ALTER TABLE USER ADD COLUMN USER_SIGNATURE TEXT");
				}
				if(oldVersion < 11) {
					db.execSQL("ALTER TABLE USER ADD COLUMN USER_SEX TEXT");
				}
			}
			// 搜索表
			
			db.execSQL("CREATE TABLE SEARCH_HISTORY (CATEGORY TEXT(50) NOT NULL,RSSIMAGE TEXT(500),URL TEXT(500),KEYWORD TEXT(50) NOT NULL ,SRPID TEXT(50),SRPCATE TEXT(50),M TEXT(50),G TEXT(50),LASTUPDATE TEXT(13) NOT NULL,SEARCH_VERSION TEXT(20),TMP TEXT(50))");
			
			db.execSQL("CREATE TABLE WENDA_ANSWER (QUESTION_ID TEXT(50)   ,ANSWER_ID TEXT(50)     ,ANSWER_STATE TEXT(1)    ,UPORDOWN TEXT(1)    ,TMPLINE TEXT(50) )");
			// 已读表
			
			db.execSQL("CREATE TABLE READ_HISTORY (MD5 TEXT(32),PRIMARY KEY (MD5))");
			db.execSQL("CREATE TABLE SELF_CREATE (_id INTEGER PRIMARY KEY AUTOINCREMENT,IDS TEXT,KEYWORD TEXT,SRPID TEXT,MD5 TEXT,COLUMN_TYPE TEXT,NAME TEXT,TITLE TEXT,CONTENT TEXT,CONPIC TEXT,PUBTIME TEXT,STATUS TEXT(10))");
		}catch(Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * Overriding with an empty body stops SQLiteOpenHelper's default downgrade handling, which
	 * throws, and leaves the existing tables as they are.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	
}
