/*
 * Serializable page of suggestion results: status, count, pages and msg next to a list of Suggest
 * entries. Each is set and read through plain accessors with no checks.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:建议数据封装类
 * 
 */
public class SuggestInfo implements Serializable {

	private static final long serialVersionUID = -6022520543674705593L;
	private int status;
	private int count;
	private int pages;
	private String msg;
	/**
	 * Stored and returned by reference, so changes made through getData's list change this object.
	 */
	private List<Suggest> data;

	public int getCount() {
		return count;
	}

	public List<Suggest> getData() {
		return data;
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

	public void setCount(int count) {
		this.count = count;
	}

	public void setData(List<Suggest> data) {
		this.data = data;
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

}
