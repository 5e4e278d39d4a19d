/*
 * Plain holder for a remark: an id, text, a photo and two int fields for time and type, stored and
 * returned unchanged through getters and setters.
 */
package com.drameto.mobile.ui.manager.consume.unit;

public class Remark {
	private String id;
	private String remark;
	private String photo;
	/**
	 * An int, so values past Integer.MAX_VALUE cannot be stored; it reads 0 when unset.
	 */
	private int remarktime;
	private int remarktype;

	public String getId() {
		return id;
	}

	public String getPhoto() {
		return photo;
	}

	public String getRemark() {
		return remark;
	}

	public int getRemarktime() {
		return remarktime;
	}

	public int getRemarktype() {
		return remarktype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemarktime(int remarktime) {
		this.remarktime = remarktime;
	}

	public void setRemarktype(int remarktype) {
		this.remarktype = remarktype;
	}

}
