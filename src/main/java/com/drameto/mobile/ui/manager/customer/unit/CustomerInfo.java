/*
 * Envelope for a response carrying one Customer in data together with a status code, a message and
 * count and page totals; values are stored and read through plain accessors with no checks.
 */
package com.drameto.mobile.ui.manager.customer.unit;

import java.io.Serializable;

public class CustomerInfo  implements Serializable{
	/**
	 * Fixed version id, so serialized forms stay compatible while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private int count;
	private Customer data;
	private String msg;
	private int pages;
	private int status;
	public int getCount() {
		return count;
	}
	public Customer getData() {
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
	public void setData(Customer data) {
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
