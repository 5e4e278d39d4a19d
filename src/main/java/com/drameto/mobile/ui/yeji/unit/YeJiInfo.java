/*
 * Has the same shape as KCKYeJiInfo, except that both lists hold YeJi rows and there is an extra
 * total.
 */
package com.drameto.mobile.ui.yeji.unit;

import java.util.List;

public class YeJiInfo {
	private List<YeJi> data;
	private List<YeJi> dataother;
	private String msg;// 返回提示
	private int status;// 返回状态
	private Long systime;// 系统时间
	/**
	 * A primitive float, so an unset total reads as 0.0 rather than null, unlike the boxed
	 * systime.
	 */
	private float total;// 合计
	public List<YeJi> getData() {

		return data;
	}
	public List<YeJi> getDataother() {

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
	public float getTotal() {
	
		return total;
	}
	public void setData(List<YeJi> data) {
	
		this.data = data;
	}
	public void setDataother(List<YeJi> dataother) {
	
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
	public void setTotal(float total) {
	
		this.total = total;
	}

}
