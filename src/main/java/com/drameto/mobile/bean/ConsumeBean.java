/*
 * Holds one record as nine String fields, all private and reached only through getters and
 * setters. Nothing is parsed or checked, so every field is null until it is set. Unlike most beans
 * in this package, it does not implement Serializable, so it cannot be written with Java object
 * serialization.
 */
package com.drameto.mobile.bean;

public class ConsumeBean {

	private String id ;
	private String name;
	private String photo ;
	private String sex ;
	private String xiangmu;
	private String jiage;
	private String shenfen;
	private String consumeid;
	private String ctime;
		
	public String getConsumeid() {
		return consumeid;
	}
	public String getCtime() {
		return ctime;
	}
	public String getId() {
		return id;
	}
	public String getJiage() {
		return jiage;
	}
	public String getName() {
		return name;
	}
	public String getPhoto() {
		return photo;
	}
	public String getSex() {
		return sex;
	}
	public String getShenfen() {
		return shenfen;
	}
	public String getXiangmu() {
		return xiangmu;
	}
	public void setConsumeid(String consumeid) {
		this.consumeid = consumeid;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJiage(String jiage) {
		this.jiage = jiage;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setShenfen(String shenfen) {
		this.shenfen = shenfen;
	}
	public void setXiangmu(String xiangmu) {
		this.xiangmu = xiangmu;
	}
	
	
}
