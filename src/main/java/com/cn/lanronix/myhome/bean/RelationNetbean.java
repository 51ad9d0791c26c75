/*
 * Serializable record of one relation entry. Name, appellation, gender, avatar, status and id are
 * read-only here, while the selection flag starts false and changes only through setSelected.
 */
package com.cn.lanronix.myhome.bean;

import java.io.Serializable;

public class RelationNetbean implements Serializable {
	
	private String appellation;
	
	private String gender;
	
	private String headIcon;
	
	private String name;
	
	private String status;
	
	private String relationId;
	
	private boolean isSelected=false;
	
	

	public String getAppellation() {
		return appellation;
	}

	public String getGender() {
		return gender;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getRelationId() {
		return relationId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
