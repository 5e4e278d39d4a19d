/*
 * Plain bean held as ChatInfo's from value, keeping name, photo, sex, user id and vip behind
 * direct getters and setters.
 */
package com.drameto.mobile.ui.message.unit;

public class Chatter {

	private String name;
	private String photo;
	/**
	 * Sex and vip are ints, so unset values read as 0, not null.
	 */
	private int sex;
	private String userid;
	private int vip;

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public int getSex() {
		return sex;
	}

	public String getUserid() {
		return userid;
	}

	public int getVip() {
		return vip;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}
}
