/*
 * Holds fifteen of the fields Consume carries, under the same names and types, as private fields
 * with plain getters and setters and no logic. Unlike Consume, it does not implement Serializable,
 * so Java serialization of an instance fails with NotSerializableException. Values read back
 * exactly as set; unset strings and the time come back null, and unset ints come back 0.
 */
package com.drameto.mobile.ui.manager.consume.unit;

public class DongTaiConsume {
	private String consumeid;// 消费id
	private String customerid;// 客户id
	/**
	 * Boxed Long with no string twin here, unlike Consume's consumetimeStr, so any display text
	 * has to be built by the caller.
	 */
	private Long consumetime;// 消费时间
	private String remark;// 备注
	private String recording;// 录音
	private int recordingtime;// 录音时间
	private String photo;
	private String name;
	private String price;
	/**
	 * These int codes default to 0, which is indistinguishable from an explicit 0.
	 */
	private int sevice;
	private int style;
	private int sex;
	private int agegroup;
	/**
	 * Held as one string exactly as given; the class does not split or count it.
	 */
	private String stylephotoes;
	private int shopvip;// 指定店面的vip

	public int getAgegroup() {
		return agegroup;
	}

	public String getConsumeid() {
		return consumeid;
	}

	/**
	 * Can return null; assigning the result to a long throws NullPointerException on unboxing.
	 */
	public Long getConsumetime() {
		return consumetime;
	}

	public String getCustomerid() {
		return customerid;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPrice() {
		return price;
	}

	public String getRecording() {
		return recording;
	}

	public int getRecordingtime() {
		return recordingtime;
	}

	public String getRemark() {
		return remark;
	}

	public int getSevice() {
		return sevice;
	}

	public int getSex() {
		return sex;
	}

	public int getShopvip() {
		return shopvip;
	}

	public int getStyle() {
		return style;
	}

	public String getStylephotoes() {
		return stylephotoes;
	}

	public void setAgegroup(int agegroup) {
		this.agegroup = agegroup;
	}

	public void setConsumeid(String consumeid) {
		this.consumeid = consumeid;
	}

	public void setConsumetime(Long consumetime) {
		this.consumetime = consumetime;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRecording(String recording) {
		this.recording = recording;
	}

	public void setRecordingtime(int recordingtime) {
		this.recordingtime = recordingtime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSevice(int sevice) {
		this.sevice = sevice;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShopvip(int shopvip) {
		this.shopvip = shopvip;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setStylephotoes(String stylephotoes) {
		this.stylephotoes = stylephotoes;
	}
}
