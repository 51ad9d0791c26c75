/*
 * Serializable holder for a list of photo paths and a list of photo files.
 */
package com.cn.lanronix.FriendsCricle.mvp.modle;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class BigPicBean implements Serializable{
	/**
	 * Both lists are stored and returned as the same references, with no copies made.
	 */
	private ArrayList<String> photo_list_path;
	private ArrayList<File> photo_list_file;
	
	public ArrayList<String> getPhoto_list_path() {
		return photo_list_path;
	}

	public void setPhoto_list_path(ArrayList<String> photo_list_path) {
		this.photo_list_path = photo_list_path;
	}

	public ArrayList<File> getPhoto_list_file() {
		return photo_list_file;
	}

	public void setPhoto_list_file(ArrayList<File> photo_list_file) {
		this.photo_list_file = photo_list_file;
	}	
	
}
