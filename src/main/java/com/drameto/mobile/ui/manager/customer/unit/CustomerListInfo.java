/*
 * Envelope for a response carrying a list of Customer records plus status, message, count, page
 * total, a client id and a time value; accessors store and return each value unchanged.
 */
package com.drameto.mobile.ui.manager.customer.unit;

import java.util.List;

public class CustomerListInfo {
	private String client;//顾客客户id
	private int count;
	/**
	 * Null until set; the list is held by reference, so changes made through getData() are seen by
	 * every holder of that list.
	 */
	private List<Customer> data;
	private String msg;
	private int pages;
	private int status;
	/**
	 * Boxed, so it is null rather than 0 when never set.
	 */
	private Long systime;
	public String getClient() {
		return client;
	}
	public int getCount() {
		return count;
	}
	public List<Customer> getData() {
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
	public Long getSystime() {
		return systime;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setData(List<Customer> data) {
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
	public void setSystime(Long systime) {
		this.systime = systime;
	}

}
