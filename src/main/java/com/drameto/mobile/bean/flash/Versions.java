/*
 * Serializable record describing one client version: a set of string fields, a download URL in
 * verurl and an isUpdate flag. Every field is public, so callers can read it directly as well as
 * through the getters and setters. No field has an initial value except isUpdate, so the strings
 * stay null until set. toString joins the string fields into one line of text.
 */
package com.drameto.mobile.bean.flash;

import java.io.Serializable;

public class Versions implements Serializable {
	private static final long serialVersionUID = 5082917002475883977L;
	public String id, versionTime, name, number, status, clienttype, versiontype, remark;
	public String verurl;
	/**
	 * Starts false and has no getter or setter, so code reads and writes the field directly.
	 */
	public boolean isUpdate=false;

	
	public String getClienttype() {
		return clienttype;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
	
	public String getRemark() {
		return remark;
	}

	public String getStatus() {
		return status;
	}

	

	public String getVersionTime() {
		return versionTime;
	}

	public String getVersiontype() {
		return versiontype;
	}

	public String getVerurl() {
		return verurl;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}


	public void setVersionTime(String versionTime) {
		this.versionTime = versionTime;
	}

	public void setVersiontype(String versiontype) {
		this.versiontype = versiontype;
	}

	public void setVerurl(String verurl) {
		this.verurl = verurl;
	}

	/**
	 * Every string field appears in the text, but isUpdate is left out.
	 */
	@Override
	public String toString() {
		return "Versions [id=" + id + ", versionTime=" + versionTime + ", name=" + name + ", number=" + number + ", status=" + status + ", clienttype=" + clienttype + ", versiontype="
				+ versiontype + ", verurl=" + verurl + ", remark=" + remark + "]";
	}

}
