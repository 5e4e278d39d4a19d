/*
 * A plain bean that fastjson fills from the login reply through the no-argument constructor and
 * the setters. Fields missing from the reply stay null.
 */
package com.drameto.mobile.utils;

/**
 * 登录接口返回的 data 中用到的字段（fastjson 解析）.
 */
public class PersonInfo {

	/** 服务器时间戳，用于计算本地与服务器的时间差 */
	private Long timestamp;
	/** 绑定的客户端，作为请求的 User-Agent */
	private String bindclient;
	/** 发私信时带上的员工名 */
	private String staffname;

	/**
	 * fastjson needs this no-argument constructor to create the object before calling the setters.
	 */
	public PersonInfo() {
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getBindclient() {
		return bindclient;
	}

	public void setBindclient(String bindclient) {
		this.bindclient = bindclient;
	}

	public String getStaffname() {
		return staffname;
	}

	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}
}
