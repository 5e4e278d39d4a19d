/*
 * Plain mutable record for one customer: each private field has a getter that returns it and a
 * setter that stores the argument as given, with no validation or conversion. CustomerInfo carries
 * one of these as its payload and CustomerListInfo carries a list of them. Spend and visit totals
 * are held as strings, so any arithmetic or sorting on them needs parsing by the caller.
 */
package com.drameto.mobile.ui.manager.customer.unit;

public class Customer {
 private int agegroup;//年龄
 private String birthday;//生日
 /**
  * Int code whose values are not defined here; like the other int fields it reads 0 until its
  * setter is called.
  */
 private int calendar;
 private String clientuserid;//关联客户id
 /**
  * Stored as text exactly as given, so a non-numeric value is accepted and comparing counts needs
  * parsing first.
  */
 private String consumecounts;//消费次数
 private String consumemoney;//消费金额
 private String customerid;//顾客id
 private String hobby;// 爱好
 private int isnew;
 /**
  * Boxed Long, so unlike the int fields it stays null when never set, and unboxing
  * getLastconsume() into a long would then throw NullPointerException.
  */
 private Long lastconsume;//last消费日期
 private String mtel;//手机号
 private String name;//姓名
 private String photo;//头像
 private String profession;//身份
 private String remark;
 private int sex;
 private int shopvip;
 private String weixin;//微信号
public int getAgegroup() {
	return agegroup;
}
public String getBirthday() {
	return birthday;
}
public int getCalendar() {
	return calendar;
}
public String getClientuserid() {
	return clientuserid;
}
public String getConsumecounts() {
	return consumecounts;
}
public String getConsumemoney() {
	return consumemoney;
}
public String getCustomerid() {
	return customerid;
}
public String getHobby() {
	return hobby;
}
public int getIsnew() {
	return isnew;
}
public Long getLastconsume() {
	return lastconsume;
}
public String getMtel() {
	return mtel;
}
public String getName() {
	return name;
}
public String getPhoto() {
	return photo;
}
public String getProfession() {
	return profession;
}
public String getRemark() {
	return remark;
}
public int getSex() {
	return sex;
}
public int getShopvip() {
	return shopvip;
}
public String getWeixin() {
	return weixin;
}
public void setAgegroup(int agegroup) {
	this.agegroup = agegroup;
}
public void setBirthday(String birthday) {
	this.birthday = birthday;
}
public void setCalendar(int calendar) {
	this.calendar = calendar;
}
public void setClientuserid(String clientuserid) {
	this.clientuserid = clientuserid;
}
public void setConsumecounts(String consumecounts) {
	this.consumecounts = consumecounts;
}
public void setConsumemoney(String consumemoney) {
	this.consumemoney = consumemoney;
}
public void setCustomerid(String customerid) {
	this.customerid = customerid;
}
public void setHobby(String hobby) {
	this.hobby = hobby;
}
public void setIsnew(int isnew) {
	this.isnew = isnew;
}
public void setLastconsume(Long lastconsume) {
	this.lastconsume = lastconsume;
}
public void setMtel(String mtel) {
	this.mtel = mtel;
}
public void setName(String name) {
	this.name = name;
}
public void setPhoto(String photo) {
	this.photo = photo;
}
public void setProfession(String profession) {
	this.profession = profession;
}
public void setRemark(String remark) {
	this.remark = remark;
}
public void setSex(int sex) {
	this.sex = sex;
}
public void setShopvip(int shopvip) {
	this.shopvip = shopvip;
}
public void setWeixin(String weixin) {
	this.weixin = weixin;
}
 

}
