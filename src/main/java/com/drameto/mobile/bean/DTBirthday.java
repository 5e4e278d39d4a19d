/*
 * Holds one person entry. The five-argument constructor fills every field except shopvip and
 * leaves it at its initial value. Neither shopvip nor clientuserid has a getter or setter, so both
 * are reached only as public fields.
 */
package com.drameto.mobile.bean;

import java.io.Serializable;

public class DTBirthday implements Serializable {

	private static final long serialVersionUID = -6638533580224478682L;
		
	public String clientuserid ;//用户id
	public String photo ;//头像
	public String name ;//昵称、姓名 
	public String sex ;//性别
	public String agegroup ;//年龄段
	public String shopvip = "";//是否成为vip
	
	/**
	 * Lets the object be created empty and filled field by field afterwards.
	 */
	public DTBirthday(){}

	public DTBirthday(String clientuserid, String photo, String name,String sex, String agegroup) {
		super();
		this.clientuserid = clientuserid;
		this.photo = photo;
		this.name = name;
		this.sex = sex;
		this.agegroup = agegroup;
	}


	public String getAgegroup() {
		return agegroup;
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
	
	public void setAgegroup(String agegroup) {
		this.agegroup = agegroup;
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
	
	
}
