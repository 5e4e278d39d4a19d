/*
 * Serializable container for one page of consume data: a status and message, count and pages, a
 * total money value, the list of Consume rows and a Zong object, each behind a plain getter and
 * setter.
 */
package com.drameto.mobile.ui.manager.consume.unit;

import java.io.Serializable;
import java.util.List;

public class ConsumeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private String msg;
	private int count;
	private int pages;
	/**
	 * Boxed Double, so it can be null, while the int fields read 0 when unset.
	 */
	private Double money;
	private List<Consume> data;
	private Zong zong;

	public int getCount() {
		return count;
	}

	public List<Consume> getData() {
		// Returns the held list itself, so edits made through it change this object.
		return data;
	}

	public Double getMoney() {
		return money;
	}

	public String getMsg() {
		return msg;
	}

	public int getPages() {
		return pages;
	}

	public int getStatus() {
		return status;
	}

	public Zong getZong() {
		return zong;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setData(List<Consume> data) {
		this.data = data;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setZong(Zong zong) {
		this.zong = zong;
	}

}
