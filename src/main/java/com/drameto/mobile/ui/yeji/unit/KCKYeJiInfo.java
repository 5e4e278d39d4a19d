/*
 * Carries an int status, a message, a boxed Long system time and two lists: data holds YeJi rows
 * and dataother holds KCKYeJi rows.
 */
package com.drameto.mobile.ui.yeji.unit;

import java.util.List;

public class KCKYeJiInfo {
	/**
	 * Both lists stay null until their setters run; callers iterating them must check for null.
	 */
	private List<YeJi> data;
	private List<KCKYeJi> dataother;
	private String msg;// 返回提示
	private int status;// 返回状态
	/**
	 * Boxed Long, so getSystime returns null when unset, and unboxing it then throws.
	 */
	private Long systime;// 系统时间
	public List<YeJi> getData() {

		return data;
	}
	public List<KCKYeJi> getDataother() {

		return dataother;
	}
	public String getMsg() {
	
		return msg;
	}
	public int getStatus() {
	
		return status;
	}
	public Long getSystime() {
	
		return systime;
	}
	public void setData(List<YeJi> data) {
	
		this.data = data;
	}
	public void setDataother(List<KCKYeJi> dataother) {
	
		this.dataother = dataother;
	}
	public void setMsg(String msg) {
	
		this.msg = msg;
	}
	public void setStatus(int status) {
	
		this.status = status;
	}
	public void setSystime(Long systime) {
	
		this.systime = systime;
	}

}
