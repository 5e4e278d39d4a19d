/*
 * A checkable option: an id, a display name and a checked flag. The name-only constructor leaves
 * the id at 0 and the flag false.
 */
package com.drameto.mobile.bean.dynamic;

/**
 * 可勾选的选项（爱好、职业、年龄段、提醒时间等）.
 */
public class Hobby {

	private int id;
	private String name;
	/** 是否选中 */
	private boolean check;

	public Hobby() {
	}

	public Hobby(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
